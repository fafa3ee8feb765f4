/*
 * Shows a list of dhikr entries in two row kinds chosen by each entry's type. Predefined entries
 * display their Arabic name as read-only text, and every other entry shows an editable field with
 * an action icon. getItemViewType decides the kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder branches on the holder's class to fill it.
 */
package com.prileto.voice.tasbih.dhikr.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prileto.voice.tasbih.dhikr.R;
import com.prileto.voice.tasbih.dhikr.healper.Validator;
import com.prileto.voice.tasbih.dhikr.model.ModelDhikrForDhikrListDialog;
import com.prileto.voice.tasbih.dhikr.others.KeyWords;

import java.util.ArrayList;

public class DhikrListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * Type codes returned by getItemViewType and tested in onCreateViewHolder; only 0 selects the
     * predefined layout, and any other code gets the custom one.
     */
    private final int view_type_predefinded=0;
    private final int view_type_custom=1;
    private ArrayList<ModelDhikrForDhikrListDialog> modelDhikrForDhikrListDialogArrayList;

    public DhikrListAdapter(Context context,Activity activity,ArrayList<ModelDhikrForDhikrListDialog>modelDhikrForDhikrListDialogArrayList){
        // The list is held by reference; a null list is allowed and yields zero rows.
        this.modelDhikrForDhikrListDialogArrayList=modelDhikrForDhikrListDialogArrayList;
        this.activity=activity;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if(type==view_type_predefinded){
            View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_predefined_dhikr,viewGroup,false);
            return new PreDefinedDhikrViewHolder(v);
        }else {
            View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_custom_dhikr,viewGroup,false);
            return new CustomDhikrViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        // Branching on the holder class rather than the position's type works because each holder
        // class comes from exactly one type code.
        if (viewHolder instanceof PreDefinedDhikrViewHolder){
            PreDefinedDhikrViewHolder preDefinedDhikrViewHolder=(PreDefinedDhikrViewHolder) viewHolder;
            // The Arabic name passes through Validator.validateStringData before display.
            preDefinedDhikrViewHolder.tvDhikr.setText(Validator.validateStringData(modelDhikrForDhikrListDialogArrayList.get(position).getDhikrNameArabic()));
        }else if (viewHolder instanceof CustomDhikrViewHolder){
            final CustomDhikrViewHolder customDhikrViewHolder=(CustomDhikrViewHolder)viewHolder;
            // The click reads the field's text at tap time, not at bind time; text that is
            // non-empty after validation is only logged.
            customDhikrViewHolder.imgAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!Validator.validateStringData(customDhikrViewHolder.edtDhikr.getText().toString()).equals("")){
                        Log.d("dsfdsafdsaee",":"+Validator.validateStringData(customDhikrViewHolder.edtDhikr.getText().toString()));
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (modelDhikrForDhikrListDialogArrayList!=null){
            return modelDhikrForDhikrListDialogArrayList.size();
        }else {
            return 0;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Any type other than KeyWords.keyPredefinedDhikr, compared ignoring case, becomes a
        // custom row; getDhikrType must not return null.
        if(modelDhikrForDhikrListDialogArrayList.get(position).getDhikrType().equalsIgnoreCase(KeyWords.keyPredefinedDhikr)){
            return view_type_predefinded;
        }else {
            return view_type_custom;
        }

    }

    public class PreDefinedDhikrViewHolder extends RecyclerView.ViewHolder {
        TextView tvDhikr;
        ImageView imgAction;
        public PreDefinedDhikrViewHolder(View viewItem) {
            super(viewItem);
            tvDhikr=viewItem.findViewById(R.id.tvDhikr);
            imgAction=viewItem.findViewById(R.id.imgAction);
        }
    }

    /**
     * Static, so this holder keeps no reference to the adapter, unlike PreDefinedDhikrViewHolder.
     */
    static class CustomDhikrViewHolder extends RecyclerView.ViewHolder {
        EditText edtDhikr;
        ImageView imgAction;
        public CustomDhikrViewHolder(View viewItem) {
            super(viewItem);
            edtDhikr=viewItem.findViewById(R.id.edtDhikr);
            imgAction=viewItem.findViewById(R.id.imgAction);
        }
    }
}
