/*
 * Hosts the barber-side screens in a navigation drawer. onCreate wires the toolbar toggle, fills
 * the drawer header with the stored profile image and first name, and shows BarberUpdateProfile in
 * the content container. Each drawer item swaps a new fragment into that container. Logout asks
 * for confirmation, then clears the stored user id and restarts at LoginActivity in a fresh task.
 * The static context and header image view are set in onCreate so that the static UpdateUserImage
 * can refresh the header image later; calling it before onCreate has run leaves those fields null.
 */
package renbemex.com.renbemex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import renbemex.com.renbemex.FragmentBarber.BarberMyBookingList;
import renbemex.com.renbemex.FragmentBarber.BarberMyClient;
import renbemex.com.renbemex.FragmentBarber.BarberUpdateProfile;
import renbemex.com.renbemex.FragmentBarber.BarberUpdateService;
import renbemex.com.renbemex.FragmentBarber.FragmentBarberTransactionList;
import renbemex.com.renbemex.FragmentBarber.FragmentBarberUpdateDetail;
import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

public class SearchResultForSalon extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static and overwritten by each onCreate, so these refer to the most recently created
     * instance.
     */
    static Context ctxSearchResultForSalon;
    static CircleImageView imgProfileOnNav;
    TextView txt_userNameOnNav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_for_salon);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ctxSearchResultForSalon = this;

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens for drawer open and close; syncState then sets the toolbar icon to
        // match the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The drawer header is the first header view, and its image and name views are looked up
        // inside it.
        View holderView = navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);
        imgProfileOnNav = (CircleImageView) holderView.findViewById(R.id.imgProfileOnNav);
        txt_userNameOnNav = (TextView) holderView.findViewById(R.id.txt_userNameOnNav);

        // When no profile image URL is stored, the bundled salon_bg drawable is shown instead.
        if (!Utility.isStringNullOrBlank(Utility.getSharedPreferences(ctxSearchResultForSalon, AppConstant.PROFILE_IMAGE))) {
            //use picasso image
            Picasso.with(ctxSearchResultForSalon)
                    .load(Utility.getSharedPreferences(ctxSearchResultForSalon, AppConstant.PROFILE_IMAGE))
                    .into(imgProfileOnNav);
        } else {
            //use default image
            Picasso.with(ctxSearchResultForSalon)
                    .load(R.drawable.salon_bg)
                    .into(imgProfileOnNav);
        }
        // If no first name is stored, the header name keeps its layout text.
        if (!Utility.isStringNullOrBlank(Utility.getSharedPreferences(ctxSearchResultForSalon, AppConstant.FirstName))) {
            txt_userNameOnNav.setText(Utility.getSharedPreferences(ctxSearchResultForSalon, AppConstant.FirstName));
        }


        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // This runs on every onCreate, including recreation, so the container is set back to the
        // profile fragment each time.
        mFragmentTransaction.replace(R.id.content_search_result_for_salon, new BarberUpdateProfile()).commit();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // The settings item is consumed here with no action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each branch replaces the container with a fresh fragment instance. Nothing is added to
        // the back stack, so back leaves the activity instead of returning to the previous
        // fragment.
        if (id == R.id.nav_Profile) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.content_search_result_for_salon, new BarberUpdateProfile()).commit();
        } else if (id == R.id.nav_Client) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.content_search_result_for_salon, new BarberMyClient()).commit();
        } else if (id == R.id.nav_Booking) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.content_search_result_for_salon, new BarberMyBookingList()).commit();
        } else if (id == R.id.nav_Transaction) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.content_search_result_for_salon, new FragmentBarberTransactionList()).commit();
        } else if (id == R.id.nav_add_update) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.content_search_result_for_salon, new BarberUpdateService()).commit();
        } else if (id == R.id.nav_Shop_Detail) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.content_search_result_for_salon, new FragmentBarberUpdateDetail()).commit();

        } else if (id == R.id.nav_Logout) {

            AlertDialog.Builder builder = new AlertDialog.Builder(ctxSearchResultForSalon);
            // Not cancelable, so the dialog closes only through Yes or No.
            builder.setCancelable(false);
            builder.setMessage("Are you sure you want to logout.");
            builder.setTitle("Alert");
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Only the user id is cleared. The stored profile image and first name
                            // stay in preferences.
                            Utility.setSharedPreference(ctxSearchResultForSalon, AppConstant.Userid, "");
                            Intent intent = new Intent(SearchResultForSalon.this, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK empties the task, so back from the
                            // login screen cannot return here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        // Runs for every item, logout included, so the drawer closes while the confirmation dialog
        // stays open.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as handled and shows it as selected.
        return true;
    }

    /**
     * Same image logic as in onCreate, run through the static fields, so it reloads the header
     * from the current PROFILE_IMAGE preference.
     */
    public static void UpdateUserImage() {
        if (!Utility.isStringNullOrBlank(Utility.getSharedPreferences(ctxSearchResultForSalon, AppConstant.PROFILE_IMAGE))) {
            //use picasso image
            Picasso.with(ctxSearchResultForSalon)
                    .load(Utility.getSharedPreferences(ctxSearchResultForSalon, AppConstant.PROFILE_IMAGE))
                    .into(imgProfileOnNav);
        } else {
            //use default image
            Picasso.with(ctxSearchResultForSalon)
                    .load(R.drawable.salon_bg)
                    .into(imgProfileOnNav);
        }
    }
}
