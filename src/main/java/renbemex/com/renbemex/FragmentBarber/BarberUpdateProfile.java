/*
 * Lets a barber edit first name, last name, email and mobile: the fields start from the stored
 * profile, and the submit control checks them and starts the update task. The task sends the
 * stored user id and the four values as a GET query, then on a success status stores the returned
 * profile through Utility.storeProfile and calls SearchResultForSalon.UpdateUserImage. The values
 * are copied into the s fields on each tap before the task starts, and the task reads only those
 * copies from its background thread.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.R;
import renbemex.com.renbemex.SearchResultForSalon;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONObject;

/**
 * Shows the stored barber profile and sends changes to nl_barber_updateprofile.php.
 */
public class BarberUpdateProfile extends Fragment {

    Context ctxBarberUpdateProfile;

    EditText edtFirstName, edtLastName, edtEmail, edtMobile;

    TextView txtUpdateProfile;

    /**
     * Snapshot of the four fields taken on each tap, before the task is started.
     */
    String sFirstName, sLastName, sEmail, sMobile;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewUpdateProfile = inflater.inflate(R.layout.fragment_barber_update_profile, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Profile");

        ctxBarberUpdateProfile = getActivity();

        edtFirstName = (EditText) viewUpdateProfile.findViewById(R.id.edtFirstName);
        edtLastName = (EditText) viewUpdateProfile.findViewById(R.id.edtLastName);
        edtEmail = (EditText) viewUpdateProfile.findViewById(R.id.edtEmail);
        edtMobile = (EditText) viewUpdateProfile.findViewById(R.id.edtMobile);

        // A key that was never stored reads as "", so a field starts empty rather than null.
        edtFirstName.setText(Utility.getSharedPreferences(ctxBarberUpdateProfile, AppConstant.FirstName));
        edtLastName.setText(Utility.getSharedPreferences(ctxBarberUpdateProfile, AppConstant.LastNAme));
        edtEmail.setText(Utility.getSharedPreferences(ctxBarberUpdateProfile, AppConstant.EMAIL));
        edtMobile.setText(Utility.getSharedPreferences(ctxBarberUpdateProfile, AppConstant.MOBILE));

        txtUpdateProfile = (TextView) viewUpdateProfile.findViewById(R.id.txtUpdateProfile);
        txtUpdateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sFirstName = edtFirstName.getText().toString();
                sLastName = edtLastName.getText().toString();
                sEmail = edtEmail.getText().toString();
                sMobile = edtMobile.getText().toString();

                // All four values are required; one holding only spaces counts as blank because
                // the check trims it.
                if (Utility.isStringNullOrBlank(sFirstName) || Utility.isStringNullOrBlank(sLastName)
                        || Utility.isStringNullOrBlank(sEmail) || Utility.isStringNullOrBlank(sMobile)) {
                    Toast.makeText(ctxBarberUpdateProfile, getString(R.string.null_or_blank), Toast.LENGTH_SHORT).show();
                } else if (Utility.isConnectingToInternet(ctxBarberUpdateProfile)) {
                    // A new task each time, since an AsyncTask runs only once.
                    new GetBarberUpdateProfileTask().execute();
                } else {
                    Toast.makeText(ctxBarberUpdateProfile, "No Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return viewUpdateProfile;
    }

    // Sends the profile and stores what comes back
    public class GetBarberUpdateProfileTask extends AsyncTask<String, String, String> {

        String message, status;

        /**
         * Built when the task is constructed on the main thread, with the activity the fragment is
         * attached to then.
         */
        ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user cannot leave the dialog while the request runs.
            dialog.setCancelable(false);
            dialog.setTitle("Loading...");
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Each typed value is percent-encoded, e.g. a first name "Ann Marie" goes as
            // Ann%20Marie; the stored id is appended as it is.
            NetworkHelperGet getRequest = new NetworkHelperGet(AppConstant.Api_Url + "nl_barber_updateprofile.php?barber_id="
                    + Utility.getSharedPreferences(ctxBarberUpdateProfile, AppConstant.Userid) + "&firstname=" + Uri.encode(sFirstName)
                    + "&lastname=" + Uri.encode(sLastName) + "&email_id=" + Uri.encode(sEmail) + "&phone_no=" + Uri.encode(sMobile));

            String responseMessage = "";

            try {
                // On any failure the response stays "", which the JSON parse in onPostExecute
                // rejects, so the user sees request_failed.
                responseMessage = getRequest.sendGet();
            } catch (Exception e) { }

            return responseMessage;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            System.out.println("Update Profile Detail" + result);

            try {
                // The reply must hold a result object with msg and status; a missing key throws
                // and lands in the catch below.
                JSONObject jsonResult = new JSONObject(result).getJSONObject("result");

                message = jsonResult.getString("msg");
                status = jsonResult.getString("status");

                if (status.equals("success")) {
                    JSONObject jsonObject = jsonResult.getJSONArray("details").getJSONObject(0);
                    // storeProfile writes its five values one at a time, so if details[0] lacks a
                    // later key the earlier ones are already stored when the exception reaches the
                    // catch.
                    Utility.storeProfile(ctxBarberUpdateProfile, jsonObject);
                    SearchResultForSalon.UpdateUserImage();
                }
                // msg from the reply is shown whatever the status.
                Toast.makeText(ctxBarberUpdateProfile, message, Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                Log.e("Exception", "" + e);
                Toast.makeText(ctxBarberUpdateProfile, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

    }
}
