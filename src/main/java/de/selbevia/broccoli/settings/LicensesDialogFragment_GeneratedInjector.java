/*
 * Declares the hook through which a LicensesDialogFragment receives its injected fields.
 */
package de.selbevia.broccoli.settings;

public interface LicensesDialogFragment_GeneratedInjector {
    void injectLicensesDialogFragment(LicensesDialogFragment licensesDialogFragment);
}
