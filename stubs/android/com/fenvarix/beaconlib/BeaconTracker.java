// Stand-in for the maker's beaconlib (not served): no beacons here, so no beacon check-in is ever triggered.
package com.fenvarix.beaconlib;

public final class BeaconTracker {

    /** Stays false: nothing in this build scans for beacons. */
    static boolean beaconCheckInTriggered;

    private BeaconTracker() {
    }

    public static boolean isBeaconCheckInTriggered() {
        return beaconCheckInTriggered;
    }
}
