/*
 * Immutable row for MenuAdapter. It holds an image resource id (0 for none), title, text, a price
 * in coins (valor; above 0 makes a line a withdrawal) and the row kind (tipo), which the adapter
 * also uses as its view type.
 */
package welnemex.app;

public class MenuLista {

    private final int imagem;
    private final String titulo;
    private final String texto;
    private final int valor;
    private final int tipo;

    public MenuLista(int imagem, String titulo, String texto, int valor, int tipo) {
        this.imagem = imagem;
        this.titulo = titulo;
        this.texto = texto;
        this.valor = valor;
        this.tipo = tipo;
    }

    public int getImagem() {
        return imagem;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTexto() {
        return texto;
    }

    public int getValor() {
        return valor;
    }

    public int getTipo() {
        return tipo;
    }
}
