/*
 * Shows a paged schedule of the policy rows for one client and policy number in two NetBeans
 * OutlineView tables, and saves edits back through JPA. initNodes loads Policy and Exposure
 * entities. Convert turns each Policy into a Schedule row, using reflection and the
 * colon-separated key:value list in the policy description, and refreshNode hands the current page
 * of rows to both tables. save runs the path in reverse: fromSchedule writes the text columns back
 * into each description, every Policy is merged, and fromScheduleExpo writes the report name, time
 * and a.m./p.m. choice into every Exposure description. The parallel arrays prop, ind, len, wid
 * and cat define every column. The window shown is a separate JFrame that initFrame fills with
 * panels taken from the generated form; creatForm displays it and printIt prints it.
 */
package org.rensatix.tools;

import demo.Exposure;
import demo.Policy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * All state lives in instance fields: the loaded entity lists, the page cursor, the typed report
 * name and time, and the two tables. The listeners and renderers are inner classes, so they read
 * and change this state directly.
 */
public class Report5 extends javax.swing.JFrame {

    /**
     * Display name given to the root node that both panels rebuild on every refresh; initOV hides
     * that root, so only row nodes appear.
     */
    private String RootName = "Root";
    /**
     * client and polnum are the parameters of both named queries in initNodes, so the constructor
     * assigns them before calling initNodes.
     */
    Integer client, version, polnum;
    String PU;
    /**
     * prop1 and prop2 are filled by initOV with the name/header pairs chosen for the upper and the
     * lower table.
     */
    private String[] prop1 = new String[]{};
    private String[] prop2 = new String[]{};
    /**
     * Alternating entries: prop[2*i] is the Schedule property shown in column i and prop[2*i+1] is
     * its HTML header. found() also uses the even entries to decide which Policy fields Convert
     * copies. The header at index 29, for bi, carries the word UNKNOWN, which initExposure
     * replaces with a formatted limit before initOV builds the columns.
     */
    private String[] prop = new String[]{
        "recordnumber", "<html>AUTO<br>NO.<br></html>", "modelyear", "<html>MODEL<br>YEAR<br></html>", "bodytype", "<html>BODY<br>TYPE<br></html>",
        "newcost", "<html>NEW COST<br>INCLUDNIG<br>EQUIPMENT</html>", "vin", "<html>VEHICLE<br>IDENTIFICATION NO.<br>(V,I.N,/SERIAL NO.)</html>", "location", "<html>LOCATION<br><br></html>",
        "ratingclass", "<html>RATING<br>CLASS<br></html>", "rgab", "<html>RATE<br>GROUP<br>AB</html>", "rgdc", "<html>RATE<br>GROUP<br>DCPD</html>", "rgcl", "<html>RATE<br>GROUP<br>COLL.AP.</html>", "rgcm", "<html>RATE<br>GROUP<br>COMP.SP.</html>",
        "code", "<html>VEHICLE<br>CODE<br></html>", "weight", "<html>GROSS<br>VEHICLE<br>WEIGHT</html>", "blank", "<html>COMMENTS</html>",
        "bi", "<html>LIABILITY<br><br><br><br><br>Limit<br>UNKNOWN<br><br>BODILY<br>INJURY<br>PREMIUM</html>", "pd", "<html>LIABILITY<br><br><br><br><br><br><br><br>PROPERTY<br>DAMAGE<br>PREMIUM</html>",
        "ab", "<html>ACCIDENT<br>BENEFITS<br>BASIC<br>BENEFITS<br><br>Limit<br>stated in<br>Policy<br><br><br>PREMIUM</html>",
        "dddc", "<html>DIRECT<br>COMPENSATION<br>PROPERTY<br>DAMAGE<br><br>Limit<br>stated in<br>Policy<br><br><br>DEDUCTIBLE</html>",
        "dc", "<html>DIRECT<br>COMPENSATION<br>PROPERTY<br>DAMAGE<br><br>Limit<br>stated in<br>Policy<br><br><br>PREMIUM</html>",
        "ddcl", "<html>LOSS OR<br>DAMAGE<br>TO INSURED<br>VEHICLE<br><br>All Perils/<br>Collision/<br>or Upset<br><br><br>DEDUCTIBLE</html>", "cl",
        "<html>LOSS OR<br>DAMAGE<br>TO INSURED<br>VEHICLE<br><br>All Perils<br><br><br><br><br>PREMIUM</html>",
        "ap", "<html>LOSS OR<br>DAMAGE<br>TO INSURED<br>VEHICLE<br><br>Collsion/<br>Upset<br><br><br><br>PREMIUM</html>",
        "ddcm", "<html>LOSS OR<br>DAMAGE<br>TO INSURED<br>VEHICLE<br><br>Compre.<br>/Specified<br>Perils<br><br><br>DEDUCTIBLE</html>",
        "cm", "<html>LOSS OR<br>DAMAGE<br>TO INSURED<br>VEHICLE<br><br>All Perils<br>Compre-<br>hensive<br><br><br>PREMIUM</html>",
        "sp", "<html>VLOSS OR<br>DAMAGE<br>TO INSURED<br>VEHICLE<br><br>All Perils<br>Specified<br>Perils<br><br><br>PREMIUM</html>",
        "um", "<html>UNINSURED<br>AUTOMOBILE<br><br><br><br>Limit<br>stated in<br>Policy<br><br><br>PREMIUM</html>",
        "endorsenumber", "<html>ENDORS-<br>MENTS<br><br><br><br><br><br><br><br><br>NUMBER</html>",
        "endorselimit", "<html>ENDORS-<br>MENTS<br><br><br><br><br><br><br><br><br>LIMIT</html>",
        "endorseded", "<html>ENDORS-<br>MENTS<br><br><br<br><br><br><br><br><br>DEDUCTIBLE</html>",
        "endorseprem", "<html>ENDORS-<br>MENTS<br><br><br><br><br><br><br><br><br>PREMIUM</html>",
        "tt2", "<html><br><br><br><br><br><br><br><br>TOTAL PER<br>VEHICLE<br>PREMIUM</html>"
    };

    /**
     * Renderer mode per column, passed to numRenderer2: 1 is a whole-number Float or a plain
     * String, 2 a Float with three decimals, 3 an Integer, 4 a String with a length tooltip, 5 a
     * Float with one decimal, 6 an Integer, 7 any of these. Each of the four arrays holds 31
     * entries, one per name/header pair in prop.
     */
    Integer[] ind = new Integer[]{3, 4, 4, 4, 4, 4, 4, 3, 3, 3, 3, 4, 4, 4, 1, 1, 1, 3, 1, 3, 1, 1, 3, 1, 1, 1, 4, 4, 4, 1, 1};
    /**
     * Character limit per column, 0 for non-text columns. A nonzero value also turns on the light
     * cyan background in numRenderer2. The nonzero entries are columns 1-6, 11-13 and 26-28: the
     * same columns initOV leaves editable, with the same limits prop3len gives those names.
     */
    Integer[] len = new Integer[]{0, 10, 40, 10, 20, 40, 20, 0, 0, 0, 0, 10, 10, 40, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 20, 10, 10, 0, 0};
    /**
     * Preferred pixel width of column i, applied to the column and handed to its header renderer.
     */
    Integer[] wid = new Integer[]{30, 50, 50, 150, 150, 100, 50, 50, 50, 50, 50, 50, 50, 200, 30, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50};
    /**
     * Table placement of column i: 0 puts it in both tables, 1 only in the upper table ov1, 2 only
     * in the lower table ov2. Column 0 (recordnumber) therefore leads both tables, ov1 gets
     * columns 0-13, and ov2 gets column 0 plus 14-30.
     */
    Integer[] cat = new Integer[]{0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2};

