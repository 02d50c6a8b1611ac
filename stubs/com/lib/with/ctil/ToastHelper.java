// Stand-in for the missing com.lib library: short toast messages, same as vtil's Toaster.
package com.lib.with.ctil;

import com.lib.with.vtil.Toaster;

public class ToastHelper extends Toaster {
}
