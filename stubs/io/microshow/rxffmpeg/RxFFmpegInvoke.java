package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the RxFFmpeg native library: runs the system's ffmpeg program (command[0] is "ffmpeg"),
 * progress from its stderr; onFinish() on exit code 0, else onError() with the end of its output.
 */
public class RxFFmpegInvoke {
    private static final Pattern TIME = Pattern.compile("(Duration: |time=)(\\d+):(\\d+):([\\d.]+)");

    public static RxFFmpegInvoke getInstance() {
        return new RxFFmpegInvoke();
    }

    /** ffmpeg's output is not printed either way */
    public void setDebug(boolean debug) {
    }

    /** Blocking: call it from a background thread. Returns ffmpeg's exit code, -1 when it could not run. */
    public int runCommand(String[] command, IFFmpegListener listener) {
        List<String> cmd = new ArrayList<>(Arrays.asList(command));
        cmd.addAll(1, Arrays.asList("-y", "-nostdin"));
        ArrayDeque<String> tail = new ArrayDeque<>();
        try {
            Process process = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // BufferedReader also ends a line at '\r', which ends ffmpeg's progress lines
            BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            long durationMs = 0;
            String line;
            while ((line = err.readLine()) != null) {
                tail.addLast(line);
                if (tail.size() > 8) tail.removeFirst();
                Matcher m = TIME.matcher(line);
                if (!m.find()) continue;
                long ms = (long) ((Long.parseLong(m.group(2)) * 3600 + Long.parseLong(m.group(3)) * 60
                        + Double.parseDouble(m.group(4))) * 1000);
                if (m.group(1).startsWith("D")) {
                    if (durationMs == 0) durationMs = ms;
                } else {
                    listener.onProgress(durationMs > 0 ? (int) Math.min(100, ms * 100 / durationMs) : 0, ms);
                }
            }
            int code = process.waitFor();
            if (code == 0) {
                listener.onFinish();
            } else {
                listener.onError("ffmpeg exit " + code + ": " + String.join("\n", tail));
            }
            return code;
        } catch (Exception e) {
            listener.onError(e + "\n" + String.join("\n", tail));
            return -1;
        }
    }

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }
}
