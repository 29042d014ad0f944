/*
 * Keeps a purchase's raw data string and its signature as the billing result gave them.
 */
package com.google.trivialdrivesample.util;

public class Purchase {

    String mOriginalJson;
    String mSignature;

    public Purchase(String purchaseData, String signature) {
        mOriginalJson = purchaseData;
        mSignature = signature;
    }
}
