// Stand-in for Play's billing service: Stub.asInterface gives an in-process store that answers unpaid unless a test sets paid.
package com.android.vending.billing;

import android.app.*;
import android.content.Intent;
import android.os.*;

import java.util.ArrayList;

public interface IInAppBillingService {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    class Stub implements IInAppBillingService {

        public static ArrayList<String> owned = new ArrayList<>();
        public static boolean paid;

        /**
         * Ignores the binder and returns a new in-process store. The generated AIDL stub instead
         * returns a proxy that calls the bound Play service.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub();
        }

        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion == 3 && type.equals("inapp") ? 0 : 3;
        }

        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", owned.contains(sku) ? 7 : paid ? 0 : 1);
            if (bundle.getInt("RESPONSE_CODE") == 0) {
                owned.add(sku);
                bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(ActivityThread.currentApplication(), 0,
                        new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
            }
            return bundle;
        }

        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
            return bundle;
        }
    }
}
