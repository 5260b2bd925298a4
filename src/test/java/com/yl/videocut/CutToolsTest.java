/*
 * Tests the cut tools reached from the launcher's pages and from the scan and audio-choice
 * screens; each tool saves into the folder given by CutUtil.getWorksDir. setUp adds a 2 s video
 * and two audio clips of 1 s and 2 s. pick taps rows and then tv_right; run then waits on
 * tv_cut_state and sums up the output as video width, stream count and rounded seconds. The static
 * field out keeps the last output so that diff can compare its first frame with the source's.
 * click lays a list out at 5000 pixels first, so rows beyond a normal screen have holders.
 */
package com.yl.videocut;

import static com.mj.videoclip.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore.*;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.main.activity.Activity_Main;
import com.mj.videoclip.video.clipvideo.*;
import com.yl.videocut.main.adapter.CutFileAdapter;
import com.yl.videocut.main.fragment.cut.*;
import com.yl.videocut.scanner.activity.Cut_Activity_PhotoScan;
import com.yl.videocut.utils.CutUtil;
import com.yl.videocut.utils.music.Cut_Activity_ChooseAudio;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** F_Cut_Home's tools and 音频拼接 save into the works folder; F_Cut_Two's works pages list it. */
@RunWith(RobolectricTestRunner.class)
public class CutToolsTest {
    private File src;
    /**
     * run sets this and diff reads it, so diff only means something after a run in the same test.
     */
    private static File out;

    @Before
    public void setUp() throws Exception {
        grantStorage();
        addMedia(Video.Media.EXTERNAL_CONTENT_URI, src = video("a.mp4", 2));
        addMedia(Audio.Media.EXTERNAL_CONTENT_URI, make("one.mp3", "-f lavfi -i sine=d=1"));
        // Two seconds of mono audio at 22050 Hz, unlike the one-second one.mp3.
        addMedia(Audio.Media.EXTERNAL_CONTENT_URI, make("two.m4a", "-f lavfi -i sine=d=2:sample_rate=22050 -ac 1"));
    }

    /** Taps a row, laying the list out first so rows off screen exist. */
    private static void click(RecyclerView rv, int row) {
        idle();
        // An exact 5000 by 5000 measure and layout gives the list room to bind every row the tests
        // tap, e.g. home tile 5.
        int spec = View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 5000, 5000);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    private static RecyclerView tiles(Class<? extends Fragment> page) {
        List<Fragment> shown = start(Activity_Main.class, null).getSupportFragmentManager().getFragments();
        // The page is picked by class among the launcher's fragments; get() throws if it is not
        // among them.
        return shown.stream().filter(page::isInstance).findFirst().get().getView().findViewById(R.id.recycler_view);
    }

    private static Activity scan(String type) {
        return start(Cut_Activity_PhotoScan.class, new Intent().putExtra("type", type));
    }

    private static Activity pick(Activity a, int... rows) {
        for (int r : rows) click(a.findViewById(R.id.recycler_view), r);
        a.findViewById(R.id.tv_right).performClick();
        return a;
    }

    /** Runs the tool on the picked rows; the saved file's "video width,streams,seconds". */
    private static String run(Activity a, int... rows) throws Exception {
        TextView state = pick(a, rows).findViewById(R.id.tv_cut_state);
        waitFor(() -> !state.getText().toString().startsWith("正在处理"));
        // substring(5) drops the five-character saved prefix and keeps the path.
        out = new File(state.getText().toString().substring(5));
        // The state text is the failure message, so a processing error shows up here rather than
        // as a missing file.
        assertEquals(state.getText().toString(), CutUtil.getWorksDir(a), out.getParentFile());
        // A 320-wide video with sound lasting 2 s gives "320,2,2"; an audio-only file has no
        // width, giving a leading comma as in ",1,3".
        return probe(out, "stream=width") + "," + probe(out, "format=nb_streams") + ","
                + Math.round(Double.parseDouble(probe(out, "format=duration")));
    }

    @Test
    public void homeTileRunsItsTool() throws Exception {
        click(tiles(F_Cut_Home.class), 5); // 视频旋转
        // Rotating the 2 s source turns its width to 240 and keeps both streams.
        assertEquals("240,2,2", run(start(Cut_Activity_PhotoScan.class, next()), 0));
    }

    @Test
    public void audioJoinTileJoinsTwoAudios() throws Exception {
        click(tiles(F_Cut_Home.class), 4); // 音频拼接
        // Joining the 1 s and 2 s clips gives one audio stream of about 3 s and no width.
        assertEquals(",1,3", run(start(Cut_Activity_ChooseAudio.class, next()), 0, 1));
    }

    @Test
    public void eachWorksPageListsItsSavedFile() throws Exception {
        File dir = CutUtil.getWorksDir(app());
        String[] names = {"v.mp4", "s.m4a", "p.gif"};
        // One empty file of each kind; each works page must list only its own file.
        for (String name : names) assertTrue(new File(dir, name).createNewFile());
        RecyclerView tiles = tiles(F_Cut_Two.class);
        for (int i = 0; i < 3; i++) {
            click(tiles, i);
            Intent it = next();
            Activity page = start(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it);
            RecyclerView rv = page.findViewById(R.id.recycler_view);
            // The adapter's data must be exactly the one matching file in the works folder.
            assertEquals(List.of(new File(dir, names[i])), ((CutFileAdapter) rv.getAdapter()).getData());
            click(rv, 0);
            // Tapping a listed file must open it with ACTION_VIEW.
            assertEquals(Intent.ACTION_VIEW, next().getAction());
        }
    }

