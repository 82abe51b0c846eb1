/*
 * Round-trips what SecureStorageManager keeps for the app: the serial number stored under a key,
 * the encryption key, and card numbers encrypted with a pin, plus the format of its checksum.
 */
package com.Pririro.FC_Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void serialNumberAndKeyComeBackUntilCleared() {
        SecureStorageManager.storeSerialNumber(context, "SN-0042", "0123456789abcdef");
        SecureStorageManager.storeEncKey(context, "app-key");
        assertEquals("SN-0042", SecureStorageManager.getSerialNumber(context, "0123456789abcdef"));
        // Another key fails its padding check or decrypts to noise, never to the serial number.
        assertNotEquals("SN-0042", SecureStorageManager.getSerialNumber(context, "fedcba9876543210"));
        assertEquals("app-key", SecureStorageManager.getEncKey(context));

        // clearStoredData drops both the serial number and the key, and both getters then give
        // null.
        SecureStorageManager.clearStoredData(context);
        assertNull(SecureStorageManager.getSerialNumber(context, "0123456789abcdef"));
        assertNull(SecureStorageManager.getEncKey(context));
    }

    @Test
    public void cardEncryptionRoundTrips() {
        String encrypted = SecureStorageManager.encryptCard("04A1B2C3", "pin");
        assertNotEquals("04A1B2C3", encrypted);
        assertEquals("04A1B2C3", SecureStorageManager.decryptCard(encrypted, "pin"));
        // A wrong pin gives null here rather than a wrong card number.
        assertNull(SecureStorageManager.decryptCard(encrypted, "other pin"));
    }

    @Test
    public void checksumIsSha256InHex() {
        // The expected value pins lowercase hex of the SHA-256 digest for a fixed input.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                SecureStorageManager.generateSHA256Checksum("abc"));
    }
}
