/*
 * Drives whole sales through MainActivity and checks what each payment prints and how NFC reading
 * follows it. The printer path is picked by the manufacturer set with ShadowBuild; most receipts
 * are read back from log lines under the printer's tag, and myPOS receipts from the print
 * broadcast. Bank-card answers are fed back as the shadow activity's result, and FestCard taps go
 * through the shadow NFC adapter.
 */
package com.Pririro.FC_Terminal;

import static com.Pririro.FC_Terminal.SaleScreen.press;
import static com.Pririro.FC_Terminal.SaleScreen.tapFestCard;
import static com.Pririro.FC_Terminal.SaleScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.mypos.smartsdk.TransactionProcessingResult;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    /**
     * The action looked up among registered receivers to reach the receiver that ends a myPOS
     * print.
     */
    private static final String PRINTING_DONE = "com.mypos.broadcast.PRINTING_DONE";
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Without this feature the activity gets no NfcAdapter, never enters reader mode, and taps
        // cannot be dispatched.
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // isPrinting is static and outlives each test's activity; if it were left true,
        // completePayment would skip restarting reader mode and the inReaderMode checks would
        // fail.
        PrinterManager.isPrinting = false;
    }

    private static String printed(String tag) {
        // Gives "" when nothing was logged under the tag, which the tests use to assert that no
        // receipt printed.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    private MainActivity startOnSunmi() {
        ShadowBuild.setManufacturer("SUNMI");
        Intent bind = new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5");
        // Gives the printer service intent a component and a Binder, so a bindService call with it
        // connects under Robolectric.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("woyou.aidlservice.jiuiv5", "PrinterService"), new Binder());
        return SaleScreen.start();
    }

    /** The payment app's answer to the request that the Card key sent. */
    private static void answerCardPayment(MainActivity activity, Intent answer) {
        // Takes the request off the queue, so after a second Card press the fresh request is the
        // next one answered.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // resultCode is always RESULT_OK because MainActivity decides only by the "status" extra.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private static boolean inReaderMode(Activity activity) {
        return shadowOf(NfcAdapter.getDefaultAdapter(activity)).isInReaderMode();
    }

    @Test
    public void festCardTapPaysTheOrderAndPrintsItOnSunmi() {
        MainActivity activity = startOnSunmi();
        // Before any FestCard key there is no waiting amount, so this tap prints nothing.
        tapFestCard(activity);
        assertEquals("", printed("SunmiPrinter"));

        press(activity, "Menu", "Beer", "Water", "FestCard");
        assertEquals("Tap the FestCard or show its QR code", text(activity, R.id.StatusMessage));
        tapFestCard(activity);

        String receipt = printed("SunmiPrinter");
        assertTrue(receipt, receipt.contains("[Beer, 1, 5.50]"));
        assertTrue(receipt, receipt.contains("[Water, 1, 2.00]"));
        // 5.50 + 2.00 gives the 7.50 total; the EUR line carries the same total converted.
        assertTrue(receipt, receipt.contains("[Total (BGN) : , , 7.50]"));
        assertTrue(receipt, receipt.contains("[Total (EUR) : , , 3.83]"));
        assertEquals("Paid: 7.50 BGN", text(activity, R.id.StatusMessage));
        assertEquals("", text(activity, R.id.displayEditText));
        assertEquals(0, activity.orderItems.length());
        // The print on this device is not left running, so completePayment turned reading straight
        // back on.
        assertTrue(inReaderMode(activity));
    }

    @Test
    public void scannedQrCodePaysTheWaitingAmount() throws Exception {
        MainActivity activity = startOnSunmi();
        // No menu item is added, so the order stays empty and the receipt shows one "Sale" row of
        // 12.00.
        press(activity, "1", "2", "FestCard");
        activity.findViewById(R.id.QR_icon).performClick();
        DecoratedBarcodeView scanner = activity.findViewById(R.id.barcode_scanner);
        assertEquals(View.VISIBLE, scanner.getVisibility());

        // The decoder thread hands a decoded code to the view's result handler.
        Field resultHandler = BarcodeView.class.getDeclaredField("resultHandler");
        // The field is private, and a message with zxing's decode-succeeded id carrying a
        // BarcodeResult is what that handler takes.
        resultHandler.setAccessible(true);
        // The code's text does not matter, since MainActivity pays on any scan.
        BarcodeResult code = new BarcodeResult(new Result("FC-0001", null, null, BarcodeFormat.QR_CODE), null);
        Message.obtain((Handler) resultHandler.get(scanner.getBarcodeView()),
                com.google.zxing.client.android.R.id.zxing_decode_succeeded, code).sendToTarget();
        // Runs the posted message, and with it the scan callback and the payment.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, scanner.getVisibility());
        assertTrue(printed("SunmiPrinter").contains("[Sale, 1, 12.00]"));
        assertEquals("Paid: 12.00 BGN", text(activity, R.id.StatusMessage));
    }

    @Test
    public void bankCardDeclinedKeepsTheSaleAndApprovedPrintsOnImin() throws JSONException {
        ShadowBuild.setManufacturer("iMin");
        MainActivity activity = SaleScreen.start();
        press(activity, "1", "0", "0", "Card");
        // Peeks, so the request stays queued for answerCardPayment to take.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(100.0, request.getDoubleExtra("amount", 0), 0);
        assertEquals("BGN", request.getStringExtra("currency"));
        // Any status other than TRANSACTION_SUCCESS counts as declined.
        answerCardPayment(activity, new Intent().putExtra("status", TransactionProcessingResult.TRANSACTION_SUCCESS + 1));
        assertEquals("Card payment failed", text(activity, R.id.StatusMessage));
        // The display still shows the amount, so the sale was kept for a second try.
        assertEquals("100.00", text(activity, R.id.displayEditText));
        assertEquals("", printed("IminPrinter"));

        // The amount is still on the display, so Card sends 100.00 again.
        press(activity, "Card");
        answerCardPayment(activity, new Intent()
                .putExtra("status", TransactionProcessingResult.TRANSACTION_SUCCESS)
                .putExtra("reference_number", "R-1001"));
        String receipt = printed("IminPrinter");
        assertTrue(receipt, receipt.contains("R-1001"));
        assertTrue(receipt, receipt.contains("[Sale, 1, 100.00]"));
        assertTrue(receipt, receipt.contains("[Total (EUR) : , , 51.13]"));
        assertEquals("Card payment approved", text(activity, R.id.StatusMessage));
        assertEquals("", text(activity, R.id.displayEditText));

        // A price that is no number ends that receipt's rows, not the app.
        new PrinterManager(activity).printReceipt("BGN", null, null, null, 0,
                new JSONArray().put(new JSONObject().put("name", "Tea").put("qty", 1).put("price", "1,50")), 0, 2);
        // printReceipt must return normally here; the failure shows only as this log line.
        assertTrue(printed("PrinterManager").contains("Error formatting receipt content"));
    }

    @Test
    public void paymentKeysWithoutAnAmountRequestNothing() {
        MainActivity activity = SaleScreen.start();
        // "." alone is no amount, so FestCard neither waits nor prompts.
        press(activity, ".", "FestCard");
        press(activity, "8", "÷", "0", "Card");
        assertEquals("Error: Division by zero", text(activity, R.id.displayEditText));
        // The error message on the display is no amount either, for both payment keys.
        press(activity, "FestCard");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("", text(activity, R.id.StatusMessage));
    }

    @Test
    public void negativeAmountTotalsZero() {
        ShadowBuild.setManufacturer("iMin");
        MainActivity activity = SaleScreen.start();
        // "+/-" turns 5 into -5, so -5.00 goes to the card app and is printed as the sale row,
        // while the total prints as 0.00.
        press(activity, "5", "+/-", "Card");
        answerCardPayment(activity, new Intent().putExtra("status", TransactionProcessingResult.TRANSACTION_SUCCESS));
        String receipt = printed("IminPrinter");
        assertTrue(receipt, receipt.contains("[Sale, 1, -5.00]"));
        assertTrue(receipt, receipt.contains("[Total (BGN) : , , 0.00]"));
    }

    @Test
    public void unknownDevicePrintsNothing() {
        // No manufacturer is set, so PrinterManager finds no printer, yet the payment completes
        // and reading resumes.
        MainActivity activity = SaleScreen.start();
        press(activity, "7", "FestCard");
        tapFestCard(activity);
        assertEquals("Paid: 7.00 BGN", text(activity, R.id.StatusMessage));
        assertEquals("", printed("SunmiPrinter") + printed("IminPrinter"));
        assertTrue(printed("PrinterManager").contains("Unsupported printer manufacturer."));
        assertTrue(inReaderMode(activity));
    }

    @Test
    public void myPosReceiptIsBroadcastAndPrintingDoneResumesNfc() throws Exception {
        ShadowBuild.setManufacturer("myPOS");
        MainActivity activity = SaleScreen.start();
        press(activity, "8", "FestCard");
        tapFestCard(activity);

        List<Intent> prints = shadowOf(application).getBroadcastIntents().stream()
                .filter(intent -> "com.mypos.action.PRINT".equals(intent.getAction())).collect(Collectors.toList());
        assertEquals(1, prints.size());
        JSONArray commands = new JSONArray(prints.get(0).getStringExtra("commands"));
        String texts = "";
        boolean image = false;
        for (int i = 0; i < commands.length(); i++) {
            texts += commands.getJSONObject(i).optString("text") + "\n";
            image |= "IMAGE".equals(commands.getJSONObject(i).getString("type"));
        }
        // Rows are padded into fixed columns, unlike the bracketed log rows of the other printers.
        assertTrue(texts, texts.contains("Sale                  1    8.00"));
        assertTrue(texts, texts.contains("Total (EUR) :              4.09"));
        assertTrue(image);
        // The print is still running after the payment, so reader mode stays off.
        assertTrue(PrinterManager.isPrinting);
        assertFalse(inReaderMode(activity));

        // Android hands a receiver that an activity registered that activity as its context.
        BroadcastReceiver receiver = shadowOf(application).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.intentFilter.hasAction(PRINTING_DONE))
                .map(ShadowApplication.Wrapper::getBroadcastReceiver).findFirst().get();
        receiver.onReceive(activity, new Intent(PRINTING_DONE));
        assertFalse(PrinterManager.isPrinting);
        // The receiver clears isPrinting at once but turns reading back on only after a delay,
        // which the one-second idle lets run.
        assertFalse(inReaderMode(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(inReaderMode(activity));
    }
}
