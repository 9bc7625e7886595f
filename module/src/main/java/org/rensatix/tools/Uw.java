/*
 * Computes one driving-record number from year-count and violation combos, date fields and check
 * boxes, and shows it in lbDR. Date fields and year combos are kept in step in both directions,
 * with the effective date as the common reference. Typing a date recomputes the year counts
 * through getDiffYears and updateCombo, and picking a year count rewrites the matching date
 * through updateDate. Each WidgetListener action ends in calc through updateCombo, and each
 * PolicyItemListener change calls calc directly; calc picks calcPPV or calcCOM from the
 * rdPPV/rdCOM pair, and each reduces a set of candidate values with min to one result. A
 * pick-a-date frame, reached through frameDate and tfDate, is shared by the date buttons and its
 * Transfer button. printIt renders the whole frame onto one landscape page.
 */
package org.rensatix.tools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

import org.jdatepicker.impl.JDatePanelImpl;
import org.jdatepicker.impl.JDatePickerImpl;
import org.jdatepicker.impl.UtilDateModel;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * The rating inputs live only in the Swing components; the calc methods read the current widget
 * values on every call rather than keeping a separate model, so any widget change must be followed
 * by calc to refresh lbDR.
 */
public class Uw extends javax.swing.JFrame {

    /**
     * Stored from the constructor argument, as is PU below.
     */
    Integer client;
    Integer polnum;
    String PU;
    /**
     * The current pop-up date picker frame, or null before any date button is pressed;
     * frameDatePick disposes the previous frame before replacing it, and both close paths dispose
     * it together with this window.
     */
    JFrame frameDate;
    /**
     * The date field the picker's Transfer button writes to; frameDatePick sets it, so one shared
     * Transfer handler knows which field to fill.
     */
    JTextField tfDate;
    JButton bClose, bDate1, bDate2, bDate3, bDate4, bDate5, bPrint;
    /**
     * buttonGroup1 ties rdNew to rdRenew and buttonGroup2 ties rdPPV to rdCOM, so selecting one
     * member of a pair deselects the other.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    /**
     * Each combo is refilled with consecutive Integer items by initAll, which is what lets
     * getSelectedItem and the updateDate calls cast the selection to Integer.
     */
    JComboBox cbAccident, cbAge, cbG2license, cbGlicense, cbLapse, cbMajor, cbMinor1, cbMinor2, cbSerious, cbSuspension, cbYslacc;
    private javax.swing.JCheckBox chkAccForget, chkAccForgive, chkDTC, chkLapse1, chkLapse2, chkLapse3a, chkLapse3b, chkLapse3c, chkLapse4, chkLapse5, chkNew, chkNoprior, chkOthers, chkResidual;
    /**
     * Date fields read and written as d-MMM-yyyy text; an empty text means no date, and
     * getDiffYears then reports -1 for that pair.
     */
    public javax.swing.JFormattedTextField dtBirth, dtEffective, dtG2license, dtGlicense, dtSuspension;
    private javax.swing.JLabel jLabel15, jLabel9;
    private javax.swing.JPanel jPanel1, jPanel2, jPanel3, jPanel4, jPanel5, jPanel6, jp;
    JLabel lbAccident, lbAge, lbBirth, lbEffective, lbG2license, lbGlicense, lbLapse, lbMajor, lbMinor1, lbMinor2, lbSerious, lbSuspension, lbYslacc, lbcbG2license, lbcbGlicense, lbcbSuspension;
    /**
     * Shows the computed result, or stays empty while no age is selected.
     */
    private javax.swing.JLabel lbDR;
    JRadioButton rdCOM, rdNew, rdPPV, rdRenew;

