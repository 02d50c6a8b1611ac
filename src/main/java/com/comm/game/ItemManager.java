/*
 * Keeps per-kind item counts, a background colour index and a test flag in preferences through
 * ItemStore, and builds ItemInfo objects that describe each item kind. ItemInfo copies the stored
 * count when createItem builds it. Later useItem or addItem calls change only the stored count,
 * not items already built. colorOf and currentColor turn numbers into palette colours for the
 * store's context.
 */
package com.comm.game;

import android.content.Context;

import com.base.cont.PaletteFactory;
import com.lib.base.cont.PrefStore;
import com.lib.with.util.NumberText;
import com.lib.with.util.RandomUtil;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class ItemManager {
	private ItemStore createStore(Context con){
		return new ItemStore(con);
	}
	private static ItemManager instance;
	/**
	 * Each call returns a new ItemStore. The outer instance is created once only so that the inner
	 * class can be constructed.
	 */
	public static ItemStore getStore(Context con){
		if(instance == null) instance = new ItemManager();
		return instance.createStore(con);
	}
	private ItemManager(){
		
	}
	
	public static final int
	 ITEM_NONE = 0
	,ITEM_SUM = 1
	,ITEM_DYNAMITE = 2
	,ITEM_HINT = 3
	,ITEM_MISSILE = 4
	,ITEM_NUCLEAR = 5
	;
	public static final double ratioLow = 0.05d, ratioHigh = 0.1d;

	public class ItemStore extends PrefStore{
		/**
		 * Returned for any kind that was never written, so a fresh install reports three of each
		 * item.
		 */
		private static final int DEFAULT_COUNT = 3;
		
		private ItemStore(Context con){
			super(con);
		}
		
		private void setBackColor(int value){
			putInt("backColor",value);
		}
		
		private void writeItemCount(int kind, int value){
			putInt("item"+kind,value);
		}
		
		private void setTest(boolean value){
			putBoolean("test", value);
		}
		
		private int getBackColor(){
			return getInt("backColor", 0);
		}
		
		/**
		 * Only ITEM_SUM through ITEM_NUCLEAR are known. Each gets a fixed name, a fixed uses
		 * value, a limit of 100 and the same icon, and any other kind returns null.
		 */
		public ItemInfo createItem(int kind){
			if(kind == ItemManager.ITEM_SUM){
				return new ItemInfo(kind, getItemCount(kind), "Sum", 2, 100, R.drawable.hint);
			}else if(kind == ItemManager.ITEM_DYNAMITE){
				return new ItemInfo(kind, getItemCount(kind), "Dynamite", 3, 100, R.drawable.hint);
			}else if(kind == ItemManager.ITEM_HINT){
				return new ItemInfo(kind, getItemCount(kind), "Hint", 2, 100, R.drawable.hint);
			}else if(kind == ItemManager.ITEM_MISSILE){
				return new ItemInfo(kind, getItemCount(kind), "Missile", 3, 100, R.drawable.hint);
			}else if(kind == ItemManager.ITEM_NUCLEAR){
				return new ItemInfo(kind, getItemCount(kind), "Nuclear", 1, 100, R.drawable.hint);
			}
			return null;
		}
		
		public ItemInfo randomItem(){
			// Passes ITEM_SUM and ITEM_NUCLEAR+1 as the bounds. A drawn kind that createItem does
			// not know makes this return null.
			return createItem(RandomUtil.getInstance().nextIntBetween(ITEM_SUM, ITEM_NUCLEAR+1));
		}
		
		public boolean hasItem(int itemType){
			return getItemCount(itemType) > 0;
		}
		
		public boolean isTest(){
			return getBoolean("test", false);
		}
		
		public int getItemCount(int itemType){
			return getInt("item"+itemType, DEFAULT_COUNT);
		}
		
		public void setItemCount(int itemKind, int count){
			putInt("item"+itemKind, count);
		}
		
		/**
		 * Floors at zero, so using an item with none left keeps the count at 0 instead of going
		 * negative.
		 */
		public void useItem(int itemType){
			int cnt = getItemCount(itemType) - 1;
			writeItemCount(itemType, (cnt < 0 ? 0 : cnt));
		}
		
		public void addItem(int itemType){
			writeItemCount(itemType, getItemCount(itemType)+1);
		}
		
		/**
		 * There is no upper bound, and a negative itemNum lowers the count with no floor.
		 */
		public void addItems(int itemType, int itemNum){
			writeItemCount(itemType, getItemCount(itemType)+itemNum);
		}

		/**
		 * Cycles 0, 1, 2, 3 and back to 0. currentColor uses this index to pick a base palette
		 * colour.
		 */
		public void nextBackColor(){
			int next = getBackColor()+1;
			next = next < 4 ? next : 0;
			setBackColor(next);
		}

		public boolean toggleTest(){
			boolean test = !isTest();
			setTest(test);
			return test;
		}

		public int colorOf(int num){
			// After abs and %10, num lies in 0..9 for every int except Integer.MIN_VALUE, whose
			// abs stays negative and yields -8. Only that input reaches the two fixed colours.
			// Example: -23 becomes 3.
			num = Math.abs(num)%10;
			if(num <= -2) return 0xff400c0c;
			if(num <= -1) return 0xff434242;
			return PaletteFactory.getPalette(context).getFillColor(num);
		}
		
		public int currentColor(){
			int colorType = getBackColor();
			return PaletteFactory.getPalette(context).getBaseColorAt(colorType);
		}

	}
	
	public static class ItemInfo{
		private ViewBuilder.ViewHandle view;
		private int kind;
		private int count;
		
		private String name;
		private int uses;
		private int limit;
		private int iconRes;
		
		public String rollUses(){
			// Adds one to the draw from RandomUtil.nextInt(uses) and returns the sum as text.
			int u = RandomUtil.getInstance().nextInt(uses) + 1;
			return "" + u;
		}
		
		public int getLimit(){
			return limit;
		}
		
		public int getUses(){
			return uses;
		}
		
		public String getLimitText(){
			return NumberText.of(limit).toCommaString();
		}
		
		public ViewBuilder.ViewHandle getView(){
			return view;
		}
		public int getKind(){
			return kind;
		}
		public int getCount(){
			return count;
		}
		public String getName(){
			return name;
		}
		public String getNameWithUses(){
			return name + " : " + uses;
		}
		public String getNameWithCount(){
			// Shows the count copied at creation, which may differ from the store after later
			// changes.
			return name + " : " + count;
		}
		public int getIconRes(){
			return iconRes;
		}
		
		public ItemInfo(int itemKind, int itemCount, String itemName, int itemUses, int lim, int itemIconRes){
			setKind(itemKind);
			count = itemCount;
			setName(itemName);
			uses = itemUses;
			limit = lim;
			setIconRes(itemIconRes);
		}
		
		/**
		 * Returns this so a view can be attached in the same expression that built the item.
		 */
		public ItemInfo withView(ViewBuilder.ViewHandle v){
			view = v;
			return this;
		}
		
		public void setKind(int kind){
			this.kind = kind;
		}
		
		public void setName(String name){
			this.name = name;
		}
		
		public void setIconRes(int icon){
			iconRes = icon;
		}
		
		
	}
	
}
