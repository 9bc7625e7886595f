/*
 * Checks the fleet review of quote 1 for client 30 against the sample database: Review.process
 * fills the review tables, Details writes the quote's Exposure, and truncateTable empties the
 * tables again. The tables are read back through the named "<table>.sum" queries, and a null first
 * sum is taken to mean the table holds no rows of the quote. One editor, built once before all
 * tests, is shared with the worksheet and claims tests, and all Swing work runs on the event
 * thread through invokeAndWait. The last test checks that closing the program through
 * ModuleHandler leaves both Table13 and Table22 empty.
 */
package org.rensatix.claims;

import demo.Exposure;
import demo.Policy;
import demo.Table31;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.lang.reflect.Method;
import java.util.List;
import java.util.TreeMap;
import javax.swing.JTable;
import org.junit.BeforeClass;
import org.junit.Test;
import org.rensatix.editor.CustomerEditorTopComponent;
import org.rensatix.editor.TestWindows;
import org.rensatix.tools.DbTestBase;
import org.rensatix.tools.ModuleHandler;
import org.rensatix.tools.Report10;
import org.rensatix.tools.ToolsTopComponent;

import static org.junit.Assert.*;

/**
 * The fleet review of quote 1 (sample.sql, sample-claims.sql): BI claim 1000, PD claim 120, the
 * "Table31"/"Table41" parameters of province 0 / vehicle 0 (BI: crdible 0.25, elrmsl 0.65, laf 0.85).
 */
public class ReviewTest extends DbTestBase {

    static CustomerEditorTopComponent ed;

    @BeforeClass
    public static void editor() throws Exception {
        // install is looked up and made accessible by reflection so that this test, in another
        // package, can call it before the editor is built.
        Method m = TestWindows.class.getDeclaredMethod("install");
        m.setAccessible(true);
        m.invoke(null);
        // The editor is created and opened on the event thread and kept in ed, because Report10
        // and the claims window both need a live editor.
        EventQueue.invokeAndWait(() -> {
            ed = new CustomerEditorTopComponent();
            ed.open();
        });
    }

    /**
     * Runs the named sum query of the given table for client 30, quote 1, and returns its single
     * row as an array of sums; index 0 and index 1 are the two sums the tests read.
     */
    static Object[] sum(String table) {
        return (Object[]) es().getEntityManager().createNamedQuery(table + ".sum").setParameter("client", 30)
                .setParameter("polnum", 1).getSingleResult();
    }

    /** BI manual premium of quote 1: its vehicles' BI premiums (the rate tables have no TP, UM, PHBI). */
    static float bi() {
        // Sums the BI premiums of all vehicle records of quote 1, which is the figure Table13 and
        // the Exposure must both reproduce.
        float bi = 0;
        for (Policy p : (List<Policy>) es().getEntityManager().createNamedQuery("Policy.polnum").setParameter("client", 30)
                .setParameter("polnum", 1).getResultList()) {
            // A record without a BI premium counts as 0 rather than throwing on unboxing.
            bi += p.getBi() == null ? 0 : p.getBi();
        }
        return bi;
    }

    @Test
    public void processFillsTheTablesThenDetailsWritesTheExposure() {
        Review r = new Review(30, 1, 1000, "fleetLibraryPU");
        r.process();
        // Table13's first sum must equal the vehicles' BI total to within half a unit, so small
        // float rounding is tolerated.
        assertEquals(bi(), (Double) sum("Table13")[0], 0.5);
        assertEquals(1000, (Double) sum("Table22")[0], 0);
        assertEquals(120, (Double) sum("Table22")[1], 0);
        // Coverage 1 selects the BI rows of Table31.
        List<Table31> t31 = es().getEntityManager().createNamedQuery("Table31.cov").setParameter("client", 30)
                .setParameter("polnum", 1).setParameter("cov", 1).getResultList();
        float distr = 0;
        for (Table31 t : t31) {
            // The distr shares of the BI rows must add up to exactly 1 (within 1e-6), and every
            // row must carry the credibility 0.25.
            distr += t.getDistr();
            assertEquals(0.25, t.getCrdible(), 1e-6);
        }
        assertEquals(1, distr, 1e-6);
        r.Details();
        Exposure e = (Exposure) es().getEntityManager().createNamedQuery("Exposure.polnum").setParameter("client", 30)
                .setParameter("polnum", 1).getResultList().get(0);
        assertEquals(bi(), e.getBicprm(), 0.5);
        // Both values are boxed, so this compares them with equals and needs the final premium to
        // match the current one exactly.
        assertEquals(e.getBicprm(), e.getBifprm());
        assertEquals(1, e.getBiimod(), 0);
        // After truncateTable the quote's Table13 rows are gone, so the sum comes back null.
        r.truncateTable();
        assertNull(sum("Table13")[0]);
    }

