/*
 * Built by attach and then the chained setters, which must supply the panel, the content layout
 * and the edit text before any touch or click arrives, since the listeners read all three. Each
 * switch follows one order: lock the content layout to its current pixel height, show or hide the
 * panel and keyboard, then restore the saved height 200 ms later. The lock flag and the saved
 * height are shared between these steps. hideSoftInput also needs the edit text, because it uses
 * that view's window token.
 */
package com.talrelin.platform.utils.emoji;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 表情面板和软键盘的切换：点表情按钮在表情面板和键盘之间切换，点输入框回到键盘。
 * While switching, the content layout keeps its height, so it does not jump when the keyboard
 * goes and the panel comes (or the other way round).
 */
public class EmotionInputDetector {

    private Activity activity;
    private InputMethodManager inputManager;
    private View emotionLayout;
    private View contentLayout;
    private EditText editText;
    private StateListener stateListener;
    private boolean heightLocked = false;
    /**
     * The layout-params height saved at lock time. It may be a fixed size or a special value such
     * as MATCH_PARENT, and the delayed restore puts it back.
     */
    private int contentHeight;

    public static EmotionInputDetector attach(Activity activity) {
        EmotionInputDetector detector = new EmotionInputDetector();
        detector.activity = activity;
        detector.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return detector;
    }

    /**
     * 表情面板
     */
    public EmotionInputDetector setEmotionLayout(View emotionLayout) {
        this.emotionLayout = emotionLayout;
        return this;
    }

    /**
     * 表情面板上方的内容布局
     */
    public EmotionInputDetector bindContentLayout(View contentLayout) {
        this.contentLayout = contentLayout;
        return this;
    }

    public EmotionInputDetector bindEditText(EditText editText) {
        this.editText = editText;
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 表情面板打开时点输入框：收起面板，弹出键盘
                if (event.getAction() == MotionEvent.ACTION_UP && emotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionInputDetector bindEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                } else {
                    lockContentHeight();
                    showEmotionLayout();
                    unlockContentHeightDelayed();
                }
            }
        });
        return this;
    }

    /**
     * 键盘弹出时窗口缩小(adjustResize)
     */
    public EmotionInputDetector setAdjustResizeMode() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return this;
    }

    public EmotionInputDetector setOnStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
        return this;
    }

    /**
     * 返回键：表情面板打开时收起面板并返回true，否则返回false
     */
    public boolean onBackPressed() {
        if (emotionLayout.isShown()) {
            // Back closes the panel without raising the keyboard.
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    public void hideSoftInput() {
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 收起表情面板
     *
     * @param showSoftInput 是否接着弹出键盘
     */
    public void hideEmotionLayout(boolean showSoftInput) {
        // isShown is false if the panel or any ancestor is hidden or detached; in that case
        // nothing happens and the listener is not told.
        if (emotionLayout.isShown()) {
            emotionLayout.setVisibility(View.GONE);
            if (stateListener != null) {
                stateListener.onHide();
            }
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    private void showEmotionLayout() {
        hideSoftInput();
        emotionLayout.setVisibility(View.VISIBLE);
        if (stateListener != null) {
            stateListener.onShow();
        }
    }

    private void showSoftInput() {
        editText.requestFocus();
        // The show request is posted so that it runs after the focus request has been handled on
        // the view's message queue.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputManager.showSoftInput(editText, 0);
            }
        });
    }

    private void lockContentHeight() {
        // Without this check, a second lock before the delayed unlock would save the locked pixel
        // height as the original and lose the real value.
        if (heightLocked) {
            return;
        }
        heightLocked = true;
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        contentHeight = params.height;
        params.height = contentLayout.getHeight();
        contentLayout.setLayoutParams(params);
    }

    // 键盘或面板出现后再恢复内容布局原来的高度
    private void unlockContentHeightDelayed() {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                // Putting back the saved value lets the content fill the space the keyboard or
                // panel leaves. Clearing heightLocked lets the next switch save a fresh value.
                params.height = contentHeight;
                contentLayout.setLayoutParams(params);
                heightLocked = false;
            }
        }, 200L);
    }

    public interface StateListener {
        void onHide();

        void onShow();
    }
}
