/*
 * Holds the whole SQLite schema of the local store as constants: table and column names, the
 * CREATE and DROP statements, the FROM clauses with joins used for reading, the triggers that
 * remove orphaned rows, and sort orders. The join, trigger and table strings are all built from
 * the name constants, so a column is renamed in one place, but several tables share the same
 * literal column name, which makes unqualified names inside a join ambiguous. Deleting a
 * collection-question link starts a chain: a trigger removes the question once no other link names
 * it, and further triggers plus ON DELETE CASCADE foreign keys, where enforcement is on, carry the
 * removal through answers, cases, exams, snippets, learning cards and image resources down to
 * queuing image sources in images_to_delete. Tables must be created before the triggers that name
 * them, and a parent table with its UNIQUE key must exist before rows referencing it are written.
 */
package de.selbevia.broccoli.contentprovider;

/**
 * All fields of an interface are implicitly public static final, and every string here is a
 * constant expression, so the compiler copies the values into each class that uses them; a changed
 * value only takes effect in classes that are recompiled.
 */
public interface DbSchema {
    String DB_NAME = "broccoli.db";

    /**
     * Four distinct int codes from 0 to 3 for question, answer, explanation and question-case
     * images; no two share a value, so one code always names exactly one kind.
     */
    int IMAGE_RESOURCE_QUESTION = 0;
    int IMAGE_RESOURCE_ANSWER = 1;
    int IMAGE_RESOURCE_EXPLANATION = 2;
    int IMAGE_RESOURCE_QUESTION_CASE = 3;
    /**
     * Values stored in the image_data_type column; the joins below embed them as quoted SQL
     * literals, so they must contain no single quote and must match the stored text exactly, since
     * SQLite's default text comparison is case-sensitive.
     */
    String IMAGE_TYPE_THUMBNAIL = "thumbnail";
    String IMAGE_TYPE_ORIGINAL = "original";
    String IMAGE_TYPE_OVERLAY = "overlay";

    /**
     * Every CREATE TABLE below uses this name for its integer primary key; Android's CursorAdapter
     * also expects a column with exactly this name.
     */
    String COL_ID = "_id";

    /**
     * Three INTEGER columns per row: a server time and two differences, all stored as plain
     * integers with no unit fixed by the schema.
     */
    String TBL_TIME = "times";
    String COL_TIME_SERVER_TIME = "server_time";
    String COL_TIME_LAST_LOCAL_DIFF = "last_local_diff";
    String COL_TIME_TOTAL_DIFF = "total_diff";

    /**
     * License rows hold only text columns, including the status, so any status values are compared
     * as strings.
     */
    String TBL_LICENSES = "licenses";
    String COL_LICENSE_USER_ID = "user_id";
    String COL_LICENSE_TITLE = "title";
    String COL_LICENSE_STATUS = "status";

    /**
     * Each feedback row stores one JSON document as text; the schema does not parse or validate
     * it.
     */
    String TBL_FEEDBACK = "feedback";
    String COL_FEEDBACK_JSON = "feedback_json";

    /**
     * The collections table keys rows by the text collection_id, while _id is only the local row
     * number.
     */
    String TBL_COLLECTIONS = "collections";
    /**
     * The same string "collection_id" is also the column name in the collection-question and
     * downloaded-collections tables, so any projection over a join of these tables has to prefix
     * it with the table name.
     */
    String COL_COLLECTION_ID = "collection_id";
    String COL_COLLECTION_TITLE = "collection_title";
    /**
     * Stored as TEXT, so the created-at sort order is lexicographic and only chronological if
     * every value uses one fixed-width format.
     */
    String COL_COLLECTION_CREATED_AT = "created_at";
    String COL_COLLECTION_NUMBER_OF_QUESTIONS = "number_of_questions";
    String COL_COLLECTION_NUMBER_OF_COMPLETED_QUESTIONS = "number_completed_questions";
    String COL_COLLECTION_TOTAL_POINTS = "total_points";
    String COL_COLLECTION_CURRENT_POSITION = "current_position";
    /**
     * The keep_latest_user_modified_time trigger stops this value from ever going down on an
     * UPDATE.
     */
    String COL_COLLECTION_LAST_USER_MODIFIED = "last_user_modified";
    String COL_COLLECTION_MODE = "mode";
    /**
     * Stored as TEXT; the schema gives no structure to its content.
     */
    String COL_COLLECTION_SEQUENCES = "sequences";

    /**
     * Many-to-many link between collections and questions; one question can belong to several
     * collections, which is why the delete triggers check for other links before removing
     * anything.
     */
    String TBL_COLLECTION_QUESTIONS_RELATIONS = "collection_question";
    String COL_RELATION_QUESTION_ID = "question_id";
    String COL_RELATION_COLLECTION_ID = "collection_id";

    /**
     * A learning card is identified by the pair of id and anchor, not by the id alone; the same id
     * with a different anchor is a separate row.
     */
    String TBL_LEARNINGCARDS = "learningcards";
    String COL_LEARNINGCARD_ID = "learningcard_id";
    String COL_LEARNINGCARD_TITLE = "learningcard_title";
    String COL_LEARNINGCARD_ANCHOR = "learningcard_anchor";

    /**
     * Links answers to learning cards through the full id-plus-anchor pair, matching the composite
     * key of the learningcards table.
     */
    String TBL_LEARNINGCARD_ANSWER_RELATIONS = "learningcard_answers";
    String COL_RELATION_LEARNING_CARD_ID = "learningcard_id";
    String COL_RELATION_LEARNING_CARD_ANCHOR = "learningcard_anchor";
    String COL_RELATION_LEARNINGCARD_ANSWER_ID = "answer_id";

    String TBL_QUESTIONS = "questions";
    /**
     * The same string "question_id" is reused by the collection-question, exam and question-case
     * link tables, so in JOIN_STATEMENT_QUESTION an unqualified reference would be ambiguous.
     */
    String COL_QUESTION_ID = "question_id";
    String COL_QUESTION = "question";
    String COL_QUESTION_SUBJECT = "subject";
    String COL_QUESTION_HINT = "question_hint";
    String COL_QUESTION_DIFFICULTY_INDEX = "difficulty_index";
    String COL_QUESTION_NONSENSE_HINT = "question_nonsense_hint";
    String COL_QUESTION_HIGHLIGHT = "question_highlight";
    String COL_QUESTION_CASE_HIGHLIGHT = "question_case_highlight";
    String COL_QUESTION_OUTDATED = "question_outdated";
    String COL_QUESTION_PERMISSION_TARGET = "question_permission_target";
    String COL_QUESTION_META_INFO = "question_meta_info";
    /**
     * Column and table share the name "lab_values"; the insert trigger copies this column's value
     * into the url column of that table.
     */
    String COL_QUESTION_LAB_VALUES = "lab_values";
    /**
     * Holds another question's id as text with no foreign key, so deleting that other question
     * leaves this value in place.
     */
    String COL_QUESTION_PRECEDING_ID = "question_preceding_id";
    String COL_QUESTION_PRECEDING_REQUIRED = "question_preceding_required";
    String COL_QUESTION_REFERENCES_ANSWERS = "references_answers";

    /**
     * Year and month are stored as TEXT, so comparisons and sorts on them are string comparisons.
     */
    String TBL_EXAMS = "exams";
    String COL_EXAM_ID = "exam_id";
    String COL_EXAM_YEAR = "year";
    String COL_EXAM_MONTH = "month";
    String COL_EXAM_TYPE = "type";
    String COL_EXAM_NAME = "exam_name";

    String TBL_EXAM_RELATIONS = "relation_exams";
    String COL_EXAM_RELATIONS_EXAM_ID = "exam_id";
    String COL_EXAM_RELATIONS_QUESTION_ID = "question_id";

    /**
     * Question cases are shared: one case can link to several questions through
     * relation_question_case.
     */
    String TBL_QUESTION_CASES = "questioncases";
    String COL_QUESTION_CASE_ID = "question_case_id";
    String COL_QUESTION_CASE_STORY = "case_story";
    String COL_QUESTION_CASE_DESCRIPTION = "case_description";

    String TBL_QUESTION_CASE_RELATIONS = "relation_question_case";
    String COL_QUESTION_CASE_RELATIONS_CASE_ID = "case_id";
    String COL_QUESTION_CASE_RELATIONS_QUESTION_ID = "question_id";

    /**
     * Each answer row points at its question through answer_question_id, which carries a cascading
     * foreign key to questions.question_id.
     */
    String TBL_ANSWERS = "answers";
    /**
     * The string "answer_id" is also used by the explanations and learning-card link tables, so
     * queries joining them must qualify it.
     */
    String COL_ANSWER_ID = "answer_id";
    String COL_ANSWER_QUESTION_ID = "answer_question_id";
    String COL_ANSWER_ANSWER = "answer";
    String COL_ANSWER_BUT = "but";
    String COL_ANSWER_LETTER = "letter";
    String COL_ANSWER_CORRECT = "answer_correct";
    String COL_ANSWER_RATE = "rate";

