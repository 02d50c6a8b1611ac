// Stand-in for the missing com.lib library: base class holding a Context.
package com.lib.base.cont;

import android.content.Context;

public class ContextHolder {
	protected Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}
}
