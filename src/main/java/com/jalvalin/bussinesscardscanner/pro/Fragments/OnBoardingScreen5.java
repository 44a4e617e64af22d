/*
 * Onboarding page that presents a lifetime purchase plan. onCreateView inflates the layout, loads
 * default shared preferences and binds the buy button, plan card, price, currency, title, savings
 * texts, detail block and close control through initializeView. It then builds a product-id list
 * holding the single lifetime id. No listeners or text are set in this class, so the bound views
 * show what the layout defines.
 */
package com.jalvalin.bussinesscardscanner.pro.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.jalvalin.bussinesscardscanner.pro.R;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingScreen5 extends Fragment {

    /**
     * Holds product ids; onCreateView fills it with productID_LIFETIME as its only entry.
     */
    private List<String> skuList_PRO ;

    CardView buyNowBTN;
    SharedPreferences sharedPreferences;

    CardView lifetimePlanCard;
    TextView priceText_LifeTime, currencyText_LifeTime, lifeTimeText, originalPriceText_LifeTime, title_LifeTime,
            saveTextLifeTime;
    View view_LifeTime;
    LinearLayout lifeTimePlanBlock, crossIcon;

    String productID_LIFETIME = "businesscardscannerpro.lifetime";

    public OnBoardingScreen5() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_on_boarding_screen5, container, false);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Runs after inflation because every lookup goes through the inflated root; before this
        // call the view fields are null.
        initializeView(view);

        // The list is rebuilt on each onCreateView, so recreating the view yields a fresh
        // single-entry list rather than a duplicated id.
        skuList_PRO= new ArrayList<>();
        skuList_PRO.add(productID_LIFETIME);

        return view;
    }

    /**
     * Binds fields by id from the given root. An id missing from the layout leaves its field null
     * without error, because findViewById returns null.
     */
    public void initializeView(View view) {

        buyNowBTN = view.findViewById(R.id.onBoarding_buyButton);

        // LifeTime Plan Initialization
        lifetimePlanCard = (CardView) view.findViewById(R.id.lifetimePlanCard);
        priceText_LifeTime = (TextView) view.findViewById(R.id.lifeTimePlanPriceText);
        currencyText_LifeTime = (TextView) view.findViewById(R.id.lifeTimePlanCurrencyText);
        lifeTimeText = (TextView) view.findViewById(R.id.lifeTimePlanMonthText);
        originalPriceText_LifeTime = (TextView) view.findViewById(R.id.lifeTimeOriginalPriceText);
        title_LifeTime = (TextView) view.findViewById(R.id.lifeTimeTitle);
        saveTextLifeTime = (TextView) view.findViewById(R.id.saveTextLifeTime);
        view_LifeTime = (View) view.findViewById(R.id.lifeTime_View);
        lifeTimePlanBlock = (LinearLayout) view.findViewById(R.id.lifeTimePlanDetailBlock);
        // The casts require matching widget types in the layout; for example, if closeProScreen
        // were not a LinearLayout, the cast would throw ClassCastException.
        crossIcon = (LinearLayout) view.findViewById(R.id.closeProScreen);


    }

}
