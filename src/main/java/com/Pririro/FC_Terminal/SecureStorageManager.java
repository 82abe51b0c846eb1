/*
 * Keeps a device serial number and a key in the app's private SharedPreferences file, encrypted
 * with AES, and also offers card encryption and SHA-256 hashing helpers. The store/get pairs go
 * through encryptString and decryptString. These put a random IV in front of the ciphertext and
 * later split it off again, so a value can only be read back with the password that wrote it.
 * encryptCard and decryptCard instead derive their key by hashing the password, and they store no
 * IV. Most methods catch their own exceptions, print the trace and return null or write nothing,
 * so callers must check for null.
 */
package com.Pririro.FC_Terminal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecureStorageManager {
    private static final String ENC_KEY_ALIAS = "enc_key_alias";
    /**
     * All values share this one preferences file, opened in MODE_PRIVATE; clearStoredData removes
     * the entries written here by their keys.
     */
    private static final String PREFS_NAME = "MyPrefs";

    public static void storeSerialNumber(Context context, String serialNumber, String password) {
        try {
            String encryptedSerialNumber = encryptString(serialNumber, password);
            // Nothing is written if encryption failed, so a serial stored earlier stays in place.
            if (encryptedSerialNumber != null) {
                SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("serial_number_alias", encryptedSerialNumber);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void storeEncKey(Context context, String key) {
        try {
            // Encrypted with a fixed password rather than one from the caller; getEncKey must use
            // the same string to read it back.
            String ekey = encryptString(key, "KEY_PLACEHOLDER_");
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            // If encryption failed, ekey is null, and SharedPreferences treats putting a null
            // string as removing the entry.
            editor.putString(ENC_KEY_ALIAS, ekey);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSerialNumber(Context context, String password) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns null both when no serial was stored and when decryption fails, for example
        // because a different password is given.
        String encryptedSerialNumber = prefs.getString("serial_number_alias", null);
        if (encryptedSerialNumber != null) {
            try {
                return decryptString(encryptedSerialNumber, password);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static String getEncKey(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String ekey = prefs.getString(ENC_KEY_ALIAS, null);
            if (ekey != null) {
                return decryptString(ekey, "KEY_PLACEHOLDER_");
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptString(String data, String password) {
        try {
            // The password's UTF-8 bytes are used directly as the AES key, so they must be 16, 24
            // or 32 bytes long; any other length makes init throw, and the method returns null.
            SecretKeySpec secretKey = new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecureRandom random = new SecureRandom();
            // Example: AES has a 16-byte block, so a 10-byte serial pads to 16 bytes of
            // ciphertext, and the stored array is 16 + 16 = 32 bytes before Base64.
            byte[] iv = new byte[cipher.getBlockSize()];
            random.nextBytes(iv);
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParams);
            byte[] encryptedBytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // The random IV is stored in front of the ciphertext.
            byte[] encryptedData = new byte[iv.length + encryptedBytes.length];
            System.arraycopy(iv, 0, encryptedData, 0, iv.length);
            System.arraycopy(encryptedBytes, 0, encryptedData, iv.length, encryptedBytes.length);
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptString(String encryptedData, String password) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] combined = Base64.decode(encryptedData, Base64.DEFAULT);
            // The first block-size bytes are the IV written by encryptString; input shorter than
            // one block makes the second copyOfRange throw, which ends in null.
            byte[] iv = Arrays.copyOfRange(combined, 0, cipher.getBlockSize());
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            byte[] encryptedBytes = Arrays.copyOfRange(combined, cipher.getBlockSize(), combined.length);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParams);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String generateSHA256Checksum(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Masking with 255 turns the signed byte into 0–255; single-digit values such as
                // 0x0a give "a", which is padded to "0a", so the result is always 64 hex
                // characters.
                String hex = Integer.toHexString(b & 255);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptCard(String data, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            // The key is the first 16 bytes of the password's SHA-256 digest, which gives AES-128
            // for a password of any length.
            byte[] key = Arrays.copyOf(sha.digest(password.getBytes(StandardCharsets.UTF_8)), 16);
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            // No mode or IV is given and none is stored, so decryptCard needs only the same
            // password and the URL-safe, unwrapped Base64 text.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encryptedData = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encryptedData, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Not wrapped in try; the removals take effect in memory at once, and apply writes them to
     * disk in the background.
     */
    public static void clearStoredData(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.remove("serial_number_alias");
        editor.remove("tag_id_alias");
        editor.remove(ENC_KEY_ALIAS);
        editor.apply();
    }

    /**
     * Must mirror encryptCard, with the same digest-derived key, the same transformation and the
     * same Base64 flags; otherwise doFinal fails and null comes back.
     */
    public static String decryptCard(String encryptedData, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] key = Arrays.copyOf(sha.digest(password.getBytes(StandardCharsets.UTF_8)), 16);
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.decode(encryptedData, Base64.URL_SAFE | Base64.NO_WRAP);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
