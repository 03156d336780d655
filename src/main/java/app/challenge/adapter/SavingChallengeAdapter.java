/*
 * List adapter that renders each saving challenge as a row showing the week count, goal, target
 * amount, amount reached, date period, saved-week count and a donut chart of progress. Every bind
 * queries the database again through ChallengeDao and DepositWeeksDao. A row's challenge key comes
 * from its position, not from its RecordModel: the challenge count minus (position + 2) gives an
 * index, and index + 1 is used both to look up the challenge id and as the key sent to the static
 * itemListener for open, edit and delete. itemListener has to be assigned before any row is
 * clicked.
 */
package app.challenge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.ChartBitmapRenderer;
import app.ui.callback.PairSelectionListener;
import app.database.dao.ChallengeDao;
import app.database.dao.DatabaseHelper;
import app.database.dao.DepositWeeksDao;
import app.data.model.RecordModel;

import app.support.text.builder.StringBuilderHelper;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class SavingChallengeAdapter extends ArrayAdapter<RecordModel> {
    /**
     * Static, so one listener serves every instance; it receives the row key and an action string,
     * either "intent" or "delete".
     */
    public static PairSelectionListener itemListener;
    public Context context;
    public DatabaseHelper dbHelper;
    public ChallengeDao challengeDao;
    public AppUtils utils;
    public DepositWeeksDao weekDao;
    public ChartBitmapRenderer chartRenderer;

    public SavingChallengeAdapter(Context context, ArrayList<RecordModel> challenges) {
        super(context, R.layout.data_adapter_saving_challenge, challenges);
        this.context = context;
        this.dbHelper = new DatabaseHelper(context);
        this.challengeDao = new ChallengeDao();
        this.utils = new AppUtils();
        this.weekDao = new DepositWeeksDao();
        this.chartRenderer = new ChartBitmapRenderer();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        RecordModel challenge = getItem(position);
        // With 5 stored challenges, position 0 gives index 3 (key 4) and position 3 gives index 0
        // (key 1), so rows run in reverse key order.
        int index = (this.challengeDao.getChallengeCount(this.dbHelper.getWritableDatabase()) - (position + 2));
        SavingViewHolder holder;
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Views are looked up only when a row is first inflated; the holder stored in the tag
            // is reused when the list recycles the view.
            holder = new SavingViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.data_adapter_saving_challenge, parent, false);
            holder.title = convertView.findViewById(R.id.title);
            holder.goal = convertView.findViewById(R.id.goal);
            holder.savingAmount = convertView.findViewById(R.id.savingAmount);
            holder.reached = convertView.findViewById(R.id.reached);
            holder.date = convertView.findViewById(R.id.date);
            holder.savedWeeks = convertView.findViewById(R.id.savedWk);
            holder.editButton = convertView.findViewById(R.id.edit_wk);
            holder.percentImage = convertView.findViewById(R.id.percentDeposit);
            holder.percentText = convertView.findViewById(R.id.percentText);
            holder.deleteButton = convertView.findViewById(R.id.del_wk);
            holder.layout = convertView.findViewById(R.id.ln_saving);

            convertView.setTag(holder);
        } else {
            holder = (SavingViewHolder) convertView.getTag();
        }

        // The looked-up id, not the RecordModel, drives all the week queries below; the string
        // returned by the DAO must parse as an int.
        int savingChallengeId = Integer.parseInt(this.challengeDao.getChallengeIdAt(this.dbHelper.getWritableDatabase(), (index + 1)));
        String goal = "Saving Challenge";

        // itemType holds the number of weeks, so 52 produces "52 Weeks Saving Challenge".
        holder.title.setText(String.valueOf(challenge.itemType) + " Weeks " + goal);
        holder.goal.setText(StringBuilderHelper.start("saving goal: ").append(challenge.itemName).toString());
        holder.savingAmount.setText(this.utils.getCurrencySymbol(this.context) + this.utils.formatCurrency(this.context, String.valueOf(challenge.itemAmount)));
        // The "cat" sum is the amount already saved; the same query runs again below for the
        // percentage.
        holder.reached.setText(this.utils.getCurrencySymbol(this.context) + this.utils.formatCurrency(this.context, String.valueOf(this.weekDao.sumWeekAmounts(this.dbHelper.getWritableDatabase(), String.valueOf(savingChallengeId), "cat"))));
        String dateFormat = "yyyy-MM-dd";
        // itemNote holds the start date as yyyy-MM-dd. It is converted to dd-MM-yyyy, and the end
        // date adds itemType × 7 days, for example 364 days for 52 weeks. Both dates are then
        // shown as "MMM dd,yyyy".
        String startDate = this.utils.convertDateFormat(challenge.itemNote, dateFormat, "dd-MM-yyyy");
        String endDate = this.utils.addDays(this.utils.convertDateFormat(challenge.itemNote, dateFormat, "dd-MM-yyyy"), (challenge.itemType * 7));
        holder.date.setText(StringBuilderHelper.start("period: ").append(this.utils.convertDateFormat(startDate, "dd-MM-yyyy", "MMM dd,yyyy")).append(" - ").append(this.utils.convertDateFormat(endDate, "dd-MM-yyyy", "MMM dd,yyyy")).toString());

        // "all" sums every week's amount as the target; "cat" sums only the saved weeks.
        int totalTarget = this.weekDao.sumWeekAmounts(this.dbHelper.getWritableDatabase(), String.valueOf(savingChallengeId), "all");
        int totalSaved = this.weekDao.sumWeekAmounts(this.dbHelper.getWritableDatabase(), String.valueOf(savingChallengeId), "cat");

        holder.savedWeeks.setText(StringBuilderHelper.start("Saved Weeks: ").append(String.valueOf(weekDao.countSavedWeeks(dbHelper.getWritableDatabase(), String.valueOf(savingChallengeId)))).toString());


        // Saved over target as a fraction: 300 saved of 1200 gives 0.25, shown as "25%" and drawn
        // as a 90-degree arc.
        double percent = (((totalSaved * 1.0) / (totalTarget * 1.0)) + 0);
        holder.percentText.setText(String.valueOf(Math.round(percent * 100)) + "%");
        double circularPercentage = (percent * 360);
        // The sweep is rounded to whole degrees before drawing.
        holder.percentImage.setImageBitmap(chartRenderer.createDonutBitmap(70, (int) Math.round(circularPercentage), "#f00f00", true));

        // Each bind attaches new listeners that capture this row's index, so recycled views report
        // the key of the row they now show.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.onPairSelected(String.valueOf(index + 1), "intent");
            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.onPairSelected(String.valueOf(index + 1), "intent");
            }
        });
        // Delete sends the same key as the other listeners but with the "delete" action.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                itemListener.onPairSelected(String.valueOf(index + 1), "delete");
            }
        });

        // Return the completed view to render on screen
        return convertView;

    }

    /**
     * Holds the row's views so rebinding skips findViewById.
     */
    public class SavingViewHolder {
        public TextView title;
        public TextView goal;
        public TextView savingAmount;
        public TextView reached;
        public TextView date;
        public TextView savedWeeks;
        public TextView percentText;
        public ImageView editButton;
        public ImageView deleteButton;
        public ImageView percentImage;
        public LinearLayout layout;
    }
}
