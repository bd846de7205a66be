// Stand-in for the legacy GCM client library gcm.jar (not served): hands GCM intents to the subclass's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class GCMBaseIntentService extends IntentService {

    public static final String TAG = "GCMBaseIntentService";

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + (senderIds != null && senderIds.length > 0 ? senderIds[0] : ""));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            String registrationId = intent.getStringExtra("registration_id");
            String unregistered = intent.getStringExtra("unregistered");
            // Every error goes to onError here, while gcm.jar passes SERVICE_NOT_AVAILABLE to
            // onRecoverableError and retries registration with backoff.
            String error = intent.getStringExtra("error");
            if (registrationId != null)
                onRegistered(this, registrationId);
            else if (unregistered != null)
                onUnregistered(this, unregistered);
            else if (error != null)
                onError(this, error);
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                int total = 0;
                try {
                    total = Integer.parseInt(intent.getStringExtra("total_deleted"));
                } catch (NumberFormatException e) {
                    // absent or not a number: 0
                }
                onDeletedMessages(this, total);
            } else {
                onMessage(this, intent);
            }
        } else {
            Log.d(TAG, "ignored intent action " + action);
        }
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    /**
     * This stub never calls this hook, unlike gcm.jar, which asks it before retrying.
     */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    protected void onDeletedMessages(Context context, int total) {
    }
}
