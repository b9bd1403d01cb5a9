/*
 * Signs the user in with Google and then Firebase, and opens MainActivity once Firebase has a
 * current user. On start, a user who is already signed in is forwarded at once, unless the intent
 * carries id 9, which keeps the screen open. The login button first shows a terms dialog that
 * cannot be cancelled. Accepting it launches the Google sign-in intent; onActivityResult receives
 * the result, and firebaseAuthWithGoogle exchanges it for a Firebase credential.
 */
package welnemex.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

public class LoginActivity2 extends AppCompatActivity {

    private static final String TAG = "WELNEMEX_TESTES";
    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 120;
    private GoogleSignInClient googleSignInClient;
    private FirebaseAuth firebaseAuth;
    private Button botaoLogin;
    private Dialog dialog;
    /**
     * Set when the launching intent's extra id is 9; skips the automatic forward so the user stays
     * on this screen.
     */
    private boolean LOGOUT = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        botaoLogin = findViewById(R.id.buttonLogin);
        new Funcs().loadStatusBar(getWindow(), "#64abe1");

        try {
            // The ID token is requested with the web client id because firebaseAuthWithGoogle
            // builds the Firebase credential from it.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            googleSignInClient = GoogleSignIn.getClient(this, gso);

            firebaseAuth = FirebaseAuth.getInstance();
        }
        catch(Exception e) {
            Log.d(TAG, "ERRO: " + e.getMessage());
        }

        try {
            // getExtras is null when no extras were passed; the resulting exception is caught and
            // LOGOUT stays false.
            int id = getIntent().getExtras().getInt("id");
            Log.d(TAG, "" + id);
            if(id == 9) {
                LOGOUT = true;
            }
        }
        catch(Exception e) {
            Log.d(TAG, "" + e.getMessage());
        }

        if(!LOGOUT) {
            checkUser();
        }

        botaoLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog = new Dialog(v.getContext());
                dialog.setContentView(R.layout.popup);
                TextView textoTermos = dialog.findViewById(R.id.textViewTermos);
                textoTermos.setClickable(true);
                textoTermos.setMovementMethod(LinkMovementMethod.getInstance());

                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog closes only through its two buttons, so sign-in starts only after
                // btn_okay.
                dialog.setCancelable(false);

                Button btnOkay = dialog.findViewById(R.id.btn_okay);
                Button btnCancel = dialog.findViewById(R.id.btn_cancel);

                btnOkay.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent signInIntent = googleSignInClient.getSignInIntent();
                        startActivityForResult(signInIntent, RC_SIGN_IN);
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        Log.d(TAG, "ASSIM4");

    }

    /**
     * finish follows startActivity, so pressing back in MainActivity does not return here.
     */
    private void checkUser() {
        if (firebaseAuth.getCurrentUser() != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the user cancels or sign-in fails; that path
                // only logs and shows a toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                Log.w(TAG, "Google sign in failed", e);
                Toast.makeText(getApplicationContext(), "An error has occurred. Try again later", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void firebaseAuthWithGoogle(String idToken) {
        // The second argument is the access token, which this credential does not need.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        // Passing this ties the listener to the activity, so it is removed if the activity stops
        // first.
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithCredential:success");
                            firebaseAuth.getCurrentUser();
                            startActivity(new Intent(LoginActivity2.this, MainActivity.class));
                            finish();
                        } else {
                            // On failure the screen stays open and the user may tap login again.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                        }
                    }
                });
    }

}
