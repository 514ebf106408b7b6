// Stand-in for Walle (Meituan): reads the channel JSON that Walle writes into the APK Signing Block (id 0x71777777).
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    /** The channel written into this app's APK, or defaultChannel when there is none. */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            String json = readBlock(context.getApplicationInfo().sourceDir);
            if (json != null) {
                String channel = new JSONObject(json).optString("channel", null);
                if (channel != null && !channel.isEmpty()) {
                    return channel;
                }
            }
        } catch (Exception ignored) {
            // not a signed APK (or no file): no channel
        }
        return defaultChannel;
    }

    private static String readBlock(String apkPath) throws Exception {
        if (apkPath == null) {
            return null;
        }
        try (RandomAccessFile f = new RandomAccessFile(apkPath, "r")) {
            long len = f.length();
            // End of central directory: no zip comment expected, search the last 64 KiB anyway
            long eocd = -1;
            for (long p = len - 22; p >= Math.max(0, len - 22 - 0xFFFF); p--) {
                f.seek(p);
                if (Integer.reverseBytes(f.readInt()) == 0x06054b50) {
                    eocd = p;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            f.seek(eocd + 16);
            long cdOffset = Integer.reverseBytes(f.readInt()) & 0xFFFFFFFFL;
            byte[] tail = new byte[24];
            f.seek(cdOffset - 24);
            f.readFully(tail);
            ByteBuffer t = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
            long blockSize = t.getLong(0);
            if (!"APK Sig Block 42".equals(new String(tail, 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            byte[] block = new byte[(int) (blockSize - 24)];
            f.seek(cdOffset - blockSize);
            f.readFully(block);
            ByteBuffer b = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
            while (b.remaining() >= 12) {
                long pairLen = b.getLong();
                int id = b.getInt();
                int valueLen = (int) (pairLen - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLen];
                    b.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                b.position(b.position() + valueLen);
            }
        }
        return null;
    }
}
