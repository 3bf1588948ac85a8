/*
 * Binds the session bottom sheet layout. It exposes three mode switches and five action text views
 * as public final fields, and it holds the SessionBottomSheetCallback that drives them. Every bind
 * and inflate overload ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.bottom_sheet_session and casts the result to this type. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent(). The concrete subclass supplies
 * setCallback, which must store the callback and schedule a rebind so that visibilities and switch
 * states follow it.
 */
package de.selbevia.broccoli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.SessionBottomSheetCallback;

public abstract class BottomSheetSessionBinding extends ViewDataBinding {
   public final SwitchCompat switchAssociativeMode;
   public final SwitchCompat switchAutorevealMode;
   public final SwitchCompat switchExamMode;
   public final TextView tvAnalysis;
   public final TextView tvImmersiveMode;
   public final TextView tvLabValues;
   public final TextView tvRevealAnswer;
   public final TextView tvUndo;
   /**
    * The subclass reads this both when bindings run and at click or toggle time. It stays null
    * until setCallback assigns it.
    */
   protected SessionBottomSheetCallback mCallback;

   protected BottomSheetSessionBinding(Object bindingComponent, View root, int localFieldCount, SwitchCompat switchAssociativeMode, SwitchCompat switchAutorevealMode, SwitchCompat switchExamMode, TextView tvAnalysis, TextView tvImmersiveMode, TextView tvLabValues, TextView tvRevealAnswer, TextView tvUndo) {
      super(bindingComponent, root, localFieldCount);
      this.switchAssociativeMode = switchAssociativeMode;
      this.switchAutorevealMode = switchAutorevealMode;
      this.switchExamMode = switchExamMode;
      this.tvAnalysis = tvAnalysis;
      this.tvImmersiveMode = tvImmersiveMode;
      this.tvLabValues = tvLabValues;
      this.tvRevealAnswer = tvRevealAnswer;
      this.tvUndo = tvUndo;
   }

   public static BottomSheetSessionBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static BottomSheetSessionBinding bind(View view, Object component) {
      // Wraps an existing view tree. The cast assumes the binding found for
      // R.layout.bottom_sheet_session is of this type.
      return (BottomSheetSessionBinding)ViewDataBinding.bind(component, view, R.layout.bottom_sheet_session);
   }

   public static BottomSheetSessionBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static BottomSheetSessionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static BottomSheetSessionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      return (BottomSheetSessionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_session, root, attachToRoot, component);
   }

   @Deprecated
   public static BottomSheetSessionBinding inflate(LayoutInflater inflater, Object component) {
      // Same as the four-argument form with no parent and attachToRoot false, so the inflated root
      // comes back detached from any hierarchy.
      return (BottomSheetSessionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_session, null, false, component);
   }

   public SessionBottomSheetCallback getCallback() {
      return this.mCallback;
   }

   public abstract void setCallback(SessionBottomSheetCallback callback);
}
