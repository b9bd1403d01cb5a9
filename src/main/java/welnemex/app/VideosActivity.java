/*
 * Runs the rewarded-video screen. On opening, it tags the ad SDK with the user uid and asks the
 * server whether the daily video limit is reached, storing the answer in limite. The button label
 * drives the flow: when it reads "Assistir vídeo" a click shows the loaded rewarded ad, otherwise
 * a click starts a load, and onAdLoaded sets the label that allows showing. After each reward the
 * limit is fetched again, and after each ad closes another one is loaded.
 */
package welnemex.app;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class VideosActivity extends AppCompatActivity implements MaxRewardedAdListener {
    private ImageView voltarBtn;
    private final OkHttpClient client = new OkHttpClient();
    private Button assistir;
    private TextView info;
    private FirebaseFirestore db;
    private String sorteado;
    private TextView sorteadoTxt;
    private TextView timer;
    private long timeInMillis;
    private Dialog dialog;
    private CountDownTimer countTimer;
    private MaxRewardedAd rewardedAd;
    private int retryAttempt;
    /**
     * Volatile because verifyLimit writes it on OkHttp's background thread while the click
     * listener reads it on the main thread; it is only ever set to true.
     */
    private volatile boolean limite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        new Funcs().loadStatusBar(getWindow(),"#64abe1");

        db = FirebaseFirestore.getInstance();
        assistir = findViewById(R.id.buttonGirar);

        loadElements();
        // Set before any rewarded ad is requested.
        AppLovinSdk.getInstance( this ).setUserIdentifier(MainActivity.getUserUid());
        assistir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!limite) {
                    if (assistir.getText().equals("Assistir vídeo")) {
                        assistir.setText("...");
                        rewardedAd.showAd();
                    } else {
                        assistir.setText("Aguarde...");
                        // Each click on this branch calls createRewardedAd, which gets the ad for
                        // the unit id and starts a new load.
                        createRewardedAd();
                    }
                } else {
                    Toast.makeText(VideosActivity.this, "Você assistiu 10 vídeos hoje, volte amanhã!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        verifyLimit();
    }

    void createRewardedAd()
    {
        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", this);
        rewardedAd.setListener(this);

        rewardedAd.loadAd();
    }

    private void loadElements() {
        info = findViewById(R.id.textViewInfo);

        voltarBtn = findViewById(R.id.voltarBtn);
        voltarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void verifyLimit() {
        // Built from the base URL resource, with the user uid as the last path segment.
        String url = getString(R.string.url) + "/app/api/video/limit/"+MainActivity.getUserUid();

        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {}

            @Override
            public void onResponse(Response response) throws IOException {
                if(response.isSuccessful()){
                    try {
                        String isSet = response.body().string();
                        // "1" means the limit is reached; any other body leaves limite as it was.
                        if(isSet.equals("1")){
                            limite = true;
                        }
                    }catch(Exception ignored){}
                } else {
                    response.body().close();
                }
            }
        });
    }

    @Override
    public void onAdLoaded(MaxAd ad)
    {
        assistir.setText("Assistir vídeo");
        // Reset so the next failure backs off from 2 seconds again.
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error)
    {
        retryAttempt++;
        Toast.makeText(VideosActivity.this, "No video at the moment, come back later.", Toast.LENGTH_SHORT).show();
        // Changing the label sends the next click to the load branch, which starts another load
        // alongside the retry scheduled below.
        assistir.setText("Try again later");

        // Same backoff as the interstitial: 2^min(6, attempt) seconds, so 2 s after the first
        // failure and 64 s from the sixth on.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                rewardedAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error)
    {
        rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {}

    @Override
    public void onAdClicked(MaxAd ad) {}

    @Override
    public void onAdHidden(MaxAd ad)
    {
        // The label stays "..." from showAd until this reload reaches onAdLoaded and sets it back
        // to "Assistir vídeo".
        rewardedAd.loadAd();
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {}

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {}

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward)
    {
        Toast.makeText(VideosActivity.this, "Você ganhou 18 moedas.", Toast.LENGTH_SHORT).show();
        // Re-fetching after each reward lets a limit reached by this video block the next click.
        verifyLimit();
    }
}
