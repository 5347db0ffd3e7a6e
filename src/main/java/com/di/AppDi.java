/*
 * Creates the Dagger component once, when the class loads, and hands the same instance to every
 * caller, so component-scoped bindings are shared.
 */
package com.di;

/**
 * Holds the app's Dagger component.
 */
public class AppDi {

    private static final AppDi sInstance = new AppDi();
    private final AppComponent mAppComponent = DaggerAppComponent.create();

    public static AppDi getInstance() {
        return sInstance;
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
