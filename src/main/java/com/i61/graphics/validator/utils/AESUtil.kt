/*
 * Encrypts a string with AES, using the caller's key string directly as the raw key, and returns
 * the ciphertext as one line of Base64. encode screens out empty input, calls the private encrypt,
 * then removes the line breaks that Base64 adds.
 */
package com.i61.graphics.validator.utils

import android.text.TextUtils
import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESUtil{
    @Throws(Exception::class)
    private fun encrypt(encryptKey: String, content: String): ByteArray {
        // These bytes become the AES key as-is, so their count must be 16, 24 or 32, or init
        // throws.
        val raw = encryptKey.toByteArray()
        val skeySpec = SecretKeySpec(raw, ALGORITHM)
        val cipher = Cipher.getInstance(ALGORITHMSTR)
        //使用加密模式初始化 密钥
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
        //按utf-8编码
        val byteContent = content.toByteArray(Charset.forName("UTF-8"))
        //根据密码器的初始化方式加密
        return cipher.doFinal(byteContent)
    }

    fun encode(content: String, key: String): String {
        // Empty content, or an empty key, is returned unchanged without encrypting.
        if (TextUtils.isEmpty(content)){
            return content
        }
        if (key.isEmpty()){
            return content
        }
        try {
            val result = String(Base64.encode(AESUtil.encrypt(key, content),Base64.DEFAULT))
            // Base64.DEFAULT breaks lines every 76 characters, so newlines are stripped to give a
            // single line.
            return if (result.contains("\n")){
                result.replace("\n","")
            }else{
                result
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        // Any failure, such as a bad key length, returns an empty string.
        return ""
    }

    private const val ALGORITHM = "AES"
    private const val ALGORITHMSTR = "AES/ECB/PKCS7Padding"
}
