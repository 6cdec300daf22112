/*
 * First-run intro screen with a single Next button: a tap records that the intro was seen, then
 * opens the privacy policy screen until it has been accepted, and Main after that.
 */
package com.velsavan.gpscamera.photolocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.velsavan.gpscamera.photolocation.utils.Constants;
import com.velsavan.gpscamera.photolocation.utils.TinyDB;

public class IntroActivity extends AppCompatActivity {
    Button btnNext;
    TinyDB tinyDB;
    boolean next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        tinyDB = new TinyDB(getApplicationContext());
        btnNext = findViewById(R.id.btnNext);

        next = false;

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first-time flag is stored before routing, so it is set on either path.
                tinyDB.putBoolean(Constants.isFirstTime, true);
                if (!tinyDB.getBoolean(Constants.isAccept)) {
                    Intent intent = new Intent(IntroActivity.this, PrivacyPolicy.class);
                    startActivity(intent);
                    // finish removes the intro from the back stack, so pressing back on the next
                    // screen does not return here.
                    finish();
                } else
                    LaunchHome();
            }
        });
    }

    private void LaunchHome() {

        startActivity(new Intent(IntroActivity.this, Main.class));
        finish();
    }
}
