/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): the selection, a cursor at the top-left of the
 * first page plus the shapes selected. Only the members ISignature calls.
 */
package cn.wps.moffice.service.doc;

import android.os.RemoteException;

import cn.wps.moffice.service.Variant;

public class Selection {
	private final ShapeRange mShapeRange;

	Selection(Shapes shapes) {
		mShapeRange = new ShapeRange(shapes);
	}

	public ShapeRange getShapeRange() throws RemoteException {
		return mShapeRange;
	}

	public Range getRange() throws RemoteException {
		return new Range("");
	}

	// both positions, in points from the page's edge
	public Variant getInformation(WdInformation type) throws RemoteException {
		// Always 0 whatever the type; WPS gives the selection's real position.
		return new Variant(0f);
	}
}
