/*
 * Exposes ActivityModule.provideLabValuesReader as a Factory that needs no inputs. The factory
 * holds no state, so create() returns one shared factory from a nested holder. Even so, get()
 * builds a new reader on every call.
 */
package de.selbevia.broccoli.dagger;

import de.selbevia.broccoli.utils.ILabValuesReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideLabValuesReaderFactory implements Factory<ILabValuesReader> {
    public static ActivityModule_ProvideLabValuesReaderFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ILabValuesReader provideLabValuesReader() {
        return (ILabValuesReader) Preconditions.checkNotNullFromProvides(ActivityModule.provideLabValuesReader());
    }

    @Override
    public ILabValuesReader get() {
        return provideLabValuesReader();
    }

    /**
     * The JVM initializes this class only on first access to INSTANCE, which gives lazy,
     * thread-safe creation without locking.
     */
    private static final class InstanceHolder {
        private static final ActivityModule_ProvideLabValuesReaderFactory INSTANCE = new ActivityModule_ProvideLabValuesReaderFactory();

        private InstanceHolder() {
        }
    }
}
