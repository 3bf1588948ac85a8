/*
 * Creates and migrates the app's local SQLite database through the SQLiteOpenHelper callbacks.
 * onConfigure turns on foreign key enforcement for each connection. onCreate builds the tables
 * together with triggers that keep linked rows consistent. onUpgrade walks a fall-through switch
 * from the stored version up to DATABASE_VERSION and hands some steps to UpgradeHelper. Rows are
 * linked by text ids, not _id: ON DELETE CASCADE removes dependants, and AFTER DELETE triggers
 * remove a shared row once its last link is gone. A stored version with no case label is wiped and
 * rebuilt through recreateDatabase.
 */
package de.selbevia.broccoli.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The framework calls the overridden callbacks when the database is opened, not when the helper is
 * constructed.
 */
public class BroccoliOpenHelper extends SQLiteOpenHelper
{
	/**
	 * Stored in the database file; when it is higher than the stored value, the framework calls
	 * onUpgrade with the old one. It must equal the newest VER_ constant, because the switch marks
	 * a finished migration by setting oldVersion to this value.
	 */
	private static final int DATABASE_VERSION = 12;

	private static final String NAME = "broccoli.db";

	/**
	 * Case labels for onUpgrade: each names the schema a database has at that stored version, and
	 * the case with that label runs the steps that lift it further. VER_LAUNCH has no case, so a
	 * version 1 database takes the default branch and is rebuilt.
	 */
	private static final int VER_LAUNCH = 1;
	private static final int VER_WITH_FOREIGN_KEYS = 2;
	private static final int VER_WITH_OUTDATED_QUESTION = 3;
	private static final int VER_WITH_EXAM_MODE = 4;
	private static final int VER_WITH_PDF_EXTENSION = 5;
	private static final int VER_WITH_MODIFIED_AT_AND_SEQUENTIAL_AND_LAB = 6;
	private static final int VER_WITH_FULL_SEQUENCES_AND_LAST_USER_MODIFIED_AND_MODES = 7;
	private static final int VER_WITH_FEEDBACK = 8;
	private static final int VER_WITH_LICENSES = 9;
	private static final int VER_WITH_SNIPPETS = 10;
	private static final int VER_WITH_REFERENCED_ANSWERS = 11;
	private static final int VER_WITHOUT_PERMISSIONS = 12;

    private static final String TAG = BroccoliOpenHelper.class.getSimpleName();

    /**
     * Used only to build the UpgradeHelper inside onUpgrade.
     */
    private final Context context;

	/**
	 * A null cursor factory selects the default one. Nothing is opened here; the callbacks run on
	 * the first getReadableDatabase or getWritableDatabase call.
	 */
	public BroccoliOpenHelper(Context context)
	{
		super(context, NAME, null, DATABASE_VERSION);
        this.context = context;
	}

	/**
	 * SQLite leaves foreign key enforcement off on each connection unless asked, and this hook
	 * runs on every open before onCreate or onUpgrade. Every ON DELETE CASCADE below, including
	 * those hit during migrations, depends on this line.
	 */
	@Override
	public void onConfigure(SQLiteDatabase db)
	{
		super.onConfigure(db);
		db.setForeignKeyConstraintsEnabled(true);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// collection_id is the text key that collection_question, downloaded_collections and the
		// trigger below match on. No table has a foreign key to it, so deleting a collection row
		// leaves its link rows in place.
		db.execSQL("CREATE TABLE collections "
				+ "("
				+ "_id                            INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "collection_id                  TEXT UNIQUE,\n"
				+ "collection_title               TEXT,\n"
				+ "created_at                     TEXT, \n"
				+ "number_of_questions            INTEGER, \n"
				+ "number_completed_questions     INTEGER, \n"
				+ "total_points                   REAL, \n"
				+ "current_position               INTEGER, \n"
				+ "mode                           INTEGER, \n"
				+ "last_user_modified             INTEGER, \n"

				+ "sequences                      TEXT"
				+ ")");
		// Keeps last_user_modified from moving backwards: after an update of that column, a row
		// whose new value is below the old one is set back. Example: stored 500, an update writes
		// 300, the trigger sees 300 < 500 for that collection_id and restores 500. An update to
		// 700 stays as written.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS keep_latest_user_modified_time\n" +
				"AFTER UPDATE OF last_user_modified ON collections\n" +
				"BEGIN\n" +
				"   UPDATE collections\n" +
				"   SET last_user_modified = OLD.last_user_modified   " +
				"WHERE  last_user_modified < OLD.last_user_modified " +
				"AND collection_id = OLD.collection_id;\n" +
				"END;");

