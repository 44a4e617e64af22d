package com.jalvalin.bussinesscardscanner.pro.Model;

/**
 * One note of a card: the "title_-_text" entries of the stored notes, split for the list.
 */
public class Modelnotes {

    private String notesTitle, notesText;

    /**
     * Both fields start null. A note whose text was never set reads null, not "".
     */
    public Modelnotes() {
    }

    public String getNotesTitle() {
        return notesTitle;
    }

    public void setNotesTitle(String notesTitle) {
        this.notesTitle = notesTitle;
    }

    public String getNotesText() {
        return notesText;
    }

    public void setNotesText(String notesText) {
        this.notesText = notesText;
    }
}
