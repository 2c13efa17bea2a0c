/*
 * Search form with two autocomplete fields, zip code and shop name, each suggesting from a fixed
 * in-code array. The Search button copies both texts into the "sZipCode" and "sShopName" extras
 * and opens SearchResult. The activity is registered as the text watcher on both fields, but its
 * three callbacks do nothing.
 */
package renbemex.com.renbemex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

public class Find_Barber extends AppCompatActivity implements TextWatcher {
    Context ctxFindBarber;
    AutoCompleteTextView byzip;
    AutoCompleteTextView byshop;
    Button btnSearch;
    /**
     * Suggestion source for the zip field. Matching is done by ArrayAdapter's default filter as
     * the user types.
     */
    String[] zipcode = {"452001", "452005", "452003", "452006", "452009"};
    String[] shop = {"xmen", "xmen", "xmen", "xmen", "xmen"};
    String sZipCode, sShopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find__barber);
        ctxFindBarber = this;
        byzip = (AutoCompleteTextView) findViewById(R.id.byzipcode);
        byshop = (AutoCompleteTextView) findViewById(R.id.edit);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time and passed on as typed, so either value can be an empty
                // string.
                sZipCode = byzip.getText().toString();
                sShopName = byshop.getText().toString();
                Intent i = new Intent(Find_Barber.this, SearchResult.class);
                i.putExtra("sZipCode", sZipCode);
                i.putExtra("sShopName", sShopName);
                startActivity(i);
            }
        });
        // One watcher instance is shared by both fields, so a callback cannot tell which field
        // fired from the arguments alone.
        byzip.addTextChangedListener(this);
        byzip.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, zipcode));
        byshop.addTextChangedListener(this);
        byshop.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, shop));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
