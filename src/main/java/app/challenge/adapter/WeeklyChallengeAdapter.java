/*
 * RecyclerView adapter for the weeks of one challenge. Position 0 is a header showing the goal,
 * total weeks, saved weeks, saved and target totals and a percentage, all read from the database
 * by challengeId. Every later position is a week row bound from the weeks list, so the list
 * element at index 0 is never displayed; getItemCount still counts it as the header slot. Each
 * week's deposit button gets a WeeklyDepositClickListener that reports to the static
 * depositListener, which has to be set before any click.
 */
package app.challenge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.ui.callback.PairConfirmListener;
import app.database.dao.ChallengeDao;
import app.database.dao.DatabaseHelper;
import app.database.dao.DepositWeeksDao;
import app.data.model.RecordModel;

import app.support.text.builder.StringBuilderHelper;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class WeeklyChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<RecordModel> weeks;
    public AppUtils utils;
    public String challengeId;
    /**
     * Static, so it is shared by every instance and receives the week offset and position from
     * WeeklyDepositClickListener.
     */
    public static PairConfirmListener depositListener;
    public DepositWeeksDao weekDao;
    public ChallengeDao challengeDao;
    public DatabaseHelper dbHelper;

    public WeeklyChallengeAdapter(Context context, ArrayList<RecordModel> weeks, String challengeId) {
        this.context = context;
        this.weeks = weeks;
        this.challengeId = challengeId;
        this.dbHelper = new DatabaseHelper(context);
        this.weekDao = new DepositWeeksDao();
        this.challengeDao = new ChallengeDao();
        this.utils = new AppUtils();
    }

    @Override
    public int getItemCount() {
        return weeks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 marks the header and 1 marks a week row.
        return position == 0 ? 0 : 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 falls through to the header layout.
        if(viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.data_adapter_weekly_challenge, parent, false);
            return new WeeklyChallengeAdapter.ItemViewHolder(v);
        }

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.data_adapter_weekly_challenge_header, parent, false);
        return new WeeklyChallengeAdapter.HeaderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder)holder;
            // RecordModel fields are reused for weeks: getRecordYear holds the week number,
            // getRecordMonth the amount, recordNote the start date as dd-MM-yyyy and getRecordName
            // whether the week was deposited.
            itemHolder.challengeWeek.setText(StringBuilderHelper.start(" Week ").append(String.valueOf(weeks.get(position).getRecordYear())).toString());
            itemHolder.weekAmount.setText(new StringBuilder()
                    .append(this.utils.getCurrencySymbol(this.context))
                    .append(" ")
                    .append(this.utils.formatCurrency(this.context, String.valueOf(weeks.get(position).getRecordMonth()))).toString()
            );
            itemHolder.startDate.setText(this.utils.convertDateFormat(weeks.get(position).recordNote, "dd-MM-yyyy", "MMM dd, yyyy"));
            // The end date is the start plus 6 days, so a week covers seven days counting its
            // first.
            itemHolder.endDate.setText(this.utils.convertDateFormat(this.utils.addDays(weeks.get(position).recordNote,6), "dd-MM-yyyy", "MMM dd, yyyy"));
            // Only "true", in any letter case, shows the deposited icon; any other value shows it
            // as not deposited.
            if (weeks.get(position).getRecordName().equalsIgnoreCase("true"))
                itemHolder.saveButton.setImageResource(R.drawable.deposit_true);
            else
                itemHolder.saveButton.setImageResource(R.drawable.deposit_false);


            // A new listener is attached on each bind and carries the position being bound.
            itemHolder.saveButton.setOnClickListener(new WeeklyDepositClickListener(this, position));
        } else {
            HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
            // Element 0 of the returned array is shown as the total week count and element 1 as
            // the goal.
            String[] data = this.challengeDao.getChallengeById(String.valueOf(this.challengeId), this.dbHelper.getWritableDatabase());
            headerHolder.goal.setText(StringBuilderHelper.start("Goal: ").append(data[1]).toString());
            headerHolder.totalSavingWeeks.setText(data[0]);
            headerHolder.savedWeeks.setText(String.valueOf(this.weekDao.countSavedWeeks(this.dbHelper.getWritableDatabase(), String.valueOf(this.challengeId))));
            // Saved ("cat") over target ("all"), each with the currency symbol; the same sums are
            // queried again for the percentage.
            headerHolder.saveTotal.setText(this.utils.getCurrencySymbol(this.context) + " " + this.utils.formatCurrency(this.context, String.valueOf(this.weekDao.sumWeekAmounts(this.dbHelper.getWritableDatabase(), String.valueOf(this.challengeId), "cat"))) + " / " + this.utils.getCurrencySymbol(this.context) + " " + this.utils.formatCurrency(this.context, String.valueOf(this.weekDao.sumWeekAmounts(this.dbHelper.getWritableDatabase(), String.valueOf(this.challengeId), "all"))));
            int totalTarget = this.weekDao.sumWeekAmounts(this.dbHelper.getWritableDatabase(), String.valueOf(this.challengeId), "all");
            int totalSaved = this.weekDao.sumWeekAmounts(this.dbHelper.getWritableDatabase(), String.valueOf(this.challengeId), "cat");
            // 150 saved of 600 gives 0.25, rounded and shown as "25%".
            headerHolder.percentage.setText(String.valueOf(Math.round((((totalSaved * 1.0) / (totalTarget * 1.0))) * 100)) + "%");
        }
    }
    /**
     * Views of one week row, looked up once when the holder is created.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView challengeWeek;
        public TextView weekAmount;
        public TextView startDate;
        public TextView endDate;
        public ImageButton saveButton;

        public ItemViewHolder(View view){
            super(view);
            challengeWeek = view.findViewById(R.id.challengeWeek);
            weekAmount = view.findViewById(R.id.weekChallengeAmount);
            startDate = view.findViewById(R.id.startDate);
            endDate = view.findViewById(R.id.endDate);
            saveButton = view.findViewById(R.id.save);
        }
    }

    /**
     * Views of the header row, looked up once when the holder is created.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView goal;
        public TextView savedWeeks;
        public TextView totalSavingWeeks;
        public TextView saveTotal;
        public TextView percentage;

        public HeaderViewHolder(View view){
            super(view);
            goal = view.findViewById(R.id.goal);
            savedWeeks = view.findViewById(R.id.savedWeeks);
            totalSavingWeeks = view.findViewById(R.id.totalSavingWeeks);
            saveTotal = view.findViewById(R.id.saveTotal);
            percentage = view.findViewById(R.id.percentage);
        }

    }
}
