/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): how text wraps around a picture. Only the constants ISignature names.
 */
package cn.wps.moffice.service.doc;

public enum WrapType {
	TopOfText
}
