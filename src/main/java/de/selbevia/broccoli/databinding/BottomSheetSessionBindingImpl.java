/*
 * Wires the session bottom sheet views to a SessionBottomSheetCallback. Each button and switch
 * gets a small listener object that carries a fixed source id. The two _internalCallback methods
 * switch on that id and forward the event to the current callback, dropping it when none is set.
 * State flows the other way through mDirtyFlags: setCallback and invalidateAll set bits and
 * request a rebind, and executeBindings later reads and clears them, asks the callback for
 * visibility and switch state, and pushes the results onto the views. Listeners and icons are
 * attached only on a full rebind.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.generated.callback.OnCheckedChangeListener;
import de.selbevia.broccoli.generated.callback.OnClickListener;
import de.selbevia.broccoli.session.QuestionMenuCallback;
import de.selbevia.broccoli.session.SessionBottomSheet;
import de.selbevia.broccoli.session.SessionBottomSheetCallback;

public class BottomSheetSessionBindingImpl extends BottomSheetSessionBinding implements OnClickListener.Listener, OnCheckedChangeListener.Listener {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = null;
   /**
    * These three plain views have their visibility tied to undo, reveal answer and lab values
    * respectively, matching the paired text views.
    */
   private final NestedScrollView mboundView0;
   private final View mboundView2;
   private final View mboundView4;
   private final View mboundView6;
   /**
    * Created once in the constructor. Each reports its source id: 1 undo, 2 reveal answer, 3 lab
    * values, 4 analysis, 5 exam mode, 6 auto-reveal mode, 7 associative mode, 8 immersive mode.
    */
   private final View.OnClickListener mCallback10;
   private final View.OnClickListener mCallback11;
   private final View.OnClickListener mCallback12;
   private final View.OnClickListener mCallback13;
   private final CompoundButton.OnCheckedChangeListener mCallback14;
   private final CompoundButton.OnCheckedChangeListener mCallback15;
   private final CompoundButton.OnCheckedChangeListener mCallback16;
   private final View.OnClickListener mCallback17;
   /**
    * Guarded by synchronized(this). Any nonzero value makes hasPendingBindings report true.
    */
   private long mDirtyFlags;

   public BottomSheetSessionBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Twelve slots with the root at index 0. The private constructor casts each slot to its
      // expected view type.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
   }

   private BottomSheetSessionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot order is not field order: the switches come from slots 10, 9 and 8, analysis from 7,
      // immersive mode from 11, lab values from 5, reveal answer from 3 and undo from 1.
      super(bindingComponent, root, 0, (SwitchCompat)bindings[10], (SwitchCompat)bindings[9], (SwitchCompat)bindings[8], (TextView)bindings[7], (TextView)bindings[11], (TextView)bindings[5], (TextView)bindings[3], (TextView)bindings[1]);
      // Set to all bits, but invalidateAll at the end of the constructor replaces it with the
      // full-rebind bit 2.
      this.mDirtyFlags = -1L;
      this.mboundView0 = (NestedScrollView)bindings[0];
      this.mboundView0.setTag(null);
      this.mboundView2 = (View)bindings[2];
      this.mboundView2.setTag(null);
      this.mboundView4 = (View)bindings[4];
      this.mboundView4.setTag(null);
      this.mboundView6 = (View)bindings[6];
      this.mboundView6.setTag(null);
      this.switchAssociativeMode.setTag(null);
      this.switchAutorevealMode.setTag(null);
      this.switchExamMode.setTag(null);
      this.tvAnalysis.setTag(null);
      this.tvImmersiveMode.setTag(null);
      this.tvLabValues.setTag(null);
      this.tvRevealAnswer.setTag(null);
      this.tvUndo.setTag(null);
      this.setRootTag(root);
      // The source ids passed here must match the cases in _internalCallbackOnClick and
      // _internalCallbackOnCheckedChanged.
      this.mCallback17 = new OnClickListener(this, 8);
      this.mCallback15 = new OnCheckedChangeListener(this, 6);
      this.mCallback13 = new OnClickListener(this, 4);
      this.mCallback11 = new OnClickListener(this, 2);
      this.mCallback16 = new OnCheckedChangeListener(this, 7);
      this.mCallback14 = new OnCheckedChangeListener(this, 5);
      this.mCallback12 = new OnClickListener(this, 3);
      this.mCallback10 = new OnClickListener(this, 1);
      // Because of this call, the first executeBindings runs with bit 2 and attaches listeners and
      // icons.
      this.invalidateAll();
   }

   @Override
   public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton button, boolean isChecked) {
      boolean callbackAvailable = true;
      if (sourceId != 5) {
         if (sourceId != 6) {
            if (sourceId == 7) {
               SessionBottomSheetCallback callback = this.mCallback;
               boolean hasCallback = callbackAvailable;
               if (callback == null) {
                  hasCallback = false;
               }

               if (hasCallback) {
                  callback.onAssociativeModeCheckedChanged(isChecked);
               }
            }
         } else {
            SessionBottomSheetCallback callback = this.mCallback;
            boolean hasCallback = callbackAvailable;
            if (callback == null) {
               hasCallback = false;
            }

            if (hasCallback) {
               callback.onAutoRevealModeCheckedChanged(isChecked);
            }
         }
      } else {
         SessionBottomSheetCallback callback = this.mCallback;
         boolean hasCallback = callbackAvailable;
         if (callback == null) {
            hasCallback = false;
         }

         if (hasCallback) {
            callback.onExamModeCheckedChanged(isChecked);
         }
      }

   }

   @Override
   public final void _internalCallbackOnClick(int sourceId, View view) {
      boolean callbackMissing = false;
      boolean hasCallback;
      QuestionMenuCallback callback;
      if (sourceId != 1) {
         if (sourceId != 2) {
            if (sourceId != 3) {
               if (sourceId != 4) {
                  if (sourceId == 8) {
                     callback = this.mCallback;
                     hasCallback = callbackMissing;
                     if (callback != null) {
                        hasCallback = true;
                     }

                     if (hasCallback) {
                        callback.onFullscreenClick();
                     }
                  }
               } else {
                  callback = this.mCallback;
                  hasCallback = callbackMissing;
                  if (callback != null) {
                     hasCallback = true;
                  }

                  if (hasCallback) {
                     callback.onAnalysisClick();
                  }
               }
            } else {
               callback = this.mCallback;
               hasCallback = callbackMissing;
               if (callback != null) {
                  hasCallback = true;
               }

               if (hasCallback) {
                  callback.onLabValuesClick();
               }
            }
         } else {
            callback = this.mCallback;
            hasCallback = callbackMissing;
            if (callback != null) {
               hasCallback = true;
            }

            if (hasCallback) {
               callback.onRevealAnswerClick();
            }
         }
      } else {
         callback = this.mCallback;
         hasCallback = callbackMissing;
         if (callback != null) {
            hasCallback = true;
         }

         if (hasCallback) {
            callback.onUndoClick();
         }
      }

   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      // Reading and clearing under the lock means a flag set by a concurrent setter after the read
      // stays pending for the next pass instead of being lost.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      SessionBottomSheetCallback callback = this.mCallback;
      // bit 0: callback changed, bit 1: full rebind requested
      long callbackDirty = dirtyFlags & 3L;
      boolean associativeModeEnabled;
      boolean autoRevealModeEnabled;
      boolean examModeEnabled;
      int labValuesVisibility;
      int undoVisibility;
      int revealAnswerVisibility;
      // A null callback yields false for all six values, so all three action rows become GONE and
      // every switch is unchecked.
      if (callbackDirty != 0L) {
         boolean labValuesVisible;
         boolean undoVisible;
         boolean revealAnswerVisible;
         if (callback != null) {
            labValuesVisible = callback.isLabValuesVisible();
            undoVisible = callback.isUndoVisible();
            autoRevealModeEnabled = callback.isAutoRevealModeEnabled();
            examModeEnabled = callback.isExamModeEnabled();
            revealAnswerVisible = callback.isRevealAnswerVisible();
            associativeModeEnabled = callback.isAssociativeModeEnabled();
         } else {
            associativeModeEnabled = false;
            labValuesVisible = false;
            undoVisible = false;
            autoRevealModeEnabled = false;
            examModeEnabled = false;
            revealAnswerVisible = false;
         }

         if (callbackDirty != 0L) {
            dirtyFlags |= labValuesVisible ? 8L : 4L;
         }

         if ((dirtyFlags & 3L) != 0L) {
            dirtyFlags |= undoVisible ? 32L : 16L;
         }

         if ((dirtyFlags & 3L) != 0L) {
            dirtyFlags |= revealAnswerVisible ? 128L : 64L;
         }

         // Example: isUndoVisible true and the other two false gives undo VISIBLE, while reveal
         // answer and lab values become GONE. False always maps to GONE, never INVISIBLE, so
         // hidden rows take no space.
         labValuesVisibility = labValuesVisible ? View.VISIBLE : View.GONE;
         undoVisibility = undoVisible ? View.VISIBLE : View.GONE;
         revealAnswerVisibility = revealAnswerVisible ? View.VISIBLE : View.GONE;
      } else {
         revealAnswerVisibility = 0;
         labValuesVisibility = 0;
         undoVisibility = 0;
         associativeModeEnabled = false;
         autoRevealModeEnabled = false;
         examModeEnabled = false;
      }

      // Each visibility goes to both a plain view and its text view, so the pair shows or hides
      // together. On a callback-only change the listeners are already attached, so a switch whose
      // checked state actually changes reports that change back through its listener to the
      // callback.
      if ((dirtyFlags & 3L) != 0L) {
         this.mboundView2.setVisibility(undoVisibility);
         this.mboundView4.setVisibility(revealAnswerVisibility);
         this.mboundView6.setVisibility(labValuesVisibility);
         CompoundButtonBindingAdapter.setChecked(this.switchAssociativeMode, associativeModeEnabled);
         CompoundButtonBindingAdapter.setChecked(this.switchAutorevealMode, autoRevealModeEnabled);
         CompoundButtonBindingAdapter.setChecked(this.switchExamMode, examModeEnabled);
         this.tvLabValues.setVisibility(labValuesVisibility);
         this.tvRevealAnswer.setVisibility(revealAnswerVisibility);
         this.tvUndo.setVisibility(undoVisibility);
      }

      // Runs only on a full rebind. The switch states of this pass were applied above, before
      // these listeners were attached, so they are not reported through them. Icons are set with
      // SessionBottomSheet.setDrawableLeft, using drawables loaded through AppCompatResources.
      if ((dirtyFlags & 2L) != 0L) {
         CompoundButtonBindingAdapter.setListeners(this.switchAssociativeMode, this.mCallback16, null);
         CompoundButtonBindingAdapter.setListeners(this.switchAutorevealMode, this.mCallback15, null);
         CompoundButtonBindingAdapter.setListeners(this.switchExamMode, this.mCallback14, null);
         SessionBottomSheet.setDrawableLeft(this.tvAnalysis, AppCompatResources.getDrawable(this.tvAnalysis.getContext(), R.drawable.ic_result));
         this.tvAnalysis.setOnClickListener(this.mCallback13);
         SessionBottomSheet.setDrawableLeft(this.tvImmersiveMode, AppCompatResources.getDrawable(this.tvImmersiveMode.getContext(), R.drawable.ic_fullscreen_black_24dp));
         this.tvImmersiveMode.setOnClickListener(this.mCallback17);
         SessionBottomSheet.setDrawableLeft(this.tvLabValues, AppCompatResources.getDrawable(this.tvLabValues.getContext(), R.drawable.ic_lab));
         this.tvLabValues.setOnClickListener(this.mCallback12);
         SessionBottomSheet.setDrawableLeft(this.tvRevealAnswer, AppCompatResources.getDrawable(this.tvRevealAnswer.getContext(), R.drawable.ic_hit));
         this.tvRevealAnswer.setOnClickListener(this.mCallback11);
         SessionBottomSheet.setDrawableLeft(this.tvUndo, AppCompatResources.getDrawable(this.tvUndo.getContext(), R.drawable.ic_txt_undo));
         this.tvUndo.setOnClickListener(this.mCallback10);
      }

   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigns rather than ORs. Bit 2 covers everything bit 1 does, because every view update
         // checks the combined mask 3.
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are tracked, so nothing outside setCallback and invalidateAll marks
      // bindings dirty.
      return false;
   }

   @Override
   public void setCallback(SessionBottomSheetCallback callback) {
      this.mCallback = callback;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(2);
      super.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled = true;
      if (2 == variableId) {
         this.setCallback((SessionBottomSheetCallback)value);
      } else {
         handled = false;
      }

      return handled;
   }
}
