/*
 * Writes the acceptance flag through TinyDB, then replaces this screen with Main.
 */
package com.velsavan.gpscamera.photolocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.velsavan.gpscamera.photolocation.utils.Constants;
import com.velsavan.gpscamera.photolocation.utils.TinyDB;

/**
 * Shows the privacy policy. Accepting it is stored, so the intro opens Main directly from then on.
 */
public class PrivacyPolicy extends AppCompatActivity {
    Button btnAccept;
    TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        tinyDB = new TinyDB(getApplicationContext());
        btnAccept = findViewById(R.id.btnAccept);

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TinyDB writes with apply, which updates the in-memory preferences at once and
                // saves to disk later, so the intro's next check already reads true.
                tinyDB.putBoolean(Constants.isAccept, true);
                startActivity(new Intent(PrivacyPolicy.this, Main.class));
                // Finishing takes the policy off the back stack, so pressing back on Main does not
                // show it again.
                finish();
            }
        });
    }
}
