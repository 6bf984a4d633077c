/*
 * Runs a simulated bank account screen whose balance starts from the balance view's text or a
 * stored preference, and is lowered by bill payments and transfers. onCreate looks up every view,
 * applies one bold font, restores the balance and wires the listeners: five tab buttons switch the
 * visible panel and indicator, five bill options toggle check images, and rate, share, more and
 * view-transaction open other screens. Pay (through a dialog) and transfer both check their input
 * and compare the amount with total_amount. They then show a wait dialog that cannot be cancelled,
 * and when an eight-second CountDownTimer ends they store the new balance in SharedPreferences. A
 * payment then also posts a notification and shows an ad; a transfer writes a transaction_history
 * row, notifies and shows an ad only when the database file exists. total_amount, remaining_amount
 * and timer are fields shared by these listeners and onDestroy.
 */
package app.com.sandjs.millionairebankaccount_latest;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.startapp.sdk.adsbase.StartAppAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DetailActivity extends AppCompatActivity {
    /**
     * Icons and selection markers; the btn_select_ and select_ images act as indicators that show
     * which tab or bill option is chosen.
     */
    ImageView rate,
            more,
            share,
            pay,
            transfer,
            select_gas,
            select_electricity,
            select_mobile,
            select_phone,
            select_water,
            btn_select_account,
            btn_select_paybills,
            btn_select_cards,
            btn_select_transfer,
            btn_select_settings,
            view_transaction;
    /**
     * The five content panels and the five tab buttons that switch between them.
     */
    LinearLayout account_layout,
            transfer_layout,
            cards_layout,
            paybills_layout,
            settings_layout,
            account_btn,
            transfer_btn,
            cards_btn,
            paybills_btn,
            settings_btn;
    /**
     * Labels that all get the same bold font in onCreate; balance also holds the amount shown to
     * the user.
     */
    TextView overview_heading,
            account_type,
            current_type,
            available_balance,
            balance,
            last_deposit,
            deposit_amont,
            last_withdrawl,
            withdrawl_amount,
            nothing,
            transfer_to,
            account_number,
            card_heading,
            credit_card,
            debit_card,
            no_credit_card,
            no_card,
            paybill_heading,
            from_heading,
            from,
            recharge_heading,
            mobile,
            gas,
            electricity,
            phone,
            water,
            enter_money;
    /**
     * Transfer form inputs: recipient name, account number and amount, read and then cleared by
     * the transfer flow.
     */
    EditText transfer_to_ed,
            account_num_ed,
            money_ed;
    /**
     * The starting value of total_amount is replaced in onCreate by the stored balance, or else by
     * the number parsed from the balance view.
     */
    int total_amount = 1000000, remaining_amount = 0;
    /**
     * Loaded once in onCreate from the assets folder and shared by every label.
     */
    Typeface font;
    /** The payment or transfer that is waiting out its delay; it ends with this screen. */
    CountDownTimer timer;
    /**
     * Private preferences file named by MY_PREFS_NAME, holding the running balance under
     * Key_shared_prefernece.
     */
    SharedPreferences sharedpreferences;
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Raw text of the balance view, kept only so it can be parsed into total_amount.
     */
    String _total_balance = "";
    /**
     * Key used for both reading the saved balance in onCreate and writing it after each payment or
     * transfer.
     */
    String Key_shared_prefernece = "";
    /**
     * Channel ID shared by createNotificationChannel and the notification builder, so they must
     * match.
     */
    private final String CHANNEL_ID = "personal_notifications";
    /**
     * A fixed ID, so each new transaction notification replaces the previous one instead of
     * stacking.
     */
    private final int NOTIFICATION_ID = 1;
    LinearLayout account_adView_layout, card_adView_layout, settings_adView_layout, bills_adView_layout, transfer_adView_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Captured by the transfer timer's onFinish, which calls its getWritableDatabase to insert
        // a history row.
        DataBase db = new DataBase(this);
        account_adView_layout = findViewById(R.id.account_adView_layout);
        card_adView_layout = findViewById(R.id.card_adView_layout);
        settings_adView_layout = findViewById(R.id.settings_adView_layout);
        bills_adView_layout = findViewById(R.id.bills_adView_layout);
        transfer_adView_layout = findViewById(R.id.transfer_adView_layout);
        // The font file has to be present in the app's assets folder, because createFromAsset
        // fails when it cannot find it.
        font = Typeface.createFromAsset(getAssets(), "georgia_bold.ttf");
        // MODE_PRIVATE limits the preferences file to this app.
        sharedpreferences = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        account_layout = findViewById(R.id.account_layout);
        transfer_layout = findViewById(R.id.transfer_layout);
        cards_layout = findViewById(R.id.cards_layout);
        paybills_layout = findViewById(R.id.pay_bills_layout);
        settings_layout = findViewById(R.id.settings_layout);
        account_btn = findViewById(R.id.account_btn);
        transfer_btn = findViewById(R.id.transfer_btn);
        cards_btn = findViewById(R.id.cards_btn);
        paybills_btn = findViewById(R.id.paybills_btn);
        settings_btn = findViewById(R.id.settings_btn);
        transfer_to_ed = findViewById(R.id.transfer_to);
        account_num_ed = findViewById(R.id.account_num_ed);
        money_ed = findViewById(R.id.money_ed);
        rate = findViewById(R.id.rate);
        more = findViewById(R.id.more);
        share = findViewById(R.id.share);
        pay = findViewById(R.id.pay);
        transfer = findViewById(R.id.transfer_button);
        select_mobile = findViewById(R.id.select_mobile);
        select_gas = findViewById(R.id.select_gas);
        select_electricity = findViewById(R.id.select_electricity);
        select_phone = findViewById(R.id.select_phone);
        select_water = findViewById(R.id.select_water);
        btn_select_account = findViewById(R.id.btn_select_account);
        btn_select_transfer = findViewById(R.id.btn_select_transfer);
        btn_select_cards = findViewById(R.id.btn_select_cards);
        btn_select_paybills = findViewById(R.id.btn_select_paybill);
        btn_select_settings = findViewById(R.id.btn_select_settings);
        view_transaction = findViewById(R.id.view_transaction);
        overview_heading = findViewById(R.id.overview_heading);
        account_type = findViewById(R.id.account_type);
        current_type = findViewById(R.id.current);
        available_balance = findViewById(R.id.available_balance);
        balance = findViewById(R.id.balance);
        last_deposit = findViewById(R.id.last_deposit);
        deposit_amont = findViewById(R.id.deposit);
        last_withdrawl = findViewById(R.id.last_withdrawl);
        withdrawl_amount = findViewById(R.id.withdrawl);
        nothing = findViewById(R.id.nothing_tv);
        transfer_to = findViewById(R.id.to_tv);
        account_number = findViewById(R.id.account_num);
        card_heading = findViewById(R.id.cards_heading);
        credit_card = findViewById(R.id.credit_card);
        debit_card = findViewById(R.id.debit_card);
        no_credit_card = findViewById(R.id.no_credit_card);
        no_card = findViewById(R.id.no_card);
        paybill_heading = findViewById(R.id.paybill_heading);
        from_heading = findViewById(R.id.from_heading);
        from = findViewById(R.id.from);
        recharge_heading = findViewById(R.id.recharge_heading);
        mobile = findViewById(R.id.mobile_recharge);
        gas = findViewById(R.id.gas_bill);
        electricity = findViewById(R.id.electricity_bill);
        phone = findViewById(R.id.phone_bill);
        water = findViewById(R.id.water_bill);
        enter_money = findViewById(R.id.enter_money);
        overview_heading.setTypeface(font);
        account_type.setTypeface(font);
        current_type.setTypeface(font);
        available_balance.setTypeface(font);
        balance.setTypeface(font);
        last_deposit.setTypeface(font);
        deposit_amont.setTypeface(font);
        last_withdrawl.setTypeface(font);
        withdrawl_amount.setTypeface(font);
        nothing.setTypeface(font);
        transfer_to.setTypeface(font);
        account_number.setTypeface(font);
        card_heading.setTypeface(font);
        credit_card.setTypeface(font);
        debit_card.setTypeface(font);
        no_credit_card.setTypeface(font);
        no_card.setTypeface(font);
        paybill_heading.setTypeface(font);
        from_heading.setTypeface(font);
        from.setTypeface(font);
        recharge_heading.setTypeface(font);
        mobile.setTypeface(font);
        gas.setTypeface(font);
        electricity.setTypeface(font);
        phone.setTypeface(font);
        water.setTypeface(font);
        enter_money.setTypeface(font);
        recharge_heading.setText("Recharge & Bills :");
        // The balance view's initial layout text is parsed as an int, so it has to hold plain
        // digits with no currency sign or separators.
        _total_balance = balance.getText().toString();
        total_amount = Integer.parseInt(_total_balance);
        // A stored balance, when the key exists, replaces both the displayed text and
        // total_amount, so payments and transfers are taken from the balance shown.
        int result = sharedpreferences.getInt(Key_shared_prefernece, total_amount);
        if (sharedpreferences.contains(Key_shared_prefernece)) {
            total_amount = result;
            balance.setText("" + result);
        }
        // The five bill options work like radio buttons: each click shows only its own check image
        // and hides the other four.
        mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_mobile.setVisibility(View.VISIBLE);
                select_gas.setVisibility(View.INVISIBLE);
                select_electricity.setVisibility(View.INVISIBLE);
                select_phone.setVisibility(View.INVISIBLE);
                select_water.setVisibility(View.INVISIBLE);
            }
        });
        gas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_mobile.setVisibility(View.INVISIBLE);
                select_gas.setVisibility(View.VISIBLE);
                select_electricity.setVisibility(View.INVISIBLE);
                select_phone.setVisibility(View.INVISIBLE);
                select_water.setVisibility(View.INVISIBLE);
            }
        });
        electricity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_mobile.setVisibility(View.INVISIBLE);
                select_gas.setVisibility(View.INVISIBLE);
                select_electricity.setVisibility(View.VISIBLE);
                select_phone.setVisibility(View.INVISIBLE);
                select_water.setVisibility(View.INVISIBLE);
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_mobile.setVisibility(View.INVISIBLE);
                select_gas.setVisibility(View.INVISIBLE);
                select_electricity.setVisibility(View.INVISIBLE);
                select_phone.setVisibility(View.VISIBLE);
                select_water.setVisibility(View.INVISIBLE);
            }
        });
        water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_mobile.setVisibility(View.INVISIBLE);
                select_gas.setVisibility(View.INVISIBLE);
                select_electricity.setVisibility(View.INVISIBLE);
                select_phone.setVisibility(View.INVISIBLE);
                select_water.setVisibility(View.VISIBLE);
            }
        });
        // Opens this app's store listing through the market scheme, so whatever app handles that
        // scheme receives it.
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, hence the version check;
                // together the flags open the store in its own task and keep it out of this app's
                // back stack.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // No store app installed, fall back to the web page
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        // Shares a plain-text message with this app's store link via the system chooser of
        // ACTION_SEND handlers.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareBody = "Fake - Money Transfer Pro!\n\n" + "http://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sendIntent.setType("text/plain");
                // resolveActivity returns null when no installed app accepts text/plain sends, and
                // the intent is then silently skipped instead of starting an activity that does
                // not exist.
                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(sendIntent);
                }
            }
        });
        // Opens a fixed developer page in whichever app handles the https link.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                startActivity(intent);
            }
        });
        // Opens TransactionActivity, which presumably lists the rows the transfer flow writes.
        view_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailActivity.this,TransactionActivity.class);
                startActivity(intent);
            }
        });
        // Each tab listener shows exactly one panel and its matching indicator image and hides the
        // other four of each; INVISIBLE keeps the hidden views' layout space, unlike GONE.
        account_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                account_layout.setVisibility(View.VISIBLE);
                transfer_layout.setVisibility(View.INVISIBLE);
                cards_layout.setVisibility(View.INVISIBLE);
                paybills_layout.setVisibility(View.INVISIBLE);
                settings_layout.setVisibility(View.INVISIBLE);
                btn_select_account.setVisibility(View.VISIBLE);
                btn_select_transfer.setVisibility(View.INVISIBLE);
                btn_select_cards.setVisibility(View.INVISIBLE);
                btn_select_paybills.setVisibility(View.INVISIBLE);
                btn_select_settings.setVisibility(View.INVISIBLE);
            }
        });
        transfer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                account_layout.setVisibility(View.INVISIBLE);
                transfer_layout.setVisibility(View.VISIBLE);
                cards_layout.setVisibility(View.INVISIBLE);
                paybills_layout.setVisibility(View.INVISIBLE);
                settings_layout.setVisibility(View.INVISIBLE);
                btn_select_account.setVisibility(View.INVISIBLE);
                btn_select_transfer.setVisibility(View.VISIBLE);
                btn_select_cards.setVisibility(View.INVISIBLE);
                btn_select_paybills.setVisibility(View.INVISIBLE);
                btn_select_settings.setVisibility(View.INVISIBLE);
            }
        });
        cards_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                account_layout.setVisibility(View.INVISIBLE);
                transfer_layout.setVisibility(View.INVISIBLE);
                cards_layout.setVisibility(View.VISIBLE);
                paybills_layout.setVisibility(View.INVISIBLE);
                settings_layout.setVisibility(View.INVISIBLE);
                btn_select_account.setVisibility(View.INVISIBLE);
                btn_select_transfer.setVisibility(View.INVISIBLE);
                btn_select_cards.setVisibility(View.VISIBLE);
                btn_select_paybills.setVisibility(View.INVISIBLE);
                btn_select_settings.setVisibility(View.INVISIBLE);
            }
        });
        paybills_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                account_layout.setVisibility(View.INVISIBLE);
                transfer_layout.setVisibility(View.INVISIBLE);
                cards_layout.setVisibility(View.INVISIBLE);
                paybills_layout.setVisibility(View.VISIBLE);
                settings_layout.setVisibility(View.INVISIBLE);
                btn_select_account.setVisibility(View.INVISIBLE);
                btn_select_transfer.setVisibility(View.INVISIBLE);
                btn_select_cards.setVisibility(View.INVISIBLE);
                btn_select_paybills.setVisibility(View.VISIBLE);
                btn_select_settings.setVisibility(View.INVISIBLE);
            }
        });
        settings_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                account_layout.setVisibility(View.INVISIBLE);
                transfer_layout.setVisibility(View.INVISIBLE);
                cards_layout.setVisibility(View.INVISIBLE);
                paybills_layout.setVisibility(View.INVISIBLE);
                settings_layout.setVisibility(View.VISIBLE);
                btn_select_account.setVisibility(View.INVISIBLE);
                btn_select_transfer.setVisibility(View.INVISIBLE);
                btn_select_cards.setVisibility(View.INVISIBLE);
                btn_select_paybills.setVisibility(View.INVISIBLE);
                btn_select_settings.setVisibility(View.VISIBLE);
            }
        });
        // Builds the Pay Bills dialog from the test layout each time, so its two inputs start
        // empty on every click.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater factory = LayoutInflater.from(DetailActivity.this);
                // Passing null as the root is what AlertDialog.setView expects; the dialog
                // supplies the parent when it lays out the view.
                final View textEntryView = factory.inflate(R.layout.test, null);
                final EditText input1 = textEntryView.findViewById(R.id.editText);
                final EditText input2 = textEntryView.findViewById(R.id.editText2);
                // Hints only; input1 is checked for emptiness but its text is not used further.
                input1.setHint("123456789");
                input2.setHint("000 $");
                AlertDialog.Builder builder1;
                builder1 = new AlertDialog.Builder(DetailActivity.this);
                builder1.setIcon(R.drawable.icon)
                        .setTitle("Pay Bills")
                        .setView(textEntryView)
                        .setPositiveButton("Pay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // equalsIgnoreCase with an empty string matches only empty text,
                                // so a field holding spaces passes this check; for the amount,
                                // parseInt below then rejects it.
                                if (input1.getText().toString().equalsIgnoreCase("")) {
                                    Toast.makeText(getApplicationContext(), "Enter Valid ID!!!", Toast.LENGTH_SHORT).show();
                                } else if (input2.getText().toString().equalsIgnoreCase("")) {
                                    Toast.makeText(getApplicationContext(), "Enter Valid Amount!!!", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Non-digit text or a value above Integer.MAX_VALUE is
                                    // rejected like an empty amount.
                                    int get_money;
                                    try {
                                        get_money = Integer.parseInt(input2.getText().toString());
                                    } catch (NumberFormatException e) {
                                        Toast.makeText(getApplicationContext(), "Enter Valid Amount!!!", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // An amount equal to the balance is allowed and leaves zero;
                                    // for example, with total_amount 1000000, paying 250 gives
                                    // remaining_amount 999750 and paying 1000001 is refused.
                                    if (get_money > total_amount) {
                                        Toast.makeText(getApplicationContext(), "Your Account Balance is not enough to proceed", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The new balance is computed now but only applied in
                                        // onFinish, so total_amount and the view stay unchanged
                                        // during the wait.
                                        remaining_amount = total_amount - get_money;
                                        // setCancelable(false) stops Back or an outside tap from
                                        // closing the wait dialog, so it closes only in onFinish.
                                        final AlertDialog alert = new AlertDialog.Builder(DetailActivity.this).setTitle("Pay Bills").setIcon(R.drawable.icon_small).setCancelable(false).setMessage("Please wait....").create();
                                        alert.show();
                                        // Eight seconds total with one-second ticks; onTick does
                                        // nothing, so the delay exists only to hold the wait
                                        // dialog before the result.
                                        timer = new CountDownTimer(8000, 1000) {
                                            @Override
                                            public void onTick(long l) {
                                            }

                                            @Override
                                            public void onFinish() {
                                                alert.dismiss();
                                                Toast.makeText(getApplicationContext(), "Paid Successfully!!!", Toast.LENGTH_SHORT).show();
                                                // Applying remaining_amount here also refreshes the
                                                // balance view and saves the value, so the next
                                                // onCreate restores it.
                                                total_amount = remaining_amount;
                                                balance.setText("" + total_amount);
                                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                                editor.putInt(Key_shared_prefernece, total_amount);
                                                // commit writes synchronously on the main thread and
                                                // returns whether it succeeded; the result is not
                                                // checked here.
                                                editor.commit();
                                                addNotification("Paid successfully!");
                                                // Shows a StartApp interstitial ad after each
                                                // completed payment.
                                                StartAppAd.showAd(DetailActivity.this);
                                            }
                                        }.start();
                                    }
                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                            }
                        });
                // show creates and displays the dialog; the Cancel button's empty handler just
                // lets the dialog close.
                builder1.show();
            }
        });
        transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order name, account number, amount, and only the first
                // empty one produces a toast.
                if (transfer_to_ed.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid Name.", Toast.LENGTH_SHORT).show();
                } else if (account_num_ed.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid Account Number.", Toast.LENGTH_SHORT).show();
                } else if (money_ed.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid Ammount.", Toast.LENGTH_SHORT).show();
                } else {
                    // Copied into final locals so the timer's onFinish can use them after the
                    // inputs are cleared.
                    final String transfer_to_name = transfer_to_ed.getText().toString();
                    final String transfer_to_account_num = account_num_ed.getText().toString();
                    // Non-digit or out-of-range text is rejected like an empty amount.
                    final int getFromMoneyEd;
                    try {
                        getFromMoneyEd = Integer.parseInt(money_ed.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Please Enter Valid Ammount.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Same rule as bill payment: an amount up to and including total_amount
                    // passes, and anything larger shows a long toast and stops.
                    if (getFromMoneyEd > total_amount) {
                        Toast.makeText(getApplicationContext(), "Your Account Balance is not enough to proceed.", Toast.LENGTH_LONG).show();
                    } else {
                        // Like payment, the deduction is held in remaining_amount until the timer
                        // ends.
                        remaining_amount = total_amount - getFromMoneyEd;
                        final AlertDialog alert = new AlertDialog.Builder(DetailActivity.this).setTitle("Money Transfer").setIcon(R.drawable.icon_small).setCancelable(false).setMessage("Please wait....").create();
                        alert.show();
                        timer = new CountDownTimer(8000, 1000) {
                            @Override
                            public void onTick(long l) {
                            }

                            @Override
                            public void onFinish() {
                                alert.dismiss();
                                Toast.makeText(getApplicationContext(), "Money Transfered Successfully!!!", Toast.LENGTH_SHORT).show();
                                total_amount = remaining_amount;
                                balance.setText("" + total_amount);
                                // Clearing the fields and resetting the hints readies the form for
                                // the next transfer.
                                transfer_to_ed.setText("");
                                transfer_to_ed.setHint("Transfer to - Name");
                                account_num_ed.setText("");
                                account_num_ed.setHint("Enter Account Number");
                                money_ed.setText("");
                                money_ed.setHint("Enter Money $$");
                                // The balance is saved before the database step, so it is deducted
                                // and stored even when no history row is written.
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                editor.putInt(Key_shared_prefernece, total_amount);
                                editor.commit();
                                // Local time in the default locale, stored as text in the
                                // transaction_time column.
                                String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                // Only the file's presence is checked; when bank_account.db does
                                // not exist yet, no history row is written and the notification
                                // and ad are skipped.
                                boolean doesExist = doesDatabaseExist(getApplicationContext(), "bank_account.db");
                                if (doesExist) {
                                    // Column names here must match the transaction_history table
                                    // that the helper's schema defines; insert returns -1 on
                                    // failure, and that value is not checked.
                                    SQLiteDatabase database = db.getWritableDatabase();
                                    ContentValues cv = new ContentValues();
                                    cv.put("amount", getFromMoneyEd);
                                    cv.put("account_num", transfer_to_account_num);
                                    cv.put("transaction_time", currentDateTimeString);
                                    cv.put("account_name", transfer_to_name);
                                    database.insert("transaction_history", null, cv);
                                    // Closing right after the single insert releases the
                                    // connection opened for this transfer.
                                    database.close();
                                    addNotification("Money transfer successfully!");
                                    StartAppAd.showAd(DetailActivity.this);
                                }
                            }
                        }.start();
                    }
                }
            }
        });
    }
    /**
     * Makes sure the channel exists, then posts a default-priority notification under
     * NOTIFICATION_ID, replacing any earlier one from this screen.
     */
    private void addNotification(String msg) {
        createNotificationChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_small)
                .setContentTitle("Transaction Alert!")
                .setContentText(msg)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // On Android 13 and later this shows nothing unless the app holds the notification
        // permission.
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, builder.build());
    }
    /**
     * Notification channels exist only from Android 8.0 (API 26); on older versions
     * NotificationCompat ignores the channel ID, so nothing is needed there.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Test Channel NAME";
            String description = "Channel Description";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Calling this again with the same ID and values does nothing, so it is fine to run it
            // before every notification.
            notificationManager.createNotificationChannel(channel);
        }
    }
    /**
     * Resolves the name inside the app's private databases directory and checks only whether the
     * file exists, without opening or creating it.
     */
    private static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }
    @Override
    protected void onDestroy() {
        // Cancelling a pending timer keeps onFinish from touching views, preferences or the
        // database after this screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Ends the whole app process at once instead of just finishing this activity, so lifecycle
        // callbacks such as onDestroy may not run.
        System.exit(0);
    }
}
