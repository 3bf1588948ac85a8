package app.hilt.component.builder;

import androidx.lifecycle.ViewModelStoreOwner;
import app.hilt.component.ViewModelComponent;

/**
 * The builder interface for {@link ViewModelComponent}, taking a {@link ViewModelStoreOwner}.
 */
public interface ViewModelComponentBuilder {
    /**
     * Returns the builder so it can be chained before build3.
     */
    ViewModelComponentBuilder withViewModelStoreOwner(ViewModelStoreOwner viewModelStoreOwner);

    ViewModelComponent build3();
}
