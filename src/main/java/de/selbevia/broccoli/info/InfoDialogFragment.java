/*
 * Shows an info card full-screen over a translucent primary-colour background and records in the
 * "user_stats" preferences that the user has seen it. createInstance packs the content and a
 * preference key into the arguments. onCreate opens the preferences, onCreateView binds the
 * content and wires the button, and onStart sizes and tints the window. Pressing the button stores
 * true under the key and dismisses the dialog.
 */
package de.selbevia.broccoli.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.databinding.FragmentDialogInfoBinding;

public class InfoDialogFragment extends Hilt_InfoDialogFragment
{
	/**
	 * Argument key for the preference name under which the seen flag is stored.
	 */
	protected static final String ARG_SHARED_PREF = "shared_preference";

	private SharedPreferences sharedPreferences;

	private void markSeenAndDismiss(final @NonNull String sharedPreferenceKey, final @NonNull View v)
	{
		// apply queues the write asynchronously, so dismiss runs without waiting for disk. The
		// field was set in onCreate, which runs before any click.
		sharedPreferences
				.edit()
				.putBoolean(sharedPreferenceKey, true)
				.apply();
		dismiss();
	}

	/**
	 * The content goes into arguments rather than fields, so it survives the fragment being
	 * recreated from saved state.
	 */
	public static @NonNull InfoDialogFragment createInstance(
			final @NonNull InfoDialogViewModel info,
			final @NonNull String sharedPreferenceKey)
	{
		final InfoDialogFragment fragment = new InfoDialogFragment();

		final Bundle args = new Bundle();
		args.putParcelable("info_dialog_content", info);
		args.putString(ARG_SHARED_PREF, sharedPreferenceKey);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		sharedPreferences = requireContext().getSharedPreferences(
				"user_stats",
				Context.MODE_PRIVATE
		);
	}

	@NonNull
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// requestFeature must run before the dialog's content is set, so it happens here, before
		// the view is returned.
		requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		final FragmentDialogInfoBinding binding = DataBindingUtil.inflate(
				inflater, R.layout.fragment_dialog_info, container, false);

		// Read with the same keys that createInstance wrote. requireArguments throws if the
		// fragment was built without arguments.
		final  InfoDialogViewModel info   = requireArguments().getParcelable("info_dialog_content");
		final  String              prefKey = requireArguments().getString(ARG_SHARED_PREF);

		binding.setInfo(info);

		binding.fragmentDialogInfoGotItButton.setOnClickListener((View v) -> markSeenAndDismiss(prefKey, v));

		return binding.getRoot();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// MATCH_PARENT in both directions makes the dialog window cover the screen.
		requireDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		final Drawable background = new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
		// Alpha 230 of 255 leaves the background about 90% opaque, so the screen below shows
		// faintly.
		background.setAlpha(230);

		requireDialog().getWindow().setBackgroundDrawable(background);
	}
}
