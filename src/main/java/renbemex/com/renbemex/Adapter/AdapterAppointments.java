package renbemex.com.renbemex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import renbemex.com.renbemex.R;

/**
 * Lists labels, such as the appointment times, one row a label in the order given, each with an
 * image.
 */
public class AdapterAppointments extends BaseAdapter {

    private static LayoutInflater inflater = null;
    Context ctxAppointments;
    String[] txtTimeList;
    int[] selectImages;

    public AdapterAppointments(Context mainActivity, String[] txtTimeList, int[] selectImages) {
        ctxAppointments = mainActivity;
        this.txtTimeList = txtTimeList;
        this.selectImages = selectImages;
        inflater = (LayoutInflater) ctxAppointments.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return txtTimeList.length;
    }

    @Override
    public String getItem(int position) {
        return txtTimeList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = inflater.inflate(R.layout.icon_text_item, null);
        ((TextView) rowView.findViewById(R.id.txtLabel)).setText(txtTimeList[position]);
        // There are fewer images than times, so the images repeat down the list.
        ((ImageView) rowView.findViewById(R.id.imgIcon)).setImageResource(selectImages[position % selectImages.length]);
        return rowView;
    }
}
