/*
 * Holds int constants grouped by resource type in nested classes, plus styleable arrays of
 * attribute IDs and index constants into them. Every class is final with a private constructor, so
 * nothing is instantiated and code reads the fields statically. The int fields are constant
 * expressions, so Java copies their values into the code that uses them, and a changed value takes
 * effect only after those users are recompiled. In styleable, each INDEX constant is a position
 * within the STYLEABLE array whose name it shares before the second underscore, so index values
 * and array order must change together.
 */
package res;

/**
 * 라이브러리 모듈의 리소스 ID 상수.
 */
public final class AppR {

    /**
     * Private, so AppR serves only as a namespace for its nested classes.
     */
    private AppR() {}

    /**
     * Each nested class follows this pattern: a private constructor and only static final fields,
     * listed in ascending order of value.
     */
    public static final class id {
        private id() {}
        public static final int ID_7F090002 = 2131296258;
        public static final int ID_7F090005 = 2131296261;
    }

    /**
     * Being compile-time constants, these and the other int fields can serve as case labels in a
     * switch.
     */
    public static final class drawable {
        private drawable() {}
        public static final int DRAWABLE_7F080027 = 2131230759;
        public static final int DRAWABLE_7F08002F = 2131230767;
        public static final int DRAWABLE_7F080031 = 2131230769;
        public static final int DRAWABLE_7F080032 = 2131230770;
        public static final int DRAWABLE_7F080038 = 2131230776;
        public static final int DRAWABLE_7F080039 = 2131230777;
        public static final int DRAWABLE_7F080041 = 2131230785;
        public static final int DRAWABLE_7F080044 = 2131230788;
        public static final int DRAWABLE_7F080045 = 2131230789;
        public static final int DRAWABLE_7F08008C = 2131230860;
        public static final int DRAWABLE_7F080092 = 2131230866;
        public static final int DRAWABLE_7F0800A5 = 2131230885;
        public static final int DRAWABLE_7F0800A6 = 2131230886;
        public static final int DRAWABLE_7F0800AC = 2131230892;
        public static final int DRAWABLE_7F08020D = 2131231245;
        public static final int DRAWABLE_7F08020E = 2131231246;
        public static final int DRAWABLE_7F08021D = 2131231261;
        public static final int DRAWABLE_7F08021E = 2131231262;
        public static final int DRAWABLE_7F080222 = 2131231266;
        public static final int DRAWABLE_7F08022E = 2131231278;
        public static final int DRAWABLE_7F08022F = 2131231279;
        public static final int DRAWABLE_7F08023C = 2131231292;
        public static final int DRAWABLE_7F080241 = 2131231297;
        public static final int DRAWABLE_7F080242 = 2131231298;
        public static final int DRAWABLE_7F080243 = 2131231299;
        public static final int DRAWABLE_7F080244 = 2131231300;
        public static final int DRAWABLE_7F080245 = 2131231301;
        public static final int DRAWABLE_7F080270 = 2131231344;
        public static final int DRAWABLE_7F080271 = 2131231345;
        public static final int DRAWABLE_7F080272 = 2131231346;
        public static final int DRAWABLE_7F080290 = 2131231376;
        public static final int DRAWABLE_7F080291 = 2131231377;
        public static final int DRAWABLE_7F08029E = 2131231390;
        public static final int DRAWABLE_7F08029F = 2131231391;
        public static final int DRAWABLE_7F0802A0 = 2131231392;
        public static final int DRAWABLE_7F0802A3 = 2131231395;
        public static final int DRAWABLE_7F0802A5 = 2131231397;
        public static final int DRAWABLE_7F0802F6 = 2131231478;
        public static final int DRAWABLE_7F0802F7 = 2131231479;
        public static final int DRAWABLE_7F0802FA = 2131231482;
    }

