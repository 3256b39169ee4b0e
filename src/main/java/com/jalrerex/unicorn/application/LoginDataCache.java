/*
 * Keeps the login fields in SharedPreferences through PreUtils under the keys below, always
 * through BaseApplication.applicationContext, so it is usable only after the application's
 * onCreate. Being logged in means only that a non-empty token is stored. signOut writes blanks
 * rather than removing keys, so after sign-out every getter returns the same default it returns
 * for a key never set.
 */
package com.jalrerex.unicorn.application;

import android.text.TextUtils;

import com.library.open.utils.PreUtils;

/**
 * 登录信息缓存，保存在SharedPreferences中，重启后仍然有效
 */
public class LoginDataCache {

    private static final String TOKEN = "LOGIN_TOKEN";
    private static final String MEMBER_ID = "LOGIN_MEMBER_ID";
    private static final String RELATION_ID = "LOGIN_RELATION_ID";
    private static final String ACCOUNT = "LOGIN_ACCOUNT";
    private static final String PHONE = "LOGIN_PHONE";
    private static final String NICK_NAME = "LOGIN_NICK_NAME";

    /**
     * Any non-empty token counts as logged in. No expiry or server check is made here.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 退出登录，清除登录信息
     */
    public static void signOut() {
        // The last two keys, and LOGIN_WAY below, have no constants in this class, so their
        // spellings must match wherever those values are written.
        String[] keys = {TOKEN, MEMBER_ID, RELATION_ID, ACCOUNT, PHONE, NICK_NAME, "LOGIN_PHONE_OR_UNION_ID", "LOGIN_PASSWORD"};
        for (String key : keys) {
            PreUtils.putString(BaseApplication.applicationContext, key, "");
        }
        // The login way is reset to 0 instead of removed.
        PreUtils.putInt(BaseApplication.applicationContext, "LOGIN_WAY", 0);
    }

    public static String getToken() {
        // A missing key reads as "", so a fresh install is reported as logged out.
        return PreUtils.getString(BaseApplication.applicationContext, TOKEN, "");
    }

    public static void setToken(String token) {
        PreUtils.putString(BaseApplication.applicationContext, TOKEN, token);
    }

    public static String getMemberId() {
        return PreUtils.getString(BaseApplication.applicationContext, MEMBER_ID, "");
    }

    public static void setMemberId(String memberId) {
        PreUtils.putString(BaseApplication.applicationContext, MEMBER_ID, memberId);
    }

    public static String getRelationId() {
        return PreUtils.getString(BaseApplication.applicationContext, RELATION_ID, "");
    }

    public static void setRelationId(String relationId) {
        PreUtils.putString(BaseApplication.applicationContext, RELATION_ID, relationId);
    }

    public static String getAccount() {
        return PreUtils.getString(BaseApplication.applicationContext, ACCOUNT, "");
    }

    public static void setAccount(String account) {
        PreUtils.putString(BaseApplication.applicationContext, ACCOUNT, account);
    }

    /**
     * Phone and nick name have setters only here. signOut still blanks them.
     */
    public static void setPhone(String phone) {
        PreUtils.putString(BaseApplication.applicationContext, PHONE, phone);
    }

    public static void setNickName(String nickName) {
        PreUtils.putString(BaseApplication.applicationContext, NICK_NAME, nickName);
    }
}
