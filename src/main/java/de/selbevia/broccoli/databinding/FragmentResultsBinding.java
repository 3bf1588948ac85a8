/*
 * Declares the binding type for the fragment_results layout. It has public final fields for the
 * layout's buttons, texts, progress bar, table and ResultChart, and keeps the bound
 * ResultsViewModel in mResults. setResults is left to the implementing class, while getResults
 * returns mResults as it stands. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_results and casts
 * the result to this type.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.results.ResultChart;
import de.selbevia.broccoli.session.results.ResultsViewModel;

public abstract class FragmentResultsBinding extends ViewDataBinding {
  @NonNull
  public final Button fragmentResultsDetailsButton;

  @NonNull
  public final Button fragmentResultsOverviewButton;

  @NonNull
  public final TextView fragmentResultsOverviewText;

  @NonNull
  public final ProgressBar fragmentResultsProgressBar;

  @NonNull
  public final ResultChart fragmentResultsResultChart;

  @NonNull
  public final TextView fragmentResultsSkippedText;

  @NonNull
  public final TableLayout fragmentResultsTable;

  @NonNull
  public final TextView fragmentResultsTableCorrect;

  @NonNull
  public final TextView fragmentResultsTableGivenUp;

  @NonNull
  public final TextView fragmentResultsTableHelp;

  @NonNull
  public final TextView fragmentResultsTableIncorrect;

  @NonNull
  public final TextView fragmentResultsTimeText;

  @NonNull
  public final TextView fragmentResultsTitle;

  /**
   * Holds the bound view model for the implementing class to fill in setResults; getResults
   * returns it unchanged, so it may be null.
   */
  protected ResultsViewModel mResults;

  /**
   * Each view is passed in once by the implementing constructor and stored in a final field, so it
   * cannot be swapped later. _localFieldCount goes to ViewDataBinding as the number of observed
   * fields.
   */
  protected FragmentResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button fragmentResultsDetailsButton, Button fragmentResultsOverviewButton,
      TextView fragmentResultsOverviewText, ProgressBar fragmentResultsProgressBar,
      ResultChart fragmentResultsResultChart, TextView fragmentResultsSkippedText,
      TableLayout fragmentResultsTable, TextView fragmentResultsTableCorrect,
      TextView fragmentResultsTableGivenUp, TextView fragmentResultsTableHelp,
      TextView fragmentResultsTableIncorrect, TextView fragmentResultsTimeText,
      TextView fragmentResultsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentResultsDetailsButton = fragmentResultsDetailsButton;
    this.fragmentResultsOverviewButton = fragmentResultsOverviewButton;
    this.fragmentResultsOverviewText = fragmentResultsOverviewText;
    this.fragmentResultsProgressBar = fragmentResultsProgressBar;
    this.fragmentResultsResultChart = fragmentResultsResultChart;
    this.fragmentResultsSkippedText = fragmentResultsSkippedText;
    this.fragmentResultsTable = fragmentResultsTable;
    this.fragmentResultsTableCorrect = fragmentResultsTableCorrect;
    this.fragmentResultsTableGivenUp = fragmentResultsTableGivenUp;
    this.fragmentResultsTableHelp = fragmentResultsTableHelp;
    this.fragmentResultsTableIncorrect = fragmentResultsTableIncorrect;
    this.fragmentResultsTimeText = fragmentResultsTimeText;
    this.fragmentResultsTitle = fragmentResultsTitle;
  }

  public abstract void setResults(@Nullable ResultsViewModel results);

  @Nullable
  public ResultsViewModel getResults() {
    return mResults;
  }

  /**
   * Passes DataBindingUtil.getDefaultComponent() as the component. With attachToRoot true, the inflated view is added to root.
   */
  @NonNull
  public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_results under root with the given component; when attachToRoot is
    // true, the inflated view is also added to root.
    return (FragmentResultsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_results, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the overload below, so the returned root is not attached
    // to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes the parent to null and attachToRoot to false, so the caller must add the returned root
    // view itself.
    return (FragmentResultsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_results, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_results instead of inflating a new one, using the
   * default component.
   */
  public static FragmentResultsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResultsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind to this binding type for the fragment_results
    // layout.
    return (FragmentResultsBinding)ViewDataBinding.bind(component, view, R.layout.fragment_results);
  }
}
