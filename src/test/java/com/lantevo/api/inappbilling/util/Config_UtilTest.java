/*
 * Tests Config_Util against a locally run billing server. They check that replies are accepted
 * only when digest and signature match the given key, and that concurrent parsing keeps each
 * reply's fields apart. They also check that doPostUrl reports status fields and maps failures to
 * 9105, and the date helpers' arithmetic. post sends a fixed form straight to the unlockBalance
 * action, so the raw signed XML can be tampered with.
 */
package com.lantevo.api.inappbilling.util;

import com.lantevo.api.inappbilling.model.ResultResponse;
import com.lantevo.api.inappbilling.model.StatusResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import standin.BillingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Config_UtilTest {
	private static final String URL = "http://127.0.0.1:18081/billing/unlockBalance";
	private static final String FORM = "userId=user1&gameCoin=30";
	private BillingServer server;

	@Before
	public void start() throws Exception {
		server = new BillingServer(18081, "10658888");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static String post() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(URL).openConnection();
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(FORM.getBytes("UTF-8"));
		out.close();
		// The \A delimiter makes next() return the whole reply as one token.
		return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	private static StatusResponse parse(String xml, PublicKey key) {
		ResultResponse response = new ResultResponse();
		Config_Util.parseXmlToResponse(response, key, xml);
		return response;
	}

	@Test
	public void aReplyIsTrustedOnlyWithItsDigestAndSignature() throws Exception {
		String xml = post();
		ResultResponse response = (ResultResponse) parse(xml, server.publicKey());
		assertEquals("200 OK true", response.getStatusCode() + " " + response.getErrMsg() + " " + response.isResult());

		// Changing result without updating the digest must give 9103.
		String forged = xml.replace("<result>true</result>", "<result>false</result>");
		assertEquals("9103 获取签名摘要异常", status(parse(forged, server.publicKey())));
		// Takes the text between <response> and <signature>, which the digest covers; the 10 skips
		// the ten characters of "<response>".
		String summary = forged.substring(forged.indexOf("<response>") + 10, forged.indexOf("<signature>"));
		// The digest now matches, so this second 9103 can only come from the signature check.
		forged = forged.replaceFirst("<digest>\\w+</digest>", "<digest>" + SecurityTools.getSummary(summary, "SHA-1") + "</digest>");
		assertEquals("9103 获取签名摘要异常", status(parse(forged, server.publicKey())));
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(512);
		// The untouched reply checked against an unrelated fresh RSA key also fails, showing the
		// signature is verified with the supplied key.
		assertEquals("9103 获取签名摘要异常", status(parse(xml, generator.generateKeyPair().getPublic())));

		String unsigned = "<response><statusCode>9002</statusCode><errMsg>busy</errMsg></response>";
		// An unsigned reply is accepted with status 9002 but rejected with 9001, so unsigned
		// replies pass only for some status codes.
		assertEquals("9002 busy", status(parse(unsigned, server.publicKey())));
		assertEquals("9103 获取签名摘要异常", status(parse(unsigned.replace("9002", "9001"), server.publicKey())));
	}

	private static String status(StatusResponse response) {
		return response.getStatusCode() + " " + response.getErrMsg();
	}

	@Test
	public void repliesParsedOnTwoThreadsAtOnceKeepTheirOwnTimestamps() throws Exception {
		ExecutorService threads = Executors.newFixedThreadPool(2);
		String[] summaries = new String[2];
		for (int t = 0; t < 2; t++) {
			// For t=0 the timeStamp is 2020-01-10 00:30:50, and for t=1 it is 2021-02-11 01:31:51.
			summaries[t] = "<statusCode>9002</statusCode><errMsg>busy</errMsg><timeStamp>202" + t + "-0" + (t + 1)
					+ "-1" + t + " 0" + t + ":3" + t + ":5" + t + "</timeStamp>";
		}
		List<Future<String>> results = new ArrayList<Future<String>>();
		for (final String summary : summaries) {
			results.add(threads.submit(new Callable<String>() {
				public String call() {
					// 3000 rounds per thread give the two parsers many chances to overlap; the
					// first summary that differs from its input is returned as the failure.
					for (int i = 0; i < 3000; i++) {
						StatusResponse response = new StatusResponse();
						Config_Util.parseXmlToResponse(response, server.publicKey(), "<response>" + summary + "</response>");
						// buildSummary rebuilds the text from the parsed fields, so any value
						// taken from the other thread shows up as a mismatch.
						if (!summary.equals(response.buildSummary())) return response.buildSummary();
					}
					return summary;
				}
			}));
		}
		assertEquals(summaries[0], results.get(0).get());
		assertEquals(summaries[1], results.get(1).get());
		threads.shutdown();
	}

	@Test
	public void doPostUrlPostsTheBodyAndReadsTheStatusOfTheReply() {
		Hashtable<String, String> properties = new Hashtable<String, String>();
		properties.put("Content-Type", "application/x-www-form-urlencoded");
		Hashtable<String, String> reply = Config_Util.doPostUrl(URL, properties, FORM.getBytes());
		assertEquals("200", reply.get("statusCode"));
		assertEquals("OK", reply.get("errMsg"));
		assertTrue(server.log().contains("unlockBalance user1 30"));
		// A path the server doesn't serve also reports 9105, and null properties and body are
		// accepted.
		assertEquals("9105", Config_Util.doPostUrl(URL + "/nothing", null, null).get("statusCode"));
		server.stop();
		reply = Config_Util.doPostUrl(URL, null, FORM.getBytes());
		assertEquals("9105 连接网络失败", reply.get("statusCode") + " " + reply.get("errMsg"));
	}

	@Test
	public void dateHelpersCountAcrossDaysMonthsAndYears() {
		// 23:59:00 to 00:01:30 the next day is 150 seconds, and both - and / separators are read.
		assertEquals(150, Config_Util.timeDiff("2024-01-01 23:59:00", "2024/01/02 00:01:30"));
		// A date with no time and no zero padding becomes midnight in padded form.
		assertEquals("2024-01-02 00:00:00", Config_Util.formatDate("2024/1/2"));
		// With no unit, the difference is in days: 30 from Jan 31 to Mar 1 in leap year 2024. With
		// m it counts calendar months (2), with y years (1 across New Year), and with w whole
		// weeks (14 days give 2).
		assertEquals(30, Config_Util.dateDiff("", "2024-01-31", "2024-03-01"));
		assertEquals(2, Config_Util.dateDiff("m", "2024-01-31", "2024-03-01"));
		assertEquals(1, Config_Util.dateDiff("y", "2023-12-31", "2024-01-01"));
		assertEquals(2, Config_Util.dateDiff("w", "2024-01-01", "2024-01-15"));
	}
}