    /**
     * An explanation belongs to one answer through answer_id and is referenced by snippets through
     * its own explanation_id.
     */
    String TBL_EXPLANATION = "explanations";
    String COL_EXPLANATIONS_ANSWER_ID = "answer_id";
    String COL_EXPLANATIONS_EXPLANATION_ID = "explanation_id";
    String COL_EXPLANATIONS_EXPLANATION = "explanation";

    /**
     * One row per distinct lab-value URL, filled by the insert_lab_values trigger from new
     * question rows.
     */
    String TBL_LAB_VALUES = "lab_values";
    String COL_LAB_VALUES_URL = "url";

    /**
     * Results store question, answer and collection ids as text; a unique key on question plus
     * collection allows one result per question in each collection.
     */
    String TBL_QUESTION_RESULTS = "questionresults";
    String COL_RESULT_ID = "result_id";
    String COL_RESULT_QUESTION_ID = "result_question_id";
    String COL_RESULT_ANSWER_ID = "result_answer_id";
    String COL_RESULT_COLLECTION_ID = "result_collection_id";
    String COL_RESULT_HIGHLIGHT = "highlight";
    String COL_RESULT_CASE_HIGHLIGHT = "case_highlight";
    String COL_RESULT_TIME_SPENT = "time_spent";
    String COL_RESULT_CORRECT = "correct";
    /**
     * INTEGER flag column; SQLite has no boolean type, so true and false are stored as numbers.
     */
    String COL_RESULT_SYNCED = "is_synced";
    String COL_RESULT_GIVEN_UP = "given_up";
    String COL_RESULT_TIME_UPDATED = "time_updated";
    String COL_RESULT_USED_HINT_HELP = "used_hint_help";
    String COL_RESULT_USED_HINT_NONSENSE = "used_hint_nonsense";

    /**
     * A snippet is keyed by its text snippet_id and can be attached to many explanations and
     * destinations.
     */
    String TBL_SNIPPETS = "snippets";
    String COL_SNIPPETS_ID = "snippet_id";
    String COL_SNIPPETS_TITLE = "title";
    String COL_SNIPPETS_SYNONYMS = "synonyms";
    String COL_SNIPPETS_ETYMOLOGY = "etymology";
    String COL_SNIPPETS_DESCRIPTION = "description";
    String COL_SNIPPETS_URL = "url";

    String TBL_SNIPPET_EXPLANATION_RELATION = "snippet_explanation_relation";
    String COL_SNIPPET_EXPLANATION_RELATION_SNIPPET_ID = " snippet_id";
    String COL_SNIPPET_EXPLANATION_RELATION_EXPLANATION_ID = " explanation_id";

    /**
     * Destinations have no unique constraint, so one snippet may hold any number of rows,
     * duplicates included.
     */
    String TBL_SNIPPET_DESTINATIONS = "snippet_destinations";
    String COL_SNIPPET_DESTINATIONS_SNIPPET_ID = "snippet_id";
    String COL_SNIPPET_DESTINATIONS_URL = "url";
    String COL_SNIPPET_DESTINATIONS_LABEL = "label";

    /**
     * Describes one image resource; its actual files are listed in imagedata, several rows per
     * resource.
     */
    String TBL_IMAGE_RESOURCES = "imageresources";
    String COL_IMAGE_RESOURCES_ID = "image_resources_id";
    String COL_IMAGE_RESOURCES_TITLE = "image_resources_title";
    String COL_IMAGE_RESOURCES_DESCRIPTION = "image_resources_description";
    String COL_IMAGE_RESOURCES_COPYRIGHT = "image_resources_copyright";

    /**
     * Polymorphic link table: its id column holds the id of whatever owns the image, a question,
     * answer or question case, so it has no foreign key to any owner table and cleanup runs
     * through the per-owner delete triggers.
     */
    String TBL_IMAGE_RESOURCE_RELATIONS = "relation_imageresources";
    String COL_RELATION_TABLE_ID = "id";
    String COL_RELATION_TABLE_IMAGE_RESOURCE_ID = "image_resource_id";
    String COL_RELATION_TABLE_IMAGE_TYPE = "image_resource_type";

    /**
     * Each row is one stored image variant of a resource, told apart by image_data_type, with its
     * source unique across all rows.
     */
    String TBL_IMAGE_DATA = "imagedata";
    String COL_IMAGE_DATA_RESOURCES_ID = "image_data_resources_id";
    String COL_IMAGE_DATA_TYPE = "image_data_type";
    String COL_IMAGE_DATA_SOURCE = "image_data_source";
    String COL_IMAGE_WIDTH = "image_data_width";
    String COL_IMAGE_HEIGHT = "image_data_height";

    /**
     * Queue of image sources whose rows have left imagedata, filled by the insert_deleted_images
     * trigger.
     */
    String TBL_IMAGES_TO_DELETE = "images_to_delete";
    String COL_IMAGES_TO_DELETE_DATA_SOURCE = "image_data_source";

    /**
     * Tracks download progress per collection; it has no foreign key to collections and is cleaned
     * up by the collection_questions_delete_downloaded_collections trigger.
     */
    String TBL_DOWNLOADED_COLLECTIONS = "downloaded_collections";
    String COL_DOWNLOADED_COLLECTION_ID = "collection_id";
    String COL_DOWNLOADED_STATE = "downloaded_state";
    String COL_DOWNLOADED_PICTURE_STATE = "downloaded_picture_state";
    String COL_DOWNLOADED_MODIFIED_AT = "modified_at";
    String COL_DOWNLOADED_COLLECTIONS_REDOWNLOAD = "redownload";

    /** joins **/

    /**
     * This join is used to select the original and overlay picture of the relation
     * imageresources_id -> original and overlay picture
     */
    String JOIN_STATEMENT_IMAGE_DATA = TBL_IMAGE_RESOURCE_RELATIONS + " JOIN " + TBL_IMAGE_RESOURCES + " " +
            "ON("+TBL_IMAGE_RESOURCE_RELATIONS + "." + COL_RELATION_TABLE_IMAGE_RESOURCE_ID + " = " +
                   TBL_IMAGE_RESOURCES + "." + COL_IMAGE_RESOURCES_ID + ")" +
            " JOIN ( select * " +
                    " FROM " + TBL_IMAGE_DATA + " WHERE " + TBL_IMAGE_DATA + "." + COL_IMAGE_DATA_TYPE + " = '" + IMAGE_TYPE_ORIGINAL + "'" +
                    " OR " + TBL_IMAGE_DATA + "." + COL_IMAGE_DATA_TYPE + " = '" + IMAGE_TYPE_OVERLAY + "'" +
                    ") AS image " +
                    "ON("+TBL_IMAGE_RESOURCES + "." + COL_IMAGE_RESOURCES_ID + " = " +
                            "image" + "." + COL_IMAGE_DATA_RESOURCES_ID + ")";

    /**
     * FROM clause giving each image relation its resource and, if present, its thumbnail source;
     * both joins are LEFT OUTER, so relations without a resource or thumbnail still appear with
     * NULL columns. The subquery exposes only the resource id and source under the alias image,
     * and a resource with two thumbnail rows yields two result rows.
     */
    String JOIN_STATEMENT_QUESTION_THUMBNAILS = TBL_IMAGE_RESOURCE_RELATIONS + " LEFT OUTER JOIN " + TBL_IMAGE_RESOURCES + " " +
            "ON("+TBL_IMAGE_RESOURCE_RELATIONS + "." + COL_RELATION_TABLE_IMAGE_RESOURCE_ID + " = " +
                TBL_IMAGE_RESOURCES + "." + COL_IMAGE_RESOURCES_ID + ")" +
            " LEFT OUTER JOIN ( select "+COL_IMAGE_DATA_RESOURCES_ID+", " +
                    COL_IMAGE_DATA_SOURCE +" " +
                    " FROM " + TBL_IMAGE_DATA + " WHERE " + TBL_IMAGE_DATA + "." + COL_IMAGE_DATA_TYPE + " = '" + IMAGE_TYPE_THUMBNAIL + "'" +
                    ") AS image " +
                    "ON("+TBL_IMAGE_RESOURCES + "." + COL_IMAGE_RESOURCES_ID + " = " +
                    "image" + "." + COL_IMAGE_DATA_RESOURCES_ID + ")";

