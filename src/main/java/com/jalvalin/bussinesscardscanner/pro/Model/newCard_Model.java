/*
 * Card record holding contact details, group markers, an image path and a timestamp in public
 * strings. The long constructor takes id first and assigns every public field except
 * secondaryContactNumber. Its parameter order differs from the field order: othernumber follows
 * primaryContactNumber and dateTime comes last, so callers must follow the parameter list exactly.
 */
package com.jalvalin.bussinesscardscanner.pro.Model;

public class newCard_Model {
    private String profileNotes;
    public String company;
    public String secondaryContactNumber;
    public String primaryContactNumber;
    public String name;
    public String jobTitle;
    public String address;
    public String website;
    public String email;
    public String nickname;
    /**
     * One string per group rather than a single value, so a card can carry several group markers
     * at once.
     */
    public String id,anniversary,zfamily_group,zbusiness_group,zcustomer_group,zcolleague_group,zvip_group,imagepath;
    public String othernumber;
    public String dateTime;

    public newCard_Model() {
    }

    public newCard_Model(String id, String name, String jobTitle,String company, String primaryContactNumber, String othernumber,
                         String email, String website, String address, String nickname, String anniversary,String zfamily_group,String zbusiness_group,
                         String zcustomer_group,String zcolleague_group,String zvip_group,String imagepath,String dateTime) {
        this.id = id;
        this.name = name;
        this.jobTitle = jobTitle;
        this.company = company;
        this.primaryContactNumber = primaryContactNumber;
        this.othernumber = othernumber;
        this.email = email;
        this.website = website;
        this.address = address;
        this.nickname = nickname;
        this.anniversary = anniversary;
        this.zfamily_group = zfamily_group;
        this.zbusiness_group = zbusiness_group;
        this.zcustomer_group = zcustomer_group;
        this.zcolleague_group = zcolleague_group;
        this.zvip_group = zvip_group;
        this.imagepath = imagepath;
        this.dateTime=dateTime;
    }
}
