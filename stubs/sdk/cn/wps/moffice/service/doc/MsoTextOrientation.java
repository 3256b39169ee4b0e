/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): the text direction of a text box. Only the constants ISignature names.
 */
package cn.wps.moffice.service.doc;

public enum MsoTextOrientation {
	msoTextOrientationDownward
}
