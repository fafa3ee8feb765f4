/*
 * Shows the same full-width goal dialog as the setting dialog, but prefilled for editing an
 * existing dhikr. The constructor receives the current text, goal and completed count, and
 * onCreate preselects the matching spinner entry. Spinner selections either copy a preset name
 * into edtDhikr or reveal it for custom text, so that field holds the dhikr Start will send. On
 * Start, that text is stored on the last list item, which goes to the dhikrUpdateListener with the
 * goal and the unchanged completed count. The goal field, the plus and minus buttons and the
 * hold-to-repeat Handler loop all work on dhikrGoal.
 */
package com.prileto.voice.tasbih.dhikr.customDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.prileto.voice.tasbih.dhikr.R;
import com.prileto.voice.tasbih.dhikr.listener.dhikrUpdateListener;
import com.prileto.voice.tasbih.dhikr.model.DhikrItemModel;

import java.util.ArrayList;

public class CustomDialogUpdateDHikr extends AlertDialog implements View.OnClickListener , View.OnLongClickListener,View.OnTouchListener {

    Context context;
    Activity activity;
    EditText edtDhikr;
    EditText edtGoal;
    ImageView imgIncrement;
    ImageView imgDecrement;

    EditText edtGoal1;
    TextView tvStart;
    dhikrUpdateListener listener;
    String dhikrText="";
    int selectedPosition=0;
    ArrayList<DhikrItemModel> dhikrItemModelArrayList;

    boolean mAutoIncrement,mAutoDecrement = false;
    Handler handler = new Handler();
    /**
     * dhikrGoal starts as the value passed in, and totalCompletedDhikr is only carried through to
     * the listener.
     */
    int dhikrGoal=0,totalCompletedDhikr=0;
    long REP_DELAY = 200;
    int visibleFragmentPosition=0;
    boolean isDhikrCustom=false;
    /**
     * English label of the latest spinner selection, kept apart from dhikrText, which holds the
     * text passed to the constructor.
     */
    String  spinnerText="";


