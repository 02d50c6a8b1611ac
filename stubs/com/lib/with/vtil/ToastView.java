// Stand-in for the missing com.lib library: short toast messages, same as Toaster.
package com.lib.with.vtil;

public class ToastView extends Toaster {
}
