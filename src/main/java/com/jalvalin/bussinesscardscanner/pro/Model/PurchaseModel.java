/*
 * Carries a purchase record as public string fields: flags, token, dates, payment status, order id
 * and pro-plan details. The empty constructor leaves every field null, for code that sets fields
 * directly. The four-argument form fills only the three flags and the token, and the long form
 * fills everything except id.
 */
package com.jalvalin.bussinesscardscanner.pro.Model;

public class PurchaseModel {
    /**
     * Flags are strings rather than booleans, so checks must compare against the exact stored
     * text.
     */
    public String isPurchased;
    public String isSubcribed;
    public String freeUser;
    public String purchaseToken;
    public String purchaseDate;
    public String subscriptionDate;
    public String subscriptionExpiryDate;
    public String paymentStatus;
    public String orderID;
    public String id, proAppUser, proAppPlan;

    public PurchaseModel() {
    }

    public PurchaseModel(String isPurchased, String isSubcribed, String freeUser, String purchaseToken) {
        this.isPurchased = isPurchased;
        this.isSubcribed = isSubcribed;
        this.freeUser = freeUser;
        this.purchaseToken = purchaseToken;
    }

    public PurchaseModel(String isPurchased, String isSubcribed, String freeUser, String purchaseToken
            , String purchaseDate, String subscriptionDate, String subscriptionExpiryDate, String paymentStatus
            , String orderID, String proAppUser, String proAppPlan) {
        this.isPurchased = isPurchased;
        this.isSubcribed = isSubcribed;
        this.freeUser = freeUser;
        this.purchaseToken = purchaseToken;
        this.purchaseDate = purchaseDate;
        this.subscriptionDate = subscriptionDate;
        this.subscriptionExpiryDate = subscriptionExpiryDate;
        this.paymentStatus = paymentStatus;
        this.orderID = orderID;
        this.proAppUser = proAppUser;
        this.proAppPlan = proAppPlan;
    }
}
