package de.selbevia.broccoli.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric's runner, with each test started as in a new app process: the app installs its
 * Picasso singleton once per process (BroccoliApplication.setupPicasso), and Robolectric keeps
 * static state between the tests of one sandbox, so that singleton (and the process's local broadcast
 * manager) is cleared after each test.
 * The process lifecycle (ProcessLifecycleOwner, which the app observes for coming to the
 * foreground) is started for each app as the platform does, by creating the manifest's
 * ProcessLifecycleOwnerInitializer (Robolectric creates providers only on first use), and is
 * set back to a fresh process's state after each test.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    private Sandbox sandbox;

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        this.sandbox = sandbox;
        super.beforeTest(sandbox, method, bootstrappedMethod);
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        loader.loadClass("org.robolectric.Robolectric").getMethod("setupContentProvider", Class.class)
                .invoke(null, loader.loadClass("androidx.lifecycle.ProcessLifecycleOwnerInitializer"));
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            Class<?> picasso = sandbox.getRobolectricClassLoader().loadClass("com.squareup.picasso.Picasso");
            Field singleton = picasso.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            // local broadcasts are per process: receivers of this test's screens must not hear the next test's
            Field broadcasts = sandbox.getRobolectricClassLoader()
                    .loadClass("androidx.localbroadcastmanager.content.LocalBroadcastManager").getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            Class<?> owner = sandbox.getRobolectricClassLoader().loadClass("androidx.lifecycle.ProcessLifecycleOwner");
            Field instance = owner.getDeclaredField("sInstance");
            instance.setAccessible(true);
            Object process = instance.get(null);
            setField(owner, process, "mStartedCounter", 0);
            setField(owner, process, "mResumedCounter", 0);
            setField(owner, process, "mPauseSent", true);
            setField(owner, process, "mStopSent", true);
            Class<?> lifecycleOwner = sandbox.getRobolectricClassLoader().loadClass("androidx.lifecycle.LifecycleOwner");
            setField(owner, process, "mRegistry", sandbox.getRobolectricClassLoader()
                    .loadClass("androidx.lifecycle.LifecycleRegistry").getConstructor(lifecycleOwner).newInstance(process));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    private static void setField(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
