/*
 * Creates SimulatorHandle objects that carry a SimulatorConfig, which supplies the id, user id,
 * name, title, tag and kind that the request builders join into store paths and record keys.
 * SimulatorHandle and SimulatorConfig are inner classes, so each static get method first creates
 * the shared SimulatorType instance lazily and builds the handle through it. A handle's kind tests
 * read the config's type. The config's getters derive the code pair, display name and label from
 * its fields, and one constructor generates a card config from the session user id, a count and a
 * random id.
 */
package com.solvetro.simulator;

import android.content.Context;

import com.base.AdManager;
import com.comm.server.FireBadWords;
import com.lib.with.ctil.NamePicker;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.PaddedNumber;
import com.lib.with.util.RandomSource;
import com.lib.with.util.StringHelper;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class SimulatorType {
    /**
     * Created on first use by any get method and reused afterwards. It only provides the outer
     * instance that the inner classes need.
     */
    private static SimulatorType instance;
    /**
     * Kind codes compared with SimulatorConfig.type, and getLabel maps each one to a path label.
     */
    public static final int KIND_TRAIN = 0;
    public static final int KIND_CARD = 1;
    public static final int KIND_NO_CARD = 2;
    public static final int KIND_FRIEND = 3;
    public static final int KIND_FRIEND_ALT = 4;

    public static final String TRAIN_LABEL = "Train";
    public static final String CARD_LABEL = "Card";
    public static final String NO_CARD_LABEL = "NoCard";
    public static final String FRIEND_LABEL = "Friend";

    private SimulatorType() {
    }

    private SimulatorHandle newHandle(int type) {
        return new SimulatorHandle(type);
    }

    private SimulatorHandle newHandleWithContext(Context context, int type) {
        return new SimulatorHandle(context, type);
    }

    private SimulatorHandle newHandleFromParts(Context context, String id, String userId, String userName, int type) {
        return new SimulatorHandle(context, id, userId, userName, type);
    }

    private SimulatorHandle newHandleFromFullParts(Context context, String name, String userId, String userName,
                                                   String titleNumber, String tagTitle, int type) {
        return new SimulatorHandle(context, name, userId, userName, titleNumber, tagTitle, type);
    }

    /**
     * The config gets only the kind, and its id, user id and user name stay null until the setters
     * fill them.
     */
    public static SimulatorHandle getHandle(int kind) {
        if (instance == null) {
            instance = new SimulatorType();
        }
        return instance.newHandle(kind);
    }

    /**
     * The handle's config stays null until reset() builds one, so getConfig and the kind tests
     * need reset() first.
     */
    public static SimulatorHandle getHandleWithContext(Context context, int kind) {
        if (instance == null) {
            instance = new SimulatorType();
        }
        return instance.newHandleWithContext(context, kind);
    }

    public static SimulatorHandle getHandleFromParts(Context context, String id, String userId, String userName, int kind) {
        if (instance == null) {
            instance = new SimulatorType();
        }
        return instance.newHandleFromParts(context, id, userId, userName, kind);
    }

    public static SimulatorHandle getHandleFromFullParts(Context context, String name, String userId,
                                                         String userName, String titleNumber, String tagTitle, int kind) {
        if (instance == null) {
            instance = new SimulatorType();
        }
        return instance.newHandleFromFullParts(context, name, userId, userName, titleNumber, tagTitle,kind);
    }

    /**
     * Holds the config. context and type are kept only for reset().
     */
    public class SimulatorHandle {
        private SimulatorConfig config;
        private Context context;
        private int type;

        private SimulatorHandle(int type) {
            config = new SimulatorConfig(type);
        }

        /**
         * Replaces the config through the (Context, int) constructor, which reads the int as a
         * count, so the handle's type becomes the count and the new config's type is KIND_CARD.
         * Handles not built from a context and kind pass a null context and type 0.
         */
        public SimulatorHandle reset() {
            config = new SimulatorConfig(context, type);
            return this;
        }

        public SimulatorConfig getConfig() {
            return config;
        }

        /**
         * Parses the number at index 3 or index 0 of an underscore-separated key.
         */
        public int parseIndex(String roomNumber, boolean lastSegment) {
            // Example: after setKeyed("room", "42", tag), the display name
            // "123456_abcd0007_room_42" splits into four parts, and lastSegment true gives 42
            // while false gives 123456. Too few parts give 0, and a non-numeric part makes
            // Integer.parseInt throw NumberFormatException.
            ArrayList<String> arrs = StringHelper.of(roomNumber).split("_");
            if (lastSegment) {
                if (arrs.size() > 3) {
                    return Integer.parseInt(arrs.get(3));
                }
            } else {
                if (arrs.size() > 0) {
                    return Integer.parseInt(arrs.get(0));
                }
            }
            return 0;
        }

        /**
         * Is card type.
         *
         * @return true if card simulation.
         */
        public boolean isCard() {
            return config.getType() == KIND_CARD;
        }

        public boolean isFriendAlt() {
            return config.getType() == KIND_FRIEND_ALT;
        }

        public boolean isFriend() {
            return config.getType() == KIND_FRIEND;
        }

        public boolean isNoCard() {
            return config.getType() == KIND_NO_CARD;
        }

        public boolean isTrain() {
            return config.getType() == KIND_TRAIN;
        }

        private SimulatorHandle(Context context, int kind) {
            this.context = context;
            this.type = kind;
        }

        private SimulatorHandle(Context context, String id, String userId, String userName, int kind) {
            this.context = context;
            this.config = new SimulatorConfig(context, id, userId, userName, kind);
        }

        private SimulatorHandle(Context context, String name, String userId, String userName,
                                String titleNumber, String tagTitle, int kind) {
            this.context = context;
            this.config = new SimulatorConfig(context, name, userId, userName,
                    titleNumber, tagTitle, kind);
        }
    }

    /**
     * Holds the id, user id and name parts that DataRequest and CardRequest join into paths and
     * record keys.
     */
    public class SimulatorConfig {
        private String id;
        private String userId;
        /**
         * name, subtitle and tag start empty, unlike id, userId and userName, so with no name set
         * the display name ends in "_" rather than "_null".
         */
        private String name = "";
        private String userName;
        /**
         * Any value that isNotEmpty accepts replaces the whole display name.
         */
        private String overrideName;
        private String subtitle = "";
        private String tag = "";
        private int type;
        /**
         * Set by the generating constructor, where it also forms the last four characters of
         * userId.
         */
        private int count;
        /**
         * Read only by getLabel for the friend kinds when isCard is false, where it becomes the
         * label text.
         */
        private int number;

        /**
         * Creates a config of the given type.
         */
        public SimulatorConfig(int type) {
            this.type = type;
        }

        /**
         * The order is fixed: display name, title, tag, user id, user name.
         */
        public ArrayList<String> toList() {
            ArrayList<String> list = new ArrayList<>();
            list.add(getDisplayName());
            list.add(getTitle());
            list.add(getTag());
            list.add(getUserId());
            list.add(getUserName());
            return list;
        }

        /**
         * Prefixes the given value to the id/code pair.
         */
        public String appendCode(String prefix) {
            // With id "123456" and user id "abcd0007", appendCode("x") gives
            // "x_123456_abcd0007".
            return prefix + "_" + id + "_" + userId;
        }

        public String getCodePair() {
            // A null part is concatenated as "null". Configs from the name-based constructor have
            // no id, so they give "null_" + userId.
            return id + "_" + userId;
        }

        public String getLabel(boolean isCard) {
            // This static flag is checked first, so it overrides every kind.
            if (AdManager.adsRemoved) {
                return "Simulator";
            }
            if (type == KIND_TRAIN) {
                return TRAIN_LABEL;
            }
            if (type == KIND_CARD) {
                return CARD_LABEL;
            }
            if (type == KIND_NO_CARD) {
                return NO_CARD_LABEL;
            }
            // Both friend kinds give "Friend" on card paths and the number on match paths; for
            // example, number 3 gives "3".
            if (type == KIND_FRIEND) {
                return isCard ? FRIEND_LABEL : number + "";
            }
            if (type == KIND_FRIEND_ALT) {
                return isCard ? FRIEND_LABEL : number + "";
            }
            // Any other kind falls back to the card label.
            return CARD_LABEL;
        }

        public String getDisplayName() {
            // An override takes precedence over the id_userId_name form built below.
            if (NumberUtil.isNotEmpty(overrideName)) {
                return overrideName;
            }
            return getCodePair() + "_" + name;
        }

        public String sayChannelKey(String value) {
            // For example, "a_b_c" becomes "a_b_s", and a value that isNotEmpty rejects is
            // returned as is.
            return NumberUtil.isNotEmpty(value) ? value.substring(0, value.length() - 1) + "s" : value;
        }

        public int getType() {
            return type;
        }

        public int getNumber() {
            return number;
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getTitle() {
            return subtitle;
        }

        public String getUserName() {
            return userName;
        }

        public String getTag() {
            return tag;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setOverrideName(String name) {
            this.overrideName = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setTitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Stores name as given, unlike setKeyed, which builds it.
         */
        public void setAll(String name, String subtitle, String tag) {
            this.name = name;
            this.subtitle = subtitle;
            this.tag = tag;
        }

        /**
         * Joins prefix and subtitle into name, so setKeyed("room", "42", t) gives name "room_42".
         * The subtitle then becomes the fourth underscore part of the display name, which
         * parseIndex reads with lastSegment true.
         */
        public void setKeyed(String prefix, String subtitle, String tag) {
            this.name = prefix + "_" + subtitle;
            this.subtitle = subtitle;
            this.tag = tag;
        }

        /**
         * Creates a config from an id, user id and user name.
         */
        public SimulatorConfig(Context context, String id, String userId, String userName, int type) {
            // context is not stored, and name, subtitle and tag keep their empty defaults.
            this.id = id;
            this.userId = userId;
            this.userName = userName;
            this.type = type;
        }

        /**
         * Creates a config from a name, user id, user name, subtitle and tag.
         */
        public SimulatorConfig(Context context, String name, String userId, String userName,
                               String subtitle, String tag, int type) {
            this.name = name;
            this.userId = userId;
            this.userName = userName;
            this.subtitle = subtitle;
            this.tag = tag;
            this.type = type;
        }

        /**
         * Generates a card config: a user id derived from the session's and a random six-digit id.
         */
        public SimulatorConfig(Context context, int count) {
            this.count = count;
            // The session's user id needs at least four characters, or the substring call throws.
            userId = UserSession.getInstance().getUserId();
            String key = PaddedNumber.of(4, count).format();
            // Keeps all but the last four characters and appends the padded count; for example, if
            // the padded count is "0007", "abcd1234" becomes "abcd0007".
            userId = userId.substring(0, userId.length() - 4) + key;
            // userName holds a picked name here. Request builders copy it into matchName, joinName
            // and userName0.
            userName = NamePicker.getInstance().pick(FireBadWords.newLoader(context).listBadWords());
            // The random id is bounded by the width-six maximum and then formatted at width six.
            int maxId = PaddedNumber.of(6, 0).maxValue();
            id = PaddedNumber.of(6, RandomSource.getInstance().nextInt(maxId)).format();
            // The type is set to KIND_CARD whatever the caller passed, since the int argument is
            // stored as count.
            this.type = KIND_CARD;
        }
    }
}
