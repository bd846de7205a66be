/*
 * Holds the salon's ids, server URLs and shared lists as static state, together with the helpers
 * the screens call. The static initializer runs refreshStaticVariables() once, when the class is
 * first used, so every URL field is set before any request; code that changes SALON_ID, STAFF_ID_2
 * or LASTMIN_APPT_ID must call it again for the stored URLs to follow. Booking starts in appts(),
 * whose chooser leads to Reservation, a web view, bookOnline() or GetAvailableAppts, and
 * GetAvailableAppts fills AvailableApptList.availableApt before it starts AvailableApptList.
 */
package com.fenvarix.cappolabrokawartofhair.constants;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;

import com.fenvarix.cappolabrokawartofhair.GeoFenceTracker;
import com.fenvarix.cappolabrokawartofhair.Reservation;
import com.fenvarix.cappolabrokawartofhair.ServerMethod;
import com.fenvarix.cappolabrokawartofhair.SpaHome;
import com.fenvarix.cappolabrokawartofhair.appointments.AvailableApptList;
import com.fenvarix.cappolabrokawartofhair.appointments.AvailableApptObj;
import com.fenvarix.cappolabrokawartofhair.integration.BookLogin;
import com.fenvarix.cappolabrokawartofhair.integration.CustomLogin;
import com.fenvarix.cappolabrokawartofhair.newbookonline.ScrollService;
import com.fenvarix.cappolabrokawartofhair.pojos.SalonHours;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The salon's settings, ids and server addresses, with helpers that the screens share.
 */
public class Globals {

    /**
     * The one server setting: the system property "salon.server", which points at this machine by
     * default. Every URL below is built from it and the salon's ids by refreshStaticVariables().
     */
    public static String SERVER_URL;

    /**
     * Part of most server URLs; the stored ones change only when refreshStaticVariables() runs
     * again.
     */
    public static int SALON_ID = 531;
    public static String SALON_NAME = "Sample Salon - Plaza";
    /**
     * Of these module ids, LASTMIN_APPT_ID and STAFF_ID_2 are copied into stored URLs at refresh
     * time; the others are read wherever they are used.
     */
    public static int APPT_ID = 5877, SPECIALS_ID = 5874, MENU_ID = 5876, MENU_ID_2 = 5903, MENU_ID_3 = 5904,
            MENU_ID_4 = 6004, MENU_ID_5 = 4385, MENU_ID_6 = 4386, CONTACT_ID = 6275, EVENTS_ID = 4961,
            STAFF_ID_2 = 5875, LASTMIN_APPT_ID = 6172;
    /**
     * GALLERY_ID has no initial value and so starts at 0; until it is assigned, getGalleryURL()
     * ends in 'gallery/531/0/'.
     */
    public static int GALLERY_ID, GALLERY_ID_1 = 6173, GALLERY_ID_2 = 5381, GALLERY_ID_3 = 7, GALLERY_ID_4 = 2719,
            GALLERY_ID_5 = 2993;

    public static String ALL_SALON_DATA, WEBSITE_SETTING, PUSH_TOKEN, MENUS_DYN, MENU_DETAILS_DYN, LASTMIN_APPTS,
            STAFF2_URL, URL_SLC_APPTS, SALON_NEWSLETTER, URL_CHECK_VERSION, URL_GIFTCARD_IMAGES;

    /**
     * goPlayStore appends the app's package name to PLAY_STORE_SHARE to open its store page.
     */
    public static final String PLAY_STORE_SHARE = "https://play.google.com/store/apps/details?id=";
    public static final String AMAZON_SHARE = "https://www.amazon.com/gp/mas/dl/android?p=";
    public static final String SALON_URL = "https://salon.example/";
    public static final String SALON_FB_URL = "https://social.example/facebook";
    public static final String SALON_TWITTER_URL = "https://social.example/twitter";
    public static final String SALON_INSTAGRAM_URL = "https://social.example/instagram";

    public static int IS_INTEGRATION_ENABLED = 1;
    /**
     * bookOnline opens BookLogin when this is 1 and CustomLogin for any other value.
     */
    public static int LOGIN_SCREEN_TYPE = 1;
    /**
     * Starts at 0; bookOnline sets it to 3 before it opens any booking or login screen.
     */
    public static int LOGIN_TYPE;
    public static int currentMenuId;
    public static boolean fromApptorMenu;
    public static int salon_geo_data;
    public static String RegistrationId = "";
    public static String Special_Image = "", Specials_Title = "", Specials_Desc = "";

