/*
 * Drives the editor as a user would, through its combo boxes, text fields and buttons, in a frame
 * that splits the editor and the records viewer, and checks both the form's last rated Policy and
 * the rows saved for client 30. One editor and one viewer are built and logged on once and shared
 * by every test, and each test opens its quote first. Work on the form runs on the event thread
 * through edt, and until polls because the form rates, saves and reviews through timers and worker
 * threads. Tests that add records to a quote read the record count before they start, since
 * records added by earlier tests stay in the database.
 */
package org.rensatix.editor;

import demo.Policy;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.nodes.Node;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.rensatix.claims.TableTopComponent;
import org.rensatix.tools.Report10;
import org.rensatix.tools.ToolsTopComponent;
import org.rensatix.tools.DbTestBase;
import org.rensatix.viewer.CustomerViewerTopComponent;

import static org.junit.Assert.*;

/**
 * The editor jobs through the "Input Vehicle" window as the user drives it, on the sample rows
 * (sample.sql, sample-editor.sql, sample-review.sql): client 30 logged on as the Tools window does it;
 * quote 1 holds one record, quote 7 none, quote 8 (individually rated) none. Premiums follow the
 * rate table of province 2, vehicle 3 (a unit):
 * Territory 1 BI 300 PD 100 AB 200 (CL 50), limit 1,000,000 x1 or 2,000,000 x1.2 on BI.
 */
public class CustomerEditorTopComponentTest extends DbTestBase {

    /**
     * Shared by every test; each test selects its own quote before touching the form.
     */
    static CustomerEditorTopComponent ed;
    static CustomerViewerTopComponent viewer;

