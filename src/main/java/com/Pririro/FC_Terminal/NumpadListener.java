/*
 * Callbacks through which the numpad passes display text, menu and sale actions, and payment
 * amounts.
 */
package com.Pririro.FC_Terminal;

public interface NumpadListener {
    void updateDisplayText(String text);
    void NewSale();
    void ChangeMenu();
    void sendPOSRequest(boolean isRefund,double sum);
    void MakeFCPayment(double Sum, boolean isPaymentByFC);

}
