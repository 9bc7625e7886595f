/*
 * Shows a fleet rating sheet for an Exposure record picked from version and policy combo boxes,
 * and lets the policy it was opened for be edited and saved. Picking a policy makes ComboListener
 * load the record; initExposure fills the header, decides whether editing is allowed and unpacks
 * the colon-separated key/value pairs of the record's description, and PopulateTable derives the
 * deviation columns from premium getters read by reflection, Policy rows and Components factor
 * rows. Save packs the fields back into the description and merges the record. Combo listeners are
 * detached while lists are rebuilt, and printing scales a paint of the frame onto one landscape
 * page.
 */
package org.rensatix.tools;

import demo.Components;
import demo.Exposure;
import demo.Policy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

import org.jdatepicker.impl.JDatePanelImpl;
import org.jdatepicker.impl.JDatePickerImpl;
import org.jdatepicker.impl.UtilDateModel;
import org.openide.nodes.PropertySupport;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class Report3 extends JFrame {
    /**
     * Lookup table read only by numRenderer3, which indexes it first by the cell's Integer value
     * and then by that renderer's column number.
     */
    private static String[][] dataField;
    /**
     * Record behind the sheet. ComboListener replaces it with the loaded entity, the
     * single-argument getFloat and getAvgvehicle read its premium and count getters by reflection,
     * and fromScheduleExpo writes the edited header back into it before merging.
     */
    Exposure exposure = new Exposure();
    private static String RootName = "Root";
    /**
     * Which of the three status boxes is checked: 0 none, 1 quote, 2 new business, 3 renew. It is
     * restored from the 'rep3chk' pair and written back only when above 0.
     */
    Integer chkCnt = 0;
    /**
     * Client key passed as a parameter to every named query in this class, so policy lists, factor
     * rows and Policy rows are all limited to this client.
     */
    Integer client;
    /**
     * Policy number and version of the exposure last loaded by ComboListener; adjMat and adjVector
     * query Policy rows by polnum, while setComm, VolumeAdj and SizeAdj query factor rows by
     * version.
     */
    Integer polnum;
    Integer version;
    /**
     * Factors produced by setComm just before the row loop of PopulateTable: commission
     * (ratioCom), expense with the volume adjustment (ratioExp) and scoring (ratioScr). A value of
     * 1 means no deviation, so each is shown as the factor minus 1.
     */
    Float ratioCom;
    Float ratioExp;
    Float ratioScr;
    String PU;
    /**
     * Colon-separated group string: its first segment is matched against each record's or
     * version's group in validUser, and a second segment containing 'K' removes the Fleet premium
     * view in initPremium.
     */
    String usersgroup;
    /**
     * Normal row height, read after the first initTable. PopulateTable shrinks rows with no manual
     * premium to 1 pixel so they vanish, and restores shown rows to this height.
     */
    Integer rowHeight = 1;
    /**
     * Cell text saved when a cell is clicked, before editing; the table model listener enables
     * Save only when the committed text differs from it.
     */
    String holdString = "";
    /**
     * True while toScheduleExpo writes saved values into editable cells, so the model listener
     * does not treat those writes as user edits and does not enable Save.
     */
    Boolean isLoading = false;
    /**
     * Set to true when the frame is closed through the window or the Close button.
     */
    Boolean disposed = false;
    /**
     * Sort key for the policy list: true orders items by their display text, which starts with the
     * policy number, false by the client name. A right click on Policysource flips it.
     */
    Boolean booSortNum = true;
    /**
     * Table columns 3 to 11, captured in initTable, so showColumns can hide them for the Manual
     * view and add them back in order for the Fleet view.
     */
    List<TableColumn> list = new ArrayList<TableColumn>();

    /**
     * Twelve header texts; the HTML breaks let long headers wrap. PopulateTable addresses columns
     * by position: 1 limits, 2 manual premium, 3 scoring, 4 experience, 5 scoring/experience
     * premium, 6 underwriting, 7 expense, 8 full-commission premium, 9 commission factor, 10
     * reduced-commission premium, 11 total deviation.
     */
    String[] columnNames = new String[] { "COVERAGE", 
    "<html>LIMITS OR<br>DEDUCTIBLE</html>", 
    "<html>MANUAL<br>PREMIUM</html>", 
    "<html>SCORING<br>DEVIATION</html>", 
    "<html>EXPERIENCE<br>DEVIATION</html>", 
    "<html>SCORING/<br>EXPERIENCE<br>PREMIUM</html>", 
    "<html>UNDERWRITING<br>DEVIATION</html>", 
    "<html>EXPENSE<br>DEVIATION</html>", 
    "<html>PREMIUM<br>AT FULL<br>COMMISSION</html>", 
    "<html>COMMISSION<br>REDUCTION<br>FACTOR</html>", 
    "<html>PREMIUM<br>AT REDUCED<br>COMMISSION</html>", 
    "<html>TOTAL<br>DEVIATION</html>" };
    /**
     * Eleven coverage rows with blank value cells. Row positions are fixed: PopulateTable and
     * adjMat fill rows 0 to 10 in this order, rows 2 to 5 column 1 are the editable limits saved
     * as dc, cl, cm and sp, row 8 can receive the adjVector total and row 10 is the weighted
     * total.
     */
    Object[][] data = { { "TPL (BI+PD)", "", "", "", "", "", "", "", "", "", "", "" }, 
                        { "ACCIDENT BENEFITS", "", "", "", "", "", "", "", "", "", "", "" }, 
                        { "DIRECT COMPENSATION", "", "", "", "", "", "", "", "", "", "", "" }, 
                        { "COLLISION", "", "", "", "", "", "", "", "", "", "", "" }, 
                        { "COMPREHENSIVE", "", "", "", "", "", "", "", "", "", "", "" }, 
                        { "SPECIFIED PERILS", "", "", "", "", "", "", "", "", "", "", "" }, 
                        { "ALL PERILS", "", "", "", "", "", "", "", "", "", "", "" }, 
                        { "FLAT EXCESS", "", "", "", "", "", "", "", "", "", "", "" }, 
                        { "TOTAL EXCESS (INFO)", "", "", "", "", "", "", "", "", "", "", "" }, 
                        { "ENDORSEMENTS", "", "", "", "", "", "", "", "", "", "", "" }, 
                        { "TOTAL POLICY PREMIUM", "", "", "", "", "", "", "", "", "", "", "" } };
    /**
     * Model created with the frame; initTable installs its own model built the same way with an
     * extra saveAble test, and that model is the one edits and saves go through.
     */
    DefaultTableModel tab1 = new DefaultTableModel(data, columnNames) {

        @Override
        public boolean isCellEditable(int row, int column) {
            // Rows 2 to 5 are direct compensation, collision, comprehensive and specified perils;
            // only their limit cell is editable.
            if (row > 1 && row < 6 && column == 1) {
                return true;
            } else {
                return false;
            }
        }
    };
    /**
     * Owning top component: it supplies the Usersgroup permission map for validUser and the date
     * written on save, and is told to reset after a save.
     */
    ToolsTopComponent tc;

    /** Creates new form Report3 */
    public Report3(String pu, Integer clnt, String usersgroup, Integer pol, ToolsTopComponent tc) {
        // Widgets exist only after initComponents, so it runs first; the constructor then wires
        // listeners, fills the combos with their listeners detached, builds the table, and finally
        // selects the caller's policy, which loads and computes the sheet through ComboListener.
        this.tc=tc;
        initComponents();

        setTitle("Fleet Experience Rating Sheet");
        this.usersgroup = usersgroup;
        // Policy the caller opened the sheet for; initExposure allows editing only while the
        // loaded policy number equals this value.
        polnuminput = pol;
        PU = pu;
        client = clnt;

        // Buttons, status boxes and several combos share ExposureListener, which dispatches on the
        // action command string, so the commands set from the resource bundle must match the
        // strings it compares.
        bDate.addActionListener(new ExposureListener());
        bDate1.addActionListener(new ExposureListener());
        bDate2.addActionListener(new ExposureListener());

        bClose.addActionListener(new ExposureListener());
        bPrint.addActionListener(new ExposureListener());
        bClear.addActionListener(new ExposureListener());
        bSave.addActionListener(new ExposureListener());

        chkNew.addActionListener(new ExposureListener());
        chkRenew.addActionListener(new ExposureListener());
        chkQuote.addActionListener(new ExposureListener());

        // The applicant name comes from the record and is not editable here.
        applicant.setEditable(false);
        // Each number is the count of characters kept: myNullKeyAdapter2 cuts longer text after
        // every key release and turns on Save when editing is allowed.
        policy.addKeyListener(new myNullKeyAdapter2(policy, 40));
        underwriter.addKeyListener(new myNullKeyAdapter2(underwriter, 40));
        fullname1.addKeyListener(new myNullKeyAdapter2(fullname1, 120));
        business.addKeyListener(new myNullKeyAdapter2(business, 100));
        broker.addKeyListener(new myNullKeyAdapter2(broker, 50));
        special.addKeyListener(new myNullKeyAdapter2(special, 50));
        supervisor.addKeyListener(new myNullKeyAdapter2(supervisor, 50));

        // The same d-MMM-yyyy pattern is used when the picker transfers a date and when typed text
        // is parsed back, so the text in these fields round-trips between the two.
        DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
        // Throwaway field used only to obtain a formatter factory built around df, which the three
        // date fields then share in place of the designer's default DateFormatter.
        JFormattedTextField ftf2 = new JFormattedTextField(df);
        effective.setFormatterFactory(ftf2.getFormatterFactory());
        // myNullKeyAdapter keeps an emptied date field empty and keeps an open picker in step with
        // typed dates.
        effective.addKeyListener(new myNullKeyAdapter(effective));
        date1.setFormatterFactory(ftf2.getFormatterFactory());
        date1.addKeyListener(new myNullKeyAdapter(date1));
        date2.setFormatterFactory(ftf2.getFormatterFactory());
        date2.addKeyListener(new myNullKeyAdapter(date2));

        // Version 0 means every version. Both fills detach the combo listeners while rebuilding;
        // initVersion reattaches them before selecting its last entry, so that selection already
        // runs ComboListener.
        initPolicy(Policysource, true, 0, false);
        initVersion(Versionsource, true);
        // Font, Premium and Modified are filled before their ExposureListener is attached below,
        // so their initial selections do not trigger a recompute.
        initFont(cbFont);
        initPremium();
        initModified(Modified);

        cbFont.addActionListener(new ExposureListener());
        Premium.addActionListener(new ExposureListener());
        Modified.addActionListener(new ExposureListener());

        // initTable swaps the designer's placeholder model for the 12-column model, and the row
        // height is read only after that so it belongs to the real table.
        clear();
        initTable();
        rowHeight = table.getRowHeight(0);
        // Commits an open cell edit when focus leaves the table, so a limit typed just before
        // pressing Save reaches the model that fromScheduleExpo reads.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // A single click opens the editor on any value column; editCellAt does nothing for
                // cells the model marks read-only. The text before editing is kept in holdString
                // for the change test in the model listener.
                if (e.getClickCount() == 1) {
                    JTable target = (JTable) e.getSource();
                    int row = target.getSelectedRow();
                    int col = target.getSelectedColumn();
                    if(col>0){
                        target.editCellAt(row,col);
                        holdString=(String)table.getValueAt(row, col);
                    }
                }
            }
        });

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // The date picker is a separate top-level window, so it is disposed explicitly
                // when the sheet closes.
                if (frameDate != null) {
                    frameDate.dispose();
                }
                disposed = true;
                dispose();
            }
        });

        // Selecting the caller's policy fires ComboListener, which loads the record and fills the
        // sheet; a null policy leaves the sheet empty.
        setPolicy(polnuminput);

        Policysource.setToolTipText("Right Click to Sort by Client Name");
        Policysource.setRenderer(new MyComboBoxRenderer());
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, true, -1, false);
        // The prototype value fixes the closed combo's width at thirty characters whatever the
        // item lengths.
        Policysource.setPrototypeDisplayValue("012345678901234567890123456789");
        Policysource.addPopupMenuListener(listener);
        Policysource.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Any button other than the first flips the sort. Re-selecting the current version
                // fires an action event even though nothing changes, and ComboListener then
                // rebuilds and re-sorts the policy list with the new key.
                if (e.getButton() > 1) {
                    booSortNum = !booSortNum;
                    if (booSortNum) {
                        Policysource.setToolTipText("Right Click to Sort to Client Name");
                    } else {
                        Policysource.setToolTipText("Right Click to Sort to Policy Number");
                    }
                    System.out.println("Policysource sort by number: " + booSortNum);
                    Versionsource.setSelectedIndex(Versionsource.getSelectedIndex());

                }
            }
        });
    }

    class MyComboBoxRenderer extends BasicComboBoxRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            // Highlights the selected row and, for list rows (index 0 or more), copies that item's
            // ToolTips link onto the list; index -1 is the closed combo's own display and is
            // skipped.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                if (-1 < index) {
                    Combohelper ch = (Combohelper) value;
                    list.setToolTipText(ch.getlink("ToolTips"));
                }
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setFont(list.getFont());
            // A null value renders as blank; otherwise the item's toString is shown.
            setText((value == null) ? "" : value.toString());
            return this;
        }
    }
    /**
     * Re-entry guard: the model listener clears it around its own setValueAt so the truncating
     * write does not trigger a second pass.
     */
    Boolean booTable = true;
    /**
     * At most one picker window exists: frameDatePick disposes the previous one before opening
     * another.
     */
    JFrame frameDate;
    /**
     * Field that receives the date when the picker's Transfer button is pressed.
     */
    JTextField tfDate;

    /**
     * Builds a new model from the blank data rows on every call, so each load starts from empty
     * cells; DefaultTableModel copies the arrays into its own vectors, leaving data blank for the
     * next call. setModel also recreates all twelve columns, so renderers, headers and the
     * hidden-column list are set up again here.
     */
    void initTable() {
        DefaultTableModel tab1 = new DefaultTableModel(data, columnNames) {

            @Override
            public boolean isCellEditable(int row, int column) {
                // saveAble is read at call time, so the same model follows whatever initExposure
                // last decided.
                if (row > 1 && row < 6 && column == 1 && saveAble) {
                        return true;
                } else {
                    return false;
                }
            }
        };
        tab1.addTableModelListener(new javax.swing.event.TableModelListener() {

            @Override
            public void tableChanged(javax.swing.event.TableModelEvent tme) {
                // Only user edits of editable cells outside loading are handled; loading writes
                // and writes to read-only cells pass straight through.
                int row = tme.getFirstRow();
                int col = tme.getColumn();
                if (booTable && table.isCellEditable(row, col) && !isLoading) {
                    String str = (String) table.getValueAt(row, col);
                    // Edited text is capped at 20 characters: a 25-character entry is written back
                    // as its first 20.
                    str = str.length() > 20 ? str.substring(0, 20) : str;
                    booTable = false;
                    table.setValueAt(str, row, col);
                    booTable = true;
                    // Save is enabled exactly when editing is allowed and the committed text
                    // differs from the value captured at click time; retyping the old value leaves
                    // it disabled.
                    bSave.setEnabled(saveAble && !holdString.equals(str));
                    if(saveAble && !holdString.equals(str)){
                        saveEnabled();
                    }
                }
            }
        });
        //Table body and header
        table.removeAll();
        table.setModel(tab1);
        TableColumnModel mc1 = table.getColumnModel();
        list.clear();
        // Columns 3 onward are the ones the Manual view hides, leaving coverage, limit and manual
        // premium.
        for (int i = 3; i < table.getColumnModel().getColumnCount(); i++) {
            list.add(mc1.getColumn(i));
        }
        // Every value column gets numRenderer1 with a size step of -2; column 0 keeps the table's
        // default renderer and only gets a wider preferred width.
        for (int i = 1; i < table.getColumnModel().getColumnCount(); i++) {
            mc1.getColumn(i).setCellRenderer(new numRenderer1(-2));
        }
        mc1.getColumn(0).setPreferredWidth(200);
        // Coverage header left-aligned, all others centred, each drawn three points smaller than
        // the default header font.
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (i == 0) {
                table.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer(table, JLabel.LEFT, -3));
            } else {
                table.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer(table, JLabel.CENTER, -3));
            }
        }
    }

    /**
     * Blanks the header text fields and status boxes only; the table cells and chkCnt are left as
     * they are.
     */
    void clear() {
        applicant.setText("");
        policy.setText("");
        fullname1.setText("");
        business.setText("");
        broker.setText("");
        chkQuote.setSelected(false);
        chkNew.setSelected(false);
        chkRenew.setSelected(false);

        policy.setText("");
        effective.setText("");
        special.setText("");
        date1.setText("");
        date2.setText("");

        underwriter.setText("");
        supervisor.setText("");
    }

    /**
     * Opens a small always-on-top frame with a date picker pre-set from rep's text. Its Transfer
     * button goes through ExposureListener, which finds the picker again by position and writes
     * the chosen date back into rep.
     */
    void frameDatePick(JTextField rep, String title) {
        if (frameDate != null) {
            frameDate.dispose();
        }

        tfDate = rep;

        UtilDateModel model = new UtilDateModel();
        // Label texts the date panel looks up by these keys.
        Properties p = new Properties();
        p.put("text.today", "Today");
        p.put("text.month", "Month");
        p.put("text.year", "Year");
        JDatePanelImpl datePanel = new JDatePanelImpl(model, p);
        final JDatePickerImpl datePicker = new JDatePickerImpl(datePanel, new DateLabelFormatter());

        DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
        // Empty text leaves the picker unset; text that does not match d-MMM-yyyy prints a stack
        // trace and also leaves it unset.
        if (rep.getText().length() > 0) {
            try {
                Date dt = df.parse(rep.getText());
                ((UtilDateModel) datePicker.getModel()).setValue(dt);
            } catch (ParseException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        frameDate = new JFrame();
        frameDate.setTitle(title);
        // Closing the picker disposes only the picker, not the sheet.
        frameDate.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        JButton button = new JButton("Transfer");
        button.addActionListener(new ExposureListener());
        // The picker must sit at the top of the panel: Transfer and myNullKeyAdapter fetch it as
        // the component at point (0,0) of the content pane's first child.
        JPanel PanelMain = new JPanel(new BorderLayout());
        PanelMain.add(datePicker, BorderLayout.NORTH);
        PanelMain.add(button, BorderLayout.CENTER);
        frameDate.getContentPane().add(PanelMain);
        frameDate.pack(); // Size the frame
        frameDate.setVisible(true);
        frameDate.setAlwaysOnTop(true);

    }

    /**
     * Hides the control bar and the three date buttons so only the sheet content is painted,
     * prints straight to the default printer, then shows them again; PrinterJob.print returns only
     * after rendering, so the hiding covers the whole job.
     */
    void PrintNoDialog() {
        jPanel1.setVisible(false);
        bDate.setVisible(false);
        bDate1.setVisible(false);
        bDate2.setVisible(false);
        printNoDialog();
        jPanel1.setVisible(true);
        bDate.setVisible(true);
        bDate1.setVisible(true);
        bDate2.setVisible(true);
    }

    /**
     * Single dispatcher for the buttons, status boxes, the Premium, Modified and Font combos and
     * the picker's Transfer button, chosen by action command.
     */
    class ExposureListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            // Same hide, print and restore sequence as PrintNoDialog, but through the page and
            // print dialogs.
            if (cmd.equals("Print")) {
                jPanel1.setVisible(false);
                bDate.setVisible(false);
                bDate1.setVisible(false);
                bDate2.setVisible(false);
                printIt();
                jPanel1.setVisible(true);
                bDate.setVisible(true);
                bDate1.setVisible(true);
                bDate2.setVisible(true);
            } else if (cmd.equals("PrintNoDialog")) {
                jPanel1.setVisible(false);
                bDate.setVisible(false);
                bDate1.setVisible(false);
                bDate2.setVisible(false);
                printNoDialog();
                jPanel1.setVisible(true);
                bDate.setVisible(true);
                bDate1.setVisible(true);
                bDate2.setVisible(true);
            } else if (cmd.equals("Effective Date")) {
                frameDatePick(effective, cmd);
            } else if (cmd.equals("Date1")) {
                frameDatePick(date1, cmd);
            } else if (cmd.equals("Date2")) {
                frameDatePick(date2, cmd);
            } else if (cmd.equals("Transfer")) {
                // The picker is reached by its position in the layout built in frameDatePick; a
                // cleared picker yields an empty string, which clears the target field.
                JDatePickerImpl dp = (JDatePickerImpl) frameDate.getContentPane().getComponent(0).getComponentAt(0, 0);
                Date selectedDate = (Date) dp.getModel().getValue();
                String transfer = "";
                if (selectedDate != null) {
                    DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
                    transfer = df.format(selectedDate);
                }
                // Only a changed date turns on Save; transferring the value already shown just
                // closes the picker.
                if (!transfer.equals(tfDate.getText())) {
                    tfDate.setText(transfer);
                    saveEnabled();
                }
                frameDate.dispose();
            } else if (cmd.equals("Clear")) {
                // Selecting 'All' reloads every version's policies with no policy selected, and
                // ComboListener's no-selection branch then blanks and locks the sheet.
                Versionsource.setSelectedIndex(0);
            } else if (cmd.equals("Close")) {
                if (frameDate != null) {
                    frameDate.dispose();
                }
                disposed = true;
                dispose();

           } else if (cmd.equals("Save")) {
                fromScheduleExpo();
            } else if (cmd.equals("QUOTE") && chkQuote.isSelected()) {
                saveEnabled();
                chkRenew.setSelected(!chkQuote.isSelected());
                chkNew.setSelected(!chkQuote.isSelected());
                chkCnt=1;
            } else if (cmd.equals("NEW BUSINESS") && chkNew.isSelected()) {
                saveEnabled();
                chkQuote.setSelected(!chkNew.isSelected());
                chkRenew.setSelected(!chkNew.isSelected());
                chkCnt=2;
            } else if (cmd.equals("RENEW") && chkRenew.isSelected()) {
                saveEnabled();
                chkQuote.setSelected(!chkRenew.isSelected());
                chkNew.setSelected(!chkRenew.isSelected());
                chkCnt=3;
            } else if (cmd.equals("QUOTE") || cmd.equals("NEW BUSINESS") || cmd.equals("RENEW")) {
                saveEnabled();
                chkCnt=0;
            } else if (cmd.equals("Premium")) {
                showColumns();

            } else if (cmd.equals("Modified")) {
                // Modified changes which Policy rows adjMat adds or subtracts, and Font changes
                // the size numRenderer1 applies, so both rebuild and recompute the whole table.
                PopulateTable();
            } else if (cmd.equals("Font")) {
                PopulateTable();
            }
        }
    }
    /**
     * True only when the loaded policy is the one the sheet was opened for and the record is not
     * locked; it gates every editable field, the date buttons, the status boxes, the editable
     * cells and Save.
     */
    Boolean saveAble = false;
    Integer polnuminput;

    /**
     * Prepares the sheet for the current exposure: decides saveAble, fills the fields kept in
     * their own columns, rebuilds the table, writes the overall limit and applies colours and edit
     * rights, then unpacks the description pairs with isLoading set.
     */
    void initExposure() {      
        // A positive cellin marks the record as locked; initPolicy labels the same records
        // 'Locked' in the policy list.
        Boolean boo=exposure.getCellin()!=null && exposure.getCellin()>0;
        // Example: polnum 42 and polnuminput 42 with cellin null gives true; the same policy with
        // cellin 1, or any other policy, gives false. A null on either side gives false.
        saveAble=polnum!=null && polnuminput!=null && polnum.equals(polnuminput) && !boo;
        applicant.setText(exposure.getClientname());
        effective.setText(exposure.getPdata1());
        date1.setText(exposure.getPdata2());
        underwriter.setText(exposure.getUnderwriter());
        bSave.setEnabled(false);
        initTable();
        Float lmt=0.0f;
        String str =exposure.getDescription();
        // A description no longer than ':Limitall:' cannot hold that key and a value. The leading
        // colon is dropped and the negative split limit keeps empty trailing values so keys and
        // values stay paired: ':Limitall:500000:rep3dc:1000' splits into Limitall, 500000, rep3dc,
        // 1000 and lmt becomes 500000.
        if(str!=null && str.length()>":Limitall:".length()){
            String[] addminmax = exposure.getDescription().substring(1).split(":", -99);
            for (int i = 0; i < addminmax.length - 1; i += 2) {
                if (addminmax[i].equals("Limitall")) {
                     try {
                     lmt = Float.parseFloat((String) addminmax[i + 1]);
                     } catch (NumberFormatException e1) {
                         System.out.println("Report3: Can not parseFloat value");
                     }
                }
            }
        }
        // The limit is shown as a whole number with grouping separators, e.g. 500000 becomes
        // 500,000 in an English locale. Row 0 is read-only, so the model listener ignores this
        // write even though isLoading is still false.
        NumberFormat formatnum = NumberFormat.getNumberInstance();
        formatnum.setMaximumFractionDigits(0);
        formatnum.setMinimumFractionDigits(0);
       table.setValueAt(formatnum.format(lmt),0,1);

        // Editable fields are tinted the same light cyan numRenderer1 uses for editable cells;
        // read-only ones stay white.
        Color col=new Color(200, 255, 255);
        if(!saveAble){
            col=Color.white;
        }
        policy.setBackground(col);
        fullname1.setBackground(col);
        effective.setBackground(col);
        underwriter.setBackground(col);
        business.setBackground(col);
        broker.setBackground(col);
        special.setBackground(col);
        supervisor.setBackground(col);
        date1.setBackground(col);
        date2.setBackground(col);        

        policy.setEditable(saveAble);
        fullname1.setEditable(saveAble);
        effective.setEditable(saveAble);
        underwriter.setEditable(saveAble);
        business.setEditable(saveAble);
        broker.setEditable(saveAble);
        special.setEditable(saveAble);
        supervisor.setEditable(saveAble);
        date1.setEditable(saveAble);
        date2.setEditable(saveAble);
        chkQuote.setEnabled(saveAble);
        chkNew.setEnabled(saveAble);
        chkRenew.setEnabled(saveAble);
        bDate.setEnabled(saveAble);
        bDate1.setEnabled(saveAble);
        bDate2.setEnabled(saveAble);

        // isLoading is set only around toScheduleExpo because that is where editable cells are
        // written.
        isLoading = true;
        toScheduleExpo(exposure);
        isLoading = false;
    }
    /**
     * Pairs in the description that belong to no field of this sheet, kept with their original
     * text so fromScheduleExpo can write them back ahead of this sheet's own pairs.
     */
    String desExpo = "";
    /**
     * Key suffixes by position: policy and name are saved with the prefix 'rep5', the rest with
     * 'rep3'. toScheduleExpo matches them in this order and fromScheduleExpo picks them by index,
     * so the order must not change.
     */
    String[] prop3 = {"policy", "name", "business", "broker", "special", "supervisor", "date1", "date2", "dc", "cl", "cm", "sp", "chk"};
    Timer timer;

    /**
     * Rebuilds this sheet's fields from the exposure's description and collects the pairs it does
     * not own into desExpo.
     */
    public void toScheduleExpo(Exposure expo) {
        String[] desarray = initSplit(exposure.getDescription());
        // All fields held in the description are blanked first so a key absent from it leaves its
        // field empty; date1 is not blanked because initExposure just filled it from its own
        // column.
        desExpo = "";
        policy.setText("");
        fullname1.setText("");
        business.setText("");
        broker.setText("");
        special.setText("");
        supervisor.setText("");
        date2.setText("");
        chkQuote.setSelected(false);
        chkNew.setSelected(false);
        chkRenew.setSelected(false);
        chkCnt = 0;
        // The bound skips a trailing key without a value.
        for (int i = 0; i + 1 < desarray.length; i += 2) {
            // Saved values store ":" as "="; value turns it back, and is used for every field.
            String value = desarray[i + 1].replaceAll("=", ":");
            // j advances inside each condition that is evaluated, so the n-th test compares
            // against prop3[n-1]: a pair ('rep3cl', '5000') fails the first nine tests and matches
            // the tenth, writing 5000 into row 3, column 1.
            int j = 0;
            if (desarray[i].equals("rep5" + prop3[j++])) {
                policy.setText(value);
            } //exposure.getDescription() may not be at 1st
            else if (desarray[i].equals("rep5" + prop3[j++])) {
                fullname1.setText(value);
            } else if (desarray[i].equals("rep3" + prop3[j++])) {
                business.setText(value);
            } else if (desarray[i].equals("rep3" + prop3[j++])) {
                broker.setText(value);
            } else if (desarray[i].equals("rep3" + prop3[j++])) {
                special.setText(value);
            } else if (desarray[i].equals("rep3" + prop3[j++])) {
                supervisor.setText(value);
            } else if (desarray[i].equals("rep3" + prop3[j++])) {
                date1.setText(value);
            } else if (desarray[i].equals("rep3" + prop3[j++])) {
                date2.setText(value);
            } else if (desarray[i].equals("rep3" + prop3[j++])) {
                table.setValueAt(value,2,1);
            } else if (desarray[i].equals("rep3" + prop3[j++])) {
                table.setValueAt(value,3,1);
            } else if (desarray[i].equals("rep3" + prop3[j++])) {
                table.setValueAt(value,4,1);
            } else if (desarray[i].equals("rep3" + prop3[j++])) {
                table.setValueAt(value,5,1);
            } else if (desarray[i].equals("rep3" + prop3[j++])) {
                // Status code 1, 2 or 3 ticks the matching box and restores chkCnt; any other
                // number leaves all boxes clear, and a non-numeric value throws
                // NumberFormatException.
                switch(Integer.parseInt(value)){
                    case 1: chkQuote.setSelected(true);
                    chkCnt=1;
                    break;
                    case 2: chkNew.setSelected(true);
                    chkCnt=2;
                    break;
                    case 3: chkRenew.setSelected(true);
                    chkCnt=3;
                    break;
                }
            } else {
                // Unmatched pairs are kept verbatim, each with its leading colon, in the order
                // they appear.
                desExpo = desExpo + ":" + desarray[i] + ":" + desarray[i + 1];
            }
        }
    }

    /**
     * Saves the sheet: reads every field and the four editable limits, rebuilds the description,
     * stores the fields kept in their own columns, merges the exposure in its own transaction,
     * then asks tc to reset and keeps this window on top for one second.
     */
    public void fromScheduleExpo() {
        // Save is disabled before the write so the same edits cannot be saved twice; the next
        // change re-enables it.
        bSave.setEnabled(false);
        String strbusiness = business.getText();
        String strfullname1 = fullname1.getText();
        String strpolicy = policy.getText();
        String strbroker = broker.getText();
        String strspecial = special.getText();
        String strsupervisor = supervisor.getText();
        String strdate1 = date1.getText();
        String strdate2 = date2.getText();

        // Limits of direct compensation, collision, comprehensive and specified perils, the only
        // editable cells.
        String dc = (String) table.getValueAt(2,1);
        String cl = (String) table.getValueAt(3,1);
        String cm = (String) table.getValueAt(4,1);
        String sp = (String) table.getValueAt(5,1);

        // The colon separates keys and values, so a colon inside a value is stored as '=' and
        // toScheduleExpo turns it back. Without this a value such as 'A:B' would split into an
        // extra field and shift every following pair.
        strbusiness = strbusiness.replaceAll(":", "=");
        strfullname1 = strfullname1.replaceAll(":", "=");
        strpolicy = strpolicy.replaceAll(":", "=");
        strbroker = strbroker.replaceAll(":", "=");
        strspecial = strspecial.replaceAll(":", "=");
        strsupervisor = strsupervisor.replaceAll(":", "=");
        strdate1 = strdate1.replaceAll(":", "=");
        strdate2 = strdate2.replaceAll(":", "=");
        dc = dc.replaceAll(":", "=");
        cl = cl.replaceAll(":", "=");
        cm = cm.replaceAll(":", "=");
        sp = sp.replaceAll(":", "=");
        
        // Foreign pairs come first, then this sheet's pairs. Example: desExpo ':Limitall:500000',
        // policy 'P1' and a collision limit of 1000 produce
        // ':Limitall:500000:rep5policy:P1:rep3cl:1000'.
        String str = desExpo + "";

        // Empty fields add no pair, so clearing a field removes its key and toScheduleExpo later
        // shows it blank.
        if (strpolicy.length() > 0) {
            str = str + ":rep5" + prop3[0] + ":" + strpolicy;
        }
        if (strfullname1.length() > 0) {
            str = str + ":rep5" + prop3[1] + ":" + strfullname1;
        }
        if (strbusiness.length() > 0) {
            str = str + ":rep3" + prop3[2] + ":" + strbusiness;
        }
        if (strbroker.length() > 0) {
            str = str + ":rep3" + prop3[3] + ":" + strbroker;
        }
        if (strspecial.length() > 0) {
            str = str + ":rep3" + prop3[4] + ":" + strspecial;
        }
        if (strsupervisor.length() > 0) {
            str = str + ":rep3" + prop3[5] + ":" + strsupervisor;
        }
        // date1 is not packed into the description; it is stored in pdata2 below, as the effective
        // date is in pdata1.
        if (strdate2.length() > 0) {
            str = str + ":rep3" + prop3[7] + ":" + strdate2;
        }
        if (dc.length() > 0) {
            str = str + ":rep3" + prop3[8] + ":" + dc;
        }
        if (cl.length() > 0) {
            str = str + ":rep3" + prop3[9] + ":" + cl;
        }
        if (cm.length() > 0) {
            str = str + ":rep3" + prop3[10] + ":" + cm;
        }
        if (sp.length() > 0) {
            str = str + ":rep3" + prop3[11] + ":" + sp;
        }
        // Status is written only when one box is checked.
        if (chkCnt > 0) {
            str = str + ":rep3" + prop3[12] + ":" + chkCnt;
        }
        exposure.setDescription(str);
        exposure.setPdata1(effective.getText());
        exposure.setPdata2(date1.getText());
        String uw = underwriter.getText();
        exposure.setUnderwriter(uw);
        // The date value is taken from tc only when it has one; otherwise the record keeps its
        // current date.
        if (tc.getDateIDprior() != null) {
            exposure.setDateVal(tc.getDateIDprior());
        }
        // merge copies this instance's state into the persistence context between begin and
        // commit, so the commit writes it.
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        entityManager.merge(exposure);
        entityManager.getTransaction().commit();
        // The window stays on top while tc reloads, and the timer lowers it again: it fires after
        // 1000 ms, turns off always-on-top and stops itself on that first firing.
        setAlwaysOnTop(true);
        tc.resetExposure();
        timer = new javax.swing.Timer(1000, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setAlwaysOnTop(false);
                timer.stop();
                timer = null;
            }
        });
        timer.start();
    }

    /**
     * Splits a ':'-led description into alternating keys and values. The first character is taken
     * as the leading colon and dropped, so ':a:b' gives a, b. An empty string, or a result with
     * fewer than two parts such as ':a', gives an empty array.
     */
    String[] initSplit(String str) {
        String[] blank = new String[0];
        String[] lineSplit = new String[0];
        if (str.length() == 0) {
            lineSplit = blank;
        } else {
            lineSplit = str.substring(1).split(":", -99);
            if (lineSplit.length < 2) {
                lineSplit = blank;
            }
        }
        return lineSplit;
    }

    /**
     * Same as initSplit(String), except pattern is used as the split regular expression.
     */
    String[] initSplit(String str, String pattern) {
        String[] blank = new String[0];
        String[] lineSplit = new String[0];
        if (str.length() == 0) {
            lineSplit = blank;
        } else {
            lineSplit = str.substring(1).split(pattern, -99);
            if (lineSplit.length < 2) {
                lineSplit = blank;
            }
        }
        return lineSplit;
    }

    /**
     * True when srch equals one of the bare prop3 suffixes, without the 'rep3' or 'rep5' prefix.
     */
    Boolean Srch(String srch) {
        Integer spt = null;
        for (int i = 0; i < prop3.length; i++) {
            if (srch.equals(prop3[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Value that follows the first key equal to srch, keys being at even positions, or an empty
     * string when none matches. Example: a, 1, b, 2 searched for b gives 2.
     */
    String SrchPair(String[] arr, String srch) {
        String found = "";
        for (int i = 1; i < arr.length; i += 2) {
            if (srch.equals(arr[i - 1])) {
                return arr[i];
            }
        }
        return found;
    }

    /**
     * Rebuilds a ':'-led description from key/value pairs with srch set to set, also changing arr
     * in place. An empty set drops the pair. Example: with a, 1, b, 2, setting b to 9 gives
     * ':a:1:b:9', setting c to 3 gives ':a:1:b:2:c:3', setting a to an empty string gives ':b:2'.
     */
    String SetPair(String[] arr, String srch, String set) {
        String desc = "";
        Boolean found = false;
        int i;
        for (i = 1; i < arr.length; i += 2) {
            if (srch.equals(arr[i - 1])) {
                found = true;
                arr[i] = set;
                if (set.isEmpty()) {
                    continue;
                }
            }
            desc = desc + ":" + arr[i - 1] + ":" + arr[i];
        }
        // A key not found is appended even when set is empty, giving a pair with an empty value.
        desc = !found ? desc + ":" + srch + ":" + set : desc;
        // The loop ends with i equal to the length only when arr has an odd length; the last
        // unpaired element is then kept at the end.
        desc = i == arr.length ? desc + ":" + arr[i - 1] : desc;
        return desc;
    }

    /**
     * Applies the Modified choice to the premium matrix. Index 0 (All Records) returns it
     * unchanged; otherwise the premiums of the Policy rows of this client and policy whose covab
     * flag is 1 are summed per coverage row, using the unsuffixed getters, and either replace or
     * are subtracted from the manual and reduced-commission columns.
     */
    Float[][] adjMat(Float[][] mat) {
        int idx=Modified.getSelectedIndex();
        if(idx==0){
            return mat;
        }
        // One sum per table row, in the same coverage grouping PopulateTable uses.
        Float[] notMod=new Float[data.length];
        for(int i=0;i<notMod.length;i++){
            notMod[i]=0.0f;
        }
        String[] field={"","cprm","iprm","fprm"};
        int i=0;
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        // The client and polnum parameters select the Policy rows of the loaded policy.
        List<Policy> resultList = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
        for (Iterator<Policy> it = resultList.iterator(); it.hasNext();) {
            Policy pol = it.next();
            // i2b is true only for 1, so a null or other covab value leaves the row out.
            if(i2b(getInteger(pol,"covab"))){ //Only lines flagged covab
                notMod[0]+=getFloat(pol,"BI"+field[i])+getFloat(pol,"TP"+field[i])+getFloat(pol,"PD"+field[i])+getFloat(pol,"UM"+field[i])+getFloat(pol,"PHPD"+field[i])+getFloat(pol,"PHBI"+field[i]);
                notMod[1]+=getFloat(pol,"AB"+field[i])+getFloat(pol,"ABX"+field[i])+getFloat(pol,"UA"+field[i]);
                notMod[2]+=getFloat(pol,"DC"+field[i])+getFloat(pol,"SA"+field[i]);
                notMod[3]+=getFloat(pol,"CL"+field[i]);
                notMod[4]+=getFloat(pol,"CM"+field[i]);
                notMod[5]+=getFloat(pol,"SP"+field[i]);
                notMod[6]+= getFloat(pol,"AP"+field[i]);
                notMod[7]+= getFloat(pol,"NUM1"+field[i]);
                notMod[8]+= getFloat(pol,"NUM2"+field[i])+getFloat(pol,"NUM3"+field[i]);
                notMod[9]+=getFloat(pol,"OPTIONALENDORSEPRM"+field[i])+getFloat(pol,"OPTIONALSURCHARGEPRM"+field[i])+getFloat(pol,"OPTIONALDISCOUNTPRM"+field[i])+getFloat(pol,"OPTIONALABPRM"+field[i]);
                notMod[10]+= getFloat(pol,"TT"+field[i]);
            }
        }
        printDebugVec(notMod);

        // Index 1 keeps only the flagged premium: columns 2 and 10 become the sum and column 7 is
        // scaled by the same proportion, e.g. manual 1000, column 7 900 and a flagged sum of 400
        // give column 7 360.
        if(idx==1){
            for(int j=0;j<notMod.length;j++){
                mat[j][7]=notMod[j]*mat[j][7]/mat[j][2];
                mat[j][2]=notMod[j];
                mat[j][10]=notMod[j];
            }
        }else{
            // Index 2 removes the flagged premium: with manual 1000, column 7 900 and a flagged
            // sum of 400, column 7 becomes 600 × 900 / 1000 = 540, column 2 becomes 600 and column
            // 10 drops by 400.
            for(int j=0;j<notMod.length;j++){
                mat[j][7]=(mat[j][2]-notMod[j])*mat[j][7]/mat[j][2];
                mat[j][2]-=notMod[j];
                mat[j][10]-=notMod[j];
            }
        }
                return mat;
    }


    /**
     * Computes and shows the whole sheet. Order matters: initExposure resets the table and fields,
     * the matrix is filled from the exposure's premium getters, adjMat applies the Modified
     * choice, setComm sets the three ratio fields the row loop needs, each row's deviations are
     * derived and written, and finally the adjVector total can fill the row 8 limit.
     */
    void PopulateTable() {
        initExposure();

        NumberFormat formatcur = NumberFormat.getCurrencyInstance();
        formatcur.setMaximumFractionDigits(0);
        NumberFormat formatnum = NumberFormat.getNumberInstance();
        formatnum.setMaximumFractionDigits(0); //Or pennies
        formatnum.setMinimumFractionDigits(0);
        NumberFormat formatper = NumberFormat.getPercentInstance();
        formatper.setMinimumFractionDigits(1);
        // Same shape as the table, 11 rows by 12 columns, all starting at zero.
        Float[][] mat = new Float[data.length][data[0].length];
        for (int i = 0; i < mat.length; i++) {
            for (int j = 0; j < mat[0].length; j++) {
                mat[i][j] = 0.0f;
            }
        }
        // Suffix i feeds column in[i]: 'cprm' fills column 2 (manual premium) and 'fprm' column 10
        // (reduced-commission premium); 'imod' is a factor, not a premium, and is skipped in this
        // loop. Getter names come from getFloat, e.g. 'BIcprm' calls getBicprm.
        String[] field={"","cprm","imod","fprm"};
        Integer[] in={1,2,7,10};
        for(int i=1;i<4;i++){
            if(i!=2){
                mat[0][in[i]]=getFloat("BI"+field[i])+getFloat("TP"+field[i])+getFloat("PD"+field[i])+getFloat("UM"+field[i])+getFloat("PHPD"+field[i])+getFloat("PHBI"+field[i]);
            mat[1][in[i]]=getFloat("AB"+field[i])+getFloat("ABX"+field[i])+getFloat("UA"+field[i]);
            mat[2][in[i]]=getFloat("DC"+field[i])+getFloat("SA"+field[i]);
            mat[3][in[i]]=getFloat("CL"+field[i]);
            mat[4][in[i]]=getFloat("CM"+field[i]);
            mat[5][in[i]]=getFloat("SP"+field[i]);
            mat[6][in[i]]=getFloat("AP"+field[i]);
            mat[7][in[i]]=getFloat("NUM1"+field[i]);
            mat[8][in[i]]=getFloat("NUM2"+field[i])+getFloat("NUM3"+field[i]);
            mat[9][in[i]]=getFloat("OPTIONALENDORSEPRM"+field[i])+getFloat("OPTIONALSURCHARGEPRM"+field[i])+getFloat("OPTIONALDISCOUNTPRM"+field[i])+getFloat("OPTIONALABPRM"+field[i]);
            mat[10][in[i]]=getFloat("TT"+field[i]);
            }
        }
        //Modified
        int i=1,j=2;
        // Column 7 is each line's manual premium weighted by its own 'imod' factor and summed over
        // the row, e.g. BI 1000 × 0.9 plus PD 500 × 1.1, with the other lines at zero, gives 1450
        // for row 0.
        mat[0][in[j]]=getFloat("BI"+field[i])*getFloat("BI"+field[j])+getFloat("TP"+field[i])*getFloat("TP"+field[j])+getFloat("PD"+field[i])*getFloat("PD"+field[j])+getFloat("UM"+field[i])*getFloat("UM"+field[j])
                +getFloat("PHPD"+field[i])*getFloat("PHPD"+field[j])+getFloat("PHBI"+field[i])*getFloat("PHBI"+field[j]);
            mat[1][in[j]]=getFloat("AB"+field[i])*getFloat("AB"+field[j])+getFloat("ABX"+field[i])*getFloat("ABX"+field[j])+getFloat("UA"+field[i])*getFloat("UA"+field[j]);
            mat[2][in[j]]=getFloat("DC"+field[i])*getFloat("DC"+field[j])+getFloat("SA"+field[i])*getFloat("SA"+field[j]);
            mat[3][in[j]]=getFloat("CL"+field[i])*getFloat("CL"+field[j]);
            mat[4][in[j]]=getFloat("CM"+field[i])*getFloat("CM"+field[j]);
            mat[5][in[j]]=getFloat("SP"+field[i])*getFloat("SP"+field[j]);
            mat[6][in[j]]=getFloat("AP"+field[i])*getFloat("AP"+field[j]);
            mat[7][in[j]]=getFloat("NUM1"+field[i])*getFloat("NUM1"+field[j]);
            mat[8][in[j]]=getFloat("NUM2"+field[i])*getFloat("NUM2"+field[j])+getFloat("NUM3"+field[i])*getFloat("NUM3"+field[j]);
            mat[9][in[j]]=getFloat("OPTIONALENDORSEPRM"+field[i])*getFloat("OPTIONALENDORSEPRM"+field[j])+getFloat("OPTIONALSURCHARGEPRM"+field[i])*getFloat("OPTIONALSURCHARGEPRM"+field[j])+getFloat("OPTIONALDISCOUNTPRM"+field[i])*getFloat("OPTIONALDISCOUNTPRM"+field[j])+getFloat("OPTIONALABPRM"+field[i])*getFloat("OPTIONALABPRM"+field[j]);
            mat[10][in[j]]=getFloat("TT"+field[i])*getFloat("TT"+field[j]);
        // adjMat may rewrite columns 2, 7 and 10 before any ratio is taken from them.
        mat=adjMat(mat);        
        // setComm must run before the loop because ratioCom, ratioExp and ratioScr are read for
        // every shown row.
        setComm();

        // Columns 3 and 8 are cleared on every row; a row with zero manual premium is collapsed to
        // 1 pixel and keeps the blank cells initTable gave it.
        for (int j1 = 0; j1 < mat.length; j1++) {
            mat[j1][3] = 0.0f;
            mat[j1][8] = 0.0f;
            if (mat[j1][in[1]] == 0.0f) {
                table.setRowHeight(j1, 1);
            } else {
                table.setRowHeight(j1, rowHeight);
                // Scoring ratio and overall ratio relative to the manual premium, with
                // underwriting as their quotient: manual 1500, column 7 1450 and column 10 1350
                // give 0.9667 and 0.9, so underwriting is 0.9 / 0.9667 - 1 ≈ -6.9% and total
                // deviation -10%.
                mat[j1][3] = mat[j1][in[2]] / mat[j1][in[1]];//Scoring
                mat[j1][11] = mat[j1][in[3]] / mat[j1][in[1]];
                mat[j1][6] = mat[j1][11] / mat[j1][3] - 1; //U/W
                mat[j1][11] = mat[j1][11] - 1;

                // Keeps the row's scoring ratio before column 3 is overwritten, for the experience
                // split below.
                Float ratioInd = mat[j1][3];
                // Flat excess, total excess and endorsements carry no scoring, experience, expense
                // or commission factor: column 5 equals the manual premium and column 8 applies
                // only the underwriting deviation.
                if (j1 == 7||j1==8||j1==9)
                {
                    mat[j1][3] = 0.0f;
                    mat[j1][7] = 0.0f;
                    mat[j1][9] = 0.0f;
                    mat[j1][4] = 0.0f;
                    mat[j1][5] = (mat[j1][3] + 1) * (mat[j1][4] + 1) * mat[j1][in[1]];
                    mat[j1][8] = (mat[j1][6] + 1) * (mat[j1][7] + 1) * mat[j1][5];
                } 
                else if(j1==10){
                    if(mat[j1][2]!=0){ //Weighted average
                        mat[j1][3]=0.0f;
                        mat[j1][3]=product(mat,2,3)/mat[j1][2]; //Scoring
                        mat[j1][4]=0.0f;
                        mat[j1][4]=product(mat,2,4)/mat[j1][2];//Experience
                    }
                    // Expense and commission take the sheet-wide factors, and the two premium
                    // columns are plain sums of rows 0 to 9, since row 10's own cells in those
                    // columns are still zero here.
                    mat[j1][7]=ratioExp-1.0f;
                    mat[j1][9]=ratioCom-1.0f;
                    mat[j1][5] = product(mat,5,-1);
                    mat[j1][8]=product(mat,8,-1);
                } 
                else {
                    //new Values 
                    Float ratioEE=ratioInd/(ratioCom*ratioExp*ratioScr);
                    mat[j1][3] = ratioScr-1;//Scoring
                    mat[j1][7] = ratioExp-1.0f;
                    mat[j1][9] = ratioCom-1.0f;
                    mat[j1][4] = ratioEE-1.0f;//Experience
                    // Column 5 applies scoring and experience to the manual premium; column 8 then
                    // applies underwriting and expense to that result.
                    mat[j1][5] = (mat[j1][3] + 1) * (mat[j1][4] + 1) * mat[j1][in[1]];
                    mat[j1][8] = (mat[j1][6] + 1) * (mat[j1][7] + 1) * mat[j1][5];
                }

                // Starting at column 2 leaves the limit column alone. Premium columns 2, 5, 8 and
                // 10 are whole numbers; the rest are percentages with at least one decimal, so 0.9
                // is written as 90.0%.
                for (int i1 = 2; i1 < mat[0].length; i1++) {
                    if (i1 == 1 || i1 == 2 || i1 == 5 || i1 == 8 ||i1==10) {
                        table.setValueAt(formatnum.format(mat[j1][i1]), j1, i1);
                    } else
                    {
                        table.setValueAt(formatper.format(mat[j1][i1]), j1, i1);
                    }
                }
            }
        }
        // Row 8's limit cell shows the adjVector sum of the 'F' amounts when it is positive, and
        // that row is then shown even if its premium was zero.
        Float[] vec=adjVector();
        if(vec[3]>0.0f){
          table.setValueAt(formatnum.format(vec[3]),8,1);
          table.setRowHeight(8, rowHeight);
        }
    }
    /**
     * Sums two amounts over the Policy rows of this client and policy: (BI + PD) × NUM4 and the
     * same with BIF and PDF, each raised to at least NUM2 and then increased by NUM1. Example: BIF
     * 1000, PDF 500, NUM4 0.1, NUM2 200 and NUM1 50 give max(150, 200) + 50 = 250. PopulateTable
     * reads only index 3.
     */
    Float[] adjVector(){
            Float[] vec=new Float[4];
            Float cur=0.0f,prp=0.0f;
            for(int i=0;i<vec.length;i++){
                vec[i]=0.0f;
            }

            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
            List<Policy> resultList = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
            for (Iterator<Policy> it = resultList.iterator(); it.hasNext();) {
                Policy pol=it.next();
                float per=getFloat(pol,"NUM4");
                float min=getFloat(pol,"NUM2");
                cur=(getFloat(pol, "BI") + getFloat(pol, "PD"))*per;
                cur=cur<min?min:cur;
                cur+=getFloat(pol,"NUM1");
                prp=(getFloat(pol, "BIF") + getFloat(pol, "PDF"))*per;
                prp=prp<min?min:prp;
                prp+=getFloat(pol,"NUM1");
                vec[1]+=cur;
                vec[3]+=prp;
            }
        return vec;
    }
    
    /**
     * Variant of PopulateTable on a nine-row layout: row 7 combines NUM1 to NUM3 with the
     * endorsement premiums, row 8 is the weighted total, and column 7 comes straight from the
     * 'iprm' getters instead of a product with 'imod'. Its own loops do not fill rows 9 and 10.
     */
    void PopulateTableOld() {
        initExposure();

        NumberFormat formatcur = NumberFormat.getCurrencyInstance();
        formatcur.setMaximumFractionDigits(0);
        NumberFormat formatnum = NumberFormat.getNumberInstance();
        formatnum.setMaximumFractionDigits(0); //Or pennies
        formatnum.setMinimumFractionDigits(0);
        NumberFormat formatper = NumberFormat.getPercentInstance();
        formatper.setMinimumFractionDigits(1);
        Float[][] mat = new Float[data.length][data[0].length];
        for (int i = 0; i < mat.length; i++) {
            for (int j = 0; j < mat[0].length; j++) {
                mat[i][j] = 0.0f;
            }
        }
        String[] field={"","cprm","iprm","fprm"};
        Integer[] in={1,2,7,10};
        for(int i=1;i<4;i++){
            mat[0][in[i]]=getFloat("BI"+field[i])+getFloat("TP"+field[i])+getFloat("PD"+field[i])+getFloat("UM"+field[i])+getFloat("PHPD"+field[i])+getFloat("PHBI"+field[i]);
            mat[1][in[i]]=getFloat("AB"+field[i])+getFloat("ABX"+field[i])+getFloat("UA"+field[i]);
            mat[2][in[i]]=getFloat("DC"+field[i])+getFloat("SA"+field[i]);
            mat[3][in[i]]=getFloat("CL"+field[i]);
            mat[4][in[i]]=getFloat("CM"+field[i]);
            mat[5][in[i]]=getFloat("SP"+field[i]);
            mat[6][in[i]]=getFloat("AP"+field[i]);
            mat[7][in[i]]=getFloat("NUM1"+field[i])+getFloat("NUM2"+field[i])+getFloat("NUM3"+field[i])
                    +getFloat("OPTIONALENDORSEPRM"+field[i])+getFloat("OPTIONALSURCHARGEPRM"+field[i])+getFloat("OPTIONALDISCOUNTPRM"+field[i])+getFloat("OPTIONALABPRM"+field[i]);
            mat[8][in[i]]=getFloat("TT"+field[i]);
        }
        mat=adjMat(mat);
        setComm();

        for (int j = 0; j < mat.length; j++) {
            mat[j][3] = 0.0f;
            mat[j][8] = 0.0f;
            if (mat[j][in[1]] == 0.0f) {
                table.setRowHeight(j, 1);
            } else {
                table.setRowHeight(j, rowHeight);
                mat[j][3] = mat[j][in[2]] / mat[j][in[1]];//Scoring
                mat[j][11] = mat[j][in[3]] / mat[j][in[1]];
                mat[j][6] = mat[j][11] / mat[j][3] - 1; //U/W
                mat[j][11] = mat[j][11] - 1;

                Float ratioInd = mat[j][3];
                // Row 7 here gets the no-deviation treatment that PopulateTable gives rows 7 to 9.
                if (j == 7)
                {
                    mat[j][3] = 0.0f;
                    mat[j][7] = 0.0f;
                    mat[j][9] = 0.0f;
                    mat[j][4] = 0.0f;
                    mat[j][5] = (mat[j][3] + 1) * (mat[j][4] + 1) * mat[j][in[1]];
                    mat[j][8] = (mat[j][6] + 1) * (mat[j][7] + 1) * mat[j][5];
                } 
                else if(j==8){
                    if(mat[j][2]!=0){ //Total Excess Weighted Average
                        mat[j][3]=0.0f;
                        mat[j][3]=product(mat,2,3)/mat[j][2]; //Scoring
                        mat[j][4]=0.0f;
                        mat[j][4]=product(mat,2,4)/mat[j][2];//Experience
                    }
                    mat[j][7]=ratioExp-1.0f; //Experience
                    mat[j][9]=ratioCom-1.0f;
                    mat[j][5] = product(mat,5,-1);
                    mat[j][8]=product(mat,8,-1);
                } 
                else {
                    //new Values 
                    Float ratioEE=ratioInd/(ratioCom*ratioExp*ratioScr);
                    mat[j][3] = ratioScr-1;//Scoring
                    mat[j][7] = ratioExp-1.0f; //Experience
                    mat[j][9] = ratioCom-1.0f;
                    mat[j][4] = ratioEE-1.0f;//Experience
                    mat[j][5] = (mat[j][3] + 1) * (mat[j][4] + 1) * mat[j][in[1]];
                    mat[j][8] = (mat[j][6] + 1) * (mat[j][7] + 1) * mat[j][5];
                }


                for (int i1 = 2; i1 < mat[0].length; i1++) {
                    if (i1 == 1 || i1 == 2 || i1 == 5 || i1 == 8 ||i1==10) {
                        table.setValueAt(formatnum.format(mat[j][i1]), j, i1);
                    } else
                    {
                        table.setValueAt(formatper.format(mat[j][i1]), j, i1);
                    }
                }
            }
        }
    }
    
    /**
     * Column arithmetic over all rows: with idx2 equal to -1 it sums column idx1, otherwise it
     * sums the row-by-row products of columns idx1 and idx2, e.g. premiums 1000 and 500 with rates
     * -0.05 and 0.02 give -40.
     */
    Float product(Float[][] mat,Integer idx1,Integer idx2){
        Float hold=0.0f;
        if(idx2==-1){
            for(int i=0;i<mat.length;i++){
                hold+=mat[i][idx1];
            }
        } else {
            for(int i=0;i<mat.length;i++){
                hold+=mat[i][idx1]*mat[i][idx2];
            }
        }
        return hold;
    }

    /**
     * Sets ratioCom, ratioExp and ratioScr from factor rows of this client and version. The old
     * commission is the first 'Commission' row's initial value and the new one is the exposure's
     * own; plrAll and expAll default to 0.70 and 0.15 unless a 'Display' row overrides them, the
     * last such row winning.
     */
    void setComm(){
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> resultList7 = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", version).setParameter("name", "Commission").getResultList();  
        Components components = null;
        Float commold = 0.0f, commnew = 0.0f;
        for (Iterator<Components> it7 = resultList7.iterator(); it7.hasNext();) {
                components=it7.next();
                commold=Float.parseFloat(components.getInitvalue());
                break;
        }
        commnew=exposure.getCommission();
        List<Components> resultList8 = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", version).setParameter("name", "plrAll").getResultList();
        Float plrAll = 0.70f;
        for (Iterator<Components> it8 = resultList8.iterator(); it8.hasNext();) {
            Components comp = it8.next();
            if (comp.getCoverage().equals("Display")) {
                plrAll = comp.getFactor();
            }
        }
        List<Components> resultList9 = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", version).setParameter("name", "expAll").getResultList();
        Float expAll = 0.15f;
        for (Iterator<Components> it9 = resultList9.iterator(); it9.hasNext();) {
            Components comp = it9.next();
            if (comp.getCoverage().equals("Display")) {
                expAll = comp.getFactor();
            }
        }


        // sizeAdj enters only the expense denominator.
        Float sizeAdj=SizeAdj();
        // The sizeAdj*0.0f term cancels, so the commission denominator is (plr + exp - (new -
        // old)) / (1 + exp/plr); the other ignores the commission change and uses sizeAdj.
        // Example: plr 0.70, exp 0.15, size 0.2, both commissions 0.10: denomCom 0.85 / 1.2143 =
        // 0.70 gives ratioCom 1.0, denomExp 0.85 / 1.1714 ≈ 0.7256 gives ratioExp ≈ 0.9647; a new
        // commission of 0.12 gives ratioCom ≈ 1.024.
        Float denomCom=(commold!=null&&commnew!=null)?(plrAll + expAll -(commnew-commold))/(1+(expAll*(1-sizeAdj*0.0f)/plrAll)):0;
        Float denomExp=(commold!=null&&commnew!=null)?(plrAll + expAll -(commnew-commold)*0.0f)/(1+(expAll*(1-sizeAdj)/plrAll)):0;
        // Both ratios stay 1 when a commission is null, since both denominators are then 0, or
        // when a denominator is not positive.
        ratioCom=1.0f;ratioExp=1.0f;
        if(denomCom>0)ratioCom=plrAll / denomCom;
        if(denomExp>0)ratioExp=plrAll / denomExp;
        // The volume factor is looked up with the total manual premium (TTcprm), and the scoring
        // factor is 1 plus the exposure's Av2imod value.
        ratioExp*=VolumeAdj(getFloat("TTcprm"));
        ratioScr=1+getFloat("Av2imod");
    }

    
    /**
     * Tier lookup on the 'Volume' factor rows: each 'Display' row whose threshold is at or below
     * count sets the tier code, the last qualifying row in query order winning, and the first
     * 'Suffix' row with that code supplies the factor. Example: thresholds 0, 10 and 25 with codes
     * 1, 2, 3 and a count of 12 pick code 2. With no match the factor stays 1.
     */
    Float VolumeAdj(Float count){
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> resultList6 = entityManager.createNamedQuery("Components.findnameanysort").setParameter("client", client).setParameter("version", version).setParameter("name", "Volume").getResultList();
        Float discount = 1.0f;
        Integer in = 1;
        for (Iterator<Components> it6 = resultList6.iterator(); it6.hasNext();) {
            Components entity6 = it6.next();
            // 'Code' rows carry no threshold and are skipped; every other row's display text is
            // parsed as a number, so it must be numeric.
            if (entity6.getCoverage().equals("Code")) {
                continue;
            }
            Float fact = Float.parseFloat(entity6.getDisplay());
            if (entity6.getCoverage().equals("Display")&&count>=fact) {
                in = entity6.getCode();
            }
        }
        for (Iterator<Components> it6 = resultList6.iterator(); it6.hasNext();) {
            Components entity6 = it6.next();
            if (entity6.getCoverage().equals("Suffix")&&entity6.getCode()==in) {
                discount = Float.parseFloat(entity6.getDisplay());
                break;
            }
        }
        return discount;
    }
    
        /**
         * Same tier lookup as VolumeAdj on the 'Size' rows, using as count the largest
         * period-averaged exposure of any coverage from row 1 of getAvgvehicle; with no matching
         * Suffix row the adjustment is 0.
         */
        Float SizeAdj() {
        Float[][] arrcov=getAvgvehicle();
        Float count=0.0f;
        for(int i=0;i<arrcov[0].length;i++){//Use column max
            count=arrcov[1][i]>count?arrcov[1][i]:count;
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> resultList6 = entityManager.createNamedQuery("Components.findnameanysort").setParameter("client", client).setParameter("version", version).setParameter("name", "Size").getResultList();
        Float discount = 0.0f;
        Integer in = 1;
        for (Iterator<Components> it6 = resultList6.iterator(); it6.hasNext();) {
            Components entity6 = it6.next();
            if (entity6.getCoverage().equals("Code")) {
                continue;
            }
            Float fact = Float.parseFloat(entity6.getDisplay());
            if (entity6.getCoverage().equals("Display")&&count>=fact) {
                in = entity6.getCode();
            }
        }
        for (Iterator<Components> it6 = resultList6.iterator(); it6.hasNext();) {
            Components entity6 = it6.next();
            if (entity6.getCoverage().equals("Suffix")&&entity6.getCode()==in) {
                discount = Float.parseFloat(entity6.getDisplay());
                break;
            }
        }
        return discount;
    }
    /**
     * Only the length of this table, six coverages, is read: it sizes the arrays returned by
     * getAvgvehicle.
     */
    String[][] covg = {{"BI", "BI", "1"},
        {"PD", "PD", "2"},
        {"DC", "DC", "3"},
        {"AB", "AB", "4"},
        {"CL", "CL", "5"},
        {"CM", "CM", "6"}};
    /**
     * Notice window opened by initPopup and closed by timer2.
     */
    ProgressMonitor progressMonitor;

    /**
     * Returns two rows of six coverage figures in the order BI, PD, DC, AB, CL, CM: row 0 from the
     * single counts Cell01 to Cell07, row 1 exposure summed over the exposure's periods. BI and PD
     * use the count net of Cell07.
     */
    Float[][] getAvgvehicle(){
        Float[][] arrcov=new Float[2][covg.length];
        Float man=0.0f,cl=0.0f,cm=0.0f,ap=0.0f,sp=0.0f,ab=0.0f;
        Float manpq=0.0f;
        man=getFloat("Cell01");
        cl=getFloat("Cell02");
        cm=getFloat("Cell03");
        ap=getFloat("Cell04");
        sp=getFloat("Cell05");
        ab=getFloat("Cell06");
        manpq=getFloat("Cell07");
        // Client 2 keeps the raw Cell06 count for AB; other clients use the same net count as BI
        // and PD.
        ab=client==2? ab:man-manpq;
        arrcov[0][0]=man-manpq;//BI
        arrcov[0][1]=man-manpq;//PD
        arrcov[0][2]=man;//DC
        arrcov[0][3]=ab;//AB
        arrcov[0][4]=cl+ap;//CL
        arrcov[0][5]=cm+ap;//CM
        Float manexpo=0.0f,clexpo=0.0f,cmexpo=0.0f,apexpo=0.0f,spexpo=0.0f,abexpo=0.0f;
        // Each period adds the average of its count and the previous period's count, e.g. Cell01
        // 8, Cell11 10 and Cell21 12 over two periods give (8+10)/2 + (10+12)/2 = 20. A null count
        // adds nothing, and a null period count skips the loop.
        if(exposure.getPeriods()!=null){
            for(int i=1;i<=exposure.getPeriods();i++){
                manexpo+=getFloat("Cell"+i+"1")*.5f+getFloat("Cell"+(i-1)+"1")*.5f;
                clexpo+=getFloat("Cell"+i+"2")*.5f+getFloat("Cell"+(i-1)+"2")*.5f;
                cmexpo+=getFloat("Cell"+i+"3")*.5f+getFloat("Cell"+(i-1)+"3")*.5f;
                apexpo+=getFloat("Cell"+i+"4")*.5f+getFloat("Cell"+(i-1)+"4")*.5f;
                spexpo+=getFloat("Cell"+i+"5")*.5f+getFloat("Cell"+(i-1)+"5")*.5f;
                abexpo+=getFloat("Cell"+i+"6")*.5f+getFloat("Cell"+(i-1)+"6")*.5f;
            }
        }
        // Outside client 2 the AB exposure, like BI and PD below, is the total exposure scaled by
        // the net share (man - manpq) / man, and 0 when man is 0.
        abexpo=client==2?abexpo:
                man!=0.0f?(man-manpq)/man*manexpo:0.0f;

        arrcov[1][0]=man!=0.0f? (man-manpq)/man*manexpo:0.0f;//BI
        arrcov[1][1]=man!=0.0f? (man-manpq)/man*manexpo:0.0f;//PD
        arrcov[1][2]=manexpo;
        arrcov[1][3]=abexpo;
        // Collision adds the Cell4 series, and comprehensive adds both the Cell5 and Cell4 series.
        arrcov[1][4]=clexpo+apexpo;
        arrcov[1][5]=cmexpo+spexpo+apexpo;
        return arrcov;
    }
      /**
       * Prints a vector to standard output by wrapping it in a one-column JTable and reusing
       * printDebugData.
       */
      private void printDebugVec(Object[] mat){
        Object[][] obj=new Float[mat.length][1];
        String[] header=new String[1];
        header[0]="";
        for(int i=0;i<mat.length;i++){
            obj[i][0]=mat[i];
        }
        printDebugData(new JTable(obj, header));
    }
    /**
     * Writes every model value row by row to standard output, followed by a separator line.
     */
    private void printDebugData(JTable table) {
        int numRows = table.getRowCount();
        int numCols = table.getColumnCount();
        javax.swing.table.TableModel model = table.getModel();
        System.out.println("Value of data: ");
        for (int i=0; i < numRows; i++) {
            System.out.print("    row " + i + ":");
            for (int j=0; j < numCols; j++) {
                System.out.print("  " + model.getValueAt(i, j));
            }
            System.out.println();
        }
        System.out.println("--------------------------");
    }

    /**
     * Listener attached to the policy and version combos by toggleListeners(true). Picking a
     * version rebuilds the policy list; picking a policy moves the version combo to that policy's
     * version, which can itself rebuild the list through this listener, and re-selects the policy.
     * Afterwards a selected policy is loaded and shown, otherwise the sheet is blanked and locked.
     */
    class ComboListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            if (e.getSource() instanceof JComboBox) {
                JComboBox cb = (JComboBox) e.getSource();
                System.out.println("ComboListener " + cb.getActionCommand());
                if (cmd.equals("Policysource")) {
                    Combohelper ch = (Combohelper) cb.getSelectedItem();
                    Integer in = Integer.parseInt(ch.getlink("Version"));
                    Combohelper ch1 = new Combohelper(in, "" + in, false);
                    Versionsource.setSelectedItem(ch1);
                    Policysource.setSelectedItem(ch);
                } else if (cmd.equals("Versionsource")) {
                    Combohelper ch = (Combohelper) cb.getSelectedItem();
                    Integer in = ch.getCode();
                    initPolicy(Policysource, true, in, false);
                }
            }
            // Only the first Exposure row for this client and policy number is used; with none,
            // the previous record stays in place.
            if (Policysource.getSelectedIndex() > -1) {
                Combohelper ch = (Combohelper) Policysource.getSelectedItem();
                Integer in = ch.getCode();
                EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
                List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();
                Iterator<Exposure> it = resultList.iterator();
                if (it.hasNext()) {
                    exposure = it.next();
                    version = exposure.getVersion();
                    polnum = exposure.getPolnum();
                    // initExposure runs here and again inside PopulateTable; initPopup comes last
                    // because it reads the final saveAble.
                    initExposure();
                    PopulateTable();
                    initPopup();
                }
            } else {
                // With no policy selected the in-memory record is marked locked and its
                // description emptied, so initExposure turns saveAble off and unpacks nothing.
                exposure.setCellin(1);
                exposure.setDescription("");
                initExposure();
                clear();
            }
            // The Premium choices depend on the selected policy, so they are rebuilt and applied
            // after every selection.
            initPremium();
            showColumns();
        }
    }

    /**
     * Closes the notice five seconds after it is started; initPopup sets it to fire once.
     */
    Timer timer2 = new Timer(5000, new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent ae) {
            System.out.println("Firing inside initTimer");
            progressMonitor.close();
        }
    });
    /**
     * Keeps the notice to one showing per frame.
     */
    Boolean secondTime = false;

    // Shows a one-time hint when the selected quote is read-only
    void initPopup() {
        if (!saveAble && !secondTime) {
            secondTime = true;
            System.out.println("initPopup");
            // A ProgressMonitor carrying the note serves as a small notice window.
            progressMonitor = new ProgressMonitor(this, "To edit this quote:", "", 1, 1000);
            progressMonitor.setMillisToDecideToPopup(0);
            progressMonitor.setProgress(0);
            progressMonitor.setNote("Select quote in Input Vehicle tab.");
            timer2.setRepeats(false);
            timer2.start();
        }
    }

    /**
     * Selects the given policy number. Version 'All' is chosen first so every policy is listed,
     * then the item equal to a helper built from pol is selected, which loads it through
     * ComboListener. If none matches, the last version is selected instead.
     */
    void setPolicy(Integer pol) {
        if (pol == null) {
            return;
        }
        Boolean flag = true;
        Versionsource.setSelectedIndex(0);
        Combohelper chTarget = new Combohelper(pol, "");
        for (int i = 0; i < Policysource.getItemCount(); i++) {
            Combohelper ch = (Combohelper) Policysource.getItemAt(i);
            if (ch.equals(chTarget)) {
                Policysource.setSelectedIndex(i);
                flag = false;
                break;
            }
        }
        if (flag) {
            Versionsource.setSelectedIndex(Versionsource.getItemCount() - 1);
        }
    }

    /**
     * Refills cb with the exposures of one version, or of all versions when version is 0, that the
     * user's group may see and whose cellin is not 3. Listeners are detached so the rebuild fires
     * nothing, and the list ends sorted with no selection.
     */
    void initPolicy(JComboBox cb, Boolean flag, Integer version, boolean flag2) {
        if (!flag) {
            return;
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        // Evicting the shared cache makes the query read current rows rather than cached entities.
        entityManager.getEntityManagerFactory().getCache().evictAll();
        toggleListeners(false);
        List<Exposure> resultList;
        if (version != 0) {
            resultList = entityManager.createNamedQuery("Exposure.version").setParameter("client", client).setParameter("version", version).getResultList();
        } else {
            resultList = entityManager.createNamedQuery("Exposure").setParameter("client", client).getResultList();
        }
        System.out.println("initPolicy: " + cb.getActionCommand() + " Version: " + version);
        cb.removeAllItems();
        // The negative split limit keeps index 0 present even for an empty group string.
        String[] usersgroup1 = usersgroup.split(":", -99);
        for (Iterator<Exposure> it = resultList.iterator(); it.hasNext();) {
            Exposure c = it.next();
            String[] usersgroup2 = c.getUsersgroup().split(":", -99);
            // The first segment of the user's group is checked against the first segment of the
            // record's group.
            if (validUser(usersgroup1[0], usersgroup2[0]) && (c.getCellin() == null || c.getCellin() != 3)) {
                String[] desarray = initSplit(getString(c, "Description"), ":");
                // The label shows the record's 'rep7statusp' value in brackets, with 'Locked'
                // added for locked records: status 'Sent' and cellin 1 give ' [Sent:Locked]', a
                // locked record without status ' [Locked]', and neither gives no brackets.
                String sp = SrchPair(desarray, "rep7statusp");
                if (c.getCellin() != null && c.getCellin() > 0) {
                    if (sp.isEmpty()) {
                        sp = "Locked";
                    } else {
                        sp = sp + ":Locked";
                    }
                }
                sp = sp.isEmpty() ? "" : " [" + sp + "]";
                // Links carried by each item: its version for ComboListener, the policy number, a
                // 'hidetc' format code read by initPremium, and the comments shown as tooltip.
                Combohelper ch = new Combohelper(c.getPolnum(), c.getPolicynumber() + " : " + c.getClientname() + " " + sp, c.getClientname(), false);
                ch.addlink("Version", c.getVersion().toString());
                ch.addlink("Policynumber", c.getPolicynumber());
                ch.addlink("Format", "hidetc" + getInteger(c, "Cell01in").toString());
                ch.addlink("ToolTips", c.getComments());
                cb.addItem(ch);
            }
        }
        sortCB(cb);
        // No policy is selected after a rebuild; callers select one explicitly.
        cb.setSelectedIndex(-1);
        toggleListeners(true);
    }

    /**
     * Looks up '[sup][grp]' in tc's Usersgroup map; the user qualifies only when the stored value
     * is 1. No map, or no entry, gives false.
     */
    Boolean validUser(String sup, String grp) {
        TreeMap hm = (TreeMap) tc.getClientProperty("Usersgroup");
        if (hm != null) {
            return i2b((Integer) hm.get("[" + sup + "][" + grp + "]"));
        }
        return false;
    }

    /**
     * Re-orders the combo items by display text or client name according to booSortNum, using
     * String.compareTo, so uppercase sorts before lowercase and digits compare character by
     * character rather than numerically.
     */
    void sortCB(JComboBox cb) {
        Map<String, Combohelper> unsortMap = new HashMap<String, Combohelper>();
        for (int i = 0; i < cb.getItemCount(); i++) {
            Combohelper ch = (Combohelper) cb.getItemAt(i);
            // The index suffix keeps items sharing the same display text apart.
            if (booSortNum) {
                unsortMap.put(ch.getDisplay() + i, ch);
            } else {
                unsortMap.put(ch.getDesc() + i, ch);
            }
        }
        Map<String, Combohelper> treeMap = new TreeMap<String, Combohelper>(new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        treeMap.putAll(unsortMap);
        cb.removeAllItems();
        for (Iterator<Map.Entry<String, Combohelper>> it = treeMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Combohelper> c = it.next();
            cb.addItem(c.getValue());
        }
    }

    /**
     * Fills cb with 'All' (code 0) and the Version factor rows, stored under version 0, that the
     * user's group may see. The listeners are reattached before the last item is selected, so that
     * selection loads its policies through ComboListener.
     */
    void initVersion(JComboBox cb, Boolean flag) {
        if (!flag) {
            return;
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        toggleListeners(false);
        List<Components> resultList = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", 0).setParameter("name", "Version").getResultList();
        cb.removeAllItems();
        System.out.println("initVersion: " + cb.getActionCommand());
        cb.addItem(new Combohelper(0, "All", false));
        String[] usersgroup1 = usersgroup.split(":", -99);
        for (Iterator<Components> it = resultList.iterator(); it.hasNext();) {
            Components c = it.next();
            if (validUser(usersgroup1[0], c.getLinked())) {
                Combohelper ch = new Combohelper(c.getCode(), c.getDisplay(), false);
                // getIndexOf compares with equals, so a version listed twice appears once.
                if (((DefaultComboBoxModel) cb.getModel()).getIndexOf(ch) == -1) {
                    cb.addItem(ch);
                }
            }
        }
        sortCB2(cb);
        cb.setSelectedIndex(-1);
        toggleListeners(true);
        cb.setSelectedIndex(cb.getItemCount() - 1);
    }

    // Sorts all items except the first ("All") entry
    void sortCB2(JComboBox cb) {
        // Items with equal display text collapse to the later one, since the map keeps one value
        // per key.
        Map<String, Combohelper> unsortMap = new HashMap<String, Combohelper>();
        Combohelper chhold = null;
        for (int i = 0; i < cb.getItemCount(); i++) {
            if (i == 0) {
                chhold = (Combohelper) cb.getItemAt(i);
            } else {
                Combohelper ch = (Combohelper) cb.getItemAt(i);
                unsortMap.put(ch.getDisplay(), ch);
            }
        }
        Map<String, Combohelper> treeMap = new TreeMap<String, Combohelper>(new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        treeMap.putAll(unsortMap);
        cb.removeAllItems();
        if (chhold != null) {
            cb.addItem(chhold);
        }
        for (Iterator<Map.Entry<String, Combohelper>> it = treeMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Combohelper> c = it.next();
            cb.addItem(c.getValue());
        }
    }

    /**
     * Fills offsets 5 down to -5 and selects index 5, which holds 0, so the default adds nothing
     * to the table font size.
     */
    void initFont(JComboBox cb) {
        cb.removeAllItems();
        System.out.println("initFont: " + cb.getActionCommand());
        int in = 5;
        Integer j = in;
        while (j > -6) {
            cb.addItem(j);
            j--;
        }
        cb.setSelectedIndex(in);
    }

    /**
     * Rebuilds the Premium choices with its listener detached: Manual (code 0) always, Fleet (code
     * 1) when no policy is selected or the policy's format is hidetc0 or hidetc1. The last item is
     * selected, so Fleet is chosen whenever it is offered.
     */
    void initPremium() {
        toggleListeners2(false);
        Premium.removeAllItems();
        Premium.addItem(new Combohelper(0, "Manual", "", false));
        Boolean boo = true;
        if (Policysource.getSelectedIndex() > -1) {
            Combohelper ch = (Combohelper) Policysource.getSelectedItem();
            boo = ch.getlink("Format").equals("hidetc0") || ch.getlink("Format").equals("hidetc1");
        }
        String[] usersgroup1 = usersgroup.split(":", -99);
        // A group string with exactly two segments whose second contains 'K', such as 'X:K',
        // removes Fleet; 'X:K:Y' with three segments does not.
        boo = usersgroup1.length == 2 && usersgroup1[1].indexOf("K") > -1 ? false : boo;
        if (boo) {
            Premium.addItem(new Combohelper(1, "Fleet", "f", false));
        }
        Premium.setSelectedIndex(Premium.getItemCount() - 1);
        toggleListeners2(true);
    }

    /**
     * Index order matters: adjMat reads 0 as all records, 1 as not modified and 2 as modified.
     * 'Modified' is the default.
     */
    void initModified(JComboBox cb) {
        cb.removeAllItems();
        System.out.println("initModified: " + cb.getActionCommand());
        cb.addItem("All Records");
        cb.addItem("Not Modified");
        cb.addItem("Modified");
        cb.setSelectedIndex(2);
    }

    /**
     * Hides or restores columns 3 to 11 according to the Premium code. The column-count checks
     * make it do nothing when the table is already in the requested state, so repeated calls have
     * no further effect.
     */
    void showColumns() {
        Combohelper ch = (Combohelper) Premium.getSelectedItem();
        Integer cnt = table.getColumnCount();
        // Manual with all twelve columns visible removes columns 3 to 11 from the view; the model
        // keeps their data.
        if (ch.getCode().equals(0) && cnt == data[0].length) {
            for (Iterator<TableColumn> it = list.iterator(); it.hasNext();) {
                TableColumn tc = it.next();
                table.removeColumn(tc);
            }
        }
        // Fleet with only three columns visible appends the saved columns in their original order.
        if (ch.getCode().equals(1) && cnt == 3) {
            for (Iterator<TableColumn> it = list.iterator(); it.hasNext();) {
                TableColumn tc = it.next();
                table.addColumn(tc);
            }
        }
    }

    /**
     * Detaches or reattaches the policy and version listeners. Calls must alternate: each true
     * adds a new ComboListener, so two in a row would handle every selection twice.
     */
    void toggleListeners(Boolean flag) {
        removeActionlisteners(Policysource, flag);
        removeActionlisteners(Versionsource, flag);
    }

    void removeActionlisteners(JComboBox cb, Boolean boo) {
        if (boo) {
            cb.addActionListener(new ComboListener());
        } else {
            // Removal takes every action listener on the combo, not only ComboListener instances.
            ActionListener[] cbActions = cb.getActionListeners();
            for (int i = 0; i < cbActions.length; i++) {
                if (cbActions[i] != null) {
                    cb.removeActionListener(cbActions[i]);
                }
            }
        }
    }

    /**
     * Same pattern for the Premium combo, which gets a fresh ExposureListener on reattach.
     */
    void toggleListeners2(Boolean flag) {
        removeActionlisteners2(Premium, flag);
    }

    void removeActionlisteners2(JComboBox cb, Boolean boo) {
        if (boo) {
            cb.addActionListener(new ExposureListener());
        } else {
            ActionListener[] cbActions = cb.getActionListeners();
            for (int i = 0; i < cbActions.length; i++) {
                if (cbActions[i] != null) {
                    cb.removeActionListener(cbActions[i]);
                }
            }
        }
    }

    /**
     * Shared size step: when nonzero, headers turn left-aligned and grow by twice its value, and
     * column 0 cells drawn by numRenderer1 by three times it.
     */
    int fntDecr1 = 0;

    /**
     * Wraps the header's default renderer, adding a fixed alignment, a bold font changed by the
     * given amount and white text on dark gray. With a decrease of -3 an 11-point header font
     * becomes 8-point.
     */
    private class HeaderRenderer implements TableCellRenderer {

        DefaultTableCellRenderer renderer;
        int horAlignment;
        int fntDecr;

        public HeaderRenderer(JTable table, int horizontalAlignment, int decrease) {
            horAlignment = horizontalAlignment;
            fntDecr = decrease;
            renderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();

        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int col) {
            Component c = renderer.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, col);
            final JLabel label = (JLabel) c;
            label.setHorizontalAlignment(horAlignment);
            if (fntDecr1 != 0) {
                label.setHorizontalAlignment(JLabel.LEFT);
            }
            final Font fnt = label.getFont();
            label.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize() + fntDecr + fntDecr1 * 2));
            label.setBackground(Color.darkGray);
            label.setForeground(Color.white);
            return label;
        }
    }
    /**
     * Renders a Float read through a PropertySupport.Reflection value: whole numbers when boo is
     * true, three decimals otherwise, bold and centred. The formatter is created once, on the
     * first non-null value.
     */
    static   class numRenderer extends DefaultTableCellRenderer {

        NumberFormat formatnum;
        Boolean boo;

        public numRenderer(Boolean boo) {
            this.boo = boo;
        }

        @Override
        public void setValue(Object value) {
            if (value != null) {
                if (formatnum == null) {
                    if (boo) {
                        formatnum = NumberFormat.getNumberInstance();
                        formatnum.setMaximumFractionDigits(0); //Or pennies
                        formatnum.setMinimumFractionDigits(0);

                    } else {
                        formatnum = NumberFormat.getNumberInstance();
                        formatnum.setMaximumFractionDigits(3);
                        formatnum.setMinimumFractionDigits(3);
                    }
                }
                try {
                    Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                    setText((value == null) ? "" : formatnum.format(val));
                    final Font fnt = this.getFont();
                    this.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
                    this.setHorizontalAlignment(JLabel.CENTER);
                } catch (IllegalAccessException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IllegalArgumentException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (InvocationTargetException ex) {
                    Exceptions.printStackTrace(ex);
                }
            } else {
                setText("");
            }
        }
    }

    /**
     * Renders the table's string cells centred with a size offset from cbFont, and tints the
     * editable limit cells light cyan while saving is allowed.
     */
    public class numRenderer1 extends DefaultTableCellRenderer {

        Font fnt;
        Boolean flagFont = true;
        int fntDecr;

        public numRenderer1() {
        }

        public numRenderer1(int decrease) {
            fntDecr = decrease;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            setText((String) value);
            // The base font is captured on the first call only; later calls reuse it, so the
            // offsets do not accumulate even though setFont changes this renderer's font. Example:
            // base 12, fntDecr -2 and cbFont 3 give 13.
            if (flagFont) {
                fnt = getFont();
                flagFont = false;
            }
            setFont(new Font(fnt.getFontName(), Font.PLAIN, fnt.getSize() + fntDecr + (Integer) cbFont.getSelectedItem()));
            setHorizontalAlignment(JLabel.CENTER);
            // Matches the editable rule of initTable's model, so the tint marks exactly the cells
            // that accept edits.
            if (row > 1 && row < 6 && column == 1&saveAble) { 
                setBackground(new Color(200, 255, 255));
                setForeground(Color.black);
            } else {
                setBackground(Color.white);
                setForeground(Color.black);
            }
            if (column == 0) {
                setHorizontalAlignment(JLabel.LEFT);
                setFont(new Font(fnt.getFontName(), Font.PLAIN, fnt.getSize() + fntDecr + (int) fntDecr1 * 3));            }
            return this;
        }
    }

    /**
     * Renders a PropertySupport.Reflection value by mode in: 1 a Float as a whole number or a
     * String as is, 2 a Float with three decimals, 3 an Integer left-aligned, 4 a String, 5 a
     * Float with one decimal; other modes only set alignment and font.
     */
    public class numRenderer2 extends DefaultTableCellRenderer {

        NumberFormat formatnum1;
        NumberFormat formatnum2;
        NumberFormat formatnum3;
        Integer in;

        public numRenderer2(Integer in) {
            this.in = in;
        }

        @Override
        public void setValue(Object value) {
            if (value != null) {
                if (formatnum1 == null) {
                    formatnum1 = NumberFormat.getNumberInstance();
                    formatnum1.setMaximumFractionDigits(0); //Or pennies
                    formatnum1.setMinimumFractionDigits(0);
                    formatnum2 = NumberFormat.getNumberInstance();
                    formatnum2.setMaximumFractionDigits(3);
                    formatnum2.setMinimumFractionDigits(3);
                    formatnum3 = NumberFormat.getNumberInstance();
                    formatnum3.setMaximumFractionDigits(1);
                    formatnum3.setMinimumFractionDigits(1);

                }
                try {
                    setHorizontalAlignment(JLabel.RIGHT);
                    if (in == 1) {
                        Object obj = ((PropertySupport.Reflection) value).getValue();
                        if (obj instanceof Float) {
                            Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                            setText((val == null) ? "" : formatnum1.format(val));
                        } else {
                            String val = (String) obj;
                            setText((val == null) ? "" : val);
                        }
                    } else if (in == 2) {
                        Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : formatnum2.format(val));
                    } else if (in == 3) {
                        Integer val = (Integer) ((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : val.toString());
                        setHorizontalAlignment(JLabel.LEFT);
                    } else if (in == 4) {
                        String val = (String) ((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : val);
                    }else if (in == 5) {
                            Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                            setText((val == null) ? "" : formatnum3.format(val));
                        }
                    
                    Font fnt = this.getFont();
                    this.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
                } catch (IllegalAccessException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IllegalArgumentException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (InvocationTargetException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * Turns an Integer value into text through the dataField lookup, row by the value and column
     * by in.
     */
    public class numRenderer3 extends DefaultTableCellRenderer {

        Integer in;

        public numRenderer3(Integer in) {
            this.in = in;
        }

        @Override
        public void setValue(Object value) {
            if (value != null) {
                try {
                    Integer val = (Integer) ((PropertySupport.Reflection) value).getValue();
                    setText(dataField[val][in]);
                    setHorizontalAlignment(JLabel.LEFT);
                } catch (IllegalAccessException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IllegalArgumentException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (InvocationTargetException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * Row-number renderer: ignores the value and shows the 1-based row index, left-aligned.
     */
    public class numRenderer4 extends JLabel implements TableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
                    setText("" + (row + 1));
                    Font fnt = this.getFont();
                    this.setFont(new Font(fnt.getFontName(), Font.PLAIN, fnt.getSize()));
                    setHorizontalAlignment(JLabel.LEFT);
            return this;
        }
    }

    /*JFormattedTextField*/
    class myNullKeyAdapter extends KeyAdapter {

        /**
         * Date field whose emptiness and typed dates this adapter handles.
         */
        JFormattedTextField tf;

        myNullKeyAdapter(JFormattedTextField st) {
            tf = st;
        }

        /**
         * Clearing the text also clears the value, so the emptied field has no old value to
         * restore when it loses focus.
         */
        @Override
        public void keyReleased(KeyEvent e) {
            if (tf.getText().length() == 0) {
                tf.setValue(null);
            }
            // Any key in an editable date field turns on Save.
            if (saveAble) {
                saveEnabled();
            }
            // While the picker is open, text that parses as d-MMM-yyyy moves it to that date;
            // partial text fails to parse and only prints a message.
            if (frameDate != null) {
                if (tf.getText().length() > 0) {
                    try {
                        DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
                        Date dt = df.parse(tf.getText());
                        JDatePickerImpl dp = (JDatePickerImpl) frameDate.getContentPane().getComponent(0).getComponentAt(0, 0);
                        ((UtilDateModel) dp.getModel()).setValue(dt);
                    } catch (ParseException ex) {
                        System.out.println("ParseException: on JDatePickerImpl");
                    }
                }
            }
        }
    }

    /**
     * Calls the getter named 'get' + first letter upper-cased + rest lower-cased, e.g. 'Cell01in'
     * calls getCell01in and 'covab' getCovab. Any reflection failure prints a trace and, like a
     * null result, gives 0.
     */
    Integer getInteger(Object obj, String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Integer in = 0;
        try {
            in = (java.lang.Integer) obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return in == null ? 0 : in;
    }

    /**
     * String variant of getInteger: a failed call or null result gives an empty string.
     */
    static String getString(Object obj, String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        String in = "";
        try {
            in = (java.lang.String) obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return in == null ? "" : in;
    }

    /**
     * Calls the matching Integer setter by the same name rule, e.g. 'covab' calls setCovab.
     */
    static void setInteger(Object obj, String name, Integer in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set" + p1 + p2, java.lang.Integer.class).invoke(obj, in);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            // the setter may not exist
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * String setter by the same name rule.
     */
    void setString(Object obj, String name, String in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set" + p1 + p2, java.lang.String.class).invoke(obj, in);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            // the setter may not exist
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Reads a Float getter of the current exposure by the name rule, e.g. 'TTcprm' calls getTtcprm
     * and 'Av2imod' getAv2imod. Null or any reflection failure gives 0, so an absent premium adds
     * nothing to a sum.
     */
    Float getFloat(String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Float in = 0.0f;
        try {
            in = (Float) exposure.getClass().getMethod("get" + p1 + p2).invoke(exposure);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return in == null ? 0.0f : in;
    }

    /**
     * Float setter on the current exposure by the same name rule; failures only print a trace.
     */
    void setFloat(String name, Float in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            exposure.getClass().getMethod("set" + p1 + p2, java.lang.Float.class).invoke(exposure, in);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same as getFloat(String) but on any object, used for Policy rows, e.g. 'NUM4' calls getNum4.
     */
    Float getFloat(Object obj, String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Float in = 0.0f;
        try {
            in = (Float) obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return in == null ? 0.0f : in;
    }

    /**
     * Reads a Date getter by the name rule and formats it in the medium style of this frame's
     * locale; a null date or failed call gives an empty string.
     */
    String getDate(Object obj, String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Date in = null;
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
        try {
            in = (Date) obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return in == null ? "" : df.format(in);
    }

    /**
     * Null becomes 0 here and the empty string in os; any other value is cast.
     */
    Integer oi(Object obj) {
        return obj == null ? 0 : (Integer) obj;
    }

    String os(Object obj) {
        return obj == null ? "" : (String) obj;
    }

    Integer b2i(Boolean b) {
        return b ? 1 : 0;
    }

    /**
     * Only 1 counts as true; 0, 2 and null are all false.
     */
    Boolean i2b(Integer i) {
        return i == null ? false : i == 1 ? true : false;
    }

    /*JTextField*/
    class myNullKeyAdapter2 extends KeyAdapter {

        Integer mx;
        JTextField tf;

        /**
         * The limit is also announced in the field's tooltip.
         */
        myNullKeyAdapter2(JTextField tf, Integer mx) {
            this.mx = mx;
            this.tf = tf;
            tf.setToolTipText("Maximum number of characters that can be saved is: " + mx);
        }

        /**
         * The text is trimmed after every key release, which also catches pasted text: with a
         * limit of 40, a 45-character entry keeps its first 40 characters.
         */
        @Override
        public void keyReleased(KeyEvent e) {
            String str = tf.getText();
            if (str.length() > mx) {
                tf.setText(str.substring(0, mx));
            }
            if (saveAble) {
                saveEnabled();
            }
        }
    }

    /**
     * Enables Save and flashes it; the flash runs only the first time in the life of the frame,
     * later calls just enable the button.
     */
    void saveEnabled() {
        bSave.setEnabled(true);
        flash(bSave, true, 5000, 400);
    }
    /**
     * State of the Save flash: cntMax total duration, cnt elapsed time, period tick length,
     * booColor whether the next tick turns red, secondTimeColor whether a flash has already run.
     */
    Timer timerRefresh = null;
    Integer cntMax;
    Integer cnt;
    Integer period;
    Boolean booColor = true;
    Boolean secondTimeColor = false;

    /**
     * Toggles the Save text between red and black every prd milliseconds, starting at once, until
     * the elapsed count exceeds len. With 5000 and 400 the 13th tick (cnt 5200, about 4.8 s in)
     * stops the timer and leaves the text black, after six red and six black ticks.
     */
    void flash(final JButton cb, Boolean boo, Integer len, Integer prd) {
        if (!boo || secondTimeColor) {
            return;
        }
        secondTimeColor = true;
        cntMax = len;
        cnt = 0;
        period = prd;
        booColor = true;
        // A timer left from an earlier flash is stopped before a new one replaces it.
        if (timerRefresh != null) {
            timerRefresh.setRepeats(false);
            timerRefresh.stop();
        }
        timerRefresh = new Timer(period, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (cntMax < (cnt += period)) {
                    timerRefresh.setRepeats(false);
                    timerRefresh.stop();
                    bSave.setForeground(Color.black);
                } else if (booColor) {
                    booColor = false;
                    bSave.setForeground(Color.red);
                } else {
                    booColor = true;
                    bSave.setForeground(Color.black);
                }
            }
        });
        timerRefresh.setInitialDelay(0);
        timerRefresh.setRepeats(true);
        timerRefresh.start();
    }
    /**
     * Choices read by adjMat by index: All Records, Not Modified, Modified.
     */
    public javax.swing.JComboBox Modified;
    /**
     * Holds Combohelper entries built by initPolicy; the single String item from initComponents
     * exists only until then.
     */
    public JComboBox Policysource;
    /**
     * Premium view: Combohelper code 0 shows three columns, code 1 all twelve.
     */
    public javax.swing.JComboBox Premium;
    /**
     * Version filter; index 0 is 'All' with code 0.
     */
    public javax.swing.JComboBox Versionsource;
    private javax.swing.JTextField applicant;
    javax.swing.JButton bClear;
    javax.swing.JButton bClose;
    javax.swing.JButton bDate;
    javax.swing.JButton bDate1;
    javax.swing.JButton bDate2;
    javax.swing.JButton bPrint;
    javax.swing.JButton bSave;
    private javax.swing.JTextField broker;
    private javax.swing.JTextField business;
    /**
     * Integer size offsets from 5 down to -5, added by numRenderer1 to the cell font size.
     */
    public javax.swing.JComboBox cbFont;
    private javax.swing.JCheckBox chkNew;
    private javax.swing.JCheckBox chkQuote;
    private javax.swing.JCheckBox chkRenew;
    javax.swing.JFormattedTextField date1;
    javax.swing.JFormattedTextField date2;
    javax.swing.JFormattedTextField effective;
    private javax.swing.JTextField fullname1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JPanel jp;
    javax.swing.JLabel lbFont;
    javax.swing.JLabel lbModified;
    javax.swing.JLabel lbPolicysource;
    javax.swing.JLabel lbPremium;
    javax.swing.JLabel lbVersionsource;
    private javax.swing.JTextField policy;
    private javax.swing.JTextField special;
    private javax.swing.JTextField supervisor;
    /**
     * Rating table; its model is replaced by initTable on every load.
     */
    private javax.swing.JTable table;
    private javax.swing.JTextField underwriter;

    /**
     * Creates the widgets, takes their texts, tooltips and action commands from the resource
     * bundle, and stacks them top to bottom: control bar, title, applicant header, rating table
     * and underwriting footer. The placeholder models set here are replaced by the init methods.
     */
    private void initComponents() {

        jp = new JPanel();
        jLabel15 = new JLabel();
        jPanel1 = new JPanel();
        lbPolicysource = new JLabel();
        Policysource = new JComboBox<>();
        lbVersionsource = new JLabel();
        Versionsource = new JComboBox<>();
        bPrint = new JButton();
        bClose = new JButton();
        bClear = new JButton();
        bSave = new JButton();
        Premium = new JComboBox<>();
        lbPremium = new JLabel();
        cbFont = new JComboBox<>();
        lbFont = new JLabel();
        jLabel9 = new JLabel();
        lbModified = new JLabel();
        Modified = new JComboBox<>();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        chkQuote = new JCheckBox();
        chkNew = new JCheckBox();
        chkRenew = new JCheckBox();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        policy = new JTextField();
        broker = new JTextField();
        applicant = new JTextField();
        business = new JTextField();
        jSeparator1 = new JSeparator();
        fullname1 = new JTextField();
        effective = new JFormattedTextField();
        bDate = new JButton();
        jPanel3 = new JPanel();
        jLabel6 = new JLabel();
        underwriter = new JTextField();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        special = new JTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        supervisor = new JTextField();
        jSeparator2 = new JSeparator();
        date1 = new JFormattedTextField();
        bDate1 = new JButton();
        date2 = new JFormattedTextField();
        bDate2 = new JButton();
        jScrollPane1 = new JScrollPane();
        table = new JTable();

        // Closing disposes only this frame.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        jLabel15.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel15.setText(NbBundle.getMessage(Report3.class, "Report3.jLabel15.text"));
        jLabel15.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.jLabel15.toolTipText"));

        lbPolicysource.setHorizontalAlignment(SwingConstants.TRAILING);
        lbPolicysource.setText(NbBundle.getMessage(Report3.class, "Report3.lbPolicysource.text"));
        lbPolicysource.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.lbPolicysource.toolTipText"));

        Policysource.setModel(new DefaultComboBoxModel<>(new String[] { "Policysource" }));
        // ComboListener compares this command with 'Policysource', and the version combo's with
        // 'Versionsource', so the bundle values must match.
        Policysource.setActionCommand(NbBundle.getMessage(Report3.class, "Report3.Policysource.actionCommand"));
        Policysource.setName("Policysource");

        lbVersionsource.setHorizontalAlignment(SwingConstants.TRAILING);
        lbVersionsource.setText(NbBundle.getMessage(Report3.class, "Report3.lbVersionsource.text"));

        Versionsource.setModel(new DefaultComboBoxModel<>(new String[] { "Versionsource" }));
        Versionsource.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.Versionsource.toolTipText"));
        Versionsource.setActionCommand(NbBundle.getMessage(Report3.class, "Report3.Versionsource.actionCommand"));
        Versionsource.setName("Versionsource");

        bPrint.setText(NbBundle.getMessage(Report3.class, "Report3.bPrint.text"));
        bPrint.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.bPrint.toolTipText"));
        // ExposureListener dispatches on button commands such as 'Print', 'Close', 'Clear' and
        // 'Save', which come from the bundle.
        bPrint.setActionCommand(NbBundle.getMessage(Report3.class, "Report3.bPrint.actionCommand"));
        bPrint.setName("bPrint");

        bClose.setText(NbBundle.getMessage(Report3.class, "Report3.bClose.text"));
        bClose.setActionCommand(NbBundle.getMessage(Report3.class, "Report3.bClose.actionCommand"));
        bClose.setName("bReset");

        bClear.setText(NbBundle.getMessage(Report3.class, "Report3.bClear.text"));
        bClear.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.bClear.toolTipText"));
        bClear.setActionCommand(NbBundle.getMessage(Report3.class, "Report3.bClear.actionCommand"));
        bClear.setName("bClear");

        bSave.setText(NbBundle.getMessage(Report3.class, "Report3.bSave.text"));
        bSave.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.bSave.toolTipText"));
        bSave.setActionCommand(NbBundle.getMessage(Report3.class, "Report3.bSave.actionCommand"));
        bSave.setName("bPrint");

        Premium.setModel(new DefaultComboBoxModel<>(new String[] { "Premium" }));
        Premium.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.Premium.toolTipText"));
        Premium.setActionCommand(NbBundle.getMessage(Report3.class, "Report3.Premium.actionCommand"));
        Premium.setName("Versionsource");

        lbPremium.setHorizontalAlignment(SwingConstants.TRAILING);
        lbPremium.setText(NbBundle.getMessage(Report3.class, "Report3.lbPremium.text"));
        lbPremium.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.lbPremium.toolTipText"));

        cbFont.setModel(new DefaultComboBoxModel<>(new String[] { "Font" }));
        cbFont.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.cbFont.toolTipText"));
        cbFont.setActionCommand(NbBundle.getMessage(Report3.class, "Report3.cbFont.actionCommand"));
        cbFont.setName("Versionsource");

        lbFont.setHorizontalAlignment(SwingConstants.TRAILING);
        lbFont.setText(NbBundle.getMessage(Report3.class, "Report3.lbFont.text"));
        lbFont.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.lbFont.toolTipText"));

        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 18));
        jLabel9.setText(NbBundle.getMessage(Report3.class, "Report3.jLabel9.text"));

        lbModified.setHorizontalAlignment(SwingConstants.TRAILING);
        lbModified.setText(NbBundle.getMessage(Report3.class, "Report3.lbModified.text"));
        lbModified.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.lbModified.toolTipText"));

        Modified.setModel(new DefaultComboBoxModel<>(new String[] { "Modified" }));
        Modified.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.Modified.toolTipText"));
        Modified.setActionCommand(NbBundle.getMessage(Report3.class, "Report3.Modified.actionCommand"));
        Modified.setName("Versionsource");

        // jPanel1 is the control bar that both print paths hide while painting the page.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbPolicysource, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(Policysource, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbVersionsource, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(Versionsource, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbModified, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(Modified, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lbPremium, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(Premium, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbFont, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbFont, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bSave, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bPrint, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bClose, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bClear, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(Versionsource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lbVersionsource)
                        .addComponent(Policysource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lbPolicysource))
                    .addComponent(lbPremium)
                    .addComponent(Premium, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbFont)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(bClose)
                        .addComponent(bPrint)
                        .addComponent(bClear)
                        .addComponent(bSave))
                    .addComponent(cbFont, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9)
                    .addComponent(lbModified)
                    .addComponent(Modified, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Gives the combos and their labels one common height.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {Modified, Policysource, Premium, Versionsource, cbFont, lbFont, lbModified, lbPolicysource, lbPremium, lbVersionsource});

        jLabel1.setText(NbBundle.getMessage(Report3.class, "Report3.jLabel1.text"));
        jLabel2.setText(NbBundle.getMessage(Report3.class, "Report3.jLabel2.text"));
        jLabel3.setText(NbBundle.getMessage(Report3.class, "Report3.jLabel3.text"));
        chkQuote.setText(NbBundle.getMessage(Report3.class, "Report3.chkQuote.text"));
        chkNew.setText(NbBundle.getMessage(Report3.class, "Report3.chkNew.text"));
        chkRenew.setText(NbBundle.getMessage(Report3.class, "Report3.chkRenew.text"));
        jLabel4.setText(NbBundle.getMessage(Report3.class, "Report3.jLabel4.text"));
        jLabel5.setText(NbBundle.getMessage(Report3.class, "Report3.jLabel5.text"));
        policy.setText(NbBundle.getMessage(Report3.class, "Report3.policy.text"));
        broker.setText(NbBundle.getMessage(Report3.class, "Report3.broker.text"));
        applicant.setText(NbBundle.getMessage(Report3.class, "Report3.applicant.text"));
        business.setText(NbBundle.getMessage(Report3.class, "Report3.business.text"));
        fullname1.setText(NbBundle.getMessage(Report3.class, "Report3.fullname1.text"));

        // This default DateFormatter is replaced in the constructor by the shared d-MMM-yyyy
        // factory.
        effective.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter()));
        effective.setHorizontalAlignment(JTextField.CENTER);
        effective.setText(NbBundle.getMessage(Report3.class, "Report3.effective.text"));
        effective.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.effective.toolTipText"));
        effective.setName("effective");
        effective.setPreferredSize(new Dimension(100, 30));

        bDate.setText(NbBundle.getMessage(Report3.class, "Report3.bDate.text"));
        bDate.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.bDate.toolTipText"));
        bDate.setActionCommand(NbBundle.getMessage(Report3.class, "Report3.bDate.actionCommand"));
        bDate.setName("bPrint");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(business))
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(fullname1, GroupLayout.Alignment.TRAILING)
                                    .addComponent(applicant)))
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(chkQuote, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel4, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addGap(48, 48, 48)
                                        .addComponent(chkNew, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(chkRenew, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addComponent(policy, GroupLayout.PREFERRED_SIZE, 215, GroupLayout.PREFERRED_SIZE)
                                                .addGap(159, 159, 159)
                                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(effective, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                            .addComponent(broker, GroupLayout.PREFERRED_SIZE, 678, GroupLayout.PREFERRED_SIZE))))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bDate, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addGap(379, 379, 379)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(applicant, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addComponent(fullname1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(business, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(broker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(chkQuote)
                    .addComponent(chkNew)
                    .addComponent(chkRenew))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                        .addComponent(policy, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(effective, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bDate))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE))
        );

        // Keeps the policy row's fields and the date button at one height.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {bDate, broker, effective, jLabel4, jLabel5, policy});

        jLabel6.setText(NbBundle.getMessage(Report3.class, "Report3.jLabel6.text"));
        jLabel6.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.jLabel6.toolTipText"));
        underwriter.setText(NbBundle.getMessage(Report3.class, "Report3.underwriter.text"));
        jLabel7.setText(NbBundle.getMessage(Report3.class, "Report3.jLabel7.text"));
        jLabel8.setText(NbBundle.getMessage(Report3.class, "Report3.jLabel8.text"));
        special.setText(NbBundle.getMessage(Report3.class, "Report3.special.text"));
        jLabel10.setText(NbBundle.getMessage(Report3.class, "Report3.jLabel10.text"));
        jLabel11.setText(NbBundle.getMessage(Report3.class, "Report3.jLabel11.text"));
        supervisor.setText(NbBundle.getMessage(Report3.class, "Report3.supervisor.text"));

        date1.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter()));
        date1.setHorizontalAlignment(JTextField.CENTER);
        date1.setText(NbBundle.getMessage(Report3.class, "Report3.date1.text"));
        date1.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.date1.toolTipText"));
        date1.setName("effective");
        date1.setPreferredSize(new Dimension(100, 30));

        bDate1.setText(NbBundle.getMessage(Report3.class, "Report3.bDate1.text"));
        bDate1.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.bDate1.toolTipText"));
        bDate1.setActionCommand(NbBundle.getMessage(Report3.class, "Report3.bDate1.actionCommand"));
        bDate1.setName("bPrint");

        date2.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter()));
        date2.setHorizontalAlignment(JTextField.CENTER);
        date2.setText(NbBundle.getMessage(Report3.class, "Report3.date2.text"));
        date2.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.date2.toolTipText"));
        date2.setName("effective");
        date2.setPreferredSize(new Dimension(100, 30));

        bDate2.setText(NbBundle.getMessage(Report3.class, "Report3.bDate2.text"));
        bDate2.setToolTipText(NbBundle.getMessage(Report3.class, "Report3.bDate2.toolTipText"));
        bDate2.setActionCommand(NbBundle.getMessage(Report3.class, "Report3.bDate2.actionCommand"));
        bDate2.setName("bPrint");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator2)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE)
                    .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(date1, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bDate1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(date2, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bDate2, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)))
                        .addGap(51, 51, 51)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(underwriter)
                            .addComponent(supervisor)))
                    .addComponent(special)))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(special, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7)
                    .addComponent(underwriter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(date1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bDate1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(date2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                        .addComponent(bDate2))
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel10)
                        .addComponent(jLabel11)
                        .addComponent(supervisor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE))
        );

        // Four-by-three placeholder model, replaced by initTable before the sheet is shown.
        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3"
            }
        ));
        jScrollPane1.setViewportView(table);

        GroupLayout jpLayout = new GroupLayout(jp);
        jp.setLayout(jpLayout);
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jpLayout.createSequentialGroup()
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jpLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING)
                            .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.LEADING, jpLayout.createSequentialGroup()
                                .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 447, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel15)
                .addGap(23, 23, 23)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the frame to the layout's preferred sizes.
        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows a frame with fixed arguments on the event dispatch thread, where Swing
        // components are meant to be created.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new Report3("FleetDB", 1, "", 1,null).setVisible(true);
            }
        });
    }

    void creatForm() {
        // Shows the frame on the event dispatch thread, so callers on other threads can use it.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                setVisible(true);
            }
        });
    }

    /**
     * Prints without dialogs on the default printer using US Letter paper of 612 by 792 points, 72
     * points being one inch. Margins of 72 points left and right and 18 points top and bottom
     * leave an imageable area of 468 by 756 points, which landscape turns to 756 wide by 468 high.
     */
    void printNoDialog() {
        PrinterJob pjob = PrinterJob.getPrinterJob();
        PageFormat pf = pjob.defaultPage(); //Get Page Format
        Paper p = pf.getPaper();
        double width = 612;
        double height = 792;
        double marginX = 72;
        double marginY = 18;

        p.setSize(width, height);
        p.setImageableArea(marginX, marginY, width - marginX * 2, height - marginY * 2);
        pf.setPaper(p);  //Set the paper
        pf.setOrientation(PageFormat.LANDSCAPE); //Set the orientation to landscape
        // validatePage adjusts the requested format to what the printer supports, so the actual
        // imageable area can differ.
        PageFormat pf1 = pjob.validatePage(pf);
        System.out.println("Report3 Printing");

        printIt(pjob, this, pf1);
        System.out.println("Report3 Printed");

    }

    /**
     * Registers a one-page Printable that paints comp scaled to the page, then prints without a
     * dialog; a printer error prints a stack trace.
     */
    void printIt(PrinterJob pjob, final JFrame comp, PageFormat pf) {
        pjob.setPrintable(new Printable() {

            @Override
            public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
                // Each render request pauses 100 ms first; the printing system may call print more
                // than once for the same page.
                try {
                    Thread.sleep(100L);
                    System.out.println("printIt: Thread.sleep(100)");
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                }

                // Only page 0 exists; any later index ends the job.
                if (page > 0) { /* One Page*/

                    return NO_SUCH_PAGE;
                } else {
                    Dimension dim = comp.getSize();
                    double cHeight = dim.getHeight(); //Window or frame size
                    double cWidth = dim.getWidth();
                    double pHeight = pf.getImageableHeight(); // Paper
                    double pWidth = pf.getImageableWidth();
                    double pXStart = pf.getImageableX();
                    double pYStart = pf.getImageableY();
                    // The smaller of the two ratios keeps the whole frame on the page with its
                    // proportions. Example: a 1200 by 800 frame on a 756 by 468 area gives ratios
                    // 0.63 and 0.585, so 0.585 is used and the image is about 702 by 468.
                    double xRatio = pWidth / cWidth; //Convert from Point to Screen
                    double yRatio = pHeight / cHeight;
                    Graphics2D g2 = (Graphics2D) g;
                    g2.translate(pXStart, pYStart);

                    double scale = (xRatio <= yRatio ? xRatio : yRatio); //One is smaller ratio

                    g2.scale(scale, scale);  //Scale the image so everything fits
                    // paint draws the frame as it is on screen, so the controls hidden by the
                    // caller are left out.
                    comp.paint(g2); //Print method Without dialog
                    return PAGE_EXISTS;
                }
            }
        }, pf);

        try {
            pjob.print();
        } catch (PrinterException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Asks for page setup starting from landscape, then shows the print dialog and prints one page
     * with the same scaling as the dialog-free path.
     */
    void printIt() {
        final JFrame comp = this;
        PrinterJob pjob = PrinterJob.getPrinterJob();
        PageFormat preformat = pjob.defaultPage();
        preformat.setOrientation(PageFormat.LANDSCAPE);
        // pageDialog returns the very object it was given when the user cancels, which the
        // identity test below relies on.
        PageFormat postformat = pjob.pageDialog(preformat);
        //If user does not hit cancel then print
        if (preformat != postformat) {
            //Set print component
            pjob.setPrintable(new Printable() {

                @Override
                public int print(Graphics g, PageFormat pf, int page) throws
                        PrinterException {

                    if (page > 0) { /* One Page*/

                        return NO_SUCH_PAGE;
                    } else {
                        Dimension dim = comp.getSize();
                        double cHeight = dim.getHeight(); //Window or frame size
                        double cWidth = dim.getWidth();
                        double pHeight = pf.getImageableHeight(); // Paper
                        double pWidth = pf.getImageableWidth();
                        double pXStart = pf.getImageableX();
                        double pYStart = pf.getImageableY();
                        double xRatio = pWidth / cWidth; //Convert from Point to Screen
                        double yRatio = pHeight / cHeight;
                        Graphics2D g2 = (Graphics2D) g;
                        g2.translate(pXStart, pYStart);
                        double scale = (xRatio <= yRatio ? xRatio : yRatio); //One is smaller ratio

                        g2.scale(scale, scale);  //Scale the image so everything fits
                        comp.paint(g2); //Print method
                        return PAGE_EXISTS;
                    }
                }
            }, postformat);

            // Printing proceeds only if the user confirms the print dialog.
            if (pjob.printDialog()) {
                try {
                    pjob.print();
                } catch (PrinterException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * Text formatter for the date picker's field: text is parsed with d-MMM-yyyy, and a Calendar
     * value is shown in the same pattern, or as empty text when there is none.
     */
    public class DateLabelFormatter extends JFormattedTextField.AbstractFormatter {

        private String datePattern = "d-MMM-yyyy";
        private SimpleDateFormat dateFormatter = new SimpleDateFormat(datePattern);

        @Override
        public Object stringToValue(String text) throws ParseException {
            return dateFormatter.parseObject(text);
        }

        @Override
        public String valueToString(Object value) throws ParseException {
            if (value != null) {
                // The value is cast to Calendar, so the picker must supply Calendar values here.
                Calendar cal = (Calendar) value;
                return dateFormatter.format(cal.getTime());
            }
            return "";
        }
    }
}
