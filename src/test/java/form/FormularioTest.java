/*
 * Drives both windows through their named components, running Swing calls on the event dispatch
 * thread and reading back combo contents or result text. Helpers find a showing frame by class and
 * a component by name. configurar starts the program and types the settings, and confirmar submits
 * them. Every frame is disposed after each test, so the next one finds only its own windows.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Model.GeradorDAOTest;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import org.junit.After;
import org.junit.Test;

/**
 * Drives the windows as a user does, under a display (Xvfb), against the fixture of GeradorDAOTest.
 */
public class FormularioTest {

    /**
     * Depth-first search by name over nested containers. It returns the first match or null, so a
     * renamed component shows up as a NullPointerException at the caller.
     */
    private static Component componente(Container container, String nome) {
        for (Component c : container.getComponents()) {
            if (nome.equals(c.getName())) {
                return c;
            }
            Component achado = c instanceof Container ? componente((Container) c, nome) : null;
            if (achado != null) {
                return achado;
            }
        }
        return null;
    }

    private static Frame janela(Class<?> tipo) {
        for (Frame f : Frame.getFrames()) {
            // Disposed frames from earlier tests stay in getFrames but are not showing, so they
            // are skipped.
            if (tipo.isInstance(f) && f.isShowing()) {
                return f;
            }
        }
        return null;
    }

    private static <T> T naTela(Callable<T> acao) throws Exception {
        // Runs the action on the event dispatch thread and waits. get rethrows a failure wrapped
        // in ExecutionException.
        FutureTask<T> tarefa = new FutureTask<>(acao);
        SwingUtilities.invokeAndWait(tarefa);
        return tarefa.get();
    }

    /**
     * Starts the program as main does, opens its configuration window and types the settings.
     */
    private static void configurar(String senha) throws Exception {
        // main only queues the frame's creation, and the task below is queued after it, so the
        // frame exists by the time that task runs.
        Formulario.main(new String[0]);
        naTela(() -> {
            ((AbstractButton) componente(janela(Formulario.class), "btnConfigurar")).doClick();
            digitar(senha);
            return null;
        });
    }

    private static void digitar(String senha) {
        Frame config = janela(FormConfigBanco.class);
        ((JTextComponent) componente(config, "textHost")).setText(System.getenv("PGTEST_HOST"));
        ((JTextComponent) componente(config, "textUser")).setText(System.getenv("PGTEST_USER"));
        ((JTextComponent) componente(config, "textPassword")).setText(senha);
    }

    private static void confirmar() {
        ((AbstractButton) componente(janela(FormConfigBanco.class), "btnConfirmar")).doClick();
    }

    @After
    public void fecharJanelas() throws Exception {
        naTela(() -> {
            for (Frame f : Frame.getFrames()) {
                // dispose does not run the close operation, so the main window's exit-on-close
                // never ends the JVM.
                f.dispose();
            }
            return null;
        });
    }

    @Test
    public void mostraClasseChaveECamposDaTabela() throws Exception {
        GeradorDAOTest.criarFixture();
        configurar(System.getenv("PGTEST_PASSWORD"));
        String texto = naTela(() -> {
            // All in one task. Each setSelectedItem fires its action synchronously, so the next
            // combo is filled before the following line selects in it.
            confirmar();
            Frame form = janela(Formulario.class);
            ((JComboBox<?>) componente(form, "cmbBancos")).setSelectedItem(GeradorDAOTest.BANCO);
            ((JComboBox<?>) componente(form, "cmbEsquemas")).setSelectedItem("vendas");
            ((JComboBox<?>) componente(form, "cmbTabelas")).setSelectedItem("nota_fiscal");
            return ((JTextArea) componente(form, "txtResultado")).getText();
        });
        assertTrue(texto, texto.contains("NotaFiscal"));
        assertTrue(texto, texto.contains("id,codigo") || texto.contains("codigo,id"));
        assertTrue(texto, texto.contains("valor_total -> valorTotal"));
    }

    /**
     * FormConfigBanco started through its own main hands the settings to a main window.
     */
    @Test
    public void configuracaoAbertaPeloSeuMainPreencheOsBancos() throws Exception {
        FormConfigBanco.main(new String[0]);
        int bancos = naTela(() -> {
            digitar(System.getenv("PGTEST_PASSWORD"));
            confirmar();
            return ((JComboBox<?>) componente(janela(Formulario.class), "cmbBancos")).getItemCount();
        });
        assertTrue(bancos > 0);
    }

    @Test
    public void senhaErradaMostraAlertaEDeixaOsBancosVazios() throws Exception {
        configurar("errada");
        // Posted without waiting, because the modal error dialog would keep invokeAndWait from
        // returning.
        SwingUtilities.invokeLater(FormularioTest::confirmar);
        JDialog alerta = null;
        // Polls every 100 ms, up to 100 times (about ten seconds), for a showing dialog titled
        // Alerta.
        for (int i = 0; alerta == null && i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Alerta".equals(((JDialog) w).getTitle())) {
                    alerta = (JDialog) w;
                }
            }
        }
        assertNotNull(alerta);
        // Disposing the dialog lets the blocked confirm finish before the item count is read.
        SwingUtilities.invokeAndWait(alerta::dispose);
        assertEquals(0, (int) naTela(() -> ((JComboBox<?>) componente(janela(Formulario.class), "cmbBancos")).getItemCount()));
    }
}
