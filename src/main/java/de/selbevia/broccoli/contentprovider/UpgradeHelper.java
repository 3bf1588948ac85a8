/*
 * Applies schema upgrade steps to an open SQLite database and clears related files from app
 * storage. Each public method issues execSQL statements directly, usually renaming a table,
 * creating the new shape, copying rows across and dropping the old copy, so rows and their _id
 * values survive column changes. The methods share only the database and context given to the
 * constructor and open no transaction themselves. A failing statement throws SQLException and
 * leaves the earlier statements of that method applied unless the caller's transaction rolls them
 * back.
 */
package de.selbevia.broccoli.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class UpgradeHelper {
    private final SQLiteDatabase db;
    private final Context context;
    private static final String TAG = "UpgradeHelper";


    public UpgradeHelper(SQLiteDatabase db, Context context) {
        this.db = db;
        this.context = context;
    }

    /**
     * Deletes each direct entry under the lab-values folder of internal storage and keeps the
     * folder itself. Nothing happens when the path does not exist or is a plain file. The return
     * value of delete is not checked.
     */
    private void deleteLabValues(){
        File dir = new File(context.getFilesDir() + File.separator + "lab-values");
        if (dir.isDirectory()){
            String[] children = dir.list();
            for (String aChild : children) {
                File file = new File(dir, aChild);
                file.delete();
            }
        }
    }

    /**
     * Rebuilds collections so exam_mode becomes mode and adds last_user_modified and sequences.
     * Copied rows get NULL in those two new columns, and _id values are copied unchanged so
     * references by _id stay valid. Running it twice fails, because the renamed table then has no
     * exam_mode column.
     */
    public void recreateCollectionTableToSupportModes(){
        // Keep the old table so its rows can be copied
        db.execSQL("ALTER TABLE collections RENAME TO collections_orig");
        db.execSQL("CREATE TABLE collections (_id                            INTEGER  PRIMARY KEY AUTOINCREMENT, \n" +
                "collection_id                  TEXT UNIQUE,\n" +
                "collection_title               TEXT,\n" +
                "created_at                     TEXT, \n" +
                "number_of_questions            INTEGER, \n" +
                "number_completed_questions     INTEGER, \n" +
                "total_points                   REAL, \n" +
                "current_position               INTEGER, \n" +
                "mode                           INTEGER, \n" +
                "last_user_modified             INTEGER, \n" +
                "sequences                      TEXT)");

        //Convert table scheme
        db.execSQL("INSERT INTO collections(_id, collection_id, collection_title, created_at, number_of_questions, number_completed_questions, " +
                        "total_points, current_position, mode) " +
                        " SELECT _id, collection_id, collection_title, created_at, number_of_questions, number_completed_questions, total_points, "+
                        "current_position, exam_mode FROM collections_orig"
        );

        // Dropped only after the copy has succeeded; if the INSERT throws, collections_orig
        // remains in place.
        db.execSQL("DROP TABLE collections_orig");
    }

    public void updateExplanationTable() {
        final String OLD_TABLE_NAME = "explanations";
        final String TMP_TABLE_NAME = OLD_TABLE_NAME + "_tmp";

        final String cmd1 = "ALTER TABLE " + OLD_TABLE_NAME + " RENAME TO " + TMP_TABLE_NAME;
        // Copies the old answer_id into both explanation_id and answer_id. For example, a row with
        // answer_id a1 becomes explanation_id a1 and answer_id a1, so old rows that repeat an
        // answer_id would collide on the UNIQUE explanation_id.
        final String cmd2 = "INSERT INTO explanations(_id, explanation_id, answer_id, explanation) SELECT _id, answer_id, answer_id, explanation FROM " + TMP_TABLE_NAME;
        final String cmd3 =  "DROP TABLE " + TMP_TABLE_NAME;

        // The rename must run before CREATE, because the new table reuses the name explanations.
        // cmd2 is built earlier but can only run once the new table exists.
        db.execSQL(cmd1);
        db.execSQL("CREATE TABLE explanations (_id                                 INTEGER PRIMARY KEY AUTOINCREMENT, \n" +
                "explanation_id                      TEXT UNIQUE, \n" +
                "answer_id                           TEXT, \n" +
                "explanation                         TEXT, \n" +
                "FOREIGN KEY(answer_id) REFERENCES answers(answer_id) ON DELETE CASCADE\n" +
                ")");
        db.execSQL(cmd2);
        db.execSQL(cmd3);

    }

    /**
     * Keeps relation_exams rows in a temporary table while exams is rebuilt with the same columns,
     * then adds the lab_values column, table and trigger, and flags every downloaded collection
     * for redownload. ADD COLUMN makes a second run fail.
     */
    public void updateLabValuesStructure(){
        //Remove existing labvalues
        deleteLabValues();

        final String TMP_TABLE_NAME = "relation_exams" + "_backup";
        final String create_temp = "CREATE TEMPORARY TABLE " +
                TMP_TABLE_NAME+ "("
                + "_id,exam_id,question_id"
                + ")";

        final String copy_to_temp = "INSERT INTO " + TMP_TABLE_NAME + " SELECT "
                + "_id,exam_id,question_id"
                + " FROM "+ "relation_exams";

        // String.replace rewrites every occurrence of exams. In this text that is only the table
        // name, because exam_id and exam_name lack the trailing s, so the statement becomes CREATE
        // TABLE exams_backup.
        final String create_examsolds = ("CREATE TABLE exams (_id                                INTEGER  PRIMARY KEY AUTOINCREMENT, \n" +
                "exam_id                \t\t\tTEXT UNIQUE, \n" +
                "year        \t\t\t\t\t\tTEXT, \n" +
                "month\t\t\t\t       \t\t\tTEXT, \n" +
                "type\t\t\t\t        \t\tTEXT, \n" +
                "exam_name\t\t\t\t\t        TEXT)").replace("exams", "exams_backup");
        final String copy_to_examsolds = "INSERT INTO exams_backup SELECT "
                + "_id,exam_id,year,month,type,exam_name"
                + " FROM "+ "exams";
        final String rename_tables = "ALTER TABLE exams_backup RENAME TO " + "exams";
        String copy_temp_backl = "INSERT INTO " + "relation_exams" + " SELECT "
                + "_id,exam_id,question_id"
                + " FROM "+ TMP_TABLE_NAME;

        final String drop_temp = "DROP TABLE " + TMP_TABLE_NAME;

        // exams_backup must be filled before exams is dropped, and the rename can only run after
        // the drop frees the name. The relation rows are written back only after that.
        final String[] commands= {
                create_temp,
                copy_to_temp,
                create_examsolds,
                copy_to_examsolds,
                "DROP TABLE IF EXISTS " + "exams",
                rename_tables,
                copy_temp_backl,
                drop_temp
        };

        for (String s: commands) {
            db.execSQL(s);
        }


        //Add new columns etc.
        db.execSQL("ALTER TABLE " + "questions" + " ADD COLUMN lab_values TEXT");
        db.execSQL("CREATE TABLE lab_values (_id                                INTEGER  PRIMARY KEY AUTOINCREMENT, \n" +
                "url\t\t\t\t\t\t        TEXT UNIQUE \n" +
                ")");
        // INSERT OR IGNORE together with the UNIQUE url means two questions sharing one lab_values
        // URL produce a single lab_values row. The WHEN clause skips rows whose lab_values is
        // NULL. Only inserts fire the trigger, not updates.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS insert_lab_values\n" +
                "AFTER INSERT ON questions\n" +
                "FOR EACH ROW WHEN NEW.lab_values IS NOT NULL\n" +
                "BEGIN\n" +
                "   INSERT OR IGNORE INTO lab_values(url)\n" +
                "   VALUES (NEW.lab_values);\n" +
                "END;");
        db.execSQL("ALTER TABLE " + "downloaded_collections" + " ADD COLUMN redownload INTEGER");
        // Sets 1 on every existing row. Rows inserted later get NULL unless given a value, because
        // the column has no default.
        String command = "UPDATE " + "downloaded_collections" + " SET redownload= " + "1";
        db.execSQL(command);
    }
}
