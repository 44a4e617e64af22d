package com.jalvalin.bussinesscardscanner.pro.Model;

/**
 * A file found on storage for import: its name and full path.
 */
public class filemodel {

    /**
     * Both fields start null until their setters run.
     */
    private String name, filePath;

    public filemodel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