    /**
     * Each list starts empty rather than null, so readers such as Reservation can test isEmpty()
     * before calling get(0).
     */
    public static List<ModuleModel> menu = new ArrayList<>(), gallery = new ArrayList<>(), events = new ArrayList<>(),
            staff2 = new ArrayList<>(), specials = new ArrayList<>(), last_min_appointment = new ArrayList<>(),
            appointments = new ArrayList<>();
    public static List<SocialModel> socialmodels = new ArrayList<>(), reviewsmodels = new ArrayList<>();
    /**
     * Read by Hours for display and by async.GetSalonHours for logging.
     */
    public static List<SalonHours> salonHours = new ArrayList<>();
    public static List<String> relationsMemberList = new ArrayList<>();

    static {
        refreshStaticVariables();
    }

    /**
     * Reads the server setting again and rebuilds every URL from it and the current ids, so a change of
     * salon (GCMIntentService.setIds) or of server reaches every request.
     */
    public static void refreshStaticVariables() {
        // Without the system property the default is used, so with SALON_ID 531 ALL_SALON_DATA
        // ends in ':8080/salon/531/'. Each path is appended straight after SERVER_URL, so a
        // property value without a trailing '/' would run the host and the path together.
        SERVER_URL = System.getProperty("salon.server", "http://127.0.0.1:8080/");
        ALL_SALON_DATA = SERVER_URL + "salon/" + SALON_ID + "/";
        WEBSITE_SETTING = SERVER_URL + "website_settings/";
        PUSH_TOKEN = SERVER_URL + "push/" + SALON_ID + "/";
        MENUS_DYN = SERVER_URL + "menus/";
        MENU_DETAILS_DYN = SERVER_URL + "menu_details/";
        // With the default ids this ends in 'lastmin/531/6172/'; GetAvailableAppts posts to it.
        LASTMIN_APPTS = SERVER_URL + "lastmin/" + SALON_ID + "/" + LASTMIN_APPT_ID + "/";
        // Same pattern as the per-module staff URL that Staff2List loads, here for STAFF_ID_2:
        // 'staff/531/5875/' with the defaults.
        STAFF2_URL = getStaff2URLDYN(STAFF_ID_2);
        URL_SLC_APPTS = SERVER_URL + "slc_appts/" + SALON_ID + "/";
        SALON_NEWSLETTER = SERVER_URL + "newsletter/" + SALON_ID + "/";
        URL_CHECK_VERSION = SERVER_URL + "version/" + SALON_ID + "/";
        URL_GIFTCARD_IMAGES = SERVER_URL + "images/giftcards/";
    }

    public static String getGalleryURL() {
        return getGalleryURLDYN(GALLERY_ID);
    }

    /**
     * These builders read SALON_ID and SERVER_URL on each call instead of storing a URL, so a new
     * SALON_ID takes effect without a refresh.
     */
    public static String getGalleryURLDYN(int moduleId) {
        return SERVER_URL + "gallery/" + SALON_ID + "/" + moduleId + "/";
    }

    public static String getStaff2URLDYN(int moduleId) {
        return SERVER_URL + "staff/" + SALON_ID + "/" + moduleId + "/";
    }

    public static boolean haveInternet(Context context) {
        // getActiveNetworkInfo gives null when no network is active, which counts as no internet.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isKindleFire() {
        return SpaHome.isKindleFire();
    }

    public static void log(Object tag, String msg) {
        Utils.log(tag, msg);
    }

    public static void savePreferences(Context context, String key, String value) {
        Utils.savePreferences(context, key, value);
    }

    public static String loadPreferences(Context context, String key) {
        return Utils.loadPreferences(context, key);
    }

    public static float getVersionFloat(Context context) {
        try {
            // versionName must be a plain decimal: '2.1' gives 2.1, but '2.1.3' or a null name
            // throws and the method returns 0; '2.10' and '2.1' both parse to 2.1.
            return Float.parseFloat(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void goPlayStore(final Context context, String title, String message) {
        // 'Later' has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_SHARE + context.getPackageName())));
                    }
                }).setNegativeButton("Later", null).show();
    }

    /**
     * Turns the geo check-in on for the salon's location once location access is allowed.
     */
    public static void setGeofenceSettings(Activity activity) {
        ArrayList<LatLng> salonLocations = new ArrayList<>();
        salonLocations.add(LibGlobals.getSalonLatLng(activity));
        GeoFenceTracker geoFenceTracker = GeoFenceTracker.getInstance(activity);
        geoFenceTracker.enableCheckIn(true, salonLocations, true, false);
        geoFenceTracker.start();
    }

