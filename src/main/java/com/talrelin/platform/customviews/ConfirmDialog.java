/*
 * Shows a modal yes/no prompt in DialogTheme. Callers store the texts, alignment, colour, position
 * and listeners through setters, and onCreate applies them to the inflated layout. Because
 * fillTexts runs only in onCreate, setters called after the dialog is first created do not change
 * what is shown. A touch outside does not cancel it, and the button clicks only call the
 * listeners, so closing the dialog is up to them.
 */
package com.talrelin.platform.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrelin.platform.R;

/**
 * 确认对话框：一段提示文字和"是/否"两个按钮。
 * The setters are called before show(); onCreate fills the views from them.
 */
public class ConfirmDialog extends Dialog {

    private TextView messageText;
    private Button yesButton, noButton;

    /**
     * Each field stays null unless its setter is called, and null leaves the layout's own text,
     * colour or gravity in place.
     */
    private String message;
    private String yesText;
    private String noText;
    private String yesTextColor;
    private String messageGravity;
    private String position;

    /**
     * Both listeners are read when a click happens, so a listener set after onCreate still takes
     * effect.
     */
    private OnNoClickListener noListener;
    private OnYesClickListener yesListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    private void bindListeners() {
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noListener != null) {
                    noListener.onNoClick();
                }
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
    }

    private void initViews() {
        messageText = findViewById(R.id.dialog_confirm_message);
        yesButton = findViewById(R.id.dialog_confirm_yes);
        noButton = findViewById(R.id.dialog_confirm_no);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        setCanceledOnTouchOutside(false);
        // Order matters here: setContentView must run first so the views can be found, and
        // initViews must run before fillTexts and bindListeners use those views.
        initViews();
        fillTexts();
        bindListeners();
    }

    private void fillTexts() {
        if (message != null) {
            messageText.setText(message);
        }
        if (messageGravity != null) {
            // Horizontal alignment comes from the name and the text is always centred vertically;
            // for example "left" gives LEFT | CENTER_VERTICAL, and an unknown name gives CENTER.
            messageText.setGravity(toGravity(messageGravity) | Gravity.CENTER_VERTICAL);
        }
        if (yesText != null) {
            yesButton.setText(yesText);
        }
        if (noText != null) {
            noButton.setText(noText);
        }
        if (yesTextColor != null) {
            // Color.parseColor throws IllegalArgumentException for text it cannot read, such as a
            // hex colour without the leading #.
            yesButton.setTextColor(Color.parseColor(yesTextColor));
        }
        if (position != null) {
            // Moves the whole dialog window rather than its text; for example "bottom" pins it to
            // the bottom edge, while "center" and unknown names centre it.
            getWindow().setGravity(toGravity(position));
        }
    }

    // "left"、"right"、"top"、"bottom"，其余按居中
    private int toGravity(String name) {
        // A null name would throw in this switch, so fillTexts checks for null before calling it.
        switch (name) {
            case "left":
                return Gravity.LEFT;
            case "right":
                return Gravity.RIGHT;
            case "top":
                return Gravity.TOP;
            case "bottom":
                return Gravity.BOTTOM;
            default:
                return Gravity.CENTER;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setYesText(String yesText) {
        this.yesText = yesText;
    }

    public void setNoText(String noText) {
        this.noText = noText;
    }

    /**
     * @param yesTextColor 颜色字符串，如 "#ffaf00"
     */
    public void setYesTextColor(String yesTextColor) {
        this.yesTextColor = yesTextColor;
    }

    /**
     * @param messageGravity 提示文字对齐："left"、"right"、"center"
     */
    public void setMessageGravity(String messageGravity) {
        this.messageGravity = messageGravity;
    }

    /**
     * @param position 对话框在屏幕上的位置："center"、"top"、"bottom"
     */
    public void setPosition(String position) {
        this.position = position;
    }

    public void setNoOnClickListener(OnNoClickListener noListener) {
        this.noListener = noListener;
    }

    public void setYesOnClickListener(OnYesClickListener yesListener) {
        this.yesListener = yesListener;
    }

    public interface OnYesClickListener {
        void onYesClick();
    }

    public interface OnNoClickListener {
        void onNoClick();
    }
}
