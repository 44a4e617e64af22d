/*
 * Formats the current moment as strings in three fixed patterns: time alone, date alone, and date
 * and time joined by an underscore. Each method builds a fresh formatter with English locale and
 * reads the clock again on every call.
 */
package com.jalvalin.bussinesscardscanner.pro.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CurrentTimeandDate {
    SimpleDateFormat dateFormatTime;
    SimpleDateFormat dateFormatDate;
    SimpleDateFormat dateFormatTimeandDate;

    public String currentTime() {

        // HH is a zero-padded 24-hour hour, so 9:05:03 in the morning gives "090503" and 9:05:03
        // in the evening gives "210503".
        dateFormatTime = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
        Date date = new Date();
        return dateFormatTime.format(date);
    }


    public String currentdate() {

        dateFormatDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date date = new Date();
        return dateFormatDate.format(date);
    }


    public String currentDateandTime() {

        dateFormatTimeandDate = new SimpleDateFormat("dd/MM/yyyy_HHmmss", Locale.ENGLISH);
        Date date = new Date();
        return dateFormatTimeandDate.format(date);
    }

}
