/*
 * Runs the budgeting screen. A four-tab layout decides which report fragment fills the frame. A
 * period spinner and previous/next arrows set a shared start–end date range. An add button opens
 * the income/expense entry screen, sometimes after an interstitial ad. onCreate wires views, DAOs
 * and listeners, picks the starting tab from the launching intent, and starts the background
 * service when it is not listed as running. Each change of tab, period or range ends in
 * showFragment, directly or through reloadFragment, which commits a freshly built fragment. Dates
 * are kept as "dd-MM-yyyy" strings and reformatted only for display.
 */
package com.meldevo.okoa.cash.app.Budgeting;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import b.c.i;
import b.c.a_2;
import app.util.AppUtils;
import app.billing.ui.AdsDialogFragment;
import app.budgeting.CountdownDialogTimer;
import app.budgeting.FbInterstitialListener;
import app.budgeting.InitAdRunnable;
import app.budget.adapter.ExpenseAdapter;
import app.budget.fragment.ExpenseReportFragment;
import app.budget.fragment.HomeFragment;
import app.budget.fragment.IncomeFragment;
import app.budget.fragment.OverviewFragment;
import app.callbacks2.BooleanCallback;
import app.callbacks2.Marker;
import app.database.dao.DatabaseHelper;
import app.database.dao.IncomeExpDao;
import app.database.dao.NotificationDao;
import app.database.dao.RegisterDao;
import app.help.HelpContent;
import app.help.HelpDialog;
import app.data.model.RecordModel;
import app.data.model.Summary;
import app.ui.AppShareHelper;
import app.ui.LoadingDialogFactory;
import app.ui.LoopAnimator;
import app.ui.SessionAdManager;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.meldevo.okoa.cash.app.BackgroundService;
import com.meldevo.okoa.cash.app.MainActivity;
import com.meldevo.okoa.cash.app.Misc.GoPro;
import com.meldevo.okoa.cash.app.R;
import com.meldevo.okoa.cash.app.Savings.SavingChallenge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own listener for tabs, clicks, spinner selection and the fragment
 * interaction callbacks. onCreate also hands it to ExpenseAdapter.refreshListener and
 * AdsDialogFragment.onUpdate, and onToggle redraws the current tab.
 */
