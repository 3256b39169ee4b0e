/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): the text of a shape. Only the members ISignature
 * calls.
 */
package cn.wps.moffice.service.doc;

import android.os.RemoteException;

public class TextFrame {
	private final Range mTextRange = new Range("");

	public Range getTextRange() throws RemoteException {
		return mTextRange;
	}

	public boolean isHasText() throws RemoteException {
		return mTextRange.getText().length() > 0;
	}
}
