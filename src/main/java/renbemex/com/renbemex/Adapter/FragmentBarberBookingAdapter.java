/*
 * Rows are built fresh per getView call from the caller's BarberMyClientBean list, which is kept
 * by reference and read by position. The name, the reformatted booking date and the booking id are
 * each written into a new row inflated from fragment_booking_list_item. Only the date goes through
 * parsing, so only the date can end up unset.
 */
package renbemex.com.renbemex.Adapter;

import android.content.Context;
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

/**
 * Lists a barber's bookings, showing the client name, booking date and booking id.
 */
public class FragmentBarberBookingAdapter extends BaseAdapter {
    /**
     * Static; every constructor call replaces it for all instances with one from the newest
     * context.
     */
    private static LayoutInflater inflater = null;
    Context fragCtxBookingAdapter;
    String[] txtUserName;
    String[] txtBookingDate;
    String[] txtBookingId;
    ArrayList<BarberMyClientBean> arrMyBookingBean;

    public FragmentBarberBookingAdapter(Context mainActivity, ArrayList<BarberMyClientBean> orderListBean) {
        arrMyBookingBean = orderListBean;
        fragCtxBookingAdapter = mainActivity;
        inflater = ( LayoutInflater )fragCtxBookingAdapter.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrMyBookingBean .size();
    }

    @Override
    public BarberMyClientBean getItem(int position) {
        return arrMyBookingBean .get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with a bean when the list changes.
        return position;
    }

    public class Holder
    {
        TextView txtNameUser, txtBookingDate, txtBookingId;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        BarberMyClientBean beanBarberMyBooking = getItem(position);
        final View rowView;
        rowView = inflater.inflate(R.layout.fragment_booking_list_item, null);
        holder.txtNameUser =(TextView) rowView.findViewById(R.id.txtBookingUserName);
        holder.txtBookingDate = (TextView) rowView.findViewById(R.id.txtBookingDate);
        holder.txtBookingId = (TextView) rowView.findViewById(R.id.txtBookingId);

        // First and last names are joined with a space.
        holder.txtNameUser.setText(beanBarberMyBooking.getFirstname()+" "+beanBarberMyBooking.getLastname());
        // A null or blank booking date leaves the date view at its layout default.
        if(!Utility.isStringNullOrBlank(beanBarberMyBooking.getBooking_date()))
        {

            // Only the date part of the booking date is shown
            String[] splited = beanBarberMyBooking.getBooking_date().split("\\s+");
            try {
                // The first token must read as yyyy-MM-dd; the output pattern dd MMM yy gives a
                // two-digit day, a short month name in the default locale and a two-digit year, so
                // a value shaped like yyyy-MM-dd HH:mm:ss drops its time.
                SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yy");
                Date date = originalFormat.parse(splited[0]);
                String formattedDate = targetFormat.format(date);

                holder.txtBookingDate.setText(formattedDate);
                System.out.println("DateConvert "+formattedDate);
            }
            catch (ParseException e)
            {
                // On a parse failure, for example a leading space that makes the first token
                // empty, the stack trace is printed and the date view keeps its layout text.
                e.printStackTrace();
            }
        }

        // Runs whatever happened to the date, since it sits outside the try block.
        holder.txtBookingId.setText(beanBarberMyBooking.getBooking_id());

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });



        return rowView;
    }

}
