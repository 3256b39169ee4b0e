/*
 * Stand-in for WPS Office's document service (cn.wps.moffice.service, reached over AIDL from the WPS
 * host program; no registry serves it): the value a query returns. Only the member ISignature reads.
 */
package cn.wps.moffice.service;

public class Variant {
	public Object value;

	public Variant(Object value) {
		this.value = value;
	}
}
