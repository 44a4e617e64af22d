/*
 * Copies the user's profile, settings and purchase records into the app's default
 * SharedPreferences and reads them back with fixed fallback values. Each setter opens an editor,
 * writes its fields and commits synchronously, so the values are on disk before the setter
 * returns. The settings and purchase setters skip null fields, which leaves earlier stored values
 * in place, while the profile setter writes every field. The settings setter also merges the
 * scan-query count into a separate "SCANS" store, using a "queriesUpdated" flag so that an
 * existing local count is added to at most once.
 */
package com.jalvalin.bussinesscardscanner.pro.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalvalin.bussinesscardscanner.pro.Model.PurchaseModel;
import com.jalvalin.bussinesscardscanner.pro.Model.SettingModel;
import com.jalvalin.bussinesscardscanner.pro.Model.User;

public class FireBaseUserPreferences {

    SharedPreferences sharedPreferences;
    /**
     * Each setter replaces this editor before using it, so it carries nothing from one call to the
     * next.
     */
    SharedPreferences.Editor editor;
    String userID;
    Context context;

    /**
     * The context is kept because setUserSettingModel later opens the separate "SCANS" store
     * through it.
     */
    public FireBaseUserPreferences(Context context) {
        this.context=context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    /**
     * Writes all eight profile fields with no null check. A null value passed to putString removes
     * that key, and the matching getter then falls back to the string "null".
     */
    public void setUserProfileData(User user) {
        editor = sharedPreferences.edit();
        editor.putString("UserUsername", user.username);
        editor.putString("UserCompanyName", user.companyname);
        editor.putString("UserJobTitle", user.jobtitle);
        editor.putString("UserEmail", user.email);
        editor.putString("UserPhoneNumber", user.phonenumber);
        editor.putString("UserAddress", user.address);
        editor.putString("UserPassword", user.password);
        editor.putString("UserWebsite", user.website);
        editor.commit();
    }

    public void setUserSettingModel(SettingModel settingModel) {
        editor = sharedPreferences.edit();

        if (settingModel.defaultLangauge != null) {
            editor.putString("settingDefaultLanguage", settingModel.defaultLangauge);
        }
        if (settingModel.autoSaveMobile != null) {
            editor.putString("contact_phone_save", settingModel.autoSaveMobile);
        }

        if (settingModel.autoSaveGoogleMail != null) {
            if (settingModel.autoSaveGoogleMail.contains("---")) {

                String strArray[] = settingModel.autoSaveGoogleMail.split("---");
                editor.putString("savemail_of_checkbox", strArray[0]);

            } else {
                editor.putString("savemail_of_checkbox", settingModel.autoSaveGoogleMail);
            }
        }
        if (settingModel.chooseGroup != null) {
            editor.putString("settingChooseGroup", settingModel.chooseGroup);
        }
        if (settingModel.dispplayOrder != null) {
            editor.putString("ordertype", settingModel.dispplayOrder);
        }
        if (settingModel.autoBackup != null) {
            editor.putString("autobackprefrence", settingModel.autoBackup);
        }
        if (settingModel.queriesUsed != null) {
            // queriesUsed is a Long. It is stored here as a long, and further down it is narrowed
            // to an int for the "SCANS" store.
            editor.putLong("settingQueriesUsed", settingModel.queriesUsed);
        }
        // The default store is committed before the "SCANS" store is touched. The two are separate
        // preference files and are updated independently.
        editor.commit();

        //put queries here to sharedpreferences
        if (settingModel.queriesUsed != null) {

            // Merge rule: if a local count exists and has not been merged yet, the remote count is
            // added to it; otherwise the remote count replaces it. Example: with a local count of
            // 4, a remote count of 10 and the flag false, the result is 14 and the flag becomes
            // true. A second call with a remote count of 10 then takes the else branch and stores
            // 10.
            int prevQueries = context.getSharedPreferences("SCANS", Context.MODE_PRIVATE).getInt("your_int_key", 0);
            if (prevQueries != 0 && !context.getSharedPreferences("SCANS", Context.MODE_PRIVATE).getBoolean("queriesUpdated", false)) {
                SharedPreferences.Editor editor2 = context.getSharedPreferences("SCANS", Context.MODE_PRIVATE).edit();
                // intValue keeps only the low 32 bits, so a count above Integer.MAX_VALUE wraps
                // around when it is stored.
                editor2.putInt("your_int_key", prevQueries + settingModel.queriesUsed.intValue());
                editor2.putBoolean("queriesUpdated", true);
                editor2.commit();
            } else {
                SharedPreferences.Editor editor2 = context.getSharedPreferences("SCANS", Context.MODE_PRIVATE).edit();
                editor2.putInt("your_int_key", settingModel.queriesUsed.intValue());
                editor2.putBoolean("queriesUpdated", true);
                editor2.commit();
            }
        }
    }

    /**
     * Each purchase field is written only when it is non-null, so a partial model updates just the
     * fields it carries.
     */
    public void setUserPurchaseModel(PurchaseModel purchaseModel) {
        editor = sharedPreferences.edit();
        if (purchaseModel.isPurchased != null) {
            editor.putString("purchaseIsPurchased", purchaseModel.isPurchased);
        }

        if (purchaseModel.isSubcribed != null) {
            editor.putString("purchaseIsSubscribed", purchaseModel.isSubcribed);
        }

        if (purchaseModel.freeUser != null) {
            editor.putString("purchaseFreeUser", purchaseModel.freeUser);
        }

        if (purchaseModel.purchaseToken != null) {
            editor.putString("purchasePurchaseToken", purchaseModel.purchaseToken);
        }

        if (purchaseModel.purchaseDate != null) {
            editor.putString("purchasePurchaseDate", purchaseModel.purchaseDate);
        }

        if (purchaseModel.subscriptionDate != null) {
            editor.putString("purchaseSubscriptionDate", purchaseModel.subscriptionDate);
        }

        if (purchaseModel.subscriptionExpiryDate != null) {
            editor.putString("purchaseSubscriptionExpiryDate", purchaseModel.subscriptionExpiryDate);
        }

        if (purchaseModel.paymentStatus != null) {
            editor.putString("purchasePaymentStatus", purchaseModel.paymentStatus);
        }

        if (purchaseModel.orderID != null) {
            editor.putString("purchaseOrderID", purchaseModel.orderID);
        }
        editor.commit();
    }

    public void setUserLogin(Boolean isLogin) {
        editor = sharedPreferences.edit();
        // putBoolean takes a primitive boolean, so the Boolean argument is unboxed here and a null
        // argument throws NullPointerException.
        editor.putBoolean("isUserLogin", isLogin);
        editor.commit();
    }
    public Boolean isUserLogin() {
        return sharedPreferences.getBoolean("isUserLogin",false);
    }

    /**
     * No method in this class writes the keys read by getUid, getDisplayName, getEmail and
     * getPhoneNumber. When a key is absent these getters return the literal string "null", not a
     * Java null.
     */
    public String getUid() {

        return sharedPreferences.getString("getUid", "null");
    }

    public String getDisplayName() {

        return sharedPreferences.getString("getDisplayName", "null");
    }
    public String getEmail() {

        return sharedPreferences.getString("getEmail", "null");
    }
    public String getPhoneNumber() {

        return sharedPreferences.getString("getPhoneNumber", "null");
    }
    /**
     * The profile getters use the same "null" string fallback, so callers have to compare against
     * that string to detect a missing value.
     */
    public String getUserUsername() {

        return sharedPreferences.getString("UserUsername", "null");
    }
    public String getUserCompanyName() {

        return sharedPreferences.getString("UserCompanyName", "null");
    }
    public String getUserJobTitle() {

        return sharedPreferences.getString("UserJobTitle", "null");
    }
    public String getUserEmail() {

        return sharedPreferences.getString("UserEmail", "null");
    }
    public String getUserPhoneNumber() {

        return sharedPreferences.getString("UserPhoneNumber", "null");
    }
    public String getUserAddress() {

        return sharedPreferences.getString("UserAddress", "null");
    }
    public String getUserPassword() {

        return sharedPreferences.getString("UserPassword", "null");
    }
    public String getUserWebsite() {

        return sharedPreferences.getString("UserWebsite", "null");
    }

    /**
     * The settings getters fall back to sentinel strings instead: "phone_contacts_save" for the
     * phone option and "defaultValue" for the others. The language, order and query keys are
     * written by this class but have no getters here.
     */
    public String getSettingAutoSaveMobile() {
        return sharedPreferences.getString("contact_phone_save", "phone_contacts_save");
    }
    public String getSettingAutoSaveGmail() {
        return sharedPreferences.getString("savemail_of_checkbox", "defaultValue");
    }
    public String getSettingChooseGroup() {
        return sharedPreferences.getString("settingChooseGroup", "defaultValue");
    }
    public String getSettingAutoBackup() {
        return sharedPreferences.getString("autobackprefrence", "defaultValue");
    }
}
