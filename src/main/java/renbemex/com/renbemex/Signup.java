/*
 * Shows one sign-up form for two account kinds and sends it to the server as a GET request. A
 * radio group picks barber or user, and the barber choice shows an extra section for shop details,
 * category, address and working hours. Spinner and time-picker listeners copy each choice into
 * fields as it happens. The sign-up button copies every text box into fields, checks them, then
 * starts one of two AsyncTasks that read those same fields to build the query URL. On a "success"
 * status both tasks open the login screen as a fresh task; otherwise they show a toast.
 */
package renbemex.com.renbemex;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import renbemex.com.renbemex.Helper.NetworkHelperGet;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

import org.json.JSONObject;

public class Signup extends Fragment {
	View viewSignup;
	Context ctxSignup;
	EditText username, email, password, confirmpassword, mobile,firstname,lastname,shopName,shopDescription;
	EditText address1,address2;
	RadioButton barber;
	LinearLayout linSignUpBarber,linCommonBarberUser;
	Button buttonsinup;
	RadioGroup radioGroupForSignUp;
	TextView txtPickTimeFrom,txtPickTimeTo;
	/**
	 * Checked radio button id and barber button id, both kept as strings; when they are equal on
	 * submit the barber path is taken.
	 */
	public String radioId,barberRadioId;
	/**
	 * Set only by the time pickers, in 24-hour "HH:mm" form; both stay null until the user picks a
	 * time.
	 */
	public String  sTimeFrom,sTimeTo;
	String susername, semail, spassword, sconfirmpassword, smobile,sfirstname,slastname,sShopName,sShopDescrioption;
	/**
	 * Index-aligned with the gender spinner, so a spinner position maps straight to an entry here.
	 */
	String[] gender = new String[] { "Male", "Female" };
	/**
	 * Stays null until the gender spinner reports a selection.
	 */
	String spin_val;

	/**
	 * Index-aligned with the category spinner; only the barber request sends the chosen value.
	 */
	String[] category = new String[] { "Male", "Female","Unisex" };

	Spinner spinnerGender,spinCategory;

	String spin_Cat_val;
	String sAddress1, sAddress2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		viewSignup = inflater.inflate(R.layout.test_signu, container, false);

		ctxSignup = getActivity();

		username = (EditText) viewSignup.findViewById(R.id.username);
		email = (EditText) viewSignup.findViewById(R.id.email);
		password = (EditText) viewSignup.findViewById(R.id.password);
		confirmpassword = (EditText) viewSignup.findViewById(R.id.confirmpassword);
		mobile = (EditText) viewSignup.findViewById(R.id.mobile);
		firstname = (EditText) viewSignup.findViewById(R.id.edtTextFname);
		lastname = (EditText) viewSignup.findViewById(R.id.edtTextLname);
		shopName = (EditText) viewSignup.findViewById(R.id.edtShopName);
		shopDescription = (EditText) viewSignup.findViewById(R.id.edtShopDescription);
		txtPickTimeFrom = (TextView) viewSignup.findViewById(R.id.txtPickTimeFrom);
		txtPickTimeTo = (TextView) viewSignup.findViewById(R.id.txtPickTimeTo);
		linSignUpBarber = (LinearLayout) viewSignup.findViewById(R.id.linSignUpBarber);
		linCommonBarberUser = (LinearLayout) viewSignup.findViewById(R.id.linCommonBarberUser);
		buttonsinup = (Button) viewSignup.findViewById(R.id.buttonsinup);
		radioGroupForSignUp = (RadioGroup) viewSignup.findViewById(R.id.radioGroupForSignUp);
		barber = (RadioButton) viewSignup.findViewById(R.id.rdSignUpBarber);
		address1 = (EditText) viewSignup.findViewById(R.id.edtBarberAddress1);
		address2 = (EditText) viewSignup.findViewById(R.id.edtBarberAddress2);

		// set Default
		((RadioButton) viewSignup.findViewById(R.id.rdSignUpBarber)).setChecked(true);

		// The default is checked before the listener is attached, so record it here
		radioId = barber.getId()+"";
		barberRadioId = barber.getId()+"";