public class BudgetingActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener,
        HomeFragment.OnFragmentInteractionListener,
        IncomeFragment.OnFragmentInteractionListener,
        ExpenseReportFragment.OnFragmentInteractionListener,
        OverviewFragment.OnFragmentInteractionListener, View.OnClickListener,
        AdapterView.OnItemSelectedListener, BooleanCallback, Marker {

    /**
     * Holds one of "Home", "Income", "Expense" or "Overview". reloadFragment maps this string back
     * to a fragment, so any new value must be added to that switch as well.
     */
    public String currentTabName;
    /**
     * Tab position from 0 to 3. The add button passes it to the entry screen under
     * "mainSelectedFrag".
     */
    public int selectedTab = 0;
    /**
     * Only ever incremented. After the first toast, any later back press leaves the screen.
     */
    public int backPressCount = 0;
    public RegisterDao registerDao;
    public Intent serviceIntent;
    public NotificationDao notificationDao;
    public TabLayout tabLayout;
    public TabLayout.Tab homeTab, incomeTab, expensesTab, graphTab;
    public TextView addButton;
    public ImageView nextButton, previousButton;
    public TextView displayDate;
    public AppUtils appUtils;
    /**
     * Snapshots taken once in onCreate. Picking a spinner period resets the range to these
     * anchors, not to the range currently shown.
     */
    public String today, weekStartDate, monthStartDate;
    public Spinner periodSpinner;
    public DatabaseHelper databaseHelper;
    public IncomeExpDao incomeExpDao;
    public Activity activity;
    public LoopAnimator loopAnimator;
    public LoadingDialogFactory loadingDialogFactory;
    public InterstitialAd interstitialAd;
    public SessionAdManager sessionAdManager;
    /**
     * Configured at the end of onCreate. The add button hands it the activity when the session
     * manager reports no interstitial is due.
     */
    public i adController;
    /**
     * Inclusive [start, end] pair, both in "dd-MM-yyyy", starting as today to today. The previous
     * and next arrows replace the array, while onItemSelected writes into it in place.
     */
    public String[] currentRange = new String[2];
    public int initialTab = 0;
    /**
     * The instance that showFragment commits. Every navigation builds a new fragment rather than
     * reusing an old one.
     */
    public Fragment fragment;
    public ImageView backButton, helpButton, shareButton, premiumButton;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0 to 2 show the add button and position 3 hides it. selectedTab mirrors the
        // position so the entry screen opens on the matching type.
        switch (tab.getPosition()) {
            case 0:
                fragment = new HomeFragment();
                addButton.setVisibility(View.VISIBLE);
                currentTabName = "Home";
                selectedTab = 0;
                break;

            case 1:
                fragment = new IncomeFragment();
                addButton.setVisibility(View.VISIBLE);
                currentTabName = "Income";
                selectedTab = 1;
                break;

            case 2:
                fragment = new ExpenseReportFragment();
                addButton.setVisibility(View.VISIBLE);
                currentTabName = "Expense";
                selectedTab = 2;
                break;

            case 3:
                fragment = new OverviewFragment();
                addButton.setVisibility(View.GONE);
                currentTabName = "Overview";
                selectedTab = 3;
            default:
                break;
        }
        // Runs for every position. For an unmatched position it commits whatever fragment was set
        // last.
        showFragment();
    }

    @Override
    public void onClick(View view) {
        String[] dateRange;
        switch (view.getId()){
            case R.id.img_share:
                AppShareHelper.shareApp(activity);
                break;
            case R.id.add:
                // The dialog is built on every tap, even when no ad is shown.
                AlertDialog loadDialog = loadingDialogFactory.buildLoadingDialog();
                // Ads are considered only when this boolean setting is false. The same setting
                // decides in onCreate whether the premium button is visible.
                if (!appUtils.getBooleanSetting(this)) {
                    if (sessionAdManager.shouldShowInterstitialAd()) {
                        // When an interstitial is due and already loaded, the loading dialog shows
                        // and a countdown (2000 ms total, 1000 ms interval) starts. The break then
                        // skips openAddIncomeExpenses in this branch.
                        if (interstitialAd.isAdLoaded()) {
                            if (loadDialog != null) {
                                loadDialog.show();
                            }
                            CountdownDialogTimer cdt = new CountdownDialogTimer
                                    (this, 2000, 1000, loadDialog);
                            cdt.start();
                            break;
                        }
                    }
                    else {
                        // When no interstitial is due, the call runs and the entry screen still
                        // opens below.
                        adController.b(activity);
                    }
                }
                // Reached when the setting is true, when no interstitial is due, or when one is
                // due but not yet loaded.
                openAddIncomeExpenses(selectedTab);
                break;
            case R.id.previous:
                // Shifts by one period of the spinner's current choice, working only from the
                // start date. With "Weekly", the start moves back 7 days and the end becomes start
                // plus 6.
                dateRange = shiftDateRange(currentRange[0], periodSpinner.getSelectedItem().toString(), -1);
                currentRange = new String[]{dateRange[0], dateRange[1]};
                // A single date is shown when start equals end, as with Daily or a one-day All
                // Time span; otherwise "start - end".
                if (!currentRange[0].trim().equalsIgnoreCase(currentRange[1].trim())) {
                    displayDate.setText(formatDisplayDate(currentRange[0]) + " - " + formatDisplayDate(currentRange[1]));
                }
                else {
                    displayDate.setText(formatDisplayDate(currentRange[0]));
                }
                // Rebuilds the current tab so its new fragment sees the updated range.
                reloadFragment(currentTabName);
                break;
            case R.id.next:
                // Same as previous with sign +1. For "All Time", shiftDateRange ignores the sign,
                // so both arrows give the same stored span.
                dateRange = shiftDateRange(currentRange[0], periodSpinner.getSelectedItem().toString(), 1);
                currentRange = new String[]{dateRange[0], dateRange[1]};
                if (!currentRange[0].trim().equalsIgnoreCase(currentRange[1].trim())) {
                    displayDate.setText(formatDisplayDate(currentRange[0]) + " - " + formatDisplayDate(currentRange[1]));
                }
                else {
                    displayDate.setText(formatDisplayDate(currentRange[0]));
                }
                reloadFragment(currentTabName);
                break;
            case R.id.img_backPressed:
                // Finishes this screen and starts MainActivity explicitly instead of returning
                // through the back stack.
                this.finish();
                startActivity(new Intent(activity, MainActivity.class));
                break;
            case R.id.img_help:
                // Builds help items from three parallel arrays (images, titles, bodies) plus a
                // two-entry header.
                ArrayList<Summary> helpItems = HelpContent.buildItems(HelpContent.budgetItemImages,
                    HelpContent.budgetItemTitles,
                    HelpContent.budgetItemBodies);
                HelpDialog helpDialog = new HelpDialog(new String[] {HelpContent.budgetHeader[0],
                    HelpContent.budgetHeader[1]}, helpItems);
               helpDialog.show(this.getSupportFragmentManager(), "help");
                break;
            case R.id.img_premium:
                AdsDialogFragment adsDialog = new AdsDialogFragment("self");
                adsDialog.show(this.getSupportFragmentManager(), "premium");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget);
        tabLayout = findViewById(R.id.simpleTabLayout);
        addButton = findViewById(R.id.add);
        displayDate = findViewById(R.id.displayDate);
        nextButton = findViewById(R.id.next);
        previousButton = findViewById(R.id.previous);
        periodSpinner = findViewById(R.id.period);
        backButton = findViewById(R.id.img_backPressed);
        helpButton = findViewById(R.id.img_help);
        shareButton = findViewById(R.id.img_share);
        premiumButton = findViewById(R.id.img_premium);
        activity = this;
        appUtils = new AppUtils();
        databaseHelper = new DatabaseHelper(activity);
        incomeExpDao = new IncomeExpDao();
        registerDao = new RegisterDao();
        notificationDao = new NotificationDao();
        loopAnimator = new LoopAnimator(activity);
        // The returned preferences are not stored.
        PreferenceManager.getDefaultSharedPreferences(activity);
        loadingDialogFactory = new LoadingDialogFactory(activity);
        sessionAdManager = new SessionAdManager(activity);
        // "dd-MM-yyyy" is the format every range string uses; shiftDateRange and formatDisplayDate
        // both expect it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = new Date();
        today = dateFormat.format(date);
        currentRange[0] = today;
        currentRange[1] = today;
        weekStartDate = appUtils.getWeekStartDate();
        monthStartDate = appUtils.getFirstDayOfMonth();

        // Starts a looping animation on the premium button. onDestroy cancels its timer.
        loopAnimator.startAnimation(premiumButton);

        // Tabs are added in the order Home, Income, Expenses, Graph. The switches in onTabSelected
        // and onCreate depend on these being positions 0 to 3.
        homeTab = tabLayout.newTab();
        homeTab.setText("Home");
        tabLayout.addTab(homeTab);

        incomeTab = tabLayout.newTab();
        incomeTab.setText("Income");
        tabLayout.addTab(incomeTab);

        expensesTab = tabLayout.newTab();
        expensesTab.setText("Expenses");
        tabLayout.addTab(expensesTab);

        graphTab = tabLayout.newTab();
        graphTab.setText("Graph");
        tabLayout.addTab(graphTab);

        // "mainSelectedFrag" is the same key openAddIncomeExpenses writes. If the extras are null
        // the tab is 0, and Bundle.getInt also returns 0 when the key is absent.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            initialTab = extras.getInt("mainSelectedFrag");
        }
        else {
            initialTab = 0;
        }
        selectedTab = initialTab;

        // Repeats the onTabSelected mapping because the tab listener is registered only after
        // select() below, so that select() does not trigger onTabSelected.
        switch (initialTab) {
            case 0:
                fragment = new HomeFragment();
                addButton.setVisibility(View.VISIBLE);
                currentTabName = "Home";
                break;
            case 1:
                fragment = new IncomeFragment();
                addButton.setVisibility(View.VISIBLE);
                currentTabName = "Income";
                break;
            case 2:
                fragment = new ExpenseReportFragment();
                addButton.setVisibility(View.VISIBLE);
                currentTabName = "Expense";
                break;
            case 3:
                fragment = new OverviewFragment();
                addButton.setVisibility(View.GONE);
                currentTabName = "Overview";
                break;
            default:
                break;
        }
        // Selecting before setOnTabSelectedListener means the tab bar highlights the starting tab
        // without committing a second fragment.
        tabLayout.getTabAt(selectedTab).select();
        showFragment();
        tabLayout.setOnTabSelectedListener(this);
        // A static field on ExpenseAdapter now refers to this activity.
        ExpenseAdapter.refreshListener = this;
        addButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        premiumButton.setOnClickListener(this);
        AdsDialogFragment.onUpdate(this);
        // Android spinners usually report their initial selection once after layout. That first
        // callback sets currentRange from the default period and reloads the tab.
        periodSpinner.setOnItemSelectedListener(this);
        if (!appUtils.getBooleanSetting(this)) {
            premiumButton.setVisibility(View.VISIBLE);
        }
        else {
            premiumButton.setVisibility(View.GONE);
        }
        BackgroundService backgroundService = new BackgroundService();
        Intent backgroundIntent = new Intent(this, BackgroundService.class);
        backgroundService = new BackgroundService();
        // isServiceRunning scans the running services. startService is called only when
        // BackgroundService is not in that list.
        if (!isServiceRunning(BackgroundService.class)) {
            startService(backgroundIntent);
        }
        // The list is queried again after the first start attempt; a second startService happens
        // only if the service is still not listed.
        Boolean serviceRunning = isServiceRunning(BackgroundService.class);
        serviceIntent = new Intent(getApplicationContext(), BackgroundService.class);
        if (!serviceRunning) {
            startService(serviceIntent);
        }
        // Seed a notification record when none exists yet
        if (notificationDao.countNotifications(databaseHelper.getWritableDatabase()) == 0) {
            String currentDate = appUtils.formatDate(Calendar.getInstance().getTime());
            RecordModel record = new RecordModel("2", currentDate, 0);
            notificationDao.insertNotification(record, databaseHelper.getWritableDatabase());
        }
        // Gives the session manager the current date before any add tap asks
        // shouldShowInterstitialAd.
        sessionAdManager.checkSessionDate(appUtils.getCurrentDate());
        // The ad unit id comes from a string resource, and the ad starts loading here, well before
        // the add button can need it.
        interstitialAd = new InterstitialAd(activity, getString(R.string.fb_ad_interbudgetplanning_id));
        // Set a listener to get notified on different ad events
        FbInterstitialListener interstitialAdListener = new FbInterstitialListener(this);
        // Load an ad
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        // The configured instance gets an InitAdRunnable bound to this activity in field c and is
        // stored in adController.
        i builder = i.a();
        builder.a(a_2.l);
        builder.c = new InitAdRunnable(this);
        builder.a(this.getApplicationContext());
        adController = builder;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Replaces whatever occupies simpleFrameLayout with the current fragment. commit() is
     * asynchronous, so the swap happens on a later main-thread pass.
     */
    public final void showFragment() {
        FragmentTransaction fxn = getSupportFragmentManager().beginTransaction();
        fxn.replace(R.id.simpleFrameLayout, fragment, null);
        fxn.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fxn.commit();
    }

    @Override
    public void onToggle(Boolean val) {
        reloadFragment(currentTabName);
    }

    /**
     * Matches by fully qualified class name against every entry returned by
     * getRunningServices(Integer.MAX_VALUE), logging the result either way.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager)
                getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", "true");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", "false");
        return false;
    }

    /**
     * Maps the spinner label to a period index; an unrecognized label falls to the default case
     * and returns null. Daily moves start by sign days and sets end equal to start. Weekly moves
     * start by sign times 7 and sets end to start plus 6, a 7-day inclusive span. Monthly moves
     * start by one month and sets end to one month later minus a day, which covers the full
     * calendar month when start is the 1st.
     */
    public final String[] shiftDateRange(String startDate, String selectedOption, int sign) {
        String sDate = "";
        String eDate = "";
        String sd = "", ed = "";
        String[] startEndDate = null;
        int pos = -1;
        switch (selectedOption) {
            case "Daily":
                pos = 0;
                break;
            case "Weekly":
                pos = 1;
                break;
            case "Monthly":
                pos = 2;
                break;
            case "All Time":
                pos = 3;
                break;
            default:
                break;
        }
        switch (pos) {
            case 0:
                sDate = appUtils.addDays(startDate, sign);
                eDate = sDate;
                break;
            case 1:
                sDate = appUtils.addDays(startDate, sign * 7);
                eDate = appUtils.addDays(sDate, 6);
                break;
            case 2:
                sDate = appUtils.addMonths(startDate, sign);
                eDate = appUtils.addMonths(sDate, 1);
                eDate = appUtils.addDays(eDate, -1);
                break;
            case 3:
                // "All Time" ignores both startDate's shift and sign. An empty table collapses the
                // range to startDate. Otherwise start comes from the "DESC" query and end from the
                // "ASC" query, both converted from "yyyy-MM-dd".
                if (incomeExpDao.countIncomeExp(databaseHelper.getWritableDatabase()) == 0) {
                    sDate = startDate;
                    eDate = startDate;
                } else {
                    sd = incomeExpDao.getLastDate(databaseHelper.getWritableDatabase(), "DESC");
                    ed = incomeExpDao.getLastDate(databaseHelper.getWritableDatabase(), "ASC");
                    sDate = appUtils.convertDateFormat(sd, "yyyy-MM-dd", "dd-MM-yyyy");
                    eDate = appUtils.convertDateFormat(ed, "yyyy-MM-dd", "dd-MM-yyyy");
                }
                break;
            default:
                return null;
        }
        startEndDate = new String[]{sDate, eDate};
        return startEndDate;
    }

    public final String formatDisplayDate(String date) {
        // Converts a range string, for display only, into a month-abbreviation form such as "MMM
        // dd, yyyy".
        return appUtils.convertDateFormat(date, "dd-MM-yyyy", "MMM dd, yyyy");
    }

    /**
     * Passes the tab index under "mainSelectedFrag". Position 3 does not arrive from the add
     * button, which is hidden on that tab.
     */
    public final void openAddIncomeExpenses(int tabIndex) {
        Intent intent = new Intent(BudgetingActivity.this, AddIncomeExpenses.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mainSelectedFrag", tabIndex);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Maps the stored tab name back to a new fragment. An unknown name leaves fragment as it was
     * before showFragment re-commits it.
     */
    public final void reloadFragment(String tabName) {
        int pos = -1;
        switch (tabName) {
            case "Home":
                pos = 0;
                break;
            case "Income":
                pos = 1;
                break;
            case "Expense":
                pos = 2;
                break;
            case "Overview":
                pos = 3;
            default:
                break;
        }
        switch (pos) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new IncomeFragment();
                break;
            case 2:
                fragment = new ExpenseReportFragment();
                break;
            case 3:
                fragment = new OverviewFragment();
            default:
                break;
        }
        showFragment();
    }

    @Override
    public void onBackPressed() {

        registerDao.getRegister("1", databaseHelper.getWritableDatabase());

        // The first press only shows a toast. The second and any later press finish this screen
        // and start MainActivity.
        backPressCount++;
        if (backPressCount == 1) {
            Toast.makeText(
                    getApplicationContext(),
                    "Press Back Again to go back", Toast.LENGTH_LONG)
                    .show();

        }
        else if (backPressCount >= 2) {

            this.finish();
            Intent intent = new Intent(BudgetingActivity.this, MainActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu_home, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        loopAnimator.timer.cancel(); // the premium icon stops bouncing with this screen
        this.finish();
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selectedVal = String.valueOf(parent.getItemAtPosition(position));
        int pos = -1;
        switch (selectedVal) {
            case "Daily":
                pos = 0;
                break;
            case "Weekly":
                pos = 1;
                break;
            case "Monthly":
                pos = 2;
                break;
            case "All Time":
                pos = 3;
                break;
            default:
                break;
        }
        switch (pos) {
            case 0:
                currentRange[0] = currentRange[1] = today;
                displayDate.setText(formatDisplayDate(currentRange[0]));
                break;
            case 1:
                currentRange[0] = weekStartDate;
                currentRange[1] = appUtils.addDays(currentRange[0], 6);
                displayDate.setText(formatDisplayDate(currentRange[0]) + " - " + formatDisplayDate(currentRange[1]));
                break;
            case 2:
                currentRange[0] = monthStartDate;
                currentRange[1] = appUtils.addDays(currentRange[0], appUtils.getDaysInMonth(currentRange[0]) - 1);
                displayDate.setText(formatDisplayDate(currentRange[0]) + " - " + formatDisplayDate(currentRange[1]));
                break;
            case 3:
                // With no records, end collapses to the current start, which keeps whatever the
                // previously selected period left there. Otherwise the stored span is used, as in
                // shiftDateRange.
                if (incomeExpDao.countIncomeExp(databaseHelper.getWritableDatabase()) == 0) {
                    currentRange[1] = currentRange[0];
                }
                else {
                    String sd = incomeExpDao.getLastDate(databaseHelper.getWritableDatabase(), "DESC");
                    String ed = incomeExpDao.getLastDate(databaseHelper.getWritableDatabase(), "ASC");
                    currentRange[0] = appUtils.convertDateFormat(sd, "yyyy-MM-dd", "dd-MM-yyyy");
                    currentRange[1] = appUtils.convertDateFormat(ed, "yyyy-MM-dd", "dd-MM-yyyy");
                }
                displayDate.setText(formatDisplayDate(currentRange[0]) + " - " + formatDisplayDate(currentRange[1]));
                break;
            default:
                break;
        }
        // Runs for every selection, including unrecognized labels, so the current tab always
        // rebuilds.
        reloadFragment(currentTabName);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            // Opens GoPro or SavingChallenge. Every item, matched or not, is still passed to super
            // afterwards.
            case R.id.goPro:
                Intent goProIntent = new Intent(BudgetingActivity.this, GoPro.class);
                startActivity(goProIntent);
                break;
            case R.id.Saving:
                Intent savingIntent = new Intent(BudgetingActivity.this, SavingChallenge.class);
                startActivity(savingIntent);
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Asks to start this activity again with the intent it was first launched with, so
        // onCreate runs once more with the same "mainSelectedFrag" extra.
        startActivity(getIntent());
    }

    public String[] getDateRange() {
        // Returns the live array, not a copy. Holders see in-place writes from onItemSelected but
        // not the new array that the previous and next arrows assign.
        return currentRange;
    }
}
