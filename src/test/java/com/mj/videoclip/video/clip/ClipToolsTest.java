/*
 * Runs each clip tool end to end. A four-second video is made and added to the library, the picker
 * grid for a tool type is tapped, and the intent that tap queues starts the tool screen. run
 * clicks a tool button, waits until the state text leaves its processing prefix, and reads the
 * saved path that follows the saved prefix. probe then reads the result's duration or height for
 * the checks.
 */
package com.mj.videoclip.video.clip;

import static org.junit.Assert.*;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.TestSupport;
import com.mj.videoclip.utils.WyFileUtil;
import com.mj.videoclip.video.clipvideo.Wy_Activity_Clip_Time;
import com.mj.videoclip.video.clipvideo.Wy_Clip_Base;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The clip tools, opened from the picker, save a new video. */
@RunWith(RobolectricTestRunner.class)
public class ClipToolsTest {
    private File src;

    @Before
    public void setUp() throws Exception {
        TestSupport.grantStorage();
        src = TestSupport.video("src.mp4", 4);
        TestSupport.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, src);
    }

    private static Wy_Clip_Base open(String type) throws Exception {
        MediaPickerTest.grid(type).performItemClick(null, 0, 0);
        Intent next = TestSupport.next();
        // The picker decides which tool opens, so the class is loaded from the intent's component
        // name; the unchecked cast expects each tool to extend Wy_Clip_Base.
        return TestSupport.start((Class<Wy_Clip_Base>) Class.forName(next.getComponent().getClassName()), next);
    }

    private static String state(Wy_Clip_Base a) {
        return ((TextView) a.findViewById(R.id.tv_clip_state)).getText().toString();
    }

    private static File run(Wy_Clip_Base a, int button) throws Exception {
        a.findViewById(button).performClick();
        // Success and failure both end the wait; the isFile check below shows the state text if no
        // file was saved.
        TestSupport.waitFor(() -> !state(a).startsWith("正在处理"));
        // The path is what follows the saved prefix, e.g. "已保存到：/x/out.mp4" gives /x/out.mp4.
        File out = new File(state(a).substring("已保存到：".length()));
        assertTrue(state(a), out.isFile());
        return out;
    }

    private static double seconds(File f) throws Exception {
        return Double.parseDouble(TestSupport.probe(f, "format=duration"));
    }

    private static void span(Wy_Clip_Base a, String start, String end) {
        ((EditText) a.findViewById(R.id.et_clip_start)).setText(start);
        ((EditText) a.findViewById(R.id.et_clip_end)).setText(end);
    }

    @Test
    public void eachToolMakesItsVideo() throws Exception {
        assertTrue(run(open("video_zip"), R.id.btn_clip_a).length() < src.length());
        // The 4 s source must come out at about 2 s, within 0.3 s.
        assertEquals(2.0, seconds(run(open("video_pts"), R.id.btn_clip_b)), 0.3);
        assertEquals("180", TestSupport.probe(run(open("video_upend"), R.id.btn_clip_b), "stream=height"));
        Wy_Clip_Base time = open("video_clip");
        // A span from 1 to 3 on the 4 s source must give about 2 s.
        span(time, "1", "3");
        assertEquals(2.0, seconds(run(time, R.id.btn_clip_a)), 0.3);
    }

    @Test
    public void badSpanAndFailingCommandSaveNothing() throws Exception {
        File bad = new File(src.getParentFile(), "bad.mp4");
        // These bytes are not a video, so the command run on them fails.
        Files.write(bad.toPath(), "not a video".getBytes());
        Wy_Clip_Base a = TestSupport.start(Wy_Activity_Clip_Time.class, new Intent().putExtra("photos", bad.getPath()));
        // An end before the start is rejected with a message before anything runs.
        span(a, "3", "1");
        a.findViewById(R.id.btn_clip_a).performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        span(a, "0", "1");
        a.findViewById(R.id.btn_clip_a).performClick();
        TestSupport.waitFor(() -> state(a).startsWith("处理失败"));
        // After the failed command the Clip folder must hold no files at all.
        assertEquals(0, new File(WyFileUtil.getAppNamePath(a, "Clip")).list().length);
    }
}
