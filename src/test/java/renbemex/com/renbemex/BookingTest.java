/*
 * Tests the user side. This covers the search from Find_Barber and the SearchResult screen, whose
 * container holds either the search list or the drawer's lists. It also covers the shop page
 * Activity_My_Profile and the two confirmation screens. search() drives the real search form and
 * follows the started activity, so each result screen is built from the intent Find_Barber
 * produced. Activity_My_Profile holds the chosen services and their total in static fields. Tests
 * that start the confirmation screens directly set those fields first.
 */
package renbemex.com.renbemex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import renbemex.com.renbemex.Fragments.FragmentMyBarber;
import renbemex.com.renbemex.Fragments.FragmentSelectFromSearchList;
import renbemex.com.renbemex.Fragments.FragmentUserHistoryorTransection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 7, 9, 11, 12 and 21: the user finds a shop, books, and looks at the drawer's lists. */
public class BookingTest extends AppTestBase {

    /**
     * Returns whatever Find_Barber started, typed as SearchResult by follow.
     */
    SearchResult search(String zip, String name) throws Exception {
        Find_Barber find = start(Find_Barber.class, null);
        type(find, R.id.byzipcode, zip);
        type(find, R.id.edit, name);
        // Both fields may be empty; the drawer test searches that way just to reach SearchResult.
        click(find, R.id.btnSearch);
        return follow(find);
    }

    static ListView list(SearchResult search, int id) {
        return search.findViewById(id);
    }

    static Fragment shown(SearchResult search) {
        // Both the search list and the drawer's fragments replace the content of this container.
        return search.getSupportFragmentManager().findFragmentById(R.id.content_search_result_for_salon);
    }

    void drawer(SearchResult search, int item) {
        // Calls the listener directly and runs the transaction at once, as in BarberTest.
        search.onNavigationItemSelected(((android.support.design.widget.NavigationView) search.findViewById(R.id.nav_view)).getMenu().findItem(item));
        search.getSupportFragmentManager().executePendingTransactions();
        idle();
    }

    @Test
    public void findShopsByZipAndByPartOfTheName() throws Exception {
        seedShop();
        // A second shop with no pincode, in another city. A zip search returns only Sharp Cuts,
        // while a name search can still find this one.
        call("nl_barber_register.php?email_id=cy@shop.test&firstname=Cy&phone_no=1&shop_name=Cuts Corner&password=pw&address1=2 Side St&address2=Pune");
        SearchResult search = search("452001", "");
        assertTrue(shown(search) instanceof FragmentSelectFromSearchList);
        ListView shops = list(search, R.id.listSearch);
        assertEquals(1, shops.getAdapter().getCount());
        assertEquals("Sharp Cuts", text(row(shops, 0), R.id.txtName));
        // In the search row, txtRate holds the shop's address.
        assertEquals("1 Main St", text(row(shops, 0), R.id.txtRate));
        // The view made again, as on return from the back stack, lists each shop once.
        Fragment found = shown(search);
        // commitNow runs each step at once, so the fragment's view is destroyed and made again
        // before idle().
        search.getSupportFragmentManager().beginTransaction().detach(found).commitNow();
        search.getSupportFragmentManager().beginTransaction().attach(found).commitNow();
        idle();
        assertEquals(1, list(search, R.id.listSearch).getAdapter().getCount());
        // Recreated by the system, the list keeps its filters.
        ActivityController<SearchResult> rotated = Robolectric.buildActivity(SearchResult.class, new Intent().putExtra("sZipCode", "452001")).setup();
        rotated.recreate();
        idle();
        assertEquals("Sharp Cuts", text(row(list(rotated.get(), R.id.listSearch), 0), R.id.txtName));

        // The text "cuts c" must match part of "Cuts Corner" despite the different case, and must
        // not match "Sharp Cuts".
        ListView byName = list(search("", "cuts c"), R.id.listSearch);
        assertEquals(1, byName.getAdapter().getCount());
        assertEquals("Cuts Corner", text(row(byName, 0), R.id.txtName));
        // A zip with no shop gives an empty list.
        assertEquals(0, list(search("452009", ""), R.id.listSearch).getAdapter().getCount());
    }

    @Test
    public void shopDetailTotalsTheTickedServicesAndNeedsOne() throws Exception {
        seedShop();
        SearchResult search = search("452001", "Sharp Cuts");
        // Clicks the row view itself, not the list item.
        row(list(search, R.id.listSearch), 0).performClick();
        Activity_My_Profile profile = follow(search);
        ListView services = profile.findViewById(R.id.ProList);
        // Only the two services that seedShop priced are listed.
        assertEquals(2, services.getAdapter().getCount());
        assertEquals("Hair Cut ( Rs.100 )", services.getAdapter().getItem(0));
        assertEquals("Sharp Cuts", text(profile.getWindow().getDecorView(), R.id.txtArtistName));
        assertEquals("Fades", text(profile.getWindow().getDecorView(), R.id.txtDiscriptionOfArtist));

        click(profile, R.id.linButtonBookNow);
        assertEquals("Plese select atleast one service.", ShadowToast.getTextOfLatestToast());
        tapRow(services, 0);
        tapRow(services, 1);
        click(profile, R.id.linButtonBookNow);
        // Ticking Hair Cut (100) and Shave (50) gives the static total_price 100 + 50 = 150, which
        // the appointments screen shows as Rs. 150.
        assertEquals(150, Activity_My_Profile.total_price);
        Activity_Appointments appointments = follow(profile);
        assertEquals("Rs. 150", text(appointments.getWindow().getDecorView(), R.id.txtTotalPrice));
    }

