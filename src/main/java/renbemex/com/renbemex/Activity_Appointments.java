/*
 * Lets the user pick a time slot from a fixed list and a date from a horizontal calendar that
 * spans one month either side of today, then opens Activity_Confimation with the shop id, time,
 * date and artist image URL. The shop id and image URL come from the launching intent. The time
 * and date are fields written by the list and calendar listeners and read when Book Now is
 * clicked. The date defaults to today at the end of onCreate, so a time must still be tapped. The
 * total price is read from the static field on Activity_My_Profile.
 */
package renbemex.com.renbemex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import renbemex.com.renbemex.Adapter.AdapterAppointments;
import renbemex.com.renbemex.Utility.Utility;

public class Activity_Appointments extends AppCompatActivity {
    HorizontalCalendar horizontalCalendar;
    ListView appointmentDateList;
    Context ctxAppointments;
    String time_selected, date_selected;
    /**
     * Each entry is passed on verbatim as the booking time; the next screen only strips spaces, so
     * "10:30 AM" is sent as "10:30AM".
     */
    public static String[] txtTimeList = {"9:00 AM", "9:30 AM", "10:00 AM", "10:30 AM", "11:00 AM", "11:30 AM", "12:00 PM", "12:30 PM", "1:00 PM", "1:30 PM", "2:00 PM", "2:30 PM", "3:00 PM",
            "3:30 PM", "4:00 PM", "4:30 PM", "5:00 PM", "5:30 PM", "6:00 PM", "6:30 PM", "7:00 PM", "7:30 PM", "8:00 PM", "8:30 PM", "9:00 PM"};
    public static int[] selectImages = {R.drawable.menu, R.drawable.menu, R.drawable.menu, R.drawable.menu};

    LinearLayout linBtnBookNow;
    String shop_id,imgArtistProfile;
    TextView txtBookNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointments);

        ctxAppointments = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Appoints");
        linBtnBookNow = (LinearLayout) findViewById(R.id.linBtnBookNow);

        // Either extra is null when the launching intent lacks it; a null shop_id then blocks
        // booking through the blank check in the click handler.
        shop_id = getIntent().getStringExtra("shop_id");
        imgArtistProfile = getIntent().getStringExtra("imgArtistProfile");

        txtBookNow = (TextView) findViewById(R.id.txtBookNow);
        linBtnBookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs all three values to be non-blank. Because date_selected is
                // pre-filled with today, this in practice rejects a missing shop id or a time that
                // was never tapped.
                if (Utility.isStringNullOrBlank(shop_id) || Utility.isStringNullOrBlank(time_selected)
                        || Utility.isStringNullOrBlank(date_selected)) {
                    Toast.makeText(ctxAppointments, "All fields are mendatory.", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(ctxAppointments, Activity_Confimation.class);
                    i.putExtra("shop_id", shop_id);
                    i.putExtra("time", time_selected);
                    i.putExtra("date", date_selected);
                    i.putExtra("imgArtistProfile", imgArtistProfile);
                    startActivity(i);
                }
            }
        });

        appointmentDateList = (ListView) findViewById(R.id.appointmentDateList);
        appointmentDateList.setAdapter(new AdapterAppointments(this, txtTimeList, selectImages));
        appointmentDateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes txtTimeList directly, so the adapter's rows must keep the
                // array's order.
                time_selected = txtTimeList[position];
                Log.e("time_selected", time_selected);
            }
        });
        // calendar range: from one month ago to one month ahead
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -1);

        // The calendar shows five dates at a time across the two-month range; selection is
        // reported only through the listener set below.
        horizontalCalendar = new HorizontalCalendar.Builder(this, R.id.calendarView).startDate(startDate.getTime()).endDate(endDate.getTime()).datesNumberOnScreen(5).dayFormat("EEE")
                .dayNumberFormat("dd").textColor(Color.LTGRAY, Color.WHITE).selectedDateBackground(Color.TRANSPARENT).build();

        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Date date, int position) {
                // The toast uses the locale's default date format, but only the yyyy-MM-dd string
                // below is stored and sent on.
                Toast.makeText(Activity_Appointments.this, DateFormat.getDateInstance().format(date) + " is selected!", Toast.LENGTH_SHORT).show();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                // The calendar's choice overwrites the default set at the end of onCreate. For
                // example, picking 5 March 2024 stores "2024-03-05".
                date_selected = formatter.format(date);
            }
        });
        ((TextView) findViewById(R.id.txtTotalPrice)).setText("Rs. " + Activity_My_Profile.total_price);
        // Pre-fills today's date in the same yyyy-MM-dd form, so booking works without touching
        // the calendar.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        date_selected = formatter.format(System.currentTimeMillis());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This also handles the up arrow enabled in onCreate.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
