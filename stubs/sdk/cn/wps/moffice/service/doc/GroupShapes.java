/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): the shapes inside a group, numbered from 1. Only the
 * members ISignature calls.
 */
package cn.wps.moffice.service.doc;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class GroupShapes {
	final List<Shape> mItems = new ArrayList<>();

	public long getCount() throws RemoteException {
		return mItems.size();
	}

	public Shape item(int index) throws RemoteException {
		return mItems.get(index - 1);
	}
}
