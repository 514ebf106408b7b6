// Stand-in for RxFFmpeg (io.microshow.rxffmpeg): no native ffmpeg here; a stream-copy command ("-c copy"/"-acodec copy") copies the input file to the output,
// an audio concat filter ("concat=n=N:v=0:a=1") to "-f mp3" joins the PCM of its WAV inputs (16-bit mono 44.1 kHz, as the app's recorder writes them) and
// encodes it with the app's own LAME encoder (com.i61.recorder.Mp3Encoder); anything else fails.
package io.microshow.rxffmpeg;

import com.i61.recorder.Mp3Encoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * @return 0 on success, 1 on failure (as ffmpeg's exit code)
     */
    public int runFFmpegCmd(String[] command) {
        List<String> args = Arrays.asList(command);
        if (args.contains("-filter_complex")) {
            return concatToMp3(args);
        }
        int in = args.indexOf("-i");
        if (in < 0 || in + 1 >= args.size() || !args.contains("copy")) {
            return 1;
        }
        File input = new File(args.get(in + 1));
        File output = new File(args.get(args.size() - 1));
        try {
            Files.copy(input.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    private static int concatToMp3(List<String> args) {
        int f = args.indexOf("-f");
        if (!args.get(args.indexOf("-filter_complex") + 1).matches("(\\[\\d+:0])+concat=n=\\d+:v=0:a=1\\[out]") || f < 0 || !"mp3".equals(args.get(f + 1))) {
            return 1;
        }
        try {
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            for (int i = 0; i + 1 < args.size(); i++) {
                if (args.get(i).equals("-i")) {
                    byte[] data = pcmOf(Files.readAllBytes(Paths.get(args.get(i + 1))));
                    if (data == null) {
                        return 1;
                    }
                    pcm.write(data);
                }
            }
            byte[] all = pcm.toByteArray();
            Mp3Encoder encoder = new Mp3Encoder(null, new File(args.get(args.size() - 1)), 4096);
            for (int at = 0; at < all.length; at += 4096) {
                byte[] chunk = Arrays.copyOfRange(all, at, Math.min(at + 4096, all.length));
                encoder.encode(chunk, chunk.length);
            }
            encoder.flush();
            encoder.release();
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    /** The samples of a 16-bit mono 44.1 kHz PCM WAV file, or null for any other file. */
    private static byte[] pcmOf(byte[] wav) {
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        boolean pcm = false;
        if (wav.length < 12 || !new String(wav, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            return null;
        }
        for (int at = 12; at + 8 <= wav.length; ) {
            String id = new String(wav, at, 4, StandardCharsets.US_ASCII);
            int size = b.getInt(at + 4);
            if (id.equals("fmt ")) {
                pcm = b.getShort(at + 8) == 1 && b.getShort(at + 10) == 1 && b.getInt(at + 12) == 44100 && b.getShort(at + 22) == 16;
            } else if (id.equals("data")) {
                return pcm ? Arrays.copyOfRange(wav, at + 8, (int) Math.min(wav.length, at + 8L + (size & 0xFFFFFFFFL))) : null;
            }
            at += 8 + size + (size & 1);
        }
        return null;
    }
}
