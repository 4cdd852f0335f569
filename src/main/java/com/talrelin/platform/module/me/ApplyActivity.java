/*
 * Reads the saved session values and routes two buttons: one opens HelpActivity and the back
 * button closes the screen.
 */
package com.talrelin.platform.module.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;

public class ApplyActivity extends BaseActivity {

    /**
     * Both values come from autoLogin and are null when not stored.
     */
    public String tokenId;
    public String userPass;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initViews() {
        SharedPreferences sp = getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = sp.getString("tokenId", null);
        sp.getInt("userID", 0);
        userPass = sp.getString("userPass", null);
    }

    /**
     * Takes a single View and is public, matching what a layout onClick attribute calls; all other
     * ids fall to the empty default.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_apply_bt_rengong:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }
}
