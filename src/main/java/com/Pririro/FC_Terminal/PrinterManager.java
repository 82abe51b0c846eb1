package com.Pririro.FC_Terminal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.imin.printer.PrinterHelper;
import com.mypos.smartsdk.MyPOSAPI;
import com.mypos.smartsdk.print.PrinterCommand;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chooses one of three printer back ends from Build.MANUFACTURER, plus Build.MODEL for myPOS, and
 * prints the same receipt layout on each. The same manufacturer checks appear in the constructor,
 * printReceipt and cleanup, so they must stay in step.
 */
public class PrinterManager {
    private static final String TAG = "PrinterManager";

    private final Context context;
    /**
     * Static, so every instance shares it. printReceipt sets it to true. It is cleared right after
     * the synchronous call returns, on failure, by a completion check, or by the myPOS timer.
     */
    public static boolean isPrinting = false;
    private SunmiPrinterService sunmiPrinterService; // Sunmi printer service instance
    private final ServiceConnection connService; // Sunmi service connection
    private final PrinterHelper iminPrinterHelper; // iMin printer helper instance
    /**
     * printReceipt sets this before any formatting because the total rows read it. It stays null
     * until the first print.
     */
    private String systemCurrency;

    /**
     * Constructor for PrinterManager.
     * Initializes the printer service based on the device manufacturer.
     *
     * @param context The application context.
     */
    public PrinterManager(Context context) {
        this.context = context;
        // Initialize the IMin printer helper
        iminPrinterHelper = PrinterHelper.getInstance();
        // Both checks are substring matches on the lower-cased manufacturer, so any name
        // containing the word selects that back end.
        if (Build.MANUFACTURER.toLowerCase().contains("imin")) {
            iminPrinterHelper.initPrinterService(context);
        }

        // Connection callback for Sunmi devices
        if (Build.MANUFACTURER.toLowerCase().contains("sunmi")) {
            // Binding is asynchronous. sunmiPrinterService stays null until onServiceConnected
            // runs, so a print requested before then only logs and prints nothing.
            connService = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    sunmiPrinterService = SunmiPrinterService.Stub.asInterface(service);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // With the reference nulled, the next print logs and returns instead of
                    // calling into the lost service.
                    sunmiPrinterService = null;
                }
            };
            bindSunmiPrinterService();
        } else {
            // connService is final, so both branches must assign it. cleanup relies on it being
            // null on devices that are not Sunmi.
            connService = null;  // No connection callback for non-Sunmi devices
        }
    }

    /**
     * Detects if the device is a MyPOS device.
     *
     * @return True if the device is MyPOS, false otherwise.
     */
    private boolean isMyPOSDevice() {
        // Each clause needs both a manufacturer and a model substring, except a manufacturer
        // containing mypos, which matches on its own.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String model = Build.MODEL.toLowerCase();
        return
                manufacturer.contains("mypos") ||
                        (manufacturer.contains("nexgo") && (model.contains("carbon") || model.contains("n86"))) ||
                        (manufacturer.contains("qualcom") && (model.contains("pro") || model.contains("f20"))) ||
                        (manufacturer.contains("xgd") && model.contains("n96")) ||
                        (manufacturer.contains("alps") && model.contains("un20"));
    }

    /**
     * Binds the service to provide printing capabilities for Sunmi devices.
     */
    private void bindSunmiPrinterService() {
        Intent intent = new Intent();
        // The package and action must match the service exported on the device. BIND_AUTO_CREATE
        // creates the service if it is not already running.
        intent.setPackage("woyou.aidlservice.jiuiv5");
        intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        context.bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    /**
     * Prints a receipt using the appropriate printer based on the device type.
     * This method handles the overall receipt printing process, delegating to specific
     * printer-related methods as needed.
     *
     * @param systemCurrency The currency used in the system.
     * @param shopName       The name of the shop.
     * @param shopAddress    The address of the shop.
     * @param receiptID      The ID of the receipt.
     * @param payment_method Selects the reference prefix: 0 gives "FC_", anything else "POS_".
     * @param orderItems     A JSONArray representing the order items.
     * @param default_amount The default amount for the order.
     * @param Pay_mode       2 prints the order items, anything else prints the default amount as one line.
     */
    public void printReceipt(String systemCurrency, String shopName, String shopAddress, String receiptID, int payment_method, JSONArray orderItems, double default_amount, int Pay_mode) {
        this.systemCurrency= systemCurrency;

        // The checks run in order Sunmi, iMin, myPOS, so a device matching more than one uses the
        // first.
        isPrinting = true; // Set printing flag to true

        // Determine manufacturer and print accordingly
        if (Build.MANUFACTURER.toLowerCase().contains("sunmi")) { // Sunmi printer
            // Print the receipt for Sunmi printer
            printReceiptSunmi(shopName, shopAddress, receiptID, payment_method, orderItems, default_amount, Pay_mode);
            // Cleared as soon as the Sunmi call returns. This includes the early return when the
            // service is not connected, and the completion check clears it again later.
            isPrinting = false; // Reset printing flag

        } else if (Build.MANUFACTURER.toLowerCase().contains("imin")) { // IMin printer
            // Print the receipt for IMin printer
            printReceiptImin(shopName, shopAddress, receiptID, payment_method, orderItems, default_amount, Pay_mode);
            isPrinting = false; // Reset printing flag

        } else if (isMyPOSDevice()) {
            try {
                // Print the receipt for myPOS printer
                printReceiptMyPOS(shopName, shopAddress, receiptID, payment_method, orderItems, default_amount, Pay_mode);
            } catch (Exception e) {
                // Only the myPOS path catches exceptions. On success the flag stays true until the
                // 6 second timer in printReceiptMyPOS clears it.
                isPrinting = false;
                Log.e(TAG, "MyPOS print failed: " + e.getMessage(), e);
            }

        } else {
            // No back end matched, so nothing prints and the flag is dropped at once.
            isPrinting = false;
            Log.e(TAG, "Unsupported printer manufacturer.");
        }
    }

    /**
     * Prints a receipt using the Sunmi printer service.
     * This method formats and sends text and barcodes to the Sunmi printer.
     * It checks that the service is connected before printing and afterwards polls the
     * printer status to update the printing flag.
     *
     * @param shopName       The name of the shop to print as a header.
     * @param shopAddress    The address of the shop to print as a header.
     * @param receiptID      The ID of the receipt for identification.
     * @param default_amount The default amount to print if no items are provided.
     */
    private void printReceiptSunmi(String shopName, String shopAddress, String receiptID, int payment_method, JSONArray orderItems, double default_amount, int Pay_mode) {
        // Check if the Sunmi printer service is connected
        if (sunmiPrinterService == null) {
            Log.e(TAG, "Sunmi printer service is not connected.");
            return;
        }
        try {
            // Print Sunmi header
            sunmiPrinterService.setAlignment(1, null);  // Align center
            // A null shop name falls back to the app name, and a null address prints as an empty
            // line.
            String sunmiShopName = (shopName == null) ? context.getString(R.string.app_name) : shopName;
            sunmiPrinterService.printText(sunmiShopName, null);
            String sunmiShopAddress = (shopAddress == null) ? "" : shopAddress;
            // The font size stays in effect for later text. The address uses 24, and the separator
            // uses 30 only when a receipt ID was printed.
            sunmiPrinterService.setFontSize(24, null);
            sunmiPrinterService.printText(sunmiShopAddress, null);
            sunmiPrinterService.printText("\n\n", null);  // Add some space

            // Print Sunmi receiptID in a larger font
            if (receiptID != null) {
                sunmiPrinterService.setFontSize(30, null);
                sunmiPrinterService.printText(receiptID, null);
            }

            // Print Sunmi separator
            sunmiPrinterService.printText("_______________________________\n", null);

            // Print Sunmi order items and totals
            formatReceiptContentSunmi(orderItems, default_amount, Pay_mode);
            String receiptURL = "https://receipts.example/";
            // With a null receiptID, string concatenation puts the text null after the URL.
            sunmiPrinterService.printQRCode(receiptURL + receiptID, 5, 3, null);
            sunmiPrinterService.setFontSize(22, null);
            // Print Sunmi epoch time as reference and transaction number
            String TransData = payment_method == 0 ? "FC_" + System.currentTimeMillis() : "POS_" + System.currentTimeMillis();

            sunmiPrinterService.printText("\n", null);
            sunmiPrinterService.printText(TransData, null);
            // Use US locale for date formatting
            String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            sunmiPrinterService.printText("\n", null);
            sunmiPrinterService.printText(currentDateandTime, null);
            sunmiPrinterService.printText("\n\n\n", null);
            // Start checking Sunmi printer status
            startSunmiCompletionCheck();
        } catch (RemoteException e) {
            Log.e(TAG, "Sunmi printer error: " + e.getMessage());
        }
    }

    /**
     * Format and print the payment details for the Sunmi printer.
     *
     * @param orderItems     JSONArray of order items to print.
     * @param default_amount Default amount for the order.
     */
    private void formatReceiptContentSunmi(JSONArray orderItems, double default_amount, int Pay_mode) {
        // The three arrays are indexed by column and must have one entry per column in every row
        // passed with them. The widths add up to 372.
        final int[] columnWidths = {228, 48, 96};  // Column widths
        final int[] columnAlignment = {0, 2, 2};
        try {
            String[] columnHeaders = {
                    context.getString(R.string.msg_order_item),
                    context.getString(R.string.msg_order_qty),
                    context.getString(R.string.msg_order_price)
            };
            sunmiPrinterService.printColumnsText(columnHeaders, columnWidths, columnAlignment, null);
            sunmiPrinterService.printText("_______________________________\n", null);
            // Track the total price manually by summing up each item's total price
            double totalPrice = 0.0;
            if (Pay_mode == 2) {
                // Print Sunmi Order Items
                for (int i = 0; i < orderItems.length(); i++) {
                    JSONObject item = orderItems.getJSONObject(i);
                    String itemName = item.getString("name");
                    int quantity = item.getInt("qty");
                    // The price is read as a string and parsed with Double.parseDouble, which
                    // always expects a dot as the decimal separator.
                    double discountedPrice = Double.parseDouble(item.getString("price"));

                    // Add item's total price to the overall total
                    totalPrice += quantity * discountedPrice;

                    String[] itemRow = {
                            itemName.substring(0, Math.min(itemName.length(), 25)),
                            String.valueOf(quantity),
                            String.format(Locale.US, "%.2f", discountedPrice)
                    };
                    sunmiPrinterService.printColumnsText(itemRow, columnWidths, columnAlignment, null);
                }
            } else {
                String[] itemRow = {
                        context.getString(R.string.msg_order_default),
                        "1",
                        String.format(Locale.US, "%.2f", default_amount)
                };
                sunmiPrinterService.printColumnsText(itemRow, columnWidths, columnAlignment, null);
                // A negative, zero or NaN amount gives a total of 0.00, while the row above still
                // shows the amount as passed.
                totalPrice = default_amount > 0.0 && !Double.isNaN(default_amount) ? default_amount : 0.0;
            }
            sunmiPrinterService.printText("_______________________________\n", null);
            // Total in system currency
            String[] totalInBgnRow = {
                    context.getString(R.string.msg_order_total) + " (" + systemCurrency + ") : ",
                    "",
                    String.format(Locale.US, "%.2f", totalPrice)
            };
            sunmiPrinterService.printColumnsText(totalInBgnRow, columnWidths, columnAlignment, null);

            // Total (EUR)
            double totalInEur = totalPrice / 1.95583;
            // The divisor is fixed. A total of 100.00 prints 51.13 here, since %.2f rounds half up
            // from 51.129.
            String[] totalInEurRow = {
                    context.getString(R.string.msg_order_total) + " (EUR) : ",
                    "",
                    String.format(Locale.US, "%.2f", totalInEur)
            };

            sunmiPrinterService.printColumnsText(totalInEurRow, columnWidths, columnAlignment, null);
            sunmiPrinterService.printText("\n", null);
        } catch (JSONException | RemoteException | NumberFormatException e) {
            // A JSONException or a price that is no number stops at the failing item, so the
            // closing separator and both total rows are skipped.
            Log.e(TAG, "Error formatting receipt content: " + e.getMessage());
        }
    }

    /**
     * Prints the receipt using the iMin printer.
     *
     * @param shopName       The name of the shop.
     * @param shopAddress    The address of the shop.
     * @param receiptID      The ID of the receipt.
     * @param orderItems     JSONArray of order items to print.
     * @param default_amount Default amount for the order.
     */
    private void printReceiptImin(String shopName, String shopAddress, String receiptID, int payment_method, JSONArray orderItems, double default_amount, int Pay_mode) {
        // Printing goes ahead only when the helper reports status 0. Any other status logs and
        // returns with nothing queued, and printReceipt still clears the flag.
        int printerStatus = iminPrinterHelper.getPrinterStatus();
        if (printerStatus == 0) { // Normal printing
            // Shop Name
            iminPrinterHelper.setTextBitmapSize(46);
            String iminShopName = (shopName == null) ? context.getString(R.string.app_name) : shopName;
            iminPrinterHelper.printTextBitmapWithAli(iminShopName, 1, null); // 1 - center alignment
            // Shop Address
            iminPrinterHelper.setTextBitmapSize(24);
            String iminShopAddress = (shopAddress == null) ? "" : shopAddress;
            iminPrinterHelper.printTextBitmapWithAli(iminShopAddress, 1, null); // 1 - center alignment
            iminPrinterHelper.printText("\n\n", null);
            // Receipt ID
            if (receiptID != null) {
                iminPrinterHelper.setTextBitmapSize(30);
                // Unlike the header lines, the receipt ID is left-aligned on this back end.
                iminPrinterHelper.printTextBitmapWithAli(receiptID, 0, null); // 0 - left alignment
            }
            iminPrinterHelper.printText("_______________________________\n", null);
            // Order items and totals
            formatReceiptContentImin(orderItems, default_amount, Pay_mode);
            //qr code
            String receiptURL = "https://receipts.example/";
            iminPrinterHelper.setQrCodeSize(5);
            iminPrinterHelper.printQrCodeWithAlign(receiptURL + receiptID, 1, null);
            iminPrinterHelper.setTextBitmapSize(22);
            // Reference and Epoch Time
            String TransData = payment_method == 0 ? "FC_" + System.currentTimeMillis() : "POS_" + System.currentTimeMillis();
            iminPrinterHelper.printText("\n", null);
            iminPrinterHelper.printTextBitmapWithAli(TransData, 1, null); // 1 - center alignment
            // Current Date and Time
            String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            iminPrinterHelper.printText("\n", null);
            iminPrinterHelper.printTextBitmapWithAli(currentDateandTime, 1, null); // 1 - center alignment
            iminPrinterHelper.printText("\n\n\n", null);
            // Start checking printer status
            startIminCompletionCheck();
        } else {
            Log.d(TAG, "iMin printer is not ready. Status: " + printerStatus);
        }
    }

    /**
     * Format and print the payment details for the iMin printer.
     *
     * @param orderItems     JSONArray of order items to print.
     * @param default_amount Default amount for the order.
     */
    private void formatReceiptContentImin(JSONArray orderItems, double default_amount, int Pay_mode) {
        final int[] columnWidths = {228, 48, 96};  // Column widths
        final int[] columnAlignment = {0, 2, 2};
        // iMin also takes a text size per column. All three arrays need one entry per column.
        final int[] columnTextSize = {22, 22, 22};
        try {
            String[] columnHeaders = {
                    context.getString(R.string.msg_order_item),
                    context.getString(R.string.msg_order_qty),
                    context.getString(R.string.msg_order_price)
            };
            iminPrinterHelper.printColumnsText(columnHeaders, columnWidths, columnAlignment, columnTextSize, null);
            iminPrinterHelper.printText("_______________________________\n", null);
            // Track the total price manually by summing up each item's total price
            double totalPrice = 0.0;
            if (Pay_mode == 2) {
                // Print iMin Order Items
                for (int i = 0; i < orderItems.length(); i++) {
                    JSONObject item = orderItems.getJSONObject(i);
                    String itemName = item.getString("name");
                    int quantity = item.getInt("qty");
                    double discountedPrice = Double.parseDouble(item.getString("price"));

                    // Add item's total price to the overall total
                    totalPrice += quantity * discountedPrice;

                    String[] itemRow = {
                            itemName.substring(0, Math.min(itemName.length(), 25)),
                            String.valueOf(quantity),
                            String.format(Locale.US, "%.2f", discountedPrice)
                    };
                    iminPrinterHelper.printColumnsText(itemRow, columnWidths, columnAlignment, columnTextSize, null);
                }
            } else {
                String[] itemRow = {
                        context.getString(R.string.msg_order_default),
                        "1",
                        String.format(Locale.US, "%.2f", default_amount)
                };
                iminPrinterHelper.printColumnsText(itemRow, columnWidths, columnAlignment, columnTextSize, null);
                // This follows the same rule as the Sunmi path: a negative, zero or NaN amount
                // totals 0.00.
                totalPrice = default_amount > 0.0 && !Double.isNaN(default_amount) ? default_amount : 0.0;
            }
            iminPrinterHelper.printText("_______________________________\n", null);
            // Total in system currency
            String[] totalInBgnRow = {
                    context.getString(R.string.msg_order_total) + " (" + systemCurrency + ") : ",
                    "",
                    String.format(Locale.US, "%.2f", totalPrice)
            };
            iminPrinterHelper.printColumnsText(totalInBgnRow, columnWidths, columnAlignment, columnTextSize, null);

            // Total (EUR)
            double totalInEur = totalPrice / 1.95583;
            String[] totalInEurRow = {
                    context.getString(R.string.msg_order_total) + " (EUR) : ",
                    "",
                    String.format(Locale.US, "%.2f", totalInEur)
            };
            iminPrinterHelper.printColumnsText(totalInEurRow, columnWidths, columnAlignment, columnTextSize, null);
            // line feed
            iminPrinterHelper.printText("\n", null);
        } catch (JSONException | NumberFormatException e) {
            // No RemoteException is caught here, because the helper calls declare none.
            Log.e(TAG, "Error formatting receipt content: " + e.getMessage());
        }
    }

    /**
     * Prints a receipt using the myPOS printer service.
     * This method builds text and QR code commands and sends them to the myPOS printer
     * as a broadcast; the printing flag is reset after a fixed delay.
     *
     * @param shopName       The name of the shop to print as a header.
     * @param shopAddress    The address of the shop to print as a header.
     * @param receiptID      The ID of the receipt for identification.
     * @param default_amount The default amount to print if no items are provided.
     */
    private void printReceiptMyPOS(String shopName, String shopAddress, String receiptID, int payment_method, JSONArray orderItems, double default_amount, int Pay_mode) {
        // Commands are collected in order and sent in a single broadcast, so list order is print
        // order.
        List<PrinterCommand> commands = new ArrayList<>();

        // Print myPOS header
        if (shopName != null) {
            commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, shopName));
        } else {
            commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, context.getString(R.string.app_name)));
        }
        // Unlike the other back ends, a null address adds no line at all.
        if (shopAddress != null) {
            commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, shopAddress));
        }
        commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, "\n"));

        // Print myPOS receiptID
        if (receiptID != null) {
            commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, receiptID));
        }

        // Print myPOS separator
        commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, "_______________________________"));

        formatReceiptContentMyPOS(commands, orderItems, default_amount, Pay_mode);

        // Print QR code
        String receiptURL = "https://receipts.example/";
        // The QR image is built locally. If generation fails, the receipt prints without it.
        Bitmap qrCode = generateQrCode(receiptURL + receiptID);
        if (qrCode != null) {
            commands.add(new PrinterCommand(PrinterCommand.CommandType.IMAGE, qrCode));
        }

        // Print myPOS epoch time as reference and transaction number
        String TransData = payment_method == 0 ? "FC_" + System.currentTimeMillis() : "POS_" + System.currentTimeMillis();
        commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, "\n" + TransData));

        // Use US locale for date formatting
        String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, currentDateandTime + "\n\n"));

        // Convert commands to JSON
        Gson gson = new Gson();
        // The whole list, including the QR bitmap command, is serialized into one JSON string for
        // the commands extra.
        String jsonCommands = gson.toJson(commands);

        Intent intent = new Intent("com.mypos.action.PRINT");
        intent.putExtra("commands", jsonCommands);

        // The broadcast returns at once with no completion signal, which is why the flag is
        // cleared by a timer below.
        MyPOSAPI.sendExplicitBroadcast(context, intent);

        // Reset the printing flag after a fixed delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Posted on the main looper, so it runs there whichever thread called printReceipt.
            if (isPrinting) {
                isPrinting = false;
            }
        }, 6000); // Delay by 6 seconds
    }

    /**
     * Format and print the payment details for the myPOS printer.
     *
     * @param orderItems     JSONArray of order items to print.
     * @param default_amount Default amount for the order.
     */
    private void formatReceiptContentMyPOS(List<PrinterCommand> commands, JSONArray orderItems, double default_amount, int Pay_mode) {
        // The fields are 18, 4 and 7 characters wide with single spaces between them, 31
        // characters per line when each value fits. This header uses the default locale.
        String header = String.format("%-18s %4s %7s",
                context.getString(R.string.msg_order_item),
                context.getString(R.string.msg_order_qty),
                context.getString(R.string.msg_order_price));
        commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, header));
        commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, "_______________________________"));

        // Track the total price manually by summing up each item's total price
        double totalPrice = 0.0;

        // Print myPOS Order Items
        try {
            if (Pay_mode == 2) {
                for (int i = 0; i < orderItems.length(); i++) {
                    JSONObject item = orderItems.getJSONObject(i);
                    String itemName = item.getString("name");
                    int quantity = item.getInt("qty");
                    // Unlike the Sunmi and iMin paths, the price is read with getDouble, which
                    // also accepts a numeric string.
                    double discountedPrice = item.getDouble("price");

                    // Add item's total price to the overall total
                    totalPrice += quantity * discountedPrice;

                    // Names are cut to 18 characters because %-18s pads but never truncates.
                    String itemRow = String.format(Locale.US, "%-18s %4d %7.2f",
                            itemName.substring(0, Math.min(itemName.length(), 18)), quantity, discountedPrice);
                    commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, itemRow));
                }
            } else {
                String itemRow = String.format(Locale.US, "%-18s %4d %7.2f", context.getString(R.string.msg_order_default), 1, default_amount);
                commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, itemRow));
                totalPrice = default_amount > 0.0 && !Double.isNaN(default_amount) ? default_amount : 0.0;
            }
        } catch (JSONException e) {
            // On a JSONException, the rows already added stay in the list and the totals below use
            // the partial sum.
            Log.e(TAG, "Error formatting receipt content: " + e.getMessage());
        }
        commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, "_______________________________\n"));

        // Total in system currency
        String totalBgnRow = String.format(Locale.US, "%-18s %4s %7.2f",
                context.getString(R.string.msg_order_total) + " (" + systemCurrency + ") : ",
                "",
                totalPrice);
        commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, totalBgnRow));

        // Total (EUR)
        double totalInEur = totalPrice / 1.95583;
        // The same fixed divisor as the other back ends is used here, so 100.00 gives 51.13.
        String totalEurRow = String.format(Locale.US, "%-18s %4s %7.2f\n",
                context.getString(R.string.msg_order_total) + " (EUR) : ",
                "",
                totalInEur);
        commands.add(new PrinterCommand(PrinterCommand.CommandType.TEXT, totalEurRow));
    }

    /**
     * Checks the status of the Sunmi printer until it is free.
     * This method uses a handler to delay status checks and will stop checking if
     * the printer is free or if the maximum number of attempts is reached.
     */
    private void startSunmiCompletionCheck() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        final Handler handler = new Handler();
        // A one-element array lets the anonymous Runnable update the count.
        final int[] checkCount = {0};

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkCount[0]++;
                try {
                    int status = sunmiPrinterService.updatePrinterState();
                    // The first check runs after 2 seconds and later ones every second. With at
                    // most 30 checks, the flag is cleared about 31 seconds after start at the
                    // latest.
                    if (status == 0 || checkCount[0] >= 30) { // Free status or max checks reached
                        isPrinting = false;
                    } else {
                        handler.postDelayed(this, 1000); // Check again in 1 second
                    }
                } catch (RemoteException e) {
                    // A failed binder call ends polling and clears the flag.
                    isPrinting = false;
                }
            }
        }, 2000); // Initial delay before first check
    }

    /**
     * Checks the status of the IMin printer until it is free.
     * This method uses a handler to delay status checks and will stop checking if
     * the printer is free or if the maximum number of attempts is reached.
     */
    private void startIminCompletionCheck() {
        // This uses the same timing as the Sunmi check: 2 seconds first, then 1 second steps, and
        // at most 30 checks.
        final Handler handler = new Handler();
        final int[] checkCount = {0};

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkCount[0]++;
                int status = iminPrinterHelper.getPrinterStatus();
                if (status == 0 || checkCount[0] >= 30) { // Free status or max checks reached
                    isPrinting = false;
                } else {
                    handler.postDelayed(this, 1000); // Check again in 1 second
                }
            }
        }, 2000); // Initial delay before first check
    }

    /**
     * Generates a QR Code image from the provided data.
     * This method uses the QRCodeWriter to encode the data into a matrix of pixels,
     * which is then converted into a Bitmap for display or printing.
     *
     * @param data The data to be encoded in the QR Code.
     * @return A Bitmap containing the QR Code image, or null if generation fails.
     */
    private Bitmap generateQrCode(String data) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // QRCodeWriter returns a larger matrix than 200 by 200 when the content needs more
            // modules, so the bitmap takes its size from the matrix.
            BitMatrix bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, 200, 200);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel, which is enough for black and white pixels.
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // There is one setPixel call per pixel, 40,000 for a 200 by 200 matrix.
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bmp;
        } catch (WriterException e) {
            Log.e(TAG, "QR Code generation failed: " + e.getMessage());
        }
        // Null tells the caller to leave the image out.
        return null;
    }

    /**
     * Cleans up resources used by the printer services, unbinding the Sunmi service
     * and deinitializing the iMin printer service.
     */
    public void cleanup() {
        // Unbind the Sunmi printer service if it is bound
        if (connService != null && Build.MANUFACTURER.toLowerCase().contains("sunmi")) {
            // unbindService throws IllegalArgumentException for a connection that is not bound, so
            // cleanup must run at most once per instance.
            context.unbindService(connService);
            sunmiPrinterService = null;
        }
        // Deinitialize the iMin printer service on iMin devices
        if (Build.MANUFACTURER.toLowerCase().contains("imin")) {
            iminPrinterHelper.deInitPrinterService(context);
        }
    }
}
