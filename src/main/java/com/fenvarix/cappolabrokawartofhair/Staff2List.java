/*
 * With no module id the screen lists the static staff2List at once; with one,
 * Utils.makeServiceCall fetches that module's staff URL, and the callback parses the JSON with
 * Gson, replaces staff2List and shows the names. A tap reads staff2List at the tapped position, so
 * the rows must stay in staff2List's order, which showStaff keeps by building the names in that
 * same order.
 */
package com.fenvarix.cappolabrokawartofhair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;
import com.fenvarix.utilslib.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the staff by name; a tap opens Staff2 for that member. Started with a "module_id" (STAFF on
 * the home menu) it loads that module's staff from the salon server, else it lists staff2List.
 */
public class Staff2List extends ScreenActivity {
    public static List<Staff2Obj> staff2List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 means the extra is absent; any other value selects the server module to load.
        int moduleId = getIntent().getIntExtra("module_id", 0);
        if (moduleId == 0) {
            showStaff();
        } else {
            Utils.makeServiceCall(this, Globals.getStaff2URLDYN(moduleId), null, response -> {
                List<Staff2Obj> staff = new Gson().fromJson(response, new TypeToken<List<Staff2Obj>>() {
                }.getType());
                // A null or empty result shows an alert and keeps whatever staff2List already
                // held.
                if (staff == null || staff.isEmpty()) {
                    Utils.showIosAlert(this, "Staff", "No Staff found.");
                } else {
                    staff2List = staff;
                    showStaff();
                }
            });
        }
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before startActivity because Staff2 reads this static field in its onCreate
                // instead of an intent extra.
                Staff2.staff2Obj = staff2List.get(position);
                Intent intent = new Intent(Staff2List.this, Staff2.class);
                intent.putExtra("title", Staff2.staff2Obj.getName());
                startActivity(intent);
            }
        });
    }

    private void showStaff() {
        List<String> names = new ArrayList<>();
        for (Staff2Obj staff : staff2List) {
            names.add(staff.getName());
        }
        showItems(names);
    }
}
