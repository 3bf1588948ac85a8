/*
 * Implements the fragment_question binding, which has no variables of its own; its only observed
 * field is the included sequential lock screen binding. A change there, or invalidateAll, marks
 * mDirtyFlags. executeBindings then clears the flags and hands the pass to the included binding,
 * so this class updates no views itself. The lifecycle owner, invalidation and pending-binding
 * checks are also forwarded to the included binding.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.broccoli.R;

public class FragmentQuestionBindingImpl extends FragmentQuestionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        // Five slots: the root LinearLayout at 0, the included sequential_lock_screen at 1, and
        // the three views found by id at 2 to 4, matching the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
                0,
                new String[]{"sequential_lock_screen"},
                new int[]{1},
                new int[]{R.layout.sequential_lock_screen});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vs_fragment_question, 2);
        sViewsWithIds.put(R.id.empty_view_fragment_question, 3);
        sViewsWithIds.put(R.id.rv_fragment_question, 4);
    }

    public FragmentQuestionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, index 0, which onFieldChange maps to the included lock screen
        // binding.
        super(bindingComponent, root, 1
                , (View) bindings[3]
                , (SequentialLockScreenBinding) bindings[1]
                , (RecyclerView) bindings[4]
                , (ViewSwitcher) bindings[2]
        );
        setContainedBinding(this.fragmentQuestionSequentialView);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and marks the included binding dirty too, so the first pass covers both.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks invalidate-all here; bit 0x1 comes from
            // onChangeFragmentQuestionSequentialView.
            mDirtyFlags = 0x2L;
        }
        fragmentQuestionSequentialView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here even when mDirtyFlags is
        // zero.
        if (fragmentQuestionSequentialView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fragmentQuestionSequentialView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFragmentQuestionSequentialView((SequentialLockScreenBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFragmentQuestionSequentialView(SequentialLockScreenBinding FragmentQuestionSequentialView, int fieldId) {
        // Only field id 0 sets bit 0x1; other ids return false without touching the flags.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bit selects any view update here, so every pass just clears the flags and runs the
        // included binding's pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(fragmentQuestionSequentialView);
    }
}
