/*
 * Subclasses JPush's JCommonService unchanged, adding no behavior of its own.
 */
package com.jalrerex.unicorn.jg_push.service;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
