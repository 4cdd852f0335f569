/*
 * A popup holding one text field that opens the soft keyboard with it and passes non-empty text to
 * an OnSendListener when the keyboard's send action fires. The constructor can look up the field
 * right after super because the base class has built the view from onCreateContentView by then.
 * Show and dismiss use mirrored vertical slides.
 */
package com.talrelin.platform.customviews;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talrelin.platform.R;

public class InputPopup extends razerdp.basepopup.BasePopupWindow {

    EditText inputEditText;
    private OnSendListener onSendListener;

    public InputPopup(Context context) {
        super(context);
        inputEditText = (EditText) findViewById(R.id.ed_input);
        // Lets the popup move with the soft keyboard; the next line opens the keyboard focused on
        // the field when the popup shows.
        setAdjustInputMethod(true);
        setAutoShowInputMethod(inputEditText, true);
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the send action is handled. The keyboard is hidden first; empty text then
                // shows a short toast and leaves the popup open.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    KeyboardUtils.hideSoftInput(textView);
                    String input = textView.getText().toString();
                    if (StringUtils.isEmpty(input)) {
                        ToastUtils.showShort("请输入消息内容");
                    } else {
                        // The popup is dismissed before the listener runs, so onSend receives the
                        // text after the window has started closing.
                        dismiss();//关闭window
                        if (onSendListener != null) {
                            onSendListener.onSend(input);
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_input);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Uses 0f to 1f here and 1f to 0f on dismiss, both over 450 ms, so the exit retraces the
        // entry.
        return getTranslateVerticalAnimation(0f, 1f, 450);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(1f, 0f, 450);
    }

    public interface OnSendListener {
        void onSend(String msg);
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }
}
