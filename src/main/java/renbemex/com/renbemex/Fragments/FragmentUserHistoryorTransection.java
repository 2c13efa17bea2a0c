/*
 * Shows the signed-in user's booking history. onCreateView binds a ListView to an adapter over
 * arrUserMyTransactionBean and, when online, starts GetBarberMyTransactionTask, which requests
 * nl_booking_history.php for the user id held in shared preferences. On the UI thread the task
 * clears the list, adds one BarberMyClientBean per details entry and notifies the adapter. Each
 * call to onCreateView starts a fresh task, and no reference to it is kept.
 */
package renbemex.com.renbemex.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import renbemex.com.renbemex.Adapter.FragUserTransectionOrHistoryAdapter;
import renbemex.com.renbemex.Bean.BarberMyClientBean;
import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.R;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentUserHistoryorTransection extends Fragment {


    Context ctxUserMyTransac;
    ListView UserTransectionListView;
    FragUserTransectionOrHistoryAdapter adapterMyTransac;
    ArrayList prgmName;
    /**
     * The same instance is shared with the adapter for the fragment's lifetime. The task clears
     * and refills it rather than replacing it.
     */
    ArrayList<BarberMyClientBean> arrUserMyTransactionBean = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewBarberMyClient = inflater.inflate(R.layout.fragment_barber_my_client_list, container, false);
        ctxUserMyTransac = getActivity();


        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("My Transaction");

        UserTransectionListView = viewBarberMyClient.findViewById(R.id.barbeClientListView);


        // Starting the task before the adapter exists works because onPostExecute is posted to the
        // main thread and runs only after this method returns.
        if (Utility.isConnectingToInternet(ctxUserMyTransac)) {
            new GetBarberMyTransactionTask().execute();
        } else {
            Toast.makeText(ctxUserMyTransac, "No Internet Connection...", Toast.LENGTH_SHORT).show();
        }
        adapterMyTransac = new FragUserTransectionOrHistoryAdapter(getActivity(), arrUserMyTransactionBean);
        UserTransectionListView.setAdapter(adapterMyTransac);


        return viewBarberMyClient;
    }

    public class GetBarberMyTransactionTask extends AsyncTask<String, String, String> {

        /**
         * Built when the task is constructed in onCreateView, while getActivity() returns the host
         * activity.
         */
        ProgressDialog dialog = new ProgressDialog(getActivity());
        JSONObject networkResponse = null;
        String status, message;


        protected void onPreExecute() {


            dialog.setCancelable(false);
            dialog.setTitle("Loading...");
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // The user id comes from shared preferences and is read on the background thread at
            // request time.
            NetworkHelperGet getRequest = new NetworkHelperGet(AppConstant.Api_Url + "nl_booking_history.php?user_id=" + Utility.getSharedPreferences(ctxUserMyTransac, AppConstant.Userid));
            String response = "";
            try {
                response = getRequest.sendGet();

            } catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared first, so a failed parse or a non-success status leaves the list empty
            // rather than holding rows from an earlier load.
            arrUserMyTransactionBean.clear();
            dialog.dismiss();
            System.out.println("Response User MyTransaction" + result);
            Log.e("Response My Transaction", "" + result);
            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject jsonResult = jobj.getJSONObject("result");
                message = jsonResult.getString("msg");
                status = jsonResult.getString("status");

                if (status.equals("success")) {
                    JSONArray jarrDetails = jsonResult.getJSONArray("details");

                    for (int i = 0; i < jarrDetails.length(); i++) {
                        JSONObject jsonObject = jarrDetails.getJSONObject(i);

                        BarberMyClientBean UserMyTransactionBean = new BarberMyClientBean();


                        // status, booking_id, total and booked_date are required. A missing one
                        // throws into the catch, leaving earlier entries in the list but the
                        // adapter not notified.
                        UserMyTransactionBean.setStatus(jsonObject.getString("status"));
                        UserMyTransactionBean.setBooking_id(jsonObject.getString("booking_id"));
                        UserMyTransactionBean.setTotal(jsonObject.getString("total"));
                        UserMyTransactionBean.setBooked_date(jsonObject.getString("booked_date"));
                        // optString gives "" for a missing key, so this log call cannot throw even
                        // when booking_time is absent.
                        Log.e("bookiing time", "" + jsonObject.optString("booking_time"));

                        // The remaining fields are optional: a missing key skips its setter
                        // instead of failing the entry. For example, an entry with only the four
                        // required keys still becomes a row.
                        if (jsonObject.has("firstname")) {
                            UserMyTransactionBean.setFirstname(jsonObject.getString("firstname"));
                        }

                        if (jsonObject.has("lastname")) {
                            UserMyTransactionBean.setLastname(jsonObject.getString("lastname"));
                        }

                        if (jsonObject.has("shop_id")) {
                            UserMyTransactionBean.setShop_id(jsonObject.getString("shop_id"));
                        }


                        if (jsonObject.has("booking_time")) {
                            UserMyTransactionBean.setBooking_time(jsonObject.getString("booking_time"));
                        }

                        if (jsonObject.has("booking_date")) {
                            UserMyTransactionBean.setBooking_date(jsonObject.getString("booking_date"));
                        }


                        arrUserMyTransactionBean.add(UserMyTransactionBean);
                    }

                    adapterMyTransac.notifyDataSetChanged();
                    dialog.dismiss();

                } else {
                    Toast.makeText(ctxUserMyTransac, "Wrong Credential", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }


            } catch (Exception e) {
                Log.e("Exception", "" + e);
                Toast.makeText(ctxUserMyTransac, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }


            super.onPostExecute(result);
        }
    }
}
