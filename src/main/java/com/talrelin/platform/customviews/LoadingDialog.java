/*
 * A progress dialog that swaps in a custom loading layout and sizes its window to that layout. The
 * theme comes from the constructor. Window setup runs in onCreate after ProgressDialog's own
 * onCreate, so the custom content replaces the default one.
 */
package com.talrelin.platform.customviews;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.talrelin.platform.R;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);//加载style文件中的dialog主题
    }
    private void initWindow(Context context) {
        // The back key still closes the dialog, but outside touches do not.
        setCancelable(true);//返回键可关闭dialog
        setCanceledOnTouchOutside(false);//点击dialog以外区域dialog不消失
        setContentView(R.layout.item_loading);//加载dialog布局

        //设置dialog 窗口效果
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Wrap-content in both directions keeps the window only as large as the loading layout.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(this.getContext());
    }
    @Override
    public void show() {
        super.show();
    }


}
