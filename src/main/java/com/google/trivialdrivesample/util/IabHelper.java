/*
 * Wraps the Play in-app billing service, always with API version 3 and the inapp type. startSetup
 * binds the service and stores mService, which every other call uses, so those calls must follow a
 * successful setup. queryInventoryAsync runs getPurchases on a new thread and posts the result
 * back through a Handler. launchPurchaseFlow stores the request code and listener that
 * handleActivityResult later matches against the returned result.
 */
package com.google.trivialdrivesample.util;

import android.app.*;
import android.content.*;
import android.content.IntentSender.SendIntentException;
import android.os.*;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

public class IabHelper {

    boolean mDebugLog;
    Context mContext;
    IInAppBillingService mService;
    int mRequestCode;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the Play Store package makes this an explicit bind.
        serviceIntent.setPackage("com.android.vending");
        mContext.bindService(serviceIntent, new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                // The code stays -1001 when the support check throws, so the listener then sees a
                // failed setup.
                int response = -1001;
                try {
                    response = mService.isBillingSupported(3, mContext.getPackageName(), "inapp");
                } catch (RemoteException e) {
                }
                // Runs only once the service connects; if it never connects, the listener is never
                // called.
                listener.onIabSetupFinished(new IabResult(response, "Setup"));
            }

            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        // The Handler is tied to the calling thread's Looper, so the listener runs on that thread,
        // and the caller must have a Looper.
        Handler handler = new Handler();
        new Thread(() -> {
            try {
                Bundle ownedItems = mService.getPurchases(3, mContext.getPackageName(), "inapp", null);
                // A bundle without RESPONSE_CODE reads as 0, which counts as success.
                IabResult result = new IabResult(ownedItems.getInt("RESPONSE_CODE"), "Inventory refresh");
                Inventory inventory = new Inventory(ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST"));
                handler.post(() -> listener.onQueryInventoryFinished(result, inventory));
            } catch (RemoteException e) {
                handler.post(() -> listener.onQueryInventoryFinished(new IabResult(-1001, e.toString()), null));
            }
        }).start();
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        if (mDebugLog) Log.d("IabHelper", "Buying " + sku);
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, "inapp", extraData);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            // Any nonzero code, such as 7, reports "IabResult: Unable to buy item (response: 7)"
            // at once. No intent is started and mRequestCode keeps its old value.
            if (response != 0) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored before the launch so that the result, which arrives later, can be matched and
            // routed.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (SendIntentException | RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(-1001, e.toString()), null);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode) return false;
        // A cancelled result, or one without data, becomes -1005. Otherwise a missing
        // RESPONSE_CODE extra reads as 0.
        int response = resultCode != Activity.RESULT_OK || data == null ? -1005 : data.getIntExtra("RESPONSE_CODE", 0);
        Purchase purchase = response != 0 ? null : new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
        // mRequestCode is not cleared, so a later result with the same code reaches this listener
        // again.
        mPurchaseListener.onIabPurchaseFinished(new IabResult(response, "Purchase finished"), purchase);
        return true;
    }
}
