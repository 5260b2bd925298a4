package com.mj.videoclip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared test setup: permissions, media files made with ffmpeg, MediaStore rows, waiting. */
public final class TestSupport {
    private static final List<Object[]> ROWS = new ArrayList<>();
    /** Images tables before Android 10 have no duration column. */
    public static boolean imagesWithoutDuration;
    private static final String[] COLUMNS = {"_id", "_data", "title", "_display_name", "mime_type",
            "duration", "date_added", "date_modified", "size", "uri"};

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants storage access the way a user's "allow" would, and registers the media library. */
    public static void grantStorage() {
        try { // FileProvider keeps the storage folders of an earlier test; each test has new ones.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.MANAGE_EXTERNAL_STORAGE");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ROWS.clear();
        imagesWithoutDuration = false;
        Robolectric.setupContentProvider(MediaLibrary.class, "media");
    }

    /** Adds a row for the file to the media library table at uri; later rows are newer. */
    public static void addMedia(Uri uri, File f) {
        long t = ROWS.size() + 1;
        String name = f.getName();
        String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        ROWS.add(new Object[]{t, f.getPath(), title, name, "", "2000", t, t, f.length(), uri.toString()});
    }

    /** A file made by ffmpeg under external storage: e.g. make("a.mp4", "-f lavfi -i testsrc=d=2:s=320x240"). */
    public static File make(String name, String input) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File f = new File(dir, name);
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-nostdin", "-loglevel", "error"));
        cmd.addAll(List.of(input.split(" ")));
        cmd.add(f.getPath());
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0 && f.isFile());
        return f;
    }

    /** A short video with sound. */
    public static File video(String name, int seconds) throws Exception {
        return make(name, "-f lavfi -i testsrc=d=" + seconds + ":s=320x240:r=10 -f lavfi -i sine=d=" + seconds
                + " -pix_fmt yuv420p -shortest");
    }

    /** ffprobe's value of one entry, e.g. probe(f, "format=duration") or probe(f, "stream=width"). */
    public static String probe(File f, String entry) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entry,
                "-of", "default=nw=1:nk=1", f.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out.isEmpty() ? out : out.split("\n")[0];
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        assertTrue("timed out", false);
    }

    /** Presses the latest dialog's confirm button. */
    public static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The host's media library: answers queries from the rows the test added. */
    public static class MediaLibrary extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            boolean noDuration = imagesWithoutDuration && uri.toString().contains("images");
            MatrixCursor c = new MatrixCursor(noDuration ? java.util.Arrays.stream(COLUMNS)
                    .filter(n -> !n.equals("duration")).toArray(String[]::new) : COLUMNS);
            List<Object[]> rows = new ArrayList<>(ROWS); // oldest first, as every sort here is by date
            if (sort != null && sort.toUpperCase().endsWith("DESC")) java.util.Collections.reverse(rows);
            for (Object[] r : rows) {
                if (!r[9].equals(uri.toString())) continue;
                MatrixCursor.RowBuilder b = c.newRow(); // columns the cursor lacks are left out
                for (int i = 0; i < r.length; i++) b.add(COLUMNS[i], r[i]);
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
