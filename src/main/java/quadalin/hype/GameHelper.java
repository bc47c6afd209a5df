/*
 * Wraps one GoogleApiClient for the activity. setup must run before anything else, since every
 * other call uses the client it builds. The activity forwards onStart, onStop and activity
 * results; connection callbacks come back here and are passed on to the listener. mUserInitiated,
 * set only by beginUserInitiatedSignIn, decides whether a failed connection opens the resolution
 * screen. mExpectingResolution keeps onStop from disconnecting while that screen is showing.
 */
package quadalin.hype;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs the player in to the games service for BaseActivity: it connects the games client when
 * the activity starts and tells the listener whether sign-in succeeded. Only a sign-in the player
 * asked for opens the sign-in screen; a failed automatic one is kept as the sign-in error.
 */
class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "GameHelper";
    /**
     * Request code of the resolution screen. onActivityResult ignores results that carry any other
     * code.
     */
    private static final int RC_RESOLVE = 9001;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public static class SignInFailureReason {
        private final int mServiceErrorCode;
        /**
         * Holds the screen's result code, or RESULT_OK when the failure came straight from the
         * connection.
         */
        private final int mActivityResultCode;

        SignInFailureReason(int serviceErrorCode, int activityResultCode) {
            mServiceErrorCode = serviceErrorCode;
            mActivityResultCode = activityResultCode;
        }

        @Override
        public String toString() {
            return "SignInFailureReason(serviceErrorCode:" + mServiceErrorCode
                    + ", activityResultCode:" + mActivityResultCode + ")";
        }
    }

    private Activity mActivity;
    private final int mRequestedClients;
    private GoogleApiClient mGoogleApiClient;
    private GameHelperListener mListener;
    private boolean mDebugLog;
    private boolean mUserInitiated;
    private boolean mExpectingResolution;
    private SignInFailureReason mSignInFailureReason;

    GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
        mRequestedClients = clientsToUse;
    }

    void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    private void debugLog(String message) {
        if (mDebugLog) {
            Log.d(TAG, message);
        }
    }

    /**
     * Builds the client for the requested clients; only the games client has a service here.
     */
    void setup(GameHelperListener listener) {
        mListener = listener;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this);
        // The games API is added only when the CLIENT_GAMES bit is set in the requested mask.
        if ((mRequestedClients & BaseActivity.CLIENT_GAMES) != 0) {
            builder.addApi(Games.API);
        }
        mGoogleApiClient = builder.build();
    }

    void onStart(Activity activity) {
        // The activity may be a new instance after being re-created. The dialogs and the
        // resolution screen then open from the current one.
        mActivity = activity;
        debugLog("onStart: connecting");
        mGoogleApiClient.connect();
    }

    void onStop() {
        // While the sign-in screen is up the activity stops, and the attempt must go on.
        if (!mExpectingResolution) {
            mGoogleApiClient.disconnect();
        }
    }

    void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode != RC_RESOLVE) {
            return;
        }
        // Cleared before checking the result, so the next onStop disconnects again whatever the
        // outcome.
        mExpectingResolution = false;
        if (responseCode == Activity.RESULT_OK) {
            // After a successful resolution the connection is tried again, and success arrives
            // through onConnected.
            mGoogleApiClient.connect();
        } else {
            // A cancelled or failed screen is recorded as SIGN_IN_REQUIRED together with the
            // screen's own result code, for example RESULT_CANCELED.
            fail(new SignInFailureReason(ConnectionResult.SIGN_IN_REQUIRED, responseCode));
        }
    }

    GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    boolean isSignedIn() {
        // The null check lets this be called before setup; it returns false then.
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    void beginUserInitiatedSignIn() {
        // If already connected, the listener is told at once and no new connection is started.
        if (isSignedIn()) {
            mListener.onSignInSucceeded();
            return;
        }
        mUserInitiated = true;
        // An old error is cleared, so hasSignInError is false while this attempt runs.
        mSignInFailureReason = null;
        mGoogleApiClient.connect();
    }

    void signOut() {
        mGoogleApiClient.disconnect();
    }

    Dialog makeSimpleDialog(String text) {
        return new AlertDialog.Builder(mActivity).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    Dialog makeSimpleDialog(String title, String text) {
        return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    /**
     * The games service here has no multiplayer, so there is never an invitation.
     */
    String getInvitationId() {
        return null;
    }

    void reconnectClient() {
        // Disconnecting first forces a fresh attempt even when the client is already connected.
        mGoogleApiClient.disconnect();
        mGoogleApiClient.connect();
    }

    boolean hasSignInError() {
        return mSignInFailureReason != null;
    }

    SignInFailureReason getSignInError() {
        return mSignInFailureReason;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debugLog("onConnected");
        // Success clears any earlier error and ends the user-initiated attempt. A later automatic
        // failure therefore does not open the sign-in screen.
        mSignInFailureReason = null;
        mUserInitiated = false;
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspended connection only asks the client to connect again. The listener hears nothing
        // until onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        debugLog("onConnectionFailed: " + result.getErrorCode());
        // Both conditions are needed: an automatic attempt, or a failure that has no resolution,
        // goes straight to fail.
        if (mUserInitiated && result.hasResolution()) {
            mExpectingResolution = true;
            result.startResolutionForResult(mActivity, RC_RESOLVE);
            return;
        }
        // RESULT_OK as the second code marks a failure that did not come from the resolution
        // screen.
        fail(new SignInFailureReason(result.getErrorCode(), Activity.RESULT_OK));
    }

    private void fail(SignInFailureReason reason) {
        // mUserInitiated is reset here too, so only the next explicit sign-in opens the screen
        // again.
        mSignInFailureReason = reason;
        mUserInitiated = false;
        mListener.onSignInFailed();
    }
}
