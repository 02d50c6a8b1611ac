/*
 * Supplies drawing colors through a fresh Palette on each getPalette call, which holds the given
 * context. Theme, base, dialog and text colors come from color resources through ResUtil. Fill,
 * stroke, text, line and shadow colors picked by index come from fixed int arrays held in each
 * Palette. The factory singleton only serves as the enclosing instance that the inner Palette
 * class needs.
 */
package com.base.cont;

import android.content.Context;

import com.lib.with.vtil.ResUtil;
import com.mcu.game.word.online.free.R;

public class PaletteFactory {

    private static PaletteFactory instance;

    private PaletteFactory() { }

    public static Palette getPalette(Context context) {
        if(instance == null) {
            instance = new PaletteFactory();
        }
        return instance.createPalette(context);
    }

    private Palette createPalette(Context context) {
        return new Palette(context);
    }

    public class Palette {

        private Context context;

        private Palette(Context context) {
            this.context = context;
        }

        /**
         * There are ten fill colors, so getFillColor accepts indexes 0 to 9. The stroke, text,
         * line and shadow arrays below hold nine each, so their getters accept 0 to 8. Any other
         * index throws ArrayIndexOutOfBoundsException.
         */
        private int[] fillColors = {
                -6077, -1218229, -7811629, -546781, -876873,
                -5256393, -4419391, -2626855, -6918186, -1420960
        };
        private int[] strokeColors = {
                -4272846, -3582560, -14630963, -1029259, -9191348,
                -486627, -12206421, -3234612, -8960
        };
        private int[] textColors = {
                -814592, -16747354, -1014384, -16735322, -12372597,
                -546781, -4811520, -1420960, -4713104
        };
        private int[] lineColors = {
                -206920, -4267287, -2772046, -4996433, -3952961,
                -3810940, -7550290, -9923547, -10500895
        };
        private int[] shadowColors = {
                -407872, -2626855, -2961944, -2571605, -6636609,
                -3952961, -812405, -343670, -5256393
        };

        public int getBaseColorAt(int index) {
            return ResUtil.getInstance().getColor(context, R.color.cBase);
        }

        public int getBaseColor() {
            return ResUtil.getInstance().getColor(context, R.color.cBase);
        }

        /**
         * Indexes 1 to 8 map to the resources c1 to c8, so getThemeColor(3) reads c3. Any other
         * value, 0 and 9 included, is handed to ResUtil unchanged as a color resource id.
         */
        public int getThemeColor(int index) {
            switch (index) {
                case 1:
                    return ResUtil.getInstance().getColor(context, R.color.c1);
                case 2:
                    return ResUtil.getInstance().getColor(context, R.color.c2);
                case 3:
                    return ResUtil.getInstance().getColor(context, R.color.c3);
                case 4:
                    return ResUtil.getInstance().getColor(context, R.color.c4);
                case 5:
                    return ResUtil.getInstance().getColor(context, R.color.c5);
                case 6:
                    return ResUtil.getInstance().getColor(context, R.color.c6);
                case 7:
                    return ResUtil.getInstance().getColor(context, R.color.c7);
                case 8:
                    return ResUtil.getInstance().getColor(context, R.color.c8);
                default:
                    return ResUtil.getInstance().getColor(context, index);
            }
        }

        /**
         * These are plain array lookups with no wrap-around or clamping. Callers that cycle
         * through colors must keep the index in range themselves, for example index % 10 for fill
         * and index % 9 for the others.
         */
        public int getFillColor(int index) { return fillColors[index]; }

        public int getStrokeColor(int index) {
            return strokeColors[index];
        }

        public int getTextColor(int index) {
            return textColors[index];
        }

        public int getShadowColor(int index) {return shadowColors[index];}

        public int getLineColor(int index) {return lineColors[index];}

        /*
        * Region for dialog
        * */

        public int getDialogButtonTextColor() { return ResUtil.getInstance().getColor(context, R.color.cDiaBtnText);}

        public int getDialogNoColor() { return ResUtil.getInstance().getColor(context, R.color.cDiaNo); }

        public int getDialogSubTitleColor() {
            return ResUtil.getInstance().getColor(context, R.color.cDiaSubTitle);
        }

        /**
         * Unlike the other dialog colors, the title reads the digBodyTitle resource.
         */
        public int getDialogTitleColor() {
            return ResUtil.getInstance().getColor(context, R.color.digBodyTitle);
        }

        public int getDialogYesColor() {
            return ResUtil.getInstance().getColor(context, R.color.cDiaYes);
        }

        /**
         * Each of these text color getters reads its resource on every call, and nothing is cached
         * in the Palette.
         */
        public int getDarkTextColor() {
            return ResUtil.getInstance().getColor(context, R.color.cTextDark);
        }

        public int getLightTextColor() {
            return ResUtil.getInstance().getColor(context, R.color.cTextLight);
        }

        public int getMiddleTextColor() {
            return ResUtil.getInstance().getColor(context, R.color.cTextMiddle);
        }

        public int getWhiteTextColor() {
            return ResUtil.getInstance().getColor(context, R.color.cTextWhite);
        }
    }
}
