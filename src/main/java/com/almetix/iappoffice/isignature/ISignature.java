/*
 * Seals an open WPS document and later checks that seal. Signing builds a text snapshot of the
 * body and its shape text, hashes it together with the seal's fields, and signs that hash with a
 * hardware token or a PKCS#12 file. It then stores a Base64 XML record in a hidden text box. That
 * box is grouped with four pictures and tagged with DOCBZ as alternative text. Verification
 * rebuilds the same snapshot, locates the tagged group, decodes its text box, recomputes the hash
 * from the stored seal fields and checks the PKCS#7 signature through SignTask. Both paths must
 * run getShapesText and then getContentText so the hashed text matches.
 */
package com.almetix.iappoffice.isignature;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.wps.moffice.service.Variant;
import cn.wps.moffice.service.doc.Document;
import cn.wps.moffice.service.doc.GroupShapes;
import cn.wps.moffice.service.doc.InlineShapes;
import cn.wps.moffice.service.doc.MsoShapeType;
import cn.wps.moffice.service.doc.MsoTextOrientation;
import cn.wps.moffice.service.doc.MsoTriState;
import cn.wps.moffice.service.doc.Shape;
import cn.wps.moffice.service.doc.Shapes;
import cn.wps.moffice.service.doc.WdInformation;
import cn.wps.moffice.service.doc.WrapType;

import com.almetix.iappoffice.file.UtilBase64;
import com.almetix.openssl.signature.KGOpenSSLSignature;
import com.longmai.mtoken.k5.sof.SOF_K5AppLib;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.MessageDigest;

/**
 * @Description 安全电子印章
 */
public class ISignature {
	private final String TAG = "ISignature";
	/**
	 * Marker used in two places: as the alternative text that identifies the seal group, and as
	 * the prefix of the decoded text-box payload. Verification checks both, so changing it stops
	 * existing seals from being found. Its length, 27, is where the XML starts in the payload.
	 */
	private final String DOCBZ = "iSignature for word and wps";

	/**
	 * Reassigned on every getShapesText call and read only there.
	 */
	private Shapes shapes;
	private InlineShapes inlineShapes;

	private Document document;

	public ISignature(Document document) {
		this.document = document;
	}

