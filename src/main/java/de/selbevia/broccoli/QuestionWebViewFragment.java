package de.selbevia.broccoli;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import de.selbevia.broccoli.session.SessionActivity;
import de.selbevia.broccoli.utils.Utils;

/**
 * The web page of a question inside the session's detail pane: a lab values page
 * (LabValuesReader, "searchable" true) or a learning card page (QuestionHelper). The argument
 * "url" names the page. Its own toolbar closes the pane.
 */
public class QuestionWebViewFragment extends Hilt_QuestionWebViewFragment {

    private WebView webView;

    public static QuestionWebViewFragment createInstance(Bundle args) {
        QuestionWebViewFragment fragment = new QuestionWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_web_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean searchable = requireArguments().getBoolean("searchable", false);

        Toolbar toolbar = view.findViewById(R.id.tb_question_web_view_fragment);
        toolbar.setTitle(searchable ? R.string.action_lab_values : R.string.learning_card_title);
        toolbar.setNavigationIcon(Utils.getColoredDrawable(getContext(), R.drawable.ic_clear_black_24dp, R.color.text_primary));
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        webView = view.findViewById(R.id.wv_question_web_view_fragment);
        if (searchable) {
            addSearchItem(toolbar.getMenu());
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The lab values pages are files in the app's files directory.
        settings.setAllowFileAccess(true);
        // Links open inside this view instead of in a browser.
        webView.setWebViewClient(new WebViewClient());

        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(requireArguments().getString("url"));
        }
    }

    /**
     * Typing marks every match on the page, and submitting moves to the next one.
     */
    private void addSearchItem(Menu menu) {
        SearchView searchView = new SearchView(requireContext());
        searchView.setQueryHint(getString(R.string.web_view_search));
        searchView.setOnQueryTextListener(findInPage(webView));
        MenuItem searchItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.web_view_search);
        searchItem.setIcon(android.R.drawable.ic_menu_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(searchView);
    }

    private void onNavigationClick(View view) {
        if (getActivity() instanceof SessionActivity) {
            ((SessionActivity) getActivity()).closeDetailFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    /**
     * Finds the typed text in the page; submitting moves to the next match. The activity's search
     * uses it too.
     */
    static SearchView.OnQueryTextListener findInPage(WebView webView) {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                webView.findNext(true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                webView.findAllAsync(newText);
                return true;
            }
        };
    }
}
