/*
 * Turns ActivityModule.provideLogoutHelper into a stateless Factory. create() always returns the
 * single factory stored in the holder class, while each get() asks the module for a fresh
 * LogoutHelper.
 */
package de.selbevia.broccoli.dagger;

import de.selbevia.broccoli.utils.LogoutHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideLogoutHelperFactory implements Factory<LogoutHelper> {
    public static ActivityModule_ProvideLogoutHelperFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Goes through checkNotNullFromProvides, so a null from the module method throws a
     * NullPointerException at this point.
     */
    public static LogoutHelper provideLogoutHelper() {
        return (LogoutHelper) Preconditions.checkNotNullFromProvides(ActivityModule.provideLogoutHelper());
    }

    @Override
    public LogoutHelper get() {
        return provideLogoutHelper();
    }

    /**
     * Lazy holder idiom: the JVM builds INSTANCE on first use of this nested class and guarantees
     * it happens once across threads.
     */
    private static final class InstanceHolder {
        private static final ActivityModule_ProvideLogoutHelperFactory INSTANCE = new ActivityModule_ProvideLogoutHelperFactory();

        private InstanceHolder() {
        }
    }
}
