// Stand-in for the maker's wacclientlib (not served): an Activity base that asks for runtime permissions.
package com.fenvarix.wacclientlib.helpers;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class DynamicPermissionsActivity extends Activity {

    public interface DynamicPermissionsListener {
        void addRequiredPermissions(LinkedHashSet<String> requiredPermissions);

        void onRequestedPermissionsGranted();
    }

    private static final int DYNAMIC_PERMISSIONS_REQUEST = 7310;
    private DynamicPermissionsListener pendingListener;

    /**
     * Asks for the listed permissions that are not granted yet; the listener hears once all of
     * them are granted (at once when none is missing).
     */
    public void requestDynamicPermissions(DynamicPermissionsListener listener) {
        LinkedHashSet<String> required = new LinkedHashSet<>();
        listener.addRequiredPermissions(required);
        List<String> missing = new ArrayList<>();
        for (String permission : required) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty()) {
            listener.onRequestedPermissionsGranted();
            return;
        }
        pendingListener = listener;
        requestPermissions(missing.toArray(new String[0]), DYNAMIC_PERMISSIONS_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != DYNAMIC_PERMISSIONS_REQUEST) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        DynamicPermissionsListener listener = pendingListener;
        pendingListener = null;
        if (listener == null || grantResults == null || grantResults.length == 0)
            return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return;
        }
        listener.onRequestedPermissionsGranted();
    }
}
