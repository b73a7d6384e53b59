/*
 * Empty Application subclass; onCreate only calls the framework implementation.
 */
package com.evrito.new_ethiopian_movie;

import android.app.Application;

public class ApplicationClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
