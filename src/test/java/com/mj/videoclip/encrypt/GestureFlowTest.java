/*
 * Exercises the gesture lock through touch input: draw starts a screen with a type extra and
 * traces each code across the 3x3 grid of gesture_view, and the tests then check which screen
 * opens next, the stored password and the toasts. Passwords are read and written through
 * PublicSQLiteOpenHelper, while WyFileUtil keeps a copy in a file.
 */
package com.mj.videoclip.encrypt;

import static com.mj.videoclip.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.activity.Activity_Encrypt_Home;
import com.mj.videoclip.encrypt.activity.GestureEditActivity;
import com.mj.videoclip.encrypt.activity.GestureVerifyActivity;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.main.activity.Activity_To_Encrypt;
import com.mj.videoclip.utils.WyFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Gate, set gesture, verify gesture, drawn with touch events. */
@RunWith(RobolectricTestRunner.class)
public class GestureFlowTest {

    /** Starts the screen and draws each code with one finger, point by point. */
    static Activity draw(Class<? extends Activity> screen, String type, String... codes) {
        Activity a = start(screen, new Intent(app(), screen).putExtra("type", type));
        for (String code : codes) {
            idle();
            View v = a.findViewById(R.id.gesture_view);
            // The grid is the square of the smaller side split into three, so every point stays
            // inside the view.
            float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
            // The loop runs one step past the last digit: step 0 presses, the middle steps move,
            // and the final step lifts at the last point again.
            for (int i = 0; i <= code.length(); i++) {
                int p = code.charAt(Math.min(i, code.length() - 1)) - '0';
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == code.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                // Digit p maps to column p % 3 and row p / 3 at the cell's centre; with cell 100,
                // "0124" presses at (50,50), moves to (150,50), (250,50) and (150,150), and lifts
                // at (150,150).
                v.dispatchTouchEvent(MotionEvent.obtain(0, i, action, (p % 3 + .5f) * cell, (p / 3 + .5f) * cell, 0));
            }
            // Idling after each code lets the screen handle the gesture before the next one is
            // drawn.
            idle();
        }
        return a;
    }

    private static String storedPwd() {
        PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(app());
        return helper.queryGesturePwd(helper.getReadableDatabase());
    }

    private static void storeGesture(String pwd) {
        PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(app());
        helper.insertGestureInfo(helper.getWritableDatabase(), pwd, "8");
    }

    /** The next started screen must be of class screen; returns its type extra. */
    private static String nextType(Class<?> screen) {
        Intent i = next();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i.getStringExtra("type");
    }

    @Test
    public void gateOpensSetScreenOrImportsPasswordFileAndVerifies() {
        grantStorage();
        // With no password stored, the gate finishes and opens the set screen, passing its type
        // along.
        assertTrue(draw(Activity_To_Encrypt.class, "home").isFinishing());
        assertEquals("home", nextType(GestureEditActivity.class));
        // Once a password file exists, the gate leaves that password in the database and opens the
        // verify screen.
        WyFileUtil.setFilePwd(app(), "01258");
        draw(Activity_To_Encrypt.class, "setting_upPwd");
        assertEquals("setting_upPwd", nextType(GestureVerifyActivity.class));
        assertEquals("01258", storedPwd());
    }

    @Test
    public void setGestureIsStoredAndOpensVaultOrChangesPassword() {
        // The same code drawn twice is saved in both the database and the file, and the set screen
        // moves on to the vault.
        assertTrue(draw(GestureEditActivity.class, "home", "0124", "0124").isFinishing());
        nextType(Activity_Encrypt_Home.class);
        assertEquals("0124", storedPwd());
        assertEquals("0124", WyFileUtil.getFilePwd(app()));

        // In change mode the screen toasts and starts nothing instead of opening the vault.
        assertTrue(draw(GestureEditActivity.class, "setting_upPwd", "3456", "3456").isFinishing());
        assertEquals("3456", storedPwd());
        assertEquals("手势密码修改成功", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void rightGestureOpensVaultOrSetScreen() {
        storeGesture("01258");
        assertTrue(draw(GestureVerifyActivity.class, null, "01258").isFinishing());
        nextType(Activity_Encrypt_Home.class);
        draw(GestureVerifyActivity.class, "setting_upPwd", "01258");
        assertEquals("setting_upPwd", nextType(GestureEditActivity.class));
    }

    @Test
    public void tooFewUnequalAndWrongGesturesAreRefused() {
        // Three points are below the four-point minimum.
        draw(GestureEditActivity.class, "home", "012");
        assertEquals("至少连接4个点，请重新绘制", ShadowToast.getTextOfLatestToast());
        draw(GestureEditActivity.class, "home", "0124", "0125");
        assertEquals("两次绘制不一致，请重新绘制", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt stores anything.
        assertEquals("", storedPwd());

        storeGesture("0124");
        Activity a = draw(GestureVerifyActivity.class, null, "8765");
        assertEquals("手势密码错误，请重新绘制", ShadowToast.getTextOfLatestToast());
        // A wrong gesture keeps the verify screen open and starts no other.
        assertFalse(a.isFinishing());
        assertNull(next());
    }
}
