package Model;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Abre e fecha as conexões JDBC ao PostgreSQL.
 */
public class Postgres {

    /**
     * Conecta ao banco da configuração em jdbc:postgresql://host/banco, de modo que um host
     * informado como host:porta também serve.
     */
    public Connection getConnection(DataBaseConfig database) throws SQLException {
        // Nothing is added after the database name, and the user and password are passed as
        // separate arguments rather than in the URL.
        return DriverManager.getConnection("jdbc:postgresql://" + database.getHost() + "/" + database.getBanco(),
                database.getUser(), database.getPassword());
    }

    /**
     * Fecha o que não for null, na ordem inversa da abertura; a falha de um não impede os outros.
     */
    public static void closeConnection(Connection conn, PreparedStatement ps, ResultSet rs) {
        // The result set goes first, then the statement, then the connection they were opened
        // from.
        fechar(rs);
        fechar(ps);
        fechar(conn);
    }

    private static void fechar(AutoCloseable recurso) {
        if (recurso != null) {
            try {
                recurso.close();
            } catch (Exception ex) {
                // Printed, not rethrown, so callers get no sign that a close failed.
                ex.printStackTrace();
            }
        }
    }
}
