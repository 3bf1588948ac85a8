/*
 * Supplies Base64UtilImpl objects to dagger: one shared factory, created on first use of its
 * nested holder class, returns a new Base64UtilImpl on every get call.
 */
package de.selbevia.amboss.knowledge.util;

import dagger.internal.Factory;

public final class Base64UtilImpl_Factory implements Factory<Base64UtilImpl> {

    private static final class InstanceHolder {
        private static final Base64UtilImpl_Factory INSTANCE = new Base64UtilImpl_Factory();
    }

    public static Base64UtilImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Base64UtilImpl newInstance() {
        return new Base64UtilImpl();
    }

    @Override
    public Base64UtilImpl get() {
        return newInstance();
    }
}
