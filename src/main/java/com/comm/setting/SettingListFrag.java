/*
 * Controller for the settings list: createList builds a one-item list and attaches it as a
 * ListFragment. onInit wires a click handler onto that item, and refresh redisplays it through
 * CommManager. A click opens the item at the clicked position and then notifies the registered
 * listener, which SettingAct uses to start an export.
 */
package com.comm.setting;

import android.content.Context;
import android.os.Bundle;

import com.lib.base.comm.CommManager;
import com.lib.frag.list.ListFragment;
import com.lib.frag.list.ListItem;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;

import java.util.ArrayList;

public class SettingListFrag extends ParentController {

    private SettingListListener listener;

    private ArrayList<ListItem> items;
    private ListFragment listFragment;

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Index 0 exists only after createList has filled items, so createList must run before
        // onInit.
        items.get(0).setListener(new ListItem.ItemListener() {
            @Override
            public void onItemFocus(int position) {
            }
            @Override
            public void onItemClick(int position) {
                CommManager.getInstance(context).openItem(position, null);
                // The listener is optional; without one, a click only opens the item.
                if (listener != null) listener.onAction();
            }
        });
    }

    public interface SettingListListener {
        void onAction();
    }

    public void setListener(SettingListListener listener){
        this.listener = listener;
    }

    public ParentFragment createList() {
        items = new ArrayList();
        items.add(new ListItem(3));
        listFragment = ListFragment.create(context, items);
        return attach(listFragment);
    }

    private void showFirstItem(){
        CommManager.getInstance(context).showItem(items.get(0));
    }

    private SettingListFrag self(){
        return this;
    }

    public void refresh(){
        self().showFirstItem();
    }

    public SettingListFrag(Context context){
        super(context);
    }

}
