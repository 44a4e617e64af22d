/*
 * Adapter that lists phone numbers, showing each MultipleNumbersModel's number and its category in
 * one row of multiple_phone_number_list_item.
 */
package com.jalvalin.bussinesscardscanner.pro.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvalin.bussinesscardscanner.pro.Model.MultipleNumbersModel;
import com.jalvalin.bussinesscardscanner.pro.R;

import java.util.ArrayList;

public class Multiple_Numbers_Adapter extends ArrayAdapter<MultipleNumbersModel> {
    public ArrayList<MultipleNumbersModel> arrayList;
    Context context;

    /**
     * arrayList is the same list the superclass receives, so positions in getView match the items
     * the adapter reports.
     */
    public Multiple_Numbers_Adapter(Context context, ArrayList<MultipleNumbersModel> arrayList) {
        super(context, 0, arrayList);
        this.arrayList = arrayList;
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row instead of reusing convertView, then fills both text
        // views from the model at position.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.multiple_phone_number_list_item, parent, false);

        TextView textView = view.findViewById(R.id.phone_number_text);
        TextView categoryText = view.findViewById(R.id.phone_number_categories_text);

        textView.setText(arrayList.get(position).getNumber());
        categoryText.setText(arrayList.get(position).getCategory());

        return view;
    }
}
