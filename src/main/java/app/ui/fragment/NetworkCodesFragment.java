/*
 * Builds one tab page. It reads its network name and category back from its arguments, opens the
 * database helper, fetches that network's short codes through ShortcodeDao and shows them in a
 * vertical list through UssdAdapter. For a network "X", the label above the list reads "X USSD
 * codes".
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.PairRecord;
import app.database.dao.DatabaseHelper;
import app.database.dao.ShortcodeDao;
import app.ui.adapter.UssdAdapter;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

/**
 * One pager tab: lists the short codes stored for networkName and passes screen on to the
 * adapter.
 */
public class NetworkCodesFragment extends Fragment {

    public String networkName;
    public String screen;
    public RecyclerView codesList;
    public TextView networkLabel;

    //variables
    public  ArrayList<PairRecord>codes;
    public Activity activity;
    public DatabaseHelper dbHelper;

    //daos
    public ShortcodeDao codeDao;

    /**
     * The framework recreates fragments through this no-argument constructor, so the values then
     * come only from the arguments.
     */
    public NetworkCodesFragment(){
    }

    public NetworkCodesFragment(String networkName, String screen){
        this.networkName = networkName;
        this.screen = screen;
        // Kept as arguments too, so that a page the framework recreates gets both back.
        Bundle arguments = new Bundle();
        arguments.putString("networkName", networkName);
        arguments.putString("category", screen);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_short_codes, container, false);

        //findViewById
        codesList = view.findViewById(R.id.recycler_short_codes);
        networkLabel = view.findViewById(R.id.txt_network);

        //initializations
        networkName = getArguments().getString("networkName");
        screen = getArguments().getString("category");
        activity = getActivity();
        dbHelper = new DatabaseHelper(activity);
        codeDao = new ShortcodeDao();

        networkLabel.setText(networkName + " USSD codes");

        codesList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // When the DAO returns null, no adapter is set and the list stays empty.
        codes = codeDao.getShortcodesByNetwork(networkName, dbHelper.getWritableDatabase());
        if(codes != null){
            UssdAdapter ussdAdapter  = new UssdAdapter(codes, activity,screen);
            codesList.setAdapter(ussdAdapter);
        }

        return view;
    }
}
