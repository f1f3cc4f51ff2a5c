/*
 * Runs one in-app purchase of a single product through IabHelper and reports the outcome to the
 * GooglePlay linker as a JSON string such as {"Result":"0"}. initJsctPay must be called before
 * run(), because it supplies the activity, product id, linker and toast texts that every listener
 * reads. run() either starts helper setup, whose success callback queries inventory, or queries
 * inventory directly. The inventory listener consumes an owned copy of the product before
 * launching the purchase flow, and a successful purchase is reported and then consumed. Each
 * listener's exit sets googlePlay.one_pay_is_over to true.
 */
package wyd.jsct.googleplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.passprt.googleplay.R;

import wyd.jsct.JsctLinker;
import wyd.jsct.WydJsctPayRunnable;

public class WydGooglePlayMainThreadRunnable extends WydJsctPayRunnable {
	
	private String m_strProductid = "";
	public IabHelper mHelper;
    /**
     * Becomes true only in a successful setup callback, and run() uses it to choose between setup
     * and a direct inventory query. A failed setup leaves it false, so the next run() tries setup
     * again.
     */
    private boolean iap_is_ok = false;
    
    private GooglePlay googlePlay;
    
    private String m_strAppKey;
    
    /**
     * Result codes inserted into the callback JSON with %d, so FAILED produces {"Result":"-1"} and
     * SUCCESS produces {"Result":"0"}.
     */
    public static final int FAILED = -1;
    public static final int CANCEL = 1;
    public static final int SUCCESS = 0;
    /**
     * Request code passed with every launchPurchaseFlow call from this class.
     */
    static final int RC_REQUEST = 10001;

    private String buy_sucess;
    private String buy_fail;
    private String init_sucess;
    private String init_fail;
    
    
    public WydGooglePlayMainThreadRunnable(String Appkey){
    	m_strAppKey = Appkey;
    }
    
    @Override
	public void run() {
    	if (!iap_is_ok)
		{
			initGoogleBillingAPI();
	    	Log.e("==kk==WydGooglePlayMainThreadRunnable run", "==kk==run begin initGoogleBillingAPI!");
		}
    	else
    	{
    		mHelper.queryInventoryAsync(mGotInventoryListener);
    		Log.e("==kk==WydGooglePlayMainThreadRunnable run", "==kk==run begin mHelper.queryInventoryAsync!");
    	}
    }
	
	private void showMessage(String title, String message)
    {
    	new AlertDialog.Builder(thisActivity).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
    }
    
