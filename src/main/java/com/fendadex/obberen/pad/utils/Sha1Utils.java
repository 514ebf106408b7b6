/*
 * Hashes a string with SHA-1 and returns the digest as a 40-character lowercase hex string. The
 * bytes come from the given charset, or the platform default when charset is null or empty. Any
 * failure, such as an unknown charset, is rethrown as a RuntimeException.
 */
package com.fendadex.obberen.pad.utils;

import java.security.MessageDigest;

/**
 * sha1加密
 */
public class Sha1Utils {

    private static final String HEX_DIGITS[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * byte转hex字符串
     * @param bytes  byte[]
     * @return 字符串
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Java bytes are signed. Adding 256 maps -1 to 255, which gives d1 15 and d2 15, so
            // the output is "ff".
            int value = b;
            if (value < 0) {
                value += 256;
            }
            int d1 = value/16;
            int d2 = value%16;
            sb.append(HEX_DIGITS[d1]);
            sb.append(HEX_DIGITS[d2]);
        }

        return sb.toString();
    }

    /**
     * sha1加密
     * @param input 需要加密的内容
     * @param charset 字符集
     * @return 加密后的16进制字符串（长度40）
     */
    public static String sha1Encode(String input, String charset) {
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");

            // With no charset the platform default encoding is used, so the hash of non-ASCII text
            // can differ between devices.
            if (charset == null || "".equals(charset)) {
                return bytesToHexString(digest.digest(input.getBytes()));
            }
            byte[] bytes = input.getBytes(charset);
            byte[] resultBytes = digest.digest(bytes);
            result = bytesToHexString(resultBytes);
            return result;
        } catch (Exception e) {
            // Wraps checked failures such as UnsupportedEncodingException so callers need no try
            // block.
            throw new RuntimeException(e);
        }
    }

}
