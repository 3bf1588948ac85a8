/*
 * Hosts the question-case screen. When isUserNull() reports true, onCreate starts the splash
 * activity and returns at once. Otherwise it adds a QuestionCaseFragment built from the intent
 * extras and keeps the collection, question, exam-mode and lab-values extras. The menu drives the
 * fragment's immersive mode and opens lab values from a local HTML file. An injected timer runs
 * from onResume to onPause, each pause writes the elapsed time through DbWriter, and finishing
 * returns RESULT_OK with the fragment's highlight state.
 */
package de.selbevia.broccoli.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.utils.ILabValuesReader;
import de.selbevia.broccoli.utils.IQuestionTimer;
import de.selbevia.broccoli.utils.Utils;

import java.io.File;

import javax.inject.Inject;

public class QuestionCaseActivity extends HiltQuestionCaseActivityBase {

    /**
     * Request code for launching this activity for a result.
     */
    public static final int REQUEST_CODE = 100; 
    private static final String TAG = QuestionCaseActivity.class.getSimpleName();

    private QuestionCaseFragment fragment;

    private String collectionId;
    private String questionId;
    private boolean examMode;
    private String labValuesUrl;

    @Override
    public void finish() {
        Intent data = new Intent();
        // The fragment is null when onCreate left early for the splash screen, and the result then
        // carries no "is_highlighted" extra.
        if (fragment != null) {
            data.putExtra("is_highlighted", fragment.isCaseHighlighted());
        }
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        if(isUserNull()) {
            startSplashActivity();
            return;
        }
        setContentView(R.layout.activity_question_case); 
        Toolbar toolbar = findViewById(R.id.tb_question_case);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(Utils.getBackDrawable(this)); 
            getSupportActionBar().setTitle(getString(R.string.question_case));
        }
         
        // After recreation the fragment manager has already restored the fragment, so it is found
        // here and not added a second time.
        fragment = (QuestionCaseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_question_case);
        if (fragment  == null) {
            // The whole extras bundle goes to the fragment, so it sees every extra the launcher
            // set.
            fragment = QuestionCaseFragment.createInstance(getIntent().getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_question_case, fragment);
            transaction.commit();
            
        }
        collectionId = getIntent().getStringExtra("collection_id");
        questionId = getIntent().getStringExtra("question_id");
        examMode = getIntent().getBooleanExtra("exam_mode", false);
        labValuesUrl = getIntent().getStringExtra("lab_values_url");
        
    }
    @Override public boolean onCreateOptionsMenu(Menu menu) {
              getMenuInflater().inflate(R.menu.menu_case, menu);
              return super.onCreateOptionsMenu(menu);

    } 

    /**
     * The check mark mirrors the fragment's actual immersive state, and lab values are offered
     * only when a non-empty URL was passed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem actionToggleFullScreen = menu.findItem(R.id.action_case_fullscreen);
        actionToggleFullScreen.setVisible(true);
        actionToggleFullScreen.setChecked(fragment.isInImmersiveMode());
        menu.findItem(R.id.action_lab_values).setVisible(!TextUtils.isEmpty(labValuesUrl));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_case_fullscreen:
                    // The state is read back after toggling so the check mark matches the
                    // fragment; the toast appears only when full screen is entered.
                    fragment.toggleImmersiveMode();
                    boolean inFullScreen = fragment.isInImmersiveMode();
                    item.setChecked(inFullScreen);
                    if (inFullScreen) {
                        Toast.makeText(getApplicationContext(), R.string.fullscreen_menu_item_toast, Toast.LENGTH_LONG)
                                .show();
                    }
                 
                return true;
            case R.id.action_lab_values:
                loadLabValues(labValuesUrl);
                return true;
              default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Looks up a local ".html" file for the URL through the reader. If the file exists, the
     * lab-values activity opens with the collection, question and exam-mode extras read again from
     * the intent; otherwise a download-failed toast is shown.
     */
    private void loadLabValues(String labValuesUrl) {
        File localFile = labValuesReader.getFileFromUrl(this, labValuesUrl, ".html");

        if (localFile.exists()) {
            String collectionId = getIntent().getStringExtra("collection_id");
            String questionId = getIntent().getStringExtra("question_id");
            boolean examMode = getIntent().getBooleanExtra("exam_mode", false);
            labValuesReader.startLabValuesActivity(
                    this,
                    localFile,
                    collectionId,
                    questionId,
                    examMode);
        }
        else {
            Toast.makeText(
                    this,
                    R.string.download_failed,
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onPause() {
        super.onPause(); 
        // stop() returns the time counted since the matching start() in onResume; it is stored
        // under the collection id then question id, together with the exam-mode flag.
        int timeSpent = timer.stop(); 
        dbWriter.updateTimeSpent(new String[] {collectionId, questionId}, timeSpent, examMode);
    }

    @Override
    public void onResume() {
        super.onResume(); 
        timer.start();
    }

   @Inject IQuestionTimer timer;
   
   @Inject ILabValuesReader labValuesReader;
   @Inject DbWriter dbWriter;
}
