/*
 * Turns a SealInfo into a small XML string and reads such a string back into one, using Android's
 * XmlSerializer and XmlPullParser. createXML writes an iSignature root with one child element per
 * non-null property in a fixed order, plus the digest passed in as Md5. parseXml walks every start
 * tag other than the root and copies its text into the matching setter. Both methods catch and
 * print any exception rather than throw it.
 */
package com.almetix.iappoffice.isignature;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * @Description 印章信息与 XML（根元素 iSignature）互转
 */
public class XMLFileUtil {
	private static final String ROOT = "iSignature";

	public String createXML(String md5, SealInfo sealInfo) {
		StringWriter writer = new StringWriter();
		try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(writer);
			serializer.startTag(null, ROOT);
			addTag(serializer, "SignatureName", sealInfo.getSignatureName());
			addTag(serializer, "SignatureUserName", sealInfo.getSignatureUserName());
			addTag(serializer, "SignatureUnitName", sealInfo.getSignatureUnitName());
			addTag(serializer, "SignatureKeySN", sealInfo.getSignatureKeySN());
			addTag(serializer, "SignatureOrder", sealInfo.getSignatureOrder());
			addTag(serializer, "SignatureTime", sealInfo.getSignatureTime());
			addTag(serializer, "ComputerIP", sealInfo.getComputerIP());
			addTag(serializer, "ComputerMACAddr", sealInfo.getComputerMACAddr());
			addTag(serializer, "PicWidth", sealInfo.getPicWidth());
			addTag(serializer, "PicExt", sealInfo.getPicExt());
			addTag(serializer, "PicHeight", sealInfo.getPicHeight());
			addTag(serializer, "SignatureValue", sealInfo.getSignatureValue());
			addTag(serializer, "SignedContext", sealInfo.getSignedContext());
			// The digest comes from the argument, not from sealInfo.getMd5(), so a parsed md5 is
			// not written back unless it is passed again.
			addTag(serializer, "Md5", md5);
			serializer.endTag(null, ROOT);
			serializer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After an exception this returns whatever the writer held so far, which may be empty or a
		// partial document.
		return writer.toString();
	}

	// a value that is not set is left out, so that it parses back as not set
	private void addTag(XmlSerializer serializer, String name, String value) throws IOException {
		if (value != null)
			serializer.startTag(null, name).text(value).endTag(null, name);
	}

	public void parseXml(String xml, SealInfo sealInfo) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() != XmlPullParser.START_TAG || ROOT.equals(parser.getName()))
					continue;
				String name = parser.getName();
				// nextText reads the text up to this element's end tag and fails on a nested
				// element, which stops the whole parse through the catch below; fields set before
				// that stay set.
				String value = parser.nextText();
				// Names not listed here are skipped, and a repeated element overwrites the earlier
				// value.
				switch (name) {
				case "SignatureName": sealInfo.setSignatureName(value); break;
				case "SignatureUserName": sealInfo.setSignatureUserName(value); break;
				case "SignatureUnitName": sealInfo.setSignatureUnitName(value); break;
				case "SignatureKeySN": sealInfo.setSignatureKeySN(value); break;
				case "SignatureOrder": sealInfo.setSignatureOrder(value); break;
				case "SignatureTime": sealInfo.setSignatureTime(value); break;
				case "ComputerIP": sealInfo.setComputerIP(value); break;
				case "ComputerMACAddr": sealInfo.setComputerMACAddr(value); break;
				case "PicWidth": sealInfo.setPicWidth(value); break;
				case "PicExt": sealInfo.setPicExt(value); break;
				case "PicHeight": sealInfo.setPicHeight(value); break;
				case "SignatureValue": sealInfo.setSignatureValue(value); break;
				case "SignedContext": sealInfo.setSignedContext(value); break;
				case "Md5": sealInfo.setMd5(value); break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
