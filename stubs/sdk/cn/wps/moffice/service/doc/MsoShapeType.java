/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): the kind of a shape. Only the constants ISignature names.
 */
package cn.wps.moffice.service.doc;

public enum MsoShapeType {
	msoAutoShape, msoGroup, msoPicture, msoTextBox, msoTextEffect
}
