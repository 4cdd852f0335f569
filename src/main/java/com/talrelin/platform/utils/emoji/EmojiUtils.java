/*
 * Uses FACE_PATTERN and EmojiLoader's table. setEmojiText replaces each valid code in the text
 * with an image span, and getVipEmojiList cuts the VIP part from the full list.
 */
package com.talrelin.platform.utils.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框里的表情显示，以及 VIP 表情。
 */
public class EmojiUtils {

    private static final Pattern FACE_PATTERN = Pattern.compile("\\[(\\d+)\\.gif\\]");

    // 第二页起(第28个表情起)是 VIP 表情
    private static final int VIP_START = 27;

    /**
     * 设置输入框文字，其中的表情代码 "[n.gif]" 显示成表情图片，大小和文字一样。
     */
    public static void setEmojiText(EditText editText, String text, Context context) {
        SpannableString spannable = new SpannableString(text);
        int size = (int) editText.getTextSize();
        Matcher matcher = FACE_PATTERN.matcher(text);
        while (matcher.find()) {
            // Codes are 1-based: [3.gif] maps to index 2 and bq_3, while [0.gif] or [40.gif] fall
            // outside the table and stay as plain text.
            int index = Integer.parseInt(matcher.group(1)) - 1;
            if (index >= 0 && index < EmojiLoader.FACE_IMAGES.length) {
                Drawable drawable = context.getResources().getDrawable(EmojiLoader.FACE_IMAGES[index]);
                // Square bounds equal to the text size make each image one line tall.
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        editText.setText(spannable);
    }

    /**
     * VIP 表情：只有 VIP 用户可以发送
     */
    public static List<EmojiBean> getVipEmojiList() {
        ArrayList<EmojiBean> faces = EmojiLoader.getFirstSetFaces();
        // subList is a view over a freshly built list covering indexes 27 to 35, that is codes 28
        // to 36, which makes nine emoji.
        return faces.subList(VIP_START, faces.size());
    }
}
