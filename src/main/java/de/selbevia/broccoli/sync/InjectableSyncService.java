/*
 * Base class for the sync job service that sets up its dependency-injection component and fills
 * its fields before the service starts. onCreate calls inject, which gets the component through
 * getComponentManager, casts it to SyncService_GeneratedInjector and hands this instance over as a
 * SyncService. The component manager is created lazily, once, under a lock.
 */
package de.selbevia.broccoli.sync;

import androidx.core.app.JobIntentService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableSyncService extends JobIntentService implements GeneratedComponentManager {
    /**
     * Volatile so that the unlocked null check in getComponentManager sees a manager fully
     * published by another thread.
     */
    private volatile ServiceComponentManager componentManager;
    // Locks the "component manager" member
    private final Object componentManagerLock = new Object();

    /**
     * Guards inject so that a second call does not inject the fields again.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so that subclass fields are filled before the base
        // service finishes its own setup.
        inject();
        super.onCreate();
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    /**
     * Creates the component manager. This method can be overridden if different behavior is needed.
     */
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    public final ServiceComponentManager getComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            SyncService_GeneratedInjector injector = (SyncService_GeneratedInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            // Any subclass other than SyncService would throw ClassCastException at this cast.
            injector.injectSyncService((SyncService) this);
        }
    }
}
