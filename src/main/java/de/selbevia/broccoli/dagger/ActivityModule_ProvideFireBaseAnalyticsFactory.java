/*
 * Adapts ActivityModule.provideFireBaseAnalytics to the Factory interface. The stored Context
 * provider is queried on each get(), and its result goes to the module method. The module method
 * asks FirebaseAnalytics for its instance, so repeated calls return the library's shared object.
 */
package de.selbevia.broccoli.dagger;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideFireBaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
    private final Provider<Context> contextProvider;

    public ActivityModule_ProvideFireBaseAnalyticsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ActivityModule_ProvideFireBaseAnalyticsFactory create(Provider<Context> contextProvider) {
        return new ActivityModule_ProvideFireBaseAnalyticsFactory(contextProvider);
    }

    public static FirebaseAnalytics provideFireBaseAnalytics(Context context) {
        // A null from the module method raises a NullPointerException inside
        // checkNotNullFromProvides before the cast.
        return (FirebaseAnalytics) Preconditions.checkNotNullFromProvides(ActivityModule.provideFireBaseAnalytics(context));
    }

    @Override
    public FirebaseAnalytics get() {
        // The context is fetched anew on every call, not captured at construction.
        return provideFireBaseAnalytics(contextProvider.get());
    }
}
