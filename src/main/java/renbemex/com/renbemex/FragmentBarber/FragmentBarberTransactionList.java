/*
 * Shows a list of the barber's transactions through FragBarberTransactionAdapter. onCreateView
 * binds the adapter to arrMyTransactionBean and, if a connection is present, runs
 * GetBarberMyTransactionTask. The task performs a GET with the stored user id in the background.
 * On the main thread it clears the list, reads the nested "result" object and adds a
 * BarberMyClientBean for each "details" entry. It then notifies the adapter so the rows are drawn.
 */
package renbemex.com.renbemex.FragmentBarber;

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

import renbemex.com.renbemex.Adapter.FragBarberTransactionAdapter;
import renbemex.com.renbemex.Bean.BarberMyClientBean;
import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.R;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentBarberTransactionList extends Fragment {

    Context ctxBarberMyTransac;

    ListView barberClientListView;

    FragBarberTransactionAdapter adapterMyTransac;

    ArrayList prgmName ;
    /**
     * The rows are stored as BarberMyClientBean objects. The adapter receives this list at
     * creation, and the task refills it in place.
     */
    ArrayList<BarberMyClientBean> arrMyTransactionBean = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View viewBarberMyClient=inflater.inflate(R.layout.fragment_barber_my_client_list, container, false);

        // The activity is stored so the task can show toasts and read shared preferences after
        // onCreateView returns.
        ctxBarberMyTransac = getActivity();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("My Transaction");

        barberClientListView =(ListView)viewBarberMyClient.findViewById(R.id.barbeClientListView);

        // The adapter is attached with an empty list, so the screen renders at once and fills when
        // the task notifies.
        adapterMyTransac=new FragBarberTransactionAdapter(getActivity(), arrMyTransactionBean);
        barberClientListView.setAdapter(adapterMyTransac);


        // If there is no connection, the task never starts and a toast is shown instead.
        if(Utility.isConnectingToInternet(ctxBarberMyTransac)){
            new GetBarberMyTransactionTask().execute();
        }
        else{
            Toast.makeText(ctxBarberMyTransac,"No Internet Connection...",Toast.LENGTH_SHORT).show();
        }

        return viewBarberMyClient;
    }

    /**
     * The task runs in order: onPreExecute on the main thread shows the dialog, doInBackground
     * does the network call, and onPostExecute parses and updates the list on the main thread.
     */
    public class GetBarberMyTransactionTask extends AsyncTask<String, String, String> {

        JSONObject networkResponse = null;

        String message, status;

        ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            // The user cannot cancel this dialog; it closes only in onPostExecute.
            dialog.setCancelable(false);
            dialog.setTitle("Loading...");
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // The request goes to nl_barber_clients.php with barber_id set to the stored user id,
            // unencoded. For an id of 9 the URL ends in "?barber_id=9".
            NetworkHelperGet getRequest = new NetworkHelperGet(AppConstant.Api_Url+"nl_barber_clients.php?barber_id="+Utility.getSharedPreferences(ctxBarberMyTransac,AppConstant.Userid));

            String responseMessage = "";

            // Any exception leaves "" as the result, which fails the JSON parse below. That
            // failure is logged and shown, and no rows appear.
            try {
                responseMessage = getRequest.sendGet();
            } catch (Exception e) { }

            return responseMessage;
        }

        @Override
        protected void onPostExecute(String result) {

            // The old rows are removed before the new body is checked, so a failed response leaves
            // an empty list instead of stale data.
            arrMyTransactionBean.clear();
            dialog.dismiss();
            System.out.println("Response My Transaction" + result);
            Log.e("Response My Transaction", "" + result);

            try {
                // The parse requires an object with "result" containing "msg", "status" and
                // "details". Anything else throws into the catch.
                JSONObject jObj = new JSONObject(result);
                JSONObject jsonResult = jObj.getJSONObject("result");

                message = jsonResult.getString("msg");
                status = jsonResult.getString("status");

                // Rows are added only for a status of exactly "success". Any other status shows
                // the toast in the else branch.
                if (status.equals("success")) {
                    JSONArray jarrDetails = jsonResult.getJSONArray("details");

                    // Every entry needs all seven keys read here. If one is absent, getString
                    // throws and the adapter is not notified.
                    for (int i = 0; i < jarrDetails.length(); i++) {

                        JSONObject jsonObject = jarrDetails.getJSONObject(i);

                        BarberMyClientBean barberMyTransactionBean = new BarberMyClientBean();

                        barberMyTransactionBean.setFirstname(jsonObject.getString("firstname"));
                        barberMyTransactionBean.setLastname(jsonObject.getString("lastname"));
                        barberMyTransactionBean.setBooking_date(jsonObject.getString("booking_date"));
                        barberMyTransactionBean.setStatus(jsonObject.getString("status"));
                        barberMyTransactionBean.setBooking_id(jsonObject.getString("booking_id"));
                        barberMyTransactionBean.setTotal(jsonObject.getString("total"));
                        barberMyTransactionBean.setProfile_pic(jsonObject.getString("profile_pic"));

                        arrMyTransactionBean.add(barberMyTransactionBean);

                    }
                    // A single notify after the loop redraws all added rows at once.
                    adapterMyTransac.notifyDataSetChanged();
                    dialog.dismiss();

                } else {
                    Toast.makeText(ctxBarberMyTransac, "Wrong Credential", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

            } catch (Exception e) {
                // Non-JSON bodies, including the "" from a failed request, end up here and produce
                // the request_failed toast.
                Log.e("Exception", "" + e);
                Toast.makeText(ctxBarberMyTransac, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

    }
}
