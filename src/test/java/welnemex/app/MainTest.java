/*
 * Tests MainActivity and the rows MenuAdapter binds. The coin text follows the user's Backend
 * record, and only some rises post a notification. A recreated activity leaves the old screen
 * unchanged, and a user without a record sees only the loading row. Each tab button fills the list
 * with its rows and takes the dark stroke. Taps on offer, code, withdrawal and more rows start the
 * expected screens, walls, clipboard copy, withdrawal or sign-out.
 */
package welnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import welnemex.backend.Backend;

/** The home screen, its tabs and what their rows do. */
public class MainTest extends Passos {

    /**
     * Texts found under the home list, as textos collects them.
     */
    private static List<String> lista(MainActivity main) {
        return textos(main.findViewById(R.id.recyclerView));
    }

    /**
     * First child of the recyclerView view; the tests count its children as rows and look for the
     * loading row's ProgressBar in it.
     */
    private static ViewGroup linhas(MainActivity main) {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    /**
     * Searches all posted notifications for one whose text equals texto, or returns null when none
     * matches.
     */
    private static Notification aviso(MainActivity main, String texto) {
        return shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(aviso -> texto.equals(aviso.extras.getString(Notification.EXTRA_TEXT))).findFirst().orElse(null);
    }

    @Test
    public void homeFollowsTheUserDocumentAndNotifiesRisingCoins() {
        MainActivity main = entrar("caio@example.com", 100);
        assertEquals("100 moedas", texto(main, R.id.textView4));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnConvide).getVisibility());

        // Rewriting the record from 100 to 150 coins is a rise of 50, which must post a
        // notification on the channel checked below.
        Backend.addUser(MainActivity.getUserUid(), "CAIO", 150);
        esperar(() -> texto(main, R.id.textView4).equals("150 moedas"));

        assertEquals("REWARDMANIA", aviso(main, "Você ganhou 50 moedas").getChannelId());

