/*
 * Hosts the user's home screen in one content frame with a drawer: it starts on the search list
 * for the zip code and shop name it was given, and drawer items swap in the search list,
 * my-barbers or history fragment or open the account screen.
 */
package renbemex.com.renbemex;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import renbemex.com.renbemex.Fragments.FragmentMyBarber;
import renbemex.com.renbemex.Fragments.FragmentSelectFromSearchList;
import renbemex.com.renbemex.Fragments.FragmentUserHistoryorTransection;

/**
 * User-side home screen: the shops found for the zip code and shop name from Find_Barber, with a
 * drawer for the user's barbers, booking history and account.
 */
public class SearchResult extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Read once from the starting intent; every new search-list fragment gets these same values.
     */
    String sZipCode, sShopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sZipCode = getIntent().getStringExtra("sZipCode");
        sShopName = getIntent().getStringExtra("sShopName");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle ties the toolbar's drawer icon to the drawer; syncState sets the icon to
        // match the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A recreated screen gets back the fragment it showed from the saved state.
        if (savedInstanceState == null) {
            showFragment(new FragmentSelectFromSearchList(sZipCode, sShopName));
        }
    }

    /**
     * replace removes whatever fragment the frame held, and no back stack entry is added, so Back
     * does not step through earlier drawer choices.
     */
    void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_search_result_for_salon, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes Back first; only a closed one lets Back leave the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_Search) {
            showFragment(new FragmentSelectFromSearchList(sZipCode, sShopName));
        } else if (id == R.id.nav_MyBarber) {
            showFragment(new FragmentMyBarber());
        } else if (id == R.id.nav_History) {
            showFragment(new FragmentUserHistoryorTransection());
        } else if (id == R.id.nav_Account) {
            // Account opens its own activity above this one instead of swapping the frame.
            startActivity(new Intent(this, ActivityMyAccount.class));
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closed for every item, the account one included.
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }
}
