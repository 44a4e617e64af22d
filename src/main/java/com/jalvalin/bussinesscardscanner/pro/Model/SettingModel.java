/*
 * Stores user settings as public strings plus a query counter. The seven-argument constructor
 * never sets id, and queriesUsed is a boxed Long that is null after the empty constructor.
 */
package com.jalvalin.bussinesscardscanner.pro.Model;

public class SettingModel {

    public String defaultLangauge, autoSaveMobile, autoSaveGoogleMail, chooseGroup, dispplayOrder, autoBackup;
    public String id;
    public Long queriesUsed;

    public SettingModel() {
    }

    public SettingModel(String defaultLangauge, String autoSaveMobile, String autoSaveGoogleMail, String chooseGroup
            , String dispplayOrder, String autoBackup, Long queriesUsed) {
        this.defaultLangauge = defaultLangauge;
        this.autoSaveMobile = autoSaveMobile;
        this.autoSaveGoogleMail = autoSaveGoogleMail;
        this.chooseGroup = chooseGroup;
        this.dispplayOrder = dispplayOrder;
        this.autoBackup = autoBackup;
        this.queriesUsed = queriesUsed;
    }
}
