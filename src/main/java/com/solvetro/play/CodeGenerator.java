/*
 * Produces random codes between MIN_CODE and MAX_CODE and checks whether a number lies in that
 * range; obtain lazily creates the one CodeGenerator that the inner Code needs.
 */
package com.solvetro.play;

import android.content.Context;

import com.lib.with.util.RandomUtil;

 public class CodeGenerator {
	 public class Code {
		 private static final int MIN_CODE = 1000;
		 private static final int MAX_CODE = 9999;
		 private Context context;
		 private Code(Context context) {
			 this.context = context;
		 }
		 public int generate() {
			 return RandomUtil.getInstance().nextInRange(MIN_CODE, MAX_CODE);
		 }
		 /**
		  * Both bounds are inclusive: 999 fails and 1000 passes.
		  */
		 public boolean isValid(int code) {
			 return code >= MIN_CODE && code <= MAX_CODE;
		 }
	 }

	  private static CodeGenerator instance;
	  private CodeGenerator() {
	  }
	  private Code createCode(Context context) {
		  return new Code(context);
	  }
	  public static Code obtain(Context context) {
		  if (instance == null) {
			  instance = new CodeGenerator();
		  }
		  return instance.createCode(context);
	  }

}
