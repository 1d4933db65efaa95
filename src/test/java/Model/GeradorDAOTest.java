/*
 * Creates a fixture database once per loaded class. It holds a schema with a two-column-key table,
 * a column dropped after creation, a keyless table and a view. The tests check that each
 * GeradorDAO lookup returns exactly the expected names in the expected order. Each test builds its
 * own DataBaseConfig from the environment.
 */
package Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the catalogue queries against the server named by PGTEST_HOST (host:port), PGTEST_USER
 * and PGTEST_PASSWORD, on a fixture database that it creates there.
 */
public class GeradorDAOTest {

    public static final String BANCO = "gerador_teste";
    /**
     * Guards against a second create database, because FormularioTest also calls criarFixture
     * directly.
     */
    private static boolean criado;

    public static DataBaseConfig config(String banco, String esquema) {
        DataBaseConfig config = new DataBaseConfig(System.getenv("PGTEST_HOST"), System.getenv("PGTEST_USER"),
                System.getenv("PGTEST_PASSWORD"));
        config.setBanco(banco);
        config.setSquema(esquema);
        return config;
    }

    @BeforeClass
    public static void criarFixture() throws SQLException {
        if (criado) {
            return;
        }
        // Connects to postgres because the fixture database does not exist yet. A connection is
        // tied to one database, so the tables are created over a second connection.
        try (Connection conn = new Postgres().getConnection(config("postgres", null));
                Statement st = conn.createStatement()) {
            st.execute("create database " + BANCO);
        }
        try (Connection conn = new Postgres().getConnection(config(BANCO, null));
                Statement st = conn.createStatement()) {
            // The dropped column antigo and the view resumo exist only to check that they are left
            // out.
            st.execute("create schema vendas;"
                    + "create table vendas.nota_fiscal (id int, codigo int, antigo text, valor_total numeric,"
                    + " primary key (id, codigo));"
                    + "alter table vendas.nota_fiscal drop column antigo;"
                    + "create table vendas.cliente (nome text);"
                    + "create view vendas.resumo as select id from vendas.nota_fiscal");
        }
        // Set only after both steps succeed, so a failed setup is tried again.
        criado = true;
    }

    private final GeradorDAO dao = new GeradorDAO();

    @Test
    public void bancosSemOsModelos() {
        List<String> nomes = dao.getDataBases(config("postgres", null)).stream().map(BancosDados::getNome)
                .collect(Collectors.toList());
        // Exactly these two names in alphabetical order, so any other database the DAO lists on
        // the server fails this test.
        assertEquals(Arrays.asList(BANCO, "postgres"), nomes);
    }

    @Test
    public void esquemasSemOsDoSistema() {
        List<String> nomes = dao.getEskemas(config(BANCO, null)).stream().map(Esquema::getNome)
                .collect(Collectors.toList());
        assertEquals(Arrays.asList("public", "vendas"), nomes);
    }

    @Test
    public void tabelasSemViewsEmOrdem() {
        List<String> nomes = dao.getTabelas(config(BANCO, "vendas")).stream().map(Tabelas::getNome)
                .collect(Collectors.toList());
        assertEquals(Arrays.asList("cliente", "nota_fiscal"), nomes);
    }

    @Test
    public void camposNaOrdemSemOsRemovidos() {
        List<String> nomes = dao.getCampos(config(BANCO, "vendas"), "nota_fiscal").stream().map(Campos::getNome)
                .collect(Collectors.toList());
        // Creation order, with antigo gone although it sat between codigo and valor_total.
        assertEquals(Arrays.asList("id", "codigo", "valor_total"), nomes);
    }

    @Test
    public void chavePrimariaComposta() {
        String pk = dao.getPk(config(BANCO, "vendas"), "nota_fiscal");
        // Compared as sets because the key's column order is not fixed here. cliente has no key
        // and gives an empty string.
        assertEquals(new HashSet<>(Arrays.asList("id", "codigo")), new HashSet<>(Arrays.asList(pk.split(","))));
        assertEquals("", dao.getPk(config(BANCO, "vendas"), "cliente"));
    }

    @Test
    public void senhaErradaDaNull() {
        DataBaseConfig errada = new DataBaseConfig(System.getenv("PGTEST_HOST"), System.getenv("PGTEST_USER"), "errada");
        // A failed login comes back as a null list, not as an exception.
        assertNull(dao.getDataBases(errada));
    }
}
