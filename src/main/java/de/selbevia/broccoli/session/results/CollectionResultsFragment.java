/*
 * Shows the summary of a user's results for one collection and offers two exits. onCreate reads
 * the collection id and a flag from the arguments. onViewCreated starts a loader whose cursor
 * joins collections with results for that id, and onLoadFinished tallies the rows into a
 * ResultsViewModel bound to the layout inflated in onCreateView. The details button fetches a web
 * token and opens the assessment page in a browser, while the overview button returns to the
 * collections screen. onPause disposes any pending token request.
 */
package de.selbevia.broccoli.session.results;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.BroccoliApplication;
import de.selbevia.broccoli.CollectionsActivity;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.databinding.FragmentResultsBinding;
import de.selbevia.broccoli.net.BackendAccess;
import de.selbevia.broccoli.net.model.Token;
import de.selbevia.broccoli.net.util.NetworkUtils;
import de.selbevia.broccoli.utils.Utils;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class CollectionResultsFragment extends CollectionResultsFragmentBase
		implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener  {
	
	/**
	 * Loader id passed to initLoader, so a recreated fragment reconnects to the same loader
	 * instead of starting a new query.
	 */
	public static final int LOADER_ID = 1;
	
	@SuppressWarnings("unused")
	private static final String TAG = CollectionResultsFragment.class.getSimpleName();
	
	@Inject
	public BackendAccess backendAccess;
	@Inject
	public BroccoliAnalytics broccoliAnalytics;
	
	
	private FragmentResultsBinding resultsBinding;
	private String collectionId;
	/**
	 * Read from the "in_collection" argument; when true, the action bar title is set to the
	 * collection title.
	 */
	private boolean shownInResultsActivity;
	private Disposable tokenDisposable;
	
	
	public static CollectionResultsFragment createInstance(Bundle args) {
		CollectionResultsFragment fragment = new CollectionResultsFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	
	private void openAssessPage(Token token) throws Exception {
		// The collection id is appended directly to the configured base URL and path, then
		// Utils.appendToken adds the web token.
		String baseUrl = getString(R.string.base_url) + getString(R.string.assess_path) + collectionId;
		String url = Utils.appendToken(baseUrl, token);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	private ResultsViewModel convertCursorToViewModel(Cursor data) {
		if (data == null) {
			return null;
		}
		
		// Every row counts as answered here, including given-up and skipped rows, and this count
		// is the divisor for the average time.
		int answeredQuestions = data.getCount();
		String collectionTitle = null;
		int numberOfQuestions = 0;
		long timeUsed = 0;
		int numberCorrect = 0;
		int numberHelp = 0;
		int numberWrong = 0;
		int numberSkipped = 0;
		int numberGivenUp = 0;
		
		while (data.moveToNext()) {
			// Title and question count are read from the first row only; with no rows they stay
			// null and 0.
			if (data.getPosition() == 0) {
				collectionTitle = data.getString(data.getColumnIndex("collection_title"));
				numberOfQuestions = data.getInt(data.getColumnIndex("number_of_questions"));
			}
			
			// result data
			timeUsed += data.getInt(data.getColumnIndex("time_spent")) * 1000L;
			// Each row lands in exactly one bucket: given up first, then skipped if the answer id
			// is empty, then help if correct with a hint or highlight, then correct, otherwise
			// wrong.
			int givenUp = data.getInt(data.getColumnIndex("given_up"));
			if (givenUp == 1) {
				numberGivenUp++;
			} else {
				boolean answered = !TextUtils.isEmpty(data.getString(data.getColumnIndex("result_answer_id")));
				if (answered) {
					boolean correct = data.getInt(data.getColumnIndex("correct")) == 1;
					if (correct) {
						boolean hintHelper = data.getInt(data.getColumnIndex("used_hint_help")) == 1;
						boolean highlightHelper = data.getInt(data.getColumnIndex("highlight")) == 1;
						if (hintHelper || highlightHelper) {
							numberHelp++;
						} else {
							numberCorrect++;
						}
					} else {
						numberWrong++;
					}
				} else {
					numberSkipped++;
				}
			}
		}
		
		long avgTimeUsed = 0;
		if (timeUsed > 0 && answeredQuestions > 0) {
			// Integer division; for example, 10000 over 3 rows gives 3333.
			avgTimeUsed = timeUsed / answeredQuestions;
		}
		
		if (shownInResultsActivity) {
			setActionBarTitle(collectionTitle);
		}
		
		return new ResultsViewModel(collectionTitle, numberOfQuestions, answeredQuestions, numberCorrect,
				numberHelp, numberWrong,
				numberSkipped, numberGivenUp, timeUsed, avgTimeUsed, shownInResultsActivity);
	}
	
	private void goToTheWeb() {
		String userId = ((BroccoliApplication)requireActivity().getApplication()).getCurrentUser().getUserId();
		// The subscription is kept so onPause can cancel it; errors are only logged, so the user
		// sees no message.
		tokenDisposable = backendAccess.getWebToken(userId)
				.subscribe(this::openAssessPage, throwable -> Log.e(TAG, "Could not get web token", throwable));
	}
	
	private void setActionBarTitle(String title) {
		AppCompatActivity activity = (AppCompatActivity)getActivity();
		
		if (activity != null) {
			ActionBar actionBar = activity.getSupportActionBar();
			if (actionBar != null) {
				actionBar.setTitle(title);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		int itemId = v.getId();
		switch (itemId) {
			case R.id.fragment_results_details_button:
				broccoliAnalytics.sendActionEvent("question_results_open_website");
				if (NetworkUtils.isConnectedToNetwork(getActivity())) {
					goToTheWeb();
				} else {
					Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.fragment_results_overview_button:
				Intent collectionsIntent = new Intent(getActivity(), CollectionsActivity.class);
				// CLEAR_TOP reuses an existing CollectionsActivity in the back stack and removes
				// the activities above it.
				collectionsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(collectionsIntent);
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = requireArguments();
		collectionId = args.getString("collection_id");
		shownInResultsActivity = args.getBoolean("in_collection");
	}
	
	@NonNull
	@Override
	public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
		String where = "result_collection_id=?";
		// The id is bound through the ? placeholder rather than concatenated into the selection.
		String[] selectionArgs = {collectionId};
		String[] projection = {
				"collections.collection_title",
				"collections.number_of_questions",
				"results.time_spent",
				"results.given_up",
				"results.result_answer_id",
				"results.correct",
				"results.used_hint_help",
				"results.highlight"
		};
		return new CursorLoader(requireActivity(), BroccoliProviderContract.CollectionJoinQuestionResults.CONTENT_URI, projection, where, selectionArgs, null);
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		resultsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_results, container, false);
		resultsBinding.fragmentResultsDetailsButton.setOnClickListener(this);
		resultsBinding.fragmentResultsOverviewButton.setOnClickListener(this);
		return resultsBinding.getRoot();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (tokenDisposable != null && !tokenDisposable.isDisposed()) {
			tokenDisposable.dispose();
		}
	}
	
	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Started here rather than in onCreate so that resultsBinding exists when onLoadFinished
		// sets the view model.
		LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this);
	}
	
	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, @Nullable Cursor data) {
		if (data != null) {
			// Rewinds because the loader can deliver the same cursor again, and the converter
			// reads it with moveToNext from the start.
			data.moveToPosition(-1);
		}
		ResultsViewModel viewModel = convertCursorToViewModel(data);
		resultsBinding.setResults(viewModel);
	}
	
	/**
	 * Nothing to release: the converter keeps no reference to the cursor after building the view
	 * model.
	 */
	@Override
	public void onLoaderReset(@NonNull Loader loader) {
	}
}
