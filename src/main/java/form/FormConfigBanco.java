/*
 * Swing window that collects host, user and password for a database connection and hands them to a
 * parent Formulario. The parent must be attached with setFormPai before the button is pressed.
 * Confirming rejects any empty field, stores a new DataBaseConfig on the parent, asks the parent
 * to repopulate its database combo and hides this window.
 */
package form;

import Model.DataBaseConfig;

import javax.swing.JOptionPane;

/**
 *
 *
 * Tela de configuração da conexão ao banco: ao confirmar, repassa host,
 * usuário e senha ao formulário pai.
 *
 */
public class FormConfigBanco extends javax.swing.JFrame {

    /**
     * Receives the confirmed configuration; stays null until setFormPai is called, and confirming
     * while it is null throws a NullPointerException at the setDataBase call.
     */
    private Formulario formPai;
    

    /**
     * Creates new form FormConfigBanco
     */
    public FormConfigBanco() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        textHost = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        textUser = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        textPassword = new javax.swing.JPasswordField();
        jLabel4 = new javax.swing.JLabel();
        btnConfirmar = new javax.swing.JButton();

        // Closing only hides the window, so the same instance and its typed values survive and can
        // be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);

        // Host, user and password start pre-filled, so confirming without editing submits these
        // defaults.
        textHost.setText("10.20.3.1");
        textHost.setName("textHost"); // NOI18N

        jLabel1.setText("Host:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText("Usuario:");
        jLabel2.setName("jLabel2"); // NOI18N

        textUser.setText("postgres");
        textUser.setName("textUser"); // NOI18N

        jLabel3.setText("Password:");
        jLabel3.setName("jLabel3"); // NOI18N

        textPassword.setText("CHANGE_ME");
        textPassword.setName("textPassword"); // NOI18N

        jLabel4.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 18)); // NOI18N
        jLabel4.setText("Configuração do Banco");
        jLabel4.setName("jLabel4"); // NOI18N

        btnConfirmar.setText("Confirmar");
        btnConfirmar.setName("btnConfirmar"); // NOI18N
        // The anonymous listener only forwards the click to btnConfirmarActionPerformed, where
        // validation and the hand-off happen.
        btnConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        // Places the three labels in a right-aligned column beside their fields, with the title
        // above and the button under the password field in the fields' column.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(textHost, javax.swing.GroupLayout.PREFERRED_SIZE, 153, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(textUser, javax.swing.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                            .addComponent(textPassword, javax.swing.GroupLayout.PREFERRED_SIZE, 147, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnConfirmar)))
                    .addComponent(jLabel4))
                .addContainerGap(30, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4)
                .addGap(32, 32, 32)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(textHost, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(textUser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(textPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnConfirmar)
                .addContainerGap(46, Short.MAX_VALUE))
        );

        // Sizes the window to the layout's preferred sizes, so it must come after both layout
        // groups are set.
        pack();
    }

    private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt) {                                             
        
        // Checks run in field order and stop at the first empty field, showing one error dialog
        // whose null parent centers it on screen.
        if (textHost.getText().equals("")) {
            JOptionPane.showMessageDialog(null, "Informe o Host para a conexão ao banco de dados", "Alerta", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (textUser.getText().equals("")) {
            JOptionPane.showMessageDialog(null, "Informe o Usuário para a conexão ao banco de dados", "Alerta", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A value of only spaces passes these checks, since each one tests for exactly empty text.
        if (textPassword.getText().equals("")) {
            JOptionPane.showMessageDialog(null, "Informe a Senha para a conexão ao banco de dados", "Alerta", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
       // A fresh DataBaseConfig is built on each confirm and stored on the parent before
       // popularCmbBancos runs, so the refill happens after the new settings are in place.
       getFormPai().setDataBase(new DataBaseConfig(textHost.getText(), textUser.getText(), textPassword.getText()));
       getFormPai().popularCmbBancos();
       // Hiding rather than disposing keeps the window reusable, matching the close operation set
       // in initComponents.
       setVisible(false);
    }                                            

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Starts the form on the Swing event dispatch thread, with a main window as the parent form
        // that receives the configuration when confirming.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                FormConfigBanco form = new FormConfigBanco();
                // The parent is attached before either window is shown, so a confirm from this
                // launch path never reaches a null formPai.
                form.setFormPai(new Formulario());
                form.getFormPai().setVisible(true);
                form.setVisible(true);
            }
        });
    }

    /**
     * Returns null until setFormPai has been called.
     */
    public Formulario getFormPai() {
        return formPai;
    }

    public void setFormPai(Formulario formPai) {
        this.formPai = formPai;
    }
 
    // Variables declaration
    private javax.swing.JButton btnConfirmar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField textHost;
    private javax.swing.JPasswordField textPassword;
    private javax.swing.JTextField textUser;
    // End of variables declaration
}