    /**
     * This join is used when fetching a question
     */
    String JOIN_STATEMENT_QUESTION = TBL_QUESTIONS + " JOIN " + TBL_COLLECTION_QUESTIONS_RELATIONS + " " +
            "ON("+TBL_QUESTIONS + "." + COL_QUESTION_ID + " = " +
            TBL_COLLECTION_QUESTIONS_RELATIONS + "." + COL_RELATION_QUESTION_ID + ")" +
            " LEFT OUTER JOIN " + TBL_COLLECTIONS + " " +
            "ON("+TBL_COLLECTION_QUESTIONS_RELATIONS + "." + COL_RELATION_COLLECTION_ID + " = " +
            TBL_COLLECTIONS + "." + COL_COLLECTION_ID + ")" +
            " LEFT OUTER JOIN " + TBL_QUESTION_CASE_RELATIONS + " " +
            "ON("+TBL_QUESTIONS + "." + COL_QUESTION_ID + " = " +
            TBL_QUESTION_CASE_RELATIONS + "." + COL_QUESTION_CASE_RELATIONS_QUESTION_ID + ")" +
            " LEFT OUTER JOIN " + TBL_QUESTION_CASES + " " +
            "ON("+TBL_QUESTION_CASE_RELATIONS + "." + COL_QUESTION_CASE_RELATIONS_CASE_ID + " = " +
            TBL_QUESTION_CASES + "." + COL_QUESTION_CASE_ID + ")" +
            " JOIN " + TBL_ANSWERS + " " +
            "ON("+TBL_QUESTIONS + "." + COL_QUESTION_ID + " = " +
            TBL_ANSWERS + "." + COL_ANSWER_QUESTION_ID + ")" +
            " LEFT OUTER JOIN " + TBL_EXPLANATION + " " +
            "ON("+TBL_ANSWERS + "." + COL_ANSWER_ID + " = " +
            TBL_EXPLANATION + "." + COL_EXPLANATIONS_ANSWER_ID + ")" +
            " LEFT OUTER JOIN " + TBL_SNIPPET_EXPLANATION_RELATION + " " +
            "ON("+TBL_EXPLANATION + "." + COL_EXPLANATIONS_EXPLANATION_ID + " = " +
            TBL_SNIPPET_EXPLANATION_RELATION + "." + COL_EXPLANATIONS_EXPLANATION_ID + ")" +
            " LEFT OUTER JOIN " + TBL_SNIPPETS + " " +
            "ON("+TBL_SNIPPET_EXPLANATION_RELATION + "." + COL_SNIPPETS_ID + " = " +
            TBL_SNIPPETS + "." + COL_SNIPPETS_ID + ")" +
            " LEFT OUTER JOIN " + TBL_SNIPPET_DESTINATIONS + " " +
            "ON("+TBL_SNIPPETS + "." + COL_SNIPPETS_ID + " = " +
            TBL_SNIPPET_DESTINATIONS + "." + COL_SNIPPET_DESTINATIONS_SNIPPET_ID + ")" +

            " LEFT OUTER JOIN " + TBL_LEARNINGCARD_ANSWER_RELATIONS + " " +
            "ON("+TBL_ANSWERS + "." + COL_ANSWER_ID + " = " +
            TBL_LEARNINGCARD_ANSWER_RELATIONS + "." + COL_RELATION_LEARNINGCARD_ANSWER_ID + ")" +

            " LEFT OUTER JOIN " + TBL_LEARNINGCARDS + " " +
            "ON("+TBL_LEARNINGCARD_ANSWER_RELATIONS + "." + COL_RELATION_LEARNING_CARD_ID + " = " +
            TBL_LEARNINGCARDS + "." + COL_LEARNINGCARD_ID  + " AND " +
            TBL_LEARNINGCARD_ANSWER_RELATIONS + "." + COL_RELATION_LEARNING_CARD_ANCHOR + " = " +
            TBL_LEARNINGCARDS + "." + COL_LEARNINGCARD_ANCHOR + ")" +

            " LEFT OUTER JOIN " + TBL_QUESTION_RESULTS + " " +
            "ON("+TBL_QUESTIONS + "." + COL_QUESTION_ID + " = " +
            TBL_QUESTION_RESULTS + "." + COL_RESULT_QUESTION_ID + " AND " +
            TBL_COLLECTION_QUESTIONS_RELATIONS + "." + COL_RELATION_COLLECTION_ID + " = " +
            TBL_QUESTION_RESULTS + "." + COL_RESULT_COLLECTION_ID + ")" +

            " LEFT OUTER JOIN " + TBL_EXAM_RELATIONS + " " +
            "ON("+TBL_QUESTIONS + "." + COL_QUESTION_ID + " = " +
            TBL_EXAM_RELATIONS + "." + COL_EXAM_RELATIONS_QUESTION_ID + ")" +

            " LEFT OUTER JOIN " + TBL_EXAMS + " " +
            "ON("+TBL_EXAM_RELATIONS + "." + COL_EXAM_RELATIONS_EXAM_ID + " = " +
            TBL_EXAMS + "." + COL_EXAM_ID + ")" +

            " LEFT OUTER JOIN " + TBL_IMAGE_RESOURCE_RELATIONS + " " +
            "ON ("+TBL_ANSWERS + "." + COL_ANSWER_ID + " = " +
            TBL_IMAGE_RESOURCE_RELATIONS + "." + COL_RELATION_TABLE_ID + ")" +

            " LEFT OUTER JOIN " + TBL_IMAGE_RESOURCES + " " +
            "ON("+TBL_IMAGE_RESOURCE_RELATIONS + "." + COL_RELATION_TABLE_IMAGE_RESOURCE_ID + " = " +
            TBL_IMAGE_RESOURCES + "." + COL_IMAGE_RESOURCES_ID + ")" +

            " LEFT OUTER JOIN ( select "+COL_IMAGE_DATA_RESOURCES_ID+ ", " +
            COL_IMAGE_DATA_SOURCE +" " +
            " FROM " + TBL_IMAGE_DATA + " WHERE " + TBL_IMAGE_DATA + "." + COL_IMAGE_DATA_TYPE + " = '" + IMAGE_TYPE_THUMBNAIL + "'" +
            ") AS a " +
            "ON("+TBL_IMAGE_RESOURCES + "." + COL_IMAGE_RESOURCES_ID + " = " +
            "a." + COL_IMAGE_DATA_RESOURCES_ID + ")";

    /**
     * This join is used when fetching collections with the results
     */
    String JOIN_COLLECTION_RESULTS_WITH_COLLECTION = TBL_COLLECTION_QUESTIONS_RELATIONS + " JOIN " +
            TBL_COLLECTIONS + " ON(" + TBL_COLLECTION_QUESTIONS_RELATIONS + "." + COL_RELATION_COLLECTION_ID + " = " +
            TBL_COLLECTIONS + "." + COL_COLLECTION_ID + ")" +
            " LEFT OUTER JOIN" +
            "  ( " + "select" + " * " + "FROM " + TBL_QUESTION_RESULTS + (") AS results ON(") +
            TBL_COLLECTION_QUESTIONS_RELATIONS + "." + COL_RELATION_QUESTION_ID + " = " +
            "results." + COL_RESULT_QUESTION_ID + " AND " +
            TBL_COLLECTION_QUESTIONS_RELATIONS + "." + COL_RELATION_COLLECTION_ID + " = " +
            "results." + COL_RESULT_COLLECTION_ID + ")";

    /**
     * This join is used when fetching the information for a question case,
     * fetches also the thumbnail
     */
    String JOIN_STATEMENT_QUESTION_CASES_IMAGE_RESOURCES = TBL_QUESTION_CASES + " LEFT OUTER JOIN " + TBL_IMAGE_RESOURCE_RELATIONS + " " +
            "ON("+TBL_QUESTION_CASES + "." + COL_QUESTION_CASE_ID + " = " +
            TBL_IMAGE_RESOURCE_RELATIONS + "." + COL_RELATION_TABLE_ID + ")" +
            " LEFT OUTER JOIN " + TBL_IMAGE_RESOURCES + " " +
            "ON("+TBL_IMAGE_RESOURCE_RELATIONS + "." + COL_RELATION_TABLE_IMAGE_RESOURCE_ID + " = " +
            TBL_IMAGE_RESOURCES + "." + COL_IMAGE_RESOURCES_ID + ")" +
            " LEFT OUTER JOIN ( select "+ COL_IMAGE_DATA_RESOURCES_ID +", " +
            COL_IMAGE_DATA_SOURCE +" " +
            " FROM " + TBL_IMAGE_DATA + " WHERE " + TBL_IMAGE_DATA + "." + COL_IMAGE_DATA_TYPE + " = '" + IMAGE_TYPE_THUMBNAIL + "'" +
            ") AS a " +
            "ON("+TBL_IMAGE_RESOURCES + "." + COL_IMAGE_RESOURCES_ID + " = " +
            "a" + "." + COL_IMAGE_DATA_RESOURCES_ID + ")";

    /**
     * LEFT OUTER keeps every collection; one with no download row gets NULL in all
     * downloaded_collections columns. Both tables have _id and collection_id, so projections over
     * this join must qualify those names.
     */
    String JOIN_COLLECTIONS_WITH_DOWNLOADED_COLLECTIONS = TBL_COLLECTIONS + " LEFT OUTER JOIN " + TBL_DOWNLOADED_COLLECTIONS + " " +
            "ON(" + TBL_COLLECTIONS + "." + COL_COLLECTION_ID + " = " +
            TBL_DOWNLOADED_COLLECTIONS + "." + COL_DOWNLOADED_COLLECTION_ID + ")";

    /**
     * The inner join drops links whose question row is missing, while the LEFT OUTER join keeps
     * links whose collection row is missing, with NULL collection columns.
     */
    String JOIN_COLLECTIONS_WITH_QUESTIONS = TBL_COLLECTION_QUESTIONS_RELATIONS + " JOIN " +
            TBL_QUESTIONS + " ON(" + TBL_COLLECTION_QUESTIONS_RELATIONS + "." +
            COL_RELATION_QUESTION_ID + " = " + TBL_QUESTIONS + "." + COL_QUESTION_ID + ")" +
            " LEFT OUTER JOIN " + TBL_COLLECTIONS + " ON("
            + TBL_COLLECTION_QUESTIONS_RELATIONS + "." + COL_RELATION_COLLECTION_ID + " = " +
            TBL_COLLECTIONS + "." + COL_COLLECTION_ID + ")";

