/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads), which is not rebuilt
 * here: a View that takes the calls Utility.createAdView makes and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /** No ad is ever loaded, so the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Requests and shows nothing, unlike the library's loadAd.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
