/*
 * A modal text-input dialog with cancel and OK buttons, whose views are looked up from its layout
 * in onCreate. The caller registers yes and no listeners and reads the typed text through
 * getInputText. Button clicks only forward to those listeners, so closing the dialog is left to
 * them.
 */
package com.talrelin.platform.customviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talrelin.platform.R;

public class InputDialog extends Dialog {

    /**
     * Assigned only in initViews, so getInputText works only after the dialog has been created.
     */
    private EditText contentEditText;
    private Button cancelButton, okButton;

    /**
     * Optional button labels; when null, fillButtonTexts leaves the labels from the layout in
     * place.
     */
    private String cancelText;
    private String okText;

    /**
     * Either may be null; each click handler checks before calling, so a click with no listener
     * does nothing.
     */
    private OnNoClickListener noListener;
    private OnYesClickListener yesListener;

    /**
     * Applies the DialogTheme style; the views do not exist until onCreate runs.
     */
    public InputDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noListener != null) {
                    noListener.onNoClick();
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
    }

    private void initViews() {
        contentEditText = findViewById(R.id.et_content);
        cancelButton = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.btn_ok);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout2);
        // Touching outside does not close the dialog; the back key is not affected by this call.
        setCanceledOnTouchOutside(false);
        // The views must be found before labels and listeners are applied, because both of those
        // steps use the button fields.
        initViews();
        fillButtonTexts();
        bindListeners();
    }

    /**
     * Listeners may be set before or after the dialog is shown, because the click handlers read
     * the fields at click time.
     */
    public void setNoOnClickListener(OnNoClickListener noListener) {
        this.noListener = noListener;
    }

    public void setYesOnClickListener(OnYesClickListener yesListener) {
        this.yesListener = yesListener;
    }

    private void fillButtonTexts() {
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        if (okText != null) {
            okButton.setText(okText);
        }
    }

    /**
     * Returns the current text of the field, which is empty if nothing was typed; onCreate must
     * have run first, since that is where contentEditText is assigned.
     */
    public String getInputText() {
        return contentEditText.getText().toString();
    }

    public interface OnYesClickListener {
        void onYesClick();
    }

    public interface OnNoClickListener {
        void onNoClick();
    }
}
