/*
 * Shows a full-screen dialog for managing USSD short codes. loadCodePages turns every record from
 * ShortcodeDao.getAllShortcodes into a tab holding a NetworkCodesFragment, and the add-code form
 * stores a new record for the network picked in the spinner and then rebuilds the tabs. The add
 * and remove network buttons open nested AlertDialogs, whose listeners reach back into this
 * dialog's networkDao and dbHelper. onCreateView sets the helper, DAOs and views before any of
 * these run, and puts this instance into static fields of MobileNetworkAdapter and UssdAdapter.
 */
package app.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.Dismissible;
import app.callbacks.Refreshable;
import app.data.model.LabelRecord;
import app.data.model.PairRecord;
import app.database.dao.DatabaseHelper;
import app.database.dao.NetworkDao;
import app.database.dao.ShortcodeDao;
import app.pager.TabPagerAdapter;
import app.ui.adapter.MobileNetworkAdapter;
import app.ui.adapter.UssdAdapter;

import com.google.android.material.tabs.TabLayout;
import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ShortCodesDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, Refreshable, Dismissible{

    //variables
    public DatabaseHelper dbHelper;
    /**
     * Records from getAllShortcodes; the pairLabel of each one names a tab.
     */
    public ArrayList<PairRecord>codePages;
    public Activity activity;
    /**
     * Read from the "networkName" argument and handed unchanged to every tab page.
     */
    public String screen;

    //daos
    public NetworkDao networkDao;
    public ShortcodeDao codeDao;

    //layout panel
    public LinearLayout addNetworksPanel;
    /**
     * Starts true to match the panel as first shown; the minimize button toggles it and the
     * delayed hide reads it.
     */
    public Boolean panelExpanded = true;
    public ImageView addNetworkButton, minimizeButton, refreshButton;
    public ImageView removeNetworkButton;
    public ImageView closeButton, helpButton;
    public ViewPager codesPager;
    public Spinner networkSpinner;
    public EditText codeNameInput, codeInput;
    public  TextView addCodeButton;
    public TabLayout networkTabs;
    //dialog views
    public RecyclerView networksList;
    public TextView noNetworksText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle onSavedInstanceBundle) {
        View view = inflater.inflate(R.layout.frag_dialog_short_codes, container, false);
        networkSpinner = view.findViewById(R.id.spinner_networks);
        addNetworkButton = view.findViewById(R.id.add_network);
        removeNetworkButton = view.findViewById(R.id.remove_network);
        codeNameInput = view.findViewById(R.id.edit_codes_name);
        codeInput = view.findViewById(R.id.edit_codes);
        addCodeButton = view.findViewById(R.id.add_code);
        networkTabs = view.findViewById(R.id.tab_networks);
        codesPager = view.findViewById(R.id.viewpager_codes);
        closeButton = view.findViewById(R.id.img_close_ussdcodes);
        helpButton = view.findViewById(R.id.img_help);
        minimizeButton = view.findViewById(R.id.minize_add_networks);
        addNetworksPanel = view.findViewById(R.id.ln_add_networks);
        refreshButton = view.findViewById(R.id.refresh);

        activity = getActivity();
        dbHelper = new DatabaseHelper(activity);
        // Needs arguments, so the dialog must be made with the one-argument constructor.
        screen = getArguments().getString("networkName");

        networkDao = new NetworkDao();
        codeDao = new ShortcodeDao();

        // The first fill uses only the resource array; custom networks join the list only through
        // loadNetworkSpinner.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.networks));
        networkSpinner.setAdapter(spinnerAdapter);

        // Must come after the pager, tabs, DAO and helper above are set, since it uses all of
        // them.
        loadCodePages();

        //create listeners
        addNetworkButton.setOnClickListener(this);
        removeNetworkButton.setOnClickListener(this);
        addCodeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        networkSpinner.setOnItemSelectedListener(this);

        // These static fields keep only the most recently created dialog.
        MobileNetworkAdapter.host = this;
        UssdAdapter.ussdFragment = this;

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle onSavedInstanceState) {
        // Runs before any content view is added, which requestFeature requires; with no title, the
        // layout fills the whole window.
        Dialog dialog = super.onCreateDialog(onSavedInstanceState);
        if(dialog.getWindow() != null){
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog.getWindow() != null){
            // Stretches the window to the full screen, and the transparent background leaves only
            // the layout's own drawing visible.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View view) {
        // Shared by the add and remove cases, each of which builds a fresh AlertDialog on every
        // tap.
        AlertDialog.Builder builder;
        LayoutInflater layoutInflater;
        View dialogView;
        switch (view.getId()){
            case R.id.img_close_ussdcodes:
                if (getDialog() != null) getDialog().dismiss();
                break;
            case R.id.refresh:
                // Rebuilds the dropdown from the resource array plus the stored custom networks.
                loadNetworkSpinner();
                Toast.makeText(getActivity(),"dropdown refreshed", Toast.LENGTH_LONG).show();
                break;
            case R.id.minize_add_networks:
                // Both animations are loaded on each tap, though only one is used.
                Animation slideDown = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_down);
                Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_up);
                if(panelExpanded){
                    minimizeButton.setImageResource(R.drawable.ic_action_arrow_down);
                    addNetworksPanel.setAnimation(slideDown);
                    // Hiding waits 800 ms, so the panel stays visible while the slide-down plays.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                    // A tap within the 800 ms expands the panel again; it then stays shown.
                    if (!panelExpanded) addNetworksPanel.setVisibility(View.GONE);

                        }
                    }, 800);
                    // Flipped at once rather than in the runnable, so the next tap takes the
                    // expand branch.
                    panelExpanded  = false;
                }else{
                    // Made visible before the slide-up is set so the animation can be seen.
                    addNetworksPanel.setVisibility(View.VISIBLE);
                    minimizeButton.setImageResource(R.drawable.ic_action_arrow_up);
                    addNetworksPanel.setAnimation(slideUp);
                    panelExpanded  = true;
                }
                break;
            case R.id.add_network:
                 builder = new AlertDialog.Builder(activity);
                 layoutInflater = LayoutInflater.from(activity);

                 dialogView = layoutInflater.inflate(R.layout.dialog_add_network, null);
                builder.setView(dialogView);

                    // The add listener gets this input and this dialog, and dismisses the dialog
                    // itself after a successful insert.
                    final EditText networkInput = dialogView.findViewById(R.id.add_mobile_network);
                    final Button addNetworkButton = dialogView.findViewById(R.id.btn_add_network);
                    // This is a local variable, so the closeButton field still refers to the main
                    // close image.
                    ImageView closeButton = dialogView.findViewById(R.id.img_close_add_dialog);

                    //create dialog
                    final AlertDialog addDialog = builder.create();

                    //set listeners
                    addNetworkButton.setOnClickListener(new AddNetworkClickListener(this, networkInput, addDialog));

                    closeButton.setOnClickListener(new DismissAddDialogListener(this, addDialog));

                        addDialog.show();
                break;
            case R.id.remove_network:
                builder = new AlertDialog.Builder(activity);
                layoutInflater = LayoutInflater.from(activity);

                dialogView = layoutInflater.inflate(R.layout.dialog_delete_networks, null);
                builder.setView(dialogView);

                networksList = dialogView.findViewById(R.id.recycler_networks);
                noNetworksText = dialogView.findViewById(R.id.txt_no_network_found);
                // Unlike the add case, this assigns the closeButton field, which from here on
                // refers to the delete dialog's image.
                closeButton = dialogView.findViewById(R.id.img_close_delete_dialog);

                //initializations
                networksList.setLayoutManager(new GridLayoutManager(activity,2,LinearLayoutManager.VERTICAL, false));

                // A null result shows the no-networks text instead of the grid.
                ArrayList<LabelRecord>networks = networkDao.getNetworks(dbHelper.getWritableDatabase());
                if(networks != null){
                    noNetworksText.setVisibility(View.GONE);
                    networksList.setVisibility(View.VISIBLE);
                    MobileNetworkAdapter networkAdapter = new MobileNetworkAdapter(networks, activity);
                    networksList.setAdapter(networkAdapter);
                }else{
                    networksList.setVisibility(View.GONE);
                    noNetworksText.setVisibility(View.VISIBLE);
                }

                //create dialog
                final AlertDialog deleteDialog = builder.create();

                closeButton.setOnClickListener(new DismissDeleteDialogListener(this, deleteDialog));

                deleteDialog.show();
                break;
            case R.id.add_code:
                // The text is trimmed only for the emptiness checks; the code itself is tested and
                // stored untrimmed.
                if(!codeNameInput.getText().toString().trim().equalsIgnoreCase("")){
                    if(!codeInput.getText().toString().trim().equalsIgnoreCase("")){
                        // The trimmed text is not empty, so the length is at least 1 and both
                        // charAt calls are in range. "*130*" has '*' at both ends and is stored,
                        // while "*144" ends in '4' and is rejected. " *130*" fails on its leading
                        // space. A lone "#" passes, its one character being both first and last.
                        int ussdCodeLength = codeInput.getText().toString().length();
                        // a code must both start and end with '*' or '#'
                        boolean startsWithMarker = codeInput.getText().toString().charAt(0) == '*' || codeInput.getText().toString().charAt(0) == '#';
                        boolean endsWithMarker = codeInput.getText().toString().charAt(ussdCodeLength -1) == '*' ||
                                codeInput.getText().toString().charAt(ussdCodeLength -1) == '#';
                        if(startsWithMarker && endsWithMarker){
                            // The record takes the spinner's selected network, the name, the code
                            // and the literal string "false", in that order.
                            codeDao.insertShortcode(new PairRecord(networkSpinner.getSelectedItem().toString(),
                                            codeNameInput.getText().toString(), codeInput.getText().toString(),"false"),
                                    dbHelper.getWritableDatabase());
                            Toast.makeText(activity,"Short codes (USSD) addded successfully", Toast.LENGTH_LONG).show();
                            // The name stays filled in and only the code is cleared; loadCodePages
                            // then rebuilds every tab from the database.
                            codeInput.setText("");
                            loadCodePages();
                        }else{
                            codeInput.setError("USSD code format should be e.g *130* or *122#");
                        }
                    }else{
                        codeInput.setError("Enter USSD code e.g *130* for airtime topup");
                    }
                }else{
                    codeNameInput.setError("Enter code name e.g airtime top up, check balance");
                }
                break;
        }
    }

    /**
     * The framework recreates dialog fragments through this no-argument constructor.
     */
    public ShortCodesDialog(){
    }

    /**
     * The screen value is stored under the key "networkName", which onCreateView reads back.
     */
    public ShortCodesDialog(String screen){
        this.screen = screen;
        // Kept as an argument too, so that a dialog the framework recreates gets it back.
        Bundle arguments = new Bundle();
        arguments.putString("networkName", screen);
        setArguments(arguments);
    }

    /**
     * Each call builds a new TabPagerAdapter on the child fragment manager and fills its fragments
     * and titles lists at the same index, so tab i shows page i. Three records give three tabs,
     * titled by their pairLabel values in DAO order.
     */
    public final void loadCodePages(){
        codePages = codeDao.getAllShortcodes(dbHelper.getWritableDatabase());
        final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        if(codePages != null){
            codesPager.setVisibility(View.VISIBLE);
            //populate tabs
            if(codePages.size()>0){
                for(int i = 0; i  < codePages.size(); i++){
                    // The record's pairLabel becomes both the tab title and the fragment's first
                    // constructor argument. The dialog's screen is passed second.
                    NetworkCodesFragment fragment = new NetworkCodesFragment(codePages.get(i).pairLabel,screen);
                    String title = codePages.get(i).pairLabel;
                    tabPagerAdapter.fragments.add(fragment);
                    tabPagerAdapter.titles.add(title);
                }
            }
        }else{
            if(codePages != null){
                codePages.remove(0);
                tabPagerAdapter.notifyDataSetChanged();
            }
            codesPager.setVisibility(View.GONE);
        }

        // The adapter is set and the tabs linked even when the pager is hidden, replacing any
        // earlier tabs.
        codesPager.setAdapter(tabPagerAdapter);
        networkTabs.setupWithViewPager(codesPager);
    }

    /**
     * Builds the dropdown list with the resource entries first, then each stored network's
     * labelText in DAO order. With 3 resource entries and 2 stored networks there are 5 items, and
     * the custom ones sit at positions 3 and 4.
     */
    public final void loadNetworkSpinner(){
        ArrayList<String>items = new ArrayList<>();
        ArrayList<String>customNetworks = new ArrayList<>();
        //get hard coded values
       items.addAll(Arrays.asList(getResources().getStringArray(R.array.networks)));
       //add custom networks to dropdown, if they exist
        ArrayList<LabelRecord> networks = networkDao.getNetworks(dbHelper.getWritableDatabase());
        if(networks != null){
            for (int i = 0; i < networks.size(); i++){
                customNetworks.add(networks.get(i).labelText);
            }
            items.addAll(customNetworks);
        }
        // The array is sized exactly, so toArray fills it rather than allocating another.
        String[]networksArray = new String[items.size()];
        ArrayAdapter<String>spinnerAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items.toArray(networksArray));
        networkSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // selecting the first entry reloads the dropdown with the custom networks
        if(position == 0){
            networkSpinner.setOnItemSelectedListener(null); // the new adapter selects entry 0 again: reload once, not without end
            // The listener is attached only in onCreateView, so after it is removed here, later
            // selections reach this method only once the view is created again. The refresh button
            // still reloads the list.
            loadNetworkSpinner();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
