/*
 * Lists the saved weekly challenges from the database and routes to adding one, viewing one's
 * weeks, or deleting one. The list adapter reports row taps through onPairSelected via a static
 * listener field. The action "intent" means open, and any other action means delete. Opening the
 * add or weekly screen goes through openWithAd, which may show a preloaded interstitial instead of
 * navigating. The mode and challengePosition fields hold the pending target for that case.
 * onRestart relaunches the activity so the list is rebuilt from the database after returning.
 */
package com.meldevo.okoa.cash.app.Savings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.util.AppUtils;
import app.challenge.CancelClickListener;
import app.challenge.ChallengeLoader;
import app.challenge.DeleteChallengeListener;
import app.challenge.InterstitialAdHandler;
import app.challenge.adapter.SavingChallengeAdapter;
import app.ui.callback.PairSelectionListener;
import app.data.model.RecordModel;
import app.data.model.Summary;
import app.database.dao.ChallengeDao;
import app.database.dao.DatabaseHelper;
import app.database.dao.DepositWeeksDao;
import app.help.HelpContent;
import app.help.HelpDialog;
import app.ui.LoadingDialogFactory;
import app.ui.SessionAdManager;

import b.c.i;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldevo.okoa.cash.app.MainActivity;
import com.meldevo.okoa.cash.app.Misc.GoPro;
import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class SavingChallenge extends AppCompatActivity
        implements View.OnClickListener, PairSelectionListener {

    public android.app.Activity activity;
    public FloatingActionButton addButton;
    public ListView challengeList;
    public LinearLayout noGoalLayout;
    public ImageView helpButton,homeButton;
    public DatabaseHelper dbHelper;
    public ChallengeDao savingRepository;
    public DepositWeeksDao weeklyRecordHelper;
    public AppUtils adHelper;
    public SessionAdManager adPolicy;
    public LoadingDialogFactory loadingHelper;
    public InterstitialAd interstitialAd;
    /**
     * mode records the last requested screen: 1 for add and 2 for the weekly view.
     * challengePosition is the tapped row's list position.
     */
    public int mode = 0,challengePosition;
    public i interstitialHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saving_challenge);

        addButton = (FloatingActionButton) findViewById(R.id.add);
        challengeList = (ListView) findViewById(R.id.lv);
        noGoalLayout = findViewById(R.id.noGoal);
        helpButton = findViewById(R.id.txt_saving_help);
        homeButton = findViewById(R.id.txt_saving_home);

        activity = this;
        dbHelper = new DatabaseHelper(this);
        savingRepository = new ChallengeDao();
        weeklyRecordHelper = new DepositWeeksDao();
        adHelper = new AppUtils();
        adPolicy = new SessionAdManager(activity);
        loadingHelper = new LoadingDialogFactory(activity);

        // An empty table shows the no-goal placeholder instead of the list. The adapter below is
        // still built and attached in both cases.
        if (savingRepository.getChallengeCount(dbHelper.getWritableDatabase()) == 0) {
            noGoalLayout.setVisibility(ListView.VISIBLE);
            challengeList.setVisibility(ListView.GONE);
        } else {
            noGoalLayout.setVisibility(ListView.GONE);
            challengeList.setVisibility(ListView.VISIBLE);
        }
        // The DAO result is copied into a new ArrayList for the adapter.
        ArrayList<RecordModel> challenges = new ArrayList<>(savingRepository.getAllChallenges(dbHelper.getWritableDatabase()));


        SavingChallengeAdapter adapter = new SavingChallengeAdapter(this, challenges);
        challengeList.setAdapter(adapter);
        addButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        // The adapter calls back through a static field, so row taps go to whichever
        // SavingChallenge instance was created most recently.
        SavingChallengeAdapter.itemListener = this;

        // The session policy is given today's date here, before openWithAd consults
        // shouldShowInterstitialAd.
        adPolicy.checkSessionDate(adHelper.getCurrentDate());

        // The ad begins loading at creation so it may be ready by the time a row or the add button
        // is tapped. openWithAd checks isAdLoaded before using it.
        interstitialAd = new InterstitialAd(activity, getString(R.string.fb_ad_intersavingchallenge_id));
        InterstitialAdHandler adHandler = new InterstitialAdHandler(this,activity);

        // Initialize the InterstitialAd and start preloading ads
        interstitialAd.loadAd(interstitialAd.
                buildLoadAdConfig().
                withAdListener(adHandler).
                build());

        i helper = i.a();
        helper.a(b.c.a_2.l);
        helper.c = new ChallengeLoader(this);
        helper.a(getApplicationContext());

        interstitialHelper = helper;
    }

    @Override
    public void onPairSelected(String item, String action) {
        // The action is compared ignoring case and surrounding spaces, so " Intent " also opens
        // the weekly screen. Every other value leads to the delete prompt.
        if (action.trim().equalsIgnoreCase("intent")) {
            mode = 2;
            // challengePosition holds the list position, not the record id. WeeklyChallenge converts it
            // with getChallengeIdAt.
            this.challengePosition = Integer.parseInt(item);
            openWithAd(WeeklyChallenge.class,mode);
        } else {
            // For delete, the position in item is turned into the stored record id before the
            // dialog is built, so DeleteChallengeListener works by id. For example, item "2" is
            // the third row, and whatever id that row has is what the listener receives.
            final int recordId = Integer.parseInt(savingRepository.getChallengeIdAt(dbHelper.getWritableDatabase(), Integer.parseInt(item)));
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete Saving Challenge");
            builder.setMessage("Do you want to delete this Saving Challenge Record?.");
            builder.setCancelable(true);
            builder.setPositiveButton("Delete", new DeleteChallengeListener(this, recordId));
            builder.setNegativeButton("Cancel", new CancelClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_saving_help:
                // Only the first two help header entries are passed to the dialog.
                String[] header = {HelpContent.savingHeader[0],HelpContent.savingHeader[1]};
                ArrayList<Summary> summaries = HelpContent.buildItems(HelpContent.savingItemImages,
                        HelpContent.savingItemTitles,HelpContent.savingItemBodies);

                HelpDialog dialogFragment = new HelpDialog(header,summaries);
                dialogFragment.show(getSupportFragmentManager(), "saving");
                break;
            case R.id.add:
                mode = 1;
                openWithAd(AddSavingChallenge.class,mode);
                break;
            case R.id.txt_saving_home:
                // Home opens the main screen but leaves this one running, unlike onBackPressed,
                // which finishes first.
                startActivity(new Intent(activity, MainActivity.class));
                break;

        }
    }

    /**
     * Selector 2 passes challengePosition under "challenge". Selector 1 opens with no extras. Any other
     * value opens nothing.
     */
    public final void openChallengeScreen(int selector, Class<?> cls){
        Intent intent = null;
        switch (selector) {
            case 2:
                intent = new Intent(activity, cls);
                Bundle bundle = new Bundle();
                // The key "challenge" and the int type must match WeeklyChallenge's getInt. A
                // missing key there would read as 0, the first row.
                bundle.putInt("challenge", this.challengePosition);
                intent.putExtras(bundle);
                break;
            case 1:
                intent = new Intent(activity, cls);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * When ads are enabled, the session policy allows one and the preloaded ad is ready, this
     * shows a loading dialog, then the ad. It returns without opening the screen. mode and
     * challengePosition are set in fields before this call.
     */
    public final void openWithAd(final Class<?> cls,int challengeSelector){
        // The loading dialog is built on every call, even when no ad is shown. A null dialog from
        // the factory is tolerated below.
        AlertDialog dialog = loadingHelper.buildLoadingDialog();

        // A true ads setting skips all ad logic and navigates directly.
        if (!adHelper.getBooleanSetting(this)){
            if (adPolicy.shouldShowInterstitialAd()) {
                if (interstitialAd.isAdLoaded()) {
                    if (dialog != null){
                        dialog.show();
                    }
                    // The dialog stays up for 2000 ms, ticking every 1000 ms, then it is dismissed
                    // and the ad is shown.
                    new CountDownTimer(2000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {}

                        @Override
                        public void onFinish() {
                            if (dialog != null){
                                dialog.dismiss();
                            }
                            interstitialAd.show();
                        }
                    }.start();
                    return;
                }
            }else{
                interstitialHelper.b(activity);
            }
        }

        // Reached when ads are off, when the policy declines, or when the policy allows an ad but
        // none has loaded yet.
        openChallengeScreen(challengeSelector,cls);
    }

    @Override
    public void onBackPressed() {
        // Back finishes this list and explicitly opens the main screen.
        finish();
        startActivity(new Intent(activity, MainActivity.class));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu_saving, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        AlertDialog.Builder builder;
        switch(id){
            case R.id.Saving:
                builder = new AlertDialog.Builder(this);
                builder.setMessage("Weekly Saving Challenge encourages you to save a certain amount of money on weekly basis for the selected number of weeks.You can save for as long one year based on your target goal. e,g, buy a car.");
                builder.setTitle("About the weekly Saving Challenge");
                builder.setCancelable(true);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                break;
            case R.id.goPro:
                startActivity(new Intent(this, GoPro.class));
                break;
        }
        // Returns the superclass result even for the two items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // Relaunches with its own intent on return, so the list is rebuilt from the database. This
        // copy finishes, so copies do not pile up.
        finish();
        startActivity(getIntent());
    }
}
