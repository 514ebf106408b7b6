/*
 * Decodes a base64 image string, with or without a data URL prefix, into a Bitmap.
 */
package com.fendadex.think.mainpage.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class EncryptUtils {

    private static final char[] HEX_CODE = "0123456789ABCDEF".toCharArray();

    public static Bitmap base64ToBitmap(String base64Data) {
        Bitmap bitmap = null;
        try {
            //需要去掉头
            base64Data = base64Data.replaceAll("data:image/png;base64,", "");
            // 其它类型的 data URL 还带着头：取最后一个逗号后的数据
            String[] split = base64Data.split(",");
            // "data:image/jpeg;base64,AAA" splits into two parts and keeps "AAA". A string with no
            // comma is kept whole.
            base64Data = split[split.length - 1];
            byte[] imgByte = Base64.decode(base64Data, Base64.DEFAULT);//将base64格式字符串转换为byte
            bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);//将byte转换为bitmap
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
