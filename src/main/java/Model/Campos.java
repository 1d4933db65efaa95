/*
 * Holds one column name, listed beside its attribute name.
 */
package Model;

public class Campos {

    private String nome;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
