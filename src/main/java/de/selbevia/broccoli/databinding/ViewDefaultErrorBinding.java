/*
 * Base type for the default error view binding: it holds the retry button and the
 * CollectionCreationViewModel used as retry listener, and routes every inflate and bind overload
 * to the view_default_error layout. Overloads without a component use DataBindingUtil's default
 * component, while the overloads that take a component are deprecated.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.collections.CollectionCreationViewModel;

public abstract class ViewDefaultErrorBinding extends ViewDataBinding {

    // view
    public final Button btnRetry;

    /**
     * Assigned only through the abstract setRetryListener; the getter returns whatever was last
     * set, which may be null.
     */
    protected CollectionCreationViewModel mRetryListener;

    protected ViewDefaultErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnRetry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRetry = btnRetry;
    }

    public abstract void setRetryListener(@Nullable CollectionCreationViewModel RetryListener);

    @Nullable
    public CollectionCreationViewModel getRetryListener() {
        return mRetryListener;
    }

    @NonNull
    public static ViewDefaultErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewDefaultErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewDefaultErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_default_error, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ViewDefaultErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root view is not attached to anything;
        // the caller must add it to a container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_default_error, null, false, component);
    }

    public static ViewDefaultErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewDefaultErrorBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is bound against the view_default_error layout id, and the result is cast to
        // this type.
        return (ViewDefaultErrorBinding) ViewDataBinding.bind(component, view, R.layout.view_default_error);
    }
}
