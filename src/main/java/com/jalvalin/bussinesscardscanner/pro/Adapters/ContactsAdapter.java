/*
 * Shows each contact's mail address in a list row with a check box, and records which single
 * address was picked. getView reads the auto-save setting from FireBaseUserPreferences, takes the
 * part before "---" as the current address, and ticks the row whose mail equals it. Clicking a box
 * writes either the row's mail or the string "null" to the default SharedPreferences under
 * "savemail_of_checkbox". It then calls notifyDataSetChanged so every row is rebuilt.
 */
package com.jalvalin.bussinesscardscanner.pro.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvalin.bussinesscardscanner.pro.Model.Contact_Model;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.FireBaseUserPreferences;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends ArrayAdapter<Contact_Model> {

    /**
     * Same list object handed to the ArrayAdapter superclass, so positions in getView index both
     * alike.
     */
    private List<Contact_Model> hsList = new ArrayList<>();
    private String userId;
    String emailofuser;
    FireBaseUserPreferences fireBaseUserPreferences;

    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor sharedpreferenceditor;
    private final Context context;


    public ContactsAdapter(Context context, ArrayList<Contact_Model> hsList) {
        super(context, 0, hsList);
        // Reader and editor both come from the default SharedPreferences of the given context; the
        // editor is kept for the click handlers.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedpreferenceditor = PreferenceManager.getDefaultSharedPreferences(context).edit();


        this.context = context;
        this.hsList = hsList;

        fireBaseUserPreferences = new FireBaseUserPreferences(context);
        // A uid equal to the string "null" is treated as absent, and userId is then left null.
        if (!fireBaseUserPreferences.getUid().equals("null")) {
            userId = fireBaseUserPreferences.getUid();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so each row's tick
        // comes only from the comparison below.
        View view = mInflater.inflate(R.layout.autosavecontacts_box, parent, false);

        CheckBox contactcheckbox = view.findViewById(R.id.checkbox_phone_contacts);


        Contact_Model contact_model = hsList.get(position);

        String saveGmail_or_phone = fireBaseUserPreferences.getSettingAutoSaveGmail();

        if (saveGmail_or_phone.contains("---")) {

            String[] strArray = saveGmail_or_phone.split("---");
            emailofuser = strArray[0];

        } else {

            emailofuser = saveGmail_or_phone;

        }


        // Only an exact, case-sensitive match ticks the box, so only rows carrying that one
        // address are checked.
        boolean cond = contact_model.getContact_mail().equals(emailofuser);

        contactcheckbox.setChecked(cond);

        TextView contacttextView = view.findViewById(R.id.textview_contacts);
        contacttextView.setText(contact_model.getContact_mail());


        contactcheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The logged-in and logged-out branches make the same writes. The click has
                // already toggled the box, so isChecked gives the new state.
                if (fireBaseUserPreferences.isUserLogin()) {
                    if (contactcheckbox.isChecked()) {

                        contactcheckbox.setChecked(true);

                        sharedpreferenceditor.putString("savemail_of_checkbox", contact_model.getContact_mail());
                        sharedpreferenceditor.apply();
                        // apply() saves asynchronously; notifyDataSetChanged then redraws all
                        // rows, each re-evaluating its tick from the auto-save setting in getView.
                        notifyDataSetChanged();

                    } else {


                        sharedpreferenceditor.putString("savemail_of_checkbox", "null");
                        sharedpreferenceditor.apply();

                        notifyDataSetChanged();

                        contactcheckbox.setChecked(false);
                    }
                } else {
                    if (contactcheckbox.isChecked()) {

                        contactcheckbox.setChecked(true);

                        sharedpreferenceditor.putString("savemail_of_checkbox", contact_model.getContact_mail());
                        sharedpreferenceditor.apply();
                        notifyDataSetChanged();

                    } else {


                        sharedpreferenceditor.putString("savemail_of_checkbox", "null");
                        sharedpreferenceditor.apply();

                        notifyDataSetChanged();

                        contactcheckbox.setChecked(false);
                    }


                }
            }
        });
        contactcheckbox.setTag(position);


        return view;


    }


}
