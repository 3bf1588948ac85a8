/*
 * Exposes ApplicationModule.provideFileHelper as a Factory with no inputs. create() hands back the
 * single stateless factory from the holder class, and each get() builds a new ProdFileHelper
 * through the module.
 */
package de.selbevia.broccoli.dagger;

import de.selbevia.broccoli.db.FileHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideFileHelperFactory implements Factory<FileHelper> {
    public static ApplicationModule_ProvideFileHelperFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FileHelper provideFileHelper() {
        return (FileHelper) Preconditions.checkNotNullFromProvides(ApplicationModule.provideFileHelper());
    }

    @Override
    public FileHelper get() {
        return provideFileHelper();
    }

    /**
     * On-demand holder: the JVM initializes INSTANCE on first access, once and thread-safely,
     * without locks.
     */
    private static final class InstanceHolder {
        private static final ApplicationModule_ProvideFileHelperFactory INSTANCE = new ApplicationModule_ProvideFileHelperFactory();

        private InstanceHolder() {
        }
    }
}
