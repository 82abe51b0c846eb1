// Stand-in for the myPOS Smart SDK's result codes, which no registry serves: the payment app puts
// one in the result's extra "status"; the app checks for success only.
package com.mypos.smartsdk;

public class TransactionProcessingResult {
    public static final int TRANSACTION_SUCCESS = 0;
}
