// Stand-in for the missing com.lib library: base class holding a Context (see ContextHolder).
package com.lib.base.cont;

import android.content.Context;

public class Controller extends ContextHolder {
	public Controller(Context context) {
		super(context);
	}
}
