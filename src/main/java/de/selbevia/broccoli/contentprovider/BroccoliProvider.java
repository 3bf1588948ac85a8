package de.selbevia.broccoli.contentprovider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Holds no per-request state except the ThreadLocal batch flag; each public method fetches a
 * database from the shared helper, matches the URI and returns straight from its switch.
 */
public class BroccoliProvider extends ContentProvider{

	private static final String TAG = BroccoliProvider.class.getSimpleName();

	/**
	 * Match codes returned by URI_MATCHER. The switches only compare them for equality, so gaps
	 * and ordering carry no meaning, but two registered codes must never share a value, since one
	 * switch cannot hold duplicate case labels.
	 */
	private final static int COLLECTION_LIST = 1;
	private final static int COLLECTION_ID = 2;
	private final static int QUESTION_LIST = 3;
	private final static int QUESTION_ID = 4;
	private final static int ANSWER_LIST = 5;
	private final static int ANSWER_ID = 6;
	private final static int IMAGE_RESOURCES_LIST = 7;
	private final static int IMAGE_RESOURCE_ID = 8;
	private final static int IMAGE_DATA_LIST = 9;
	private final static int IMAGE_DATA_ID = 10;
	private final static int EXPLANATIONS_LIST = 11;
	private final static int EXPLANATIONS_ID = 12;
	private final static int RELATIONS_IMAGE_RESOURCES = 13;
	private final static int QUESTION_JOIN_ANSWER_LIST = 14;
	private final static int QUESTION_JOIN_ANSWER_ID = 15;
	private final static int IMAGERESOURCE_JOIN_IMAGEDATA_LIST = 16;
	private final static int IMAGERESOURCE_JOIN_IMAGEDATA_ID = 17;
	private final static int QUESTION_RESULTS_LIST = 18;
	private final static int QUESTION_RESULTS_ID = 19;
	private final static int EXAMS_LIST = 20;
	private final static int EXAM_ID = 21;	
	private final static int RELATIONS_EXAMS_LIST = 22;
	private final static int RELATIONS_EXAM_ID = 23;
	private final static int RELATIONS_IMAGE_RESOURCES_LIST = 24;
	private final static int RELATIONS_IMAGE_RESOURCES_ID = 25;
	private final static int LAB_VALUES_LIST = 63;
	private final static int LAB_VALUES_ID = 64;
	private final static int QUESTION_CASE_JOIN_IMAGE_RESULTS = 40;
	private final static int DOWNLOADED_COLLECTION_LIST = 45;
	private final static int DOWNLOADED_COLLECTION_ID = 46;
	private final static int COLLECTIONS_WITH_STATE = 50;
	private final static int TIMES_LIST = 28;
	private final static int TIME_ID = 29;
	private final static int LICENSES_LIST = 37;
	private final static int LICENSE_ID = 38;
	private final static int QUESTION_CASE_LIST = 31;
	private final static int QUESTION_CASE_ID = 32;
	private final static int FEEDBACK_LIST = 33;
	private final static int FEEDBACK_ID = 34;
	private final static int IMAGES_TO_DELETE_LIST = 60;
	private final static int IMAGES_TO_DELETE_ID = 61;
	private final static int RELATIONS_COLLECTION_QUESTIONS_LIST = 57;
	private final static int RELATIONS_COLLECTION_QUESTIONS_ID = 58;
	
	/**
	 * Codes here and below are just as arbitrary as the ones above; a new code only has to differ
	 * from every existing one.
	 */
	private final static int LEARNINGCARDS_LIST = 97;
	private final static int LEARNINGCARDS_ID = 654;
	private final static int LEARNINGCARD_ANSWER_RELATIONS_LIST = 987;
	private final static int LEARNINGCARD_ANSWER_RELATIONS_ID = 985;

	private final static int QUESTION_IMAGE_DATA_ID = 987654;

	private final static int RELATION_QUESTION_CASE_LIST = 907;
	private final static int RELATION_QUESTION_CASE_ID = 909;

	private final static int COLLECTION_JOIN_QUESTION_RESULTS = 9706;

	private final static int SIGN_OUT_AND_DELETE = 99;

	private final static int SNIPPET_LIST = 1001;
	private final static int SNIPPET_DESTIONATION_LIST = 1002;
	private final static int SNIPPET_EXPLANATION_RELATION = 1003;

	/**
	 * Built once in the static block; it is only read afterwards, from query, getType, insert,
	 * update and delete.
	 */
	private static final UriMatcher URI_MATCHER;

