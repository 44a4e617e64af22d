/*
 * Inflates the first onboarding page's layout and adds no behaviour of its own.
 */
package com.jalvalin.bussinesscardscanner.pro.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvalin.bussinesscardscanner.pro.R;

/**
 * First onboarding page; it only shows its layout.
 */
public class OnBoardingScreen1 extends Fragment {

    /**
     * Fragments need a public no-argument constructor, since the framework recreates them by
     * reflection.
     */
    public OnBoardingScreen1() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_on_boarding_screen1, container, false);
    }

}
