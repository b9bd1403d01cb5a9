/*
 * Drives CodigoActivity and the referral link against Backend's user records. A code is refused
 * when it is the user's own, unknown, or a second use, and accepted once for 300 coins that the
 * home screen then shows. When the backend cannot answer, or the signed-in user has no record, the
 * redeem button comes back visible for another try.
 */
package welnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import welnemex.backend.Backend;

/** An invite code typed in, or brought by a referral link. */
public class ConviteTest extends Passos {

    /**
     * Types the code into the key field and taps the redeem button, as a user would.
     */
    private static void resgatar(CodigoActivity codigo, String texto) {
        ((EditText) codigo.findViewById(R.id.chaveValor)).setText(texto);
        codigo.findViewById(R.id.solicitarResgate).performClick();
    }

    @Test
    public void inviteCodeIsCheckedByTheBackend() {
        // Registers another user whose invite code is the one redeemed below.
        Backend.addUser("dono-do-codigo", "OLGA", 0);
        MainActivity main = entrar("paulo@example.com", 100);
        main.findViewById(R.id.btnConvide).performClick();
        CodigoActivity codigo = seguir(main);

        resgatar(codigo, "PAULO");
        esperarToast("Você não pode usar seu código.");
        resgatar(codigo, "NINGUEM");
        esperarToast("Código não existe");
        resgatar(codigo, "OLGA");
        // Success finishes the screen and adds 300 to the user's 100 coins, hence 400 on home.
        esperarToast("Você ganhou 300 moedas");
        assertTrue(codigo.isFinishing());
        esperar(() -> texto(main, R.id.textView4).equals("400 moedas"));
        // Once a code has been used, home hides the invite button.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btnConvide).getVisibility());

        // A fresh CodigoActivity still refuses the same code, so the one-use rule rests on the
        // backend record, not on the screen.
        CodigoActivity deNovo = Robolectric.buildActivity(CodigoActivity.class).setup().get();
        resgatar(deNovo, "OLGA");
        esperarToast("You have already used a code.");
    }

    @Test
    public void unknownUserGetsTheButtonBack() {
        Backend.addUser("dono-do-codigo-2", "RITA", 0);
        MainActivity main = seguir(entrarComGoogle("quem@example.com"));
        main.findViewById(R.id.btnConvide).performClick();
        CodigoActivity codigo = seguir(main);

        resgatar(codigo, "RITA");
        // The button hides while the request runs and reappears when it fails, without closing the
        // screen.
        assertEquals(View.INVISIBLE, codigo.findViewById(R.id.solicitarResgate).getVisibility());
        esperar(() -> codigo.findViewById(R.id.solicitarResgate).getVisibility() == View.VISIBLE);
        assertFalse(codigo.isFinishing());
    }

    @Test
    public void unreachableBackendGivesTheButtonBack() {
        MainActivity main = entrar("ruy@example.com", 100);
        main.findViewById(R.id.btnConvide).performClick();
        CodigoActivity codigo = seguir(main);

        // Stopping the backend before the tap makes the request fail, which gives the Error toast
        // and leaves the button visible.
        Backend.stop();
        resgatar(codigo, "OLGA");
        esperarToast("Error");
        assertEquals(View.VISIBLE, codigo.findViewById(R.id.solicitarResgate).getVisibility());
    }

    @Test
    public void referralLinkRedeemsTheCode() {
        Backend.addUser("dono-do-link", "SARA", 0);
        LoginActivity2 login = entrarComGoogle("tom@example.com");
        // The record is added only after Google sign-in, because the uid is known only then.
        Backend.addUser(FirebaseAuth.getInstance().getCurrentUser().getUid(), "TOM", 100);
        // The link's code parameter travels as the intent's data into MainActivity, which redeems
        // it without opening the code screen.
        Intent intent = shadowOf(login).getNextStartedActivity().setData(Uri.parse("https://example.com/convite?code=SARA"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        esperarToast("Código resgatado. Você ganhou 300 moedas");
        esperar(() -> texto(main, R.id.textView4).equals("400 moedas"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btnConvide).getVisibility());
    }
}
