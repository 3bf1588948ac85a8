package de.selbevia.broccoli.session.results;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.utils.Utils;

/**
 * ViewModel, representing the results of a session
 */
public class ResultsViewModel {
    private String collectionTitle;
    private int questionsInCollection;
    private int viewedCount;
    private int correctlyAnsweredCount;
    private int correctlyAnsweredWithHelpCount;
    private int incorrectlyAnsweredCount;
    private int unansweredViewedCount;
    private int givenUpCount;
    private long totalTimeSpent;
    private long averageTimeSpent;
    private boolean shownInResultsActivity;

    /**
     * Constructor of ResultsViewModel
     * @param collectionTitle String
     * @param questionsInCollection int
     * @param viewedCount int
     * @param correctlyAnsweredCount int
     * @param correctlyAnsweredWithHelpCount int
     * @param incorrectlyAnsweredCount int
     * @param unansweredViewedCount int
     * @param givenUpCount int
     * @param totalTimeSpent long
     * @param averageTimeSpent long
     * @param shownInResultsActivity boolean
     */
    public ResultsViewModel(String collectionTitle,
                            int questionsInCollection,
                            int viewedCount,
                            int correctlyAnsweredCount,
                            int correctlyAnsweredWithHelpCount,
                            int incorrectlyAnsweredCount,
                            int unansweredViewedCount,
                            int givenUpCount,
                            long totalTimeSpent,
                            long averageTimeSpent,
                            boolean shownInResultsActivity) {
        this.collectionTitle = collectionTitle;
        this.questionsInCollection = questionsInCollection;
        this.viewedCount = viewedCount;
        this.correctlyAnsweredCount = correctlyAnsweredCount;
        this.correctlyAnsweredWithHelpCount = correctlyAnsweredWithHelpCount;
        this.incorrectlyAnsweredCount = incorrectlyAnsweredCount;
        this.unansweredViewedCount = unansweredViewedCount;
        this.givenUpCount = givenUpCount;
        this.totalTimeSpent = totalTimeSpent;
        this.averageTimeSpent = averageTimeSpent;
        this.shownInResultsActivity = shownInResultsActivity;
    }

    /**
     * Get Average Time spent on a question
     * @return long
     */
    public long getAverageTimeSpent() {
        return averageTimeSpent;
    }

    /**
     * Get Viewed Count
     * @return int
     */
    public int getViewedCount() {
        return viewedCount;
    }

    /**
     * Get data as array used to display the chart
     * @return int[]
     */
    public int[] getChartData() {
        // Consumers read this array by position: correct, correct with help, given up, incorrect,
        // unanswered but viewed. This order differs from the field order, so reordering it changes
        // what the chart shows.
        return new int[]{
                correctlyAnsweredCount,
                correctlyAnsweredWithHelpCount,
                givenUpCount,
                incorrectlyAnsweredCount,
                unansweredViewedCount
        };
    }

    /**
     * Get Correctly Answered Count
     * @return int
     */
    public int getCorrectlyAnsweredCount() {
        return correctlyAnsweredCount;
    }

    /**
     * Get Correctly Answered with Help count
     * @return int
     */
    public int getCorrectlyAnsweredWithHelpCount() {
        return correctlyAnsweredWithHelpCount;
    }

    /**
     * Get Incorrectly Answered Count
     * @return int
     */
    public int getIncorrectlyAnsweredCount() {
        return incorrectlyAnsweredCount;
    }

    /**
     * Get Given up Count
     * @return int
     */
    public int getGivenUpCount() {
        return givenUpCount;
    }

    /**
     * Get Unanswered but Viewed Count
     * @return int
     */
    public int getUnansweredViewedCount() {
        return unansweredViewedCount;
    }

    /**
     * Get Questions in Collection Count
     * @return int
     */
    public int getQuestionsInCollection() {
        return questionsInCollection;
    }

    /**
     * Get Collection Title
     * @return String
     */
    public String getCollectionTitle() {
        return collectionTitle;
    }

    /**
     * Get Total Time spent
     * @return long
     */
    public long getTotalTimeSpent() {
        return totalTimeSpent;
    }

    /**
     * Get whether the data is shown in ResultsActivity
     * @return boolean
     */
    public boolean isShownInResultsActivity() {
        return shownInResultsActivity;
    }

    /**
     * Set Average time Spent
     * @param averageTimeSpent long
     */
    public void setAverageTimeSpent(long averageTimeSpent) {
        this.averageTimeSpent = averageTimeSpent;
    }

