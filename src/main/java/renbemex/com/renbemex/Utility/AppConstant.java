/*
 * Holds static strings shared across the app: two base URLs for the web API and for images,
 * followed by a set of short key names whose values are mostly lowercase words.
 */
package renbemex.com.renbemex.Utility;

public class AppConstant {
    /**
     * Both URLs hold the same value and end with a slash.
     */
    public static String Api_Url="https://backend.example/api/webapi/";
    public static String Image_Url = "https://backend.example/api/webapi/";

    /**
     * The value keeps its capital U, unlike the lowercase keys below.
     */
    public static String Userid="Userid";

    public static String BARBER_ID="barber_id";
    public static String SHOP_NAME="shop_name";
    public static String SHOP_DESCRIPTION="shop_description";
    public static String EMAIL="email";
    public static String MOBILE="mobile";
    public static String LOCATION="location";
    public static String CITY="city";
    public static String STATE="state";
    public static String COUNTRY="country";
    public static String PINCODE="pincode";
    public static String WEBSITE="website";
    public static String FirstName="firstname";
    /**
     * The field name mixes case, but its value is the lowercase lastname.
     */
    public static String LastNAme="lastname";
    /**
     * The value is image, not the field's own name.
     */
    public static String PROFILE_IMAGE="image";
    public static String CATEGORY="category";
    public static String SERVICE_NAME="service_name";
    public static String USER_TYPE="user_type";
}