    public CustomDialogUpdateDHikr(Activity activity, Context context, String dhikrText, int dhikrGoal, int totalCompletedDhikr,dhikrUpdateListener listener, int visibleFragmentPosition){
        super(context);
        this.context=context;
        this.activity=activity;
        this.listener=listener;
        this.visibleFragmentPosition=visibleFragmentPosition;
        this.dhikrText=dhikrText;
        this.dhikrGoal=dhikrGoal;
        this.totalCompletedDhikr=totalCompletedDhikr;
        Log.d("yturaj",":"+visibleFragmentPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("dfsjaiooa","called1:");
        // The window feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // Copies the current attributes so that only the width and height are replaced.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(R.layout.custom_dialog_for_setting_dhikr);

        Spinner spinner = findViewById(R.id.spinner);

        tvStart = findViewById(R.id.tvStart);
        tvStart.setOnClickListener(this);

        edtGoal1 = findViewById(R.id.edtGoal1);

        imgIncrement = findViewById(R.id.imgIncrement);
        imgIncrement.setOnClickListener(this);
        imgIncrement.setOnLongClickListener(this);
        imgIncrement.setOnTouchListener(this);

        imgDecrement = findViewById(R.id.imgDecrement);
        imgDecrement.setOnClickListener(this);
        imgDecrement.setOnLongClickListener(this);
        imgDecrement.setOnTouchListener(this);


        dhikrItemModelArrayList = new ArrayList<>();
        dhikrItemModelArrayList.add(new DhikrItemModel("1","Select Dhikr",""));
        dhikrItemModelArrayList.add(new DhikrItemModel("2","Allah","Allah"));
        dhikrItemModelArrayList.add(new DhikrItemModel("3","La Ilaha Illallah","La Ilaha Illallah"));
        // Here the last entry is labelled "Custom Dhikr". onItemSelected compares against that
        // exact label, and onClick relies on the entry staying last.
        dhikrItemModelArrayList.add(new DhikrItemModel("4","Custom Dhikr","Custom Dhikr"));
        Log.d("yturaj","size:"+dhikrItemModelArrayList.size());

        edtDhikr = findViewById(R.id.edtDhikr);

        // This marker string means that no dhikr is set, so it becomes an empty field and the
        // spinner stays on the placeholder.
        if(dhikrText.equalsIgnoreCase("nothing seted yet.*#")){
            dhikrText="";
        }
        edtDhikr.setText(dhikrText);
        Log.d("sdjna","dhikrText:"+dhikrText +" dhikrGoal:"+dhikrGoal);
        // Written before the TextWatcher is attached, so this prefill does not run the watcher,
        // and dhikrGoal already holds the same value.
        edtGoal1.setText(dhikrGoal+"");

        //Creating the adapter holding the dhikr list
        CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(context ,dhikrItemModelArrayList);

        //Setting the adapter on the Spinner
        spinner.setAdapter(spinnerAdapter);

        // Maps the incoming text to a spinner position: "Allah" gives 1, "La Ilaha Illallah" gives
        // 2, and any other non-empty text gives 3 with the field shown for editing. Empty text
        // keeps position 0. Matching ignores case, so "allah" also selects 1.
        if(dhikrText.equalsIgnoreCase("Allah")){
            edtDhikr.setVisibility(View.GONE);
            spinner.setSelection(1);
        }else  if(dhikrText.equalsIgnoreCase("La Ilaha Illallah")){
            edtDhikr.setVisibility(View.GONE);
            spinner.setSelection(2);
        }else if(!dhikrText.equalsIgnoreCase("")){
            edtDhikr.setVisibility(View.VISIBLE);
            spinner.setSelection(3);
        }


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Resolves the selected entry into edtDhikr. The placeholder hides and clears the
                // field, and a preset hides it and copies its name in. The custom entry shows the
                // field and keeps its text, so choosing "Allah" then "Custom Dhikr" leaves "Allah"
                // ready to edit.
                spinnerText=dhikrItemModelArrayList.get(position).getDhirk_en();
                selectedPosition=position;

                if(spinnerText.equalsIgnoreCase("Custom Dhikr")){
                    edtDhikr.setVisibility(View.VISIBLE);
                }else {
                    edtDhikr.setVisibility(View.GONE);
                }

                if(spinnerText.equalsIgnoreCase("Select Dhikr")){
                    edtDhikr.setText("");
                }else if(spinnerText.equalsIgnoreCase("Custom Dhikr")){
                    edtDhikr.setVisibility(View.VISIBLE);
                } else {
                    edtDhikr.setText(spinnerText);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        edtGoal1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("sdsaa","changed:"+s.toString());

                // Keeps the cursor at the end, including after updateDhikrGoalView rewrites the
                // field.
                edtGoal1.setSelection(s.toString().length());

                // Re-parses the field so that dhikrGoal always matches what is shown.
                dhikrGoal = validateAndGetIntegerValue(edtGoal1.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.tvStart){
            // Checks the field text rather than the spinner, since the field holds the final
            // dhikr. Empty text, or the placeholder label in any letter case, is rejected with a
            // toast.
            if(edtDhikr.getText().toString().equalsIgnoreCase("Select Dhikr") || edtDhikr.getText().toString().equals("")){
                Toast.makeText(context,"Please Add Dhikr",Toast.LENGTH_LONG).show();
            }else {
                dhikrGoal=validateAndGetIntegerValue(edtGoal1.getText().toString());
                // The chosen text travels on the last list item's selected-language field, and the
                // listener receives that item whichever position is selected. The current goal and
                // the completed count from the constructor are sent with it.
                dhikrItemModelArrayList.get(dhikrItemModelArrayList.size()-1).setDhikr_selected_language(edtDhikr.getText().toString());
                listener.OnUpdateDhikrListener(dhikrItemModelArrayList.get(dhikrItemModelArrayList.size()-1),dhikrGoal,totalCompletedDhikr);
            }
        }else  if(view.getId()==R.id.imgIncrement) {
            dhikrGoal=dhikrGoal+1;
            updateDhikrGoalView(dhikrGoal);

        }else if(view.getId()==R.id.imgDecrement) {
            // The minus button stops at zero.
            if(dhikrGoal>0) {
                dhikrGoal = dhikrGoal - 1;
                updateDhikrGoalView(dhikrGoal);
            }
        }


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Release or cancel clears both flags, which ends the repeat loop at its next tick.
        // Returning false keeps click and long-click handling working.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mAutoIncrement || mAutoDecrement) {
                mAutoIncrement = false;
                mAutoDecrement = false;
            }
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Starts the repeat loop right away. The false return leaves the long press unconsumed, so
        // a click also follows on release and adds one more step.
        if( v.getId()==R.id.imgIncrement){
            mAutoIncrement=true;
            handler.post(new goalUpdateHandler());
        }else if (v.getId()==R.id.imgDecrement){
            mAutoDecrement = true;
            handler.post(new goalUpdateHandler());
        }
        return false;
    }


    /**
     * Each tick steps the goal by the active flag, rewrites the field and posts a new instance
     * after REP_DELAY. Once onTouch has cleared both flags, a tick returns without posting.
     */
    class goalUpdateHandler implements Runnable {
        @Override
        public void run() {
            // Increment or Decrement according to buttons pressed.
            if (mAutoIncrement) {
                dhikrGoal=dhikrGoal+1;

            } else if (mAutoDecrement) {
                if(dhikrGoal>0) {
                    dhikrGoal = dhikrGoal - 1;
                }
            } else {
                // Button released: stop repeating.
                return;
            }
            // Update the counter.
            updateDhikrGoalView(dhikrGoal);
            // Schedule the next update.
            handler.postDelayed(new goalUpdateHandler(), REP_DELAY);
        }
    }

    public void updateDhikrGoalView(int dhikrGoalValue){
        // Fires the TextWatcher, which parses the value back into dhikrGoal.
        edtGoal1.setText(dhikrGoalValue+"");
    }

    /**
     * Empty, non-numeric or out-of-int-range text yields 0. For instance, a goal field emptied by
     * the user sends a goal of 0.
     */
    public int validateAndGetIntegerValue(String _edtValue){
        try {
            return Integer.valueOf(_edtValue);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Adapter over the four fixed entries, creating a new black TextView per row and using the
     * position as the id.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {


        private  ArrayList<DhikrItemModel> dhikrItemModelArrayList ;
        private final Context context;

        public CustomSpinnerAdapter(Context context, ArrayList<DhikrItemModel> dhikrItemModelArrayList) {
            this.dhikrItemModelArrayList = dhikrItemModelArrayList;
            this.context = context;
        }


        @Override
        public int getCount() {
            return dhikrItemModelArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return dhikrItemModelArrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getDropDownView(int i, View view, ViewGroup viewgroup) {
            // Drop-down rows are left-aligned and vertically centered, unlike the centered label
            // that getView returns.
            TextView txt = new TextView(context);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(20);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(dhikrItemModelArrayList.get(i).getDhirk_en());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(CustomDialogUpdateDHikr.this.context);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(20);

            txt.setText(dhikrItemModelArrayList.get(i).getDhirk_en());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }
    }
}
