/*
 * Holds fixed int constants sorted by kind into nested holder classes, so other code can name a
 * value as ResourceIds.ColorIds.COLOR_3 rather than as a bare literal. The plain int constants are
 * compile-time constants, so Java copies their values into any class that reads them, and a
 * changed value only takes effect there once that class is recompiled. The Styleable holder also
 * keeps int arrays beside INDEX constants, which are small ints from 0 to 11. No type here holds
 * state or has methods beyond a private constructor.
 */
package res;

/**
 * The outer class and every holder are final with private constructors, so outside code can
 * neither extend them nor call new on them; the constants are only reachable as static fields.
 */
public final class ResourceIds {

	private ResourceIds() {
	}

	/**
	 * The values rise with the name number but are not evenly spaced, so no code may derive one
	 * from another by offset: LAYOUT_2 minus LAYOUT_1 is 152, while LAYOUT_3 minus LAYOUT_2 is 1.
	 */
	public static final class LayoutIds {
		public static final int LAYOUT_1 = 2131427393;
		public static final int LAYOUT_2 = 2131427545;
		public static final int LAYOUT_3 = 2131427546;
		public static final int LAYOUT_4 = 2131427553;
		public static final int LAYOUT_5 = 2131427554;
		public static final int LAYOUT_6 = 2131427558;
		public static final int LAYOUT_7 = 2131427559;

		private LayoutIds() {
		}
	}

	/**
	 * The values form two consecutive runs: COLOR_1 to COLOR_7 cover 2131099731 to 2131099737, and
	 * COLOR_8 to COLOR_22 cover 2131099753 to 2131099767, with a gap of 16 between them.
	 */
	public static final class ColorIds {
		public static final int COLOR_1 = 2131099731;
		public static final int COLOR_2 = 2131099732;
		public static final int COLOR_3 = 2131099733;
		public static final int COLOR_4 = 2131099734;
		public static final int COLOR_5 = 2131099735;
		public static final int COLOR_6 = 2131099736;
		public static final int COLOR_7 = 2131099737;
		public static final int COLOR_8 = 2131099753;
		public static final int COLOR_9 = 2131099754;
		public static final int COLOR_10 = 2131099755;
		public static final int COLOR_11 = 2131099756;
		public static final int COLOR_12 = 2131099757;
		public static final int COLOR_13 = 2131099758;
		public static final int COLOR_14 = 2131099759;
		public static final int COLOR_15 = 2131099760;
		public static final int COLOR_16 = 2131099761;
		public static final int COLOR_17 = 2131099762;
		public static final int COLOR_18 = 2131099763;
		public static final int COLOR_19 = 2131099764;
		public static final int COLOR_20 = 2131099765;
		public static final int COLOR_21 = 2131099766;
		public static final int COLOR_22 = 2131099767;

		private ColorIds() {
		}
	}

	public static final class StringIds {
		public static final int STRING_1 = 2131624121;

		private StringIds() {
		}
	}

