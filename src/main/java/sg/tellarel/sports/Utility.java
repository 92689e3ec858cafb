package sg.tellarel.sports;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class for Common Functions used by applications throughout
 *
 * Functions include AdView creation, Date/String conversion,
 */

public class Utility {

    /**
     * Only the most recently created banner is kept; each call replaces it.
     */
    private static AdView adView;

    /**
     * Requires the activity layout to contain a LinearLayout with id adview_placeholder, otherwise
     * the cast or addView fails. Always returns true.
     */
    public static boolean createAdView(Activity activity) {
        // Create an ad.
        adView = new AdView(activity);
        adView.setAdUnitId(Constants.ADMOB_MEDIATION_ID);
        // The smart banner fits its width to the screen, so its height is not fixed.
        adView.setAdSize(AdSize.SMART_BANNER);

        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        LinearLayout layout = (LinearLayout) activity
                .findViewById(R.id.adview_placeholder);
        layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layout.addView(adView);

        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device. e.g.
        // "Use AdRequest.Builder.addTestDevice("ABCDE0123") to get test ads on this device."
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("A6D1D1B626D0602E3FFA52341C3D14BE").build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        return true;
    }

    /**
     * Parses strings such as "30 Apr 2015 (Thu) 02:00 PM" as Singapore time. Returns null when
     * parsing fails, so callers must check.
     */
    public static Date convertDateTimeFromString(String DateTime) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "d MMM yyyy (EEE) hh:mm a", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        Date date = null;
        try {
            date = dateFormat.parse(DateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Date-only form, e.g. "30 Apr 2015 (Thu)", giving midnight Singapore time; null on a parse
     * failure.
     */
    public static Date convertDateFromString(String DateTime) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy (EEE)",
                Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        Date date = null;
        try {
            date = dateFormat.parse(DateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Only the time of day is parsed, so the date part falls on 1 Jan 1970 in Singapore time; null
     * on a parse failure.
     */
    public static Date convertTimeFromString(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a",
                Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        Date date = null;
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Uses 24-hour "HH", unlike the display formats, so 2 PM becomes "14:00". The string has no
     * weekday and will not parse with convertDateTimeFromString.
     */
    public static String getDateTimeForDatabase(Date date) {
        // Convert date into String prior to adding into DB.
        // e.g 30 Apr 2015 14:00
        Log.d(Utility.class.getName(), "getDateTimeForDatabase() " + date);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd MMM yyyy HH:mm", Locale.ENGLISH);
        // Every format here is pinned to Singapore time so that stored and displayed values agree
        // whatever the device time zone is.
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        String dateText = dateFormat.format(date);
        Log.d(Utility.class.getName(), "getDateTimeForDatabase() " + dateText);
        return dateText;
    }

    public static String getDateFromDateTime(Date date) {
        // Date part only, e.g. 30 Apr 2015 (Thu)
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy (EEE)",
                Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        String dateText = dateFormat.format(date);

        return dateText;
    }

    /**
     * Uses 12-hour "hh" with AM/PM, e.g. 14:00 becomes "02:00 PM", matching convertTimeFromString.
     */
    public static String getTimeFromDateTime(Date date) {
        // Time part only, e.g. 02:00 PM
        Log.d(Utility.class.getName(), "getTimeFromDateTime() " + date);
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a",
                Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        String dateText = dateFormat.format(date);
        Log.d(Utility.class.getName(), "getTimeFromDateTime() " + dateText);
        return dateText;
    }

    public static Typeface getTypeface(String name, int style) {
        // A new Typeface is loaded from assets on every call; nothing is cached.
        Typeface tf = Typeface.createFromAsset(App.getContext().getAssets(), "fonts/" + name);
        return Typeface.create(tf, style);
    }

    public static boolean isTablet() {
        // Large and extra-large screen sizes both count as tablets, because the size constants
        // increase with screen size.
        return (App.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
