/*
 * Stand-in for the longmai mToken K5 USB key's device library (com.longmai.mtoken.k5.sof; no registry
 * serves it): one key is plugged in, its auth code is the factory 12345678. Only the members SignTask
 * calls. Calls return 0 on success.
 */
package com.longmai.mtoken.k5.sof;

import android.content.Context;

import java.util.List;

public class SOF_K5DeviceLib {
	static final int SAR_FAIL = 0x0A000001;
	private static final String DEVICE = "mToken K5";
	private static final String AUTH = "12345678";
	private static SOF_K5AppLib sApp;
	private static boolean sConnected;

	public static int SOF_EnumDevices(Context context, List<String> devices) {
		devices.add(DEVICE);
		return 0;
	}

	public static int SOF_Connect(String device, String auth) {
		if (!DEVICE.equals(device) || !AUTH.equals(auth)) {
			return SAR_FAIL;
		}
		sConnected = true;
		return 0;
	}

	public static int SOF_Disconnect() {
		sConnected = false;
		if (sApp != null) {
			sApp.mLogin = false;
		}
		return 0;
	}

	// the key's RSA application; its container and key pair stay on the key between connections
	public static SOF_K5AppLib SOF_GetInstance(String type) {
		if (!sConnected || !"K5RSA".equals(type)) {
			return null;
		}
		if (sApp == null) {
			sApp = new SOF_K5AppLib("mToken");
		}
		return sApp;
	}
}
