package com.jalvalin.bussinesscardscanner.pro.Model;

/**
 * Profile record with public contact and company fields. The eight-argument constructor takes
 * username before email and leaves phonenumber_secondry and id null, so those must be assigned to
 * the fields directly.
 */
public class User {
    public String email;
    public String username;
    public String phonenumber;
    public String password;
    public String phonenumber_secondry;
    public String website;
    public String address;
    public String jobtitle;
    public String companyname;
    public String id;
    public User() {
    }

    public User(String username, String email, String phonenumber, String password, String website, String address, String jobtitle, String companyname) {
        this.username = username;
        this.email = email;
        this.phonenumber = phonenumber;
        this.password=password;
        this.website=website;
        this.address=address;
        this.jobtitle=jobtitle;
        this.companyname=companyname;
    }
}
