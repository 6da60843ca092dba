/*
 * Opens the crop screen on the picture path in the photo system property and lets the main looper
 * run a second of simulated time. It then draws the window's decor view into a bitmap and saves it
 * as target/screen.png.
 */
package com.raldator.imagecuttingfour.ui;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import com.blankj.utilcode.util.ImageUtils;

/** Not a test: the host for the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        View screen = AppTest.open(System.getProperty("photo")).get().getWindow().getDecorView();
        // idleFor also runs tasks posted with delays of up to one second before the snapshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        ImageUtils.save(bitmap, file.getAbsolutePath(), Bitmap.CompressFormat.PNG);
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