		// question_id is UNIQUE because answers, questionresults, relation_question_case and
		// relation_exams use it as a foreign key parent, and SQLite needs a parent key to be
		// unique. lab_values holds a url that insert_lab_values copies into its own table.
		db.execSQL("CREATE TABLE questions "
				+ "("
				+ "_id                            INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "question_id                    TEXT UNIQUE,\n"
				+ "question                       TEXT,\n"
				+ "subject                        TEXT,\n"
				+ "question_hint                  TEXT, \n"
				+ "difficulty_index   \t\t\tINTEGER, \n"
				+ "question_nonsense_hint\t\t\tINTEGER, \n"
				+ "question_highlight\t\t\t    INTEGER, \n"
				+ "question_case_highlight\t    INTEGER, \n"
				+ "question_permission_target\t\tTEXT, \n"
				+ "question_outdated      \t\tINTEGER, \n"
				+ "question_meta_info             TEXT, \n"
				+ "lab_values                     TEXT, \n"
				+ "question_preceding_id          TEXT, \n"
				+ "question_preceding_required    INTEGER, \n"
				+ "references_answers             INTEGER \n"
				+ ")");

		// Many-to-many link between collections and questions. The UNIQUE pair stops a question
		// from being linked twice to one collection. There are no foreign keys, so the triggers
		// below do the cleanup.
		db.execSQL("CREATE TABLE collection_question (\n"
				+ "_id                                 INTEGER  PRIMARY KEY AUTOINCREMENT,\n"
				+ "collection_id                       TEXT,\n"
				+ "question_id                         TEXT,\n"
				+ "UNIQUE (collection_id, question_id)\n"
				+ ")");
		// When a link row goes, its question is deleted only if no other collection still links
		// it, and that delete cascades to the question's answers, results, case links and exam
		// links. Example: Q is linked to collections A and B; removing A–Q keeps Q, and removing
		// B–Q afterwards deletes it.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS collection_questions_delete_orphaned_questions\n" +
				"AFTER DELETE ON collection_question\n" +
				"FOR EACH ROW\n" +
				" BEGIN\n" +
				"   DELETE FROM questions\n" +
				"   WHERE  question_id = OLD.question_id\n" +
				"   AND    NOT EXISTS (\n" +
				"      SELECT 1 FROM collection_question\n" +
				"      WHERE  question_id = OLD.question_id\n" +
				"      );\n" +
				"END;"
		);

		// question_case_id is UNIQUE so relation_question_case can reference it.
		db.execSQL("CREATE TABLE questioncases "
				+ "("
				+ "_id                            INTEGER PRIMARY KEY AUTOINCREMENT, \n"
				+ "question_case_id               TEXT UNIQUE, \n"
				+ "case_story                     TEXT, \n"
				+ "case_description               TEXT \n"
				+ ")");

		// Deleting either a case or a question cascades to its rows here.
		db.execSQL("CREATE TABLE relation_question_case "
				+ "("
				+ "_id                                     INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "case_id                                 TEXT, \n"
				+ "question_id                   \t\t\t TEXT, \n"
				+ "FOREIGN KEY(case_id) REFERENCES " +
				"questioncases(question_case_id) ON DELETE CASCADE, \n"
				+ "FOREIGN KEY(question_id) REFERENCES " +
				"questions(question_id) ON DELETE CASCADE, \n"
				+ "UNIQUE (case_id, question_id)\n"
				+ ")"
		);
		// Removes a case only when its last relation row is gone, so a case shared by several
		// questions survives until every link is removed.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_orphaned_question_cases\n" +
				"AFTER DELETE ON relation_question_case\n" +
				"FOR EACH ROW\n" +
				" BEGIN\n" +
				"   DELETE FROM questioncases\n" +
				"   WHERE  question_case_id = OLD.case_id\n" +
				"   AND    NOT EXISTS (\n" +
				"      SELECT 1 FROM relation_question_case\n" +
				"      WHERE  case_id = OLD.case_id\n" +
				"      );\n" +
				"END;"
		);

		// answer_id is UNIQUE because explanations, questionresults and learningcard_answers
		// reference it. Deleting a question cascades to its answers through answer_question_id.
		db.execSQL("CREATE TABLE answers "
				+ "("
				+ "_id                            INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "answer_question_id             TEXT, \n"
				+ "answer_id                      TEXT UNIQUE, \n"
				+ "answer_correct                 INTEGER, \n"
				+ "rate                           INTEGER, \n"
				+ "answer                         TEXT,\n"
				+ "but                            TEXT,\n"
				+ "letter                         TEXT, \n"
				+ "FOREIGN KEY(answer_question_id) REFERENCES " +
				"questions(question_id) ON DELETE CASCADE\n"
				+ ")");

		// image_resources_id is the parent key for imagedata and relation_imageresources.
		db.execSQL("CREATE TABLE imageresources "
				+ "("
				+ "_id                                INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "image_resources_id                 TEXT UNIQUE, \n"
				+ "image_resources_title              TEXT, \n"
				+ "image_resources_description        TEXT, \n"
				+ "image_resources_copyright          TEXT \n"
				+ ")");

		// A resource may have several data rows, which go with it by cascade. Because
		// image_data_source is UNIQUE, a plain insert of a source that is already stored fails.
		db.execSQL("CREATE TABLE imagedata "
				+ "("
				+ "_id                                 INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "image_data_resources_id             TEXT, \n"
				+ "image_data_source                   TEXT UNIQUE, \n"
				+ "image_data_type                     TEXT, \n"
				+ "image_data_width                    INTEGER, \n"
				+ "image_data_height                   INTEGER, \n"
				+ "FOREIGN KEY(image_data_resources_id) REFERENCES " +
				"imageresources(image_resources_id) ON DELETE CASCADE\n"
				+ ")");

		// explanation_id is UNIQUE so snippet_explanation_relation can reference it; explanations
		// cascade away with their answer.
		db.execSQL("CREATE TABLE explanations "
				+ "("
				+ "_id                                 INTEGER PRIMARY KEY AUTOINCREMENT, \n"
				+ "explanation_id                      TEXT UNIQUE, \n"
				+ "answer_id                           TEXT, \n"
				+ "explanation                         TEXT, \n"
				+ "FOREIGN KEY(answer_id) REFERENCES " +
				"answers(answer_id) ON DELETE CASCADE\n"
				+ ")");

		// id holds the text id of the row that owns the image; the triggers further down match it
		// against question, case and answer ids. It has no foreign key, so only those triggers
		// clean it. The UNIQUE pair allows one link per owner and resource.
		db.execSQL("CREATE TABLE relation_imageresources "
				+ "("
				+ "_id                                 INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "id                                  TEXT, \n"
				+ "image_resource_id                   TEXT, \n"
				+ "image_resource_type                 INTEGER, \n"
				+ "FOREIGN KEY(image_resource_id) REFERENCES " +
				"imageresources(image_resources_id) ON DELETE CASCADE,\n"
				+ "UNIQUE (id, image_resource_id)\n"
				+ ")");
		// Deletes an image resource once no relation row points at it any more; its imagedata rows
		// then follow by cascade.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_orphaned_image_resources\n" +
				"AFTER DELETE ON relation_imageresources\n" +
				"FOR EACH ROW\n" +
				" BEGIN\n" +
				"   DELETE FROM imageresources\n" +
				"   WHERE  image_resources_id = OLD.image_resource_id\n" +
				"   AND    NOT EXISTS (\n" +
				"      SELECT 1 FROM relation_imageresources\n" +
				"      WHERE  image_resource_id = OLD.image_resource_id\n" +
				"      );\n" +
				"END;"
		);

		// The UNIQUE pair allows one result per question per collection. result_collection_id has
		// no foreign key, but the question and answer keys cascade, so a result disappears with
		// its question or its referenced answer.
		db.execSQL("CREATE TABLE questionresults "
				+ "("
				+ "_id                                INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "result_id                \t\t\tTEXT, \n"
				+ "result_question_id        \t\t\tTEXT, \n"
				+ "result_answer_id        \t\t\tTEXT, \n"
				+ "result_collection_id        \t\tTEXT, \n"
				+ "used_hint_help\t\t\t\t        INTEGER, \n"
				+ "used_hint_nonsense\t\t\t\t    INTEGER, \n"
				+ "highlight\t\t\t\t\t        INTEGER, \n"
				+ "case_highlight\t\t\t\t\t    INTEGER, \n"
				+ "time_spent\t\t\t\t\t        INTEGER, \n"
				+ "correct\t\t\t\t\t        INTEGER, \n"
				+ "given_up\t\t\t\t\t        INTEGER, \n"
				+ "time_updated          \t\t\t\tINTEGER, \n"
				+ "is_synced          \t\t\t\tINTEGER, \n"
				+ "FOREIGN KEY(result_question_id) REFERENCES " +
				"questions(question_id) ON DELETE CASCADE,\n"
				+ "FOREIGN KEY(result_answer_id) REFERENCES " +
				"answers(answer_id) ON DELETE CASCADE,\n"
				+ "UNIQUE (result_question_id, result_collection_id)"
				+ ")");

		// exam_id is UNIQUE so relation_exams can reference it.
		db.execSQL("CREATE TABLE exams "
						+ "("
						+ "_id                                INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
						+ "exam_id                \t\t\tTEXT UNIQUE, \n"
						+ "year        \t\t\t\t\t\tTEXT, \n"
						+ "month\t\t\t\t       \t\t\tTEXT, \n"
						+ "type\t\t\t\t        \t\tTEXT, \n"
						+ "exam_name\t\t\t\t\t        TEXT)"
		);

		// Deleting a question or an exam cascades to its rows here.
		db.execSQL("CREATE TABLE relation_exams "
				+ "("
				+ "_id                                     INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "exam_id                                 TEXT, \n"
				+ "question_id                   \t\t\t TEXT, \n"
				+ "FOREIGN KEY(exam_id) REFERENCES " +
				"exams(exam_id) ON DELETE CASCADE,\n"
				+ "FOREIGN KEY(question_id) REFERENCES " +
				"questions(question_id) ON DELETE CASCADE,\n"
				+ "UNIQUE (exam_id, "
				+ "question_id))"
		);

		// Filled by the insert_lab_values trigger; the UNIQUE url lets that trigger's INSERT OR
		// IGNORE skip repeats.
		db.execSQL("CREATE TABLE lab_values "
				+ "("
				+ "_id                                INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "url\t\t\t\t\t\t        TEXT UNIQUE \n"
				+ ")");

		// Removes an exam only when its last relation_exams row is gone.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_orphaned_exams\n" +
				"AFTER DELETE ON relation_exams\n" +
				"FOR EACH ROW\n" +
				" BEGIN\n" +
				"   DELETE FROM exams\n" +
				"   WHERE  exam_id = OLD.exam_id\n" +
				"   AND    NOT EXISTS (\n" +
				"      SELECT 1 FROM relation_exams\n" +
				"      WHERE  exam_id = OLD.exam_id\n" +
				"      );\n" +
				"END;"
		);

		// UNIQUE (collection_id) keeps one download record per collection. redownload is the flag
		// that the version 9 migration sets on all rows.
		db.execSQL("CREATE TABLE downloaded_collections "
				+ "("
				+ "_id                                 INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "collection_id                       TEXT, \n"
				+ "downloaded_state                    INTEGER, \n"
				+ "downloaded_picture_state            INTEGER, \n"
				+ "modified_at                         TEXT, \n"
				+ "redownload                          INTEGER, \n"
				+ "UNIQUE (collection_id)"
				+ ")");
		// This is a second trigger on collection_question deletes: once a collection has no
		// question links left, its download record goes. Both triggers fire for the same deleted
		// row, and each checks its own key.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS collection_questions_delete_downloaded_collections\n" +
				"AFTER DELETE ON collection_question\n" +
				"FOR EACH ROW\n" +
				" BEGIN\n" +
				"   DELETE FROM downloaded_collections\n" +
				"   WHERE  collection_id = OLD.collection_id\n" +
				"   AND    NOT EXISTS (\n" +
				"      SELECT 1 FROM collection_question\n" +
				"      WHERE  collection_id = OLD.collection_id\n" +
				"      );\n" +
				"END;"
		);

		// INTEGER PRIMARY KEY without AUTOINCREMENT makes _id the rowid alias, so a new row takes
		// the highest rowid plus one and numbers of deleted rows can be reused.
		db.execSQL("CREATE TABLE times "
				+ "("
				+ "_id                                INTEGER PRIMARY KEY, \n"
				+ "server_time                \t\tINTEGER, \n"
				+ "last_local_diff\t\t\t\t    INTEGER, \n"
				+ "total_diff\t\t\t\t\t\t    INTEGER \n"
				+ ")");

		// licenses, images_to_delete and feedback have no foreign keys and no triggers, so their
		// rows stay until code deletes them.
		db.execSQL("CREATE TABLE licenses "
				+ "("
				+ "_id                                INTEGER PRIMARY KEY AUTOINCREMENT, \n"
				+ "user_id\t\t\t\t\t        TEXT, \n"
				+ "title\t\t\t\t\t\t\t\tTEXT, \n"
				+ "status\t\t\t\t\t\t\t    TEXT  \n"
				+ ")");

		// The UNIQUE source means a plain insert of a source that is already queued fails unless
		// the caller picks a conflict policy.
		db.execSQL("CREATE TABLE images_to_delete "
				+ "("
				+ "_id                                 INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "image_data_source                   TEXT UNIQUE\n"
				+ ")");

		db.execSQL("CREATE TABLE feedback "
				+ "("
				+ "_id                                INTEGER PRIMARY KEY AUTOINCREMENT, \n"
				+ "feedback_json                \t\tTEXT \n"
				+ ")");

		// A card is keyed by the pair (learningcard_id, learningcard_anchor). The UNIQUE pair is
		// required because learningcard_answers references both columns as one composite foreign
		// key.
		db.execSQL("CREATE TABLE learningcards "
				+ "("
				+ "_id                                     INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "learningcard_title                      TEXT, \n"
				+ "learningcard_id                         TEXT, \n"
				+ "learningcard_anchor                     TEXT, \n"

				+ "UNIQUE (learningcard_id" +
				", learningcard_anchor)"
				+ ")");
		// Deleting an answer or a card removes its link rows by cascade, and the UNIQUE triple
		// blocks duplicate links.
		db.execSQL("CREATE TABLE learningcard_answers "
				+ "("
				+ "_id                                    INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "learningcard_id                        TEXT, \n"
				+ "learningcard_anchor                    TEXT, \n"
				+ "answer_id                              TEXT, \n"

				+ "FOREIGN KEY(learningcard_id, " +
				"learningcard_anchor" +
				") REFERENCES " +
				"learningcards(learningcard_id, learningcard_anchor) ON DELETE CASCADE,\n"

				+ "FOREIGN KEY(answer_id) REFERENCES " +
				"answers(answer_id) ON DELETE CASCADE,\n"

				+ "UNIQUE (learningcard_id, " +
				"learningcard_anchor, " +
				"answer_id)"
				+ ")");

		// Matches on both id and anchor, so only that exact card row is dropped. Example: card C
		// has anchors a1 and a2; removing the last link to (C, a1) deletes that row, while (C, a2)
		// stays.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_orphaned_learning_cards\n" +
				"AFTER DELETE ON learningcard_answers\n" +
				"FOR EACH ROW\n" +
				" BEGIN\n" +
				"   DELETE FROM learningcards\n" +
				"   WHERE  learningcard_id = OLD.learningcard_id\n" +
				"   AND learningcard_anchor = OLD.learningcard_anchor\n" +
				"   AND    NOT EXISTS (\n" +
				"      SELECT 1 FROM learningcard_answers\n" +
				"      WHERE  learningcard_id = OLD.learningcard_id\n" +
				"      AND learningcard_anchor = OLD.learningcard_anchor\n" +
				"      );\n" +
				"END;"
		);

		// relation_imageresources has no foreign key on id, so these triggers clear image links
		// whose id equals the deleted question's question_id. A resource left with no link then
		// falls to delete_orphaned_image_resources.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_orphaned_image_relations_QUESTIONS\n" +
				"AFTER DELETE ON questions\n" +
				"FOR EACH ROW\n" +
				" BEGIN\n" +
				"   DELETE FROM relation_imageresources\n" +

				"   WHERE  id = OLD.question_id;\n" +
				"END;"
		);
		// Same image-link cleanup for a deleted case, keyed by question_case_id.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_orphaned_image_relations_QUESTION_CASE\n" +
				"AFTER DELETE ON questioncases\n" +
				"FOR EACH ROW\n" +
				" BEGIN\n" +
				"   DELETE FROM relation_imageresources\n" +

				"   WHERE  id = OLD.question_case_id;\n" +
				"END;"
		);
		// Same image-link cleanup for a deleted answer, keyed by answer_id.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_orphaned_image_relations_ANSWER\n" +
				"AFTER DELETE ON answers\n" +
				"FOR EACH ROW\n" +
				" BEGIN\n" +
				"   DELETE FROM relation_imageresources\n" +

				"   WHERE  id = OLD.answer_id;\n" +
				"END;"
		);
		db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_orphaned_image_relations_EXPLANATION\n" +
				"AFTER DELETE ON explanations\n" +
				"FOR EACH ROW\n" +
				" BEGIN\n" +
				"   DELETE FROM relation_imageresources\n" +

				"   WHERE  id = OLD.answer_id;\n" +
				"END;"
		);

		// Fires on INSERT only and only when lab_values is not null. Changing a question's
		// lab_values later with an UPDATE adds nothing to the lab_values table.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS insert_lab_values\n" +
				"AFTER INSERT ON questions\n" +
				"FOR EACH ROW WHEN NEW.lab_values IS NOT NULL\n" +
				"BEGIN\n" +
				"   INSERT OR IGNORE INTO lab_values" +
				"(url)\n" +
				"   VALUES (NEW.lab_values);\n" +
				"END;"
		);

		// snippet_id is UNIQUE as the parent key for snippet_destinations and
		// snippet_explanation_relation.
		db.execSQL("CREATE TABLE snippets "
				+ "("
				+ "_id                                INTEGER PRIMARY KEY AUTOINCREMENT,\n"
				+ "snippet_id                         TEXT  UNIQUE, \n"
				+ "title                              TEXT, \n"
				+ "synonyms                           TEXT, \n"
				+ "etymology                          TEXT, \n"
				+ "description                        TEXT, \n"
				+ "url                                TEXT \n"
				+ ")");

		// A snippet may have several destinations, removed with it by cascade.
		db.execSQL("CREATE TABLE snippet_destinations "
				+ "("
				+ "_id                                INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "snippet_id                         TEXT, \n"
				+ "url                                TEXT, \n"
				+ "label                              TEXT, \n"
				+ "FOREIGN KEY(snippet_id) REFERENCES " +
				"snippets(snippet_id) ON DELETE CASCADE\n"
				+ ")");

		// Deleting either a snippet or an explanation cascades to its rows here.
		db.execSQL("CREATE TABLE snippet_explanation_relation("
				+ "_id                INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
				+ "snippet_id         TEXT, \n"
				+ "explanation_id     TEXT, \n"
				+ "FOREIGN KEY(snippet_id) REFERENCES " +
				"snippets(snippet_id) ON DELETE CASCADE,\n"
				+ "FOREIGN KEY(explanation_id) REFERENCES " +
				"explanations(explanation_id) ON DELETE CASCADE,\n"
				+ "UNIQUE (snippet_id, "
				+ "explanation_id))");

		// Deletes a snippet when its last explanation link goes; its destinations then follow by
		// cascade.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_orphaned_snippets\n" +
				"AFTER DELETE ON snippet_explanation_relation\n" +
				"FOR EACH ROW\n" +
				" BEGIN\n" +
				"   DELETE FROM snippets\n" +
				"   WHERE  snippet_id = OLD.snippet_id\n" +
				"   AND    NOT EXISTS (\n" +
				"      SELECT 1 FROM snippet_explanation_relation\n" +
				"      WHERE  snippet_id = OLD.snippet_id\n" +
				"      );\n" +
				"END;"
		);
	}

	/**
	 * Drops the listed tables, including permissions, which onCreate no longer creates, and then
	 * reruns onCreate; their data is lost. onCreate uses plain CREATE TABLE, which throws if the
	 * table still exists, so a table added there must also be dropped here. Dropping a table also
	 * drops the triggers attached to it.
	 */
	private void recreateDatabase(SQLiteDatabase db)
	{
		db.execSQL("DROP TABLE IF EXISTS collections");
		db.execSQL("DROP TABLE IF EXISTS questions");
		db.execSQL("DROP TABLE IF EXISTS collection_question");
		db.execSQL("DROP TABLE IF EXISTS questioncases");
		db.execSQL("DROP TABLE IF EXISTS relation_question_case");
		db.execSQL("DROP TABLE IF EXISTS answers");
		db.execSQL("DROP TABLE IF EXISTS imageresources");
		db.execSQL("DROP TABLE IF EXISTS imagedata");
		db.execSQL("DROP TABLE IF EXISTS explanations");
		db.execSQL("DROP TABLE IF EXISTS relation_imageresources");
		db.execSQL("DROP TABLE IF EXISTS questionresults");
		db.execSQL("DROP TABLE IF EXISTS exams");
		db.execSQL("DROP TABLE IF EXISTS relation_exams");
		db.execSQL("DROP TABLE IF EXISTS lab_values");
		db.execSQL("DROP TABLE IF EXISTS downloaded_collections");
		db.execSQL("DROP TABLE IF EXISTS permissions");
		db.execSQL("DROP TABLE IF EXISTS times");
		db.execSQL("DROP TABLE IF EXISTS licenses");
		db.execSQL("DROP TABLE IF EXISTS images_to_delete");
		db.execSQL("DROP TABLE IF EXISTS learningcards");
		db.execSQL("DROP TABLE IF EXISTS learningcard_answers");
		db.execSQL("DROP TABLE IF EXISTS snippets");
		db.execSQL("DROP TABLE IF EXISTS snippet_destinations");
		db.execSQL("DROP TABLE IF EXISTS snippet_explanation_relation");
		onCreate(db);
	}

	/**
	 * Case labels are old versions, and nothing breaks before VER_WITHOUT_PERMISSIONS, so
	 * execution starts at the stored version and falls through every later step. Example:
	 * oldVersion 9 runs the explanation update and the snippet tables, then the references_answers
	 * column, then the permissions drop, which sets oldVersion to 12, so the check at the end
	 * skips the rebuild.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// One helper serves every delegated step and works on the same db handle.
		final UpgradeHelper upgradeHelper = new UpgradeHelper(db, context);

		switch (oldVersion)
		{
			// ALTER TABLE ADD COLUMN leaves existing rows with NULL in the new column; the same
			// holds for every added column below.
			case VER_WITH_FOREIGN_KEYS:
				db.execSQL("ALTER TABLE questions ADD COLUMN question_outdated INTEGER");
			case VER_WITH_OUTDATED_QUESTION:
				db.execSQL("ALTER TABLE collections ADD COLUMN exam_mode INTEGER");
			// Version 4 has no step of its own and gets the version 5 work by falling through.
			case VER_WITH_EXAM_MODE:
			case VER_WITH_PDF_EXTENSION:
				db.execSQL("ALTER TABLE downloaded_collections " +
						"ADD COLUMN modified_at TEXT");
				db.execSQL("ALTER TABLE questions " +
						"ADD COLUMN question_preceding_id TEXT");
				db.execSQL("ALTER TABLE questions " +
						"ADD COLUMN question_preceding_required INTEGER");

				upgradeHelper.updateLabValuesStructure();
			case VER_WITH_MODIFIED_AT_AND_SEQUENTIAL_AND_LAB:
				// Adds the same trigger onCreate installs, so that migrated collections keep
				// last_user_modified from decreasing. It is created after the helper has worked on
				// that table.
				upgradeHelper.recreateCollectionTableToSupportModes();
				db.execSQL("CREATE TRIGGER IF NOT EXISTS keep_latest_user_modified_time\n" +
						"AFTER UPDATE OF last_user_modified ON collections\n" +
						"BEGIN\n" +
						"   UPDATE collections\n" +
						"   SET last_user_modified = OLD.last_user_modified   " +
						"WHERE  last_user_modified < OLD.last_user_modified " +
						"AND collection_id = OLD.collection_id;\n" +
						"END;");
			case VER_WITH_FULL_SEQUENCES_AND_LAST_USER_MODIFIED_AND_MODES:
				// Same definition as in onCreate. A plain CREATE TABLE, so the table must not
				// already exist at version 7.
				db.execSQL("CREATE TABLE feedback "
						+ "("
						+ "_id                                INTEGER PRIMARY KEY AUTOINCREMENT, \n"
						+ "feedback_json                \t\tTEXT \n"
						+ ")");
			case VER_WITH_FEEDBACK:
				// Adds licenses with the onCreate definition for databases at version 8.
				db.execSQL("CREATE TABLE licenses "
						+ "("
						+ "_id                                INTEGER PRIMARY KEY AUTOINCREMENT, \n"
						+ "user_id\t\t\t\t\t        TEXT, \n"
						+ "title\t\t\t\t\t\t\t\tTEXT, \n"
						+ "status\t\t\t\t\t\t\t    TEXT  \n"
						+ ")");
			case VER_WITH_LICENSES:
				// Runs before the snippet tables are created, because snippet_explanation_relation
				// gets a foreign key on explanations(explanation_id).
				upgradeHelper.updateExplanationTable();
				db.execSQL("CREATE TABLE snippets "
						+ "("
						+ "_id                                INTEGER PRIMARY KEY AUTOINCREMENT,\n"
						+ "snippet_id                         TEXT  UNIQUE, \n"
						+ "title                              TEXT, \n"
						+ "synonyms                           TEXT, \n"
						+ "etymology                          TEXT, \n"
						+ "description                        TEXT, \n"
						+ "url                                TEXT \n"
						+ ")");

				db.execSQL("CREATE TABLE snippet_destinations "
						+ "("
						+ "_id                                INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
						+ "snippet_id                         TEXT, \n"
						+ "url                                TEXT, \n"
						+ "label                              TEXT, \n"
						+ "FOREIGN KEY(snippet_id) REFERENCES " +
						"snippets(snippet_id" +
						") ON DELETE CASCADE\n"
						+ ")");

				db.execSQL("CREATE TABLE snippet_explanation_relation("
						+ "_id                INTEGER  PRIMARY KEY AUTOINCREMENT, \n"
						+ "snippet_id         TEXT, \n"
						+ "explanation_id     TEXT, \n"
						+ "FOREIGN KEY(snippet_id) REFERENCES " +
						"snippets(snippet_id" +
						") ON DELETE CASCADE,\n"
						+ "FOREIGN KEY(explanation_id) REFERENCES " +
						"explanations(explanation_id" +
						") ON DELETE CASCADE,\n"
						+ "UNIQUE (snippet_id, "
						+ "explanation_id))");

				db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_orphaned_snippets\n" +
						"AFTER DELETE ON snippet_explanation_relation\n" +
						"FOR EACH ROW\n" +
						" BEGIN\n" +
						"   DELETE FROM snippets\n" +
						"   WHERE  snippet_id" +
						" = OLD.snippet_id\n" +
						"   AND    NOT EXISTS (\n" +
						"      SELECT 1 FROM snippet_explanation_relation\n" +
						"      WHERE  snippet_id" +
						" = OLD.snippet_id\n" +
						"      );\n" +
						"END;"
				);
				// Flags every downloaded collection for redownload once the snippet tables exist.
				db.execSQL("UPDATE downloaded_collections SET "
						+ "redownload= 1");
			case VER_WITH_SNIPPETS:
				db.execSQL("ALTER TABLE questions ADD COLUMN " +
						"references_answers INTEGER");
			case VER_WITH_REFERENCED_ANSWERS:
				// Every path that has migrated must reach the oldVersion assignment. Otherwise the
				// check after the switch rebuilds the database and discards what was just
				// migrated.
				db.execSQL("DROP TABLE IF EXISTS permissions");
				oldVersion = DATABASE_VERSION;
			// A stored version already at 12 needs no work, and oldVersion already equals
			// DATABASE_VERSION.
			case VER_WITHOUT_PERMISSIONS:
				break;
			// Version 1 and any unlisted value arrive here with oldVersion unchanged.
			default:
				break;
		}

		// Versions without a migration path get a fresh schema
		if (oldVersion != DATABASE_VERSION)
		{
			// Loses all local data held in the dropped tables.
			recreateDatabase(db);
		}
	}
}
