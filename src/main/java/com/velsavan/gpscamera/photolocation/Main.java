/*
 * Inflates the home layout and wires its single button to open Gallery without finishing, so Main
 * stays on the back stack beneath Gallery.
 */
package com.velsavan.gpscamera.photolocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen, opened by the intro and the privacy policy. Its button opens Gallery.
 */
public class Main extends AppCompatActivity {
    Button btnDuplicateImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The lookup must come after setContentView, because before it the layout's views do not
        // exist and findViewById returns null.
        btnDuplicateImages = findViewById(R.id.btnDuplicateImages);

        btnDuplicateImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main.this, Gallery.class));
            }
        });
    }
}
