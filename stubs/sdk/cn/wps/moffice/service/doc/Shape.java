/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): one floating shape. Only the members ISignature
 * calls, plus getVisible() for the host.
 */
package cn.wps.moffice.service.doc;

import android.os.RemoteException;

public class Shape {
	private final MsoShapeType mType;
	private MsoTriState mVisible = MsoTriState.msoTrue;
	private final TextFrame mTextFrame = new TextFrame();
	private final LineFormat mLine = new LineFormat();
	private final FillFormat mFill = new FillFormat();
	String mAlternativeText = "";
	final GroupShapes mGroupItems = new GroupShapes();

	Shape(MsoShapeType type) {
		mType = type;
	}

	public MsoShapeType getType() throws RemoteException {
		return mType;
	}

	public String getAlternativeText() throws RemoteException {
		return mAlternativeText;
	}

	public GroupShapes getGroupItems() throws RemoteException {
		return mGroupItems;
	}

	public TextFrame getTextFrame() throws RemoteException {
		return mTextFrame;
	}

	public LineFormat getLine() throws RemoteException {
		return mLine;
	}

	public FillFormat getFill() throws RemoteException {
		return mFill;
	}

	public MsoTriState getVisible() throws RemoteException {
		return mVisible;
	}

	public void setVisible(MsoTriState visible) throws RemoteException {
		mVisible = visible;
	}
}
