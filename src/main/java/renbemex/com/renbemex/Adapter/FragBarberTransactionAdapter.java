/*
 * Fills list rows from BarberMyClientBean items, showing each booking id, total and status as
 * plain text. The caller's list is kept by reference and indexed directly by position, so getCount
 * and getItem reflect its current contents. Each getView call inflates a new row, looks up three
 * text views and fills them from the bean at that position.
 */
package renbemex.com.renbemex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import renbemex.com.renbemex.Bean.BarberMyClientBean;
import renbemex.com.renbemex.R;

public class FragBarberTransactionAdapter extends BaseAdapter    {

    /**
     * Shared by every instance; the most recent constructor's context supplies it.
     */
    private static LayoutInflater inflater = null;
    Context fragCtxTransectionAdapter;
    String[] textOrderId;
    String[] textPaymentStatus;
    String[] textTotalPayment;

    ArrayList<BarberMyClientBean> arrMyTransactionBean;



    public FragBarberTransactionAdapter(Context mainActivity, ArrayList<BarberMyClientBean> orderListBean) {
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
        // The id is the position itself, so it points at a different bean once the list is
        // reordered.
        return position;
    }

    public class Holder
    {
        TextView txtTransacBookingId, txtTotalPayment, txtPaymentStatus;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        BarberMyClientBean beanBarberMyTransac = getItem(position);
        final View rowView;
        rowView = inflater.inflate(R.layout.frag_barber_transection_item, null);
        holder.txtTransacBookingId = (TextView) rowView.findViewById(R.id.txtTransacBookingId);
        holder.txtTotalPayment = (TextView) rowView.findViewById(R.id.txtTotalPayment);
        holder.txtPaymentStatus = (TextView) rowView.findViewById(R.id.txtPaymentStatus);

        // The three values reach setText unchanged, with no label, currency sign or formatting
        // added.
        holder.txtTransacBookingId.setText(beanBarberMyTransac.getBooking_id());
        holder.txtTotalPayment.setText(beanBarberMyTransac.getTotal());
        holder.txtPaymentStatus.setText(beanBarberMyTransac.getStatus());


        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return rowView;
    }

}
