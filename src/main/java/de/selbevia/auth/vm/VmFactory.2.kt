package de.selbevia.auth.vm

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

/** ViewModels scoped to the activity that hosts the fragment */
inline fun <reified VM : ViewModel> Fragment.activityInjectedViewModels(): Lazy<VM> {
    // Store and factory are resolved lazily on first access, so this must not be read before the
    // fragment is attached.
    return ViewModelLazy(
        VM::class,
        { requireActivity().viewModelStore },
        { VmFactory(requireActivity() as AppCompatActivity) }
    )
}

inline fun <reified VM : ViewModel> AppCompatActivity.injectedViewModels(): Lazy<VM> {
    return ViewModelLazy(
        VM::class,
        { viewModelStore },
        { VmFactory(this) }
    )
}
