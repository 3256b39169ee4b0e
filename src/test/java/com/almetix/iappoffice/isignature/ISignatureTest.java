package com.almetix.iappoffice.isignature;

import android.app.Application;
import android.content.Context;

import com.almetix.iappoffice.file.UtilBase64;
import com.longmai.mtoken.k5.sof.SOF_K5AppLib;
import com.longmai.mtoken.k5.sof.SOF_K5DeviceLib;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.wps.moffice.service.doc.Document;
import cn.wps.moffice.service.doc.GroupShapes;
import cn.wps.moffice.service.doc.MsoTriState;
import cn.wps.moffice.service.doc.Shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

// a library: the app's own Application plays no part
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ISignatureTest {
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();
	private final Context mContext = RuntimeEnvironment.getApplication();
	private final Document mDocument = new Document("甲乙双方签订本合同。\f第二页");

	@Test
	public void insertByKey_groupsTheSealAndVerifies() throws Exception {
		SOF_K5AppLib app = connectKey();
		assertFalse(new ISignature(new Document("x")).doInsertISignatureByKey(sealInfo(), app, "no such container"));

		List<String> containers = new ArrayList<>();
		app.SOF_EnumContainers(containers);
		assertTrue(new ISignature(mDocument).doInsertISignatureByKey(sealInfo(), app, containers.get(1)));
		GroupShapes seal = lastShape().getGroupItems();
		assertEquals("iSignature for word and wps", lastShape().getAlternativeText());
		assertEquals(5, seal.getCount());
		assertEquals(MsoTriState.msoFalse, seal.item(1).getVisible());
		assertEquals(MsoTriState.msoTrue, seal.item(2).getVisible());
		assertTrue(new ISignature(mDocument).doSignatureVerify(mContext));
	}

	@Test
	public void insertByKey_failsWhenNotLoggedInAndAddsNoShapes() throws Exception {
		SOF_K5AppLib app = connectKey();
		List<String> containers = new ArrayList<>();
		app.SOF_EnumContainers(containers);
		SOF_K5DeviceLib.SOF_Disconnect();
		assertFalse(new ISignature(mDocument).doInsertISignatureByKey(sealInfo(), app, containers.get(1)));
		assertEquals(0, mDocument.getShapes().getCount());
	}

	@Test
	public void insertByFile_needsTheCertificatePasswordAndVerifies() throws Exception {
		String cert = certFile("123456");
		assertFalse(new ISignature(mDocument).doInsertISignatureByFile(sealInfo(), cert, "654321"));

		assertTrue(new ISignature(mDocument).doInsertISignatureByFile(sealInfo(), cert, "123456"));
		assertEquals(5, lastShape().getGroupItems().getCount());
		assertTrue(new ISignature(mDocument).doSignatureVerify(mContext));
	}

	@Test
	public void insertByFile_putsTheCertificateNotTheCertificateFileIntoTheSeal() throws Exception {
		new ISignature(mDocument).doInsertISignatureByFile(sealInfo(), certFile("123456"), "123456");
		String seal = UtilBase64.decode2Str(lastShape().getGroupItems().item(1).getTextFrame().getTextRange().getText(), "GBK");
		SealInfo sealInfo = new SealInfo();
		new XMLFileUtil().parseXml(seal.substring(seal.indexOf('<')), sealInfo);
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(UtilBase64.decode(sealInfo.getSignedContext(), "GBK")));
		assertEquals("CN=张三", cert.getSubjectX500Principal().getName());
	}

	@Test
	public void verify_failsAndShowsTheErrorMarkAfterTheTextChanges() throws Exception {
		List<String> containers = new ArrayList<>();
		SOF_K5AppLib app = connectKey();
		app.SOF_EnumContainers(containers);
		new ISignature(mDocument).doInsertISignatureByKey(sealInfo(), app, containers.get(1));
		mDocument.getContent().setText("甲乙双方签订本合同。\f第三页");

		assertFalse(new ISignature(mDocument).doSignatureVerify(mContext));
		assertEquals(MsoTriState.msoTrue, lastShape().getGroupItems().item(4).getVisible());
	}

	@Test
	public void signTask_connectsToTheKeyAndSignsWithItsSecondContainer() {
		SignTask task = new SignTask(mContext);
		task.deviceConnectAndLogin();
		byte[] data = "3f2a".getBytes();
		task.setSignatureData(task.getSignP7Data(data));
		task.setFileData(data);
		assertTrue(task.verifyP7SignData());
		task.setFileData("3f2b".getBytes());
		assertFalse(task.verifyP7SignData());
		task.deviceDisconnect();
		assertNull(task.getSignP7Length(data));
	}

	private SealInfo sealInfo() {
		SealInfo sealInfo = new SealInfo();
		sealInfo.setSignatureName("合同专用章");
		sealInfo.setSignatureUserName("张三");
		sealInfo.setSignatureTime("2019-05-20 10:00:00");
		return sealInfo;
	}

	private Shape lastShape() throws Exception {
		return mDocument.getShapes().item((int) mDocument.getShapes().getCount());
	}

	private SOF_K5AppLib connectKey() {
		List<String> devices = new ArrayList<>();
		SOF_K5DeviceLib.SOF_EnumDevices(mContext, devices);
		SOF_K5DeviceLib.SOF_Connect(devices.get(0), "12345678");
		SOF_K5AppLib app = SOF_K5DeviceLib.SOF_GetInstance("K5RSA");
		app.SOF_Login("12345678", new int[1]);
		return app;
	}

	private String certFile(String password) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair keyPair = generator.generateKeyPair();
		X500Name name = new X500Name("CN=张三");
		Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
				BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86400000L), name, keyPair.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(null, null);
		keyStore.setKeyEntry("seal", keyPair.getPrivate(), password.toCharArray(), new Certificate[] { cert });
		File file = mFolder.newFile("seal.p12");
		FileOutputStream out = new FileOutputStream(file);
		keyStore.store(out, password.toCharArray());
		out.close();
		return file.getPath();
	}
}
