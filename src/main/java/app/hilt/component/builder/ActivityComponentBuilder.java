package app.hilt.component.builder;

import android.app.Activity;
import dagger.hilt.components.SingletonComponent;

/**
 * Builder that takes an {@link Activity}.
 */
public interface ActivityComponentBuilder {
    /**
     * Returns the builder so it can be chained before build2.
     */
    ActivityComponentBuilder withActivity(Activity activity);

    SingletonComponent build2();
}
