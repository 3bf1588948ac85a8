/*
 * Static helpers that screens call directly: unit conversion, random strings, mode-bit checks, URL
 * query building, date parsing and relative-time text, duration and percentage formatting,
 * launching other apps or their store pages, drawable tinting, span and HTML handling, and parcel
 * sizing. The only shared state is the constants at the top, and no method keeps data between
 * calls. The store helpers choose their target from this app's own installer package.
 */
package de.selbevia.broccoli.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.UnderlineSpan;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.net.model.Token;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Utils {

    private static final String TAG = "Utils";

    // alphabet for BASE62 encoding
    private static final String ALPHABET_BASE62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    // amazon market urls
    private static final String MARKET_AMAZON_URL = "amzn://apps/android?p=";
    /**
     * Browser fallback, used when no app handles the store scheme URL.
     */
    private static final String WEB_AMAZON_URL = "http://www.amazon.com/gp/mas/dl/android?p=";
    /**
     * Compared with the installer package name that PackageManager reports, to decide which store
     * to open.
     */
    private static final String INSTALLER_PACKAGE_AMAZON = "com.amazon.venezia";

    private static final String WEB_GOOGLE_PLAY_URL = "http://play.google.com/store/apps/details?id=";
    private static final String INSTALLER_PACKAGE_GOOGLE_PLAY = "com.android.vending";

    private static final String GOOGLE_PLAY_MARKET_URL = "market://details?id=";

    /**
     * Milliseconds in a day, used as the minimum resolution for day-level relative time strings.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;

    /** Date pattern used for broccoli time stamps */
    private static final String BROCCOLI_TIME_STAMP_FORMAT = "dd MMM yyyy HH:mm:ss Z";

    public static float pixelsToSp(Context context, float px) {
        // scaledDensity includes the user's font-size setting, so the same pixel count gives fewer
        // sp when fonts are enlarged.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px/scaledDensity;
    }

    public static int dpToPixels(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; e.g. 11 dp at
        // density 1.5 is 16.5, plus 0.5 is 17.0, giving 17.
        return (int) (dp * density + 0.5);
    }

    /**
     * Generate BASE62 random String
     * @param length of String
     * @return BASE62 String
     */
    public static String randomString(int length) {
        Random rand = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // The alphabet has 62 characters, so nextInt(62) picks each with equal chance;
            // characters are drawn independently, so repeats can occur, and length 0 gives an
            // empty string.
            sb.append(ALPHABET_BASE62.charAt(rand.nextInt(ALPHABET_BASE62.length())));
        }
        return sb.toString();
    }

    public static boolean checkMode(int setModes, int exceptMode) {
        // True only when every bit of exceptMode is set in setModes; e.g. 5 (binary 101) with
        // exceptMode 4 is true, with 6 it is false, and exceptMode 0 is always true.
        return (setModes & exceptMode) == exceptMode;
    }

    public static boolean isAnyCollectionModeOn(int collectionModeValue) {
        // Only bit 0 is tested, so 1 and 3 count as on and 2 as off.
        return (collectionModeValue & 1) == 1;
    }

    public static boolean isAnyModeOn(int modeValue, SharedPreferences sharedPreferences) {
        // Bit 0 of modeValue counts as exam mode; both preference flags default to false when they
        // are absent.
        boolean isExamMode = isAnyCollectionModeOn(modeValue);
        boolean isAssociativeMode = sharedPreferences.getBoolean("associative_mode", false);
        boolean isAutoReveal = sharedPreferences.getBoolean("auto_reveal_mode", false);
        return isExamMode || isAssociativeMode || isAutoReveal;
    }

    public static String appendToken(String url, Token token) {
        // appendQueryParameter encodes the token value; with a null token the URL only goes
        // through a Uri parse and toString.
        Uri uri = Uri.parse(url);

        if (token != null) {
            uri = uri.buildUpon().appendQueryParameter("token", token.getToken()).build();
        }

        return uri.toString();
    }

    public static String appendTokenAndLearningCardXId(String url, Token token, String learningCardXId) {
        Uri uri = Uri.parse(url);

        // Parameters are added in a fixed order, token before learningCardXid, and each one is
        // skipped on its own when it is null or empty.
        if (token != null) {
            uri = uri.buildUpon().appendQueryParameter("token", token.getToken()).build();
        }
        if (!TextUtils.isEmpty(learningCardXId)) {
            uri = uri.buildUpon().appendQueryParameter("learningCardXid", learningCardXId).build();
        }

        return uri.toString();
    }

    public static String getLastPathSection(String path) {
        // String.split drops trailing empty strings, so "a/b/c.html" gives "c.html", "a/b/" gives
        // "b", and a path with no slash comes back whole.
        String[] split = path.split("/");
        return split[split.length-1];
    }

    public static String getSeconds(Context context, long millis) {
        // toSeconds truncates, so 1999 ms prints as 1; the resource label follows the number after
        // a space.
        return String.format("%d " + context.getString(R.string.time_label_second), TimeUnit.MILLISECONDS.toSeconds(millis));
    }

    public static String getMinutes(Context context, long millis) {
        // Dividing by 60000.0 keeps the fraction, e.g. 90000 ms gives 1.50; the decimal separator
        // follows the default locale because no Locale is passed.
        return String.format("%.2f " + context.getString(R.string.time_label_minute), millis/60000.0d);
    }

    public static String getAnswerPercentageString(Context context, int numberOfCorrectAnswers, int distributionTotalCount) {
        int percentage = getPercentage(numberOfCorrectAnswers, distributionTotalCount);
        String percentageString;
        // A nonzero count that rounds to 0 percent is shown as "<1", e.g. 3 of 1000 is 0.3 and
        // rounds to 0, while zero correct answers still show 0.
        if (percentage <= 0 && numberOfCorrectAnswers > 0) {
            percentageString = "<1";
        } else {
            percentageString = Integer.toString(percentage);
        }
        return String.format(context.getString(R.string.percentage), percentageString);
    }

    public static int getPercentage(int absolute, int total) {
        // Dividing in float before scaling keeps the fraction: 2 of 3 is 66.67 and rounds to 67,
        // and 1 of 8 is exactly 12.5, which Math.round takes up to 13.
        return Math.round(absolute * 1.0f / total * 100);
    }

    public static String getPositiveDayDifferenceString(Context context, Date date) {
        if (date == null) {
            return "";
        } else {
            int positiveDayDifference = getPositiveDayDifference(date);
            // The plural form is chosen from the same count that is printed, so the day label
            // always matches the number shown.
            return positiveDayDifference + " " + context.getResources().getQuantityString(R.plurals.day, positiveDayDifference);
        }
    }

    public static int getPositiveDayDifference(Date date) {
        if (date == null) {
            return 0;
        } else {
            // A date in the future gives a negative difference, which the final Math.abs turns
            // positive.
            long diffInMillis = System.currentTimeMillis() - date.getTime();

            float timeInDays = diffInMillis * 1.0f / (24 * 60 * 60 * 1000); // div by millis for one day

            // round makes 1670.75 to 1671 and .25 to 1670, we make the number only positive afterwards.
            return Math.abs(Math.round(timeInDays));
        }
    }

    public static Date fromISO8601UTC(String dateStr) {
        // Any offset is accepted, not just Z, and becomes the same instant; a string without an
        // offset throws DateTimeParseException.
        return Date.from(OffsetDateTime.parse(dateStr, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant());
    }

    public static String toISO8601UTC(Date date) {
        // ISO_INSTANT always prints in UTC with a trailing Z and leaves out the fraction when the
        // milliseconds are zero.
        return OffsetDateTime.ofInstant(date.toInstant(), ZoneOffset.UTC).format(DateTimeFormatter.ISO_INSTANT);
    }

    public static Date getDateFromString(String dateString, String dateFormat) {
        Date date = null;
        // Locale.ENGLISH fixes month and weekday names, so English names such as "Mar" parse
        // whatever the device language is.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        // The Europe/Berlin zone applies only when the pattern has no zone field; an offset parsed
        // through Z takes precedence.
        formatter.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));

        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            // Unparseable input is printed and null is returned, so callers must check the result.
            e.printStackTrace();
        }

        return date;
    }

    public static String getSecondsFromDateString(String dateString) {
        // dates in open feedback have the format "EEE, dd MMM yyyy HH:mm:ss Z"
        if (dateString == null) return null;
        Date date = getDateFromString(dateString, "EEE, dd MMM yyyy HH:mm:ss Z");
        // Epoch milliseconds are divided by 1000 with truncation and returned as a decimal string;
        // a parse failure returns null.
        return date != null ? String.valueOf(date.getTime()/1000L) : null;
    }

    public static long getTimeFromDateString(String dateString, String dateFormat) {
        // dateString must parse with dateFormat, because a null from getDateFromString makes
        // getTime throw NullPointerException.
        return getDateFromString(dateString, dateFormat).getTime();
    }

    /**
     * Converts milliseconds to readable time in the format:
     * ....h:mm:ss
     * .h:mm:ss
     * ..m:ss
     * .m:ss
     * ..s
     * .s
     *
     * @param pSeconds time in milliseconds
     * @return time string - format: h:mm:ss
     */
    public static String millisToReadableString(Context context, long pSeconds) {
        // The system locale, not the app's, decides whether an English plural "s" is added to the
        // hour label.
        String language = Resources.getSystem().getConfiguration().locale.getLanguage();
        StringBuilder time = new StringBuilder();
        String timeUnit = "";

        // Worked cases: 65000 ms gives "1:05" with the minute label, 60000 gives "1", 5000 gives
        // "5" with the second label, and 3725000 gives "1:02" with the hour label because seconds
        // are dropped once hours are shown.
        if (pSeconds >= 1000) {
            long minutesUnit;

            long hours = pSeconds / 3600000L;
            if (hours > 0) {
                timeUnit = context.getString(R.string.time_label_hour) + (hours > 1 && language.equals("en") ? "s" : "");
                pSeconds -= hours * 3600000L;
                time.append(hours);
                time.append(pSeconds >= 60000 ? ":" : "");
                // minutesUnit records the largest unit printed: 3600000 after hours, 60000 after
                // minutes, or 0 when only seconds remain, and it drives padding, separators and
                // whether seconds are printed.
                minutesUnit = 3600000L;
            } else {
                minutesUnit = 0;
            }

            long minutes = pSeconds / 60000L;
            if (minutes > 0) {
                if (minutesUnit == 0) {
                    timeUnit = context.getString(R.string.time_label_minute);
                    minutesUnit = 60000L;
                }
                pSeconds -= minutes * 60000L;

                // Minutes that follow an hour are padded to two digits.
                time.append((minutesUnit == 3600000L && minutes < 10) ? "0" : "");
                time.append(minutes);

                if (pSeconds >= 1000 && minutesUnit == 60000L) {
                    time.append(":");
                }
            }

            long seconds = pSeconds / 1000L;
            // Seconds are printed only when no hours were shown.
            if (seconds > 0 && minutesUnit <= 60000L) {
                if (minutesUnit == 0) {
                    timeUnit = context.getString(R.string.time_label_second);
                }

                time.append((minutesUnit == 60000L && seconds < 10) ? "0" : "");
                time.append(seconds);
            }

        } else {
            // Anything under one second, including zero or negative input, shows as "<1" with the
            // second label.
            time.append("<1");
            timeUnit = context.getString(R.string.time_label_second);
        }

        // The unit label is appended with no space and names only the largest unit shown.
        time.append(timeUnit);

        return time.toString();
    }

    public static void openKnowledgeApp(Context context) {
        final String applicationIdKnowledge = context.getString(R.string.application_id_knowledge);
        final boolean
            appOpened = Utils.openApp(context, applicationIdKnowledge);
        // The store page opens only when the package has no launch intent.
        if (!appOpened) {
            Utils.openAppInMarket(context, applicationIdKnowledge);
        }
    }

    public static void openAppInMarket(Context context, String appPackage) {
        // An install whose installer matches INSTALLER_PACKAGE_AMAZON opens that store, and every
        // other install opens Google Play.
        if (isAppFromAmazon(context)) {
            openInAmazonMarket(context, appPackage);
        } else {
            openAppInGooglePlay(context, appPackage);
        }
    }

    public static boolean openApp(Context context, String appPackage) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackage);
        if (intent == null) {
            return false;
        } else {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(intent);
            return true;
        }
    }

    /**
     * Opens the Google Play page of an app
     */
    public static void openAppInGooglePlay(Context context, String appPackage) {
        Uri marketUri = Uri.parse(GOOGLE_PLAY_MARKET_URL + appPackage);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // NO_HISTORY keeps the store screen off the back stack, and MULTIPLE_TASK with
        // NEW_DOCUMENT opens it as a separate task.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) { // if Google Play is not installed, use the browser
            // The web fallback is a plain ACTION_VIEW, so any browser can handle it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_GOOGLE_PLAY_URL + appPackage)));
        }
    }

    /**
     * Opens the Amazon appstore
     */
    public static void openInAmazonMarket(Context context, String appPackage) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_AMAZON_URL + appPackage));
            // NEW_TASK allows starting from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_AMAZON_URL + appPackage));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Checks whether the installer package of the app is the Amazon appstore ("com.amazon.venezia").
     */
    public static boolean isAppFromAmazon(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Calling equals on the constant handles a null installer, which PackageManager returns
        // when the installer is unknown.
        return INSTALLER_PACKAGE_AMAZON.equals(installer);

    }

    /** Lock device to portrait or landscape orientation depending on the state the device is in. */
    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /** Unlock device so it adheres to its sensor orientation. */
    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public static Spanned getSpannedTextFromHtml(String contentString) {
        // Greater than M means API 24 and up, where the flags overload exists; compact mode
        // separates block elements with single line breaks.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return Html.fromHtml(contentString, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(contentString);
        }
    }

    /** Add underline span to span for Spannable texts. */
    public static SpannableString addUnderlineSpan(SpannableString spannable) {
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
        return spannable;
    }

    /** Remove underline span from span for Spannable texts. */
    public static SpannableString removeUnderlineSpan(SpannableString spannable) {
        // Every underline span that overlaps any part of the text is returned, so all underlines
        // are removed.
        UnderlineSpan[] underlineSpans = spannable.getSpans(0, spannable.length(), UnderlineSpan.class);
        for (UnderlineSpan span : underlineSpans) {
            spannable.removeSpan(span);
        }
        return spannable;
    }

    public static Drawable getBackDrawable(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_back);
        // SRC_ATOP keeps the icon's shape and alpha and paints it in text_primary.
        drawable.setColorFilter(
                ContextCompat.getColor(context, R.color.text_primary),
                PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    public static Drawable getButDrawable(Context context, boolean isHighlighted) {
        Drawable but = context.getResources().getDrawable(isHighlighted ? R.drawable.ic_but_highlighted : R.drawable.ic_but);
        // mutate gives this drawable its own state, so the filter does not recolor other drawables
        // loaded from the same resource.
        but.mutate().setColorFilter(context.getResources().getColor(
                isHighlighted ? R.color.colorPrimary : R.color.text_primary),
                PorterDuff.Mode.SRC_IN);
        return but;
    }

    public static Drawable getChosenDrawable(Context context, boolean isCorrect, boolean isInNotExamMode) {
        Drawable checkCross = context.getResources().getDrawable(R.drawable.ic_check_cross);
        Drawable wrappedDrawable = DrawableCompat.wrap(checkCross).mutate();
        // Outside exam mode the icon stays neutral text_primary; in exam mode it is green for
        // correct and red for incorrect.
        int color = isInNotExamMode ?
                R.color.text_primary
                : isCorrect ?
                R.color.progress_green
                : R.color.progress_red;
        DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(color));
        return checkCross;
    }

    public static Drawable getColoredDrawable(Context context, @DrawableRes int resId, @ColorRes int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        final int color = ContextCompat.getColor(context, colorRes);

        return getColoredDrawable(drawable, color);
    }

    public static Drawable getColoredDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            // SRC_IN replaces the color of every pixel with the given color while keeping its
            // alpha; a null drawable is returned unchanged.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    public static String getTimeSinceString(Context context, long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        long millisDiff = currentTimeMillis - timestamp;
        // Timestamps from today that are under a minute old get fixed strings; all others fall
        // through to DateUtils relative strings.
        if(DateUtils.isToday(timestamp)) {
            if(millisDiff < 1000L) {
                return context.getString(R.string.offline_access_just_now);
            } else if(millisDiff > 1000L && millisDiff < 60000L) {
                return context.getString(R.string.offline_access_seconds_ago);
            } else if(millisDiff > 3600000L) {
                int hoursAgo = (int) (millisDiff / 3600000L);//discard fractional hours
                if(hoursAgo > 24) {
                    String relativeString = DateUtils.getRelativeTimeSpanString(timestamp, currentTimeMillis, ONE_DAY).toString();
                    return toLowerCaseFirstChar(relativeString);
                }
            }
        }
        //more than a week ago
        if(millisDiff > 604800000L) {
            int weeksAgo = (int) (millisDiff / 604800000L);//discard fractional weeks
            if(weeksAgo >= 1) {
                // Past a week the relative string is built at week resolution, e.g. "2 weeks ago",
                // before its first letter is lowercased.
                return toLowerCaseFirstChar(DateUtils.getRelativeTimeSpanString(timestamp, currentTimeMillis, 604800000L).toString());
            }
        }
        // Resolution 0 lets DateUtils pick the finest unit, such as minutes or hours; lowercasing
        // the first letter lets the text sit inside a sentence.
        return toLowerCaseFirstChar(DateUtils.getRelativeTimeSpanString(timestamp, currentTimeMillis, 0).toString());
    }

    /**
     * Requires a non-empty string, since substring(0, 1) throws on empty input; only the first
     * character is lowercased, using the default locale.
     */
    public static String toLowerCaseFirstChar(String relativeString) {
        //TODO improve this hackish solution for lowercasing the first letter
        return relativeString.substring(0, 1).toLowerCase() + relativeString.substring(1);
    }

    public static int getNumberLength(final double number) {
        // Counts integer digits through log10: 999 gives 2.9996 + 1, truncated to 3, and 1000
        // gives 4, while zero and negatives give 1 and values below 1 such as 0.5 give 0.
        double length = 0;
        if(number > 0) length = Math.log10(number);
        length += 1;
        return (int) length;
    }

    /**
     * Calculate parcelable size for dynamic api request data
     *
     * @param parcelable dynamic api request data
     * @return parcelable size
     */
    public static int getParcelableSize(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            // writeParcelable also writes the class name, so the measured size includes it as well
            // as the object's fields.
            parcel.writeParcelable(parcelable, 0);
            return parcel.dataSize();
        } finally {
            // recycle in finally returns the parcel to the pool even if writing throws.
            parcel.recycle();
        }
    }

    public static void showNoNetworkToast(Context context) {
        Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }
}
