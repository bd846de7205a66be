/*
 * Each public method packs its form values into a map and passes it to request(), which opens the
 * connection, sends a URL-encoded form body when a map is given, and returns the body of a 2xx
 * answer or null. The methods differ in how a failure reaches the caller: getSourceCode,
 * postNewsLetter and getSlcAppts turn null into an empty string, postGetAvailableAppts passes null
 * on, which Globals.GetAvailableAppts uses to show its retry alert, and postAndroidId drops the
 * result.
 */
package com.fenvarix.cappolabrokawartofhair;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Blocking requests to the salon server; callers run them off the main thread.
 */
public class ServerMethod {

    /** GET; "" when the server can't be reached. */
    public static String getSourceCode(String url) {
        String response = request(url, null);
        return response == null ? "" : response;
    }

    /** POST without values; null when the server can't be reached. */
    public static String postGetAvailableAppts(String url) {
        // An empty map, unlike null, still makes request() send a POST, only with an empty body.
        return request(url, new LinkedHashMap<String, String>());
    }

    public static String postNewsLetter(Context context, String url, String email) {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("email", email);
        String response = request(url, values);
        return response == null ? "" : response;
    }

    public static void postAndroidId(String url, String deviceId) {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("uniqueAddress", deviceId);
        request(url, values);
    }

    public String getSlcAppts(String url, String slcId) {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("slc_id", slcId);
        String response = request(url, values);
        return response == null ? "" : response;
    }

    /**
     * Sends a GET (values null) or a form POST and returns the body of a 2xx answer, else null.
     */
    private static String request(String url, Map<String, String> values) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each connect and each read is limited to 15 seconds, after which the timeout lands
            // in the catch and the method returns null instead of blocking the caller's thread.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (values != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> value : values.entrySet()) {
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(value.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(value.getValue() == null ? "" : value.getValue(), "UTF-8"));
                }
                // Turning output on makes HttpURLConnection send a POST; without a map the request
                // stays a GET.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // Integer division keeps the first digit: 200 and 204 give 2 and pass, while 304 gives
            // 3 and 404 gives 4, both returning null without reading the body.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server names.
            return body.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, such as a malformed URL, a timeout or a read error, is logged together
            // with its URL and turned into null.
            Log.w("ServerMethod", url + " : " + e);
            return null;
        } finally {
            // Runs on every exit, including the early null return for a non-2xx code.
            if (connection != null) connection.disconnect();
        }
    }
}
