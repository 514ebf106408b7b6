/*
 * Renders text as a QR code Bitmap with ZXing. QRCodeWriter encodes the input into a BitMatrix
 * using a UTF-8 hint and an optional margin hint. Each matrix cell is then copied into an int
 * pixel array as opaque black or white, and that array becomes an RGB_565 Bitmap. Calls from the
 * main thread throw, and any encoding failure yields null.
 */
package com.fendadex.common.utils;

import android.graphics.Bitmap;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.StringUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

/**
 * ZXing二维码生成工具类
 * <p>封装二维码图片生成的功能，提供简单易用的二维码生成方法
 * <p>注意：二维码生成是耗时操作，不能在主线程调用
 */
public class ZxingUtils {
    
    /**
     * 创建指定大小的二维码图片
     * @param input 二维码内容
     * @param width 二维码图片宽度（像素）
     * @param height 二维码图片高度（像素）
     * @return 生成的二维码Bitmap，生成失败返回null
     * @throws IllegalArgumentException 如果在主线程调用此方法
     */
    public static Bitmap createQrCodeBitmap(String input, int width, int height) {
        // An empty margin means the MARGIN hint is left out, so ZXing applies its own default
        // margin.
        return createQrCodeBitmap(input, width, height, "");
    }

    /**
     * 创建指定大小的二维码图片（支持自定义边距）
     * @param input 二维码内容
     * @param width 二维码图片宽度（像素）
     * @param height 二维码图片高度（像素）
     * @param margin 二维码边距
     * @return 生成的二维码Bitmap，生成失败返回null
     * @throws IllegalArgumentException 如果在主线程调用此方法
     */
    public static Bitmap createQrCodeBitmap(String input, int width, int height, String margin) {
        // Compares the calling thread with the main looper's thread and throws instead of
        // returning null, so callers must run this on a background thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new IllegalArgumentException("UI thread can not create Qr Code Bitmap,This is a time consuming operation ！！！");
        }
        
        // 创建二维码生成器
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hts = new ArrayMap<>();
        hts.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
        
        // 设置边距（如果需要）
        if (!StringUtils.isEmpty(margin)) {
            // The margin hint is added only when margin is non-empty.
            hts.put(EncodeHintType.MARGIN, margin);
        }
        
        try {
            // 生成二维码矩阵
            BitMatrix matrix = writer.encode(input, BarcodeFormat.QR_CODE, width, height, hts);
            // Pixels are stored row-major at index y*width + x. With width 200, for example, cell
            // (3, 2) lands at index 403.
            int[] pixels = new int[width * height];
            
            // 遍历矩阵，设置每个像素点的颜色
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000; // 黑色
                    } else {
                        pixels[y * width + x] = 0xffffffff; // 白色
                    }
                }
            }
            
            // 创建Bitmap并设置像素
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
        } catch (Exception e) {
            // Any exception from encoding or bitmap creation is printed, and control falls through
            // to return null.
            e.printStackTrace();
        }
        return null;
    }
}
