/*
 * Provides rows for a list of BarberMyClientBean entries, each showing the barber's first and last
 * names joined by a space. The list is held by reference and read by position for count, item and
 * id. Each getView inflates a new row from frag_user_mybarber_list_item and looks up the date,
 * status and image views, but only the name is written, so the others show what the layout
 * defines.
 */
package renbemex.com.renbemex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import renbemex.com.renbemex.Bean.BarberMyClientBean;
import renbemex.com.renbemex.R;

public class UserMyBarberAdapter extends BaseAdapter    {

    /**
     * Static, so each constructor replaces it for every instance with one from its context.
     */
    private static LayoutInflater inflater = null;
    Context context;
    String[] result;
    int[] imageId;
    ArrayList<BarberMyClientBean> arrUserMyBarberBean;

    public UserMyBarberAdapter(Context mainActivity, ArrayList<BarberMyClientBean> orderListBean) {
        context=mainActivity;
        arrUserMyBarberBean = orderListBean;
        inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrUserMyBarberBean.size();
    }

    @Override
    public BarberMyClientBean getItem(int position) {
        return arrUserMyBarberBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    public class Holder {
        TextView txtUserBarberName, txtmyClientBookingDate, txtmyClientBookingStatus;
        ImageView imgUserBarberProfile;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BarberMyClientBean beanUserMyBarber = getItem(position);
        final Holder holder = new Holder();
        final View rowView;
        rowView = inflater.inflate(R.layout.frag_user_mybarber_list_item, null);
        holder.txtUserBarberName = (TextView) rowView.findViewById(R.id.txtUserBarberName);
        holder.txtmyClientBookingDate = (TextView) rowView.findViewById(R.id.txtmyClientBookingDate);
        holder.txtmyClientBookingStatus = (TextView) rowView.findViewById(R.id.txtmyClientBookingStatus);
        holder.imgUserBarberProfile = (ImageView) rowView.findViewById(R.id.imgUserMyBarberProfile);

        // A null name part appears as the text "null", since string concatenation converts it.
        holder.txtUserBarberName.setText(beanUserMyBarber.getFirstname()+" "+beanUserMyBarber.getLastname());

        return rowView;
    }

}
