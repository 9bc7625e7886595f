/*
 * Builds a Swing report window that lists a client's exposure records in a NetBeans OutlineView,
 * shows a four-row premium totals table above it, and prints the frame one screen per page. When
 * the caller's group string has at least one colon, the constructor loads Exposure and Version
 * Components rows through JPA. It keeps only exposures whose owning group passes the permission
 * map on the top component, and copies each into a Template through reflective getters and setters
 * driven by the prop2 table. It then fills further columns from key/value pairs in the saved
 * description. Button presses go through ExposureListener: Reset and Update rebuild the static
 * ExplorerManager root and the totals, while Print and a hidden Scroll button work with the
 * Printable callback, sharing the frmht, frmwt and page fields.
 */
package org.rensatix.tools;

import demo.Components;
import demo.Exposure;
import demo.Template;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.netbeans.swing.etable.ETableColumn;
import org.netbeans.swing.etable.ETableColumnModel;
import org.netbeans.swing.outline.Outline;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class Report2 extends JFrame implements ExplorerManager.Provider {

    /**
     * One row per exposure, filled by addLabels(List); numRenderer2 in its fallback mode and
     * numRenderer3 read it by the row index stored in each exposure's cell11in. Being static, it
     * is shared by every Report2 frame.
     */
    private static String[][] dataField;
    /**
     * Static, so every Report2 frame shares one manager, and the latest refreshNode call decides
     * the rows all of them show.
     */
    private static ExplorerManager em = new ExplorerManager();
    private static String RootName = "Root";
    /**
     * Added to the font size in the header and cell renderers; at 0 they keep their base size and
     * only the weight changes.
     */
    Integer fntDecr1 = 0;
    Integer client;
    Integer polnum;
    String PU;
    OutlineView ov;
    /**
     * The full list built by the constructor; Reset always returns to it, while Update shows a
     * subset without changing it.
     */
    List<Template> resultList;
    /**
     * Each row holds a Template property id whose prefix s, i or f picks the typed setter, the
     * Exposure getter name, the column header, and a key to look up in the saved description's
     * key/value pairs. Row index i matches outline column i; row 0 holds the raw description and
     * gets no column.
     */
    String[][] prop2 = {
        {"s00", "description", "For Internal Use", ""},
        {"s01", "policynumber", "<html>Quote<br>Number</html>", ""},
        {"s02", "description", "<html>Policy<br>Number</html>", "rep5policy"},
        {"s03", "description", "<html>Policy<br>Name</html>", "rep5name"},
        {"s04", "clientname", "<html>Client<br>Name</html>", ""},
        {"s05", "underwriter", "Underwriter", ""},
        {"s06", "usersgroup", "Company", ""},
        {"s07", "description", "Status", "rep3chk"},
        {"i0", "version", "Version", ""},
        {"s08", "pdata1", "<html>Effective<br>Dates</html>", ""},
        {"s09", "pdata2", "<html>Received<br>Dates</html>", ""},
        {"s10", "description", "<html>Quote<br>State</html>", ""},
        {"s11", "comments", "Comments", ""},
        {"f0", "units", "Units", ""},
        {"f1", "ttimod", "<html>Indicated<br>MOD</html>", ""},
        {"f2", "ttfmod", "<html>Final<br>MOD</html>", ""},
        {"f3", "ttcprm", "<html>Current<br>Premium</html>", ""},
        {"f4", "ttiprm", "<html>Indicated<br>Premium</html>", ""},
        {"f5", "ttfprm", "<html>Final<br>Premium</html>", ""}
    };
    /**
     * Flattened property-name/header pairs passed to setPropertyColumns; hide() maps ids back to
     * columns by searching its even positions.
     */
    String[] prop;
    /**
     * Top component whose "Usersgroup" client property supplies the permission map read by
     * validUser.
     */
    ToolsTopComponent tc;
    JFrame jf;
    /**
     * Frame height and width saved at construction, on Print and on each Scroll; Print restores
     * them after the job, undoing a shrink made by Scroll.
     */
    Double frmht;
    Double frmwt;

    /**
     * Takes the persistence unit name (only stored), the client id used in both queries, a
     * colon-separated group string whose first part is the viewer's group, and the top component
     * holding the permission map.
     */
    public Report2(String pu, Integer clnt, String usersgroup, ToolsTopComponent tc) {
        this.tc = tc;
        initComponents();
        // Kept so the inner listener and the print code can read and change this frame's size.
        jf = this;
        // Read after pack() in initComponents, so this is the packed size until Print saves the
        // current one.
        frmht = jf.getSize().getHeight();
        frmwt = jf.getSize().getWidth();
        // The Scroll button is hidden from the user; the print callback presses it with doClick,
        // so its listener still has to be registered.
        bScroll.addActionListener(new ExposureListener());
        bScroll.setVisible(false);
        setTitle("All Fleet Summary");
        this.PU = pu;
        this.client = clnt;

        // The listener branches on each button's action command, which initComponents takes from
        // the resource bundle, so those commands must be exactly "Reset", "Update", "Print",
        // "Close" and "Scroll".
        bClose.addActionListener(new ExposureListener());
        bPrint.addActionListener(new ExposureListener());
        bUpdate.addActionListener(new ExposureListener());
        bReset.addActionListener(new ExposureListener());
        {
            // The outline's tree column becomes column 0 with this header; numRenderer4 fills it
            // with row numbers instead of node names.
            ov = new OutlineView("<html>Row<br>Number</html>");
            Integer j = 0;
            // Rows 1 to 18 each give two entries, so the length is 19*2-2 = 36.
            prop = new String[prop2.length * 2 - 2];
            for (int i = 1; i < prop2.length; i++) {
                prop[j++] = prop2[i][0];
                prop[j++] = prop2[i][2];
            }
            // One column is added per pair after the tree column, so outline column i shows
            // prop2[i]; the renderer loops below and hide() depend on this match.
            ov.setPropertyColumns(prop);
            ov.getOutline().getColumnModel().getColumn(0).setWidth(0);
            TableColumnModel mc = ov.getOutline().getColumnModel();
            mc.getColumn(0).setCellRenderer(new numRenderer4());
            // Columns 1 to 12 are text except column 8, the Integer version (mode 3); mode 4 shows
            // strings as they are.
            for (int i = 1; i < 13; i++) {
                if (i == 8) {
                    mc.getColumn(i).setCellRenderer(new numRenderer2(3)); // Integer
                } else {
                    mc.getColumn(i).setCellRenderer(new numRenderer2( 4)); // String
                }
            }
            // Column 13 (units) shows exactly one decimal, e.g. 7 reads 7.0.
            mc.getColumn(13).setCellRenderer(new numRenderer2( 5)); // Units
            // Columns 14 and 15 (MODs) show exactly three decimals, e.g. 1.2 reads 1.200.
            for (int i = 14; i < 16; i++) {
                mc.getColumn(i).setCellRenderer(new numRenderer2( 2)); // Float
            }
            // Columns 16 to 18 (premiums) show whole numbers with grouping, e.g. 12345.6 reads
            // 12,346 where the locale groups with commas.
            for (int i = 16; i < 19; i++) {
                mc.getColumn(i).setCellRenderer(new numRenderer2( 1)); // Currency
            }
            // Each of the 19 columns gets a bold, white-on-dark-grey header aligned with value 2,
            // SwingConstants.LEFT, built from a new JTable's default header renderer.
            for (int i = 0; i < 19; i++) {
                if (i < 13) {
                    mc.getColumn(i).setHeaderRenderer(new HeaderRenderer(new JTable(), 2));
                } else {
                    mc.getColumn(i).setHeaderRenderer(new HeaderRenderer(new JTable(), 2));
                }
            }
            // The root built by refreshNode is only a holder, so it is hidden and its children
            // appear as top-level rows; no cell can be edited.
            ov.getOutline().setRootVisible(false);
            ov.getOutline().setFullyNonEditable(true);
            // On a JFrame, setLayout and add forward to the content pane, so this replaces the
            // GroupLayout from initComponents: jp (buttons, labels and totals) sits on top and the
            // outline fills the rest.
            setLayout(new BorderLayout());
            add(jp, BorderLayout.NORTH);
            add(ov, BorderLayout.CENTER);
        }
        // Lookup returns null when no EntityService is registered, so a registered implementation
        // is a precondition here.
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        // Version components of version 0 for this client map a group id (linked) to a display
        // name (initvalue); below they rename each row's Company column.
        List<Components> resultListversion = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", 0).setParameter("name", "Version").getResultList();
        // All exposures for the client are fetched; permission filtering happens in the loop
        // below, not in the query.
        List<Exposure> rl = entityManager.createNamedQuery("Exposure").setParameter("client", client).getResultList();
        {
            resultList = new ArrayList<Template>();
            // A negative split limit keeps trailing empty parts, so "A:" gives two parts and
            // passes the check below. A string without a colon gives one part and loads no rows,
            // as main's empty string does; a null group leaves the array empty.
            String[] usersgroup2 = new String[0];
            if (usersgroup != null) {
                usersgroup2 = usersgroup.split(":", -99);
            }
            if (usersgroup2.length > 1) {
                Iterator<Exposure> it = rl.iterator();
                while (it.hasNext()) {
                    Exposure expo = it.next();
                    // A null usersgroup reads as "" through getString and splits to [""]; only the
                    // first part, the owning group, is used.
                    String[] usersgroup1 = getString(expo, "usersgroup").split(":", -99);
                    // The row is kept only when the viewer's group has permission value 1 for the
                    // owning group.
                    if (validUser(usersgroup2[0], usersgroup1[0])) {
                        // Non-empty dates stored as d-MMM-yyyy are rewritten in place as
                        // yyyy-MM-dd text, which sorts in date order as a string.
                        DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
                        DateFormat dfnew = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // If Pdata1 fails to parse, the catch also skips Pdata2. A value
                            // already in the new form fails to parse and is kept, and month
                            // abbreviations are read in the default locale.
                            if (!getString(expo, "Pdata1").isEmpty()) {
                                expo.setPdata1(dfnew.format(df.parse(getString(expo, "Pdata1"))));
                            }
                            if (!getString(expo, "Pdata2").isEmpty()) {
                                expo.setPdata2(dfnew.format(df.parse(getString(expo, "Pdata2"))));
                            }
                        } catch (ParseException ex) {
                        }
                        // polnum and number are zeroed. s00 must get the raw description before it
                        // is overwritten with the status below, because addLabels parses s00
                        // afterwards.
                        Template temp = new Template();
                        temp.setPolnum(0);
                        temp.setNumber(0);
                        temp.setS00(expo.getDescription());
                        String Desc = "";
                        // cellin maps to a status: null or 0 In Progress, 1 or 2 Frozen, 3 Hidden,
                        // 4 Bound; any other value leaves an empty string.
                        if (expo.getCellin() == null || expo.getCellin().equals(0)) {
                            Desc = "In Progress";
                        } else if (expo.getCellin().equals(1)) {
                            Desc = "Frozen";
                        } else if (expo.getCellin().equals(2)) {
                            Desc = "Frozen";
                        } else if (expo.getCellin().equals(3)) {
                            Desc = "Hidden";
                        } else if (expo.getCellin().equals(4)) {
                            Desc = "Bound";
                        }
                        // From here the description holds the status, so every prop2 row reading
                        // "description" (s02, s03, s07, s10) first gets the status. addLabels
                        // later replaces s02, s03 and s07, leaving Quote State (s10) as the
                        // status.
                        expo.setDescription(Desc);
                        // Indicated premium is current premium times indicated MOD, with nulls
                        // read as 0; e.g. 1000 × 1.25 gives 1250.
                        expo.setTtiprm(getFloat(expo, "Ttcprm") * getFloat(expo, "Ttimod"));
                        // The getter called is getCell01in; a value above 1 overwrites any stored
                        // comment.
                        if (getInteger(expo, "Cell01in") > 1) {
                            expo.setComments("Individually Rate");
                        }
                        // Company starts as the raw owning group id and is replaced by the
                        // initvalue of the first Version component whose linked value equals it.
                        expo.setUsersgroup(usersgroup1[0]);
                        Iterator<Components> it2 = resultListversion.iterator();
                        while (it2.hasNext()) {
                            Components vers = it2.next();
                            if (vers.getLinked().equals(usersgroup1[0])) {
                                expo.setUsersgroup(vers.getInitvalue());
                                break;
                            }
                        }
                        // The prefix of prop2[i][0] picks the typed setter and prop2[i][1] names
                        // the getter, e.g. f3 receives getTtcprm(). Row 0 is skipped because s00
                        // was set above. The exposure objects themselves were changed in memory on
                        // the way.
                        for (int i = 1; i < prop2.length; i++) {
                            String field = prop2[i][0];
                            if (field.indexOf("s") == 0) {
                                setString(temp, prop2[i][0], getString(expo, prop2[i][1]));
                            } else if (field.indexOf("i") == 0) {
                                setInteger(temp, prop2[i][0], getInteger(expo, prop2[i][1]));
                            } else if (field.indexOf("f") == 0) {
                                setFloat(temp, prop2[i][0], getFloat(expo, prop2[i][1]));
                            }
                        }
                        resultList.add(temp);
                    }
                }
                // Runs once after all rows are collected and fills the columns that have a search
                // key in prop2[i][3].
                addLabels();
            }
        }
        // Pressing Reset this way builds the outline root and the totals from the full list;
        // without it the window opens empty.
        fireAction(bReset, "");
        // Hide policy name, version, underwriter and quote state columns
        this.hide(new String[]{"s03", "i0", "s05", "s10"});
    }
    /**
     * True only when the map in the "Usersgroup" client property has value 1 under "[sup][grp]";
     * e.g. sup A and grp B look up "[A][B]". A missing map, a missing key or any other value gives
     * false.
     */
    Boolean validUser(String sup, String grp) {
        TreeMap hm = (TreeMap) this.tc.getClientProperty("Usersgroup");
        if (hm != null) {
            return i2b((Integer) hm.get("[" + sup + "][" + grp + "]"));
        }
        return false;
    }
    /**
     * Hides the outline columns for the listed prop2 ids. Unknown ids are ignored, and duplicates
     * collapse into one map key.
     */
    public void hide(String[] arr) {
        Map<Integer, Integer> unsortMap = new HashMap<Integer, Integer>();
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < this.prop.length; j = j + 2) {
                if (arr[i].equals(this.prop[j])) {
                    // Pair j/2 is prop2 row j/2+1 and so outline column j/2+1, after the tree
                    // column; e.g. "i0" sits at j = 14, giving column 8.
                    Integer cnt = (Integer) j / 2;
                    unsortMap.put(cnt + 1, cnt + 1);
                    break;
                }
            }
        }
        // columns are hidden from the highest index down
        Map<Integer, Integer> treeMap = new TreeMap<Integer, Integer>(
                new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o2.compareTo(o1);
            }
        });
        // The ids hidden by the constructor give columns 11, 8, 5, 3 in this order. Hiding 11
        // first keeps 3, 5 and 8 at the same positions while hidden columns leave the model.
        treeMap.putAll(unsortMap);
        // The printing to standard output is only tracing and has no effect on which columns are
        // hidden.
        System.out.println("Unsort Map......");
        printMap(unsortMap);
        System.out.println("\nSorted Map......");
        printMap(treeMap);
        Iterator<Integer> it = treeMap.keySet().iterator();
        while (it.hasNext()) {
            Integer c = it.next();
            hideCol(c);
            System.out.println("key " + c);
        }
    }

    /**
     * Prints one key/value line per entry; with the reversed TreeMap the lines come out in
     * descending key order.
     */
    public static void printMap(Map<Integer, Integer> map) {
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            System.out.println("Key : " + entry.getKey()
                    + " Value : " + entry.getValue());
        }
    }

    /**
     * in is a position in the current column model; the casts assume the Outline's ETable column
     * model.
     */
    public void hideCol(Integer in) {
        TableColumnModel columnModel = this.ov.getOutline().getColumnModel();
        ETableColumn column = (ETableColumn) columnModel.getColumn(in);
        ((ETableColumnModel) columnModel).setColumnHidden(column, true);
    }

    /**
     * One handler for every button; it branches on the action command, so buttons sharing a
     * command behave the same.
     */
    class ExposureListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            // Reset clears the quick filter, shows every loaded row again and recomputes the
            // totals from the full list.
            if (cmd.equals("Reset")) {
                ov.getOutline().unsetQuickFilter();
                refreshNode(resultList);
                PopulateTable(resultList);
            } else if (cmd.equals("Update")) {
                // Update narrows the report. Selected rows are used when there are any, otherwise
                // the rows now visible after filtering. Both the tree and the totals are rebuilt
                // from that subset, which stays shown after the filter is cleared until Reset.
                List<Template> rl = getExposureSelectedList();
                if (rl.isEmpty()) {
                    rl = getExposureFilteredList();
                }
                refreshNode(rl);
                PopulateTable(rl);
            } else if (cmd.equals("Print")) {
                // Printing starts from page 0 at the top of the outline; Scroll advances page and
                // the print callback compares against it.
                page = 0;
                ov.getOutline().scrollRectToVisible(new Rectangle(0, 0));
                // Scroll is enabled only when the outline is taller than its visible part, that
                // is, when more rows exist than fit on one screen; while it is disabled the
                // callback stops after the page shown.
                bScroll.setEnabled(ov.getOutline().getVisibleRect().height != ov.getOutline().getSize().getHeight());
                // Saved here because Scroll may shrink the frame for the last page; the size is
                // restored after printing.
                frmht = jf.getSize().getHeight();
                frmwt = jf.getSize().getWidth();
                // The button panel is hidden so it is not painted on the pages; printing runs
                // inside printIt, so the panel returns only afterwards.
                jPanel1.setVisible(false);
                printIt();
                jPanel1.setVisible(true);
                ov.getOutline().scrollRectToVisible(new Rectangle(0, 0));
                // Restores the size saved above, undoing any shrink done by Scroll.
                jf.setSize(new Dimension(frmwt.intValue(), frmht.intValue()));
            } else if (cmd.equals("Close")) {
                // Only this frame is disposed; the static ExplorerManager keeps its last root.
                dispose();
            } else if (cmd.equals("Scroll")) {
                // Scroll moves the outline down one screen and, on the last screen, shortens the
                // frame so only the remaining rows show.
                page++;
                Rectangle rect = ov.getOutline().getVisibleRect();
                Double ovhdr = ov.getOutline().getTableHeader().getSize().getHeight();
                Double ovviewht = ov.getOutline().getSize().getHeight();
                Double ovht = ovviewht + ovhdr;
                Double jpht = jp.getSize().getHeight();
                frmht = jf.getSize().getHeight();
                frmwt = jf.getSize().getWidth();
                // adj1 is the outline height left after the next screen. E.g. outline 1000 px,
                // visible 400 at y 400: 1000 - 800 - 400 = -200, so the frame loses 200 px and the
                // next rectangle is y 800, height 200. At y 0 the result is +200, adj is 0 and the
                // view just moves to y 400.
                Double adj1 = ovviewht - 2 * rect.height - rect.y;
                Double adj = adj1 > 0 ? 0 : adj1;
                Double frmhtnew = frmht + adj;
                rect.setRect(rect.x, rect.y + rect.height, rect.width, rect.height + adj);
                jf.setSize(new Dimension(frmwt.intValue(), frmhtnew.intValue()));
                // After a shrink, the scroll is queued with invokeLater so it runs after the
                // events the resize causes. That screen is the last, so Scroll is disabled, which
                // tells the print callback to stop.
                if (adj < 0) {
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            ov.getOutline().scrollRectToVisible(rect);
                        }
                    });
                    bScroll.setEnabled(false);
                } else {
                    ov.getOutline().scrollRectToVisible(rect);
                }
                // Diagnostic output of the sizes used; nothing reads it back.
                String str = "frmht=" + frmht
                        + "/jpht=" + jpht
                        + "/rect.ht=" + rect.height
                        + "/rect.y=" + rect.y
                        + "/frmhtnew=" + frmhtnew
                        + "/ovht=" + ovht
                        + "/ovhdr=" + ovhdr
                        + "/ovviewht=" + ovviewht;
                System.out.println("Frame Resized:" + str);
            }
        }
    }

    /**
     * Replaces the root of the static manager with a new root whose children TemplateChildFactory
     * builds from rl; the true flag creates them in the background, and every Report2 frame sees
     * the new root.
     */
    public static void refreshNode(List<Template> rl) {
        Node crn = new CustomerRootNode(Children.create(new TemplateChildFactory(rl), true), RootName);
        em.setRootContext(crn);
    }

    /**
     * For each template, parses the description saved in s00 and writes the value of each prop2
     * search key into that row's column; a key missing from the description yields "".
     */
    public void addLabels() {
        if (resultList.size() > 0) {
            Integer i = 0;
            Iterator<Template> it = resultList.iterator();
            while (it.hasNext()) {
                Template pol = it.next();
                // E.g. s00 "Xrep5policy:AB=1:rep3chk:2" loses its first character and splits into
                // [rep5policy, AB=1, rep3chk, 2], giving Policy Number "AB:1" and Status "New".
                String[] desarray = initSplit(pol.getS00());
                for (int j = 0; j < prop2.length; j++) {
                    if (!prop2[j][3].isEmpty()) {
                        String str = SrchPair(desarray, prop2[j][3]);
                        // Every "=" inside a found value is shown as ":".
                        str = str.replaceAll("=", ":");
                        // Status codes 1, 2 and 3 become Quote, New and Renew; any other value,
                        // including "", is shown unchanged.
                        if (prop2[j][3].equals("rep3chk")) {
                            if (str.equals("1")) {
                                str = "Quote";
                            } else if (str.equals("2")) {
                                str = "New";
                            } else if (str.equals("3")) {
                                str = "Renew";
                            }
                        }
                        setString(pol, prop2[j][0], str);
                    }
                }
                i++;
            }
        }
    }

    /**
     * Variant for raw exposures. It gives the static dataField one row of 7 slots per exposure
     * (num 5 + 1 + one key), with the rep5policy value in slot 6, and stores each exposure's row
     * index through setCell11in so renderers can find that row.
     */
    public List<Exposure> addLabels(List<Exposure> rl) {
        if (rl.size() > 0) {
            String[] srch = {"rep5policy"};
            String[] dummy = {"cell11in"};
            Integer num = 5;
            // Reallocated on each non-empty call, dropping earlier rows; an empty list leaves the
            // previous array as it was.
            dataField = new String[rl.size()][num + 1 + srch.length];
            Integer i = 0;
            Iterator<Exposure> it = rl.iterator();
            while (it.hasNext()) {
                Exposure pol = it.next();
                String[] desarray = initSplit(pol.getDescription());
                for (int j = num + 1; j < num + 1 + srch.length; j++) {
                    String str = SrchPair(desarray, srch[j - (num + 1)]);
                    dataField[i][j] = str.replaceAll("=", ":");
                    // If the exposure has no setCell11in, setInteger ignores the failure and the
                    // index is not stored.
                    setInteger(pol, dummy[j - (num + 1)], i);
                }
                i++;
            }
        }
        return rl;
    }

    /**
     * OutlineView finds its ExplorerManager by searching its ancestors for a Provider, so this
     * frame hands the static manager to the outline.
     */
    public ExplorerManager getExplorerManager() {
        return em;
    }

    /**
     * Drops the first character and splits the rest on ":", keeping empty parts. An empty string,
     * or one giving fewer than two parts, returns an empty array, e.g. "#a:b" gives [a, b] while
     * "#a" gives [].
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
        return (lineSplit);
    }

    /**
     * Reads arr as key/value pairs at even and odd positions and returns the value of the first
     * key equal to srch, or "". A trailing key without a value never matches; e.g. [a, 1, b, 2]
     * with "b" returns "2".
     */
    String SrchPair(String[] arr, String srch) {
        String found = "";
        Integer spt = null;
        for (int i = 1; i < arr.length; i = i + 2) {
            if (srch.equals(arr[i - 1])) {
                return arr[i];
            }
        }
        return found;
    }

    /**
     * Rebuilds the four-row totals table by summing units (f0) and the current, indicated and
     * final premiums (f3, f4, f5) over the given rows; the final premium is labelled Proposed.
     */
    void PopulateTable(List<Template> resultList) {
        String[] head = {"", "Total", "Change from Current"};
        Object[][] data = new Object[4][3];
        data[0][0] = "Units";
        data[1][0] = "Current";
        data[2][0] = "Indicated";
        data[3][0] = "Proposed";
        Float curr = 0F;
        Float ind = 0F;
        Float prop = 0F;
        Float units = 0F;
        // An empty list leaves every sum at 0.
        Iterator<Template> it1 = resultList.iterator();
        while (it1.hasNext()) {
            Template rg = it1.next();
            units = units + getFloat(rg, "f0");
            curr = curr + getFloat(rg, "f3");
            ind = ind + getFloat(rg, "f4");
            prop = prop + getFloat(rg, "f5");
        }
        // Currency shows whole units in the default locale, units show exactly one decimal and the
        // percentage at least one decimal.
        NumberFormat formatcur = NumberFormat.getCurrencyInstance();
        formatcur.setMaximumFractionDigits(0);
        NumberFormat formatnum = NumberFormat.getNumberInstance();
        formatnum.setMaximumFractionDigits(1);
        formatnum.setMinimumFractionDigits(1);

        NumberFormat formatper = NumberFormat.getPercentInstance();
        formatper.setMinimumFractionDigits(1);
        data[0][1] = formatnum.format(units);
        data[1][1] = formatcur.format(curr);
        data[2][1] = formatcur.format(ind);
        data[3][1] = formatcur.format(prop);
        // The change is the ratio to current minus one, e.g. current 1000 and indicated 1150 give
        // 0.15, shown as 15.0%. With current 0 the change cells stay blank instead of dividing by
        // zero.
        if (curr != 0) {
            data[2][2] = formatper.format((ind / curr) - 1);
            data[3][2] = formatper.format((prop / curr) - 1);
        }

        // Overriding isCellEditable keeps every totals cell read-only.
        DefaultTableModel tab1 = new DefaultTableModel(data, head) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        table.removeAll();
        table.setModel(tab1);
        TableColumnModel mc1 = table.getColumnModel();
        // Total and Change from Current are shown as centered text by numRenderer1; column 0 keeps
        // the default renderer.
        for (int i = 1; i < table.getColumnModel().getColumnCount(); i++) {
            mc1.getColumn(i).setCellRenderer(new numRenderer1());
        }
        mc1.getColumn(0).setPreferredWidth(150);
        mc1.getColumn(1).setPreferredWidth(200);
        mc1.getColumn(2).setPreferredWidth(250);

        // All three headers use the same bold, left-aligned, dark style as the outline headers.
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (i == 0) {
                table.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer(table, 2));
            } else {
                table.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer(table, 2));
            }
        }

    }

    /**
     * Wraps a header's default renderer and restyles the label it returns: the given alignment, a
     * bold font enlarged by fntDecr1, and white text on dark grey.
     */
    private class HeaderRenderer implements TableCellRenderer {

        DefaultTableCellRenderer renderer;
        int horAlignment;

        public HeaderRenderer(JTable table, int horizontalAlignment) {
            horAlignment = horizontalAlignment;
            // The cast requires the look and feel's header renderer to be a
            // DefaultTableCellRenderer; for the outline columns it comes from a JTable created
            // only for this.
            renderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            javax.swing.JLabel label = (javax.swing.JLabel) c;
            label.setHorizontalAlignment(horAlignment);
            Font fnt = label.getFont();
            // The font is derived from the label's current font on every call.
            label.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize() + fntDecr1));
            label.setBackground(Color.darkGray);
            label.setForeground(Color.white);
            return label;
        }
    }

    /**
     * Renders a property holding a Float, bold and right-aligned, with no decimals when boo is
     * true and exactly three when false; the format is built on the first non-null value.
     */
    static class numRenderer extends DefaultTableCellRenderer {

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
                        formatnum.setMaximumFractionDigits(0);
                        formatnum.setMinimumFractionDigits(0);
                    } else {
                        formatnum = NumberFormat.getNumberInstance();
                        formatnum.setMaximumFractionDigits(3);
                        formatnum.setMinimumFractionDigits(3);
                    }
                }
                try {
                    // value is the node property rather than the number, so getValue reads the
                    // bean's Float by reflection; reflection failures are logged and leave the
                    // text unchanged.
                    Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                    setText((value == null) ? "" : formatnum.format(val));
                    Font fnt = getFont();
                    setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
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

    // Renders the total columns of the summary table
    public class numRenderer1 extends JLabel implements TableCellRenderer {

        /**
         * Base font captured when the label is created; each render derives from it, so repeated
         * rendering never compounds the size change.
         */
        Font fnt = getFont();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // value must be a String or null; the totals model holds formatted strings, and a null
            // change cell shows nothing.
            setText((String) value);
            setFont(new Font(fnt.getFontName(), Font.PLAIN, fnt.getSize() + fntDecr1));
            setHorizontalAlignment(CENTER);
            return this;
        }
    }

    // Combination of everything to include the total columns
    public class numRenderer2 extends DefaultTableCellRenderer {

        /**
         * Three formats built together on the first non-null value: no decimals, exactly three,
         * and exactly one.
         */
        NumberFormat formatnum1, formatnum2, formatnum3;
        Integer in;

        /**
         * in selects the mode: 1 premium (Float with no decimals, or String), 2 Float with three
         * decimals, 3 Integer, 4 String, 5 Float with one decimal, and any other number a
         * dataField column.
         */
        public numRenderer2(Integer in) {
            this.in = in;
        }
        /**
         * Instance initialisers run before the constructor body whatever their position, so this
         * holds the renderer's starting font, and each cell gets bold at that size plus fntDecr1.
         */
        Font fnt = getFont();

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
                    setHorizontalAlignment(SwingConstants.LEFT);
                    // in == 1 unboxes the Integer, so the mode is compared by value, not by
                    // reference.
                    if (in == 1) {
                        Object obj = ((PropertySupport.Reflection) value).getValue();
                        // Premium columns may carry text; a non-Float value is cast to String and
                        // shown as is.
                        if (obj instanceof Float) {
                            Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                            setText(val == null ? "" : formatnum1.format(val));
                        } else {
                            String val = (String) obj;
                            setText(val == null ? "" : val);
                        }
                    } else if (in == 2) {
                        Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                        setText(val == null ? "" : formatnum2.format(val));
                    } else if (in == 3) {
                        Integer val = (Integer) ((PropertySupport.Reflection) value).getValue();
                        setText(val == null ? "" : val.toString());
                        setHorizontalAlignment(2);
                    } else if (in == 4) {
                        String val = (String) ((PropertySupport.Reflection) value).getValue();
                        setText(val == null ? "" : val);
                    } else if (in == 5) {
                        Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                        setText(val == null ? "" : formatnum3.format(val));
                    } else {
                        // Any other mode treats the property as the row index stored by
                        // addLabels(List) and shows that dataField cell, so dataField must be
                        // filled and in must be inside its row.
                        Integer val = (Integer) ((PropertySupport.Reflection) value).getValue();
                        setText(dataField[val][in]);
                    }
                    // Each non-null cell is set to bold at the base size plus fntDecr1.
                    setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize() + fntDecr1));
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
     * Explorer Manager string filler
     */
    public class numRenderer3 extends DefaultTableCellRenderer {

        /**
         * in is the dataField column shown; the row is the Integer held by the property.
         */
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
                    setHorizontalAlignment(2);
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
     * Row-number renderer for the tree column. It ignores the value and shows the view row plus
     * one, so numbers stay 1 to n in display order after sorting or filtering.
     */
    public class numRenderer4 extends JLabel implements TableCellRenderer {

        Font fnt = getFont();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            setText("" + (row + 1));
            setFont(new Font(fnt.getFontName(), Font.PLAIN, fnt.getSize() + fntDecr1));
            setHorizontalAlignment(CENTER);
            return this;
        }
    }
    /**
     * Returns the beans behind the nodes selected in the explorer manager. Each node must be an
     * ExposureBeanNode for the cast to work, and the list is empty when nothing is selected, which
     * makes Update fall back to the filtered rows.
     */
    public List<Template> getExposureSelectedList() {
        List<Template> list = new ArrayList<Template>();
        List<Node> selected = new ArrayList<Node>(Arrays.asList(getExplorerManager().getSelectedNodes()));
        Iterator<Node> it = selected.iterator();
        while (it.hasNext()) {
            Node node = it.next();
            Template b = (Template) ((TemplateChildFactory.ExposureBeanNode) node).getmyBean();
            list.add(b);
        }
        return list;
    }

    /**
     * Walks the outline's view rows, so the result follows the quick filter and sort order on
     * screen.
     */
    public List<Template> getExposureFilteredList() { // Data Filter and Sortable Only
        List<Template> list = new ArrayList<Template>();
        List<Node> filteredNodes = new ArrayList<Node>();
        Outline outline = ov.getOutline();
        int numRows = outline.getRowCount();
        for (int i = 0; i < numRows; i++) {
            // Column 0 is the tree column, whose value Visualizer.findNode maps back to the node
            // of that row.
            Object itemInZerothColumn = outline.getValueAt(i, 0);
            Node aNodeShownInFilter = Visualizer.findNode(itemInZerothColumn);
            filteredNodes.add(aNodeShownInFilter);
        }
        Iterator<Node> it = filteredNodes.iterator();
        while (it.hasNext()) {
            Node node = it.next();
            Template b = (Template) ((TemplateChildFactory.ExposureBeanNode) node).getmyBean();
            list.add(b);
        }
        return list;
    }

    /**
     * Sends a made-up ActionEvent straight to each listener of cb, using str as the command or,
     * when str is empty, the button's own command.
     */
    void fireAction(JButton cb, String str) {
        str = (str.length()==0 ? cb.getActionCommand() : str);
        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++) {
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, str));
        }
    }


    /**
     * Builds the getter name from name with the first letter upper-cased and the rest lower-cased,
     * so "Cell01in" calls getCell01in and a camel-case getter such as getCellIn can never be
     * reached. A missing getter, a failure or a null result gives 0.
     */
    Integer getInteger(Object obj, String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Integer in = 0;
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
        return in == null ? 0 : in;
    }

    /**
     * Same naming rule for String getters; a missing getter, a failure or a null result gives "".
     */
    static String getString(Object obj, String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        String in = "";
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
        return in == null ? "" : in;
    }

    /**
     * Float getter; a missing getter, a failure or a null result gives 0, so the sums and products
     * in this class treat missing numbers as zero.
     */
    Float getFloat(Object obj, String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Float in = 0F;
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
        return in == null ? 0 : in;

    }

    /**
     * Reflective Integer setter, e.g. "i0" calls setI0(Integer). A missing setter is ignored
     * without any trace; other failures are logged.
     */
    static void setInteger(Object obj, String name, Integer in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set" + p1 + p2, Integer.class).invoke(obj, in);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Float setter, e.g. "f3" calls setF3(Float); a missing setter is silently ignored.
     */
    static void setFloat(Object obj, String name, Float in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set" + p1 + p2, Float.class).invoke(obj, in);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * String setter, e.g. "s07" calls setS07(String); a missing setter is silently ignored.
     */
    void setString(Object obj, String name, String in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set" + p1 + p2, String.class).invoke(obj, in);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Returns a Date property as a medium-style date in the frame's locale, or "" when it is null
     * or cannot be read.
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
     * null becomes 0; any non-Integer value fails the cast.
     */
    Integer oi(Object obj) {
        return obj == null ? 0 : (Integer) obj;
    }

    /**
     * null becomes ""; any non-String value fails the cast.
     */
    String os(Object obj) {
        return obj == null ? "" : (String) obj;
    }

    /**
     * true gives 1 and false 0; a null Boolean throws when unboxed.
     */
    Integer b2i(Boolean b) {
        return b ? 1 : 0;
    }

    /**
     * Only 1 is true; null, 0 and any other value are false.
     */
    Boolean i2b(Integer i) {
        return (i == null ? false : i == 1 ? true : false);
    }
    /**
     * Counts Scroll presses since the last Print; the print callback treats it as the page now on
     * screen.
     */
    int page = 0;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JButton bClose;
    javax.swing.JButton bPrint;
    javax.swing.JButton bReset;
    /**
     * Hidden in the constructor and pressed by the print callback; its enabled state tells whether
     * another screen remains.
     */
    javax.swing.JButton bScroll;
    javax.swing.JButton bUpdate;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel9;
    /**
     * Holds the buttons and title label; it is hidden while the frame is painted for printing.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel jp;
    /**
     * Totals table; PopulateTable swaps in its model.
     */
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {

        // Builds the top panel jp. It stacks the button row, label 15, the totals table in a
        // 97-pixel scroll pane and label 16, with texts and action commands taken from the
        // resource bundle.
        jp = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        bUpdate = new javax.swing.JButton();
        bReset = new javax.swing.JButton();
        bPrint = new javax.swing.JButton();
        bClose = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        bScroll = new javax.swing.JButton();

        // Closing the window disposes only this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Placeholder model of 4 × 3 nulls, replaced by PopulateTable with the real totals.
        table.setModel(new javax.swing.table.DefaultTableModel(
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

        jLabel15.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel15.setText(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.jLabel15.text")); // NOI18N
        jLabel15.setToolTipText(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.jLabel15.toolTipText")); // NOI18N

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        jLabel16.setText(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.jLabel16.text")); // NOI18N
        jLabel16.setToolTipText(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.jLabel16.toolTipText")); // NOI18N

        bUpdate.setText(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.bUpdate.text")); // NOI18N
        bUpdate.setActionCommand(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.bUpdate.actionCommand")); // NOI18N
        bUpdate.setName("bReset"); // NOI18N

        bReset.setText(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.bReset.text")); // NOI18N
        bReset.setActionCommand(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.bReset.actionCommand")); // NOI18N
        bReset.setName("bReset"); // NOI18N

        bPrint.setText(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.bPrint.text")); // NOI18N
        bPrint.setToolTipText(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.bPrint.toolTipText")); // NOI18N
        bPrint.setActionCommand(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.bPrint.actionCommand")); // NOI18N
        bPrint.setName("bPrint"); // NOI18N

        bClose.setText(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.bClose.text")); // NOI18N
        bClose.setActionCommand(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.bClose.actionCommand")); // NOI18N
        bClose.setName("bReset"); // NOI18N

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel9.setText(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.jLabel9.text")); // NOI18N

        bScroll.setText(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.bScroll.text")); // NOI18N
        bScroll.setToolTipText(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.bScroll.toolTipText")); // NOI18N
        bScroll.setActionCommand(org.openide.util.NbBundle.getMessage(Report2.class, "Report2.bScroll.actionCommand")); // NOI18N
        bScroll.setName("bPrint"); // NOI18N

        // Button row: label 9 stretches to take the spare width, and the buttons keep fixed widths
        // on the right.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel9, javax.swing.GroupLayout.DEFAULT_SIZE, 586, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bScroll)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bUpdate, javax.swing.GroupLayout.PREFERRED_SIZE, 189, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bReset, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bPrint, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(bClose, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bClose)
                    .addComponent(bUpdate)
                    .addComponent(bReset)
                    .addComponent(bPrint)
                    .addComponent(jLabel9)
                    .addComponent(bScroll))
                .addGap(0, 15, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jpLayout = new javax.swing.GroupLayout(jp);
        jp.setLayout(jpLayout);
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel16, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jpLayout.createSequentialGroup()
                        .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jScrollPane1)
                            .addComponent(jLabel15, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel15)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 15, Short.MAX_VALUE)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel16))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jp, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 170, Short.MAX_VALUE))
        );

        // pack sizes the frame from these preferred sizes; the constructor reads that size right
        // after and then replaces the content layout.
        pack();
    }

    /**
     * Standalone launch for client 1 with an empty group string. That string splits into one part,
     * so the queries still run but no exposures are kept and validUser is never called.
     */
    public static void main(String args[]) {
        /*
         * Set the Nimbus look and feel
         */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /*
         * If Nimbus is not available, stay with the
         * default look and feel.
         */
        try {
            // The first installed look and feel named Nimbus is applied; a failure is logged and
            // the default stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Report2.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Report2.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Report2.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Report2.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /*
         * Create and display the form
         */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The frame is created and shown on the event thread.
                new Report2("FleetDB", 1, "", null).setVisible(true);
            }
        });

    }

    /**
     * Queues setVisible(true) on the event thread, so it can be called from any thread once the
     * frame exists.
     */
    void creatForm() {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                setVisible(true);
            }
        });
    }
    /**
     * One-second timer of the latest progress dialog; printIt sets it to null before printing so
     * page 0 shows its dialog only once.
     */
    Timer timer3;
    /**
     * Set to false when Cancel is pressed in a progress dialog; the next print call then reports
     * no more pages.
     */
    Boolean keepPrinting = true;

    /**
     * Prints the frame one screen per page. After a page-setup dialog (landscape by default) and
     * the print dialog, the Printable presses Scroll for each new page and paints the whole frame
     * scaled into the page.
     */
    void printIt() {
        keepPrinting = true;
        final JFrame comp = this;
        PrinterJob pjob = PrinterJob.getPrinterJob();
        PageFormat preformat = pjob.defaultPage();
        preformat.setOrientation(PageFormat.LANDSCAPE);
        // pageDialog returns the same PageFormat object when cancelled and a new one otherwise,
        // which the identity check next depends on.
        PageFormat postformat = pjob.pageDialog(preformat);
        //If user does not hit cancel then print.
        if (preformat != postformat) {
            //Set print component
            pjob.setPrintable(new Printable() {

                // The print system may call print more than once for the same page index, so
                // pageNum is compared with page to press Scroll only once per new page.
                public int print(Graphics g, PageFormat pf, int pageNum) throws PrinterException {
                    if (keepPrinting == false) {
                        return (NO_SUCH_PAGE);
                    }
                    // For later pages, a disabled Scroll means the last screen is already shown,
                    // so any new page index ends the job.
                    if (pageNum > 0) {
                        if ((bScroll.isEnabled() == false) && (pageNum != page)) {
                            return (NO_SUCH_PAGE);
                        }
                        if (pageNum != page) {
                            // doClick runs the Scroll branch at once, raising page to match
                            // pageNum and moving the outline before this page is painted.
                            bScroll.doClick();
                            System.out.print("printIt page: " + (page + 1) + "\n");
                            final Object[] options = {"Cancel"};

                            // Create the JOptionPane and JDialog
                            final JOptionPane pane
                                    = new JOptionPane("Printing page: " + (page + 1),
                                                JOptionPane.INFORMATION_MESSAGE,
                                        JOptionPane.DEFAULT_OPTION,
                                        null, options, options[0]);
                            // The dialog from createDialog is modal, so setVisible(true) below
                            // blocks until the timer hides it after one second or the user presses
                            // Cancel.
                            final JDialog dialog = pane.createDialog(
                                    "Printing");

                            // Set the timer to close the dialog after 1 second
                            timer3 = new Timer(1000, new ActionListener() {

                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    java.awt.EventQueue.invokeLater(new Runnable() {
                                        public void run() {
                                            System.out.print("dialog timer\n");
                                            dialog.setVisible(false);
                                        }
                                    });
                                }
                            });

                            // Set property change listener,
                            // used to check if user clicks the cancel button.

                            pane.addPropertyChangeListener(new PropertyChangeListener() {

                                @Override
                                public void propertyChange(
                                        PropertyChangeEvent e) {
                                    // Pressing Cancel sets the pane's value property; keepPrinting
                                    // then stops the job at the next call.
                                    if (e.getPropertyName().equals(
                                            "value")) {
                                        System.out.print("User Cancelled Printing\n");
                                        keepPrinting = false;
                                    }
                                }
                            });

                            // The timer fires once and hides the dialog after one second.
                            timer3.setRepeats(false);
                            timer3.start();
                            dialog.setVisible(true);
                            dialog.dispose();
                        }
                    }
                    // Page 0 shows the progress dialog only on its first call, since timer3 is no
                    // longer null afterwards.
                    if ((pageNum == 0) && (timer3 == null)) {
                        final Object[] options = {"Cancel"};

                        // Create the JOptionPane and JDialog
                        final JOptionPane pane
                                = new JOptionPane("Printing page: " + (page + 1),
                                            JOptionPane.INFORMATION_MESSAGE,
                                    JOptionPane.DEFAULT_OPTION,
                                    null, options, options[0]);
                        final JDialog dialog = pane.createDialog(
                                "Printing");

                        // Set the timer to close the dialog after 1 second
                        timer3 = new Timer(1000, new ActionListener() {

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                java.awt.EventQueue.invokeLater(new Runnable() {
                                    public void run() {
                                        System.out.print("dialog timer\n");
                                        dialog.setVisible(false);
                                    }
                                });
                            }
                        });

                        // Set property change listener,
                        // used to check if user clicks the cancel button.

                        pane.addPropertyChangeListener(new PropertyChangeListener() {

                            @Override
                            public void propertyChange(
                                    PropertyChangeEvent e) {
                                if (e.getPropertyName().equals(
                                        "value")) {
                                    System.out.print("User Cancelled Printing\n");
                                    keepPrinting = false;
                                }
                            }
                        });

                        timer3.setRepeats(false);
                        timer3.start();
                        dialog.setVisible(true);
                        dialog.dispose();
                    }
                    // The whole frame is painted, not just the outline, so the totals and labels
                    // appear on every page.
                    Dimension dim = comp.getSize();
                    double cHeight = dim.getHeight();
                    double cWidth = dim.getWidth();
                    double pHeight = pf.getImageableHeight();
                    double pWidth = pf.getImageableWidth();
                    double pXStart = pf.getImageableX();
                    double pYStart = pf.getImageableY();
                    double xRatio = pWidth / cWidth;
                    double yRatio = pHeight / cHeight;
                    Graphics2D g2 = (Graphics2D) g;
                    g2.translate(pXStart, pYStart);
                    // The smaller ratio keeps proportions and fits both ways. E.g. a 1200 × 800
                    // frame in a 720 × 540 area gives ratios 0.6 and 0.675, so scale 0.6 and an
                    // image of 720 × 480.
                    double scale = Math.min(xRatio, yRatio);
                    g2.scale(scale, scale);
                    // Painting draws whatever the outline shows now, which Scroll has moved to
                    // this page's rows.
                    comp.paint(g2);
                    return (PAGE_EXISTS);
                }
            }, postformat);

            // The job runs only if the print dialog is confirmed; a cancelled page setup has
            // already skipped this block.
            if (pjob.printDialog()) {
                try {
                    // Cleared so the page-0 progress dialog appears once for this job.
                    timer3 = null;
                    pjob.print();
                }//end try
                catch (PrinterException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }//end if
        }

    }
}
