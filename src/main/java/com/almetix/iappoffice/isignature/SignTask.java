/*
 * Signs and verifies data with a USB token library and BouncyCastle PKCS#7. Signing SHA-1 hashes
 * the input and has the token sign that hash in a key container. It then exports the container's
 * certificate and wraps the signature and certificate into PKCS#7 DER. Verification uses the
 * signature and content given to the setters. deviceConnectAndLogin fills the static app and
 * containerName that getSignatureData reads, so it must run first, and these statics are shared by
 * every instance.
 */
package com.almetix.iappoffice.isignature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.longmai.mtoken.k5.sof.SOF_K5AppLib;
import com.longmai.mtoken.k5.sof.SOF_K5DeviceLib;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.jce.PKCS7SignedData;

public class SignTask {

	private Context mContext;
	private static final String TAG = "SignUtil";
	private static String containerName = "";
	/**
	 * The PIN and the connect auth code come from system properties, with a built-in fallback.
	 */
	private static final String pwd = System.getProperty("isignature.pin", "12345678");
	private static SOF_K5AppLib app;
	private static String result = "";
	private static int len;
	private static final String auth = System.getProperty("isignature.auth", "12345678");
	private static final int signFlag = 1;
	private static final int hashAlgo = 2;
	private byte[] verifyFileBuff;
	private byte[] verifySignData;

	public SignTask(Context context) {
		this.mContext = context;
	}

	public SignTask() {

	}

	/**
	 * 连接及登录
	 * 
	 */
	public void deviceConnectAndLogin() {
		// 先断开
		SOF_K5DeviceLib.SOF_Disconnect();
		// 检测设备,取出符合条件USB，返回设备列表
		List<String> usbDeviceList = new ArrayList<>();
		// Any existing connection is dropped first, and only the first enumerated device is used.
		// Each failure returns without reporting, so callers only see it when signing later
		// returns null.
		SOF_K5DeviceLib.SOF_EnumDevices(mContext, usbDeviceList);
		if (usbDeviceList.isEmpty()) {
			return;
		}
		Log.d("bb", "SOF_Connect" + usbDeviceList.get(0));
		int rtn = SOF_K5DeviceLib.SOF_Connect(usbDeviceList.get(0), auth);
		Log.d("bb", "rtn=" + rtn);

		if (rtn != 0) {
			return;
		}
		Log.d("bb", "SOF_GetInstance");
		app = SOF_K5DeviceLib.SOF_GetInstance("K5RSA");
		if (app == null) {
			SOF_K5DeviceLib.SOF_Disconnect();
			return;
		}

		int[] res = new int[1];
		int nValue = app.SOF_Login(pwd, res);

		Log.d("bb", "SOF_Login res= " + nValue);

		if (nValue != 0) {
			SOF_K5DeviceLib.SOF_Disconnect();
			return;
		}

		containerName = getContainerName(app);
	}

	/**
	 * 断开设备
	 * 
	 */
	public void deviceDisconnect() {
		SOF_K5DeviceLib.SOF_Disconnect();
	}

	/**
	 * 获取签名数据
	 * 
	 * @param inData
	 *            原文数据
	 * @return 签名数据
	 */

