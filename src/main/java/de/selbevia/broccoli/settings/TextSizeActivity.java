/*
 * Lets the user change a float text-size modifier stored under "text_size_modifier" in
 * "shared_prefs", the file SettingsHelper also uses. onCreate reads the stored value, or 1.0 if
 * there is none, into a TextSizeViewModel bound to the layout. onPause writes the view model's
 * current value back. The toolbar's up arrow acts as the back button.
 */
package de.selbevia.broccoli.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.databinding.ActivityTextSizeBinding;
import de.selbevia.broccoli.utils.Utils;

public class TextSizeActivity extends InjectableTextSizeActivity {

    private SharedPreferences sharedPreferences;
    private ActivityTextSizeBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is kept so onPause can read the view model's current modifier.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_text_size);

        sharedPreferences = getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
        // 1.0 is used when nothing has been saved yet.
        float textSizeModifier = sharedPreferences.getFloat("text_size_modifier", 1.0f);

        binding.setViewModel( new TextSizeViewModel(textSizeModifier));
        Toolbar toolbar = findViewById(R.id.tb_text_size);
        // The toolbar is optional; getSupportActionBar is non-null once setSupportActionBar has
        // been given a toolbar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(Utils.getBackDrawable(this));
            getSupportActionBar().setTitle(R.string.action_text_size);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The modifier is saved when the activity pauses, which also precedes its destruction, not
        // on each change. It goes to the "shared_prefs" file that onCreate reads.
        sharedPreferences.edit().putFloat("text_size_modifier", binding.getViewModel().textSizeModifier).apply();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts as back, which finishes the activity and runs onPause, where the modifier is
            // saved.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
