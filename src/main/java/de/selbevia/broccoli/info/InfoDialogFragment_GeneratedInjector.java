/*
 * Declares the injection hook that Hilt_InfoDialogFragment calls once on first attach.
 */
package de.selbevia.broccoli.info;

public interface InfoDialogFragment_GeneratedInjector
{
	void injectInfoDialogFragment(final InfoDialogFragment fragment);
}
