// Stand-in for the iMin printer SDK's PrinterHelper, which no registry serves: the printer is the
// device's. It has only the members that PrinterManager calls; it is ready (status 0) once
// initPrinterService ran, and what it is told to print goes to the log under the tag "IminPrinter".
package com.imin.printer;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class PrinterHelper {
    private static final String TAG = "IminPrinter";
    private static final PrinterHelper INSTANCE = new PrinterHelper();

    private boolean initialized;

    public static PrinterHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Only sets a flag, unlike the iMin SDK, which binds to the device's printer service here.
     */
    public void initPrinterService(Context context) {
        initialized = true;
    }

    public void deInitPrinterService(Context context) {
        initialized = false;
    }

    /** 0 when the printer is ready, -1 before initPrinterService. */
    public int getPrinterStatus() {
        return initialized ? 0 : -1;
    }

    public void setTextBitmapSize(int size) {
        Log.i(TAG, "text size " + size);
    }

    public void setQrCodeSize(int size) {
        Log.i(TAG, "QR size " + size);
    }

    public void printText(String text, Object callback) {
        // Writes the text to the log instead of printing it, unlike the iMin SDK.
        Log.i(TAG, text);
    }

    public void printTextBitmapWithAli(String text, int alignment, Object callback) {
        Log.i(TAG, text);
    }

    public void printColumnsText(String[] texts, int[] widths, int[] alignments, int[] textSizes, Object callback) {
        Log.i(TAG, Arrays.toString(texts));
    }

    public void printQrCodeWithAlign(String data, int alignment, Object callback) {
        Log.i(TAG, "QR " + data);
    }
}
