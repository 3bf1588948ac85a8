package app.hilt.component.builder;

import androidx.lifecycle.b0;
import app.hilt.component.ViewModelComponent;

/**
 * The builder interface for {@link ViewModelComponent}, taking a {@link b0}.
 */
public interface ViewModelComponentBuilder {
    /**
     * Returns the builder so it can be chained before build3.
     */
    ViewModelComponentBuilder withViewModelStoreOwner(b0 viewModelStoreOwner);

    ViewModelComponent build3();
}
