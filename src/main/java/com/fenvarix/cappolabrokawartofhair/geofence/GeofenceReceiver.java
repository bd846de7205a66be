package com.fenvarix.cappolabrokawartofhair.geofence;

/** Only the type of SpaHome's unused geoReceiver field; no members are used. */
public class GeofenceReceiver {
}