    public static final class color {
        private color() {}
        public static final int COLOR_7F060053 = 2131099731;
        public static final int COLOR_7F060054 = 2131099732;
        public static final int COLOR_7F060055 = 2131099733;
        public static final int COLOR_7F060056 = 2131099734;
        public static final int COLOR_7F060057 = 2131099735;
        public static final int COLOR_7F060058 = 2131099736;
        public static final int COLOR_7F060059 = 2131099737;
        public static final int COLOR_7F060069 = 2131099753;
        public static final int COLOR_7F06006A = 2131099754;
        public static final int COLOR_7F06006B = 2131099755;
        public static final int COLOR_7F06006C = 2131099756;
        public static final int COLOR_7F06006D = 2131099757;
        public static final int COLOR_7F06006E = 2131099758;
        public static final int COLOR_7F06006F = 2131099759;
        public static final int COLOR_7F060070 = 2131099760;
        public static final int COLOR_7F060071 = 2131099761;
        public static final int COLOR_7F060072 = 2131099762;
        public static final int COLOR_7F060073 = 2131099763;
        public static final int COLOR_7F060074 = 2131099764;
        public static final int COLOR_7F060075 = 2131099765;
        public static final int COLOR_7F060076 = 2131099766;
        public static final int COLOR_7F060077 = 2131099767;
        public static final int COLOR_7F060CF8 = 2131102968;
        public static final int COLOR_7F060CF9 = 2131102969;
        public static final int COLOR_7F060CFA = 2131102970;
        public static final int COLOR_7F060CFB = 2131102971;
    }

    public static final class dimen {
        private dimen() {}
        public static final int DIMEN_7F07029B = 2131165851;
        public static final int DIMEN_7F07029C = 2131165852;
        public static final int DIMEN_7F07029D = 2131165853;
        public static final int DIMEN_7F07029E = 2131165854;
        public static final int DIMEN_7F07029F = 2131165855;
        public static final int DIMEN_7F0702A0 = 2131165856;
        public static final int DIMEN_7F0702A1 = 2131165857;
        public static final int DIMEN_7F0702A2 = 2131165858;
        public static final int DIMEN_7F0702A4 = 2131165860;
        public static final int DIMEN_7F0702A5 = 2131165861;
        public static final int DIMEN_7F0702A6 = 2131165862;
        public static final int DIMEN_7F0702A7 = 2131165863;
    }

    public static final class string {
        private string() {}
        public static final int STRING_7F0F00EC = 2131689708;
        public static final int STRING_7F0F00ED = 2131689709;
        public static final int STRING_7F0F00EE = 2131689710;
        public static final int STRING_7F0F00EF = 2131689711;
        public static final int STRING_7F0F00F0 = 2131689712;
        public static final int STRING_7F0F00F1 = 2131689713;
        public static final int STRING_7F0F00F2 = 2131689714;
        public static final int STRING_7F0F00F3 = 2131689715;
        public static final int STRING_7F0F00F4 = 2131689716;
        public static final int STRING_7F0F00F5 = 2131689717;
        public static final int STRING_7F0F0162 = 2131689826;
        public static final int STRING_7F0F0163 = 2131689827;
        public static final int STRING_7F0F0164 = 2131689828;
    }

    public static final class bool {
        private bool() {}
        public static final int BOOL_7F0500C0 = 2131034304;
        public static final int BOOL_7F0500C1 = 2131034305;
        public static final int BOOL_7F0500C2 = 2131034306;
        public static final int BOOL_7F0500CD = 2131034317;
        public static final int BOOL_7F0500E0 = 2131034336;
        public static final int BOOL_7F0500E1 = 2131034337;
        public static final int BOOL_7F0500E2 = 2131034338;
    }

    public static final class integer {
        private integer() {}
        public static final int INTEGER_7F0B00D9 = 2131427545;
        public static final int INTEGER_7F0B00DA = 2131427546;
        public static final int INTEGER_7F0B00DB = 2131427547;
        public static final int INTEGER_7F0B00DC = 2131427548;
        public static final int INTEGER_7F0B00DD = 2131427549;
        public static final int INTEGER_7F0B00DE = 2131427550;
        public static final int INTEGER_7F0B00DF = 2131427551;
        public static final int INTEGER_7F0B00E0 = 2131427552;
        public static final int INTEGER_7F0B00E1 = 2131427553;
        public static final int INTEGER_7F0B00E2 = 2131427554;
        public static final int INTEGER_7F0B00E3 = 2131427555;
        public static final int INTEGER_7F0B00E4 = 2131427556;
        public static final int INTEGER_7F0B00E5 = 2131427557;
        public static final int INTEGER_7F0B00E6 = 2131427558;
        public static final int INTEGER_7F0B00E7 = 2131427559;
    }

