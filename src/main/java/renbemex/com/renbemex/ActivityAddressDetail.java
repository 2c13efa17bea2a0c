/*
 * Shows a shop's name and address, read from static fields of Activity_My_Profile, under an action
 * bar with an up arrow.
 */
package renbemex.com.renbemex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows the name and address of the shop last opened in Activity_My_Profile.
 */
public class ActivityAddressDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The "" prefix below turns each static value into text, so a value that is null shows as
        // the word null.
        getSupportActionBar().setTitle("Address");
        ((TextView) findViewById(R.id.txtShopName)).setText("" + Activity_My_Profile.shop_name);
        ((TextView) findViewById(R.id.txtAddress)).setText("" + Activity_My_Profile.shop_address);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any action-bar item, the up arrow included, closes the screen as Back does.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
