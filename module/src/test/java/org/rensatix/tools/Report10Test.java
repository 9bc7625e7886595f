/*
 * Tests the Report10 worksheet on a quote seeded without a limit of its own, checking that its
 * limit comes from the vehicle's limit option. windows invokes TestWindows.install by reflection,
 * logs on through Dialogs.tools, seeds the data, and opens the viewer and the editor the worksheet
 * works with. open builds the form and polls until the table is filled and the quote's Table13
 * rows are gone, so the assertions do not read a half-built sheet. A second test adds a quote with
 * the same number, name and group but no periods, and checks that both are listed and that the
 * form asks for periods.
 */
package org.rensatix.tools;

import java.lang.reflect.Method;
import javax.persistence.EntityManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.rensatix.editor.CustomerEditorTopComponent;
import org.rensatix.editor.TestWindows;
import org.rensatix.viewer.CustomerViewerTopComponent;

import static org.junit.Assert.*;

public class Report10Test extends DbTestBase {

    static ToolsTopComponent tc;
    static CustomerEditorTopComponent ed;

    @BeforeClass
    public static void windows() throws Exception {
        // install is invoked by reflection before any window is built.
        Method m = TestWindows.class.getDeclaredMethod("install");
        m.setAccessible(true);
        m.invoke(null);
        tc = Dialogs.tools();
        quoteWithoutLimit();
        Dialogs.edt(() -> {
            new CustomerViewerTopComponent().open();
            ed = new CustomerEditorTopComponent();
            ed.open();
        });
    }

    /**
     * Quote 6, stored without a quote limit: one vehicle of province 2 / vehicle 4 whose limit option 2
     * (2,000,000, BI factor 1.2) is stored as value 5 (Ll Code row: code 2 -> factor 5).
     */
    static void quoteWithoutLimit() {
        EntityManager em = es().getEntityManager();
        em.getTransaction().begin();
        // Each row is a triple of coverage, display and factor, bound to parameters 3 to 5; the
        // other columns are fixed in the statement.
        Object[][] ll = {{"Display", "2000000", 0f}, {"Code", "", 5f}, {"BI", "", 1.2f}};
        for (Object[] row : ll) {
            em.createNativeQuery("INSERT INTO components (CLIENT, VERSION, SERIES, PROVINCE, VEHICLE, NAMED, COVERAGE, CODE, DISPLAY, FACTOR)"
                    + " VALUES (?, ?, 2, 2, 4, 'Ll', ?, 2, ?, ?)").setParameter(1, 30).setParameter(2, 1000)
                    .setParameter(3, row[0]).setParameter(4, row[1]).setParameter(5, row[2]).executeUpdate();
        }
        exposure(em, 6, 1);
        // One vehicle, record 1, with BI and TT of 500; its LL column holds 5, not a limit amount.
        em.createNativeQuery("INSERT INTO policy (CLIENT, VERSION, POLNUM, RECORDNUMBER, PROVINCE, VEHICLE, POLICYNUMBER, USERSGROUP,"
                + " DESCRIPTION, LL, UNITS, BI, TT) VALUES (?, ?, ?, 1, 2, 4, ?, 'Sales', '', 5, 1, 500, 500)")
                .setParameter(1, 30).setParameter(2, 1000).setParameter(3, 6).setParameter(4, "Q-6v1").executeUpdate();
        em.getTransaction().commit();
    }

    /** Quote polnum of "Limit Two Fleet", numbered Q-6v1, with the periods given. */
    static void exposure(EntityManager em, int polnum, Integer periods) {
        // periods may be null and is bound as given, which gives a quote without periods.
        em.createNativeQuery("INSERT INTO exposure (CLIENT, VERSION, POLNUM, POLICYNUMBER, CLIENTNAME, USERSGROUP, DESCRIPTION, CELLIN,"
                + " PERIODS, COMMISSION, UNITS, CELL01, CELL11, TTCPRM, AV2IMOD, NUM1CPRM, OPTIONALABPRMCPRM, OPTIONALENDORSEPRMCPRM)"
                + " VALUES (?, ?, ?, ?, 'Limit Two Fleet', 'Sales', '', 0, ?, 0.15, 1, 1, 1, 500, 0, 0, 0, 0)")
                .setParameter(1, 30).setParameter(2, 1000).setParameter(3, polnum).setParameter(4, "Q-6v1").setParameter(5, periods).executeUpdate();
    }

    /** The worksheet of quote polnum once its review data are deleted again. */
    static Report10 open(int polnum) throws Exception {
        Report10[] r = new Report10[1];
        // The one-element array lets the lambda hand out the new form; creatForm runs in the same
        // task as the constructor.
        Dialogs.edt(() -> (r[0] = new Report10(tc.PU, 30, tc.usersgroup, polnum, tc, ed)).creatForm());
        // Waits at most 200 times 100 ms, about 20 seconds, for a fourth column, a value in cell
        // (3,3) and an empty Table13 for the quote; after that it returns the form as it is.
        for (int i = 0; i < 200 && (r[0].table.getColumnCount() < 4 || r[0].table.getValueAt(3, 3) == null
                || es().getEntityManager().createQuery("SELECT t FROM Table13 t WHERE t.polnum = " + polnum).getResultList().size() > 0); i++) {
            Thread.sleep(100);
        }
        // The empty Dialogs.edt call comes after polling and before the form is handed back.
        Dialogs.edt(() -> { });
        return r[0];
    }

    @Test
    public void theLimitFactorIsThatOfTheVehiclesLimitOption() throws Exception {
        Report10 r = open(6);
        assertEquals(2000000f, (Float) r.table.getValueAt(1, 3), 0);   // 1a: the amount of option 2
        assertEquals(1.2f, (Float) r.table.getValueAt(3, 3), 1e-6);    // 1c: the BI factor of option 2
    }

    @Test
    public void quotesSharingNumberNameAndStatusAreAllListedAndOneWithoutPeriodsAsksForThem() throws Exception {
        EntityManager em = es().getEntityManager();
        em.getTransaction().begin();
        // Quote 11 shares number Q-6v1, name and group with quote 6 but has null periods.
        exposure(em, 11, null);
        em.getTransaction().commit();
        Report10 r = open(6);
        int listed = 0;
        for (int i = 0; i < r.Policysource.getItemCount(); i++) {
            // Counts the items whose display starts with the shared number; both quote 6 and quote
            // 11 must be there.
            listed += ((Combohelper) r.Policysource.getItemAt(i)).getDisplay().startsWith("Q-6v1") ? 1 : 0;
        }
        assertEquals(2, listed);
        // Selects by a new Combohelper carrying code 11 and an empty display.
        Dialogs.edt(() -> r.Policysource.setSelectedItem(new Combohelper(11, "")));
        // jLabel1 is read by reflection to see the prompt the selection set.
        java.lang.reflect.Field label = Report10.class.getDeclaredField("jLabel1");
        label.setAccessible(true);
        assertTrue(((javax.swing.JLabel) label.get(r)).getText().startsWith("Please Enter Exposure Period"));
    }

    @Test
    public void printWritesAPdf() throws Exception {
        assertTrue(Dialogs.printed(open(6).bPrint));
    }
}
