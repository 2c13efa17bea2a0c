/*
 * Shows the signed-in barber's clients in a list, driven by BarberMyClientAdapter over
 * arrMyClientBean. onCreateView binds the adapter and, when a connection exists, launches
 * GetBarberMyClientListTask. That task requests nl_barber_clients.php for the stored user id in
 * the background. Its onPostExecute clears the shared list, parses the nested "result" object and
 * appends a BarberMyClientBean for each "details" entry. It then asks the adapter to refresh.
 */
package renbemex.com.renbemex.FragmentBarber;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import renbemex.com.renbemex.Adapter.BarberMyClientAdapter;
import renbemex.com.renbemex.Bean.BarberMyClientBean;
import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.R;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class BarberMyClient extends Fragment {

    Context ctxBarberMyClient;

    ListView barbeClientListView;

    BarberMyClientAdapter adapter;

    ArrayList prgmName ;
    /**
     * The adapter and the task both work on this one list. The task mutates it in place and then
     * notifies the adapter.
     */
    ArrayList<BarberMyClientBean> arrMyClientBean = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewBarberMyClient=inflater.inflate(R.layout.fragment_barber_my_client_list, container, false);

        // This context is reused by the task for toasts and for reading the user id from shared
        // preferences.
        ctxBarberMyClient= getActivity();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("My Client");

        barbeClientListView =(ListView)viewBarberMyClient.findViewById(R.id.barbeClientListView);

        // Binding happens before the fetch, so the screen starts with an empty list that the task
        // fills later.
        adapter=new BarberMyClientAdapter(getActivity(), arrMyClientBean);
        barbeClientListView.setAdapter(adapter);


        // Without a connection no task runs, and a short toast explains why the list is empty.
        if(Utility.isConnectingToInternet(ctxBarberMyClient)){
            new GetBarberMyClientListTask().execute();
        }
        else{
            Toast.makeText(ctxBarberMyClient,"No Internet Connection...",Toast.LENGTH_SHORT).show();
        }

        return viewBarberMyClient;
    }

    public class GetBarberMyClientListTask extends AsyncTask<String, String, String> {

        JSONObject networkResponse = null;

        String message, status;

        /**
         * The dialog is created with the hosting activity when the task object is constructed,
         * which is on the main thread inside onCreateView.
         */
        ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            // Because it is not cancellable, the dialog stays up until onPostExecute closes it.
            dialog.setCancelable(false);
            dialog.setTitle("Loading...");
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // The barber_id parameter is the stored user id, appended as is. A stored id of 7
            // gives "nl_barber_clients.php?barber_id=7".
            NetworkHelperGet getRequest = new NetworkHelperGet(AppConstant.Api_Url+"nl_barber_clients.php?barber_id="+Utility.getSharedPreferences(ctxBarberMyClient,AppConstant.Userid));

            String responseMessage = "";

            // A thrown exception leaves "" as the result. Parsing "" then throws, is logged and
            // shown, and the list stays empty.
            try {
                responseMessage = getRequest.sendGet();
            } catch (Exception e) { }

            return responseMessage;
        }

        @Override
        protected void onPostExecute(String result) {

            // Clearing comes first, so a second run replaces rather than appends, and a failed
            // parse leaves no old rows in the list.
            arrMyClientBean.clear();
            dialog.dismiss();
            System.out.println("Search Detail" + result);
            Log.e("Search Detail", "" + result);

            try {
                // The body must be an object holding "result", which in turn holds "msg", "status"
                // and a "details" array. Any deviation throws into the catch.
                JSONObject jObj = new JSONObject(result);
                JSONObject jsonResult = jObj.getJSONObject("result");

                message = jsonResult.getString("msg");
                status = jsonResult.getString("status");

                // Only a status of exactly "success" fills the list; every other value triggers
                // the toast in the else branch.
                if (status.equals("success")) {
                    JSONArray jarrDetails = jsonResult.getJSONArray("details");

                    // Each details entry needs firstname, lastname, booking_date, status,
                    // booking_id, total and profile_pic. One missing key stops the loop before the
                    // adapter is notified.
                    for (int i = 0; i < jarrDetails.length(); i++) {

                        JSONObject jsonObject = jarrDetails.getJSONObject(i);

                        BarberMyClientBean barberMyClientBean = new BarberMyClientBean();

                        barberMyClientBean.setFirstname(jsonObject.getString("firstname"));
                        barberMyClientBean.setLastname(jsonObject.getString("lastname"));
                        barberMyClientBean.setBooking_date(jsonObject.getString("booking_date"));
                        barberMyClientBean.setStatus(jsonObject.getString("status"));
                        barberMyClientBean.setBooking_id(jsonObject.getString("booking_id"));
                        barberMyClientBean.setTotal(jsonObject.getString("total"));
                        barberMyClientBean.setProfile_pic(jsonObject.getString("profile_pic"));

                        arrMyClientBean.add(barberMyClientBean);

                    }
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();

                } else {
                    Toast.makeText(ctxBarberMyClient, "Wrong Credential", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

            } catch (Exception e) {
                // This path covers both malformed responses and the "" returned when the request
                // threw.
                Log.e("Exception", "" + e);
                Toast.makeText(ctxBarberMyClient, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

    }

}
