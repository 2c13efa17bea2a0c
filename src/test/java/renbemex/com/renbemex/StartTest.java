/*
 * Runs the app's screens under Robolectric and checks where each one leads and what it shows. It
 * covers the splash screen's timed hand-off, the entry screen's two buttons, the appointment
 * screen's time list and date strip, and the account list. The helpers start, click, store, text,
 * row and tapRow come from AppTestBase. A user put in with store changes where the later screens
 * go, so each check builds a new activity after store.
 */
package renbemex.com.renbemex;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2, 8 and 13: the start, the entry screen, picking a time and date, the account screen. */
public class StartTest extends AppTestBase {

    /**
     * Builds a new splash screen on each call, so the user last put in with store decides the
     * route. Idling 2900 ms must start nothing, and the next 100 ms, which reach 3000 ms, must
     * start the next screen. The class name of that screen is returned.
     */
    String routeFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashRoutesByStoredUserAfterThreeSeconds() {
        // With no user stored, the splash screen goes to the login screen.
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
        store("1", "barber");
        assertEquals(SearchResultForSalon.class.getName(), routeFromSplash());
        store("2", "user");
        assertEquals(Find_Barber.class.getName(), routeFromSplash());
    }

    @Test
    public void entryScreenOpensFindBarberAndLogin() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.findbarber);
        assertEquals(Find_Barber.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.login);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // When the login screen is opened from here, the intent carries "From" as "1".
        assertEquals("1", login.getStringExtra("From"));

        // Once a user is stored, the login button starts nothing and only shows a toast.
        store("2", "user");
        click(main, R.id.login);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Already logged in.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appointmentsNeedATimeAndPassTimeDateAndShopOn() throws Exception {
        // total_price is a static field that the screen reads when it starts, so it is set first.
        // A value of 150 shows as "Rs. 150".
        Activity_My_Profile.total_price = 150;
        Activity_Appointments appointments = start(Activity_Appointments.class, new Intent().putExtra("shop_id", "1"));
        assertEquals("Rs. 150", text(appointments.getWindow().getDecorView(), R.id.txtTotalPrice));
        // Booking before a time and a date are picked gives the toast, spelled as the app spells
        // it.
        click(appointments, R.id.linBtnBookNow);
        assertEquals("All fields are mendatory.", ShadowToast.getTextOfLatestToast());

        ListView times = appointments.findViewById(R.id.appointmentDateList);
        // The asserted values fit 25 half-hour slots from 9:00 AM. Row 24 is 12 hours on, 9:00 PM,
        // and row 3, tapped below, is 9:00 plus 90 minutes, 10:30 AM.
        assertEquals(25, times.getAdapter().getCount());
        assertEquals("9:00 PM", text(row(times, 24), R.id.txtLabel));
        tapRow(times, 3);
        android.view.ViewGroup strip = appointments.findViewById(R.id.calendarView);
        // Taps the last date in the strip. The date extra checked below must then be one month
        // from today, so the strip ends there.
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        click(appointments, R.id.linBtnBookNow);
        Intent confirm = shadowOf(appointments).getNextStartedActivity();
        assertEquals(Activity_Confimation.class.getName(), confirm.getComponent().getClassName());
        assertEquals("1", confirm.getStringExtra("shop_id"));
        assertEquals("10:30 AM", confirm.getStringExtra("time"));
        java.util.Calendar monthAhead = java.util.Calendar.getInstance();
        monthAhead.add(java.util.Calendar.MONTH, 1);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(monthAhead.getTime()), confirm.getStringExtra("date"));
    }

    @Test
    public void myAccountListsTheSixRowsWithTheirIcons() {
        ActivityMyAccount account = start(ActivityMyAccount.class, null);
        assertEquals("My Accounts", account.getSupportActionBar().getTitle());
        ListView list = account.findViewById(R.id.listAccount);
        assertEquals(6, list.getAdapter().getCount());
        android.view.View second = row(list, 1);
        assertEquals("FAQ", text(second, R.id.txtLabel));
        // The second row, FAQ, uses the R.drawable.user icon, as the drawable's creating resource
        // id shows.
        assertEquals(R.drawable.user, shadowOf(((ImageView) second.findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());
    }
}
