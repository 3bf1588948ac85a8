/*
 * Wraps a CollectionModel for the collection list and pairs it with a CollectionUIState that
 * tracks downloading and syncing. setCollectionUIState looks that state up by collection id in a
 * CollectionsMultiSelector, creating and registering one if absent, so items with the same id
 * share one state object. Until that call the cached state is null: the setters do nothing and the
 * status queries report false. The title and subtitle methods turn model counts and that state
 * into styled text. equals and hashCode go by the model alone.
 */
package de.selbevia.broccoli.collections;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.utils.Utils;

@SuppressWarnings("WeakerAccess") public class CollectionItem {

    private final CollectionModel collectionModel;
    /**
     * stateSaver is the selector passed to setCollectionUIState. collectionUIState is the state
     * object cached from it at that call.
     */
    private CollectionsMultiSelector stateSaver;
    private CollectionUIState collectionUIState;

    public CollectionItem(CollectionModel collectionModel) {
        this.collectionModel = collectionModel;
    }

    public static void setIconDrawable(ImageView view, int resourceId) {
        view.setColorFilter(new PorterDuffColorFilter(resourceId, PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Bolds from index 0 up to the digit count of the completed-question number plus one. If
     * getNumberLength returns 2 for 12, endIdx is 3 and characters 0 to 2 are bold. The text is
     * returned unchanged until pictures are downloaded.
     */
    private CharSequence styleCompletedQuestionsText(CharSequence s) {
        if (collectionModel.isPicturesDownloaded()) {

            int endIdx = Utils.getNumberLength(collectionModel.getNumberOfCompletedQuestions()) + 1;

            SpannableStringBuilder boldStr = new SpannableStringBuilder(s);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            boldStr.setSpan(boldSpan, 0, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return boldStr;
        }
        return s;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CollectionItem)) {
            return false;
        }

        CollectionItem otherCollectionItem = (CollectionItem) obj;
        return this.collectionModel.equals(otherCollectionItem.collectionModel);
    }

    public String getCollectionId() {
        return collectionModel.getId();
    }

    /**
     * Downloaded collections show completed and total counts, passed to the template in that
     * order. Other collections show only the total.
     */
    public CharSequence getCollectionSubTitle(Context context) {
        if (collectionModel.isQuestionsDownloaded()) {
            String template =
                    context.getString(R.string.collection_item_question_overview);
            String text = String.format(template, collectionModel.getNumberOfCompletedQuestions(),
                    collectionModel.getNumberOfQuestions());
            return styleCompletedQuestionsText(text);
        } else {
            String template =
                    context.getString(R.string.collection_item_question_total);
            return String.format(template,
                    collectionModel.getNumberOfQuestions());
        }
    }

    /**
     * Reads the state fresh from the selector rather than from the cached field. Returns null
     * before setCollectionUIState has been called.
     */
    CollectionUIState getCollectionUIState() {
        if (stateSaver != null) {
            return stateSaver.getCollectionUIState(collectionModel.getId());
        }
        return null;
    }

    /**
     * When the collection is fully downloaded and not syncing, this clears the downloading flag as
     * a side effect and hides the indicator. Otherwise the indicator shows while either flag is
     * set, and never shows without a state.
     */
    public boolean getLoadingIndicatorVisibility() {
        if (collectionModel.isQuestionsDownloaded() && collectionModel.isPicturesDownloaded()
                && (collectionUIState != null) && !collectionUIState.isSyncingCollection()) {
            if (collectionUIState != null) {
                collectionUIState.setDownloading(false);
            }
            return false;
        }

        return (collectionUIState != null) && collectionUIState.isDownloading() || (collectionUIState != null) && collectionUIState.isSyncingCollection();
    }

    public String getModifiedAt() {
        return collectionModel.getModifiedAt();
    }

    public int getNumberOfCompletedQuestions() {
        return collectionModel.getNumberOfCompletedQuestions();
    }

    public int getNumberOfQuestionsInCollection() {
        return collectionModel.getNumberOfQuestions();
    }

    /**
     * Greys only the suffix after the plain title. For title Math and a syncing string reading
     * Syncing, the text is Math / Syncing and indices 4 to 14 are grey. With no suffix, start
     * equals end and nothing is coloured.
     */
    public Spanned getSpannedTitle(Context context) {
        int spanStartIndex = collectionModel.getTitle().length();
        String text = getTitleForState(context);

        SpannableString titleForState = new SpannableString(text);
        titleForState.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimaryGrey)),
                spanStartIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return titleForState;
    }

    public String getTitle() {
        return collectionModel.getTitle();
    }

    /**
     * Picture downloading takes priority over syncing, so at most one suffix is added.
     */
    public String getTitleForState(Context context) {
        String collectionTitle = collectionModel.getTitle();
        String text = collectionTitle;
        if (isDownloadingPictures()) {
            text = collectionTitle + " / " + context.getString(R.string.images);
        } else if ((collectionUIState != null) && collectionUIState.isSyncingCollection()) {
            text = collectionTitle + " / " + context.getString(R.string.syncing);
        }
        return text;
    }

    public double getTotalPoints() {
        return collectionModel.getTotalPoints();
    }

    public boolean hasWrongAnswers() {
        // Compares completed answers with correct ones. 10 completed with 7 correct gives 3, so
        // true; equal counts give false.
        return getNumberOfCompletedQuestions() - indicateCorrectlyAnswered() > 0;
    }

    @Override public int hashCode() {
        return collectionModel.hashCode();
    }

    public int indicateCorrectlyAnswered() {
        return collectionModel.getCorrectlyAnswered();
    }

    /**
     * True only while the downloading flag is set and the pictures are not yet stored.
     */
    public boolean isDownloadingPictures() {
        return (collectionUIState != null) && collectionUIState.isDownloading() && !collectionModel.isPicturesDownloaded();
    }

    public boolean isPicturesDownloaded() {
        return collectionModel.isPicturesDownloaded();
    }

    public boolean isQuestionsDownloaded() {
        return collectionModel.isQuestionsDownloaded();
    }

    public boolean isRedownloadNeeded() {
        return collectionModel.isRedownloadNeeded();
    }

    boolean isSyncing() {
        return (collectionUIState != null) && collectionUIState.isSyncingCollection();
    }

    /**
     * Must be called before the state-dependent methods. A newly created state starts with both
     * flags false and is stored back in the selector, so later items with this id reuse it.
     */
    public void setCollectionUIState(CollectionsMultiSelector collectionsMultiSelector) {
        this.stateSaver = collectionsMultiSelector;
        this.collectionUIState = collectionsMultiSelector.getCollectionUIState(this.collectionModel.getId());

        if (this.collectionUIState == null) {
            this.collectionUIState = new CollectionUIState(false, false);
            collectionsMultiSelector.setCollectionUIState(this.collectionModel.getId(), this.collectionUIState);
        }
    }

    public void setDownloading(boolean value) {
        if (this.collectionUIState != null) {
            this.collectionUIState.setDownloading(value);
        }
    }

    /**
     * Updates only the model's questions flag; the pictures status is left unchanged.
     */
    public void setIsDownloaded(boolean downloaded) {
        collectionModel.setQuestionsDownloaded(downloaded);
    }

    public void setSyncing(boolean value) {
        if (this.collectionUIState != null) {
            this.collectionUIState.setSyncingCollection(value);
        }
    }
}
