/*
 * Drives the launcher's link-play and local-page entries and checks the web screen they lead to.
 * fromLauncher clicks a launcher button and returns the intent that click queued, and start then
 * opens the next screen with that intent. assertPage opens the web screen with such an intent and
 * checks its title and the URL its WebView was last asked to load. The error test calls the
 * installed WebViewClient's error callback directly and then checks which error views are shown.
 */
package com.mj.videoclip.main;

import static com.mj.videoclip.TestSupport.app;
import static com.mj.videoclip.TestSupport.idle;
import static com.mj.videoclip.TestSupport.next;
import static com.mj.videoclip.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.main.activity.Activity_Main;
import com.mj.videoclip.main.activity.Activity_To_Url;
import com.mj.videoclip.main.activity.Activity_WebView;
import com.mj.videoclip.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Link play and local pages, from the launcher's entries. */
@RunWith(RobolectricTestRunner.class)
public class LinkPlayTest {

    /**
     * idle() runs before next() so that work the click posted has run before the queued intent is
     * read.
     */
    private Intent fromLauncher(int buttonId) {
        start(Activity_Main.class, new Intent()).findViewById(buttonId).performClick();
        idle();
        return next();
    }

    private void assertPage(Intent web, String title, String url) {
        Activity_WebView a = start(Activity_WebView.class, web);
        assertEquals(title, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // getLastLoadedUrl records what the screen passed to loadUrl, so this checks the requested
        // address, not a fetched page.
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void typedLinkLoadsCleaned() {
        Activity_To_Url a = start(Activity_To_Url.class, fromLauncher(R.id.btn_to_url));
        idle();
        EditText et = a.findViewById(R.id.et_url);
        // Input made only of blanks must count as empty: a message appears and nothing starts,
        // which the null from next() confirms.
        et.setText("   ");
        a.findViewById(R.id.btn_play).performClick();
        assertEquals("请输入播放链接", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        et.setText("看这个视频 https://example.com/v.mp4");
        a.findViewById(R.id.btn_play).performClick();
        assertPage(next(), "在线播放", "https://example.com/v.mp4");
    }

    @Test
    public void localPagesLoadUnderTheirTitles() throws Exception {
        assertPage(fromLauncher(R.id.btn_agreement), "用户协议", "file:///android_asset/user_agreement.html");
        assertPage(fromLauncher(R.id.btn_privacy), "隐私政策", "file:///android_asset/privacy_policy.html");
        // Opening each asset shows that the pages the screens point at ship in the app's assets;
        // open throws if one is missing.
        app().getAssets().open("user_agreement.html").close();
        app().getAssets().open("privacy_policy.html").close();
    }

    @Test
    public void loadErrorShowsErrorPanel() {
        Activity_WebView a = start(Activity_WebView.class,
                new Intent().putExtra("s_url", "http://host.invalid/x"));
        WebView webView = a.findViewById(R.id.webView);
        assertEquals(View.GONE, a.findViewById(R.id.rl_error).getVisibility());
        // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP, so this stands for a failed host
        // lookup.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", "http://host.invalid/x");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_error).getVisibility());
        // Which error image is shown depends on connectivity while the test runs, so the expected
        // view is chosen from the same AppUtil check.
        int shown = AppUtil.connectStatus(app()) ? R.id.iv_error : R.id.iv_error_no_newwork;
        assertEquals(View.VISIBLE, a.findViewById(shown).getVisibility());
    }
}
