/*
 * Defines the SQLite file bank_account.db with one table, transaction_history, holding an integer
 * id and four text columns. SQLiteOpenHelper calls onCreate when the file is first made and
 * onUpgrade when the stored version is older than DATABASE_VERSION. An upgrade drops the table and
 * rebuilds it, so its rows are lost.
 */
package app.com.sandjs.millionairebankaccount_latest;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {
    private static final String COLOUMN_ACCOUNT_NAME = "account_name";
    private static final String COLOUMN_ACCOUNT_NUM = "account_num";
    private static final String COLOUMN_AMOUNT = "amount";
    private static final String COLOUMN_ID = "id";
    private static final String COLOUMN_WHEN = "transaction_time";
    private static final String DATABASE_NAME = "bank_account.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "transaction_history";
    /**
     * Runs after the superclass constructor, so each new DataBase opens the file during
     * construction, creating it if needed.
     */
    SQLiteDatabase database = getWritableDatabase();

    public DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY aliases the rowid, so SQLite assigns it when an insert leaves it
        // out.
        db.execSQL("CREATE TABLE transaction_history ( id INTEGER PRIMARY KEY, amount TEXT, account_num TEXT, transaction_time TEXT, account_name TEXT)");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS transaction_history");
        onCreate(db);
    }

    @Override // java.lang.Object
    protected void finalize() throws Throwable {
        // Closes any open connection when the object is garbage collected.
        close();
        super.finalize();
    }
}
