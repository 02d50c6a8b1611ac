/*
 * A sticky background service that only logs: it records start and close, and on start writes a
 * debug line when Wi-Fi is enabled while Bluetooth is not.
 */
package com.comm.service;

import android.content.Context;
import android.content.Intent;

import com.comm.game.PlayerData;
import com.lib.fram.service.BaseService;
import com.lib.with.util.BluetoothHelper;
import com.lib.with.util.Logger;
import com.lib.with.util.WifiHelper;

public class AlarmService extends BaseService {

    public AlarmService(){
        super();
    }

    @Override
    public void onClose() {
        Logger.info("AlarmService", "CloseService");
    }

    @Override
    public int getStartMode() {
        // START_STICKY lets Android recreate the service after the system kills it.
        return START_STICKY;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onStart(Intent intent) {
        Logger.info("AlarmService", "StartService");
        if(WifiHelper.getInstance(context).isEnabled() && !BluetoothHelper.getInstance(context).isEnabled()){
            Logger.debug("AlarmService Start. Wifi On, Buletooth Not Enable");
        }
    }

    /**
     * Fetches the PlayerData store twice: once to log the current level and once to save the new
     * one.
     */
    private void setAlarmLevel(int level){
        Logger.debug("============>", PlayerData.createStore(context).getLevel());
        PlayerData.createStore(context).setLevel(level);
    }

}
