package com.talrelin.platform.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import b.c.a.f_2;
import b.f.a.a.b.a_2;
import b.f.a.a.e.b_2;
import b.f.a.a.f.d_2;
import b.f.a.a.f.e_2;
import b.f.a.a.f.g_2;

import com.blankj.utilcode.util.m;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.bean.OrderInfo;
import com.talrelin.platform.module.me.NBFragment;
import com.talrelin.platform.module.me.PayRecodeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements e_2 so that it can hand itself to payApi.a along with an intent, both when created
 * and in onNewIntent.
 */
public class WXPayEntryActivity extends BaseActivity
        implements e_2
{
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private d_2 payApi;

    private String token;
    private int userId;

    /**
     * Adds every fragment hidden, then shows the first one in the same commit, so the list must
     * never be empty.
     */
    private void initFragments() {
        this.fragments = new ArrayList();
        this.fragments.add(new NBFragment());
        this.fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        Iterator iterator = this.fragments.iterator();
        while (true)  {
            if (iterator.hasNext()) {
                Fragment fragment = (Fragment)iterator.next();
                transaction.add(R.id.waller_fl, fragment);
                transaction.hide(fragment);
            } else {
                transaction.show((Fragment)this.fragments.get(0));
                transaction.commit();
                return;
            }
        }
    }

    private void initWxApi() {
        FrameLayout layout = (FrameLayout)findViewById(R.id.waller_fl);

        // The same app id string goes to g_2.a and to payApi.a; keep the two in step.
        this.payApi = g_2.a(this, "YOUR_WECHAT_APP_ID", false);
        d_2 api = this.payApi;
        api.a("YOUR_WECHAT_APP_ID");
        this.payApi.a(getIntent(), this);
    }

    @Override
    protected void initViews() {
        // Reads the saved login. With none saved, token is null and userId falls back to 0, and
        // that 0 then goes into the order string.
        SharedPreferences sp = getSharedPreferences("autoLogin", MODE_PRIVATE);
        token = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);

        // initWxApi must run first, because onNewIntent and requestWechatOrder both use payApi.
        initWxApi();
        initFragments();
        initListeners();
    }

    private void initListeners() {
    }

    @Override
    public void a(a_2 req) {

    }

    @Override
    public void a(b.f.a.a.b.b_2 resp) {
        // Only responses whose a() returns 5 are handled; all others are ignored silently.
        if (resp.a() != 5) {
            return;
        } else {
            // 0 reports success, -1 an app signature error and -2 a cancel; any other code shows a
            // generic failure message.
            int errCode = resp.a;
            if (errCode == 0) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
            } else if (errCode == -1) {
                Toast.makeText(this, "App签名错误", Toast.LENGTH_LONG).show();
            } else if (errCode == -2) {
                Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
            } else {
                m.a("支付失败");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_waller;
    }

    public void onClick(View view)
    {
        if (view != null) {
            switch (view.getId()) {
                case R.id.activity_waller_bt_back:
                    finish(); break;
                case R.id.activity_waller_bt_record:
                    startActivity(new Intent(this, PayRecodeActivity.class));
                    break;
            }



        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the newest intent; the same intent is then handed
        // to payApi with this activity as listener.
        setIntent(intent);
        this.payApi.a(intent, this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * 请求微信支付预调用订单
     */
    public void requestWechatOrder(final int num) {
        // When payApi.a() is false, no request is sent and the user is asked to install WeChat
        // first.
        if (payApi.a()) {
            // Fields are joined with '&': userId 1001 and num 30 give "1001&6&30&1&0", which is
            // then Base64 encoded into the "s" parameter.
            String baseStr = String.format("%s&%s&%s&1&0", userId, 6, num);
            final String encryptStr = Base64.encodeToString(baseStr.getBytes(), Base64.DEFAULT);

            final RequestParams params = new RequestParams("https://buy.shop.example/Api/WechatMobileRechargeOrder.ashx");
            params.addBodyParameter("s", encryptStr);
            Callback.CommonCallback<String> callback


                    = new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    f_2 jp = new f_2();
                    OrderInfo orderInfo = jp.a(result, OrderInfo.class);

                    // Only errorcode 200 builds the request, copying every field from the server
                    // data unchanged; any other code shows the server's codedes text.
                    if (orderInfo.getErrorcode() == 200) {
                        OrderInfo.DataBean bean = orderInfo.getData();
                        b_2 payReq = new b_2();
                        payReq.c = bean.getAppid();
                        payReq.d = bean.getPartnerid();
                        payReq.e = bean.getPrepayid();
                        payReq.f = bean.getNoncestr();
                        payReq.g = bean.getTimestamp();
                        payReq.h = bean.getPackageX();
                        payReq.i = bean.getSign();
                        payApi.a(payReq);
                    } else
                        m.a(orderInfo.getCodedes());
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed request only shows a short network error toast and is not retried.
                    Toast.makeText(WXPayEntryActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            };
            x.http().get(params, callback);

        } else {
            m.a("请先下载微信客户端。");
        }
    }
}
