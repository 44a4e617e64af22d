package com.jalvalin.bussinesscardscanner.pro.Model;

/**
 * One phone number of a card with its type (category), which stays null for an untyped number.
 */
public class MultipleNumbersModel {

    /**
     * Both start null until set. Check category before showing it.
     */
    private String number, category;

    public MultipleNumbersModel() {
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