        Backend.addUser(MainActivity.getUserUid(), "CAIO", 170);
        esperar(() -> texto(main, R.id.textView4).equals("170 moedas"));
        // The later rise from 150 to 170 must post no notification for 20 coins, although the rise
        // of 50 did.
        assertNull(aviso(main, "Você ganhou 20 moedas"));
    }

    @Test
    public void recreatedHomeLeavesTheOldScreenBehind() {
        entrar("cris@example.com", 100);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity antiga = home.get();
        esperar(() -> texto(antiga, R.id.textView4).equals("100 moedas"));

        // After recreate, updates reach only the new instance; the old one keeps showing 100
        // coins.
        home.recreate();
        Backend.addUser(MainActivity.getUserUid(), "CRIS", 150);
        esperar(() -> texto(home.get(), R.id.textView4).equals("150 moedas"));
        assertEquals("100 moedas", texto(antiga, R.id.textView4));
    }

    @Test
    public void missingUserDocumentShowsTheLoadingRow() {
        LoginActivity2 login = entrarComGoogle("sem.documento@example.com");
        MainActivity main = seguir(login);
        esperar(() -> true);

        // With no user record, the list holds a single row, the loading one, which is a
        // ProgressBar.
        assertEquals(1, linhas(main).getChildCount());
        assertTrue(linhas(main).getChildAt(0) instanceof ProgressBar);
    }

    @Test
    public void tabsShowTheirRowsAndStrokeTheChosenOne() {
        MainActivity main = entrar("davi@example.com", 100);
        // The first tab, shown on start, has 12 rows.
        assertEquals(12, linhas(main).getChildCount());

        main.findViewById(R.id.button2).performClick();
        // Rows come out as title then text for each one, and the code row is followed by the code
        // itself.
        assertEquals(Arrays.asList("Convide e ganhe 20% sobre o ganho dos convidados em ofertas.",
                "Seu código: (Clique para copiar)", "DAVI", "Convidados:", "0", "Ganhos:", "0"), lista(main));
        // The chosen tab's stroke turns dark and the first tab's stroke turns light.
        assertEquals(Color.parseColor("#2a2a2a"), ((MaterialButton) main.findViewById(R.id.button2)).getStrokeColor().getDefaultColor());
        assertEquals(Color.parseColor("#f2f2f2"), ((MaterialButton) main.findViewById(R.id.button)).getStrokeColor().getDefaultColor());

        main.findViewById(R.id.button3).performClick();
        // Each withdrawal row pairs a prize with its price in coins. Order matters, because
        // MenuAdapter turns a row's position into the indice extra.
        assertEquals(Arrays.asList("R$5,00 Pix", "8900 moedas", "R$10,00 Pix", "15900 moedas", "R$20,00 Pix", "29000 moedas",
                "85 diamonds", "5390 moedas", "285 diamonds", "15900 moedas"), lista(main));

        main.findViewById(R.id.button4).performClick();
        assertEquals(Arrays.asList("Privacidade", "Clique para abrir", "Suporte", "Clique para abrir",
                "Excluir conta", "Clique para abrir", "Sair", "Clique para abrir"), lista(main));
    }

    @Test
    public void offersOpenTheirScreensAndWalls() {
        MainActivity main = entrar("eva@example.com", 100);
        String uid = MainActivity.getUserUid();

        tocar(main, "Roulette");
        assertEquals(RoletaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tocar(main, "Videos");
        assertEquals(VideosActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tocar(main, "Games");
        // Games opens the offer wall through an intent with this action, not through a screen of
        // this app.
        assertEquals("io.adjoe.sdk.OFFERWALL", shadowOf(main).getNextStartedActivity().getAction());
        tocar(main, "Lootably");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The web wall address carries the uid as its sid parameter.
        assertEquals(uid, web.getData().getQueryParameter("sid"));
        tocar(main, "Okspin");
        // OkSpin starts no activity, so the test checks its last log line, which names the
        // placement and the user.
        assertNull(shadowOf(main).getNextStartedActivity());
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("OkSpin");
        assertEquals("offer wall YOUR_OKSPIN_PLACEMENT_ID opened for user " + uid, log.get(log.size() - 1).msg);
    }

    @Test
    public void inviteCodeRowCopiesTheCode() {
        MainActivity main = entrar("fabi@example.com", 100);
        main.findViewById(R.id.button2).performClick();

        tocar(main, "Seu código: (Clique para copiar)");

        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        // The copied text is the code shown under the row, not the row's title.
        assertEquals("FABI", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rewardOpensWithdrawWhenCoinsAreEnough() {
        // 6000 coins lie between the 5390 price of 85 diamonds and the 8900 price of R$5,00 Pix,
        // so one row opens withdrawal and the other is refused.
        MainActivity main = entrar("gil@example.com", 6000);
        main.findViewById(R.id.button3).performClick();

        tocar(main, "85 diamonds");
        Intent sacar = shadowOf(main).getNextStartedActivity();
        assertEquals(SacarActivity.class.getName(), sacar.getComponent().getClassName());
        // 85 diamonds is at position 3 in the Resgatar list, and position + 3 gives 6.
        assertEquals(6, sacar.getIntExtra("indice", -1));
        assertEquals("85 diamonds", sacar.getStringExtra("produto"));

        tocar(main, "R$5,00 Pix");
        // A refusal starts no activity and shows the not-enough-coins toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Você não tem moedas suficientes.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreRowsOpenPagesAndSignOut() {
        MainActivity main = entrar("hugo@example.com", 100);
        main.findViewById(R.id.button4).performClick();

        tocar(main, "Privacidade");
        assertEquals(main.getString(R.string.privacidade), shadowOf(main).getNextStartedActivity().getDataString());
        tocar(main, "Suporte");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(main).getNextStartedActivity().getAction());

        tocar(main, "Sair");
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Sair signs out, finishes home and opens login with id 9, which keeps login from
        // forwarding back to home.
        assertTrue(main.isFinishing());
        LoginActivity2 login = seguir(main);
        assertEquals(9, login.getIntent().getIntExtra("id", 0));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void deletingTheAccountSignsOut() {
        MainActivity main = entrar("iris@example.com", 100);
        main.findViewById(R.id.button4).performClick();

        tocar(main, "Excluir conta");

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Deleting the account also signs out and opens login with id 9, without waiting for the
        // deletion's result.
        assertEquals(9, shadowOf(main).getNextStartedActivity().getIntExtra("id", 0));
    }
}
