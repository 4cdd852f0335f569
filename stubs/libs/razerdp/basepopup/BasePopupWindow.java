// Stand-in for BasePopup's BasePopupWindow (not served): a plain PopupWindow wrapper; shows centred, dismisses at once.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context mContext;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private EditText mAutoShowInputEdittext;
    private boolean autoShowInputMethod;

    public BasePopupWindow(Context context) {
        mContext = context;
        mContentView = onCreateContentView();
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The backdrop here is fully transparent, so nothing behind the popup is dimmed, whereas
        // the library dims the screen behind its popups by default.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int resId) {
        return LayoutInflater.from(mContext).inflate(resId, new FrameLayout(mContext), false);
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public BasePopupWindow setAdjustInputMethod(boolean needAdjust) {
        mPopupWindow.setSoftInputMode(needAdjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return this;
    }

    public BasePopupWindow setAutoShowInputMethod(EditText editText, boolean needAutoShow) {
        mAutoShowInputEdittext = editText;
        autoShowInputMethod = needAutoShow;
        return this;
    }

    protected Animation getTranslateVerticalAnimation(float start, float end, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, start, Animation.RELATIVE_TO_PARENT, end);
        animation.setDuration(durationMillis);
        return animation;
    }

    public void showPopupWindow() {
        View decorView = ((Activity) mContext).getWindow().getDecorView();
        mPopupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        Animation showAnimation = onCreateShowAnimation();
        if (showAnimation != null) {
            mContentView.startAnimation(showAnimation);
        }
        if (autoShowInputMethod && mAutoShowInputEdittext != null) {
            mAutoShowInputEdittext.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mAutoShowInputEdittext, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The animation from onCreateDismissAnimation is never played here; the library plays it
     * before the window closes.
     */
    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
