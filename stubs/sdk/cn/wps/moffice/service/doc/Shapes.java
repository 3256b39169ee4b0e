/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): the document's floating shapes, numbered from 1.
 * A shape just added is selected with those added before it, back to the last group made. Only the
 * members ISignature calls; a picture keeps no image (the file is not read).
 */
package cn.wps.moffice.service.doc;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class Shapes {
	final List<Shape> mItems = new ArrayList<>();
	final List<Shape> mSelected = new ArrayList<>();
	boolean mGrouped;

	public long getCount() throws RemoteException {
		return mItems.size();
	}

	public Shape item(int index) throws RemoteException {
		return mItems.get(index - 1);
	}

	public Shape addPicture(String fileName, boolean linkToFile, boolean saveWithDocument, float left, float top,
			float width, float height, int anchor, WrapType wrapType) throws RemoteException {
		// Ignores position, size and wrap, which WPS applies to the picture.
		return add(new Shape(MsoShapeType.msoPicture));
	}

	public Shape addTextbox2(MsoTextOrientation orientation, float left, float top, float width, float height,
			Range anchor) throws RemoteException {
		return add(new Shape(MsoShapeType.msoTextBox));
	}

	private Shape add(Shape shape) {
		if (mGrouped) {
			mSelected.clear();
			mGrouped = false;
		}
		mItems.add(shape);
		mSelected.add(shape);
		return shape;
	}
}
