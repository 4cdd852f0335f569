package com.talrelin.platform.customviews;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.j;
import com.blankj.utilcode.util.m;
import com.talrelin.platform.R;

public class InputPopup extends razerdp.basepopup.e_2 {

    EditText inputEditText;
    private OnSendListener onSendListener;

    public InputPopup(Context context) {
        super(context);
        inputEditText = (EditText) b(R.id.ed_input);
        b(true);
        a(inputEditText, true);
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    KeyboardUtils.a(textView);
                    String input = textView.getText().toString();
                    if (j.a(input)) {
                        m.a("请输入消息内容");
                    } else {
                        h();//关闭window
                        if (onSendListener != null) {
                            onSendListener.onSend(input);
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public View c() {
        return a(R.layout.popup_input);
    }

    @Override
    protected Animation q() {
        return a(0f, 1f, 450);
    }

    @Override
    protected Animation s() {
        return a(1f, 0f, 450);
    }

    public interface OnSendListener {
        void onSend(String msg);
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }
}
