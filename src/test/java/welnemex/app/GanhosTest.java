/*
 * Covers the earning screens against Backend. The statement lists credited videos with today's
 * date, or shows a toast when empty. The roulette adds each prize to home's coin text and refuses
 * a sixth spin in a day, and a failed spin leaves the button usable. The videos screen pays 18
 * coins per view, up to ten a day. Home's coin text is awaited rather than read at once after each
 * credit.
 */
package welnemex.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;

import welnemex.backend.Backend;

/** The statement, the roulette and the videos, with the backend's daily limits. */
public class GanhosTest extends Passos {

    @Test
    public void statementListsTheEarnings() {
        MainActivity main = entrar("jade@example.com", 100);
        // Two credits made directly on the backend, so the statement has two entries to show.
        Backend.creditVideo(MainActivity.getUserUid());
        Backend.creditVideo(MainActivity.getUserUid());

        main.findViewById(R.id.btnExtrato).performClick();
        ExtratoActivity extrato = seguir(main);
        // Waits for four texts, a title and an amount line for each of the two entries.
        esperar(() -> textos(extrato.findViewById(R.id.recyclerView2)).size() == 4);

        List<String> linhas = textos(extrato.findViewById(R.id.recyclerView2));
        assertEquals("Vídeo", linhas.get(0));
        // Amount and today's date share one text, separated by a newline.
        assertEquals("+18 moedas\n" + LocalDate.now(), linhas.get(1));
    }

    @Test
    public void emptyStatementSaysSo() {
        MainActivity main = entrar("kim@example.com", 100);

        main.findViewById(R.id.btnExtrato).performClick();
        seguir(main);

        esperarToast("No registration at the moment");
    }

    @Test
    public void rouletteSpinsFiveTimesADay() {
        MainActivity main = entrar("leo@example.com", 100);
        tocar(main, "Roulette");
        RoletaActivity roleta = seguir(main);
        Button girar = roleta.findViewById(R.id.buttonGirar);

        for (int giro = 1; giro <= 5; giro++) {
            String antes = texto(main, R.id.textView4);
            girar.performClick();
            esperar(() -> texto(roleta, R.id.textViewInfo).startsWith("Você ganhou"));
            // Strips every non-digit, so "Você ganhou 25 moedas" gives 25. The coin text from
            // before the spin is read the same way.
            int premio = Integer.parseInt(texto(roleta, R.id.textViewInfo).replaceAll("\\D", ""));
            int moedas = Integer.parseInt(antes.replaceAll("\\D", ""));
            // Each spin must raise home's coins by exactly the prize shown.
            esperar(() -> texto(main, R.id.textView4).equals((moedas + premio) + " moedas"));
        }
        girar.performClick();
        // The sixth spin of the day is refused, since the limit is five.
        esperar(() -> texto(roleta, R.id.textViewInfo).startsWith("Você girou 5 vezes hoje"));
    }

    @Test
    public void rouletteCanBeSpunAgainWhenTheBackendIsUnreachable() throws Exception {
        MainActivity main = entrar("lia@example.com", 100);
        tocar(main, "Roulette");
        RoletaActivity roleta = seguir(main);
        Button girar = roleta.findViewById(R.id.buttonGirar);

        Backend.stop();
        girar.performClick();
        esperar(() -> texto(roleta, R.id.textViewInfo).equals("Error"));
        // The button stays visible after a failure, and the restart below proves a retry then
        // succeeds.
        assertEquals(View.VISIBLE, girar.getVisibility());

        Backend.start(roleta.getString(R.string.url));
        girar.performClick();
        esperar(() -> texto(roleta, R.id.textViewInfo).startsWith("Você ganhou"));
    }

    @Test
    public void videoLoadsPlaysAndRewards() {
        MainActivity main = entrar("maya@example.com", 100);
        tocar(main, "Videos");
        VideosActivity videos = seguir(main);
        Button assistir = videos.findViewById(R.id.buttonGirar);

        // The first tap loads the video and relabels the button; the second plays it and pays 18
        // coins.
        assistir.performClick();
        assertEquals("Assistir vídeo", assistir.getText().toString());
        assistir.performClick();
        esperarToast("Você ganhou 18 moedas.");
    }

    @Test
    public void tenVideosADayAtMost() {
        MainActivity main = entrar("nico@example.com", 100);
        for (int video = 0; video < 10; video++) {
            // Ten credits reach the daily limit before the screen opens.
            Backend.creditVideo(MainActivity.getUserUid());
        }
        tocar(main, "Videos");
        VideosActivity videos = seguir(main);
        // Waits for the screen's private limite field, read by reflection, to become true.
        esperar(() -> ReflectionHelpers.<Boolean>getField(videos, "limite"));

        videos.findViewById(R.id.buttonGirar).performClick();
        esperarToast("Você assistiu 10 vídeos hoje, volte amanhã!");
    }
}
