package com.fenvarix.cappolabrokawartofhair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

import java.util.ArrayList;
import java.util.List;

/** Lists the staff (staff2List) by name; a tap opens Staff2 for that member. */
public class Staff2List extends ScreenActivity {
    public static List<Staff2Obj> staff2List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (Staff2Obj staff : staff2List) {
            names.add(staff.getName());
        }
        showItems(names);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Staff2.staff2Obj = staff2List.get(position);
                Intent intent = new Intent(Staff2List.this, Staff2.class);
                intent.putExtra("title", Staff2.staff2Obj.getName());
                startActivity(intent);
            }
        });
    }
}
