/*
 * Runs one two-player room on top of CardRequest by writing and reading RoomEvent cards under the
 * room key and under a paired say-channel key. A host calls hostRoom, which creates a RoomMake
 * card and then listens on the room through joinMatch. A guest calls joinRoom, which writes a
 * RoomJoin card to both keys, then listens on the room and, through watchRoom, on the say channel.
 * Incoming events reach the caller through the stored RoomCallback via dispatch. stopRoom sets the
 * stopped flag, posts RoomStop to both keys and deletes each key once its own post succeeds.
 */
package com.solvetro.simulator;

import static com.solvetro.online.GameCard.MatchJoin;
import static com.solvetro.online.GameCard.RoomJoin;
import static com.solvetro.online.GameCard.RoomMake;
import static com.solvetro.online.GameCard.RoomStop;

import android.content.Context;

import com.base.cont.SettingsFactory;
import com.base.data.MatchStore.MatchEntity;
import com.base.data.RoomEventStore.RoomEvent;
import com.solvetro.online.GameCard;
import com.solvetro.simulator.SimulatorType.SimulatorConfig;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.Logger;
import com.lib.with.util.Lookup;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.Throttle;
import com.lib.with.util.TimeDiff;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class RoomHost
{
    public static RoomSession create(Context c, String roomId, SimulatorConfig cfg) {
        return new RoomSession(c, roomId, cfg);
    }

    private RoomHost()
    {
    }

    public static class RoomSession
    {
        public interface RoomCallback {
            boolean onResult(boolean ok, RoomEvent re);
        }

        /**
         * Set when the host's listener sees its RoomMake card, and cancelled when a RoomJoin card
         * arrives.
         */
        private DelayedRunner.TimerHandle timer;
        private SimulatorConfig settings;
        private RoomCallback callback;
        private Context context;
        private String roomId;
        /**
         * Empty until hostRoom sets it; joinMatch rewrites the match entry only when this holds a
         * value, so a guest session never does.
         */
        private String roomName = "";
        /**
         * Read only by the say-channel listener, which stops forwarding once stopRoom has run; the
         * room listener in joinMatch does not check it.
         */
        private boolean stopped;

        private RoomSession(Context c, String roomId, SimulatorConfig cfg) {
            context = c;
            this.roomId = roomId;
            settings = cfg;
            stopped = false;
        }

        /**
         * With no callback set this does nothing and returns true; otherwise the callback's answer
         * is handed back to the CardRequest listener that called it.
         */
        private boolean dispatch(boolean ok, RoomEvent re) {
            if (callback != null)
                return callback.onResult(ok, re);
            return true;
        }

        /**
         * Copies every field but moves the event to the say-channel key, the channel that
         * watchRoom listens on.
         */
        private RoomEvent copyRoom(RoomEvent re)
        {
            RoomEvent ne = new RoomEvent(true);
            ne.setEvent(re.getEvent());
            ne.setRoomKey(sayChannelKey(re.getRoomKey()));
            ne.setTimestamp(re.getTimestamp());
            ne.setUserId0(re.getUserId0());
            ne.setUserId1(re.getUserId1());
            ne.setUserName0(re.getUserName0());
            ne.setUserName1(re.getUserName1());
            ne.setEventUserId(re.getEventUserId());
            ne.setEventValue(re.getEventValue());

            return ne;
        }

        // Replaces the last character of the name with "s".
        private String sayChannelKey(String name) {
            // For example "abc" becomes "abs", and a one-character name becomes "s"; a name
            // without a value is returned as it is instead of being cut.
            return NumberUtil.hasValue(name) ? new StringBuilder(name.substring(0, name.length() - 1)).append("s").toString() : name;
        }

        private boolean isRoomType(RoomEvent re, GameCard card) {
            // Compares the event string with the constant's name through Lookup, which is the same
            // name that the write paths here store with card.name().
            if (Lookup.of(re.getEvent()).matches(card.name()))
                return true;

            return false;
        }

        private void loadRooms(String roomId)
        {
            // Fetches a page of 10 cards for the given id and deletes each keyed card whose age in
            // seconds has reached the clear-gap setting; a failed fetch deletes nothing.
            CardRequest.newBuilderFromConfig(context, settings).fetchPagedCards(roomId, 10, new CardRequest.CardRequestBuilder.CardResultListener()
            {
                @Override
                public boolean onResult(boolean ok, RoomEvent re, ArrayList<RoomEvent> list)
                {
                    if (ok)
                    {
                        for (int i = 0; i < list.size(); i++)
                        {
                            if (NumberUtil.hasValue(list.get(i).getRoomKey()))
                            {
                            	// Each keyed entry is paced through the shared Throttle before its
                            	// age check and possible delete.
                            	Throttle.getInstance().pause(0.05);

                                if (TimeDiff.between(list.get(i).getTimestamp(), UserSession.getInstance().getNow()).getSeconds() >= SettingsFactory.getSettings(context).getMatchClearGap())
                                    CardRequest.newBuilderFromConfig(context, settings).removeByKey(list.get(i).getRoomKey(), null);
                            }
                        }
                    }

                    return false;
                }
            });
        }

        private void joinMatch(final MatchEntity me)
        {
            // Only the single event in re is read here; the list argument is ignored.
            CardRequest.newBuilderFromConfig(context, settings).queryCards(roomId, new CardRequest.CardRequestBuilder.CardResultListener()
            {
                @Override
                public boolean onResult(boolean ok, RoomEvent re, ArrayList<RoomEvent> list)
                {
                    if (ok && re != null)
                    {
                        Logger.log("UOnRoom3 forReadOnline", re.getUserId0(), re.getEvent(), re.getUserId1());

                        if (isRoomType(re, RoomMake))
                        {
                            // hostRoom passes its match entry, while joinRoom passes null, so only
                            // a host can reach this rewrite, and only after roomName has been set.
                            if (me != null && NumberUtil.hasValue(roomName))
                            {
                                // The caller's entry becomes a MatchJoin record pointing at this
                                // room; the fields are set on that object only and nothing here
                                // stores it.
                                me.setMatchKey(roomName);
                                me.setMatchEvent(MatchJoin.name());
                                me.setRoomKey(roomId);
                                me.setTimestamp(UserSession.getInstance().getNow());

                                // The handle is kept so that a later RoomJoin event can cancel it.
                                timer = DelayedRunner.create(SettingsFactory.getSettings(context).getMatchJoinTimeout())
                                        .schedule(new DelayedRunner.TimerHandle.TimeoutAction()
                                        {
                                            @Override
                                            public void onTimeout()
                                            {
                                            }
                                        });
                            }
                        }
                        else if (isRoomType(re, RoomStop))
                        {
                            // A RoomStop card returns true without calling dispatch, so the caller
                            // is not told about it through this listener.
                            return true;
                        }
                        else if (isRoomType(re, RoomJoin))
                        {
                            // A guest's join cancels the host's pending join timer, and then the
                            // event goes to the caller like any other event.
                            if (timer != null)
                                timer.cancel();

                            dispatch(true, re);
                        }
                        else
                        {
                            dispatch(true, re);
                        }
                    }

                    return false;
                }
            });
        }

        private void watchRoom()
        {
            // Listens on the say channel, where say cards are copied.
            CardRequest.newBuilderFromConfig(context, settings).queryCards(sayChannelKey(roomId), new CardRequest.CardRequestBuilder.CardResultListener()
            {
                @Override
                public boolean onResult(boolean ok, RoomEvent re, ArrayList<RoomEvent> list)
                {
                	if (stopped)
                		return true;

                    if (ok && re != null)
                    {
                        if (isRoomType(re, RoomStop))
                            return true;

                        // Only kinds that findByKey marks as say cards reach the caller from this
                        // channel.
                        if (GameCard.findByKey(re.getEvent()).isSay())
                            dispatch(true, re);
                    }

                    return false;
                }
            });
        }

        public void insertRoom(RoomEvent re)
        {
            // The outcome of the create is not read, so neither success nor failure reaches the
            // callback.
            CardRequest.newBuilderFromConfig(context, settings).createCard(re, new CardRequest.CardRequestBuilder.CardResultListener()
            {
                @Override
                public boolean onResult(boolean ok, RoomEvent re, ArrayList<RoomEvent> list) {
                    return false;
                }
            });
        }

        public void saveRoom(RoomEvent re, GameCard key)
        {
            // Say cards go to the say channel through a copy, so the caller's event is
            // left unchanged. Other kinds are written under their own key.
            if (key.isSay())
                re = copyRoom(re);

            // As in insertRoom, the write result is ignored and the callback is not called.
            CardRequest.newBuilderFromConfig(context, settings).updateRecord(re, new CardRequest.CardRequestBuilder.CardResultListener()
            {
                @Override
                public boolean onResult(boolean ok, RoomEvent re, ArrayList<RoomEvent> list) {
                    return false;
                }
            });
        }

        public void stopRoom()
        {
        	// The flag is set before any stop card is written, so the say-channel listener stops
        	// forwarding at once.
        	stopped = true;

            // Each key gets its own RoomStop card and is removed only if that post succeeded, so a
            // failed post leaves its key in place.
            CardRequest.newBuilderFromConfig(context, settings).createNamedCard(roomId, RoomStop.name(), new CardRequest.CardRequestBuilder.CardResultListener()
            {
                @Override
                public boolean onResult(boolean ok, RoomEvent re, ArrayList<RoomEvent> list)
                {
                    if (ok)
                    {
                        CardRequest.newBuilderFromConfig(context, settings).removeByKey(roomId, null);
                    }

                    return false;
                }
            });

            CardRequest.newBuilderFromConfig(context, settings).createNamedCard(sayChannelKey(roomId), RoomStop.name(), new CardRequest.CardRequestBuilder.CardResultListener()
            {
                @Override
                public boolean onResult(boolean ok, RoomEvent re, ArrayList<RoomEvent> list)
                {
                    if (ok)
                        CardRequest.newBuilderFromConfig(context, settings).removeByKey(sayChannelKey(roomId), null);

                    return false;
                }
            });
        }

        public RoomSession joinRoom(final MatchEntity me, RoomCallback callback)
        {
            this.callback = callback;

            // Host fields come from the entry's match side and guest fields from its join side, so
            // me must not be null.
            RoomEvent re = new RoomEvent(true);
            re.setRoomKey(roomId);
            re.setEvent(RoomJoin.name());
            re.setTimestamp(UserSession.getInstance().getNow());
            re.setUserId0(me.getMatchId());
            re.setUserId1(me.getJoinId());
            re.setUserName0(me.getMatchName());
            re.setUserName1(me.getJoinName());

            // The join is written to the room and, as a copy, to the say channel. Each listener
            // starts only once its own write succeeded.
            CardRequest.newBuilderFromConfig(context, settings).updateRecord(re, new CardRequest.CardRequestBuilder.CardResultListener()
            {
                @Override
                public boolean onResult(boolean ok, RoomEvent re, ArrayList<RoomEvent> list) {
                    // joinMatch gets null here, so a RoomMake event seen by the guest starts no
                    // timer and is not forwarded.
                    if (ok)
                    	joinMatch(null);

                    return false;
                }
            });

            CardRequest.newBuilderFromConfig(context, settings).updateRecord(copyRoom(re), new CardRequest.CardRequestBuilder.CardResultListener()
            {
                @Override
                public boolean onResult(boolean ok, RoomEvent re, ArrayList<RoomEvent> list)
                {
                    if (ok)
                        watchRoom();

                    return false;
                }
            });

            return this;
        }

        public RoomSession hostRoom(String name, final MatchEntity me, RoomCallback callback)
        {
            this.callback = callback;
            // Stored before the create call so that joinMatch finds the name when the RoomMake
            // card comes back.
            roomName = name;

            // The RoomMake card is numbered with the configured user id, and listening starts only
            // after a successful create that returned an event.
            CardRequest.newBuilderFromConfig(context, settings).createNumberedCard(roomId, RoomMake.name(), settings.getUserId(), new CardRequest.CardRequestBuilder.CardResultListener()
            {
                @Override
                public boolean onResult(boolean ok, RoomEvent re, ArrayList<RoomEvent> list)
                {
                    if (ok && re != null)
                        joinMatch(me);

                    return false;
                }
            });

            return this;
        }
    }
}
