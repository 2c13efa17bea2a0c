/*
 * Builds order-history rows from BarberMyClientBean items, showing a labelled booking id, the
 * total after a dollar sign, and the booked date reformatted and followed by the booking time.
 * getView takes the bean by position, stores its booking time in the booking_time field, then
 * appends that field to the date only when the date parses. Rows are inflated fresh on each call
 * from the activity_user_orderhistory layout.
 */
package renbemex.com.renbemex.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import renbemex.com.renbemex.Bean.BarberMyClientBean;
import renbemex.com.renbemex.R;
import renbemex.com.renbemex.Utility.Utility;

public class FragUserTransectionOrHistoryAdapter extends BaseAdapter    {

    private static LayoutInflater inflater = null;
    Context fragCtxTransectionAdapter;
    /**
     * Per adapter, not per row: each getView call overwrites it and reads it back in the same
     * call, so it only holds the time of the row built last.
     */
    String booking_time;
    ArrayList<BarberMyClientBean> arrMyTransactionBean;

    public FragUserTransectionOrHistoryAdapter(Context mainActivity, ArrayList<BarberMyClientBean> orderListBean) {
        arrMyTransactionBean = orderListBean;
        fragCtxTransectionAdapter = mainActivity;
        inflater = ( LayoutInflater )fragCtxTransectionAdapter.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrMyTransactionBean .size();
    }

    @Override
    public BarberMyClientBean getItem(int position) {
        return arrMyTransactionBean .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView txtUserTransacBookingId, txtUserTotalPayment, txtUserPaymentStatus, txtUserBookedDate,txtNo;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        BarberMyClientBean beanUserMyTransac = getItem(position);
        final View rowView;
        rowView = inflater.inflate(R.layout.activity_user_orderhistory, null);
        holder.txtUserTransacBookingId = (TextView) rowView.findViewById(R.id.txtUserTransacBookingId1);
        holder.txtUserTotalPayment = (TextView) rowView.findViewById(R.id.txtUserTotalPayment1);
        holder.txtUserBookedDate = (TextView) rowView.findViewById(R.id.txtUserBookedDate1);

        holder.txtUserTransacBookingId.setText("Booking Id:"+beanUserMyTransac.getBooking_id());
        holder.txtUserTotalPayment.setText("$"+beanUserMyTransac.getTotal());
        // Concatenating with "" turns a null time into the text "null" rather than throwing.
        booking_time=""+beanUserMyTransac.getBooking_time();
        Log.e("booking_time",""+beanUserMyTransac.getBooking_time());
        if(!Utility.isStringNullOrBlank(beanUserMyTransac.getBooked_date()))
        {
            // Only the date part of the booked timestamp is shown
            String[] splited = beanUserMyTransac.getBooked_date().split("\\s+");
            try {
                // The first whitespace-separated token must read as yyyy-MM-dd; printing with dd
                // MMM yy gives a two-digit day, a short month name in the device's default locale
                // and a two-digit year, so a value shaped like yyyy-MM-dd HH:mm:ss loses its time
                // part here.
                SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yy");
                Date date = originalFormat.parse(splited[0]);
                String formattedDate = targetFormat.format(date);

                // Set only when parsing succeeds; a ParseException, for example from a leading
                // space that makes the first token empty, leaves the view at its layout text with
                // no time shown.
                holder.txtUserBookedDate.setText(formattedDate+" ,"+booking_time);
                System.out.println("DateConvert "+formattedDate);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

    rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return rowView;
    }

}
