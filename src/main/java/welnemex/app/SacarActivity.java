/*
 * Handles a withdrawal request. The calling screen passes a product index and name as intent
 * extras; the index picks one of four payout kinds (PIX, Free Fire, PayPal or Google Play) and
 * decides which input fields stay visible. The "Resgatar" button checks the input for that kind
 * and calls requestWithdraw, which sends a GET with the user uid, the index and the encoded value.
 * A body of "1" switches the screen to its completed state, and anything else restores the button.
 * The button label doubles as a busy flag: while it reads anything but "Resgatar", clicks only
 * show a toast.
 */
package welnemex.app;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class SacarActivity extends AppCompatActivity {
    private ImageView voltarBtn;
    private Button solicitarResgate;
    private TextView produtoNome, textoObs;
    private AutoCompleteTextView chaveTipo;
    private TextInputEditText chaveValor;
    private TextInputLayout layoutTipo;
    private TextInputLayout layoutValor;
    /**
     * Set once any PIX key type is picked from the dropdown and never cleared afterwards.
     */
    private boolean escolheuTipo = false;
    /**
     * At most one of these four flags is set, chosen by the index; for an index outside 0–7 and 10
     * none is set, and clicking the button sends nothing.
     */
    private boolean pix = false;
    private boolean paypal = false;
    private boolean freefire = false;
    private boolean googleplay = false;
    /**
     * Prefix naming the chosen PIX key type, such as "CPF: ".
     */
    private String tipo = "";
    ArrayAdapter<String> adapterChaves;
    /**
     * Key types offered in the dropdown; only the PIX path uses the choice.
     */
    String[] chaves = {"CPF", "EMAIL", "TELEFONE", "ALEATÓRIA", "CNPJ",};
    private final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sacar);

        new Funcs().loadStatusBar(getWindow(),"#64abe1");

        voltarBtn = findViewById(R.id.voltarBtn);
        produtoNome = findViewById(R.id.textViewProduto);

        chaveTipo = findViewById(R.id.tipoChave);

        solicitarResgate = findViewById(R.id.solicitarResgate);
        textoObs = findViewById(R.id.textView7);
        chaveValor = findViewById(R.id.chaveValor);
        layoutTipo = findViewById(R.id.textInputLayout);
        layoutValor = findViewById(R.id.textField);

        // All setup sits in one try: without extras, getExtras returns null and the next line
        // throws, so the catch shows a toast and no listeners are attached.
        try {
            Bundle extras = getIntent().getExtras();
            // Bundle.getInt returns 0 for a missing key, which falls into the PayPal branch.
            int indice = extras.getInt("indice");
            String produto = extras.getString("produto");
            if(indice == 3 || indice == 4 || indice == 5) {
                pix = true;
            } else if(indice == 6 || indice == 7) {
                freefire = true;
                layoutTipo.setVisibility(View.GONE);
                chaveTipo.setVisibility(View.GONE);
                layoutValor.setHint("Freefire id:");
            } else if(indice == 0 || indice == 1 || indice == 2) {
                paypal = true;
                layoutTipo.setVisibility(View.GONE);
                chaveTipo.setVisibility(View.GONE);
                layoutValor.setHint("Paypal email:");
            } else if(indice == 10) {
                googleplay = true;
                layoutTipo.setVisibility(View.GONE);
                chaveTipo.setVisibility(View.GONE);
                layoutValor.setVisibility(View.GONE);
                chaveValor.setVisibility(View.GONE);
                // Google Play needs no input; the account email from MainActivity is shown instead
                // and is sent later as the value.
                textoObs.setText("O Cartão presente Google Play será enviado no seu email:\n"+MainActivity.getUserEmail());
            }


            produtoNome.setText("Withdraw: "+produto);

            // The adapter is attached for every payout kind, even when the dropdown is hidden.
            adapterChaves = new ArrayAdapter<String>(this, R.layout.drop_down, chaves);
            chaveTipo.setAdapter(adapterChaves);

            chaveTipo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    escolheuTipo = true;
                    chaveTipo.setError(null);
                    String item = adapterView.getItemAtPosition(i).toString();
                    tipo = item + ": ";
                }
            });

            voltarBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            solicitarResgate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // requestWithdraw sets the label to "Aguarde..." and setErro restores
                    // "Resgatar", so a second tap during a request only shows a toast.
                    if(solicitarResgate.getText().toString().equals("Resgatar")) {
                        if (pix) {
                            if (escolheuTipo) {
                                // More than five characters means at least six; shorter keys get
                                // an error on the field and nothing is sent.
                                if (chaveValor.length() > 5) {
                                    requestWithdraw(tipo + chaveValor.getText().toString(), indice);
                                } else {
                                    chaveValor.setError("INSIRA UM VALOR VÁLIDO");
                                }
                            } else {
                                chaveTipo.setError("ESCOLHA O TIPO DE CHAVE");
                            }
                        } else if (freefire || paypal) {
                            if (chaveValor.length() > 5) {
                                solicitarResgate.setText("Aguarde...");
                                requestWithdraw(chaveValor.getText().toString(), indice);
                            } else {
                                chaveValor.setError("");
                            }
                        } else if (googleplay) {
                            // The Google Play path has no input to check and sends the account
                            // email as the value.
                            requestWithdraw(MainActivity.getUserEmail(), indice);
                        }
                    } else {
                        Toast.makeText(SacarActivity.this, "Aguarde...", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }catch(Exception e) {
            Log.d("PIXRAPIDO_TAG2",e.getMessage());
            Toast.makeText(this, "Error"+e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The index is sent unchanged as its own path segment, after the user uid.
     */
    public void requestWithdraw(String valor, int indice){
        solicitarResgate.setText("Aguarde...");
        String userUid = MainActivity.getUserUid();
        // The value is user input, so it is encoded as a single path segment
        String url = getString(R.string.url) + "/app/api/withdraw/"+userUid+"/"+indice+"/"+Uri.encode(valor);

        Log.d("PIXRAPIDO_TAG",url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        // These callbacks run on a background thread: setErro posts itself to the UI thread, while
        // setConcluido is posted here.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                setErro();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if(response.isSuccessful()){
                    try {
                        String isSet = response.body().string();
                        // Only an exact "1" counts as success; any other text, even "1" followed
                        // by a newline, ends in setErro.
                        if(isSet.equals("1")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setConcluido();
                                }
                            });
                        } else {
                            setErro();
                        }
                    }catch(Exception e){
                        setErro();
                    }
                } else {
                    // The body is unread on this path, so it is closed explicitly.
                    response.body().close();
                    setErro();
                }
            }
        });
    }

    /**
     * Restoring the "Resgatar" label lets the click handler accept another request.
     */
    private void setErro() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SacarActivity.this, "Error", Toast.LENGTH_SHORT).show();
                solicitarResgate.setText("Resgatar");
            }
        });
    }

    /**
     * Hides the button and every input so that no second request can be made; a failure while
     * updating the views is only logged.
     */
    private void setConcluido() {
        try {
            solicitarResgate.setVisibility(View.INVISIBLE);
            produtoNome.setText("Resgate feito com sucesso.\nSerá pago em até dois dias úteis \n\nVocê pode acompanhar mais informações no seu e-mail:\n"+MainActivity.getUserEmail());
            textoObs.setText("");

            layoutValor.setVisibility(View.GONE);
            chaveValor.setVisibility(View.GONE);
            layoutTipo.setVisibility(View.GONE);
            chaveTipo.setVisibility(View.GONE);
        }catch(Exception e){
            Log.d("PIXRAPIDO_TAG",e.getMessage()+":");
        }
    }
}