	private byte[] getSignatureData(byte[] inData) {
		// Uses the static session from deviceConnectAndLogin. The token signs the SHA-1 hash,
		// while the PKCS#7 structure wraps the original data.
		if (app == null)
			return null;
		Log.d("bb", "containerName=" + containerName);
		int[] hashDataLen = new int[1];
		byte[] hashData = digest(inData, inData.length);
		hashDataLen[0] = hashData.length;

		// Fixed buffers of 2048 bytes for the signature and 4096 for the certificate. The library
		// writes the real lengths into the one-element arrays, which are then used to trim.
		byte[] signDataBuffer = new byte[2048];
		int[] signDataBufferLen = new int[1];
		if (app.SOF_SignData(containerName, signFlag, hashAlgo, hashData,
				hashDataLen[0], signDataBuffer, signDataBufferLen) != 0)
			return null;

		try {
			byte[] pbCert = new byte[4096];
			int[] dwCertLen = new int[1];

			// This call's return code is ignored. If no certificate comes back, X.509 parsing
			// throws and the method returns null.
			app.SOF_ExportUserCert(containerName, signFlag, pbCert, dwCertLen);

			InputStream is = new ByteArrayInputStream(pbCert, 0, dwCertLen[0]);

			CertificateFactory factory = CertificateFactory
					.getInstance("X.509");
			X509Certificate cert = (X509Certificate) factory
					.generateCertificate(is);
			is.close();

			Certificate[] certChain = { cert };

			PKCS7SignedData sd = new PKCS7SignedData(certChain, "SHA1");
			byte[] signData = new byte[signDataBufferLen[0]];
			System.arraycopy(signDataBuffer, 0, signData, 0,
					signDataBufferLen[0]);
			byte[] p7bytes = sd.getEncoded(inData, signData);
			Log.d("bb", "" + new String(p7bytes, "GBK"));
			Log.d("bb", "over");
			return p7bytes;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * P7签名数据验证
	 * 
	 * @return 验证结果
	 */
	public boolean verifyP7SignData() {
		// Both setSignatureData and setFileData must be called first. A null buffer throws inside
		// the try, and any exception yields false.
		boolean flag = false;
		try {
			PKCS7SignedData p7SD = new PKCS7SignedData(verifySignData);
			p7SD.update(verifyFileBuff, 0, verifyFileBuff.length);
			flag = p7SD.verify();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public byte[] getSignP7Data(byte[] inData) {
		return getSignatureData(inData);
	}

	/**
	 * Also records the length in the static len that getLength returns; it is 0 when signing
	 * fails.
	 */
	public byte[] getSignP7Length(byte[] inData) {
		byte[] data = getSignatureData(inData);
		int length = data == null ? 0 : data.length;
		SignTask.len = length;
		return data;
	}

	public void setString(String st) {
		result = st;
	}

	public int getLength() {
		Log.d("bb", "len=" + len);
		return len;
	}

	public void setSignatureData(byte[] sign) {
		this.verifySignData = sign;
	}

	public void setFileData(byte[] file) {
		this.verifyFileBuff = file;
	}

	/**
	 * Returns the second enumerated container. With fewer than two containers, get(1) throws out
	 * of deviceConnectAndLogin.
	 */
	private String getContainerName(SOF_K5AppLib app) {

		// 枚举容器
		List<String> enumContainers = new ArrayList<>();
		app.SOF_EnumContainers(enumContainers);

		return enumContainers.get(1);
	}

	@SuppressLint("DefaultLocale")
	private static String Byte2HexStr(byte[] mByte, int length) {
		StringBuffer strBuffer = new StringBuffer();
		for (int i = 0; i < length; i++) {
			String mStr = Integer.toHexString(mByte[i] & 0xFF);
			if (mStr.length() == 1) {
				mStr = '0' + mStr;
			}
			strBuffer.append(mStr.toUpperCase());
		}
		return strBuffer.toString();
	}

	/**
	 * 数字摘要
	 * 
	 */
	public static byte[] digest(byte[] inData, int dataLen) {
		// SHA-1 over the first dataLen bytes, giving 20 bytes.
		MessageDigest msg = null;
		try {
			msg = MessageDigest.getInstance("SHA1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		msg.update(inData, 0, dataLen);

		return msg.digest();// 作摘要
	}

	/**
	 * 将字符转换为byte数组
	 * 
	 */
	public byte[] stringToByte(String string, String charset) {
		// Null or whitespace-only input gives an empty array; an unsupported charset leaves null.
		byte[] data = null;
		try {
			// 首先判断是否为空
			if (string == null || string.trim().equals("")) {
				data = new byte[0];
			} else {
				data = string.getBytes(charset);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return data;
	}

	/*
	 * sign with the given key container
	 */
	public byte[] getP7SignatureDataByKey(SOF_K5AppLib app,
			String containerName, byte[] inData) {
		// Same signing steps as getSignatureData, but with a caller-supplied session and
		// container. It therefore needs no prior deviceConnectAndLogin on this instance and
		// ignores the static fields. Returns null when app is null or the token's signing call
		// fails.
		if (app == null)
			return null;

		int[] hashDataLen = new int[1];
		byte[] hashData = digest(inData, inData.length);
		hashDataLen[0] = hashData.length;

		byte[] signDataBuffer = new byte[2048];
		int[] signDataBufferLen = new int[1];
		if (app.SOF_SignData(containerName, signFlag, hashAlgo, hashData,
				hashDataLen[0], signDataBuffer, signDataBufferLen) != 0)
			return null;

		try {
			byte[] pbCert = new byte[4096];
			int[] dwCertLen = new int[1];

			app.SOF_ExportUserCert(containerName, signFlag, pbCert, dwCertLen);

			InputStream is = new ByteArrayInputStream(pbCert, 0, dwCertLen[0]);

			CertificateFactory factory = CertificateFactory
					.getInstance("X.509");
			X509Certificate cert = (X509Certificate) factory
					.generateCertificate(is);
			is.close();

			Certificate[] certChain = { cert };

			PKCS7SignedData sd = new PKCS7SignedData(certChain, "SHA1");
			byte[] signData = new byte[signDataBufferLen[0]];
			System.arraycopy(signDataBuffer, 0, signData, 0,
					signDataBufferLen[0]);
			byte[] p7bytes = sd.getEncoded(inData, signData);

			return p7bytes;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
