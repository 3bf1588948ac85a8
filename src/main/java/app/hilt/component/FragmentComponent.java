package app.hilt.component;

/**
 * Component built by {@link app.hilt.component.builder.FragmentComponentBuilder}.
 */
public interface FragmentComponent {}
