/*
 * Gives test subclasses helpers that drive the app's screens under Robolectric the way a user
 * would. Before each test the backend is started at the app's url resource and FirebaseAuth is
 * signed out; entrar then signs in through entrarComGoogle, registers that user in the backend and
 * follows the started activity to the home screen. Backend replies arrive on other threads, so
 * entrar, tocar and esperarToast all wait through esperar, which advances the main looper until a
 * condition holds or ten seconds pass.
 */
package welnemex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import welnemex.backend.Backend;

/** The steps a user takes, from the app's start, shared by the tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class Passos {

    @Before
    public void iniciar() throws Exception {
        // Starts the backend at the address in the app's url string resource, then signs out so no
        // user stays signed in from an earlier test.
        Backend.start(RuntimeEnvironment.getApplication().getString(R.string.url));
        FirebaseAuth.getInstance().signOut();
    }

    /** Signs in with Google as the account named by email, through the login screen and its popup. */
    static LoginActivity2 entrarComGoogle(String email) {
        // setup() takes the login screen through create, start and resume, so its button can be
        // clicked at once.
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        login.findViewById(R.id.buttonLogin).performClick();
        // Accepts the dialog that the login button opens; the sign-in intent is only started after
        // this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        Intent escolha = shadowOf(login).getNextStartedActivityForResult().intent;
        // Drops the next entry of the started-activity queue so that seguir, called later in
        // entrar, reads a later one.
        shadowOf(login).getNextStartedActivity();
        // Answers the picker with RESULT_OK and the "email" extra that
        // GoogleSignIn.getSignedInAccountFromIntent reads; without that extra the sign-in counts
        // as cancelled.
        shadowOf(login).receiveResult(escolha, Activity.RESULT_OK, new Intent().putExtra("email", email));
        return login;
    }

    /** Signs in and opens the home screen of a user that the backend holds with these coins. */
    static MainActivity entrar(String email, long coins) {
        LoginActivity2 login = entrarComGoogle(email);
        String codigo = email.substring(0, email.indexOf('@')).toUpperCase();
        // Needs entrarComGoogle to have signed a user in first, otherwise getCurrentUser() is null
        // and this throws.
        Backend.addUser(FirebaseAuth.getInstance().getCurrentUser().getUid(), codigo, coins);
        MainActivity main = seguir(login);
        // Waits until textView4 is filled; the tests read it as the balance, e.g. "5710 moedas".
        esperar(() -> !texto(main, R.id.textView4).isEmpty());
        return main;
    }

    /** Opens the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T seguir(Activity origem) {
        // Takes the oldest started intent not yet read; with none left, intent is null and the
        // next line throws NullPointerException.
        Intent intent = shadowOf(origem).getNextStartedActivity();
        try {
            // The cast is unchecked, so a caller expecting the wrong activity type fails with
            // ClassCastException at its own assignment.
            Class<T> classe = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(classe, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the list row that shows this title. */
    static void tocar(Activity activity, String titulo) {
        View view = achar(activity.getWindow().getDecorView(), titulo);
        // Climbs from the matched text to its nearest ancestor with a click listener, the row
        // itself. If no view shows the title, achar gives null and this throws
        // NullPointerException.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // A condition that is already true still idles the main looper by 100 ms once, so work
        // posted by the click runs before returning.
        esperar(() -> true);
    }

    /**
     * Depth-first search, children in index order, for the first TextView whose text equals texto
     * exactly; unlike textos it also searches hidden views. Gives null when nothing matches.
     */
    private static View achar(View view, String texto) {
        if (view instanceof TextView && texto.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View achado = achar(((ViewGroup) view).getChildAt(i), texto);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * screen has no view with it.
     */
    static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts that the view shows, in order. */
    static List<String> textos(View view) {
        List<String> textos = new ArrayList<>();
        // A view that is invisible or gone is skipped along with all its children; empty texts are
        // left out.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                textos.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    textos.addAll(textos(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return textos;
    }

    /** Runs the main thread, its clock going on, until the condition holds: backend answers come from other threads. */
    static void esperar(BooleanSupplier condicao) {
        // The limit is ten seconds of wall-clock time. Each round advances the simulated clock by
        // 100 ms, then sleeps 20 ms of real time so other threads can deliver.
        long fim = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Checked after idling, so a condition that is already true still costs one round.
            if (condicao.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < fim);
        // fail throws AssertionError, ending the test here.
        fail("waited in vain");
    }

    static void esperarToast(String texto) {
        // Only the latest toast counts; null, when no toast has been shown, never matches.
        esperar(() -> texto.equals(ShadowToast.getTextOfLatestToast()));
    }
}
