/*
 * Shows one SnippetModel in a bottom sheet. newInstance stores the model as a parcelable argument,
 * and onCreateView reads it back, wraps it in a SnippetItem that has this sheet as its dialog
 * callback, and binds that item to the layout. onResume sizes the window.
 */
package de.selbevia.broccoli.session;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.databinding.BottomSheetSnippetBinding;
import de.selbevia.broccoli.session.models.SnippetModel;
import de.selbevia.broccoli.session.viewmodels.SnippetItem;

public class SnippetBottomSheet extends BaseSnippetBottomSheet {
  private static final String ARG_SNIPPET_MODEL = "arg_snippet_model";

  BottomSheetSnippetBinding binding;

  public static SnippetBottomSheet newInstance(SnippetModel snippetModel) {
    Bundle args = new Bundle();
    args.putParcelable(ARG_SNIPPET_MODEL, snippetModel);
    SnippetBottomSheet fragment = new SnippetBottomSheet();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The width comes from a dimension resource and the height fills the parent.
   */
  private void setDialogWidth() {
    int width = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_sheet_width);
    requireDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // requireArguments throws IllegalStateException if the sheet was built without arguments, so
    // create it through newInstance.
    SnippetModel snippetModel = requireArguments().getParcelable(ARG_SNIPPET_MODEL);
    binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_snippet, container, false);

    // A fresh SnippetItem is built on every view creation from the stored argument.
    SnippetItem viewModel = new SnippetItem(snippetModel);
    viewModel.setDialogCallback(this);
    binding.setViewModel(viewModel);

    return binding.getRoot();
  }

  @Override
  public void onResume() {
    setDialogWidth();

    super.onResume();
  }
}
