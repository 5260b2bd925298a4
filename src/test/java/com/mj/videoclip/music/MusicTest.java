/*
 * Tests local music scanning and playback, and the favourites screen, over audio files made for
 * each test and added to the audio media table. Screens are started and their rows tapped through
 * tap, which also returns the list's MusicScanAdapter so its playing state can be checked.
 * Playback state sits in static Constant fields, so the tests read and reset those fields
 * directly. Favourites are inserted and read through the DaoSession of a new MyApplication, and
 * the screens must see those same rows.
 */
package com.mj.videoclip.music;

import static com.mj.videoclip.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.R;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.db.DaoSession;
import com.mj.videoclip.main.activity.Activity_Favorite;
import com.mj.videoclip.main.activity.favorite.bean.*;
import com.mj.videoclip.video.activity.*;
import com.mj.videoclip.video.adapter.MusicScanAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** Local music and favourites. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    private DaoSession db;

    @Before
    public void setUp() {
        grantStorage();
        db = new MyApplication().getDaoSession();
    }

    private static File audio(String name) throws Exception {
        // A one-second sine tone; adding it to the audio table is what lets the scan screens list
        // it.
        File f = make(name, "-f lavfi -i sine=d=1");
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, f);
        return f;
    }

    /** Activity_Favorite's page (0 video, 1 music, 2 photo), opened by its tab. */
    private static View page(int index) {
        Activity_Favorite a = start(Activity_Favorite.class, new Intent());
        // The tab ids are in page order, so index 1 clicks ll_music.
        a.findViewById(new int[]{R.id.ll_video, R.id.ll_music, R.id.ll_photo}[index]).performClick();
        // Two seconds of main-looper time let the tab switch and the page's load finish before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The fragment is found by the tag "f" followed by the page index, e.g. "f1" for the music
        // page.
        return a.getSupportFragmentManager().findFragmentByTag("f" + index).getView();
    }

    private static MusicScanAdapter tap(View list, int row, int childId) {
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // A childId of 0 taps the row itself and any other id taps that child of the row. The
        // holder exists only for rows that are laid out; otherwise this returns null.
        View item = rv.findViewHolderForAdapterPosition(row).itemView;
        (childId == 0 ? item : item.findViewById(childId)).performClick();
        idle();
        return (MusicScanAdapter) rv.getAdapter();
    }

    @Test
    public void localMusic() throws Exception {
        audio("old.wav");
        audio("new.wav");
        // No intent is passed. android.R.id.content gives the whole screen, so tap can find
        // recycler_view inside it.
        View scan = start(Activity_MusicScan.class, null).findViewById(android.R.id.content);
        MusicScanAdapter adapter = tap(scan, 1, 0);
        // The list is newest first, so old.wav, made first, sits at row 1.
        assertEquals("old.wav", adapter.getItem(1).getDisplayName()); // newest first
        assertTrue(adapter.isPlaying());
        assertEquals("old.wav", Constant.MUSIC_NAME);
        assertEquals(1, Constant.MUSIC_POSITION);
        // Tapping the row that is playing pauses it, so the same adapter now reports not playing.
        assertFalse(tap(scan, 1, 0).isPlaying()); // a second tap pauses
        // Clearing the position shows that the mark on the next screen comes from what the restart
        // reads back, not from the value left in memory.
        Constant.MUSIC_POSITION = -1;
        new MyApplication().onCreate(app()); // a restart reads the song back and marks it again
        View again = start(Activity_MusicScan.class, null).findViewById(android.R.id.content);
        assertEquals(1, ((MusicScanAdapter) ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter()).playPosition);
        // The first tap on the favourite icon stores one row of type "music"; a second tap removes
        // it.
        tap(scan, 1, R.id.iv_favorite);
        assertEquals("music", db.getFavoriteVideoDao().loadAll().get(0).getType());
        tap(scan, 1, R.id.iv_favorite); // and a second one removes it
        assertTrue(db.getFavoriteVideoDao().loadAll().isEmpty());
    }

    @Test
    public void favourites() throws Exception {
        File video = make("v.mp4", "-f lavfi -i testsrc=d=1:s=64x48");
        File photo = make("p.png", "-f lavfi -i testsrc=s=64x48 -frames:v 1");
        // gone.mp4 is never created, so its favourite points at a missing file. The type comes
        // from the extension: wav gives "music", anything else "video".
        for (File f : new File[]{video, audio("m.wav"), new File(video.getParent(), "gone.mp4")}) {
            FavoriteVideo v = new FavoriteVideo();
            v.setType(f.getName().endsWith("wav") ? "music" : "video");
            v.setPath(f.getPath());
            v.setDisplayName(f.getName());
            db.getFavoriteVideoDao().insert(v);
        }
        FavoritePhoto p = new FavoritePhoto();
        p.setPath(photo.getPath());
        db.getFavoritePhotoDao().insert(p);

        // Tapping the first video favourite fills Constant.videoInfolist and opens Activity_Video.
        tap(page(0), 0, 0);
        assertEquals(1, Constant.videoInfolist.size()); // the missing file is left out
        assertEquals(Activity_Video.class.getName(), next().getComponent().getClassName());
        assertTrue(tap(page(1), 0, 0).isPlaying());
        assertEquals("m.wav", Constant.MUSIC_NAME_FAVORITE);
        // The photo page passes the picture's path to the next screen in the "photos" extra.
        tap(page(2), 0, 0);
        assertEquals(photo.getPath(), next().getStringExtra("photos"));
    }

    @Test
    public void emptyAndMissing() throws Exception {
        // The file is added to the library and then deleted, so the library lists a path that no
        // longer exists.
        assertTrue(audio("gone.wav").delete()); // a missing file is left out
        // Both the favourites music page and the scan screen must show their no-data view.
        for (View list : new View[]{page(1), start(Activity_MusicScan.class, null).findViewById(android.R.id.content)}) {
            assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_data).getVisibility());
        }
    }
}
