// Plain stand-in for the billing library's product details (see BillingProcessor).
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public String priceText;
}
