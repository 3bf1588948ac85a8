// Stands in for the data binding runtime (androidx.databinding:databinding-runtime), which no registry serves here.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns a layout id and an inflated root view into the layout's binding class. Each module with
 * data binding layouts has one (de.selbevia.broccoli.DataBinderMapperImpl for the app); a
 * mapper may name the mappers of the libraries it depends on.
 */
public abstract class DataBinderMapper {

    /** The binding for a layout with one root view, or null when this mapper does not know the layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The binding for a layout whose root is a merge tag (several root views), or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root tag such as "layout/item_answer_0", or 0 when unknown. */
    public abstract int getLayoutId(String tag);

    /** The BR name for a BR id, or null when unknown. */
    public abstract String convertBrIdToString(int id);

    /** The mappers of modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
