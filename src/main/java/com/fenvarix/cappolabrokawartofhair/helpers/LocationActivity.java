package com.fenvarix.cappolabrokawartofhair.helpers;

import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

/**
 * Base of the home screen: asks for runtime permissions (location, notifications) through the
 * library's requestDynamicPermissions.
 */
public class LocationActivity extends DynamicPermissionsActivity {
}
