/*
 * Checks app start-up: the application object is LApp, MyApplication's database keeps a row,
 * MyApplication.onCreate loads the saved music choice and resets a counter, and the main screen
 * shows its three tabs and opens the scan screen from the local-video button. The steps run in
 * order and share Robolectric's one application and its preferences.
 */
package com.mj.videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.mj.videoclip.app.Constant;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.main.activity.Activity_Main;
import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.mj.videoclip.main.fragment.VideoClip_Local;
import com.mj.videoclip.video.activity.Clip_A_VideoSacn;
import com.yl.videocut.main.fragment.cut.F_Cut_Home;
import com.yl.videocut.main.fragment.cut.F_Cut_Two;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.app.LConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.doikki.videoplayer.player.VideoViewManager;

import java.util.List;

/** App start: the manifest's LApp starts MyApplication, then the launcher shows the three home tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsThroughLAppAndShowsHomeTabs() {
        assertTrue(TestSupport.app() instanceof LApp);
        FavoriteVideo v = new FavoriteVideo();
        v.setType("video");
        v.setPath("/x.mp4");
        // One MyApplication instance writes and another reads, so the test asserts the row is
        // visible through a second instance.
        new MyApplication().getDaoSession().getFavoriteVideoDao().insert(v);
        assertEquals(1, new MyApplication().getDaoSession().getFavoriteVideoDao().loadAll().size());
        // Before onCreate reads the preferences the position holds -1.
        assertEquals(-1, Constant.MUSIC_POSITION);
        assertTrue(VideoViewManager.getConfig().mEnableOrientation);
        TestSupport.app().getSharedPreferences(LConstant.SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt("MUSIC_POSITION", 3).putString("MUSIC_NAME", "a.mp3").commit();
        TestSupport.app().getSharedPreferences("yl", Context.MODE_PRIVATE).edit().putInt("this_date_count", 5).commit();
        new MyApplication().onCreate(TestSupport.app());
        // Both values are checked in one string: position 3 and name "a.mp3" give "3a.mp3".
        assertEquals(3 + "a.mp3", Constant.MUSIC_POSITION + Constant.MUSIC_NAME);
        // The counter saved as 5 must read 0 after onCreate.
        assertEquals(0, TestSupport.app().getSharedPreferences("yl", Context.MODE_PRIVATE).getInt("this_date_count", -1));

        // Grants storage first so the launch runs as for a user who already allowed it.
        TestSupport.grantStorage();
        Activity_Main main = TestSupport.start(Activity_Main.class, null);
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getItemCount());
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        assertTrue(shown.stream().anyMatch(f -> f instanceof VideoClip_Local));
        assertTrue(shown.stream().anyMatch(f -> f instanceof F_Cut_Home));
        assertTrue(shown.stream().anyMatch(f -> f instanceof F_Cut_Two));

        main.findViewById(R.id.iv_local_video).performClick();
        // Lets posted work finish before the next started activity is read.
        TestSupport.idle();
        assertEquals(Clip_A_VideoSacn.class.getName(), TestSupport.next().getComponent().getClassName());
    }
}