    public static final class layout {
        private layout() {}
        public static final int LAYOUT_7F0E00B9 = 2131624121;
    }

    /**
     * Several of these values reappear inside the styleable arrays; for example ATTR_7F03002C's
     * 2130903084 is element 3 of STYLEABLE_7F0300B0, and INDEX_7F0300B0_7F03002C is 3.
     */
    public static final class attr {
        private attr() {}
        public static final int ATTR_7F03002C = 2130903084;
        public static final int ATTR_7F030070 = 2130903152;
        public static final int ATTR_7F030092 = 2130903186;
        public static final int ATTR_7F030094 = 2130903188;
        public static final int ATTR_7F030095 = 2130903189;
        public static final int ATTR_7F030096 = 2130903190;
        public static final int ATTR_7F030097 = 2130903191;
        public static final int ATTR_7F030098 = 2130903192;
        public static final int ATTR_7F030099 = 2130903193;
        public static final int ATTR_7F03009B = 2130903195;
        public static final int ATTR_7F03009C = 2130903196;
        public static final int ATTR_7F03009D = 2130903197;
        public static final int ATTR_7F0300AF = 2130903215;
        public static final int ATTR_7F0300B8 = 2130903224;
        public static final int ATTR_7F0300B9 = 2130903225;
        public static final int ATTR_7F0300BA = 2130903226;
        public static final int ATTR_7F0300BB = 2130903227;
        public static final int ATTR_7F0300BC = 2130903228;
        public static final int ATTR_7F0300BD = 2130903229;
        public static final int ATTR_7F030108 = 2130903304;
        public static final int ATTR_7F03013C = 2130903356;
    }

    // 각 배열은 마지막 속성 ID로, 인덱스는 "배열_속성 ID"로 이름을 붙였다
    public static final class styleable {
        /**
         * Private like the other constructors, leaving only static access.
         */
        private styleable() {}

