package com.google.trivialdrivesample.util;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Connects in-app billing through IabHelper to a Cocos2d-x game. configure must be called first
 * with the game's Cocos2dxActivity; it stores the activity and runs init, which creates the shared
 * mHelper, starts setup and, on success, queries inventory, which only logs. purchaseItem records
 * the SKU and callback type in static fields and launches the purchase flow. The finish listener
 * later reads those fields to call the native provideContent on the GL thread. Only one purchase
 * is tracked at a time, because a second call overwrites theSKU and theCallBackType.
 */
public class PurchaseUtils {	
	
	static final int RC_REQUEST = 188188;
    public static IabHelper mHelper;
	private static Context context = null;
	static Cocos2dxActivity app = null;
	static String theSKU = "zz";
	static int theCallBackType = 0;
	public static void configure (Context c) 
	{
		context = c;
		 // The cast throws ClassCastException unless the context is a Cocos2dxActivity.
		 app = (Cocos2dxActivity)context;
		init();
	}
	public static void init()
	{
    	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(app, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) 
            {
                if (!result.isSuccess()) 
                {

                } 
                else 
                {       
                    // Have we been disposed of in the meantime? If so, quit.
                    if (mHelper == null) return;         
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });
	}
    
    public static void purchaseItem(String SKU,int callBackType)
    {    	
    	// These are kept statically because the finish listener receives no SKU or callback type
    	// of its own and reads them when it runs.
    	theSKU = SKU;
    	theCallBackType = callBackType;
    	String payload = "";
        // Requires mHelper to have been set by configure; the outcome is delivered to
        // mPurchaseFinishedListener.
        mHelper.launchPurchaseFlow(app, SKU, RC_REQUEST, mPurchaseFinishedListener, payload);    	
    }
    
    static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
    {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
        {
            // Returns early if mHelper has been cleared before the query finished.
            if (mHelper == null) return;
            // Is it a failure?
            if (result.isFailure()) 
            {
            	Log.v("sysout","query failure, result :" + result);
                return;
            } 
            else 
            {
            	Log.v("sysout","query finish");
            }
        }
    };
    
    // Callback for when a purchase is finished
    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {        	
        	int response = result.getResponse();
            if (mHelper == null) return;       
            if (result.isFailure()) 
            {         	
                Log.d("sysout", "failure : " +result);
                // A failure with response code 7 is still handled as a delivery, with content
                // provided and a dialog shown; all other failures are only logged.
                if (response == 7)
                {
                	// provideContent is queued on the GL surface's thread, while the dialog is
                	// built on the UI thread through runOnUiThread.
                	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						@Override
						public void run() {
							provideContent(theSKU,theCallBackType);
						}	
					});
                    app.runOnUiThread(new Runnable(){
					    public void run(){
					        AlertDialog alertDialog = new AlertDialog.Builder(app).setMessage("done").setPositiveButton("OK", null).show(); 
					    }
					 });                	
                }
                return;
            }                  
            Log.d("sysout", "Purchase successful.");
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					provideContent(theSKU,theCallBackType);
				}	
			});
        }
    };
    
    /**
     * Implemented in native code; this class calls it only from runnables queued on the GL
     * surface.
     */
    public native static String provideContent(String SKU, int callBackType);
}
