/*
 * Lets the signed-in user redeem someone else's referral code. The typed code is first checked
 * against the user's own code, then sent with the user's uid as a GET to the server, whose
 * plain-text reply picks a message. The redeem button is hidden while a check is in flight and
 * shown again when the user may retry; a successful or repeated redemption closes the screen.
 * Network callbacks arrive off the main thread, so every view change goes through runOnUiThread.
 */
package welnemex.app;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class CodigoActivity extends AppCompatActivity {

    private EditText editTextCodigo;
    private String userCode;
    private Button buttonResgatar;
    private String codigo;
    private ImageView voltarBtn;
    /**
     * One client per activity instance, used only by checkCode.
     */
    private OkHttpClient client = new OkHttpClient();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codigo);

        new Funcs().loadStatusBar(getWindow(), "#64abe1");

        editTextCodigo = findViewById(R.id.chaveValor);
        buttonResgatar = findViewById(R.id.solicitarResgate);
        editTextCodigo.requestFocus();

        // Fetched once at creation; the own-code guard compares against this value.
        userCode = MainActivity.getUserCode();

        loadElements();

        buttonResgatar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                codigo = editTextCodigo.getText().toString();
                // Hidden first so a second tap cannot start another request; each branch below
                // decides when the button comes back.
                buttonResgatar.setVisibility(View.INVISIBLE);

                // Exact, case-sensitive comparison; a matching code never reaches the server and
                // the button comes back immediately.
                if (codigo.equals(userCode)) {
                    editTextCodigo.onEditorAction(EditorInfo.IME_ACTION_DONE);
                    editTextCodigo.setText("");
                    Toast.makeText(v.getContext(), "Você não pode usar seu código.", Toast.LENGTH_SHORT).show();
                    buttonResgatar.setVisibility(View.VISIBLE);
                }
                else {

                    Toast.makeText(getApplicationContext(), "Aguarde...", Toast.LENGTH_SHORT).show();
                    editTextCodigo.onEditorAction(EditorInfo.IME_ACTION_DONE);
                    editTextCodigo.setText("");
                    // codigo was read before the field was cleared, so checkCode still sends the
                    // typed text.
                    checkCode();
                }
            }
        });
    }

    private void checkCode() {

        // Uri.encode escapes characters such as / or spaces, so the code stays a single path
        // segment. Example: code ab/1 and uid u9 give <url>/app/api/referral/ab%2F1/u9.
        String url = getString(R.string.url) + "/app/api/referral/" + Uri.encode(codigo) + "/" + MainActivity.getUserUid();

        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Request request, IOException e) {
                setErro();
            }

            @Override public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Closing the body releases the connection when it is not read.
                    response.body().close();
                    setErro();
                } else {
                    try {
                        final String responseData = response.body().string();

                        // The body is compared as a whole string: 0 means an unknown code, 1 shows
                        // the reward toast, 2 means a code was already used, and 3 shows the
                        // button again with no message.
                        if(responseData.equals("0")){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(CodigoActivity.this, "Código não existe", Toast.LENGTH_SHORT).show();
                                    buttonResgatar.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        if(responseData.equals("1")){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(CodigoActivity.this, "Você ganhou 300 moedas", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                        }

                        if(responseData.equals("2")){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(CodigoActivity.this, "You have already used a code.", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                        }

                        if(responseData.equals("3")){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    buttonResgatar.setVisibility(View.VISIBLE);
                                }
                            });
                        }


                    }catch (final Exception e){
                        // Reading the body can throw; that path ends the same way as a network
                        // failure.
                        setErro();
                    }

                }
            }
        });
    }

    /**
     * Shared by network failure, a non-2xx status and read errors; shows the button again so the
     * user can retry.
     */
    private void setErro() {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(CodigoActivity.this, "Error", Toast.LENGTH_SHORT).show();
                buttonResgatar.setVisibility(View.VISIBLE);
            }
        });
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
