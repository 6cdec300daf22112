package com.velsavan.gpscamera.photolocation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import adnetwork.BannerView;

/**
 * Base of the screens that show the ad network's banner.
 */
public class ActivityBase extends AppCompatActivity {

    /**
     * True when the device reports a connected network.
     */
    public boolean haveNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Puts the ad network's banner into the container and asks it to load.
     */
    public void requestBanner(FrameLayout adContainerView) {
        BannerView bannerView = new BannerView(this);
        adContainerView.addView(bannerView);
        bannerView.loadAd();
    }
}
