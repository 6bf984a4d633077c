/*
 * One Robolectric test follows the real launch: the manifest's launcher intent must name
 * MainActivity, which finishes itself after starting the account screen. Launching twice checks
 * first-run setup is not repeated: the database file exists with one placeholder row, and
 * preferences mark it as created and logged in. The started intent then opens the account screen
 * showing the starting balance of 1,000,000.
 */
package app.com.sandjs.millionairebankaccount_latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchInsertsPlaceholderOnceLogsInAndOpensAccountScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // A second launch must not insert another row; the count of 1 below covers both runs.
        Robolectric.buildActivity(MainActivity.class, launcher).setup();

        assertTrue(app.getDatabasePath("bank_account.db").exists());
        assertEquals(1, new DBManager(app).open().fetch().getCount());
        SharedPreferences prefs = app.getSharedPreferences(MainActivity.MY_PREFS_NAME, 0);
        assertEquals("1", prefs.getString("db_exist", null));
        assertEquals("Logged In", prefs.getString("login", null));

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
        assertEquals("1000000", ((TextView) detail.findViewById(R.id.balance)).getText().toString());
    }
}
