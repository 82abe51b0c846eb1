/*
 * Works the sale screen only through its views and the shadow NFC adapter, so the tests take the
 * same code paths as real key presses. start runs the activity through create, start and resume,
 * so reader mode is already on. press and tapFestCard idle the main looper afterwards, so posted
 * work has run before a test checks the screen.
 */
package com.Pririro.FC_Terminal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;

/**
 * Drives the sale screen as a vendor does: starts the app, clicks keys by their labels, taps a
 * FestCard on the NFC reader.
 */
final class SaleScreen {
    private SaleScreen() {
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void press(Activity activity, String... labels) {
        for (String label : labels) {
            // Searches the whole window each time, so a key is found and clicked even while its
            // rows are GONE.
            Button key = find(activity.getWindow().getDecorView(), label);
            assertNotNull("no key " + label, key);
            key.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button find(View view, String label) {
        // Depth-first from the decor view; the first button whose text equals the label wins, so a
        // label used twice finds the earlier one.
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button key = find(group.getChildAt(i), label);
                if (key != null) {
                    return key;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An NFC-A card on the reader; the device must have NFC (PackageManager.FEATURE_NFC). */
    static void tapFestCard(Activity activity) {
        Bundle nfcA = new Bundle();
        // The NfcA technology reads these extras from its bundle, and the tag needs them to be
        // built as NFC-A.
        nfcA.putShort("sak", (short) 0x08);
        nfcA.putByteArray("atqa", new byte[] {0x04, 0x00});
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {TagTechnology.NFC_A}, new Bundle[] {nfcA}, 0L);
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tag);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
