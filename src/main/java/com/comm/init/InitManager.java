/*
 * Returns a new Starter, bound to the given context, on every getStarter call, using a lazily
 * created singleton; calling start on it registers checkers on the AdManager instance for that
 * context.
 */
package com.comm.init;

import android.content.Context;

import com.base.AdManager;

public class InitManager {

    private Starter createStarter(Context context) {
        return new Starter(context);
    }

    public static Starter getStarter(Context context) {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance.createStarter(context);
    }

    private static InitManager instance;

    private InitManager() {
    }

    public class Starter {

        private Context context;

        private Starter(Context context) {
            this.context = context;
        }

        public Starter start() {
            AdManager.getInstance(context).registerCheckers();
            return this;
        }
    }
}