    /** triggers **/

    String CREATE_DELETE_TRIGGER_COLLECTION_QUESTIONS_RELATIONS =
            "CREATE TRIGGER IF NOT EXISTS collection_questions_delete_orphaned_questions" +
                    "\nAFTER DELETE ON " + TBL_COLLECTION_QUESTIONS_RELATIONS +
                    "\nFOR EACH ROW\n" +
                    " BEGIN" +
                    "\n   DELETE FROM " + TBL_QUESTIONS +
                    "\n   WHERE  " + COL_QUESTION_ID + " = OLD." + COL_RELATION_QUESTION_ID +
                    // make sure the question will not be deleted if there is another relation to a collection
                    "\n   AND    NOT EXISTS (" +
                    "\n      SELECT 1 FROM " + TBL_COLLECTION_QUESTIONS_RELATIONS +
                    "\n      WHERE  " + COL_RELATION_QUESTION_ID + " = OLD." + COL_RELATION_QUESTION_ID +
                    "\n      );" +
                    "\nEND;";
    /**
     * Removes the collection's download row after its last question link is deleted; the WHERE
     * uses COL_RELATION_COLLECTION_ID, which holds the same string as the downloaded table's
     * collection_id column. Example: a collection with links to questions A and B loses A, NOT
     * EXISTS still finds B and the row stays; once B's link goes too, the download row is deleted.
     */
    String CREATE_TRIGGER_DELETE_DOWNLOADED_COLLECTIONS =
            "CREATE TRIGGER IF NOT EXISTS collection_questions_delete_downloaded_collections" +
                    "\nAFTER DELETE ON " + TBL_COLLECTION_QUESTIONS_RELATIONS +
                    "\nFOR EACH ROW\n" +
                    " BEGIN" +
                    "\n   DELETE FROM " + TBL_DOWNLOADED_COLLECTIONS +
                    "\n   WHERE  " + COL_RELATION_COLLECTION_ID + " = OLD." + COL_RELATION_COLLECTION_ID +
                    // make sure the downloaded_collection will not be deleted if there is another relation
                    // to a question in the collection
                    "\n   AND    NOT EXISTS (" +
                    "\n      SELECT 1 FROM " + TBL_COLLECTION_QUESTIONS_RELATIONS +
                    "\n      WHERE  " + COL_RELATION_COLLECTION_ID + " = OLD." + COL_RELATION_COLLECTION_ID +
                    "\n      );" +
                    "\nEND;";

    /**
     * Keeps last_user_modified from decreasing. Example: stored 200, an update writes 150, the
     * trigger finds 150 below OLD value 200 and writes 200 back; an update to 250 fails the
     * less-than test and stays.
     */
    String CREATE_UPDATE_TRIGGER_COLLECTIONS =
            "CREATE TRIGGER IF NOT EXISTS keep_latest_user_modified_time" +
                    "\nAFTER UPDATE OF " + COL_COLLECTION_LAST_USER_MODIFIED + " ON " + TBL_COLLECTIONS +
                    "\nBEGIN" +
                    "\n   UPDATE " + TBL_COLLECTIONS +
                    "\n   SET " + COL_COLLECTION_LAST_USER_MODIFIED + " = OLD." + COL_COLLECTION_LAST_USER_MODIFIED +
                    "   WHERE  " + COL_COLLECTION_LAST_USER_MODIFIED + " < OLD." + COL_COLLECTION_LAST_USER_MODIFIED +
                    " AND " + COL_COLLECTION_ID + " = OLD." + COL_COLLECTION_ID +
                    ";\nEND;";

    /**
     * Runs only for inserted questions whose lab_values is not NULL; INSERT OR IGNORE together
     * with the UNIQUE url column means a URL already present is skipped without error, so many
     * questions can share one URL.
     */
    String CREATE_INSERT_TRIGGER_QUESTIONS =
            "CREATE TRIGGER IF NOT EXISTS insert_lab_values" +
                    "\nAFTER INSERT ON " + TBL_QUESTIONS +
                    "\nFOR EACH ROW WHEN "+ "NEW." + COL_QUESTION_LAB_VALUES + " IS NOT NULL\n" +
                    "BEGIN" +
                    "\n   INSERT OR IGNORE INTO " + TBL_LAB_VALUES + "(" + COL_LAB_VALUES_URL + ")" +
                    "\n   VALUES (NEW." + COL_QUESTION_LAB_VALUES + ")" +
                    ";\nEND;";

    /**
     * Deleting a question removes every image relation whose owner id equals that question's id,
     * which in turn lets the image-resource trigger drop resources left without links.
     */
    String CREATE_DELETE_TRIGGER_QUESTIONS =
            "CREATE TRIGGER IF NOT EXISTS delete_orphaned_image_relations_QUESTIONS" +
                    "\nAFTER DELETE ON " + TBL_QUESTIONS +
                    "\nFOR EACH ROW\n" +
                    " BEGIN" +
                    "\n   DELETE FROM " + TBL_IMAGE_RESOURCE_RELATIONS +
                    "\n   WHERE  " + COL_RELATION_TABLE_ID + " = OLD." + COL_QUESTION_ID +
                    ";\nEND;";

    /**
     * Same cleanup for answers: image relations owned by the deleted answer's id are removed.
     */
    String CREATE_DELETE_TRIGGER_ANSWERS =
            "CREATE TRIGGER IF NOT EXISTS delete_orphaned_image_relations_ANSWER" +
                    "\nAFTER DELETE ON " + TBL_ANSWERS +
                    "\nFOR EACH ROW\n" +
                    " BEGIN" +
                    "\n   DELETE FROM " + TBL_IMAGE_RESOURCE_RELATIONS +
                    "\n   WHERE  " + COL_RELATION_TABLE_ID + " = OLD." + COL_ANSWER_ID +
                    ";\nEND;";

    String CREATE_DELETE_TRIGGER_EXPLANATIONS =
            "CREATE TRIGGER IF NOT EXISTS delete_orphaned_image_relations_EXPLANATION" +
                    "\nAFTER DELETE ON " + TBL_EXPLANATION +
                    "\nFOR EACH ROW\n" +
                    " BEGIN" +
                    "\n   DELETE FROM " + TBL_IMAGE_RESOURCE_RELATIONS +
                    "\n   WHERE  " + COL_RELATION_TABLE_ID + " = OLD." + COL_ANSWER_ID +
                    ";\nEND;";

    /**
     * Deletes a learning card only when both id and anchor match the removed link and no other
     * link with that same pair remains, so a card shared by several answers survives until its
     * last link is gone.
     */
    String CREATE_DELETE_TRIGGER_LEARNINGCARD_ANSWER_RELATIONS =
            "CREATE TRIGGER IF NOT EXISTS delete_orphaned_learning_cards" +
                    "\nAFTER DELETE ON " + TBL_LEARNINGCARD_ANSWER_RELATIONS +
                    "\nFOR EACH ROW\n" +
                    " BEGIN" +
                    "\n   DELETE FROM " + TBL_LEARNINGCARDS +
                    "\n   WHERE  " + COL_LEARNINGCARD_ID + " = OLD." + COL_RELATION_LEARNING_CARD_ID +
                    "\n   AND " + COL_LEARNINGCARD_ANCHOR + " = OLD." + COL_RELATION_LEARNING_CARD_ANCHOR +
                    // make sure the learningcard will not be deleted if there is another relation to an answer
                    "\n   AND    NOT EXISTS (" +
                    "\n      SELECT 1 FROM " + TBL_LEARNINGCARD_ANSWER_RELATIONS +
                    "\n      WHERE  " + COL_RELATION_LEARNING_CARD_ID + " = OLD." + COL_RELATION_LEARNING_CARD_ID +
                    "\n      AND " + COL_RELATION_LEARNING_CARD_ANCHOR + " = OLD." + COL_RELATION_LEARNING_CARD_ANCHOR +
                    "\n      );" +
                    "\nEND;";

    /**
     * Deletes a snippet once its last explanation link is removed; with foreign keys enforced, its
     * destination rows then follow through their cascading key.
     */
    String CREATE_DELETE_TRIGGER_SNIPPET_EXPLANATION_RELATIONS =
            "CREATE TRIGGER IF NOT EXISTS delete_orphaned_snippets" +
                    "\nAFTER DELETE ON " + TBL_SNIPPET_EXPLANATION_RELATION +
                    "\nFOR EACH ROW\n" +
                    " BEGIN" +
                    "\n   DELETE FROM " + TBL_SNIPPETS +
                    "\n   WHERE  " + COL_SNIPPETS_ID + " = OLD." + COL_SNIPPETS_ID +
                    // make sure the snippets will not be deleted if there is another relation to an explanation
                    "\n   AND    NOT EXISTS (" +
                    "\n      SELECT 1 FROM " + TBL_SNIPPET_EXPLANATION_RELATION +
                    "\n      WHERE  " + COL_SNIPPETS_ID + " = OLD." + COL_SNIPPETS_ID +
                    "\n      );" +
                    "\nEND;";