        /**
         * Positions 0 through 9 cover the ten elements of STYLEABLE_7F03013C;
         * INDEX_7F03013C_7F030092 = 5 reads 2130903186, the value of ATTR_7F030092, and 9 reads
         * 2130903356, the value of ATTR_7F03013C.
         */
        public static final int INDEX_7F03013C_01010532 = 0;
        public static final int INDEX_7F03013C_01010533 = 1;
        public static final int INDEX_7F03013C_0101053F = 2;
        public static final int INDEX_7F03013C_0101056F = 3;
        public static final int INDEX_7F03013C_01010570 = 4;
        public static final int INDEX_7F03013C_7F030092 = 5;
        public static final int INDEX_7F03013C_7F03009B = 6;
        public static final int INDEX_7F03013C_7F03009C = 7;
        public static final int INDEX_7F03013C_7F03009D = 8;
        public static final int INDEX_7F03013C_7F03013C = 9;
        /**
         * Positions 0 through 11 cover the twelve elements of STYLEABLE_01010513; none of those
         * elements equals an ATTR constant in this file.
         */
        public static final int INDEX_01010513_0101019D = 0;
        public static final int INDEX_01010513_0101019E = 1;
        public static final int INDEX_01010513_010101A1 = 2;
        public static final int INDEX_01010513_010101A2 = 3;
        public static final int INDEX_01010513_010101A3 = 4;
        public static final int INDEX_01010513_010101A4 = 5;
        public static final int INDEX_01010513_01010201 = 6;
        public static final int INDEX_01010513_0101020B = 7;
        public static final int INDEX_01010513_01010510 = 8;
        public static final int INDEX_01010513_01010511 = 9;
        public static final int INDEX_01010513_01010512 = 10;
        public static final int INDEX_01010513_01010513 = 11;
        /**
         * Two positions for STYLEABLE_01010514; index 0 reads 16843173, a value that also opens
         * STYLEABLE_7F0300B0, and each array still needs its own INDEX constant for it.
         */
        public static final int INDEX_01010514_010101A5 = 0;
        public static final int INDEX_01010514_01010514 = 1;
        /**
         * Five positions for STYLEABLE_7F0300B0; INDEX_7F0300B0_7F0300B0 = 4 reads its last
         * element, 2130903216.
         */
        public static final int INDEX_7F0300B0_010101A5 = 0;
        public static final int INDEX_7F0300B0_0101031F = 1;
        public static final int INDEX_7F0300B0_01010647 = 2;
        public static final int INDEX_7F0300B0_7F03002C = 3;
        public static final int INDEX_7F0300B0_7F0300B0 = 4;
        /**
         * Index 0 reads 2130903215 (ATTR_7F0300AF) and 1 reads 2130903304 (ATTR_7F030108) from the
         * two-element STYLEABLE_7F030108.
         */
        public static final int INDEX_7F030108_7F0300AF = 0;
        public static final int INDEX_7F030108_7F030108 = 1;
        /**
         * Seven positions for STYLEABLE_7F0300BD; 0 reads 16842931, and 1 through 6 read
         * ATTR_7F0300B8 through ATTR_7F0300BD in order.
         */
        public static final int INDEX_7F0300BD_010100B3 = 0;
        public static final int INDEX_7F0300BD_7F0300B8 = 1;
        public static final int INDEX_7F0300BD_7F0300B9 = 2;
        public static final int INDEX_7F0300BD_7F0300BA = 3;
        public static final int INDEX_7F0300BD_7F0300BB = 4;
        public static final int INDEX_7F0300BD_7F0300BC = 5;
        public static final int INDEX_7F0300BD_7F0300BD = 6;
        /**
         * Seven positions for STYLEABLE_7F03009A; 0 through 5 match ATTR_7F030094 through
         * ATTR_7F030099, and 6 reads its final element 2130903194.
         */
        public static final int INDEX_7F03009A_7F030094 = 0;
        public static final int INDEX_7F03009A_7F030095 = 1;
        public static final int INDEX_7F03009A_7F030096 = 2;
        public static final int INDEX_7F03009A_7F030097 = 3;
        public static final int INDEX_7F03009A_7F030098 = 4;
        public static final int INDEX_7F03009A_7F030099 = 5;
        public static final int INDEX_7F03009A_7F03009A = 6;
        /**
         * Each array is in ascending numeric order and its INDEX constants count up from 0 along
         * it, so inserting or reordering an element shifts every later index and must be mirrored
         * in the INDEX constants above.
         */
        public static final int[] STYLEABLE_7F0300B0 = {16843173, 16843551, 16844359, 2130903084, 2130903216};
        /**
         * Both elements equal ATTR constants: ATTR_7F0300AF first, then ATTR_7F030108.
         */
        public static final int[] STYLEABLE_7F030108 = {2130903215, 2130903304};
        /**
         * 16842931 at index 0, then the six ATTR values ATTR_7F0300B8 through ATTR_7F0300BD at
         * indexes 1 to 6.
         */
        public static final int[] STYLEABLE_7F0300BD = {16842931, 2130903224, 2130903225, 2130903226, 2130903227, 2130903228, 2130903229};
        /**
         * The continuation line belongs to the same array, so 2130903194 on it is index 6.
         */
        public static final int[] STYLEABLE_7F03009A = {2130903188, 2130903189, 2130903190, 2130903191, 2130903192, 2130903193,
                2130903194};
        /**
         * The last five elements equal ATTR_7F030092, ATTR_7F03009B, ATTR_7F03009C, ATTR_7F03009D
         * and ATTR_7F03013C, at indexes 5 to 9.
         */
        public static final int[] STYLEABLE_7F03013C = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903186, 2130903195,
                2130903196, 2130903197, 2130903356};
        /**
         * The first line holds indexes 0 to 7 and the continuation line holds indexes 8 to 11.
         */
        public static final int[] STYLEABLE_01010513 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051};
        /**
         * Shares its first value 16843173 with STYLEABLE_7F0300B0; INDEX_01010514_010101A5 and
         * INDEX_7F0300B0_010101A5 are both 0 only because that value sits first in each array.
         */
        public static final int[] STYLEABLE_01010514 = {16843173, 16844052};
    }
}
