// Stand-in for Firebase Auth's FirebaseUser: the uid is made from the account's e-mail.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {

    private final String uid;
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
        uid = UUID.nameUUIDFromBytes(("firebase:" + email).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Unlike Firebase, this deletes no account: it only signs out.
     */
    public Task<Void> delete() {
        FirebaseAuth.getInstance().signOut();
        return new Task<>(null, null);
    }
}
