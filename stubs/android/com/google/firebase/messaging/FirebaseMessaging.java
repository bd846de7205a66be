// Stand-in for Firebase messaging (needs Google's servers): getToken gives a token made on the device.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String TOKEN = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** A successful task whose result is this process's token (one random UUID). */
    public Task<String> getToken() {
        return new Task<String>() {
            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public String getResult() {
                return TOKEN;
            }

            @Override
            public Exception getException() {
                return null;
            }
        };
    }
}
