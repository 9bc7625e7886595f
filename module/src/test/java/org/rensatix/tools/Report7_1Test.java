/*
 * Tests the Report7_1 log, opened through the Tools window's Report7 command, including the lock
 * it keeps as a Logtable row under client -30. That row's record names the holder: 1 for the Tools
 * window's log and 2 for a log built with 2 as its last argument, and closing the holder removes
 * the row. The stored log is read through rows(30), and the table shows one row more than is
 * stored, which takes new entries. Each test closes its logs so the next open can take the lock.
 */
package org.rensatix.tools;

import demo.Log;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class Report7_1Test extends DbTestBase {

    static ToolsTopComponent tc;

    @BeforeClass
    public static void logon() throws Exception {
        tc = Dialogs.tools();
    }

    static List<Log> rows(int client) {
        return es().getEntityManager().createNamedQuery("Logtable").setParameter("client", client).getResultList();
    }

    /** The log as the Tools window opens it (taking the lock). */
    static Report7_1 open() throws Exception {
        Dialogs.command(tc, "Report7");
        Dialogs.edt(() -> { });
        return tc.frm7;
    }

    /** Selects rows from..to and clicks b, as a click on the table and then on the button do. */
    static void click(Report7_1 r, int from, int to, javax.swing.JButton b) throws Exception {
        // Selecting rows and then calling enableButtons(true) does what a click on the table does,
        // so the button acts on rows from to to.
        Dialogs.edt(() -> {
            r.table.setRowSelectionInterval(from, to);
            r.enableButtons(true);
            b.doClick();
        });
    }

    @Test
    public void theLockKeepsOutASecondUserUntilClosed() throws Exception {
        Report7_1 r = open();
        assertTrue(r.isShowing());
        assertEquals(Integer.valueOf(1), rows(-30).get(0).getRecord());
        Report7_1[] other = new Report7_1[1];
        // A second log, built with 2, finds the lock taken and closes itself; the loop waits up to
        // 5 seconds for that.
        Dialogs.edt(() -> (other[0] = new Report7_1(tc.PU, 30, tc.usersgroup, 1000, 2)).creatForm());
        for (int i = 0; i < 50 && other[0].isDisplayable(); i++) {
            Thread.sleep(100);
        }
        assertFalse(other[0].isDisplayable());
        // Closing the holder removes the lock row.
        Dialogs.edt(() -> r.close());
        assertEquals(0, rows(-30).size());
    }

    @Test
    public void reopeningTheClosedLogOrExitingKeepsAnotherUsersLock() throws Exception {
        Report7_1 r = open();
        Dialogs.edt(() -> r.close());
        Report7_1[] other = new Report7_1[1];
        // With the first log closed, the other log takes the lock, so its record is 2.
        Dialogs.edt(() -> (other[0] = new Report7_1(tc.PU, 30, tc.usersgroup, 1000, 2)).creatForm());
        Dialogs.edt(() -> { });
        assertEquals(Integer.valueOf(2), rows(-30).get(0).getRecord());
        // the log is locked: the frame opened again closes itself
        Report7_1 again = open();
        for (int i = 0; i < 50 && again.isDisplayable(); i++) {
            Thread.sleep(100);
        }
        // closePopups must not release a lock held by the other log, so the record stays 2.
        Dialogs.edt(() -> tc.closePopups());
        assertEquals(Integer.valueOf(2), rows(-30).get(0).getRecord());
        // The other log is closed so that later tests can take the lock.
        Dialogs.edt(() -> other[0].close());
    }

    @Test
    public void saveAddCopyPasteDelete() throws Exception {
        Report7_1 r = open();
        int n = rows(30).size();
        Dialogs.edt(() -> {
            // Row n is the trailing entry row; filling it and saving appends record n + 1.
            r.table.setValueAt("Q-9v1", n, 1);
            r.table.setValueAt("Nine Fleet", n, 3);
            r.bSave.doClick();
        });
        Log saved = rows(30).get(n);
        assertEquals("Nine Fleet", saved.getInsured());
        assertEquals(Integer.valueOf(n + 1), saved.getRecord());
        // Worked: the copy is pasted at row 0 as a new stored row (n + 2), then Add inserts an
        // empty row above it (n + 3), which moves the copy to row 1, numbered 2.
        click(r, n, n, r.bCopy);
        click(r, 0, 0, r.bPaste);
        assertEquals("Q-9v1", r.table.getValueAt(0, 1));
        assertEquals(n + 2, rows(30).size());
        click(r, 0, 0, r.bAdd);
        assertEquals(n + 3, rows(30).size());
        assertEquals("", r.table.getValueAt(0, 1));
        assertEquals("Q-9v1", r.table.getValueAt(1, 1));
        assertEquals("2", r.table.getValueAt(1, 0));
        // Deleting rows 0 and 1 removes the added and pasted rows and leaves the saved row at row
        // n; deleting that one gives n stored rows and n + 1 table rows.
        click(r, 0, 1, r.bDelete);
        assertEquals(n + 1, rows(30).size());
        assertEquals("Q-9v1", r.table.getValueAt(n, 1));
        click(r, n, n, r.bDelete);
        assertEquals(n, rows(30).size());
        assertEquals(n + 1, r.table.getRowCount());
        Dialogs.edt(() -> r.close());
    }

    @Test
    public void outputClearInputRestoresTheLog() throws Exception {
        Report7_1 r = open();
        int n = rows(30).size();
        // Output writes to the file held in Dialogs.file, so a temporary file is put there first.
        Dialogs.file = File.createTempFile("log", ".txt");
        Dialogs.edt(() -> r.bOutput.doClick());
        assertTrue(new String(Files.readAllBytes(Dialogs.file.toPath())).contains("<submission>Q-1v1</submission>"));
        Dialogs.edt(() -> r.bClear.doClick());
        assertEquals(0, rows(30).size());
        // Clear empties the store, and the table keeps its one entry row.
        assertEquals(1, r.table.getRowCount());
        Dialogs.edt(() -> r.bInput.doClick());
        assertEquals(n, rows(30).size());
        assertEquals("Q-1v1", r.table.getValueAt(0, 1));
        Dialogs.edt(() -> r.close());
    }

    @Test
    public void statisticsOpensReport9() throws Exception {
        Report7_1 r = open();
        Dialogs.edt(() -> r.Report9.doClick());
        Dialogs.edt(() -> { });
        // The statistics frame opens from the log's Report9 button.
        assertTrue(r.frmReport9.isShowing());
        Dialogs.edt(() -> r.close());
        // Closing the log also disposes the statistics frame it opened.
        assertFalse(r.frmReport9.isDisplayable());
    }

    @Test
    public void printWritesAPdf() throws Exception {
        Report7_1 r = open();
        assertTrue(Dialogs.printed(r.bPrint));
        Dialogs.edt(() -> r.close());
    }
}
