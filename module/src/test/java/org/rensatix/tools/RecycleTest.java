/*
 * Tests the Recycle Bin reached from the Insured Log, which holds insureds whose group is
 * Sales_Deleted, as the rows the tests put there show. open goes through the InsuredLog command
 * and the log's Recycle button, then selects the node whose Insured has the given name. Restore is
 * checked by the row's group becoming Sales and the log showing two rows, and the test then sends
 * the row back to the bin. em begins a transaction that each caller commits.
 */
package org.rensatix.tools;

import demo.Insured;
import javax.persistence.EntityManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.nodes.Node;

import static org.junit.Assert.*;

public class RecycleTest extends DbTestBase {

    static ToolsTopComponent tc;

    @BeforeClass
    public static void logon() throws Exception {
        tc = Dialogs.tools();
    }

    /** The Recycle Bin of the Insured Log with the row named named selected. */
    Recycle open(String named) throws Exception {
        Dialogs.command(tc, "InsuredLog");
        Dialogs.edt(() -> tc.frmLog.bRecycle.doClick());
        Recycle r = tc.frmLog.recycle;
        // Only an exact name match is selected; if no row has that name, nothing is selected.
        for (Node n : r.getExplorerManager().getRootContext().getChildren().getNodes(true)) {
            if (named.equals(((Insured) n.getLookup().lookup(Insured.class)).getNamed())) {
                r.getExplorerManager().setSelectedNodes(new Node[]{n});
            }
        }
        return r;
    }

    static EntityManager em() {
        // The transaction is left open, so the caller must commit it.
        EntityManager em = es().getEntityManager();
        em.getTransaction().begin();
        return em;
    }

    @Test
    public void restoreBringsTheInsuredBackToTheLog() throws Exception {
        Recycle r = open("Old Fleet");
        Dialogs.edt(() -> r.bRestore.doClick());
        assertEquals(1, es().getEntityManager().createQuery("SELECT i FROM Insured i WHERE i.named = 'Old Fleet' AND i.usersgroup = 'Sales'").getResultList().size());
        assertEquals(2, tc.frmLog.rlDisplayed.size());
        EntityManager em = em();
        // Sends Old Fleet back to the bin, undoing the restore so later runs find it there again.
        em.createQuery("UPDATE Insured i SET i.usersgroup = 'Sales_Deleted' WHERE i.named = 'Old Fleet'").executeUpdate();
        em.getTransaction().commit();
    }

    @Test
    public void deleteRemovesTheInsuredForGood() throws Exception {
        // The row is built already deleted, in Sales_Deleted, so it shows up in the bin.
        Insured gone = new Insured();
        gone.setClient(30);
        gone.setVersion(0);
        gone.setClientid(9);
        gone.setNamed("Gone Fleet");
        gone.setUsersgroup("Sales_Deleted");
        EntityManager em = em();
        em.persist(gone);
        em.getTransaction().commit();
        Recycle r = open("Gone Fleet");
        Dialogs.edt(() -> r.bDelete.doClick());
        assertEquals(0, es().getEntityManager().createQuery("SELECT i FROM Insured i WHERE i.named = 'Gone Fleet'").getResultList().size());
        // One row remains in rlOriginal after the delete.
        assertEquals(1, r.rlOriginal.size());
    }

    @Test
    public void printWritesAPdf() throws Exception {
        assertTrue(Dialogs.printed(open("").bPrint));
    }
}
