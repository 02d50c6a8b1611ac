/*
 * Builds lists of StageEntry records and fills their two text labels from multi-line strings. The
 * static create methods lazily make one StageBuilder and return a new EntryBuilder. That shared
 * instance is needed because StageEntry and EntryBuilder are inner classes bound to an outer
 * instance. A builder either starts empty with a mode or holds one blank entry per grid cell of a
 * StageGridEntity. setFirstLines and setSecondLines then assign one line per entry, and resetLines
 * replaces the entries with one per line of its text.
 */
package com.comm.stage;

import com.base.data.StageGridStore;
import com.lib.with.ctil.TextLines;

import java.util.ArrayList;

public class StageBuilder {

    private static final int MODE_FIRST = 0;
    private static final int MODE_SECOND = 1;

    private static final int KIND_FIRST = 0;
    private static final int KIND_SECOND = 1;

    /**
     * Outer instance to which each inner EntryBuilder and StageEntry is bound.
     */
    private static StageBuilder instance;

    private StageBuilder(){
    }

    private EntryBuilder newEntryBuilder(int mode){
        return new EntryBuilder(mode);
    }

    private EntryBuilder newEntryBuilder(StageGridStore.StageGridEntity entity){
        return new EntryBuilder(entity);
    }

    public static EntryBuilder create(int mode) {
        if(instance == null) {
            instance = new StageBuilder();
        }
        return instance.newEntryBuilder(mode);
    }

    public static EntryBuilder create(StageGridStore.StageGridEntity entity) {
        if(instance == null) {
            instance = new StageBuilder();
        }
        return instance.newEntryBuilder(entity);
    }

    public class StageEntry{

        private int state;
        private String name;
        private int flag;
        private String labelA;
        private String labelB;

        public int getState(){
            return state;
        }

        public String getName(){
            return name;
        }

        public int getFlag(){
            return flag;
        }

        public String getLabelA(){
            return labelA;
        }

        public String getLabelB(){
            return labelB;
        }

        /**
         * State 1 counts as active and flag 1 as set; any other value reads as false.
         */
        public boolean isActive() {
            return (state == 1);
        }

        public boolean isFlagged() {
            return (flag == 1);
        }

        public void activate(){
            this.state = 1;
        }

        public void deactivate(){
            this.state = 0;
        }

        public void setState(int state){
            this.state = state;
        }

        public void unsetFlag(){
            this.flag = 0;
        }

        public void setFlag(){
            this.flag = 1;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFlagValue(int flag){
            this.flag = flag;
        }

        public void setLabelA(String labelA){
            this.labelA = labelA;
        }

        public void setLabelB(String labelB) {
            this.labelB = labelB;
        }

        /**
         * This constructor leaves labelA null until setFirstLines fills it.
         */
        public StageEntry(String name, String labelB, int flag, int state) {
            this.name = name;
            this.labelB = labelB;
            this.flag = flag;
            this.state = state;
        }

    }

    public class EntryBuilder {

        private ArrayList<StageEntry> entries = new ArrayList<>();

        private int mode;
        // 선택값.

        private EntryBuilder(int mode) {
            this.mode = mode;
        }

        /**
         * Line i of the text becomes labelA of entry i. The text needs at least as many lines as
         * there are entries, or get throws; extra lines are ignored. Example: two entries and text
         * with lines A, B and C give labels A and B.
         */
        public EntryBuilder setFirstLines(String levelLabel){
            ArrayList<String> list = TextLines.of(levelLabel).toList();
            for(int i=0; i<entries.size(); i++){
                entries.get(i).setLabelA(list.get(i));
            }
            return this;
        }

        public EntryBuilder setSecondLines(String levelName){
            ArrayList<String> list = TextLines.of(levelName).toList();
            for(int i=0; i<entries.size(); i++){
                entries.get(i).setLabelB(list.get(i));
            }
            return this;
        }

        /**
         * Clears the entries, creates one blank entry per line, then copies each line into labelB,
         * so the entry count equals the line count and any earlier labelA values are lost.
         */
        public EntryBuilder resetLines(String levelName){
            ArrayList<String> list = TextLines.of(levelName).toList();
            entries.clear();
            for(int i=0; i<list.size(); i++){
                entries.add(new StageEntry("", "", 0, 0));
            }
            for(int i=0; i<entries.size(); i++){
                entries.get(i).setLabelB(list.get(i));
            }
            return this;
        }

        public ArrayList<StageEntry> getEntries() {
            return entries;
        }

        /**
         * Adds rows times cols blank entries; for example, 3 rows by 4 cols gives 12. Mode stays
         * at its default of 0.
         */
        private EntryBuilder(StageGridStore.StageGridEntity entity){
            for (int i = 0; i < entity.getRows(); i++) {
                for (int j = 0; j < entity.getCols(); j++) {
                    entries.add(new StageEntry("", "", 0, 0));
                }
            }
        }
    }
}
