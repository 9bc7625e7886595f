/*
 * Logs one Tools window on to client 30 for the class and drives its InsuredLog frame: listing,
 * delete to the recycle bin, view, and export then import. Every frame is opened through the same
 * command the actions send, and checks go to the database through insured().
 */
package org.rensatix.tools;

import demo.Insured;
import java.io.File;
import java.nio.file.Files;
import javax.persistence.EntityManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.nodes.Node;

import static org.junit.Assert.*;

public class InsuredLogTest extends DbTestBase {

    /**
     * Shared by all tests; JUnit runs the superclass's database reset before this class's logon.
     */
    static ToolsTopComponent tc;

    @BeforeClass
    public static void logon() throws Exception {
        tc = Dialogs.tools();
    }

    InsuredLog open() throws Exception {
        // The command builds the frame and stores it in tc.frmLog, which is read only after the
        // event thread has finished.
        Dialogs.command(tc, "InsuredLog");
        return tc.frmLog;
    }

    Insured insured(String named) {
        EntityManager em = es().getEntityManager();
        // getSingleResult throws unless exactly one insured of client 30 has that name.
        return (Insured) em.createQuery("SELECT i FROM Insured i WHERE i.client = 30 AND i.named = :n").setParameter("n", named).getSingleResult();
    }

    @Test
    public void listsTheInsuredsNotInTheBin() throws Exception {
        InsuredLog log = open();
        // Of the sample insureds only Test Fleet is outside the bin.
        assertEquals(1, Dialogs.rows(log.ov));
        assertEquals("Test Fleet", ((Insured) log.rlDisplayed.get(0)).getNamed());
    }

    @Test
    public void deleteMovesToTheRecycleBin() throws Exception {
        InsuredLog log = open();
        Dialogs.edt(() -> {
            try {
                log.getExplorerManager().setSelectedNodes(new Node[]{log.getExplorerManager().getRootContext().getChildren().getNodeAt(0)});
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            log.bDelete.doClick();
        });
        // Deleting appends "_Deleted" to the users group: Sales becomes Sales_Deleted.
        assertEquals("Sales_Deleted", insured("Test Fleet").getUsersgroup());
        assertEquals(0, Dialogs.rows(log.ov));
        Dialogs.edt(() -> log.bRecycle.doClick());
        // The bin now holds Test Fleet and the insured already there.
        assertEquals(2, log.recycle.rlOriginal.size());
        EntityManager em = es().getEntityManager();
        // Puts Test Fleet back into Sales, since JUnit does not fix the order of the tests.
        em.getTransaction().begin();
        em.createQuery("UPDATE Insured i SET i.usersgroup = 'Sales' WHERE i.named = 'Test Fleet'").executeUpdate();
        em.getTransaction().commit();
    }

    @Test
    public void viewListsTheRowsInReport11() throws Exception {
        InsuredLog log = open();
        Dialogs.edt(() -> log.bView.doClick());
        assertEquals(1, log.report11.getExplorerManager().getRootContext().getChildren().getNodes(true).length);
    }

    @Test
    public void outputThenInputGivesTheSameInsureds() throws Exception {
        InsuredLog log = open();
        Dialogs.file = File.createTempFile("insured", ".txt");
        Dialogs.edt(() -> log.bOutput.doClick());
        // The export also holds Old Fleet, an insured in the bin.
        assertTrue(new String(Files.readAllBytes(Dialogs.file.toPath())).contains("<named>Old Fleet</named>"));
        Integer before = insured("Test Fleet").getNumber();
        Dialogs.edt(() -> log.bInput.doClick());
        // Import re-creates Test Fleet under a new number.
        assertNotEquals(before, insured("Test Fleet").getNumber());
        // Old Fleet comes back still in the bin, so the list again shows one row.
        assertEquals("Sales_Deleted", insured("Old Fleet").getUsersgroup());
        assertEquals(1, Dialogs.rows(log.ov));
    }
}
