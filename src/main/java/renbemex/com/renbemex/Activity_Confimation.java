/*
 * Shows a booking summary and, on confirm, submits the booking to the server as a GET request.
 * Shop id, time, date and image URL come from the intent. The price, shop name and address, and
 * the chosen services are read from static fields of Activity_My_Profile. Confirm sends the user
 * to LoginActivity when no user id is stored. Otherwise, if online, it runs AddOrderTask: the task
 * shows a progress dialog, fetches in the background and parses the reply on the UI thread. On
 * success it shows the booking id and restarts MainActivity in a fresh task.
 */
package renbemex.com.renbemex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONObject;

public class Activity_Confimation extends AppCompatActivity {
    TextView txtDate,txtServiceTime, txtConfirm;
    Context ctxConfirmation;
    String shop_id, time, date;
    ImageView imgArtistProfile;
    String imgArtistProfile1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        ctxConfirmation = this;

        // These extras are set by the appointments screen; time must be non-null, because the
        // request URL calls replace on it.
        shop_id = getIntent().getStringExtra("shop_id");
        time = getIntent().getStringExtra("time");
        date = getIntent().getStringExtra("date");
        imgArtistProfile1=getIntent().getStringExtra("imgArtistProfile");
        Log.e("imgArtistProfile1", "" + imgArtistProfile1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Confirm Booking");
        ((TextView)findViewById(R.id.txtPrice)).setText("Rs. "+Activity_My_Profile.total_price);
       ((TextView)findViewById(R.id.txtShopName)).setText(""+Activity_My_Profile.shop_name);
        ((TextView)findViewById(R.id.txtAddress)).setText(""+Activity_My_Profile.shop_address);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtServiceTime=(TextView)findViewById(R.id.txtServiceTime);
        imgArtistProfile=(ImageView)findViewById(R.id.imgArtistProfile);
        txtServiceTime.setText(time);
        txtDate.setText(date);
        txtConfirm = (TextView) findViewById(R.id.txtConfirm);
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank stored user id counts as not logged in; the login screen is opened with
                // a From extra of "2" and this screen's shop id, time and date, which it hands on.
                if (Utility.isStringNullOrBlank(Utility.getSharedPreferences(ctxConfirmation, AppConstant.Userid))) {
                    Intent intent = new Intent(ctxConfirmation, LoginActivity.class);
                    intent.putExtra("From", "2");
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else {
                    if (Utility.isConnectingToInternet(ctxConfirmation)) {
                        new AddOrderTask().execute();
                    } else {
                        Toast.makeText(ctxConfirmation, "No Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The image is loaded only for a non-blank URL; otherwise the view keeps its layout
        // default.
        if (!Utility.isStringNullOrBlank(imgArtistProfile1)){
            Picasso.with(ctxConfirmation).load(imgArtistProfile1).into(imgArtistProfile);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * As an inner class, the task reads the enclosing activity's shop_id, time, date and
     * ctxConfirmation directly.
     */
    public class AddOrderTask extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        String message, status;
        JSONObject networkResponse = null;

        public AddOrderTask() {
            dialog = new ProgressDialog(Activity_Confimation.this);
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits for the request; onPostExecute
            // always dismisses it first.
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
            // The array is wrapped in a list because a list's toString gives readable contents,
            // for example "[Cut, Shave]". The array's own toString, logged above, does not.
            List<String> stringList = new ArrayList<>(Arrays.asList(Activity_My_Profile.outputStrArr));
            Log.e("stringList", "" + stringList.toString());

            // Values are appended as they are, except that spaces are removed from the time. The
            // status is always "Booked" and services is the bracketed list text, URL-encoded.
            String getRequestUrl = AppConstant.Api_Url + "nl_booking.php?user_id=" + Utility.getSharedPreferences(ctxConfirmation, AppConstant.Userid) + "&shop_id=" + shop_id +
                    "&booking_date=" + date + "&booking_time=" + time.replace(" ", "") + "&total=" +Activity_My_Profile.total_price + "&status=Booked&services="+Uri.encode(stringList.toString());
            NetworkHelperGet getRequest = new NetworkHelperGet(getRequestUrl);
            String bookd="";
            // Any failure leaves bookd empty; parsing it then throws in onPostExecute, which tells
            // the user.
            try {
                bookd= getRequest.sendGet();
            } catch (Exception e) {
            }
            return bookd;
        }

        @Override
        protected void onPostExecute(String bookd) {
            dialog.dismiss();
            System.out.println("booking Detail" + bookd);
            try {
                JSONObject json = new JSONObject(bookd);
                // The expected reply is an object under "result" holding "msg" and "status", plus
                // "bookingid" on success. Any missing key throws into the catch below, which shows
                // that the request failed.
                JSONObject jsonResult = json.getJSONObject("result");
                message = jsonResult.getString("msg");
                status = jsonResult.getString("status");
                if (status.equals("success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctxConfirmation);
                    builder.setTitle("Thank You");
                    builder.setMessage("For your booking and enjoy your appoinment.\nConfirmation email will be sent to your email address.\nYour booking id is :"+jsonResult.getString("bookingid"));
                    builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent i = new Intent(ctxConfirmation, MainActivity.class);
                            // The two flags start MainActivity as a new task and drop the booking
                            // screens from the back stack.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        }
                    });
                    // The dialog cannot be dismissed without Ok, so the user always passes through
                    // the restart to MainActivity.
                    builder.setCancelable(false);
                    builder.show();
                     } else {
                    // On any status other than "success", the server's msg is shown and the user
                    // stays on this screen.
                    Toast.makeText(ctxConfirmation, jsonResult.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("Exception", "" + e);
                Toast.makeText(ctxConfirmation, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(bookd);
        }
    }
}
