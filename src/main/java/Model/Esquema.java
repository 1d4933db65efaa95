/*
 * Holds a schema name, shown as one entry of the main window's schema combo.
 */
package Model;

public class Esquema {

    private String id;
    private String nome;

    public void setId(String id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
