package com.Pririro.FC_Terminal;

import android.app.Activity;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Manages QR code scanning functionality, including initializing, starting, and stopping
 * the barcode scanner and handling the results of the scan.
 */
public class QRCodeScannerManager {

    // Interface for handling the QR code scan results
    public interface QRCodeScannerResultHandler {
        /**
         * Called when a QR code is successfully scanned.
         * This method processes the scanned result and can be implemented to handle the data accordingly.
         *
         * @param result The string result from the QR code, representing the encoded data.
         */
        void onQRCodeScanned(String result);
    }
    private final Activity activity;
    private final DecoratedBarcodeView barcodeScannerView;
    private final CaptureManager captureManager;
    /**
     * Guards against starting the camera twice or registering a second decodeSingle callback while
     * a scan is running.
     */
    private boolean isScannerActive;
    private final QRCodeScannerResultHandler resultHandler;
    /**
     * Initializes the QRCodeScannerManager with the necessary components.
     * This constructor sets up the scanner view and its associated manager.
     *
     * @param activity           The activity that hosts the scanner.
     * @param barcodeScannerView The view that displays the barcode scanner.
     * @param resultHandler      The handler for processing scan results.
     */
    public QRCodeScannerManager(Activity activity, DecoratedBarcodeView barcodeScannerView, QRCodeScannerResultHandler resultHandler) {
        this.activity = activity;
        this.barcodeScannerView = barcodeScannerView;
        this.captureManager = new CaptureManager(activity, barcodeScannerView);
        // With a null saved state, the capture manager takes its settings from the activity's
        // intent only.
        this.captureManager.initializeFromIntent(activity.getIntent(), null);
        isScannerActive = false;
        this.resultHandler = resultHandler;
    }
    /**
     * Starts the QR code scanner. If the scanner is not already active,
     * it makes the scanner view visible and begins the scanning process.
     * Upon successfully scanning a QR code, it processes the result and
     * stops the scanner.
     */
    public void startScanner() {
        if (!isScannerActive) {
            barcodeScannerView.setVisibility(View.VISIBLE);
            captureManager.onResume(); // Start the camera preview
            isScannerActive = true;
            // Start scanning for QR codes
            barcodeScannerView.decodeSingle(result -> {
                // The handler runs before the scanner is stopped, so the view is still visible and
                // the camera still running while it executes.
                handleResult(result.getText());
                stopQRCodeScanner(); // Stop scanner after one successful scan
            });
        }
    }
    /**
     * Stops the QR code scanner. Hides the scanner view and stops
     * the camera preview.
     */
    public void stopQRCodeScanner() {
        // There is no active check here, so this also runs when the scanner is already stopped and
        // pauses the capture manager again.
        barcodeScannerView.setVisibility(View.GONE);
        captureManager.onPause(); // Stop the camera preview
        isScannerActive = false;
    }
    /**
     * Handles the result of the scanned QR code. If a result handler is set,
     * it passes the scanned text to that handler for further processing.
     *
     * @param text The string representation of the scanned QR code.
     */
    private void handleResult(String text) {
        if (resultHandler != null) {
            resultHandler.onQRCodeScanned(text); // Pass the scanned text to the handler
        }
    }
    /**
     * Resumes the camera preview if the scanner is active.
     */
    public void onResume() {
        // Lifecycle calls are forwarded only while a scan is running, so resuming the activity
        // never starts the camera for a hidden scanner.
        if (isScannerActive) {
            captureManager.onResume();
        }
    }
    /**
     * Pauses the QR code scanner if it is active. This is useful to conserve
     * resources and prevent unnecessary scanning when the activity is not focused.
     */
    public void onPause() {
        if (isScannerActive) {
            captureManager.onPause();
        }
    }
    /**
     * Destroys the scanner and releases resources if the scanner is active.
     * This is called when the activity is being terminated to prevent memory leaks.
     */
    public void onDestroy() {
        // After a completed scan the flag is already false, so captureManager.onDestroy is not
        // called in that case.
        if (isScannerActive) {
            captureManager.onDestroy();
        }
    }
}
