package app.hilt.component.builder;

import android.app.Service;
import dagger.hilt.android.components.ServiceComponent;

/**
 * The builder interface for {@link ServiceComponent}, taking a {@link Service}.
 */
public interface ServiceComponentBuilder {
    /**
     * Returns the builder so it can be chained before build4.
     */
    ServiceComponentBuilder withService(Service service);

    ServiceComponent build4();
}
