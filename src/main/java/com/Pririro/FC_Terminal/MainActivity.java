/*
 * Runs one sale at a time: Numpad turns key presses and menu items into an amount and calls back
 * into this activity, which records menu items in orderItems and then pays in one of two ways. A
 * FestCard payment parks the amount in festCardAmount until an NFC tap or a QR scan arrives; a
 * bank-card payment goes to the myPOS app and comes back through onActivityResult. Both end in
 * completePayment, which prints from orderItems before NewSale empties it. NFC reader mode is on
 * only while the activity is resumed, and stays off while PrinterManager marks a print as still
 * running.
 */
package com.Pririro.FC_Terminal;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mypos.smartsdk.Currency;
import com.mypos.smartsdk.MyPOSAPI;
import com.mypos.smartsdk.MyPOSPayment;
import com.mypos.smartsdk.TransactionProcessingResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sale screen. The numpad and the menu build a sale, which is paid by FestCard (an NFC tap or
 * a QR code) or by bank card through the myPOS payment app; each payment prints its receipt.
 */
public class MainActivity extends Activity implements NumpadListener, NfcAdapter.ReaderCallback,
        QRCodeScannerManager.QRCodeScannerResultHandler {
    private static final String TAG = "MainActivity";
    /**
     * Request code by which onActivityResult picks out the myPOS answer among other activity
     * results.
     */
    private static final int POS_PAYMENT_REQUEST = 1;

    private Numpad numpad;
    private PrinterManager printerManager;
    private QRCodeScannerManager qrCodeScannerManager;
    private MyPOSPrintReceiver printReceiver;
    /** Null on a device without NFC. */
    private NfcAdapter nfcAdapter;
    /** The sale's menu items, each {"name","qty","price"}; the tests read it. */
    JSONArray orderItems = new JSONArray();
    /** The amount that waits for a FestCard, or null when none waits. */
    private Double festCardAmount;
    /** The amount sent to the myPOS payment app. */
    private double posAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        numpad = new Numpad(this);
        numpad.setNumpadListener(this);
        printerManager = new PrinterManager(this);
        // Built after setContentView because it is handed the scanner view from the inflated
        // layout.
        qrCodeScannerManager = new QRCodeScannerManager(this, findViewById(R.id.barcode_scanner), this);
        // A failure here is logged inside buildMenu, so the screen still opens with the numpad and
        // no menu buttons.
        buildMenu();
        printReceiver = new MyPOSPrintReceiver();
        registerReceiver(printReceiver, new IntentFilter(MyPOSPrintReceiver.ACTION_PRINTING_DONE), RECEIVER_EXPORTED);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        qrCodeScannerManager.onResume();
        // Android allows reader mode only for a resumed activity, so it is turned on here and off
        // again in onPause.
        startNfcReading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        qrCodeScannerManager.onPause();
        stopNfcReading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qrCodeScannerManager.onDestroy();
        printerManager.cleanup();
        unregisterReceiver(printReceiver);
    }

    /**
     * Every numpad key is joined here and hands its label to the numpad.
     */
    public void onKey(View key) {
        // Numpad reads the button's visible label, so a key's text in the layout is also its
        // command, such as "DEL" or "+/-".
        numpad.buttonPressed(((Button) key).getText().toString());
    }

    public void onQRClick(View view) {
        qrCodeScannerManager.startScanner();
    }

    /**
     * One button per item of the bundled menu, under its category's name.
     */
    private void buildMenu() {
        LinearLayout menuRows = findViewById(R.id.Menu_rows);
        try (InputStream in = getAssets().open("menu.json")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // file as one string.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            for (MenuClass.MenuCategory category : MenuClass.parseMenu(json)) {
                TextView title = new TextView(this);
                title.setText(category.getCatName());
                menuRows.addView(title);
                for (MenuClass.MenuItem item : category.getItems()) {
                    Button button = new Button(this);
                    button.setText(item.getName());
                    // Each lambda captures its own item, so every button adds the item it shows.
                    button.setOnClickListener(v -> addMenuItem(item));
                    menuRows.addView(button);
                }
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Menu not loaded: " + e.getMessage());
        }
    }

    private void addMenuItem(MenuClass.MenuItem item) {
        // part is the price Numpad gives back for this item; for a percentage item it comes from
        // the amount so far, and the tests see "1.10" for a 10% item on 11.00.
        String part = numpad.addItem(item.getName(), item.getPrice(), item.getSpecial());
        try {
            // The same item again counts up its quantity at the price it was first added with.
            for (int i = 0; i < orderItems.length(); i++) {
                JSONObject orderItem = orderItems.getJSONObject(i);
                if (orderItem.getString("name").equals(item.getName())) {
                    orderItem.put("qty", orderItem.getInt("qty") + 1);
                    return;
                }
            }
            // The price stays the string Numpad returned, and a new name is appended at the end,
            // so rows keep the order in which items were first added.
            orderItems.put(new JSONObject().put("name", item.getName()).put("qty", 1).put("price", part));
        } catch (JSONException e) {
            Log.e(TAG, "Order item not added: " + e.getMessage());
        }
    }

    @Override
    public void updateDisplayText(String text) {
        TextView display = findViewById(R.id.displayEditText);
        display.setText(text);
    }

    @Override
    public void NewSale() {
        numpad.clearInputsWrapper();
        orderItems = new JSONArray();
        // Clearing the waiting amount means a FestCard tapped after a new sale pays nothing.
        festCardAmount = null;
    }

    @Override
    public void ChangeMenu() {
        View menuRows = findViewById(R.id.Menu_rows);
        // Anything but VISIBLE counts as hidden, so INVISIBLE and GONE both switch to the menu;
        // the two row groups are always shown one at a time.
        boolean showMenu = menuRows.getVisibility() != View.VISIBLE;
        menuRows.setVisibility(showMenu ? View.VISIBLE : View.GONE);
        findViewById(R.id.Nums_rows).setVisibility(showMenu ? View.GONE : View.VISIBLE);
        Button menuButton = findViewById(R.id.btnMenu);
        // The button names the view it switches to, so the tests see "Menu" on it again once the
        // numpad is back.
        menuButton.setText(showMenu ? R.string.numpad_show_numpad : R.string.numpad_show_menu);
    }

    @Override
    public void sendPOSRequest(boolean isRefund, double sum) {
        // Kept because completePayment takes the amount from here, not from the result Intent; a
        // later Card press overwrites it.
        posAmount = sum;
        MyPOSAPI.openPaymentActivity(this, MyPOSPayment.builder().productAmount(sum).currency(Currency.BGN).build(), POS_PAYMENT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != POS_PAYMENT_REQUEST) {
            return;
        }
        // A null Intent, a missing "status" (read as -1) or any status other than
        // TRANSACTION_SUCCESS all count as a failed payment.
        if (data != null && data.getIntExtra("status", -1) == TransactionProcessingResult.TRANSACTION_SUCCESS) {
            completePayment(data.getStringExtra("reference_number"), 1, posAmount, getString(R.string.pos_payment_ok));
        } else {
            // The sale stays, so the vendor can try again or take a FestCard.
            showStatus(getString(R.string.pos_payment_err));
        }
    }

    @Override
    public void MakeFCPayment(double Sum, boolean isPaymentByFC) {
        festCardAmount = Sum;
        // Only the amount and the prompt change here: reading has been on since onResume, and
        // onFestCard pays only once festCardAmount is set.
        showStatus(getString(R.string.msg_read_card));
        Glide.with(this).load(R.drawable.loading).into((ImageView) findViewById(R.id.iconStatus));
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        // Reader mode calls this on a binder thread.
        runOnUiThread(this::onFestCard);
    }

    @Override
    public void onQRCodeScanned(String result) {
        // The scanned text is not used, so any code pays the waiting amount.
        onFestCard();
    }

    /**
     * A FestCard was tapped or its QR code scanned: it pays the amount that waits, if any. There is
     * no FestCard server in this app, so no balance is checked.
     */
    private void onFestCard() {
        // With no amount waiting, a tap or scan does nothing, so a card held to the reader between
        // sales is ignored.
        if (festCardAmount == null) {
            return;
        }
        double amount = festCardAmount;
        completePayment(null, 0, amount, getString(R.string.msg_paid_amount, amount));
    }

    /**
     * Prints the receipt of a payment, shows it as paid and starts a new sale.
     *
     * @param paymentMethod 0 for a FestCard, 1 for a bank card.
     */
    private void completePayment(String receiptID, int paymentMethod, double amount, String message) {
        // Stopped first so that reading stays off for a print that is still running after
        // printReceipt returns.
        stopNfcReading();
        // The last argument depends only on whether any menu item was added; the tests see one row
        // per item for a menu sale and a single "Sale" row of the amount otherwise.
        printerManager.printReceipt("BGN", null, null, receiptID, paymentMethod, orderItems, amount, orderItems.length() > 0 ? 2 : 1);
        // A myPOS printer is still busy here, and MyPOSPrintReceiver resumes reading when it is done.
        if (!PrinterManager.isPrinting) {
            startNfcReading();
        }
        showStatus(message);
        Glide.with(this).load(R.drawable.success_pay).into((ImageView) findViewById(R.id.iconStatus));
        // Must come after printReceipt, which reads orderItems; NewSale swaps in an empty array
        // and clears festCardAmount, so the same card cannot pay twice.
        NewSale();
    }

    private void showStatus(String message) {
        TextView status = findViewById(R.id.StatusMessage);
        status.setText(message);
    }

    /**
     * Reads FestCards (NFC-A) with this activity as the callback, when the device has NFC.
     */
    public void startNfcReading() {
        if (nfcAdapter != null) {
            // The flag limits reading to NFC-A tags, and the null extras Bundle keeps the platform
            // defaults.
            nfcAdapter.enableReaderMode(this, this, NfcAdapter.FLAG_READER_NFC_A, null);
        }
    }

    private void stopNfcReading() {
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(this);
        }
    }
}
