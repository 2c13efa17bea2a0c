/*
 * Thank-you screen that submits the booking as soon as it opens. onCreate reads shop id, time and
 * date from the intent and, when online, runs ConfirmationThanksTask. The task sends the same
 * nl_booking GET request as Activity_Confimation, built from the same static Activity_My_Profile
 * data. Only a failure is reported, as a toast of the server's message or of a failed request; on
 * success the screen stays as laid out. Back is disabled, and the Done button is the only way out,
 * restarting MainActivity in a new task.
 */
package renbemex.com.renbemex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONObject;

public class Activity_ConfirmationThanks extends AppCompatActivity {
    LinearLayout linBtnDone;
    Context ctxConfirm;
    String shop_id, selected_time, selected_date;
    TextView thankstxt, distxt, blowtxt, Marchtxt, hairetxt, brainabrahmtxt, discriptionstxt, txtDone;
    ImageView logoimg, smallimg, imgg, smallsimg;
    ConfirmationThanksTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_confirm_thanks);
  
        ctxConfirm = this;
        shop_id = getIntent().getStringExtra("shop_id");
        Log.e("shop_id", "" + shop_id);
        // The time extra must be present; a missing one makes the replace call below throw
        // NullPointerException.
        selected_time = getIntent().getStringExtra("time");
        Log.e("selected_time order", "" + selected_time.replace(" ", ""));
        selected_date = getIntent().getStringExtra("date");
        
        linBtnDone = (LinearLayout) findViewById(R.id.linBtnDone);
        thankstxt = (TextView) findViewById(R.id.thankstxt);
        distxt = (TextView) findViewById(R.id.distxt);
        blowtxt = (TextView) findViewById(R.id.blowtxt);
        Marchtxt = (TextView) findViewById(R.id.Marchtxt);
        hairetxt = (TextView) findViewById(R.id.hairetxt);
        brainabrahmtxt = (TextView) findViewById(R.id.brainabrahmtxt);
        discriptionstxt = (TextView) findViewById(R.id.discriptionstxt);
        txtDone = (TextView) findViewById(R.id.txtDone);
        logoimg = (ImageView) findViewById(R.id.logoimg);
        smallimg = (ImageView) findViewById(R.id.smallimg);
        imgg = (ImageView) findViewById(R.id.imgg);
        smallsimg = (ImageView) findViewById(R.id.smallsimg);

        // The flags clear the task, so the booking flow cannot be returned to from MainActivity.
        linBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_ConfirmationThanks.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Confirm And Thanks");
        // The request runs only on the first creation: a screen recreated after rotation or a
        // restore was already submitted.
        if (savedInstanceState == null) {
            if (Utility.isConnectingToInternet(ctxConfirm)) {
                task = new ConfirmationThanksTask();
                task.execute();
            } else {
                Toast.makeText(ctxConfirm, "No Internet Connection...", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task may still be running; its dialog must not outlive this window.
        if (task != null) {
            task.dialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow routes here, but onBackPressed below does nothing, so the up arrow also
        // leaves the user on this screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    /**
     * As an inner class, the task reads shop_id, selected_date, selected_time and ctxConfirm from
     * the activity.
     */
    public class ConfirmationThanksTask extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        String message, status;
        JSONObject networkResponse = null;

        public ConfirmationThanksTask() {
            dialog = new ProgressDialog(Activity_ConfirmationThanks.this);
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.setTitle("Loading...");
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The selection is gone when the app was restored after being killed; nothing is sent.
            if (Activity_My_Profile.outputStrArr == null) {
                return "";
            }
            Log.e("Services", "" + Activity_My_Profile.outputStrArr.toString());
            // The list's toString gives the bracketed form sent as services, for example "[Cut,
            // Shave]".
            List<String> stringList = new ArrayList<>(Arrays.asList(Activity_My_Profile.outputStrArr));
            Log.e("stringList", "" + stringList.toString());

            // Spaces are removed from the time here, for example "9:00 AM" becomes "9:00AM"; the
            // services text is URL-encoded and the other values are appended unchanged.
            String getRequestUrl = AppConstant.Api_Url + "nl_booking.php?user_id=" + Utility.getSharedPreferences(ctxConfirm, AppConstant.Userid) + "&shop_id=" + shop_id +
                    "&booking_date=" + selected_date + "&booking_time=" + selected_time.replace(" ", "") + "&total=" +Activity_My_Profile.total_price + "&status=Booked&services="+Uri.encode(stringList.toString());
            NetworkHelperGet getRequest = new NetworkHelperGet(getRequestUrl);
            String bookd="";
            // A failed request leaves bookd empty, which makes the JSON parse in onPostExecute
            // throw into its catch, and the user is told.
            try {
                bookd= getRequest.sendGet();
            } catch (Exception e) {
                
            }
            return bookd;
        }

        @Override
        protected void onPostExecute(String bookd) {
            
            // The dialog is dismissed before parsing, so it closes on every outcome.
            dialog.dismiss();
            System.out.println("booking Detail" + bookd);
            try {
                JSONObject json = new JSONObject(bookd);
                JSONObject jsonResult = json.getJSONObject("result");
                message = jsonResult.getString("msg");

                status = jsonResult.getString("status");
                // Success shows nothing extra; only a non-success status surfaces the server's
                // msg.
                if (!status.equals("success")) {
                    Toast.makeText(ctxConfirm, jsonResult.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                
            } catch (Exception e) {
                
                // A malformed or empty reply means nothing was booked.
                Log.e("Exception", "" + e);
                Toast.makeText(ctxConfirm, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(bookd);
        }
    }
}
