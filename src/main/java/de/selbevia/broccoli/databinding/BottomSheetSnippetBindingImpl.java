/*
 * Fills the snippet bottom sheet from a SnippetItem: title, synonyms, etymology and description
 * text views, plus a container that SnippetItem.initDestinations populates. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then reads and
 * clears the bits under the lock and pulls the four texts from the model. It hides each of the
 * three optional text views when the model reports it empty, then writes everything to the views.
 */
package de.selbevia.broccoli.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.selbevia.broccoli.session.viewmodels.SnippetItem;

public class BottomSheetSnippetBindingImpl extends BottomSheetSnippetBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = null;
   private final LinearLayout mboundView0;
   private final TextView mboundView1;
   private final TextView mboundView2;
   private final TextView mboundView3;
   private final TextView mboundView4;
   private final LinearLayout mboundView5;
   private long mDirtyFlags;

   public BottomSheetSnippetBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Six slots with the root at 0. The title, synonyms, etymology and description views sit at
      // 1 to 4, and the destinations container at 5.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   private BottomSheetSnippetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0);
      // Replaced by the full-rebind bit 2 when invalidateAll runs at the end of the constructor.
      this.mDirtyFlags = -1L;
      this.mboundView0 = (LinearLayout)bindings[0];
      this.mboundView0.setTag(null);
      this.mboundView1 = (TextView)bindings[1];
      this.mboundView1.setTag(null);
      this.mboundView2 = (TextView)bindings[2];
      this.mboundView2.setTag(null);
      this.mboundView3 = (TextView)bindings[3];
      this.mboundView3.setTag(null);
      this.mboundView4 = (TextView)bindings[4];
      this.mboundView4.setTag(null);
      this.mboundView5 = (LinearLayout)bindings[5];
      this.mboundView5.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Taking and clearing the flags in one locked step keeps a concurrent setViewModel from
         // being lost.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      SnippetItem viewModel = this.mViewModel;
      // bit 0: view model changed, bit 1: full rebind requested
      long viewModelDirty = dirtyFlags & 3L;
      String title = null;
      CharSequence synonyms = null;
      CharSequence description = null;
      CharSequence etymology = null;
      int synonymsVisibility = View.VISIBLE;
      int descriptionVisibility = View.VISIBLE;
      int etymologyVisibility = View.VISIBLE;
      if (viewModelDirty != 0L) {
         // A null model leaves every text null and, below, every emptiness flag false. All three
         // optional views then stay VISIBLE with no text.
         if (viewModel != null) {
            synonyms = viewModel.getSynonyms();
            title = viewModel.getTitle();
            description = viewModel.getDescription();
            etymology = viewModel.getEtymology();
         }

         boolean synonymsEmpty;
         boolean descriptionEmpty;
         boolean etymologyEmpty;
         if (viewModel != null) {
            // Emptiness is decided by the model's isTextEmpty rather than here. Example: empty
            // synonyms with a non-empty description makes the synonyms view GONE and the
            // description view VISIBLE.
            synonymsEmpty = viewModel.isTextEmpty(synonyms);
            descriptionEmpty = viewModel.isTextEmpty(description);
            etymologyEmpty = viewModel.isTextEmpty(etymology);
         } else {
            synonymsEmpty = false;
            descriptionEmpty = false;
            etymologyEmpty = false;
         }

         if (viewModelDirty != 0L) {
            dirtyFlags |= synonymsEmpty ? 32L : 16L;
         }

         if ((dirtyFlags & 3L) != 0L) {
            dirtyFlags |= descriptionEmpty ? 8L : 4L;
         }

         if ((dirtyFlags & 3L) != 0L) {
            dirtyFlags |= etymologyEmpty ? 128L : 64L;
         }

         synonymsVisibility = synonymsEmpty ? View.GONE : View.VISIBLE;
         descriptionVisibility = descriptionEmpty ? View.GONE : View.VISIBLE;
         etymologyVisibility = etymologyEmpty ? View.GONE : View.VISIBLE;
      }

      // Both a model change and a full rebind reach this block, so every view is rewritten each
      // time, whichever field actually changed.
      if ((dirtyFlags & 3L) != 0L) {
         TextViewBindingAdapter.setText(this.mboundView1, title);
         TextViewBindingAdapter.setText(this.mboundView2, synonyms);
         this.mboundView2.setVisibility(synonymsVisibility);
         TextViewBindingAdapter.setText(this.mboundView3, etymology);
         this.mboundView3.setVisibility(etymologyVisibility);
         TextViewBindingAdapter.setText(this.mboundView4, description);
         this.mboundView4.setVisibility(descriptionVisibility);
         // Receives the model even when it is null, and runs on every rebind.
         SnippetItem.initDestinations(this.mboundView5, viewModel);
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
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public void setViewModel(SnippetItem viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      // 23 is the same variable id matched in setVariable. The field is stored before the rebind
      // request, so the next pass reads the new model.
      this.notifyPropertyChanged(23);
      super.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled;
      if (23 == variableId) {
         this.setViewModel((SnippetItem)value);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
