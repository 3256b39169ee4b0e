/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): the selected shapes (see Shapes). Only the members
 * ISignature calls.
 */
package cn.wps.moffice.service.doc;

import android.os.RemoteException;

public class ShapeRange {
	private final Shapes mShapes;

	ShapeRange(Shapes shapes) {
		mShapes = shapes;
	}

	// the selected shapes leave the document's shapes and come back as one group, selected until a shape is added
	public Shape group() throws RemoteException {
		Shape group = new Shape(MsoShapeType.msoGroup);
		group.mGroupItems.mItems.addAll(mShapes.mSelected);
		mShapes.mItems.removeAll(mShapes.mSelected);
		mShapes.mItems.add(group);
		mShapes.mSelected.clear();
		mShapes.mSelected.add(group);
		mShapes.mGrouped = true;
		return group;
	}

	public void setAlternativeText(String text) throws RemoteException {
		for (Shape shape : mShapes.mSelected) {
			shape.mAlternativeText = text;
		}
	}
}
