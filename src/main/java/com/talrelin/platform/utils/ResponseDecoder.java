/*
 * Decodes a Base64 response with Android's Base64 DEFAULT flags and reads the resulting bytes as
 * UTF-8 text.
 */
package com.talrelin.platform.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 策略接口返回的数据先解码再解析 JSON：返回内容是 UTF-8 文本的 Base64 编码。
 */
public class ResponseDecoder {

    public static String decode(String response) {
        byte[] bytes = Base64.decode(response, Base64.DEFAULT);
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
