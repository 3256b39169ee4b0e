/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): a stretch of text (the document's content, or the
 * text of a shape). Only the members ISignature calls; the host also sets the content with setText.
 */
package cn.wps.moffice.service.doc;

import android.os.RemoteException;

public class Range {
	private String mText;

	Range(String text) {
		mText = text;
	}

	public String getText() throws RemoteException {
		return mText;
	}

	public void setText(String text) throws RemoteException {
		mText = text;
	}
}
