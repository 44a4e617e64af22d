/*
 * Holds one list row as mutable fields filled through setters, with each text field starting as ""
 * and the id starting as null. A header row is marked once with setToSectionHeader and otherwise
 * carries only what its setters give it. compareTo orders rows by profileDate text alone, so a
 * sort such as Collections.sort puts the most recent rows first.
 */
package com.jalvalin.bussinesscardscanner.pro.Model;

/**
 * One row of a card list: a saved card, or a day header (isSectionHeader, no id) in the main list.
 */
public class card_model implements Comparable<card_model> {

    /**
     * Integer rather than int, so a header row or a row not yet given an id holds null.
     */
    private Integer id;
    /**
     * Starting at "" lets rows read unset fields without null checks; the setters still accept
     * null.
     */
    private String name = "", jobTitle = "", company = "", primaryContactNumber = "", email = "", website = "",
            anniversary = "", nickname = "", address = "", othernumber = "", imagepath = "", profileNotes = "",
            profileDate = "";
    /**
     * False until setToSectionHeader; a new row counts as a card row.
     */
    private boolean isSectionHeader;

    public card_model() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPrimaryContactNumber() {
        return primaryContactNumber;
    }

    public void setPrimaryContactNumber(String primaryContactNumber) {
        this.primaryContactNumber = primaryContactNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOthernumber() {
        return othernumber;
    }

    public void setOthernumber(String othernumber) {
        this.othernumber = othernumber;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getProfileNotes() {
        return profileNotes;
    }

    public void setProfileNotes(String profileNotes) {
        this.profileNotes = profileNotes;
    }

    public String getProfileDate() {
        return profileDate;
    }

    public void setProfileDate(String profileDate) {
        this.profileDate = profileDate;
    }

    /**
     * One-way: nothing resets the flag.
     */
    public void setToSectionHeader() {
        isSectionHeader = true;
    }

    public boolean isSectionHeader() {
        return isSectionHeader;
    }

    /**
     * Newest first. Dates are "yyyy/MM/dd   HH:mm:ss", so their text order is their time order;
     * a card without a date (null or "") sorts after the dated ones.
     */
    @Override
    public int compareTo(card_model other) {
        // The arguments are swapped to get newest first: when other's date text is later than this
        // one's, the result is positive and this row sorts after it; "" is smaller than any date
        // text, so with the swap an undated row sorts after the dated ones.
        return (other.profileDate == null ? "" : other.profileDate)
                .compareTo(profileDate == null ? "" : profileDate);
    }
}
