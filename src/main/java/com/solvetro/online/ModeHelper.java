/*
 * Maps an integer game mode to a ModeConfig. A ModeConfig tells which mode it is, builds
 * basic-mode room keys from the stored user id and reads counts from rows split on underscores.
 * get creates the single ModeHelper on first use because ModeConfig is an inner class, and it
 * returns a new ModeConfig on each call.
 */
package com.solvetro.online;

import android.content.Context;

import com.comm.game.PlayerData;
import com.lib.with.util.StringWrap;

import java.util.ArrayList;

public class ModeHelper {
	private static ModeHelper instance;
	public static final int MODE_BASIC = 0;
	public static final int MODE_COMPETITIVE = 1;
	public static final int MODE_NO_CARD = 2;
	public static final String CODE_C = "C";
	public static final String CODE_N = "N";
	
	private ModeConfig newConfig(int mode) {
		return new ModeConfig(mode);
	}
	
	public static ModeConfig get(int mode) {
		if(instance == null)
			instance = new ModeHelper();
		
		return instance.newConfig(mode);
	}
	
	private ModeHelper() {
		
	}
	
	public class ModeConfig {
		private int mode;
		private ModeConfig(int mode) {
			this.mode = mode;
		}
		
		public String buildKey(Context context, String key, String code) {
			// e.g. key "k1", user id "u3" and code "x" give "k1_u3_k1_x", so the key appears
			// twice.
			return key + "_" + PlayerData.createStore(context).getUserId() + "_" + key + "_" + code;
		}
		
		public int parseCount(String row, boolean isJoin) {
			ArrayList<String> list = StringWrap.of(row).split("_");
			// A join row's count is its fourth field and any other row's is its first, e.g.
			// "a_b_c_7" read as a join gives 7. A field that is not a number makes parseInt throw.
			int index = isJoin ? 3 : 0;
			if(isJoin && list.size() <= 3)
				return 0; 
			if(!isJoin && list.size() <= 0)
				return 0;
			
			return Integer.parseInt(list.get(index));
		}
		
		public boolean isCompetitiveMode() {
			return this.mode == MODE_COMPETITIVE;
		}
		
		public boolean isNoCardMode() {
			return this.mode == MODE_NO_CARD;
		}
	
		public boolean isBasicMode() {
			return this.mode == MODE_BASIC;
		}
	}
}
