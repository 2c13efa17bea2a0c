/*
 * Turns a list of SearchListBean into tappable rows showing a shop name, location, phone number
 * and an image. Images come from AppConstant.Image_Url joined with the bean's image path, or from
 * a bundled drawable when that path is null or blank. Tapping a row starts Activity_My_Profile
 * through the adapter's context, passing the bean's id under the "slBean2" extra, the key the
 * receiving screen must read.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import renbemex.com.renbemex.Activity_My_Profile;
import renbemex.com.renbemex.Bean.SearchListBean;
import renbemex.com.renbemex.R;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

public class FragmentSearchListAdapter extends BaseAdapter {

    /**
     * Static and replaced by each constructor with an inflater from that constructor's context.
     */
    private static LayoutInflater inflater = null;
    Context ctxOrderAdap;
    ArrayList<SearchListBean> arrSearchListBean;

    public FragmentSearchListAdapter(Context mainActivity, ArrayList<SearchListBean> orderListBean) {
        arrSearchListBean = orderListBean;
        ctxOrderAdap = mainActivity;
        inflater = ( LayoutInflater ) ctxOrderAdap.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrSearchListBean.size();
    }

    @Override
    public SearchListBean getItem(int position) {
        return arrSearchListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView txtName, txtPrice, txtRate, txtExperience;
        ImageView imagArtistProfile;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        SearchListBean slBean = getItem(position);
        final View rowView;
        rowView = inflater.inflate(R.layout.fragment_search_item, null);
        holder.txtName = (TextView) rowView.findViewById(R.id.txtName);
        holder.txtPrice = (TextView) rowView.findViewById(R.id.txtPrice);
        holder.txtRate = (TextView) rowView.findViewById(R.id.txtRate);
        holder.txtExperience = (TextView) rowView.findViewById(R.id.txtExperience);
        holder.imagArtistProfile =(ImageView)rowView.findViewById(R.id.imagArtistProfile);

        holder.txtName.setText(slBean.getShop_name());
        // The location goes into the view with id txtRate and the phone number into txtExperience;
        // txtPrice is looked up but not filled.
        holder.txtRate.setText(slBean.getLocation());
        holder.txtExperience.setText(slBean.getPhone_no());

        if(!Utility.isStringNullOrBlank(slBean.getImage())){
            // The image value is appended to AppConstant.Image_Url, so it is expected to be a
            // relative path rather than a full address.
            Picasso.with(ctxOrderAdap).load(AppConstant.Image_Url+slBean.getImage()).into(holder.imagArtistProfile);
        }
        else
        {
            Picasso.with(ctxOrderAdap).load(R.drawable.icon_nextline).into(holder.imagArtistProfile);
        }

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was built, so the id comes from
                // whichever bean sits at that position when the tap happens.
                SearchListBean bean = getItem(position);

                Intent i = new Intent(ctxOrderAdap, Activity_My_Profile.class);
                i.putExtra("slBean2",bean.getId());
                ctxOrderAdap.startActivity(i);

            }
        });

        return rowView;
}

}
