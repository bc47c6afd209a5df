// Plain stand-in for Google Play services' client (sign-in and games services are not rebuilt
// here). Nobody is signed in on this device unless a test's own call to setDeviceAccountForTest
// gives an account: until then a client that asks for the games API fails to connect with
// SIGN_IN_REQUIRED. The client keeps the achievement ids sent through it (see Games).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private static GoogleSignInAccount deviceAccount;

    /** For tests only: the Google account signed in on this device, or null for none. */
    public static void setDeviceAccountForTest(GoogleSignInAccount account) {
        deviceAccount = account;
    }

    /** The Google account signed in on this device, or null. */
    public static GoogleSignInAccount getDeviceAccount() {
        return deviceAccount;
    }

    /** The achievement ids that Games.Achievements.unlock sent through this client. */
    public final List<String> sentAchievements = new ArrayList<String>();

    private final List<Api> apis;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;

    private GoogleApiClient(Builder b) {
        apis = b.apis;
        callbacks = b.callbacks;
        failedListener = b.failedListener;
    }

    public void connect() {
        if (apis.contains(Games.API) && deviceAccount == null) {
            connected = false;
            if (failedListener != null) {
                failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
            }
            return;
        }
        connected = true;
        if (callbacks != null) callbacks.onConnected(null);
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final List<Api> apis = new ArrayList<Api>();
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;
        private boolean autoManage;

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addApi(Api api, Object options) {
            return addApi(api);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        /** The client connects once built, for as long as the activity lives. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            this.failedListener = listener;
            this.autoManage = true;
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(this);
            if (autoManage) client.connect();
            return client;
        }
    }
}
