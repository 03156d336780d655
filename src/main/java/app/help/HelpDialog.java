/*
 * Shows a full-screen help screen made of a RecyclerView, driven by HelpAdapter with a header
 * array and an entry list, plus a close icon. The data travels through the fragment arguments set
 * by the two-argument constructor. It is read back in onCreate before onCreateView hands it to the
 * adapter.
 */
package app.help;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.Summary;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class HelpDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    // Store instance variables

    public RecyclerView helpList;
    public Activity activity;
    public ImageView closeButton;

    public String[] header;
    public ArrayList<Summary> items;

    /**
     * Used when the framework recreates the fragment. onCreate then reads everything from the
     * arguments restored with it.
     */
    public HelpDialog() {
    }

    public HelpDialog(String[] header, ArrayList<Summary> items) {
        this.items = items;
        this.header = header;
        // Kept as arguments too, so that a dialog the framework recreates gets them back.
        Bundle arguments = new Bundle();
        arguments.putStringArray("header", header);
        arguments.putSerializable("items", items);
        setArguments(arguments);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments rather than the fields means a recreated dialog gets the same
        // header and items as the first one.
        header = getArguments().getStringArray("header");
        items = (ArrayList<Summary>) getArguments().getSerializable("items");
        // A light full-screen theme with no title bar. onCreateView clears the window background
        // on top of it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_fragment_help, container, false);

        helpList = rootView.findViewById(R.id.recycler_help);
        closeButton = rootView.findViewById(R.id.img_backPressed);

        // The transparent window background lets the layout's own background show.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        activity = getActivity();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        helpList.setLayoutManager(linearLayoutManager);

        // The adapter expects items to begin with the null header placeholder that
        // HelpContent.buildItems adds.
        HelpAdapter adapter = new HelpAdapter(activity, items,header);

        helpList.setAdapter(adapter);

        closeButton.setOnClickListener(this);

        return rootView;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back icon is handled, and it closes the dialog.
            case R.id.img_backPressed:
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                break;
            default:
                break;

        }

    }
}
