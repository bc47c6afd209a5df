// Plain stand-in for a Firebase user (see FirebaseAuth).
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid, displayName, providerId;
    private final Uri photoUrl;

    public FirebaseUser(String uid, String displayName, String providerId, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.providerId = providerId;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getProviderId() {
        return providerId;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
