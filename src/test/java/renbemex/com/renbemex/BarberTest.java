/*
 * Tests the barber side, all inside SearchResultForSalon, whose drawer items swap fragments into
 * R.id.content_search_result_for_salon. home() fakes a logged-in barber through preferences
 * instead of logging in, then starts the screen with no intent. drawer() selects an item in code
 * and runs the fragment transaction at once, so the new fragment can be inspected straight away.
 * Data is seeded through the API, and each edit is checked both in the stored preferences and by
 * querying the server again.
 */
package renbemex.com.renbemex;

import android.app.AlertDialog;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import renbemex.com.renbemex.FragmentBarber.BarberMyBookingList;
import renbemex.com.renbemex.FragmentBarber.BarberMyClient;
import renbemex.com.renbemex.FragmentBarber.BarberUpdateProfile;
import renbemex.com.renbemex.FragmentBarber.BarberUpdateService;
import renbemex.com.renbemex.FragmentBarber.FragmentBarberTransactionList;
import renbemex.com.renbemex.FragmentBarber.FragmentBarberUpdateDetail;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 to 20: the barber's home, profile, clients, bookings, transactions, services and shop. */
public class BarberTest extends AppTestBase {

    /**
     * The preference values match what seedShop registered, so the screen and the server agree
     * about barber 1.
     */
    SearchResultForSalon home() throws Exception {
        store("1", "barber");
        Utility.setSharedPreference(context, AppConstant.FirstName, "Bob");
        Utility.setSharedPreference(context, AppConstant.LastNAme, "Barber");
        Utility.setSharedPreference(context, AppConstant.EMAIL, "bob@shop.test");
        Utility.setSharedPreference(context, AppConstant.MOBILE, "555");
        Utility.setSharedPreference(context, AppConstant.SHOP_NAME, "Sharp Cuts");
        // There is no intent; the header name asserted later comes from the FirstName preference
        // set above.
        return start(SearchResultForSalon.class, null);
    }

