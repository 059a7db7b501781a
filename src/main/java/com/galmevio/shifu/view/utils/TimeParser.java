/*
 * Converts between epoch milliseconds, wall-clock strings and countdown parts. It uses Calendar
 * and SimpleDateFormat in the device's default time zone. Parse failures only print a stack trace.
 * parseDateFormat then returns null, while getCountDays, getCurrentTimeStamp and
 * getMillisecondsBetween go on to call getTime on a null Date and throw NullPointerException.
 */
package com.galmevio.shifu.view.utils;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeParser {

    public static String getDate(long milliSeconds){
        Calendar calendar = Calendar.getInstance() ;
        calendar.setTimeInMillis(milliSeconds) ;
        // "HH" gives a 24-hour clock in local time, with no date part.
        String result = DateFormat.format("HH:mm",calendar).toString() ;
        return result ;
    }

    public static String getDateWithDays(long milliSeconds){
        Calendar calendar = Calendar.getInstance() ;
        calendar.setTimeInMillis(milliSeconds) ;
        String result = DateFormat.format("yyyy-MM-dd HH:mm",calendar).toString() ;
        return result ;
    }

    public static String getCountDays(){

        // The base date is parsed in the local zone, so it is local midnight rather than the UTC
        // epoch. The day count is truncated to whole days.
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy") ;
        Date date1 = new Date();
        Date date2 = null ;

        try {
            date2 = myFormat.parse("1/1/1970") ;
        } catch (ParseException e) {
            e.printStackTrace() ;
        }
        long diff = date1.getTime() - date2.getTime() ;

        return String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)) ;
    }

    @SuppressLint("SimpleDateFormat")
    public static long getCurrentTimeStamp(String time){

        Calendar calendar = Calendar.getInstance() ;
        // Calendar.MONTH is zero-based, hence the +1. Day and month are not padded, and the
        // lenient parse still accepts them for "dd" and "MM".
        String currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "-" + ( calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR) + " " + time ;

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm") ;
        Date dateDay = null ;
        try {
            dateDay = sdf.parse(currentDate) ;
        } catch (ParseException e) {
            e.printStackTrace() ;
        }

        return dateDay.getTime() ;
    }

    public static long[] getTimeBetweenCurrentForTimer(long milliSeconds){

        // Splits a duration into days, hours, minutes and seconds, each part a remainder of the
        // one before. For example, 90061000 ms gives {1, 1, 1, 1}.
        return new long[] {
                TimeUnit.MILLISECONDS.toDays(milliSeconds),
                TimeUnit.MILLISECONDS.toHours(milliSeconds) - TimeUnit.MILLISECONDS.toDays(milliSeconds) * 24,
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.MILLISECONDS.toHours(milliSeconds) * 60,
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MILLISECONDS.toMinutes(milliSeconds) * 60
        } ;
    }

    public static long[] getNullTime(){

        // A zero countdown in the same four-slot layout as getTimeBetweenCurrentForTimer.
        return new long[]{
                0,0,0,0
        } ;
    }

    /**
     * Returns the target time minus now: positive while the time is in the future, negative once
     * it has passed. A null input returns 0.
     */
    public static long getMillisecondsBetween(String deliveryDate){

        if(deliveryDate == null){
            return 0 ;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm:ss") ;
        Date dateDay = null ;
        try {
            dateDay = sdf.parse(deliveryDate) ;

        } catch (ParseException e) {
            e.printStackTrace() ;
        }
        long difference = (dateDay.getTime() - Calendar.getInstance().getTimeInMillis()) ;

        return difference ;
    }

    /**
     * Rewrites a "dd.MM.yyyy" date as "yyyy-MM-dd". Unparseable text gives null.
     */
    public static String parseDateFormat(String date){

        SimpleDateFormat simpleDate = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat newDate = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = null ;
        try {
            strDate = newDate.format(simpleDate.parse(date)) ;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate ;
    }

    public static String convertTime(long milliSeconds){

        Calendar calendar = Calendar.getInstance() ;
        calendar.setTimeInMillis(milliSeconds) ;
        // Produces the same output as getDateWithDays.
        String result = DateFormat.format("yyyy-MM-dd HH:mm",calendar).toString() ;
        return result ;
    }
}
