/*
 * Declares a class whose one method, setUpRoughWork, has an empty body.
 */
package com.jalvalin.bussinesscardscanner.pro.Utils;

public class RoughWork {


    public void setUpRoughWork(){
    }
}
