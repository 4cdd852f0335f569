/*
 * On a "push" broadcast, inflates a popup layout, fills its title and text from the intent extras
 * and shows it as a long-duration custom toast through ToastUtils. The view fields are rebuilt on
 * every broadcast.
 */
package com.talrelin.platform.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrelin.platform.R;
import com.talrelin.platform.utils.ToastUtils;

public class PushRecevier extends BroadcastReceiver {

    private TextView titleView;
    private TextView textView;
    private LinearLayout contentLayout;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("push")) {
            String title = intent.getStringExtra("title");
            String text = intent.getStringExtra("text");
            // A null parent means the root's layout parameters from the XML are not applied to the
            // inflated view.
            View pushPopUpView = LayoutInflater.from(context).inflate(R.layout.item_push_popup, null);
            titleView = (TextView) pushPopUpView.findViewById(R.id.tv_title);
            textView = (TextView) pushPopUpView.findViewById(R.id.tv_text);
            contentLayout = (LinearLayout) pushPopUpView.findViewById(R.id.ll_layout);
            titleView.setText(title);
            textView.setText(text);
            ToastUtils.show(Toast.LENGTH_LONG, pushPopUpView, context);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
