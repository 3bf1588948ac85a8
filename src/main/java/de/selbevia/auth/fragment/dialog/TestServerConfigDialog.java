/*
 * Builds an AlertDialog for picking a server configuration and, for the PR and CUSTOM choices,
 * editing a branch name or two custom URLs. The TestServerConfiguration read from the fragment
 * arguments is one shared instance. The radio group listener, the text watchers and the OK
 * callback all capture it and change it in place. Confirming with OK, or with the keyboard send
 * action, hands that instance to the listener and dismisses the dialog. Cancel only dismisses. The
 * radio group appears only when AuthConfig.isDebugOrInternal() is true. Otherwise the
 * configuration keeps its incoming choice and only the fields that match it are editable.
 */
package de.selbevia.auth.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import de.selbevia.auth.AuthConfig;
import de.selbevia.auth.R;
import de.selbevia.auth.model.TestServerConfig;
import de.selbevia.auth.model.TestServerConfiguration;

/**
 * This Dialog displays a number of options for choosing
 * the endpoints for Vesikel and Next.
 */
public class TestServerConfigDialog extends DialogFragment {

    private static final String TAG = TestServerConfigDialog.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the configuration and onCreateDialog reads it
     * back.
     */
    private static final String ARGS_CONFIG = TAG + ".config";

    /**
     * These three fields are assigned in createDialogRootView because listeners in other methods
     * read them to recheck whether OK may be enabled.
     */
    private EditText branchNameEditText;
    private EditText customVesikelUrlEditText;
    private EditText customNextUrlEditText;

    /**
     * This field may be null, and handleOKClick checks for that. It is not saved in the arguments,
     * so a recreated fragment has no listener until the setter is called again.
     */
    private OnTestServerChangeListener listener;

