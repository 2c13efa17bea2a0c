package renbemex.com.renbemex.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Shared helpers: blank checks, the app's stored values and the connection check.
 */
public class Utility {
    private static final String PREFERENCES = "renbemex";

    public static boolean isStringNullOrBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * A key that was never stored reads as "", so callers may call equals on the result.
     */
    public static String getSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setSharedPreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
