/*
 * Opens Report7 from the Tools window, presses its transfer button, and checks that the transfer
 * frame shows the report table's rows. It then checks that the frame's records follow an add made
 * in the report, and that deleting a row and closing the report disposes the frame.
 */
package org.rensatix.tools;

import org.junit.Test;

import static org.junit.Assert.*;

public class TransferTest extends DbTestBase {

    @Test
    public void transportShowsTheLogAndFollowsItsReloads() throws Exception {
        ToolsTopComponent tc = Dialogs.tools();
        Dialogs.command(tc, "Report7");
        Dialogs.edt(() -> { });
        Report7_1 r = tc.frm7;
        Dialogs.edt(() -> r.bTransfer.doClick());
        Dialogs.edt(() -> { });
        assertTrue(r.frmTransfer.isShowing());
        assertEquals(r.table.getRowCount(), r.frmTransfer.records.getRowCount());
        assertEquals(r.table.getValueAt(0, 1), r.frmTransfer.records.getValueAt(0, 1));
        Dialogs.edt(() -> r.bAdd.setEnabled(true));
        Dialogs.edt(() -> {
            r.table.setRowSelectionInterval(0, 0);
            r.bAdd.doClick();
        });
        assertEquals(r.table.getRowCount(), r.frmTransfer.records.getRowCount());
        // After the add, the frame's first record has an empty second column, which shows the
        // frame reloaded with the report.
        assertEquals("", r.frmTransfer.records.getValueAt(0, 1));
        Dialogs.edt(() -> {
            r.table.setRowSelectionInterval(0, 0);
            r.DeleteAction();
            r.close();
        });
        assertFalse(r.frmTransfer.isDisplayable());
    }
}
