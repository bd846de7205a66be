/*
 * Builds one ServicesTabFragment page for each MenuListVo, in list order, for a view pager. Each
 * page gets its category, the module id, its own index and the services flag in an argument
 * Bundle, which the fragment keeps across recreation. The activity is passed by a setter instead
 * of the Bundle.
 */
package com.fenvarix.cappolabrokawartofhair.adapters;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvarix.cappolabrokawartofhair.fragments.ServicesTabFragment;
import com.fenvarix.cappolabrokawartofhair.pojos.MenuListVo;

import java.util.ArrayList;

public class ServicesPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<MenuListVo> menuListVoArrayList;
    private final int moduleId;
    private final Activity activity;
    private Boolean servicesValue;

    public ServicesPagerAdapter(Activity activity, FragmentManager fm, ArrayList<MenuListVo> menuListVoArrayList, int moduleId,Boolean servicesValue) {
        super(fm);
        this.menuListVoArrayList = menuListVoArrayList;
        this.moduleId = moduleId;
        this.activity = activity;
        this.servicesValue=servicesValue;
    }

    @Override
    public Fragment getItem(int position) {
        ServicesTabFragment servicesTabFragment = new ServicesTabFragment();
        servicesTabFragment.setActivityContext(activity);
        Bundle args = new Bundle();
        args.putSerializable("key1", menuListVoArrayList.get(position));
        args.putInt("key2", moduleId);
        args.putInt("key3",position);
        args.putBoolean("fromservice",servicesValue);
        servicesTabFragment.setArguments(args);
        return servicesTabFragment;
    }

    @Override
    public int getCount() {
        return menuListVoArrayList.size();
    }
}
