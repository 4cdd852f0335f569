/*
 * Lets the user turn push notifications on or off and opens a tutorial list. The switch state is
 * stored in the "push" preferences under "push_on_off", which defaults to true. Toggling calls
 * PushAgent.enable or disable, and the preference is written only from the success callback.
 */
package com.talrelin.platform.module.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

public class PushSettingActivity extends BaseActivity implements ToggleButton.OnCheckedChangeListener,View.OnClickListener{

    private ToggleButton pushSwitch;
    private PushAgent pushAgent;
    private SharedPreferences prefs;
    private RelativeLayout tutorialRow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_setting;
    }

    @Override
    protected void initViews() {
        prefs = getSharedPreferences("push", MODE_PRIVATE);
        boolean push= prefs.getBoolean("push_on_off",true);

        pushSwitch = (ToggleButton) findViewById(R.id.tb_push_on_off);
        tutorialRow = findViewById(R.id.rl_push_zzw);
        tutorialRow.setOnClickListener(this);
        // The listener is attached before setChecked below, so restoring a saved state that
        // differs from the switch's initial one runs onCheckedChanged and calls enable or disable
        // again.
        pushSwitch.setOnCheckedChangeListener(this);
            //获取推送服务实例
        pushAgent = PushAgent.getInstance(getApplicationContext());
        pushSwitch.setChecked(push);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tb_push_on_off:

                if (isChecked) {
                    pushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {

                            // Saved only once the push service confirms, so the stored value
                            // follows the service rather than the switch.
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean("push_on_off",true);
                            edit.apply();
                        }
                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });

                } else {
                    pushAgent.disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean("push_on_off",false);
                            edit.apply();

                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_push_zzw:
                Intent intent = new Intent(PushSettingActivity.this, TutorListActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_back:
                finish();
                break;
            default:
                break;
        }
    }
}