    /**
     * Builds the layout, stores the arguments, fills the combos and only then attaches listeners
     * and defaults. Filling a combo changes its selection, which would fire its action listener,
     * so running initAll before any WidgetListener is attached keeps those fills from triggering
     * updateCombo and calc on half-built state.
     */
    public Uw(String pu, Integer clnt) {
        super();
        initComponents();

        PU = pu;
        client = clnt;

        initAll();

        this.setTitle("Driving Record Tool");

        // Each date button opens the picker for its own field; Close and Print share the same
        // handler, which dispatches on the action command.
        bDate1.addActionListener(new WidgetListener());
        bDate2.addActionListener(new WidgetListener());
        bDate3.addActionListener(new WidgetListener());
        bDate4.addActionListener(new WidgetListener());
        bDate5.addActionListener(new WidgetListener());
        bClose.addActionListener(new WidgetListener());
        bPrint.addActionListener(new WidgetListener());

        rdPPV.addActionListener(new WidgetListener());
        rdCOM.addActionListener(new WidgetListener());
        // setSelected fires no action event, so the PPV branch of WidgetListener does not run
        // here; the PPV-only widgets simply keep their default visibility.
        rdPPV.setSelected(true);

        rdNew.addActionListener(new WidgetListener());
        rdRenew.addActionListener(new WidgetListener());
        rdNew.setVisible(true);
        rdRenew.setVisible(true);
        // Renew is the default; in both calc methods a Renew selection raises the Minor limit in
        // the allow test from 2 to 3.
        rdRenew.setSelected(true);

        // The handler branches on each combo's action command, loaded from the resource bundle in
        // initComponents, and after any branch it resyncs the combos from the dates and reruns
        // calc.
        cbAccident.addActionListener(new WidgetListener());
        cbYslacc.addActionListener(new WidgetListener());
        cbAge.addActionListener(new WidgetListener());
        cbG2license.addActionListener(new WidgetListener());
        cbGlicense.addActionListener(new WidgetListener());
        cbMajor.addActionListener(new WidgetListener());
        cbMinor1.addActionListener(new WidgetListener());
        cbSerious.addActionListener(new WidgetListener());
        cbSuspension.addActionListener(new WidgetListener());

        cbLapse.addActionListener(new WidgetListener());
        // cbLapse and its label are hidden, yet calcPPV still subtracts cbLapse from the licensed
        // years; after initAll it holds its first item, 0.
        cbLapse.setVisible(false);
        lbLapse.setVisible(false);

        // Each listed box recomputes the result on every check and uncheck; the listener also
        // keeps chkNew and chkDTC opposite to each other.
        chkDTC.addItemListener(new PolicyItemListener());
        chkNew.addItemListener(new PolicyItemListener());
        chkAccForget.addItemListener(new PolicyItemListener());
        chkAccForgive.addItemListener(new PolicyItemListener());

        chkNoprior.addItemListener(new PolicyItemListener());
        chkNoprior.setVisible(true);

        chkLapse1.addItemListener(new PolicyItemListener());
        chkLapse2.addItemListener(new PolicyItemListener());
        chkLapse3a.addItemListener(new PolicyItemListener());
        chkLapse3b.addItemListener(new PolicyItemListener());
        chkLapse3c.addItemListener(new PolicyItemListener());
        chkLapse4.addItemListener(new PolicyItemListener());
        chkResidual.addItemListener(new PolicyItemListener());
        chkOthers.addItemListener(new PolicyItemListener());
        // chkOthers starts checked because calcPPV requires it for the years bonus; this
        // setSelected fires an item event, so calc already runs once during construction.
        chkOthers.setSelected(true);

        // One d-MMM-yyyy formatter factory is shared by all five date fields, replacing the
        // DateFormatter factories set in initComponents, so the fields accept the same text form
        // that updateDate, getDiffYears and the picker parse and write.
        DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
        JFormattedTextField ftf = new JFormattedTextField(df);

        dtEffective.setFormatterFactory(ftf.getFormatterFactory());
        dtBirth.setFormatterFactory(ftf.getFormatterFactory());
        dtG2license.setFormatterFactory(ftf.getFormatterFactory());
        dtGlicense.setFormatterFactory(ftf.getFormatterFactory());
        dtSuspension.setFormatterFactory(ftf.getFormatterFactory());

        // Each field gets its own adapter instance bound to that field, so a key release inside it
        // clears only that field's value when emptied and then resyncs every combo.
        dtEffective.addKeyListener(new myNullKeyAdapter(dtEffective));
        dtBirth.addKeyListener(new myNullKeyAdapter(dtBirth));
        dtG2license.addKeyListener(new myNullKeyAdapter(dtG2license));
        dtGlicense.addKeyListener(new myNullKeyAdapter(dtGlicense));
        dtSuspension.addKeyListener(new myNullKeyAdapter(dtSuspension));

        // The effective date defaults to today, giving updateDate and getDiffYears a reference
        // date from the start.
        dtEffective.setText(df.format(new Date()));
        // Selects the last Suspension item, the value 99; in calcPPV an unselected Suspension
        // combo also counts as 99, so both states give the same suspension limit.
        cbSuspension.setSelectedIndex(cbSuspension.getItemCount() - 1);

        // Closing through the window frame mirrors the Close button: the picker frame, when one
        // was opened, is disposed along with this window.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {

                if (frameDate != null) {
                    frameDate.dispose();
                }
                dispose();
            }
        });

    }

    /**
     * Writes fixed sample dates into four date fields; it sets text only, so the year combos
     * change only when updateCombo next runs.
     */
    void test() {
        DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
        dtBirth.setText("21-Jan-1960");
        dtG2license.setText("21-Jan-2001");
        dtGlicense.setText("21-Jan-2005");
        dtSuspension.setText("21-Jan-2010");
    }

    /**
     * Ranges per combo: age 16 to 99, G and suspension counts 0 to 99, G2 count 0 to 4, accident,
     * violation and minor counts 0 to 9, years since last accident 0 to 5. After each fill the
     * first value is selected, so cbAge starts at 16 and every other combo at 0.
     */
    void initAll() {
        initCombo(cbAccident, 0, 9);
        initCombo(cbYslacc, 0, 5);
        initCombo(cbAge, 16, 99);
        initCombo(cbG2license, 0, 4);
        initCombo(cbGlicense, 0, 99);
        initCombo(cbMajor, 0, 9);
        initCombo(cbMinor1, 0, 9);
        initCombo(cbMinor2, 0, 9);
        initCombo(cbSerious, 0, 9);
        initCombo(cbSuspension, 0, 99);
        initCombo(cbLapse, 0, 99);
    }

    /**
     * Fills start..end inclusive, for example (16, 99) gives 84 items. removeAllItems first drops
     * the placeholder String item, so every later Integer cast succeeds, and adding the first item
     * to the emptied model selects it.
     */
    void initCombo(JComboBox cb, Integer start, Integer end) {
        cb.removeAllItems();
        // Traces the combo's action command to standard output.
        System.out.println("Init JComboBox: " + cb.getActionCommand());
        for (int i = start; i <= end; i++) {
            cb.addItem(i);
        }
    }

    /**
     * Key listener bound to one date field: after every key release it clears the field's value
     * when the text is empty, resyncs all year combos and the result, and, while a picker frame
     * exists, moves that picker to the typed date.
     */
    class myNullKeyAdapter extends KeyAdapter {

        JFormattedTextField tf;

        myNullKeyAdapter(JFormattedTextField st) {
            this.tf = st;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            System.out.println("myNullKeyAdapter: " + tf.getName() + " Date: " + tf.getText());
            // A formatted field reverts empty text to its last valid value when it loses focus;
            // setting the value to null first makes the empty text stick.
            if (tf.getText().length() == 0) {
                tf.setValue(null);
            }
            // Runs on each keystroke, even mid-typing; a partial date fails to parse in
            // getDiffYears, which reports the error and returns -1, so that combo is deselected
            // until the date is complete.
            updateCombo();
            /// show date on calendar
            if (frameDate != null && tf.getText().length() > 0) {
                try {
                    DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
                    Date dt = df.parse(tf.getText());
                    // Walks the picker frame's layout: content pane child 0 is the BorderLayout
                    // panel from frameDatePick, and its component at (0, 0) is the picker placed
                    // at NORTH. Changing that layout breaks this cast.
                    JDatePickerImpl dp = (JDatePickerImpl) frameDate.getContentPane().getComponent(0).getComponentAt(0, 0);
                    ((UtilDateModel) dp.getModel()).setValue(dt);
                } catch (ParseException ex) {
                    System.out.println("ParseException: on JDatePickerImpl");
                }
            }
        }

    }

    /**
     * Any mode other than PPV runs calcCOM; rdCOM is the only other member of buttonGroup2.
     */
    public void calc() {
        if (rdPPV.isSelected()) {
            calcPPV();
        } else {
            calcCOM();
        }
    }

    /**
     * Reduces the inputs to one number: several candidates are computed, each 99 when it does not
     * apply, dr is the minimum of them all, and the label shows it unless no age is selected.
     * Compared with calcPPV, the years total is G plus G2 alone, the bonus tops out at 2, the
     * conviction candidate is 2, the accident cap is 2, and there is no clean-record floor or
     * no-prior step.
     */
    public void calcCOM() {
        Integer Age, G2license, Glicense, Serious, Suspension, Major, Minor, Minorall, Lapse, Accident, Yslacc;
        Integer dr, yl, conv, occur;

        getSelectedItem(cbAge);
        G2license = getSelectedItem(cbG2license);
        
        Glicense = getSelectedItem(cbGlicense);
        Suspension = getSelectedItem(cbSuspension);
        Lapse = getSelectedItem(cbLapse);
        Suspension += b2i(cbSuspension.getSelectedIndex() == -1) * 99;

        Major = getSelectedItem(cbMajor);
        Minor = getSelectedItem(cbMinor1);
        Minorall = getSelectedItem(cbMinor2);
        Serious = getSelectedItem(cbSerious);

        Accident = getSelectedItem(cbAccident);
        Yslacc = getSelectedItem(cbYslacc);

        // Only serious and major convictions count here; the total is turned into a candidate of 2
        // if nonzero, else 99.
        conv = Serious + Major;

        // Starting at 99 means every min below can only lower dr, and a candidate of 99 never
        // changes it.
        dr = 99;

        // The forget box removes one accident without going below zero: 1 becomes 0, 0 stays 0, 3
        // becomes 2.
        Accident = Math.max(0, Accident - b2i(chkAccForget.isSelected()));

        // Total licensed years, G count plus G2 count.
        yl = Glicense + G2license;

        // Accident candidate: exactly one accident, forgiven, with at least 40 years gives 5; no
        // accidents gives 99 so it never wins the min; otherwise years since the last accident
        // capped at 2, e.g. Yslacc 4 gives 2. The single & evaluates all three terms.
        if (Accident == 1 & chkAccForgive.isSelected() & yl >= 40) {
            Accident = 5;
        } else if (Accident == 0) {
            Accident = 99;
        } else {
            Accident = (Integer.min(Yslacc, 2));
        }

        // allow is true only when Minor is below 2 (below 3 under Renew), Minorall is below 3, and
        // neither chkLapse2 nor chkResidual is checked.
        boolean allow = Minor < 2 + b2i(rdRenew.isSelected()) & Minorall < 3 & !chkLapse2.isSelected() & !chkResidual.isSelected();

        // Years candidate: up to two bonus points when allowed, one for over 19 years and one more
        // for over 40, added to years capped at 4. Example: yl 25 with allow gives (0 + 1) * 1 + 4
        // = 5; yl 45 gives 2 + 4 = 6; yl 3 gives 0 + 3 = 3.
        yl = (b2i(yl > 40) + b2i(yl > 19)) * b2i(allow) + Math.min(yl, 4);
        // Three or more minors in either count replaces the years candidate with 4, whatever the
        // bonus.
        yl = Minor < 3 & Minorall < 3 ? yl : 4;
        conv = conv == 0 ? 99 : 2;

        // Each checked lapse or residual box brings in its fixed value and each unchecked one
        // contributes 99, which changes nothing. Example: years candidate 5, no convictions, no
        // accidents and chkLapse3b checked give min(5, 99, 99, 3) = 3.
        dr = Integer.min(yl, dr);
        dr = Integer.min(conv, dr);
        dr = Integer.min(Accident, dr);
        dr = Integer.min(chkLapse1.isSelected() ? 1 : 99, dr);
        dr = Integer.min(chkLapse2.isSelected() ? 5 : 99, dr);
        dr = Integer.min(chkLapse3a.isSelected() ? 1 : 99, dr);
        dr = Integer.min(chkLapse3b.isSelected() ? 3 : 99, dr);
        dr = Integer.min(chkLapse3c.isSelected() ? 4 : 99, dr);
        dr = Integer.min(chkLapse4.isSelected() ? 1 : 99, dr);
        dr = Integer.min(chkResidual.isSelected() ? 5 : 99, dr);

        // With no age selected the label is cleared rather than showing a number.
        String drString = cbAge.getSelectedIndex() == -1 ? "" : dr.toString();
        lbDR.setText(drString);
    }  // calcCOM

    /**
     * Same min-of-candidates scheme as calcCOM with its own values. Licensed years are limited by
     * the suspension count and reduced by the lapse count, a forgiven accident can give 5 or 6,
     * the accident cap is 3, and the conviction candidate is 3. chkNoprior contributes 3, and a
     * clean-record floor from chkNew or chkDTC is applied last with max.
     */
    public void calcPPV() {
        Integer Age, G2license, Glicense, Serious, Suspension, Major, Minor, Minorall, Lapse, Accident, Yslacc;
        Integer dr, yl, conv, occur;

        Age = getSelectedItem(cbAge);
        G2license = getSelectedItem(cbG2license);
        
        Glicense = getSelectedItem(cbGlicense);
        Suspension = getSelectedItem(cbSuspension);
        Lapse = getSelectedItem(cbLapse);
        // getSelectedItem returns 0 for an unselected Suspension combo; adding 99 in that case
        // makes no selection count like the largest item, 0 + 1 * 99 = 99, so it never limits the
        // years below.
        Suspension += b2i(cbSuspension.getSelectedIndex() == -1) * 99;

        Major = getSelectedItem(cbMajor);
        Minor = getSelectedItem(cbMinor1);
        Minorall = getSelectedItem(cbMinor2);
        Serious = getSelectedItem(cbSerious);

        Accident = getSelectedItem(cbAccident);
        Yslacc = getSelectedItem(cbYslacc);

        // Computed before the forget step below, so the forget box does not affect the conviction
        // inputs.
        conv = Serious + Major + Minor;

        dr = 99;

        // Same forget step as calcCOM, applied before the clean-record test, so a single forgotten
        // accident still counts as a clean record.
        Accident = Math.max(0, Accident - b2i(chkAccForget.isSelected()));

        // clean record: 1 for a new driver, 3 with driver training
        occur = Accident == 0 & chkNew.isSelected() & Minor == 0 & Serious == 0 & Major == 0 ? 1 : 0;
        // DTC is tested second, so with a clean record it gives 3 even over chkNew; chkNew alone
        // gives 1, and any accident, minor, serious or major conviction gives 0, which never
        // raises dr.
        occur = Accident == 0 & chkDTC.isSelected() & Minor == 0 & Serious == 0 & Major == 0 ? 3 : occur;

        // Effective years: the smaller of total licensed years and the suspension count, minus
        // lapse years. Example: G 12, G2 3, suspension 99, lapse 0 give min(15, 99) - 0 = 15; with
        // suspension 8 it gives 8.
        yl = Integer.min(Glicense + G2license, Suspension) - Lapse;

        // Forgiveness tiers for one forgiven accident, checked in order: 10 or more effective
        // years give 6; over 5 years, or exactly 5 under Renew, give 5. With exactly 5 years under
        // New the accident falls through to Yslacc capped at 3.
        if (Accident == 1 & chkAccForgive.isSelected() & yl >= 10) {
            Accident = 6;
        } else if (Accident == 1 & chkAccForgive.isSelected() & (yl > 5 | (yl == 5 & rdRenew.isSelected()))) {
            Accident = 5;
        } else if (Accident == 0) {
            // No accidents gives 99 so the accident candidate never wins the min.
            Accident = 99;
        } else {
            Accident = (Integer.min(Yslacc, 3));
        }

        // Unlike calcCOM, this allow test also requires chkOthers, checked by default in the
        // constructor, and does not look at chkResidual.
        boolean allow = Minor < 2 + b2i(rdRenew.isSelected()) & Minorall < 3 & !chkLapse2.isSelected() & chkOthers.isSelected();
        // Weighted bonus, only when allowed: over 29 adds 10, over 19 adds 10, over 9 adds 4, over
        // 5 adds 1, on top of years capped at 5. Example: yl 15 gives (0 + 0 + 4 + 1) + 5 = 10; yl
        // 25 gives 15 + 5 = 20; yl 35 gives 25 + 5 = 30; without allow, yl 15 gives 5.
        yl = (b2i(yl > 29) * 10 + b2i(yl > 19) * 10 + b2i(yl > 9) * 4 + b2i(yl > 5)) * b2i(allow) + Math.min(yl, 5);
        // Three or more minors fixes the years candidate at 4; unlike calcCOM, Minorall does not
        // take part in this test.
        yl = Minor < 3 ? yl : 4;
        // Any serious or major conviction makes the conviction candidate 3; minors alone do not.
        conv = Serious == 0 & Major == 0 ? 99 : 3;

        // Same order of min steps as calcCOM, so a checked lapse or residual box can only lower
        // dr.
        dr = Integer.min(yl, dr);
        dr = Integer.min(conv, dr);
        dr = Integer.min(Accident, dr);
        dr = Integer.min(chkLapse1.isSelected() ? 1 : 99, dr);
        dr = Integer.min(chkLapse2.isSelected() ? 5 : 99, dr);
        dr = Integer.min(chkLapse3a.isSelected() ? 1 : 99, dr);
        dr = Integer.min(chkLapse3b.isSelected() ? 3 : 99, dr);
        dr = Integer.min(chkLapse3c.isSelected() ? 4 : 99, dr);
        dr = Integer.min(chkLapse4.isSelected() ? 1 : 99, dr);
        dr = Integer.min(chkResidual.isSelected() ? 5 : 99, dr);
        // The no-prior box caps dr at 3; calcCOM has no such step.
        dr = Integer.min(chkNoprior.isSelected() ? 3 : 99, dr);
        // max comes after every min, so the clean-record floor can raise the result: a min of 2
        // with chkDTC and a clean record gives max(3, 2) = 3, while with occur 0 dr stays
        // unchanged.
        dr = Integer.max(occur, dr);

        // Same blanking rule as calcCOM: no age selection, no displayed result.
        String drString = cbAge.getSelectedIndex() == -1 ? "" : dr.toString();
        lbDR.setText(drString);

    }   // calcPPV

    /**
     * Returns the selected Integer, or 0 when nothing is selected; callers that must tell a blank
     * from a real 0, as for Suspension and the age label, test getSelectedIndex themselves.
     */
    public Integer getSelectedItem(JComboBox cb) {
        Integer item = 0;
        if (cb.getSelectedIndex() > -1) {
            item = (Integer) cb.getSelectedItem();
        }
        return item;
    }

    /**
     * Rewrites birth, suspension and G dates from their year combos, counted back from the
     * effective date, then the G2 date. The G date is refreshed before it serves as the G2
     * reference, and when no G count is selected G2 is counted back from the effective date
     * instead.
     */
    public void updateDate() {
        updateDate((Integer) cbAge.getSelectedItem(), dtBirth, dtEffective);
        updateDate((Integer) cbSuspension.getSelectedItem(), dtSuspension, dtEffective);
        updateDate((Integer) cbGlicense.getSelectedItem(), dtGlicense, dtEffective);
        if(cbGlicense.getSelectedIndex()>-1){
            updateDate((Integer) cbG2license.getSelectedItem(), dtG2license, dtGlicense);
        } else {
            updateDate((Integer) cbG2license.getSelectedItem(), dtG2license, dtEffective);
        }
    }

    /**
     * Keeps first equal to last minus in years: with a last date present it rewrites first,
     * otherwise with only a first date it fills last forward. A null count, meaning no selection,
     * or two empty fields leave both fields as they are, and an unparseable date is reported and
     * changes nothing.
     */
    public void updateDate(Integer in, JFormattedTextField first, JFormattedTextField last) {
        if (null != in) {
            DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
            Calendar date = Calendar.getInstance();
            try {
                if (last.getText().length() > 0) {
                    Date lastd = df.parse(last.getText());
                    date.setTime(lastd);
                    // Subtracting moves back from the later date; for example in 40 with a last
                    // date in year Y gives the same day and month in year Y minus 40, and
                    // Calendar.add turns 29 February into 28 February when the target year is not
                    // a leap year.
                    date.add(Calendar.YEAR, -in);
                    first.setText(df.format(date.getTime()));
                } else if (first.getText().length() > 0) {
                    Date firstd = df.parse(first.getText());
                    date.setTime(firstd);
                    // The forward case: with only the earlier date present, the later one is
                    // filled as first plus in years.
                    date.add(Calendar.YEAR, in);
                    last.setText(df.format(date.getTime()));
                }
            } catch (ParseException ex) {
                // The parse error is reported through the platform's exception display and the
                // fields stay unchanged.
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * The reverse of updateDate: sets each year combo from the whole-year gap between its date and
     * the effective date, then runs calc. While a G count is selected, the G2 date is derived from
     * the G date instead of the G2 combo being read back from the G2 date.
     */
    public void updateCombo() {              
        updateCombo(cbAge, getDiffYears(dtBirth, dtEffective));
        updateCombo(cbSuspension, getDiffYears(dtSuspension, dtEffective));
        updateCombo(cbGlicense, getDiffYears(dtGlicense, dtEffective));
        if(cbGlicense.getSelectedIndex()>-1){
            updateDate((Integer)cbG2license.getSelectedItem(), dtG2license, dtGlicense);
        } else {
            updateCombo(cbG2license, getDiffYears(dtG2license, dtEffective));
        }
        // Runs last so the result uses the combos just set from the dates.
        calc();
    }

    /**
     * Selects the item equal to in, or clears the selection when none matches. Example: a gap of
     * 17 on cbAge (16..99) selects index 1, while a gap of 15, or the -1 that getDiffYears returns
     * for a missing date, deselects the combo.
     */
    public void updateCombo(JComboBox cb, Integer in) {
        Integer select=-1;
        for (int i = 0; i < cb.getItemCount(); i++) {
            if (in == (Integer) cb.getItemAt(i)) {
                select = i;
                break;
            }
        }
        cb.setSelectedIndex(select);
    }

    /**
     * Whole years between the two fields' dates, or -1 when either text is empty or does not
     * parse; a parse error is also reported.
     */
    public Integer getDiffYears(JFormattedTextField first, JFormattedTextField last) {
        Integer age=-1;
        if (first.getText().length() > 0 && last.getText().length() > 0) {
            DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
            try {
                Date firstd = df.parse(first.getText());
                Date lastd = df.parse(last.getText());
                age = getDiffYears(firstd, lastd);

            } catch (ParseException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return age;
    }

    /**
     * Counts completed years: the plain year difference, minus one when last's month and day fall
     * before first's. Example: first on the 10th of a month and last on the 9th of the same month
     * 20 years later gives 20 - 1 = 19; on the 10th it gives 20.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        // The month is compared first; the day only decides the case where both months are equal.
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH)
                || (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    /**
     * Both dates go through calendars built the same way, so their YEAR, MONTH and DATE fields are
     * read on the same terms.
     */
    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Opens a new picker frame for rep, seeded with rep's date when that text parses, and records
     * rep in tfDate for the Transfer button. Any earlier picker is disposed first, so only the
     * latest target receives a Transfer.
     */
    void frameDatePick(JTextField rep, String title) {

        if (frameDate != null) {
            frameDate.dispose();
        }

        // Set before the frame is shown so a Transfer click always writes to the field this picker
        // was opened for.
        tfDate = rep;
        UtilDateModel model = new UtilDateModel();
        Properties p = new Properties();
        // Label texts handed to the picker panel for its today, month and year captions.
        p.put("text.today", "Today");
        p.put("text.month", "Month");
        p.put("text.year", "Year");
        JDatePanelImpl datePanel = new JDatePanelImpl(model, p);
        // DateLabelFormatter renders the picker's value in the same d-MMM-yyyy form the date
        // fields use.
        JDatePickerImpl datePicker = new JDatePickerImpl(datePanel, new DateLabelFormatter());

        // set value from text
        DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
        // An empty field leaves the picker with no date; an unparseable one is reported and the
        // picker opens without a date.
        if (rep.getText().length() > 0) {
            try {
                Date dt = df.parse(rep.getText());
                ((UtilDateModel) datePicker.getModel()).setValue(dt);
            } catch (ParseException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        // frameDate is reassigned only after the picker is built; the Transfer handler and
        // myNullKeyAdapter both find the picker through it.
        frameDate = new JFrame();
        frameDate.setTitle(title);
        // Closing the picker by its window frame disposes only the picker; no date is transferred.
        frameDate.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        /// transfer date from calendar 
        JButton button = new JButton("Transfer");
        // The button's action command is its label, Transfer, which WidgetListener matches.
        button.addActionListener(new WidgetListener());

        // The picker must stay at NORTH of this panel, because the Transfer handler and
        // myNullKeyAdapter fetch it with getComponentAt(0, 0).
        JPanel PanelMain = new JPanel(new BorderLayout());
        PanelMain.add(datePicker, BorderLayout.NORTH);
        PanelMain.add(button, BorderLayout.CENTER);
        frameDate.getContentPane().add(PanelMain);

        frameDate.pack();
        frameDate.setVisible(true);
        // Keeps the picker above other windows while the user switches back to the main form.
        frameDate.setAlwaysOnTop(true);

    }

    /*
     *   WidgetListener internal class - Implements ActionListener to listen for
     *                                   and act on user actions on the panel
     *                                   and launched frame components.
     */
    class WidgetListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            // The action command decides the branch: labels and bundle-loaded commands for buttons
            // and radios, bundle-loaded commands for combos. Commands matched by the empty
            // branches below do nothing beyond the trailing updateCombo.
            String cmd = e.getActionCommand();

            // Close disposes the picker, when one exists, and this window.
            if (cmd.equals("Close")) {
                if (frameDate != null) {
                    frameDate.dispose();
                }
                dispose();
            } else if (cmd.equals("Effective Date")) {
                // Each date button opens the picker for its own field and passes the command on as
                // the picker title.
                frameDatePick(dtEffective, cmd);
            } else if (cmd.equals("Birth Date")) {
                frameDatePick(dtBirth, cmd);
            } else if (cmd.equals("G2-License Date")) {
                frameDatePick(dtG2license, cmd);
            } else if (cmd.equals("G-License Date")) {
                frameDatePick(dtGlicense, cmd);
            } else if (cmd.equals("Suspension Date")) {
                frameDatePick(dtSuspension, cmd);
            } else if (cmd.equals("Transfer")) {
                // Reaches the picker by the same layout path as myNullKeyAdapter; a picker with no
                // date empties the target field, and the trailing updateCombo then derives that
                // field's combo from the new text.
                JDatePickerImpl dp = (JDatePickerImpl) frameDate.getContentPane().getComponent(0).getComponentAt(0, 0);
                Date selectedDate = (Date) dp.getModel().getValue();
                if (selectedDate != null) {
                    DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
                    tfDate.setText(df.format(selectedDate));
                } else {
                    tfDate.setText("");

                }
                // The picker closes after every transfer, including an empty one.
                frameDate.dispose();
            } else if(cmd.equals("New") || cmd.equals("Renew") || cmd.equals("Accident") || cmd.equals("Lapse1")
                    || cmd.equals("Lapse2") || cmd.equals("Lapse3a") || cmd.equals("Lapse3b") || cmd.equals("Lapse3c")
                    || cmd.equals("Lapse4") || cmd.equals("Lapse5")) {
            } else if (cmd.equals("Age")) {
                // Choosing an age rewrites the birth date as the effective date minus that many
                // years.
                updateDate((Integer) cbAge.getSelectedItem(), dtBirth, dtEffective);
            } else if (cmd.equals("G2license")) {
                // A cleared G2 count empties the G2 date; otherwise G2 is counted back from the G
                // date when a G count is selected, else from the effective date, matching
                // updateDate.
                if(cbG2license.getSelectedIndex()>-1){
                    if (cbGlicense.getSelectedIndex() > -1) {
                        updateDate((Integer) cbG2license.getSelectedItem(), dtG2license, dtGlicense);
                    } else {
                        updateDate((Integer) cbG2license.getSelectedItem(), dtG2license, dtEffective);
                    }
                } else{
                    dtG2license.setText(null);
                }
            } else if (cmd.equals("Glicense")) {
                // G and suspension counts are always counted back from the effective date.
                updateDate((Integer) cbGlicense.getSelectedItem(), dtGlicense, dtEffective);
            } else if (cmd.equals("Suspension")) {
                updateDate((Integer) cbSuspension.getSelectedItem(), dtSuspension,dtEffective);
            } else if (cmd.equals("Major") || cmd.equals("Minor") || cmd.equals("Serious")) {
            }  else if (cmd.equals("PPV")) {
                // PPV shows the DTC, New and no-prior boxes and the suspension inputs that the COM
                // branch hides; hiding a box keeps its checked state, and calcCOM does not read
                // these three boxes.
                chkDTC.setVisible(true);
                chkNew.setVisible(true);
                chkNoprior.setVisible(true);
                cbSuspension.setVisible(true);
                lbcbSuspension.setVisible(true);
                dtSuspension.setVisible(true);
                lbSuspension.setVisible(true);
            }  else if (cmd.equals("COM")) {
                chkDTC.setVisible(false);
                chkNew.setVisible(false);
                chkNoprior.setVisible(false);
                cbSuspension.setVisible(false);
                lbcbSuspension.setVisible(false);
                dtSuspension.setVisible(false);
                lbSuspension.setVisible(false);
            } else if (cmd.equals("Print")) {
                // Hides the button bar and the five date buttons so the printout shows only inputs
                // and result. printIt completes its dialogs and printing before these widgets are
                // shown again.
                jPanel6.setVisible(false);
                bDate1.setVisible(false);
                bDate2.setVisible(false);
                bDate3.setVisible(false);
                bDate4.setVisible(false);
                bDate5.setVisible(false);
                printIt();
                jPanel6.setVisible(true);
                bDate1.setVisible(true);
                bDate2.setVisible(true);
                bDate3.setVisible(true);
                bDate4.setVisible(true);
                bDate5.setVisible(true);
            }
            // Runs after every branch, even after Close, so each action ends with the combos
            // resynced from the dates and calc rerun.
            updateCombo();
        }  // actionPerformed
    }   // WidgetListener

    /**
     * Runs on every state change of a box it is attached to and always ends in calc. chkNew and
     * chkDTC are kept opposite: checking one unchecks the other and unchecking one checks the
     * other. Setting the partner fires its own item event, whose handler sets the first box to the
     * value it already has, so the chain stops after one extra event.
     */
    class PolicyItemListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            Object source = e.getItemSelectable();
            Boolean state = (e.getStateChange() == ItemEvent.SELECTED);

            // Traces the box's text to standard output.
            System.out.println("Init JComboBox: " + ((JCheckBox) source).getText());

            if (source != chkNoprior && source != chkAccForgive && source != chkAccForget) {
                // Only chkNew and chkDTC are paired; the other boxes reach calc without changing
                // any other box.
                if (source == chkNew) {
                    chkDTC.setSelected(!chkNew.isSelected());
                } else if (source == chkDTC) {
                    chkNew.setSelected(!chkDTC.isSelected());
                }
            }
            calc();
        }

    }

    /**
     * With true, cbAccident gets one more WidgetListener; with false, every action listener it
     * holds is removed, including the one added in the constructor.
     */
    void toggleListeners(Boolean flag) {
        removeActionlisteners(cbAccident, flag);
    }

    /**
     * The listener array is fetched before any change, so the removal loop walks a fixed snapshot
     * while the combo's own list shrinks. Each true call adds one further WidgetListener, and the
     * handler then runs once per attached listener.
     */
    void removeActionlisteners(JComboBox cb, Boolean boo) {
        ActionListener[] cbActions = cb.getActionListeners();

        if (boo) {
            cb.addActionListener(new WidgetListener());
        } else {

            for (int i = 0; i < cbActions.length; i++) {
                if (cbActions[i] != null) {
                    cb.removeActionListener(cbActions[i]);
                }
            }
        }
    }

    /**
     * Creates every widget, loads texts, tooltips and action commands from the resource bundle
     * through NbBundle, groups the two radio pairs and lays out seven panels with GroupLayout.
     * jPanel2 holds the count combos, jPanel3 the date fields with their buttons, jPanel1 the
     * accident boxes and New/Renew, jPanel4 the DTC/New/no-prior boxes, jPanel5 the lapse boxes,
     * jPanel6 the title and Print/Close, and jp stacks them. The String placeholder models set
     * here are replaced by initAll.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        jp = new JPanel();
        jLabel15 = new JLabel();
        jPanel1 = new JPanel();
        chkAccForgive = new JCheckBox();
        chkAccForget = new JCheckBox();
        rdRenew = new JRadioButton();
        rdNew = new JRadioButton();
        jPanel2 = new JPanel();
        lbAccident = new JLabel();
        cbMinor1 = new JComboBox<>();
        lbMinor1 = new JLabel();
        lbMajor = new JLabel();
        cbMajor = new JComboBox<>();
        lbSerious = new JLabel();
        cbSerious = new JComboBox<>();
        cbAccident = new JComboBox<>();
        lbYslacc = new JLabel();
        cbYslacc = new JComboBox<>();
        lbAge = new JLabel();
        cbAge = new JComboBox<>();
        lbcbG2license = new JLabel();
        cbG2license = new JComboBox<>();
        lbcbGlicense = new JLabel();
        cbGlicense = new JComboBox<>();
        cbSuspension = new JComboBox<>();
        lbcbSuspension = new JLabel();
        lbLapse = new JLabel();
        cbLapse = new JComboBox<>();
        lbMinor2 = new JLabel();
        cbMinor2 = new JComboBox<>();
        jPanel3 = new JPanel();
        lbEffective = new JLabel();
        lbBirth = new JLabel();
        lbG2license = new JLabel();
        lbGlicense = new JLabel();
        dtGlicense = new JFormattedTextField();
        dtG2license = new JFormattedTextField();
        dtBirth = new JFormattedTextField();
        dtEffective = new JFormattedTextField();
        lbSuspension = new JLabel();
        dtSuspension = new JFormattedTextField();
        bDate1 = new JButton();
        bDate2 = new JButton();
        bDate3 = new JButton();
        bDate4 = new JButton();
        bDate5 = new JButton();
        lbDR = new JLabel();
        rdPPV = new JRadioButton();
        rdCOM = new JRadioButton();
        jPanel4 = new JPanel();
        chkDTC = new JCheckBox();
        chkNew = new JCheckBox();
        chkNoprior = new JCheckBox();
        jPanel5 = new JPanel();
        chkLapse5 = new JCheckBox();
        chkLapse4 = new JCheckBox();
        chkResidual = new JCheckBox();
        chkLapse2 = new JCheckBox();
        chkLapse3c = new JCheckBox();
        chkLapse1 = new JCheckBox();
        chkLapse3b = new JCheckBox();
        chkLapse3a = new JCheckBox();
        chkOthers = new JCheckBox();
        jPanel6 = new JPanel();
        bClose = new JButton();
        bPrint = new JButton();
        jLabel9 = new JLabel();

        // Disposes only this frame; the window listener added in the constructor also disposes the
        // picker.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jLabel15.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel15.setText(NbBundle.getMessage(Uw.class, "Uw.jLabel15.text_1")); // NOI18N
        jLabel15.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.jLabel15.toolTipText_1")); // NOI18N

        chkAccForgive.setText(NbBundle.getMessage(Uw.class, "Uw.chkAccForgive.text_1")); // NOI18N
        chkAccForgive.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkAccForgive.toolTipText_1")); // NOI18N
        chkAccForgive.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkAccForgive.actionCommand_1")); // NOI18N

        chkAccForget.setText(NbBundle.getMessage(Uw.class, "Uw.chkAccForget.text_1")); // NOI18N
        chkAccForget.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkAccForget.toolTipText_1")); // NOI18N
        chkAccForget.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkAccForget.actionCommand_1")); // NOI18N

        // rdRenew and rdNew share buttonGroup1, so at most one is selected; the constructor
        // selects rdRenew.
        buttonGroup1.add(rdRenew);
        rdRenew.setText(NbBundle.getMessage(Uw.class, "Uw.rdRenew.text_1")); // NOI18N
        rdRenew.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.rdRenew.actionCommand_1")); // NOI18N
        rdRenew.setName("rdRenew"); // NOI18N

        buttonGroup1.add(rdNew);
        rdNew.setText(NbBundle.getMessage(Uw.class, "Uw.rdNew.text_1")); // NOI18N
        rdNew.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.rdNew.actionCommand_1")); // NOI18N
        rdNew.setName("rdRenew"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(chkAccForgive)
                    .addComponent(chkAccForget))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(rdNew)
                    .addComponent(rdRenew))
                .addGap(14, 14, 14))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(chkAccForgive)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(chkAccForget))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(rdRenew)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(rdNew))))
        );

        lbAccident.setHorizontalAlignment(SwingConstants.RIGHT);
        lbAccident.setText(NbBundle.getMessage(Uw.class, "Uw.lbAccident.text_1")); // NOI18N
        lbAccident.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbAccident.toolTipText_1")); // NOI18N

        // A placeholder String model; initAll replaces it with Integers before any cast reads the
        // selection.
        cbMinor1.setModel(new DefaultComboBoxModel<>(new String[] { "Minor" }));
        cbMinor1.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.cbMinor1.toolTipText")); // NOI18N
        // The bundle-loaded action command is the string WidgetListener compares against.
        cbMinor1.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.cbMinor1.actionCommand")); // NOI18N
        cbMinor1.setName("Minor"); // NOI18N

        lbMinor1.setHorizontalAlignment(SwingConstants.RIGHT);
        lbMinor1.setText(NbBundle.getMessage(Uw.class, "Uw.lbMinor1.text")); // NOI18N
        lbMinor1.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbMinor1.toolTipText")); // NOI18N

        lbMajor.setHorizontalAlignment(SwingConstants.RIGHT);
        lbMajor.setText(NbBundle.getMessage(Uw.class, "Uw.lbMajor.text_1")); // NOI18N
        lbMajor.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbMajor.toolTipText_1")); // NOI18N

        cbMajor.setModel(new DefaultComboBoxModel<>(new String[] { "Major" }));
        cbMajor.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.cbMajor.toolTipText_1")); // NOI18N
        cbMajor.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.cbMajor.actionCommand_1")); // NOI18N
        cbMajor.setName("Major"); // NOI18N

        lbSerious.setHorizontalAlignment(SwingConstants.RIGHT);
        lbSerious.setText(NbBundle.getMessage(Uw.class, "Uw.lbSerious.text_1")); // NOI18N
        lbSerious.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbSerious.toolTipText_1")); // NOI18N

        cbSerious.setModel(new DefaultComboBoxModel<>(new String[] { "Serious" }));
        cbSerious.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.cbSerious.toolTipText_1")); // NOI18N
        cbSerious.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.cbSerious.actionCommand_1")); // NOI18N
        cbSerious.setName("Serious"); // NOI18N

        cbAccident.setModel(new DefaultComboBoxModel<>(new String[] { "Accidents" }));
        cbAccident.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.cbAccident.toolTipText_1")); // NOI18N
        cbAccident.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.cbAccident.actionCommand_1")); // NOI18N
        cbAccident.setName("Accident"); // NOI18N

        lbYslacc.setHorizontalAlignment(SwingConstants.RIGHT);
        lbYslacc.setText(NbBundle.getMessage(Uw.class, "Uw.lbYslacc.text_1")); // NOI18N
        lbYslacc.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbYslacc.toolTipText_1")); // NOI18N

        cbYslacc.setModel(new DefaultComboBoxModel<>(new String[] { "Accidents" }));
        cbYslacc.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.cbYslacc.toolTipText_1")); // NOI18N
        cbYslacc.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.cbYslacc.actionCommand_1")); // NOI18N
        cbYslacc.setName("YLSACC"); // NOI18N

        lbAge.setHorizontalAlignment(SwingConstants.RIGHT);
        lbAge.setText(NbBundle.getMessage(Uw.class, "Uw.lbAge.text_1")); // NOI18N
        lbAge.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbAge.toolTipText_1")); // NOI18N

        cbAge.setModel(new DefaultComboBoxModel<>(new String[] { "Age" }));
        cbAge.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.cbAge.toolTipText_1")); // NOI18N
        cbAge.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.cbAge.actionCommand_1")); // NOI18N
        cbAge.setName("Age"); // NOI18N

        lbcbG2license.setHorizontalAlignment(SwingConstants.RIGHT);
        lbcbG2license.setText(NbBundle.getMessage(Uw.class, "Uw.lbcbG2license.text_1")); // NOI18N
        lbcbG2license.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbcbG2license.toolTipText_1")); // NOI18N

        cbG2license.setModel(new DefaultComboBoxModel<>(new String[] { "G2license" }));
        cbG2license.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.cbG2license.toolTipText_1")); // NOI18N
        cbG2license.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.cbG2license.actionCommand_1")); // NOI18N
        cbG2license.setName("G2license"); // NOI18N

        lbcbGlicense.setHorizontalAlignment(SwingConstants.RIGHT);
        lbcbGlicense.setText(NbBundle.getMessage(Uw.class, "Uw.lbcbGlicense.text_1")); // NOI18N
        lbcbGlicense.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbcbGlicense.toolTipText_1")); // NOI18N

        cbGlicense.setModel(new DefaultComboBoxModel<>(new String[] { "Glicense" }));
        cbGlicense.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.cbGlicense.toolTipText_1")); // NOI18N
        cbGlicense.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.cbGlicense.actionCommand_1")); // NOI18N
        cbGlicense.setName("Glicense"); // NOI18N

        cbSuspension.setModel(new DefaultComboBoxModel<>(new String[] { "Suspension" }));
        cbSuspension.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.cbSuspension.toolTipText_1")); // NOI18N
        cbSuspension.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.cbSuspension.actionCommand_1")); // NOI18N
        cbSuspension.setName("Suspension"); // NOI18N

        lbcbSuspension.setHorizontalAlignment(SwingConstants.RIGHT);
        lbcbSuspension.setText(NbBundle.getMessage(Uw.class, "Uw.lbcbSuspension.text_1")); // NOI18N
        lbcbSuspension.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbcbSuspension.toolTipText_1")); // NOI18N

        lbLapse.setHorizontalAlignment(SwingConstants.RIGHT);
        lbLapse.setText(NbBundle.getMessage(Uw.class, "Uw.lbLapse.text_1")); // NOI18N
        lbLapse.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbLapse.toolTipText_1")); // NOI18N

        cbLapse.setModel(new DefaultComboBoxModel<>(new String[] { "Lapse" }));
        cbLapse.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.cbLapse.toolTipText_1")); // NOI18N
        cbLapse.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.cbLapse.actionCommand_1")); // NOI18N
        cbLapse.setName("Lapse"); // NOI18N

        lbMinor2.setHorizontalAlignment(SwingConstants.RIGHT);
        lbMinor2.setText(NbBundle.getMessage(Uw.class, "Uw.lbMinor2.text")); // NOI18N
        lbMinor2.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbMinor2.toolTipText")); // NOI18N

        cbMinor2.setModel(new DefaultComboBoxModel<>(new String[] { "Minor" }));
        cbMinor2.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.cbMinor2.toolTipText")); // NOI18N
        cbMinor2.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.cbMinor2.actionCommand")); // NOI18N
        cbMinor2.setName("Minor"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(44, 44, 44)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(lbMajor, Alignment.TRAILING)
                            .addComponent(lbMinor1, Alignment.TRAILING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                                    .addComponent(lbYslacc)
                                    .addComponent(lbSerious)
                                    .addComponent(lbAccident))
                                .addGap(0, 0, 32767)))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(cbMinor1, Alignment.TRAILING, -2, -1, -2)
                            .addComponent(cbMajor, Alignment.TRAILING, -2, -1, -2)
                            .addComponent(cbSerious, -2, 53, -2)
                            .addComponent(cbYslacc, -2, 53, -2)
                            .addComponent(cbAccident, -2, 53, -2)))
                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addContainerGap(-1, 32767)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(lbcbSuspension, Alignment.TRAILING)
                                    .addComponent(lbcbGlicense, Alignment.TRAILING)
                                    .addComponent(lbcbG2license, Alignment.TRAILING)
                                    .addComponent(lbAge, Alignment.TRAILING))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                                    .addComponent(cbG2license, -2, 53, -2)
                                    .addComponent(cbAge, -2, 53, -2)
                                    .addComponent(cbGlicense, -2, 53, -2)
                                    .addComponent(cbSuspension, -2, 53, -2)))
                            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addComponent(lbLapse)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(cbLapse, -2, 53, -2))
                            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addComponent(lbMinor2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(cbMinor2, -2, -1, -2)))))
                .addContainerGap())
        );
        // All combos get one width, and all their labels another, so the two columns line up.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cbAccident, cbAge, cbG2license, cbGlicense, cbLapse, cbMajor, cbMinor1, cbMinor2, cbSerious, cbSuspension, cbYslacc});
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {lbAccident, lbAge, lbLapse, lbMajor, lbMinor1, lbMinor2, lbSerious, lbYslacc, lbcbG2license, lbcbGlicense, lbcbSuspension});
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cbAge, -2, -1, -2)
                    .addComponent(lbAge))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lbcbG2license)
                    .addComponent(cbG2license, -2, -1, -2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbcbGlicense)
                    .addComponent(cbGlicense, -2, -1, -2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lbcbSuspension)
                    .addComponent(cbSuspension, -2, 20, -2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lbLapse)
                    .addComponent(cbLapse, -2, 20, -2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cbAccident, -2, -1, -2)
                    .addComponent(lbAccident))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cbYslacc, -2, -1, -2)
                    .addComponent(lbYslacc))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(lbSerious)
                        .addGap(58, 58, 58))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(cbSerious, -2, -1, -2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                    .addComponent(cbMajor, -2, -1, -2)
                                    .addComponent(lbMajor))
                                .addGap(26, 26, 26))
                            .addGroup(Alignment.TRAILING, jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(cbMinor1, -2, -1, -2)
                                .addComponent(lbMinor1)))))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(cbMinor2, -2, -1, -2)
                    .addComponent(lbMinor2))
                .addContainerGap(18, 32767))
        );

        lbEffective.setHorizontalAlignment(SwingConstants.RIGHT);
        lbEffective.setText(NbBundle.getMessage(Uw.class, "Uw.lbEffective.text_1")); // NOI18N
        lbEffective.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbEffective.toolTipText_1")); // NOI18N

        lbBirth.setHorizontalAlignment(SwingConstants.RIGHT);
        lbBirth.setText(NbBundle.getMessage(Uw.class, "Uw.lbBirth.text_1")); // NOI18N
        lbBirth.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbBirth.toolTipText_1")); // NOI18N

        lbG2license.setHorizontalAlignment(SwingConstants.RIGHT);
        lbG2license.setText(NbBundle.getMessage(Uw.class, "Uw.lbG2license.text_1")); // NOI18N
        lbG2license.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbG2license.toolTipText_1")); // NOI18N

        lbGlicense.setHorizontalAlignment(SwingConstants.RIGHT);
        lbGlicense.setText(NbBundle.getMessage(Uw.class, "Uw.lbGlicense.text_1")); // NOI18N
        lbGlicense.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbGlicense.toolTipText_1")); // NOI18N

        // This DateFormatter factory is replaced in the constructor by the shared d-MMM-yyyy
        // factory.
        dtGlicense.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter()));
        dtGlicense.setText(NbBundle.getMessage(Uw.class, "Uw.dtGlicense.text_1")); // NOI18N
        dtGlicense.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.dtGlicense.toolTipText_1")); // NOI18N
        // The setName values appear in myNullKeyAdapter's trace output.
        dtGlicense.setName("G"); // NOI18N

        dtG2license.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter()));
        dtG2license.setText(NbBundle.getMessage(Uw.class, "Uw.dtG2license.text_1")); // NOI18N
        dtG2license.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.dtG2license.toolTipText_1")); // NOI18N
        dtG2license.setName("G2"); // NOI18N

        dtBirth.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter()));
        dtBirth.setText(NbBundle.getMessage(Uw.class, "Uw.dtBirth.text_1")); // NOI18N
        dtBirth.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.dtBirth.toolTipText_1")); // NOI18N
        dtBirth.setName("DOB"); // NOI18N

        dtEffective.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter()));
        dtEffective.setText(NbBundle.getMessage(Uw.class, "Uw.dtEffective.text_1")); // NOI18N
        dtEffective.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.dtEffective.toolTipText_1")); // NOI18N
        dtEffective.setName("Dateeff"); // NOI18N

        lbSuspension.setHorizontalAlignment(SwingConstants.RIGHT);
        lbSuspension.setText(NbBundle.getMessage(Uw.class, "Uw.lbSuspension.text_1")); // NOI18N
        lbSuspension.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbSuspension.toolTipText_1")); // NOI18N

        dtSuspension.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter()));
        dtSuspension.setText(NbBundle.getMessage(Uw.class, "Uw.dtSuspension.text_1")); // NOI18N
        dtSuspension.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.dtSuspension.toolTipText_1")); // NOI18N
        dtSuspension.setName("Suspension"); // NOI18N

        // The action commands of bDate1 through bDate5 select the matching date field in
        // WidgetListener.
        bDate1.setText(NbBundle.getMessage(Uw.class, "Uw.bDate1.text")); // NOI18N
        bDate1.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.bDate1.toolTipText")); // NOI18N
        bDate1.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.bDate1.actionCommand")); // NOI18N
        bDate1.setName("bPrint"); // NOI18N

        bDate2.setText(NbBundle.getMessage(Uw.class, "Uw.bDate2.text")); // NOI18N
        bDate2.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.bDate2.toolTipText")); // NOI18N
        bDate2.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.bDate2.actionCommand")); // NOI18N
        bDate2.setName("bPrint"); // NOI18N

        bDate3.setText(NbBundle.getMessage(Uw.class, "Uw.bDate3.text")); // NOI18N
        bDate3.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.bDate3.toolTipText")); // NOI18N
        bDate3.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.bDate3.actionCommand")); // NOI18N
        bDate3.setName("bPrint"); // NOI18N

        bDate4.setText(NbBundle.getMessage(Uw.class, "Uw.bDate4.text")); // NOI18N
        bDate4.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.bDate4.toolTipText")); // NOI18N
        bDate4.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.bDate4.actionCommand")); // NOI18N
        bDate4.setName("bPrint"); // NOI18N

        bDate5.setText(NbBundle.getMessage(Uw.class, "Uw.bDate5.text")); // NOI18N
        bDate5.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.bDate5.toolTipText")); // NOI18N
        bDate5.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.bDate5.actionCommand")); // NOI18N
        bDate5.setName("bPrint"); // NOI18N

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(lbBirth)
                            .addComponent(lbG2license)
                            .addComponent(lbGlicense)
                            .addComponent(lbEffective))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(dtG2license, Alignment.LEADING)
                            .addComponent(dtBirth, Alignment.LEADING)
                            .addComponent(dtEffective, Alignment.LEADING)
                            .addComponent(dtGlicense, -2, 100, -2)))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(lbSuspension, -2, 119, -2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(dtSuspension, -2, 100, -2)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(bDate1, -2, 27, -2)
                    .addComponent(bDate2, -2, 27, -2)
                    .addComponent(bDate3, -2, 27, -2)
                    .addComponent(bDate4, -2, 27, -2)
                    .addComponent(bDate5, -2, 27, -2))
                .addContainerGap(-1, 32767))
        );
        // The labels of the date column share one width.
        jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {lbBirth, lbEffective, lbG2license, lbGlicense, lbSuspension});
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(dtEffective, -2, -1, -2)
                    .addComponent(lbEffective)
                    .addComponent(bDate1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(dtBirth, -2, -1, -2)
                    .addComponent(lbBirth)
                    .addComponent(bDate2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(dtG2license, -2, -1, -2)
                    .addComponent(lbG2license)
                    .addComponent(bDate3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(dtGlicense, -2, -1, -2)
                    .addComponent(lbGlicense)
                    .addComponent(bDate4))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(dtSuspension, -2, -1, -2)
                    .addComponent(lbSuspension)
                    .addComponent(bDate5))
                .addContainerGap(-1, 32767))
        );
        // The first date button and all date fields share one height, keeping the rows even.
        jPanel3Layout.linkSize(SwingConstants.VERTICAL, new Component[] {bDate1, dtBirth, dtEffective, dtG2license, dtGlicense, dtSuspension});

        lbDR.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        lbDR.setText(NbBundle.getMessage(Uw.class, "Uw.lbDR.text_1")); // NOI18N
        lbDR.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.lbDR.toolTipText_1")); // NOI18N

        // rdPPV and rdCOM share buttonGroup2; calc consults rdPPV alone to choose the method.
        buttonGroup2.add(rdPPV);
        rdPPV.setText(NbBundle.getMessage(Uw.class, "Uw.rdPPV.text")); // NOI18N
        rdPPV.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.rdPPV.toolTipText")); // NOI18N
        rdPPV.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.rdPPV.actionCommand")); // NOI18N
        rdPPV.setName("rdRenew"); // NOI18N

        buttonGroup2.add(rdCOM);
        rdCOM.setText(NbBundle.getMessage(Uw.class, "Uw.rdCOM.text")); // NOI18N
        rdCOM.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.rdCOM.toolTipText")); // NOI18N
        rdCOM.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.rdCOM.actionCommand")); // NOI18N
        rdCOM.setName("rdRenew"); // NOI18N

        chkDTC.setText(NbBundle.getMessage(Uw.class, "Uw.chkDTC.text_1")); // NOI18N
        chkDTC.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkDTC.toolTipText_1")); // NOI18N
        chkDTC.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkDTC.actionCommand_1")); // NOI18N

        chkNew.setText(NbBundle.getMessage(Uw.class, "Uw.chkNew.text")); // NOI18N
        chkNew.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkNew.toolTipText")); // NOI18N
        chkNew.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkNew.actionCommand")); // NOI18N

        chkNoprior.setText(NbBundle.getMessage(Uw.class, "Uw.chkNoprior.text_1")); // NOI18N
        chkNoprior.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkNoprior.toolTipText_1")); // NOI18N
        chkNoprior.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkNoprior.actionCommand_1")); // NOI18N

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(chkNoprior)
                    .addComponent(chkNew)
                    .addComponent(chkDTC, -2, 239, -2))
                .addContainerGap(-1, 32767))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkNoprior)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chkNew)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chkDTC)
                .addContainerGap())
        );

        chkLapse5.setText(NbBundle.getMessage(Uw.class, "Uw.chkLapse5.text")); // NOI18N
        chkLapse5.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkLapse5.toolTipText")); // NOI18N
        chkLapse5.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkLapse5.actionCommand")); // NOI18N

        chkLapse4.setText(NbBundle.getMessage(Uw.class, "Uw.chkLapse4.text")); // NOI18N
        chkLapse4.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkLapse4.toolTipText")); // NOI18N
        chkLapse4.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkLapse4.actionCommand")); // NOI18N

        chkResidual.setText(NbBundle.getMessage(Uw.class, "Uw.chkResidual.text")); // NOI18N
        chkResidual.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkResidual.toolTipText")); // NOI18N
        chkResidual.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkResidual.actionCommand")); // NOI18N

        chkLapse2.setText(NbBundle.getMessage(Uw.class, "Uw.chkLapse2.text")); // NOI18N
        chkLapse2.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkLapse2.toolTipText")); // NOI18N
        chkLapse2.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkLapse2.actionCommand")); // NOI18N

        chkLapse3c.setText(NbBundle.getMessage(Uw.class, "Uw.chkLapse3c.text")); // NOI18N
        chkLapse3c.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkLapse3c.toolTipText")); // NOI18N
        chkLapse3c.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkLapse3c.actionCommand")); // NOI18N

        chkLapse1.setText(NbBundle.getMessage(Uw.class, "Uw.chkLapse1.text")); // NOI18N
        chkLapse1.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkLapse1.toolTipText")); // NOI18N
        chkLapse1.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkLapse1.actionCommand")); // NOI18N

        chkLapse3b.setText(NbBundle.getMessage(Uw.class, "Uw.chkLapse3b.text")); // NOI18N
        chkLapse3b.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkLapse3b.toolTipText")); // NOI18N
        chkLapse3b.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkLapse3b.actionCommand")); // NOI18N

        chkLapse3a.setText(NbBundle.getMessage(Uw.class, "Uw.chkLapse3a.text")); // NOI18N
        chkLapse3a.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkLapse3a.toolTipText")); // NOI18N
        chkLapse3a.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkLapse3a.actionCommand")); // NOI18N

        chkOthers.setText(NbBundle.getMessage(Uw.class, "Uw.chkOthers.text")); // NOI18N
        chkOthers.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.chkOthers.toolTipText")); // NOI18N
        chkOthers.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.chkOthers.actionCommand")); // NOI18N

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(chkLapse3b)
                    .addComponent(chkLapse3c)
                    .addComponent(chkLapse4)
                    .addComponent(chkResidual)
                    .addComponent(chkLapse5)
                    .addComponent(chkLapse1)
                    .addComponent(chkLapse2)
                    .addComponent(chkLapse3a)
                    .addComponent(chkOthers))
                .addContainerGap(-1, 32767))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkLapse1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chkLapse2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chkLapse3a)
                .addGap(0, 0, 0)
                .addComponent(chkLapse3b)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chkLapse3c)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chkLapse4)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chkLapse5)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chkResidual)
                .addPreferredGap(ComponentPlacement.RELATED, -1, 32767)
                .addComponent(chkOthers)
                .addContainerGap())
        );

        // Close's command makes WidgetListener dispose both frames.
        bClose.setText(NbBundle.getMessage(Uw.class, "Uw.bClose.text_1")); // NOI18N
        bClose.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.bClose.actionCommand_1")); // NOI18N
        bClose.setName("bReset"); // NOI18N

        bPrint.setText(NbBundle.getMessage(Uw.class, "Uw.bPrint.text")); // NOI18N
        bPrint.setToolTipText(NbBundle.getMessage(Uw.class, "Uw.bPrint.toolTipText")); // NOI18N
        // Print's command makes WidgetListener hide the buttons, call printIt and restore them.
        bPrint.setActionCommand(NbBundle.getMessage(Uw.class, "Uw.bPrint.actionCommand")); // NOI18N
        bPrint.setName("bPrint"); // NOI18N

        jLabel9.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel9.setText(NbBundle.getMessage(Uw.class, "Uw.jLabel9.text_1")); // NOI18N

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addComponent(jLabel9, -1, -1, 32767)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(bPrint, -2, 109, -2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(bClose, -2, 109, -2))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel6Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(bClose)
                        .addComponent(bPrint))
                    .addComponent(jLabel9))
                .addGap(0, 22, 32767))
        );

        // jp stacks the button bar, the result line, the two mode radios, the count panel beside
        // the date, accident and checkbox panels, and the lapse panel; the content pane then holds
        // jp alone.
        GroupLayout jpLayout = new GroupLayout(jp);
        jp.setLayout(jpLayout);
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addGroup(jpLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jpLayout.createSequentialGroup()
                        .addGroup(jpLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jpLayout.createSequentialGroup()
                                .addGap(7, 7, 7)
                                .addComponent(jPanel2, -2, -1, -2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jpLayout.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(jPanel3, -1, -1, 32767)
                                    .addComponent(jPanel1, -1, -1, 32767)
                                    .addComponent(jPanel4, -1, -1, 32767)))
                            .addGroup(jpLayout.createSequentialGroup()
                                .addGap(13, 13, 13)
                                .addGroup(jpLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(rdCOM)
                                    .addComponent(rdPPV)
                                    .addGroup(jpLayout.createSequentialGroup()
                                        .addComponent(jLabel15, -2, 220, -2)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(lbDR, -2, 55, -2)))))
                        .addGap(0, 0, 32767))
                    .addComponent(jPanel5, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                    .addComponent(jPanel6, GroupLayout.Alignment.TRAILING, -1, -1, 32767))
                .addContainerGap())
        );
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel6, -2, -1, -2)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jpLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel15)
                    .addComponent(lbDR))
                .addGap(20, 20, 20)
                .addComponent(rdPPV)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(rdCOM)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jpLayout.createSequentialGroup()
                        .addComponent(jPanel3, -2, -1, -2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel1, -2, -1, -2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel4, -2, -1, -2))
                    .addComponent(jPanel2, -2, -1, -2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel5, -2, -1, -2)
                .addContainerGap(-1, 32767))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jp, -2, -1, -2)
                .addContainerGap(-1, 32767))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jp, -1, -1, 32767))
        );

        // Sizes the frame from the preferred sizes of the finished layout.
        pack();
    }//</editor-fold>//GEN-END:initComponents

    /**
     * Standalone start: tries the Nimbus look and feel, logging any failure and keeping the
     * current one, then builds and shows the frame on the event dispatch thread with a fixed unit
     * string and client 1.
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Nimbus is applied only when it is installed; otherwise the loop ends and the current
            // look and feel stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is logged at SEVERE and startup continues.
            Logger.getLogger(Uw.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(Uw.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(Uw.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Uw.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The frame is built on the event dispatch thread, where Swing components are
                // meant to be created and changed.
                new Uw("FleetDB", 1).setVisible(true);
            }
        });
    }

    /**
     * Shows an existing instance on the event dispatch thread, for callers running on another
     * thread.
     */
    void creatForm() {
        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                Uw.this.setVisible(true);
            }
        });
    }

    /**
     * Returns the trimmed field that follows the first field exactly equal to srch in a
     * colon-separated string, or an empty string when none matches. Example: entry("a: x :b", "a")
     * splits into "a", " x ", "b" and returns "x"; a search for "b" against " b" finds nothing,
     * since spaces count in the match.
     */
    String entry(String str, String srch) {
        String spt = "";
        String Sep = ":";
        // Prefixing a space and taking substring(1) yields the same characters as str; the
        // negative limit keeps trailing empty fields in the split.
        String[] lineSplit = (" " + str).substring(1).split(Sep, -99);

        for (int i = 0; i < lineSplit.length; i++) {
            if (srch.equals(lineSplit[i])) {
                spt = lineSplit[i + 1].trim();
                break;
            }
        }
        return spt;
    }

    /**
     * Turns a flag into 1 or 0 so it can be used in the rating arithmetic, e.g. b2i(yl > 19) * 10
     * adds 10 only above 19 years.
     */
    Integer b2i(Boolean b) {
        return b ? 1 : 0;
    }

    /**
     * True only for exactly 1; 0, 2 and any other value give false.
     */
    Boolean i2b(Integer i) {
        return i == 1;
    }

    // Format a Date
    public class DateLabelFormatter extends JFormattedTextField.AbstractFormatter {

        /**
         * Converts between d-MMM-yyyy text and the picker's value; each formatter holds its own
         * SimpleDateFormat instance.
         */
        private String datePattern = "d-MMM-yyyy";
        private SimpleDateFormat dateFormatter = new SimpleDateFormat(datePattern);

        @Override
        public Object stringToValue(String text) throws ParseException {
            // Text that does not match the pattern raises ParseException to the caller.
            return dateFormatter.parseObject(text);
        }

        @Override
        public String valueToString(Object value) throws ParseException {
            // A null value gives empty text; any other value is cast to Calendar and formatted by
            // its time.
            if (value != null) {
                Calendar cal = (Calendar) value;
                return dateFormatter.format(cal.getTime());
            }

            return "";
        }

    } // DateLabelFormatter

    /**
     * Prints this frame as one landscape page scaled to fit. A Printable and the print dialog are
     * set up only when the page dialog returns a new format; a cancelled print dialog prints
     * nothing, and print errors are reported.
     */
    void printIt() {

        // Captured as a final local so the anonymous Printable can paint this frame.
        final JFrame comp = this;

        PrinterJob pjob = PrinterJob.getPrinterJob();
        PageFormat preformat = pjob.defaultPage();
        preformat.setOrientation(PageFormat.LANDSCAPE);
        // pageDialog returns the very object it was given when cancelled, so the identity test
        // below detects a cancel.
        PageFormat postformat = pjob.pageDialog(preformat);
//If user does not hit cancel then print.
        if (preformat != postformat) {
//Set print component
            pjob.setPrintable(new Printable() {
                @Override
                public int print(Graphics g, PageFormat pf, int page) throws PrinterException {

                    if (page > 0) { /* We have only one page, and 'page' is zero-based */
                        return NO_SUCH_PAGE;
                    }

                    /* User (0,0) is typically outside the imageable area, so we must
                     * translate by the X and Y values in the PageFormat to avoid clipping
                     */
                    Dimension dim = comp.getSize();
                    // The frame's current on-screen size is what gets fitted to the page.
                    double cHeight = dim.getHeight();
                    double cWidth = dim.getWidth();

                    double pHeight = pf.getImageableHeight();
                    double pWidth = pf.getImageableWidth();

                    double pXStart = pf.getImageableX();
                    double pYStart = pf.getImageableY();

                    // One uniform scale, the smaller ratio, keeps the frame's proportions and fits
                    // both dimensions. Example: a 600 by 800 frame on a 720 by 540 area gives
                    // ratios 1.2 and 0.675, so the scale is 0.675.
                    double xRatio = pWidth / cWidth;
                    double yRatio = pHeight / cHeight;

                    Graphics2D g2 = (Graphics2D) g;
                    // Translating before scaling moves the origin in page units; scaling first
                    // would scale the margin offset as well.
                    g2.translate(pXStart, pYStart);

                    double scale = Math.min(xRatio, yRatio);
                    g2.scale(scale, scale);
                    /* Now print the window and its visual contents */
                    comp.paint(g2);

                    /* tell the caller that this page is part of the printed document */
                    return PAGE_EXISTS;
                }

            }, postformat);
            // The print dialog follows setPrintable; printing runs only when the user confirms it.
            boolean ok = pjob.printDialog();
            if (ok) {
                try {
                    pjob.print();
                } catch (PrinterException ex) {
                    // A print failure is reported and the method returns normally, so the Print
                    // handler still restores the hidden widgets.
                    Exceptions.printStackTrace(ex);
                }
            }
        }

    }
}
