/*
 * Static factories for the fixed date and time patterns the app uses. Each call builds a new
 * SimpleDateFormat, so callers never share one formatter instance.
 */
package app.photo;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Locale;

public  abstract class DateFormats {


    @NonNull
    public static SimpleDateFormat GetSimpleDateFormat() {
        // Day, month and four-digit year as numbers, separated by slashes.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
    }

    @NonNull
    public static SimpleDateFormat GetDateFormatWithMonthName() {
        // MMMM gives the full month name, written in UK English.
        return new SimpleDateFormat("dd-MMMM-yyyy", Locale.UK);
    }


    @NonNull
    public static SimpleDateFormat GetDateFormatWith3CharOfMonth() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.UK);
    }

    @NonNull
    public static SimpleDateFormat GetDateFormatWithMonthNameSmall() {
        return new SimpleDateFormat("d MMMM yyyy", Locale.UK);
    }

    @NonNull
    public static SimpleDateFormat GetTime() {
        // hh is the 12-hour clock hour, from 01 to 12, and a is the AM/PM marker.
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    }

    @NonNull
    public static SimpleDateFormat GetDateTimeFormat() {
        // HH is the 24-hour clock hour, unlike the hh patterns in this class.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.UK);
    }

    @NonNull
    public static SimpleDateFormat GetDateTimeFormatSlash() {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
    }





}
