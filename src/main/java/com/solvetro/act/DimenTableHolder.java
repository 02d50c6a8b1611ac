/*
 * Lazily creates one holder and hands out a new DimenTable on each call. Each table method returns
 * a fixed pair of dimension resource ids for its slot and ignores the size argument.
 */
package com.solvetro.act;

import com.mcu.game.word.online.free.R;

public class DimenTableHolder {
    public class DimenTable {
        private DimenTable() {}

        public int[] getSizeSlot0(int size){
            return new int[]{R.dimen.p150, R.dimen.p370};
        }
        public int[] getSizeSlot1(int size){
            return new int[]{R.dimen.p290, R.dimen.p380};
        }
        public int[] getSizeSlot2(int size){
            return new int[]{R.dimen.p600, R.dimen.p380};
        }
        public int[] getSizeSlot3(int size){
            return new int[]{R.dimen.p560, R.dimen.p470};
        }
    }

    private DimenTable newTable() {
        return new DimenTable();
    }


    private DimenTableHolder() {}

    private static DimenTableHolder instance;

    /**
     * DimenTable is an inner class and needs an enclosing instance, so the single holder builds a
     * fresh table on every call.
     */
    public static DimenTable getInstance() {
        if (instance == null) {
            instance = new DimenTableHolder();
        }
        return instance.newTable();
    }
}
