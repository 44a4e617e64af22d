package com.jalvalin.bussinesscardscanner.pro.Model;

/**
 * A card as written to and read from the databases. myCards is the text flag "true"/"false" of
 * the profiles table; it stays null for a Profile made with the 12-field constructor.
 */
public class Profile {

    private Integer id;
    private String name, jobTitle, company, primaryContactNumber, email, website, anniversary, nickname,
            address, othernumber, imagepath, profileNotes, myCards;

    /**
     * Values are kept as given. Unlike card_model, nothing turns null into "".
     */
    public Profile(String name, String jobTitle, String company, String primaryContactNumber, String email,
                   String website, String anniversary, String nickname, String address, String othernumber,
                   String imagepath, String profileNotes) {
        this.name = name;
        this.jobTitle = jobTitle;
        this.company = company;
        this.primaryContactNumber = primaryContactNumber;
        this.email = email;
        this.website = website;
        this.anniversary = anniversary;
        this.nickname = nickname;
        this.address = address;
        this.othernumber = othernumber;
        this.imagepath = imagepath;
        this.profileNotes = profileNotes;
    }

    public Profile(String name, String jobTitle, String company, String primaryContactNumber, String email,
                   String website, String anniversary, String nickname, String address, String othernumber,
                   String imagepath, String profileNotes, String myCards) {
        // Delegating keeps the 12 shared fields filled the same way by both constructors.
        this(name, jobTitle, company, primaryContactNumber, email, website, anniversary, nickname, address,
                othernumber, imagepath, profileNotes);
        this.myCards = myCards;
    }

    /**
     * int, so the callers' getId() == getId() compares values. Only loaded profiles have an id.
     */
    public int getId() {
        // Unboxing a null id throws NullPointerException. Call this only on a profile that was
        // given an id.
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getCompany() {
        return company;
    }

    public String getPrimaryContactNumber() {
        return primaryContactNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddress() {
        return address;
    }

    public String getOthernumber() {
        return othernumber;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getProfileNotes() {
        return profileNotes;
    }

    public String getMyCards() {
        return myCards;
    }

    /**
     * A card is saved only with a name.
     */
    public boolean isValid() {
        // A name of spaces only passes this check.
        return name != null && !name.isEmpty();
    }
}
