/*
 * Stand-in for the in-app billing server. It makes a 512-bit RSA key pair at start; publicKey() is
 * the half the SDK is handed. Each reply is XML signed the way Config_Util.checkInfo verifies: the
 * SHA-1 digest of the reply's summary, signed with SHA1withRSA. It answers unpaid: an order is
 * refused unless a test's own call to setPaid made its product paid. Accounts are those it was
 * given through addAccount; the dialog's user info is the one given through setUserInfo.
 */
package standin;

import com.lantevo.api.inappbilling.core.ExtendLicense;
import com.lantevo.api.inappbilling.core.PayCode;
import com.lantevo.api.inappbilling.model.AliPayOrderResponse;
import com.lantevo.api.inappbilling.model.ExtendLicenseResponse;
import com.lantevo.api.inappbilling.model.PromptProducts;
import com.lantevo.api.inappbilling.model.ResultResponse;
import com.lantevo.api.inappbilling.model.StatusResponse;
import com.lantevo.api.inappbilling.model.UserExtraInfo;
import com.lantevo.api.inappbilling.model.UserInfoResponse;
import com.lantevo.api.inappbilling.model.UserSmsDesc;
import com.lantevo.api.inappbilling.util.SecurityTools;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * One serial counter numbers both licenses and Alipay trades, so a paid orderLicense followed by
 * aliPayOrder gives clientSeq C1 and order O1, then trade T2; unknown actions return null and so
 * become a 404.
 */
public class BillingServer extends StandInServer {
	private final KeyPair keys;
	private final String smsNumber;
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Set<Long> paidProducts = new HashSet<Long>();
	private final List<String> log = new ArrayList<String>();
	private final Random random = new Random();
	private UserInfoResponse userInfo;
	private int serial = 0;

	/** smsNumber is where the SMS steps it describes are sent. */
	public BillingServer(int port, String smsNumber) throws Exception {
		super(port);
		this.smsNumber = smsNumber;
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(512);
		keys = generator.generateKeyPair();
	}

	public PublicKey publicKey() {
		return keys.getPublic();
	}

	public synchronized void addAccount(String account, String password) {
		accounts.put(account, password);
	}

	public synchronized void setUserInfo(UserInfoResponse userInfo) {
		this.userInfo = userInfo;
	}

	/** Only a test calls this. */
	public synchronized void setPaid(long productId) {
		paidProducts.add(productId);
	}

	/** What it was told, one line per request: the action and its main values. */
	public synchronized List<String> log() {
		return new ArrayList<String>(log);
	}

	@Override
	protected synchronized byte[] answer(String path, Map<String, String> form) throws Exception {
		String action = path.substring(path.lastIndexOf('/') + 1);
		if ("userInfo".equals(action)) {
			return userInfo == null ? null : reply(stamp(userInfo, "200", "OK"));
		} else if ("bindLicense".equals(action)) {
			String password = SecurityTools.PrivateAdvancedDECRYPT(keys.getPrivate(), form.get("password"));
			boolean known = password.equals(accounts.get(form.get("account")));
			log.add("bindLicense " + form.get("account") + " " + known);
			ExtendLicenseResponse response = new ExtendLicenseResponse();
			response.setExtendLicense(new ArrayList<ExtendLicense>());
			return reply(known ? stamp(response, "200", "OK") : stamp(response, "9301", "账号或密码错误"));
		} else if ("getDynamicCodeInfo".equals(action)) {
			String clientSeq = form.get("clientSeq");
			log.add("getDynamicCodeInfo " + clientSeq + " " + form.get("smsDescId"));
			if (clientSeq == null || clientSeq.length() == 0) {
				return reply(stamp(new UserInfoResponse(), "9004", "缺少订单号"));
			}
			UserSmsDesc smsDesc = new UserSmsDesc();
			smsDesc.setSmsdescId(Long.valueOf(form.get("smsDescId")));
			smsDesc.setServiceNumber(smsNumber);
			smsDesc.setCommandcode("DC" + (100000 + random.nextInt(900000)));
			smsDesc.setCodetype("0");
			smsDesc.setCurrentStep(form.get("currentStep"));
			smsDesc.setOperateParam(form.get("operateParam"));
			smsDesc.setTransferParam(form.get("transferParam"));
			UserExtraInfo extInfo = new UserExtraInfo();
			extInfo.setUserSmsDesc(smsDesc);
			UserInfoResponse response = new UserInfoResponse();
			response.setUserExtInfo(extInfo);
			return reply(stamp(response, "200", "OK"));
		} else if ("updateSMSSendState".equals(action)) {
			log.add("updateSMSSendState " + form.get("clientSeq") + " " + form.get("state"));
			ResultResponse response = new ResultResponse();
			response.setResult(true);
			return reply(stamp(response, "200", "OK"));
		} else if ("orderLicense".equals(action)) {
			long productId = Long.parseLong(form.get("productId"));
			boolean paid = paidProducts.contains(productId);
			log.add("orderLicense " + productId + " " + form.get("extraInfo") + " " + paid);
			ExtendLicenseResponse response = new ExtendLicenseResponse();
			if (!paid) {
				return reply(stamp(response, "9006", "订单未支付"));
			}
			PayCode payCode = new PayCode();
			payCode.setCode(form.get("payCode"));
			ExtendLicense license = new ExtendLicense();
			license.setPayCode(payCode);
			license.setClientSeq("C" + (++serial));
			license.setCount(1);
			license.setOrderDate(new Date());
			license.setOrderNo("O" + serial);
			license.setExtInfo(form.get("extraInfo"));
			List<ExtendLicense> licenses = new ArrayList<ExtendLicense>();
			licenses.add(license);
			response.setExtendLicense(licenses);
			return reply(stamp(response, "200", "OK"));
		} else if ("aliPayOrder".equals(action)) {
			long productId = Long.parseLong(form.get("productId"));
			log.add("aliPayOrder " + productId);
			AliPayOrderResponse response = new AliPayOrderResponse();
			response.setOut_tradeno("T" + (++serial));
			response.setSubject("product " + productId);
			response.setBody("game coins");
			response.setMoney(price(productId));
			return reply(stamp(response, "200", "OK"));
		} else if ("unlockBalance".equals(action)) {
			log.add("unlockBalance " + form.get("userId") + " " + form.get("gameCoin"));
			ResultResponse response = new ResultResponse();
			response.setResult(true);
			return reply(stamp(response, "200", "OK"));
		}
		return null;
	}

