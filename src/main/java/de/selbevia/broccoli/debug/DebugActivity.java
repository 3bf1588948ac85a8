/*
 * Shows a list of three debug tools and runs the one the user taps. generateItems builds
 * title/subtitle pairs, and init hands them to a DebugAdapter with this activity as the click
 * listener. onDebugItemClick maps the tapped position back to an action, so the list order and the
 * switch cases must stay aligned.
 */
package de.selbevia.broccoli.debug;

import android.os.Bundle;
import android.os.Process;
import android.util.Pair;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.userstats.AppRatingDialog;

import java.util.ArrayList;
import java.util.List;

public class DebugActivity extends DebugActivityBase implements DebugAdapter.OnDebugItemClickListener {


    /**
     * Position in this list is the key onDebugItemClick switches on: index 0 opens the
     * permission-response dialog, 1 the rating dialog and 2 ends the process. Reordering or
     * inserting entries shifts those actions.
     */
    private List<Pair<String, String>> generateItems() {
    	List<Pair<String, String>> items = new ArrayList<>();
    	items.add(new Pair<String, String>("Intercept Permission Response", "Create a permission response to change the permission behaviour."

    	));
    	items.add(new Pair<String, String>("App Rating Dialog", "Click here to show the App Rating Dialog"));
    	items.add(new Pair<String, String>("FORCE CLOSE", "Closes the app very, very STRONGLY."));
    	return items;
    }

    private void init() {
    	RecyclerView recyclerView = findViewById(R.id.activity_debug_list);
    	List<Pair<String, String>> items = generateItems();
    	DebugAdapter adapter = new DebugAdapter(items, this);
    	recyclerView.setLayoutManager(new LinearLayoutManager(this));
    	recyclerView.setAdapter(adapter);
    }

    private void showInterceptPermissionResponseDialog() {
		InterceptPermissionResponseDialog responseDialog = InterceptPermissionResponseDialog.newInstance();
		responseDialog.show(getSupportFragmentManager(), "tag_permission_response");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	int id = item.getItemId();
    	// The up arrow enabled in onCreate arrives as android.R.id.home and is handled as a back
    	// press.
    	if (id == android.R.id.home) {
    		onBackPressed();
    		return true;
    	}
    	return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_debug);
    	setTitle("Debug Tools");
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	// Runs after setContentView, since init looks up the list view in the inflated layout.
    	init();
    }

    @Override
    public void onDebugItemClick(int position) {
    	switch (position) {
    	case 0:
    		showInterceptPermissionResponseDialog();
    		break;
    	case 1:
    		AppRatingDialog dialog = AppRatingDialog.newInstance();
    		dialog.show(getSupportFragmentManager(), "app_rating_dialog");
    		break;
    	case 2:
    		// Finishes this activity and those below it in the task with the same affinity, then
    		// the process is killed outright.
    		finishAffinity();
    		Process.killProcess(Process.myPid());
    		break;
    	// Positions beyond the three items do nothing.
    	default:
    		break;
    	}
    }
}
