package app.hilt.component;

/**
 * Component exposed by {@link app.hilt.component.builder.ActivityComponentHolder}.
 */
public interface ActivityComponent {}
