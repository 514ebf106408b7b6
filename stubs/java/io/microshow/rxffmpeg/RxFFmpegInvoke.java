// Stand-in for RxFFmpeg (io.microshow.rxffmpeg): no native ffmpeg here; a stream-copy command ("-c copy"/"-acodec copy") copies the input file to the output, anything else fails.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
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
}
