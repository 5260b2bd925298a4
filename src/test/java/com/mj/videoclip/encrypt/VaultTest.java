/*
 * Walks a video through the vault: the test registers a one-second clip in the test media library,
 * opens the vault home, dismisses the first-visit note, imports the clip from the picker and
 * exports it again from its list row. The checks compare file sizes and existence, so import and
 * export must each move the bytes rather than copy them.
 */
package com.mj.videoclip.encrypt;

import static com.mj.videoclip.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.activity.Activity_Encrypt_Home;
import com.mj.videoclip.utils.WyFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Vault: first-visit note, import of a picked video, export back out. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    @Test
    public void importAndExportVideo() throws Exception {
        grantStorage();
        File src = video("clip.mp4", 1);
        long size = src.length();
        // Adding the row to the video table is what lets the import picker list this file.
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, src);

        Activity_Encrypt_Home home = start(Activity_Encrypt_Home.class, new Intent(app(), Activity_Encrypt_Home.class));
        idle();
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        // The first visit shows a note whose message must contain this text.
        assertTrue(shadowOf(note).getMessage().toString().contains("A_视频剪辑"));
        note.dismiss();

        // the video page is the pager's first child
        home.findViewById(R.id.iv_import).performClick();
        idle();
        // Picks the first entry of the import list, then presses the confirm button of the dialog
        // that follows.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        confirm();
        // The imported file sits in the app's Video folder with "mpg" appended to its name and
        // keeps the original size.
        File in = new File(WyFileUtil.getAppNamePath(app(), "Video"), "clip.mp4mpg");
        assertEquals(size, in.length());
        assertFalse(src.exists());

        RecyclerView list = home.findViewById(R.id.recycler_view);
        // RecyclerView creates rows only during layout, so it is given a size before its first
        // child is read.
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.tv_encrypt_name)).getText().toString());
        row.findViewById(R.id.tv_export).performClick();
        idle();
        // Export writes the file back under its name without the added suffix and removes the
        // vault copy, leaving the list empty.
        assertEquals(size, new File(Environment.getExternalStorageDirectory(), "images/clip.mp4").length());
        assertFalse(in.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
