/*
 * Shows the service entries under one menu item as a searchable list, fetched from the server each
 * time the tab becomes visible. The fragment arguments carry the menu ("key1"), the module id
 * ("key2") and a "fromservice" flag. onCreateView builds the RecyclerView.
 * setUserVisibleHint(true) calls loadData, whose callback parses the JSON answer into a new
 * ServicesTabAdapter. The options-menu SearchView then filters that adapter as the user types.
 * setActivityContext has to be called before the tab is shown, because the server request uses
 * that activity.
 */
package com.fenvarix.cappolabrokawartofhair.fragments;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvarix.cappolabrokawartofhair.R;
import com.fenvarix.cappolabrokawartofhair.adapters.ServicesTabAdapter;
import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.pojos.MenuListVo;
import com.fenvarix.cappolabrokawartofhair.pojos.SubMenuListVo;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;

public class ServicesTabFragment extends Fragment implements SearchView.OnQueryTextListener
{
    /**
     * Created in onCreateView; each server answer gets a fresh adapter set on it.
     */
    private RecyclerView rvServices;

    /**
     * Null until the first answer is handled, which is why onQueryTextChange checks it.
     */
    private ServicesTabAdapter adapter;

    /**
     * Set only through setActivityContext and passed as the context of the server call; it is
     * separate from getActivity().
     */
    private Activity activity;
    /**
     * Taken from the "fromservice" argument (false when absent) and handed to every adapter built.
     */
    private Boolean servicesValue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The arguments must hold a MenuListVo under "key1", since its title is read straight away
        // for logging.
        MenuListVo menuListVo = (MenuListVo) getArguments().getSerializable("key1");
        servicesValue = getArguments().getBoolean("fromservice", false);
        Log.d("AAAAAAAA", "onCreateView() :: menuListVo.getMenuTitle() : " + menuListVo.getMenuTitle());
        Log.d("AAAAAAAA", "onCreateView() :: getActivity() : " + getActivity());
        Log.d("AAAAAAAA", "onCreateView() :: activity : " + activity);
        View view = inflater.inflate(R.layout.tab_fragment_1, container, false);

        rvServices = view.findViewById(R.id.rv_services);
        // The RecyclerView's own size does not depend on its contents, so item changes need no
        // full relayout.
        rvServices.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvServices.setLayoutManager(layoutManager);

        // The divider follows the layout manager's orientation, so lines run between the vertical
        // rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvServices.getContext(),
                layoutManager.getOrientation());
        rvServices.addItemDecoration(dividerItemDecoration);

        // Without this, onCreateOptionsMenu is never called and the search box is not wired to
        // this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.d("AAAAAAAA", "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
        Log.d("AAAAAAAA", "onActivityCreated() :: getUserVisibleHint(): " + getUserVisibleHint());
        Log.d("AAAAAAAA", "onActivityCreated() :: getActivity() : " + getActivity());
        Log.d("AAAAAAAA", "onActivityCreated() :: activity : " + activity);
    }

    /**
     * Each time the pager makes this tab visible, the data is requested again and the adapter is
     * replaced, so a search typed earlier no longer applies to the new list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        MenuListVo menuListVo = (MenuListVo) getArguments().getSerializable("key1");

        Log.d("AAAAAAAA", "setUserVisibleHint() :: isVisibleToUser : " + isVisibleToUser);
        Log.d("AAAAAAAA", "setUserVisibleHint() :: menuListVo.getMenuTitle() : " + menuListVo.getMenuTitle());
        Log.d("AAAAAAAA", "setUserVisibleHint() :: getActivity() : " + getActivity());
        Log.d("AAAAAAAA", "setUserVisibleHint() :: activity : " + activity);

        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            loadData();
        }
    }

    /**
     * getInt gives 0 when "key2" is missing, so the URL would then use module 0.
     */
    private void loadData() {
        MenuListVo menuListVo = (MenuListVo) getArguments().getSerializable("key1");
        int moduleId = getArguments().getInt("key2");

        Utils.log(this, "getActivity() : " + getActivity());

        // The URL is MENU_DETAILS_DYN + module id + "/" + menu id; module 2 with menu 15 gives
        // "...2/15". The request uses the activity set through setActivityContext, not
        // getActivity().
        Utils.makeServiceCall(activity, Globals.MENU_DETAILS_DYN + moduleId + "/" + menuListVo.getMenuId(), null, response -> handleSubMenuListResponse(response, menuListVo));
    }

    /**
     * Runs when the server answers and turns the JSON array into the list shown.
     */
    private void handleSubMenuListResponse(String response, MenuListVo menuListVo) {
        Utils.log(this, "handleSubMenuListResponse :: response : " + response);
        // An answer that arrives after the user left the screen has nowhere to show.
        if (!isAdded())
            return;
        // The TypeToken carries the generic element type, which a plain class literal cannot
        // express because of type erasure.
        ArrayList<SubMenuListVo> subMenuListVoArrayList = new Gson().fromJson(response, new TypeToken<ArrayList<SubMenuListVo>>() {
        }.getType());
        adapter = new ServicesTabAdapter(getActivity(), subMenuListVoArrayList,servicesValue);
        rvServices.setAdapter(adapter);

        // An empty array still installs an empty adapter, then tells the user that this menu has
        // no services.
        if (adapter.getItemCount() == 0) {
            Utils.showIosAlert(getActivity(), menuListVo.getMenuTitle(), getString(R.string.no_services_found));
        }
    }

    /**
     * Nothing is inflated here: the menu must already hold an item with id search whose action
     * view is an appcompat SearchView.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        SearchManager manager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem search = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setSearchableInfo(manager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text typed before the first answer arrives is only logged and is not applied later.
        if (adapter != null) {
            adapter.getFilter().filter(newText);
        } else {
            Utils.log(this, "adapter : " + adapter);
        }
        return true;
    }

    /**
     * Returning false leaves submit handling to the SearchView's default behaviour.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Must be called before the tab first becomes visible; otherwise loadData passes a null
     * activity to the request.
     */
    public void setActivityContext(Activity activity) {
        this.activity = activity;
    }
}
