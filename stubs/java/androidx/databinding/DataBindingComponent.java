// Stands in for the data binding runtime (androidx.databinding:databinding-runtime), which no registry serves here.
package androidx.databinding;

/**
 * Supplies instance binding adapters to bindings. This app's layouts use only static adapters,
 * so the component declares no getters; bindings accept and pass on whatever component is given.
 */
public interface DataBindingComponent {
}
