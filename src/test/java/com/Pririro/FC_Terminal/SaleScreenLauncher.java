/*
 * Lays out the sale screen at the configured size, draws its window into a bitmap and saves that
 * as a PNG, so the screen can be looked at without a device.
 */
package com.Pririro.FC_Terminal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: runs MainActivity under Robolectric, its host on this machine, and writes
 * a picture of the sale screen to target/sale-screen.png. Not named *Test, so the plain test run
 * leaves it out; run it with `mvn -B -ntp -q test -Dtest=SaleScreenLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaleScreenLauncher {
    @Test
    public void start() throws IOException {
        View screen = SaleScreen.start().getWindow().getDecorView();
        // Sized from the laid-out window: 360x640 dp at xhdpi's density of 2 gives 720x1280
        // pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must exist, or FileOutputStream throws and the run fails.
        try (FileOutputStream out = new FileOutputStream("target/sale-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
