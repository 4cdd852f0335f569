/*
 * Plain value holder whose identity is its content code alone, so lists and sets treat beans with
 * the same code as one emoji.
 */
package com.talrelin.platform.utils.emoji;

import java.io.Serializable;

/**
 * 一个表情：content 是发送的文字代码，如 "[1.gif]"；imageUri 是表情图片的 drawable id。
 * Serializable, as RecentEmojiStore writes lists of it to disk.
 */
public class EmojiBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private int imageUri;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImageUri() {
        return imageUri;
    }

    public void setImageUri(int imageUri) {
        this.imageUri = imageUri;
    }

    // 同一个表情代码就是同一个表情(最近使用列表里不重复)
    @Override
    public boolean equals(Object o) {
        // imageUri is ignored. String.valueOf turns a null content into the text null, so two
        // beans with null content count as equal, and hashCode matches this.
        return o instanceof EmojiBean && String.valueOf(content).equals(String.valueOf(((EmojiBean) o).content));
    }

    @Override
    public int hashCode() {
        return String.valueOf(content).hashCode();
    }
}
