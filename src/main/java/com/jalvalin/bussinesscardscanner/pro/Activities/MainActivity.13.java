package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    // List of Array variables to store Selected Ids
    public static ArrayList<Integer> listViewIdstoUse;
    AlertDialog exportDialogebox;
    private ProfileDao profileDao;
    private ArrayList<card_model> profilelist;

    /**
     * Builds the export dialog: one scope (selected or all contacts) and one format (Google CSV,
     * Outlook CSV or vCard), then calls the matching export with the dialog.
     */
    public void exportDialougeShow() {
        LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
        View exportDialog = layoutInflater.inflate(R.layout.export_files_box, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(MainActivity.this).create();
        deleteDialog.setView(exportDialog);
        Button cancelButton = (Button) exportDialog.findViewById(R.id.cancelExport);
        Button exportButton = (Button) exportDialog.findViewById(R.id.Exportexport);
        final CheckBox checkBoxselected = (CheckBox) exportDialog.findViewById(R.id.checkboxSelected);
        final CheckBox checkBoxall = (CheckBox) exportDialog.findViewById(R.id.checkboxallcontacts);
        final CheckBox checkBoxGoogleCSV = (CheckBox) exportDialog.findViewById(R.id.checkboxgoogleCSV);
        final CheckBox checkBoxOutlookCSV = (CheckBox) exportDialog.findViewById(R.id.checkboxoutlookCSV);
        final CheckBox checkBoxvCard = (CheckBox) exportDialog.findViewById(R.id.checkboxvcardIOS);
        TextView selectedListText = (TextView) exportDialog.findViewById(R.id.selectedListTextView);
        TextView allListText = (TextView) exportDialog.findViewById(R.id.allListTextview);
        // This count comes from a fresh database read, while the "all" export below builds its ids
        // from profilelist, so the number shown and the number exported can differ.
        ArrayList<card_model> cardList = profileDao.getcarddetail(this);
        // listViewIdstoUse must be non-null before this dialog opens, or size() throws; an empty
        // list shows "(0)".
        selectedListText.setText(getResources().getString(R.string.zz_selectedcontacts) +
                " (" + String.valueOf(listViewIdstoUse.size()) + ")");
        allListText.setText(getResources().getString(R.string.zz_contacts) +
                " (" + String.valueOf(cardList.size()) + ")");
        TextView googleCsvText = (TextView) exportDialog.findViewById(R.id.googleCSVTextview);
        TextView outlookCsvText = (TextView) exportDialog.findViewById(R.id.outlookCSVTextview);
        TextView vCardIosText = (TextView) exportDialog.findViewById(R.id.vcardIOSTextview);
        // Tapping a label flips its checkbox. Checking one scope clears the other, so at most one
        // scope is ticked; unchecking leaves both clear.
        selectedListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBoxselected.isChecked()) {
                    checkBoxselected.setChecked(true);
                    checkBoxall.setChecked(false);
                } else
                    checkBoxselected.setChecked(false);
            }
        });
        allListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBoxall.isChecked()) {
                    checkBoxall.setChecked(true);
                    checkBoxselected.setChecked(false);
                } else checkBoxall.setChecked(false);
            }
        });
        // The box has already toggled itself before this runs, so isChecked() is the new state;
        // only the other scope needs clearing.
        checkBoxall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxall.isChecked()) {
                    checkBoxall.setChecked(true);
                    checkBoxselected.setChecked(false);
                } else checkBoxall.setChecked(false);

            }
        });
        checkBoxselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxselected.isChecked()) {
                    checkBoxselected.setChecked(true);
                    checkBoxall.setChecked(false);
                } else checkBoxselected.setChecked(false);
            }
        });
        // The three format labels act as one radio group: checking one clears the other two, and
        // tapping a checked one clears it, so no format may be chosen.
        googleCsvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBoxGoogleCSV.isChecked()) {
                    checkBoxGoogleCSV.setChecked(true);
                    checkBoxOutlookCSV.setChecked(false);
                    checkBoxvCard.setChecked(false);
                } else
                    checkBoxGoogleCSV.setChecked(false);
            }
        });
        outlookCsvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBoxOutlookCSV.isChecked()) {
                    checkBoxOutlookCSV.setChecked(true);
                    checkBoxGoogleCSV.setChecked(false);
                    checkBoxvCard.setChecked(false);
                } else checkBoxOutlookCSV.setChecked(false);
            }
        });
        vCardIosText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBoxvCard.isChecked()) {
                    checkBoxvCard.setChecked(true);
                    checkBoxGoogleCSV.setChecked(false);
                    checkBoxOutlookCSV.setChecked(false);
                } else checkBoxvCard.setChecked(false);
            }
        });
        // The same exclusivity holds when the box itself is tapped, so label taps and box taps
        // always end in the same state.
        checkBoxGoogleCSV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxGoogleCSV.isChecked()) {
                    checkBoxGoogleCSV.setChecked(true);
                    checkBoxOutlookCSV.setChecked(false);
                    checkBoxvCard.setChecked(false);
                } else checkBoxGoogleCSV.setChecked(false);
            }
        });
        checkBoxOutlookCSV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxOutlookCSV.isChecked()) {
                    checkBoxOutlookCSV.setChecked(true);
                    checkBoxGoogleCSV.setChecked(false);
                    checkBoxvCard.setChecked(false);
                } else checkBoxOutlookCSV.setChecked(false);
            }
        });
        checkBoxvCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxvCard.isChecked()) {
                    checkBoxvCard.setChecked(true);
                    checkBoxGoogleCSV.setChecked(false);
                    checkBoxOutlookCSV.setChecked(false);
                } else checkBoxvCard.setChecked(false);
            }
        });
        // The field holds this dialog so other code can reach it; each call replaces it with the
        // newest dialog.
        exportDialogebox = deleteDialog;
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scope is checked before format: "selected" wins over "all" when both are ticked,
                // and each export gets the dialog so it can close it when it finishes.
                if (checkBoxselected.isChecked()) {
                    // The formats are tried in this fixed order, so if more than one box is ticked
                    // only the first one counts.
                    if (checkBoxGoogleCSV.isChecked()) {
                        exportGoogle_CSV(deleteDialog);
                    } else if (checkBoxOutlookCSV.isChecked()) {
                        exportOutLook_CSV(deleteDialog);
                    } else if (checkBoxvCard.isChecked()) {
                        exportvCard_iOS(deleteDialog);
                    } else
                        Toast.makeText(MainActivity.this, "Please select file type.", Toast.LENGTH_SHORT).show();
                } else if (checkBoxall.isChecked()) {
                    // Export every contact: collect all known ids
                    listViewIdstoUse = new ArrayList<>();
                    for (int i = 0; i < profilelist.size(); i++) {
                        if (profilelist.get(i).getId() != null)
                            listViewIdstoUse.add(profilelist.get(i).getId());
                    }
                    if (checkBoxGoogleCSV.isChecked()) {
                        exportGoogle_CSV(deleteDialog);
                    } else if (checkBoxOutlookCSV.isChecked()) {
                        exportOutLook_CSV(deleteDialog);
                    } else if (checkBoxvCard.isChecked()) {
                        exportvCard_iOS(deleteDialog);
                    } else
                        Toast.makeText(MainActivity.this, "Please select file type.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(MainActivity.this, "Please select contacts.", Toast.LENGTH_SHORT).show();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        // Back and outside taps cannot close the dialog; only Cancel or a finished export does.
        deleteDialog.setCancelable(false);
        deleteDialog.show();
        // The window exists only after show(), so the transparent background is set here; called
        // before show() the window may not be ready and the dialog keeps its default frame.
        deleteDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
    }


}
