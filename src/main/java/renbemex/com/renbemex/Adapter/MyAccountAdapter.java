package renbemex.com.renbemex.Adapter;

import android.content.Context;

/**
 * Lists the account rows: each label with the icon at the same index, in the same rows as the
 * appointment times.
 */
public class MyAccountAdapter extends AdapterAppointments {

    public MyAccountAdapter(Context mainActivity, String[] txtUserServieceNameList, int[] UserServiceImages) {
        super(mainActivity, txtUserServieceNameList, UserServiceImages);
    }
}
