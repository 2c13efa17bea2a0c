/*
 * Signs a user in: the login control checks both inputs and starts GetLoginTask, which sends the
 * username and password as a GET query and parses the reply. On a success status it stores the
 * user id, type and profile, plus the shop fields for a barber, then opens the next screen and
 * finishes. The sign-up control hides the login form and puts Signup in frameLogin. The inputs are
 * copied to sUsername and sPassword before the task starts, and the task reads only those copies.
 */
package renbemex.com.renbemex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONObject;

/**
 * Login with a username or email and a password; the sign-up control shows the Signup fragment.
 * "From" = "2" means the login was asked for mid-booking: the booking then goes on in
 * Activity_ConfirmationThanks with the extras handed on here.
 */
public class LoginActivity extends AppCompatActivity {
    Context ctxLogin;
    EditText edtUsername, edtPassword;
    Button btnLogin;
    TextView txtSignUp;
    String sUsername, sPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ctxLogin = this;
        getSupportActionBar().setTitle("Login");

        edtUsername = (EditText) findViewById(R.id.edtUsername);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        txtSignUp = (TextView) findViewById(R.id.txtSignUp);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sUsername = edtUsername.getText().toString();
                sPassword = edtPassword.getText().toString();
                // Both inputs are required; whitespace alone counts as blank since the check
                // trims.
                if (Utility.isStringNullOrBlank(sUsername) || Utility.isStringNullOrBlank(sPassword)) {
                    Toast.makeText(ctxLogin, getString(R.string.null_or_blank), Toast.LENGTH_SHORT).show();
                } else if (Utility.isConnectingToInternet(ctxLogin)) {
                    // A new task per tap, since an AsyncTask runs only once.
                    new GetLoginTask().execute();
                } else {
                    Toast.makeText(ctxLogin, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        txtSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.linLogin).setVisibility(View.GONE);
                getSupportActionBar().setTitle("Sign Up");
                // The replace is committed without a back stack entry, so Back leaves this
                // activity instead of showing the login form again.
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLogin, new Signup()).commit();
            }
        });
    }

    public class GetLoginTask extends AsyncTask<String, String, String> {
        String message, status;
        ProgressDialog dialog = new ProgressDialog(LoginActivity.this);

        @Override
        protected void onPreExecute() {
            // Not cancelable once shown, so the user cannot tap login again while the request
            // runs.
            dialog.setCancelable(false);
            dialog.setTitle("Loading...");
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Both values are percent-encoded, e.g. a username "a b" goes as a%20b, so reserved
            // characters such as & cannot split the query.
            NetworkHelperGet getRequest = new NetworkHelperGet(AppConstant.Api_Url + "nl_login.php?username="
                    + Uri.encode(sUsername) + "&password=" + Uri.encode(sPassword));
            String response = "";
            try {
                // On any failure the response stays "", which the parse below rejects, showing
                // request_failed.
                response = getRequest.sendGet();
            } catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            System.out.println("Login Response" + result);
            try {
                JSONObject jsonResult = new JSONObject(result).getJSONObject("result");
                message = jsonResult.getString("msg");
                status = jsonResult.getString("status");

                // Any status other than success only shows msg and keeps this screen open.
                if (status.equals("success")) {
                    JSONObject jsonObject = jsonResult.getJSONArray("details").getJSONObject(0);
                    String userType = jsonObject.getString("user_type");
                    // Userid is what the update screens send as barber_id; for a barber, BARBER_ID
                    // gets the same id below.
                    Utility.setSharedPreference(ctxLogin, AppConstant.Userid, jsonObject.getString("id"));
                    Utility.setSharedPreference(ctxLogin, AppConstant.USER_TYPE, userType);
                    // Each getString throws if its key is missing, so a partly stored login ends
                    // in the catch with the earlier values kept and no screen change.
                    Utility.storeProfile(ctxLogin, jsonObject);
                    if (userType.equals("barber")) {
                        Utility.setSharedPreference(ctxLogin, AppConstant.BARBER_ID, jsonObject.getString("id"));
                        Utility.setSharedPreference(ctxLogin, AppConstant.SHOP_NAME, jsonObject.getString("shop_name"));
                        Utility.setSharedPreference(ctxLogin, AppConstant.SHOP_DESCRIPTION, jsonObject.getString("description"));
                        Utility.setSharedPreference(ctxLogin, AppConstant.LOCATION, jsonObject.getString("location"));
                        Utility.setSharedPreference(ctxLogin, AppConstant.CITY, jsonObject.getString("city"));
                        Utility.setSharedPreference(ctxLogin, AppConstant.STATE, jsonObject.getString("state"));
                        Utility.setSharedPreference(ctxLogin, AppConstant.COUNTRY, jsonObject.getString("country"));
                        Utility.setSharedPreference(ctxLogin, AppConstant.PINCODE, jsonObject.getString("pincode"));
                        Utility.setSharedPreference(ctxLogin, AppConstant.WEBSITE, jsonObject.getString("website"));
                        Utility.setSharedPreference(ctxLogin, AppConstant.CATEGORY, jsonObject.getString("category"));
                    }

                    Intent intent;
                    // Comparing from the literal side makes an absent From extra, which is null,
                    // take the else branch.
                    if ("2".equals(getIntent().getStringExtra("From"))) {
                        // Carries on the booking with the shop, time and date it was handed.
                        intent = new Intent(ctxLogin, Activity_ConfirmationThanks.class);
                        // Copies every extra of this intent, From included, into the confirmation
                        // intent.
                        intent.putExtras(getIntent());
                    } else {
                        // Routes as SplashActivity does for a stored user.
                        intent = new Intent(ctxLogin, userType.equals("barber") ? SearchResultForSalon.class : Find_Barber.class);
                        // Clears the task so Back from the home screen does not return to login.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                    // Finished in both branches, so this screen is not left under the next one.
                    finish();
                } else {
                    Toast.makeText(ctxLogin, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("Exception", "" + e);
                Toast.makeText(ctxLogin, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }
}
