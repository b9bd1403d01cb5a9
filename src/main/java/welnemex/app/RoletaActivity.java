/*
 * Shows a prize wheel whose spins are gated by an interstitial ad. A click shows the ad if one is
 * ready; otherwise it asks the server for a spin result straight away, and closing the ad triggers
 * the same request and reloads the next ad. verifyRoulette fetches a comma-separated
 * "degrees,coins" pair for the current user on OkHttp's background thread and hands it to the UI
 * thread. girarRoleta then animates the wheel to that angle and reports the coins when the
 * animation ends. The ad callbacks keep an interstitial loading, retrying failed loads with
 * growing delays.
 */
package welnemex.app;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RoletaActivity extends AppCompatActivity implements MaxAdListener {
    private ImageView roleta;
    private ImageView voltarBtn;
    private final OkHttpClient client = new OkHttpClient();
    private Button girarBtn;
    private TextView info;
    private Button duvidasBtn;
    private Boolean girando;
    /**
     * Target angle of the latest spin: the server angle plus 3600.
     */
    private int grau = 0;
    /**
     * Start angle passed to every rotation; nothing here assigns it, so it stays 0.
     */
    private int grau_antigo = 0;
    private int indice = 0;
    private static final float FACTOR = 22.5f;
    private static final String TAG = "REWARDMANIA";
    private FirebaseAuth firebaseAuth;
    private FirebaseFirestore db;
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts failed interstitial loads. It is only ever incremented, so from the sixth failure on
     * every retry waits the 64-second cap.
     */
    private int retryAttempt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roleta);
        new Funcs().loadStatusBar(getWindow(), "#64abe1");

        db = FirebaseFirestore.getInstance();

        // Loading starts before the click listener is attached, so an ad may already be ready for
        // the first click.
        createInterstitialAd();

        girarBtn = findViewById(R.id.buttonGirar);
        // Must run before any click, because verifyRoulette and setErro write to info, which is
        // assigned here.
        loadElements();

        girarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a ready ad, the spin request is deferred to onAdHidden, so the result
                // appears after the ad closes; without one the spin goes ahead with no ad.
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                } else {
                    verifyRoulette();
                }
            }
        });
    }

    private void verifyRoulette() {
        // Hiding the button stops a second request while one is pending; only setErro and the end
        // of the spin animation show it again.
        girarBtn.setVisibility(View.INVISIBLE);
        info.setText("Carregando...");

        // The server base URL comes from a string resource and the user uid is the last path
        // segment.
        String url = getString(R.string.url) + "/app/api/roulette/"+MainActivity.getUserUid();

        Log.d(TAG,url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue runs these callbacks on a background thread, so every view change below is
        // posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                setErro();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if(response.isSuccessful()){
                    try {
                        // The body is expected as "degrees,coins": for example "270,50" gives
                        // ["270", "50"].
                        List<String> values = Arrays.asList(response.body().string().split(","));
                        // A "0,0" reply marks the daily limit; the button stays hidden, so no
                        // further spin can be started from this screen.
                        if (values.get(0).equals("0") && values.get(1).equals("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    info.setText("Você girou 5 vezes hoje, volte amanhã para girar novamente.");
                                }
                            });
                        } else {
                            // A one-field or non-numeric body throws here, and the catch only
                            // logs, leaving "Carregando..." shown and the button hidden.
                            int grau = Integer.parseInt(values.get(0));
                            int coins = Integer.parseInt(values.get(1));

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    girarRoleta(grau, coins);
                                }
                            });
                        }
                    }catch(Exception e){
                        Log.d(TAG,e.getMessage());
                    }
                } else {
                    // The body is unread on this path, so it is closed explicitly to release the
                    // connection.
                    response.body().close();
                    setErro();
                }
            }
        });
    }

    private void setErro() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                info.setText("Error");
                girarBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    private void girarRoleta(int grau, int coins) {
        // Adding ten full turns makes the wheel spin visibly yet stop at the same orientation: a
        // server angle of 270 animates to 3870, which faces like 270.
        this.grau = grau+3600;

        // Both pivots at 0.5 relative to the view rotate the image about its own centre.
        RotateAnimation rotate = new RotateAnimation(grau_antigo,
                this.grau,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(3000);
        // Without fill-after the wheel would snap back to 0 when the animation ends, hiding the
        // result.
        rotate.setFillAfter(true);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                info.setText("Girando...");
                girando = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The coin count is captured from the server reply; the button reappears only once
                // the wheel has stopped.
                info.setText("Você ganhou "+coins+" moedas");
                girando = false;
                girarBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        roleta.startAnimation(rotate);
    }

    private void loadElements() {
        info = findViewById(R.id.textViewInfo);
        roleta = findViewById(R.id.roleta);

        voltarBtn = findViewById(R.id.voltarBtn);
        voltarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    void createInterstitialAd()
    {
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this );
        interstitialAd.setListener( this );

        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {}

    @Override
    public void onAdHidden(MaxAd ad) {
        // The next ad starts loading at once, and then the spin for the click that showed this ad
        // is requested.
        interstitialAd.loadAd();
        verifyRoulette();
    }

    @Override
    public void onAdClicked(MaxAd ad) {}

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Interstitial ad failed to load 
        // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryAttempt++;
        // Waits 2^min(6, attempt) seconds: attempt 1 gives 2 s, attempt 3 gives 8 s, and attempt 6
        // or later gives 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // A no-argument Handler posts to the looper of the thread running this callback.
        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, final MaxError error)
    {
        // Interstitial ad failed to display. We recommend loading the next ad
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {}
}
