// Stand-in for the maker's utilslib (not served): small working replacement of the members this app calls.
package com.fenvarix.utilslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvarix.utilslib.interfaces.CustomDialogButtonClicksListener;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class Utils {

    private static final String PREFS_NAME = "salon_prefs";

    private Utils() {
    }

    /**
     * Sends the request off the main thread: a GET when params is null, else a form POST of params.
     * The body of a 2xx answer goes to the listener on the main thread; errors are only logged.
     */
    public static void makeServiceCall(Context context, final String url, final HashMap<String, String> params,
                                       final ServiceResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send(url, params);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onServiceResponse(body);
                        }
                    });
                } catch (IOException e) {
                    Log.e("Utils", "makeServiceCall failed for " + url + ": " + e);
                }
            }
        }, "makeServiceCall").start();
    }

    private static String send(String url, HashMap<String, String> params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (params != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (form.length() > 0)
                        form.append('&');
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
                byte[] bytes = form.toString().getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299)
                throw new IOException("HTTP " + code);
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1)
                    buffer.write(chunk, 0, n);
                return buffer.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Logs under the tag's simple class name ("null" for a null tag). */
    public static void log(Object tag, String msg) {
        String name = "null";
        if (tag != null) {
            name = tag.getClass().getSimpleName();
            if (name.isEmpty())
                name = tag.getClass().getName();
        }
        Log.d(name, String.valueOf(msg));
    }

    public static void showIosAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /** The same alert; OK (or cancelling, when cancelable) finishes the activity. */
    public static void showIosAlertAndGoBack(final Activity activity, String title, String message, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        activity.finish();
                    }
                })
                .show();
    }

    public static void showIosAlertAndGoBack(Activity activity, String title, String message) {
        showIosAlertAndGoBack(activity, title, message, true);
    }

    public static void savePreferences(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Returns "" when the key is absent, never null. */
    public static String loadPreferences(Context context, String key) {
        String value = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
        return value == null ? "" : value;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static ProgressDialog showProgressDialog(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Builds (does not show) an alert whose buttons call the listener. No negative button when
     * negativeText is null. The last argument (the app passes -1) is not used here.
     */
    public static AlertDialog generateIosDialog(Activity activity, String title, String message, String positiveText,
                                                String negativeText, final CustomDialogButtonClicksListener listener,
                                                int unused) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null)
                            listener.positiveButtonClick();
                    }
                });
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.negativeButtonClick();
                }
            });
        }
        return builder.create();
    }
}
