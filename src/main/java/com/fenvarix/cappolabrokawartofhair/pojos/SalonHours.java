/*
 * Mutable holder for one day's opening hours: the day and its start and end times are kept as
 * plain strings, with no parsing or checks, and unset fields read as null.
 */
package com.fenvarix.cappolabrokawartofhair.pojos;

/** The salon's hours on one day. */
public class SalonHours {
    private String mday;
    private String start_time;
    private String end_time;

    public String getMday() {
        return mday;
    }

    public void setMday(String mday) {
        this.mday = mday;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
