package io.microshow.rxffmpeg;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement of the RxFFmpeg native library (no registry here serves it): the command is handed
 * to the system's ffmpeg program (Debian package "ffmpeg"), whose stderr gives the progress; the
 * listener hears onFinish() on exit code 0, else onError() with the end of ffmpeg's output.
 */
public class RxFFmpegInvoke {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final int TAIL_LINES = 8;
    private static RxFFmpegInvoke instance;
    private boolean debug;

    public static synchronized RxFFmpegInvoke getInstance() {
        if (instance == null) {
            instance = new RxFFmpegInvoke();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Blocking: call it from a background thread. Returns ffmpeg's exit code (-1 when it could
     * not run or was interrupted).
     */
    public int runCommand(String[] command, IFFmpegListener listener) {
        List<String> cmd = new ArrayList<>(Arrays.asList(command == null ? new String[0] : command));
        if (cmd.isEmpty() || !"ffmpeg".equals(cmd.get(0))) {
            cmd.add(0, "ffmpeg");
        }
        if (!cmd.contains("-nostdin")) cmd.add(1, "-nostdin");
        if (!cmd.contains("-y")) cmd.add(1, "-y");
        ArrayDeque<String> tail = new ArrayDeque<>();
        Process process = null;
        try {
            process = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            readStderr(process.getErrorStream(), tail, listener);
            int code = process.waitFor();
            if (code == 0) {
                if (listener != null) listener.onFinish();
            } else if (listener != null) {
                listener.onError("ffmpeg exit " + code + ": " + String.join("\n", tail));
            }
            return code;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            if (listener != null) listener.onCancel();
            return -1;
        } catch (IOException e) {
            if (listener != null) listener.onError(e.getMessage() + (tail.isEmpty() ? "" : "\n" + String.join("\n", tail)));
            return -1;
        }
    }

    /** Reads ffmpeg's stderr line by line (progress lines end with '\r'). */
    private void readStderr(InputStream err, ArrayDeque<String> tail, IFFmpegListener listener) throws IOException {
        Reader reader = new InputStreamReader(err, StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder();
        long durationMs = 0;
        int c;
        while (true) {
            c = reader.read();
            if (c != -1 && c != '\n' && c != '\r') {
                line.append((char) c);
                continue;
            }
            if (line.length() > 0) {
                String s = line.toString();
                line.setLength(0);
                if (debug) System.err.println(s);
                tail.addLast(s);
                if (tail.size() > TAIL_LINES) tail.removeFirst();
                Matcher d = DURATION.matcher(s);
                if (durationMs == 0 && d.find()) {
                    durationMs = toMs(d);
                }
                Matcher t = TIME.matcher(s);
                if (t.find() && listener != null) {
                    long time = toMs(t);
                    int progress = durationMs > 0 ? (int) Math.min(100, time * 100 / durationMs) : 0;
                    listener.onProgress(progress, time);
                }
            }
            if (c == -1) break;
        }
    }

    private static long toMs(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1000);
    }

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }
}
