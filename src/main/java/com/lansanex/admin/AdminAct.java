/*
 * Hosts the admin screen. onCreate sets the activity layout and builds the body controller, then
 * hands the page that controller creates to pageLoader, which places it in the frameBody
 * container. The controller keeps the page fragment it registered, and the fragment keeps the view
 * it builds in createContentView. onRefresh follows that chain down to the list view's refresh.
 * The view field is set only when the fragment builds its content, so a refresh is only meaningful
 * after the page has been shown.
 */
package com.lansanex.admin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.ParentActivity;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.lib.view.views.LayoutView;
import com.mcu.game.word.online.free.R;

public class AdminAct extends ParentActivity {
    private static int defaultIndex = 1;
    AdminBodyFragment body;
    @Override
    public Context getPageContext() {
        return this;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSelect(int menuId) {

    }

    @Override
    public void onRefresh() {
        // body is assigned in onCreate, so this relies on onRefresh arriving after creation.
        body.refresh();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_act_body_adview);
        // The controller is made before attach because createPage both builds the page and keeps
        // it in adminPage for later refreshes.
        body=new AdminBodyFragment(activityContext);
        pageLoader.attach(activityContext,R.id.frameBody, body
                        .createPage(),
        R.id.layAct,
                R.drawable.main_back,
                R.color.this_gray_light,
                        true);
    }

    public class AdminBodyFragment extends ParentController {
        AdminPageFragment adminPage ;
        public AdminBodyFragment(Context c) {
            super(c);
        }

        @Override
        public void onRestore(Bundle bundle) {

        }
        public ParentFragment createPage(){
            adminPage=AdminPageFragment.newInstance(context);
            // adminPage is stored before register so that refresh can reach the fragment later.
            return register(adminPage);

        }
        public void refresh() {
            adminPage.view.refresh();
        }
    }
    public static class AdminPageFragment extends ParentFragment {
        AdminViewFactory.AdminView view;
        public static AdminPageFragment newInstance(Context c){
            AdminPageFragment f=new AdminPageFragment();
            // The context is set on the field rather than passed to a constructor;
            // createContentView reads it to build the view.
            f.hostContext = c;
            return f;
        }
        @Override
        public View createContentView(LayoutInflater li, ViewGroup vg) {

            // Kept in a field so the controller's refresh can reach the list through it.
            view= AdminViewFactory.create(hostContext);
            return view.root;
        }
    }


    public static class AdminViewFactory {
        public static class AdminView extends LayoutView {

            AdminListBuilder.AdminListView listView;
            private AdminView(Context c) {
                super(c,R.layout.admin);
                // the list is built inside the inflated layout's container
                listView= AdminListBuilder.create(c,group);

            }
            public void refresh(){
                listView.refresh();
            }

        }
        public static AdminView create(Context c){
            return new AdminView(c);
        }
        private AdminViewFactory() {
        }
    }
}