    @BeforeClass
    public static void logon() throws Exception {
        // Same package, so install is called directly.
        TestWindows.install();
        EventQueue.invokeAndWait(() -> {
            // The viewer is opened before the editor is built.
            viewer = new CustomerViewerTopComponent();
            viewer.open();
            ed = new CustomerEditorTopComponent();
            JFrame f = new JFrame("Input Vehicle");
            // Editor and viewer sit in one frame, split top and bottom, so both are showing while
            // the tests drive them.
            f.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, ed, viewer));
            f.setSize(1500, 950);
            f.setVisible(true);
            ed.open();
            // The user-group map, client, user and group are set as the Tools window does, then
            // sendkeyevent acts on them to log client 30 on.
            TreeMap<String, Integer> hm = new TreeMap<String, Integer>();
            hm.put("[Sales][Sales]", 1);
            ed.putClientProperty("Usersgroup", hm);
            ed.tfClient.setText("30");
            ed.tfUsers.setText("1");
            ed.tfUsersgroup.setText("Sales:FPHJ");
            ed.sendkeyevent();
        });
    }

    /**
     * Runs c on the event thread and returns its result through a one-element array; a checked
     * exception from c is rethrown as a RuntimeException, which invokeAndWait reports to the
     * caller wrapped in an InvocationTargetException.
     */
    static <T> T edt(Callable<T> c) throws Exception {
        Object[] r = new Object[1];
        EventQueue.invokeAndWait(() -> {
            try {
                r[0] = c.call();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        // Unchecked cast: the caller's T must match what c returns.
        return (T) r[0];
    }

    /**
     * For actions without a result, such as clicks.
     */
    static void edt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    /** Waits up to 20 s until c holds, then lets the timers the form started run out. */
    static void until(Callable<Boolean> c) throws Exception {
        // Checks up to 200 times at 100 ms intervals, each check on the event thread so the form
        // is not read while it changes.
        for (int i = 0; i < 200 && !edt(c); i++) {
            Thread.sleep(100);
        }
        // The condition is checked once more so a timeout fails with "timed out" instead of
        // passing silently.
        assertTrue("timed out", edt(c));
        Thread.sleep(300);
        // After the 300 ms pause, an empty task flushes the events those timers queued.
        edt(() -> { });
    }

    /** Selects quote polnum in the quote list, as the user does. */
    static void open(int polnum) throws Exception {
        edt(() -> {
            // Every item whose code equals polnum is selected in turn, so the last match wins; if
            // none matches, nothing changes and the wait below times out.
            for (int i = 0; i < ed.Policysource.getItemCount(); i++) {
                if (((org.rensatix.tools.Combohelper) ed.Policysource.getItemAt(i)).getCode() == polnum) {
                    ed.Policysource.setSelectedIndex(i);
                }
            }
        });
        // The quote counts as open once its number is in tfPolicy and a province past index 0 is
        // chosen.
        until(() -> ed.tfPolicy.getText().equals("" + polnum) && ed.Province.getSelectedIndex() > 0);
    }

    /** Chooses vehicle 3 and types the units, leaving the field as the user does. */
    static void vehicle3(String units) throws Exception {
        // Vehicle 3 is taken to be the last item of the vehicle list; the territory list Br
        // appears once it is chosen.
        edt(() -> ed.Vehicle.setSelectedIndex(ed.Vehicle.getItemCount() - 1));
        until(() -> ed.Br.isVisible());
        units(units);
    }

    /** Types the units and leaves the field, which rates the vehicle. */
    static void units(String units) throws Exception {
        edt(() -> {
            ed.Units.setText(units);
            // focusLost is called directly on each listener, so the vehicle is rated without real
            // keyboard focus moving.
            for (FocusListener fl : ed.Units.getFocusListeners()) {
                fl.focusLost(new FocusEvent(ed.Units, FocusEvent.FOCUS_LOST));
            }
        });
        // Done when the form's Policy carries the typed units, compared exactly with the parsed
        // text.
        until(() -> pol() != null && pol().getUnits() == Float.parseFloat(units));
    }

    /** Leaves the units field again, which rates the vehicle with the options chosen since. */
    static void rateAgain(float tt2) throws Exception {
        // Re-enters the units already shown, so only the options chosen since change the premium,
        // and the new total must equal tt2 exactly.
        units(edt(() -> ed.Units.getText()));
        assertEquals(tt2, pol().getTt2(), 0);
    }

    /** The vehicle record as last rated. */
    static Policy pol() {
        // The Policy the editor's combo helper holds for the vehicle last rated; it can be null
        // before any rating.
        return ed.getCombo().getPolicy();
    }

    /** Clicks b and answers "Yes" to the question it asks. */
    static void clickYes(AbstractButton b) throws Exception {
        // The click is posted with invokeLater because the confirmation dialog is modal and would
        // block an invokeAndWait until it closed.
        EventQueue.invokeLater(b::doClick);
        // Looks for a showing dialog every 100 ms for up to 10 s and answers the first one found
        // with "Yes".
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    EventQueue.invokeLater(() -> click((JDialog) w, "Yes"));
                    return;
                }
            }
        }
        fail("no question asked");
    }

    /** Clicks the buttons of c that read text. */
    static void click(Container c, String text) {
        // Every button whose text matches is clicked, not only the first; other components are
        // searched recursively.
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                ((AbstractButton) k).doClick();
            } else if (k instanceof Container) {
                click((Container) k, text);
            }
        }
    }

    /**
     * Unchecked list of the quote's saved records, in the order the named query returns them;
     * tests index into it by position.
     */
    static List<Policy> records(int polnum) {
        return es().getEntityManager().createNamedQuery("Policy.polnum").setParameter("client", 30)
                .setParameter("polnum", polnum).getResultList();
    }

    @Test
    public void openQuote() throws Exception {
        // The viewer must show one row per saved record, and the editor's record list must hold as
        // many items.
        open(1);
        until(() -> viewer.getExplorerManager().getRootContext().getChildren().getNodesCount() == records(1).size());
        assertEquals(records(1).size(), (int) edt(() -> ed.Record.getItemCount()));
        // An opened quote with records shows its limit at index 0.
        assertEquals(0, (int) edt(() -> ed.Limitall.getSelectedIndex()));
        assertTrue(edt(() -> ed.Vehicle.isVisible() && ed.Units.isVisible() && ed.bNew.isVisible()));
    }

    @Test
    public void rate() throws Exception {
        open(1);
        // Two units at Territory 1 give BI 2 × 300 = 600, PD 2 × 100 = 200, AB 2 × 200 = 400,
        // total 1200.
        vehicle3("2");
        assertEquals(600, pol().getBi(), 0);
        assertEquals(200, pol().getPd(), 0);
        assertEquals(400, pol().getAb(), 0);
        assertEquals(1200, pol().getTt2(), 0);
        // Another territory raises BI to 800, and the total to 1600.
        edt(() -> ed.Br.setSelectedIndex(1));
        until(() -> pol().getBi() == 800);
        assertEquals(1600, pol().getTt2(), 0);
        // Adding CL adds its premium of 120: 1600 + 120 = 1720.
        edt(() -> ed.Covcl.doClick());
        until(() -> pol().getCl() == 120);
        assertEquals(1720, pol().getTt2(), 0);
    }

    @Test
    public void chooseVehicleAndLimit() throws Exception {
        // Quote 7 has no records, so no limit is chosen yet and the list stays enabled.
        open(7);
        assertTrue(edt(() -> ed.Limitall.isEnabled() && ed.Limitall.getSelectedIndex() == -1));
        // the limit comes first: without it a vehicle brings no rating factors
        edt(() -> ed.Limitall.setSelectedIndex(1));
        vehicle3("1");
        assertEquals(360, pol().getBi(), 0);
        assertFalse(edt(() -> ed.Ll.isVisible()));
        assertEquals(660, pol().getTt2(), 0);
        // vehicle 2 has the 2,000,000 limit too, and is saved under it
        edt(() -> ed.Vehicle.setSelectedIndex(1));
        // Choosing vehicle 2 resets the territory to index 0 before the units are typed.
        until(() -> ed.Br.isVisible() && ed.Br.getSelectedIndex() == 0);
        units("1");
        edt(() -> ed.bNew.doClick());
        // The saved record keeps the 2,000,000 limit's BI of 360.
        until(() -> records(7).size() == 1);
        assertEquals(360, records(7).get(0).getBi(), 0);
    }

    @Test
    public void newUpdateDeleteReorder() throws Exception {
        open(1);
        // n is read first because records added by other tests stay in quote 1.
        int n = records(1).size();
        vehicle3("1");
        edt(() -> ed.bNew.doClick());
        until(() -> ed.Record.getItemCount() == n + 1);
        // the form is cleared for the next vehicle
        vehicle3("2");
        edt(() -> ed.bNew.doClick());
        until(() -> ed.Record.getItemCount() == n + 2);
        // Index n is the first vehicle added here, the one-unit record, which is then deleted
        // after the confirmation.
        edt(() -> ed.Record.setSelectedIndex(n));
        clickYes(ed.bDelete);
        until(() -> ed.Record.getItemCount() == n + 1);
        // Re-Order renumbers the remaining records, so the two-unit record at position n becomes
        // number n + 1.
        clickYes(ed.bReorder);
        until(() -> records(1).get(n).getRecordnumber() == n + 1);
        // Its total 1200 shows that the one-unit record is the one that went.
        assertEquals(1200, records(1).get(n).getTt2(), 0);
        edt(() -> ed.Record.setSelectedIndex(n));
        // Three units re-rate the selected record, and Update rewrites it in place: total 1800,
        // count still n + 1.
        vehicle3("3");
        edt(() -> ed.bUpdate.doClick());
        until(() -> records(1).get(n).getTt2() == 1800);
        assertEquals(n + 1, records(1).size());
    }

    @Test
    public void savingAVehicleOfAnIndividuallyRatedQuoteRunsTheReview() throws Exception {
        // Quote 8 is individually rated, which the editor shows in lbType.
        open(8);
        assertEquals("INDIVIDUALLY RATED POLICY", edt(() -> ed.lbType.getText()));
        vehicle3("2");
        edt(() -> ed.bNew.doClick());
        // Review runs on a worker: the tables first, then the Exposure's current premiums
        until(() -> Float.valueOf(600).equals(expo(8).getBicprm()));
        Object[] t13 = (Object[]) es().getEntityManager().createNamedQuery("Table13.sum").setParameter("client", 30)
                .setParameter("polnum", 8).getSingleResult();
        // Table13 holds the same BI sum of 600, and the current total is 1200, the two-unit
        // vehicle's total.
        assertEquals(600, (Double) t13[0], 0);
        assertEquals(1200, expo(8).getTtcprm(), 0);
    }

    /**
     * The first Exposure row of client 30's quote polnum.
     */
    static demo.Exposure expo(int polnum) {
        return (demo.Exposure) es().getEntityManager().createNamedQuery("Exposure.polnum").setParameter("client", 30)
                .setParameter("polnum", polnum).getResultList().get(0);
    }

    @Test
    public void populate() throws Exception {
        open(1);
        // the sample's record: vehicle 2, Territory 1, a unit
        String rec = "" + records(1).stream().filter(p -> p.getVehicle() == 2).findFirst().get().getRecordnumber();
        // A new Combohelper with the record's number and text is selected; the tfRecord check
        // below confirms the combo matched it to its own item.
        edt(() -> ed.Record.setSelectedItem(new org.rensatix.tools.Combohelper(Integer.parseInt(rec), rec)));
        assertEquals(rec, edt(() -> ed.tfRecord.getText()));
        edt(() -> ed.bPopulate.doClick());
        // Vehicle index 1 is vehicle 2, and units may show as "1" or "1.0", hence startsWith.
        until(() -> ed.Vehicle.getSelectedIndex() == 1 && ed.Units.getText().startsWith("1"));
        assertEquals("Territory 1", edt(() -> ed.Br.getSelectedItem().toString()));
        // One unit at Territory 1: total 400.
        assertEquals(400, pol().getTt2(), 0);
    }

    @Test
    public void theOptionalChoicesAreStoredAndComeBackOnPopulate() throws Exception {
        open(1);
        vehicle3("1");
        // Each optional panel is opened and its single offered choice taken before the next,
        // waiting for its list to load.
        edt(() -> ed.Optionaldiscount.doClick());
        until(() -> ed.Discountopt.getModel().getSize() == 1);
        edt(() -> ed.Discountopt.setSelectedIndex(0));
        edt(() -> ed.Optionalendorse.doClick());
        until(() -> ed.Endorse.getModel().getSize() == 1);
        edt(() -> ed.Endorse.setSelectedIndex(0));
        edt(() -> ed.Optionalsurcharge.doClick());
        until(() -> ed.Convminor.isVisible() && ed.Convminor.getItemCount() == 2);
        edt(() -> ed.Convminor.setSelectedItem("01"));
        edt(() -> ed.Optionalab.doClick());
        until(() -> ed.Increp.isVisible());
        edt(() -> ed.Increp.doClick());
        until(() -> ed.Inc600.isVisible());
        edt(() -> ed.Inc600.doClick());
        // Both optional premiums must be computed before the record is saved.
        until(() -> !ed.Optionalabprm.getText().isEmpty() && !ed.Optionalendorseprm.getText().isEmpty());
        int n = records(1).size();
        edt(() -> ed.bNew.doClick());
        until(() -> records(1).size() == n + 1);
        Policy p = records(1).get(n);
        String[] stored = {p.getOptionaldiscounttext(), p.getOptionalendorsetext(), "" + p.getOptionalendorseprm(),
            p.getOptionalsurchargetext(), p.getOptionalabtext(), "" + p.getOptionalabprm()};
        assertEquals(Arrays.asList("|D01|", "|E30|", "|Cn:01|", "|Inc|I06|"), Arrays.asList(stored[0], stored[1], stored[3], stored[4]));
        // A null field would appear as "null" after string concatenation, so none of the six
        // stored values may be missing.
        assertFalse(Arrays.asList(stored).contains("null"));
        // The first record is populated first so the form holds other values before the new record
        // is populated again.
        populate(records(1).get(0));
        populate(p);
        // The form's texts must match what was stored, premiums included.
        assertArrayEquals(stored, edt(() -> texts()));
    }

    /** The optional choices and premiums as the form shows them (premiums as stored). */
    static String[] texts() {
        // Premiums go through Float.valueOf so a form text such as "50" reads as "50.0", the same
        // as the stored Float concatenated.
        return new String[]{ed.Optionaldiscounttext.getText(), ed.Optionalendorsetext.getText(), "" + Float.valueOf(ed.Optionalendorseprm.getText()),
            ed.Optionalsurchargetext.getText(), ed.Optionalabtext.getText(), "" + Float.valueOf(ed.Optionalabprm.getText())};
    }

    /** Selects the record of p and populates the form with it. */
    static void populate(Policy p) throws Exception {
        // Selects the record by a new Combohelper of its number, as in the populate test.
        String rec = "" + p.getRecordnumber();
        edt(() -> ed.Record.setSelectedItem(new org.rensatix.tools.Combohelper(p.getRecordnumber(), rec)));
        edt(() -> ed.bPopulate.doClick());
        // Populating is over once the combo's mTimer flag is false and the vehicle list shows p's
        // vehicle at index vehicle − 1.
        until(() -> !ed.getCombo().mTimer && ed.Vehicle.getSelectedIndex() == p.getVehicle() - 1);
    }

    @Test
    public void populateBringsTheDescriptionBackAndANewVehicleStartsWithoutIt() throws Exception {
        open(1);
        vehicle3("1");
        edt(() -> {
            // Model year, new cost and weight are typed before the record is saved, so they go
            // into its description.
            ed.modelyear.setText("2020");
            ed.newcost.setText("45000");
            ed.weight.setText("3000");
        });
        int n = records(1).size();
        edt(() -> ed.bNew.doClick());
        until(() -> records(1).size() == n + 1);
        populate(records(1).get(n));
        assertEquals("45000", edt(() -> ed.newcost.getText()));
        assertEquals("3000", edt(() -> ed.weight.getText()));
        // Clearing the vehicle starts a new vehicle whose weight field is empty.
        edt(() -> ed.Vehicle.setSelectedIndex(-1));
        vehicle3("2");
        edt(() -> ed.bNew.doClick());
        until(() -> records(1).size() == n + 2);
        // The second record's description carries the weight key with no value.
        assertTrue(records(1).get(n + 1).getDescription().contains(":weight::"));
    }

    @Test
    public void discount() throws Exception {
        open(1);
        vehicle3("1");
        edt(() -> ed.Optionaldiscount.doClick());
        until(() -> ed.Discountopt.getModel().getSize() == 1);
        edt(() -> ed.Discountopt.setSelectedIndex(0));
        // The chosen discount is stored as "|D01|".
        assertEquals("|D01|", edt(() -> ed.Optionaldiscounttext.getText()));
        // One unit without a discount totals 600; with it, 570.
        rateAgain(570);
    }

    @Test
    public void endorsement() throws Exception {
        open(1);
        vehicle3("1");
        edt(() -> ed.Optionalendorse.doClick());
        until(() -> ed.Endorse.getModel().getSize() == 1);
        edt(() -> ed.Endorse.setSelectedIndex(0));
        // The endorsement's premium appears as "50".
        until(() -> ed.Optionalendorseprm.getText().equals("50"));
        assertEquals("|E30|", edt(() -> ed.Optionalendorsetext.getText()));
    }

    @Test
    public void surcharge() throws Exception {
        open(1);
        vehicle3("1");
        edt(() -> ed.Optionalsurcharge.doClick());
        until(() -> ed.Convminor.isVisible() && ed.Convminor.getItemCount() == 2);
        edt(() -> ed.Convminor.setSelectedItem("01"));
        // The surcharge choice is stored as "|Cn:01|", and it takes the one-unit total from 600 to
        // 660.
        assertEquals("|Cn:01|", edt(() -> ed.Optionalsurchargetext.getText()));
        rateAgain(660);
    }

    @Test
    public void aG1SurchargeShowsAndPricesTheGroup1Box() throws Exception {
        javax.persistence.EntityManager em = es().getEntityManager();
        // Two G1 surcharge components for province 2, vehicle 3 are inserted in one transaction,
        // with factors 0.1 × (code − 1): 0 for code 1 and 0.1 for code 2.
        em.getTransaction().begin();
        for (int code = 1; code <= 2; code++) {
            em.createNativeQuery("INSERT INTO components (CLIENT, VERSION, SERIES, PROVINCE, VEHICLE, NAMED, COVERAGE, CODE, DISPLAY, FACTOR)"
                    + " VALUES (30, 1000, 3, 2, 3, 'Surchargehelper', 'G1', ?, '', ?)").setParameter(1, code).setParameter(2, 0.1f * (code - 1)).executeUpdate();
        }
        em.getTransaction().commit();
        // The finally block deletes the G1 components again, so the other tests never see them
        // even when this one fails.
        try {
            open(1);
            vehicle3("1");
            edt(() -> ed.Optionalsurcharge.doClick());
            // With G1 components present the surcharge panel shows Discountg1 and hides Discountg.
            until(() -> ed.Discountg1.isVisible());
            assertFalse(edt(() -> ed.Discountg.isVisible()));
            edt(() -> ed.Convminor.setSelectedItem("00"));
            edt(() -> ed.Discountg1.doClick());
            // With "00" and the G1 box chosen, the one-unit vehicle totals 660.
            rateAgain(660);
        } finally {
            em.getTransaction().begin();
            em.createNativeQuery("DELETE FROM components WHERE NAMED = 'Surchargehelper' AND COVERAGE = 'G1'").executeUpdate();
            em.getTransaction().commit();
        }
    }

    @Test
    public void optionalAccidentBenefits() throws Exception {
        open(1);
        vehicle3("1");
        // Each accident-benefit option appears only after the one before it is chosen.
        edt(() -> ed.Optionalab.doClick());
        until(() -> ed.Increp.isVisible());
        edt(() -> ed.Increp.doClick());
        until(() -> ed.Inc600.isVisible());
        assertEquals("Income 600", edt(() -> ed.Inc600.getText()));
        edt(() -> ed.Inc600.doClick());
        // Income 600 prices at "10" and is stored as "|Inc|I06|".
        until(() -> ed.Optionalabprm.getText().equals("10"));
        assertEquals("|Inc|I06|", edt(() -> ed.Optionalabtext.getText()));
    }

    @Test
    public void vehicleDescriptionAndMinimumDeductible() throws Exception {
        open(1);
        vehicle3("1");
        edt(() -> ed.Covcl.doClick());
        // One unit of CL starts at 50.
        until(() -> pol().getCl() == 50);
        // The dollar sign and comma are stripped: the client property holds "120000".
        edt(() -> ed.newcost.setText("$120,000"));
        // This new cost forces the CL deductible to 5000, which the make label reports, and CL
        // falls from 50 to 40.
        until(() -> "5000".equals(ed.Ddcl.getSelectedItem().toString()));
        assertEquals("120000", edt(() -> ed.getClientProperty("newcost")));
        assertTrue(edt(() -> ed.lbMake.getText().contains("min CL CM ded 5000")));
        until(() -> pol().getCl() == 40);
    }

    @Test
    public void vehicleGroupFromClipboard() throws Exception {
        open(1);
        vehicle3("1");
        // Three lines of "name: value" text are put on the system clipboard.
        edt(() -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("Units: 4\nmake: FORD\nBr: Territory 2"), null));
        // Releasing Ctrl+Shift+T in the units field reads them into the units, make and territory
        // fields; the fields are checked right away, without until, since the key handler fills
        // them during dispatch.
        edt(() -> ed.Units.dispatchEvent(new KeyEvent(ed.Units, KeyEvent.KEY_RELEASED, 0,
                InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_T, 'T')));
        assertEquals("4", edt(() -> ed.Units.getText()));
        assertEquals("FORD", edt(() -> ed.make.getText()));
        assertEquals("Territory 2", edt(() -> ed.Br.getSelectedItem().toString()));
    }

    @Test
    public void about() throws Exception {
        // The About window must show, then it is disposed through the combo helper so it does not
        // stay open.
        edt(() -> ed.bAbout.doClick());
        until(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof About && w.isShowing()));
        edt(() -> ed.getCombo().about.dispose());
    }

    @Test
    public void versionFilterAndSort() throws Exception {
        open(1);
        // With version index 0 the quote list holds more than one quote, in order of getDisplay.
        edt(() -> ed.Versionsource.setSelectedIndex(0));
        until(() -> ed.Versionsource.getSelectedIndex() == 0 && ed.Policysource.getItemCount() > 1);
        assertTrue(edt(() -> sorted(false)));
        // A single right click (BUTTON3) at 5,5 on the quote list switches its order.
        MouseEvent right = new MouseEvent(ed.Policysource, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON3);
        edt(() -> ed.Policysource.dispatchEvent(right));
        // After one right click the tooltip ends with "Policy Number" and the list is in order of
        // getDesc; a second right click brings back the order of getDisplay.
        until(() -> ed.Policysource.getToolTipText().endsWith("Policy Number"));
        assertTrue(edt(() -> sorted(true)));
        edt(() -> ed.Policysource.dispatchEvent(right));
        until(() -> sorted(false));
    }

    /** Whether the quote list is in order of quote number, or of client name. */
    static boolean sorted(boolean byName) {
        // Compares neighbouring items as strings; any pair out of order returns false, and a list
        // of zero or one item counts as sorted.
        for (int i = 1; i < ed.Policysource.getItemCount(); i++) {
            org.rensatix.tools.Combohelper a = (org.rensatix.tools.Combohelper) ed.Policysource.getItemAt(i - 1);
            org.rensatix.tools.Combohelper b = (org.rensatix.tools.Combohelper) ed.Policysource.getItemAt(i);
            if ((byName ? a.getDesc().compareTo(b.getDesc()) : a.getDisplay().compareTo(b.getDisplay())) > 0) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void viewerManualOrder() throws Exception {
        open(1);
        vehicle3("1");
        // A vehicle is saved first so the viewer holds at least one row.
        edt(() -> ed.bNew.doClick());
        until(() -> viewer.getExplorerManager().getRootContext().getChildren().getNodesCount() == records(1).size());
        Node[] rows = edt(() -> viewer.getExplorerManager().getRootContext().getChildren().getNodes());
        int last = rows.length;
        // the user types the record numbers of the first and the last row the other way round
        edt(() -> {
            try {
                // setValue is the path the viewer's table editor takes; besides storing the number
                // it switches the editor's Re-Order button to "Manual Order".
                recordnumber(rows[0]).setValue(last);
                recordnumber(rows[last - 1]).setValue(1);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        assertEquals("Manual Order", edt(() -> ed.bReorder.getText()));
        // The Policy number of the row first shown is remembered to find where Re-Order puts it.
        Integer first = rows[0].getLookup().lookup(Policy.class).getNumber();
        clickYes(ed.bReorder);
        // Re-Order with the manual numbers puts that Policy last and sets the button back to
        // "Re-Order".
        until(() -> ed.bReorder.getText().equals("Re-Order") && records(1).get(last - 1).getNumber().equals(first));
        assertEquals(last, (int) records(1).get(last - 1).getRecordnumber());
    }

    /** The first component of type t in c. */
    static <T> T find(Container c, Class<T> t) {
        // Depth-first search for the first component that is an instance of t; null if there is
        // none.
        for (Component k : c.getComponents()) {
            Object f = t.isInstance(k) ? k : k instanceof Container ? find((Container) k, t) : null;
            if (f != null) {
                return (T) f;
            }
        }
        return null;
    }

    @Test
    public void showCalcListsTheFactorsAndVehicleDetailsTheDescription() throws Exception {
        TableTopComponent tc = edt(() -> new TableTopComponent());
        // The table window must listen to the editor before Calc is clicked.
        edt(() -> tc.listen(ed));   // as ModuleHandler does at start
        open(1);
        vehicle3("2");
        edt(() -> ed.make.setText("FORD"));
        // Calc opens the table window with the rating factors of the vehicle.
        edt(() -> ed.bCalc.doClick());
        JTable t = find(tc, JTable.class);
        until(() -> tc.isOpened() && t.getRowCount() > 0);
        // a row per class, a column per coverage: Territory 1 is BI 300, PD 100 a unit, the limit BI x1
        assertEquals(Arrays.asList("Class", "BI", "PD"), Arrays.asList(t.getColumnName(0), t.getColumnName(1), t.getColumnName(2)));
        // The territory row shows the per-unit rates, and the limit row BI × 1 with PD left blank.
        assertEquals(Arrays.asList("Base: Territory", 300.0, 100.0), Arrays.asList(t.getValueAt(0, 0), t.getValueAt(0, 1), t.getValueAt(0, 2)));
        assertEquals(Arrays.asList("Base: Liability Limit", 1.0, ""), Arrays.asList(t.getValueAt(1, 0), t.getValueAt(1, 1), t.getValueAt(1, 2)));
        // Body switches the table to two columns of description names and values.
        edt(() -> ed.bBody.doClick());
        until(() -> t.getColumnCount() == 2);
        assertEquals(Arrays.asList("make", "FORD"), Arrays.asList(t.getValueAt(1, 0), t.getValueAt(1, 1)));
        edt(() -> ed.bNew.doClick());
        // Saving a new vehicle closes the table window.
        until(() -> !tc.isOpened());
    }

    @Test
    public void fleetShowsTheFleetPremiumsOfTheQuoteAsItsVehiclesChange() throws Exception {
        open(1);
        // The fleet window opens after the confirmation and is found by its preferred ID.
        clickYes(ed.bFleet);
        until(() -> WindowManager.getDefault().findTopComponent("FleetTopComponent") != null);
        TopComponent fleet = WindowManager.getDefault().findTopComponent("FleetTopComponent");
        JTable t = find(fleet, JTable.class);
        until(() -> t.getRowCount() > 0);
        // the grid written from the quote's vehicles (opening the quote asks for it): BI, PD and the total TT
        assertEquals(Arrays.asList("BI", total(Policy::getBi), 1f, total(Policy::getBi)), edt(() -> row(t, 0)));
        assertEquals(Arrays.asList("TT", total(Policy::getTt), 1f, total(Policy::getTt)), edt(() -> row(t, t.getRowCount() - 1)));
        // Only opening the fleet window must leave the editor's review-fleet flag false.
        assertFalse(ed.getflagReviewFleet());
        vehicle3("2");
        edt(() -> ed.bNew.doClick());
        // Saving another vehicle rewrites the grid, so the last row's final premium must reach the
        // new total.
        until(() -> row(t, t.getRowCount() - 1).get(3).equals(total(Policy::getTt)));
        // each vehicle's final premiums: its premiums times the modifier 1
        for (Policy p : records(1)) {
            assertEquals(Arrays.asList(p.getBi(), p.getTt()), Arrays.asList(p.getBif(), p.getTtf()));
        }
        edt(() -> fleet.close());
    }

    static Float total(java.util.function.Function<Policy, Float> f) {
        // Sums f over quote 1's records as doubles, counting null as 0, and returns the sum as a
        // Float.
        return (float) records(1).stream().mapToDouble(p -> f.apply(p) == null ? 0 : f.apply(p)).sum();
    }

    static List<Object> row(JTable t, int r) {
        // The first four cells of row r, as the fleet assertions compare them.
        return Arrays.asList(t.getValueAt(r, 0), t.getValueAt(r, 1), t.getValueAt(r, 2), t.getValueAt(r, 3));
    }

    @Test
    public void exposureHistorySavedLetsTheFleetCalculationCompute() throws Exception {
        // Quote 7 is opened and its Exposure History window opened through the editor's action.
        open(7);
        edt(() -> ed.clickAction("Exposure History", "Actions/Window"));
        TopComponent x = WindowManager.getDefault().findTopComponent("ExposureTopComponent");
        JTable t = find(x, JTable.class);
        // The history table shows one row more than the Exposure's periods.
        until(() -> t.getRowCount() == expo(7).getPeriods() + 1);
        edt(() -> {
            // Two periods are chosen, three unit values typed into column 1, and Save clicked.
            find(x, JSpinner.class).setValue(2);
            t.setValueAt(10f, 0, 1);
            t.setValueAt(12f, 1, 1);
            t.setValueAt(14f, 2, 1);
            click(x, "Save");
        });
        // The saved periods must be 2.
        assertEquals(Integer.valueOf(2), expo(7).getPeriods());
        // the new quote's worksheet: its grid is written too
        Report10 r = edt(() -> {
            ToolsTopComponent tools = new ToolsTopComponent();
            tools.putClientProperty("Usersgroup", ed.getClientProperty("Usersgroup"));
            // A worksheet for quote 7, with the editor's user-group map on a new Tools window.
            return new Report10("fleetLibraryPU", 30, "Sales:FPHJ", 7, tools, ed);
        });
        JTable w = find(r, JTable.class);
        // The wait ends when the worksheet has more than 8 rows and row 8, column 3 is filled.
        until(() -> w.getRowCount() > 8 && w.getValueAt(8, 3) != null);
        // 1e: the units now, 2b: the historical units (10+12)/2 + (12+14)/2
        assertEquals(Arrays.asList(10f, 24f), edt(() -> Arrays.asList(w.getValueAt(5, 3), w.getValueAt(8, 3))));
        edt(() -> {
            r.dispose();
            x.close();
        });
    }

    static Node.Property recordnumber(Node n) {
        // RecordNode puts the editable record number first in its only property set.
        return (Node.Property) n.getPropertySets()[0].getProperties()[0];
    }
}
