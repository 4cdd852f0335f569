/*
 * Hosts a fragment screen and the WeChat payment round trip. initViews reads the saved user id,
 * creates and registers payApi, and adds the fragment; requestWechatOrder asks the server for a
 * prepaid order and hands its fields to payApi.sendReq. WeChat delivers the outcome as an intent,
 * which initWxApi and onNewIntent pass to payApi.handleIntent so that onResp can show the result.
 * payApi is shared state that must exist before onNewIntent or requestWechatOrder run, and
 * initWxApi running first in initViews provides that.
 */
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

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.blankj.utilcode.util.ToastUtils;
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
 * Implements IWXAPIEventHandler so that it can hand itself to payApi.handleIntent along with an intent, both when created
 * and in onNewIntent.
 */
public class WXPayEntryActivity extends BaseActivity
        implements IWXAPIEventHandler
{
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private IWXAPI payApi;

    private String token;
    private int userId;

    private void initFragments() {
        // Each fragment is added to waller_fl hidden, then the first one is shown, all in one
        // transaction committed once; the list holds a single NBFragment, so that one is shown.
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
        FrameLayout layout = findViewById(R.id.waller_fl);

        // The same app id string goes to WXAPIFactory.createWXAPI and to payApi.registerApp; keep the two in step.
        this.payApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        IWXAPI api = this.payApi;
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Handling the launch intent here lets a payment result that starts this activity reach
        // onResp; later results arrive through onNewIntent.
        this.payApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void initViews() {
        SharedPreferences sp = getSharedPreferences("autoLogin", MODE_PRIVATE);
        // Missing preferences leave token null and userId 0, and userId 0 is then sent unchanged
        // in the order request.
        token = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);

        // initWxApi must run first because onNewIntent and requestWechatOrder dereference payApi.
        initWxApi();
        initFragments();
        initListeners();
    }

    private void initListeners() {
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only responses whose getType() returns 5 are handled; all others are ignored silently.
        if (resp.getType() != 5) {
            return;
        } else {
            // errCode 0 reports success, -1 a signature error and -2 a cancellation; any other
            // value falls through to a generic failure toast.
            int errCode = resp.errCode;
            if (errCode == 0) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
            } else if (errCode == -1) {
                Toast.makeText(this, "App签名错误", Toast.LENGTH_LONG).show();
            } else if (errCode == -2) {
                Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.showShort("支付失败");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_waller;
    }

    public void onClick(View view)
    {
        // A null view is ignored; ids other than the back and record buttons do nothing.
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
        // setIntent makes getIntent return this newer intent rather than the one the activity was
        // started with.
        setIntent(intent);
        this.payApi.handleIntent(intent, this);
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
        // When payApi.isWXAppInstalled() is false, no request is sent and the user is asked to install WeChat
        // first.
        if (payApi.isWXAppInstalled()) {
            // For userId 42 and num 10 the plain string is 42&6&10&1&0, which is then Base64
            // encoded and sent as the s body parameter.
            String baseStr = String.format("%s&%s&%s&1&0", userId, 6, num);
            final String encryptStr = Base64.encodeToString(baseStr.getBytes(), Base64.DEFAULT);

            final RequestParams params = new RequestParams("https://buy.shop.example/Api/WechatMobileRechargeOrder.ashx");
            params.addBodyParameter("s", encryptStr);
            Callback.CommonCallback<String> callback


                    = new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson jp = new Gson();
                    OrderInfo orderInfo = jp.fromJson(result, OrderInfo.class);

                    // Only errorcode 200 leads to payment; any other code shows the server's
                    // codedes text and stops.
                    if (orderInfo.getErrorcode() == 200) {
                        OrderInfo.DataBean bean = orderInfo.getData();
                        PayReq payReq = new PayReq();
                        // Every PayReq field is copied from the server's data block, so the server
                        // supplies the app id, prepay id and sign for this request.
                        payReq.appId = bean.getAppid();
                        payReq.partnerId = bean.getPartnerid();
                        payReq.prepayId = bean.getPrepayid();
                        payReq.nonceStr = bean.getNoncestr();
                        payReq.timeStamp = bean.getTimestamp();
                        payReq.packageValue = bean.getPackageX();
                        payReq.sign = bean.getSign();
                        // sendReq hands the order to the WeChat app; the outcome comes back later
                        // through handleIntent and onResp, not from this call.
                        payApi.sendReq(payReq);
                    } else
                        ToastUtils.showShort(orderInfo.getCodedes());
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Any request failure ends with this toast; onCancelled and onFinished add no
                    // handling.
                    Toast.makeText(WXPayEntryActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            };
            // The request runs asynchronously, so requestWechatOrder returns before any callback
            // fires.
            x.http().get(params, callback);

        } else {
            ToastUtils.showShort("请先下载微信客户端。");
        }
    }
}
