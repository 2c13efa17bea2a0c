/*
 * Feeds a list view one row per BarberMyClientBean, showing the client's full name, booking date,
 * status and, when present, a profile picture loaded by Picasso. The caller's list is kept by
 * reference, so count and items follow whatever it holds when the view asks, and it must not be
 * null. getView reads its bean through getItem and builds every row from scratch.
 */
package renbemex.com.renbemex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import renbemex.com.renbemex.Bean.BarberMyClientBean;
import renbemex.com.renbemex.R;
import renbemex.com.renbemex.Utility.Utility;

public class BarberMyClientAdapter extends BaseAdapter    {

    /**
     * Static, so each new adapter replaces the inflater that all instances of this class use,
     * taken from the newest constructor's context.
     */
    private static LayoutInflater inflater = null;
    Context context;
    String[] result;
    int[] imageId;
    ArrayList<BarberMyClientBean> arrMyClientBean;

    public BarberMyClientAdapter(Context mainActivity, ArrayList<BarberMyClientBean> orderListBean) {
        context=mainActivity;
        arrMyClientBean = orderListBean;
        inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrMyClientBean.size();
    }

    @Override
    public BarberMyClientBean getItem(int position) {
        return arrMyClientBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView txtNameUser, txtmyClientBookingDate, txtmyClientBookingStatus;
        ImageView imgUserProfile;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        final BarberMyClientBean beanBarberMyClient = getItem(position);
        final View rowView;
        // A fresh row is inflated on every call and convertView is not used, so nothing from an
        // earlier row carries over.
        rowView = inflater.inflate(R.layout.frag_barber_myclient_item, null);
        holder.txtNameUser = (TextView) rowView.findViewById(R.id.txtNameUser);
        holder.txtmyClientBookingDate = (TextView) rowView.findViewById(R.id.txtmyClientBookingDate);
        holder.txtmyClientBookingStatus = (TextView) rowView.findViewById(R.id.txtmyClientBookingStatus);
        holder.imgUserProfile = (ImageView)rowView.findViewById(R.id.imgUserProfile);


        // A null first or last name shows as the text "null", since string concatenation converts
        // it.
        holder.txtNameUser.setText(beanBarberMyClient.getFirstname()+" "+beanBarberMyClient.getLastname());
        holder.txtmyClientBookingDate.setText(beanBarberMyClient.getBooking_date());
        holder.txtmyClientBookingStatus.setText(beanBarberMyClient.getStatus());
        // A null or blank picture leaves the image view at its layout default; otherwise the value
        // is loaded as given, with no base address prefixed.
        if(!Utility.isStringNullOrBlank(beanBarberMyClient.getProfile_pic()))
        {
            Picasso.with(context).load(beanBarberMyClient.getProfile_pic()).into(holder.imgUserProfile);
        }
        return rowView;
    }

}
