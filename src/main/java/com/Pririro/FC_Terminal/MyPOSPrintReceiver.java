/*
 * Handles the broadcast sent when a print job ends. It clears the shared PrinterManager.isPrinting
 * flag and logs the outcome. When the broadcast arrives with a MainActivity context, it also
 * restarts NFC reading one second later on the main thread.
 */
package com.Pririro.FC_Terminal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MyPOSPrintReceiver extends BroadcastReceiver {

    private static final String TAG = "MyPOSPrintReceiver";
    static final String ACTION_PRINTING_DONE = "com.mypos.broadcast.PRINTING_DONE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored and leaves the printing flag unchanged.
        if (ACTION_PRINTING_DONE.equals(intent.getAction())) {
            // Clear the printing flag
            PrinterManager.isPrinting = false;

            // Get the result values
            boolean printingStarted = intent.getBooleanExtra("printing_started", false);
            // -1 marks a broadcast that carries no printer_status extra.
            int printerStatus = intent.getIntExtra("printer_status", -1);
            String errorMessage = intent.getStringExtra("error_message");

            // Log the result
            Log.i(TAG, "=== MyPOS Printing Result ===");
            Log.i(TAG, "Printing started: " + printingStarted);
            Log.i(TAG, "Printer status: " + printerStatus);

            if (errorMessage != null) {
                Log.e(TAG, "Printer error: " + errorMessage);
            }

            // Restart NFC after a short delay
            if (context instanceof MainActivity) {
                // Posting to the main looper runs startNfcReading on the UI thread, 1000 ms after
                // this call. Other contexts get no NFC restart here.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    ((MainActivity) context).startNfcReading();
                    Log.d(TAG, "NFC resumed after printing (delayed).");
                }, 1000L);
            }
        }
    }
}
