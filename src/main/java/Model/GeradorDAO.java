/*
 * Queries a PostgreSQL server's system catalogs and information schema for its databases, schemas,
 * ordinary tables, table columns and primary-key columns. Results come back as lists of small
 * model objects or, for the key, a comma-joined string. Each method opens its own connection
 * through Postgres with the given DataBaseConfig, runs one prepared statement, maps the rows, and
 * closes connection, statement and result set in finally. The table, column and key lookups filter
 * by the schema from getSquema, so that value must be set on the config first. An SQLException is
 * printed rather than rethrown, so callers get a null list or an empty key string.
 */
package Model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GeradorDAO {

    /**
     * Shared SQL text; each method assigns it from scratch before appending, so no text from an
     * earlier call carries into the next query.
     */
    private String sql = "";

    public List<BancosDados> getDataBases(DataBaseConfig database) {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        // Stays null unless the query runs; if an SQLException is thrown while connecting or
        // executing, the method returns null rather than an empty list, so callers must check for
        // it.
        List<BancosDados> list = null;

        sql = "select oid as id, datname as nome from pg_catalog.pg_database ";
        // Leaves out the two template databases, so only the remaining databases are listed,
        // sorted by name.
        sql += " where datname not in ('template0', 'template1') ";
        sql += " order by datname";

        try {

            Postgres c = new Postgres();
            conn = c.getConnection(database);

            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            list = new ArrayList<>();

            while (rs.next()) {

                BancosDados obj = new BancosDados();

                // The oid is read as text rather than as a number, so ids are kept as strings.
                obj.setId(rs.getString("id"));
                obj.setNome(rs.getString("nome"));
                list.add(obj);

            }

        } catch (SQLException ex) {

            ex.printStackTrace();

        } finally {
            // Runs on success and on SQLException alike; any of the three variables not yet
            // assigned is still null when passed here.
            Postgres.closeConnection(conn, ps, rs);
        }

        return list;
    }

    public List<Esquema> getEskemas(DataBaseConfig database) {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        List<Esquema> list = null;

        sql = "select oid as id, nspname as nomesq from pg_catalog.pg_namespace ";
        // Only these exact names are filtered, so a temporary or toast schema with a different
        // numeric suffix still appears in the list.
        sql += " where nspname not in ('pg_catalog', 'pg_toast', 'pg_temp_1', 'pg_toast_temp_1', 'information_schema')";
        sql += " order by nspname";

        try {

            Postgres c = new Postgres();
            conn = c.getConnection(database);

            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            list = new ArrayList<>();

            while (rs.next()) {

                Esquema obj = new Esquema();

                obj.setId(rs.getString("id"));
                obj.setNome(rs.getString("nomesq"));
                list.add(obj);

            }

        } catch (SQLException ex) {

            ex.printStackTrace();

        } finally {
            Postgres.closeConnection(conn, ps, rs);
        }

        return list;

    }

    public List<Tabelas> getTabelas(DataBaseConfig database) {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        List<Tabelas> list = null;

        sql = "SELECT c.oid as id, c.relname as nometbl ";
        sql += " FROM \tpg_catalog.pg_class c ";
        sql += "        INNER JOIN pg_catalog.pg_namespace n ON n.oid = c.relnamespace ";
        // relkind 'r' limits results to ordinary tables, leaving out views, indexes and sequences;
        // the placeholder takes the schema name from the config.
        sql += " WHERE c.relkind = 'r' AND n.nspname = ?";
        sql += " ORDER BY c.relname ";

        try {

            Postgres c = new Postgres();
            conn = c.getConnection(database);

            ps = conn.prepareStatement(sql);
            // If getSquema returns null, the comparison with NULL matches no row and the list
            // comes back empty.
            ps.setString(1, database.getSquema());
            rs = ps.executeQuery();
            list = new ArrayList<>();

            while (rs.next()) {

                Tabelas obj = new Tabelas();

                obj.setId(rs.getString("id"));
                obj.setNome(rs.getString("nometbl"));
                list.add(obj);

            }

        } catch (SQLException ex) {

            ex.printStackTrace();

        } finally {
            Postgres.closeConnection(conn, ps, rs);
        }

        return list;
    }

    public List<Campos> getCampos(DataBaseConfig database, String tabela) {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        List<Campos> list = null;

        sql = "SELECT a.attname as fields ";
        sql += "\t\tFROM pg_attribute a";
        // atttypid > 0 skips dropped columns, whose type id PostgreSQL sets to zero, and attnum >
        // 0 skips system columns such as ctid, which have negative numbers.
        sql += "\t\tWHERE a.atttypid > 0 and a.attnum > 0 AND";
        // The subquery resolves the table oid from the table name together with the schema name,
        // so a same-named table in another schema is not mixed in.
        sql += "\t\t(a.attrelid =";
        sql += "\t\t(";
        sql += "\t\tSELECT pc.oid ";
        sql += "\t\tFROM pg_class pc ";
        sql += "\t\tinner join pg_namespace pn on pc.relnamespace = pn.oid ";
        sql += "\t\tWHERE ";
        sql += "\t\trelname=? ";
        sql += "\t\tand ";
        sql += "\t\tnspname=? ";
        sql += "\t\t)) ";
        // Ordering by attnum returns the columns in their declaration order.
        sql += "\t\tORDER BY a.attnum ";

        try {

            Postgres c = new Postgres();
            conn = c.getConnection(database);

            ps = conn.prepareStatement(sql);
            // Parameters follow the placeholder order: table name first, then schema.
            ps.setString(1, tabela);
            ps.setString(2, database.getSquema());
            rs = ps.executeQuery();
            list = new ArrayList<>();

            while (rs.next()) {

                Campos obj = new Campos();
                obj.setNome(rs.getString("fields"));
                list.add(obj);

            }

        } catch (SQLException ex) {

            ex.printStackTrace();

        } finally {
            Postgres.closeConnection(conn, ps, rs);
        }

        return list;

    }

    public String getPk(DataBaseConfig database, String tabela) {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        // Starts empty, so a table with no primary key, or a failed query, yields an empty string
        // rather than null.
        String pk = "";

        sql = " select DISTINCT c.COLUMN_NAME as pk ";
        // Comma-style join of the two views, tied by the table-name and constraint-name conditions
        // below; DISTINCT drops repeated column names.
        sql += " from \tINFORMATION_SCHEMA.TABLE_CONSTRAINTS pk , ";
        sql += " INFORMATION_SCHEMA.KEY_COLUMN_USAGE c ";
        sql += " where \tpk.TABLE_NAME = ? ";
        // Only the key-usage side is filtered by schema, while the table name is matched on both
        // views.
        sql += " and\tc.CONSTRAINT_SCHEMA = ? ";
        sql += " and\tCONSTRAINT_TYPE = 'PRIMARY KEY' ";
        sql += " and\tc.TABLE_NAME = pk.TABLE_NAME ";
        sql += " and\tc.CONSTRAINT_NAME = pk.CONSTRAINT_NAME ";

        try {

            Postgres c = new Postgres();
            conn = c.getConnection(database);

            ps = conn.prepareStatement(sql);
            ps.setString(1, tabela);
            ps.setString(2, database.getSquema());
            rs = ps.executeQuery();

            while (rs.next()) {

                // A comma goes before every name except the first: for a key on columns id and
                // codigo the loop builds "id", then "id,codigo". The query has no ORDER BY, so the
                // column order is not fixed.
                if (!pk.isEmpty()) {
                    pk += ",";
                }

                pk += rs.getString("pk");

            }

        } catch (SQLException ex) {

            ex.printStackTrace();

        } finally {
            Postgres.closeConnection(conn, ps, rs);
        }

        return pk;

    }
}
