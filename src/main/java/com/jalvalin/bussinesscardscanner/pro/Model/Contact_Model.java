package com.jalvalin.bussinesscardscanner.pro.Model;

/**
 * Holds one contact email plus a checkbox state for it. The state is a boxed Boolean that stays
 * null until setCheckbox_boolean is called, so callers that unbox it must set it first.
 */
public class Contact_Model {

    private String contact_mail;
    private Boolean checkbox_boolean;


    public Contact_Model(String contact_mail) {
        this.contact_mail = contact_mail;
    }

    public String getContact_mail() {
        return contact_mail;
    }

    public void setContact_mail(String contact_mail) {
        this.contact_mail = contact_mail;
    }

    public Boolean getCheckbox_boolean() {
        return checkbox_boolean;
    }

    public void setCheckbox_boolean(Boolean checkbox_boolean) {
        this.checkbox_boolean = checkbox_boolean;
    }
}
