/*
 * Runs the main screen of a coin-rewards app. On creation it reads the signed-in Firebase user,
 * wires four tab buttons, listens for live changes to that user's Firestore document and starts
 * several offer-wall and ad SDKs keyed by the user id. The user's fields are copied into static
 * fields, which other screens read through the static getters, so they always hold the values from
 * the last snapshot received. Each tab refills one shared menu list and installs a new adapter,
 * and TELA records which tab is showing so that later snapshots and SDK callbacks redraw the
 * offers list only while it is on screen. Snapshots also post a local notification when the coin
 * balance jumps, and check an incoming dynamic link for users who have no referral yet.
 */
package welnemex.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adgatemedia.sdk.classes.AdGateMedia;
import com.adgatemedia.sdk.network.OnOfferWallLoadFailed;
import com.adgatemedia.sdk.network.OnOfferWallLoadSuccess;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.spin.ok.gp.OkSpin;
import com.wannads.sdk.WannadsSdk;

import io.adjoe.sdk.Adjoe;
import io.adjoe.sdk.AdjoeInitialisationListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The ad listener callbacks at the end of the class are all empty, so ad events cause no action
 * here.
 */
public class MainActivity extends AppCompatActivity implements MaxAdListener {

    /**
     * These static fields mirror the Firestore user document and outlive this activity instance;
     * until the first snapshot they hold null, 0 or false. USER_UID and USER_EMAIL come from the
     * auth user in loadElements instead.
     */
    private static String USER_CODE,USER_EMAIL,USER_UID;
    private static long USER_COINS,USER_REFERRALS,USER_REFERRALS_EARNINGS;
    private static boolean USER_REFERRAL,USER_RATED;
    private static FirebaseUser USER_FIREBASE;

    /**
     * One client is kept for the activity and reused for each referral request.
     */
    private final OkHttpClient client = new OkHttpClient();

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * This list backs every tab: each set method clears and refills it, then setAdapter wraps it
     * in a new MenuAdapter.
     */
    private ArrayList<MenuLista> menu;

    private FirebaseFirestore db;
    private FirebaseAuth firebaseAuth;
    private ListenerRegistration userListener;

    /**
     * Current tab: 0 offers, 1 invite, 2 redeem, 3 more. Each set method assigns it; setCarregando
     * leaves it unchanged.
     */
    private int TELA = 0;
    /**
     * Starts at 230 and is increased after each push, so successive coin notifications get
     * distinct ids and do not replace one another.
     */
    private int ID_NOTIFICACAO = 230;

    private TextView txtCoins;
    private ImageView btnExtrato,btnConvide;
    private MaterialButton btn,btn2,btn3,btn4;