    /** Mean gray difference of the first frames of the source (after its filter) and the output, at 32x24. */
    private double diff(String sourceFilter) throws Exception {
        byte[] x = frame(src, sourceFilter), y = frame(out, "null");
        double d = 0;
        // "& 255" reads each signed byte as 0 to 255, e.g. byte -1 counts as 255.
        for (int i = 0; i < x.length; i++) d += Math.abs((x[i] & 255) - (y[i] & 255));
        // The sum is divided by the pixel count, 32 x 24 = 768 for one gray frame.
        return d / x.length;
    }

    private static byte[] frame(File f, String filter) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", f.getPath(), "-vf", filter
                + ",scale=32:24,format=gray", "-frames:v", "1", "-f", "rawvideo", "-").start();
        return p.getInputStream().readAllBytes();
    }

    @Test
    public void singleVideoToolsSaveTheirFile() throws Exception {
        String[] types = {"video_mirror", "addWatermark", "upend_audio", "gain_video", "gain_audio", "2GIF"};
        // "gain_audio" keeps only sound, so it has no width; "gain_video" and "2GIF" keep only the
        // picture.
        String[] outs = {"320,2,2", "320,2,2", "320,2,2", "320,1,2", ",1,2", "320,1,2"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], outs[i], run(scan(types[i]), 0));
            // Mirrored: close to the source after hflip, yet far from the unchanged source.
            if (i == 0) assertTrue(diff("hflip") < 2 && diff("null") > 5); // mirrored
            // A watermark changes only part of the picture, so a small mean difference is enough.
            if (i == 1) assertTrue(diff("null") > 0.4); // a mark on the picture
            // The first frame must match the source's reversed start, which is its end.
            if (i == 2) assertTrue(diff("reverse") < 2 && diff("null") > 5); // starts at the source's end
        }
    }

    @Test
    public void multiInputToolsJoinInPickedOrder() throws Exception {
        addMedia(Video.Media.EXTERNAL_CONTENT_URI, make("b.mp4", "-f lavfi -i testsrc=d=1:s=160x120 -pix_fmt yuv420p"));
        // b.mp4 is 160x120 and silent, so the joined 2 s and 1 s videos give one picture stream of
        // 3 s.
        assertEquals("160,1,3", run(scan("addvideo"), 0, 1)); // b has no sound: only the pictures join
        addMedia(Images.Media.EXTERNAL_CONTENT_URI, make("p1.png", "-f lavfi -i color=s=64x48 -frames:v 1"));
        addMedia(Images.Media.EXTERNAL_CONTENT_URI, make("p2.png", "-f lavfi -i color=s=48x64 -frames:v 1"));
        // Two images of different sizes become a 720-wide video with one stream lasting about 4 s.
        assertEquals("720,1,4", run(scan("photo2video"), 0, 1));
        // The same screen is picked twice: first row 0 of the videos, b.mp4, then row 0 again,
        // two.m4a. The result keeps b's 160 width, has 2 streams and lasts 1 s.
        assertEquals("160,2,1", run(pick(scan("bg_audio"), 0), 0)); // b.mp4 with two.m4a
    }

    @Test
    public void clipToolTypesHandThePickedVideoOn() {
        String[] types = {"sizing", "cut_time", "video_pts", "cut_zip"};
        Class<?>[] tools = {Wy_Activity_Clip_Size.class, Wy_Activity_Clip_Time.class, Wy_Activity_Clip_Pts.class,
                Wy_Activity_Clip_Zip.class};
        for (int i = 0; i < 4; i++) {
            // Picking a video for these types finishes the scan and forwards the path in "photos"
            // to the matching clip screen.
            assertTrue(pick(scan(types[i]), 0).isFinishing());
            Intent it = next();
            // Class name and path are joined so that a single check covers both, e.g. the
            // Wy_Activity_Clip_Time class name followed by src's path.
            assertEquals(tools[i].getName() + src, it.getComponent().getClassName() + it.getStringExtra("photos"));
        }
    }

    @Test
    public void tooFewOrTooManyPicksOnlyWarn() {
        // With "num" set to 1, a second pick only warns about the limit; tv_right then warns that
        // at least 2 are needed.
        pick(start(Cut_Activity_ChooseAudio.class, new Intent().putExtra("num", 1)), 0, 1);
        assertTrue(ShadowToast.showedToast("最多只能选择1个音频"));
        assertEquals("请至少选择2个音频", ShadowToast.getTextOfLatestToast());
        // A single video is too few for "addvideo", so only a warning appears.
        pick(scan("addvideo"), 0);
        assertEquals("请至少选择2个视频", ShadowToast.getTextOfLatestToast());
    }
}
