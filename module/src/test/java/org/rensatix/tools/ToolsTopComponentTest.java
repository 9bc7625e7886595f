/*
 * Builds the Tools window beside the customer editor and viewer in one frame, as the program lays
 * them out, then drives logon, quote creation, the command list and closing. windows runs
 * TestWindows.install by reflection before any window opens. Every test first logs on as admin
 * through logon, which returns null on success and the refusal text otherwise. until polls a
 * condition while letting queued work run, and quote reads an Exposure after evicting the cache,
 * so it sees what the windows stored.
 */
package org.rensatix.tools;

import demo.Exposure;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import javax.persistence.EntityManager;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.Lookup;
import org.rensatix.editor.CustomerEditorTopComponent;
import org.rensatix.viewer.CustomerViewerTopComponent;

import static org.junit.Assert.*;

/** The Tools window with the editor beside it, as the program starts them (client 30, user admin). */
public class ToolsTopComponentTest extends DbTestBase {

    static ToolsTopComponent tc;
    static CustomerEditorTopComponent ed;

    @BeforeClass
    public static void windows() throws Exception {
        java.lang.reflect.Method m = org.rensatix.editor.TestWindows.class.getDeclaredMethod("install");
        m.setAccessible(true);
        m.invoke(null);
        Dialogs.edt(() -> {
            CustomerViewerTopComponent viewer = new CustomerViewerTopComponent();
            viewer.open();
            ed = new CustomerEditorTopComponent();
            tc = new ToolsTopComponent();
            JFrame f = new JFrame("Fleet");
            // Editor and Tools sit side by side on top, with the viewer below.
            f.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, ed, tc), viewer));
            f.setSize(1500, 950);
            f.setVisible(true);
            // ed and tc are opened only after the frame holding them is visible.
            ed.open();
            tc.open();
        });
    }

    static void until(Callable<Boolean> c) throws Exception {
        // Up to 100 tries, 100 ms apart, about 10 seconds; the check after the loop fails with
        // timed out if the condition never held.
        for (int i = 0; i < 100 && !c.call(); i++) {
            Thread.sleep(100);
            Dialogs.edt(() -> { });
        }
        assertTrue("timed out", c.call());
    }

    static Exposure quote(Integer polnum) {
        EntityManager em = es().getEntityManager();
        // Evicting the shared cache makes the query read what other EntityManagers wrote.
        em.getEntityManagerFactory().getCache().evictAll();
        List<Exposure> rl = em.createNamedQuery("Exposure.polnum").setParameter("client", 30).setParameter("polnum", polnum).getResultList();
        // Returns null when no quote has that number.
        return rl.isEmpty() ? null : rl.get(0);
    }

    static String logon(String user, String pwd) throws Exception {
        String[] msg = new String[1];
        // The port comes from FLEET_DB_PORT, or 3306 when it is unset; the client is 30.
        Dialogs.edt(() -> msg[0] = tc.logon("localhost:" + System.getenv().getOrDefault("FLEET_DB_PORT", "3306") + "?", "30", user, pwd));
        return msg[0];
    }

    @Test
    public void logonRefusedThenAccepted() throws Exception {
        // A wrong password leaves client unset and SomeService's lookup holding FALSE.
        assertNotNull(logon("admin", "wrong"));
        assertNull(tc.client);
        assertEquals(Boolean.FALSE, Lookup.getDefault().lookup(SomeService.class).getLookup().lookup(Boolean.class));
        assertTrue(logon("nobody", "fleet").startsWith("Unknown user"));
        assertNull(logon("admin", "fleet"));
        assertEquals(Boolean.TRUE, Lookup.getDefault().lookup(SomeService.class).getLookup().lookup(Boolean.class));
        // After logon, the editor's Usersgroup map holds 1 under the key [Sales][Sales].
        assertEquals(1, ((TreeMap) ed.getClientProperty("Usersgroup")).get("[Sales][Sales]"));
        assertEquals(Integer.valueOf(30), ed.getCombo().getClient());
        assertTrue(ed.Policysource.getItemCount() > 0);
        assertNotNull("a wrong password is refused after a logon too", logon("admin", "wrong"));
        assertEquals("the typed password stays out of the settings", "fleet",
                org.openide.filesystems.FileUtil.getConfigFile("Menu").getAttribute("sql_password"));
    }

    @Test
    public void newQuoteIsStoredAndOpened() throws Exception {
        assertNull(logon("admin", "fleet"));
        Dialogs.edt(() -> {
            tc.Clientname.setText("Tools Test Fleet");
            tc.Policynumber.setText("T-9v1");
            // Enter on Policynumber stores the new quote, whose code is the last Policydummy item.
            tc.Policynumber.dispatchEvent(new KeyEvent(tc.Policynumber, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_ENTER, 'H'));
        });
        Integer pol = ((Combohelper) tc.Policydummy.getItemAt(tc.Policydummy.getItemCount() - 1)).getCode();
        until(() -> pol.equals(ed.getCombo().getPolnum()));
        Exposure exp = quote(pol);
        assertEquals("T-9v1", exp.getPolicynumber());
        assertEquals(Integer.valueOf(1000), exp.getVersion());
        assertEquals("Sales", exp.getUsersgroup());
        assertEquals("the editor writes the quote's limit into this key", ":Limitall:", exp.getDescription());
        // The quote is unlocked first, then merged so that remove gets a managed entity.
        Dialogs.edt(() -> tc.unlockPolicy());
        EntityManager em = es().getEntityManager();
        em.getTransaction().begin();
        em.remove(em.merge(quote(pol)));
        em.getTransaction().commit();
    }

    @Test
    public void eachCommandOpensItsFrame() throws Exception {
        assertNull(logon("admin", "fleet"));
        Dialogs.edt(() -> tc.openQuote(1));
        until(() -> Integer.valueOf(1).equals(ed.getCombo().getPolnum()));
        String[] cmds = {"Report2", "Report3", "Report4", "Report6", "Report7", "Report8", "Report9", "Report10", "uw",
            "Grid", "InsuredLog", "InsuredView", "Users", "Usersgroup", "Insured"};
        for (String cmd : cmds) {
            Dialogs.command(tc, cmd);
        }
        // The frames are read only after all commands have run, from the fields those commands
        // fill.
        Window[] frames = {tc.frm2, tc.frm3, tc.frmEndorse, tc.frm5.frame, tc.frm7, tc.frmAddrg, tc.frm9, tc.frm10, tc.frmUw,
            tc.frm1, tc.frmLog, tc.frmView, tc.frm11, tc.frmInsured};
        for (Window w : frames) {
            until(() -> w.isShowing());
        }
        // closePopups must dispose every frame and release the log lock, leaving no Logtable row
        // for -30.
        Dialogs.edt(() -> tc.closePopups());
        for (Window w : frames) {
            assertFalse(w.isDisplayable());
        }
        assertTrue(es().getEntityManager().createNamedQuery("Logtable").setParameter("client", -30).getResultList().isEmpty());
    }

    @Test
    public void closingReleasesTheSessionsLocks() throws Exception {
        assertNull(logon("admin", "fleet"));
        Dialogs.edt(() -> tc.openQuote(1));
        until(() -> Integer.valueOf(1).equals(ed.getCombo().getPolnum()));
        // While the quote is open its daterec and dateVal differ; closing must make them equal
        // again.
        assertNotEquals(quote(1).getDaterec(), quote(1).getDateVal());
        // closing() must return true for the locks to be checked.
        Dialogs.edt(() -> assertTrue(new ModuleHandler().closing()));
        assertEquals(quote(1).getDaterec(), quote(1).getDateVal());
    }
}
