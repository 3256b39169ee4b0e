/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): an open document, held in memory: its text,
 * its floating shapes (pictures, text boxes, groups) and a selection. Only the members ISignature calls,
 * plus the constructor a host uses to open one. Calls declare RemoteException as the service's calls do.
 */
package cn.wps.moffice.service.doc;

import android.os.RemoteException;

public class Document {
	private final Range mContent;
	private final Shapes mShapes = new Shapes();
	private final InlineShapes mInlineShapes = new InlineShapes();
	private final Selection mSelection = new Selection(mShapes);
	private final Application mApplication = new Application(mSelection);

	public Document(String text) {
		mContent = new Range(text);
	}

	public Range getContent() throws RemoteException {
		return mContent;
	}

	public Shapes getShapes() throws RemoteException {
		return mShapes;
	}

	public InlineShapes getInlineShapes() throws RemoteException {
		return mInlineShapes;
	}

	public Selection getSelection() throws RemoteException {
		return mSelection;
	}

	public Application getApplication() throws RemoteException {
		return mApplication;
	}
}