    /**
     * Zero-based page shown. pagemx is the last page index, recper the rows per page and recmx the
     * total row count; initNodes sets pagemx and recmx.
     */
    Integer page = 0;
    Integer pagemx = 0;
    Integer recper = 8;
    Integer recmx = 0;

    /**
     * cp2 hosts the upper table and cp3 the lower. refreshNode gives both the same page of rows,
     * so row order matches between them.
     */
    CustomJpanel cp2 = new CustomJpanel();
    CustomJpanel cp3 = new CustomJpanel();
    /**
     * jpMove wraps the paging buttons so showButtons can hide them as one block. jpGrp2 holds the
     * title, the action buttons and jpMove, and is hidden while printing.
     */
    JPanel jpMove = new JPanel(new BorderLayout());
    JPanel jpGrp2 = new JPanel(new BorderLayout());
    JFrame frame;

    /**
     * Width in pixels used for both table panels, and through their preferred sizes for the shown
     * frame.
     */
    int horiz = 1250;

    /**
     * Text properties that are not copied as Policy fields but travel inside the Policy
     * description as key:value pairs. fromSchedule writes them, toSchedule reads them back, and
     * Srch tests whether a key belongs here. prop3len gives the maximum characters kept for the
     * name at the same index.
     */
    String[] prop3 = new String[]{
        "modelyear", "bodytype", "newcost", "vin", "location", "ratingclass", "code", "weight", "blank",
        "endorsenumber", "endorselimit", "endorseded"
    };
    Integer[] prop3len = new Integer[]{10, 40, 10, 20, 40, 20, 10, 10, 40, 20, 10, 10};

    /**
     * "Index" labels the tree column, which initOV removes so that only property columns remain.
     */
    OutlineView ov1 = new OutlineView("Index");
    OutlineView ov2 = new OutlineView("Index");

    /**
     * Editor installed on read-only columns. Only isCellEditable gives an answer, and it is always
     * false, so a column carrying this editor never starts an edit; every other method throws.
     */
    TableCellEditor tab = new TableCellEditor() {
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public Object getCellEditorValue() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public boolean isCellEditable(EventObject anEvent) {
            return false;
        }

        @Override
        public boolean shouldSelectCell(EventObject anEvent) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public boolean stopCellEditing() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void cancelCellEditing() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void addCellEditorListener(CellEditorListener l) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void removeCellEditorListener(CellEditorListener l) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    };

    /**
     * Creates the report form.
     */
    public Report5(String pu, Integer clnt, Integer ver, Integer pol) {
        // Creates the generated widgets first, because every later step in the constructor touches
        // them.
        initComponents();

        PU = pu;
        client = clnt;
        version = ver;
        polnum = pol;

        // Every button gets its own ExposureListener. The listener dispatches on the action
        // command, so each button's command text has to equal one of the literals it tests.
        bClose.addActionListener(new ExposureListener());
        bPrint.addActionListener(new ExposureListener());
        bFirst.addActionListener(new ExposureListener());
        bLast.addActionListener(new ExposureListener());
        bPrev.addActionListener(new ExposureListener());
        bNext.addActionListener(new ExposureListener());
        bSave.addActionListener(new ExposureListener());

        // Both date fields take the formatter factory of a throwaway field built on this pattern,
        // replacing the default DateFormatter set in initComponents. The pattern prints the day
        // unpadded, an abbreviated month name and a four-digit year.
        DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
        JFormattedTextField ftf2 = new JFormattedTextField(df);
        Dateeff.setFormatterFactory(ftf2.getFormatterFactory());
        Daterec.setFormatterFactory(ftf2.getFormatterFactory());

        // Emptying a date field sets its value to null and enables Save.
        Dateeff.addKeyListener(new myNullKeyAdapter(Dateeff));
        Daterec.addKeyListener(new myNullKeyAdapter(Daterec));
        // These fields show data from the Exposure record and are display-only; the user types
        // only into the report name (fullname1) and the time.
        policynumber.setEditable(false);
        Dateeff.setEditable(false);
        Daterec.setEditable(false);
        fullname.setEditable(false);

        // The tooltips state the same limits that myNullKeyAdapter2 enforces by truncating the
        // text.
        fullname1.setToolTipText("Maximum Characters Allowed: 120");
        time.setToolTipText("Maximum Characters Allowed: 20");

        fullname1.addKeyListener(new myNullKeyAdapter2(fullname1));
        time.addKeyListener(new myNullKeyAdapter2(time));

        // The two radio buttons set cnt to 1 or 2 through the a.m. and p.m. commands in
        // ExposureListener.
        am.addActionListener(new ExposureListener());
        am1.addActionListener(new ExposureListener());

        // The order matters. initNodes queries with client and polnum and may rewrite the bi
        // header in prop; initOV then builds the columns from prop; refreshNode fills the tables
        // with page 0; initFrame relies on the panel sizes that initOV set.
        initNodes();
        initOV();
        refreshNode();
        initFrame();
    }

