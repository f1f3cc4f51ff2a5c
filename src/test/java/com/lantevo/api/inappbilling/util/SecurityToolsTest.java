/*
 * Checks SecurityTools' RSA and digest helpers against key pairs made by the JDK. A text long
 * enough to need several encryption blocks must come back intact, and a signature over a SHA-1 hex
 * digest must verify only for that digest and that key. Base64 key strings that contain MIME line
 * breaks must parse back to the same keys. Each test builds its own key pair, so the tests share
 * no state.
 */
package com.lantevo.api.inappbilling.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SecurityToolsTest {
	private static KeyPair keys() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// 512 bits keeps key generation quick; with it each RSA block is 64 bytes, so the 3 * 128
		// below is three blocks at two characters per byte.
		generator.initialize(512);
		return generator.generateKeyPair();
	}

	@Test
	public void encryptionRoundTripsAcrossSeveralBlocks() throws Exception {
		KeyPair keys = keys();
		String text = "密码password-这是一段跨过好几个加密块的文字，每块只有五十三个字节，所以要分成三块来加密-0123456789";
		String encrypted = SecurityTools.PublicAdvancedEncrypt(keys.getPublic(), text);
		assertEquals(3 * 128, encrypted.length());
		assertEquals(text, SecurityTools.PrivateAdvancedDECRYPT(keys.getPrivate(), encrypted));
		assertEquals("secret", SecurityTools.PrivateDECRYPT(keys.getPrivate(), SecurityTools.PublicEncrypt(keys.getPublic(), "secret")));
	}

	@Test
	public void signaturesVerifyOnlyTheirContentAndKey() throws Exception {
		KeyPair keys = keys();
		// This is the known SHA-1 digest of "abc", which shows that getSummary returns lowercase
		// hex with no separators.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", SecurityTools.getSummary("abc", "SHA-1"));
		String digest = SecurityTools.getSummary("<statusCode>200</statusCode>", "SHA-1");
		Signature signer = Signature.getInstance("SHA1WithRSA");
		signer.initSign(keys.getPrivate());
		// The signature covers the bytes of the hex digest string, not the raw digest bytes, so
		// verifiedSignature passes only if it checks the same bytes.
		signer.update(digest.getBytes());
		String signature = SecurityTools.byteArr2HexStr(signer.sign());
		assertTrue(SecurityTools.verifiedSignature(keys.getPublic(), digest, signature));
		assertFalse(SecurityTools.verifiedSignature(keys.getPublic(), digest + "0", signature));
		// keys() makes a new pair here, so the right content checked under another public key must
		// fail.
		assertFalse(SecurityTools.verifiedSignature(keys().getPublic(), digest, signature));

		String publicKey = Base64.getMimeEncoder().encodeToString(keys.getPublic().getEncoded());
		String privateKey = Base64.getMimeEncoder().encodeToString(keys.getPrivate().getEncoded());
		// The MIME encoder breaks lines every 76 characters, and the encoded public key is longer
		// than that, so this confirms the parsers below really receive line breaks.
		assertTrue(publicKey.contains("\r\n"));
		assertEquals(keys.getPublic(), SecurityTools.getPublicKeyFromString(publicKey));
		// Private keys are compared by their encoded bytes, while the public key above is compared
		// with equals.
		assertArrayEquals(keys.getPrivate().getEncoded(), SecurityTools.getPrivateKeyFromString(privateKey).getEncoded());
	}
}
