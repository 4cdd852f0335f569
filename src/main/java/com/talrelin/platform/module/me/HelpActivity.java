/*
 * Shows a help screen whose back button closes it and whose hotline text starts a phone call. A
 * hotline tap goes through callHotlineWithPermission, which dials at once when CALL_PHONE is
 * already granted and otherwise asks for it. The answer comes back to onRequestPermissionsResult,
 * matched by callPermissionRequestCode, which dials on grant and shows a toast on denial.
 */
package com.talrelin.platform.module.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;

/**
 * 帮助中心界面
 */

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    private TextView hotlineView;
    /**
     * Ties the CALL_PHONE request to its result; any other request code is handed to the
     * superclass.
     */
    private int callPermissionRequestCode = 100;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initViews() {
        // findViews must run first, because setClickListeners dereferences hotlineView.
        findViews();
        setClickListeners();
    }

    private void findViews() {
        hotlineView = findViewById(R.id.tv_customer_service_hotline);
    }

    private void setClickListeners() {
        hotlineView.setOnClickListener(this);
        findViewById(R.id.activity_help_bt_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_help_bt_back:
                finish();
                break;
            case R.id.tv_customer_service_hotline:
                callHotlineWithPermission();
                break;
        }
    }

    private void callHotlineWithPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, callPermissionRequestCode);
        } else {
            dialHotline();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == callPermissionRequestCode) {
            // Only one permission is requested, so index 0 is its result; an empty array is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialHotline();
            } else {
                // 没有权限
                Toast.makeText(this,"Permission Denied",Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void dialHotline() {
        // ACTION_CALL places the call without a dialer confirmation step, which is why CALL_PHONE
        // must be held before this runs.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "10000000000"));
        startActivity(intent);
    }
}
