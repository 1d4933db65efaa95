/*
 * Lets the user walk down a PostgreSQL server's catalogue and see the class, key and attribute
 * names derived for one table. Once a DataBaseConfig is set and popularCmbBancos runs, each combo
 * selection writes its choice into that one shared config and asks a fresh GeradorDAO for the next
 * level. Banks give schemas, schemas give tables, and a table gives its columns and key, shown
 * with the names Util_2 derives. Each level first clears the ones below it. A null list from the
 * DAO stops the chain with an alert.
 */
package form;

import Model.BancosDados;
import Model.Campos;
import Model.DataBaseConfig;
import Model.Esquema;
import Model.GeradorDAO;
import Model.Tabelas;
import Util.Util_2;

import java.util.List;
import javax.swing.JOptionPane;

/**
 *
 *
 * Tela principal: escolhe banco, esquema e tabela do servidor configurado e
 * mostra a classe, a chave primária e os atributos gerados para a tabela.
 *
 */
public class Formulario extends javax.swing.JFrame {

    /**
     * The connection settings confirmed in FormConfigBanco; the chosen database and schema are
     * set on it.
     */
    private DataBaseConfig dataBase;

    /**
     * The one configuration window, shown again by btnConfigurar with the values typed into it.
     */
    private FormConfigBanco formConfigBanco;