    /**
     * Removes a question case once no question links to it; that deletion then fires the case's
     * image-relation trigger.
     */
    String CREATE_DELETE_TRIGGER_QUESTION_CASE_RELATIONS =
            "CREATE TRIGGER IF NOT EXISTS delete_orphaned_question_cases" +
                    "\nAFTER DELETE ON " + TBL_QUESTION_CASE_RELATIONS +
                    "\nFOR EACH ROW\n" +
                    " BEGIN" +
                    "\n   DELETE FROM " + TBL_QUESTION_CASES +
                    "\n   WHERE  " + COL_QUESTION_CASE_ID + " = OLD." + COL_QUESTION_CASE_RELATIONS_CASE_ID +
                    // make sure the question case will not be deleted if there is another relation to a question
                    "\n   AND    NOT EXISTS (" +
                    "\n      SELECT 1 FROM " + TBL_QUESTION_CASE_RELATIONS +
                    "\n      WHERE  " + COL_QUESTION_CASE_RELATIONS_CASE_ID + " = OLD." + COL_QUESTION_CASE_RELATIONS_CASE_ID +
                    "\n      );" +
                    "\nEND;";

    /**
     * Image relations owned by a deleted case's id are removed here, the same pattern as for
     * questions and answers.
     */
    String CREATE_DELETE_TRIGGER_QUESTION_CASES =
            "CREATE TRIGGER IF NOT EXISTS delete_orphaned_image_relations_QUESTION_CASE" +
                    "\nAFTER DELETE ON " + TBL_QUESTION_CASES +
                    "\nFOR EACH ROW\n" +
                    " BEGIN" +
                    "\n   DELETE FROM " + TBL_IMAGE_RESOURCE_RELATIONS +
                    "\n   WHERE  " + COL_RELATION_TABLE_ID + " = OLD." + COL_QUESTION_CASE_ID +
                    ";\nEND;";

    /**
     * Removes an image resource once its last relation is gone; a resource referenced by several
     * owners stays until every relation to it is deleted. With foreign keys enforced, its
     * imagedata rows cascade away and each queues its source.
     */
    String CREATE_DELETE_TRIGGER_IMAGE_RESOURCE_RELATIONS =
            "CREATE TRIGGER IF NOT EXISTS delete_orphaned_image_resources" +
                    "\nAFTER DELETE ON " + TBL_IMAGE_RESOURCE_RELATIONS +
                    "\nFOR EACH ROW\n" +
                    " BEGIN" +
                    "\n   DELETE FROM " + TBL_IMAGE_RESOURCES +
                    "\n   WHERE  " + COL_IMAGE_RESOURCES_ID + " = OLD." + COL_RELATION_TABLE_IMAGE_RESOURCE_ID +
                    // make sure the ressource will not be deleted if there is another relation
                    "\n   AND    NOT EXISTS (" +
                    "\n      SELECT 1 FROM " + TBL_IMAGE_RESOURCE_RELATIONS +
                    "\n      WHERE  " + COL_RELATION_TABLE_IMAGE_RESOURCE_ID + " = OLD." + COL_RELATION_TABLE_IMAGE_RESOURCE_ID +
                    "\n      );" +
                    "\nEND;";

    /**
     * Every deleted imagedata row adds its source to images_to_delete; INSERT OR IGNORE with the
     * UNIQUE source column means a source already queued is skipped.
     */
    String CREATE_INSERT_TRIGGER_IMAGES_TO_DELETE =
            "CREATE TRIGGER IF NOT EXISTS insert_deleted_images" +
                    "\nAFTER DELETE ON " + TBL_IMAGE_DATA +
                    "\nFOR EACH ROW\n" +
                    " BEGIN" +
                    "\n   INSERT OR IGNORE INTO " + TBL_IMAGES_TO_DELETE + "(" + COL_IMAGE_DATA_SOURCE + ")" +
                    "\n   VALUES (OLD." + COL_IMAGE_DATA_SOURCE + ")" +
                    ";\nEND;";

    /**
     * Removes an exam once no question links to it any more.
     */
    String CREATE_DELETE_TRIGGER_EXAM_RELATIONS =
            "CREATE TRIGGER IF NOT EXISTS delete_orphaned_exams" +
                    "\nAFTER DELETE ON " + TBL_EXAM_RELATIONS +
                    "\nFOR EACH ROW\n" +
                    " BEGIN" +
                    "\n   DELETE FROM " + TBL_EXAMS +
                    "\n   WHERE  " + COL_EXAM_ID + " = OLD." + COL_EXAM_RELATIONS_EXAM_ID +
                    // make sure the exam will not be deleted if there is another relation to a question
                    "\n   AND    NOT EXISTS (" +
                    "\n      SELECT 1 FROM " + TBL_EXAM_RELATIONS +
                    "\n      WHERE  " + COL_EXAM_RELATIONS_EXAM_ID + " = OLD." + COL_EXAM_RELATIONS_EXAM_ID +
                    "\n      );" +
                    "\nEND;";

    /** tables **/
    String DDL_CREATE_TBL_FEEDBACK =
            "CREATE TABLE "+ TBL_FEEDBACK +" ("+
            COL_ID                   +"                                INTEGER PRIMARY KEY AUTOINCREMENT, "+"\n"+
            COL_FEEDBACK_JSON       +"                \t\tTEXT " +"\n"+
            ")";
    /**
     * IF EXISTS lets this run on a database where the table is absent without raising an error.
     */
    String DDL_DROP_TBL_FEEDBACK =
            "DROP TABLE IF EXISTS " + TBL_FEEDBACK;


    /**
     * Unlike the other tables, the primary key lacks AUTOINCREMENT, so a new row gets the current
     * largest id plus one and the id of a deleted last row can be used again.
     */
    String DDL_CREATE_TBL_TIME =
            "CREATE TABLE "+ TBL_TIME +" ("+
                    COL_ID  + "                                INTEGER PRIMARY KEY, "+"\n"+
                    COL_TIME_SERVER_TIME    +"                \t\tINTEGER, "+"\n"+
                    COL_TIME_LAST_LOCAL_DIFF  +"\t\t\t\t    INTEGER, " +"\n"+
                    COL_TIME_TOTAL_DIFF     +"\t\t\t\t\t\t    INTEGER " +"\n"+
            ")";
    /**
     * Dropping a table also drops every trigger defined on it.
     */
    String DDL_DROP_TBL_TIME =
            "DROP TABLE IF EXISTS " + TBL_TIME;


    /**
     * No column is UNIQUE, so the same license data can be stored in more than one row.
     */
    String DDL_CREATE_TBL_LICENSES =
            "CREATE TABLE "+ TBL_LICENSES +" ("+
                    COL_ID                   +"                                INTEGER PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_LICENSE_USER_ID     +"\t\t\t\t\t        TEXT, " +"\n"+
                    COL_LICENSE_TITLE       +"\t\t\t\t\t\t\t\tTEXT, " +"\n"+
                    COL_LICENSE_STATUS      +"\t\t\t\t\t\t\t    TEXT  " +"\n"+
                    ")";
    /**
     * IF EXISTS makes repeated drops harmless.
     */
    String DDL_DROP_TBL_LICENSES =
            "DROP TABLE IF EXISTS " + TBL_LICENSES;

    @Deprecated
    String DDL_DROP_TBL_PERMISSIONS =
            "DROP TABLE IF EXISTS permissions";


    /**
     * collection_id is UNIQUE, so inserting a second row with the same id fails unless the insert
     * picks a conflict strategy such as replace or ignore.
     */
    String DDL_CREATE_TBL_COLLECTIONS =
            "CREATE TABLE " + TBL_COLLECTIONS + " ("+
                    COL_ID + "                            INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_COLLECTION_ID + "                  TEXT UNIQUE,"+"\n"+
                    COL_COLLECTION_TITLE + "               TEXT,"+"\n"+
                    COL_COLLECTION_CREATED_AT + "                     TEXT, "+"\n"+
                    COL_COLLECTION_NUMBER_OF_QUESTIONS + "            INTEGER, " +"\n"+
                    COL_COLLECTION_NUMBER_OF_COMPLETED_QUESTIONS + "     INTEGER, " +"\n"+
                    COL_COLLECTION_TOTAL_POINTS + "                   REAL, " +"\n"+
                    COL_COLLECTION_CURRENT_POSITION + "               INTEGER, " +"\n"+
                    COL_COLLECTION_MODE + "                           INTEGER, " +"\n"+
                    COL_COLLECTION_LAST_USER_MODIFIED + "             INTEGER, "+"\n"+
                    COL_COLLECTION_SEQUENCES + "                      TEXT"+ ")";
    /**
     * Dropping collections also drops the keep_latest_user_modified_time trigger, which has to be
     * created again after the table is recreated.
     */
    String DDL_DROP_TBL_COLLECTIONS =
            "DROP TABLE IF EXISTS " + TBL_COLLECTIONS;

