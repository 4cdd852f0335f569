// Stand-in for Android-PickerView's OptionsPickerView (not served): a plain bottom Dialog around the custom layout's wheel.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

public class OptionsPickerView<T> {

    private final Dialog dialog;
    private WheelView wv_option1;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Builder builder) {
        optionsSelectListener = builder.optionsSelectListener;
        // With no layout resource set, this stub shows a bare WheelView, unlike the library, which
        // uses its own default picker layout with buttons.
        View contentView = builder.layoutRes != 0
                ? LayoutInflater.from(builder.context).inflate(builder.layoutRes, null)
                : new WheelView(builder.context);
        if (builder.customListener != null) {
            builder.customListener.customLayout(contentView);
        }
        wv_option1 = findWheel(contentView);
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static WheelView findWheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WheelView wheel = findWheel(group.getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }

    public void setPicker(List<T> optionsItems) {
        if (wv_option1 != null) {
            wv_option1.setAdapter(new ArrayWheelAdapter<>(optionsItems));
            wv_option1.setCurrentItem(0);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        if (optionsSelectListener != null) {
            int option1 = wv_option1 != null ? wv_option1.getCurrentItem() : 0;
            // Only the first wheel is read; options2 and options3 are always 0 and the view is
            // null, unlike the library, which passes every wheel's position and the clicked view.
            optionsSelectListener.onOptionsSelect(option1, 0, 0, null);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private Context context;
        private OnOptionsSelectListener optionsSelectListener;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
