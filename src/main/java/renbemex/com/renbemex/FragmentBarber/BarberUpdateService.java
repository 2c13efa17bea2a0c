/*
 * Lets a barber pick one service from a server-supplied list and submit a price for it.
 * onCreateView binds an ArrayAdapter over arrUpdateServiceListString, starts
 * GetBarberAllServiceTask when online, and wires the submit button. The fetch fills two parallel
 * lists, beans with id and name and plain names for display, so row i on screen matches bean i. On
 * submit, the checked row yields sServiceId, which GetBarberUpdateServiceTask sends with the typed
 * price as query parameters. Each of the two tasks reports the server's "msg" in a toast.
 */
package renbemex.com.renbemex.FragmentBarber;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import renbemex.com.renbemex.Bean.ProfileListBean;
import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.R;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class BarberUpdateService extends Fragment {

    Context ctxBarberUpdateService;

    EditText edtPriceInService;

    ListView UpdateBarberServiceList;

    TextView txtUpdateServiceSubmit;

    /**
     * The click handler sets sPrice and sServiceId, and GetBarberUpdateServiceTask reads them in
     * doInBackground. sServiceId keeps its last value between clicks.
     */
    String userid, sPrice, sServiceId;

    ArrayAdapter<String> adapter;

    public static String[] outputStrArr;

    /**
     * The display names are kept in the same order as arrProfileListBean. Index i in one list
     * always refers to the same service as index i in the other, because both are appended in the
     * same loop iteration.
     */
    ArrayList<String> arrUpdateServiceListString = new ArrayList<>();
    ArrayList<ProfileListBean> arrProfileListBean = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewUpdateService = inflater.inflate(R.layout.update_service_list_in_barber, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Add New Service");

        ctxBarberUpdateService= getActivity();

        edtPriceInService =(EditText)viewUpdateService.findViewById(R.id.edtPriceInService);
        UpdateBarberServiceList =(ListView)viewUpdateService.findViewById(R.id.UpdateBarberServiceList);

        // The multiple-choice row layout draws a check mark on each row. The single choice mode
        // set next limits the list to one checked row at a time.
        adapter = new ArrayAdapter<String>(ctxBarberUpdateService, android.R.layout.simple_list_item_multiple_choice, arrUpdateServiceListString);
        UpdateBarberServiceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        UpdateBarberServiceList.setAdapter(adapter);


        // The service list is only requested when online. Otherwise the list stays empty, and
        // submit cannot find a checked row until a service is loaded.
        if(Utility.isConnectingToInternet(ctxBarberUpdateService)){
            new GetBarberAllServiceTask().execute();
        }
        else{
            Toast.makeText(ctxBarberUpdateService,"No Internet Connection...",Toast.LENGTH_SHORT).show();
        }


        txtUpdateServiceSubmit =(TextView)viewUpdateService.findViewById(R.id.txtUpdateServiceSubmit);
        txtUpdateServiceSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The price is taken as raw text. Only emptiness is checked below, not whether it
                // is a number.
                sPrice = edtPriceInService.getText().toString();

                // The array maps adapter positions to checked state and can hold false entries for
                // rows that were unchecked, which is why valueAt is tested.
                SparseBooleanArray checked = UpdateBarberServiceList.getCheckedItemPositions();
                ArrayList<String> selectedItems = new ArrayList<String>();
                for (int i = 0; i < checked.size(); i++) {
                    // Item position in adapter
                    int position = checked.keyAt(i);
                    // Take the service id if the item is checked
                    if (checked.valueAt(i))
                    {
                        // A list position is used to index the bean list, which works because the
                        // two lists stay aligned. For example, checking the third row gives
                        // sServiceId = arrProfileListBean.get(2).getId().
                        selectedItems.add(arrProfileListBean.get(position).getId());
                        sServiceId = arrProfileListBean.get(position).getId();

                        Log.e("sServiceId", "" + sServiceId);
                    }
                }


                // When Utility.isStringNullOrBlank reports true for either value, the user gets a
                // toast and no request is sent.
                if(Utility.isStringNullOrBlank(sPrice) || Utility.isStringNullOrBlank(sServiceId)){
                    Toast.makeText(ctxBarberUpdateService, "Please enter price and select service", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Connectivity is checked again at submit time, since it may have changed
                    // since the list loaded.
                    if (Utility.isConnectingToInternet(ctxBarberUpdateService)){
                        new GetBarberUpdateServiceTask().execute();
                    }
                    else{
                        Toast.makeText(ctxBarberUpdateService,"No Internet Connection...",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        return viewUpdateService;

    }

    // Loads all services
    public class GetBarberAllServiceTask extends AsyncTask<String, String, String> {

        JSONObject networkResponse = null;

        String message, status;

        ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            dialog.setCancelable(false);
            dialog.setTitle("Loading...");
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // This request has no query string; the update task calls the same script with
            // barber_id, service_id and price.
            NetworkHelperGet getRequest = new NetworkHelperGet(AppConstant.Api_Url+ "nl_barber_updateservice.php");

            String responseMessage = "";

            // On a network error the result is "", the parse below throws and is shown, and the
            // list stays empty.
            try {
                responseMessage = getRequest.sendGet();
            } catch (Exception e) { }

            return responseMessage;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is closed before parsing so it goes away on every path, including the
            // catch.
            dialog.dismiss();
            System.out.println("All Service Detail" + result);

            try {
                // This response is flat: "msg", "status" and "Services" sit at the top level, not
                // inside a "result" object.
                JSONObject jObj = new JSONObject(result);

                message = jObj.getString("msg");
                status = jObj.getString("status");

                if (status.equals("failure")) {
                    JSONArray jarrService = jObj.getJSONArray("Services");

                    // Each "Services" entry must have "id" and "service_name". A missing key
                    // throws and stops the loop before notifyDataSetChanged.
                    for (int i = 0; i < jarrService.length(); i++) {
                        JSONObject jsonObject = jarrService.getJSONObject(i);

                        ProfileListBean profileListBean = new ProfileListBean();
                        profileListBean.setId(jsonObject.getString("id"));
                        profileListBean.setService_name(jsonObject.getString("service_name"));

                        // The bean and its display name are added in the same iteration, which
                        // keeps row positions and bean positions in step.
                        arrProfileListBean.add(profileListBean);

                        arrUpdateServiceListString.add(jsonObject.getString("service_name"));
                    }

                    adapter.notifyDataSetChanged();
                    Toast.makeText(ctxBarberUpdateService, jObj.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(ctxBarberUpdateService, jObj.getString("msg"), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Log.e("Exception", "" + e);
                Toast.makeText(ctxBarberUpdateService, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

    }

    // Sends the selected service and price
    public class GetBarberUpdateServiceTask extends AsyncTask<String, String, String> {

        JSONObject networkResponse = null;

        String message, status;

        ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            dialog.setCancelable(false);
            dialog.setTitle("Loading...");
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Only the price goes through Uri.encode; the ids are appended as they are. With user
            // id 7, service 3 and price "15" the query is "?barber_id=7&service_id=3&price=15". A
            // price with a space, such as "15 00", becomes "15%2000".
            NetworkHelperGet getRequest = new NetworkHelperGet(AppConstant.Api_Url+"nl_barber_updateservice.php?barber_id="+Utility.getSharedPreferences(ctxBarberUpdateService,AppConstant.Userid)+"&service_id="+sServiceId+"&price="+Uri.encode(sPrice));

            String responseMessage = "";

            // Failure leaves "", so parsing throws, which is logged and shown.
            try {
                responseMessage = getRequest.sendGet();
            } catch (Exception e) { }

            return responseMessage;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissing first closes the dialog whether parsing succeeds or throws.
            dialog.dismiss();
            System.out.println("Update Service Detail" + result);

            try {
                JSONObject jObj = new JSONObject(result);

                message = jObj.getString("msg");
                status = jObj.getString("status");

                // Both "success" and "failure" show the server's message. Any other status value
                // produces no feedback at all.
                if (status.equals("success")) {
                    Toast.makeText(ctxBarberUpdateService, jObj.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                else if (status.equals("failure")){
                    Toast.makeText(ctxBarberUpdateService, jObj.getString("msg"), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // This path is reached for malformed JSON and for the "" returned when sendGet
                // threw.
                Log.e("Exception", "" + e);
                Toast.makeText(ctxBarberUpdateService, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

    }
}
