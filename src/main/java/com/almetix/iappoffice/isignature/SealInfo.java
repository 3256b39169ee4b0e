/*
 * Holds one seal's signing details as plain String properties, each set and read with no checks or
 * conversion. XMLFileUtil.createXML writes every non-null property as a child element of an
 * iSignature document, taking the digest from its own argument. parseXml fills an instance back
 * from such a document, and a property left null is simply absent from the XML.
 */
package com.almetix.iappoffice.isignature;

/**
 * @Description 印章信息：印章、签章人、签章单位、密钥序列号、序号、时间、签章机器、印章图片，签名值与摘要
 */
public class SealInfo {
	/**
	 * Every property starts as null, which XMLFileUtil treats as not set.
	 */
	private String signatureName;
	private String signatureUserName;
	private String signatureUnitName;
	private String signatureKeySN;
	private String signatureOrder;
	private String signatureTime;
	private String computerIP;
	private String computerMACAddr;
	/**
	 * Image size is kept as text, so width and height are never checked as numbers here or when
	 * written to XML.
	 */
	private String picWidth;
	private String picExt;
	private String picHeight;
	private String signatureValue;
	/**
	 * Filled by XMLFileUtil.parseXml from the Md5 element; createXML does not read this field but
	 * writes the md5 argument it is given.
	 */
	private String md5;
	private String signedContext;

	public String getSignatureName() {
		return signatureName;
	}

	public void setSignatureName(String signatureName) {
		this.signatureName = signatureName;
	}

	public String getSignatureUserName() {
		return signatureUserName;
	}

	public void setSignatureUserName(String signatureUserName) {
		this.signatureUserName = signatureUserName;
	}

	public String getSignatureUnitName() {
		return signatureUnitName;
	}

	public void setSignatureUnitName(String signatureUnitName) {
		this.signatureUnitName = signatureUnitName;
	}

	public String getSignatureKeySN() {
		return signatureKeySN;
	}

	public void setSignatureKeySN(String signatureKeySN) {
		this.signatureKeySN = signatureKeySN;
	}

	public String getSignatureOrder() {
		return signatureOrder;
	}

	public void setSignatureOrder(String signatureOrder) {
		this.signatureOrder = signatureOrder;
	}

	public String getSignatureTime() {
		return signatureTime;
	}

	public void setSignatureTime(String signatureTime) {
		this.signatureTime = signatureTime;
	}

	public String getComputerIP() {
		return computerIP;
	}

	public void setComputerIP(String computerIP) {
		this.computerIP = computerIP;
	}

	public String getComputerMACAddr() {
		return computerMACAddr;
	}

	public void setComputerMACAddr(String computerMACAddr) {
		this.computerMACAddr = computerMACAddr;
	}

	public String getPicWidth() {
		return picWidth;
	}

	public void setPicWidth(String picWidth) {
		this.picWidth = picWidth;
	}

	public String getPicExt() {
		return picExt;
	}

	public void setPicExt(String picExt) {
		this.picExt = picExt;
	}

	public String getPicHeight() {
		return picHeight;
	}

	public void setPicHeight(String picHeight) {
		this.picHeight = picHeight;
	}

	public String getSignatureValue() {
		return signatureValue;
	}

	public void setSignatureValue(String signatureValue) {
		this.signatureValue = signatureValue;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getSignedContext() {
		return signedContext;
	}

	public void setSignedContext(String signedContext) {
		this.signedContext = signedContext;
	}
}