	/**
	 * The name numbers do not follow value order, so looping over names does not visit values in
	 * order. DRAWABLE_1 to DRAWABLE_26 rise, but from DRAWABLE_27 to DRAWABLE_56 odd names step
	 * through 2131230726 to 2131230740 while even names hold much larger values. DRAWABLE_57 to
	 * DRAWABLE_67 then run 2131230741 to 2131230751, so DRAWABLE_1 (2131230752) sits directly
	 * after DRAWABLE_67 in value.
	 */
	public static final class DrawableIds {
		public static final int DRAWABLE_1 = 2131230752;
		public static final int DRAWABLE_2 = 2131230753;
		public static final int DRAWABLE_3 = 2131230754;
		public static final int DRAWABLE_4 = 2131230755;
		public static final int DRAWABLE_5 = 2131230756;
		public static final int DRAWABLE_6 = 2131230757;
		public static final int DRAWABLE_7 = 2131230758;
		public static final int DRAWABLE_8 = 2131230767;
		public static final int DRAWABLE_9 = 2131230769;
		public static final int DRAWABLE_10 = 2131230770;
		public static final int DRAWABLE_11 = 2131230776;
		public static final int DRAWABLE_12 = 2131230777;
		public static final int DRAWABLE_13 = 2131230785;
		public static final int DRAWABLE_14 = 2131230788;
		public static final int DRAWABLE_15 = 2131230866;
		public static final int DRAWABLE_16 = 2131230877;
		public static final int DRAWABLE_17 = 2131230892;
		public static final int DRAWABLE_18 = 2131231245;
		public static final int DRAWABLE_19 = 2131231246;
		public static final int DRAWABLE_20 = 2131231261;
		public static final int DRAWABLE_21 = 2131231262;
		public static final int DRAWABLE_22 = 2131231278;
		public static final int DRAWABLE_23 = 2131231279;
		public static final int DRAWABLE_24 = 2131231298;
		public static final int DRAWABLE_25 = 2131231299;
		public static final int DRAWABLE_26 = 2131231300;
		public static final int DRAWABLE_27 = 2131230726;
		public static final int DRAWABLE_28 = 2131231301;
		public static final int DRAWABLE_29 = 2131230727;
		public static final int DRAWABLE_30 = 2131231345;
		public static final int DRAWABLE_31 = 2131230728;
		public static final int DRAWABLE_32 = 2131231346;
		public static final int DRAWABLE_33 = 2131230729;
		public static final int DRAWABLE_34 = 2131231381;
		public static final int DRAWABLE_35 = 2131230730;
		public static final int DRAWABLE_36 = 2131231382;
		public static final int DRAWABLE_37 = 2131230731;
		public static final int DRAWABLE_38 = 2131231383;
		public static final int DRAWABLE_39 = 2131230732;
		public static final int DRAWABLE_40 = 2131231384;
		public static final int DRAWABLE_41 = 2131230733;
		public static final int DRAWABLE_42 = 2131231388;
		public static final int DRAWABLE_43 = 2131230734;
		public static final int DRAWABLE_44 = 2131231390;
		public static final int DRAWABLE_45 = 2131230735;
		public static final int DRAWABLE_46 = 2131231391;
		public static final int DRAWABLE_47 = 2131230736;
		public static final int DRAWABLE_48 = 2131231392;
		public static final int DRAWABLE_49 = 2131230737;
		public static final int DRAWABLE_50 = 2131231395;
		public static final int DRAWABLE_51 = 2131230738;
		public static final int DRAWABLE_52 = 2131231397;
		public static final int DRAWABLE_53 = 2131230739;
		public static final int DRAWABLE_54 = 2131231478;
		public static final int DRAWABLE_55 = 2131230740;
		public static final int DRAWABLE_56 = 2131231479;
		public static final int DRAWABLE_57 = 2131230741;
		public static final int DRAWABLE_58 = 2131230742;
		public static final int DRAWABLE_59 = 2131230743;
		public static final int DRAWABLE_60 = 2131230744;
		public static final int DRAWABLE_61 = 2131230745;
		public static final int DRAWABLE_62 = 2131230746;
		public static final int DRAWABLE_63 = 2131230747;
		public static final int DRAWABLE_64 = 2131230748;
		public static final int DRAWABLE_65 = 2131230749;
		public static final int DRAWABLE_66 = 2131230750;
		public static final int DRAWABLE_67 = 2131230751;

		private DrawableIds() {
		}
	}

	/**
	 * DIMEN_2 to DIMEN_9 are consecutive, but DIMEN_10 is 2131165860, skipping 2131165859.
	 */
	public static final class DimenIds {
		public static final int DIMEN_1 = 2131165262;
		public static final int DIMEN_2 = 2131165851;
		public static final int DIMEN_3 = 2131165852;
		public static final int DIMEN_4 = 2131165853;
		public static final int DIMEN_5 = 2131165854;
		public static final int DIMEN_6 = 2131165855;
		public static final int DIMEN_7 = 2131165856;
		public static final int DIMEN_8 = 2131165857;
		public static final int DIMEN_9 = 2131165858;
		public static final int DIMEN_10 = 2131165860;
		public static final int DIMEN_11 = 2131165861;
		public static final int DIMEN_12 = 2131165862;
		public static final int DIMEN_13 = 2131165863;

		private DimenIds() {
		}
	}

	public static final class IdIds {
		public static final int ID_1 = 2131296261;

		private IdIds() {
		}
	}

	public static final class BoolIds {
		public static final int BOOL_1 = 2131034304;
		public static final int BOOL_2 = 2131034305;
		public static final int BOOL_3 = 2131034336;
		public static final int BOOL_4 = 2131034338;

		private BoolIds() {
		}
	}

	/**
	 * The values skip 2130903187 and 2130903194. Written in hex they reappear as literals in
	 * Styleable, such as 0x7f03002c for ATTR_1 (2130903084), so changing a value here does not
	 * update those array entries.
	 */
	public static final class AttrIds {
		public static final int ATTR_1 = 2130903084;
		public static final int ATTR_2 = 2130903186;
		public static final int ATTR_3 = 2130903188;
		public static final int ATTR_4 = 2130903189;
		public static final int ATTR_5 = 2130903190;
		public static final int ATTR_6 = 2130903191;
		public static final int ATTR_7 = 2130903192;
		public static final int ATTR_8 = 2130903193;
		public static final int ATTR_9 = 2130903195;
		public static final int ATTR_10 = 2130903196;
		public static final int ATTR_11 = 2130903197;
		public static final int ATTR_12 = 2130903356;

		private AttrIds() {
		}
	}

