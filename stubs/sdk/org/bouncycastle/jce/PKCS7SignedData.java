/*
 * Stand-in for the vendor build of bouncycastle's org.bouncycastle.jce.PKCS7SignedData that SignTask was
 * written against (no served bouncycastle has these forms): only the members SignTask calls. It wraps a
 * signature made outside (on the USB key) into a PKCS#7 holding the content, and checks one against the
 * content given to update(), both through served bouncycastle CMS.
 */
package org.bouncycastle.jce;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public class PKCS7SignedData {
	private Certificate[] mCertificates;
	private String mDigestAlgorithm;
	private byte[] mEncoded;
	private final ByteArrayOutputStream mContent = new ByteArrayOutputStream();

	// to build one: the signer's certificate first, the digest the outside signature was made over ("SHA1")
	public PKCS7SignedData(Certificate[] certificates, String digestAlgorithm) {
		mCertificates = certificates;
		mDigestAlgorithm = digestAlgorithm;
	}

	// to check one (DER or BER)
	public PKCS7SignedData(byte[] encoded) throws CMSException {
		new CMSSignedData(encoded);
		mEncoded = encoded;
	}

	// signature: PKCS#1 over the digest of content, no signed attributes
	public byte[] getEncoded(byte[] content, final byte[] signature)
			throws CMSException, CertificateException, OperatorCreationException, IOException {
		X509Certificate cert = (X509Certificate) mCertificates[0];
		final AlgorithmIdentifier algorithm = new DefaultSignatureAlgorithmIdentifierFinder()
				.find(mDigestAlgorithm + "with" + cert.getPublicKey().getAlgorithm());
		ContentSigner signer = new ContentSigner() {
			public AlgorithmIdentifier getAlgorithmIdentifier() {
				return algorithm;
			}

			public OutputStream getOutputStream() {
				return new ByteArrayOutputStream();
			}

			public byte[] getSignature() {
				return signature;
			}
		};
		CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
		generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
				.setDirectSignature(true).build(signer, cert));
		generator.addCertificates(new JcaCertStore(Arrays.asList(mCertificates)));
		return generator.generate(new CMSProcessableByteArray(content), true).getEncoded(ASN1Encoding.DER);
	}

	public void update(byte[] buf, int off, int len) {
		mContent.write(buf, off, len);
	}

	// the first signer's signature over the content given to update(), with the certificate it names
	public boolean verify() throws CMSException, CertificateException, OperatorCreationException {
		CMSSignedData signedData = new CMSSignedData(new CMSProcessableByteArray(mContent.toByteArray()), mEncoded);
		SignerInformation signer = signedData.getSignerInfos().getSigners().iterator().next();
		X509CertificateHolder cert = (X509CertificateHolder) signedData.getCertificates()
				.getMatches(signer.getSID()).iterator().next();
		return signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert));
	}
}
