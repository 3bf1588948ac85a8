/*
 * Wraps a question's text for the web layout and renders it in a WebView as an HTML page with an
 * embedded font, responsive images and an optional highlight script. The HTML parts are static
 * fields assigned in the constructor, so loadHtml relies on a QuestionItem having been created
 * first.
 */
package de.selbevia.broccoli.session.viewmodels;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.feedback.Model;
import de.selbevia.broccoli.session.models.QuestionModel;

public class QuestionItem extends Item {

    private static String startHTML;
    private static String endHTML;
    private static String javaScriptFunction;
    private static final String TAG = "QuestionItem";

    public QuestionItem(QuestionModel questionModel) {
        this.questionModel = questionModel;

        String textColor = Integer.toHexString(5723991);
        startHTML = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<style type=\"text/css\">@font-face {font-family: Lato;src: url(\"fonts/Lato-Regular.ttf\")}" +
                "img{max-width: 100%; width:auto; height: auto;}" + // Set the max width to 100 % to make images responsive
                "body {font-family: Lato; color:#" + textColor + ";}</style></head><body>";
        endHTML = "</body></html>";
        // Defines toggleHighlight(isEnabled), which paints every element of class Highlight yellow
        // or transparent; it is only in the page when loadHtml runs with JavaScript enabled.
        javaScriptFunction = "<script type=\"text/javascript\">" +
                "function toggleHighlight(isEnabled) {" +
                "    var elements = document.querySelectorAll('.' + 'Highlight');" +
                "    for (var i = 0; i < elements.length; i++) {" +
                "        elements[i].style.backgroundColor = isEnabled == true ? 'yellow' : 'transparent';" +
                "    }" +
                "}" +
                "</script>";
    }

    @Override
    public int getLayout() {
        return R.layout.item_web;
    }

    public String questionText() {
        return questionModel.getQuestionText();
    }

    @Override
    public String getId() {
        return questionModel.getQuestionId();
    }

    public boolean hasQuestionHighlight() {
        return questionModel.isHasQuestionHighlight();
    }

    @Override
    public boolean isExamMode(){
        return questionModel.isExamMode();
    }

    @Override
    public String getFeedbackContext() {
        return new Gson().toJson(new Model(getId(), "question", 0, null));
    }


    /**
     * The base dimension in pixels divided by scaledDensity gives scaled pixels, which are
     * multiplied by scale and truncated; 48px at density 3 and scale 1.5 gives 24.
     */
    public static void loadHtml(WebView webView, String text, boolean enableJavaScript, float scale) {

        float scaledTextSize = webView.getContext().getResources().getDimension(R.dimen.base_line_text_size);
        float scaledDensity = webView.getResources().getDisplayMetrics().scaledDensity;
        float value = (scaledTextSize / scaledDensity) * scale;

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultFontSize((int) value);

        if (enableJavaScript) {
            webSettings.setJavaScriptEnabled(true);
            // The script is put before the text, so it ends up inside the body, ahead of the
            // question.
            text = javaScriptFunction + text;
        }

        // The asset base URL lets the relative font url fonts/Lato-Regular.ttf resolve from the
        // app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", startHTML + text + endHTML, "text/html", "UTF-8", "");
    }

}
