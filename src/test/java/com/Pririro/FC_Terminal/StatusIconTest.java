/*
 * Checks that Glide.with hands out GlideRequests, so the generated module is in use, and that the
 * status icon shows the loading picture while a FestCard is awaited and the success picture once
 * it pays. A picture is recognised by the colour of the icon's centre pixel, drawn in native
 * graphics mode so that real pixels exist.
 */
package com.Pririro.FC_Terminal;

import static com.Pririro.FC_Terminal.SaleScreen.press;
import static com.Pririro.FC_Terminal.SaleScreen.tapFestCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusIconTest {
    private static final int LOADING_AMBER = 0xFFFFB300;
    private static final int SUCCESS_GREEN = 0xFF2EA043;

    private static int shownColour(ImageView icon) {
        Bitmap picture = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(picture));
        // Integer halves of the view's size; the view must already be laid out, or createBitmap
        // gets zero sizes and throws.
        return picture.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /** Glide decodes on its own threads; the main looper then sets the result. */
    private static int awaitColour(ImageView icon, int colour) throws InterruptedException {
        // At most 100 tries 50 ms apart, about five seconds; the last colour is returned either
        // way, so a timeout shows up as a failed assertEquals naming the colour seen.
        for (int i = 0; i < 100 && shownColour(icon) != colour; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shownColour(icon);
    }

    @Test
    public void statusIconLoadsThroughTheAppGlideModule() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        MainActivity activity = SaleScreen.start();
        assertTrue(Glide.with(activity) instanceof GlideRequests);

        ImageView icon = activity.findViewById(R.id.iconStatus);
        press(activity, "9", "FestCard");
        assertEquals(LOADING_AMBER, awaitColour(icon, LOADING_AMBER));
        tapFestCard(activity);
        assertEquals(SUCCESS_GREEN, awaitColour(icon, SUCCESS_GREEN));
    }
}
