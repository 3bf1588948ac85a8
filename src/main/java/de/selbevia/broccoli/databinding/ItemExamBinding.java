/*
 * Abstract binding type for the item_exam layout, exposing its root, info icon and info text view
 * along with the ExamInfoItem and IActionCallback variables. Callers create instances through the
 * static inflate and bind methods, which all resolve to ViewDataBinding helpers for
 * R.layout.item_exam. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Subclasses implement setItem and setAction, storing into
 * mItem and mAction, which the getters return.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.ExamInfoItem;

public abstract class ItemExamBinding extends ViewDataBinding {

    public final RelativeLayout examRoot;
    public final ImageView infoIcon;
    public final TextView itemExamExamInfo;
    protected IActionCallback mAction;
    protected ExamInfoItem mItem;

    /**
     * The subclass locates the three views and passes them in; because the fields are final, they
     * are set exactly once per binding.
     */
    protected ItemExamBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout examRoot, ImageView infoIcon, TextView itemExamExamInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.examRoot = examRoot;
        this.infoIcon = infoIcon;
        this.itemExamExamInfo = itemExamExamInfo;
    }

    public abstract void setAction(IActionCallback Action);

    public abstract void setItem(ExamInfoItem Item);

    public IActionCallback getAction() {
        return mAction;
    }

    public ExamInfoItem getItem() {
        return mItem;
    }

    public static ItemExamBinding inflate(LayoutInflater inflater,
                                          ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemExamBinding inflate(LayoutInflater inflater,
                                          ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates item_exam into root when attachToRoot is true; otherwise root only supplies
        // layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_exam, root, attachToRoot, component);
    }

    public static ItemExamBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemExamBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent, so the returned root view gets no layout parameters from a
        // container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_exam, null, false, component);
    }

    public static ItemExamBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemExamBinding bind(View view, Object component) {
        // Wraps a view that is already inflated; the view must come from item_exam for the result
        // to be this type.
        return ViewDataBinding.bind(component, view, R.layout.item_exam);
    }
}
