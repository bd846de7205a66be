/*
 * Keeps the requested service, its category and a menu id in fields that are first filled from the
 * starting intent's extras and later replaced by the picker's answer, with showService redrawing
 * the two labels after each fill. The choose button starts modules.Menu for a result under
 * PICK_SERVICE, and onActivityResult accepts only that answer. The starting intent names the
 * service 'service_name', while the picker's answer names it 'requested_service'; both use
 * 'requested_service_cat' and 'menu_id'.
 */
package com.fenvarix.cappolabrokawartofhair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.header.Header;
import com.fenvarix.cappolabrokawartofhair.modules.Menu;

/**
 * Appointment request: shows the requested service and its category, and lets the user pick
 * another service through the services browser (modules.Menu as a picker).
 */
public class Reservation extends Activity {
    /**
     * Request code that onActivityResult compares against, so answers from other started
     * activities are ignored.
     */
    private static final int PICK_SERVICE = 1;

    String serviceName;
    String category;
    int menuId;

    private TextView serviceView;
    private TextView categoryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation);
        Header header = findViewById(R.id.header);
        header.setActivityAndTitle(this, getTitle().toString());
        serviceView = findViewById(R.id.reservation_service);
        categoryView = findViewById(R.id.reservation_category);

        serviceName = getIntent().getStringExtra("service_name");
        category = getIntent().getStringExtra("requested_service_cat");
        // menuId falls back to 0 when the extra is missing, as when Globals.appts starts this
        // screen with no extras; the name and category are then null and show as empty labels.
        menuId = getIntent().getIntExtra("menu_id", 0);
        showService();

        findViewById(R.id.reservation_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Reservation.this, Menu.class);
                intent.putExtra("title", "Services");
                // Uses the first home-menu module's id, or 0 when Globals.menu has not been
                // filled, so the button never calls get(0) on an empty list.
                intent.putExtra("module_id", Globals.menu.isEmpty() ? 0 : Globals.menu.get(0).getModule_id());
                intent.putExtra("fromservice", false);
                startActivityForResult(intent, PICK_SERVICE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent leaves the previous service, category and
        // menu id in place.
        if (requestCode == PICK_SERVICE && resultCode == RESULT_OK && data != null) {
            serviceName = data.getStringExtra("requested_service");
            category = data.getStringExtra("requested_service_cat");
            menuId = data.getIntExtra("menu_id", 0);
            showService();
        }
    }

    /**
     * Null fields print as nothing after the label, so a null category shows 'Category: '.
     */
    private void showService() {
        serviceView.setText("Service: " + (serviceName == null ? "" : serviceName));
        categoryView.setText("Category: " + (category == null ? "" : category));
    }
}
