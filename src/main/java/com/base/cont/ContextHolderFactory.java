/*
 * Hands out a new ContextHolder, which only stores the given context, on every call. The lazily
 * made factory singleton is there because ContextHolder is an inner class and needs an enclosing
 * instance to be built.
 */
package com.base.cont;

import android.content.Context;

/*
*
* This class is used to provide context.
*
* */
public class ContextHolderFactory {

    private static ContextHolderFactory instance;

    private ContextHolderFactory() { }

    public static ContextHolder getContextHolder(Context context) {
        if(instance == null) {
            instance = new ContextHolderFactory();
        }
        return instance.createContextHolder(context);
    }

    private ContextHolder createContextHolder(Context context) {
        return new ContextHolder(context);
    }

    public class ContextHolder {

        private Context context;

        private ContextHolder(Context context) {
            this.context = context;
        }
    }
}
