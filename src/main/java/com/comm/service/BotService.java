/*
 * Runs a bot against a simulated match in the background. onStart reads a mode index and five
 * strings from the intent extras and turns them into a simulator config. It then creates a Bot
 * session for that mode and starts a bot match whose results are passed to the bot through
 * onMessage. Both sessions live in fields shared with onClose, which leaves the match and detaches
 * the bot. While a match session exists, further starts only rebuild the config and log.
 */
package com.comm.service;

import android.content.Context;
import android.content.Intent;

import com.base.data.RoomEventStore;
import com.solvetro.play.Bot;
import com.solvetro.simulator.MatchSimulator;
import com.solvetro.simulator.SimulatorType;
import com.lib.fram.service.BaseService;
import com.lib.with.util.Logger;
import com.lib.with.util.ResourceHelper;

import java.util.ArrayList;

public class BotService extends BaseService {

    /**
     * Match session returned by startForBot; while it is non-null, onStart opens no new match.
     */
    private MatchSimulator.MatchSimulatorSession chatCallback;
    private Bot.Session botListener;

    public BotService(){
        super();
    }

    @Override
    public void onClose() {
        Logger.info("BotService", "CloseService");
        // Leave the running match, drop both sessions and detach the observer, so the bot keeps no
        // reference to the ended session and the next onStart builds fresh ones.
        if(chatCallback != null) {
            chatCallback.leave();
        }
        chatCallback = null;
        if(botListener != null) {
            botListener.setObserver(null);
        }
        botListener = null;
    }

    @Override
    public int getStartMode() {
        return START_STICKY;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onStart(Intent intent) {
        // The extras must carry at least five strings, read at indexes 0 to 4 below; with fewer,
        // get throws IndexOutOfBoundsException.
        ResourceHelper intTool = ResourceHelper.extrasOf(intent);
        int mode = intTool.getIndex();
        ArrayList<String> stringList = ResourceHelper.extrasOf(intent).getStrings();
        SimulatorType.SimulatorConfig config
                = SimulatorType.getHandleFromFullParts(context, stringList.get(0),
                stringList.get(1), stringList.get(2), stringList.get(3),
                stringList.get(4), mode)
                .getConfig();
        Logger.info("BotService", "StartService");
        // This guard keeps repeated starts of the sticky service from opening a second match, and
        // an existing bot session is reused rather than recreated.
        if(chatCallback == null){
            if(botListener == null) {
                botListener = Bot.create(context, mode).setListener(new Bot.Session.StepListener() {
                    @Override
                    public void onStep(int step) {
                    }
                });
            }
            MatchSimulator simulator = MatchSimulator.create(context, config);
            chatCallback = simulator.startForBot(config, new MatchSimulator.MatchSimulatorSession.ResultListener() {
                @Override
                public void onResult(RoomEventStore.RoomEvent item) {
                    // Drops results that arrive after onClose has cleared the bot.
                    if(botListener != null) {
                        botListener.onMessage(item);
                    }
                }
            });
            // The observer can only be attached once startForBot has returned the session.
            botListener.setObserver(chatCallback);
        }
    }

}
