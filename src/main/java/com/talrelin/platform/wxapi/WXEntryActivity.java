/*
 * Handles WeChat SDK callbacks entirely through the inherited WXCallbackActivity, adding nothing
 * of its own.
 */
package com.talrelin.platform.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