    /**
     * The table-level UNIQUE on collection_id allows one download row per collection.
     */
    String DDL_CREATE_TBL_DOWNLOADED_COLLECTIONS =
            "CREATE TABLE "+ TBL_DOWNLOADED_COLLECTIONS +" ("+
            COL_ID                   +"                                 INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
            COL_DOWNLOADED_COLLECTION_ID         +       "                       TEXT, "+"\n"+
            COL_DOWNLOADED_STATE                 +       "                    INTEGER, "+"\n"+
            COL_DOWNLOADED_PICTURE_STATE         +       "            INTEGER, "+"\n"+
            COL_DOWNLOADED_MODIFIED_AT              +    "                         TEXT, "+"\n"+
            COL_DOWNLOADED_COLLECTIONS_REDOWNLOAD +    "                          INTEGER, "+"\n"+
            "UNIQUE (" + COL_DOWNLOADED_COLLECTION_ID + ")"+
            ")";
    /**
     * Dropping this table while the collection-question delete trigger still exists leaves that
     * trigger naming a missing table, so its next run on a link deletion fails until the table
     * returns.
     */
    String DDL_DROP_TBL_DOWNLOADED_COLLECTIONS =
            "DROP TABLE IF EXISTS " + TBL_DOWNLOADED_COLLECTIONS;

    /**
     * The UNIQUE pair stops a question from being linked twice to the same collection; there are
     * no foreign keys, so these ids are not checked against collections or questions.
     */
    String DDL_CREATE_TBL_COLLECTION_QUESTION_RELATION =
            "CREATE TABLE "+ TBL_COLLECTION_QUESTIONS_RELATIONS +" ("+"\n"+
                    COL_ID                       +"                                 INTEGER  PRIMARY KEY AUTOINCREMENT,"+"\n"+
                    COL_RELATION_COLLECTION_ID   +       "                       TEXT,"+"\n"+
                    COL_RELATION_QUESTION_ID     +       "                         TEXT,"+"\n"+
                    "UNIQUE (" + COL_RELATION_COLLECTION_ID + ", " + COL_RELATION_QUESTION_ID + ")\n" +
                    ")";
    /**
     * Dropping this table also drops the two triggers defined on it, the orphaned-questions
     * trigger and the downloaded-collections trigger.
     */
    String DDL_DROP_TBL_COLLECTION_QUESTION_RELATION =
            "DROP TABLE IF EXISTS " + TBL_COLLECTION_QUESTIONS_RELATIONS;

    /**
     * question_id is UNIQUE, which SQLite requires because answers, results and the exam and case
     * link tables use it as a foreign-key parent column.
     */
    String DDL_CREATE_TBL_QUESTIONS =
            "CREATE TABLE "+ TBL_QUESTIONS +" ("+
                    COL_ID                       +"                            INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_QUESTION_ID              +      "                    TEXT UNIQUE,"+"\n"+
                    COL_QUESTION                 +       "                       TEXT,"+"\n"+
                    COL_QUESTION_SUBJECT         +       "                        TEXT,"+"\n"+
                    COL_QUESTION_HINT            +       "                  TEXT, "+"\n"+
                    COL_QUESTION_DIFFICULTY_INDEX +"   \t\t\tINTEGER, "+"\n"+
                    COL_QUESTION_NONSENSE_HINT   +"\t\t\tINTEGER, "+"\n"+
                    COL_QUESTION_HIGHLIGHT      +"\t\t\t    INTEGER, "+"\n"+
                    COL_QUESTION_CASE_HIGHLIGHT +"\t    INTEGER, "+"\n"+
                    COL_QUESTION_PERMISSION_TARGET+"\t\tTEXT, "+"\n"+
                    COL_QUESTION_OUTDATED       +"      \t\tINTEGER, "+"\n"+
                    COL_QUESTION_META_INFO       +       "             TEXT, "+"\n"+
                    COL_QUESTION_LAB_VALUES      +     "                     TEXT, "+"\n"+
                    COL_QUESTION_PRECEDING_ID    +     "          TEXT, "+"\n"+
                    COL_QUESTION_PRECEDING_REQUIRED +  "    INTEGER, "+"\n"+
                    COL_QUESTION_REFERENCES_ANSWERS + "             INTEGER "+"\n"+
                    ")";
    /**
     * Removes the questions table along with its insert_lab_values and image-relation delete
     * triggers.
     */
    String DDL_DROP_TBL_QUESTIONS =
            "DROP TABLE IF EXISTS " + TBL_QUESTIONS;

    /**
     * exam_id is UNIQUE so it can serve as the parent key for relation_exams.
     */
    String DDL_CREATE_TBL_EXAMS =
            "CREATE TABLE "+ TBL_EXAMS +" ("+
                    COL_ID                   +"                                INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_EXAM_ID +"                \t\t\tTEXT UNIQUE, "+"\n"+
                    COL_EXAM_YEAR +"        \t\t\t\t\t\tTEXT, "+"\n"+
                    COL_EXAM_MONTH +"\t\t\t\t       \t\t\tTEXT, "+"\n"+
                    COL_EXAM_TYPE+"\t\t\t\t        \t\tTEXT, "+"\n"+
                    COL_EXAM_NAME+"\t\t\t\t\t        TEXT"+
                    ")";
    /**
     * With foreign keys enforced, rows in relation_exams would point at a missing parent after
     * this drop.
     */
    String DDL_DROP_TBL_EXAMS =
            "DROP TABLE IF EXISTS " + TBL_EXAMS;


    /**
     * Both foreign keys cascade, so removing an exam or a question also removes its links, and
     * then the delete_orphaned_exams trigger can remove exams left without links.
     */
    String DDL_CREATE_TBL_EXAM_RELATIONS =
            "CREATE TABLE "+ TBL_EXAM_RELATIONS +" ("+
                    COL_ID                        +    "                                     INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_EXAM_RELATIONS_EXAM_ID    +                                                "                                 TEXT, "+"\n"+
                    COL_EXAM_RELATIONS_QUESTION_ID   +                                "                   \t\t\t TEXT, "+"\n"+
                    "FOREIGN KEY(" + COL_EXAM_RELATIONS_EXAM_ID +") REFERENCES " + TBL_EXAMS +"(" + COL_EXAM_ID + ") ON DELETE CASCADE,\n"+
                    "FOREIGN KEY(" + COL_EXAM_RELATIONS_QUESTION_ID +") REFERENCES " + TBL_QUESTIONS +"(" + COL_QUESTION_ID + ") ON DELETE CASCADE,\n" +
                    "UNIQUE (" + COL_EXAM_RELATIONS_EXAM_ID + ", " + COL_EXAM_RELATIONS_QUESTION_ID + ")" +
                    ")";
    /**
     * Also drops the delete_orphaned_exams trigger.
     */
    String DDL_DROP_TBL_EXAM_RELATIONS =
            "DROP TABLE IF EXISTS " + TBL_EXAM_RELATIONS;

    /**
     * question_case_id is UNIQUE, which the foreign key from the case link table requires.
     */
    String DDL_CREATE_TBL_QUESTION_CASES =
            "CREATE TABLE "+ TBL_QUESTION_CASES +" ("+
                    COL_ID                    + "                            INTEGER PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_QUESTION_CASE_ID      + "               TEXT UNIQUE, " +"\n"+
                    COL_QUESTION_CASE_STORY   + "                     TEXT, " +"\n"+
                    COL_QUESTION_CASE_DESCRIPTION + "               TEXT " +"\n"+
                    ")";
    /**
     * Also drops the case image-relation trigger defined on this table.
     */
    String DDL_DROP_TBL_QUESTION_CASES =
            "DROP TABLE IF EXISTS " + TBL_QUESTION_CASES;

    /**
     * Each case-question pair may appear once; cascading keys remove links when either the case or
     * the question goes.
     */
    String DDL_CREATE_TBL_QUESTION_CASE_RELATIONS =
            "CREATE TABLE "+ TBL_QUESTION_CASE_RELATIONS +" ("+
                    COL_ID                           + "                                     INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_QUESTION_CASE_RELATIONS_CASE_ID                                                + "                                 TEXT, "+"\n"+
                    COL_QUESTION_CASE_RELATIONS_QUESTION_ID                                + "                   \t\t\t TEXT, "+"\n"+
                    "FOREIGN KEY(" + COL_QUESTION_CASE_RELATIONS_CASE_ID +") REFERENCES " + TBL_QUESTION_CASES +"(" + COL_QUESTION_CASE_ID + ") ON DELETE CASCADE, "+"\n"+
                    "FOREIGN KEY(" + COL_QUESTION_CASE_RELATIONS_QUESTION_ID +") REFERENCES " + TBL_QUESTIONS +"(" + COL_QUESTION_ID + ") ON DELETE CASCADE, "+"\n"+
                    "UNIQUE (" + COL_QUESTION_CASE_RELATIONS_CASE_ID + ", " + COL_QUESTION_CASE_RELATIONS_QUESTION_ID + ")"+"\n" +
                    ")";
    /**
     * Also drops the delete_orphaned_question_cases trigger.
     */
    String DDL_DROP_TBL_QUESTION_CASE_RELATIONS =
            "DROP TABLE IF EXISTS " + TBL_QUESTION_CASE_RELATIONS;

