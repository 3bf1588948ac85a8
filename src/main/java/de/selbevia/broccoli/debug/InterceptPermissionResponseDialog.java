/*
 * Lets a tester store a permissions response to be used instead of the server's, or clear it, and
 * then forces a permission refresh. onCreateView fills a text field from the stored config value,
 * or from DEFAULT_RESPONSE when none is stored, and checks the matching radio button. Apply writes
 * the text or null to config and calls updatePermissions, whose completion shows a toast and
 * closes the dialog. config and permissionsHelper are set by DebugDialogBase's injection during
 * onAttach, before onCreateView reads them.
 */
package de.selbevia.broccoli.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import de.selbevia.broccoli.BroccoliConfig;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.permissions.IPermissionsHelper;
import de.selbevia.permission.PermissionFetchTrigger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;

public class InterceptPermissionResponseDialog extends DebugDialogBase {
	// Sample permissions response offered when no intercepted response is stored yet
	private static final String DEFAULT_RESPONSE = "{\"permissions\":[{\"target\":\"learning_card\",\"start_date\":\"Mon, 17 Jun 2019 09:40:13 +0000\",\"expiry_date\":\"Thu, 27 Jun 2019 09:40:13 +0000\"},{\"target\":\"question\",\"error_code\":\"ACCESS_EXPIRED\"},{\"target\":\"smartzoom\",\"start_date\":\"Mon, 17 Jun 2019 09:40:13 +0000\",\"expiry_date\":\"Thu, 27 Jun 2019 09:40:13 +0000\"},{\"target\":\"meditricks\",\"error_code\":\"ACCESS_REQUIRED\"},{\"target\":\"meditricks_neuroanatomy\",\"error_code\":\"ACCESS_REQUIRED\"}],\"locks\":[{\"start_date\":\"Tue, 18 Jun 2019 08:30:00 +0000\",\"end_date\":\"Sat, 23 Jun 2019 10:00:00 +0000\",\"error_code\":\"LOCK\",\"target\":\"smartzoom\"},{\"start_date\":\"Wed, 19 Jun 2019 08:30:00 +0000\",\"end_date\":\"Thu, 20 Jun 2019 15:00:00 +0000\",\"error_code\":\"LOCK\",\"target\":\"smartzoom\"},{\"start_date\":\"Sun, 30 Jun 2019 08:30:00 +0000\",\"end_date\":\"Sun, 30 Jun 2019 16:00:00 +0000\",\"error_code\":\"LOCK\",\"target\":\"smartzoom\"},{\"start_date\":\"Sat, 29 Jun 2019 08:30:00 +0000\",\"end_date\":\"Sat, 29 Jun 2019 16:00:00 +0000\",\"error_code\":\"LOCK\",\"target\":\"smartzoom\"}]}";

	private static final String TAG = InterceptPermissionResponseDialog.class.getSimpleName();

	/**
	 * Not private, so InterceptPermissionResponseDialog_MembersInjector can assign it directly;
	 * the same holds for config and permissionsHelper.
	 */
	BackendAccess backendAccess;

	BroccoliConfig config;

	/**
	 * Kept as a field because the Apply handler and the refresh callbacks read its checked state
	 * after onCreateView returns.
	 */
	private RadioButton interceptButton;

	/**
	 * Holds the refresh subscription so onDestroyView can dispose it.
	 */
	private final CompositeDisposable permissionUpdates = new CompositeDisposable();

	IPermissionsHelper permissionsHelper;

	private void onCancelClick(View view) {
		dismiss();
	}

	private void applyResponse(EditText editText, View view) {
		// The checked state decides the mode. Intercept stores the field's text as-is; otherwise
		// null clears the stored response, so the next opening falls back to DEFAULT_RESPONSE.
		if (interceptButton.isChecked()) {
			config.setInterceptPermissionResponse(editText.getText().toString());
		} else {
			config.setInterceptPermissionResponse(null);
		}
		// The forced refresh starts only after config has been updated.
		updatePermissions();
	}


	public static InterceptPermissionResponseDialog newInstance() {
		return new InterceptPermissionResponseDialog();
	}

	private void updatePermissions() {
		// MANUAL_REFRESH is passed as the fetch trigger. The subscribed observer is added to
		// permissionUpdates so it can be disposed together with the view.
		permissionUpdates.add(permissionsHelper.forceFetchPermissionsCompletable(PermissionFetchTrigger.MANUAL_REFRESH).subscribeWith(new DisposableCompletableObserver() {

			@Override
			public void onComplete() {
				// Reads the radio state at completion time, which is the choice made when Apply
				// was pressed unless it was changed in the meantime.
				if (interceptButton.isChecked()) {
					Toast.makeText(getContext(), "Http request will be intercepted with the above response", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getContext(), "Using server http response", Toast.LENGTH_LONG).show();
				}
				dismiss();
			}

			@Override
			public void onError(Throwable e) {
				// On failure the dialog also closes, and the value applyResponse already wrote to
				// config stays in place.
				Toast.makeText(getContext(), "Error storing data", Toast.LENGTH_LONG).show();
				dismiss();
			}
		}));
	}

	@Override
	public void onDestroyView() {
		// clear disposes a pending refresh so its callbacks cannot toast or dismiss after the view
		// is gone. The container stays usable if a new view is created.
		permissionUpdates.clear();
		super.onDestroyView();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_intercept_permission_response, container);

		EditText editText = (EditText) view.findViewById(R.id.edit_text_response);

		((RadioGroup) view.findViewById(R.id.radio_group)).setOnCheckedChangeListener((group, checkedId) -> editText.setEnabled(checkedId == R.id.button_intercept));

		RadioButton doNotInterceptButton = (RadioButton) view.findViewById(R.id.button_not_intercept);

		interceptButton = (RadioButton) view.findViewById(R.id.button_intercept);

		// TextUtils.isEmpty treats both null and an empty string as no stored response. The radio
		// listener is already attached, so checking a button here also sets the text field's
		// enabled state: not-intercept disables it and intercept enables it.
		if (TextUtils.isEmpty(config.getInterceptPermissionResponse())) {
			doNotInterceptButton.setChecked(true);
			editText.setText(DEFAULT_RESPONSE);
		} else {
			interceptButton.setChecked(true);
			editText.setText(config.getInterceptPermissionResponse());
		}
		Button cancel = (Button) view.findViewById(R.id.button_cancel);

		Button apply = (Button) view.findViewById(R.id.button_apply);

		cancel.setOnClickListener(this::onCancelClick);

		apply.setOnClickListener(view1 -> applyResponse(editText, view1));

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window dialogWindow = requireDialog().getWindow();
		// -1 is MATCH_PARENT, so the dialog window takes the full width and height.
		dialogWindow.setLayout(-1, -1);
	}
}
