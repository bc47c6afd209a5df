// Plain stand-in for Google Sign-In (a sign-in service, not rebuilt here): the sign-in screen is
// an intent that nothing here answers; the result that comes back holds the device's account
// (see GoogleApiClient.setDeviceAccountForTest), and fails when there is none.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(data == null ? null : GoogleApiClient.getDeviceAccount());
    }
}
