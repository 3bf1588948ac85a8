/*
 * Hosts the settings screen. When isUserNull reports no user, it starts the splash activity
 * instead of building any UI; otherwise it sets the layout, gives the toolbar a back arrow and
 * title, and adds a SettingsFragment to the container. The toolbar's home button behaves like the
 * back button.
 */
package de.selbevia.broccoli.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.utils.Utils;

public class SettingsActivity extends InjectableSettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isUserNull()) {
            startSplashActivity();
        } else {
            setContentView(R.layout.activity_settings);
            Toolbar toolbar = findViewById(R.id.tb_settings);

            // Action bar setup runs only when the layout contains a tb_settings toolbar.
            if (toolbar != null) {
                setSupportActionBar(toolbar);

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(Utils.getBackDrawable(this));
                getSupportActionBar().setTitle(R.string.settings_title);
            }

            // After recreation the fragment manager restores the existing fragment, so adding it
            // again here would stack a second copy.
            if (savedInstanceState == null) {
                SettingsFragment fragment = SettingsFragment.createInstance();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.activity_settings_container, fragment);
                transaction.commit();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
