/*
 * Loads a PKCS#12 key store from a file and signs text with its key as a PKCS#7/CMS SignedData
 * using Bouncy Castle, returning the DER encoding as single-line Base64.
 */
package com.almetix.openssl.signature;

import android.util.Base64;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;

/**
 * @Description 证书文件签名
 */
public class KGOpenSSLSignature {

	/**
	 * PKCS#7 签名
	 *
	 * @param certPath
	 *            PKCS#12 证书文件 (.pfx/.p12)
	 * @param certPassword
	 *            证书密码
	 * @param data
	 *            原文
	 * @return Base64 of the PKCS#7 (DER, holding the data), null when the file or password is wrong
	 */
	public static String GetPKCS7Sign(String certPath, String certPassword, String data) {
		try {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			FileInputStream in = new FileInputStream(certPath);
			keyStore.load(in, certPassword.toCharArray());
			in.close();
			String alias = null;
			// Every alias is visited and the last one holding a key wins, so a store with several
			// keys signs with whichever is listed last.
			for (String name : Collections.list(keyStore.aliases())) {
				if (keyStore.isKeyEntry(name))
					alias = name;
			}
			// The store password is reused as the key password.
			PrivateKey key = (PrivateKey) keyStore.getKey(alias, certPassword.toCharArray());
			X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);

			CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
			generator.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder()
					.build("SHA256withRSA", key, cert));
			generator.addCertificates(new JcaCertStore(Arrays.asList(keyStore.getCertificateChain(alias))));
			// true embeds the original bytes in the result, and the text is encoded with the
			// platform default charset.
			byte[] p7 = generator.generate(new CMSProcessableByteArray(data.getBytes()), true).getEncoded("DER");
			return Base64.encodeToString(p7, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