	/**
	 * Returns false if the token signing fails or any exception occurs. On success, sealInfo ends
	 * up holding the Base64 PKCS#7 signature in signatureValue and the plain hash in md5.
	 */
	public boolean doInsertISignatureByKey(SealInfo sealInfo,
			SOF_K5AppLib app, String containerName) {
		try {
			String docText = getShapesText();
			docText = getContentText(docText);

			String docTextHash = getHashResult(sealInfo, docText);

			// signatureValue briefly holds the hash because doSignatureByKey signs whatever
			// getSignatureValue() returns. Signing then replaces it with the encoded signature,
			// while md5 keeps the hash for the XML record.
			sealInfo.setSignatureValue(docTextHash);
			sealInfo.setMd5(docTextHash);

			boolean result = doSignatureByKey(sealInfo, app, containerName);
			if(!result)return false;

			Shape txtShape = addTextBox();

			String text = getISignatureText(docTextHash, sealInfo);

			// The text box receives the Base64 payload produced by getISignatureText, which is
			// DOCBZ followed by the XML record.
			txtShape.getTextFrame().getTextRange().setText(text);

			// One visible and three hidden pictures go to the same fixed spot. With the text box
			// they make a five-member group, and verification only accepts groups of four or five
			// members.
			addPicture("/sdcard/testSignature.png", true);
			addPicture("/sdcard/testSignature.png", false);
			addPicture("/sdcard/testError.png", false);
			addPicture("/sdcard/testQuestion.png", false);

			// group() and setAlternativeText act on the current selection's shape range, so they
			// depend on the newly added shapes being selected at this point.
			document.getSelection().getShapeRange().group();
			document.getSelection().getShapeRange().setAlternativeText(DOCBZ);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same flow as the key path, except that signing uses a PKCS#12 file and password. On success,
	 * the signer certificate is also stored in signedContext.
	 */
	public boolean doInsertISignatureByFile(SealInfo sealInfo,
			String realPath, String certpasswd) {
		try {
			String docText = getShapesText();
			docText = getContentText(docText);

			String docTextHash = getHashResult(sealInfo, docText);

			sealInfo.setSignatureValue(docTextHash);
			sealInfo.setMd5(docTextHash);

			
			boolean result = doSignatureByFile(sealInfo, realPath, certpasswd);
			if(!result)return false;
			
			Shape txtShape = addTextBox();

			String text = getISignatureText(docTextHash, sealInfo);

			txtShape.getTextFrame().getTextRange().setText(text);

			addPicture("/sdcard/testSignature.png", true);
			addPicture("/sdcard/testSignature.png", false);
			addPicture("/sdcard/testError.png", false);
			addPicture("/sdcard/testQuestion.png", false);

			document.getSelection().getShapeRange().group();
			document.getSelection().getShapeRange().setAlternativeText(DOCBZ);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/*
	 * sign with the hardware key
	 */
	private boolean doSignatureByKey(SealInfo sealInfo, SOF_K5AppLib app,
			String containerName) {
		// Signs the default-charset bytes of the hash string. A null result means hashing, signing
		// or certificate export failed.
		byte[] p7SignatureDataByKey = new SignTask().getP7SignatureDataByKey(
				app, containerName, sealInfo.getSignatureValue().getBytes());

		if(p7SignatureDataByKey == null)return false;
		String encoded = UtilBase64.encode(p7SignatureDataByKey, "GBK");
		sealInfo.setSignatureValue(encoded);
		return true;
	}
	
	/*
	 * sign with a certificate file
	 */
	private boolean doSignatureByFile(SealInfo sealInfo, String realPath, String certpasswd) throws Exception {
		// The returned string is stored as it is; a null or empty result counts as a signing
		// failure.
		String sign = KGOpenSSLSignature.GetPKCS7Sign(realPath,
				certpasswd, sealInfo.getSignatureValue());
	
		if(TextUtils.isEmpty(sign))return false;
		sealInfo.setSignatureValue(sign);
		
		// the signer's certificate, not the certificate file (it holds the private key)
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		// The same file is read again with the same password. A wrong password or unreadable file
		// throws here, and the caller's catch turns that into false.
		keyStore.load(new ByteArrayInputStream(readByte(realPath)), certpasswd.toCharArray());
		// Only the first alias's certificate is used; an empty keystore makes nextElement throw.
		byte[] raw = keyStore.getCertificate(keyStore.aliases().nextElement()).getEncoded();
		String encraw = UtilBase64.encode(raw, "GBK");
		sealInfo.setSignedContext(encraw);
		return true;
	}

	/**
	 * Returns true only when a tagged seal is found and its signature verifies against the current
	 * document text. It returns false when no seal exists, when the payload lacks DOCBZ, or when
	 * any exception occurs.
	 */
	public boolean doSignatureVerify(Context context) {
		try {
			String docText = getShapesText();
			docText = getContentText(docText);

			int shapesCnt = getShapesCount();
			Shapes shape = this.document.getShapes();
			String stText = "";

			// Shape collections are 1-based. Every matching group overwrites stText, so the last
			// tagged group in the document is the one checked.
			for (int i2 = 1; i2 <= shapesCnt; ++i2) {

				if ((shape.item(i2).getType() != MsoShapeType.msoGroup)
						|| (!shape.item(i2).getAlternativeText().equals(DOCBZ)))
					continue;

				GroupShapes groupItems = shape.item(i2).getGroupItems();
				int shape_cnt = (int) groupItems.getCount();
				Log.i("bb", "shape.getCount()=" + shape_cnt);
				if ((shape_cnt != 4) && (shape_cnt != 5))
					continue;

				// The first non-picture member is taken as the text box that holds the payload.
				for (int i = 1; i <= shape_cnt; ++i) {
					if (groupItems.item(i).getType() == MsoShapeType.msoPicture)
						continue;

					stText = groupItems.item(i).getTextFrame().getTextRange()
							.getText();
					break;
				}

			}

			if (!(stText.equals(""))) {
				String dstr = UtilBase64.decode2Str(stText, "GBK");

				if (!(dstr.contains(DOCBZ)))
					return false;

				// The XML runs from after the prefix through the closing tag. If the tag is
				// missing, indexOf gives -1 and the end becomes 12, which is below the start of
				// 27. substring then throws, and the method returns false.
				int index = dstr.indexOf("</iSignature>");

				String xml = dstr.substring(DOCBZ.length(),
						index + "</iSignature>".length());

				SealInfo sealInfo = parseText(xml);
				Log.d("bb", "signData=" + sealInfo.getSignatureValue());
				Log.d("bb", "Md5Data=" + sealInfo.getMd5());
				byte[] signData = UtilBase64
						.decode(sealInfo.getSignatureValue(), "GBK");

				// The hash combines the current document text with the seal fields parsed from the
				// XML. Any edit to either gives a different hash, and verification fails.
				String hashData = getHashResult(sealInfo, docText);
				Log.d("bb", "hashData=" + hashData);

				SignTask verifySignatureImpl = new SignTask(context);
				verifySignatureImpl.setSignatureData(signData);
				// The hash string's bytes are the content checked against the PKCS#7 data,
				// matching the bytes signed in doSignatureByKey.
				verifySignatureImpl.setFileData(hashData.getBytes());

				boolean verify = verifySignatureImpl.verifyP7SignData();
				// On failure, every five-member group has its item 4 and the group itself made
				// visible, not just the tagged group.
				if (!verify) {
					for (int i = 1; i <= shapesCnt; ++i) {
						if (shape.item(i).getType() != MsoShapeType.msoGroup)
							continue;

						GroupShapes groupItems = shape.item(i).getGroupItems();
						if ((int) groupItems.getCount() != 5)
							continue;

						groupItems.item(4).setVisible(MsoTriState.msoTrue);

						shape.item(i).setVisible(MsoTriState.msoTrue);
					}

				}

				return verify;
			}return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Each check compares the text with a one-character string built from two hex digits, then
	 * removes that same character. Every form feed becomes the two characters "0f". For example,
	 * "a/b" followed by a form feed becomes "ab0f".
	 */
	private String getContentText(String docText) {
		if (docText.contains(toStringHex("07"))) {
			char ch = 7;

			docText = docText.replace(ch + "", "");
		}
		if (docText.contains(toStringHex("01"))) {
			char ch = 1;

			docText = docText.replace(ch + "", "");
		}
		if (docText.contains(toStringHex("08"))) {
			char ch = '\b';

			docText = docText.replace(ch + "", "");
		}
		if (docText.contains(toStringHex("15"))) {
			char ch = '\025';

			docText = docText.replace(ch + "", "");
		}
		if (docText.contains(toStringHex("2f"))) {
			char ch = '/';

			docText = docText.replace(ch + "", "");
		}
		char ch = '\f';

		docText = docText.replace(ch + "", "0f");

		return docText;
	}

	/**
	 * Places the picture at a fixed spot, 350,550, at 160x160 in front of text, and sets its
	 * visibility. Returns null if the remote call fails.
	 */
	private Shape addPicture(String picPath, boolean bVisible) {
		Shape shape = null;
		try {
			Variant verticalPosition = this.document.getApplication().getSelection().getInformation(WdInformation.wdVerticalPositionRelativeToPage);

			Variant horizontalPosition = this.document.getApplication().getSelection().getInformation(WdInformation.wdHorizontalPositionRelativeToPage);

			float x = 350f;
			float y = 550f;

			float width = 160f;
			float height = 160f;

			shape = this.document.getShapes().addPicture(picPath, false, false, x, y, width, height, 0, WrapType.TopOfText);

			shapeSelect(shape, bVisible);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return shape;
	}

	/**
	 * A RemoteException is swallowed, so the shape may keep its previous visibility.
	 */
	private void shapeSelect(Shape shape, boolean bOk) {
		try {
			if (bOk) {
				shape.setVisible(MsoTriState.msoTrue);
			} else {
				shape.setVisible(MsoTriState.msoFalse);
			}
		} catch (RemoteException e) {
		}
	}

	/**
	 * The cast on the Variant values throws ClassCastException if they are not Float. That
	 * exception is not caught here but reaches the caller's catch. The box is anchored to the
	 * selection's range, and its line, fill and the box itself are hidden so the payload is never
	 * shown.
	 */
	private Shape addTextBox() {
		Shape textBox = null;
		try {
			Variant verticalPosition = this.document.getSelection().getInformation(WdInformation.wdVerticalPositionRelativeToPage);

			Variant horizontalPosition = this.document.getSelection().getInformation(WdInformation.wdHorizontalPositionRelativeToPage);

			float xx = ((Float) horizontalPosition.value).floatValue();
			float yy = ((Float) verticalPosition.value).floatValue();

			textBox = this.document.getShapes()
					.addTextbox2(
							MsoTextOrientation.msoTextOrientationDownward, 350,
							550, 50, 30, document.getSelection().getRange());

			textBox.getLine().setVisible(MsoTriState.msoFalse);
			textBox.getFill().setVisible(MsoTriState.msoFalse);
			textBox.setVisible(MsoTriState.msoFalse);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return textBox;
	}

	/**
	 * Result is MD5(MD5(docText) + MD5(seal fields)), each step as 32 lowercase hex characters.
	 * Signing and verification both call this, so they must pass the same fields and text.
	 */
	private String getHashResult(SealInfo sealInfo, String txtText) {
		String sealText = getISignatureResult(sealInfo);
		Log.d("bb", "iSigResult=" + sealText);

		String docTextMD5 = digest(txtText);
		Log.d("bb", "docTextHash=" + docTextMD5);

		String sealTextMD5 = digest(sealText);
		return digest(docTextMD5 + sealTextMD5);
	}

	private String getISignatureText(String docTextMD5, SealInfo sealInfo) {
		Log.d("bb", "getISignatureText");

		String text = "";
		try {
			XMLFileUtil xml = new XMLFileUtil();
			String data = xml.createXML(docTextMD5, sealInfo);

			text = DOCBZ + data;

			text = UtilBase64.encode2Str(text.getBytes("GBK"), "GBK");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * The field order is part of the hash, so reordering it breaks every existing seal. A null
	 * field appears as the text "null".
	 */
	private String getISignatureResult(SealInfo sealInfo) {
		return sealInfo.getSignatureName()
				+ sealInfo.getSignatureUserName()
				+ sealInfo.getSignatureUnitName() + sealInfo.getSignatureKeySN()
				+ sealInfo.getSignatureOrder() + sealInfo.getSignatureTime()
				+ sealInfo.getComputerIP() + sealInfo.getComputerMACAddr()
				+ sealInfo.getPicWidth() + sealInfo.getPicExt()
				+ sealInfo.getPicHeight();
	}

	private int getShapesCount() throws RemoteException {
		return (int) this.document.getShapes().getCount();
	}

	private SealInfo parseText(String xml) {
		SealInfo sealInfo = new SealInfo();

		XMLFileUtil xmlFile = new XMLFileUtil();

		xmlFile.parseXml(xml, sealInfo);

		return sealInfo;
	}

	/**
	 * Appends text from top-level shapes to the body text: a text effect's alternative text, a
	 * text box's text, and an auto shape's text if it has any. The two counts are then added as
	 * decimal digits. For example, body "Hi", one text effect with alternative text "A" and two
	 * inline shapes give "HiA12". On a RemoteException, whatever text was gathered so far is
	 * returned.
	 */
	private String getShapesText() {
		String docText = "";
		try {
			this.shapes = this.document.getShapes();
			this.inlineShapes = this.document.getInlineShapes();

			docText = this.document.getContent().getText();

			int shapesCnt = getShapesCount();

			long inlineShapesCnt = this.inlineShapes.getCount();
			long ion_cnt = 0L;

			for (int i = 1; i <= shapesCnt; ++i) {
				if (this.shapes.item(i).getType() == MsoShapeType.msoTextEffect) {
					++ion_cnt;

					docText = docText
							+ this.shapes.item(i).getAlternativeText();
				}

				if (this.shapes.item(i).getType() == MsoShapeType.msoTextBox)
					docText = docText
							+ this.shapes.item(i).getTextFrame().getTextRange()
									.getText();

				if (this.shapes.item(i).getType() == MsoShapeType.msoAutoShape) {
					String tmp = "";
					if (this.shapes.item(i).getTextFrame().isHasText()) {
						tmp = this.shapes.item(i).getTextFrame().getTextRange()
								.getText();
					}

					docText = docText + tmp;
				}

				if (this.shapes.item(i).getType() != MsoShapeType.msoGroup)
					continue;
			}
			if (ion_cnt != 0L)
				docText = docText + ion_cnt;

			if (inlineShapesCnt != 0L)
				docText = docText + inlineShapesCnt;

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return docText;
	}

	/**
	 * Produces MD5 over the GBK bytes as lowercase hex, high nibble first. For byte 0xA5 the int
	 * is 0xFFFFFFA5, and >>>4 then &0xF gives 0xA, so the output is "a5". Returns null on any
	 * exception.
	 */
	private String digest(String message) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };

		MessageDigest mdInst;
		try {
			byte[] mm = message.getBytes("GBK");
			mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(mm);
			byte[] md = mdInst.digest();
			Log.d("bb", "md=" + new String(md));
			int j = md.length;
			char[] str = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; ++i) {
				byte byte0 = md[i];

				str[(k++)] = hexDigits[(byte0 >>> 4 & 0xF)];

				str[(k++)] = hexDigits[(byte0 & 0xF)];
			}return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the whole file into memory in 16 KB chunks. On any error it returns the bytes read so
	 * far, possibly an empty array.
	 */
	private byte[] readByte(String realPath) {
		ByteArrayOutputStream byteout = new ByteArrayOutputStream();
		try {
			FileInputStream fis = new FileInputStream(realPath);
			BufferedInputStream in = new BufferedInputStream(fis);
			byte[] bytes = new byte[16 * 1024];
			int len;
			while ((len = in.read(bytes)) != -1) {
				if (len > 0)
					byteout.write(bytes, 0, len);
			}
			in.close();
		} catch (Exception e) {
		}
		return byteout.toByteArray();
	}

	/**
	 * Each pair of hex digits becomes one byte, and the bytes are decoded as UTF-8, so "07" yields
	 * a one-character string. An unparsable pair leaves a zero byte, and a trailing odd digit is
	 * dropped.
	 */
	private String toStringHex(String s) {
		byte[] baKeyword = new byte[s.length() / 2];
		for (int i = 0; i < baKeyword.length; ++i) {
			try {
				baKeyword[i] = (byte) (0xFF & Integer.parseInt(
						s.substring(i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			s = new String(baKeyword, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return s;
	}

}
