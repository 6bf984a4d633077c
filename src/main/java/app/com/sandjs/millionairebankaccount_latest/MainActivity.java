/*
 * Launch screen that shows no choice to the user. It seeds the transaction_history table with one
 * placeholder row, marks the user as logged in in the private preferences file, then opens
 * DetailActivity and finishes. Seeding runs only when the bank_account.db file already exists and
 * the db_exist key is still absent. Writing that key afterwards stops later launches from adding
 * another placeholder.
 */
package app.com.sandjs.millionairebankaccount_latest;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.File;

public class MainActivity extends Activity {
    /**
     * This is the preferences file where both the db_exist and login keys are stored.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    ImageView login;
    EditText username, password;
    Intent intent;
    CheckBox checkBox;
    SharedPreferences sharedpreferences;
    int db_exist = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.setTestAdsEnabled(false);
        setContentView(R.layout.activity_main);
        sharedpreferences = this.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        login = findViewById(R.id.login);
        username = findViewById(R.id.user_name);
        password = findViewById(R.id.password);
        checkBox = findViewById(R.id.checkBox);
        intent = new Intent(MainActivity.this, DetailActivity.class);
        DataBase dp = new DataBase(this);
        // if the default row has not been inserted yet, insert it once
        if (doesDatabaseExist(this.getApplicationContext(), "bank_account.db") && !sharedpreferences.contains("db_exist")) {
            SQLiteDatabase db = dp.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("amount", "0");
            values.put("account_num", "-----------------");
            values.put("transaction_time", "0000-00-00 00:00:00");
            values.put("account_name", "-------");
            // The dash and zero values mark this row as a placeholder rather than a real transfer.
            db.insert("transaction_history", null, values);
            db.close();
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // Only the key's presence is tested above, so the value "1" itself is never read here.
            editor.putString("db_exist", "1");
            editor.apply();
        }

        SharedPreferences.Editor editor = sharedpreferences.edit();
        // This is written on every launch, whether or not the seeding branch ran.
        editor.putString("login", "Logged In");
        editor.apply();

        startActivity(new Intent(this, DetailActivity.class));
        // finish() removes this activity from the back stack, so Back from DetailActivity does not
        // come back here.
        finish();

    }

    /**
     * This checks only that the file is in the app's database directory; it does not open the file
     * or look at its tables.
     */
    private static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }




}
