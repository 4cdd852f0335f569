// Stand-in for Umeng share's WXCallbackActivity (not served): a plain Activity; no WeChat answers come here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