    private MaxAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // All setup shares one try block, so an exception stops every later step and is only
        // logged; if loadElements throws, for example, no listener or SDK is started.
        try {

            // This must run first, because it sets USER_UID, db, firebaseAuth and the button
            // fields that getUser_2 and the SDK setup read.
            loadElements();

            adView = findViewById(R.id.adView);

            // Notification channels exist only from API 26. The id "REWARDMANIA" must match the
            // one launchPush gives its builder.
            if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ) {
                NotificationChannel channel = new NotificationChannel("REWARDMANIA", "REWARDMANIA", NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }

            // Snapshot events arrive later through the listener, so setOfertas below draws the
            // offers list immediately rather than waiting for data.
            getUser_2();

            setOfertas();

            // The mediation provider is set before initializeSdk, and the initialization callback
            // loads the banner again once the SDK is ready.
            AppLovinSdk.getInstance( this ).setMediationProvider( "max" );

            AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    // AppLovin SDK is initialized, start loading ads
                    adView.loadAd();
                }
            } );

            adView.loadAd();

            //Adjoe

            loadAdjoe();

            //AYET STUDIOS

            loadAyetStudios();

            //WANNADS

            loadWannads();

            //ADGATE MEDIA

            loadAdGateMedia();

            //OKSPIN

            okspinListener();
            // The listener is registered just above, before initSDK, so that onInitSuccess can
            // refresh the offers tab. USER_UID is the value read in loadElements.
            OkSpin.initSDK("YOUR_OKSPIN_APP_KEY");
            OkSpin.setUserId(USER_UID);

        }catch (Exception e){

            // getMessage may be null. Concatenating ":" keeps the logged text non-null.
            Log.d("AQUIOERRO",e.getMessage()+":");

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The registration stays active until removed. Removing it here stops snapshot callbacks
        // from touching the views of a destroyed activity.
        if(userListener!=null){

            userListener.remove();

        }

    }

    private void loadAdGateMedia(){

        // The wall is loaded for the current user id from getUserUid. Both result callbacks are
        // empty, so success or failure is not shown to the user.
        AdGateMedia.getInstance().loadOfferWall(this, "YOUR_ADGATE_WALL_CODE", getUserUid(), null, new OnOfferWallLoadSuccess() {
            @Override
            public void onOfferWallLoadSuccess() {

            }
        }, new OnOfferWallLoadFailed() {
            @Override
            public void onOfferWallLoadFailed(String s) {

            }
        });

    }

    private void okspinListener(){

        // Of all these callbacks only onInitSuccess acts. It rebuilds the offers list when tab 0
        // is current and leaves any other open tab untouched.
        OkSpin.setListener(new OkSpin.SpinListener() {
            @Override
            public void onInitSuccess() {
                if(TELA==0){
                    setOfertas();
                }
            }

            @Override
            public void onInitFailed(com.spin.ok.gp.utils.Error error) {
            }

            @Override
            public void onOfferWallOpen(String s) {
            }

            @Override
            public void onOfferWallClose(String s) {
            }

            @Override
            public void onOfferWallOpenFailed(String s, com.spin.ok.gp.utils.Error error) {

            }

            @Override
            public void onInteractiveOpen(String s) {

            }

            @Override
            public void onInteractiveClose(String s) {

            }

            @Override
            public void onInteractiveOpenFailed(String s, com.spin.ok.gp.utils.Error error) {

            }

            @Override
            public void onIconLoadFailed(String errorMsg, com.spin.ok.gp.utils.Error error) {

            }

            @Override
            public void onIconClick(String s) {

            }

            @Override
            public void onIconShowFailed(String s, com.spin.ok.gp.utils.Error error) {

            }

            @Override
            public void onIconReady(String s) {

            }

            @Override
            public void onGSpaceOpen(String s) {

            }

            @Override
            public void onGSpaceClose(String s) {

            }

            @Override
            public void onGSpaceOpenFailed(String errorMsg, com.spin.ok.gp.utils.Error error) {

            }

            @Override
            public void onUserInteraction(String s, String s1) {

            }
        });

    }

    /**
     * Called after every tab switch. Any exception from loadAd is swallowed, so a banner problem
     * cannot interrupt the switch.
     */
    public void carregaAd(){

        try {

            adView.loadAd();

        }catch (Exception e){


        }

    }

    /**
     * Needs a signed-in user, because getCurrentUser is dereferenced without a check. It also
     * creates the empty menu list that every set method fills.
     */
    public void loadElements(){

        menu = new ArrayList<>();
        new Funcs().loadStatusBar(getWindow(),"#64abe1");

        //FIREBASE
        firebaseAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();

        // The uid and email are read once here and are not refreshed if the auth state changes
        // later.
        USER_UID = firebaseAuth.getCurrentUser().getUid();
        USER_EMAIL = firebaseAuth.getCurrentUser().getEmail();
        USER_FIREBASE = FirebaseAuth.getInstance().getCurrentUser();

        btn = findViewById(R.id.button);
        btn2 = findViewById(R.id.button2);
        btn3 = findViewById(R.id.button3);
        btn4 = findViewById(R.id.button4);
        txtCoins = findViewById(R.id.textView4);
        btnConvide = findViewById(R.id.btnConvide);

        btnExtrato = findViewById(R.id.btnExtrato);

        btnExtrato.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this,ExtratoActivity.class));

            }
        });

        btnConvide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,CodigoActivity.class));
            }
        });

        // All four tab listeners follow the same order: highlight the button, rebuild the menu and
        // adapter, then reload the banner.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnSelected(btn);

                setOfertas();

                carregaAd();

            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnSelected(btn2);

                setConvide();

                carregaAd();

            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnSelected(btn3);

                setResgatar();

                carregaAd();
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnSelected(btn4);

                setMais();

                carregaAd();
            }
        });


    }

    private void loadAdjoe(){

        // Keyed by USER_UID. The initialization result is only logged.
        Adjoe.init(this,"YOUR_ADJOE_SDK_HASH", new Adjoe.Options().setUserId(USER_UID), new AdjoeInitialisationListener() {
            @Override
            public void onInitialisationFinished() {

                Log.d("APP_TAG", "the adjoe SDK was initialized successfully");

            }

            @Override
            public void onInitialisationError(Exception e) {

                Log.d("APP_TAG", "an error occurred while initializing the adjoe SDK. = " + e.getMessage());

            }
        });

    }

    private void loadWannads(){

        // Uses the application context with the same USER_UID as the other SDKs.
        WannadsSdk.getInstance().init(
                getApplicationContext(),
                "YOUR_WANNADS_API_KEY",
                "YOUR_WANNADS_API_SECRET",
                USER_UID
        );

    }

    private void loadAyetStudios(){

       Application app = getApplication();

       // The isInitialized guard stops a second onCreate in the same process from initializing the
       // SDK again. All three callbacks are empty.
       if (!AyetSdk.isInitialized()) {
            AyetSdk.init(app, USER_UID, new UserBalanceCallback() {
                @Override
                public void userBalanceChanged(SdkUserBalance sdkUserBalance) {

                }

                @Override
                public void userBalanceInitialized(SdkUserBalance sdkUserBalance) {

                }

                @Override
                public void initializationFailed() {

                }
            });
        }

    }

    /**
     * Registers a real-time listener on users/{uid} and keeps its registration in userListener so
     * onDestroy can remove it. On an error or a missing document each event shows the loading
     * placeholder; otherwise it updates the fields and the UI.
     */
    private void getUser_2() {

            try {

                final DocumentReference documentReference = db.collection("users").document(firebaseAuth.getCurrentUser().getUid());

                userListener = documentReference.addSnapshotListener(new EventListener<DocumentSnapshot>() {

                    @Override
                    public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {

                        // On an error the list is replaced with the loading placeholder and the
                        // event is dropped, so the static fields keep their previous values.
                        if (e != null) {

                            setCarregando();

                            //If there was a problem getting the document

                            Log.d("WELNEMEX_TAG",""+e.getMessage());

                            return;

                        } else if (documentSnapshot != null && documentSnapshot.exists()) {

                            Log.d("WELNEMEX_TAG",""+documentSnapshot.getData());

                            //If the document was successfully retrieved

                            //IF NOTIFICATION

                            if(USER_COINS>10){

                                // USER_COINS still holds the previous snapshot's balance here,
                                // because it is overwritten only below. On the first snapshot in a
                                // process it is 0, so the guard sends no push. Example: old 100,
                                // new 150 gives 50, which is more than 21, so a push reports 50
                                // coins; new 120 gives 20 and sends nothing; a drop gives a
                                // negative value and sends nothing.
                                long diferenca = (Long) documentSnapshot.getData().get("coins") - USER_COINS;

                                if(diferenca>21){

                                    launchPush(diferenca);

                                }

                            }


                            // The document must hold coins, referrals and referrals_earnings as
                            // integers, which Firestore returns as Long, and referral and rated as
                            // booleans. Concatenating code with "" turns whatever value is stored
                            // into text.
                            USER_COINS = (Long) documentSnapshot.getData().get("coins");
                            USER_REFERRALS = (Long) documentSnapshot.getData().get("referrals");
                            USER_REFERRALS_EARNINGS = (Long) documentSnapshot.getData().get("referrals_earnings");
                            USER_CODE = documentSnapshot.getData().get("code")+"";
                            USER_REFERRAL = (Boolean) documentSnapshot.getData().get("referral");
                            USER_RATED = (Boolean) documentSnapshot.getData().get("rated");


                            // Users who already have a referral get the invite button hidden. For
                            // the others the dynamic-link check runs again on every snapshot while
                            // referral stays false.
                            if(USER_REFERRAL){

                                btnConvide.setVisibility(View.INVISIBLE);

                            }else{

                                btnConvide.setVisibility(View.VISIBLE);

                                checkDeepLink();

                            }

                            // The balance label is refreshed on every snapshot, whichever tab is
                            // open.
                            txtCoins.setText(USER_COINS + " moedas");

                            // Only the offers tab is redrawn. The invite tab keeps the counts it
                            // was built with until the user opens it again.
                            if(TELA==0){

                                btnSelected(btn);

                                setOfertas();

                            }

                        } else {

                            //If no Document was returned

                            setCarregando();


                        }


                    }
                });

            } catch (Exception e) {


                // This catch covers only the building and registering of the listener. Exceptions
                // thrown later inside onEvent are not caught here.
                Log.d("WELNEMEX_TAG",e.getMessage());

                //Exception

            }


    }

    /**
     * Reads a dynamic link from the launch intent and, when one is present, sends a GET to the
     * app's server at /app/api/referral/{code}/{uid}. A reply of "1" shows a toast, "3" closes
     * this screen and opens LoginActivity2, and any other reply or failure is ignored.
     */
    private void checkDeepLink(){

        try{

            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {

                            Activity activity = MainActivity.this;

                            // The link data is null when the launch intent carries no dynamic
                            // link, and nothing is sent.
                            if(pendingDynamicLinkData!=null){

                                Uri deepLink = pendingDynamicLinkData.getLink();

                                 String code = deepLink.getQueryParameter("code");

                                // the code comes from an outside link, so it is encoded as a single path segment
                                final String url = getApplicationContext().getString(R.string.url)+"/app/api/referral/"+Uri.encode(code)+"/"+getUserUid();

                                 Request request = new Request.Builder()
                                         .url(url)
                                         .build();

                                 // enqueue calls back on a background thread of the HTTP client,
                                 // so all UI work below is posted with runOnUiThread.
                                 client.newCall(request).enqueue(new Callback() {
                                     @Override
                                     public void onFailure(Call call, IOException e) {

                                     }

                                     @Override
                                     public void onResponse(Call call, Response response) throws IOException {

                                         if(response.isSuccessful()){

                                             try{

                                                 // The whole body is read and compared exactly, so a
                                                 // reply with surrounding whitespace matches neither
                                                 // "3" nor "1".
                                                 final String res = response.body().string();

                                                 if(res.equals("3")){

                                                     activity.runOnUiThread(new Runnable() {
                                                         @Override
                                                         public void run() {

                                                             //error code

                                                             finish();

                                                             // finish only marks this activity to close, so the
                                                             // login screen is still started from it.
                                                             startActivity(new Intent(MainActivity.this,LoginActivity2.class));

                                                         }
                                                     });


                                                 }

                                                 if(res.equals("1")){

                                                     //Success !
                                                     activity.runOnUiThread(new Runnable() {
                                                         @Override
                                                         public void run() {


                                                             Toast.makeText(activity, "Código resgatado. Você ganhou 300 moedas", Toast.LENGTH_SHORT).show();

                                                         }
                                                     });


                                                 }


                                             }catch (Exception e){}

                                         }else{

                                             // On a non-success status the body is not read, and
                                             // the response is closed here.
                                             response.close();

                                         }

                                     }
                                 });

                            }

                        }
                    });

        }catch (Exception e){}

    }

    /**
     * Sets all four strokes to light gray, then sets the chosen one dark. The parameter hides the
     * field btn, which is why the fields are reached through this.
     */
    public void btnSelected(MaterialButton btn){

        ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#2a2a2a"));
        ColorStateList notSelected = ColorStateList.valueOf(Color.parseColor("#f2f2f2"));

        this.btn.setStrokeColor(notSelected);
        this.btn2.setStrokeColor(notSelected);
        this.btn3.setStrokeColor(notSelected);
        this.btn4.setStrokeColor(notSelected);

        btn.setStrokeColor(colorStateList);

    }

    /**
     * A new layout manager and a new adapter over the shared list are made on every call instead
     * of notifying the existing adapter. setHasFixedSize tells the view that changes to its items
     * do not change its own size.
     */
    public void setAdapter(){

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);

        mAdapter = new MenuAdapter(menu);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }

    //SETAR OFERTAS DAS TELAS

    private void setOfertas(){

        // TELA is set first so that later snapshots and the OkSpin init callback know the offers
        // tab is showing and may redraw it.
        TELA = 0;

        menu.clear();

        menu.add(new MenuLista(R.drawable.games1,"Games","Entre todo dia e ganhe",1,0));

        menu.add(new MenuLista(R.drawable.roulette1,"Roulette","Entre todo dia e ganhe",1,0));

        menu.add(new MenuLista(R.drawable.videos1,"Videos","Entre todo dia e ganhe",1,0));

        menu.add(new MenuLista(R.drawable.adgate,"Adgate","Entre todo dia e ganhe",1,0));

        menu.add(new MenuLista(R.drawable.adscend,"Adscend","Entre todo dia e ganhe",1,0));

        menu.add(new MenuLista(R.drawable.ayet,"Ayet","Entre todo dia e ganhe",1,0));

        menu.add(new MenuLista(R.drawable.wannads,"Wannads","Entre todo dia e ganhe",1,0));

        menu.add(new MenuLista(R.drawable.okspinb,"Okspin","Entre todo dia e ganhe",1,0));

        menu.add(new MenuLista(R.drawable.lootablyb,"Lootably","",1,0));

        menu.add(new MenuLista(R.drawable.notikb,"Notik","",1,0));

        menu.add(new MenuLista(R.drawable.bitlabsb,"Bitlabs","",1,0));

        menu.add(new MenuLista(R.drawable.cpxb,"CPX","",1,0));

        setAdapter();

    }

    private void setConvide(){

        TELA = 1;

        menu.clear();

        // These values come from the static fields of the last snapshot. Before any snapshot the
        // code is null and both counts are 0.
        menu.add(new MenuLista(0,"Convide e ganhe 20% sobre o ganho dos convidados em ofertas.","",1,1));
        menu.add(new MenuLista(R.drawable.ic_send,"Seu código: (Clique para copiar)",USER_CODE,0,3));
        menu.add(new MenuLista(R.drawable.ic_people,"Convidados:",USER_REFERRALS+"",0,3));
        menu.add(new MenuLista(R.drawable.ic_ganhar,"Ganhos:",USER_REFERRALS_EARNINGS+"",0,3));

        setAdapter();

    }

    private void setResgatar(){

        TELA = 2;

        menu.clear();

        // The fourth argument repeats the coin price shown in the third, for example 8900 with
        // "8900 moedas", so both must change together when a price changes.
        menu.add(new MenuLista(R.drawable.pix,"R$5,00 Pix","8900 moedas",8900,3));

        menu.add(new MenuLista(R.drawable.pix,"R$10,00 Pix","15900 moedas",15900,3));

        menu.add(new MenuLista(R.drawable.pix,"R$20,00 Pix","29000 moedas",29000,3));

        menu.add(new MenuLista(R.drawable.freefire2,"85 diamonds","5390 moedas",5390,3));

        menu.add(new MenuLista(R.drawable.freefire2,"285 diamonds","15900 moedas",15900,3));

        setAdapter();

    }

    private void setMais(){

        TELA = 3;

        menu.clear();

        // Every entry of this tab uses the same trailing pair 1 and 4 and differs only in icon and
        // title.
        menu.add(new MenuLista(R.drawable.ic_lock_on,"Privacidade","Clique para abrir",1,4));
        menu.add(new MenuLista(R.drawable.ic_envelope,"Suporte","Clique para abrir",1,4));
        menu.add(new MenuLista(R.drawable.ic_trash_can,"Excluir conta","Clique para abrir",1,4));
        menu.add(new MenuLista(R.drawable.ic_sign_out,"Sair","Clique para abrir",1,4));

        setAdapter();

    }

    private void launchPush(long push){

        // Uses the channel created in onCreate. From API 26 a notification posted to a channel
        // that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"REWARDMANIA");

        builder.setContentTitle("REWARD MANIA");
        builder.setContentText("Você ganhou "+push+" moedas");
        builder.setSmallIcon(R.drawable.pushicon);

        builder.setAutoCancel(true);

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        // The current id is used for this push, then increased for the next one.
        managerCompat.notify(ID_NOTIFICACAO,builder.build());

        ID_NOTIFICACAO++;

    }

    private void setCarregando(){

        // Replaces the list with a single placeholder item but leaves TELA as it was, so a later
        // good snapshot redraws offers only if TELA is still 0.
        menu.clear();

        menu.add(new MenuLista(R.drawable.adgate,"","",1,5));

        setAdapter();

    }

    //GETTERS

    public static String getUserUid(){

        // These static getters let other screens read the last snapshot's values without a
        // reference to this activity. They return the defaults until the fields are set.
        return USER_UID;

    }

    public static String getUserCode(){

        return USER_CODE;

    }

    public static long getUserReferrals(){

        return USER_REFERRALS;

    }

    public static long getUserCoins(){

        return USER_COINS;

    }

    public static long getUserReferralsEarnings(){

        return USER_REFERRALS_EARNINGS;

    }

    public static boolean isUserReferral(){

        return USER_REFERRAL;

    }

    public static FirebaseUser getUserFirebase(){

        return USER_FIREBASE;

    }

    public static String getUserEmail(){

        return USER_EMAIL;

    }

    /**
     * All six ad listener methods are empty.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }
}