    @Test
    public void report10ShowsTheWorksheetOfTheReviewThenDeletesItsData() throws Exception {
        // The one-element array carries the Report10 built on the event thread back to the test
        // thread.
        Report10[] r = new Report10[1];
        EventQueue.invokeAndWait(() -> {
            ToolsTopComponent tools = new ToolsTopComponent();
            TreeMap<String, Integer> hm = new TreeMap<String, Integer>();
            hm.put("[Sales][Sales]", 1);
            tools.putClientProperty("Usersgroup", hm);
            r[0] = new Report10("fleetLibraryPU", 30, "Sales:FPHJ", 1, tools, ed);
        });
        JTable t = table(r[0]);
        // Polls for up to 200 × 100 ms = 20 s, and keeps waiting while the worksheet has fewer
        // than 45 rows or Table13 still holds the quote's rows, i.e. until the report has both
        // calculated and deleted its data.
        for (int i = 0; i < 200 && (t.getRowCount() < 45 || sum("Table13")[0] != null); i++) {
            Thread.sleep(100);
        }
        // An empty task on the event thread lets any pending table updates finish before the cells
        // are read.
        EventQueue.invokeAndWait(() -> { });
        assertEquals(bi(), (Float) t.getValueAt(2, 3), 0.5);       // 1b from Table13
        // With the BI laf of 0.85 the cell must hold 1 / 0.85 ≈ 1.1765.
        assertEquals(1 / 0.85f, (Float) t.getValueAt(3, 3), 1e-4);  // 1c from Table41 laf (quote limit set)
        assertEquals(1000, (Float) t.getValueAt(10, 3), 0);         // 3b from Table22
        assertEquals(120, (Float) t.getValueAt(10, 4), 0);
        assertEquals(0.25f, (Float) t.getValueAt(13, 3), 1e-6);     // 3e from Table31
        assertEquals(0.65f, (Float) t.getValueAt(14, 3), 1e-6);     // 3f from Table41
        assertNull(sum("Table22")[0]);                              // "Del Data" after the calculation
        // The report window is disposed on the event thread so it does not stay open for the later
        // tests.
        EventQueue.invokeAndWait(r[0]::dispose);
    }

    /**
     * Searches c depth-first and returns the first JTable found, or null when there is none.
     */
    static JTable table(Container c) {
        for (Component k : c.getComponents()) {
            JTable t = k instanceof JTable ? (JTable) k : k instanceof Container ? table((Container) k) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void claimsHistoryListsTheClaimsOfTheQuoteTheEditorOpens() throws Exception {
        // The quote's Exposure is added to the editor's lookup, which is what makes the claims
        // window list the claims of that quote.
        Exposure e = (Exposure) es().getEntityManager().createNamedQuery("Exposure.polnum").setParameter("client", 30)
                .setParameter("polnum", 1).getResultList().get(0);
        ClaimsTopComponent[] c = new ClaimsTopComponent[1];
        EventQueue.invokeAndWait(() -> {
            c[0] = new ClaimsTopComponent();
            c[0].open();
            ed.addLookup(e);
        });
        // Passing true to getNodesCount asks for the full count, waiting for children computed in
        // the background; 2 is the BI and the PD claim.
        assertEquals(2, c[0].getExplorerManager().getRootContext().getChildren().getNodesCount(true));
    }

    @Test
    public void closingTheProgramClearsTheReviewTables() throws Exception {
        // The review is run first so that Table13 and Table22 hold rows for closing to clear.
        new Review(30, 1, 1000, "fleetLibraryPU").process();
        EventQueue.invokeAndWait(() -> new ClaimsTopComponent().open());
        // closing must both allow the program to close (return true) and empty the review tables.
        EventQueue.invokeAndWait(() -> assertTrue(new ModuleHandler().closing()));
        assertNull(sum("Table13")[0]);
        assertNull(sum("Table22")[0]);
    }
}
