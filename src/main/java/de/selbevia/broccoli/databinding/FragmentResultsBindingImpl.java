/*
 * Connects a results screen layout to a ResultsViewModel. mapBindings locates fourteen views, and
 * the constructor hands them to the FragmentResultsBinding base and marks everything dirty.
 * executeBindings later reads the model and pushes texts, percentages, progress, chart data and
 * visibility into those views. setResults and invalidateAll only set bits in mDirtyFlags and
 * request a rebind, and executeBindings consumes those bits. mDirtyFlags is the state shared
 * between callers and the binding pass, and after construction each read or write of it is guarded
 * by synchronizing on this.
 */
package de.selbevia.broccoli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.selbevia.broccoli.R;

public class FragmentResultsBindingImpl extends FragmentResultsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by resource id. The number is the slot in the bindings array that
        // mapBindings fills, so 11, 12 and 13 line up with the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_results_table, 11);
        sViewsWithIds.put(R.id.fragment_results_details_button, 12);
        sViewsWithIds.put(R.id.fragment_results_overview_button, 13);
    }
    /**
     * The root ScrollView comes from slot 0 of the bindings array and is kept so its tag can be
     * cleared.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentResultsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of size 14 covers slots 0 through 13: slot 0 is the root, 1 to 10 are the bound
        // views, and 11 to 13 are the id-mapped views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentResultsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (de.selbevia.broccoli.session.results.ResultChart) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TableLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Only the ten bound views and the root get their tags cleared; the two buttons and the
        // table, located by id, are left untouched.
        this.fragmentResultsOverviewText.setTag(null);
        this.fragmentResultsProgressBar.setTag(null);
        this.fragmentResultsResultChart.setTag(null);
        this.fragmentResultsSkippedText.setTag(null);
        this.fragmentResultsTableCorrect.setTag(null);
        this.fragmentResultsTableGivenUp.setTag(null);
        this.fragmentResultsTableHelp.setTag(null);
        this.fragmentResultsTableIncorrect.setTag(null);
        this.fragmentResultsTimeText.setTag(null);
        this.fragmentResultsTitle.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty so the first pass fills every view even if setResults is never
        // called. With no model, texts become null, the progress bar gets max 0, the skipped text
        // is GONE and the title is VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. executeBindings tests the 0x3 mask, so either this
                // bit or the 0x1 bit from setResults triggers the same full update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the id this binding accepts for the results variable, the same id setResults
        // passes to notifyPropertyChanged. Any other id returns false, and a value that is not a
        // ResultsViewModel throws ClassCastException at the cast.
        if (16 == variableId) {
            setResults((de.selbevia.broccoli.session.results.ResultsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResults(@Nullable de.selbevia.broccoli.session.results.ResultsViewModel Results) {
        // The model is stored before the dirty bit is set so the next executeBindings reads the
        // new value; requestRebind schedules that pass instead of touching views here.
        this.mResults = Results;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a setResults arriving mid-pass sets a fresh bit and
        // schedules another rebind instead of being wiped by a late reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resultsPercentageCorrect = null;
        boolean isShownInResultsActivity = false;
        android.text.Spanned resultsOverviewText = null;
        java.lang.String resultsCollectionTitle = null;
        android.text.Spanned resultsSkippedText = null;
        java.lang.String resultsPercentageHelp = null;
        int intValueOfResultsGivenUpCount = 0;
        int intValueOfResultsViewedCount = 0;
        int resultsSkippedTextVISIBLEGONE = 0;
        java.lang.String resultsPercentageIncorrect = null;
        // The model is read once into a local so the whole pass works on one model even if
        // mResults is replaced meanwhile.
        de.selbevia.broccoli.session.results.ResultsViewModel results = mResults;
        java.lang.String resultsPercentageGivenUp = null;
        int resultsUnansweredViewedCount = 0;
        java.lang.String resultsTimingText = null;
        boolean resultsUnansweredViewedCountIsPositive = false;
        int intValueOfResultsCorrectlyAnsweredCount = 0;
        int resultsTitleVISIBLEGONE = 0;
        int intValueOfResultsQuestionsInCollection = 0;
        int intValueOfResultsCorrectlyAnsweredWithHelpCount = 0;
        int intValueOfResultsIncorrectlyAnsweredCount = 0;
        int[] resultsChartData = null;

        // Both dirty bits lead to the same full refresh; no single property is updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local keeps its default, so the views are cleared rather
                // than left showing stale values.
                if (results != null) {
                    // read results.overviewText
                    resultsOverviewText = results.getOverviewText(getRoot().getContext());
                    // read results.viewedCount
                    intValueOfResultsViewedCount = results.getViewedCount();
                    // read results.questionsInCollection
                    intValueOfResultsQuestionsInCollection = results.getQuestionsInCollection();
                    // read results.skippedText
                    resultsSkippedText = results.getSkippedText(getRoot().getContext());
                    // read results.unansweredViewedCount
                    resultsUnansweredViewedCount = results.getUnansweredViewedCount();
                    // read results.correctlyAnsweredCount
                    intValueOfResultsCorrectlyAnsweredCount = results.getCorrectlyAnsweredCount();
                    // read results.incorrectlyAnsweredCount
                    intValueOfResultsIncorrectlyAnsweredCount = results.getIncorrectlyAnsweredCount();
                    // read results.givenUpCount
                    intValueOfResultsGivenUpCount = results.getGivenUpCount();
                    // read results.correctlyAnsweredWithHelpCount
                    intValueOfResultsCorrectlyAnsweredWithHelpCount = results.getCorrectlyAnsweredWithHelpCount();
                    // read results.chartData
                    resultsChartData = results.getChartData();
                    // read results.timingText
                    resultsTimingText = results.getTimingText(getRoot().getContext());
                    // read results.isShownInResultsActivity
                    isShownInResultsActivity = results.isShownInResultsActivity();
                    // read results.collectionTitle
                    resultsCollectionTitle = results.getCollectionTitle();
                    if (results != null) {
                        // read results.getPercentageValueString(getRoot().getContext(), results.correctlyAnsweredCount)
                        resultsPercentageCorrect = results.getPercentageValueString(getRoot().getContext(), intValueOfResultsCorrectlyAnsweredCount);
                        // read results.getPercentageValueString(getRoot().getContext(), results.incorrectlyAnsweredCount)
                        resultsPercentageIncorrect = results.getPercentageValueString(getRoot().getContext(), intValueOfResultsIncorrectlyAnsweredCount);
                        // read results.getPercentageValueString(getRoot().getContext(), results.givenUpCount)
                        resultsPercentageGivenUp = results.getPercentageValueString(getRoot().getContext(), intValueOfResultsGivenUpCount);
                        // read results.getPercentageValueString(getRoot().getContext(), results.correctlyAnsweredWithHelpCount)
                        resultsPercentageHelp = results.getPercentageValueString(getRoot().getContext(), intValueOfResultsCorrectlyAnsweredWithHelpCount);
                    }
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if (isShownInResultsActivity) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            // read results.unansweredViewedCount > 0
            resultsUnansweredViewedCountIsPositive = (resultsUnansweredViewedCount) > (0);
            // read !results.isShownInResultsActivity
            isShownInResultsActivity = !isShownInResultsActivity;
                if ((dirtyFlags & 0x3L) != 0) {
                    if (resultsUnansweredViewedCountIsPositive) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read !results.isShownInResultsActivity ? View.VISIBLE : View.GONE
                resultsTitleVISIBLEGONE = ((isShownInResultsActivity) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read results.unansweredViewedCount > 0 ? View.VISIBLE : View.GONE
                resultsSkippedTextVISIBLEGONE = ((resultsUnansweredViewedCountIsPositive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentResultsOverviewText, resultsOverviewText);
            // Max is set before progress so the progress value is clamped against the new range.
            // For example, 7 viewed of 20 questions shows 7 of 20.
            this.fragmentResultsProgressBar.setMax(intValueOfResultsQuestionsInCollection);
            this.fragmentResultsProgressBar.setProgress(intValueOfResultsViewedCount);
            // The chart receives the model's int array as returned, or null when there is no
            // model.
            this.fragmentResultsResultChart.setChartData(resultsChartData);
            this.fragmentResultsSkippedText.setVisibility(resultsSkippedTextVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentResultsSkippedText, resultsSkippedText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentResultsTableCorrect, resultsPercentageCorrect);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentResultsTableGivenUp, resultsPercentageGivenUp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentResultsTableHelp, resultsPercentageHelp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentResultsTableIncorrect, resultsPercentageIncorrect);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentResultsTimeText, resultsTimingText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentResultsTitle, resultsCollectionTitle);
            this.fragmentResultsTitle.setVisibility(resultsTitleVISIBLEGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
