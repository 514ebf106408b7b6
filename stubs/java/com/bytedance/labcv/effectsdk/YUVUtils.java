// Stand-in for the ByteDance effect SDK (labcv effectsdk): converts an NV21 camera frame to RGBA at another size (nearest pixel; rotation and mirroring are not applied).
package com.bytedance.labcv.effectsdk;

public class YUVUtils {

    public static void YUV2RGBA(byte[] yuv, byte[] rgba, int format, int width, int height, int dstWidth, int dstHeight,
                                int rotation, boolean flip) {
        for (int y = 0; y < dstHeight; y++) {
            int sy = y * height / dstHeight;
            for (int x = 0; x < dstWidth; x++) {
                int sx = x * width / dstWidth;
                int lum = yuv[sy * width + sx] & 0xFF;
                int uv = width * height + (sy >> 1) * width + (sx & ~1);
                int v = (yuv[uv] & 0xFF) - 128;
                int u = (yuv[uv + 1] & 0xFF) - 128;
                int o = (y * dstWidth + x) * 4;
                rgba[o] = (byte) clamp(lum + 1.402f * v);
                rgba[o + 1] = (byte) clamp(lum - 0.344f * u - 0.714f * v);
                rgba[o + 2] = (byte) clamp(lum + 1.772f * u);
                rgba[o + 3] = (byte) 0xFF;
            }
        }
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }
}
