/*
 * Shows a list of ProfileListBean as rows using the search-result layout fragment_search_item,
 * with the service name in the name view and the price in the view with id txtRate. Every row,
 * whichever bean it holds, opens ActivityAddressDetail when tapped and passes no extras. The bean
 * list is kept by reference and read by position.
 */
package renbemex.com.renbemex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import renbemex.com.renbemex.ActivityAddressDetail;
import renbemex.com.renbemex.Bean.ProfileListBean;
import renbemex.com.renbemex.R;

public class MyProfileAdapter extends BaseAdapter{
    /**
     * Static; each constructor replaces it for all instances with one from its own context.
     */
    private static LayoutInflater inflater = null;
    Context ctxOrderAdap;

    ArrayList<ProfileListBean> arrProfileListBean;

    public MyProfileAdapter(Context mainActivity, ArrayList<ProfileListBean> orderListBean) {
        arrProfileListBean = orderListBean;
        ctxOrderAdap = mainActivity;
        inflater = ( LayoutInflater ) ctxOrderAdap.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrProfileListBean.size();
    }

    @Override
    public ProfileListBean getItem(int position) {
        return arrProfileListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView txtName, txtPrice, txtRate, txtExperience;
        ImageView imgArtistProfile;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        ProfileListBean profBean = getItem(position);
        final View rowView;
        rowView = inflater.inflate(R.layout.fragment_search_item, null);
        holder.txtName = (TextView) rowView.findViewById(R.id.txtName);
        holder.txtPrice = (TextView) rowView.findViewById(R.id.txtPrice);
        holder.txtRate = (TextView) rowView.findViewById(R.id.txtRate);
        holder.txtExperience = (TextView) rowView.findViewById(R.id.txtExperience);
        holder.imgArtistProfile =(ImageView)rowView.findViewById(R.id.imgArtistProfile);

        holder.txtName.setText(profBean.getService_name());
        // The price lands in the view with id txtRate, while txtPrice and txtExperience keep their
        // layout defaults.
        holder.txtRate.setText(profBean.getPrice());

    rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent carries nothing about the tapped service, so the started screen
                // cannot learn from it which row was chosen.
                Intent i = new Intent(ctxOrderAdap, ActivityAddressDetail.class);
                ctxOrderAdap.startActivity(i);

            }
        });
           return rowView;
    }

}
