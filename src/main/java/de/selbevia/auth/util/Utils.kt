/*
 * Groups stateless helpers for tinting vector drawables, looking up string resources by name,
 * checking email and password input, and opening a URL in a custom tab or the chooser of an email
 * app.
 */
package de.selbevia.auth.util

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import java.util.regex.Pattern

object Utils {
    @JvmStatic
    fun getColoredVectorDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable {
        val vd: VectorDrawableCompat? = VectorDrawableCompat.create(context.resources, drawableRes, context.theme)

        val color: Int = ContextCompat.getColor(context, colorRes)
        // mutate() gives this drawable its own state, so the color filter does not tint other
        // drawables loaded from the same resource; !! throws if the resource could not be loaded
        // as a vector.
        return vd!!.mutate().apply {
            this.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /*
     * Looks up a string resource by its name and falls back to `resIfFails`
     * when no such resource exists.
     */
    @JvmStatic
    fun getStringResForIdentifier(context: Context, identifier: String, resIfFails: Int): Int {
        val translatedIdentifier = context.resources.getIdentifier(identifier, "string", context.packageName)
        // getIdentifier returns 0 when no string resource has that name, and that case selects the
        // fallback.
        return if (translatedIdentifier > 0)
            translatedIdentifier
        else
            resIfFails
    }

    private const val MIN_PASSWORD_LENGTH = 8

    private val EMAIL_WITH_UMLAUT_REGEX = Pattern.compile(
        "[a-zA-Z0-9äöüß\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9äöüß][a-zA-Z0-9äöüß\\-]{0,64}" +
                "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{1,25})+"
    )

    @JvmStatic
    fun isValidEmail(target: CharSequence): Boolean {
        // matches() requires the whole input to fit the pattern, not just a substring.
        return EMAIL_WITH_UMLAUT_REGEX.matcher(target).matches()
    }

    @JvmStatic
    fun isValidPassword(s: CharSequence): Boolean {
        // Only the length is checked: "abcdefgh" passes, while "abcdefg" with seven characters
        // fails.
        return !TextUtils.isEmpty(s) && s.length >= MIN_PASSWORD_LENGTH
    }

    @JvmStatic
    fun openBrowser(context: Context, @StringRes url: Int) {
        // Resolves the string resource to a URL and delegates to the String overload.
        openBrowser(context, context.getString(url))
    }

    @JvmStatic
    fun openBrowser(context: Context, url: String) {
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    }

    @JvmStatic
    fun openEmailClient(context: Context, email: String) {
        // ACTION_SENDTO with a bare mailto: URI restricts the choice to email apps, and the
        // recipient goes into EXTRA_EMAIL as an array.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))

        // The chooser has an empty title and lets the user pick the email app each time.
        context.startActivity(Intent.createChooser(intent, ""));
    }
}
