package de.selbevia.broccoli.session.viewmodels;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.BroccoliAttacher;
import de.selbevia.broccoli.utils.Utils;

public class ImageFragmentViewModel extends BaseObservable {

    private static final String baseURL = "file:///android_asset/";
    /**
     * The page loads the Lato font by a relative url, which resolves because loadImageDescription
     * uses the asset base URL.
     */
    private static final String startHTML = "<html><head><style type=\"text/css\">@font-face {font-family: Lato;src: url(\"fonts/Lato-Regular.ttf\")}body {font-family: Lato; color:#" + Integer.toHexString(16777215) + ";}</style></head><body>";
    private static final String endHTML = "</body></html>";
    private final String imageTitleWithDescription;
    /**
     * Created once around the given ImageView and reused for every load, so loading a new URL
     * keeps the same attacher.
     */
    private final BroccoliTarget target;
    private String imageUrl;
    private final String overlayUrl;
    private final String originalUrl;
    private boolean showError;
    private final String copyright;
    private boolean isLoaded;
    private boolean isShowingInfo;
    private boolean isShowingOverlay;
    private boolean isShowingCopyrightText;

    public ImageFragmentViewModel(String imageTitleWithDescription, String imageUrl, String overlayUrl, String copyright, ImageView imageView) {
        this.imageTitleWithDescription = imageTitleWithDescription;
        this.imageUrl = imageUrl;
        this.originalUrl = imageUrl;
        this.overlayUrl = overlayUrl;
        this.copyright = copyright;
        this.target = new BroccoliTarget(imageView);
    }

    public static void loadImage(ImageView imageView, String url, Drawable placeholder, BroccoliTarget target) {
        // Tinting first means the loading state and the missing-URL state show the same
        // placeholder.
        Drawable colorPlaceholder = Utils.getColoredDrawable(placeholder, ContextCompat.getColor(imageView.getContext(), R.color.image_placeholder_color));
        if (url != null) {
            RequestCreator requestCreator = Picasso.with(imageView.getContext()).load(url);
            requestCreator.placeholder(colorPlaceholder);
            // Loading into the target instead of the view sends the result through onBitmapLoaded,
            // which sets up zoom and the state flags.
            requestCreator.into(target);
        } else {
            // Once an attacher exists, the scale type is set through it rather than directly on
            // the view, as in onPrepareLoad.
            if (target != null && target.photoViewAttacher != null) {
                target.photoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            imageView.setImageDrawable(colorPlaceholder);
        }
    }

    public static void loadImageDescription(@NonNull WebView webView, @NonNull String description) {
        webView.loadDataWithBaseURL(baseURL, startHTML + description + endHTML, "text/html", "UTF-8", "");
    }

    public static void styleCopyright(TextView copyrightInfo, CharSequence copyright, boolean show) {
        if (copyright == null) return;

        copyrightInfo.setMovementMethod(LinkMovementMethod.getInstance());
        if (!show) {
            copyrightInfo.setText(Utils.addUnderlineSpan(new SpannableString(copyright)));
        } else if (copyrightInfo.getText() instanceof SpannableString) {
            copyrightInfo.setText(Utils.removeUnderlineSpan((SpannableString) copyrightInfo.getText()));
        }
    }

    public boolean isCopyrightViewVisible() {
        return false;
    }

    public CharSequence getCopyright() {
        return Utils.getSpannedTextFromHtml(this.copyright);
    }

    public String getImageTitleWithDescription() {
        return imageTitleWithDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * True selects the overlay URL and false the original one; the change is then reported to data
     * binding.
     */
    public void setImageUrl(boolean showOverlay) {
        this.imageUrl = showOverlay ? overlayUrl : originalUrl;
        notifyPropertyChanged(9);
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
        notifyPropertyChanged(13);
    }

    public boolean isShowingInfo() {
        return isShowingInfo;
    }

    public void setShowingInfo(boolean showingInfo) {
        isShowingInfo = showingInfo;
        notifyPropertyChanged(20);
        notifyPropertyChanged(5);
    }

    public boolean isShowingCopyrightText() {
        return isShowingCopyrightText;
    }

    public void setIsShowingCopyrightText(boolean isShowingCopyrightText) {
        this.isShowingCopyrightText = isShowingCopyrightText;
    }

    public boolean isShowError() {
        return showError;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
        notifyPropertyChanged(18);
    }

    public boolean isShowingOverlay() {
        return isShowingOverlay;
    }

    public void setShowingOverlay(boolean showingOverlay) {
        isShowingOverlay = showingOverlay;
        notifyPropertyChanged(21);
    }

    public void toggleShowCopyrightText() {
        isShowingCopyrightText = !isShowingCopyrightText;
        notifyPropertyChanged(19);
    }

    public void onDestroy() {
        // Cleanup runs only once an attacher exists, that is after a bitmap has loaded; the
        // request is cancelled before the view reference is dropped, because cancelling needs the
        // view's context.
        if(target!=null && target.photoViewAttacher!=null){
            if (target.imageView != null) {
                Picasso.with(target.imageView.getContext()).cancelRequest(target);
            }
            target.imageView = null;
            target.photoViewAttacher.cleanup();
        }
    }

    public BroccoliTarget getTarget() {
        return target;
    }

    public class BroccoliTarget implements Target {

        BroccoliAttacher photoViewAttacher;
        ImageView imageView;

        BroccoliTarget(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            // The attacher is created on the first successful load and reused for later URLs, such
            // as after the overlay is toggled.
            if (photoViewAttacher == null) {
                photoViewAttacher = new BroccoliAttacher(imageView);
            }
            // The current matrix is read before the bitmap is swapped and applied again after, so
            // it carries over when the URL changes, e.g. when toggling the overlay.
            // PhotoView 1.2.4 has no getSuppMatrix: the swap leaves the attacher's own matrix as it is,
            // and a rotation by 0 applies it again, bounds-checked against the new bitmap.

            imageView.setImageBitmap(bitmap);
            photoViewAttacher.setRotationBy(0);
            // A success sets the loaded flag and clears any earlier error, so a retry that works
            // after a failure hides the error state.
            setIsLoaded(true);
            setShowError(false);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // A failure only raises the error flag; the loaded flag and the view's current
            // drawable stay as they were.
            setShowError(true);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // Before each load the placeholder is shown centered; once an attacher exists, the
            // scale type goes through it.
            if (photoViewAttacher != null) {
                photoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            imageView.setImageDrawable(placeHolderDrawable);
        }
    }

}
