/*
 * Static helpers for long arrays, plus a link lookup. They test whether an array holds a value,
 * build an OR clause of key=value terms, append an element, and join or split comma-separated ids.
 * getLink finds the href whose rel matches a name in a JSON array of link objects.
 */
package app.form.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LongArrayUtils {

    /**
     * Finds that search param match a value in array
     */
    public static boolean hasLong(@Nullable long[] val,long search)
    {
        if (val != null && val.length > 0)
        {
            for (long v: val)
            {
                if(v == search)
                {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Example: {3,5} with key "id" gives "(id=3 or id=5) and ". A null or empty array gives "id=-1
     * and ". The result always ends in " and ", and the key is inserted verbatim.
     */
    public static String longArrayToSqlOrString(@Nullable long[] val,String key)
    {
        if (val != null && val.length > 0)
        {
            StringBuilder sb = new StringBuilder();
            for (long l: val)
            {
                // An empty builder marks the first element, which gets no " or " prefix.
                if(sb.toString().equalsIgnoreCase(""))
                {
                    sb = new StringBuilder(key + "=" + l);
                }
                else
                {
                    sb.append(" or " + key + "=" + l);
                }

            }

            return "(" + sb + ") and ";

        }

        return key + "=-1 and ";
    }
    /**
     * Returns a new array one element longer, leaving the input untouched; a null or empty input
     * gives a one-element array.
     */
    public static  long[] extendArray(@Nullable long[] val, long itm)
    {
        if (val != null && val.length > 0)
        {
           long[] extended = Arrays.copyOf(val, val.length+1);
           extended[extended.length - 1] = itm;
           return extended;
        }
        else
        {
            return new long[] {itm};
        }
    }

    @NonNull
    public static  String longArrayToString(long[] a)
    {
        // Example: {1,2,3} gives "1,2,3" and an empty array gives ""; a null array throws
        // NullPointerException in the loop.
        StringBuilder sb = new StringBuilder();
        for(long s : a)
        {
            if(sb.toString().equalsIgnoreCase(""))
            {
                sb  = new StringBuilder(String.valueOf(s));
            }
            else
            {
                sb.append("," + s);
            }
        }

        return sb.toString();
    }


    /**
     * Parses string (comma delimited id's) and converts it into array
     */
    @Nullable
    public static  long[] getFormsetArrayFromCommaDelimitedString(@Nullable String JSonArrayString)
    {
        if (JSonArrayString != null && (!JSonArrayString.equalsIgnoreCase("")))
        {

            // Example: "1,2" gives {1,2}. split drops trailing empty pieces, so "1,2," also gives
            // {1,2}. Pieces holding spaces or nothing, as in "1, 2" or "1,,2", make parseLong
            // throw NumberFormatException.
            String []arr = JSonArrayString.split(",");
            long []arrResult = new long[arr.length];
            int y = 0;
            for(String s : arr)
            {
                arrResult[y] = Long.parseLong(s);
                y++;
            }

            return arrResult;
        }
        else
        {
            return null;
        }
    }

    public static String getLink(String relName, JSONArray links)
            throws JSONException
    {

        // Returns the href of the first entry whose rel matches ignoring case, or null when none
        // matches. An entry lacking "rel", or the matching entry lacking "href", throws
        // JSONException.
        for (int i = 0, size = links.length(); i < size; i++) {

            JSONObject obj = links.getJSONObject(i);
            String parsedRelName = obj.getString("rel");
            if (parsedRelName.equalsIgnoreCase(relName)) {
                return obj.getString("href");
            }
        }

        return null;
    }
}
