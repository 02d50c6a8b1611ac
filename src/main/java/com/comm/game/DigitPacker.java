/*
 * Packs up to five small integers into one long as decimal digit pairs and reads them back.
 * DigitPackerCodec.pack hands its arguments, in order, to a fresh PackedDigits through setDigit
 * and returns the resulting long. unpack reads the pairs back with digitAt.
 */
package com.comm.game;

import android.content.Context;

import java.util.ArrayList;

public class DigitPacker {
	
	private DigitPackerCodec createCodec(Context con){
		return new DigitPackerCodec(con);
	}
	
	private static DigitPacker instance;
	/**
	 * Each call returns a new codec bound to con. The lazily made outer instance exists only
	 * because the codec is an inner class.
	 */
	public static DigitPackerCodec getCodec(Context con){
		if(instance == null) instance = new DigitPacker();
		return instance.createCodec(con);
	}
	
	private DigitPacker(){
		
	}
	
	public class DigitPackerCodec{
		private Context context;
		
		private DigitPackerCodec(Context con){
			context = con;
		}
		
		/**
		 * setDigit has no branch for index 5 or more, so arguments past the fifth are dropped, and
		 * each value is clamped to 0..99. Example: pack(12, 34) gives 91234000000.
		 */
		public long pack(int... args){
			ArrayList<Integer> list = new ArrayList<Integer>();
			for(int v : args){
				list.add(v);
			}
			PackedDigits digits = new PackedDigits();
			int index = 0;
			for(Integer val : list){
				digits.setDigit(index, val);
				index++;
			}
			return digits.getValue();
		}
		
		/**
		 * A count above 5 adds zeros, since digitAt returns 0 for any index it does not know.
		 */
		public ArrayList<Integer> unpack(int count, long value){
			ArrayList<Integer> list = new ArrayList<Integer>();
			PackedDigits digits = new PackedDigits();
			for(int i=0; i<count; i++){
				list.add(digits.digitAt(i, value));
			}
			return list;
		}
		
	}
	
	// Keeps up to five two-digit values as decimal digit pairs of one long.
	public static class PackedDigits{
		
		/**
		 * The leading 9 sits above the five pairs. Index 0 occupies the 10^9 and 10^8 places and
		 * index 4 the units.
		 */
		private long value = 90000000000L;
		
	    public PackedDigits(){
	    	
	    }
	    
	    /**
	     * Reads from the argument, not the field: it takes value modulo 10^(10-2*index) and
	     * divides by 10^(8-2*index). Example: index 0 of 91234000000 is 1234000000 / 10^8 = 12.
	     */
	    public int digitAt(int index, long value){
	    	int digit = 0;
	    	if(index == 0){
	    		digit = (int)((value - (value/10000000000L)*10000000000L) / 100000000L);
	    	}else if(index == 1){
	    		digit = (int)(value - (value/100000000L)*100000000L);
	    		digit /= 1000000;
	    	}else if(index == 2){
	    		digit = (int)(value - (value/1000000L)*1000000L);
	    		digit /= 10000;
	    	}else if(index == 3){
	    		digit = (int)(value - (value/10000L)*10000L);
	    		digit /= 100;
	    	}else if(index == 4){
	    		digit = (int)(value - (value/100L)*100L);
	    		digit /= 1;
	    	}
	    	return digit;
	    }
		
	    public long getValue(){
	    	return value;
	    }
	    
		/**
		 * Truncates every lower pair and adds digit to the pair already there instead of replacing
		 * it. On one object each index must therefore be set once, in ascending order, as pack
		 * does. Example: index 0 with 12 on 90000000000 gives (900+12)*10^8.
		 */
		public void setDigit(int index, int digit){
			if(digit > 99) digit = 99;
			else if(digit < 0) digit = 0;
			if(index == 0){
				value /= 100000000L;
				value += digit;
				value *= 100000000L;
			}else if(index == 1){
				value /= 1000000L;
				value += digit;
				value *= 1000000L;
			}else if(index == 2){
				value /= 10000L;
				value += digit;
				value *= 10000L;
			}else if(index == 3){
				value /= 100L;
				value += digit;
				value *= 100L;
			}else if(index == 4){
				value /= 1L;
				value += digit;
				value *= 1L;
			}
		}
	}
}
