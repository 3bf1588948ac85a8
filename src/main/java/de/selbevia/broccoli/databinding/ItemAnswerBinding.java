/*
 * Holds the view references of the answer-item layout together with two bindable values, an
 * IActionCallback and an AnswerItem, and offers factories that inflate R.layout.item_answer or
 * bind an existing view. The setters are abstract, so storing a value and refreshing the views
 * falls to a concrete subclass, while the getters return the protected fields as stored. Each
 * factory overload without a component supplies DataBindingUtil's default component and forwards
 * to a deprecated overload that calls ViewDataBinding.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.adapter.IActionCallback;
import de.selbevia.broccoli.session.viewmodels.AnswerItem;

public abstract class ItemAnswerBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivExplanation;

  @NonNull
  public final LinearLayout llAnswercontainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout rlExpandableContent;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvExplanationBut;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final TextView tvIndicatorAccessibility;

  @NonNull
  public final TextView tvLearningCard;

  /**
   * The bindable callback returned by getAction; it is written through the abstract setAction.
   */
  @Bindable
  protected IActionCallback mAction;

  /**
   * The bindable answer item returned by getItem; it is written through the abstract setItem.
   */
  @Bindable
  protected AnswerItem mItem;

  /**
   * Each view argument is assigned as given to a final field, so the view references are fixed at
   * construction, while the base constructor takes the component, root and local field count.
   */
  protected ItemAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView ivExplanation, LinearLayout llAnswercontainer,
      LinearLayout llContainer, LinearLayout rlExpandableContent, TextView tvAnswer,
      TextView tvExplanation, TextView tvExplanationBut, TextView tvFeedback, TextView tvIndicator,
      TextView tvIndicatorAccessibility, TextView tvLearningCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivExplanation = ivExplanation;
    this.llAnswercontainer = llAnswercontainer;
    this.llContainer = llContainer;
    this.rlExpandableContent = rlExpandableContent;
    this.tvAnswer = tvAnswer;
    this.tvExplanation = tvExplanation;
    this.tvExplanationBut = tvExplanationBut;
    this.tvFeedback = tvFeedback;
    this.tvIndicator = tvIndicator;
    this.tvIndicatorAccessibility = tvIndicatorAccessibility;
    this.tvLearningCard = tvLearningCard;
  }

  public abstract void setAction(IActionCallback action);

  public IActionCallback getAction() {
    return mAction;
  }

  public abstract void setItem(AnswerItem item);

  public AnswerItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the new layout is not added to any
    // parent.
    return ViewDataBinding.<ItemAnswerBinding>inflateInternal(inflater, R.layout.item_answer, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAnswerBinding>inflateInternal(inflater, R.layout.item_answer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAnswerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view belongs to the item_answer layout, since the binding type
    // is chosen from the layout id.
    return (ItemAnswerBinding)bind(component, view, R.layout.item_answer);
  }
}
