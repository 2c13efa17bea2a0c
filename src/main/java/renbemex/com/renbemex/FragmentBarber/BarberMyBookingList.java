/*
 * Lists the signed-in barber's bookings. onCreateView inflates the list layout and binds a
 * FragmentBarberBookingAdapter to arrMyBookingBean. If the device is online it starts
 * GetBarberMyBookingListTask. The task sends a GET for the user id stored in shared preferences
 * off the main thread. Back on the main thread it empties that same list, refills it with one
 * BarberMyClientBean per entry of the response's "details" array, and tells the adapter to redraw.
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

import renbemex.com.renbemex.Adapter.FragmentBarberBookingAdapter;
import renbemex.com.renbemex.Bean.BarberMyClientBean;
import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.R;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class BarberMyBookingList extends Fragment {

    Context ctxBarberMyBooking;

    ListView barbeClientListView;

    FragmentBarberBookingAdapter adapterMyBooking;

    ArrayList prgmName ;
    /**
     * This is the list instance handed to the adapter in onCreateView. The task clears and refills
     * this instance and then calls notifyDataSetChanged, so rows appear without a new adapter.
     */
    ArrayList<BarberMyClientBean> arrMyBookingBean = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewBarberMyClient=inflater.inflate(R.layout.fragment_barber_my_client_list, container, false);

        // The activity is kept as the context for toasts and the preferences lookup. Both are used
        // later from inside the task.
        ctxBarberMyBooking= getActivity();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("My Booking");

        barbeClientListView =(ListView)viewBarberMyClient.findViewById(R.id.barbeClientListView);

        // The adapter is attached before any data arrives, so the list first shows empty and the
        // task only has to notify it.
        adapterMyBooking=new FragmentBarberBookingAdapter(getActivity(), arrMyBookingBean);
        barbeClientListView.setAdapter(adapterMyBooking);


        // When offline, no request starts, the list stays empty and a toast is the only feedback.
        if(Utility.isConnectingToInternet(ctxBarberMyBooking)){
            new GetBarberMyBookingListTask().execute();
        }
        else{
            Toast.makeText(ctxBarberMyBooking,"No Internet Connection...",Toast.LENGTH_SHORT).show();
        }

        return viewBarberMyClient;
    }

    /**
     * The three type arguments are params, progress and result. Only the result, the raw response
     * body as a String, carries data; execute() is called with no params.
     */
    public class GetBarberMyBookingListTask extends AsyncTask<String, String, String> {

        JSONObject networkResponse = null;

        String message, status;

        ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled by the user, so it blocks the screen until
            // onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.setTitle("Loading...");
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // The URL is Api_Url followed by "nl_barber_bookings.php?barber_id=" and the stored
            // id. For an id of 42 the query ends in "?barber_id=42". The id is appended without
            // encoding.
            NetworkHelperGet getRequest = new NetworkHelperGet(AppConstant.Api_Url+"nl_barber_bookings.php?barber_id="+Utility.getSharedPreferences(ctxBarberMyBooking,AppConstant.Userid));

            String responseMessage = "";

            // On any network error the result stays "", which makes the JSON parse below throw.
            // The exception is logged and shown, and the list stays empty.
            try {
                responseMessage = getRequest.sendGet();
            } catch (Exception e) { }

            return responseMessage;
        }

        @Override
        protected void onPostExecute(String result) {

            // The list is emptied before parsing, so rows from an earlier run are dropped even
            // when this response turns out to be unusable.
            arrMyBookingBean.clear();
            dialog.dismiss();
            System.out.println("Response MyBooking" + result);
            Log.e("Response MyBooking", "" + result);

            try {
                // The expected shape is {"result":{"msg":...,"status":...,"details":[...]}}. A
                // missing key or a non-JSON body throws and lands in the catch below.
                JSONObject jObj = new JSONObject(result);
                JSONObject jsonResult = jObj.getJSONObject("result");

                message = jsonResult.getString("msg");
                status = jsonResult.getString("status");

                // Only the exact string "success" fills the list. Any other status shows a toast
                // and leaves the list empty.
                if (status.equals("success")) {
                    JSONArray jarrDetails = jsonResult.getJSONArray("details");

                    // Every entry must carry all seven keys read below. A missing one makes
                    // getString throw, which ends the loop and skips the notify call.
                    for (int i = 0; i < jarrDetails.length(); i++) {

                        JSONObject jsonObject = jarrDetails.getJSONObject(i);

                        BarberMyClientBean barberMyBookingBean = new BarberMyClientBean();

                        barberMyBookingBean.setFirstname(jsonObject.getString("firstname"));
                        barberMyBookingBean.setLastname(jsonObject.getString("lastname"));
                        barberMyBookingBean.setBooking_date(jsonObject.getString("booking_date"));
                        barberMyBookingBean.setStatus(jsonObject.getString("status"));
                        barberMyBookingBean.setBooking_id(jsonObject.getString("booking_id"));
                        barberMyBookingBean.setTotal(jsonObject.getString("total"));
                        barberMyBookingBean.setProfile_pic(jsonObject.getString("profile_pic"));

                        arrMyBookingBean.add(barberMyBookingBean);

                    }
                    adapterMyBooking.notifyDataSetChanged();
                    dialog.dismiss();

                } else {
                    Toast.makeText(ctxBarberMyBooking, "Wrong Credential", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

            } catch (Exception e) {
                // This catch is also reached when doInBackground returned "", since an empty
                // string is not valid JSON.
                Log.e("Exception", "" + e);
                Toast.makeText(ctxBarberMyBooking, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

}

}
