/*
 * Builds ViewModelProvider factories for an activity or fragment. The public methods find the
 * owner's component through ComponentFinder, cast it to an entry-point interface, and ask the
 * returned HiltViewModelFactoryFactory for a factory. That object chooses a default factory and
 * wraps it in a HiltViewModelFactory together with the key set and component builder it holds. The
 * owner must implement GeneratedComponent or GeneratedComponentManager, otherwise ComponentFinder
 * throws IllegalStateException.
 */
package app.hilt.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import app.hilt.ComponentFinder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Set;

public final class ViewModelFactories {

    /**
     * The component found for an activity is cast to this type with Class.cast, so a component
     * that does not implement it fails with ClassCastException.
     */
    public interface ActivityEntryPoint {
        HiltViewModelFactoryFactory getHiltInternalFactoryFactory();
    }

    public interface FragmentEntryPoint {
        HiltViewModelFactoryFactory getHiltInternalFactoryFactory();
    }

    /**
     * A new factory is built on every call; nothing is cached here.
     */
    public static ViewModelProvider.Factory getActivityViewModelFactory(ComponentActivity activity) {
        return ComponentFinder.findComponent(
                activity,
                ActivityEntryPoint.class
        ).getHiltInternalFactoryFactory().createActivityFactory(activity);
    }

    public static ViewModelProvider.Factory getFragmentViewModelFactory(Fragment fragment) {
        return ComponentFinder.findComponent(
                fragment,
                FragmentEntryPoint.class
        ).getHiltInternalFactoryFactory().createFragmentFactory(fragment);
    }

    /**
     * Holds the state shared by every factory it creates. The default factories are resolved once
     * in the constructor, so each later create call only picks the activity or fragment default.
     */
    public static final class HiltViewModelFactoryFactory {

        private final Application application;
        private final Set<String> keySet;
        private final ViewModelComponentBuilder viewModelComponentBuilder;
        private final ViewModelProvider.Factory defaultFragmentFactory;
        private final ViewModelProvider.Factory defaultActivityFactory;

        /**
         * A malformed default set fails here, at construction, not when a factory is first
         * requested.
         */
        HiltViewModelFactoryFactory(
                Application application,
                Set<String> keySet,
                ViewModelComponentBuilder viewModelComponentBuilder,
                Set<ViewModelProvider.Factory> defaultActivityFactories,
                Set<ViewModelProvider.Factory> defaultFragmentFactories
        ) {
            this.application = application;
            this.keySet = keySet;
            this.viewModelComponentBuilder = viewModelComponentBuilder;
            this.defaultActivityFactory = resolveDefaultFactory(defaultActivityFactories);
            this.defaultFragmentFactory = resolveDefaultFactory(defaultFragmentFactories);
        }

        /**
         * Allows zero or one default. An empty set gives null, so createFactory falls back to a
         * SavedStateViewModelFactory. A set {f} gives f. A set of two factories, or a single null
         * element, throws IllegalStateException.
         */
        private static ViewModelProvider.Factory resolveDefaultFactory(Set<ViewModelProvider.Factory> defaultFactories) {
            ViewModelProvider.Factory defaultFactory;
            if (defaultFactories.isEmpty()) {
                defaultFactory = null;
            } else if (defaultFactories.size() > 1) {
                throw new IllegalStateException(
                        "At most one default view model factory is expected. Found "
                                + defaultFactories);
            } else {
                defaultFactory = defaultFactories.iterator().next();
                if (defaultFactory == null) {
                    throw new IllegalStateException("Default view model factory must not be null.");
                }
            }
            return defaultFactory;
        }

        private ViewModelProvider.Factory createFactory(
                SavedStateRegistryOwner owner,
                Bundle defaultArgs,
                ViewModelProvider.Factory defaultFactory
        ) {
            // With no default, a new SavedStateViewModelFactory is built from application, this owner
            // and defaultArgs on every call.
            if (defaultFactory == null) {
                defaultFactory = new SavedStateViewModelFactory(
                        application,
                        owner,
                        defaultArgs
                );
            }
            // The default factory and defaultArgs chosen above are passed on unchanged, together
            // with the shared key set and component builder.
            return new HiltViewModelFactory(
                    owner,
                    defaultArgs,
                    keySet,
                    defaultFactory,
                    viewModelComponentBuilder
            );
        }

        /**
         * An activity started without an intent yields null default arguments rather than failing
         * on getExtras.
         */
        ViewModelProvider.Factory createActivityFactory(ComponentActivity activity) {
            return createFactory(
                    activity,
                    (activity.getIntent() != null)
                            ? activity.getIntent().getExtras()
                            : null,
                    defaultActivityFactory
            );
        }

        /**
         * The fragment's arguments may be null, and they are passed on as the default arguments as
         * they are.
         */
        ViewModelProvider.Factory createFragmentFactory(Fragment fragment) {
            return createFactory(
                    fragment,
                    fragment.getArguments(),
                    defaultFragmentFactory
            );
        }
    }
}
