/*
 * Lets a barber edit the shop's name, description, address fields, pincode, website and category.
 * Three arrays paired by index drive it: keys gives each stored value, fieldIds its input and
 * params its query name, so one loop fills the inputs from storage, another copies them into
 * values on a tap, and the task appends them to the request. On a success status the task writes
 * the sent values and the category back to storage; the reply is read only for msg and status.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.R;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONObject;

/**
 * Shows the stored shop detail and sends changes to nl_barber_updatedetail.php.
 */
public class FragmentBarberUpdateDetail extends Fragment {

    Context ctxBarberUpdateDetail;

    /**
     * The stored values, their fields and the query's names are paired by index.
     */
    String[] keys = {AppConstant.SHOP_NAME, AppConstant.SHOP_DESCRIPTION, AppConstant.LOCATION, AppConstant.CITY,
            AppConstant.STATE, AppConstant.COUNTRY, AppConstant.PINCODE, AppConstant.WEBSITE};
    /**
     * E.g. index 2 pairs AppConstant.LOCATION, R.id.edtLocation and the query name location;
     * adding a field means adding it at the same index in all three arrays.
     */
    String[] params = {"shop_name", "description", "location", "city", "state", "country", "pincode", "website"};
    int[] fieldIds = {R.id.edtShopName, R.id.edtShopDescription, R.id.edtLocation, R.id.edtCity,
            R.id.edtState, R.id.edtCountry, R.id.edtPincode, R.id.edtWebsite};
    /**
     * Both are sized from fieldIds, so they always match its length.
     */
    EditText[] fields = new EditText[fieldIds.length];
    String[] values = new String[fieldIds.length];

    // Offered as Signup offers it
    String[] category = new String[]{"Male", "Female", "Unisex"};
    Spinner spinCategory;
    String sCategory;

    TextView txtUpdateDetailSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewUpdateDetail = inflater.inflate(R.layout.fragment_barber_update_detail, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Shop Detail");

        ctxBarberUpdateDetail = getActivity();

        // Fills each input from its stored key; a key never stored reads as "", leaving the input
        // empty.
        for (int i = 0; i < fieldIds.length; i++) {
            fields[i] = (EditText) viewUpdateDetail.findViewById(fieldIds[i]);
            fields[i].setText(Utility.getSharedPreferences(ctxBarberUpdateDetail, keys[i]));
        }
        spinCategory = (Spinner) viewUpdateDetail.findViewById(R.id.spinCategory);
        spinCategory.setAdapter(new ArrayAdapter<String>(ctxBarberUpdateDetail, android.R.layout.simple_spinner_item, category));
        int stored = Arrays.asList(category).indexOf(Utility.getSharedPreferences(ctxBarberUpdateDetail, AppConstant.CATEGORY));
        // indexOf gives -1 when the stored category is "" or not one of the three, and Math.max
        // then selects index 0, Male.
        spinCategory.setSelection(Math.max(stored, 0));

        txtUpdateDetailSubmit = (TextView) viewUpdateDetail.findViewById(R.id.txtUpdateDetailSubmit);
        txtUpdateDetailSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the inputs into values on each tap; the task reads values, not the views,
                // from its background thread.
                for (int i = 0; i < fields.length; i++) {
                    values[i] = fields[i].getText().toString();
                }
                sCategory = category[spinCategory.getSelectedItemPosition()];

                // Only the shop name, values[0], is required; the other fields may go blank.
                if (Utility.isStringNullOrBlank(values[0])) {
                    Toast.makeText(ctxBarberUpdateDetail, getString(R.string.null_or_blank), Toast.LENGTH_SHORT).show();
                } else if (Utility.isConnectingToInternet(ctxBarberUpdateDetail)) {
                    new GetBarberUpdateDetailTask().execute();
                } else {
                    Toast.makeText(ctxBarberUpdateDetail, "No Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return viewUpdateDetail;
    }

    // Sends the shop detail and stores it on success
    public class GetBarberUpdateDetailTask extends AsyncTask<String, String, String> {

        String message, status;

        /**
         * Created with the attached activity when the task is built on the main thread.
         */
        ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            dialog.setCancelable(false);
            dialog.setTitle("Loading...");
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg) {

            // E.g. with stored id 7 and shop name "Top Cut" the query begins
            // barber_id=7&shop_name=Top%20Cut, then each later param in array order, and ends with
            // category.
            StringBuilder url = new StringBuilder(AppConstant.Api_Url + "nl_barber_updatedetail.php?barber_id="
                    + Utility.getSharedPreferences(ctxBarberUpdateDetail, AppConstant.Userid));
            for (int i = 0; i < params.length; i++) {
                url.append("&").append(params[i]).append("=").append(Uri.encode(values[i]));
            }
            url.append("&category=").append(Uri.encode(sCategory));
            NetworkHelperGet getRequest = new NetworkHelperGet(url.toString());

            String responseMessage = "";

            try {
                // A failed request leaves "", which the JSON parse below rejects, showing
                // request_failed.
                responseMessage = getRequest.sendGet();
            } catch (Exception e) { }

            return responseMessage;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            System.out.println("Update Detail" + result);

            try {
                // The reply must hold a result object with msg and status, or the catch shows
                // request_failed.
                JSONObject jsonResult = new JSONObject(result).getJSONObject("result");

                message = jsonResult.getString("msg");
                status = jsonResult.getString("status");

                if (status.equals("success")) {
                    // Stores what was sent, in key order, only after a success status; any other
                    // status leaves storage unchanged and just shows msg.
                    for (int i = 0; i < keys.length; i++) {
                        Utility.setSharedPreference(ctxBarberUpdateDetail, keys[i], values[i]);
                    }
                    Utility.setSharedPreference(ctxBarberUpdateDetail, AppConstant.CATEGORY, sCategory);
                }
                Toast.makeText(ctxBarberUpdateDetail, message, Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                Log.e("Exception", "" + e);
                Toast.makeText(ctxBarberUpdateDetail, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

    }
}
