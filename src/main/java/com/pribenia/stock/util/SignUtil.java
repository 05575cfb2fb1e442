/*
 * Gives the current Unix time in whole seconds and a signature that is the lowercase hex MD5 of
 * that number's text.
 */
package com.pribenia.stock.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口签名：请求头 signature 和 time
 */
public class SignUtil {

    /**
     * 当前时间，单位秒
     */
    public static long currentTimeSeconds() {
        // Integer division truncates: 12345 ms gives 12.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 以当前时间（秒）计算的 MD5 签名
     */
    public static String sign() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(currentTimeSeconds()).getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each digest byte as two lowercase hex digits and treats negative
                // bytes as unsigned, so the 16-byte MD5 digest becomes 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns the plain seconds string instead of a digest.
            return String.valueOf(currentTimeSeconds());
        }
    }
}