    /**
     * answer_id must stay UNIQUE because explanations, results and the learning-card link table
     * reference it as a foreign-key parent.
     */
    String DDL_CREATE_TBL_ANSWERS =
            "CREATE TABLE "+ TBL_ANSWERS +" ("+
                    COL_ID + "                            INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_ANSWER_QUESTION_ID + "             TEXT, " +"\n"+
                    COL_ANSWER_ID + "                      TEXT UNIQUE, " +"\n"+
                    COL_ANSWER_CORRECT + "                 INTEGER, " +"\n"+
                    COL_ANSWER_RATE + "                           INTEGER, " +"\n"+
                    COL_ANSWER_ANSWER + "                         TEXT,"+"\n" +
                    COL_ANSWER_BUT + "                            TEXT,"+"\n" +
                    COL_ANSWER_LETTER + "                         TEXT, "+"\n"+
                    "FOREIGN KEY(" + COL_ANSWER_QUESTION_ID +") REFERENCES " + TBL_QUESTIONS +"(" + COL_QUESTION_ID + ") ON DELETE CASCADE"+"\n" +
                    ")";
    /**
     * Also drops the answer image-relation trigger.
     */
    String DDL_DROP_TBL_ANSWERS =
            "DROP TABLE IF EXISTS " + TBL_ANSWERS;

    /**
     * explanation_id is UNIQUE as the parent key for snippet links, and answer_id cascades from
     * answers, so explanations go with their answer.
     */
    String DDL_CREATE_TBL_EXPLANATIONS =
            "CREATE TABLE "+ TBL_EXPLANATION +" ("+
                    COL_ID                               + "                                 INTEGER PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_EXPLANATIONS_EXPLANATION_ID       + "                      TEXT UNIQUE, " +"\n"+
                    COL_EXPLANATIONS_ANSWER_ID            + "                           TEXT, " +"\n"+
                    COL_EXPLANATIONS_EXPLANATION          + "                         TEXT, " +"\n"+
                    "FOREIGN KEY(" + COL_EXPLANATIONS_ANSWER_ID +") REFERENCES " + TBL_ANSWERS +"(" + COL_ANSWER_ID + ") ON DELETE CASCADE"+"\n" +
                    ")";
    /**
     * Dropping explanations also drops its image-relation trigger.
     */
    String DDL_DROP_TBL_EXPLANATIONS =
            "DROP TABLE IF EXISTS " + TBL_EXPLANATION;

    /**
     * The composite UNIQUE on id and anchor is what lets the link table declare its two-column
     * foreign key against this table.
     */
    String DDL_CREATE_TBL_LEARNINGCARDS =
            "CREATE TABLE "+ TBL_LEARNINGCARDS +" ("+
                    COL_ID                        +    "                                     INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_LEARNINGCARD_TITLE        +    "                      TEXT, "+"\n"+
                    COL_LEARNINGCARD_ID           +    "                         TEXT, "+"\n"+
                    COL_LEARNINGCARD_ANCHOR       +    "                     TEXT, "+"\n"+
                    "UNIQUE (" + COL_LEARNINGCARD_ID + ", " + COL_LEARNINGCARD_ANCHOR + ")" +
                    ")";
    /**
     * IF EXISTS tolerates a missing table.
     */
    String DDL_DROP_TBL_LEARNINGCARDS =
            "DROP TABLE IF EXISTS " + TBL_LEARNINGCARDS;

    /**
     * The two-column foreign key must list id and anchor in the same order as the parent's UNIQUE
     * pair; the triple UNIQUE allows each card-anchor-answer combination once.
     */
    String DDL_CREATE_TBL_LEARNINGCARD_ANSWER_RELATION =
            "CREATE TABLE "+ TBL_LEARNINGCARD_ANSWER_RELATIONS +" ("+
                    COL_ID                                +    "                                    INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_RELATION_LEARNING_CARD_ID         +    "                        TEXT, "+"\n"+
                    COL_RELATION_LEARNING_CARD_ANCHOR     +    "                    TEXT, "+"\n"+
                    COL_RELATION_LEARNINGCARD_ANSWER_ID   +    "                              TEXT, "+"\n"+
                    "FOREIGN KEY(" + COL_RELATION_LEARNING_CARD_ID + ", " + COL_RELATION_LEARNING_CARD_ANCHOR + ") REFERENCES " +
                    TBL_LEARNINGCARDS + "(" + COL_LEARNINGCARD_ID + ", " + COL_LEARNINGCARD_ANCHOR + ") ON DELETE CASCADE,\n" +
                    "FOREIGN KEY(" + COL_RELATION_LEARNINGCARD_ANSWER_ID + ") REFERENCES " + TBL_ANSWERS + "(" + COL_ANSWER_ID + ") ON DELETE CASCADE,\n" +
                    "UNIQUE (" + COL_RELATION_LEARNING_CARD_ID + ", " + COL_RELATION_LEARNING_CARD_ANCHOR + ", " + COL_RELATION_LEARNINGCARD_ANSWER_ID + ")" +
                    ")";
    /**
     * Also drops the delete_orphaned_learning_cards trigger.
     */
    String DDL_DROP_TBL_LEARNINGCARD_ANSWER_RELATION =
            "DROP TABLE IF EXISTS " + TBL_LEARNINGCARD_ANSWER_RELATIONS;

    /**
     * The UNIQUE url is what makes the trigger's INSERT OR IGNORE skip duplicates instead of
     * adding them.
     */
    String DDL_CREATE_TBL_LAB_VALUES =
            "CREATE TABLE "+ TBL_LAB_VALUES +" ("+
                    COL_ID                            + "                                INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_LAB_VALUES_URL +"\t\t\t\t\t\t        TEXT UNIQUE "+"\n" +
                    ")";
    /**
     * After this drop the question insert trigger names a missing table and fails on the next
     * question insert that carries lab values.
     */
    String DDL_DROP_TBL_LAB_VALUES =
            "DROP TABLE IF EXISTS " + TBL_LAB_VALUES;

    /**
     * result_id has no UNIQUE constraint; uniqueness comes only from the question-collection pair.
     * Example: answering question Q in collections C1 and C2 gives two rows, while a second insert
     * for Q in C1 hits the unique pair.
     */
    String DDL_CREATE_TBL_QUESTION_RESULTS =
            "CREATE TABLE "+ TBL_QUESTION_RESULTS +" ("+
                    COL_ID                        +            "                                INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_RESULT_ID +"                \t\t\tTEXT, "+"\n"+
                    COL_RESULT_QUESTION_ID+"        \t\t\tTEXT, "+"\n"+
                    COL_RESULT_ANSWER_ID+"        \t\t\tTEXT, "+"\n"+
                    COL_RESULT_COLLECTION_ID+"        \t\tTEXT, "+"\n"+
                    COL_RESULT_USED_HINT_HELP+"\t\t\t\t        INTEGER, "+"\n"+
                    COL_RESULT_USED_HINT_NONSENSE+"\t\t\t\t    INTEGER, "+"\n"+
                    COL_RESULT_HIGHLIGHT+"\t\t\t\t\t        INTEGER, "+"\n"+
                    COL_RESULT_CASE_HIGHLIGHT+"\t\t\t\t\t    INTEGER, "+"\n"+
                    COL_RESULT_TIME_SPENT+"\t\t\t\t\t        INTEGER, "+"\n"+
                    COL_RESULT_CORRECT+"\t\t\t\t\t        INTEGER, "+"\n"+
                    COL_RESULT_GIVEN_UP+"\t\t\t\t\t        INTEGER, "+"\n"+
                    COL_RESULT_TIME_UPDATED +"          \t\t\t\tINTEGER, "+"\n"+
                    COL_RESULT_SYNCED +"          \t\t\t\tINTEGER, "+"\n"+
                    "FOREIGN KEY(" + COL_RESULT_QUESTION_ID +") REFERENCES "
                    + TBL_QUESTIONS +"(" + COL_QUESTION_ID + ") ON DELETE CASCADE,"+"\n" +
                    "FOREIGN KEY(" + COL_RESULT_ANSWER_ID +") REFERENCES "
                    + TBL_ANSWERS +"(" + COL_ANSWER_ID + ") ON DELETE CASCADE,"+"\n" +
                    "UNIQUE (" + COL_RESULT_QUESTION_ID + ", " + COL_RESULT_COLLECTION_ID + ")" +
                    ")";
    /**
     * IF EXISTS tolerates a missing table.
     */
    String DDL_DROP_TBL_QUESTION_RESULTS =
            "DROP TABLE IF EXISTS " + TBL_QUESTION_RESULTS;

    /**
     * snippet_id is UNIQUE as the parent key for both the explanation links and the destinations.
     */
    String DDL_CREATE_TBL_SNIPPETS =
            "CREATE TABLE "+ TBL_SNIPPETS +" ("+
                    COL_ID                        +            "                                INTEGER PRIMARY KEY AUTOINCREMENT,"+"\n"+
                    COL_SNIPPETS_ID +"                         TEXT  UNIQUE, "+"\n"+
                    COL_SNIPPETS_TITLE +"                              TEXT, " +"\n"+
                    COL_SNIPPETS_SYNONYMS +"                           TEXT, "+"\n"+
                    COL_SNIPPETS_ETYMOLOGY +"                          TEXT, " +"\n"+
                    COL_SNIPPETS_DESCRIPTION + "                        TEXT, " +"\n"+
                    COL_SNIPPETS_URL +"                                TEXT " +"\n"+
                    ")";
    /**
     * Also drops the destinations' parent table, so the cascading key from destinations has no
     * target.
     */
    String DDL_DROP_TBL_SNIPPETS =
            "DROP TABLE IF EXISTS " + TBL_SNIPPETS;


