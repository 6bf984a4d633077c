/*
 * Robolectric tests for the account screen that drive it through its real views. Static helpers
 * launch it through the launcher activity, switch tabs, fill the pay dialog or transfer form, and
 * move the main looper's clock forward so delayed work runs. Each test then checks the shown
 * balance, the balance kept in shared preferences, the transaction table read through DBManager,
 * toasts, notifications and started intents. A payment shows a wait dialog and only completes
 * after about eight seconds of looper time, so tests idle before asserting. The helpers are static
 * so TransactionActivityTest can reuse launch, text and transfer.
 */
package app.com.sandjs.millionairebankaccount_latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opened with the activity's own file name and mode 0 (private), so tests can seed or read the
     * stored balance directly.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(DetailActivity.MY_PREFS_NAME, 0);

    /** Starts the app from its launcher activity and opens the screen it hands on to. */
    static DetailActivity launch() {
        // setup() takes the launcher through create, start and resume but does not open the next
        // screen; the intent it started is taken from the shadow and given to a second controller,
        // keeping whatever extras MainActivity put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, next).setup().get();
    }

    static void idle(long seconds) {
        // Runs every task posted to the main looper whose delay falls due within the given time;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void type(DetailActivity d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /**
     * Takes any root view, so it serves activity windows, dialog windows and list rows alike.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the pay dialog from the bills tab, fills it in and confirms. */
    static void pay(DetailActivity d, String billId, String amount) {
        // Switches to the bills tab before pressing pay, as a user would; the pay dialog is then
        // the newest dialog Robolectric has recorded.
        d.findViewById(R.id.paybills_btn).performClick();
        d.findViewById(R.id.pay).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(billId);
        ((EditText) dialog.findViewById(R.id.editText2)).setText(amount);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever confirming posts at once, such as a toast or the wait dialog, without
        // letting a delayed payment complete.
        idle(0);
    }

    /** Fills in the transfer tab, sends it and waits past the delay. */
    static void transfer(DetailActivity d, String name, String account, String amount) {
        d.findViewById(R.id.transfer_btn).performClick();
        type(d, R.id.transfer_to, name);
        type(d, R.id.account_num_ed, account);
        type(d, R.id.money_ed, amount);
        d.findViewById(R.id.transfer_button).performClick();
        // Eight seconds lets a valid transfer finish before returning, so callers assert on the
        // finished state.
        idle(8);
    }

    private String lastNotification() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Reads the first posted notification; each test here posts at most one, so it is the
        // latest as well.
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void payBillTakesAmountAfterWaitStoresBalanceAndNotifies() {
        DetailActivity d = launch();
        pay(d, "123456789", "2500");
        // Right after confirming, the newest dialog is the wait dialog, not the pay dialog.
        AlertDialog wait = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait....", text(wait.getWindow().getDecorView(), android.R.id.message));
        // At seven seconds the balance is still the starting 1,000,000; one more second dismisses
        // the wait dialog and shows and stores 1,000,000 - 2,500 = 997,500.
        idle(7);
        assertEquals("1000000", text(d.getWindow().getDecorView(), R.id.balance));
        idle(1);
        assertFalse(wait.isShowing());
        assertEquals("997500", text(d.getWindow().getDecorView(), R.id.balance));
        assertEquals(997500, prefs.getInt("", 0));
        assertEquals("Paid successfully!", lastNotification());
    }

    @Test
    public void transferTakesAmountClearsFieldsRecordsHistoryAndNotifies() {
        DetailActivity d = launch();
        transfer(d, "Alice", "12345678", "1500");
        View root = d.getWindow().getDecorView();
        assertEquals("998500", text(root, R.id.balance));
        assertEquals(998500, prefs.getInt("", 0));
        // Concatenating the three fields checks that all were cleared in one assertion.
        assertEquals("", text(root, R.id.transfer_to) + text(root, R.id.account_num_ed) + text(root, R.id.money_ed));
        // Columns are read by index: 1 amount, 2 account number, 3 a yyyy-MM-dd HH:mm:ss
        // timestamp, 4 name; moveToLast picks the row this transfer added after the placeholder
        // row MainActivity inserts.
        Cursor c = new DBManager(app).open().fetch();
        assertTrue(c.moveToLast());
        assertEquals("1500", c.getString(1));
        assertEquals("12345678", c.getString(2));
        assertTrue(c.getString(3).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Alice", c.getString(4));
        assertEquals("Money transfer successfully!", lastNotification());
    }

    @Test
    public void storedBalanceIsShownAndSpentAfterRestart() {
        // Seeding the stored balance before launch checks that the screen shows it instead of the
        // starting million.
        prefs.edit().putInt("", 997500).commit();
        DetailActivity d = launch();
        assertEquals("997500", text(d.getWindow().getDecorView(), R.id.balance));
        pay(d, "1", "500");
        idle(8);
        assertEquals("997000", text(d.getWindow().getDecorView(), R.id.balance));
        // 997,001 is one more than the 997,000 left, so it is refused.
        pay(d, "1", "997001");
        assertEquals("Your Account Balance is not enough to proceed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectedInputGivesItsToastAndChangesNothing() {
        DetailActivity d = launch();
        // Each row is bill id, amount and expected toast; the eleven-digit amount gets the
        // invalid-amount toast, and 1,000,001 exceeds the starting balance by one.
        String[][] bills = {{"", "10", "Enter Valid ID!!!"}, {"1", "", "Enter Valid Amount!!!"}, {"1", "99999999999", "Enter Valid Amount!!!"},
                {"1", "1000001", "Your Account Balance is not enough to proceed"}};
        for (String[] bill : bills) {
            pay(d, bill[0], bill[1]);
            assertEquals(bill[2], ShadowToast.getTextOfLatestToast());
        }
        // Rows are name, account, amount and toast; a decimal amount counts as invalid. All bad
        // cases run one after another on the same screen.
        String[][] transfers = {{"", "1", "10", "Please Enter Valid Name."},
                {"Bob", "", "10", "Please Enter Valid Account Number."},
                {"Bob", "1", "", "Please Enter Valid Ammount."}, {"Bob", "1", "12.5", "Please Enter Valid Ammount."},
                {"Bob", "1", "1000001", "Your Account Balance is not enough to proceed."}};
        for (String[] t : transfers) {
            transfer(d, t[0], t[1], t[2]);
            assertEquals(t[3], ShadowToast.getTextOfLatestToast());
        }
        // After every rejection and a final idle nothing has changed: same balance, nothing
        // stored, only the placeholder row, no notification; the name field still holds Bob
        // because a rejected transfer leaves the form as typed.
        idle(8);
        assertEquals("1000000", text(d.getWindow().getDecorView(), R.id.balance));
        assertFalse(prefs.contains(""));
        assertEquals("Bob", text(d.getWindow().getDecorView(), R.id.transfer_to));
        assertEquals(1, new DBManager(app).open().fetch().getCount());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void amountEqualToBalanceLeavesZero() {
        DetailActivity d = launch();
        pay(d, "1", "1000000");
        idle(8);
        assertEquals("0", text(d.getWindow().getDecorView(), R.id.balance));
        // Paying exactly the balance is allowed and leaves 0; the -1 default proves a value was
        // actually stored.
        assertEquals(0, prefs.getInt("", -1));
    }

    @Test
    public void waitingPaymentEndsWithItsScreen() {
        // Built directly rather than through the launcher so the controller can drive this
        // screen's teardown.
        ActivityController<DetailActivity> c = Robolectric.buildActivity(DetailActivity.class).setup();
        pay(c.get(), "1", "500");
        // Destroying the screen before the delay elapses must drop the pending payment: after
        // idling past it, nothing is stored and nothing notified.
        c.pause().stop().destroy();
        idle(8);
        assertFalse(prefs.contains(""));
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void eachTabShowsItsLayoutAndMarkerOnly() {
        DetailActivity d = launch();
        int[] buttons = {R.id.account_btn, R.id.transfer_btn, R.id.cards_btn, R.id.paybills_btn, R.id.settings_btn};
        int[] layouts = {R.id.account_layout, R.id.transfer_layout, R.id.cards_layout, R.id.pay_bills_layout, R.id.settings_layout};
        int[] markers = {R.id.btn_select_account, R.id.btn_select_transfer, R.id.btn_select_cards, R.id.btn_select_paybill, R.id.btn_select_settings};
        // Visiting tabs from last to first makes each click change the selection, ending on the
        // first tab.
        for (int i : new int[]{4, 3, 2, 1, 0}) {
            d.findViewById(buttons[i]).performClick();
            assertOnlyVisible(d, layouts, i);
            assertOnlyVisible(d, markers, i);
        }
    }

    @Test
    public void eachBillTypeShowsItsMarkerOnly() {
        DetailActivity d = launch();
        int[] types = {R.id.mobile_recharge, R.id.gas_bill, R.id.electricity_bill, R.id.phone_bill, R.id.water_bill};
        int[] markers = {R.id.select_mobile, R.id.select_gas, R.id.select_electricity, R.id.select_phone, R.id.select_water};
        assertEquals("Recharge & Bills :", text(d.getWindow().getDecorView(), R.id.recharge_heading));
        // Same reverse order as the tabs, so every click moves the marker.
        for (int i : new int[]{4, 3, 2, 1, 0}) {
            d.findViewById(types[i]).performClick();
            assertOnlyVisible(d, markers, i);
        }
    }

    private static void assertOnlyVisible(DetailActivity d, int[] ids, int shown) {
        for (int i = 0; i < ids.length; i++) {
            // Unselected views must be INVISIBLE specifically; GONE fails this check.
            assertEquals(i == shown ? View.VISIBLE : View.INVISIBLE, d.findViewById(ids[i]).getVisibility());
        }
    }

    @Test
    public void rateShareAndMoreOpenTheirPages() {
        DetailActivity d = launch();
        d.findViewById(R.id.settings_btn).performClick();
        String page = "http://play.google.com/store/apps/details?id=" + app.getPackageName();

        // Before checkActivities is enabled, the market intent is recorded without any resolution
        // check.
        d.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(app).getNextStartedActivity().getData());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, resolveInfo());
        // With checks on, the market intent has no handler and starting it throws, so the second
        // click must fall back to the registered web page.
        shadowOf(app).checkActivities(true);
        d.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse(page), shadowOf(app).getNextStartedActivity().getData());

        d.findViewById(R.id.share).performClick();
        // No app is registered yet for plain-text sends, so share starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, resolveInfo());
        d.findViewById(R.id.share).performClick();
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        // The shared text must end with a blank line and the store page address.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n" + page));

        // Checks are turned off so the more button's page opens without a registered handler.
        shadowOf(app).checkActivities(false);
        d.findViewById(R.id.more).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"),
                shadowOf(app).getNextStartedActivity().getData());
    }

    private static ResolveInfo resolveInfo() {
        // A minimal entry naming another app's activity, enough for the package manager to report
        // the intent as handled.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        return info;
    }

    @Test
    public void backEndsTheProcess() {
        DetailActivity d = launch();
        // The installed manager turns System.exit into a SecurityException carrying the status and
        // allows every other permission, so the test can observe the exit without the JVM ending.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            d.onBackPressed();
            // Reached only if onBackPressed returned without calling System.exit.
            throw new AssertionError("back did not end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so later tests run without the exit guard.
            System.setSecurityManager(null);
        }
    }
}
