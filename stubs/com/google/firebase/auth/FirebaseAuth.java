// Stand-in for Firebase Auth (no Firebase here): signs in the account that a Google id token
// ("google:" and the e-mail) names, in this process only.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        currentUser = new FirebaseUser(credential.idToken.substring("google:".length()));
        return new Task<>(new AuthResult() {
        }, null);
    }

    public void signOut() {
        currentUser = null;
    }
}
