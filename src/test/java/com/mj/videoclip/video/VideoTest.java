/*
 * Tests the local video list, the slide player and the video player over one-second videos made
 * for each test and added to the video media table. openLocal starts the list and waits for its
 * adapter; more then opens a row's popup menu, picks an entry and confirms, typing a new name
 * first when the entry is rename. Favourites are checked through a FavoriteVideoDao from a new
 * MyApplication session, and setUp sets a file password through WyFileUtil before any screen
 * starts. The player test fills Constant.videoInfolist and reads the VideoView's mUrl field by
 * reflection to see which entry it loaded.
 */
package com.mj.videoclip.video;

import static com.mj.videoclip.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mj.videoclip.R;
import com.mj.videoclip.app.*;
import com.mj.videoclip.db.FavoriteVideoDao;
import com.mj.videoclip.main.activity.Activity_Main;
import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.mj.videoclip.utils.WyFileUtil;
import com.mj.videoclip.video.activity.*;
import com.mj.videoclip.video.bean.VideoInfo;
import com.mj.videoclip.video.vcvp.activity.VC_A_VideoScan_Slide;
import com.mj.videoclip.video.vcvp.holder.RecyclerItemNormalHolder;
import com.mj.videoclip.view.Video2ColumnAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/** Local videos, slide player, video player. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private FavoriteVideoDao dao;

    @Before
    public void setUp() {
        grantStorage();
        dao = new MyApplication().getDaoSession().getFavoriteVideoDao();
        // This runs before any screen starts, so the encrypt steps below run with this password in
        // place.
        WyFileUtil.setFilePwd(app(), "0124");
    }

    private static File media(String name) throws Exception {
        File f = video(name, 1);
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, f);
        return f;
    }

    private static RecyclerView openLocal() throws Exception {
        RecyclerView rv = start(Clip_A_VideoSacn.class, null).findViewById(R.id.recycler_view);
        // Waiting for the adapter covers a list that finishes loading after start returns.
        waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    /** Row i's "more" icon, a popup row, confirm. */
    private static void more(RecyclerView rv, int i, int row) {
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_more_h).performClick();
        // The menu is the latest PopupWindow the app showed, and row is the id of the menu entry
        // to click.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        if (row == R.id.tv_pw_rename) {
            ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("renamed");
        }
        // Every action ends on a confirmation; for rename, the new name is typed first.
        confirm();
    }

    private static String url(VideoView v) {
        // mUrl holds the address the player was last given.
        return ReflectionHelpers.getField(v, "mUrl");
    }

    /** Local videos: newest first; favourite, encrypt, delete; a tap plays. */
    @Test
    public void localVideos() throws Exception {
        // They are made in the order l1, l2, l3, so the list runs l3, l2, l1.
        File l1 = media("l1.mp4"), l2 = media("l2.mp4"), l3 = media("l3.mp4");
        RecyclerView rv = openLocal();
        more(rv, 0, R.id.tv_pw_favorite);
        assertEquals(l3.getPath(), dao.loadAll().get(0).getPath());
        // Row 1 is still l2. Encrypting moves it into the app's Video folder under its name with
        // "mpg" added, e.g. "l2.mp4mpg", and the original is gone.
        more(rv, 1, R.id.tv_pw_encrypt);
        assertTrue(new File(WyFileUtil.getAppNamePath(app(), "Video"), "l2.mp4mpg").isFile() && !l2.exists());
        // With l2 gone, row 1 is now l1, which is deleted.
        more(rv, 1, R.id.tv_pw_delete);
        assertFalse(l1.exists());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity_Video.class.getName(), next().getComponent().getClassName());
    }

    /** Favourite = same path and title; unfavourite; rename keeps folder and extension; missing file left out. */
    @Test
    public void localVideoRules() throws Exception {
        // The file is named like its folder. The favourite titled "DCIM" at another path must not
        // mark it, so a favourite needs both the same path and the same title.
        File r1 = media("DCIM.mp4"); // named like its folder
        // A library row for a file that does not exist; the list leaves it out, which is why it
        // shows only 2 items.
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File("/gone.mp4"));
        File r2 = media("r2.mp4");
        FavoriteVideo other = new FavoriteVideo(), same = new FavoriteVideo();
        other.setTitle("DCIM");
        other.setPath("/a/DCIM.mp4");
        same.setTitle("r2");
        same.setPath(r2.getPath());
        dao.insertInTx(other, same);
        RecyclerView rv = openLocal();
        Video2ColumnAdapter ad = (Video2ColumnAdapter) rv.getAdapter();
        assertEquals(2, ad.getItemCount());
        // Row 0 is r2, the newest, and it matches the favourite by path and by title "r2".
        assertTrue(ad.getItem(0).isFavorite());
        assertFalse(ad.getItem(1).isFavorite());
        // Favouriting a row that is already a favourite removes it, leaving only the "DCIM" row.
        more(rv, 0, R.id.tv_pw_favorite);
        assertEquals(1, dao.loadAll().size());
        // Row 1 is DCIM.mp4. Renaming it to "renamed" keeps its folder and the .mp4 extension, and
        // the adapter item takes the new path.
        more(rv, 1, R.id.tv_pw_rename);
        File renamed = new File(r1.getParent(), "renamed.mp4");
        assertTrue(renamed.isFile() && !r1.exists());
        assertEquals(renamed.getPath(), ad.getItem(1).getVideoUrl());
    }

    /** Slide player (from the launcher): the newest plays; favourite, share, encrypt. */
    @Test
    public void slidePlayer() throws Exception {
        media("s1.mp4");
        File s2 = media("s2.mp4");
        start(Activity_Main.class, null).findViewById(R.id.btn_slide).performClick();
        VC_A_VideoScan_Slide act = start(VC_A_VideoScan_Slide.class, next());
        // ViewPager2 keeps its pages in a RecyclerView that is its first child, which is how the
        // page holders are reached.
        RecyclerView pages = (RecyclerView) ((ViewPager2) act.findViewById(R.id.view_pager)).getChildAt(0);
        waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null);
        // Page 0 holds s2, the newest video, which must already be playing.
        assertTrue(((RecyclerItemNormalHolder) pages.findViewHolderForAdapterPosition(0)).getPlayer().isPlaying());
        ImageView collect = act.findViewById(R.id.iv_vc_collect);
        collect.performClick();
        confirm();
        assertEquals(s2.getPath(), dao.loadAll().get(0).getPath());
        assertEquals(R.mipmap.vc_slide_function_collect_checked, shadowOf(collect.getDrawable()).getCreatedFromResId());
        act.findViewById(R.id.iv_vc_share).performClick();
        // The queued intent carries an ACTION_SEND intent in EXTRA_INTENT, as a chooser intent
        // does.
        assertEquals(Intent.ACTION_SEND, ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        act.findViewById(R.id.iv_vc_encrypt).performClick();
        confirm();
        // Encrypting the current page removes s2 and its page, leaving one page.
        assertFalse(s2.exists());
        assertEquals(1, pages.getAdapter().getItemCount());
    }

    /** No media library answers: a message, and the empty view replaces the progress bar. */
    @Test
    public void slidePlayerWithoutMediaLibrary() throws Exception {
        // Registering null for the "media" authority leaves queries to the media library
        // unanswered.
        ShadowContentResolver.registerProviderInternal("media", null);
        VC_A_VideoScan_Slide act = start(VC_A_VideoScan_Slide.class, null);
        // The progress bar goes away once the failed load is handled, so that is when the empty
        // view and the message are checked.
        waitFor(() -> act.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("没有找到可播放视频文件", ShadowToast.getTextOfLatestToast());
    }

    /** Video player: plays the chosen entry; previous / next; messages at the ends. */
    @Test
    public void videoPlayer() {
        VideoInfo a = new VideoInfo(), b = new VideoInfo();
        a.setPath("/p1.mp4");
        b.setPath("/p2.mp4");
        // List.of gives an immutable list, so the screen may only read it.
        Constant.videoInfolist = List.of(a, b);
        // Position 1 picks b, so the player starts on /p2.mp4.
        Activity_Video act = start(Activity_Video.class, new Intent().putExtra("position", 1));
        VideoView player = act.findViewById(R.id.video_view);
        assertEquals("/p2.mp4", url(player));
        // At the last entry, "next" only shows a message; "previous" then moves back to /p1.mp4.
        act.findViewById(R.id.tv_next).performClick();
        assertEquals("已经是最后一个视频了", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.tv_previous).performClick();
        assertEquals("/p1.mp4", url(player));
        act.findViewById(R.id.tv_previous).performClick();
        assertEquals("已经是第一个视频了", ShadowToast.getTextOfLatestToast());
    }
}
