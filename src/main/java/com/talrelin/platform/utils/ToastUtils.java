package com.talrelin.platform.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 自定义布局的 Toast
 */
public class ToastUtils {

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     * @param view     Toast 显示的布局，显示在屏幕顶部
     */
    public static void show(int duration, View view, Context context) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
    }
}
