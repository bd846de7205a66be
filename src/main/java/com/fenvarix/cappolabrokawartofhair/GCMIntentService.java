/*
 * Handles push messages for the app through the GCM base service. On registration it stores the
 * registration id in Globals and posts it with the device id to the push server on a background
 * AsyncTask. On each incoming message it builds a notification that opens SpaHome with the
 * message, type and values extras. A numeric salon_id in the payload first goes through setIds,
 * which overwrites shared static ids in Globals and the coordinates on SpaHome and then calls
 * Globals.refreshStaticVariables, so screens opened from the notification read the switched salon.
 */
package com.fenvarix.cappolabrokawartofhair;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.fenvarix.cappolabrokawartofhair.constants.Globals;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

    @SuppressWarnings("hiding")
    private static final String TAG = "GCMIntentService";

    public static final String DISPLAY_MESSAGE_ACTION = "com.fenvarix.cappolabrokawartofhair.SpaHome";

    public static final String EXTRA_MESSAGE = "message";
    /**
     * Sender id handed to the base class constructor; registration and message delivery are tied
     * to it.
     */
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public GCMIntentService() {
        super(SENDER_ID);
        try {
            // Loads and initializes the AsyncTask class when the service is constructed; a
            // ClassNotFoundException is swallowed so construction never fails here.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
        }

    }

    /**
     * Holds the registration upload while it runs; onPostExecute clears it so a finished task is
     * not kept.
     */
    AsyncTask<Void, Void, Void> mRegisterTask;

    @Override
    protected void onRegistered(final Context context, final String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        // Stored synchronously, before the upload starts, so the id is readable from Globals
        // whether or not the background post succeeds.
        Globals.RegistrationId = registrationId;
        // Send the registration ID and device ID to the push server in the background
        mRegisterTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // The URL is PUSH_TOKEN with the registration id and "/2/" appended, e.g.
                // PUSH_TOKEN + "abc" + "/2/"; runs off the main thread because it is a network
                // call.
                ServerMethod.postAndroidId(Globals.PUSH_TOKEN + registrationId + "/2/", Globals.getDeviceId(context));
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                mRegisterTask = null;
            }

        };
        mRegisterTask.execute(null, null, null);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
    }

    @Override
    protected void onMessage(Context context, Intent intent) {

        generateNotification(context, intent);
    }

    @Override
    public void onError(Context context, String errorId) {

    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {

        // Delegates so the base class keeps deciding whether the registration error is retried.
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
    }

    /**
     * Issues a notification to inform the user that server has sent a message.
     */
    private static void generateNotification(Context context, Intent intent) {
        // All three values come from the message extras; a missing message leaves the notification
        // text empty.
        String message = intent.getExtras().getString("message");
        String type = intent.getExtras().getString("type");
        String values = intent.getExtras().getString("values");
        // Messages without a type are dropped entirely: no notification is shown and the salon ids
        // are left unchanged.
        if(type == null) return;
        try {
            // A missing or non-numeric salon_id makes parseInt throw; the exception is only
            // printed and the notification is still shown.
            int salonId = Integer.parseInt(intent.getExtras().getString("salon_id"));
            // A salon_id of -1 skips the switch and keeps the current salon's ids.
            if(salonId != -1) setIds(salonId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // DEFAULT_ALL gives the system default sound, vibration and lights; auto-cancel removes
        // the notification once the user taps it.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(message)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true);
        Intent notificationIntent = new Intent(context, SpaHome.class);
        notificationIntent.putExtra("message",message);
        notificationIntent.putExtra("values",values);
        notificationIntent.putExtra("type",type);
        // CLEAR_TOP with SINGLE_TOP reuses an existing SpaHome instead of stacking a new one,
        // clearing any activities above it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent =
                PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(contentIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new message replace the previous notification rather than
        // adding another.
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * Maps salon ids 531 through 535 to their page, menu, gallery and staff ids, map coordinates
     * and display name; any other id changes none of these fields.
     */
    static void setIds(int salonId) {
        if (salonId == 531) {
            Globals.SALON_ID = 531;
            Globals.APPT_ID= 5877;
            Globals.SPECIALS_ID = 5874;
            Globals.MENU_ID = 5876;
            Globals.MENU_ID_2 = 5903;
            Globals.MENU_ID_3 = 5904;
            Globals.MENU_ID_4 = 6004;
            Globals.MENU_ID_5 = 4385;
            Globals.MENU_ID_6 =4386;
            Globals.CONTACT_ID=6275;
            Globals.GALLERY_ID_1 = 6173;
            Globals.GALLERY_ID_2 = 5381;
            Globals.GALLERY_ID_3 = 7;
            Globals.GALLERY_ID_4 = 2719;
            Globals.GALLERY_ID_5 = 2993;
            Globals.EVENTS_ID=4961;
            Globals.STAFF_ID_2=5875;
            Globals.LASTMIN_APPT_ID=6172;
            // Coordinates are kept as strings on SpaHome, not in Globals.
            SpaHome.lat = "40.764220";
            SpaHome.lon ="-73.974275";
            Globals.SALON_NAME = "Sample Salon - Plaza";
        } else if (salonId == 532) {
            Globals.SALON_ID = 532;
            Globals.APPT_ID = 5873;
            Globals.SPECIALS_ID = 5870;
            Globals.MENU_ID = 5872;
            Globals.MENU_ID_2 = 5920;
            Globals.MENU_ID_3 = 5921;
            Globals.MENU_ID_4 = 6007;
            Globals.MENU_ID_5 = 4385;
            Globals.MENU_ID_6 =4386;
            Globals.CONTACT_ID=6281;
            Globals.GALLERY_ID_1 = 6175;
            Globals.GALLERY_ID_2 = 5380;
            Globals.GALLERY_ID_3 = 7;
            Globals.GALLERY_ID_4 = 2719;
            Globals.GALLERY_ID_5 = 2993;
            Globals.EVENTS_ID=4971;
            Globals.STAFF_ID_2=5871;
            Globals.LASTMIN_APPT_ID=6174;
            SpaHome.lat = "40.779254";
            SpaHome.lon ="-73.959705";
            Globals.SALON_NAME = "Sample Salon - Madison Avenue";
        } else if (salonId == 533) {
            Globals.SALON_ID =533;
            Globals.APPT_ID = 5869;
            Globals.SPECIALS_ID = 5866;
            Globals.MENU_ID = 5867;
            Globals.MENU_ID_2 = 5916;
            Globals.MENU_ID_3 = 5917;
            Globals.MENU_ID_4 = 6010;
            Globals.MENU_ID_5 = 4407;
            Globals.MENU_ID_6 =4408;
            Globals.CONTACT_ID=6282;
            Globals.GALLERY_ID_1 = 6177;
            Globals.GALLERY_ID_2 = 30;
            Globals.GALLERY_ID_3 = 24;
            Globals.GALLERY_ID_4 = 2722;
            Globals.GALLERY_ID_5 = 2998;
            Globals.EVENTS_ID= 5945;
            Globals.STAFF_ID_2=5868;
            Globals.LASTMIN_APPT_ID=6176;
            SpaHome.lat = "40.739239";
            SpaHome.lon ="-73.990901";
            Globals.SALON_NAME = "Sample Salon - Flatiron";
        } else if (salonId == 534) {
            Globals.SALON_ID =534;
            Globals.APPT_ID = 5865;
            Globals.SPECIALS_ID = 5862;
            Globals.MENU_ID = 5864;
            Globals.MENU_ID_2 = 5912;
            Globals.MENU_ID_3 = 5913;
            Globals.MENU_ID_4 = 6013;
            Globals.MENU_ID_5 = 4400;
            Globals.MENU_ID_6 =4401;
            Globals.CONTACT_ID=6283;
            Globals.GALLERY_ID_1 = 6181;
            Globals.GALLERY_ID_2 = 15;
            Globals.GALLERY_ID_3 = 14;
            Globals.GALLERY_ID_4 = 2722;
            Globals.GALLERY_ID_5 = 2998;
            Globals.EVENTS_ID=5947;
            Globals.STAFF_ID_2=5863;
            Globals.LASTMIN_APPT_ID=6178;
            SpaHome.lat = "41.031626";
            SpaHome.lon ="-73.626927";
            Globals.SALON_NAME = "Sample Salon - Greenwich";
        }
        else if (salonId == 535) {
            Globals.SALON_ID =535;
            Globals.APPT_ID = 5861;
            Globals.SPECIALS_ID = 5858;
            Globals.MENU_ID = 5859;
            Globals.MENU_ID_2 = 5907;
            Globals.MENU_ID_3 = 5908;
            Globals.MENU_ID_4 = 6017;
            Globals.MENU_ID_5 = 4400;
            Globals.MENU_ID_6 =4401;
            Globals.CONTACT_ID=6284;
            Globals.GALLERY_ID_1 = 6180;
            Globals.GALLERY_ID_2 = 15;
            Globals.GALLERY_ID_3 = 14;
            Globals.GALLERY_ID_4 = 2722;
            Globals.GALLERY_ID_5 = 2998;
            Globals.EVENTS_ID=5949;
            Globals.STAFF_ID_2=5860;
            Globals.LASTMIN_APPT_ID=6179;
            SpaHome.lat = "40.965161";
            SpaHome.lon ="-72.186973";
            Globals.SALON_NAME = "Sample Salon - East Hampton";
        }
        // Runs on every call, including ids that matched no branch, so derived values in Globals
        // are recomputed from whatever ids are current.
        Globals.refreshStaticVariables();
    }

}
