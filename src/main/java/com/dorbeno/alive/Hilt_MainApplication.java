package com.dorbeno.alive;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of MainApplication, written by hand as Hilt's processor would write it: it builds
 * the application component that Dagger generates from MainApplication_HiltComponents and
 * injects the application in onCreate.
 */
public abstract class Hilt_MainApplication extends Application implements GeneratedComponentManager<Object> {

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // Hilt's ApplicationComponentManager builds the component once, on the first
            // generatedComponent() call, and returns the same one afterwards. The application
            // itself backs ApplicationContextModule, so application-context bindings resolve to
            // it.
            return DaggerMainApplication_HiltComponents_ApplicationC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_MainApplication.this))
                    .build();
        }
    });

    protected final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    /**
     * Injection comes before super.onCreate(). When MainApplication.onCreate calls super, its
     * injected fields are already set.
     */
    @Override
    public void onCreate() {
        ((MainApplication_GeneratedInjector) generatedComponent())
                .injectMainApplication(UnsafeCasts.<MainApplication>unsafeCast(this));
        super.onCreate();
    }
}