    /** User 2, logged in, has chosen Shave at the seeded shop; returns the booking's extras. */
    Intent chosenBooking() throws Exception {
        seedBooking();
        store("2", "user");
        // Sets the statics as the shop page would after ticking Shave alone: total 50 and service
        // id 2.
        Activity_My_Profile.total_price = 50;
        Activity_My_Profile.outputStrArr = new String[]{"2"};
        // The confirmation screens read the shop, time and date from these extras.
        return new Intent().putExtra("shop_id", "1").putExtra("time", "9:30 AM").putExtra("date", "2026-12-21");
    }

    @Test
    public void loggedInConfirmBooksAndShowsTheBookingId() throws Exception {
        Activity_Confimation confirm = start(Activity_Confimation.class, chosenBooking());
        assertEquals("9:30 AM", text(confirm.getWindow().getDecorView(), R.id.txtServiceTime));
        click(confirm, R.id.txtConfirm);
        // With a stored user, Confirm books at once. This is the server's second booking, so the
        // dialog reports id 2.
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank You", shadowOf(thanks).getTitle());
        assertTrue(shadowOf(thanks).getMessage().toString().endsWith("Your booking id is :2"));
        thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // OK on the thank-you dialog starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thanksScreenBooksOnceEvenWhenRecreatedAndToastsAFailedBooking() throws Exception {
        Intent booking = chosenBooking();
        // Creating and then recreating the screen must send one booking, so user 2 ends with 2
        // bookings, the seeded one and this one, not 3.
        ActivityController<Activity_ConfirmationThanks> thanks = Robolectric.buildActivity(Activity_ConfirmationThanks.class, booking).setup();
        idle();
        thanks.recreate();
        idle();
        assertEquals(2, new JSONObject(call("nl_booking_history.php?user_id=2")).getJSONObject("result").getJSONArray("details").length());
        // A successful booking shows no toast.
        assertNull(ShadowToast.getLatestToast());

        // With the server stopped, the request fails and the screen shows request_failed.
        api.stop();
        start(Activity_ConfirmationThanks.class, booking);
        assertEquals(context.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
        // Restored after the app was killed, the selection is gone: nothing is sent, and no crash.
        Activity_My_Profile.outputStrArr = null;
        // shownToastCount counts every toast since the test began: the failure's toast plus one
        // from this start.
        start(Activity_ConfirmationThanks.class, booking);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void drawerShowsMyBarbersHistoryAndAccount() throws Exception {
        seedBooking();
        store("2", "user");
        // Empty fields reach SearchResult with no filter. The drawer lists below depend on the
        // stored user, not on the search.
        SearchResult search = search("", "");

        drawer(search, R.id.nav_MyBarber);
        assertTrue(shown(search) instanceof FragmentMyBarber);
        ListView barbers = list(search, R.id.barbeClientListView);
        // One barber, because user 2 has booked at a single shop.
        assertEquals(1, barbers.getAdapter().getCount());
        assertEquals("Bob Barber", text(row(barbers, 0), R.id.txtUserBarberName));

        drawer(search, R.id.nav_History);
        assertTrue(shown(search) instanceof FragmentUserHistoryorTransection);
        View booking = row(list(search, R.id.barbeClientListView), 0);
        assertEquals("Booking Id:1", text(booking, R.id.txtUserTransacBookingId1));
        // History puts a dollar sign before the total.
        assertEquals("$100", text(booking, R.id.txtUserTotalPayment1));
        String today = new java.text.SimpleDateFormat("dd MMM yy").format(new java.util.Date());
        // The expected date is today's in dd MMM yy form, not the seeded booking date, followed by
        // the booking time.
        assertEquals(today + " ,9:00AM", text(booking, R.id.txtUserBookedDate1));

        // Leaving My Barber while it loads takes its loading dialog away.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        drawer(search, R.id.nav_MyBarber);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        drawer(search, R.id.nav_History);
        assertFalse(loading.isShowing());

        drawer(search, R.id.nav_Account);
        // Account starts another activity instead of swapping a fragment.
        assertEquals(ActivityMyAccount.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceRowShowsPriceAndOpensTheShopAddress() throws Exception {
        seedShop();
        Activity_My_Profile profile = start(Activity_My_Profile.class, new Intent().putExtra("slBean2", "1"));
        // The adapter is built directly with one bean, so the row's contents and click do not
        // depend on the server's list.
        renbemex.com.renbemex.Bean.ProfileListBean service = new renbemex.com.renbemex.Bean.ProfileListBean();
        service.setService_name("Hair Cut");
        service.setPrice("100");
        java.util.ArrayList<renbemex.com.renbemex.Bean.ProfileListBean> services = new java.util.ArrayList<>();
        services.add(service);
        View row = new renbemex.com.renbemex.Adapter.MyProfileAdapter(profile, services).getView(0, null, null);
        assertEquals("Hair Cut", text(row, R.id.txtName));
        assertEquals("100", text(row, R.id.txtRate));
        // A click on the row opens the address page for the shop this profile shows.
        row.performClick();
        ActivityAddressDetail address = follow(profile);
        assertEquals("Sharp Cuts", text(address.getWindow().getDecorView(), R.id.txtShopName));
        // The address joins location, pincode, city and phone with commas.
        assertEquals("1 Main St, 452001, Indore, 555", text(address.getWindow().getDecorView(), R.id.txtAddress));
    }
}
