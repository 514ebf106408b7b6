package com.fendadex.obberen.pad.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Reads and extends the end of a text file (the record files of a class playback) without
 * reading all of it.
 */
public class LastLineInFileUtils {

    /**
     * The last line that is not blank, looking back at most maxLines lines from the end; null if
     * the file is missing or those lines are blank.
     */
    public static String getLastLineStr(File file, int maxLines, Charset charset) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long end = raf.length();
            for (int line = 0; line < maxLines && end > 0; line++) {
                long pos = end - 1;
                while (pos >= 0) {
                    raf.seek(pos);
                    if (raf.read() == '\n') {
                        break;
                    }
                    pos--;
                }
                byte[] bytes = new byte[(int) (end - pos - 1)];
                raf.seek(pos + 1);
                raf.readFully(bytes);
                String text = new String(bytes, charset).trim();
                if (!text.isEmpty()) {
                    return text;
                }
                end = Math.max(pos, 0);
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /** Appends text after the file's last line. */
    public static void insertAfterLastLine(File file, String text, String charsetName) {
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes(charsetName));
        } catch (IOException e) {
            throw new RuntimeException("Could not append to " + file, e);
        }
    }
}
