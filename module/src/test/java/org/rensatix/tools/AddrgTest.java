/*
 * Drives the Addrg grid for client 30, version 1000 on the event thread through its buttons, and
 * checks the userrg rows in the database after each action. The tests cover a typed row being
 * saved, export then clear then import, add, an unparsable import file, and print. File choosers
 * and questions are answered by Dialogs, which reads Dialogs.file.
 */
package org.rensatix.tools;

import demo.Userrg;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;

import static org.junit.Assert.*;

public class AddrgTest extends DbTestBase {

    /**
     * Uses the same client and version that open() passes to Addrg, so it sees exactly the rows
     * the grid edits.
     */
    static List<Userrg> rows() {
        return es().getEntityManager().createNamedQuery("Userrg").setParameter("client", 30).setParameter("version", 1000).getResultList();
    }

    static Addrg open() throws Exception {
        // A one-element array lets the lambda hand the frame back; invokeAndWait guarantees it is
        // set before return.
        Addrg[] a = new Addrg[1];
        Dialogs.edt(() -> a[0] = new Addrg("fleetLibraryPU", 30, 1000));
        return a[0];
    }

    @Test
    public void aRowTypedIntoTheGridIsSaved() throws Exception {
        Addrg a = open();
        // The grid shows these n rows plus one blank row at index n, which the loop below fills.
        int n = rows().size();
        Dialogs.edt(() -> {
            String[] row = {"", "GMC", "SIERRA", "2021", "7", "2", "2", "3", "3", "new"};
            // Starts at column 1, so column 0 keeps whatever the grid puts there.
            for (int j = 1; j < row.length; j++) {
                a.table.setValueAt(row[j], n, j);
            }
            a.bSave.doClick();
        });
        Userrg rg = rows().get(n);
        assertEquals("GMC", rg.getMake());
        assertEquals(Integer.valueOf(2021), rg.getYears());
        // The saved row is numbered after the existing ones: with 4 rows before, its record is 5.
        assertEquals(Integer.valueOf(n + 1), rg.getRecord());
        // Saving leaves n + 1 data rows and appends a fresh blank one.
        assertEquals(n + 2, a.table.getRowCount());
    }

    @Test
    public void outputClearInputRestoresTheRows() throws Exception {
        Addrg a = open();
        int n = rows().size();
        // The dialog answerer selects this file in the file chooser that Output opens.
        Dialogs.file = File.createTempFile("userrg", ".txt");
        Dialogs.edt(() -> a.bOutput.doClick());
        assertTrue(new String(Files.readAllBytes(Dialogs.file.toPath())).contains("<make>FORD</make>"));
        Dialogs.edt(() -> a.bClear.doClick());
        assertEquals(0, rows().size());
        Dialogs.edt(() -> a.bInput.doClick());
        assertEquals(n, rows().size());
        assertEquals("FORD", rows().get(0).getMake());
        assertEquals(n + 1, a.table.getRowCount());
    }

    @Test
    public void addPutsOneBlankRowBeforeTheSelectedRow() throws Exception {
        Addrg a = open();
        int n = rows().size();
        Dialogs.edt(() -> {
            a.table.changeSelection(0, 1, false, false);
            // A mouse release is dispatched after the selection change so the grid reacts as it
            // would to a real click.
            a.table.dispatchEvent(new MouseEvent(a.table, MouseEvent.MOUSE_RELEASED, 0L, 0, 5, 25, 1, false));
            a.bAdd.doClick();
        });
        assertEquals(n + 1, rows().size());
        // The inserted blank row sorts first in the query's result.
        assertEquals("", rows().get(0).getMake());
    }

    @Test
    public void aFileThatDoesNotParseLeavesTheRows() throws Exception {
        Addrg a = open();
        int n = rows().size();
        Dialogs.file = File.createTempFile("userrg", ".txt");
        Files.write(Dialogs.file.toPath(), "not xml".getBytes());
        Dialogs.edt(() -> a.bInput.doClick());
        // A failed parse must not clear or add rows.
        assertEquals(n, rows().size());
    }

    @Test
    public void printWritesAPdf() throws Exception {
        assertTrue(Dialogs.printed(open().bPrint));
    }
}
