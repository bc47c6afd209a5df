// Plain stand-in for the in-app billing library (Google Play billing is a store service that is
// not rebuilt here). It lists no store prices and answers every purchase as unpaid, with a
// billing error; only a test's own call to setPaidForTest(true) makes it answer paid.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** The store's answer to "user canceled", given for every unpaid purchase. */
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static boolean paid;

    private final IBillingHandler handler;
    private boolean released;

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.handler = handler;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!released) BillingProcessor.this.handler.onBillingInitialized();
            }
        });
    }

    /** For tests only: whether the stand-in store answers a purchase as paid. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public boolean purchase(Activity activity, String productId) {
        if (paid) {
            handler.onProductPurchased(productId, new TransactionDetails());
        } else {
            handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
        }
        return true;
    }

    public boolean consumePurchase(String productId) {
        return paid;
    }

    public List<SkuDetails> getPurchaseListingDetails(ArrayList<String> productIds) {
        return new ArrayList<SkuDetails>();
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<String>();
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<String>();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        released = true;
    }
}