    void complain(String message) {
        alert("Error: " + message);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(thisActivity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    @Override
	public void initJsctPay(String productId, Activity activity,JsctLinker linker, int isDebug) {
    	thisActivity = activity;
    	m_strProductid = productId;
    	m_bIsDebug = isDebug;
    	
    	googlePlay=(GooglePlay)linker;
    	
    	buy_sucess = thisActivity.getResources().getString(R.string.googleplay_purchase_sucess);
    	buy_fail = thisActivity.getResources().getString(R.string.googleplay_purchase_fail);
    	init_sucess = thisActivity.getResources().getString(R.string.googleplay_init_sucess);
    	init_fail = thisActivity.getResources().getString(R.string.googleplay_init_fail);
    }

    @Override
	public void initGoogleBillingAPI() {
		// Prevents a second helper from being created once setup has succeeded. After a failed
		// setup a fresh helper is built on the next call.
		if (!iap_is_ok) {
			
			// Create the helper, passing it our context and the public key to verify signatures with
		    
		    mHelper = new IabHelper(thisActivity, m_strAppKey);

		    // debug logging stays off
		    mHelper.enableDebugLogging(false);
		    // Start setup. This is asynchronous and the specified listener
		    // will be called once setup completes.
		    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		        public void onIabSetupFinished(IabResult result) {
		            // A failed setup is reported to the linker as Result -1 and shown in the
		            // init_fail toast.
		            if (!result.isSuccess()) {
		            	iap_is_ok = false;
		            	googlePlay.callback("JsctPay", String.format("{\"Result\":\"%d\"}", FAILED));
		                Toast.makeText(thisActivity, init_fail, Toast.LENGTH_LONG).show();
		            }
		            else
		            {
		            	iap_is_ok = true;
		            	// The purchase continues straight into the inventory query, without
		            	// waiting for another run() call.
		            	mHelper.queryInventoryAsync(mGotInventoryListener);
		            	Log.e("WydGooglePlayMainThreadRunnable run", "google play setup success!");
		            }
		        }
		    });
		    
		    
		}
	}
    
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,Inventory inventory) {
        	
        	
        	Log.e("==kk==","==kk==mGotInventoryListener-1");

            // Is it a failure?
            if (result.isFailure()) {
            	Log.e("==kk==","==kk==mGotInventoryListener-2");
                Toast.makeText(thisActivity, "Failed to query inventory!", Toast.LENGTH_LONG).show();
            	googlePlay.callback("JsctPay", String.format("{\"Result\":\"%d\"}", FAILED));
            	googlePlay.one_pay_is_over=true;	
                return;
            }
            
            

            
            // An owned purchase of this product means the product is held but not yet consumed, so
            // it is consumed first (through mConsumeFinishedListener), and buying again starts
            // only after that.
            Purchase purchase = inventory.getPurchase(m_strProductid);
            if (purchase==null)
            {
            	Log.e("==kk==","==kk==mGotInventoryListener-3");
            	mHelper.launchPurchaseFlow(thisActivity, m_strProductid, RC_REQUEST, 
						                mPurchaseFinishedListener);
            	// The flag is set as soon as the purchase flow is launched, before
            	// mPurchaseFinishedListener runs.
            	googlePlay.one_pay_is_over=true;
            }
            else
            {
            	Log.e("==kk==","==kk==mGotInventoryListener-4");
            	mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
        }
    };
    
    // Called when consumption is complete
    
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
        new IabHelper.OnConsumeFinishedListener() {
        // Consumes a leftover purchase before buying again. On success it launches the purchase
        // flow; on failure it reports Result -1 and no purchase is attempted.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
        	Log.e("==kk==","==kk==mConsumeFinishedListener-1");
            if (result.isSuccess()) {
            	Log.e("==kk==","==kk==mConsumeFinishedListener-2");
            	googlePlay.one_pay_is_over=true;
            	mHelper.launchPurchaseFlow(thisActivity, m_strProductid, RC_REQUEST, 
                        mPurchaseFinishedListener);
            } else {
            	Log.e("==kk==","==kk==mConsumeFinishedListener-3");
            	
            	Toast.makeText(thisActivity, buy_fail, Toast.LENGTH_LONG).show();
            	googlePlay.callback("JsctPay", String.format("{\"Result\":\"%d\"}", FAILED));
            	googlePlay.one_pay_is_over=true;
            }
        }
    };
    
    
    /**
     * Handles the consume that follows a successful purchase. SUCCESS has already been sent, so
     * the consume result only sets the flag and is never reported to the linker.
     */
    IabHelper.OnConsumeFinishedListener mConsumeAfterBuyListener = new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
            	Log.e("==kk==","==kk==mConsumeAfterBuyListener-1");
            	if (result.isSuccess()) {
            		Log.e("==kk==","==kk==mConsumeAfterBuyListener-2");
            		googlePlay.one_pay_is_over=true;
            	} else {
            		Log.e("==kk==","==kk==mConsumeAfterBuyListener-3");
            		googlePlay.one_pay_is_over=true;
	            }
            }
        };
            
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =
        new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {
        	Log.e("==kk==","==kk==mPurchaseFinishedListener-1");
            if (result.isFailure()) {
            	Log.e("==kk==","==kk==mPurchaseFinishedListener-2");
            	Toast.makeText(thisActivity, buy_fail, Toast.LENGTH_LONG).show();
            	googlePlay.callback("JsctPay", String.format("{\"Result\":\"%d\"}", FAILED));
            	googlePlay.one_pay_is_over=true;
                return;
            }
            else {
            	// Consumption is started asynchronously, and SUCCESS is reported right away
            	// without waiting for it to finish.
            	mHelper.consumeAsync(purchase, mConsumeAfterBuyListener);
            	Log.e("==kk==","==kk==mPurchaseFinishedListener-3");
            	googlePlay.callback("JsctPay", String.format("{\"Result\":\"%d\"}", SUCCESS));
            	Toast.makeText(thisActivity, buy_sucess, Toast.LENGTH_LONG).show();
            }
            
            // Only the success path reaches this line, because the failure branch returns early.
            googlePlay.one_pay_is_over=true;
        }
    };
    
}
