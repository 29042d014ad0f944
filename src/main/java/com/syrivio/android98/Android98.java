/*
 * Game activity that sets up purchases after the engine's own onCreate, and gives the purchase
 * helper first claim on activity results.
 */
package com.syrivio.android98;

import android.content.Intent;
import android.os.Bundle;

import com.google.trivialdrivesample.util.PurchaseUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Android98 extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PurchaseUtils.configure(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PurchaseUtils.mHelper must be non-null here. Results the helper does not claim go on to
        // the default handling.
        if (!PurchaseUtils.mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
