/*
 * Onboarding page whose next button checks the contacts, accounts, settings, camera and storage
 * permissions. Once all of them are held, it marks onboarding as done in default shared
 * preferences and starts MainActivity. A click runs checkPermission, which requests the
 * permissions only when at least one is missing. Because the request is made through the hosting
 * activity, its result goes to that activity's onRequestPermissionsResult with request code 125,
 * not to this fragment.
 */
package com.jalvalin.bussinesscardscanner.pro.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalvalin.bussinesscardscanner.pro.Activities.MainActivity;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;

import java.util.ArrayList;

public class OnBoardingScreen4 extends Fragment {

    CardView nextBTN;

    public OnBoardingScreen4() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_on_boarding_screen4, container, false);
        // The button is looked up in the freshly inflated view, so the field is only valid once
        // onCreateView has run.
        nextBTN = view.findViewById(R.id.onBoarding_NextButton);

        nextBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission();
            }
        });

        return view;
    }

    public void checkPermission() {
        // Check for permissions
        String[] PERMISSIONS = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_SETTINGS, Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Starts true and is ANDed with each check, so one denial makes the result false. For
        // example, camera denied with the other six granted yields false and requests all seven.
        boolean granted = true;
        for (String p : PERMISSIONS) granted &= ContextCompat.checkSelfPermission(getActivity(),
                p) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            // Passes the full list, including permissions already held; the system prompts only
            // for those still missing.
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 125);
        } else {

            moveToCameraScreen();

        }
    }

    public void moveToCameraScreen() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply writes to disk asynchronously, but the new value is visible to other readers of
        // these preferences at once.
        editor.putBoolean("isOnBoardingDone", true);
        editor.apply();

        // Loads saved cards through the ProfileDao singleton. A null list falls into the else
        // branch, and both branches start MainActivity.
        ArrayList<card_model> cardModelArrayList = ProfileDao.getInstance(getActivity()).getcarddetail(getActivity());

        if (cardModelArrayList!=null && cardModelArrayList.size()==0) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }

    }

}
