/*
 * Gives the info dialog fragment a Hilt-aware context and injects it once. On the first attach it
 * wraps the host context through a FragmentComponentManager, which is itself created lazily under
 * a double-checked lock, and then runs the injector on the component. getContext and the layout
 * inflater both hand out the wrapped context, so views inflated inside the dialog see the fragment
 * component. ViewModels get their factory from Hilt's default fragment factories.
 */
package de.selbevia.broccoli.info;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class Hilt_InfoDialogFragment extends DialogFragment
		implements dagger.hilt.internal.GeneratedComponentManager {


	/**
	 * Volatile so that a thread reading a non-null value also sees a fully built manager; it is
	 * only written while holding componentManagerLock.
	 */
	private volatile FragmentComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	/**
	 * Hook that componentManagerInternal calls at most once per fragment instance.
	 */
	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	@Override
	public final Object generatedComponent() {
		return componentManagerInternal().generatedComponent();
	}

	public final FragmentComponentManager componentManagerInternal() {
		// The unlocked read skips locking once the manager exists, and the second check inside the
		// lock stops two racing threads from each creating one.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	public dagger.hilt.internal.GeneratedComponentManager componentManager() {
		return componentManagerInternal();
	}

	/**
	 * Null until the first onAttach and never cleared afterwards, so getContext returns null
	 * before attach.
	 */
	private ContextWrapper componentContext;
	/**
	 * Guards inject so the injector runs only once per instance.
	 */
	private boolean injected = false;

	Hilt_InfoDialogFragment() {
		super();
	}

	Hilt_InfoDialogFragment(int contentLayoutId) {
		super(contentLayoutId);
	}

	@Override
	public Context getContext() {
		return componentContext;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = componentContext;
		// Fails if an earlier attach wrapped a context whose activity differs from this one, which
		// happens when the instance is kept across activities.
		Preconditions.checkState(
				wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		initializeComponentContext();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initializeComponentContext();
	}

	private void initializeComponentContext() {
		// Both onAttach overloads can fire, so the null check makes a repeated attach a no-op.
		// super.getContext() supplies the raw host context that gets wrapped.
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(
					super.getContext(), this);
			inject();
		}
	}

	protected void inject() {
		if (!injected) {
			// The flag is set before the call. The cast assumes this object is an
			// InfoDialogFragment, which is the subclass that extends this one.
			injected = true;
			((InfoDialogFragment_GeneratedInjector) generatedComponent()).injectInfoDialogFragment(
					UnsafeCasts.<InfoDialogFragment>unsafeCast(this));
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this);
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Rewraps the inflater's context so that inflated views also receive the component
		// wrapper.
		return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
	}
}