    static Fragment drawer(SearchResultForSalon home, int item) {
        // Calls the activity's listener directly instead of tapping the drawer, so the drawer
        // never has to be opened.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        // Without this the replace is still pending, and findFragmentById would return the
        // previous fragment.
        home.getSupportFragmentManager().executePendingTransactions();
        // Lets the new fragment's loading task deliver its list before callers read rows.
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_search_result_for_salon);
    }

    static View shown(SearchResultForSalon home) {
        // Fragment views sit under the activity's window, so text() can search the whole decor
        // view.
        return home.getWindow().getDecorView();
    }

    @Test
    public void homeShowsHeaderSwapsFragmentsAndLogsOutOnlyOnYes() throws Exception {
        // A booking is seeded so the client, booking and transaction fragments have data to load
        // when they are swapped in.
        seedBooking();
        SearchResultForSalon home = home();
        assertEquals("Bob", text(shown(home), R.id.txt_userNameOnNav));
        // The profile fragment is already shown on start, before any drawer item is chosen.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_search_result_for_salon) instanceof BarberUpdateProfile);
        assertTrue(drawer(home, R.id.nav_Client) instanceof BarberMyClient);
        assertTrue(drawer(home, R.id.nav_Booking) instanceof BarberMyBookingList);
        assertTrue(drawer(home, R.id.nav_Transaction) instanceof FragmentBarberTransactionList);
        assertTrue(drawer(home, R.id.nav_add_update) instanceof BarberUpdateService);
        assertTrue(drawer(home, R.id.nav_Shop_Detail) instanceof FragmentBarberUpdateDetail);
        assertTrue(drawer(home, R.id.nav_Profile) instanceof BarberUpdateProfile);

        // Logout only opens a confirmation dialog. The negative button must keep the stored user
        // and start nothing.
        drawer(home, R.id.nav_Logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("1", Utility.getSharedPreferences(context, AppConstant.Userid));
        assertNull(shadowOf(home).getNextStartedActivity());
        drawer(home, R.id.nav_Logout);
        // The positive button clears the stored id to an empty string and starts LoginActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", Utility.getSharedPreferences(context, AppConstant.Userid));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsStoredValuesAndStoresTheUpdate() throws Exception {
        seedShop();
        SearchResultForSalon home = home();
        // The email comes from the EMAIL preference set in home().
        assertEquals("bob@shop.test", text(shown(home), R.id.edtEmail));
        type(home, R.id.edtFirstName, "Robert");
        // An empty mobile field must block the update with the blank-field toast.
        type(home, R.id.edtMobile, "");
        click(home, R.id.txtUpdateProfile);
        assertEquals(context.getString(R.string.null_or_blank), ShadowToast.getTextOfLatestToast());
        type(home, R.id.edtMobile, "556");
        click(home, R.id.txtUpdateProfile);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Robert", Utility.getSharedPreferences(context, AppConstant.FirstName));
        assertEquals("556", Utility.getSharedPreferences(context, AppConstant.MOBILE));
        // The server copy is checked through the login endpoint, whose first details entry carries
        // the barber's name.
        JSONObject login = new JSONObject(call("nl_login.php?username=bob@shop.test&password=pw")).getJSONObject("result").getJSONArray("details").getJSONObject(0);
        assertEquals("Robert", login.getString("firstname"));
    }

    @Test
    public void clientsBookingsAndTransactionsListTheBooking() throws Exception {
        seedBooking();
        SearchResultForSalon home = home();
        drawer(home, R.id.nav_Client);
        // All three list fragments use a ListView with the id barbeClientListView, so each lookup
        // finds the list of the fragment now shown.
        View client = row((ListView) home.findViewById(R.id.barbeClientListView), 0);
        assertEquals("Ann Lee", text(client, R.id.txtNameUser));
        assertEquals("2026-12-20", text(client, R.id.txtmyClientBookingDate));
        assertEquals("Booked", text(client, R.id.txtmyClientBookingStatus));

        drawer(home, R.id.nav_Booking);
        View booking = row((ListView) home.findViewById(R.id.barbeClientListView), 0);
        assertEquals("Ann Lee", text(booking, R.id.txtBookingUserName));
        // The booking list reformats the seeded date 2026-12-20 as 20 Dec 26, while the client
        // list shows it as stored.
        assertEquals("20 Dec 26", text(booking, R.id.txtBookingDate));
        assertEquals("1", text(booking, R.id.txtBookingId));

        drawer(home, R.id.nav_Transaction);
        View transaction = row((ListView) home.findViewById(R.id.barbeClientListView), 0);
        assertEquals("1", text(transaction, R.id.txtTransacBookingId));
        // The transaction total is the total sent with the booking in seedBooking, which is 100.
        assertEquals("100", text(transaction, R.id.txtTotalPayment));
        assertEquals("Booked", text(transaction, R.id.txtPaymentStatus));
    }

    @Test
    public void addedServiceIsListedByTheShopAndNeedsPriceAndService() throws Exception {
        seedShop();
        SearchResultForSalon home = home();
        drawer(home, R.id.nav_add_update);
        ListView catalogue = home.findViewById(R.id.UpdateBarberServiceList);
        // The catalogue shows 5 services, more than the 2 the shop has priced, so it lists
        // services beyond the shop's own.
        assertEquals(5, catalogue.getAdapter().getCount());
        click(home, R.id.txtUpdateServiceSubmit);
        assertEquals("Please enter price and select service", ShadowToast.getTextOfLatestToast());
        // After the empty submit, only a row is chosen, with no price typed. The same toast shows
        // that both a service and a price are required.
        tapRow(catalogue, 3);
        click(home, R.id.txtUpdateServiceSubmit);
        assertEquals("Please enter price and select service", ShadowToast.getTextOfLatestToast());
        type(home, R.id.edtPriceInService, "80");
        click(home, R.id.txtUpdateServiceSubmit);
        assertEquals("Service updated successfully", ShadowToast.getTextOfLatestToast());

        // Opening the shop's page, keyed by the slBean2 extra, reads the services back from the
        // server and so checks the new price was stored.
        Activity_My_Profile shop = start(Activity_My_Profile.class, new android.content.Intent().putExtra("slBean2", "1"));
        ListView services = shop.findViewById(R.id.ProList);
        // The newly priced service is at index 2, after the two services seedShop priced. The item
        // is the formatted label string.
        assertEquals("Facial ( Rs.80 )", services.getAdapter().getItem(2));
    }

    @Test
    public void shopDetailIsShownStoredAndFoundByTheNewPincode() throws Exception {
        seedShop();
        // Sends the shop detail again with no pincode, description or category. The pincode typed
        // on screen below is what the final search then has to find.
        call("nl_barber_updatedetail.php?barber_id=1&shop_name=Sharp Cuts&location=1 Main St&city=Indore");
        SearchResultForSalon home = home();
        drawer(home, R.id.nav_Shop_Detail);
        assertEquals("Sharp Cuts", text(shown(home), R.id.edtShopName));
        type(home, R.id.edtPincode, "452001");
        type(home, R.id.edtWebsite, "sharp.test");
        click(home, R.id.txtUpdateDetailSubmit);
        assertEquals("Shop detail updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("452001", Utility.getSharedPreferences(context, AppConstant.PINCODE));
        assertEquals("sharp.test", Utility.getSharedPreferences(context, AppConstant.WEBSITE));
        // CATEGORY is expected to be Male although the test types no category.
        assertEquals("Male", Utility.getSharedPreferences(context, AppConstant.CATEGORY));

        // An empty shop_name with this zipcode filters by pincode only, and exactly one shop must
        // match.
        JSONObject found = new JSONObject(call("nl_shops.php?zipcode=452001&shop_name=")).getJSONObject("result");
        assertEquals(1, found.getJSONArray("details").length());
    }
}
