/*
 * Opens LoginActivity2 and closes itself whatever the launching intent holds.
 */
package welnemex.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DeepLinkActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);

        // Without a data URI getData returns null and the call throws, but the catch performs the
        // same navigation.
        try {
            Intent intent = getIntent();
            intent.getAction();
            intent.getData().getQueryParameter("code");


            finish();
            startActivity(new Intent(DeepLinkActivity.this, LoginActivity2.class));
        }
        catch(Exception e) {
            finish();
            startActivity(new Intent(DeepLinkActivity.this, LoginActivity2.class));
        }
    }
}
