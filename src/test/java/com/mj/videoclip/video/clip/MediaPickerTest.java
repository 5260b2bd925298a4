/*
 * Tests the photo and video grids and the two photo viewers, using images made for each test and
 * added to the image media table. grid starts a screen and waits until its GridView has an
 * adapter; ClipToolsTest also uses the type overload to reach its tool screens. mark builds one
 * cell through the adapter to read its favourite icon. Favourites are written and read through a
 * FavoritePhotoDao from a new MyApplication session, and each tap is judged by the intent next
 * returns, or by there being none.
 */
package com.mj.videoclip.video.clip;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.mj.videoclip.R;
import com.mj.videoclip.TestSupport;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.db.FavoritePhotoDao;
import com.mj.videoclip.main.activity.Activity_Main;
import com.mj.videoclip.main.activity.favorite.bean.FavoritePhoto;
import com.mj.videoclip.video.activity.Activity_ImageSacn2;
import com.mj.videoclip.video.activity.Activity_ImageSacn3;
import com.mj.videoclip.video.activity.Activity_Photo2;
import com.mj.videoclip.video.activity.Activity_Photo3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The media grids and the photo viewers. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {
    private static FavoritePhotoDao dao() {
        return new MyApplication().getDaoSession().getFavoritePhotoDao();
    }

    private static File image(String name) throws Exception {
        // A single frame of a plain colour is enough for the grids to list the picture.
        File f = TestSupport.make(name, "-f lavfi -i color -frames:v 1");
        TestSupport.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f);
        return f;
    }

    /** The screen's grid, once filled. */
    static GridView grid(Class<? extends Activity> screen, Intent intent) throws Exception {
        GridView grid = TestSupport.start(screen, intent).findViewById(R.id.main_grid);
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    static GridView grid(String type) throws Exception {
        // The "type" extra picks which media the grid shows and which screen a tap opens.
        return grid(Activity_ImageSacn2.class, new Intent().putExtra("type", type));
    }

    private static int mark(GridView grid, int position) {
        // getView with a null convertView builds a new cell, so the icon reflects the adapter's
        // data without the grid being laid out.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_grid2_favorite).getVisibility();
    }

    @Test
    public void photoGridMarksFavouriteAndOpensViewer() throws Exception {
        TestSupport.grantStorage();
        File old = image("old.png");
        image("new.png");
        FavoritePhoto fav = new FavoritePhoto();
        fav.setPath(old.getPath());
        dao().insert(fav);

        GridView grid = grid("photo");
        // Newest first: position 0 is new.png, which is not a favourite, and position 1 is
        // old.png, which is.
        assertEquals(View.GONE, mark(grid, 0));
        assertEquals(View.VISIBLE, mark(grid, 1));
        // Tapping position 1 must pass old.png's path to Activity_Photo2.
        grid.performItemClick(null, 1, 1);
        Intent next = TestSupport.next();
        assertEquals(Activity_Photo2.class.getName(), next.getComponent().getClassName());
        assertEquals(old.getPath(), next.getStringExtra("photos"));
    }

    /** Both grids list pictures from an images table without a duration column. */
    @Test
    public void gridsListImagesWithoutDurationColumn() throws Exception {
        TestSupport.grantStorage();
        // This flag gives an images table with no duration column; both grids must still list the
        // one picture.
        TestSupport.imagesWithoutDuration = true;
        image("a.png");
        assertEquals(1, grid("photo").getCount());
        assertEquals(1, grid(Activity_ImageSacn3.class, new Intent().putExtra("type", "photo")).getCount());
    }

    /** A type that names no screen: a tap opens nothing and the grid closes. */
    @Test
    public void tapWithOtherTypeOpensNothing() throws Exception {
        TestSupport.grantStorage();
        TestSupport.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, TestSupport.video("v.mp4", 1));
        // In Activity_ImageSacn3 a "video" type names no screen, so a tap starts nothing and the
        // grid's activity finishes.
        GridView grid = grid(Activity_ImageSacn3.class, new Intent().putExtra("type", "video"));
        grid.performItemClick(null, 0, 0);
        assertNull(TestSupport.next());
        assertTrue(((Activity) grid.getContext()).isFinishing());
        // Activity_ImageSacn2 with the "video" type also opens nothing when tapped.
        grid("video").performItemClick(null, 0, 0);
        assertNull(TestSupport.next());
    }

    @Test
    public void viewerTogglesFavourite() throws Exception {
        TestSupport.grantStorage();
        File f = image("pic.png");
        ImageView button = TestSupport.start(Activity_Photo3.class, new Intent().putExtra("photos", f.getPath()))
                .findViewById(R.id.iv_photo2_favorite);
        // The first tap stores a favourite named after the file and the second removes it.
        button.performClick();
        assertEquals("pic.png", dao().loadAll().get(0).getName());
        button.performClick();
        assertTrue(dao().loadAll().isEmpty());
    }

    @Test
    public void launcherOpensImageBrowserWhosePictureOpensInViewer() throws Exception {
        TestSupport.grantStorage();
        image("old.png");
        File newest = image("new.png");
        // The launcher's button must queue Activity_ImageSacn3, which is then started with that
        // same intent.
        TestSupport.start(Activity_Main.class, null).findViewById(R.id.btn_image_scan3).performClick();
        Intent scan = TestSupport.next();
        assertEquals(Activity_ImageSacn3.class.getName(), scan.getComponent().getClassName());
        GridView grid = grid(Activity_ImageSacn3.class, scan);
        assertEquals(2, grid.getCount());
        // Position 0 is new.png, the newest, so its path goes to Activity_Photo3; favouriting it
        // there stores that full path.
        grid.performItemClick(null, 0, 0);
        Intent photo = TestSupport.next();
        assertEquals(Activity_Photo3.class.getName(), photo.getComponent().getClassName());
        assertEquals(newest.getPath(), photo.getStringExtra("photos"));
        TestSupport.start(Activity_Photo3.class, photo).findViewById(R.id.iv_photo2_favorite).performClick();
        assertEquals(newest.getPath(), dao().loadAll().get(0).getPath());
    }
}
