/*
 * Runs the home screen: an auto-scrolling slide pager with a drawn dot strip, four feature tiles,
 * a navigation drawer with currency, currency-format, language, passcode and PIN entries, and the
 * rating, help and premium dialogs. onCreate reads the stored register row and currency row to set
 * the passcode switch and drawer titles, makes this activity the listener for the tiles, drawer
 * items, switch and currency adapters, and starts the slide timer and ad loading. A tile tap goes
 * through openActivityWithAd, which either shows a loaded interstitial or falls through to
 * openActivity. openActivity sends the user to LoginInUser first whenever the stored passcode flag
 * is "true". The currency dialogs share currencyIndex and currencyFormatIndex with the adapter
 * callbacks onValue and onText, and their add buttons write those indexes to row 1 of the currency
 * table.
 */
package com.meldevo.okoa.cash.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import b.c.i;
import b.c.m.q1;

import app.util.AdInitRunnable;
import app.util.AppUtils;
import app.util.CancelDialogListener;
import app.util.DismissDialogListener;
import app.util.InterstitialAdEventListener;
import app.util.PagerAutoScroll;
import app.util.RateClickListener;
import app.util.RateDialogClickListener;
import app.util.RateDialogListener;
import app.util.SlideshowTimerTask;
import app.util.SplashPagerAdapter;
import app.ui.AppShareHelper;
import app.ui.LoadingDialogFactory;
import app.ui.SessionAdManager;
import app.database.dao.CurrencyDao;
import app.database.dao.DatabaseHelper;
import app.database.dao.GoproDao;
import app.database.dao.IncomeExpDao;
import app.database.dao.RatingDao;
import app.database.dao.RegisterDao;
import app.data.model.RecordModel;
import app.data.model.Summary;
import app.callbacks2.StringAction;
import app.callbacks2.StringCallback;
import app.billing.ui.AdsDialogFragment;
import app.budget.adapter.CurrencyAdapter;
import app.budget.adapter.CurrencyFormatAdapter;
import app.help.HelpContent;
import app.help.HelpDialog;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.meldevo.okoa.cash.app.AirtimeTopUp.AirtimeTopUp;
import com.meldevo.okoa.cash.app.Budgeting.BudgetingActivity;
import com.meldevo.okoa.cash.app.Loans.LoansCalc;
import com.meldevo.okoa.cash.app.Register.RegisterPinCode;
import com.meldevo.okoa.cash.app.Savings.SavingChallenge;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance handles view clicks, drawer menu clicks, the two string callbacks from the currency
 * adapters and the passcode switch, so each handler below switches on the id of whatever fired it.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, MenuItem.OnMenuItemClickListener, StringAction, StringCallback, CompoundButton.OnCheckedChangeListener {

    public ProgressBar progressBar;
    public Activity activity;
    public ImageView slideBackground, slideTopImage;
    public LinearLayout adContainer;
    public TextView proceedText,topupText,removeAdsText;
    public ViewPager viewPager;
    public Handler handler;
    public Timer slideTimer;
    public Runnable slideRunnable;
    public int pageIndex = 0;
    public RelativeLayout budgetTrackerLayout, savingGoalsLayout, loansCalculatorLayout, airtimeScannerLayout;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ImageView menuButton,premiumButton,helpBudgetTracker,helpSavingGoals,helpLoansCalculator,helpAirtimeScanner,shareButton;
    public SessionAdManager adHelper;
    public AppUtils sessionHelper;
    public String sessionDate;
    public LoadingDialogFactory adDialogBuilder;
    public DatabaseHelper dbHelper;
    public RegisterDao pinStore;
    public Menu menu;
    public MenuItem languageItem, currencyItem, currencyFormatItem, logoutItem;
    /**
     * currencyIndex indexes R.array.currency, where 0 is shown as no currency; currencyFormatIndex
     * indexes R.array.currencyFormat, with 1 used whenever nothing is stored. The adapter
     * callbacks overwrite both while a dialog is open, and the add buttons persist whatever value
     * they hold at that moment.
     */
    public int currencyIndex, currencyFormatIndex;
    public CurrencyDao currencyStore;
    public IncomeExpDao incomeExpStore;
    public InterstitialAd interstitialAd;
    public i adManager;

    public GoproDao settingsStore;

    public RatingDao ratingStore;

    /**
     * Stays 0 until a tile is tapped, then holds 1 for budget, 2 for savings, 3 for loans or 4 for
     * airtime; onClick sets it before openActivityWithAd runs.
     */
    public int selectedSection = 0;

    public AppShareHelper shareHelper;

    /**
     * Only ever incremented, so within one instance every back press after the first takes the
     * exit branch of onBackPressed.
     */
    public int backPressCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //define layouts and controllers
        topupText = findViewById(R.id.topup);
        proceedText = findViewById(R.id.proceed);
        slideBackground = findViewById(R.id.SlideImgBg);
        slideTopImage = findViewById(R.id.SlideImgTop);
        viewPager = findViewById(R.id.viewPager);
        progressBar = findViewById(R.id.progressbar);
        menuButton=findViewById(R.id.img_menu);
        budgetTrackerLayout=findViewById(R.id.relative_budgetTracker);
        savingGoalsLayout=findViewById(R.id.relative_savingGoals);
        loansCalculatorLayout=findViewById(R.id.relative_loansCalculator);
        airtimeScannerLayout=findViewById(R.id.relative_airtimeScanner);
        drawerLayout=findViewById(R.id.drawer_layout);
        navigationView=findViewById(R.id.navigation_view);
        helpBudgetTracker=findViewById(R.id.help_budgetTracker);
        helpSavingGoals=findViewById(R.id.help_savingGoals);
        helpLoansCalculator=findViewById(R.id.help_loansCalculator);
        helpAirtimeScanner=findViewById(R.id.help_airtimeScanner);
        removeAdsText=findViewById(R.id.txt_remove_ads);
        premiumButton=findViewById(R.id.img_menu_premium);
        shareButton=findViewById(R.id.img_menu_share);
        adContainer=findViewById(R.id.adView);

        activity = this;
        dbHelper=new DatabaseHelper(this);
        settingsStore = new GoproDao();
        sessionHelper = new AppUtils();
        PreferenceManager.getDefaultSharedPreferences(activity);


        pinStore=new RegisterDao();
        currencyStore=new CurrencyDao();
        incomeExpStore=new IncomeExpDao();
        ratingStore = new RatingDao();
        shareHelper = new AppShareHelper(activity);

        adHelper = new SessionAdManager(activity);
        adDialogBuilder = new LoadingDialogFactory(activity);

        menu = navigationView.getMenu();

        languageItem = menu.findItem(R.id.language);
        currencyItem = menu.findItem(R.id.currency);
        currencyFormatItem = menu.findItem(R.id.currencyFormat);
        logoutItem = menu.findItem(R.id.logout);
        MenuItem itemResetPin = menu.findItem(R.id.resetPass);
        MenuItem itemNotification = menu.findItem(R.id.notification);



        // The passcode entry has no click listener of its own; its action view carries the switch
        // that onCheckedChanged handles.
        View actionView = menu.findItem(R.id.passcode).getActionView();
        SwitchCompat switchCompat = actionView.findViewById(R.id.drawer_switch);
        // Column 6 of register row "1" is read as a text flag. Only "true", in any letter case,
        // checks the switch and shows logout; a missing row or any other value leaves logout
        // hidden.
        String[] pinIfExist=pinStore.getRegister("1",dbHelper.getWritableDatabase());
        if(pinIfExist!=null){
            if(pinIfExist[6].equalsIgnoreCase("true")){
                switchCompat.setChecked(true);
                logoutItem.setVisible(true);
            }
            else{
                switchCompat.setChecked(false);
                logoutItem.setVisible(false);
            }

        }
        else{
            logoutItem.setVisible(false);
        }
        // Column 0 of currency row "1" is the currency index and column 1 the format index, both
        // stored as text. The count is tested before the array is indexed, so an empty table only
        // sets the default titles.
        String[] currency = currencyStore.getCurrency("1", dbHelper.getWritableDatabase());
        int currencyCount = currencyStore.countCurrencies(dbHelper.getWritableDatabase());
        String format;
        String selectedCurrencyName;
        String[] currencyFormatCollection = getResources().getStringArray(R.array.currencyFormat);
        String[] currencyCollection = getResources().getStringArray(R.array.currency);

        if (currencyCount == 0) {
            currencyItem.setTitle("Currency (None)" + " \u25BC");
            currencyFormatItem.setTitle("Currency Format (1,234.00)" + " \u25BC");
        } else {
            // Example: a stored row ("3", " ") trims to blank, so format_id falls back to 1 and
            // the titles show currencyCollection[3] and currencyFormatCollection[1].
            int id = Integer.parseInt(currency[0]);
            int format_id;
            if (currency[1].trim().equalsIgnoreCase("")) {
                format_id = 1;
            } else {
                format_id = Integer.parseInt(currency[1]);
            }

            // Index 0 is displayed as "none" instead of entry 0 of the currency array.
            selectedCurrencyName = id == 0 ? "none" : currencyCollection[id];
            format = currencyFormatCollection[format_id];
            currencyFormatIndex = format_id;

            currencyIndex = id;
            currencyItem.setTitle("Currency ( " + selectedCurrencyName + ")" + " \u25BC");
            currencyFormatItem.setTitle("Currency Format (" + format + ")" + " \u25BC");
        }

        languageItem.setTitle("language (English)" + " \u25BC");

        // All six items share onMenuItemClick, which tells them apart by item id.
        MenuItem[] item_arr = {currencyItem, currencyFormatItem, languageItem, logoutItem,itemResetPin,itemNotification};
        for (MenuItem item : item_arr) {
            item.setOnMenuItemClickListener(this);
        }
        //////inserting default go-pro setting
        if(settingsStore.countGoPro(dbHelper.getWritableDatabase())==0){
            RecordModel goproModel=new RecordModel("false");
            settingsStore.insertGoPro(goproModel,dbHelper.getWritableDatabase());
        }


        /////////actions for slideshow//////////////////
        //////////////show circles////////////////////////

        Canvas canvas;
        Paint filledPaint;
        Paint noFillPaint;

        // The 140 by 20 bitmap holds four dots of radius 10 centred at y 10 and x 30, 60, 90 and
        // 120, so the last dot ends at x 130 and fits inside the width.
        Bitmap bitmap=Bitmap.createBitmap(140,20, Bitmap.Config.ARGB_8888);
        canvas=new Canvas(bitmap);
        filledPaint=new Paint();
        filledPaint.setStyle(Paint.Style.FILL);
        filledPaint.setColor(Color.parseColor("#" + "FFFFFF"));
        noFillPaint=new Paint();
        noFillPaint.setStyle(Paint.Style.STROKE);
        noFillPaint.setColor(Color.parseColor("#" + "00a8ec"));
        noFillPaint.setStrokeWidth(2);
        noFillPaint.setStrokeCap(Paint.Cap.ROUND);
        noFillPaint.setAntiAlias(true);
        for(int i=0;i<4;i++){
            int space=30;
            // The stroked circle is drawn first and the white fill second. With a stroke width of
            // 2 around radius 10, the stroke covers 9 to 11 and the fill covers up to 10, so a
            // one-pixel blue rim stays visible outside each white dot.
            canvas.drawCircle(space*(i+1),10,10,noFillPaint);
            canvas.drawCircle(space*(i+1),10,10,filledPaint);
        }
        slideBackground.setImageBitmap(bitmap);
        // The top image starts at page 0 with the same 10 and 4 that the page listener passes
        // later, so the first frame matches what scrolling draws.
        slideTopImage.setImageBitmap(q1.a(10, 4, 0));
        ///////////////////////////////////////////////////

        //////////////////show filled circles/////////////////
        final int radius=10;
        final int int_dots=4;
        // A Handler built with no arguments binds to the looper of the creating thread, here the
        // main thread, so work posted to it can touch views.
        handler = new Handler();
        slideRunnable=new PagerAutoScroll(this,int_dots, viewPager);
        slideTimer=new Timer();
        TimerTask slideTask=new SlideshowTimerTask(this);
        // The first run comes 500 ms after scheduling and then one every 3000 ms on the Timer's
        // own background thread until onDestroy cancels it.
        slideTimer.schedule(slideTask, 500, 3000);


        //set the adapter
        SplashPagerAdapter adapter = new SplashPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
                // This fires many times during a single swipe with the leftmost visible page
                // index, so the top image is redrawn and the bounce restarted on each call.
                slideTopImage.setImageBitmap(q1.a(radius, int_dots, page));

                AppUtils.startBounceAnimation(slideTopImage, MainActivity.this, 0.5f, 15);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //actions for buttons
        proceedText.setOnClickListener(this);
        topupText.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        budgetTrackerLayout.setOnClickListener(this);
        savingGoalsLayout.setOnClickListener(this);
        loansCalculatorLayout.setOnClickListener(this);
        airtimeScannerLayout.setOnClickListener(this);
        helpBudgetTracker.setOnClickListener(this);
        helpSavingGoals.setOnClickListener(this);
        helpLoansCalculator.setOnClickListener(this);
        helpAirtimeScanner.setOnClickListener(this);
        // The listener is attached only after the initial setChecked calls above, so restoring the
        // stored state does not run onCheckedChanged and reopen the PIN or login screens.
        switchCompat.setOnCheckedChangeListener(this);

        // These static fields are how the adapters report a picked row back; onValue and onText
        // turn the reported string into currencyIndex or currencyFormatIndex.
        CurrencyAdapter.selectionListener = this;
        CurrencyFormatAdapter.formatListener = this;
        removeAdsText.setOnClickListener(this);
        premiumButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // The rating dialog appears only when no rating row exists and at least one income/expense
        // record does. Because of that test, ratingCount is always 0 here.
        if(ratingStore.countRatings(dbHelper.getWritableDatabase()) == 0 && incomeExpStore.countIncomeExp(dbHelper.getWritableDatabase())!=0){
            // The dialog uses its own layout, and its window is made transparent so that only the
            // layout's own background shows.
            AlertDialog.Builder ratingBuilder = new AlertDialog.Builder(MainActivity.this);
            LayoutInflater inflater = getLayoutInflater();
            View ratingLayout = inflater.inflate(R.layout.dialog_rating, null);
            ratingBuilder.setView(ratingLayout);
            final AlertDialog ratingDialogController = ratingBuilder.create();

            // getWindow can return null, so the background is only set when a window exists.
            if(ratingDialogController.getWindow() != null){
                ratingDialogController.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            Button notBtn = ratingLayout.findViewById(R.id.notNow);
            Button likeBtn = ratingLayout.findViewById(R.id.likeIt);
            Button notLikeBtn = ratingLayout.findViewById(R.id.hateIt);
            ImageView closeBtn = ratingLayout.findViewById(R.id.close_rating_dialog);

            int ratingCount = ratingStore.countRatings(dbHelper.getWritableDatabase());

            notBtn.setOnClickListener(new RateDialogListener(this,  ratingDialogController));

            closeBtn.setOnClickListener(new CancelDialogListener(this, ratingDialogController));

            // The like button's listener receives only the count, not the dialog, while the
            // not-like and not-now listeners also receive the dialog.
            likeBtn.setOnClickListener(new RateClickListener(this, ratingCount));

            notLikeBtn.setOnClickListener(new RateDialogClickListener(this, ratingCount, ratingDialogController));

            ratingDialogController.show();
        }


        sessionDate = sessionHelper.getCurrentDate();
        // checkSessionDate runs before shouldShowBannerAd is queried at the end of onCreate and
        // before any later shouldShowInterstitialAd call.
        adHelper.checkSessionDate(sessionDate);

        // The interstitial starts loading here so it may be ready by the time a tile is tapped;
        // openActivityWithAd checks isAdLoaded and opens the target directly when it is not.
        interstitialAd = new InterstitialAd(activity, getString(R.string.fb_ad_interhome_id));

        InterstitialAdEventListener adListener = new InterstitialAdEventListener(MainActivity.this);

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build()
        );

        i adInitConfigs = i.a();
        adInitConfigs.a(b.c.a_2.l);
        adInitConfigs.c = new AdInitRunnable(MainActivity.this);
        adInitConfigs.a(getApplicationContext());
        // The configured instance is kept for the branch of openActivityWithAd that runs when no
        // interstitial is due.
        adManager = adInitConfigs;

        // The remove-ads text appears only when a banner is due and the stored boolean setting is
        // not true; otherwise both the text and the ad container are hidden.
        if(adHelper.shouldShowBannerAd() == true && sessionHelper.getBooleanSetting(activity) != true){
                removeAdsText.setVisibility(View.VISIBLE);
        }else{
            removeAdsText.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        int whichItemSelected = menuItem.getItemId();
        String[] selectionArr;
        switch (whichItemSelected) {
            case R.id.language:
                builder.setTitle("Language");
                selectionArr = getResources().getStringArray(R.array.language);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        languageItem.setTitle("Language (English)" + " \u25BC");
                    }
                };

                // Position 0 is always preselected, whatever was chosen before.
                builder.setSingleChoiceItems(selectionArr, 0, dialogClickListener);
                builder.create().show();

                break;

            case R.id.currency:
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.custom_currency_dialog, null);

                final ListView listCurrency = dialogView.findViewById(R.id.listCurrencyItems);
                final Button addButton = dialogView.findViewById(R.id.addCurrency);
                Button cancelButton = dialogView.findViewById(R.id.cancelCurrencyDialog);
                // The row is read once when the dialog opens; the add button later reuses its
                // column 1 so an update keeps the stored format.
                final String[] currencyArr = currencyStore.getCurrency("1", dbHelper.getWritableDatabase());
                // Reopening the dialog reloads the saved index, which discards any pick made in an
                // earlier dialog that was cancelled.
                if (currencyStore.countCurrencies(dbHelper.getWritableDatabase()) != 0) {
                    currencyIndex = Integer.parseInt(currencyArr[0]);
                }

                CurrencyAdapter adapter = new CurrencyAdapter(MainActivity.this, currencyIndex);
                listCurrency.setAdapter(adapter);

                dialogBuilder.setView(dialogView);
                final AlertDialog dialog = dialogBuilder.create();
                dialog.show();
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String[] selectionCurrencyArr = getResources().getStringArray(R.array.currency);
                        // With no currency row yet, a new row is inserted with format "1", the
                        // same default onCreate uses; otherwise row 1 is updated with the new
                        // currency and the format read above.
                        if (currencyStore.countCurrencies(dbHelper.getWritableDatabase()) == 0) {

                            RecordModel currencyModel = new RecordModel(String.valueOf(currencyIndex), "1");
                            currencyStore.insertCurrency(currencyModel, dbHelper.getWritableDatabase());
                        } else {
                            RecordModel currencyModel = new RecordModel(String.valueOf(currencyIndex), currencyArr[1]);
                            currencyStore.updateCurrency(currencyModel, 1, dbHelper.getWritableDatabase());
                        }
                        String currencyName = "None";

                        // Index 0 keeps the label "None"; any other index is looked up in the
                        // currency array, for example 2 shows selectionCurrencyArr[2].
                        if (currencyIndex != 0) {
                            currencyName = selectionCurrencyArr[currencyIndex];
                        }
                        currencyItem.setTitle("Currency (" + currencyName + ")" + " \u25BC");
                        Toast.makeText(getApplicationContext(), "Currency Updated Successfully", Toast.LENGTH_LONG).show();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.currencyFormat:
                final AlertDialog.Builder formatDialogBuilder = new AlertDialog.Builder(MainActivity.this);

                LayoutInflater formatInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                View formatDialogView = formatInflater.inflate(R.layout.custom_currency_format_dialog, null);

                final ListView formatList = formatDialogView.findViewById(R.id.listCurrencyFormatItems);
                final Button formatAddButton = formatDialogView.findViewById(R.id.addCurrencyFormat);
                Button cancelFormatButton = formatDialogView.findViewById(R.id.cancelCurrencyFormatDialog);
                final String[] currencyFormatArr = currencyStore.getCurrency("1", dbHelper.getWritableDatabase());
                // With an empty table the list preselects format 1; otherwise column 1 of the
                // stored row must hold a decimal integer, because parseInt throws on any other
                // text.
                if (currencyStore.countCurrencies(dbHelper.getWritableDatabase()) == 0) {
                    currencyFormatIndex = 1;
                } else {
                    currencyFormatIndex = Integer.parseInt(currencyFormatArr[1]);
                }


                CurrencyFormatAdapter formatAdapter = new CurrencyFormatAdapter(MainActivity.this, currencyFormatIndex);
                formatList.setAdapter(formatAdapter);

                formatDialogBuilder.setView(formatDialogView);
                final AlertDialog formatDialog = formatDialogBuilder.create();
                formatDialog.show();
                formatAddButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        formatDialog.dismiss();
                        String[] selectionFormatArr = getResources().getStringArray(R.array.currencyFormat);
                        if (currencyStore.countCurrencies(dbHelper.getWritableDatabase()) == 0) {

                            // A first-time format save stores currency "0", which onCreate and the
                            // currency dialog display as no currency.
                            RecordModel currencyFormatModel = new RecordModel("0", currencyFormatIndex + "");
                            currencyStore.insertCurrency(currencyFormatModel, dbHelper.getWritableDatabase());
                        } else {
                            RecordModel currencyFormatModel = new RecordModel(currencyFormatArr[0], currencyFormatIndex + "");
                            currencyStore.updateCurrency(currencyFormatModel, 1, dbHelper.getWritableDatabase());
                        }

                        // Example: after picking format 2, the title becomes "Currency Format(" +
                        // selectionFormatArr[2] + ")" followed by the arrow.
                        String currencyFormatName = selectionFormatArr[currencyFormatIndex];

                        currencyFormatItem.setTitle("Currency Format" + "(" + currencyFormatName + ")" + " \u25BC");
                        Toast.makeText(getApplicationContext(), "Currency Format Updated Successfully", Toast.LENGTH_LONG).show();

                    }
                });

                cancelFormatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        formatDialog.dismiss();
                    }
                });

                break;

            case R.id.logout:
                openLoginWithRedirect(LoginInUser.class, "mainactivity");
                break;
            case R.id.resetPass:
                // With no register row there is no PIN to reset; the toast is shown and this break
                // leaves the whole switch without starting ResetPinCode.
                String[] registerRow=pinStore.getRegister("1", dbHelper.getWritableDatabase());
                if(registerRow==null){
                    Toast.makeText(getApplicationContext(), "Click secure account, to set pin code",  Toast.LENGTH_LONG).show();
                    break;
                }
                Intent resetPin = new Intent(MainActivity.this, ResetPinCode.class);
                startActivity(resetPin);
                break;
            case R.id.notification:
                Toast.makeText(getApplicationContext(), "Coming soon", Toast.LENGTH_LONG).show();
                break;


        }
        return false;
    }



    /**
     * Switching on with no register row sends the user to RegisterPinCode and writes nothing here;
     * with a row, it stores "true" in the passcode field of row 1, warns the user and shows
     * logout. Switching off with a row goes through the login screen with redirect "mainactivity"
     * and does not write "false" here; with no row it just hides logout.
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {

        // Counted on each toggle, so a PIN registered after onCreate is seen the next time the
        // switch changes.
        int counPin=pinStore.countRegisters(dbHelper.getWritableDatabase());
        if (isChecked) {
            if(counPin==0){
                Intent passcode_intent=new Intent(MainActivity.this,RegisterPinCode.class);
                startActivity(passcode_intent);
            }
            else{
                pinStore.updateRegisterField("passcode",String.valueOf(isChecked),1,dbHelper.getWritableDatabase());
                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
                alert.setTitle("Attention");
                alert.setIcon(R.drawable.ic_action_warning);
                String mesage="Your account is secured from unauthorised access. Anyone will be forced to enter pin code"+
                        " before accessing your account.";
                alert.setMessage(mesage);

                alert.setPositiveButton("Understood", new DismissDialogListener(this));
                alert.show();
                logoutItem.setVisible(true);
            }
        } else {

            if(counPin!=0) {
                openLoginWithRedirect(LoginInUser.class, "mainactivity");
            }
            else{
                logoutItem.setVisible(false);
            }
        }
    }

    /**
     * Decision order: when the stored boolean setting is true, the target opens at once.
     * Otherwise, if an interstitial is due and loaded, the loading dialog shows for two seconds,
     * the ad is shown, and this method does not open the target. If one is due but not loaded, the
     * target opens. If none is due, adManager.b(activity) runs and then the target opens.
     */
    public final void openActivityWithAd(final Class ActivityToLoad, String redirect) {
        final AlertDialog loadingDialog = adDialogBuilder.buildLoadingDialog();
        boolean shouldOpenActivity = false;

        if(sessionHelper.getBooleanSetting(MainActivity.this)!=true) {
            if (adHelper.shouldShowInterstitialAd() == true) {
                /********** Check if interstitial Ad is loaded and show ad ***********/
                if (interstitialAd.isAdLoaded() == true) {
                    if (null != loadingDialog)
                        loadingDialog.show();

                    // A 2000 ms countdown with 1000 ms ticks; the ticks do nothing and only
                    // onFinish acts, so the ad appears two seconds after the tap.
                    CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {

                            if (null != loadingDialog)
                                loadingDialog.dismiss();

                            interstitialAd.show();
                        }
                    };

                    countDownTimer.start();

                } else {
                    shouldOpenActivity = true;
                }
            } else {
                adManager.b(activity);
                shouldOpenActivity = true;
            }
        }
        else {
            shouldOpenActivity = true;
        }

        // Only the non-ad paths reach openActivity; the redirect string is passed on so a login
        // detour knows which tile was tapped.
        if(shouldOpenActivity == true){
            openActivity(ActivityToLoad, redirect);
        }
    }

    /**
     * The progress bar is shown before navigation and hidden again in onStart and onStop. When a
     * register row exists and column 6 of row "1", trimmed, equals "true" in any letter case,
     * LoginInUser opens with the redirect instead of the target. Example: tapping savings with the
     * passcode on opens LoginInUser with redirect "saving".
     */
    public final void openActivity(final Class ActivityToLoad, String redirect) {
        int counPin=pinStore.countRegisters(dbHelper.getWritableDatabase());
        progressBar.setVisibility(View.VISIBLE);

        if(counPin>0){
            String[] pinC=pinStore.getRegister("1",dbHelper.getWritableDatabase());
            if(pinC[6].trim().equalsIgnoreCase("true")){
                    openLoginWithRedirect(LoginInUser.class, redirect);
            }
            else{
                Intent intent = new Intent(activity, ActivityToLoad);
                startActivity(intent);
            }
        }
        else{
            Intent intent = new Intent(activity, ActivityToLoad);
            startActivity(intent);
        }

    }

    /**
     * The format adapter's pick arrives as text; it must be a decimal integer or parseInt throws
     * NumberFormatException.
     */
    @Override
    public void onText(String output) {
        currencyFormatIndex=Integer.parseInt(output);
    }

    /**
     * The currency adapter's pick arrives as text and must parse as an integer; the value is only
     * stored when the dialog's add button is pressed.
     */
    @Override
    public void onValue(String output) {
        currencyIndex=Integer.parseInt(output);
    }


    /**
     * pDialog and tag are filled only by the help and premium branches; the tile branches go
     * through openActivityWithAd with their own redirect strings.
     */
    @Override
    public void onClick(View view) {
        DialogFragment pDialog = null;
        String tag = null;
        switch (view.getId()) {
            case R.id.relative_budgetTracker:
                selectedSection = 1;
                openActivityWithAd(BudgetingActivity.class, "home");
                break;
            case R.id.relative_savingGoals:
                selectedSection = 2;
                openActivityWithAd(SavingChallenge.class, "saving");
                break;
            case R.id.relative_loansCalculator:
                selectedSection = 3;
                openActivityWithAd(LoansCalc.class, "calculator");
                break;
            case R.id.relative_airtimeScanner:
                selectedSection = 4;
                openActivityWithAd(AirtimeTopUp.class, "airtime");
                break;

            case R.id.img_menu:
                drawerLayout.openDrawer(GravityCompat.START);
                break;

            case R.id.help_budgetTracker:
                // Each help dialog takes the first two header strings and a list built from three
                // parallel arrays of images, titles and bodies, so matching entries in those
                // arrays must stay at the same positions.
                String[] budgetH=new String[]{HelpContent.budgetHeader[0],HelpContent.budgetHeader[1]};
                ArrayList<Summary> budgetArr= HelpContent.buildItems(HelpContent.budgetItemImages, HelpContent.budgetItemTitles,HelpContent.budgetItemBodies);
                pDialog = new HelpDialog(budgetH,budgetArr);
                pDialog.show(getSupportFragmentManager(), "budget");
                break;

            case R.id.help_savingGoals:
                String[] savingH=new String[]{HelpContent.savingHeader[0],HelpContent.savingHeader[1]};
                ArrayList<Summary> savingArr= HelpContent.buildItems(HelpContent.savingItemImages, HelpContent.savingItemTitles,HelpContent.savingItemBodies);
                pDialog = new HelpDialog(savingH,savingArr);
                pDialog.show(getSupportFragmentManager(), "saving");
                break;
            case R.id.help_loansCalculator:
                String[] loanH=new String[]{HelpContent.loanHeader[0],HelpContent.loanHeader[1]};
                ArrayList<Summary> loanArr= HelpContent.buildItems(HelpContent.loanItemImages, HelpContent.loanItemTitles,HelpContent.loanItemBodies);
                pDialog = new HelpDialog(loanH,loanArr);
                pDialog.show(getSupportFragmentManager(), "calculator");
                break;
            case R.id.help_airtimeScanner:
                String[] airtimeH=new String[]{HelpContent.airtimeHeader[0],HelpContent.airtimeHeader[1]};
                ArrayList<Summary> airtimeArr= HelpContent.buildItems(HelpContent.airtimeItemImages, HelpContent.airtimeItemTitles,HelpContent.airtimeItemBodies);
                pDialog = new HelpDialog(airtimeH,airtimeArr);
                pDialog.show(getSupportFragmentManager(), "airtime");
                break;
            // The remove-ads text and the premium icon open the same AdsDialogFragment with
            // argument "self" under tag "premium".
            case R.id.txt_remove_ads:
                pDialog = new AdsDialogFragment("self");
                tag = "premium";
                pDialog.show(getSupportFragmentManager(), tag);
                break;
            case R.id.img_menu_premium:
                pDialog = new AdsDialogFragment("self");
                tag = "premium";
                pDialog.show(getSupportFragmentManager(), tag);
                break;

            case R.id.img_menu_share:
                // The ripple background is set on each tap before the share starts.
                AppUtils.setViewBackground(shareButton, activity, R.drawable.ripple_effect_white);
                AppShareHelper.shareApp(activity);
                break;
            case R.id.img_share:
                AppShareHelper.shareApp(activity);
                break;
        }


    }
    /**
     * The target receives the caller in a "redirect" string extra: "mainactivity" from the drawer
     * and switch, or a tile's redirect such as "home", "saving", "calculator" or "airtime".
     */
    public final void openLoginWithRedirect(final Class ToOpen, final String redirectFrom){
        Intent loginIntent=new Intent(MainActivity.this,ToOpen);
        Bundle data=new Bundle();
        data.putString("redirect",redirectFrom);
        loginIntent.putExtras(data);
        startActivity(loginIntent);
    }

    /**
     * Cancelling the timer stops later runs; a run already in progress still completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar.setVisibility(View.GONE);
        slideTimer.cancel(); // no more slides for this screen

    }

    /**
     * The new instance runs onCreate again, so the switch, drawer titles, ad state and slide timer
     * are rebuilt from the stored rows; this is how a PIN registered or a passcode turned off on
     * another screen shows up here.
     */
    @Override
    public void onRestart(){
        super.onRestart();
        // Each restart starts the launching intent again, in place of this copy.
        finish();
        Intent reopen=getIntent();
        startActivity(reopen);
    }

    /**
     * Hides the progress bar that openActivity showed, so it is gone when this screen becomes
     * visible again.
     */
    @Override
    public void onStart(){
        super.onStart();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Also hidden on stop, so a screen left behind does not keep the bar showing.
     */
    @Override
    public void onStop() {
        super.onStop();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The first press only shows a toast and super is never called, so it does not leave the
     * screen. Example: press once, count 1, toast; press again later, count 2, finishAffinity
     * closes this task's activities. A restart builds a new instance, so the count begins again at
     * 0.
     */
    @Override
    public void onBackPressed(){
        backPressCount++;

        if(backPressCount == 1){
            Toast.makeText(getApplicationContext(),"Press back key again to exit app", Toast.LENGTH_LONG).show();
        }else if(backPressCount > 1){
            finishAffinity();
        }
    }
}
