/*
 * Shared setup for the Robolectric tests. Before each test a new ApiServer starts on a free port
 * and AppConstant.Api_Url is pointed at it; after the test the server is stopped. The seed helpers
 * build server state through the app's own NetworkHelperGet, so they use the same request path as
 * the screens. The view helpers find views by id. click, tapRow, follow and start each end with
 * idle(), so that posted results arrive before the caller asserts. follow turns the last recorded
 * startActivity intent into a real, set-up activity.
 */
package renbemex.com.renbemex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;
import stub.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement on a free port for each test and points the app at it. Tasks run
 * their background work at once; idle() then delivers their results on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A new instance is made in startApi for each test and stopped in stopApi.
     */
    ApiServer api;
    /**
     * The Robolectric application context; store() writes preferences through it, and the tests
     * read them back with Utility.getSharedPreferences.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startApi() throws Exception {
        // Port 0 lets the server choose any free port, so the URL must be read from url() and not
        // assumed.
        api = new ApiServer(0);
        // Api_Url is a static field, so it must be set before any activity is started; every
        // request URL built afterwards points at this server.
        AppConstant.Api_Url = api.url();
        // With Runnable::run as the executor, background work runs inside execute() on the test
        // thread, so a network call blocks until the server answers.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopApi() {
        // JUnit runs this after failed tests too.
        api.stop();
    }

    static void idle() {
        // Advances the paused main looper by 10 ms and runs every message due by then, such as
        // task results and handlers posted with no delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    String call(String endpointAndQuery) throws Exception {
        // Callers parse the returned body with JSONObject; the seed helpers ignore it.
        return new NetworkHelperGet(AppConstant.Api_Url + endpointAndQuery).sendGet();
    }

    /** A barber, id 1, with Hair Cut at 100 and Shave at 50, pincode 452001. */
    void seedShop() throws Exception {
        // The barber registers first, so the later calls here can address it as barber_id=1.
        call("nl_barber_register.php?gender=Male&email_id=bob@shop.test&firstname=Bob&lastname=Barber&phone_no=555"
                + "&shop_name=Sharp Cuts&password=pw&description=Fades&category=Male&working_time=09:00-18:00&address1=1 Main St&address2=Indore");
        call("nl_barber_updateservice.php?barber_id=1&service_id=1&price=100");
        call("nl_barber_updateservice.php?barber_id=1&service_id=2&price=50");
        // Sets the pincode 452001 that the zip searches in the tests filter on.
        call("nl_barber_updatedetail.php?barber_id=1&shop_name=Sharp Cuts&description=Fades&location=1 Main St&city=Indore&pincode=452001&category=Male");
    }

    /** A user, id 2, who booked Hair Cut at the seeded shop as booking 1. */
    void seedBooking() throws Exception {
        seedShop();
        // This user registers after the barber, which is why the booking below uses user_id=2.
        call("nl_register.php?gender=Female&email_id=ann@mail.test&firstname=Ann&lastname=Lee&phone_no=777&username=ann&password=pw");
        // services lists service ids. [1] is the one seedShop priced at 100, which matches
        // total=100.
        call("nl_booking.php?user_id=2&shop_id=1&booking_date=2026-12-20&booking_time=9:00AM&total=100&status=Booked&services=[1]");
    }

    /**
     * Fakes a login by writing the user id and type under the same AppConstant keys that LoginTest
     * checks LoginActivity stores.
     */
    void store(String id, String userType) {
        Utility.setSharedPreference(context, AppConstant.Userid, id);
        Utility.setSharedPreference(context, AppConstant.USER_TYPE, userType);
    }

    static void click(Activity activity, int id) {
        // performClick runs the listener at once; idle() then delivers any work the listener
        // posted.
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(View view, int id) {
        // Fails with ClassCastException if the id is not a TextView, or with NullPointerException
        // if the view has no such id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        // The row is built from the adapter with no recycled view, so reading it does not need the
        // list to be laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static void tapRow(ListView list, int position) {
        // The list's item click listener gets position as both the position and the id.
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        // getNextStartedActivity consumes the recorded intent, so a second follow on the same
        // activity gets the next start, or fails if there is none.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        // Needs an explicit component; an intent with only an action would give a null component
        // here.
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        // The intent is passed on so the new activity sees the extras the previous one put in.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
