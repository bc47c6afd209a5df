// Plain stand-in for a Firebase sign-in result (see FirebaseAuth).
package com.google.firebase.auth;

public class AuthResult {
}
