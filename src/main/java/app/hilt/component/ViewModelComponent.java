package app.hilt.component;

/**
 * Component built by {@link app.hilt.component.builder.ViewModelComponentBuilder}.
 */
public interface ViewModelComponent {}
