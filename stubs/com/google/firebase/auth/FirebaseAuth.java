// Plain stand-in for Firebase Authentication (a sign-in service, not rebuilt here). It knows no
// users unless a test's own call to addUserForTest gives it one, signed in by a Google id token;
// any other credential fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private final Map<String, FirebaseUser> users = new HashMap<String, FirebaseUser>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** For tests only: a user that the Google id token signs in; null forgets every user. */
    public static void addUserForTest(String idToken, FirebaseUser user) {
        if (idToken == null) {
            instance.users.clear();
            instance.currentUser = null;
        } else {
            instance.users.put(idToken, user);
        }
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = users.get(credential.idToken);
        if (user == null) {
            return new Task<AuthResult>(null, new IllegalArgumentException("The supplied auth credential is malformed or has expired."));
        }
        currentUser = user;
        return new Task<AuthResult>(new AuthResult(), null);
    }
}
