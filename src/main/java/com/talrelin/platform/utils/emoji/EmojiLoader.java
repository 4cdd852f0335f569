/*
 * Builds the emoji list from a fixed table of 36 drawables and provides two drawing helpers.
 * getFirstSetFaces creates fresh beans on each call, so a caller may change or cut its list
 * without affecting others. EmojiUtils reads the same table to turn codes back into images.
 */
package com.talrelin.platform.utils.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.talrelin.platform.R;

import java.util.ArrayList;

/**
 * 表情数据：表情代码 "[n.gif]" 对应图片 drawable/bq_n（聊天消息里 ChatHtml 也按这个规则显示）。
 */
public class EmojiLoader {

    // 第 n 个表情(从1开始)的图片是 FACE_IMAGES[n - 1]
    static final int[] FACE_IMAGES = {
            R.drawable.bq_1,
            R.drawable.bq_2,
            R.drawable.bq_3,
            R.drawable.bq_4,
            R.drawable.bq_5,
            R.drawable.bq_6,
            R.drawable.bq_7,
            R.drawable.bq_8,
            R.drawable.bq_9,
            R.drawable.bq_10,
            R.drawable.bq_11,
            R.drawable.bq_12,
            R.drawable.bq_13,
            R.drawable.bq_14,
            R.drawable.bq_15,
            R.drawable.bq_16,
            R.drawable.bq_17,
            R.drawable.bq_18,
            R.drawable.bq_19,
            R.drawable.bq_20,
            R.drawable.bq_21,
            R.drawable.bq_22,
            R.drawable.bq_23,
            R.drawable.bq_24,
            R.drawable.bq_25,
            R.drawable.bq_26,
            R.drawable.bq_27,
            R.drawable.bq_28,
            R.drawable.bq_29,
            R.drawable.bq_30,
            R.drawable.bq_31,
            R.drawable.bq_32,
            R.drawable.bq_33,
            R.drawable.bq_34,
            R.drawable.bq_35,
            R.drawable.bq_36
    };

    /**
     * 默认表情包：全部表情，按编号排列
     */
    public static ArrayList<EmojiBean> getFirstSetFaces() {
        // For example, i = 0 gives content [1.gif] with bq_1, and i = 35 gives [36.gif] with
        // bq_36.
        ArrayList<EmojiBean> faces = new ArrayList<>();
        for (int i = 0; i < FACE_IMAGES.length; i++) {
            EmojiBean bean = new EmojiBean();
            bean.setContent("[" + (i + 1) + ".gif]");
            bean.setImageUri(FACE_IMAGES[i]);
            faces.add(bean);
        }
        return faces;
    }

    /**
     * 最近使用的表情：开始是空的，FaceFragment 再加上存过的(RecentEmojiStore)。
     */
    public static ArrayList<EmojiBean> getRecentFaces() {
        // Returns a new empty list on each call, so adding to it changes nothing shared.
        return new ArrayList<>();
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5, and
        // adding 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 把 drawable 画成 width x height 的 Bitmap（图片或 XML drawable 都可以）。
     */
    public static Bitmap decodeBitmap(Resources res, int resId, int width, int height) {
        Drawable drawable = res.getDrawable(resId);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds scales the drawable to fill the whole bitmap, and ARGB_8888 keeps transparent
        // pixels transparent.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
