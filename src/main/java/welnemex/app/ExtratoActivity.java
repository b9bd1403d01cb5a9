/*
 * Shows the user's earnings history in a RecyclerView. A single placeholder row is displayed at
 * once, then a GET to the earnings endpoint returns a semicolon-separated list that is parsed into
 * rows of three fields each. The OkHttp callbacks run on a worker thread, so every list change and
 * adapter rebuild happens on the main thread through runOnUiThread.
 */
package welnemex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExtratoActivity extends AppCompatActivity{

    /**
     * Backing list shared with MenuAdapter; changed only on the main thread.
     */
    private ArrayList<MenuLista> menu;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private MaxAdView adView;
    private ImageView voltarBtn;
    private OkHttpClient client = new OkHttpClient();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extrato);

        loadElements();
        menu = new ArrayList<>();

        new Funcs().loadStatusBar(getWindow(), "#64abe1");

        getExtrato();

    }

    private void getExtrato() {

        // Placeholder row, built with last argument 5 instead of the 6 used for parsed rows, shown
        // until the response replaces it.
        menu.add(new MenuLista(0, "", "", 0, 5));

        setAdapter();

        String url = getString(R.string.url) + "/app/api/earnings/user/" + MainActivity.getUserUid();

        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Request request, IOException e) {
                setErro();
            }

            @Override public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                } else {
                    try {

                        final String responseData = response.body().string();


                        runOnUiThread(new Runnable() {
                            public void run() {

                                try {

                                    // Cleared before parsing so the placeholder disappears; if
                                    // parsing throws, the catch clears it again so no partial list
                                    // is shown.
                                    menu.clear();

                                    // Fields come in triples: a name, then two values joined with
                                    // a newline. Example: A;10;ok;B;5;wait gives row A with 10\nok
                                    // and row B with 5\nwait. A field count that is not a multiple
                                    // of three, or an empty body, where split yields one empty
                                    // field, makes get(i+1) throw and lands in the catch.
                                    List<String> menuArray = Arrays.asList(responseData.split(";"));


                                    for(int i = 0; i < menuArray.size(); i += 3){

                                        String nameOffer = menuArray.get(i);
                                        String valoresOferta = menuArray.get(i+1) + "\n" + menuArray.get(i+2);

                                        menu.add(new MenuLista(0, nameOffer, valoresOferta, 0, 6));

                                    }

                                    setAdapter();


                                }catch (Exception e){
                                    menu.clear();
                                    Toast.makeText(ExtratoActivity.this, "No registration at the moment", Toast.LENGTH_SHORT).show();
                                    setAdapter();
                                }

                            }
                        });

                    }catch (final Exception e){
                        setErro();
                    }

                }
            }
        });
    }

    /**
     * Empties the list and shows an error toast; reached from a network failure or an error while
     * reading the body.
     */
    private void setErro() {
        runOnUiThread(new Runnable() {
            public void run() {
                menu.clear();
                Toast.makeText(ExtratoActivity.this, "Error", Toast.LENGTH_SHORT).show();
                setAdapter();
            }
        });
    }

    /**
     * Builds a new layout manager and adapter over menu on every call instead of notifying the old
     * adapter; must run on the main thread.
     */
    public void setAdapter(){
        mRecyclerView = findViewById(R.id.recyclerView2);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new MenuAdapter(menu);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadElements() {
        voltarBtn = findViewById(R.id.voltarBtn);
        voltarBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
