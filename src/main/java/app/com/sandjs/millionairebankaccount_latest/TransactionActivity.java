/*
 * Lists past transfers by reading transaction_history rows through DBManager and inflating one
 * transaction_data view per row into transaction_layout. An ad is shown first, then the database
 * is opened, fetched and walked once. If no row follows the one fetch() stands on, the
 * no-transactions label is shown and no entries are added. The cursor is closed only after every
 * row has been turned into a view.
 */
package app.com.sandjs.millionairebankaccount_latest;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;

import java.text.DecimalFormat;

public class TransactionActivity extends AppCompatActivity {

    LinearLayout transaction_layout, transaction_ad;
    TextView no_transaction_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction);


        transaction_layout = findViewById(R.id.transaction_layout);
        transaction_ad = findViewById(R.id.transaction_ad);
        no_transaction_tv = findViewById(R.id.no_transaction_tv);

        // start app ad
        StartAppAd.showAd(this);

        // Decimal format - 1000 to 1,000
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");

        LayoutInflater myInflater = LayoutInflater.from(this);

        // step 1 - connect to database
        DBManager dm = new DBManager(this);
        dm.open();
        //step 2 - create cursor over the transaction history
        Cursor cursor = dm.fetch();

        // fetch() stands on the placeholder row; this moveToNext skips it and both tests for a
        // transfer and steps onto the first one, which the do-while reads before moving on.
        if (!cursor.moveToNext()) {
            no_transaction_tv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space reserved in the layout.
            no_transaction_tv.setVisibility(View.INVISIBLE);
            do {
                cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                String amount = cursor.getString(cursor.getColumnIndexOrThrow("amount"));
                String account_num = cursor.getString(cursor.getColumnIndexOrThrow("account_num"));
                String transaction_time = cursor.getString(cursor.getColumnIndexOrThrow("transaction_time"));
                String account_name = cursor.getString(cursor.getColumnIndexOrThrow("account_name"));

                // With a null parent, the row's root layout_ attributes are not applied, and
                // addView gives it transaction_layout's default layout parameters instead.
                @SuppressLint("InflateParams")
                View view = myInflater.inflate(R.layout.transaction_data, null);
                // get id of text views
                TextView amount_textView = view.findViewById(R.id.transaction_amount);
                TextView account_num_textView = view.findViewById(R.id.transaction_account_num);
                TextView transaction_time_textView = view.findViewById(R.id.transaction_date);
                TextView account_name_textView = view.findViewById(R.id.transaction_account_name);

                // amount must be a whole-number string within int range, or parseInt throws; for
                // example, "250000" is shown as $250,000.
                amount_textView.setText("$" + decimalFormat.format(Integer.parseInt(amount)));
                account_num_textView.setText(account_num);
                transaction_time_textView.setText(transaction_time);
                account_name_textView.setText(account_name);

                // Rows are appended in cursor order, so the list follows the order fetch()
                // returns.
                transaction_layout.addView(view);
            } while (cursor.moveToNext());
        }
        cursor.close();

    }
}
