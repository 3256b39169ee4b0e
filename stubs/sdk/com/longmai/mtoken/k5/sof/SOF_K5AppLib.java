/*
 * Stand-in for the longmai mToken K5 USB key's RSA application (com.longmai.mtoken.k5.sof; no registry
 * serves it): two containers, the first holding no key pair, the second an RSA key pair made on the key
 * and a self-signed certificate for it; the user PIN is the factory 12345678. Only the members SignTask
 * calls. Calls return 0 on success.
 */
package com.longmai.mtoken.k5.sof;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SOF_K5AppLib {
	private static final String PIN = "12345678";
	private static final int SGD_SHA1 = 2;
	private final String mContainer;
	private KeyPair mKeyPair;
	private byte[] mCert;
	private int mRetryCount = 6;
	boolean mLogin;

	/**
	 * Each instance makes a new key pair and certificate, so they last only as long as the object,
	 * unlike a real key, which keeps them on the device.
	 */
	SOF_K5AppLib(String container) {
		mContainer = container;
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			mKeyPair = generator.generateKeyPair();
			X500Name name = new X500Name("CN=" + container + ",O=mToken K5");
			Date now = new Date();
			mCert = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now.getTime()), now,
					new Date(now.getTime() + 3650L * 24 * 3600 * 1000), name, mKeyPair.getPublic())
					.build(new JcaContentSignerBuilder("SHA256withRSA").build(mKeyPair.getPrivate())).getEncoded();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// res[0]: the tries left; none left locks the PIN
	public int SOF_Login(String pwd, int[] res) {
		mLogin = mRetryCount > 0 && PIN.equals(pwd);
		mRetryCount = mLogin ? 6 : Math.max(mRetryCount - 1, 0);
		res[0] = mRetryCount;
		return mLogin ? 0 : SOF_K5DeviceLib.SAR_FAIL;
	}

	public int SOF_EnumContainers(List<String> containers) {
		containers.add(mContainer + "-empty");
		containers.add(mContainer);
		return 0;
	}

	// PKCS#1 v1.5 signature of a SHA-1 hash made outside, with the container's private key (needs the PIN)
	public int SOF_SignData(String container, int keySpec, int hashAlgo, byte[] hash, int hashLen,
			byte[] signature, int[] signatureLen) {
		if (!mLogin || !mContainer.equals(container) || hashAlgo != SGD_SHA1) {
			return SOF_K5DeviceLib.SAR_FAIL;
		}
		try {
			Signature signer = Signature.getInstance("NONEwithRSA");
			signer.initSign(mKeyPair.getPrivate());
			signer.update(new DigestInfo(new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE),
					Arrays.copyOf(hash, hashLen)).getEncoded());
			byte[] sign = signer.sign();
			System.arraycopy(sign, 0, signature, 0, sign.length);
			signatureLen[0] = sign.length;
			return 0;
		} catch (Exception e) {
			return SOF_K5DeviceLib.SAR_FAIL;
		}
	}

	// the container's certificate, DER
	public int SOF_ExportUserCert(String container, int keySpec, byte[] cert, int[] certLen) {
		if (!mContainer.equals(container)) {
			return SOF_K5DeviceLib.SAR_FAIL;
		}
		System.arraycopy(mCert, 0, cert, 0, mCert.length);
		certLen[0] = mCert.length;
		return 0;
	}
}
