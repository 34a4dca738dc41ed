/*
 * Hashes strings to SHA-1 hex text.
 */
package com.velrimex.library.utils;

import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class CodeUtil {

    /**
     * UTF-8 字节的 SHA-1，小写十六进制；出错返回 null
     */
    public static String hexSHA1(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] digest = md.digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255 and %02x pads it, so -1 gives ff
                // and 10 gives 0a; the 20-byte digest becomes 40 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
