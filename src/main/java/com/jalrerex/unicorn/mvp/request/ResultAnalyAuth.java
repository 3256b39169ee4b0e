/*
 * Reads a server JSON reply: field S holds the status code and field M the message. Each reader
 * falls back to a fixed value when parsing or lookup fails.
 */
package com.jalrerex.unicorn.mvp.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求结果解析
 *
 */
public class ResultAnalyAuth {


    /**
     * 解析HTTP请求结果
     *
     * @param json
     * @return 如果成功返回true，失败返回false
     */
    public static boolean checkResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-numeric S throws JSONException, which counts as failure. For
            // example, S=1 gives true, while S=0 or S=-81 gives false.
            int ret = jsonObject.getInt("S");
            if (ret > 0) {
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * 获得Code
     *
     */
    public static String getCode(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getString("S");
        } catch (JSONException e) {
            // Unparseable JSON or a missing S field yields UNKNOWN_ERROR instead of an exception.
            return StatusCode.UNKNOWN_ERROR;
        }
    }


    /**
     * 获得提示结果
     *
     */
    public static String getMsg(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getString("M");
        } catch (JSONException e) {
            return "请求出现错误";
        }
    }


}
