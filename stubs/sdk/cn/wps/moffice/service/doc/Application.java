/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): the WPS program showing the document. Only the
 * member ISignature calls.
 */
package cn.wps.moffice.service.doc;

import android.os.RemoteException;

public class Application {
	private final Selection mSelection;

	Application(Selection selection) {
		mSelection = selection;
	}

	public Selection getSelection() throws RemoteException {
		return mSelection;
	}
}
