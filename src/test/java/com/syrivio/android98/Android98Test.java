/*
 * Drives Android98 and its purchase helpers against the stub billing service and the stub GL view,
 * whose shared static state is reset before each test. Setup waits until the inventory query logs
 * "query finish". The purchase tests then feed activity results back and count the events queued
 * on the GL view.
 */
package com.syrivio.android98;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.google.trivialdrivesample.util.PurchaseUtils;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class Android98Test {

    private Android98 activity;

    @Before
    public void start() throws InterruptedException {
        // The stub state is static, so it must be cleared, or one test's purchases would carry
        // over into the next.
        IInAppBillingService.Stub.owned.clear();
        IInAppBillingService.Stub.paid = false;
        Cocos2dxGLSurfaceView.events.clear();
        activity = Robolectric.setupActivity(Android98.class);
        for (int i = 0; i < 100 && !queryFinished(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean queryFinished() {
        return ShadowLog.getLogsForTag("sysout").stream().anyMatch(item -> item.msg.equals("query finish"));
    }

    private int buy() {
        PurchaseUtils.purchaseItem("gems", 1);
        return shadowOf(activity).getLastIntentSenderRequest().requestCode;
    }

    @Test
    public void startFinishesInventoryQuery() {
        assertTrue(queryFinished());
    }

    @Test
    public void paidPurchaseQueuesContentAndBuyingAgainShowsDone() {
        IInAppBillingService.Stub.paid = true;
        // An empty Intent has no RESPONSE_CODE extra, so the code reads as 0 and the result counts
        // as a purchase.
        activity.onActivityResult(buy(), Activity.RESULT_OK, new Intent());
        assertEquals(1, Cocos2dxGLSurfaceView.events.size());
        // "gems" is now owned, so the stub answers 7 and no purchase flow starts.
        PurchaseUtils.purchaseItem("gems", 1);
        assertEquals(2, Cocos2dxGLSurfaceView.events.size());
        assertEquals("done", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void unpaidCancelledOrForeignResultQueuesNothing() {
        PurchaseUtils.purchaseItem("gems", 1);
        IInAppBillingService.Stub.paid = true;
        int requestCode = buy();
        // This request code is not the helper's, so the result goes to the activity's super
        // method.
        activity.onActivityResult(requestCode + 1, Activity.RESULT_OK, new Intent());
        // A cancelled result with null data becomes -1005 and yields no Purchase.
        activity.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(0, Cocos2dxGLSurfaceView.events.size());
    }
}
