/*
 * Keeps the state of four box slots, numbered 1 to 4, in preference storage. Each slot has a
 * state, a length in hours and a start time stored as text, under keys made of a fixed prefix plus
 * the slot number. Boxes are added to the first empty slot, started, opened when their time runs
 * out or when paid for, and reset to empty after use. The price helpers turn the time left into a
 * gold cost at PRICE per started hour. get returns a new BoxManager on every call, and every read
 * and write goes through the stored keys.
 */
package com.base.main;

import android.content.Context;

import com.lib.base.cont.PreferenceStore;
import com.lib.with.util.DateTime;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.TextUtil;
import com.lib.with.util.TimeDiff;
import com.lib.with.util.UsageState;
import com.mcu.game.word.online.free.R;

/**
 * 작업: 상자 상태 관리(시작, 과금, 중단, 열기)
 * 사용: BoxManagerFactory.get(context).동작()
 */
public class BoxManagerFactory {
    public static final int PRICE = 1000;
    public static final String PRICE_TEXT = "1,000";
    /**
     * State 0 has no constant and means an empty slot. addNextBox and addLargeBox fill only
     * state-0 slots, and resetBox returns a slot to 0.
     */
    public static final int STATE_CLOSED = 1; // 닫힘
    public static final int STATE_IN_PROGRESS = 2; // 열기 진행
    public static final int STATE_OPEN = 3; // 열림
    public static final int SLOT_COUNT = 4;
    private static final int SMALL_BOX_HOURS = 3;
    private static final int LARGE_BOX_HOURS = 8;

    /**
     * Holds only the context and the listener field. Slot values are not cached, so each getter
     * reads the store again.
     */
    public static class BoxManager extends PreferenceStore {
        private Context context;

        public interface OnBoxChangedListener {
            void onBoxChanged(int index);
        }

        private OnBoxChangedListener listener;