    /**
     * Creates new form Formulario
     */
    public Formulario() {
        // initComponents must run first, since it creates the combos and the text area that every
        // handler below uses.
        initComponents();
        formConfigBanco = new FormConfigBanco();
        // Links the configuration window to this form before the user can open it.
        formConfigBanco.setFormPai(this);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        btnConfigurar = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        cmbBancos = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        cmbEsquemas = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        cmbTabelas = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtResultado = new javax.swing.JTextArea();

        // Closing this window exits the JVM, ending the whole program, configuration window
        // included.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        btnConfigurar.setText("Configurar Banco");
        // Every component is named. FormularioTest finds them by these exact strings, so renaming
        // one breaks those tests.
        btnConfigurar.setName("btnConfigurar"); // NOI18N
        btnConfigurar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfigurarActionPerformed(evt);
            }
        });

        jLabel1.setText("Banco:");
        jLabel1.setName("jLabel1"); // NOI18N

        cmbBancos.setName("cmbBancos"); // NOI18N
        cmbBancos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbBancosActionPerformed(evt);
            }
        });

        jLabel2.setText("Esquema:");
        jLabel2.setName("jLabel2"); // NOI18N

        cmbEsquemas.setName("cmbEsquemas"); // NOI18N
        cmbEsquemas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbEsquemasActionPerformed(evt);
            }
        });

        jLabel3.setText("Tabela:");
        jLabel3.setName("jLabel3"); // NOI18N

        cmbTabelas.setName("cmbTabelas"); // NOI18N
        cmbTabelas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbTabelasActionPerformed(evt);
            }
        });

        // Read-only, because its text is only ever set by cmbTabelasActionPerformed.
        txtResultado.setEditable(false);
        txtResultado.setColumns(40);
        txtResultado.setRows(15);
        txtResultado.setName("txtResultado"); // NOI18N
        jScrollPane1.setViewportView(txtResultado);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels sit right-aligned in one column and the combos fill the other. The combos have
        // minimum 0, preferred 250 and unbounded maximum width, so they stretch with the window.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnConfigurar)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(cmbBancos, 0, 250, Short.MAX_VALUE)
                            .addComponent(cmbEsquemas, 0, 250, Short.MAX_VALUE)
                            .addComponent(cmbTabelas, 0, 250, Short.MAX_VALUE)))
                    .addComponent(jScrollPane1))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnConfigurar)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(cmbBancos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(cmbEsquemas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(cmbTabelas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1)
                .addContainerGap())
        );

        pack();
    }

    private void btnConfigurarActionPerformed(java.awt.event.ActionEvent evt) {
        // Only shows the window. This form keeps using its current dataBase until setDataBase is
        // called again.
        formConfigBanco.setVisible(true);
    }

    /**
     * Clearing a combo fires its action with no selection, which clears the combos after it; the
     * first item added is selected and fires it again.
     */
    private void cmbBancosActionPerformed(java.awt.event.ActionEvent evt) {
        // Cleared before the null check, so an empty bank selection also empties the table combo
        // through the schema combo's own action.
        cmbEsquemas.removeAllItems();
        if (cmbBancos.getSelectedItem() == null) {
            return;
        }
        // Mutates the shared config, so this query and every later one connect to the chosen
        // database, which Postgres puts into the JDBC URL.
        dataBase.setBanco(cmbBancos.getSelectedItem().toString());
        List<Esquema> esquemas = new GeradorDAO().getEskemas(dataBase);
        // On a failed read the schema combo stays empty, so nothing further cascades.
        if (esquemas == null) {
            mostrarErro("os esquemas");
            return;
        }
        // Example: picking gerador_teste adds public first, which is selected and loads its tables
        // before vendas is even added. Public has no tables there, so the table combo stays empty.
        for (Esquema esquema : esquemas) {
            cmbEsquemas.addItem(esquema.getNome());
        }
    }

    private void cmbEsquemasActionPerformed(java.awt.event.ActionEvent evt) {
        cmbTabelas.removeAllItems();
        if (cmbEsquemas.getSelectedItem() == null) {
            return;
        }
        // Stored in the config because getTabelas and getCampos learn the schema only from the
        // config.
        dataBase.setSquema(cmbEsquemas.getSelectedItem().toString());
        List<Tabelas> tabelas = new GeradorDAO().getTabelas(dataBase);
        if (tabelas == null) {
            mostrarErro("as tabelas");
            return;
        }
        for (Tabelas tabela : tabelas) {
            cmbTabelas.addItem(tabela.getNome());
        }
    }

    /**
     * Shows the class name of the chosen table, its primary key and each column beside its
     * attribute name.
     */
    private void cmbTabelasActionPerformed(java.awt.event.ActionEvent evt) {
        // Cleared first, so neither a cleared table combo nor a failed read leaves the previous
        // table's text behind.
        txtResultado.setText("");
        if (cmbTabelas.getSelectedItem() == null) {
            return;
        }
        String tabela = cmbTabelas.getSelectedItem().toString();
        GeradorDAO dao = new GeradorDAO();
        List<Campos> campos = dao.getCampos(dataBase, tabela);
        if (campos == null) {
            mostrarErro("os campos");
            return;
        }
        // Worked example: nota_fiscal with columns id, codigo and valor_total gives "Classe:
        // NotaFiscal", "Chave primária: id,codigo" (either order), then lines such as "valor_total
        // -> valorTotal".
        String texto = "Classe: " + Util_2.toCapitalizeClass(tabela) + "\n";
        // For a table without a primary key this yields an empty string, leaving the label blank.
        texto += "Chave primária: " + dao.getPk(dataBase, tabela) + "\n\n";
        texto += "Campos:\n";
        for (Campos campo : campos) {
            texto += campo.getNome() + " -> " + Util_2.toCapitalizeMethods(campo.getNome()) + "\n";
        }
        txtResultado.setText(texto);
    }

    private void mostrarErro(String oQue) {
        // With a null parent the modal dialog is centred on the screen, and the call blocks until
        // it is closed. FormularioTest waits for its title, Alerta.
        JOptionPane.showMessageDialog(null, "Não foi possível ler " + oQue + " do servidor", "Alerta", JOptionPane.ERROR_MESSAGE);
    }

    public void setDataBase(DataBaseConfig dataBase) {
        // Must be set before popularCmbBancos or any combo action runs, since all of them read
        // dataBase. The bank and schema actions then mutate this same object.
        this.dataBase = dataBase;
    }

    /**
     * Fills cmbBancos with the databases of the configured server; shows an error and leaves it
     * empty when they cannot be read.
     */
    public void popularCmbBancos() {
        // Clearing the bank combo cascades through the other combos, so settings for a new server
        // leave no schema or table from the previous one.
        cmbBancos.removeAllItems();
        List<BancosDados> bancos = new GeradorDAO().getDataBases(dataBase);
        if (bancos == null) {
            mostrarErro("os bancos");
            return;
        }
        for (BancosDados banco : bancos) {
            cmbBancos.addItem(banco.getNome());
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The frame is created and shown on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Formulario().setVisible(true);
            }
        });
    }

    // Variables declaration
    private javax.swing.JButton btnConfigurar;
    private javax.swing.JComboBox<String> cmbBancos;
    private javax.swing.JComboBox<String> cmbEsquemas;
    private javax.swing.JComboBox<String> cmbTabelas;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea txtResultado;
    // End of variables declaration
}
