package com.fenvarix.cappolabrokawartofhair.modules;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.adapters.ServicesPagerAdapter;
import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.header.Header;
import com.fenvarix.cappolabrokawartofhair.pojos.MenuListVo;
import com.fenvarix.utilslib.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The services browser: one tab per menu of the module. Started with "fromservice" false it is the
 * service picker, and the tapped service comes back as the result (ServicesTabAdapter).
 */
public class Menu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.services);
        String title = getIntent().getStringExtra("title");
        int moduleId = getIntent().getIntExtra("module_id", 0);
        boolean fromService = getIntent().getBooleanExtra("fromservice", true);

        Header header = findViewById(R.id.header);
        header.setActivityAndTitle(this, title);
        ViewPager pager = findViewById(R.id.services_pager);

        Utils.makeServiceCall(this, Globals.MENUS_DYN + moduleId, null, response -> {
            ArrayList<MenuListVo> menus = new Gson().fromJson(response, new TypeToken<ArrayList<MenuListVo>>() {
            }.getType());
            if (menus == null) {
                menus = new ArrayList<>();
            }
            pager.setAdapter(new ServicesPagerAdapter(this, getSupportFragmentManager(), menus, moduleId, fromService));
        });
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // The search item whose SearchView each ServicesTabFragment filters with.
        getMenuInflater().inflate(R.menu.search, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