	static {
		// With NO_MATCH as the root code, any path not registered below makes match() return -1,
		// which every switch in this class sends to its default branch.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "collections", COLLECTION_LIST);
		// "*" matches exactly one segment of any text, so IDs need not be numeric; "collections/5"
		// gives COLLECTION_ID, while "collections/5/x" matches nothing and is rejected.
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "collections/*", COLLECTION_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "questions", QUESTION_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "questions/*", QUESTION_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "questioncases", QUESTION_CASE_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "questioncases/*", QUESTION_CASE_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "relation_question_case", RELATION_QUESTION_CASE_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "relation_question_case/*", RELATION_QUESTION_CASE_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "answers", ANSWER_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "answers/*", ANSWER_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "imageresources", IMAGE_RESOURCES_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "imageresources/*", IMAGE_RESOURCE_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "imagedata", IMAGE_DATA_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "imagedata/*", IMAGE_DATA_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "explanations", EXPLANATIONS_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "explanations/*", EXPLANATIONS_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "relation_imageresources", RELATIONS_IMAGE_RESOURCES_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "relation_imageresources/*", RELATIONS_IMAGE_RESOURCES_ID);
		// Used by query to list the image resources and thumbnails for one relation id.
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "question_imagedata/*", QUESTION_IMAGE_DATA_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "question_join_answers", QUESTION_JOIN_ANSWER_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "question_join_answers/*", QUESTION_JOIN_ANSWER_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "imageresources_join_imagedata", IMAGERESOURCE_JOIN_IMAGEDATA_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "imageresources_join_imagedata/*", IMAGERESOURCE_JOIN_IMAGEDATA_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "questionresults", QUESTION_RESULTS_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "questionresults/*", QUESTION_RESULTS_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "exams", EXAMS_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "exams/*", EXAM_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "relation_exams", RELATIONS_EXAMS_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "relation_exams/*", RELATIONS_EXAM_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "lab_values", LAB_VALUES_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "lab_values/*", LAB_VALUES_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "question_case_join_image_resources/*", QUESTION_CASE_JOIN_IMAGE_RESULTS);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "downloaded_collections", DOWNLOADED_COLLECTION_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "downloaded_collections/*", DOWNLOADED_COLLECTION_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "collections_with_state", COLLECTIONS_WITH_STATE);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "times", TIMES_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "times/*", TIME_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "licenses", LICENSES_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "licenses/*", LICENSE_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "feedback", FEEDBACK_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "feedback/*", FEEDBACK_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "images_to_delete", IMAGES_TO_DELETE_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "images_to_delete/*", IMAGES_TO_DELETE_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "collection_question", RELATIONS_COLLECTION_QUESTIONS_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "collection_question/*", RELATIONS_COLLECTION_QUESTIONS_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "learningcards", LEARNINGCARDS_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "learningcards/*", LEARNINGCARDS_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "learningcard_answers", LEARNINGCARD_ANSWER_RELATIONS_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "learningcard_answers/*", LEARNINGCARD_ANSWER_RELATIONS_ID);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "collection_join_question_results", COLLECTION_JOIN_QUESTION_RESULTS);

		// Handled only by delete, which wipes the whole database; query, insert and update throw
		// for it and getType returns null.
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "logout", SIGN_OUT_AND_DELETE);

		// The snippet paths are accepted by insert and getType; snippets and snippet_destinations
		// can also be updated, but query and delete throw for all three.
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "snippets", SNIPPET_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "snippet_destinations", SNIPPET_DESTIONATION_LIST);
		URI_MATCHER.addURI("de.selbevia.broccoli.questions", "snippet_explanation_table", SNIPPET_EXPLANATION_RELATION);
	}

	/**
	 * == Database Helper ===
	 */
	private BroccoliOpenHelper helper;

	/**
	 * Per-thread flag, null until applyBatch sets it and removed again in applyBatch's finally
	 * block. Because it is thread-local, inserts running on other threads during a batch still
	 * notify as usual.
	 */
	private final ThreadLocal<Boolean> isInBatchMode = new ThreadLocal<Boolean>();

	/**
	 * Only constructs the helper; databases are requested from it inside each provider method.
	 * Returning true reports that the provider loaded.
	 */
	@Override
	public boolean onCreate() {
		helper = new BroccoliOpenHelper(getContext());
		return true;
	}

	/**
	 * The null check comes first because the ThreadLocal holds no value on threads that never
	 * entered applyBatch, and unboxing that null would throw.
	 */
	private boolean isInBatchMode() {
		return isInBatchMode.get() != null && isInBatchMode.get();
	}

	/**
	 * == Provider Methods ===
	 */

	/**
	 * Called whenever the user signed out.
	 */
	private void deleteDatabase(){
		//close the database befor deleting it
		helper.close();
		// delete the database
		getContext().deleteDatabase("broccoli.db");
	}

	/**
	 * Unmatched URIs, and codes registered but missing from this switch (logout and the snippet
	 * paths, for example), reach the default branch and throw IllegalArgumentException. List cases
	 * run the caller's selection unchanged; ID cases drop it.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Query opens the database readable only; all writes go through insert, update, delete and
		// applyBatch.
		SQLiteDatabase db = helper.getReadableDatabase();
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

		// ID URIs replace the given selection by a lookup of the last path segment
		String where = selection;
		String[] whereArgs = selectionArgs;

		// The code picks both the FROM clause and, for ID paths, the WHERE clause used by the
		// shared query call after the switch.
		int uriType = URI_MATCHER.match(uri);
		switch (uriType) {
			case COLLECTION_LIST:
				builder.setTables("collections");
				break;
			/**
			 * Join of collections and downloaded_collections by collection id
			 */
			case COLLECTIONS_WITH_STATE:
				// The LEFT OUTER JOIN keeps every collection, with the downloaded_collections
				// columns NULL for collections that have no matching row. Both tables have
				// collection_id, so a projection naming that column has to qualify it.
				builder.setTables("collections LEFT OUTER JOIN downloaded_collections"
						+ " ON(collections.collection_id = downloaded_collections.collection_id)");

				// This case queries and returns here, so the shared tail after the switch never
				// runs for it; the caller's selection is used as given.
				Cursor collectionsWithState = builder.query(db, projection, selection, selectionArgs, null, null,
						sortOrder);
				// Uses the contract's CONTENT_URI instead of the request URI. Cursor observers
				// also watch descendant URIs, so a change notified on that URI or beneath it
				// refreshes this cursor.
				collectionsWithState.setNotificationUri(getContext().getContentResolver(),
						BroccoliProviderContract.CONTENT_URI);
				return collectionsWithState;

			case DOWNLOADED_COLLECTION_LIST:
				builder.setTables("downloaded_collections");
				break;
			case DOWNLOADED_COLLECTION_ID:
				builder.setTables("downloaded_collections");
				where = "collection_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case COLLECTION_ID:
				builder.setTables("collections");
				where = "collections.collection_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case IMAGES_TO_DELETE_LIST:
				builder.setTables("images_to_delete");
				break;
			case IMAGES_TO_DELETE_ID:
				builder.setTables("images_to_delete");
				where = "images_to_delete._id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case QUESTION_LIST:
				builder.setTables("questions");
				break;
			case QUESTION_ID:
				builder.setTables("questions");
				where = "questions.question_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case QUESTION_CASE_LIST:
				builder.setTables("questioncases");
				break;
			case QUESTION_CASE_ID:
				builder.setTables("questioncases");
				where = "questioncases.question_case_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case RELATION_QUESTION_CASE_LIST:
				builder.setTables("relation_question_case");
				break;
			// Looks up relations by case_id, so one case URI returns every question linked to that
			// case.
			case RELATION_QUESTION_CASE_ID:
				builder.setTables("relation_question_case");
				where = "relation_question_case.case_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case ANSWER_LIST:
				builder.setTables("answers");
				break;
			case ANSWER_ID:
				builder.setTables("answers");
				where = "answers.answer_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			/**
			 * Questions joined with their answers, explanations, snippets, learningcards, results, exams and thumbnails
			 */
			case QUESTION_JOIN_ANSWER_LIST:
				// Inner joins on collection_question and answers drop questions that are in no
				// collection or have no answers. All other joins are LEFT OUTER, so their columns
				// are NULL when nothing matches. The result fans out into one row per combination:
				// a question in 2 collections with 4 answers yields at least 8 rows. Results join
				// on both question and collection, so each collection row carries its own result.
				// The thumbnail subquery is aliased "a".
				builder.setTables("questions"
						+ " JOIN collection_question ON(questions.question_id = collection_question.question_id)"
						+ " LEFT OUTER JOIN collections ON(collection_question.collection_id = collections.collection_id)"
						+ " LEFT OUTER JOIN relation_question_case ON(questions.question_id = relation_question_case.question_id)"
						+ " LEFT OUTER JOIN questioncases ON(relation_question_case.case_id = questioncases.question_case_id)"
						+ " JOIN answers ON(questions.question_id = answers.answer_question_id)"
						+ " LEFT OUTER JOIN explanations ON(answers.answer_id = explanations.answer_id)"
						+ " LEFT OUTER JOIN snippet_explanation_relation ON(explanations.explanation_id = snippet_explanation_relation.explanation_id)"
						+ " LEFT OUTER JOIN snippets ON(snippet_explanation_relation.snippet_id = snippets.snippet_id)"
						+ " LEFT OUTER JOIN snippet_destinations ON(snippets.snippet_id = snippet_destinations.snippet_id)"
						+ " LEFT OUTER JOIN learningcard_answers ON(answers.answer_id = learningcard_answers.answer_id)"
						+ " LEFT OUTER JOIN learningcards ON(learningcard_answers.learningcard_id = learningcards.learningcard_id"
						+ " AND learningcard_answers.learningcard_anchor = learningcards.learningcard_anchor)"
						+ " LEFT OUTER JOIN questionresults ON(questions.question_id = questionresults.result_question_id"
						+ " AND collection_question.collection_id = questionresults.result_collection_id)"
						+ " LEFT OUTER JOIN relation_exams ON(questions.question_id = relation_exams.question_id)"
						+ " LEFT OUTER JOIN exams ON(relation_exams.exam_id = exams.exam_id)"
						+ " LEFT OUTER JOIN relation_imageresources ON (answers.answer_id = relation_imageresources.id)"
						+ " LEFT OUTER JOIN imageresources ON(relation_imageresources.image_resource_id = imageresources.image_resources_id)"
						+ " LEFT OUTER JOIN ( select image_data_resources_id, image_data_source  FROM imagedata"
						+ " WHERE imagedata.image_data_type = 'thumbnail')"
						+ " AS a ON(imageresources.image_resources_id = a.image_data_resources_id)"
				);
				break;
			// Uses the same join string as the list case above, so any change has to be made to
			// both. This case sets no where of its own, so the caller's selection and arguments
			// are applied as given.
			case QUESTION_JOIN_ANSWER_ID:
				builder.setTables("questions"
						+ " JOIN collection_question ON(questions.question_id = collection_question.question_id)"
						+ " LEFT OUTER JOIN collections ON(collection_question.collection_id = collections.collection_id)"
						+ " LEFT OUTER JOIN relation_question_case ON(questions.question_id = relation_question_case.question_id)"
						+ " LEFT OUTER JOIN questioncases ON(relation_question_case.case_id = questioncases.question_case_id)"
						+ " JOIN answers ON(questions.question_id = answers.answer_question_id)"
						+ " LEFT OUTER JOIN explanations ON(answers.answer_id = explanations.answer_id)"
						+ " LEFT OUTER JOIN snippet_explanation_relation ON(explanations.explanation_id = snippet_explanation_relation.explanation_id)"
						+ " LEFT OUTER JOIN snippets ON(snippet_explanation_relation.snippet_id = snippets.snippet_id)"
						+ " LEFT OUTER JOIN snippet_destinations ON(snippets.snippet_id = snippet_destinations.snippet_id)"
						+ " LEFT OUTER JOIN learningcard_answers ON(answers.answer_id = learningcard_answers.answer_id)"
						+ " LEFT OUTER JOIN learningcards ON(learningcard_answers.learningcard_id = learningcards.learningcard_id"
						+ " AND learningcard_answers.learningcard_anchor = learningcards.learningcard_anchor)"
						+ " LEFT OUTER JOIN questionresults ON(questions.question_id = questionresults.result_question_id"
						+ " AND collection_question.collection_id = questionresults.result_collection_id)"
						+ " LEFT OUTER JOIN relation_exams ON(questions.question_id = relation_exams.question_id)"
						+ " LEFT OUTER JOIN exams ON(relation_exams.exam_id = exams.exam_id)"
						+ " LEFT OUTER JOIN relation_imageresources ON (answers.answer_id = relation_imageresources.id)"
						+ " LEFT OUTER JOIN imageresources ON(relation_imageresources.image_resource_id = imageresources.image_resources_id)"
						+ " LEFT OUTER JOIN ( select image_data_resources_id, image_data_source  FROM imagedata"
						+ " WHERE imagedata.image_data_type = 'thumbnail')"
						+ " AS a ON(imageresources.image_resources_id = a.image_data_resources_id)"
				);
				break;
			case IMAGE_RESOURCES_LIST:
				builder.setTables("imageresources");
				break;
			case IMAGE_RESOURCE_ID:
				builder.setTables("imageresources");
				where = "imageresources.image_resources_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case IMAGE_DATA_LIST:
				builder.setTables("imagedata");
				break;
			// Matches on the resource id, so one URI can return several imagedata rows for a
			// resource, one per stored image_data_type.
			case IMAGE_DATA_ID:
				builder.setTables("imagedata");
				where = "imagedata.image_data_resources_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case EXPLANATIONS_LIST:
				builder.setTables("explanations");
				break;
			// The last segment is compared with answer_id, not with an explanation id, so the URI
			// returns the explanations of one answer.
			case EXPLANATIONS_ID:
				builder.setTables("explanations");
				where = "explanations.answer_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case RELATIONS_IMAGE_RESOURCES_LIST:
				builder.setTables("relation_imageresources");
				break;
			case RELATIONS_IMAGE_RESOURCES_ID:
				builder.setTables("relation_imageresources");
				where = "relation_imageresources.id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			/**
			 * Image resources of a relation id with their thumbnails
			 */
			case QUESTION_IMAGE_DATA_ID:
				// LEFT OUTER joins keep each relation row even when its resource has no thumbnail,
				// leaving image_data_source NULL. The unqualified "id=?" is resolved against
				// relation_imageresources.id.
				builder.setTables("relation_imageresources"
						+ " LEFT OUTER JOIN imageresources ON(relation_imageresources.image_resource_id = imageresources.image_resources_id)"
						+ " LEFT OUTER JOIN ( select image_data_resources_id, image_data_source  FROM imagedata"
						+ " WHERE imagedata.image_data_type = 'thumbnail')"
						+ " AS image ON(imageresources.image_resources_id = image.image_data_resources_id)");
				where = "id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			/**
			 * Only imageresources with imagedata "original" or "overlay"
			 */
			case IMAGERESOURCE_JOIN_IMAGEDATA_LIST:
				// Inner joins keep only resources that have "original" or "overlay" imagedata. A
				// resource that has both appears twice, and "select *" includes image_data_type so
				// callers can tell the rows apart.
				builder.setTables("relation_imageresources"
						+ " JOIN imageresources ON(relation_imageresources.image_resource_id = imageresources.image_resources_id)"
						+ " JOIN ( select *  FROM imagedata"
						+ " WHERE imagedata.image_data_type = 'original' OR imagedata.image_data_type = 'overlay')"
						+ " AS image ON(imageresources.image_resources_id = image.image_data_resources_id)"
				);
				break;
			// The same join as the list case, narrowed to one resource; the last segment is
			// compared with image_resources_id.
			case IMAGERESOURCE_JOIN_IMAGEDATA_ID:
				builder.setTables("relation_imageresources"
						+ " JOIN imageresources ON(relation_imageresources.image_resource_id = imageresources.image_resources_id)"
						+ " JOIN ( select *  FROM imagedata"
						+ " WHERE imagedata.image_data_type = 'original' OR imagedata.image_data_type = 'overlay')"
						+ " AS image ON(imageresources.image_resources_id = image.image_data_resources_id)"
				);
				where = "image_resources_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case QUESTION_RESULTS_LIST:
				builder.setTables("questionresults");
				break;
			// Filters by question only, so rows for that question from every collection are
			// returned.
			case QUESTION_RESULTS_ID:
				builder.setTables("questionresults");
				where = "questionresults.result_question_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case EXAMS_LIST:
				builder.setTables("exams");
				break;
			case EXAM_ID:
				builder.setTables("exams");
				where = "exams.exam_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case RELATIONS_EXAMS_LIST:
				builder.setTables("relation_exams");
				break;
			// The last segment is an exam id, so the URI returns every question relation of that
			// exam.
			case RELATIONS_EXAM_ID:
				builder.setTables("relation_exams");
				where = "relation_exams.exam_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case LAB_VALUES_LIST:
				builder.setTables("lab_values");
				break;
			case LAB_VALUES_ID:
				builder.setTables("lab_values");
				where = "lab_values.url=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case TIMES_LIST:
				builder.setTables("times");
				break;
			case TIME_ID:
				builder.setTables("times");
				where = "times._id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			/**
			 * Question case with its image resources and thumbnails
			 */
			case QUESTION_CASE_JOIN_IMAGE_RESULTS:
				// relation_imageresources.id is joined here against question_case_id and, in the
				// question join, against answer_id, so that column holds ids of both kinds. Cases
				// without images still return one row with NULL image columns.
				builder.setTables("questioncases"
						+ " LEFT OUTER JOIN relation_imageresources ON(questioncases.question_case_id = relation_imageresources.id)"
						+ " LEFT OUTER JOIN imageresources ON(relation_imageresources.image_resource_id = imageresources.image_resources_id)"
						+ " LEFT OUTER JOIN ( select image_data_resources_id, image_data_source  FROM imagedata"
						+ " WHERE imagedata.image_data_type = 'thumbnail')"
						+ " AS a ON(imageresources.image_resources_id = a.image_data_resources_id)"
				);
				where = "question_case_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case FEEDBACK_LIST:
				builder.setTables("feedback");
				break;
			case FEEDBACK_ID:
				builder.setTables("feedback");
				where = "feedback._id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case LICENSES_LIST:
				builder.setTables("licenses");
				break;
			case LICENSE_ID:
				builder.setTables("licenses");
				where = "licenses._id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case RELATIONS_COLLECTION_QUESTIONS_LIST:
				// The inner join on questions drops relation rows whose question is absent, while
				// the LEFT OUTER join keeps rows whose collection is absent.
				builder.setTables("collection_question"
						+ " JOIN questions ON(collection_question.question_id = questions.question_id)"
						+ " LEFT OUTER JOIN collections ON(collection_question.collection_id = collections.collection_id)"
				);
				break;
			// Filters the relation join by collection, giving that collection's questions.
			case RELATIONS_COLLECTION_QUESTIONS_ID:
				builder.setTables("collection_question"
						+ " JOIN questions ON(collection_question.question_id = questions.question_id)"
						+ " LEFT OUTER JOIN collections ON(collection_question.collection_id = collections.collection_id)"
				);
				where = "collection_question.collection_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case LEARNINGCARDS_LIST:
				builder.setTables("learningcards");
				break;
			case LEARNINGCARDS_ID:
				builder.setTables("learningcards");
				where = "learningcard_id=?";
				whereArgs = new String[]{uri.getLastPathSegment()};
				break;
			case LEARNINGCARD_ANSWER_RELATIONS_LIST:
				builder.setTables("learningcard_answers");
				break;
			case COLLECTION_JOIN_QUESTION_RESULTS:
				// One row per collection and question pair, with the results columns NULL when no
				// questionresults row exists for that pair.
				builder.setTables("collection_question"
						+ " JOIN collections ON(collection_question.collection_id = collections.collection_id)"
						+ " LEFT OUTER JOIN  ( select * FROM questionresults) AS results"
						+ " ON(collection_question.question_id = results.result_question_id"
						+ " AND collection_question.collection_id = results.result_collection_id)"
				);
				break;
			// Also reached for match code -1, when the URI fits no registered pattern.
			default:
				throw new IllegalArgumentException("Unsupported URI for query: " + uri);
		}
		// No GROUP BY or HAVING is applied. A null where returns every row, and a null projection
		// returns all columns of every joined table, including duplicate column names.
		Cursor c = builder.query(db, projection, where, whereArgs, null, null, sortOrder);
		// Notifications on the request URI or any URI beneath it refresh this cursor; that covers
		// the item URIs that getUriForId notifies after inserts into a list path.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/**
	 * Turns the result of insertWithOnConflict into the URI that insert returns. For example, id
	 * 17 on .../questions gives .../questions/17, and that URI is notified unless this thread is
	 * in a batch.
	 */
	private Uri getUriForId(long id, Uri uri) {
		// Only positive row ids count as inserted rows.
		if (id > 0) {
			Uri itemUri = ContentUris.withAppendedId(uri, id);
			if (!isInBatchMode()) {
				// notify all listeners of changes
				getContext().getContentResolver().notifyChange(itemUri, null);
			}
			return itemUri;
		}
		// insertWithOnConflict returns -1 both when CONFLICT_IGNORE skipped the row and when the
		// insert failed. Either way the list URI comes back unchanged, with no notification and no
		// exception.
		if (id == -1) {
			return uri;
		}
		// something went wrong
		throw new SQLException("Problem while inserting into uri: " + uri);
	}

	/**
	 * Uses the usual prefixes: vnd.android.cursor.dir for paths that return a set and
	 * vnd.android.cursor.item for single-row paths. Codes with no case here, including the
	 * relation, join and logout paths, return null.
	 */
	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
			case COLLECTION_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.collections";
			case COLLECTION_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.collection";

			case DOWNLOADED_COLLECTION_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.downloaded_collections";
			case DOWNLOADED_COLLECTION_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.downloaded_collection";

			case QUESTION_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.questions";
			case QUESTION_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.question";
			case ANSWER_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.answers";
			case ANSWER_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.answer";
			case IMAGE_RESOURCES_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.imageresources";
			case IMAGE_RESOURCE_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.imageresource";
			case IMAGE_DATA_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.imagedata";
			case IMAGE_DATA_ID:
				// List and item imagedata paths use the same subtype; only the dir and item prefix
				// differs.
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.imagedata";
			case EXPLANATIONS_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.explanations";
			case EXPLANATIONS_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.explanation";
			case LAB_VALUES_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.labvalues";
			case LAB_VALUES_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.labvalue";

			case IMAGES_TO_DELETE_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.images_to_delete";
			case IMAGES_TO_DELETE_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.image_to_delete";
			/**
			 * JOIN TABLES
			 */
			case QUESTION_JOIN_ANSWER_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.questions_answers";
			case QUESTION_JOIN_ANSWER_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.question_answer";

			case IMAGERESOURCE_JOIN_IMAGEDATA_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.imageresources_imagedata";
			case IMAGERESOURCE_JOIN_IMAGEDATA_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.imageresource_imagedata";
			case QUESTION_RESULTS_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.questionresults";
			case QUESTION_RESULTS_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.questionresult";
			case EXAMS_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.exams";
			case EXAM_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.exam";
			case TIMES_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.times";
			case TIME_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.time";
			case LICENSES_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.licenses";
			case LICENSE_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.license";
			/**
			 * Learningcards
			 */
			case LEARNINGCARDS_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.learningcards";
			case LEARNINGCARDS_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.learningcard";

			case QUESTION_IMAGE_DATA_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.question_imagedata";
			/**
			 * QuestionCase
			 */
			case QUESTION_CASE_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.questioncases";
			case QUESTION_CASE_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.questioncase";
			/**
			 * FEEDBACK
			 */
			case FEEDBACK_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.feedback_list";
			case FEEDBACK_ID:
				return "vnd.android.cursor.item/vnd.de.selbevia.broccoli.feedback";
			case SNIPPET_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.snippets";
			case SNIPPET_DESTIONATION_LIST:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.snippet_destinations";
			case SNIPPET_EXPLANATION_RELATION:
				return "vnd.android.cursor.dir/vnd.de.selbevia.broccoli.snippet_explanation_table";
			// Null is returned, rather than an exception thrown, for unknown and unlisted URIs.
			default:
				return null;
		}
	}

	/**
	 * Only list paths are accepted; ID paths and unknown URIs reach default and throw. Each case
	 * inserts into one table and hands the row id to getUriForId, so the notification rules live
	 * there.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		long id;
		int uriType = URI_MATCHER.match(uri);
		switch (uriType) {
			case COLLECTION_LIST:
				// CONFLICT_REPLACE deletes the existing row that violates a unique constraint and
				// inserts the new values, so re-inserting a collection overwrites it instead of
				// failing.
				id = db.insertWithOnConflict("collections", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				return getUriForId(id, uri);
			case DOWNLOADED_COLLECTION_LIST:
				id = db.insertWithOnConflict("downloaded_collections", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				return getUriForId(id, uri);
			case IMAGES_TO_DELETE_LIST:
				id = db.insertWithOnConflict("images_to_delete", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				return getUriForId(id, uri);
			case RELATIONS_COLLECTION_QUESTIONS_LIST:
				// CONFLICT_IGNORE keeps the existing row when a duplicate key arrives.
				// insertWithOnConflict then returns -1, so no notification is sent and the caller
				// gets the list URI back.
				id = db.insertWithOnConflict("collection_question", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case QUESTION_RESULTS_LIST:
				id = db.insertWithOnConflict("questionresults", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				return getUriForId(id, uri);
			// Content tables such as questions and answers use IGNORE, so inserting them again
			// never changes rows already stored; changes to those rows must go through update.
			case QUESTION_LIST:
				id = db.insertWithOnConflict("questions", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case QUESTION_CASE_LIST:
				id = db.insertWithOnConflict("questioncases", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case RELATION_QUESTION_CASE_LIST:
				id = db.insertWithOnConflict("relation_question_case", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case ANSWER_LIST:
				id = db.insertWithOnConflict("answers", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case IMAGE_RESOURCES_LIST:
				id = db.insertWithOnConflict("imageresources", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case IMAGE_DATA_LIST:
				id = db.insertWithOnConflict("imagedata", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case EXPLANATIONS_LIST:
				id = db.insertWithOnConflict("explanations", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case RELATIONS_IMAGE_RESOURCES_LIST:
				id = db.insertWithOnConflict("relation_imageresources", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case EXAMS_LIST:
				id = db.insertWithOnConflict("exams", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case RELATIONS_EXAMS_LIST:
				id = db.insertWithOnConflict("relation_exams", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case LAB_VALUES_LIST:
				id = db.insertWithOnConflict("lab_values", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case LEARNINGCARDS_LIST:
				id = db.insertWithOnConflict("learningcards", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case LEARNINGCARD_ANSWER_RELATIONS_LIST:
				id = db.insertWithOnConflict("learningcard_answers", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case SNIPPET_LIST:
				id = db.insertWithOnConflict("snippets", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			// Times, feedback and licenses use REPLACE, so a row with an existing key takes the
			// new values.
			case TIMES_LIST:
				id = db.insertWithOnConflict("times", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				return getUriForId(id, uri);
			case FEEDBACK_LIST:
				id = db.insertWithOnConflict("feedback", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				return getUriForId(id, uri);
			case LICENSES_LIST:
				id = db.insertWithOnConflict("licenses", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				return getUriForId(id, uri);
			case SNIPPET_DESTIONATION_LIST:
				id = db.insertWithOnConflict("snippet_destinations", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			case SNIPPET_EXPLANATION_RELATION:
				id = db.insertWithOnConflict("snippet_explanation_relation", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				return getUriForId(id, uri);
			default:
				throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
		}
	}

	/**
	 * Only COLLECTION_ID and QUESTION_RESULTS_ID build their own WHERE clause from the last
	 * segment; every other case passes the caller's selection through, and a null selection
	 * updates every row of the table. Notifications are sent for just three codes and ignore the
	 * batch flag, so they also fire inside applyBatch.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int rowsUpdated = 0;
		boolean notify = false;
		int uriType = URI_MATCHER.match(uri);
		switch (uriType) {
			case COLLECTION_ID:
				// The last segment is compared with collection_id, and the caller's selection is
				// ignored.
				rowsUpdated =db.update("collections",
						values,
						"collections.collection_id=?",
						new String[]{uri.getLastPathSegment()});
				notify = true;
				break;
			// No notification is sent for this case, unlike the single-collection case above.
			case COLLECTION_LIST:
				rowsUpdated = db.update("collections",
						values,
						selection,
						selectionArgs);
				break;
			case DOWNLOADED_COLLECTION_LIST:
				rowsUpdated = db.update("downloaded_collections",
						values,
						selection,
						selectionArgs);
				notify = true;
				break;
			case IMAGES_TO_DELETE_LIST:
				rowsUpdated = db.update("images_to_delete",
						values,
						selection,
						selectionArgs);
				break;
			case QUESTION_RESULTS_LIST:
				rowsUpdated = db.update("questionresults",
						values,
						selection,
						selectionArgs);
				// This case needs selectionArgs with at least two entries, because both are
				// appended to the notification URI: args {"12","3"} give .../questionresults/12/3.
				// A null or shorter array throws here, after the update has already run. The
				// extended URI is used only for notifying and matches no pattern.
				uri = Uri.withAppendedPath(uri, selectionArgs[0] + "/" + selectionArgs[1]);
				notify = true;
				break;
			// Matches every row of the given question, across collections, and sends no
			// notification.
			case QUESTION_RESULTS_ID:
				rowsUpdated = db.update("questionresults",
						values,
						"questionresults.result_question_id=?",
						new String[]{uri.getLastPathSegment()});
				break;
			case QUESTION_LIST:
				rowsUpdated = db.update("questions",
						values,
						selection,
						selectionArgs);
				break;
			case QUESTION_CASE_LIST:
				rowsUpdated = db.update("questioncases",
						values,
						selection,
						selectionArgs);
				break;
			case ANSWER_LIST:
				rowsUpdated = db.update("answers",
						values,
						selection,
						selectionArgs);
				break;
			case IMAGE_RESOURCES_LIST:
				rowsUpdated = db.update("imageresources",
						values,
						selection,
						selectionArgs);
				break;
			case IMAGE_DATA_LIST:
				rowsUpdated = db.update("imagedata",
						values,
						selection,
						selectionArgs);
				break;
			case RELATIONS_IMAGE_RESOURCES_LIST:
				rowsUpdated = db.update("relation_imageresources",
						values,
						selection,
						selectionArgs);
				break;
			case EXPLANATIONS_LIST:
				rowsUpdated = db.update("explanations",
						values,
						selection,
						selectionArgs);
				break;
			case EXAMS_LIST:
				rowsUpdated = db.update("exams",
						values,
						selection,
						selectionArgs);
				break;
			case RELATIONS_EXAMS_LIST:
				rowsUpdated = db.update("relation_exams",
						values,
						selection,
						selectionArgs);
				break;
			case LAB_VALUES_LIST:
				rowsUpdated = db.update("lab_values",
						values,
						selection,
						selectionArgs);
				break;
			case LEARNINGCARDS_LIST:
				rowsUpdated = db.update("learningcards",
						values,
						selection,
						selectionArgs);
				break;
			case SNIPPET_LIST:
				rowsUpdated = db.update("snippets",
						values,
						selection,
						selectionArgs);
				break;
			case TIMES_LIST:
				rowsUpdated = db.update("times",
						values,
						selection,
						selectionArgs);
				break;
			case FEEDBACK_LIST:
				rowsUpdated = db.update("feedback",
						values,
						selection,
						selectionArgs);
				break;
			case LICENSES_LIST:
				rowsUpdated = db.update("licenses",
						values,
						selection,
						selectionArgs);
				break;
			case SNIPPET_DESTIONATION_LIST:
				rowsUpdated = db.update("snippet_destinations",
						values,
						selection,
						selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI for update: " + uri);
		}

		// uri may be the extended questionresults URI set above; observers of its ancestors that
		// watch descendants are notified as well.
		if (notify) {
			// notify all listeners of changes:
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return rowsUpdated;
	}

	/**
	 * Only list paths and logout are handled; deletes never notify observers. Passing a null
	 * selection to db.delete removes every row of the table.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// For logout this opens the database, which the helper then closes in deleteDatabase; the
		// reference is not used again on that path.
		SQLiteDatabase db = helper.getWritableDatabase();
		int rowsDeleted = 0;
		int uriType = URI_MATCHER.match(uri);
		switch (uriType) {
			case COLLECTION_LIST:
				rowsDeleted = db.delete("collections",
						selection,
						selectionArgs);
				break;
			case IMAGE_RESOURCES_LIST:
				rowsDeleted = db.delete("imageresources",
						selection,
						selectionArgs);
				break;
			case IMAGE_DATA_LIST:
				rowsDeleted = db.delete("imagedata",
						selection,
						selectionArgs);
				break;
			case EXPLANATIONS_LIST:
				rowsDeleted = db.delete("explanations",
						selection,
						selectionArgs);
				break;
			case ANSWER_LIST:
				rowsDeleted = db.delete("answers",
						selection,
						selectionArgs);
				break;
			case QUESTION_LIST:
				rowsDeleted = db.delete("questions",
						selection,
						selectionArgs);
				break;
			case QUESTION_RESULTS_LIST:
				rowsDeleted = db.delete("questionresults",
						selection,
						selectionArgs);
				break;
			case RELATIONS_IMAGE_RESOURCES_LIST:
				rowsDeleted = db.delete("relation_imageresources",
						selection,
						selectionArgs);
				break;
			case IMAGES_TO_DELETE_LIST:
				rowsDeleted = db.delete("images_to_delete",
						selection,
						selectionArgs);
				break;
			//delete the entire database if user signs out
			case SIGN_OUT_AND_DELETE:
				// Closing the helper first releases its open database before the file is removed.
				deleteDatabase();
				// A fixed 1 reports that the wipe happened; it is not a count of rows.
				rowsDeleted = 1;
				break;
			case FEEDBACK_LIST:
				rowsDeleted = db.delete("feedback",
						selection,
						selectionArgs);
				break;
			case LICENSES_LIST:
				rowsDeleted = db.delete("licenses",
						selection,
						selectionArgs);
				break;
			case RELATIONS_COLLECTION_QUESTIONS_LIST:
				rowsDeleted = db.delete("collection_question",
						selection,
						selectionArgs);
				break;
			case TIMES_LIST:
				rowsDeleted = db.delete("times",
						selection,
						selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI for delete: " + uri);
		}
		return rowsDeleted;
	}

	/**
	 * Each operation is applied through this provider, so its insert, update and delete run on
	 * this thread inside the transaction begun here. Earlier results stored in ret let later
	 * operations refer back to them. Returns an empty array and sends no notification when the
	 * list is empty.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) {
		// Obtained before the flag is set; every operation in the list runs inside this database's
		// transaction.
		SQLiteDatabase db = helper.getWritableDatabase();
		// mark as in batch
		isInBatchMode.set(true);
		// do the actual work:
		ContentProviderResult[] ret = new ContentProviderResult[operations.size()];
		// Index into ret, and also the position passed to apply for back-references; after
		// operation k it equals k + 1.
		int colNum = 0;
		Uri notifyUri = null;
		try {
			// begin transaction
			db.beginTransaction();
			for (ContentProviderOperation contentProviderOperation : operations) {
				// Only the first operation's URI is kept, so inserts into other tables in the same
				// batch send no notification of their own.
				if (colNum == 0) {
					notifyUri = contentProviderOperation.getUri();
				}
				// apply dispatches to insert, update or delete by operation type; the ret array
				// passed in holds the results of the operations before this one.
				ret[colNum] = contentProviderOperation.apply(this, ret, colNum);
				colNum++;
			}
			// mark tx as successful:
			db.setTransactionSuccessful();
		} catch (OperationApplicationException e) {
			// Reaching this block skips setTransactionSuccessful, so endTransaction below rolls
			// back every operation of the batch. The failure is rethrown as an SQLException once
			// the finally block has run. Runtime exceptions thrown by an operation are not caught
			// here and propagate after the finally block has rolled back.
			String msg = "batch failed: " + e.getLocalizedMessage();
			throw new SQLException(msg, e);
		} finally {
			// clear batch mode
			isInBatchMode.remove();
			// finish the database tx
			db.endTransaction();
			// notify changes for the URI of the first operation
			if (notifyUri != null) {
				// notify all listeners of changes:
				getContext().getContentResolver().notifyChange(notifyUri, null);
			}
		}
		// Holds one result per operation, in input order.
		return ret;
	}
}
