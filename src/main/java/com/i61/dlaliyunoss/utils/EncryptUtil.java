/*
 * Decrypts Base64-encoded AES cipher text with a string key and returns the UTF-8 plaintext. A
 * null or empty argument returns "" at once. Every exception from decoding, key setup or
 * decryption is printed, logged through OLog and turned into "" as well, so callers cannot tell a
 * failure apart from an empty result.
 */
package com.i61.dlaliyunoss.utils;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    /**
     * 解密
     * <p>
     * 算法名称/加密模式/填充方式
     * 加密模式有： 电码本模式（Electronic Codebook Book (ECB)）、密码分组链接模式（Cipher Block Chaining (CBC)）、计算器模式（Counter (CTR)）等
     * 填充方式有： NoPadding、PKCS5Padding、ISO10126Padding等

     */
    public static String AESDecrypt(String data, String key) {
        try {
            // Both inputs must be non-empty before any cipher work starts.
            if (data == null || data.isEmpty() || key == null || key.isEmpty()) return "";

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            String iv = "^J4*y7&.0-+b5asw"; //IV长度16个字符

            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            // The key bytes use the platform default charset, and AES accepts only 16, 24 or 32 of
            // them. A 16-character ASCII key gives AES-128, while a 10-character key fails in init
            // with InvalidKeyException and yields "".
            SecretKeySpec keySpecification = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpecification);

            // With PKCS5Padding, a wrong key or corrupted cipher text usually surfaces here as
            // BadPaddingException.
            byte[] cleanText = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(cleanText, "UTF-8");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            OLog.Companion.e("EncryptUtil", e.getMessage());
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            OLog.Companion.e("EncryptUtil", e.getMessage());
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            OLog.Companion.e("EncryptUtil", e.getMessage());
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            OLog.Companion.e("EncryptUtil", e.getMessage());
        } catch (BadPaddingException e) {
            e.printStackTrace();
            OLog.Companion.e("EncryptUtil", e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            OLog.Companion.e("EncryptUtil", e.getMessage());
            OLog.Companion.e("EncryptUtil", "bad bas64 encode String");
            Log.e("error", "bad bas64 encode String");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            OLog.Companion.e("EncryptUtil", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            OLog.Companion.e("EncryptUtil", e.getMessage());
        }

        return "";
    }


}
