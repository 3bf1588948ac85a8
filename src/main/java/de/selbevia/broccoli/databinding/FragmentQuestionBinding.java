/*
 * Declares the binding type for the fragment_question layout. It holds the empty view, the
 * RecyclerView, the ViewSwitcher and the included sequential lock screen binding. Every static
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_question and casts the result to this type. The non-deprecated overloads pass
 * DataBindingUtil's default component.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.broccoli.R;

public abstract class FragmentQuestionBinding extends ViewDataBinding {
  @NonNull
  public final View emptyViewFragmentQuestion;

  @NonNull
  public final SequentialLockScreenBinding fragmentQuestionSequentialView;

  @NonNull
  public final RecyclerView rvFragmentQuestion;

  @NonNull
  public final ViewSwitcher vsFragmentQuestion;

  /**
   * The views are stored in public final fields, so they stay fixed for the binding's lifetime.
   * _localFieldCount goes to ViewDataBinding as the number of observed fields.
   */
  protected FragmentQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyViewFragmentQuestion, SequentialLockScreenBinding fragmentQuestionSequentialView,
      RecyclerView rvFragmentQuestion, ViewSwitcher vsFragmentQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyViewFragmentQuestion = emptyViewFragmentQuestion;
    this.fragmentQuestionSequentialView = fragmentQuestionSequentialView;
    this.rvFragmentQuestion = rvFragmentQuestion;
    this.vsFragmentQuestion = vsFragmentQuestion;
  }

  /**
   * Passes DataBindingUtil.getDefaultComponent() as the component to the deprecated overload.
   */
  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentQuestionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_question, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentQuestionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_question, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  public static FragmentQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQuestionBinding)ViewDataBinding.bind(component, view, R.layout.fragment_question);
  }
}
