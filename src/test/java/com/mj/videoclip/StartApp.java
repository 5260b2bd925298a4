/*
 * Launches the main screen under Robolectric with native graphics and saves a PNG of its window.
 * main runs this class's test through JUnitCore so it can be started as a program, and the exit
 * status reports whether the test passed.
 */
package com.mj.videoclip;

import android.graphics.Bitmap;
import android.view.View;

import com.mj.videoclip.main.activity.Activity_Main;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app from its launcher under Robolectric (the Android host here) and writes a picture
 * of the first screen: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.mj.videoclip.StartApp [-Dshot=home.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    public static void main(String[] args) {
        // Exit code 0 on success and 1 on failure, so a script can check the result.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launcherScreen() throws Exception {
        TestSupport.grantStorage();
        // setup drives the activity through create, start and resume; the decor view covers the
        // whole window including its bars.
        View root = Robolectric.buildActivity(Activity_Main.class).setup().get().getWindow().getDecorView();
        TestSupport.idle();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode is what makes this draw real pixels into the bitmap.
        root.draw(new android.graphics.Canvas(shot));
        // The shot system property picks the output file; without it the picture goes to home.png
        // in the working directory.
        String file = System.getProperty("shot", "home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file);
    }
}
