/*
 * Binds a list of saved dhikr history records to rows that show the dhikr text, start and update
 * times, a completed-versus-goal count and a two-part progress bar. Goal and completed strings are
 * parsed into integers and turned into whole percentages, which become the layout weights of the
 * two bar views. A row's resume action hands its record to the main screen. Its remove action
 * deletes the record from the database and from the shared list, and first clears the stored
 * last-opened id when the ids match.
 */
package com.prileto.voice.tasbih.dhikr.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prileto.voice.tasbih.dhikr.MainActivity;
import com.prileto.voice.tasbih.dhikr.R;
import com.prileto.voice.tasbih.dhikr.healper.DatabaseHandler;
import com.prileto.voice.tasbih.dhikr.model.DhikrHistoryModel;
import com.prileto.voice.tasbih.dhikr.others.SharedData;

import java.util.ArrayList;
import java.util.List;

public class DhikrHistoryCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private List<String> mItems;
    private Context mContext;
    Activity activity;
    LinearLayoutManager linearLayoutManager;
    Typeface font_roboto;
    /**
     * Supplied by the caller and held by reference; row removal mutates it, so the caller's list
     * shrinks too.
     */
    private ArrayList<DhikrHistoryModel>dhikrHistoryModelArrayList;
    DatabaseHandler databaseHandler;
    public DhikrHistoryCustomAdapter(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, Context context, Activity activity,ArrayList<DhikrHistoryModel>dhikrHistoryModelArrayList) {

        mContext = context;
        this.activity = activity;
        this.linearLayoutManager = linearLayoutManager;
        this.dhikrHistoryModelArrayList = dhikrHistoryModelArrayList;
        // This adapter's own database handle, used only by the remove action to delete rows by id.
        databaseHandler=new DatabaseHandler(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linProgressContainer;

        public TextView tvDhikrText,tvCreatedDateTime,tvUpdateDateTime;
        public TextView tvCompleted,tvNotCompleted,tvGoalVsComplete;
        Typeface robotoSlabRegular, robotoSlabBold;
        LinearLayout linResume,linRemove;

        public ViewHolder(View view) {
            super(view);

            tvDhikrText = view.findViewById(R.id.tvDhikrText);
            tvCreatedDateTime = view.findViewById(R.id.tvCreatedDateTime);
            tvUpdateDateTime = view.findViewById(R.id.tvUpdateDateTime);
            tvCompleted = view.findViewById(R.id.tvCompleted);
            tvNotCompleted = view.findViewById(R.id.tvNotCompleted);
            tvGoalVsComplete = view.findViewById(R.id.tvGoalVsComplete);
            linResume=view.findViewById(R.id.linResume);
            linRemove=view.findViewById(R.id.linRemove);


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.list_item_dhikr_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only builds this ViewHolder type.
        ViewHolder tvHolder = (ViewHolder) holder;
        String dhikrText=dhikrHistoryModelArrayList.get(position).getDhikrText();
        Log.d("sdsaa_in_adapter", "dhikrText:" + dhikrText);

        // Null, empty, or the marker text (compared ignoring case) all display as "Not set".
        if(dhikrText==null||dhikrText.equalsIgnoreCase("")||dhikrText.equalsIgnoreCase("nothing seted yet.*#")) {
            tvHolder.tvDhikrText.setText("Not set");
        }else {
            tvHolder.tvDhikrText.setText(dhikrText);
        }
        int finalCompletedInt=0,finalInCompletedInt=0;
        // Both values go through getIntegerFromString, so null, empty or "null" count as 0, while
        // other non-numeric text throws.
        int goal=getIntegerFromString(dhikrHistoryModelArrayList.get(position).getGoal());
        int completed=getIntegerFromString(dhikrHistoryModelArrayList.get(position).getCompleted());

        if(goal>0){
            // Integer arithmetic runs before the widening to double, so the result is already
            // whole. Completed 7 with goal 20 gives 700/20 = 35, leading to 35 and 65; completed
            // 30 with goal 20 gives 150, which the next branch clamps to 100 and 0.
            double completedDouble=completed*100/goal;
            if (completedDouble>99&&completedDouble<100){
                completedDouble=99;
            }
            if(completedDouble>100){
                finalCompletedInt=100;
                finalInCompletedInt=0;
            }else {
                Log.d("sdfujka", "comPletedPercentageRate:" + completedDouble);
                double inCompletedParcentage=100.0-completedDouble;
                Log.d("sdfujka", "inCompletedParcentage:" + inCompletedParcentage);


                finalCompletedInt=(int)completedDouble;
                finalInCompletedInt=(int)inCompletedParcentage;
            }
            Log.d("sdfujka", "finalCompletedPercentage:" + finalCompletedInt+" finalInCompletedPercentage:"+finalInCompletedInt);
        }

        // goal2 is parsed again on its own; a parse failure is only logged and leaves it 0, which
        // sends the row to the no-goal branch.
        int goal2=0,completed2=0,notCompleted2=0;
        try{
            goal2=Integer.valueOf(dhikrHistoryModelArrayList.get(position).getGoal());
        }catch (Exception e){
            Log.d("sjhhjau","e:"+e.toString());
        }


        Log.d("sdsaa","goal2:"+goal2+" completed:"+completed2+" notCompleted:"+notCompleted2);
        if(goal2>0){

            Log.d("sdsaa3","seted:");
            tvHolder.tvCompleted.setVisibility(View.VISIBLE);
            tvHolder.tvNotCompleted.setVisibility(View.VISIBLE);
            // Zero width plus weights makes the two bars split the row in proportion to the
            // percentages, for example 35 against 65.
            LinearLayout.LayoutParams param =new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            param.weight = finalCompletedInt;
            tvHolder.tvCompleted.setLayoutParams(param);
            LinearLayout.LayoutParams param2 =new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            param2.weight = finalInCompletedInt;
            tvHolder.tvNotCompleted.setLayoutParams(param2);
            // A recycled view may still hold an earlier row's "No Goal Set".
            tvHolder.tvNotCompleted.setText("");
            tvHolder.tvCompleted.setText(finalCompletedInt+"%");
            // At 20% or less the completed bar is GONE, so it drops out of the layout and the
            // not-completed bar takes the whole row.
            if(finalCompletedInt>20){

                tvHolder.tvCompleted.setVisibility(View.VISIBLE);
            }else {
                tvHolder.tvCompleted.setVisibility(View.GONE);
            }
        }else {
            Log.d("sdsaa4","not seted:");
            tvHolder.tvCompleted.setVisibility(View.GONE);
            tvHolder.tvNotCompleted.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param =new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // With the completed bar GONE this is the only weighted child, so any positive weight
            // fills the row.
            param.weight = 10;
            tvHolder.tvNotCompleted.setLayoutParams(param);

            tvHolder.tvNotCompleted.setText("No Goal Set");
        }


        tvHolder.tvCreatedDateTime.setText("Started:\n" + dhikrHistoryModelArrayList.get(position).getStartedTime() + ",  " + dhikrHistoryModelArrayList.get(position).getStartedDate());
        // getUpdatedDate must not return null here; an empty string means no update and hides the
        // line.
        if (!dhikrHistoryModelArrayList.get(position).getUpdatedDate().equals("")) {
            // recycled views may have been hidden for an earlier item
            tvHolder.tvUpdateDateTime.setVisibility(View.VISIBLE);
            tvHolder.tvUpdateDateTime.setText("Updated:\n" + dhikrHistoryModelArrayList.get(position).getUpdatedTime() + ",  " + dhikrHistoryModelArrayList.get(position).getUpdatedDate());
        } else {
            tvHolder.tvUpdateDateTime.setVisibility(View.GONE);
        }
        // An empty or "0" goal is shown with a fixed "/0" denominator; any other goal string is
        // shown as stored.
        if (!dhikrHistoryModelArrayList.get(position).getGoal().equals("") && !dhikrHistoryModelArrayList.get(position).getGoal().equals("0")) {
            tvHolder.tvGoalVsComplete.setText(dhikrHistoryModelArrayList.get(position).getCompleted() + "/" + dhikrHistoryModelArrayList.get(position).getGoal());
        } else {
            tvHolder.tvGoalVsComplete.setText(dhikrHistoryModelArrayList.get(position).getCompleted() + "/0");
        }

        tvHolder.linResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // MainActivity.activity is a static reference that must be set before a row is
                // tapped; the record at the bound position is passed as is.
                MainActivity.activity.resumeDhikirFromHistory(dhikrHistoryModelArrayList.get(position));


            }
        });

        tvHolder.linRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ids are compared ignoring case; when the deleted record is the last opened one,
                // the stored id is blanked and the main screen refreshed before the delete.
                if(dhikrHistoryModelArrayList.get(position).getId().equalsIgnoreCase(SharedData.getLastOpenedDhikr(mContext))){
                    SharedData.saveLastOpenedDhikr(mContext,"");
                    MainActivity.activity.refresh();
                }
                // The database row goes first, then the list entry, so both lose the same id.
                databaseHandler.deleteDhikr(dhikrHistoryModelArrayList.get(position).getId());
                dhikrHistoryModelArrayList.remove(position);
                notifyItemRemoved(position);
                // position was captured when this row was bound; rebinding the rows after it lets
                // their listeners pick up their shifted positions.
                notifyItemRangeChanged(position,dhikrHistoryModelArrayList.size());
            }
        });


    }

    @Override
    public int getItemCount() {

        return dhikrHistoryModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {


        // Every row uses one layout, so the type is constant.
        return VIEW_TYPE_ITEM;
    }
    /**
     * Returns 0 for null, empty or the literal text "null" in any case; otherwise Integer.valueOf
     * throws NumberFormatException on non-numeric input such as "12a".
     */
    public int getIntegerFromString(String value){
        if(value==null||value.equals("")||value.equalsIgnoreCase("null")){
            return 0;
        }
        return Integer.valueOf(value);
    }
}