        private BoxManager(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Any length other than 8 hours gets the yellow icon.
         */
        private int getBoxIcon(int hours) {
            if (hours == LARGE_BOX_HOURS) // 8 시간
                return R.drawable.box_close_red;
            return R.drawable.box_close_yel; // 3 시간
        }

        /**
         * Marks the slot closed and stores its length. The start time is left unchanged; only
         * startBox sets it.
         */
        private void setBoxState(int idx, int hours) {
            setBoxStateValue(idx, STATE_CLOSED); // 닫힘
            setBoxHours(idx, hours);
        }

        /**
         * Compares the seconds elapsed since the start time with the full length. For example, a
         * 3-hour box started 3,600 seconds ago has a total of 10,800 seconds and gives a duration
         * of 7,199 seconds. Once the elapsed time reaches the total, it returns an empty string.
         */
        public String getRemainingTime(int index) {
            int diffSeconds = TimeDiff.between(getStartTime(index), DateTime.now().toText()).getSeconds();
            int totalSeconds = getBoxHours(index) * 60 * 60;
            if (diffSeconds < totalSeconds) {
                return DateTime.ofSeconds(totalSeconds - diffSeconds - 1)
                        .toDurationText();
            } else {
                return "";
            }
        }

        /**
         * Charges PRICE per remaining started hour: the remaining seconds minus one, divided by
         * 3,600 and truncated, plus one. For a 3-hour box 3,600 seconds in, 7,199 / 3,600
         * truncates to 1, so the cost is 2 × 1,000 = 2,000. Right after starting, 10,799 / 3,600
         * truncates to 2, so the cost is 3,000. Once the time has run out, the full length plus
         * one hour is charged, for example 4,000 for a 3-hour box.
         */
        public int getRefillCost(int index) {
            int diffSeconds = TimeDiff.between(getStartTime(index), DateTime.now().toText()).getSeconds();
            int hours = getBoxHours(index);
            int totalSeconds = hours * 60 * 60;
            if (diffSeconds < totalSeconds) {
                hours = (int) ((totalSeconds - diffSeconds - 1) / (60.0 * 60));
            }
            hours += 1;
            return hours * PRICE;
        }

        public String getRefillCostText(int index) {
            return NumberUtil.of(getRefillCost(index)).format();
        }

        /**
         * Missing keys read as state 0 (empty), 0 hours, and an empty start time.
         */
        public int getBoxState(int index) {
            return getInt("empty0Close1Ing2Open3" + index, 0);
        }

        public int getBoxHours(int index) {
            return getInt("hour" + index, 0);
        }

        public String getStartTime(int index) {
            return getString("timeStart" + index, "");
        }

        /**
         * Checks all four slots. The box dialog uses this to disable starting a second box while
         * one is running.
         */
        public boolean hasBoxInProgress() {
            return getBoxState(1) == STATE_IN_PROGRESS
                    || getBoxState(2) == STATE_IN_PROGRESS
                    || getBoxState(3) == STATE_IN_PROGRESS
                    || getBoxState(4) == STATE_IN_PROGRESS;
        }

        public boolean isInProgress(int index) {
            return get(context).getBoxState(index) == STATE_IN_PROGRESS;
        }

        public boolean isOpen(int index) {
            return get(context).getBoxState(index) == STATE_OPEN;
        }

        public boolean isThreeHourBox(int index) {
            return getBoxHours(index) == SMALL_BOX_HOURS;
        }

        public void setBoxStateValue(int index, int state) {
            putInt("empty0Close1Ing2Open3" + index, state);
        }

        public void setBoxHours(int index, int hours) {
            putInt("hour" + index, hours);
        }

        public void setStartTime(int index, String time) {
            putString("timeStart" + index, time);
        }

        /**
         * Returns the slot to empty and clears its start time. The stored hours are kept until the
         * slot is filled again, which overwrites them.
         */
        public void resetBox(int index) {
            setBoxStateValue(index, 0);
            setStartTime(index, "");
        }

        /**
         * Stamps the current time as text. getRemainingTime, getRefillCost and checkExpiredBoxes
         * all measure from this value.
         */
        public void startBox(int index) {
            setBoxStateValue(index, STATE_IN_PROGRESS);
            setStartTime(index, DateTime.now().toText());
        }

        /**
         * The box length depends on UsageState.isOver(4): 8 hours when it is true, 3 hours
         * otherwise. Returns the icon for the filled slot, or 0 when all four slots are taken.
         */
        public int addNextBox() {
            // 빈 칸 중 가장 앞 칸에 상자를 넣음
            final boolean isLargeMode = UsageState.getInstance().isOver(4);
            final int hours = isLargeMode ? LARGE_BOX_HOURS : SMALL_BOX_HOURS;
            if (getBoxState(1) == 0) {
                int icon = getBoxIcon(hours);
                setBoxState(1, hours);
                return icon;
            } else {
                if (getBoxState(2) == 0) {
                    int icon = getBoxIcon(hours);
                    setBoxState(2, hours);
                    return icon;
                } else {
                    if (getBoxState(3) == 0) {
                        int icon = getBoxIcon(hours);
                        setBoxState(3, hours);
                        return icon;
                    } else {
                        if (getBoxState(4) == 0) {
                            int icon = getBoxIcon(hours);
                            setBoxState(4, hours);
                            return icon;
                        }
                    }
                }
            }
            return 0;
        }

        /**
         * Uses the same first-empty-slot search as addNextBox, but always places an 8-hour box.
         */
        public int addLargeBox() {
            if (getBoxState(1) == 0) {
                int icon = getBoxIcon(LARGE_BOX_HOURS);
                setBoxState(1, LARGE_BOX_HOURS);
                return icon;
            } else {
                if (getBoxState(2) == 0) {
                    int icon = getBoxIcon(LARGE_BOX_HOURS);
                    setBoxState(2, LARGE_BOX_HOURS);
                    return icon;
                } else {
                    if (getBoxState(3) == 0) {
                        int icon = getBoxIcon(LARGE_BOX_HOURS);
                        setBoxState(3, LARGE_BOX_HOURS);
                        return icon;
                    } else {
                        if (getBoxState(4) == 0) {
                            int icon = getBoxIcon(LARGE_BOX_HOURS);
                            setBoxState(4, LARGE_BOX_HOURS);
                            return icon;
                        }
                    }
                }
            }
            return 0;
        }

        /**
         * Clears the start time, so checkExpiredBoxes skips this slot afterwards.
         */
        public void markOpened(int index) {
            setBoxStateValue(index, STATE_OPEN);
            setStartTime(index, "");
        }

        /**
         * Maps the loop counter 0 to 3 onto slots 1 to 4. Only running slots with a start time are
         * checked. A slot opens once the elapsed time exceeds its length minus 60 seconds; for
         * example, a 3-hour box opens after more than 10,740 seconds.
         */
        public void checkExpiredBoxes() {
            for (int boxIndex = 0; boxIndex < SLOT_COUNT; boxIndex++) {
                int index = 0;
                switch (boxIndex) {
                    case 0:
                        index = 1;
                        break;
                    case 1:
                        index = 2;
                        break;
                    case 2:
                        index = 3;
                        break;
                    case 3:
                        index = 4;
                        break;
                }
                String started = getStartTime(index);
                if (TextUtil.hasText(started)) {
                    int state = getBoxState(index);
                    if (state == STATE_IN_PROGRESS) {
                        int diff = TimeDiff.between(started, DateTime.now().toText()).getSeconds();
                        int duration = 60 * 60 * getBoxHours(index);
                        if (diff > duration - 60) {
                            markOpened(index);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new instance on each call. Callers can chain get(context) freely because no slot
     * values are kept between calls.
     */
    public static BoxManager get(Context context) {
        return new BoxManager(context);
    }

    private BoxManagerFactory() {
    }

}
