// Plain stand-in for the billing library's purchase record (see BillingProcessor).
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
