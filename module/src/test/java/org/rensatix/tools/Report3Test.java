/*
 * Tests the Report3 header form for quote 5, built with the Tools window's unit, client, group and
 * the window itself, then saved and read back as the quote's Exposure row. field reads the form's
 * components by reflection, so text can be set and boxes ticked as a user would. The header is
 * kept in the Exposure description as colon-separated keys such as :rep5policy: and :rep3chk:,
 * with the underwriter and pdata1 in their own columns.
 */
package org.rensatix.tools;

import demo.Exposure;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class Report3Test extends DbTestBase {

    static ToolsTopComponent tc;

    @BeforeClass
    public static void logon() throws Exception {
        tc = Dialogs.tools();
    }

    static Report3 open() throws Exception {
        Report3[] r = new Report3[1];
        // creatForm runs in the same task as the constructor, and the empty call that follows
        // comes before the form is used.
        Dialogs.edt(() -> (r[0] = new Report3(tc.PU, tc.client, tc.usersgroup, 5, tc)).creatForm());
        Dialogs.edt(() -> { });
        return r[0];
    }

    static Object field(Report3 r, String name) throws Exception {
        Field f = Report3.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(r);
    }

    @Test
    public void saveWritesTheHeaderToTheExposure() throws Exception {
        Report3 r = open();
        // The fields are filled and Save is clicked in one task; reflection errors are rethrown
        // unchecked because Runnable cannot throw them.
        Dialogs.edt(() -> {
            try {
                ((JTextField) field(r, "policy")).setText("P-55");
                ((JTextField) field(r, "underwriter")).setText("Uw Two");
                ((JCheckBox) field(r, "chkQuote")).doClick();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            r.bSave.doClick();
        });
        Exposure e = (Exposure) es().getEntityManager().createNamedQuery("Exposure.polnum").setParameter("client", 30).setParameter("polnum", 5).getSingleResult();
        // The whole description is the failure message, so a failure shows the stored string.
        assertTrue(e.getDescription(), e.getDescription().contains(":rep5policy:P-55"));
        assertTrue(e.getDescription(), e.getDescription().contains(":rep3chk:1"));
        assertEquals("Uw Two", e.getUnderwriter());
        assertEquals("1-Feb-2024", e.getPdata1());
    }

    @Test
    public void aColonInTheBrokerComesBackAfterSaving() throws Exception {
        Report3 r = open();
        Dialogs.edt(() -> {
            try {
                JTextField broker = (JTextField) field(r, "broker");
                // The broker holds a colon, the same separator the description keys use; the key
                // release lets the form take the typed text.
                broker.setText("Smith: Toronto");
                broker.dispatchEvent(new KeyEvent(broker, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_O, 'o'));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            r.bSave.doClick();
        });
        // A fresh form reads the value back from the store, so the colon must survive both the
        // save and the load.
        assertEquals("Smith: Toronto", ((JTextField) field(open(), "broker")).getText());
    }

    @Test
    public void printWritesAPdf() throws Exception {
        assertTrue(Dialogs.printed(open().bPrint));
    }
}
