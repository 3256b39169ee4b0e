/*
 * Holds a settings payload: an outer wrapper whose single field D carries a Data object of five
 * strings, two service contact values and three rule or detail URLs, each reached through plain
 * getters and setters with no checks.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class SystemSetEntity implements Serializable {

	private Data D;
	
	public Data getD() {
		return D;
	}

	public void setD(Data data) {
		this.D = data;
	}

	/**
	 * Data also implements Serializable; without it, serializing the outer object would fail on
	 * field D with NotSerializableException.
	 */
	public static class Data implements Serializable {

		private String ServiceWeChat;
		private String ServiceQQ;
		private String SeeBackOrderRuleUrl;
		private String ShareUpgradeRuleUrl;
		private String GetCouponDetailUrl;

		public String getServiceWeChat() {
			return ServiceWeChat;
		}

		/**
		 * The field names start with a capital letter, so the unqualified assignment targets the
		 * field, not the lower-case parameter; renaming either one to match would turn it into a
		 * self-assignment.
		 */
		public void setServiceWeChat(String serviceWeChat) {
			ServiceWeChat = serviceWeChat;
		}

		public String getServiceQQ() {
			return ServiceQQ;
		}

		public void setServiceQQ(String serviceQQ) {
			ServiceQQ = serviceQQ;
		}

		public String getSeeBackOrderRuleUrl() {
			return SeeBackOrderRuleUrl;
		}

		public void setSeeBackOrderRuleUrl(String seeBackOrderRuleUrl) {
			SeeBackOrderRuleUrl = seeBackOrderRuleUrl;
		}

		public String getShareUpgradeRuleUrl() {
			return ShareUpgradeRuleUrl;
		}

		public void setShareUpgradeRuleUrl(String shareUpgradeRuleUrl) {
			ShareUpgradeRuleUrl = shareUpgradeRuleUrl;
		}

		public String getGetCouponDetailUrl() {
			return GetCouponDetailUrl;
		}

		public void setGetCouponDetailUrl(String getCouponDetailUrl) {
			GetCouponDetailUrl = getCouponDetailUrl;
		}
	}
}
