package renbemex.com.renbemex;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import renbemex.com.renbemex.Utility.AppConstant;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric (see the README): runs SplashActivity, the manifest's
 * launcher, against the API at -Dapi.url and prints the screen it reaches. Given -Dusername and
 * -Dpassword, it logs in on that screen and prints the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppConstant.Api_Url = System.getProperty("api.url", AppConstant.Api_Url);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity screen = AppTestBase.follow(splash);
        print(screen);
        if (screen instanceof LoginActivity && System.getProperty("username") != null) {
            AppTestBase.type(screen, R.id.edtUsername, System.getProperty("username"));
            AppTestBase.type(screen, R.id.edtPassword, System.getProperty("password", ""));
            screen.findViewById(R.id.btnLogin).performClick();
            // The login task runs on its own thread; wait up to ten seconds for its answer.
            for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null && shadowOf(screen).peekNextStartedActivity() == null; i++) {
                Thread.sleep(100);
                AppTestBase.idle();
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            } else {
                print(AppTestBase.follow(screen));
            }
        }
    }

    static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + ((AppCompatActivity) screen).getSupportActionBar().getTitle() + "\"");
        printTexts(screen.getWindow().getDecorView());
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
