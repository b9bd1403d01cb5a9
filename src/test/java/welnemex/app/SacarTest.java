/*
 * Drives the withdrawal screen, SacarActivity, from the home screen. Each test signs in a new user
 * with a set balance, clicks button3, opens products by their list titles and submits keys. It
 * then checks success text, error toasts, field errors, button labels and the final balance.
 */
package welnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import org.junit.Test;

import welnemex.backend.Backend;

/** Withdrawals by Pix and as Free Fire credit. */
public class SacarTest extends Passos {

    /**
     * Taps the product row and builds the activity that the tap started, so several withdrawal
     * screens can be open side by side.
     */
    private static SacarActivity abrir(MainActivity main, String produto) {
        tocar(main, produto);
        return seguir(main);
    }

    private static void pedir(SacarActivity sacar, String chave) {
        ((EditText) sacar.findViewById(R.id.chaveValor)).setText(chave);
        sacar.findViewById(R.id.solicitarResgate).performClick();
    }

    /**
     * Chooses the dropdown row at index tipo as a user would: shows the list, waits for the popup,
     * selects the row and completes the text field from it.
     */
    private static void escolherTipo(SacarActivity sacar, int tipo) {
        AutoCompleteTextView chaveTipo = sacar.findViewById(R.id.tipoChave);
        chaveTipo.showDropDown();
        esperar(() -> chaveTipo.isPopupShowing());
        chaveTipo.setListSelection(tipo);
        chaveTipo.performCompletion();
    }

    @Test
    public void withdrawalsSucceedWhileTheCoinsLast() {
        MainActivity main = entrar("ugo@example.com", 20000);
        main.findViewById(R.id.button3).performClick();
        SacarActivity pix = abrir(main, "R$5,00 Pix");
        SacarActivity freefire = abrir(main, "85 diamonds");
        SacarActivity pix10 = abrir(main, "R$10,00 Pix");

        escolherTipo(pix, 0);
        pedir(pix, "12345678900");
        // Success shows in textViewProduto, so the test waits on its prefix rather than on a
        // toast.
        esperar(() -> texto(pix, R.id.textViewProduto).startsWith("Resgate feito com sucesso."));

        assertEquals("Freefire id:", ((EditText) freefire.findViewById(R.id.chaveValor)).getHint().toString());
        pedir(freefire, "987654321");
        esperar(() -> texto(freefire, R.id.textViewProduto).startsWith("Resgate feito com sucesso."));

        escolherTipo(pix10, 1);
        pedir(pix10, "ugo@example.com");
        // Of 20000 coins, the first two withdrawals go through; this third one ends in an "Error"
        // toast, and the home balance settles on 5710 moedas.
        esperarToast("Error");
        // The button label back at "Resgatar" shows that the screen accepts a new request after
        // the failure.
        assertEquals("Resgatar", texto(pix10, R.id.solicitarResgate));
        esperar(() -> texto(main, R.id.textView4).equals("5710 moedas"));
    }

    @Test
    public void withdrawalCanBeAskedAgainWhenTheBackendIsUnreachable() throws Exception {
        MainActivity main = entrar("ugo.jr@example.com", 6000);
        main.findViewById(R.id.button3).performClick();
        SacarActivity freefire = abrir(main, "85 diamonds");

        // With the backend stopped, the request fails; after a restart at the same url, the same
        // screen succeeds on a second try.
        Backend.stop();
        pedir(freefire, "987654321");
        esperarToast("Error");
        assertEquals("Resgatar", texto(freefire, R.id.solicitarResgate));

        Backend.start(freefire.getString(R.string.url));
        pedir(freefire, "987654321");
        esperar(() -> texto(freefire, R.id.textViewProduto).startsWith("Resgate feito com sucesso."));
    }

    @Test
    public void pixNeedsAKeyTypeAndALongEnoughKey() {
        MainActivity main = entrar("vera@example.com", 10000);
        main.findViewById(R.id.button3).performClick();
        SacarActivity sacar = abrir(main, "R$5,00 Pix");
        AutoCompleteTextView chaveTipo = sacar.findViewById(R.id.tipoChave);
        EditText chaveValor = sacar.findViewById(R.id.chaveValor);

        pedir(sacar, "12345678900");
        // Read at once with no waiting, so the type-field error is set during the click itself.
        assertEquals("ESCOLHA O TIPO DE CHAVE", chaveTipo.getError().toString());

        escolherTipo(sacar, 2);
        assertNull(chaveTipo.getError());
        // A five-digit key is refused for the chosen type. The unchanged button label and the
        // "Withdraw: " prefix show that no withdrawal started.
        pedir(sacar, "12345");
        assertEquals("INSIRA UM VALOR VÁLIDO", chaveValor.getError().toString());
        assertEquals("Resgatar", texto(sacar, R.id.solicitarResgate));
        assertTrue(texto(sacar, R.id.textViewProduto).startsWith("Withdraw: "));
    }
}
