// Stand-in for AppLovin MAX's banner view: loadAd() shows a plain placeholder banner.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MaxAdView extends TextView {

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#ffe082"));
        setTextColor(Color.BLACK);
        setText("Banner");
    }
}
