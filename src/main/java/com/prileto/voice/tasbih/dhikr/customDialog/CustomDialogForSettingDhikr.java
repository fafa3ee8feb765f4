/*
 * Shows a full-width, untitled dialog where the user picks a dhikr from a fixed four-entry
 * spinner, can type a custom one, and sets a numeric goal. When Start is tapped, it hands the
 * chosen DhikrItemModel and the goal to the dhikrSelectedListener. The goal is held both in
 * dhikrGoal and in the edtGoal1 field. A TextWatcher parses anything written to the field back
 * into dhikrGoal, and the plus and minus buttons change dhikrGoal and then rewrite the field.
 * Long-pressing either button starts a Handler loop that steps the goal every REP_DELAY
 * milliseconds until the finger lifts.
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
import com.prileto.voice.tasbih.dhikr.listener.dhikrSelectedListener;
import com.prileto.voice.tasbih.dhikr.model.DhikrItemModel;

import java.util.ArrayList;

public class CustomDialogForSettingDhikr extends AlertDialog implements View.OnClickListener , View.OnLongClickListener,View.OnTouchListener {

    Context context;
    Activity activity;
    EditText edtDhikr;
    EditText edtGoal;
    ImageView imgIncrement;
    ImageView imgDecrement;

    EditText edtGoal1;
    TextView tvStart;
    dhikrSelectedListener listener;
    String dhikrText="";
    int selectedPosition=0;
    ArrayList<DhikrItemModel> dhikrItemModelArrayList;

    /**
     * Repeat flags shared by three callers: onLongClick sets one, onTouch clears both on release,
     * and goalUpdateHandler reads them on every tick. Both start false, because boolean fields
     * default to false even without an initializer.
     */
    boolean mAutoIncrement,mAutoDecrement = false;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the dialog.
     */
    Handler handler = new Handler();
    int dhikrGoal=0;
    /**
     * Milliseconds between repeated steps while a button is held, so 200 gives about five steps
     * per second.
     */
    long REP_DELAY = 200;
    int visibleFragmentPosition=0;
    boolean isDhikrCustom=false;


    public CustomDialogForSettingDhikr(Activity activity, Context context, dhikrSelectedListener listener,int visibleFragmentPosition){
        super(context);
        this.context=context;
        this.activity=activity;
        this.listener=listener;
        this.visibleFragmentPosition=visibleFragmentPosition;
        Log.d("yturaj",":"+visibleFragmentPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("dfsjaiooa","called1:");
        // The window feature must be requested before setContentView, which is why the window is
        // configured first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // Starts from a copy of the current attributes so that only the size changes and every
        // other window setting is kept.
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


        // Position 0 is a placeholder that Start rejects, and the last entry stands for a
        // user-typed dhikr. onClick relies on that entry being last, because it writes the custom
        // text into the item at size-1.
        dhikrItemModelArrayList = new ArrayList<>();
        dhikrItemModelArrayList.add(new DhikrItemModel("1","Select Dhikr",""));
        dhikrItemModelArrayList.add(new DhikrItemModel("2","Allah","Allah"));
        dhikrItemModelArrayList.add(new DhikrItemModel("3","La Ilaha Illallah","La Ilaha Illallah"));
        dhikrItemModelArrayList.add(new DhikrItemModel("4","Add Custom Dhikr","Add Custom Dhikr"));
        Log.d("yturaj","size:"+dhikrItemModelArrayList.size());

        edtDhikr = findViewById(R.id.edtDhikr);

        //Creating the adapter holding the dhikr list
        CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(context ,dhikrItemModelArrayList);

        //Setting the adapter on the Spinner
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Each selection stores the entry's English label and its position. Picking the
                // custom entry flags the dhikr as custom and shows the text field, and any other
                // entry hides it.
                dhikrText=dhikrItemModelArrayList.get(position).getDhirk_en();
               selectedPosition=position;
                Log.d("bjjhaa","dhikrText:"+dhikrText);
                if(dhikrText.equalsIgnoreCase("Add Custom Dhikr")){
                    isDhikrCustom=true;
                    edtDhikr.setVisibility(View.VISIBLE);
                }else {
                    isDhikrCustom=false;
                    edtDhikr.setVisibility(View.GONE);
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

                // Keeps the cursor at the end after each change, including text written by
                // updateDhikrGoalView.
                edtGoal1.setSelection(s.toString().length());

                // Re-parses the whole field so that dhikrGoal matches what is shown, and a cleared
                // or non-numeric field yields 0.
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
            // Rejects both the placeholder entry and the empty initial value that stays until a
            // selection is reported.
            if(dhikrText.equals("") || dhikrText.equalsIgnoreCase("Select Dhikr")){
                Toast.makeText(context,"Please Select Dhikr",Toast.LENGTH_LONG).show();
            }else {
                Log.d("bjjhaa","alla:"+dhikrItemModelArrayList.get(selectedPosition).getDhikr_selected_language());
                dhikrGoal = validateAndGetIntegerValue(edtGoal1.getText().toString());
                // The custom entry is chosen only when selectedPosition is its index, the last
                // one, so the typed text lands on the same item that is sent below. For example,
                // choosing position 3 and typing text stores that text on item 3.
                if(isDhikrCustom)
                {
                    dhikrItemModelArrayList.get(dhikrItemModelArrayList.size()-1).setDhikr_selected_language(edtDhikr.getText().toString());
                }

                listener.OnDhikrSelectedListener(dhikrItemModelArrayList.get(selectedPosition),dhikrGoal);
            }
        }else  if(view.getId()==R.id.imgIncrement) {
            dhikrGoal=dhikrGoal+1;
            updateDhikrGoalView(dhikrGoal);

        }else if(view.getId()==R.id.imgDecrement) {
            // The minus button never takes the goal below zero.
            if(dhikrGoal>0) {
                dhikrGoal = dhikrGoal - 1;
                updateDhikrGoalView(dhikrGoal);
            }
        }


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Lifting or cancelling the press clears both repeat flags, so the next scheduled
        // goalUpdateHandler run returns without rescheduling. Returning false lets the click and
        // long-click listeners still receive the touch.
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
        // Sets the matching flag and starts the loop at once. Returning false leaves the long
        // press unconsumed, so Android also delivers a click when the finger lifts, which adds one
        // more step.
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
     * One tick of the hold-to-repeat loop, which posts a fresh instance instead of reusing itself.
     * Holding plus for one second from 10 runs ticks at about 0, 200, 400, 600, 800 and 1000 ms,
     * which reaches roughly 16 before the release click.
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
        // Setting the text fires the TextWatcher, which parses the value back into dhikrGoal and
        // moves the cursor to the end.
        edtGoal1.setText(dhikrGoalValue+"");
    }

    /**
     * Falls back to 0 on any parse failure: "12" gives 12, while "", "abc" or "99999999999"
     * (beyond the int range) give 0. A leading minus parses, so "-5" gives -5.
     */
    public int validateAndGetIntegerValue(String _edtValue){
        try {
            return Integer.valueOf(_edtValue);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Spinner adapter over the dialog's list. It builds a new black TextView for every row instead
     * of reusing the recycled view, and it uses the position as the item id.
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
            // Drop-down rows show the English label left-aligned and vertically centered, while
            // getView centers the label shown in the closed spinner.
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
            TextView txt = new TextView(CustomDialogForSettingDhikr.this.context);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(20);

            txt.setText(dhikrItemModelArrayList.get(i).getDhirk_en());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }
    }
}
