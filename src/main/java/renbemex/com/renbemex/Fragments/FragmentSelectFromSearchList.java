/*
 * Lists shops that match a zip code and a shop name, both given to the two-argument constructor
 * and kept in the fragment arguments. onCreateView reads the filters back, binds a ListView to an
 * adapter over arrSearchListBean and, when online, starts GetSelectSearchListTask. The task sends
 * both filters to nl_shops.php on a background thread. Back on the UI thread it replaces the list
 * contents with one SearchListBean per details entry and notifies the adapter. A failed or
 * unsuccessful response keeps whatever rows the list already held.
 */
package renbemex.com.renbemex.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import renbemex.com.renbemex.Adapter.FragmentSearchListAdapter;
import renbemex.com.renbemex.Bean.SearchListBean;
import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.R;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentSelectFromSearchList extends Fragment {

    Context ctxSearch;
    View viewSearch;
    ListView listSearch;
    /**
     * Shared by reference with the adapter. The task refills this same instance and never swaps in
     * a new one.
     */
    ArrayList<SearchListBean> arrSearchListBean = new ArrayList<>();
    FragmentSearchListAdapter adapter;
    String sZipCode, sShopName, stxtPrice, stxtHighestRate;
    TextView txtPrice, txtHighestRate;

    /**
     * Used by the system when it recreates this fragment; onCreateView then reads both filters back
     * from the arguments.
     */
    public FragmentSelectFromSearchList() {
    }

    /**
     * Both filters end up non-null and are kept in the arguments. A blank value becomes "" so the
     * query sends an empty parameter.
     */
    public FragmentSelectFromSearchList(String sZipCode, String sShopName) {
        this.sZipCode = sZipCode;
        this.sShopName = sShopName;

        if (!Utility.isStringNullOrBlank(this.sShopName)) {
            // URL-encoded because the name is concatenated straight into the query string. For
            // example, "Main Cuts" becomes "Main%20Cuts".
            this.sShopName = Uri.encode(this.sShopName);
        } else this.sShopName = "";

        // Unlike the shop name, the zip code is not encoded. It is only replaced by "" when the
        // check treats it as blank.
        if (Utility.isStringNullOrBlank(this.sZipCode)) {
            this.sZipCode = "";
        }
        Log.e("sZipCode", "" + this.sZipCode);
        Log.e("sShopName", "" + this.sShopName);
        // Stored as arguments so the filters survive the system recreating the fragment through
        // the empty constructor.
        Bundle args = new Bundle();
        args.putString("sZipCode", this.sZipCode);
        args.putString("sShopName", this.sShopName);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewSearch = inflater.inflate(R.layout.fragment_select_from_searchlist, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Select Your Stylist/Artist");

        ctxSearch = getActivity();
        // Argument values overwrite the fields. For a fragment made by the two-argument
        // constructor they hold the same values, and after recreation they are the only source.
        if (getArguments() != null) {
            sZipCode = getArguments().getString("sZipCode");
            sShopName = getArguments().getString("sShopName");
        }

        listSearch = viewSearch.findViewById(R.id.listSearch);

        // The adapter is attached before the task starts, so notifyDataSetChanged in onPostExecute
        // always has an adapter to notify.
        adapter = new FragmentSearchListAdapter(getActivity(), arrSearchListBean);
        listSearch.setAdapter(adapter);

        txtPrice = viewSearch.findViewById(R.id.txtPrice);

        // With no connection no request is made, and the list keeps whatever rows it held, which
        // is none for a new fragment.
        if (Utility.isConnectingToInternet(ctxSearch)) {
            new GetSelectSearchListTask().execute();
        } else {
            Toast.makeText(ctxSearch, "No Internet Connection...", Toast.LENGTH_SHORT).show();
        }


        return viewSearch;
    }

    public class GetSelectSearchListTask extends AsyncTask<String, String, String> {

        /**
         * Created with the task inside onCreateView, while getActivity() still returns the host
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

            // The filters are read from the fields when the background thread runs. An empty
            // filter still produces its parameter, as in zipcode=&shop_name=.
            NetworkHelperGet getRequest = new NetworkHelperGet(AppConstant.Api_Url + "nl_shops.php?zipcode=" + sZipCode + "&shop_name=" + sShopName);
            String response = "";
            try {
                response = getRequest.sendGet();
            } catch (Exception e) {
            }
            // A failed request is swallowed and returns "", which makes the parse below throw, get
            // logged and shown.
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing, so the dialog closes on every path, including the catch.
            dialog.dismiss();
            System.out.println("Search Detail" + result);
            Log.e("Search Detail", "" + result);
            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject jsonResult = jobj.getJSONObject("result");
                message = jsonResult.getString("msg");
                // If the result object, msg or status is missing, getJSONObject or getString
                // throws and control goes to the catch, leaving the old rows.
                status = jsonResult.getString("status");

                // The list is cleared first, so a task run again for a recreated view replaces the
                // rows instead of appending to them.
                if (status.equals("success")) {
                    arrSearchListBean.clear();
                    JSONArray jarrDetails = jsonResult.getJSONArray("details");

                    // Each entry must carry all ten keys read below. One missing key throws out of
                    // the loop, leaving only the earlier entries in the list, and the adapter is
                    // not notified.
                    for (int i = 0; i < jarrDetails.length(); i++) {
                        JSONObject jsonObject = jarrDetails.getJSONObject(i);

                        SearchListBean searchListBean = new SearchListBean();

                        searchListBean.setId(jsonObject.getString("id"));
                        searchListBean.setShop_name(jsonObject.getString("shop_name"));
                        searchListBean.setCategory(jsonObject.getString("category"));
                        searchListBean.setWorking_time(jsonObject.getString("working_time"));
                        searchListBean.setLocation(jsonObject.getString("location"));
                        searchListBean.setCity(jsonObject.getString("city"));
                        searchListBean.setState(jsonObject.getString("state"));
                        searchListBean.setCountry(jsonObject.getString("country"));
                        searchListBean.setImage(jsonObject.getString("image"));
                        searchListBean.setPhone_no(jsonObject.getString("phone_no"));


                        arrSearchListBean.add(searchListBean);
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(ctxSearch, "Wrong Credential", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

            } catch (Exception e) {
                Log.e("Exception", "" + e);
                Toast.makeText(ctxSearch, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

    }


}