		radioGroupForSignUp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group,int checkedId) {

				// The checked id is read back from the group and its view looked up, only to turn
				// that id into a string for comparison.
				int selectedId = group.getCheckedRadioButtonId();
				RadioButton radioButton = (RadioButton) viewSignup
						.findViewById(selectedId);

				radioId =  radioButton.getId()+"";
				barberRadioId = barber.getId()+"";
				Log.e("radioId", ""+ radioId );
				Log.e("barberRadioId", ""+ barberRadioId );

				// The barber choice shows the shop section and the user choice hides it; hidden
				// fields are still read on submit, but only the barber request sends them.
				if (radioId.equals(((RadioButton) viewSignup.findViewById(R.id.rdSignUpBarber)).getId()+"")) {
					linSignUpBarber.setVisibility(View.VISIBLE);
					Log.e("radioIdIf","radioIdIf");

				}

				else if (radioId.equals(((RadioButton) viewSignup.findViewById(R.id.rdSignUpUser)).getId()+"")) {
					linSignUpBarber.setVisibility(View.GONE);
					Log.e("radioIdelse","radioIdelse");
				}

			}
		});

		buttonsinup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Every field is copied before any check, because the tasks read these fields
				// later on a worker thread instead of taking parameters.
				susername = username.getText().toString();
				semail = email.getText().toString();
				spassword = password.getText().toString();
				sconfirmpassword = confirmpassword.getText().toString();
				smobile = mobile.getText().toString();
				sfirstname = firstname.getText().toString();
				slastname = lastname.getText().toString();
				sShopName = shopName.getText().toString();
				sShopDescrioption = shopDescription.getText().toString();
				sAddress1 = address1.getText().toString();
				sAddress2 = address2.getText().toString();

				// The password match is tested first, so a mismatch is reported even when offline
				// or when other fields are blank.
				if (!spassword.equals(sconfirmpassword)) {
					Toast.makeText(ctxSignup, "Password and confirm password do not match",
							Toast.LENGTH_SHORT).show();
				}
				else if (!radioId.equals(barberRadioId))
				{
					// Any choice other than barber takes the user path, which requires only email,
					// password, username, confirm password and mobile; first and last name are
					// sent but not checked.
					if (Utility.isConnectingToInternet(ctxSignup)) {
						if (!Utility.isStringNullOrBlank(semail)
								&& !Utility.isStringNullOrBlank(spassword)
								&& !Utility.isStringNullOrBlank(susername)
								&& !Utility.isStringNullOrBlank(sconfirmpassword)
								&& !Utility.isStringNullOrBlank(smobile)) {
							// The task reads the fields assigned above, so they must be set before
							// execute is called.
							GetSignUpActivityTask signUpTask = new GetSignUpActivityTask();
							signUpTask.execute();
						} else {
							Toast.makeText(ctxSignup,
									getString(R.string.null_or_blank),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ctxSignup,
								getString(R.string.no_internet),
								Toast.LENGTH_SHORT).show();
					}
				}
				else
					{
					if(Utility.isConnectingToInternet(ctxSignup)) {
						// The barber path adds shop name, description, both address lines and both
						// times; sTimeFrom and sTimeTo are still null if the pickers were never
						// used.
						if (!Utility.isStringNullOrBlank(semail)
								&& !Utility.isStringNullOrBlank(spassword)
								&& !Utility.isStringNullOrBlank(susername)
								&& !Utility.isStringNullOrBlank(sconfirmpassword)
								&& !Utility.isStringNullOrBlank(smobile)
								&& !Utility.isStringNullOrBlank(sShopName)
								&& !Utility.isStringNullOrBlank(sShopDescrioption)
								&& !Utility.isStringNullOrBlank(sAddress1)
								&& !Utility.isStringNullOrBlank(sAddress2)
								&& !Utility.isStringNullOrBlank(sTimeFrom)
								&& !Utility.isStringNullOrBlank(sTimeTo)

								) {

							GetSignUpActivityTaskSecond barberSignUpTask = new GetSignUpActivityTaskSecond();
							barberSignUpTask.execute();

						} else {
							Toast.makeText(ctxSignup,
									getString(R.string.null_or_blank),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ctxSignup,
								getString(R.string.no_internet),
								Toast.LENGTH_SHORT).show();
					}
				}

				
			}

		});
		
		// These only attach listeners and adapters, so no input is read until the user acts.
		SetupSpinner();
		PickTimeFrom();
		PickTimeTo();
		setupCategorySpinner();

		return viewSignup;
	}

	/**
	 * Returns the value URL-encoded as UTF-8 for a query string, so "Ann Lee" becomes "Ann+Lee".
	 * String.valueOf turns null into the text "null", so a spinner that never reported a choice is
	 * sent as that word. Java always supports UTF-8, so the catch that returns the raw text is not
	 * expected to run.
	 */
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * Position indexes category, so position 2 sets spin_Cat_val to "Unisex"; the value stays null
	 * until the first selection is reported.
	 */
	void setupCategorySpinner() {
		spinCategory = (Spinner) viewSignup.findViewById(R.id.spinCategory);
		spinCategory .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {
				spin_Cat_val = category[position];

						

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

		ArrayAdapter<String> spin_adapter = new ArrayAdapter<String>(
				ctxSignup, android.R.layout.simple_spinner_item, category);

		spinCategory .setAdapter(spin_adapter);

	}

	/**
	 * Same pattern for gender; spin_val is sent by both sign-up tasks.
	 */
	void SetupSpinner() {
		spinnerGender = (Spinner) viewSignup.findViewById(R.id.spinnerGender);
		spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {
				spin_val =gender[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

		ArrayAdapter<String> spin_adapter = new ArrayAdapter<String>(
				ctxSignup, android.R.layout.simple_spinner_item, gender);

		spinnerGender.setAdapter(spin_adapter);

	}
	
	/**
	 * Tapping the start label opens a 24-hour picker preset to the current time; choosing hour 9
	 * and minute 5 writes "09:05" to the label.
	 */
	void PickTimeFrom(){
		txtPickTimeFrom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Calendar mcurrentTime = Calendar.getInstance();
				int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
				int minute = mcurrentTime.get(Calendar.MINUTE);
				TimePickerDialog mTimePicker;
				mTimePicker = new TimePickerDialog(ctxSignup,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker timePicker,
									int selectedHour, int selectedMinute) {

								txtPickTimeFrom.setText(String.format("%02d:%02d",
										selectedHour, selectedMinute));
								// The field is read back from the label, so it always holds
								// exactly the formatted text shown.
								sTimeFrom = txtPickTimeFrom.getText().toString();
							}
						}, hour, minute, true);// Yes 24 hour time
				mTimePicker.setTitle("Select Time");
				mTimePicker.show();


			}
		});
	}
	/**
	 * Mirror of PickTimeFrom for the closing time, filling txtPickTimeTo and sTimeTo.
	 */
	void PickTimeTo(){
		txtPickTimeTo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Calendar mcurrentTime2 = Calendar.getInstance();
				int hour2 = mcurrentTime2.get(Calendar.HOUR_OF_DAY);
				int minute2 = mcurrentTime2.get(Calendar.MINUTE);
				TimePickerDialog mTimePicker2;
				mTimePicker2 = new TimePickerDialog(ctxSignup,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker timePicker,
												  int selectedHour, int selectedMinute) {

								txtPickTimeTo.setText(String.format("%02d:%02d",
										selectedHour, selectedMinute));
								sTimeTo = txtPickTimeTo.getText().toString();
							}
						}, hour2, minute2, true);// Yes 24 hour time
				mTimePicker2.setTitle("Select Time");
				mTimePicker2.show();


			}
		});
	}
	

	/**
	 * User sign-up request: shows a non-cancelable dialog on the main thread, sends the fields
	 * over GET on a worker thread, then handles the JSON reply back on the main thread.
	 */
	class GetSignUpActivityTask extends AsyncTask<String, String, String> {
		  String message,status;
		  JSONObject networkResponse = null;
		  ProgressDialog dialog;

		  public GetSignUpActivityTask() {

				// The dialog is built in the constructor from getActivity(), so the task must be
				// created while the fragment is attached.
				dialog = new ProgressDialog(getActivity());

		  }

		  @Override
		  protected void onPreExecute() {
				dialog.setCancelable(false);
				dialog.setTitle("Loading...");
				dialog.setMessage("");
				dialog.show();
		  }

		  @Override
		  protected String doInBackground(String... params) {

				// Gender, email, first and last name, phone, username and password each pass
				// through encodeParam before being joined into the query.
				String finalstr = AppConstant.Api_Url+"nl_register.php?gender="+encodeParam(spin_val)+
						"&email_id="+encodeParam(semail)+"&firstname="+encodeParam(sfirstname)+"&lastname="+encodeParam(slastname)+
						"&phone_no="+encodeParam(smobile)+"&username="+encodeParam(susername)+"&password="+encodeParam(spassword);

				NetworkHelperGet getRequest = new NetworkHelperGet(
						finalstr);

				String response = "";
				try {
					 // Any exception from the request becomes an empty response, which
					 // onPostExecute then fails to parse.
					 response = getRequest.sendGet();
					
				} catch (Exception e) {
					response = "";
				}

				return response;
		  }

		  @Override
		  protected void onPostExecute(String s) {
				// Dismissed first so the blocking dialog goes away on every outcome, including the
				// parse failure below.
				dialog.dismiss();

				System.out.println("Signup Response" + s);

				
				try {
					// An empty or non-JSON response throws here and falls into the catch, showing
					// request_failed; a reply missing result, msg or status ends the same way.
					networkResponse = new JSONObject(s);

					JSONObject jsonResult = networkResponse.getJSONObject("result");
					message = jsonResult.getString("msg");
					status = jsonResult.getString("status");

					// Only the exact status "success" counts; the clear-task and new-task flags
					// leave the login screen as the only one on the back stack.
					if (status.equals("success")) {
						Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);

					} else {
						Toast.makeText(ctxSignup, "Wrong Credential",
								Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}

				} catch (Exception e) {
					Log.e("Exception", "" + e);
					Toast.makeText(ctxSignup, R.string.request_failed, Toast.LENGTH_SHORT).show();
				}

				super.onPostExecute(s);
		  }

	}
	
	
	/**
	 * Barber sign-up request: the same flow as the user task, but it calls the barber endpoint and
	 * adds shop name, description, category, working time and both address lines.
	 */
	class GetSignUpActivityTaskSecond extends AsyncTask<String, String, String> {
		  String message,status;
		  JSONObject networkResponse = null;
		  ProgressDialog dialog;

		  public GetSignUpActivityTaskSecond() {

				dialog = new ProgressDialog(getActivity());

		  }

		  @Override
		  protected void onPreExecute() {
				dialog.setCancelable(false);
				dialog.setTitle("Loading...");
				dialog.setMessage("");
				dialog.show();
		  }

		  @Override
		  protected String doInBackground(String... params) {

				// working_time joins the two encoded times with a dash, so 09:00 and 18:30 are
				// sent as 09%3A00-18%3A30. URLEncoder already turns spaces into "+", so the final
				// replaceAll only changes spaces left in unencoded text such as the base URL.
				String finalstr = (AppConstant.Api_Url+"nl_barber_register.php?gender="+encodeParam(spin_val)+
						"&email_id="+encodeParam(semail)+"&firstname="+encodeParam(sfirstname)+"&lastname="+encodeParam(slastname)+
						"&phone_no="+encodeParam(smobile)+
						"&shop_name="+encodeParam(sShopName)+"&password="+encodeParam(spassword)+
				"&description="+encodeParam(sShopDescrioption)+"&category="+
						encodeParam(spin_Cat_val)+"&working_time="+encodeParam(sTimeFrom)+"-"+encodeParam(sTimeTo)+
				"&address1="+encodeParam(sAddress1)+"&address2="+encodeParam(sAddress2)).replaceAll(" ", "%20");

				NetworkHelperGet getRequest = new NetworkHelperGet(
						finalstr);
				String response = "";

				try {
					// As in the user task, any failure leaves an empty string, which the JSON
					// parse below rejects.
					response = getRequest.sendGet();
					
				} catch (Exception e) {
					response = "";
				}

				return response;
		  }

		  @Override
		  protected void onPostExecute(String s) {
				dialog.dismiss();

				System.out.println("Signup Response Barber" + s);

				
				try {
					// Parsing and routing match the user task: "success" opens login as a fresh
					// task, any other status shows a toast, and unparseable replies show
					// request_failed.
					networkResponse = new JSONObject(s);

					JSONObject jsonResult = networkResponse.getJSONObject("result");
					message = jsonResult.getString("msg");
					status = jsonResult.getString("status");

					if (status.equals("success")) {
						Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);

					} else {
						Toast.makeText(ctxSignup, "Wrong Credential",
								Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}

				} catch (Exception e) {
					Log.e("Exception", "" + e);
					Toast.makeText(ctxSignup, R.string.request_failed, Toast.LENGTH_SHORT).show();
				}

				super.onPostExecute(s);
		  }

	}
	

}
