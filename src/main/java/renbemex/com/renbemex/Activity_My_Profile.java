/*
 * Shows one shop's detail screen and lets the user pick services to book. onCreate reads the shop
 * id from the intent and, when online, starts GetProfileListTask, which fetches the shop detail
 * JSON in the background and then fills the service list, the header texts and the image on the UI
 * thread. Services are kept in two lists that share an index: beans holding id and price, and
 * display labels shown by the adapter. The Book Now handler turns the checked rows into the static
 * total_price and outputStrArr before opening Activity_Appointments. The public static fields
 * shop_name, shop_address and imgUrl hold the loaded shop data outside any one instance.
 */
package renbemex.com.renbemex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import renbemex.com.renbemex.Bean.ProfileListBean;
import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_My_Profile extends AppCompatActivity {
    Context ctxProfile;
    TextView txtUserDescription, txtArtistName, txtDiscriptionOfArtist, txtRating, txtRatingCounts, txtCallMe, txtViewGallery;
    ImageView imgProfileOfArtist, imgArtistProfile, imgUser, imgRating, imgCall, img, imgReviews;
    LinearLayout linButtonBookNow, linProfileOfArtist;
    ListView ProList;
    String id, shop_id;
    /**
     * Sum of the checked services' prices. It is reset to 0 and recomputed on each Book Now click,
     * and it is static, so it outlives this activity instance.
     */
    public static int total_price;
    /**
     * Ids of the services checked at the last Book Now click, rebuilt on every click.
     */
    public static String[] outputStrArr;
    /**
     * Keeps this placeholder until a successful detail load overwrites it.
     */
    public static String shop_name = "Shop name N/A";

    /**
     * Parallel to arrProfileListString: the adapter shows index i of the labels, and the click
     * handler reads id and price from index i of this list.
     */
    ArrayList<ProfileListBean> arrProfileListBean = new ArrayList<>();
    ArrayList<String> arrProfileListString = new ArrayList<>();
    ArrayAdapter<String> adapter;
    public static String shop_address;
    public static String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_prof);
        ctxProfile = this;
        // The shop id is used both in the request URL and as the "shop_id" extra passed on to
        // Activity_Appointments.
        shop_id = getIntent().getStringExtra("slBean2");
        Log.e("shop_id", "" + shop_id);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Shop Detail");
        ProList = (ListView) findViewById(R.id.ProList);

        // The adapter wraps arrProfileListString itself, so rows appended later appear once
        // notifyDataSetChanged is called.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, arrProfileListString);

        // Multiple-choice mode makes the list track checked rows, which getCheckedItemPositions
        // reads on Book Now.
        ProList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ProList.setAdapter(adapter);
        txtUserDescription = (TextView) findViewById(R.id.txtUserDescription);
        txtViewGallery = (TextView) findViewById(R.id.txtViewGallery);
        txtArtistName = (TextView) findViewById(R.id.txtArtistName);
        txtDiscriptionOfArtist = (TextView) findViewById(R.id.txtDiscriptionOfArtist);
        txtRating = (TextView) findViewById(R.id.txtRating);
        txtRatingCounts = (TextView) findViewById(R.id.txtRatingCounts);
        txtCallMe = (TextView) findViewById(R.id.txtCallMe);
        imgProfileOfArtist = (ImageView) findViewById(R.id.imgProfileOfArtist);
        img = (ImageView) findViewById(R.id.img);
        imgRating = (ImageView) findViewById(R.id.imgRating);
        imgReviews = (ImageView) findViewById(R.id.imgReviews);
        imgArtistProfile = (ImageView) findViewById(R.id.imgArtistProfile);
        imgUser = (ImageView) findViewById(R.id.imgUser);
        imgCall = (ImageView) findViewById(R.id.imgCall);

        linButtonBookNow = (LinearLayout) findViewById(R.id.linButtonBookNow);
        linButtonBookNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                total_price = 0;
                // The array holds positions whose state was changed, so an unchecked row can
                // appear with value false; the valueAt test skips those. For example, rows 0 and 2
                // checked with prices "100" and "250" give total_price 350 and two ids.
                SparseBooleanArray checked = ProList.getCheckedItemPositions();
                ArrayList<String> selectedItems = new ArrayList<String>();
                for (int i = 0; i < checked.size(); i++) {
                    // Item position in adapter
                    int position = checked.keyAt(i);
                    // Add the service if it is checked
                    if (checked.valueAt(i)) {
                        selectedItems.add(arrProfileListBean.get(position).getId());
                        // Integer.parseInt requires each price string to be a whole number.
                        total_price = total_price + Integer.parseInt(arrProfileListBean.get(position).getPrice());
                        Log.e("total_price", "" + total_price);
                    }
                }
                outputStrArr = new String[selectedItems.size()];
                Log.e("selectedItemsSize", "" + outputStrArr.length);
                for (int i = 0; i < selectedItems.size(); i++) {
                    outputStrArr[i] = "" + selectedItems.get(i);
                    Log.e("selectedItems", outputStrArr[i] + "," + selectedItems.get(i));
                }
                // The selection reaches the next screen only through the static total_price and
                // outputStrArr; the intent carries just the shop id and image URL.
                if (outputStrArr.length > 0) {
                    Intent in = new Intent(getApplicationContext(), Activity_Appointments.class);
                    in.putExtra("shop_id", shop_id);
                    in.putExtra("imgArtistProfile", imgUrl);
                    startActivity(in);
                } else {
                    Toast.makeText(ctxProfile, "Plese select atleast one service.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Without a connection the task never runs, so the list stays empty and the views keep
        // their layout defaults.
        if (Utility.isConnectingToInternet(ctxProfile)) {
            new GetProfileListTask().execute();
        } else {
            Toast.makeText(ctxProfile, "No Internet Connection...", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Runs in three steps: a blocking dialog in onPreExecute, the GET request off the UI thread,
     * then parsing and view updates back on the UI thread.
     */
    public class GetProfileListTask extends AsyncTask<String, String, String> {
        String message, status;

        JSONObject networkResponse = null;

        ProgressDialog dialog = new ProgressDialog(Activity_My_Profile.this);


        @Override
        protected void onPreExecute() {
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.setTitle("Loading...");
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The request URL is Api_Url followed by the detail script name and the shop id as a
            // query parameter.
            NetworkHelperGet getRequest = new NetworkHelperGet(AppConstant.Api_Url
                    + "nl_shop_detail.php?shop_id=" + shop_id);
            String output;

            try {
                output = getRequest.sendGet();
                return output;

            } catch (Exception ex) {
                // Any failure returns "", and the JSONObject constructor then throws in
                // onPostExecute, where the error is logged and shown.
                return "";
            }

        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before parsing, so the dialog closes on both the success path and the
            // error path.
            dialog.dismiss();
            System.out.println("Profile Detail" + result);

            try {

                // The expected shape is an object with a "result" object holding "msg", "status"
                // and, on success, the "services" and "details" arrays.
                JSONObject jsonResult = new JSONObject(result).getJSONObject("result");
                message = jsonResult.getString("msg");
                status = jsonResult.getString("status");


                // Any status other than exactly "success" shows the server's msg as a toast.
                if (status.equals("success")) {

                    JSONArray jarrServices = jsonResult.getJSONArray(
                            "services");
                    // Each service is added to both lists at the same index. For example,
                    // service_name "Cut" with price "100" is shown as "Cut ( Rs.100 )".
                    for (int i = 0; i < jarrServices.length(); i++) {

                        JSONObject jsonObject = jarrServices
                                .getJSONObject(i);
                        ProfileListBean profileListBean = new ProfileListBean();
                        profileListBean.setId(jsonObject.getString("id"));
                        profileListBean.setService_name(jsonObject.getString("service_name"));
                        arrProfileListString.add(jsonObject.getString("service_name") + " ( Rs." + jsonObject.getString("price") + " )");
                        profileListBean.setPrice(jsonObject.getString("price"));
                        arrProfileListBean.add(profileListBean);


                    }
                    // Called once after the loop so the list redraws with every new row.
                    adapter.notifyDataSetChanged();

                    JSONArray jarrDetails = jsonResult.getJSONArray(
                            "details");
                    // Each entry writes the same views and static fields, so when there are
                    // several entries the last one is what remains.
                    for (int i = 0; i < jarrDetails.length(); i++) {

                        JSONObject jsonObject = jarrDetails
                                .getJSONObject(i);

                        txtDiscriptionOfArtist.setText(jsonObject.getString("description"));

                        txtUserDescription.setText(jsonObject.getString("shop_name"));
                        txtArtistName.setText(jsonObject.getString("shop_name"));
                        Activity_My_Profile.shop_name = jsonObject.getString("shop_name");
                        Activity_My_Profile.imgUrl = jsonObject.getString("image");
                        // imgUrl is stored even when blank, but Picasso is only asked to load a
                        // non-blank URL.
                        if (!Utility.isStringNullOrBlank(jsonObject
                                .getString("image"))) {
                            Picasso.with(ctxProfile)
                                    .load(jsonObject.getString("image"))
                                    .into(imgProfileOfArtist);
                        }


                        // Joined in this order: location, pincode, city, phone. For example "MG
                        // Road", "452001", "Indore", "99" becomes "MG Road, 452001, Indore, 99".
                        Activity_My_Profile.shop_address = jsonObject.getString("location") + ", " + jsonObject.getString("pincode") + ", " + jsonObject.getString("city") + ", " + jsonObject.getString("phone_no");
                    }


                } else {
                    Toast.makeText(ctxProfile, jsonResult.getString("msg"), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Any parse failure, such as a missing key or a non-object body, lands here; rows
                // added before the failure stay in the lists.
                Log.e("Exception", "" + e);
                Toast.makeText(ctxProfile, R.string.request_failed, Toast.LENGTH_SHORT).show();

            }
            super.onPostExecute(result);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the action bar's up arrow, acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
