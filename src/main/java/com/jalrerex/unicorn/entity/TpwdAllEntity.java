/*
 * Wraps one TpwdData record under field D; the record carries five strings (a description, item,
 * short and coupon URLs and a tpwd value) with plain getters and setters and no checks, so any of
 * them may be null.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class TpwdAllEntity implements Serializable{

	private TpwdData D;

	public TpwdData getD() {
		return D;
	}

	public void setD(TpwdData data) {
		this.D = data;
	}

	/**
	 * Serializable like its wrapper, so the whole object graph can go through Java serialization,
	 * for example into a Bundle or Intent extra.
	 */
	public static class TpwdData implements Serializable {
		
		private String descript;
		private String itemUrl;
		private String shortUrl;
		private String tpwd;
		private String couponUrl;

		public String getDescript() {
			return descript;
		}

		public void setDescript(String descript) {
			this.descript = descript;
		}

		public String getItemUrl() {
			return itemUrl;
		}

		public void setItemUrl(String itemUrl) {
			this.itemUrl = itemUrl;
		}

		public String getShortUrl() {
			return shortUrl;
		}

		public void setShortUrl(String shortUrl) {
			this.shortUrl = shortUrl;
		}

		public String getTpwd() {
			return tpwd;
		}

		public void setTpwd(String tpwd) {
			this.tpwd = tpwd;
		}

		public String getCouponUrl() {
			return couponUrl;
		}

		public void setCouponUrl(String couponUrl) {
			this.couponUrl = couponUrl;
		}
		
	}
}
