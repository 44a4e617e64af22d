/*
 * Lists files, each row showing name, path, a CSV or VCF icon and a check box. Selection is kept
 * by file path in the static list MainActivity.listOFFilesId, so it outlives the adapter and its
 * rows. Each row is ticked when its path is in that list, and clicking the box adds or removes the
 * path.
 */
package com.jalvalin.bussinesscardscanner.pro.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvalin.bussinesscardscanner.pro.Activities.MainActivity;
import com.jalvalin.bussinesscardscanner.pro.Model.filemodel;
import com.jalvalin.bussinesscardscanner.pro.R;

import java.util.ArrayList;
import java.util.List;

public class filesAdapter extends ArrayAdapter<filemodel> {

    Context context;

    private List<filemodel> hsList;
    Boolean iscsvFile;

    /**
     * iscsvFile picks the icon for every row and must be non-null, since it is unboxed in getView.
     */
    public filesAdapter(Context context, ArrayList<filemodel> hsList, Boolean iscsvFile) {

        super(context, 0, hsList);

        ArrayList<filemodel> fileslist = new ArrayList<>();
        this.context = context;
        this.hsList = hsList;
        this.iscsvFile = iscsvFile;


    }

    public int getCount() {
        // return the number of records
        return hsList.size();

    }


    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        filemodel files = hsList.get(position);


        View view = mInflater.inflate(R.layout.fileslist_items, parent, false);
        TextView textView_fileName = view.findViewById(R.id.fileNametextView);
        TextView textView_filePath = view.findViewById(R.id.filepathtextView);
        ImageView filesicon = view.findViewById(R.id.filesIcon);
        CheckBox checkBox = view.findViewById(R.id.filesCheckBox);


        // Each call builds a fresh view, so the tick is restored by scanning the static list for
        // this row's path.
        if (MainActivity.listOFFilesId.size() != 0) {
            for (String storedFilesId : MainActivity.listOFFilesId) {
                if (files.getFilePath().equals(storedFilesId)) {
                    checkBox.setChecked(true);
                }
            }
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    // The click has already toggled the box, so isChecked is the new state.
                    // Ticking appends the path even if it is already listed.
                    MainActivity.listOFFilesId.add(files.getFilePath());
                } else {
                    checkBox.setChecked(false);
                    if (MainActivity.listOFFilesId.size() != 0) {
                        // Removal by index drops only the first occurrence of the path.
                        MainActivity.listOFFilesId.remove(MainActivity.listOFFilesId.indexOf(files.getFilePath()));
                    }
                }
            }
        });

        textView_fileName.setText(files.getName());
        textView_filePath.setText(files.getFilePath());

        if (iscsvFile) {
            // Every row gets the same icon, chosen once for the whole list by iscsvFile.
            filesicon.setBackground(context.getResources().getDrawable(R.drawable.csv));
        } else {
            filesicon.setBackground(context.getResources().getDrawable(R.drawable.vcf));
        }

        return view;

    }
}
