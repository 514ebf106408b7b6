/*
 * Encrypts UTF-8 strings with AES/CBC/PKCS5Padding and returns Base64 without line wrapping. The
 * key and IV come from AppConfigManager, and a fixed fallback string replaces either one when it
 * is null. Every exception is logged and turned into a null return, so callers must handle null.
 */
package com.fendadex.obberen.pad.utils;

import android.util.Base64;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.manager.AppConfigManager;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密
 *
 */
public class AESCipher {

    /**
     * The key bytes must be 16, 24 or 32 long and the IV 16 bytes, or init throws. That failure is
     * logged and null is returned.
     */
    private static byte[] cipherOperation(byte[] bytes, byte[] keyBytes, int opmode) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            byte[] ivex = getAESIv().getBytes("UTF-8");
            IvParameterSpec iv = new IvParameterSpec(ivex);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(opmode, key, iv);
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            LoggerWriter.e("AES加密失败" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] encryptBytes(byte[] bytes, byte[] keyBytes) {
        // Opmode 1 is Cipher.ENCRYPT_MODE.
        return cipherOperation(bytes, keyBytes, 1);
    }

    /**
     * 字符串加密
     *
     * @param src 待加密字符串
     * @return 加密后的字符串(使用Base64编码)
     */
    public static String encryptString(String src) {
        return encryptString(src, getAesKey());
    }

    private static String getAESIv() {
        String iv = AppConfigManager.getAESIv();
        return iv != null ? iv : "AES_IV_PLACEHLDR";
    }

    private static String getAesKey() {
        String key = AppConfigManager.getAESKey();
        return key != null ? key : "AES_KEY_PLACEHDR";
    }

    /**
     * 字符串加密
     *
     * @param src      待加密字符串
     * @param password 密码
     * @return 加密后的字符串(使用Base64编码)
     */
    public static String encryptString(String src, String password) {
        try {
            byte[] keyBytes = password.getBytes("UTF-8");
            byte[] srcBytes = src.getBytes("UTF-8");
            // A null from encryptBytes is not turned into a string. The method still ends with a
            // null result.
            byte[] encryptedBytes = encryptBytes(srcBytes, keyBytes);
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            LoggerWriter.e("AES加密失败" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
