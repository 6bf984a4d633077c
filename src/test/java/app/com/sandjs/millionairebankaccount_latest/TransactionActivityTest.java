/*
 * Robolectric tests for the history screen, reusing DetailActivityTest's helpers to make transfers
 * and opening the history through the account screen's own button. They check that the list holds
 * one row per transfer in the order made, with the amount shown with a dollar sign and thousands
 * separators, and that an empty history shows the no-transactions text instead.
 */
package app.com.sandjs.millionairebankaccount_latest;

import static app.com.sandjs.millionairebankaccount_latest.DetailActivityTest.launch;
import static app.com.sandjs.millionairebankaccount_latest.DetailActivityTest.text;
import static app.com.sandjs.millionairebankaccount_latest.DetailActivityTest.transfer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {
    /** Opens the history the way the account screen does. */
    private static TransactionActivity history(DetailActivity d) {
        d.findViewById(R.id.view_transaction).performClick();
        // The started intent goes to a new controller so the history screen receives whatever the
        // account screen passes.
        return Robolectric.buildActivity(TransactionActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listsEveryTransferInOrder() {
        DetailActivity d = launch();
        transfer(d, "Alice", "111", "1500");
        transfer(d, "Bob", "222", "20000");
        TransactionActivity t = history(d);
        assertEquals(View.INVISIBLE, t.findViewById(R.id.no_transaction_tv).getVisibility());
        LinearLayout list = t.findViewById(R.id.transaction_layout);
        // Two rows although the table also holds MainActivity's placeholder row, so the list
        // leaves that row out.
        assertEquals(2, list.getChildCount());
        // 1500 is shown as $1,500 and 20000 as $20,000.
        String[][] rows = {{"$1,500", "111", "Alice"}, {"$20,000", "222", "Bob"}};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.transaction_amount));
            assertEquals(rows[i][1], text(row, R.id.transaction_account_num));
            assertTrue(text(row, R.id.transaction_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            assertEquals(rows[i][2], text(row, R.id.transaction_account_name));
        }
    }

    @Test
    public void showsNoTransactionTextWhenNoneWasMade() {
        TransactionActivity t = history(launch());
        assertEquals(View.VISIBLE, t.findViewById(R.id.no_transaction_tv).getVisibility());
        // With only the placeholder row in the table, the list stays empty.
        assertEquals(0, ((LinearLayout) t.findViewById(R.id.transaction_layout)).getChildCount());
    }
}
