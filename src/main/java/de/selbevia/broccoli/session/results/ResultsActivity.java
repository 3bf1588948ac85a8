/*
 * Shows the results screen. After the base setup it sends the user to the splash screen when no
 * user is present. Otherwise it installs the toolbar with an up button and, on first creation,
 * adds a CollectionResultsFragment built from the launching intent's extras with in_collection set
 * to true.
 */
package de.selbevia.broccoli.session.results;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import de.selbevia.broccoli.R;

/**
 * Activity, in which CollectionResultsFragment can be shown
 */
public class ResultsActivity extends ResultsActivityBase {
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isUserNull()) {
            startSplashActivity();
            return;
        }

        setContentView(R.layout.activity_results);

        Toolbar toolbar = findViewById(R.id.tb_results);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Skipped on recreation because the fragment manager restores the fragment already added,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            final Bundle arguments = getIntent().getExtras();
            arguments.putBoolean("in_collection", true);
            CollectionResultsFragment fragment = CollectionResultsFragment.createInstance(arguments);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.activity_results_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the activity, the same as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
