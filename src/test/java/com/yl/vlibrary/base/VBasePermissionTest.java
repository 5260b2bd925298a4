/*
 * Robolectric tests of VBaseActivity's permission flow, using a minimal subclass that records each
 * request code its onPermissionsResult hook receives. A helper requests storage with an
 * explanation, confirms it and answers the runtime request; tests then check the recorded codes,
 * or the denial toast and finishing.
 */
package com.yl.vlibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.mj.videoclip.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VBasePermissionTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static class TestActivity extends VBaseActivity {
        /**
         * Request codes in the order the hook receives them; the tests compare this list.
         */
        final List<Integer> granted = new ArrayList<>();

        @Override
        protected int initLayout() {
            // A platform layout, so setup() can inflate the activity without app resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void onPermissionsResult(int requestCode) {
            granted.add(requestCode);
        }
    }

    /** Asks with an explanation, confirms it and answers the runtime request with result. */
    private TestActivity askAndAnswer(int code, int result) {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        a.requestPermission(STORAGE, code, true, true, "需要存储权限");
        TestSupport.confirm();
        // Checks that the confirmed explanation led to a runtime request with the same code before
        // the answer is fed back.
        assertEquals(code, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(code, STORAGE, new int[]{result});
        return a;
    }

    @Test
    public void granted_hookCalled() {
        TestActivity a = askAndAnswer(1002, PackageManager.PERMISSION_GRANTED);
        // The permission is granted to the shadow application, so the next request finds it
        // already held. The test then expects the hook for 1001 after 1002.
        shadowOf(TestSupport.app()).grantPermissions(STORAGE);
        a.requestPermission(STORAGE, 1001, true, true, "需要存储权限");
        assertEquals(List.of(1002, 1001), a.granted);
    }

    @Test
    public void denied_toastAndFinish() {
        TestActivity a = askAndAnswer(1003, PackageManager.PERMISSION_DENIED);
        assertTrue(a.granted.isEmpty());
        assertEquals(VBaseActivity.DENIED_TIP, ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
