/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): the shapes set in the text. This stand-in places
 * shapes only floating, so there are none. Only the member ISignature calls.
 */
package cn.wps.moffice.service.doc;

import android.os.RemoteException;

public class InlineShapes {
	public long getCount() throws RemoteException {
		return 0;
	}
}
