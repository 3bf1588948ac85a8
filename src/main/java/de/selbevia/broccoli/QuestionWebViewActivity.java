package de.selbevia.broccoli;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import de.selbevia.broccoli.session.DbWriter;
import de.selbevia.broccoli.utils.IQuestionTimer;
import de.selbevia.broccoli.utils.Utils;

/**
 * Shows one web page of a question, given by the "url" extra: a local lab values page
 * (LabValuesReader, "searchable" true) or a learning card page (QuestionHelper). While visible,
 * the time is counted for the question named by the extras collection_id and question_id.
 */
public class QuestionWebViewActivity extends Hilt_QuestionWebViewActivity {

    /**
     * QuestionWebViewActivity_MembersInjector assigns these fields directly, so they stay
     * package-private.
     */
    DbWriter dbWriter;

    IQuestionTimer timer;

    private WebView webView;

    private String collectionId;

    private String questionId;

    private boolean examMode;

    private boolean searchable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a user only the splash screen is started, and nothing below is set up.
        if (isUserNull()) {
            startSplashActivity();
            return;
        }

        setContentView(R.layout.activity_question_web_view);

        collectionId = getIntent().getStringExtra("collection_id");
        questionId = getIntent().getStringExtra("question_id");
        examMode = getIntent().getBooleanExtra("exam_mode", false);
        searchable = getIntent().getBooleanExtra("searchable", false);
        float textSizeModifier = getIntent().getFloatExtra("text_size_modifier", 1.0f);

        Toolbar toolbar = findViewById(R.id.tb_question_web_view);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(Utils.getBackDrawable(this));
            // Only the lab values page is opened searchable; the other page is a learning card.
            getSupportActionBar().setTitle(searchable ? R.string.action_lab_values : R.string.learning_card_title);
        }

        webView = findViewById(R.id.wv_question_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The lab values pages are files in the app's files directory.
        settings.setAllowFileAccess(true);
        // The stored text size modifier scales the page text, e.g. 1.2 gives 120 %.
        settings.setTextZoom(Math.round(100 * textSizeModifier));
        // Links open inside this view instead of in a browser.
        webView.setWebViewClient(new WebViewClient());

        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (searchable) {
            MenuItem searchItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.web_view_search);
            searchItem.setIcon(android.R.drawable.ic_menu_search);
            searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            searchItem.setActionView(createSearchView());
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Typing marks every match on the page, and submitting moves to the next one.
     */
    private SearchView createSearchView() {
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setQueryHint(getString(R.string.web_view_search));
        searchView.setOnQueryTextListener(QuestionWebViewFragment.findInPage(webView));
        return searchView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through pages opened inside the view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        timer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        int timeSpent = timer.stop();
        // The learning card path passes no question, so there is no row to add the time to.
        if (collectionId != null && questionId != null) {
            dbWriter.updateTimeSpent(new String[]{collectionId, questionId}, timeSpent, examMode);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }
}
