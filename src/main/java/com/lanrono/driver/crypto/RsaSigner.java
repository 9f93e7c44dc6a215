package com.lanrono.driver.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	/**
	 * Sign the string contained in <code>plain</code> with the private key
	 * provided in <code>key</code>. The resulting signature will be base64
	 * encoded before getting returned.
	 * 
	 * @param plain text to sign
	 * @param key Base64 encoded PKCS#8 private key
	 * @return Base64 encoded signature, or null on failure
	 */
	public static String sign(String plain, String key) {

		Signature sig = null;
		String encrypted = null;

		// Any failure is caught and leaves the result null. This includes a key that Base64.decode
		// rejects and a null plain.
		try {

			// Base64 decode the key
			byte[] pkcs8EncodedBytes = Base64.decode(key);

			// extract the private key
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
					pkcs8EncodedBytes);
			KeyFactory kf = KeyFactory.getInstance("RSA");
			PrivateKey privKey = kf.generatePrivate(keySpec);

			// SHA1WithRSA RSA 加签算法
			sig = Signature.getInstance("SHA1WithRSA");
			sig.initSign(privKey);
			// The text is signed as UTF-8 bytes, so the verifier must hash the same encoding.
			sig.update(plain.getBytes("UTF-8"));

			encrypted = Base64.encode(sig.sign());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encrypted;

	}

}
