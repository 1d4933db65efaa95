package Model;

/**
 * Dados da conexão ao servidor PostgreSQL: host (ou host:porta), usuário e senha, mais o banco e
 * o esquema escolhidos na tela principal.
 */
public class DataBaseConfig {

    private String host;
    private String user;
    private String password;
    /**
     * Banco ao qual a conexão é feita; "postgres" até que outro seja escolhido.
     */
    private String banco = "postgres";
    /**
     * Null until a schema is chosen in cmbEsquemas, which sets it before the tables are listed.
     */
    private String squema;

    public DataBaseConfig(String host, String user, String password) {
        this.host = host;
        this.user = user;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getBanco() {
        return banco;
    }

    /**
     * Later connections open this database instead, since Postgres builds its URL from it.
     */
    public void setBanco(String banco) {
        this.banco = banco;
    }

    public String getSquema() {
        return squema;
    }

    public void setSquema(String squema) {
        this.squema = squema;
    }
}
