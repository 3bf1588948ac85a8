/*
 * Binds the empty collection layout, exposing its tvClickButtonLink text view as a public final
 * field and holding no variables. Every bind and inflate overload ends in ViewDataBinding.bind or
 * inflateInternal with R.layout.empty_collection_view and casts the result to this type.
 * DataBindingUtil.getDefaultComponent() fills in when no component is passed.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.R;

public abstract class EmptyCollectionViewBinding extends ViewDataBinding {
   public final TextView tvClickButtonLink;

   protected EmptyCollectionViewBinding(Object bindingComponent, View root, int localFieldCount, TextView tvClickButtonLink) {
      super(bindingComponent, root, localFieldCount);
      // Assigned once and never through a setter, so callers configure the view directly through
      // this field.
      this.tvClickButtonLink = tvClickButtonLink;
   }

   public static EmptyCollectionViewBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static EmptyCollectionViewBinding bind(View view, Object component) {
      return (EmptyCollectionViewBinding)ViewDataBinding.bind(component, view, R.layout.empty_collection_view);
   }

   public static EmptyCollectionViewBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static EmptyCollectionViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static EmptyCollectionViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      return (EmptyCollectionViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.empty_collection_view, root, attachToRoot, component);
   }

   @Deprecated
   public static EmptyCollectionViewBinding inflate(LayoutInflater inflater, Object component) {
      // Inflates with no parent and attachToRoot false, so the caller must add the returned root
      // to a hierarchy itself.
      return (EmptyCollectionViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.empty_collection_view, null, false, component);
   }
}
