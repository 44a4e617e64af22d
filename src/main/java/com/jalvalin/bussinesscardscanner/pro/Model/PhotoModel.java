/*
 * Mutable holder for front and back bitmaps, their file paths, a temporary path and whether the
 * front is vertical. Every field starts null after the no-argument constructor and is filled
 * through setters, so readers must handle null for any side not yet set.
 */
package com.jalvalin.bussinesscardscanner.pro.Model;

import android.graphics.Bitmap;

public class PhotoModel {

    Bitmap frontBitmap, backBitmap;
    String tempPath, filePathFront, filePathBack;
    /**
     * Boxed, so it stays null until set, and unboxing it to boolean before then throws
     * NullPointerException.
     */
    Boolean isVerticalFront;

    public PhotoModel() {
    }

    public void setFrontBitmap(Bitmap frontBitmap) {
        this.frontBitmap = frontBitmap;
    }

    public Bitmap getFrontBitmap() {
        return frontBitmap;
    }

    public void setBackBitmap(Bitmap backBitmap) {
        this.backBitmap = backBitmap;
    }

    public Bitmap getBackBitmap() {
        return backBitmap;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setFilePathFront(String filePathFront) {
        this.filePathFront = filePathFront;
    }

    public String getFilePathFront() {
        return filePathFront;
    }

    public void setFilePathBack(String filePathBack) {
        this.filePathBack = filePathBack;
    }

    public String getFilePathBack() {
        return filePathBack;
    }

    public void setIsVerticalFront(Boolean isVerticalFront) {
        this.isVerticalFront = isVerticalFront;
    }

    public Boolean getIsVerticalFront() {
        return isVerticalFront;
    }
}
