/*
 * Defines the public vocabulary of one content provider: a single authority, a base content URI,
 * and one nested class per table, relation or join. Each nested class holds the URI that addresses
 * it and, for most, the MIME types for a set of rows and for a single row. Every nested URI is
 * built by appending one path segment to the shared base URI, so changing AUTHORITY moves all of
 * them at once. Each nested class implements BaseColumns and so inherits the standard _ID and
 * _COUNT column names.
 */
package de.selbevia.broccoli.contentprovider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class BroccoliProviderContract {
    /**
     * Content resolvers route a URI to a provider by this string, so it has to match the authority
     * the provider is registered under.
     */
    public static final String AUTHORITY = "de.selbevia.broccoli.questions";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    public static final Uri SIGN_OUT_CONTENT_URI = Uri.withAppendedPath(CONTENT_URI,"logout");

    /**
     * The inherited _ID is the local integer row key, separate from the collection_id text column
     * that the collections table also holds.
     */
    public static final class Collections implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "collections");
        /**
         * CURSOR_DIR_BASE_TYPE is vnd.android.cursor.dir, so this yields
         * vnd.android.cursor.dir/vnd.de.selbevia.broccoli.collections, the type for a URI that
         * returns many rows.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.collections";
        /**
         * Single-row counterpart, vnd.android.cursor.item/vnd.de.selbevia.broccoli.collection; the
         * subtype is singular while the dir subtype is plural.
         */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.collection";
    }

    /**
     * Only this class defines a default sort order; every other class here leaves ordering to the
     * caller.
     */
    public static final class Questions implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "questions");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.questions";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.question";

        /**
         * A raw SQL ordering clause that sorts ascending on a column named question, so it is only
         * valid against a result that has such a column.
         */
        public static final String SORT_ORDER_DEFAULT = "question ASC";
    }

    /**
     * Relation classes like this one declare only a URI and no MIME types. This one addresses the
     * collection_question path.
     */
    public static final class RelationsCollectionQuestions implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "collection_question");
    }

    public static final class QuestionCases implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "questioncases");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.questioncases";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.questioncase";
    }

    public static final class Answers implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "answers");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.answers";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.answer";
    }

    public static final class ImageResources implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "imageresources");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.imageresources";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.imageresource";
    }

    /**
     * The dir and item types here share the subtype imagedata. They still differ by their
     * vnd.android.cursor.dir and vnd.android.cursor.item prefixes.
     */
    public static final class ImageData implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "imagedata");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.imagedata";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.imagedata";
    }

    /**
     * The path segment is lab_values with an underscore, while the MIME subtypes are labvalues
     * without one. The two are independent strings, so renaming one does not change the other.
     */
    public static final class LabValues implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "lab_values");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.labvalues";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.labvalue";

    }

    public static final class RelationsImageResources implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "relation_imageresources");
    }

    public static final class RelationsQuestionCase implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "relation_question_case");

    }

    /**
     * Addresses relation_exams, the same name as the table that UpgradeHelper backs up and
     * restores while rebuilding exams.
     */
    public static final class RelationsExams implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "relation_exams");

    }

    /**
     * The class name is singular while its path segment and dir subtype are plural (exams).
     */
    public static final class Exam implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "exams");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.exams";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.exam";
    }

    public static final class Explanations implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "explanations");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.explanations";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.explanation";
    }

    public static final class Feedback implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "feedback");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.feedback_list";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.feedback";
    }

    /**
     * Join classes like this one expose a combined result under their own path segment. The
     * contract fixes only the URI and types, not which columns the join returns.
     */
    public static final class QuestionsJOINAnswers implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "question_join_answers");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.questions_answers";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.question_answer";
    }

    public static final class ImageResourcesJOINImagedata implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "imageresources_join_imagedata");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.imageresources_imagedata";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.imageresource_imagedata";
    }

    /**
     * Uses one subtype, question_imagedata, for both dir and item, so only the base-type prefix
     * tells them apart.
     */
    public static final class QuestionImageData implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "question_imagedata");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.question_imagedata";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.question_imagedata";
    }

    /**
     * Declares a URI only. The case id is appended, and the provider joins the case with its image
     * resources and their thumbnails.
     */
    public static final class QuestionCasesJOINImageResources implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "question_case_join_image_resources");
    }

    /**
     * Both the path segment questionresults and the dir subtype are plural; the item subtype is
     * questionresult.
     */
    public static final class QuestionResults implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "questionresults");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.questionresults";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.questionresult";
    }

    /**
     * Declares a dir type but no item type, so only a many-rows MIME type exists for this path.
     */
    public static final class CollectionJoinQuestionResults implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "collection_join_question_results");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.collection_question_results";
    }

    public static final class CollectionsState implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "collections_with_state");
    }

    /**
     * The class name is singular, but the path segment and both subtypes use the plural snippets.
     */
    public static final class Snippet implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "snippets");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.snippets";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.snippets";
    }

    /**
     * Here the path segment and both MIME subtypes are the same string, snippet_explanation_table.
     */
    public static final class SnippetExplanationRelation implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "snippet_explanation_table");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.snippet_explanation_table";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.snippet_explanation_table";
    }

    /**
     * The same convention as SnippetExplanationRelation: path segment and both subtypes are
     * snippet_destinations.
     */
    public static final class SnippetDestination implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "snippet_destinations");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.snippet_destinations";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.snippet_destinations";
    }

    /**
     * URI-only relation, addressing the learningcard_answers path.
     */
    public static final class LearningCardAnswerRelations implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "learningcard_answers");
    }

    public static final class LearningCards implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "learningcards");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.learningcards";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.learningcard";
    }

    /**
     * The dir subtype downloaded_collections matches the path segment; the item subtype is the
     * singular downloaded_collection.
     */
    public static final class DownloadedCollections implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "downloaded_collections");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.downloaded_collections";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.downloaded_collection";
    }

    public static final class Licenses implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "licenses");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.licenses";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.license";
    }

    /**
     * Item subtype image_to_delete, dir subtype images_to_delete, under the images_to_delete path.
     */
    public static final class ImagesToDelete implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "images_to_delete");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.images_to_delete";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.image_to_delete";
    }

    public static final class Time implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BroccoliProviderContract.CONTENT_URI, "times");
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.de.selbevia.broccoli.times";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.de.selbevia.broccoli.time";
    }

}
