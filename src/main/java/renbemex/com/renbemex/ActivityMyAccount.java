/*
 * Shows the account menu as a list of six fixed service labels with matching icons, handed to
 * MyAccountAdapter, and treats any options menu selection as a back press.
 */
package renbemex.com.renbemex;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import renbemex.com.renbemex.Adapter.MyAccountAdapter;

public class ActivityMyAccount extends AppCompatActivity {
    Context ctxMyAccount;
    ListView listAccount;

    /**
     * This array and UserServiceImages are paired by index, so both must keep the same length and
     * order.
     */
    public static String[] txtUserServieceNameList = {"Payment", "FAQ", "Customer Services", "Terms and Condition","Order History","Changed Password"};
    public static int[] UserServiceImages = {R.drawable.menu, R.drawable.user,R.drawable.menu,R.drawable.menu,R.drawable.menu,R.drawable.menu};
     @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ctxMyAccount=this;
        getSupportActionBar().setTitle("My Accounts");

        listAccount=(ListView)findViewById(R.id.listAccount);
        listAccount.setAdapter(new MyAccountAdapter(this,txtUserServieceNameList,UserServiceImages));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the action bar home button, goes back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
