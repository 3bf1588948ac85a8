package app.hilt.component.builder;

import androidx.fragment.app.Fragment;
import app.hilt.component.FragmentComponent;

/**
 * The builder interface for {@link FragmentComponent}, taking a {@link Fragment}.
 */
public interface FragmentComponentBuilder {
    /**
     * Returns the builder so it can be chained before build2.
     */
    FragmentComponentBuilder withFragment(Fragment viewWithFragment);

    FragmentComponent build2();
}
