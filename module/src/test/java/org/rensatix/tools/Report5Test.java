/*
 * Tests Report5 on quote 5, built directly with fleetLibraryPU, client 30 and version 1000. ov1
 * and ov2 are two outline views of the vehicles, paged eight at a time. Save writes the vehicle
 * fields into the Policy row's description and the insured name into the Exposure description. The
 * bodily injury header must show the quote limit in currency form.
 */
package org.rensatix.tools;

import demo.Exposure;
import demo.Policy;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import org.junit.Test;
import org.openide.nodes.Node;

import static org.junit.Assert.*;

public class Report5Test extends DbTestBase {

    /** Quote 5 (nine vehicles), as the Tools window opens it. */
    static Report5 open() throws Exception {
        Report5[] r = new Report5[1];
        Dialogs.edt(() -> (r[0] = new Report5("fleetLibraryPU", 30, 1000, 5)).creatForm());
        Dialogs.edt(() -> { });
        return r[0];
    }

    @Test
    public void pagingShowsEightVehiclesAPage() throws Exception {
        Report5 r = open();
        // Worked: nine vehicles at eight a page leave 9 - 8 = 1 on the second page, which both
        // views show after Next.
        assertEquals(8, Dialogs.rows(r.ov1));
        Dialogs.edt(() -> r.bNext.doClick());
        assertEquals(1, Dialogs.rows(r.ov1));
        assertEquals(1, Dialogs.rows(r.ov2));
        Dialogs.edt(() -> r.bPrev.doClick());
        assertEquals(8, Dialogs.rows(r.ov2));
        // Last goes to the second page, which holds the one remaining vehicle.
        Dialogs.edt(() -> r.bLast.doClick());
        assertEquals(1, Dialogs.rows(r.ov1));
        Dialogs.edt(() -> r.bFirst.doClick());
        assertEquals(8, Dialogs.rows(r.ov1));
    }

    @Test
    public void saveWritesVehicleDetailsAndInsuredName() throws Exception {
        Report5 r = open();
        Dialogs.rows(r.ov1);
        Dialogs.edt(() -> {
            try {
                // Each cell of row 0 is a Node.Property, and only the one named vin is changed.
                for (int c = 0; c < r.ov1.getOutline().getColumnCount(); c++) {
                    Object v = r.ov1.getOutline().getValueAt(0, c);
                    if (v instanceof Node.Property && ((Node.Property) v).getName().equals("vin")) {
                        ((Node.Property) v).setValue("NEWVIN1");
                    }
                }
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            r.fullname1.setText("Big Fleet Ltd");
            // The listeners are called directly with a key release, as typing would do, so the
            // form takes the new name before Save.
            for (KeyListener k : r.fullname1.getKeyListeners()) {
                k.keyReleased(new KeyEvent(r.fullname1, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_D, 'd'));
            }
            r.bSave.doClick();
        });
        Policy p = (Policy) es().getEntityManager().createQuery("SELECT p FROM Policy p WHERE p.polnum = 5 AND p.recordnumber = 1").getSingleResult();
        // Only the vin part changes; the Limitall, Br and territory keys stay as stored.
        assertEquals(":Limitall:1000000:Br:Territory 1:vin:NEWVIN1", p.getDescription());
        Exposure e = (Exposure) es().getEntityManager().createNamedQuery("Exposure.polnum").setParameter("client", 30).setParameter("polnum", 5).getSingleResult();
        assertTrue(e.getDescription(), e.getDescription().contains(":rep5name:Big Fleet Ltd"));
    }

    @Test
    public void theBodilyInjuryHeaderShowsTheQuoteLimit() throws Exception {
        Report5 r = open();
        // The expected text uses the default locale's currency format, the form the header must
        // contain.
        String limit = java.text.NumberFormat.getCurrencyInstance().format(1000000);
        boolean shown = false;
        for (int c = 0; c < r.ov2.getOutline().getColumnCount(); c++) {
            String h = r.ov2.getOutline().getColumnModel().getColumn(c).getHeaderValue().toString();
            shown |= h.contains("BODILY") && h.contains(limit);
        }
        assertTrue(shown);
    }

    @Test
    public void printWritesAPdf() throws Exception {
        assertTrue(Dialogs.printed(open().bPrint));
    }
}