	/** A prompt product's price, or the pay button's amount for any other product. */
	private String price(long productId) {
		UserExtraInfo extInfo = userInfo == null ? null : userInfo.getUserExtInfo();
		if (extInfo == null) {
			return "0";
		}
		if (extInfo.getPromptProducts() != null) {
			for (PromptProducts product : extInfo.getPromptProducts()) {
				if (product.getProductId() != null && product.getProductId() == productId) {
					return product.getRMBPrice();
				}
			}
		}
		return String.valueOf(extInfo.getPayAmount());
	}

	private static StatusResponse stamp(StatusResponse response, String statusCode, String errMsg) {
		response.setStatusCode(statusCode);
		response.setErrMsg(errMsg);
		response.setTimeStamp(new Date(System.currentTimeMillis() / 1000 * 1000));
		return response;
	}

	/** The signed summary, then what the summary leaves out, then the signature. */
	private byte[] reply(StatusResponse response) throws Exception {
		String summary = response.buildSummary();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>").append(summary);
		if (response instanceof UserInfoResponse && ((UserInfoResponse) response).getUserExtInfo() != null) {
			element(xml, "userExtInfo", ((UserInfoResponse) response).getUserExtInfo());
		} else if (response instanceof AliPayOrderResponse) {
			AliPayOrderResponse order = (AliPayOrderResponse) response;
			xml.append("<subject>").append(order.getSubject()).append("</subject><body>").append(order.getBody())
					.append("</body><money>").append(order.getMoney()).append("</money><out_tradeno>")
					.append(order.getOut_tradeno()).append("</out_tradeno>");
		}
		String digest = SecurityTools.getSummary(summary, "SHA-1");
		Signature signer = Signature.getInstance("SHA1WithRSA");
		signer.initSign(keys.getPrivate());
		signer.update(digest.getBytes());
		xml.append("<signature><digestAlg>SHA-1</digestAlg><digest>").append(digest).append("</digest><signatureValue>")
				.append(SecurityTools.byteArr2HexStr(signer.sign())).append("</signatureValue></signature></response>");
		return xml.toString().getBytes("UTF-8");
	}

	/** A bean as one element holding a tag per set field, as Config_Util's parser reads them. */
	private static void element(StringBuilder xml, String name, Object bean) throws IllegalAccessException {
		xml.append('<').append(name).append('>');
		for (Field field : bean.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) continue;
			field.setAccessible(true);
			Object value = field.get(bean);
			if (value instanceof List) {
				for (Object item : (List<?>) value) element(xml, field.getName(), item);
			} else if (value instanceof UserSmsDesc) {
				element(xml, field.getName(), value);
			} else if (value != null) {
				xml.append('<').append(field.getName()).append('>').append(value).append("</").append(field.getName()).append('>');
			}
		}
		xml.append("</").append(name).append('>');
	}
}
