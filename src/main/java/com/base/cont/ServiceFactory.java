/*
 * Lazily builds one Service and returns that same object on every later call. Only the first
 * call's context reaches the constructor, and the Service keeps none of it.
 */
package com.base.cont;

import android.content.Context;

public class ServiceFactory {

    private static ServiceFactory instance;
    private static Service service;
    private ServiceFactory() { }

    public static Service getService(Context context) {
        if(instance == null) {
            instance = new ServiceFactory();
        }
        if(service == null) {
            service = instance.createService(context);
        }
        return service;
    }

    private Service createService(Context context) {
        return new Service(context);
    }

    public class Service {
        private Service(Context context) { }
    }
}
