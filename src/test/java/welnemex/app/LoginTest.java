/*
 * Exercises LoginActivity2 and DeepLinkActivity. Google sign-in leads to home with that account's
 * email, uid and coins. Cancelling either the confirmation dialog or the account chooser leaves
 * the user signed out on the login screen. A signed-in user is forwarded to home unless the intent
 * carries id 9, and a browsable https link resolves to DeepLinkActivity, which finishes and opens
 * login.
 */
package welnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, and the deep link that opens the login screen. */
public class LoginTest extends Passos {

    @Test
    public void signInWithGoogleOpensHomeAsThatAccount() {
        MainActivity main = entrar("ana@example.com", 120);

        assertEquals("ana@example.com", MainActivity.getUserEmail());
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), MainActivity.getUserUid());
        assertEquals("120 moedas", texto(main, R.id.textView4));
    }

    @Test
    public void cancelKeepsTheLoginScreen() {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        login.findViewById(R.id.buttonLogin).performClick();
        // The first tap shows a confirmation dialog; cancel closes it without starting the
        // chooser.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_cancel).performClick();
        assertFalse(popup.isShowing());
        assertNull(shadowOf(login).getNextStartedActivityForResult());

        login.findViewById(R.id.buttonLogin).performClick();
        // Confirming starts the chooser for a result. Answering it with RESULT_CANCELED and no
        // data must give the error toast and no signed-in user.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        Intent escolha = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(escolha, Activity.RESULT_CANCELED, null);

        assertEquals("An error has occurred. Try again later", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signedInUserGoesOnUnlessSignedOut() {
        LoginActivity2 login = entrarComGoogle("bia@example.com");
        // After sign-in, the login screen starts home.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        LoginActivity2 deNovo = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        // A new login screen for a user who is already signed in forwards to home and finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(deNovo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(deNovo.isFinishing());

        // id 9 is the extra MenuAdapter's sair sends. With it, the screen stays and starts
        // nothing, even though a user is still signed in.
        Intent saida = new Intent(Intent.ACTION_MAIN).putExtra("id", 9);
        LoginActivity2 saiu = Robolectric.buildActivity(LoginActivity2.class, saida).setup().get();
        assertNull(shadowOf(saiu).getNextStartedActivity());
        assertFalse(saiu.isFinishing());
    }

    @Test
    public void deepLinkOpensTheLoginScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/convite?code=ANA"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks the manifest's intent filter, not only the
        // class.
        ResolveInfo alvo = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(DeepLinkActivity.class.getName(), alvo.activityInfo.name);
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();

        // The link screen finishes at once after handing over to login.
        assertTrue(deepLink.isFinishing());
        LoginActivity2 login = seguir(deepLink);
        assertEquals("Entrar com Google", texto(login, R.id.buttonLogin));
    }
}
