/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): the fill of a shape. Only the member ISignature calls.
 */
package cn.wps.moffice.service.doc;

import android.os.RemoteException;

public class FillFormat {
	private MsoTriState mVisible = MsoTriState.msoTrue;

	public void setVisible(MsoTriState visible) throws RemoteException {
		mVisible = visible;
	}
}
