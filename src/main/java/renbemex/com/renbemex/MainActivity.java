/*
 * Entry screen with two text links. Find Barber always opens Find_Barber. Login opens
 * LoginActivity with "From" set to "1", but only when no user id is stored; otherwise it shows a
 * toast.
 */
package renbemex.com.renbemex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import renbemex.com.renbemex.Utility.AppConstant;
import renbemex.com.renbemex.Utility.Utility;

public class MainActivity extends AppCompatActivity {
    TextView FindBarber, UserLogin;
    Context ctxMainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ctxMainActivity = this;
        FindBarber = (TextView) findViewById(R.id.findbarber);
        UserLogin = (TextView) findViewById(R.id.login);
        FindBarber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent I = new Intent(MainActivity.this, Find_Barber.class);
                startActivity(I);
            }
        });
        UserLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or blank stored Userid counts as logged out. SearchResultForSalon's
                // logout writes "" to this key, which this check reads as logged out.
                if (Utility.isStringNullOrBlank(Utility.getSharedPreferences(ctxMainActivity, AppConstant.Userid))) {
                    Intent in = new Intent(MainActivity.this, LoginActivity.class);
                    in.putExtra("From", "1");
                    startActivity(in);
                } else {
                    Toast.makeText(ctxMainActivity, "Already logged in.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
