package de.selbevia.broccoli;

import android.app.Application;

import de.selbevia.auth.model.UserInfo;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of BroccoliApplication: it owns the singleton component, which the Hilt_ activity and
 * fragment bases reach through getApplication(), and injects the application in onCreate. Only
 * BroccoliApplication may extend it, since onCreate casts this to that type.
 */
public abstract class BroccoliApplicationBase extends Application implements GeneratedComponentManagerHolder {

    /**
     * Builds the component on the first generatedComponent() call, once per process.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerBroccoliApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(BroccoliApplicationBase.this))
                    .build();
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The fields are injected before the subclass's own onCreate code runs after super.onCreate().
     */
    @Override
    public void onCreate() {
        ((BroccoliApplication_GeneratedInjector) generatedComponent()).injectBroccoliApplication(UnsafeCasts.<BroccoliApplication>unsafeCast(this));
        super.onCreate();
    }
}
