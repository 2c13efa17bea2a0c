package renbemex.com.renbemex.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * Stores the profile fields of a user's entry in a login or profile-update reply.
     */
    public static void storeProfile(Context context, JSONObject user) throws JSONException {
        setSharedPreference(context, AppConstant.FirstName, user.getString("firstname"));
        setSharedPreference(context, AppConstant.LastNAme, user.getString("lastname"));
        setSharedPreference(context, AppConstant.EMAIL, user.getString("email_id"));
        setSharedPreference(context, AppConstant.MOBILE, user.getString("phone_no"));
        setSharedPreference(context, AppConstant.PROFILE_IMAGE, user.getString("image"));
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