    /**
     * Set Collection title
     * @param collectionTitle String
     */
    public void setCollectionTitle(String collectionTitle) {
        this.collectionTitle = collectionTitle;
    }

    /**
     * Set Correctly Answered Count
     * @param correctlyAnsweredCount int
     */
    public void setCorrectlyAnsweredCount(int correctlyAnsweredCount) {
        this.correctlyAnsweredCount = correctlyAnsweredCount;
    }

    /**
     * Set Correctly Answered with Help Count
     * @param correctlyAnsweredWithHelpCount int
     */
    public void setCorrectlyAnsweredWithHelpCount(int correctlyAnsweredWithHelpCount) {
        this.correctlyAnsweredWithHelpCount = correctlyAnsweredWithHelpCount;
    }

    /**
     * Set Given up Count
     * @param givenUpCount int
     */
    public void setGivenUpCount(int givenUpCount) {
        this.givenUpCount = givenUpCount;
    }

    /**
     * Set Incorrectly Answered Count
     * @param incorrectlyAnsweredCount int
     */
    public void setIncorrectlyAnsweredCount(int incorrectlyAnsweredCount) {
        this.incorrectlyAnsweredCount = incorrectlyAnsweredCount;
    }

    /**
     * Set Questions in Collection count
     * @param questionsInCollection int
     */
    public void setQuestionsInCollection(int questionsInCollection) {
        this.questionsInCollection = questionsInCollection;
    }

    /**
     * Set whether data is shown in ResultsActivity
     * @param shownInResultsActivity boolean
     */
    public void setShownInResultsActivity(boolean shownInResultsActivity) {
        this.shownInResultsActivity = shownInResultsActivity;
    }

    /**
     * Set Total Time spent
     * @param totalTimeSpent long
     */
    public void setTotalTimeSpent(long totalTimeSpent) {
        this.totalTimeSpent = totalTimeSpent;
    }

    /**
     * Set Unanswered but Viewed Count
     * @param unansweredViewedCount int
     */
    public void setUnansweredViewedCount(int unansweredViewedCount) {
        this.unansweredViewedCount = unansweredViewedCount;
    }

    /**
     * Set Viewed Count
     * @param viewedCount int
     */
    public void setViewedCount(int viewedCount) {
        this.viewedCount = viewedCount;
    }

    /**
     * Get Additional Overview String that contains number of viewed and total questions
     * @param context Context
     * @return Spanned
     */
    public Spanned getOverviewText(Context context) {
        // The results_overview format string receives the viewed count first and the total count
        // second.
        String viewed = String.format(context.getString(R.string.results_overview),
                this.viewedCount, this.questionsInCollection);
        Spannable spannable = new SpannableString(viewed);
        // The coloured span covers as many leading characters as viewedCount has digits. For
        // example, 12 viewed colours the first two characters. This only matches the number when
        // the formatted text begins with the viewed count.
        final int pos = Integer.toString(this.viewedCount).length();
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Get Total time spent and average time spent text
     * @param context Context
     * @return String
     */
    public String getTimingText(Context context) {
        // The total time is rendered in minutes and the average time in seconds, by separate
        // helpers.
        String totalMinutes = Utils.getMinutes(context, this.totalTimeSpent);
        String averageSeconds = Utils.getSeconds(context, this.averageTimeSpent);

        return String.format(context.getString(R.string.results_time_spent), totalMinutes, averageSeconds);
    }

    /**
     * Get Number of "Not Answered" count depending on Viewed Count
     * @param context Context
     * @return Spanned
     */
    public Spanned getSkippedText(Context context) {
        // The percentage is taken against viewedCount, not against questionsInCollection.
        int percentage = Utils.getPercentage(unansweredViewedCount, viewedCount);
        // The singular string is used only for exactly one unanswered question; zero uses the
        // plural.
        final int string = unansweredViewedCount == 1 ? R.string.results_unanswered_singular :
                R.string.results_unanswered_plural;

        String text = String.format(context.getString(string), percentage, unansweredViewedCount);
        Spannable spannable = new SpannableString(text);
        // The span covers the percentage digits plus one more character. For example, 40 colours
        // the first three characters. The format string has to start with the percentage for this
        // to line up.
        final int pos = Integer.toString(percentage).length() + 1;
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.light_text)),
                0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Get Percentage depending on viewed count and the given number
     * @param context Context
     * @param number int
     * @return String
     */
    public String getPercentageValueString(Context context, int number) {
        // Percentages are relative to viewedCount, like getSkippedText.
        return Utils.getAnswerPercentageString(context, number, this.viewedCount);
    }
}
