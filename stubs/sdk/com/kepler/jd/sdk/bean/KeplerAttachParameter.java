/*
 * Stand-in for JD Kepler's com.kepler.jd.sdk.bean.KeplerAttachParameter: extra parameters attached to
 * a JD page (the app sets none).
 */
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
