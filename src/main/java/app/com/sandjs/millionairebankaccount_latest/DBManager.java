/*
 * Opens a writable connection through a DataBase helper and reads rows from the
 * transaction_history table. open must run before fetch and close, because it sets the database
 * and dbHelper fields they use.
 */
package app.com.sandjs.millionairebankaccount_latest;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
    private Context context;
    private SQLiteDatabase database;
    private DataBase dbHelper;

    public DBManager(Context c) {
        this.context = c;
    }

    public DBManager open() throws SQLException {
        this.dbHelper = new DataBase(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        this.dbHelper.close();
    }

    public void insert(String amount, String acc_num) {
    }

    public Cursor fetch() {
        // Null selection, grouping and ordering arguments return every row, with the five listed
        // columns, in the table's default order.
        Cursor cursor = this.database.query("transaction_history", new String[]{"id", "amount", "account_num", "transaction_time", "account_name"}, null, null, null, null, null);
        if (cursor != null) {
            // Places the cursor on the first row so callers can read it at once; on an empty table
            // moveToFirst returns false and no row is current.
            cursor.moveToFirst();
        }
        return cursor;
    }

    public void delete(long _id) {
    }
}
