/*
 * Shows the signed-in user's barbers as a list of names. onCreateView binds a ListView to an
 * adapter over arrUserMyBarberBean and, when a connection is found, starts
 * GetUserMyBarberListTask. That task fetches nl_barberlist.php for the stored user id on a
 * background thread, then fills the shared list on the UI thread. onDestroyView cancels any
 * running task and dismisses its dialog. The list object is only cleared and refilled, never
 * replaced, so the adapter built over it sees each refill once notifyDataSetChanged is called.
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

import renbemex.com.renbemex.Adapter.UserMyBarberAdapter;
import renbemex.com.renbemex.Bean.BarberMyClientBean;
import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.R;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentMyBarber extends Fragment {

    Context ctxUserMyBarber;
    ListView UserBarberListView;
    /**
     * Shared by reference with the adapter and written by the task, so it must stay the same
     * instance for the fragment's lifetime.
     */
    ArrayList<BarberMyClientBean> arrUserMyBarberBean = new ArrayList<>();
    UserMyBarberAdapter adapter;
    ArrayList prgmName;
    /**
     * Latest load, kept so onDestroyView can cancel it. It stays null when no connection was
     * found.
     */
    GetUserMyBarberListTask task;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewUserMyBarber = inflater.inflate(R.layout.fragment_barber_my_client_list, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("My Barber");

        ctxUserMyBarber = getActivity();


        UserBarberListView = viewUserMyBarber.findViewById(R.id.barbeClientListView);

        // The task starts before the adapter is built. This works because onPostExecute is posted
        // to the main thread, so it cannot run until this method has returned and the adapter is
        // set.
        if (Utility.isConnectingToInternet(ctxUserMyBarber)) {
            task = new GetUserMyBarberListTask();
            task.execute();
        } else {
            // With no connection no request is made, task stays null and the list shows empty.
            Toast.makeText(ctxUserMyBarber, "No Internet Connection...", Toast.LENGTH_SHORT).show();
        }
        adapter = new UserMyBarberAdapter(getActivity(), arrUserMyBarberBean);
        UserBarberListView.setAdapter(adapter);


        return viewUserMyBarber;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running when the screen is left is dropped with its dialog; onCreateView
        // starts a new one when the screen comes back.
        if (task != null) {
            task.cancel(true);
            task.dialog.dismiss();
        }
    }


    /**
     * Runs one GET and turns each entry of the result object's details array into a
     * BarberMyClientBean holding id, first name and last name.
     */
    public class GetUserMyBarberListTask extends AsyncTask<String, String, String> {

        /**
         * Built when the task is constructed inside onCreateView, while the fragment is attached,
         * so getActivity() returns the host activity.
         */
        ProgressDialog dialog = new ProgressDialog(getActivity());
        JSONObject networkResponse = null;
        String status, message;


        protected void onPreExecute() {


            // Not cancelable, so the user cannot close it. It stays up until onPostExecute or
            // onDestroyView dismisses it.
            dialog.setCancelable(false);
            dialog.setTitle("Loading...");
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {

            // The user id is read from shared preferences at request time and appended to the
            // query as it is.
            NetworkHelperGet getRequest = new NetworkHelperGet(AppConstant.Api_Url + "nl_barberlist.php?user_id=" + Utility.getSharedPreferences(ctxUserMyBarber, AppConstant.Userid));
            String response = "";
            try {
                response = getRequest.sendGet();
            } catch (Exception e) {
            }
            // Any failure in sendGet is swallowed and leaves "", which the JSON parse then
            // rejects and shows.
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared before parsing, so each response replaces the rows rather than adding to
            // them.
            arrUserMyBarberBean.clear();
            dialog.dismiss();
            System.out.println("Search Detail" + result);
            Log.e("Search Detail", "" + result);
            try {
                // An empty or malformed body throws here. The catch below logs and shows it, and
                // the list stays cleared.
                JSONObject jobj = new JSONObject(result);
                JSONObject jsonResult = jobj.getJSONObject("result");
                message = jsonResult.getString("msg");
                status = jsonResult.getString("status");

                // Any status other than "success" shows the toast and leaves the list empty. A
                // missing result, msg or status key throws into the catch. For example, a details
                // array of three objects yields three rows.
                if (status.equals("success")) {
                    JSONArray jarrDetails = jsonResult.getJSONArray("details");

                    for (int i = 0; i < jarrDetails.length(); i++) {
                        JSONObject jsonObject = jarrDetails.getJSONObject(i);

                        BarberMyClientBean userMyBarberBean = new BarberMyClientBean();


                        userMyBarberBean.setId(jsonObject.getString("id"));
                        userMyBarberBean.setFirstname(jsonObject.getString("firstname"));
                        userMyBarberBean.setLastname(jsonObject.getString("lastname"));


                        arrUserMyBarberBean.add(userMyBarberBean);
                    }

                    // Only this call makes the ListView redraw with the newly added rows.
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();

                } else {
                    Toast.makeText(ctxUserMyBarber, "Wrong Credential", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }


            } catch (Exception e) {
                Log.e("Exception", "" + e);
                Toast.makeText(ctxUserMyBarber, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }


            super.onPostExecute(result);
        }
    }


}
