// Stand-in for the myPOS Smart SDK's currency list, which no registry serves: the one the app uses.
package com.mypos.smartsdk;

public enum Currency {
    BGN
}
