/*
 * Tests LoginActivity, which holds login, user sign-up and barber sign-up on one screen, and where
 * it sends each kind of account. login() types the pair and clicks, and leaves the caller to
 * follow the started activity or read the toast. Results are checked in three places: the
 * preferences the screen writes, the activity it starts, and the server records read back through
 * call().
 */
package renbemex.com.renbemex;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 4, 5 and 10: logging in, signing up as a user or a barber, booking after logging in. */
public class LoginTest extends AppTestBase {

    /**
     * intent carries a From extra when another screen asked for the login; null starts the screen
     * plainly.
     */
    LoginActivity login(String username, String password, Intent intent) {
        LoginActivity login = start(LoginActivity.class, intent);
        type(login, R.id.edtUsername, username);
        type(login, R.id.edtPassword, password);
        click(login, R.id.btnLogin);
        return login;
    }

    String stored(String key) {
        return Utility.getSharedPreferences(context, key);
    }

    @Test
    public void barberLoginStoresTheShopAndOpensTheBarberHome() throws Exception {
        seedShop();
        // follow's return type sets the expected class, so landing anywhere but
        // SearchResultForSalon fails with ClassCastException.
        SearchResultForSalon home = follow(login("bob@shop.test", "pw", new Intent().putExtra("From", "1")));
        assertEquals("1", stored(AppConstant.Userid));
        assertEquals("barber", stored(AppConstant.USER_TYPE));
        // BARBER_ID is stored alongside Userid; both are 1 for the seeded barber.
        assertEquals("1", stored(AppConstant.BARBER_ID));
        assertEquals("Sharp Cuts", stored(AppConstant.SHOP_NAME));
        assertEquals("452001", stored(AppConstant.PINCODE));
        assertEquals("Indore", stored(AppConstant.CITY));
        assertEquals("Bob", text(home.getWindow().getDecorView(), R.id.txt_userNameOnNav));
    }

    @Test
    public void loginToastsOnBlankFieldsWrongPairAndNoConnection() throws Exception {
        seedBooking();
        // A password of one space counts as blank.
        LoginActivity login = login("ann", " ", null);
        assertEquals(context.getString(R.string.null_or_blank), ShadowToast.getTextOfLatestToast());
        login = login("ann", "wrong", null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // A wrong pair must leave the stored user empty and start nothing.
        assertEquals("", stored(AppConstant.Userid));
        assertNull(shadowOf(login).getNextStartedActivity());

        // With no active network, even the correct pair below gives the no_internet toast.
        shadowOf((ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login("ann", "pw", null);
        assertEquals(context.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userSignsUpThenLogsInToFindBarber() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.txtSignUp);
        // The user radio button picks the user form; the barber test leaves the default and fills
        // in the shop fields instead.
        click(login, R.id.rdSignUpUser);
        type(login, R.id.edtTextFname, "Ann");
        type(login, R.id.username, "ann");
        type(login, R.id.email, "ann@mail.test");
        type(login, R.id.password, "pw");
        type(login, R.id.confirmpassword, "pw");
        click(login, R.id.buttonsinup);
        // The mobile field is still empty, so the blank-field check fails here.
        assertEquals(context.getString(R.string.null_or_blank), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.mobile, "777");
        // Passwords that differ only in case are rejected.
        type(login, R.id.confirmpassword, "pW");
        click(login, R.id.buttonsinup);
        assertEquals("Password and confirm password do not match", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.confirmpassword, "pw");
        click(login, R.id.buttonsinup);
        // A successful sign-up starts LoginActivity again instead of logging in.
        LoginActivity again = follow(login);
        type(again, R.id.edtUsername, "ann");
        type(again, R.id.edtPassword, "pw");
        click(again, R.id.btnLogin);
        // A user account lands on Find_Barber.
        Find_Barber find = follow(again);
        assertEquals("user", stored(AppConstant.USER_TYPE));
        assertEquals("Ann", stored(AppConstant.FirstName));
        assertEquals("777", stored(AppConstant.MOBILE));
    }

    @Test
    public void barberSignsUpWithCategoryAndWorkingTime() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.txtSignUp);
        type(login, R.id.edtTextFname, "Bob");
        type(login, R.id.username, "bob");
        type(login, R.id.email, "bob@shop.test");
        type(login, R.id.password, "pw");
        type(login, R.id.confirmpassword, "pw");
        type(login, R.id.mobile, "555");
        type(login, R.id.edtShopName, "Sharp Cuts");
        type(login, R.id.edtShopDescription, "Fades and shaves");
        type(login, R.id.edtBarberAddress1, "1 Main St");
        type(login, R.id.edtBarberAddress2, "Indore");
        ((Spinner) login.findViewById(R.id.spinCategory)).setSelection(2);
        click(login, R.id.buttonsinup);
        // No working time has been picked yet, so the blank-field toast shows again.
        assertEquals(context.getString(R.string.null_or_blank), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Each pick opens a TimePickerDialog; updateTime followed by OK reports the time back to
        // the screen.
        click(login, R.id.txtPickTimeFrom);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 30);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        click(login, R.id.txtPickTimeTo);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(18, 0);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        // Lets the time-set callbacks run before the form is submitted.
        idle();
        click(login, R.id.buttonsinup);
        follow(login);

        JSONObject shop = new JSONObject(call("nl_shops.php?zipcode=&shop_name=sharp")).getJSONObject("result").getJSONArray("details").getJSONObject(0);
        // The two times are joined as from-to with zero padding, so 9:30 becomes 09:30.
        assertEquals("09:30-18:00", shop.getString("working_time"));
        assertEquals("Unisex", shop.getString("category"));
        assertEquals("1 Main St", shop.getString("location"));
        assertEquals("Indore", shop.getString("city"));
    }

    @Test
    public void loginAskedForMidBookingSubmitsTheBookingAndDoneGoesHome() throws Exception {
        seedBooking();
        // The selection Activity_My_Profile would leave after ticking services 1 and 2, with a
        // total of 150.
        Activity_My_Profile.total_price = 150;
        Activity_My_Profile.outputStrArr = new String[]{"1", "2"};
        Activity_Confimation confirm = start(Activity_Confimation.class, new Intent()
                .putExtra("shop_id", "1").putExtra("time", "10:30 AM").putExtra("date", "2026-12-24"));
        click(confirm, R.id.txtConfirm);
        // No user is stored, so Confirm starts LoginActivity with From=2 instead of booking.
        Intent toLogin = shadowOf(confirm).getNextStartedActivity();
        assertEquals("2", toLogin.getStringExtra("From"));

        LoginActivity login = login("ann", "pw", toLogin);
        // After the login the screen finishes itself and starts the thanks screen, which sends the
        // booking.
        assertTrue(login.isFinishing());
        Activity_ConfirmationThanks thanks = follow(login);
        // Index 1 is the new booking, after the seeded one.
        JSONObject booking = new JSONObject(call("nl_booking_history.php?user_id=2")).getJSONObject("result").getJSONArray("details").getJSONObject(1);
        assertEquals("1", booking.getString("shop_id"));
        // The time is stored without the space, so 10:30 AM becomes 10:30AM.
        assertEquals("10:30AM", booking.getString("booking_time"));
        assertEquals("2026-12-24", booking.getString("booking_date"));
        assertEquals("150", booking.getString("total"));

        click(thanks, R.id.linBtnDone);
        Intent home = shadowOf(thanks).getNextStartedActivity();
        // Done returns to MainActivity.
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
