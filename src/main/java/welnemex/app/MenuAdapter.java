/*
 * Binds a list of MenuLista rows into a RecyclerView and turns a tap into an action chosen by the
 * row's kind and title. The actions are opening an offer screen or offer-wall SDK, starting a
 * withdrawal when the user has enough coins, copying the invite code, or opening pages and signing
 * out. Titles are matched as exact strings, and a title that matches no case opens nothing. The
 * user's uid, coins and account come from static getters on MainActivity.
 */
package welnemex.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.adgatemedia.sdk.classes.AdGateMedia;
import com.ayetstudios.publishersdk.AyetSdk;
import com.google.firebase.auth.FirebaseAuth;
import com.spin.ok.gp.OkSpin;
import com.wannads.sdk.WannadsSdk;

import io.adjoe.sdk.Adjoe;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    // Row kinds, as MainActivity and ExtratoActivity build them
    private static final int OFERTA = 0;
    /**
     * Plain line row. A tap does something only when the row has a price (withdrawal) or is the
     * invite-code row.
     */
    private static final int LINHA = 3;
    private static final int MAIS = 4;
    /**
     * Loading row: it inflates item_carregando and is skipped in onBindViewHolder.
     */
    private static final int CARREGANDO = 5;

    /**
     * Held by reference, not copied, so a caller that changes the list must also call the
     * adapter's notify methods.
     */
    private final ArrayList<MenuLista> menu;

    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imagem;
        private final TextView titulo;
        private final TextView texto;

        public MenuViewHolder(View itemView) {
            super(itemView);
            // Looked up once when the holder is made, so binding does no view search.
            imagem = itemView.findViewById(R.id.imagem);
            titulo = itemView.findViewById(R.id.titulo);
            texto = itemView.findViewById(R.id.texto);
        }
    }

    public MenuAdapter(ArrayList<MenuLista> menu) {
        this.menu = menu;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's tipo doubles as the view type, so the recycler reuses holders only between
        // rows of the same kind.
        return menu.get(position).getTipo();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every kind other than the loading one shares item_menu.
        int layout = viewType == CARREGANDO ? R.layout.item_carregando : R.layout.item_menu;
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        final MenuLista item = menu.get(position);
        // Loading rows have nothing to show and no click listener.
        if (item.getTipo() == CARREGANDO) {
            return;
        }

        // Image id 0 means no image. The view is hidden, so a recycled holder's old picture never
        // shows.
        holder.imagem.setVisibility(item.getImagem() == 0 ? View.GONE : View.VISIBLE);
        if (item.getImagem() != 0) {
            holder.imagem.setImageResource(item.getImagem());
        }
        holder.titulo.setText(item.getTitulo());
        holder.texto.setText(item.getTexto());
        // getTexto must not be null, since isEmpty is called on it. An empty text hides the line.
        holder.texto.setVisibility(item.getTexto().isEmpty() ? View.GONE : View.VISIBLE);

        // A new listener on each bind captures this row's item and position and replaces any
        // listener left on a recycled holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the row view to have been inflated with an Activity context.
                Activity activity = (Activity) v.getContext();
                if (item.getTipo() == OFERTA) {
                    abrirOferta(activity, item.getTitulo());
                } else if (item.getTipo() == LINHA && item.getValor() > 0) {
                    resgatar(activity, item, position);
                } else if (item.getTipo() == LINHA && item.getTitulo().startsWith("Seu código")) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the row's text, which holds the code itself, not the title.
                    clipboard.setPrimaryClip(ClipData.newPlainText("code", item.getTexto()));
                    Toast.makeText(activity, "Código copiado", Toast.LENGTH_SHORT).show();
                } else if (item.getTipo() == MAIS) {
                    abrirMais(activity, item.getTitulo());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menu.size();
    }

    private void abrirOferta(Activity activity, String titulo) {
        // Read once per tap; the web walls receive it as a format argument of their address string
        // resources.
        String uid = MainActivity.getUserUid();
        switch (titulo) {
            case "Roulette":
                activity.startActivity(new Intent(activity, RoletaActivity.class));
                break;
            case "Videos":
                activity.startActivity(new Intent(activity, VideosActivity.class));
                break;
            case "Games":
                activity.startActivity(Adjoe.getOfferwallIntent(activity));
                break;
            case "Adgate":
                // The close callback is empty, so closing this wall leaves the screen as it was.
                AdGateMedia.getInstance().showOfferWall(activity, new AdGateMedia.OnOfferWallClosed() {
                    @Override
                    public void onOfferWallClosed() {
                    }
                });
                break;
            case "Ayet":
                // This SDK takes the Application rather than the activity.
                AyetSdk.showOfferwall(activity.getApplication(), "YOUR_AYET_ADSLOT_NAME");
                break;
            case "Wannads":
                WannadsSdk.getInstance().showOffersActivity(activity);
                break;
            case "Okspin":
                OkSpin.openOfferWall("YOUR_OKSPIN_PLACEMENT_ID");
                break;
            case "Adscend":
                // Each web wall fills the uid into its string resource through getString's format
                // arguments and opens the result with ACTION_VIEW. MainTest checks that the
                // Lootably address carries the uid as sid.
                abrirWeb(activity, activity.getString(R.string.wall_adscend, uid));
                break;
            case "Lootably":
                abrirWeb(activity, activity.getString(R.string.wall_lootably, uid));
                break;
            case "Notik":
                abrirWeb(activity, activity.getString(R.string.wall_notik, uid));
                break;
            case "Bitlabs":
                abrirWeb(activity, activity.getString(R.string.wall_bitlabs, uid));
                break;
            case "CPX":
                abrirWeb(activity, activity.getString(R.string.wall_cpx, uid));
                break;
        }
    }

    private void resgatar(Activity activity, MenuLista item, int position) {
        // A balance equal to the price is enough. With 6000 coins, a 5390-coin row opens the
        // withdrawal screen and an 8900-coin row shows the toast.
        if (MainActivity.getUserCoins() >= item.getValor()) {
            // position is the row's place in the list, so the fourth Resgatar row (position 3)
            // sends indice 6, with its title as produto.
            Intent intent = new Intent(activity, SacarActivity.class);
            // SacarActivity reads 3-5 as Pix and 6-7 as Free Fire: the order of the Resgatar list
            intent.putExtra("indice", position + 3);
            intent.putExtra("produto", item.getTitulo());
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "Você não tem moedas suficientes.", Toast.LENGTH_SHORT).show();
        }
    }

    private void abrirMais(Activity activity, String titulo) {
        switch (titulo) {
            case "Privacidade":
                abrirWeb(activity, activity.getString(R.string.privacidade));
                break;
            case "Suporte":
                // Opens a mail app addressed to the support string resource.
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.suporte))));
                break;
            case "Excluir conta":
                // The deletion is started but not awaited; sign-out and the login screen follow at
                // once, whatever its outcome.
                MainActivity.getUserFirebase().delete();
                sair(activity);
                break;
            case "Sair":
                sair(activity);
                break;
        }
    }

    private void sair(Activity activity) {
        // Signs out before starting the login screen. Extra id 9 makes LoginActivity2 stay instead
        // of forwarding a signed-in user, as LoginTest shows, and finish removes this screen.
        FirebaseAuth.getInstance().signOut();
        Intent intent = new Intent(activity, LoginActivity2.class);
        intent.putExtra("id", 9);
        activity.startActivity(intent);
        activity.finish();
    }

    private void abrirWeb(Activity activity, String endereco) {
        // The address is parsed as given, and startActivity throws if no app handles ACTION_VIEW
        // for it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(endereco)));
    }
}
