/*
 * Shows the lifetime premium plan with its price and currency taken from the PricesandCurrencies
 * shared preferences. onCreate sets up the toolbar with an up arrow and fills the price labels
 * only when both stored values differ from the "No Network" default; otherwise the labels keep
 * their layout text. Both the up arrow and the back key start MainActivity and finish this screen.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.FireBaseUserPreferences;

import java.util.List;

public class PremiumPlans extends AppCompatActivity {
    TextView buyNowText;
    CardView buynow_button;
    TextView currencyText;
    FireBaseUserPreferences fireBaseUserPreferences;
    TextView priceText;
    private final String TAG = "PremiumPlans";
    String productID_LIFETIME;
    private List<String> skuList_PRO;
    Boolean isLifeTimeOwn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_premium_plans);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.fireBaseUserPreferences = new FireBaseUserPreferences(this);
        this.priceText = (TextView) findViewById(R.id.lifeTimePlanPriceText);
        this.currencyText = (TextView) findViewById(R.id.lifeTimePlanCurrencyText);
        SharedPreferences LifetimePlanSharedPreferences = getSharedPreferences("PricesandCurrencies", 0);
        String currency = LifetimePlanSharedPreferences.getString("lifetimePlanCurrency", "No Network");
        String price = LifetimePlanSharedPreferences.getString("lifetimePlanPrice", "No Network");
        // For a stored currency "EUR" and price "9.99", the labels read "EUR " and "9.99". If
        // either value is missing, neither label is changed.
        if (!currency.equals("No Network") && !price.equals("No Network")) {
            this.currencyText.setText(currency + " ");
            this.priceText.setText(price);
        }
        this.buyNowText = (TextView) findViewById(R.id.buynowText);
        this.buynow_button = (CardView) findViewById(R.id.buynow);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item starts MainActivity and finishes, and the superclass still handles the
            // item afterwards.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to whichever screen opened this one; it starts MainActivity
        // instead.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
