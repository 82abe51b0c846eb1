// Stand-in for the myPOS Smart SDK's MyPOSAPI, which no registry serves: the payment app and the
// print service are the device's. It has only the members that the app calls.
package com.mypos.smartsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MyPOSAPI {
    /** The package of the device's payment app, which also serves printing. */
    private static final String PAYMENT_APP_PACKAGE = "com.mypos.smartpos";
    private static final String ACTION_PAYMENT = "com.mypos.smartsdk.PAYMENT";

    /** Sends the intent as a broadcast addressed to the print service's package. */
    public static void sendExplicitBroadcast(Context context, Intent intent) {
        intent.setPackage(PAYMENT_APP_PACKAGE);
        context.sendBroadcast(intent);
    }

    /**
     * Starts the payment app for a result, with the amount and the currency as extras. The app
     * answers in onActivityResult with an extra "status" (see TransactionProcessingResult).
     */
    public static void openPaymentActivity(Activity activity, MyPOSPayment payment, int requestCode) {
        Intent intent = new Intent(ACTION_PAYMENT);
        intent.setPackage(PAYMENT_APP_PACKAGE);
        intent.putExtra("amount", payment.getProductAmount());
        intent.putExtra("currency", payment.getCurrency().name());
        activity.startActivityForResult(intent, requestCode);
    }
}
