/*
 * Empty subclass of the JPush JCommonService, adding no behavior of its own.
 */
package com.example.zhidekan.smartlife.broadcast;

import cn.jpush.android.service.JCommonService;

public class JCPushService extends  JCommonService{
}