    /**
     * Column names here come from COL_SNIPPETS_ID and COL_EXPLANATIONS_EXPLANATION_ID, the same
     * constants the orphaned-snippets trigger and JOIN_STATEMENT_QUESTION use.
     */
    String DDL_CREATE_TBL_SNIPPET_EXPLANATION_RELATION =
            "CREATE TABLE "+ TBL_SNIPPET_EXPLANATION_RELATION +"(" +
                    COL_ID                        +                 "                INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_SNIPPETS_ID +"         TEXT, "+"\n"+
                    COL_EXPLANATIONS_EXPLANATION_ID +"     TEXT, "+"\n"+
                    "FOREIGN KEY(" + COL_SNIPPETS_ID +") REFERENCES " + TBL_SNIPPETS +"(" + COL_SNIPPETS_ID + ") ON DELETE CASCADE,"+"\n" +
                    "FOREIGN KEY(" + COL_EXPLANATIONS_EXPLANATION_ID +") REFERENCES " + TBL_EXPLANATION +"(" + COL_EXPLANATIONS_EXPLANATION_ID + ") ON DELETE CASCADE,"+"\n" +
                    "UNIQUE (" + COL_SNIPPETS_ID + ", " + COL_EXPLANATIONS_EXPLANATION_ID + ")" +
                    ")";
    /**
     * Also drops the delete_orphaned_snippets trigger.
     */
    String DDL_DROP_TBL_SNIPPET_EXPLANATION_RELATION =
            "DROP TABLE IF EXISTS " + TBL_SNIPPET_EXPLANATION_RELATION;

    /**
     * A snippet's destinations cascade away with the snippet when foreign keys are enforced.
     */
    String DDL_CREATE_TBL_SNIPPET_DESTINATIONS =
            "CREATE TABLE "+ TBL_SNIPPET_DESTINATIONS +" (" +
                    COL_ID                       +                 "                                INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_SNIPPET_DESTINATIONS_SNIPPET_ID +"                         TEXT, "+"\n"+
                    COL_SNIPPET_DESTINATIONS_URL                             +"                                TEXT, "+"\n"+
                    COL_SNIPPET_DESTINATIONS_LABEL                             +"                              TEXT, "+"\n"+
                    "FOREIGN KEY(" + COL_SNIPPET_DESTINATIONS_SNIPPET_ID +") REFERENCES " + TBL_SNIPPETS +"(" + COL_SNIPPETS_ID + ") ON DELETE CASCADE"+"\n" +
                    ")";
    /**
     * IF EXISTS tolerates a missing table.
     */
    String DDL_DROP_TBL_SNIPPET_DESTINATIONS =
            "DROP TABLE IF EXISTS " + TBL_SNIPPET_DESTINATIONS;

    /**
     * image_resources_id is UNIQUE because both the relation table and imagedata reference it as
     * their foreign-key parent.
     */
    String DDL_CREATE_TBL_IMAGE_RESOURCES =
            "CREATE TABLE "+ TBL_IMAGE_RESOURCES +" (" +
                    COL_ID                       + "                                INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_IMAGE_RESOURCES_ID                         +"                 TEXT UNIQUE, "+"\n"+
                    COL_IMAGE_RESOURCES_TITLE                             +"              TEXT, "+"\n"+
                    COL_IMAGE_RESOURCES_DESCRIPTION     +"        TEXT, "+"\n"+
                    COL_IMAGE_RESOURCES_COPYRIGHT     +"          TEXT "+"\n"+
            ")";
    /**
     * IF EXISTS tolerates a missing table.
     */
    String DDL_DROP_TBL_IMAGE_RESOURCES =
            "DROP TABLE IF EXISTS " + TBL_IMAGE_RESOURCES;

    /**
     * Only the resource side has a foreign key; the owner id is free text. The UNIQUE pair stops
     * one owner from linking the same resource twice, but one resource may link to many owners.
     */
    String DDL_CREATE_TBL_IMAGE_RESOURCE_RELATIONS =
            "CREATE TABLE "+ TBL_IMAGE_RESOURCE_RELATIONS +" (" +
                    COL_ID                                  + "                                 INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_RELATION_TABLE_ID                           + "                                  TEXT, "+"\n"+
                    COL_RELATION_TABLE_IMAGE_RESOURCE_ID            + "                   TEXT, "+"\n"+
                    COL_RELATION_TABLE_IMAGE_TYPE          + "                 INTEGER, "+"\n"+
                    "FOREIGN KEY(" + COL_RELATION_TABLE_IMAGE_RESOURCE_ID +") REFERENCES " + TBL_IMAGE_RESOURCES +"(" + COL_IMAGE_RESOURCES_ID + ") ON DELETE CASCADE,"+"\n" +
                    "UNIQUE (" + COL_RELATION_TABLE_ID + ", " + COL_RELATION_TABLE_IMAGE_RESOURCE_ID + ")" +"\n"+
                    ")";
    /**
     * Also drops the delete_orphaned_image_resources trigger.
     */
    String DDL_DROP_TBL_IMAGE_RESOURCE_RELATIONS =
            "DROP TABLE IF EXISTS " + TBL_IMAGE_RESOURCE_RELATIONS;

    /**
     * Deleting a resource cascades to its image rows where foreign keys are enforced, and each
     * such delete fires insert_deleted_images.
     */
    String DDL_CREATE_TBL_IMAGE_DATA =
            "CREATE TABLE "+ TBL_IMAGE_DATA +" (" +
                    COL_ID                                  + "                                 INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_IMAGE_DATA_RESOURCES_ID                           + "             TEXT, "+"\n"+
                    COL_IMAGE_DATA_SOURCE              + "                   TEXT UNIQUE, "+"\n"+
                    COL_IMAGE_DATA_TYPE              + "                     TEXT, "+"\n"+
                    COL_IMAGE_WIDTH            + "                    INTEGER, "+"\n"+
                    COL_IMAGE_HEIGHT            + "                   INTEGER, "+"\n"+
                    "FOREIGN KEY(" + COL_IMAGE_DATA_RESOURCES_ID +") REFERENCES " + TBL_IMAGE_RESOURCES +"(" + COL_IMAGE_RESOURCES_ID + ") ON DELETE CASCADE"+"\n" +
                    ")";
    /**
     * Also drops the insert_deleted_images trigger, so deletions no longer queue sources until it
     * is created again.
     */
    String DDL_DROP_TBL_IMAGE_DATA =
            "DROP TABLE IF EXISTS " + TBL_IMAGE_DATA;

    /**
     * The UNIQUE source column lets each file be queued once.
     */
    String DDL_CREATE_TBL_IMAGES_TO_DELETE =
            "CREATE TABLE "+ TBL_IMAGES_TO_DELETE +" (" +
                    COL_ID                     +    "                                 INTEGER  PRIMARY KEY AUTOINCREMENT, "+"\n"+
                    COL_IMAGES_TO_DELETE_DATA_SOURCE +"                   TEXT UNIQUE"+"\n"+
                    ")";
    /**
     * IF EXISTS tolerates a missing table.
     */
    String DDL_DROP_TBL_IMAGES_TO_DELETE =
            "DROP TABLE IF EXISTS " + TBL_IMAGES_TO_DELETE;

    /**
     * Repeats the literal trigger names from the two collection-question trigger statements; if
     * either name changes in its CREATE string, this copy has to change with it.
     */
    String DELETE_TRIGGER_ORPHANED_QUESTIONS = "collection_questions_delete_orphaned_questions";
    String DELETE_TRIGGER_ORPHANED_DOWNLOADED_COLLECTIONS = "collection_questions_delete_downloaded_collections";

    /**
     * Unqualified column name, valid only in queries whose FROM includes downloaded_collections,
     * such as JOIN_COLLECTIONS_WITH_DOWNLOADED_COLLECTIONS; SQLite sorts NULL as smallest, so
     * collections without a download row come last under DESC.
     */
    String SORT_ORDER_DOWNLOADED = COL_DOWNLOADED_STATE + " DESC";
    /**
     * Download state is the primary key of the sort and the user-modified time only breaks ties.
     * Example: states 2, 2 and NULL with times 10, 30, 50 give the order (2, 30), (2, 10), (NULL,
     * 50).
     */
    String SORT_ORDER_LAST_MODIFIED_DESC = COL_DOWNLOADED_STATE + " DESC, " + COL_COLLECTION_LAST_USER_MODIFIED + " DESC";
    /**
     * Same tie-breaking as above, but on the TEXT created_at column, so ties are ordered by string
     * comparison of the stored dates.
     */
    String SORT_ORDER_CREATED_AT_DESC = COL_DOWNLOADED_STATE + " DESC, " + COL_COLLECTION_CREATED_AT + " DESC";
}
