/*
 * Tests Report1, built directly on fleetLibraryPU for client 30 and version 1000, on quotes 5 and
 * 1. It checks the row count and the marked total in the first row, and that a second window does
 * not take the first one's rows.
 */
package org.rensatix.tools;

import org.junit.Test;
import org.openide.nodes.Node;

import static org.junit.Assert.*;

public class Report1Test extends DbTestBase {

    static Report1 open(int polnum) throws Exception {
        Report1[] r = new Report1[1];
        // creatForm runs in the same task as the constructor; the array hands the form out of the
        // lambda.
        Dialogs.edt(() -> (r[0] = new Report1("fleetLibraryPU", 30, 1000, polnum, new String[0])).creatForm());
        Dialogs.edt(() -> { });
        return r[0];
    }

    @Test
    public void listsEachVehicleBelowATotalRow() throws Exception {
        Node[] rows = open(5).getExplorerManager().getRootContext().getChildren().getNodes(true);
        // Quote 5 gives eleven nodes, with the total row first.
        assertEquals(11, rows.length);
        for (Node.Property p : rows[0].getPropertySets()[0].getProperties()) {
            // Worked: t = 9 × 300 = 2700, so -2700e6 - 1e6 = -2701e6; the delta of 1000 covers
            // float rounding at that size.
            if (p.getName().equals("bif")) {
                // the total of the nine vehicles' 300, marked for the renderer as -t * 10^6 - 10^6
                assertEquals(-2701e6f, (Float) p.getValue(), 1e3f);
            }
        }
    }

    @Test
    public void aSecondWindowLeavesTheFirstItsOwnRows() throws Exception {
        Report1 first = open(5);
        // Opening quote 1 must leave the first window's eleven rows in place, so the two forms do
        // not share their rows.
        open(1);
        assertEquals(11, first.getExplorerManager().getRootContext().getChildren().getNodes(true).length);
    }

    @Test
    public void printWritesAPdf() throws Exception {
        assertTrue(Dialogs.printed(open(5).bPrint));
    }
}