	/**
	 * Each array lists its entries in ascending numeric order. The INDEX constants are plain
	 * positions rather than links to a named array, and the same value repeats under many names;
	 * INDEX_4, INDEX_14 and INDEX_26, for example, are all 0. Inserting an entry into an array
	 * moves every later entry up by one, so any INDEX value at or after that spot would then
	 * select a different entry.
	 */
	public static final class Styleable {
		public static final int[] ATTRS_1 = {
				0x0101011c, 0x01010194, 0x01010195, 0x01010196,
				0x0101030c, 0x0101030d
		};
		public static final int INDEX_1 = 4;
		public static final int INDEX_2 = 5;
		public static final int INDEX_3 = 6;
		public static final int INDEX_4 = 0;
		public static final int INDEX_5 = 1;
		public static final int INDEX_6 = 2;
		public static final int[] ATTRS_2 = {
				0x010100d0, 0x01010199
		};
		public static final int INDEX_7 = 3;
		public static final int[] ATTRS_3 = {
				0x01010199, 0x01010449, 0x0101044a, 0x0101044b
		};
		public static final int INDEX_8 = 4;
		public static final int INDEX_9 = 5;
		public static final int INDEX_10 = 6;
		public static final int INDEX_11 = 7;
		/**
		 * The 0x7f03 entries here and in ATTRS_5 and ATTRS_6 equal AttrIds values: 0x7f03002c is
		 * 2130903084, the same as ATTR_1, and 0x7f030094 in ATTRS_5 is 2130903188, the same as
		 * ATTR_3.
		 */
		public static final int[] ATTRS_4 = {
				0x010101a5, 0x0101031f, 0x01010647, 0x7f03002c,
				0x7f0300b0
		};
		public static final int INDEX_12 = 8;
		public static final int INDEX_13 = 9;
		public static final int INDEX_14 = 0;
		public static final int INDEX_15 = 1;
		public static final int[] ATTRS_5 = {
				0x7f030094, 0x7f030095, 0x7f030096, 0x7f030097,
				0x7f030098, 0x7f030099, 0x7f03009a
		};
		public static final int[] ATTRS_6 = {
				0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
				0x01010570, 0x7f030092, 0x7f03009b, 0x7f03009c,
				0x7f03009d, 0x7f03013c
		};
		public static final int INDEX_16 = 2;
		public static final int INDEX_17 = 3;
		public static final int INDEX_18 = 4;
		public static final int INDEX_19 = 5;
		public static final int INDEX_20 = 6;
		public static final int INDEX_21 = 7;
		public static final int INDEX_22 = 8;
		public static final int INDEX_23 = 9;
		public static final int INDEX_24 = 10;
		public static final int INDEX_25 = 11;
		public static final int[] ATTRS_7 = {
				0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
				0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
				0x01010510, 0x01010511, 0x01010512, 0x01010513
		};
		public static final int INDEX_26 = 0;
		public static final int INDEX_27 = 1;
		public static final int INDEX_28 = 0;
		public static final int INDEX_29 = 2;
		public static final int[] ATTRS_8 = {
				0x010101a5, 0x01010514
		};
		public static final int INDEX_30 = 1;
		public static final int INDEX_31 = 3;
		public static final int INDEX_32 = 4;
		public static final int INDEX_33 = 0;
		public static final int INDEX_34 = 5;
		/**
		 * Holds the same six values in the same order as ATTRS_1, but as a separate array object,
		 * so Arrays.equals on the two returns true while == returns false.
		 */
		public static final int[] ATTRS_9 = {
				0x0101011c, 0x01010194, 0x01010195, 0x01010196,
				0x0101030c, 0x0101030d
		};
		public static final int INDEX_35 = 1;
		public static final int INDEX_36 = 2;
		public static final int[] ATTRS_10 = {
				0x01010199
		};
		public static final int INDEX_37 = 0;
		public static final int INDEX_38 = 3;
		public static final int INDEX_39 = 1;
		public static final int INDEX_40 = 4;
		public static final int INDEX_41 = 5;
		public static final int INDEX_42 = 0;
		public static final int INDEX_43 = 1;
		public static final int INDEX_44 = 0;
		public static final int INDEX_45 = 2;
		public static final int INDEX_46 = 3;
		public static final int INDEX_47 = 0;
		public static final int INDEX_48 = 1;
		public static final int INDEX_49 = 2;
		public static final int INDEX_50 = 3;
		public static final int INDEX_51 = 4;
		public static final int INDEX_52 = 0;
		public static final int INDEX_53 = 1;
		public static final int INDEX_54 = 2;
		public static final int INDEX_55 = 3;

		private Styleable() {
		}
	}

	/**
	 * Like the other holders, these values are ascending but with gaps, such as the jump from
	 * MENU_5 at 2131689716 to MENU_6 at 2131689826.
	 */
	public static final class MenuIds {
		public static final int MENU_1 = 2131689708;
		public static final int MENU_2 = 2131689709;
		public static final int MENU_3 = 2131689711;
		public static final int MENU_4 = 2131689714;
		public static final int MENU_5 = 2131689716;
		public static final int MENU_6 = 2131689826;
		public static final int MENU_7 = 2131689827;

		private MenuIds() {
		}
	}
}
