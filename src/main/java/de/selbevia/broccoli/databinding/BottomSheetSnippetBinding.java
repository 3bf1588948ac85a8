/*
 * Binds the snippet bottom sheet layout to a SnippetItem view model and holds it in mViewModel for
 * the subclass to read when bindings run. Every bind and inflate overload ends in
 * ViewDataBinding.bind or inflateInternal with R.layout.bottom_sheet_snippet and casts the result
 * to this type. DataBindingUtil.getDefaultComponent() is used when no component is given. No views
 * are exposed as fields; the subclass keeps them private and fills them from the view model.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.viewmodels.SnippetItem;

public abstract class BottomSheetSnippetBinding extends ViewDataBinding {
   protected SnippetItem mViewModel;

   protected BottomSheetSnippetBinding(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }

   public static BottomSheetSnippetBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static BottomSheetSnippetBinding bind(View view, Object component) {
      return (BottomSheetSnippetBinding)ViewDataBinding.bind(component, view, R.layout.bottom_sheet_snippet);
   }

   public static BottomSheetSnippetBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static BottomSheetSnippetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static BottomSheetSnippetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      return (BottomSheetSnippetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_snippet, root, attachToRoot, component);
   }

   @Deprecated
   public static BottomSheetSnippetBinding inflate(LayoutInflater inflater, Object component) {
      return (BottomSheetSnippetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_snippet, null, false, component);
   }

   public SnippetItem getViewModel() {
      return this.mViewModel;
   }

   /**
    * Implementations must store the model and request a rebind for the change to reach the views.
    */
   public abstract void setViewModel(SnippetItem viewModel);
}
