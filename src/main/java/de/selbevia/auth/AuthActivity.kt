/*
 * Hosts the login navigation graph, keeps the toolbar title and up arrow in step with the current
 * destination, and forwards lifecycle events to LoginViewModel. A back press first pops the
 * navigation stack. Only when nothing is left to pop does the activity leave, closing the whole
 * task if getIntent was called with affinity set. A loading overlay starts hidden, and its
 * progress animation loops only while the overlay is attached to a window. A successful login
 * hands its Intent back to the caller as RESULT_OK and closes the activity.
 */
package de.selbevia.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import de.selbevia.auth.vm.LoginViewModel
import de.selbevia.auth.vm.injectedViewModels

open class AuthActivity : AppCompatActivity() {

    private val loginViewModel: LoginViewModel by injectedViewModels()

    /**
     * Looked up on every access rather than cached. The !! throws if the layout has no
     * nav_host_fragment, so this only works after setContentView in onCreate.
     */
    private val navController: NavController
        get() {
            return supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment)!!
                .findNavController()
        }

    fun loadingOverlay(): FrameLayout = findViewById(R.id.loading_overlay)

    override fun onBackPressed() {
        // popBackStack returns false when nothing is left to pop, so only then does the activity
        // finish.
        if (!navController.popBackStack()) {
            val finishAffinity = intent.getBooleanExtra(AuthActivity.FINISH_AFFINITY, false)
            if (finishAffinity) {
                finishAffinity()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_auth)
        // Stays hidden until a caller of loadingOverlay() makes it visible.
        loadingOverlay().visibility = View.GONE

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // addOnDestinationChangedListener also fires for the current destination, so the toolbar
        // is set up right away.
        navController.addOnDestinationChangedListener(navListener)
        loadingOverlay().addOnAttachStateChangeListener(animationStarter)
        loginViewModel.onCreate(intent)
    }

    override fun onPause() {
        super.onPause()
        loginViewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        loginViewModel.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through onBackPressed, so it follows the same pop-or-finish
        // rule.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    fun onLoginSuccess(result: Intent) {
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private val navListener = object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
            supportActionBar?.apply {
                title = destination.label
                // The up arrow shows on every destination except the start destination of its
                // parent graph.
                setDisplayHomeAsUpEnabled(destination.id != destination.parent?.startDestination)
            }
            // A destination without a label leaves the title empty, and then the whole toolbar is
            // hidden.
            findViewById<Toolbar>(R.id.toolbar).visibility = if (supportActionBar?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    // Keeps the loading animation running while the overlay is attached
    private val animationStarter = object : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // The animated vector plays once per start, so restarting it in onAnimationEnd makes
            // it loop. The chain stops once the view is detached.
            val callback = object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    if (v.isAttachedToWindow) {
                        (drawable as Animatable).start()
                    }
                }
            }
            val animation = v.findViewById<ImageView>(R.id.login_progress_iv).drawable
            AnimatedVectorDrawableCompat.registerAnimationCallback(animation as Drawable, callback)

            (v.findViewById<ImageView>(R.id.login_progress_iv).drawable as Animatable)
                .start()
        }

        // Stops the current run, and the end callback will not restart it because the view is no
        // longer attached.
        override fun onViewDetachedFromWindow(v: View) {
            (v.findViewById<ImageView>(R.id.login_progress_iv).drawable as Animatable)
                .stop()
        }
    }

    companion object {
        private const val FINISH_AFFINITY = "finish_affinity"

        @JvmStatic
        fun getIntent(ctx: Context, affinity: Boolean = false): Intent {
            return Intent(ctx, AuthActivity::class.java).apply { putExtra(FINISH_AFFINITY, affinity) }
        }
    }
}
