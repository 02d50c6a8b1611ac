/*
 * Controller for the settings title bar: createBar makes and attaches a BarFragment. onInit then
 * themes its background, gives the back button its label, icon and colors, and sets the screen
 * title.
 */
package com.comm.setting;

import android.content.Context;
import android.os.Bundle;

import com.lib.frag.bar.BarFragment;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.lib.with.vtil.ThemeManager;
import com.mcu.game.word.online.free.R;

public class SettingBarFrag extends ParentController {

    private SettingBarListener listener;

    private BarFragment barFragment;

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Relies on createBar having run, since barFragment is only assigned there.
        barFragment.background.setBackgroundColor(ThemeManager.getInstance().getColor(context, R.color.z5));
        barFragment.backButton.setText("뒤로").setIconRes(R.drawable.left).toButton().setColors(ThemeManager.getInstance().getPrimaryColor(), ThemeManager.getStyle().getAccentColor());
        barFragment.titleView.setTitle("환경설정");
    }

    private void reset(){
    }

    public interface SettingBarListener {
        void onAction();
    }

    public void setListener(SettingBarListener listener){
        this.listener = listener;
    }

    public ParentFragment createBar() {
        barFragment = BarFragment.create(context);
        return attach(barFragment);
    }

    private SettingBarFrag self(){
        return this;
    }

    /**
     * Routes through self() into reset, whose body is empty, so this call has no visible effect.
     */
    public void refresh(){
        self().reset();
    }

    public SettingBarFrag(Context context){
        super(context);
    }

}
