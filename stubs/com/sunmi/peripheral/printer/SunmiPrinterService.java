// Stand-in for the Sunmi printer SDK's service interface, which no registry serves: the printer is
// the device's. It has only the members that PrinterManager calls, and what it is told to print
// goes to the log under the tag "SunmiPrinter".
package com.sunmi.peripheral.printer;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.Arrays;

public interface SunmiPrinterService {
    void setAlignment(int alignment, Object callback) throws RemoteException;

    void setFontSize(float fontSize, Object callback) throws RemoteException;

    void printText(String text, Object callback) throws RemoteException;

    void printColumnsText(String[] texts, int[] widths, int[] alignments, Object callback) throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel, Object callback) throws RemoteException;

    /** 0 when the printer is free. */
    int updatePrinterState() throws RemoteException;

    abstract class Stub {
        private static final String TAG = "SunmiPrinter";

        /** The printer behind the bound service's binder; this stand-in writes to the log. */
        public static SunmiPrinterService asInterface(IBinder binder) {
            // Ignores the binder and never returns null, unlike an AIDL-generated Stub, which
            // returns null for a null binder and otherwise gives a proxy that forwards each call
            // to the remote printer service.
            return new SunmiPrinterService() {
                @Override
                public void setAlignment(int alignment, Object callback) {
                    Log.i(TAG, "alignment " + alignment);
                }

                @Override
                public void setFontSize(float fontSize, Object callback) {
                    Log.i(TAG, "font size " + fontSize);
                }

                @Override
                public void printText(String text, Object callback) {
                    Log.i(TAG, text);
                }

                @Override
                public void printColumnsText(String[] texts, int[] widths, int[] alignments, Object callback) {
                    Log.i(TAG, Arrays.toString(texts));
                }

                @Override
                public void printQRCode(String data, int moduleSize, int errorLevel, Object callback) {
                    Log.i(TAG, "QR " + data);
                }

                @Override
                public int updatePrinterState() {
                    // Always reports the printer as free, unlike the Sunmi service, which reads
                    // the device printer's actual state.
                    return 0;
                }
            };
        }
    }
}
