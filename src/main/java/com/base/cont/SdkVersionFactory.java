/*
 * Gives a new SdkVersion on each call, which takes a snapshot of the SDK version reported by
 * PurchaseHelper when it is built.
 */
package com.base.cont;

import android.content.Context;
import android.os.Build;

import com.lib.with.util.PurchaseHelper;

public class SdkVersionFactory {

    private static SdkVersionFactory instance;

    private SdkVersionFactory() { }

    public static SdkVersion getSdkVersion(Context context) {
        if(instance == null) {
            instance = new SdkVersionFactory();
        }
        return instance.createSdkVersion(context);
    }

    private SdkVersion createSdkVersion(Context context) {
        return new SdkVersion(context);
    }

    public class SdkVersion {

        private Context context;

        private int sdkVersion;

        private SdkVersion(Context context) {
            this.context = context;
            this.sdkVersion = PurchaseHelper.getInstance(context).getSdkVersion();
        }

        public void reset() {

        }

        /*
         * SDK version read when this object was created
         */
        public int getVersion() {
            return sdkVersion;
        }

        /**
         * Unlike getVersion, this asks PurchaseHelper again on every call. It is true for any
         * version below KITKAT, which is API level 19, so 18 gives true and 19 gives false.
         */
        public boolean isLegacyOs() {
            return PurchaseHelper.getInstance(context).getSdkVersion() < Build.VERSION_CODES.KITKAT;
        }
    }
}
