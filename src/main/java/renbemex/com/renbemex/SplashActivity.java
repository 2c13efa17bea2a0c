/*
 * Shows a splash layout, then after a three-second delay routes by stored login state. A saved
 * user id sends the user type "barber" to SearchResultForSalon and any other type to Find_Barber,
 * both as a fresh task; no saved id opens LoginActivity. The delayed Runnable is posted on a
 * handler owned by the activity, and onDestroy removes it.
 */
package renbemex.com.renbemex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the routing Runnable runs.
     */
    private static int SPLASH_TIME_OUT = 3000;
    Context con;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // The application context is kept for the preference reads inside the delayed Runnable.
        con = getApplicationContext();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over

                if (!Utility.isStringNullOrBlank(Utility.getSharedPreferences(con, AppConstant.Userid))){

                    // Only the exact stored value "barber" takes this branch.
                    if(Utility.getSharedPreferences(con,AppConstant.USER_TYPE).equals("barber")) {

                        Intent intent = new Intent(SplashActivity.this,
                                SearchResultForSalon.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }


                    else {

                        Intent intent = new Intent(SplashActivity.this,
                                Find_Barber.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                }else {

                    // Not logged in: go to the login screen
                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                    // No flags are set here; the finish() call below still removes the splash from
                    // the back stack.
                    startActivity(i);
                }

                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left during the wait: the next screen is not opened.
        handler.removeCallbacksAndMessages(null);
    }
}