    //--------------------------------------------------------------------------
    void initFrame() {
        //frame
        JPanel PanelMain = new JPanel(new BorderLayout());
        // Panel1 stacks the title, the button bar and the exposure header fields; Panel2 stacks
        // the two tables.
        JPanel Panel1 = new JPanel(new BorderLayout());
        JPanel Panel2 = new JPanel(new BorderLayout());

        Panel2.add(cp2, BorderLayout.NORTH);
        Panel2.add(cp3, BorderLayout.CENTER);
        // Adding a component to another container removes it from its old one, so these panels
        // leave the generated form and move into the new frame.
        jpMove.add(jp2);
        jpGrp2.add(jp0, BorderLayout.WEST);
        jpGrp2.add(jp1, BorderLayout.CENTER);
        jpGrp2.add(jpMove, BorderLayout.EAST);
        Panel1.add(jpGrp1, BorderLayout.NORTH);
        Panel1.add(jpGrp2, BorderLayout.CENTER);
        Panel1.add(jpGrp3, BorderLayout.SOUTH);

        PanelMain.add(Panel1, BorderLayout.NORTH);
        PanelMain.add(Panel2, BorderLayout.CENTER);

        // This separate frame, not the Report5 JFrame itself, is what creatForm shows and printIt
        // prints.
        frame = new JFrame();
        frame.setContentPane(PanelMain);
        frame.setSize(horiz, 900);
        // pack sizes the frame from preferred sizes, so the width comes through the preferred
        // sizes that initOV set on cp2 and cp3.
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing disposes both the visible frame and the generated form behind it.
                frame.dispose();
                Report5.this.dispose();
            }
        });

    }

    //--------------------------------------------------------------------------
    void initOV() {
        String sep = "::";
        String str1 = "";
        String str2 = "";
        {
            // Builds two "::"-joined lists of name/header pairs, one per table, by the category in
            // cat. Example: column 0 adds "::recordnumber::<header>" to both lists, and column 1
            // adds its pair only to str1.
            for (int i = 0; i < ind.length; i++) {
                if (cat[i] == 0 || cat[i] == 1) {
                    str1 = str1 + sep + prop[i * 2] + sep + prop[i * 2 + 1];
                }
                if (cat[i] == 0 || cat[i] == 2) {
                    str2 = str2 + sep + prop[i * 2] + sep + prop[i * 2 + 1];
                }
            }
        }
        // Drops the leading "::" so that split does not produce an empty first entry.
        str1 = str1.substring(2);
        str2 = str2.substring(2);

        // A negative limit keeps trailing empty strings, so the array keeps its strict name,
        // header, name, header order.
        prop1 = str1.split("::", -99);
        prop2 = str2.split("::", -99);

        // setPropertyColumns takes alternating property names and display names. The first entry
        // in the column model is the tree column; removing it makes model index j point at the
        // j-th selected property column.
        ov1.setPropertyColumns(prop1);
        ov1.getOutline().removeColumn(ov1.getOutline().getColumnModel().getColumn(0));
        TableColumnModel mc1 = ov1.getOutline().getColumnModel();

        ov2.setPropertyColumns(prop2);
        ov2.getOutline().removeColumn(ov2.getOutline().getColumnModel().getColumn(0));
        TableColumnModel mc2 = ov2.getOutline().getColumnModel();

        // j and k count the columns already placed in ov1 and ov2. They advance only for columns
        // of the matching category, so they stay in step with the order used to build str1 and
        // str2.
        int j = 0, k = 0;
        {
            for (int i = 0; i < ind.length; i++) {
                if (cat[i] == 0 || cat[i] == 1) {
                    mc1.getColumn(j).setCellRenderer(new numRenderer2(ind[i], len[i]));
                    mc1.getColumn(j).setHeaderRenderer(new HeaderRenderer(new JTable(), 0, wid[i], 50));
                    mc1.getColumn(j).setPreferredWidth(wid[i]);
                    // In ov1 only columns 1-6 and 11-13 escape the read-only editor. Example: i=3
                    // fails both i<=0 and i>=7, so it stays editable; i=8 passes i>=7 and i<11, so
                    // it becomes read-only; i=12 fails both i<11 and i>13, so it stays editable.
                    if (i <= 0 || i >= 7) {
                        if (i < 11 || i > 13) {
                            mc1.getColumn(j).setCellEditor(tab);
                        }
                    }
                    j++;
                }
                if (cat[i] == 0 || cat[i] == 2) {
                    mc2.getColumn(k).setCellRenderer(new numRenderer2(ind[i], len[i]));
                    mc2.getColumn(k).setHeaderRenderer(new HeaderRenderer(new JTable(), 0, wid[i], 200));
                    mc2.getColumn(k).setPreferredWidth(wid[i]);
                    // In ov2 only columns 26-28 (endorsement number, limit and deductible) stay
                    // editable. Column 0 and every coverage column get the read-only editor.
                    if (i <= 25 || i >= 29) {
                        mc2.getColumn(k).setCellEditor(tab);
                    }
                    k++;
                }
            }
        }

        // Hides the root node and turns off the context menus, so each table shows only its row
        // nodes.
        ov1.getOutline().setRootVisible(false);
        ov1.setPopupAllowed(false);
        ov2.getOutline().setRootVisible(false);
        ov2.setPopupAllowed(false);

        cp2.setLayout(new BorderLayout());
        cp3.setLayout(new BorderLayout());

        cp2.add(ov1, BorderLayout.CENTER);
        cp3.add(ov2, BorderLayout.CENTER);

        // The upper panel is 235 pixels high and the lower one 365, both horiz wide; the maximum
        // size is pinned to the same values.
        cp2.setPreferredSize(new Dimension(horiz, 235));
        cp3.setPreferredSize(new Dimension(horiz, 365));

        cp2.setMaximumSize(cp2.getPreferredSize());
        cp3.setMaximumSize(cp3.getPreferredSize());

    }

    //**************************************************************************
    class ExposureListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Commands are compared to fixed strings, so a source whose command matches none of
            // them does nothing.
            String cmd = e.getActionCommand();

            // Reset has no action.
            if (cmd.equals("Reset")) {
            } else if (cmd.equals("First")) {
                page = 0;
                refreshNode();
            } else if (cmd.equals("Last")) {
                page = pagemx;
                refreshNode();
            } else if (cmd.equals("Previous")) {
                // Previous and Next clamp page to the range 0..pagemx. Example: on page 0,
                // Previous gives -1, which is clamped back to 0.
                page--;
                page = (page < 0) ? 0 : page;
                refreshNode();
            } else if (cmd.equals("Next")) {
                page++;
                page = (page > pagemx) ? pagemx : page;
                refreshNode();
            } else if (cmd.equals("Save")) {
                // After saving, initNodes reloads the entities and rebuilds every row, then the
                // current page is redrawn. page is not reset, so the same page index is shown
                // again.
                save();
                initNodes();
                refreshNode();
            } else if (cmd.equals("Close")) {
                frame.dispose();
                Report5.this.dispose();
            } else if (cmd.equals("a.m.")) {
                // cnt holds the a.m./p.m. choice as 1 or 2; fromScheduleExpo stores it under the
                // key ampm.
                cnt = 1;
            } else if (cmd.equals("p.m.")) {
                cnt = 2;
            } else if (cmd.equals("Print")) {
                // The title and button bar and the Close and Print buttons are hidden so the
                // printed image shows only the report. printIt returns once the job is done or
                // cancelled, and they are shown again.
                jpGrp2.setVisible(false);
                bClose.setVisible(false);
                bPrint.setVisible(false);
                printIt();
                jpGrp2.setVisible(true);
                bClose.setVisible(true);
                bPrint.setVisible(true);
            }
        }
    }

    //**************************************************************************
    //----------------------------------------------------------------------------
    public void save() {
        // Writes each row's text columns back into its Policy description first. Each Schedule
        // holds one of the Policy objects from resultList, so the merges below carry these edits.
        Iterator it = rlSchedule.iterator();
        while (it.hasNext()) {
            Schedule sch = (Schedule) it.next();
            fromSchedule(sch);
        }

        // All policies are merged and committed in one transaction; fromScheduleExpo then opens a
        // second transaction for the exposures.
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        it = resultList.iterator();
        while (it.hasNext()) {
            Policy pol = (Policy) it.next();
            entityManager.merge(pol);
        }
        entityManager.getTransaction().commit();

        fromScheduleExpo();
    }

    //-----------------------------------------------------------------------------
    public void fromSchedule(Schedule sch) {
        // Rebuilds the description as ":key:value" pairs: first the unrelated pairs that
        // toSchedule kept in hold1, then each non-empty prop3 text.
        Policy pol = sch.getPolicy();
        String str = "";
        // hold1 holds pairs without a leading colon, so one is added here.
        if (sch.getHold1().length() > 0) {
            str = str + ":" + sch.getHold1();
        }
        for (int i = 0; i < prop3.length; i++) {
            String store = getString(sch, prop3[i]);
            // Empty values are left out. Others are cut to the limit in prop3len, and any colon
            // becomes "=" so it cannot split the pair. Example: vin "AB:12" gives ":vin:AB=12".
            if (store.length() > 0) {
                store = store.length() > prop3len[i] ? store.substring(0, prop3len[i]) : store;
                store = store.replaceAll(":", "=");
                str = str + ":" + prop3[i] + ":" + store;
            }
        }
        pol.setDescription(str);
    }

    //----------------------------------------------------------------------------
    public void toSchedule(Schedule sch) {
        // Splits the policy description into key/value pairs. Keys listed in prop3 are copied into
        // the Schedule through setString and also listed in hold2. All other pairs go to hold1, so
        // fromSchedule can write them back unchanged.
        Policy pol = sch.getPolicy();
        String[] desarray = initSplit(pol);
        String str = "", des = "";
        // The test i + 1 < length skips a trailing unpaired entry. Example: vin, X, foo, Y puts
        // vin into the row and hold2, and "foo:Y" into hold1.
        for (int i = 0; i + 1 < desarray.length; i = i + 2) {
            if (Srch(desarray[i])) { //found
                str = str + ":" + desarray[i] + ":" + desarray[i + 1];
                setString(sch, desarray[i], desarray[i + 1]);
            } else {
                des = des + ":" + desarray[i] + ":" + desarray[i + 1];
            }
        }
        // Removes the leading colon from both lists; an empty list stays empty.
        str = (str.length() > 0) ? str.substring(1) : str;
        des = (des.length() > 0) ? des.substring(1) : des;
        sch.sethold1(des);
        sch.sethold2(str);
    }

    //----------------------------------------------------------------------------
    String[] initSplit(Policy policy) {
        // The descriptions written in this class start with a colon when they are not empty, so
        // the first character is dropped before splitting. An empty description, or one with fewer
        // than two parts, gives an empty array. Example: ":vin:X:code:Y" gives vin, X, code, Y.
        String[] blank = new String[]{};
        String[] lineSplit = new String[]{};
        {
            // getString reaches getDescription through reflection and turns null into an empty
            // string.
            if (getString(policy, "Description").length() == 0) {
                lineSplit = blank;
            } else {
                // A negative limit keeps trailing empty values, so a pair whose value is empty
                // stays paired.
                lineSplit = getString(policy, "Description").substring(1).split(":", -99);
                if (lineSplit.length < 2) {
                    lineSplit = blank;
                }
            }
        }
        return lineSplit;
    }

    //----------------------------------------------------------------------------
    Boolean Srch(String srch) {
        Integer spt = null;
        for (int i = 0; i < prop3.length; i++) {
            if (srch.equals(prop3[i])) {
                return true;
            }
        }
        return false;
    }

    //----------------------------------------------------------------------------
    public void refreshNode() {
        // Walks every row and keeps those on the current page. Example: page 2 with recper 8 keeps
        // rows 16 to 23; the last page may hold fewer.
        List<Schedule> lt = new ArrayList<Schedule>();

        int cnt = 0;
        Iterator it = rlSchedule.iterator();
        while (it.hasNext()) {
            Schedule sch = (Schedule) it.next();
            if (cnt >= (page) * (recper) && cnt < (page) * (recper) + recper) {
                lt.add(sch);
            }
            cnt++;
        }

        // Both panels get the same list, so the upper and lower tables show the same rows in the
        // same order.
        cp2.refreshNode2(lt);
        cp3.refreshNode2(lt);

    }

    //----------------------------------------------------------------------------
    public void enableButtons() {
        // First and Previous need a page before this one; Last and Next need rows past the end of
        // this page. Example: with 17 rows on page 1, (1+1)*8 = 16 < 17, so Next stays enabled.
        bFirst.setEnabled(page > 0);
        bLast.setEnabled((page + 1) * (recper) < recmx);
        bPrev.setEnabled(page > 0);
        bNext.setEnabled((page + 1) * (recper) < recmx);
    }

    //----------------------------------------------------------------------------
    public void showButtons(Boolean boo) {
        // Shows or hides the four paging buttons and the panel holding them together.
        bFirst.setVisible(boo);
        bLast.setVisible(boo);
        bPrev.setVisible(boo);
        bNext.setVisible(boo);
        jpMove.setVisible(boo);
    }

    //----------------------------------------------------------------------------
    List<Schedule> rlSchedule = new ArrayList<Schedule>();
    List<Policy> resultList = new ArrayList<Policy>();
    List<Exposure> resultList1 = new ArrayList<Exposure>();

    //----------------------------------------------------------------------------
    void initNodes() {
        // Both named queries take the same client and polnum parameters.
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

        resultList = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
        resultList1 = entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();

        // Rebuilds every row from the freshly loaded entities, so a reload discards any table
        // edits that were not saved.
        rlSchedule = Convert(resultList);
        recmx = rlSchedule.size();
        // The last page index is (rows - 1) / recper, truncated. Example: 17 rows gives 16/8 = 2,
        // so pages 0-2; 16 rows gives 1.875, truncated to 1; 0 rows gives -0.125, truncated to 0.
        Integer temp = recmx - 1;
        Float cnt = temp.floatValue() / recper.floatValue();
        pagemx = cnt.intValue();
        // The paging controls show only when the rows fill more than one page.
        showButtons(recmx > recper);

        initExposure();
    }

    //--------------------------------------------------------------------------
    void initExposure() {
        // Copies each exposure into the header fields. With several exposures, the last one's
        // values remain.
        Iterator it1 = resultList1.iterator();
        while (it1.hasNext()) {
            Exposure expo = (Exposure) it1.next();
            Dateeff.setText(expo.getPdata1());
            Daterec.setText(expo.getPdata2());
            policynumber.setText(expo.getPolicynumber());
            fullname.setText(expo.getClientname());
            String str = expo.getDescription();
            // The description must be longer than ":Limitall:" (10 characters) to hold that key
            // together with a value.
            if (str != null && str.length() > (":Limitall:").length()) {
                String[] addminmax = expo.getDescription().substring(1).split(":", -99);
                // Scans the key/value pairs for Limitall. Its integer value is formatted as
                // currency in the default locale and replaces UNKNOWN in the bi header. A value
                // that is not an integer leaves the header unchanged and prints a message. Once
                // replaced, later reloads find no UNKNOWN left, so the first limit stays in the
                // header.
                for (int i = 0; i < addminmax.length - 1; i = i + 2) {
                    if (addminmax[i].equals("Limitall")) {
                        try {
                            Integer in = Integer.parseInt(addminmax[i + 1]);
                            String lmt = NumberFormat.getCurrencyInstance().format(in);
                            prop[29] = prop[29].replace("UNKNOWN", lmt);
                        } catch (NumberFormatException e) {
                            System.out.println("Report5: Can not get currency of value: " + addminmax[i + 1]);
                        }
                    }
                }
            }
            // Light cyan marks the two fields the user types into, the same shade numRenderer2
            // gives editable cells.
            fullname1.setBackground(new Color(200, 255, 255));
            time.setBackground(new Color(200, 255, 255));

            // Reads the report name, time and a.m./p.m. entries of this exposure into the fields
            // and into the saved state.
            toScheduleExpo(expo);
        }
    }

    //--------------------------------------------------------------------------
    String desExpo = "";

    public void toScheduleExpo(Exposure expo) {
        String[] prop3new = new String[]{
            "rep5name", "rep5time"
        };

        // Wraps the exposure description in a throwaway Policy so that initSplit can read it
        // through the same reflective getter.
        Policy pol = new Policy();
        pol.setDescription(expo.getDescription());
        String[] desarray = initSplit(pol);

        // desExpo keeps every pair other than the three report keys, each with a leading colon, so
        // that fromScheduleExpo can write them back.
        desExpo = "";
        for (int i = 0; i + 1 < desarray.length; i = i + 2) {
            if (desarray[i].equals("rep5name")) {
                // Stored values have their colons replaced by "=", which is reversed here before
                // display. strname2 and strtime2 mirror the fields and are what gets saved.
                desarray[i + 1] = desarray[i + 1].replaceAll("=", ":");
                fullname1.setText(desarray[i + 1]);
                strname2 = desarray[i + 1];
            } else if (desarray[i].equals("rep5time")) {
                desarray[i + 1] = desarray[i + 1].replaceAll("=", ":");
                time.setText(desarray[i + 1]);
                strtime2 = desarray[i + 1];
            } else if (desarray[i].equals("ampm")) {
                // ampm holds 1 for a.m. or 2 for p.m.; the matching radio button is selected and
                // cnt is set to the same number.
                buttonGroup1.clearSelection();
                am.setSelected(desarray[i + 1].equals("1"));
                am1.setSelected(desarray[i + 1].equals("2"));
                cnt = Integer.parseInt(desarray[i + 1]);
            } else {
                desExpo = desExpo + ":" + desarray[i] + ":" + desarray[i + 1];
            }
        }
    }

    //----------------------------------------------------------------------------
    String strname2 = "", strtime2 = "";
    Integer cnt = 0;

    /**
     * Rebuilds the exposure description from the preserved pairs, followed by rep5name, rep5time
     * and ampm when they are set. Example: name "A:B" and cnt 2 with an empty desExpo and no time
     * give ":rep5name:A=B:ampm:2".
     */
    public void fromScheduleExpo() {
        String str = desExpo;

        String strname = strname2;
        String strtime = strtime2;
        strname = strname.replaceAll(":", "=");
        strtime = strtime.replaceAll(":", "=");
        if (strname.length() > 0) {
            str += ":rep5name:" + strname;
        }
        if (strtime.length() > 0) {
            str += ":rep5time:" + strtime;
        }
        // cnt 0 means no choice, or a choice cleared by typing in the time field, and leaves ampm
        // out.
        if (cnt > 0) {
            str += ":ampm:" + cnt;
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        // The same description is written to every exposure in resultList1 within one transaction.
        Iterator it1 = resultList1.iterator();
        while (it1.hasNext()) {
            Exposure pol = (Exposure) it1.next();
            pol.setDescription(str);
            entityManager.merge(pol);
        }
        entityManager.getTransaction().commit();
    }

    //---------------------------------------------------------------------------
    public List<Schedule> Convert(List<Policy> rl) {
        // Builds one Schedule per Policy. toSchedule first fills the text columns from the
        // description. Then each declared Policy field whose name is a column property in prop is
        // copied by its Java type, through the reflective getters and setters.
        List<Schedule> lt = new ArrayList<Schedule>();
        Iterator it = rl.iterator();
        while (it.hasNext()) {
            Schedule sch = new Schedule();
            lt.add(sch);
            Policy policy = (Policy) it.next();
            sch.setPolicy(policy);
            toSchedule(sch);
            // getDeclaredFields lists only the fields declared by the Policy class itself, so
            // inherited fields are not copied.
            for (Field field : policy.getClass().getDeclaredFields()) {
                Class type = field.getType();
                String name = field.getName();
                {
                    if (found(name)) {
                        if (type.equals(Float.class)) {
                            setFloat(sch, name, getFloat(policy, name));
                        } else if (type.equals(Integer.class)) {
                            setInteger(sch, name, getInteger(policy, name));
                        } else if (type.equals(String.class)) {
                            setFloat(sch, name, getFloat(policy, name));
                        }
                    }
                }
            }
            // endorseprem is computed here rather than copied: it is the sum of three optional
            // premium getters, each counted as 0 when null or missing. Example: 12.5 + 0 + 7.5
            // gives 20.
            setFloat(sch, "endorseprem", getFloat(policy, "optionalendorseprm") + getFloat(policy, "optionalsurchargeprm") + getFloat(policy, "optionalabprm"));
        }
        return lt;
    }

    //---------------------------------------------------------------------------
    Boolean found(String name) {
        // Checks only the even entries, which are the property names, never the header strings.
        for (int i = 0; i < prop.length; i = i + 2) {
            if (name.equals(prop[i])) {
                return true;
            }
        }
        return false;
    }

    //----------------------------------------------------------------------------
    private class HeaderRenderer implements TableCellRenderer {

        /**
         * Default header renderer taken from a fresh JTable in the constructor. Every header cell
         * reuses the label it returns and restyles it.
         */
        DefaultTableCellRenderer renderer;
        /**
         * Horizontal alignment constant; initOV passes 0, the value of SwingConstants.CENTER.
         */
        int horAlignment;
        int horWidth = 100;
        int verHeight = 40;

        public HeaderRenderer(JTable table, int horizontalAlignment, int width, int height) {
            horAlignment = horizontalAlignment;
            horWidth = width;
            verHeight = height;
            renderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int col) {

            Component c = renderer.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, col);
            JLabel label = (JLabel) c;
            label.setHorizontalAlignment(horAlignment);

            Font fnt = label.getFont();
            // Bold and one point smaller than the delegate's font, drawn as white on dark grey.
            label.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize() - 1));

            label.setBackground(Color.darkGray);
            label.setForeground(Color.white);

            return label;
        }
    }

    //----------------------------------------------------------------------------
    class numRenderer extends DefaultTableCellRenderer {

        /**
         * Created on the first non-null value: no decimals when boo is true, exactly three
         * otherwise.
         */
        NumberFormat formatnum;
        Boolean boo;

        public numRenderer(Boolean boo) {
            super();
            this.boo = boo;
        }

        @Override
        public void setValue(Object value) {
            if (value != null) {
                if (formatnum == null) {
                    if (boo) {
                        formatnum = NumberFormat.getNumberInstance();
                        formatnum.setMaximumFractionDigits(0);
                        formatnum.setMinimumFractionDigits(0);
                    } else {
                        formatnum = NumberFormat.getNumberInstance();
                        formatnum.setMaximumFractionDigits(3);
                        formatnum.setMinimumFractionDigits(3);
                    }
                }
                try {
                    // The cell value is the node property object, so the Float is fetched through
                    // its reflective getValue.
                    Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                    setText((value == null) ? "" : formatnum.format(val));

                    Font fnt = this.getFont();
                    this.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));

                    setHorizontalAlignment(SwingConstants.RIGHT);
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

    //**********************************************************************
    public class numRenderer2 extends DefaultTableCellRenderer {

        /**
         * All three formats are built together on the first non-null value, with 0, 3 and 1 fixed
         * decimal digits.
         */
        NumberFormat formatnum1;
        NumberFormat formatnum2;
        NumberFormat formatnum3;
        /**
         * in is the mode from ind and strlen the limit from len, both chosen per column in initOV.
         */
        Integer in, strlen;

        public numRenderer2(Integer in, Integer strlen) {
            super();
            this.in = in;
            this.strlen = strlen;
        }

        @Override
        public void setValue(Object value) {
            if (value != null) {
                if (formatnum1 == null) {
                    formatnum1 = NumberFormat.getNumberInstance();
                    formatnum1.setMaximumFractionDigits(0);
                    formatnum1.setMinimumFractionDigits(0);

                    formatnum2 = NumberFormat.getNumberInstance();
                    formatnum2.setMaximumFractionDigits(3);
                    formatnum2.setMinimumFractionDigits(3);

                    formatnum3 = NumberFormat.getNumberInstance();
                    formatnum3.setMaximumFractionDigits(1);
                    formatnum3.setMinimumFractionDigits(1);
                }
                try {
                    setHorizontalAlignment(SwingConstants.RIGHT);
                    // Mode 1 formats a Float with no decimals after setAttr, or shows a String as
                    // it is. Example: 1234.6 shows as 1,235 in an English locale.
                    if (in == 1) {
                        Object obj = ((PropertySupport.Reflection) value).getValue();
                        if (obj instanceof Float) {
                            Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                            setText((val == null) ? "" : formatnum1.format(setAttr(this, val)));
                        } else {
                            String val = (String) obj;
                            setText((val == null) ? "" : val);
                        }
                    } else if (in == 2) {
                        Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : formatnum2.format(setAttr(this, val)));
                    } else if (in == 3) {
                        Integer val = (Integer) ((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : val.toString());
                        setHorizontalAlignment(SwingConstants.RIGHT);
                    } else if (in == 4) {
                        // Mode 4 shows a String, turning null into an empty string, and writes
                        // that value back through the property, so a null in the row becomes an
                        // empty string.
                        String val = (String) ((PropertySupport.Reflection) value).getValue();
                        setToolTipText("Maximum Characters Allowed: " + strlen);
                        val = (val == null) ? "" : val;
                        setText(val);
                        ((PropertySupport.Reflection) value).setValue(val);
                    } else if (in == 5) {
                        Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : formatnum3.format(setAttr(this, val)));
                    } else if (in == 6) {
                        Integer val = (Integer) ((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : val.toString());
                        setHorizontalAlignment(SwingConstants.LEFT);
                    } else if (in == 7) {
                        Object obj = ((PropertySupport.Reflection) value).getValue();
                        if (obj instanceof Float) {
                            Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                            setText((val == null) ? "" : formatnum1.format(setAttr(this, val)));
                        } else if (obj instanceof Integer) {
                            Integer val = (Integer) ((PropertySupport.Reflection) value).getValue();
                            setText((val == null) ? "" : val.toString());
                        } else {
                            String val = (String) obj;
                            setText((val == null) ? "" : val);
                        }
                    }

                    // Every mode ends bold and centred; this last alignment call overrides the
                    // ones set in the branches.
                    Font fnt = this.getFont();
                    this.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
                    // Columns with a character limit get the light cyan background; these are the
                    // same columns initOV leaves editable.
                    if (strlen > 0) {
                        setBackground(new Color(200, 255, 255));
                        setForeground(Color.black);
                    }
                    setHorizontalAlignment(SwingConstants.CENTER);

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

    //**********************************************************************
    public float setAttr(numRenderer2 jp, Float fl) {
        // A value at or below -1,000,000 is decoded as (-fl - 1,000,000) / 1,000,000 and shown
        // bold blue. Example: -3,500,000 becomes 2.5, and -1,000,000 becomes 0. Other values pass
        // through unchanged in black.
        if (fl != null && fl <= -1000000) {
            fl = (-fl - 1000000) / 1000000;
            Font fnt = jp.getFont();
            jp.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
            jp.setForeground(Color.BLUE);
        } else {
            jp.setForeground(Color.BLACK);
        }
        return (fl);
    }

    //**********************************************************************
    void printIt() {
        // Prints the separate frame built in initFrame, not the generated form.
        JFrame yourComponent = this.frame;
        PrinterJob pjob = PrinterJob.getPrinterJob();
        PageFormat preformat = pjob.defaultPage();
        // Landscape is the orientation proposed in the page dialog.
        preformat.setOrientation(PageFormat.LANDSCAPE);
        PageFormat postformat = pjob.pageDialog(preformat);
        //If user does not hit cancel then print.
        if (preformat != postformat) {
            //Set print component
            pjob.setPrintable(new Printer(yourComponent), postformat);
            // Printing starts only after the user also confirms the print dialog; a printer
            // failure is logged.
            if (pjob.printDialog()) {
                try {
                    pjob.print();
                } catch (PrinterException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    //**********************************************************************
    Integer getInteger(Object obj, String name) {
        // Builds the getter name from the property name, with the first letter upper-cased and the
        // rest lower-cased. Example: "policynumber" calls getPolicynumber, so a camel-case getter
        // such as getPolicyNumber is not matched. Any reflection failure is logged and gives 0, as
        // does a null result.
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Integer in = 0;
        {
            try {
                in = (Integer) obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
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
        return (in == null) ? 0 : in;
    }

    //**********************************************************************
    String getString(Object obj, String name) {
        // Uses the same naming rule as getInteger and returns "" for null or on failure, so
        // callers can test length() without a null check. Example: "Description" calls
        // getDescription.
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        String in = "";
        {
            try {
                in = (String) obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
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
        return (in == null) ? "" : in;
    }

    //**********************************************************************
    void setInteger(Object obj, String name, Integer in) {
        // Calls set<Name>(Integer). A missing setter is skipped without logging, so names the
        // target lacks are ignored.
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        {
            try {
                obj.getClass().getMethod("set" + p1 + p2, Integer.class).invoke(obj, in);
            } catch (IllegalAccessException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IllegalArgumentException ex) {
                Exceptions.printStackTrace(ex);
            } catch (InvocationTargetException ex) {
                Exceptions.printStackTrace(ex);
            } catch (NoSuchMethodException ex) {
                //skip
            } catch (SecurityException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    //**********************************************************************
    void setString(Object obj, String name, String in) {
        // Calls set<Name>(String). As in setInteger, a missing setter is skipped silently, which
        // lets toSchedule pass any prop3 key.
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        {
            try {
                obj.getClass().getMethod("set" + p1 + p2, String.class).invoke(obj, in);
            } catch (IllegalAccessException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IllegalArgumentException ex) {
                Exceptions.printStackTrace(ex);
            } catch (InvocationTargetException ex) {
                Exceptions.printStackTrace(ex);
            } catch (NoSuchMethodException ex) {
                //skip
            } catch (SecurityException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    //**********************************************************************
    String getDate(Object obj, String name) {
        // Formats the Date from get<Name> in the medium style of this component's locale; null or
        // a failure gives "".
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Date in = null;
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
        {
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
        }
        return (in == null) ? "" : df.format(in);
    }

    //**********************************************************************
    Class getObjectClass(String name) {
        // Returns the return type of the matching Policy getter, or null after logging when no
        // such getter exists.
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Class in = null;
        {
            Policy pol = new Policy();
            try {
                in = pol.getClass().getMethod("get" + p1 + p2).getReturnType();
            } catch (IllegalArgumentException ex) {
                Exceptions.printStackTrace(ex);
            } catch (NoSuchMethodException ex) {
                Exceptions.printStackTrace(ex);
            } catch (SecurityException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return (in);
    }

    //**********************************************************************
    Float getFloat(Object obj, String name) {
        // Returns the Float from get<Name>, or 0 when it is null or the call fails; Convert relies
        // on this when summing the optional premiums.
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Float in = 0.00f;
        {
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
        }
        return (in == null) ? 0.00f : in;
    }

    //**********************************************************************
    void setFloat(Object obj, String name, Float in) {
        // Calls set<Name>(Float); unlike setInteger and setString, a missing setter here is
        // logged.
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        {
            try {
                obj.getClass().getMethod("set" + p1 + p2, Float.class).invoke(obj, in);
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
    }

    /**
     * null becomes 0; any other value is cast to Integer.
     */
    Integer oi(Object obj) {
        return (obj == null) ? 0 : (Integer) obj;
    }

    /**
     * null becomes an empty string; any other value is cast to String.
     */
    String os(Object obj) {
        return (obj == null) ? "" : (String) obj;
    }

    /**
     * true maps to 1 and false to 0.
     */
    Integer b2i(Boolean b) {
        return b ? 1 : 0;
    }

    /**
     * Only 1 counts as true; null and every other number give false.
     */
    Boolean i2b(Integer i) {
        return (i == null) ? false : i == 1;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jpGrp1 = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();
        jp = new javax.swing.JPanel();
        jp1 = new javax.swing.JPanel();
        bSave = new javax.swing.JButton();
        bPrint = new javax.swing.JButton();
        bClose = new javax.swing.JButton();
        jp2 = new javax.swing.JPanel();
        bFirst = new javax.swing.JButton();
        bLast = new javax.swing.JButton();
        bPrev = new javax.swing.JButton();
        bNext = new javax.swing.JButton();
        jp0 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jpGrp3 = new javax.swing.JPanel();
        fullname = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        policynumber = new javax.swing.JTextField();
        time = new javax.swing.JTextField();
        fullname1 = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        am1 = new javax.swing.JRadioButton();
        am = new javax.swing.JRadioButton();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jL4 = new javax.swing.JLabel();
        jL2 = new javax.swing.JLabel();
        jL5 = new javax.swing.JLabel();
        jL3 = new javax.swing.JLabel();
        Dateeff = new javax.swing.JFormattedTextField();
        Daterec = new javax.swing.JFormattedTextField();

        // Closing the generated form only disposes it; the shown frame has its own close handling
        // in initFrame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel20.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel20.text")); // NOI18N

        javax.swing.GroupLayout jpGrp1Layout = new javax.swing.GroupLayout(jpGrp1);
        jpGrp1.setLayout(jpGrp1Layout);
        jpGrp1Layout.setHorizontalGroup(
            jpGrp1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel20, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jpGrp1Layout.setVerticalGroup(
            jpGrp1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpGrp1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel20)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        bSave.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bSave.text")); // NOI18N
        bSave.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bSave.toolTipText")); // NOI18N
        // The action commands come from the resource bundle, and for a button to act they have to
        // equal the literals tested in ExposureListener.
        bSave.setActionCommand(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bSave.actionCommand")); // NOI18N
        bSave.setName("bPrint"); // NOI18N

        bPrint.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bPrint.text")); // NOI18N
        bPrint.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bPrint.toolTipText")); // NOI18N
        bPrint.setActionCommand(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bPrint.actionCommand")); // NOI18N
        bPrint.setName("bPrint"); // NOI18N

        bClose.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bClose.text")); // NOI18N
        bClose.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bClose.toolTipText")); // NOI18N
        bClose.setActionCommand(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bClose.actionCommand")); // NOI18N
        bClose.setName("bReset"); // NOI18N

        javax.swing.GroupLayout jp1Layout = new javax.swing.GroupLayout(jp1);
        jp1.setLayout(jp1Layout);
        jp1Layout.setHorizontalGroup(
            jp1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jp1Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(bSave, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bPrint, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bClose, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(26, 26, 26))
        );
        jp1Layout.setVerticalGroup(
            jp1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jp1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(bClose)
                .addComponent(bPrint)
                .addComponent(bSave))
        );

        bFirst.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bFirst.text")); // NOI18N
        bFirst.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bFirst.toolTipText")); // NOI18N
        bFirst.setActionCommand(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bFirst.actionCommand")); // NOI18N
        bFirst.setName("bPrint"); // NOI18N

        bLast.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bLast.text")); // NOI18N
        bLast.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bLast.toolTipText")); // NOI18N
        bLast.setActionCommand(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bLast.actionCommand")); // NOI18N
        bLast.setName("bReset"); // NOI18N

        bPrev.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bPrev.text")); // NOI18N
        bPrev.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bPrev.toolTipText")); // NOI18N
        bPrev.setActionCommand(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bPrev.actionCommand")); // NOI18N
        bPrev.setName("bPrint"); // NOI18N

        bNext.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bNext.text")); // NOI18N
        bNext.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bNext.toolTipText")); // NOI18N
        bNext.setActionCommand(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.bNext.actionCommand")); // NOI18N
        bNext.setName("bReset"); // NOI18N

        javax.swing.GroupLayout jp2Layout = new javax.swing.GroupLayout(jp2);
        jp2.setLayout(jp2Layout);
        jp2Layout.setHorizontalGroup(
            jp2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jp2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(bFirst, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bLast, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bPrev, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bNext, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(29, Short.MAX_VALUE))
        );
        jp2Layout.setVerticalGroup(
            jp2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jp2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(bNext)
                .addComponent(bPrev)
                .addComponent(bLast)
                .addComponent(bFirst))
        );

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel19.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel19.text")); // NOI18N

        javax.swing.GroupLayout jp0Layout = new javax.swing.GroupLayout(jp0);
        jp0.setLayout(jp0Layout);
        jp0Layout.setHorizontalGroup(
            jp0Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jp0Layout.createSequentialGroup()
                .addComponent(jLabel19, javax.swing.GroupLayout.PREFERRED_SIZE, 136, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 17, Short.MAX_VALUE))
        );
        jp0Layout.setVerticalGroup(
            jp0Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jp0Layout.createSequentialGroup()
                .addComponent(jLabel19)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jpLayout = new javax.swing.GroupLayout(jp);
        jp.setLayout(jpLayout);
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jp0, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jp1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jp2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jp2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jp1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jp0, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        fullname.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.fullname.text")); // NOI18N

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel6.text")); // NOI18N
        jLabel6.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel6.toolTipText")); // NOI18N

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel10.text")); // NOI18N

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel7.text")); // NOI18N
        jLabel7.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel7.toolTipText")); // NOI18N

        policynumber.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        policynumber.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.policynumber.text")); // NOI18N
        policynumber.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.policynumber.toolTipText")); // NOI18N

        time.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        time.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.time.text")); // NOI18N
        // The component name "time" is how myNullKeyAdapter2 tells this field apart and applies
        // the 20-character limit.
        time.setName("time"); // NOI18N
        time.setPreferredSize(new java.awt.Dimension(59, 30));

        fullname1.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.fullname1.text")); // NOI18N
        // The name checked by myNullKeyAdapter2 to apply the 120-character limit.
        fullname1.setName("fullname1"); // NOI18N

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel8.text")); // NOI18N
        jLabel8.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel8.toolTipText")); // NOI18N

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel9.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel9.text")); // NOI18N
        jLabel9.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel9.toolTipText")); // NOI18N

        am1.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.am1.text")); // NOI18N
        am1.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.am1.toolTipText")); // NOI18N

        am.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.am.text")); // NOI18N
        am.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.am.toolTipText")); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(am)
                    .addComponent(am1))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(am, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(am1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        );

        jLabel11.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel11.text")); // NOI18N
        jLabel11.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel11.toolTipText")); // NOI18N

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel12.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel12.text")); // NOI18N
        jLabel12.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jLabel12.toolTipText")); // NOI18N

        jL4.setBackground(new java.awt.Color(0, 0, 0));
        jL4.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jL4.setForeground(new java.awt.Color(240, 240, 240));
        jL4.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jL4.text")); // NOI18N
        jL4.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jL4.toolTipText")); // NOI18N
        jL4.setOpaque(true);

        jL2.setBackground(new java.awt.Color(0, 0, 0));
        jL2.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jL2.setForeground(new java.awt.Color(240, 240, 240));
        jL2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jL2.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jL2.text")); // NOI18N
        jL2.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jL2.toolTipText")); // NOI18N
        jL2.setOpaque(true);

        jL5.setBackground(new java.awt.Color(0, 0, 0));
        jL5.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jL5.setForeground(new java.awt.Color(240, 240, 240));
        jL5.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jL5.text")); // NOI18N
        jL5.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jL5.toolTipText")); // NOI18N
        jL5.setOpaque(true);

        jL3.setBackground(new java.awt.Color(0, 0, 0));
        jL3.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jL3.setForeground(new java.awt.Color(240, 240, 240));
        jL3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jL3.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jL3.text")); // NOI18N
        jL3.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.jL3.toolTipText")); // NOI18N
        jL3.setOpaque(true);

        // The constructor replaces this default formatter with the d-MMM-yyyy factory.
        Dateeff.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter()));
        Dateeff.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        Dateeff.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.Dateeff.text")); // NOI18N
        Dateeff.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.Dateeff.toolTipText")); // NOI18N
        Dateeff.setName("Dateeff"); // NOI18N

        Daterec.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter()));
        Daterec.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        Daterec.setText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.Daterec.text")); // NOI18N
        Daterec.setToolTipText(org.openide.util.NbBundle.getMessage(Report5.class, "Report5.Daterec.toolTipText")); // NOI18N
        Daterec.setName("Dateeff"); // NOI18N

        javax.swing.GroupLayout jpGrp3Layout = new javax.swing.GroupLayout(jpGrp3);
        jpGrp3.setLayout(jpGrp3Layout);
        jpGrp3Layout.setHorizontalGroup(
            jpGrp3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jL3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jpGrp3Layout.createSequentialGroup()
                .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 89, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(Dateeff, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(time, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(jLabel10)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(Daterec, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(11, 11, 11)
                .addComponent(jLabel11)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel12, javax.swing.GroupLayout.DEFAULT_SIZE, 669, Short.MAX_VALUE))
            .addGroup(jpGrp3Layout.createSequentialGroup()
                .addComponent(jL4, javax.swing.GroupLayout.PREFERRED_SIZE, 844, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jL2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jL5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jpGrp3Layout.createSequentialGroup()
                .addComponent(fullname1, javax.swing.GroupLayout.PREFERRED_SIZE, 842, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(policynumber))
            .addGroup(jpGrp3Layout.createSequentialGroup()
                .addComponent(fullname, javax.swing.GroupLayout.PREFERRED_SIZE, 842, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jpGrp3Layout.setVerticalGroup(
            jpGrp3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpGrp3Layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(jpGrp3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jL4)
                    .addComponent(jL2))
                .addGap(6, 6, 6)
                .addGroup(jpGrp3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fullname, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jpGrp3Layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel8)))
                .addGap(6, 6, 6)
                .addGroup(jpGrp3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fullname1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(policynumber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addComponent(jL5)
                .addGap(6, 6, 6)
                .addGroup(jpGrp3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11)
                    .addComponent(jLabel12)
                    .addGroup(jpGrp3Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(jpGrp3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel6)
                            .addComponent(jLabel7)
                            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel10)
                            .addComponent(Dateeff)
                            .addComponent(time, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(Daterec, javax.swing.GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel9)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jL3, javax.swing.GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE))
        );

        // The content pane stacks jpGrp1, jp and jpGrp3; initFrame later moves panels out of this
        // layout into the shown frame.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jpGrp1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jpGrp3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jpGrp1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jp, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpGrp3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(533, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Switches the look and feel to Nimbus when it is installed; on any failure it logs the error
     * and leaves the current look and feel in place.
     */
    public void main() {
        /* Set the Nimbus look and feel */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Report1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Report1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Report1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Report1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Shows the frame built in initFrame on the event dispatch thread; the constructor creates
     * that frame, so it has to finish first.
     */
    void creatForm() {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.setVisible(true);
            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc="CustomJpanel">
    public class CustomJpanel extends JPanel
            implements ExplorerManager.Provider {

        /**
         * The panel implements ExplorerManager.Provider so that the OutlineView added inside finds
         * this manager as its ancestor. Each panel has its own manager, so the two tables hold
         * separate root contexts and selections.
         */
        private ExplorerManager em1 = new ExplorerManager();

        public CustomJpanel() {
        }

        public void refreshNode(List<Policy> rl) {

            // Converts the policies into rows first, then installs a new root; Children.create
            // with true builds the child nodes in the background.
            Node crn = new CustomerRootNode(Children.create(new ScheduleChildFactory(Convert(rl)), true), RootName);

            em1.setRootContext(crn);
        }

        public void refreshNode2(List<Schedule> rl) {

            // Installing a fresh root over the given rows makes the table show the new page.
            Node crn = new CustomerRootNode(Children.create(new ScheduleChildFactory(rl), true), RootName);

            em1.setRootContext(crn);
        }

        /**
         * A method that merely shares the class name, not a constructor; it returns a new empty
         * panel.
         */
        public JPanel CustomJpanel() {
            return new JPanel();
        }

        @Override
        public void addNotify() {
            super.addNotify();
        }

        @Override
        public ExplorerManager getExplorerManager() {
            return em1;
        }

    }
    // </editor-fold>

    //--------------------------------------------------------------------------
    class myNullKeyAdapter extends KeyAdapter {

        JFormattedTextField tf;

        myNullKeyAdapter(JFormattedTextField st) {
            tf = st;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // Once the text is emptied, the field's value is set to null so it does not keep the
            // last valid date.
            if (tf.getText().length() == 0) {
                tf.setValue(null);
            }

            // Any key release in a date field enables Save.
            bSave.setEnabled(true);
        }
    }

    //--------------------------------------------------------------------------
    class myNullKeyAdapter2 extends KeyAdapter {

        JTextField tf;

        myNullKeyAdapter2(JTextField st) {
            tf = st;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // Dispatches on the component name set in initComponents.
            if (tf.getName().equals("time")) {
                strtime2 = tf.getText();

                // Typing a time clears the a.m./p.m. choice and cnt, so ampm is left out of the
                // next save until a radio button is picked again.
                buttonGroup1.clearSelection();
                am.setSelected(false);
                am1.setSelected(false);
                cnt = 0;

                // Text past 20 characters is cut off and the shortened text is written back into
                // the field.
                strtime2 = strtime2.length() > 20 ? strtime2.substring(0, 20) : strtime2;
                tf.setText(strtime2);

            } else if (tf.getName().equals("fullname1")) {
                strname2 = tf.getText();
                // The report name is capped at 120 characters in the same way.
                strname2 = strname2.length() > 120 ? strname2.substring(0, 120) : strname2;
                tf.setText(strname2);
            }
        }
    }

    //-------------------------------------------------------------------------
    // This class prints the screen.
    class Printer implements Printable {

        /**
         * The component is painted onto a single page; any page index above 0 returns
         * NO_SUCH_PAGE, which ends the job.
         */
        final Component comp;

        public Printer(Component comp) {
            this.comp = comp;

        }

        @Override
        public int print(Graphics g, PageFormat format, int page_index)
                throws PrinterException {
            if (page_index > 0) {
                return NO_SUCH_PAGE;
            }
            Dimension dim = comp.getSize();
            double cHeight = dim.getHeight();
            double cWidth = dim.getWidth();

            double pHeight = format.getImageableHeight();
            double pWidth = format.getImageableWidth();

            double pXStart = format.getImageableX();
            double pYStart = format.getImageableY();

            // Width and height are scaled separately to fill the imageable area, so the aspect
            // ratio can change. Example: a 1250x900 component on a 720x540 area scales by 0.576
            // across and 0.6 down.
            double xRatio = pWidth / cWidth;
            double yRatio = pHeight / cHeight;

            Graphics2D g2 = (Graphics2D) g;
            // Translating before scaling keeps the margin offset in page units rather than in
            // scaled component units.
            g2.translate(pXStart, pYStart);
            g2.scale(xRatio, yRatio);
            comp.paint(g2);
            return Printable.PAGE_EXISTS;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JFormattedTextField Daterec;
    javax.swing.JFormattedTextField Dateeff;
    javax.swing.JRadioButton am;
    javax.swing.JRadioButton am1;
    javax.swing.JButton bClose;
    javax.swing.JButton bFirst;
    javax.swing.JButton bLast;
    javax.swing.JButton bNext;
    javax.swing.JButton bPrev;
    javax.swing.JButton bPrint;
    javax.swing.JButton bSave;
    private javax.swing.ButtonGroup buttonGroup1;
    public javax.swing.JTextField fullname;
    javax.swing.JTextField fullname1;
    private javax.swing.JLabel jL2;
    private javax.swing.JLabel jL3;
    private javax.swing.JLabel jL4;
    private javax.swing.JLabel jL5;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jp;
    private javax.swing.JPanel jp0;
    private javax.swing.JPanel jp1;
    private javax.swing.JPanel jp2;
    private javax.swing.JPanel jpGrp1;
    private javax.swing.JPanel jpGrp3;
    javax.swing.JTextField policynumber;
    javax.swing.JTextField time;
    // End of variables declaration//GEN-END:variables
}
