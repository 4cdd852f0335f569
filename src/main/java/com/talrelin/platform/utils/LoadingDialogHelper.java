/*
 * Shows and hides two app-wide dialogs: a horizontal progress dialog and a loading tip. Each
 * dialog is created on its first show and reused until its dismiss method sets it to null. The
 * next show then builds a new dialog on the current top activity. Progress follows showProgress,
 * then updateProgress, then dismissProgress. The tip uses showTipDialog and dismissTipDialog.
 */
package com.talrelin.platform.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.talrelin.platform.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Lazily created, unsynchronized singleton; both dialogs are built on the context from ActivityUtils.getTopActivity().
 */
public class LoadingDialogHelper {
    private QMUITipDialog tipDialog;
    private ProgressDialog progressDialog;
    private static LoadingDialogHelper instance;

    public static LoadingDialogHelper getInstance() {
        if (instance == null) {
            instance = new LoadingDialogHelper();
        }
        return instance;
    }

    private Context getContext(){
        return com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    }

    public void showProgress(int type) {
        // Any exception from building or showing the dialog is swallowed, and the dialog then
        // simply does not appear.
        try {
            if (null == progressDialog) {
                progressDialog = new ProgressDialog(getContext());
            }

            // Type 603 sets the download title and icon, and 604 sets the upload ones. Any other
            // value leaves the dialog without a title, or with the one set by an earlier call on
            // the reused dialog.
            if (type == 603) {
                progressDialog.setTitle(R.string.downloading);
                progressDialog.setIcon(R.drawable.download);
            }

            if (type == 604) {
                progressDialog.setTitle(R.string.uploading);
                progressDialog.setIcon(R.drawable.upload);
            }

            // 设置水平进度条
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog cannot be cancelled by the user, so only dismissProgress closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    public void dismissTipDialog() {
        if (null != tipDialog) {
            tipDialog.dismiss();
        }
        // Clearing the field makes the next showTipDialog build a fresh dialog.
        tipDialog = null;
    }

    public void showTipDialog() {
        if (null == tipDialog) {
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getContext());
            builder.setIconType(1);
            builder.setTipWord("正在加载");
            tipDialog = builder.create();
        }
        tipDialog.show();
    }

    public void updateProgress(int progress) {
        if (progressDialog != null) {
            // ProgressDialog's maximum defaults to 100, so this value reads as a percentage unless
            // a max was set elsewhere.
            progressDialog.setProgress(progress);
        }
    }

    public void dismissProgress() {
        // Requires a prior showProgress. When progressDialog is null, this line throws
        // NullPointerException.
        progressDialog.dismiss();
        progressDialog = null;
    }
}
