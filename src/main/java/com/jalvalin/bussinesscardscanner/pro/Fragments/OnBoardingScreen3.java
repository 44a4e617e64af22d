/*
 * Inflates the third onboarding page's layout and adds no behaviour of its own.
 */
package com.jalvalin.bussinesscardscanner.pro.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvalin.bussinesscardscanner.pro.R;

/**
 * Third onboarding page; it only shows its layout.
 */
public class OnBoardingScreen3 extends Fragment {

    /**
     * Kept public and argument-free so the framework can rebuild the fragment by reflection.
     */
    public OnBoardingScreen3() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false: the fragment manager, not this call, attaches the view.
        return inflater.inflate(R.layout.fragment_on_boarding_screen3, container, false);
    }

}
