/*
 * Tests Report2, the exposure list that logon opens once through the Report2 command and that both
 * tests reuse as tc.frm2. units reads the units cell of the totals table by reflection. Update
 * with one quote selected narrows the list to that quote and totals its units, and Reset brings
 * back every exposure of client 30.
 */
package org.rensatix.tools;

import demo.Template;
import java.lang.reflect.Field;
import javax.swing.JTable;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.nodes.Node;

import static org.junit.Assert.*;

public class Report2Test extends DbTestBase {

    static ToolsTopComponent tc;

    @BeforeClass
    public static void logon() throws Exception {
        tc = Dialogs.tools();
        Dialogs.command(tc, "Report2");
    }

    /** The totals table's units. */
    static Object units(Report2 r) throws Exception {
        // The table field is read by reflection; cell (0,1) holds the units total.
        Field f = Report2.class.getDeclaredField("table");
        f.setAccessible(true);
        return ((JTable) f.get(r)).getValueAt(0, 1);
    }

    @Test
    public void updateTotalsTheSelectedQuoteAndResetAllQuotes() throws Exception {
        Report2 r = tc.frm2;
        // The full count comes from the Exposure named query, the same rows the list starts with.
        int all = es().getEntityManager().createNamedQuery("Exposure").setParameter("client", 30).getResultList().size();
        assertEquals(all, Dialogs.rows(r.ov));
        for (Node n : r.getExplorerManager().getRootContext().getChildren().getNodes(true)) {
            // Each node is an ExposureBeanNode whose bean is a Template, and S01 holds the quote
            // number.
            if ("Q-5v1".equals(((Template) ((TemplateChildFactory.ExposureBeanNode) n).getmyBean()).getS01())) {
                r.getExplorerManager().setSelectedNodes(new Node[]{n});
            }
        }
        Dialogs.edt(() -> r.bUpdate.doClick());
        assertEquals(1, Dialogs.rows(r.ov));
        // Quote 5 alone totals 9 units, shown as the text 9.0.
        assertEquals("9.0", units(r));
        Dialogs.edt(() -> r.bReset.doClick());
        assertEquals(all, Dialogs.rows(r.ov));
        // After Reset the total covers every quote again, so it differs from quote 5's 9.0.
        assertNotEquals("9.0", units(r));
    }

    @Test
    public void printWritesAPdf() throws Exception {
        assertTrue(Dialogs.printed(tc.frm2.bPrint));
    }
}
