package app.hilt;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

public final class ComponentFinder {
    private static final String EARLY_ENTRY_POINT = "dagger.hilt.android.EarlyEntryPoint";

    /**
     * Returns the component held by the given holder, cast to the requested type. Generated
     * component managers are unwrapped until a component is reached.
     *
     * @param componentHolder The holder instance used to locate the given component.
     * @param holderClass The class the found component is cast to.
     * @param <T> The type of the given holder class.
     */
    public static <T> T findComponent(Object componentHolder, Class<T> holderClass) {
        // Class.cast throws ClassCastException if the holder does not implement holderClass.
        if (componentHolder instanceof GeneratedComponent) {
            return holderClass.cast(componentHolder);
        } else if (componentHolder instanceof GeneratedComponentManager) {
            // The manager holds the component; look again at the component it generates.
            GeneratedComponentManager componentManager =
                    (GeneratedComponentManager) componentHolder;
            // Recurses until a GeneratedComponent is reached. A manager whose component is another
            // manager adds one more level.
            return findComponent(componentManager.generatedComponent(), holderClass);
        } else {
            // A null holder reaches getClass() here and throws NullPointerException instead.
            throw new IllegalStateException(
                    String.format(
                            "Given component holder %s does not implement %s or %s",
                            componentHolder.getClass(),
                            GeneratedComponent.class,
                            GeneratedComponentManager.class));
        }
    }
}