    /**
     * BOOK NOW: a chooser of the booking types saved under "booking_types", matched as
     * ServicesTabAdapter matches its options: "request" opens Reservation, "book" the saved appt_url or
     * the in-app booking, "last" the last-minute appointments.
     */
    public static void appts(final Activity activity, Object caller, Context context, boolean fromHome,
                             String a, String b, String c) {
        // A saved value that parses to null or to an empty array shows 'Not found' instead of an
        // empty chooser.
        final ArrayList<String> types = new Gson().fromJson(loadPreferences(activity, "booking_types"),
                new TypeToken<ArrayList<String>>() {
                }.getType());
        if (types == null || types.isEmpty()) {
            Utils.showIosAlert(activity, "", "Not found");
            return;
        }
        new AlertDialog.Builder(activity).setTitle("Choose an option to continue")
                .setItems(types.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checks run on the lowercased label in the order request, book, last, and
                        // the first match wins: 'Book a Request' opens Reservation, and a label
                        // that matches none does nothing.
                        String item = types.get(which).toLowerCase();
                        if (item.contains("request")) {
                            activity.startActivity(new Intent(activity, Reservation.class));
                        } else if (item.contains("book")) {
                            String appointmentUrl = loadPreferences(activity, "appt_url");
                            // A non-empty saved appt_url takes precedence over in-app booking.
                            if (appointmentUrl.length() > 0) {
                                SpaHome.loadUrlInWebView(activity, "Book Online", appointmentUrl);
                            } else {
                                bookOnline(activity);
                            }
                        } else if (item.contains("last")) {
                            new GetAvailableAppts(activity).execute();
                        }
                    }
                }).show();
    }

    public static void bookOnline(Activity activity) {
        // Offline shows an alert before any login state is read or LOGIN_TYPE is set.
        if (haveInternet(activity)) {
            LOGIN_TYPE = 3;
            String slcidStr = loadPreferences(activity, "slc_id");
            // A saved slc_id with any non-space character skips login and opens ScrollService; a
            // blank or all-space value sends the user to the login screen.
            if (slcidStr.trim().length() > 0) {
                activity.startActivity(new Intent(activity, ScrollService.class));
            } else {
                if (LOGIN_SCREEN_TYPE == 1)
                    activity.startActivity(new Intent(activity, BookLogin.class));
                else
                    activity.startActivity(new Intent(activity, CustomLogin.class));
            }
        } else {
            Utils.showIosAlert(activity, "", "Please check your internet connection.");
        }
    }

    /**
     * Runs in AsyncTask order: onPreExecute shows a progress dialog on the main thread,
     * doInBackground posts to LASTMIN_APPTS and refills AvailableApptList.availableApt, and
     * onPostExecute closes the dialog and picks an alert or the list screen.
     */
    public static class GetAvailableAppts extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;
        private final Activity activity;

        public GetAvailableAppts(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(activity);
            pd.setMessage("Please wait...");
            // A dialog that cannot be shown is only printed, and the task still runs.
            try {
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // postGetAvailableAppts returns null when the server can't be reached; parsing that
            // null then fails into the catch below, after the list has been cleared.
            String response = ServerMethod.postGetAvailableAppts(LASTMIN_APPTS);
            // Parse JSON data.
            try {
                String msg;
                // The list is cleared before parsing and filled only when "msg" is "true",
                // ignoring case. A false msg leaves it empty and gives the "no appointments"
                // alert.
                AvailableApptList.availableApt.clear();
                JSONObject jsObject = new JSONObject(response);
                // The array is read before msg, so a body without appt_list fails into the catch
                // even when msg is false.
                JSONArray psArray = jsObject.getJSONArray("appt_list");
                msg = jsObject.getString("msg");
                if (msg.equalsIgnoreCase("true")) {
                    for (int i = 0; i < psArray.length(); i++) {
                        AvailableApptObj availableApptObj = new AvailableApptObj();
                        // getString throws on a missing key, so an entry without notes, for
                        // instance, ends the loop; entries added before it stay in the list.
                        JSONObject jsObject1 = psArray.getJSONObject(i);
                        // The server's avail_appts_id is stored as the object's appt_id.
                        String avail_appts_id = jsObject1.getString("avail_appts_id");
                        String date = jsObject1.getString("date");
                        String time = jsObject1.getString("time");
                        String service = jsObject1.getString("service");
                        String with = jsObject1.getString("with");
                        String notes = jsObject1.getString("notes");
                        availableApptObj.setAppt_id(avail_appts_id);
                        availableApptObj.setDate(date);
                        availableApptObj.setTime(time);
                        availableApptObj.setService(service);
                        availableApptObj.setWith(with);
                        availableApptObj.setNotes(notes);
                        AvailableApptList.availableApt.add(availableApptObj);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The raw response is returned even when parsing failed, so a reachable server with a
            // malformed body ends in the none-found alert rather than the retry alert.
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Dismissing is guarded like showing, since pd may never have appeared.
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null response shows a retry alert, and an empty list shows the none-found alert.
            // Only a non-empty list opens AvailableApptList.
            if (result == null) {
                Utils.showIosAlert(activity, "Error", "Please try again later");
            } else if (AvailableApptList.availableApt.size() == 0) {
                Utils.showIosAlert(activity, SALON_NAME, "No Last Minute Appts Found");
            } else {
                activity.startActivity(new Intent(activity, AvailableApptList.class));
            }
        }
    }
}