    /**
     * Submits only for the send action with non-empty text, and then returns true to consume the
     * event. For example, if the field is empty, this returns false and the keyboard's default
     * handling runs. The text is copied again just before submitting.
     */
    private boolean handleBranchNameEditorAction(TestServerConfiguration testServerConfig, TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND && !TextUtils.isEmpty(v.getText())) {
            testServerConfig.setBranchName(v.getText().toString());
            handleOKClick(testServerConfig);
            handled = true;
        }
        return handled;
    }

    /**
     * The check covers both URL fields whichever one fired, so send from the Vesikel field with an
     * empty Next field does nothing. No text is copied here because the watchers already store
     * every change.
     */
    private boolean handleCustomUrlEditorAction(TestServerConfiguration testServerConfig, TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND
                && !TextUtils.isEmpty(customVesikelUrlEditText.getText())
                && !TextUtils.isEmpty(customNextUrlEditText.getText())) {
            handleOKClick(testServerConfig);
            handled = true;
        }
        return handled;
    }

    /**
     * Creates the root of this dialog
     *
     * @param testServerConfiguration The config which should be edited inside this dialog
     * @return root of the dialog
     */
    private View createDialogRootView(TestServerConfiguration testServerConfiguration, Boolean showServerVersions) {
        // The view is inflated with no parent because the AlertDialog, not a container, hosts it.
        final View dialogRootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_config_test_server, null);
        final RadioGroup radioGroup = dialogRootView.findViewById(R.id.radioGroup);
        // The fields must be assigned before the init calls below, which read and configure them.
        branchNameEditText = dialogRootView.findViewById(R.id.editText_branch_name);
        customVesikelUrlEditText = dialogRootView.findViewById(R.id.editText_custom_url_vesikel);
        customNextUrlEditText = dialogRootView.findViewById(R.id.editText_custom_url_next);

        initBranchNameEditText(testServerConfiguration);
        initCustomUrlEditText(customVesikelUrlEditText, CustomUrlType.VESIKEL, testServerConfiguration);
        initCustomUrlEditText(customNextUrlEditText, CustomUrlType.NEXT, testServerConfiguration);

        // When the group is hidden, no selection listener is attached, so the configuration's
        // choice cannot change in this dialog.
        if (showServerVersions) {
            initRadioGroup(radioGroup, testServerConfiguration);
        } else {
            radioGroup.setVisibility(View.GONE);
        }

        setUpDebugMenuButton(dialogRootView);

        return dialogRootView;
    }

    /**
     * Clears only the configuration value. The field keeps its text, which lets
     * onServerConfigSelected restore it when PR is picked again. OK is enabled because fixed
     * endpoints need no input.
     */
    private void disableBranchNameEditText(TestServerConfiguration testServerConfig) {
        testServerConfig.setBranchName(null);
        branchNameEditText.setEnabled(false);
        setPositiveButtonEnabled(true);
    }

    /**
     * Same idea for both URLs: the configuration is cleared to null while the typed text stays in
     * the disabled fields.
     */
    private void disableCustomUrlEditText(TestServerConfiguration testServerConfig) {
        testServerConfig.setCustomVesikelUrl(null);
        testServerConfig.setCustomNextUrl(null);
        customVesikelUrlEditText.setEnabled(false);
        customNextUrlEditText.setEnabled(false);
        setPositiveButtonEnabled(true);
    }

    /**
     * Maps the checked radio id to a TestServerConfig. The fixed endpoints null out every editable
     * value. PR and CUSTOM copy the current field text back in because an earlier switch may have
     * cleared it. For example, type "feature-x", pick staging (branch becomes null), then pick PR
     * again: the branch is "feature-x" again and OK is enabled.
     */
    private void onServerConfigSelected(TestServerConfiguration testServerConfiguration, RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_button_live_server) {
            testServerConfiguration.setConfig(TestServerConfig.PRODUCTION);
            disableBranchNameEditText(testServerConfiguration);
            disableCustomUrlEditText(testServerConfiguration);
        } else if (checkedId == R.id.radio_button_staging_server) {
            testServerConfiguration.setConfig(TestServerConfig.STAGING);
            disableBranchNameEditText(testServerConfiguration);
            disableCustomUrlEditText(testServerConfiguration);
        } else if (checkedId == R.id.radio_button_default_qa) {
            testServerConfiguration.setConfig(TestServerConfig.QA);
            disableBranchNameEditText(testServerConfiguration);
            disableCustomUrlEditText(testServerConfiguration);
        } else if (checkedId == R.id.radio_button_test_server) {
            testServerConfiguration.setConfig(TestServerConfig.PR);
            String branchName = branchNameEditText.getText().toString();
            testServerConfiguration.setBranchName(branchName);
            disableCustomUrlEditText(testServerConfiguration);
            branchNameEditText.setEnabled(true);
            // The PR choice needs a branch name, so OK stays disabled while the field is empty.
            setPositiveButtonEnabled(!TextUtils.isEmpty(branchName));
        } else if (checkedId == R.id.radio_button_custom_server) {
            testServerConfiguration.setConfig(TestServerConfig.CUSTOM);
            disableBranchNameEditText(testServerConfiguration);
            testServerConfiguration.setCustomVesikelUrl(customVesikelUrlEditText.getText().toString());
            testServerConfiguration.setCustomNextUrl(customNextUrlEditText.getText().toString());

            setUpUIForCustomServer();
        }
    }

    /**
     * Adapts the DialogInterface click signature. The dialog and which arguments are ignored.
     */
    private void onOkClicked(TestServerConfiguration testServerConfiguration, DialogInterface dialog, int which) {
        handleOKClick(testServerConfiguration);
    }

    @Nullable
    private Drawable getIcon() {
        // The drawable may be absent, in which case null is returned untinted. Otherwise SRC_ATOP
        // paints colorPrimaryDark over the icon's opaque pixels.
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_sign);
        if (drawable != null) {
            int colorPrimary = ContextCompat.getColor(getContext(), R.color.colorPrimaryDark);
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
            drawable.setColorFilter(porterDuffColorFilter);
        }
        return drawable;
    }

    private void handleOKClick(TestServerConfiguration testServerConfig) {
        if (listener != null) {
            // The listener receives the same instance the dialog edited, not a copy made here.
            listener.onNameChanged(testServerConfig);
        }
        dismiss();
    }

    private void initBranchNameEditText(final TestServerConfiguration configuration) {
        branchNameEditText.setMaxLines(1);
        branchNameEditText.setContentDescription("test_server_name_text_edit");
        branchNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // The saved value is set before the watcher is attached, so filling it in does not run the
        // watcher or touch the OK button.
        branchNameEditText.setText(configuration.getBranchName());
        branchNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke both toggles OK and writes the text into the configuration, so
                // the configuration always matches the field while PR is selected.
                final boolean positiveButtonEnabled = !TextUtils.isEmpty(s);
                setPositiveButtonEnabled(positiveButtonEnabled);
                configuration.setBranchName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        branchNameEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        branchNameEditText.setOnEditorActionListener((v, actionId, event) -> handleBranchNameEditorAction(configuration, v, actionId, event));
        // Editable only when the incoming choice is PR. After that, the radio group controls this
        // flag.
        branchNameEditText.setEnabled(configuration.getConfig() == TestServerConfig.PR);
    }

    /**
     * @param editText      The edit text depending on the url type
     * @param urlType       The type of url of the edit text
     * @param configuration The config which should be edited inside this dialog
     */
    private void initCustomUrlEditText(EditText editText, final CustomUrlType urlType, final TestServerConfiguration configuration) {
        // Shared by both URL fields. urlType picks which configuration property is loaded and
        // updated.
        editText.setMaxLines(1);
        editText.setContentDescription(urlType.name());
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        switch (urlType) {
            case VESIKEL:
                // As with the branch name, the text is set before the watcher so the initial value
                // triggers no update.
                editText.setText(configuration.getCustomVesikelUrl());
                break;
            case NEXT:
                editText.setText(configuration.getCustomNextUrl());
                break;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Either field's change rechecks both fields. OK is enabled only when both URLs
                // are non-empty.
                final boolean positiveButtonEnabled = !TextUtils.isEmpty(customVesikelUrlEditText.getText()) && !TextUtils.isEmpty(customNextUrlEditText.getText());
                setPositiveButtonEnabled(positiveButtonEnabled);
                switch (urlType) {
                    case VESIKEL:
                        configuration.setCustomVesikelUrl(s.toString());
                        break;
                    case NEXT:
                        configuration.setCustomNextUrl(s.toString());
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener((v, actionId, event) -> handleCustomUrlEditorAction(configuration, v, actionId, event));
        // Editable only when the incoming choice is CUSTOM.
        editText.setEnabled(configuration.getConfig() == TestServerConfig.CUSTOM);
    }

    /**
     * Sets up the radio group inside this dialog
     *
     * @param radioGroup    The radio group inside this dialog
     * @param configuration The config which should be edited inside this dialog
     */
    private void initRadioGroup(RadioGroup radioGroup, TestServerConfiguration configuration) {
        // The matching button is checked before the listener is attached. If the order were
        // reversed, this initial check would call onServerConfigSelected, which clears values and
        // touches the OK button while the dialog is still being created.
        switch (configuration.getConfig()) {
            case PRODUCTION:
                radioGroup.check(R.id.radio_button_live_server);
                break;
            case STAGING:
                radioGroup.check(R.id.radio_button_staging_server);
                break;
            case QA:
                radioGroup.check(R.id.radio_button_default_qa);
                break;
            case PR:
                radioGroup.check(R.id.radio_button_test_server);
                break;
            case CUSTOM:
                radioGroup.check(R.id.radio_button_custom_server);
                break;
        }
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onServerConfigSelected(configuration, group, checkedId));
    }

    private void onDebugMenuButtonClicked(View dialogRootView, View view) {
        openDebugMenu(dialogRootView.getContext());
    }

    /**
     * Creates a new instance of this dialog
     *
     * @param configuration The config which should be edited inside this dialog
     * @return the dialog
     */
    public static TestServerConfigDialog newInstance(TestServerConfiguration configuration) {
        // The configuration travels as a Parcelable argument, so it is restored from the arguments
        // if the fragment is recreated.
        Bundle args = new Bundle();
        args.putParcelable(ARGS_CONFIG, configuration);
        TestServerConfigDialog fragment = new TestServerConfigDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void openDebugMenu(Context context) {
        try {
            // Builds an implicit intent whose action is the application package name followed by
            // ".DEBUG_MENU".
            String debugIntentName = context.getApplicationContext().getPackageName() + ".DEBUG_MENU";
            Intent intent = new Intent(debugIntentName);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity handles that action, a short toast is shown instead of letting the
            // exception propagate.
            Toast.makeText(context, "Debug menu not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Changes the enabled state of the positive button
     *
     * @param enabled True if positive button should be enabled
     */
    private void setPositiveButtonEnabled(boolean enabled) {
        ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE).setEnabled(enabled);
    }

    /**
     * This expects the layout to contain btn_debug_menu. Its click opens the debug menu using the
     * root view's context.
     */
    private void setUpDebugMenuButton(View dialogRootView) {
        View debugMenuButton = dialogRootView.findViewById(R.id.btn_debug_menu);
        debugMenuButton.setOnClickListener(v -> onDebugMenuButtonClicked(dialogRootView, v));
    }

    private void setUpUIForCustomServer() {
        // Both URL fields become editable together. OK is then enabled only if both already hold
        // text.
        customVesikelUrlEditText.setEnabled(true);
        customNextUrlEditText.setEnabled(true);

        String vesikelUrl = customVesikelUrlEditText.getText().toString();
        String nextUrl = customNextUrlEditText.getText().toString();

        final boolean positiveButtonEnabled = !TextUtils.isEmpty(vesikelUrl) && !TextUtils.isEmpty(nextUrl);
        setPositiveButtonEnabled(positiveButtonEnabled);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This one instance is shared by every listener created below.
        final TestServerConfiguration testServerConfiguration = getArguments().getParcelable(ARGS_CONFIG);
        // The ternary only decides whether the radio group for switching configurations is shown.
        final View dialogRootView = AuthConfig.isDebugOrInternal()
                ? createDialogRootView(testServerConfiguration, Boolean.TRUE)
                : createDialogRootView(testServerConfiguration, Boolean.FALSE);

        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Choose a server endpoint")
                .setIcon(getIcon())
                .setView(dialogRootView)
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> onOkClicked(testServerConfiguration, dialog1, which))
                .setNegativeButton(android.R.string.cancel, (dialog12, which) -> dialog12.dismiss())
                .create();
        // The content description is set in the show listener, when the positive button exists.
        dialog.setOnShowListener(dialog1 -> ((AlertDialog) dialog1).getButton(Dialog.BUTTON_POSITIVE).setContentDescription("button_set_test_server_name"));
        return dialog;
    }

    /**
     * Replaces any earlier listener. Passing null means OK only dismisses.
     */
    public void setOnTestServerChangeListener(OnTestServerChangeListener onTestServerChangeListener) {
        listener = onTestServerChangeListener;
    }

    /**
     * Called only on confirmation, never on cancel, with the edited configuration.
     */
    public interface OnTestServerChangeListener {
        void onNameChanged(TestServerConfiguration testServerConfig);
    }

    /**
     * Selects which URL property a field edits. Its name also serves as that field's content
     * description.
     */
    private enum CustomUrlType {
        VESIKEL, NEXT
    }
}
