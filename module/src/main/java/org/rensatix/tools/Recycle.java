/*
 * A window that lists Insured records whose usersgroup carries a "_Deleted" mark, and lets the
 * user restore them, remove them from the database, narrow the list, reload it or print it. Load
 * fetches every record for the client through JPA and keeps only the marked ones that validUser
 * accepts for this window's group. It orders them by client id and passes them to refreshNode,
 * which builds the node tree shown in an OutlineView through the shared ExplorerManager. Buttons
 * (through ExposureListener) and the popup menu end in the same four action methods, each working
 * on the selected rows or, with nothing selected, on the whole displayed list. Printing walks a
 * tall table page by page by firing the Scroll command from the Printable callback, sharing the
 * page counter and the keepPrinting flag with it.
 */
package org.rensatix.tools;

import demo.Components;
import demo.Insured;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.NumberFormat;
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
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.netbeans.swing.etable.ETableColumn;
import org.netbeans.swing.etable.ETableColumnModel;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class Recycle extends javax.swing.JFrame implements ExplorerManager.Provider {

    /**
     * Lookup table for renderers given a code outside 1 to 5: the cell's integer value picks the
     * row and the code picks the column.
     */
    private static String[][] dataField;
    /**
     * Static, so every Recycle window shares one explorer manager and its root context and
     * selection.
     */
    private static ExplorerManager em = new ExplorerManager();
    private static String RootName = "Root";
    InsuredLog log;
    /**
     * Filled by usersgroupMap with "[description][typed]" keys mapped to 1, then copied into
     * hmUser.
     */
    HashMap hmUnsorted = new HashMap();
    /**
     * Same entries as hmUnsorted, kept in String key order, so "[a][x]" comes before "[b][x]".
     */
    TreeMap hmUser = new TreeMap(new Comparator<String>() {

        public int compare(String o1, String o2) {
            return (o1).compareTo(o2);
        }
    });
    /**
     * Added to the font size of headers and cells; at 0 only the weight changes to bold.
     */
    Integer fntDecr1 = 0;
    Integer client;
    Integer polnum;
    String PU;
    OutlineView ov;
    /**
     * Flat list of pairs: property name, then column title, 14 pairs in all. The OutlineView
     * builds one column per pair in this order, and hide maps a name back to its column through
     * the pair index.
     */
    String[] prop = {
        "clientid", "Client ID", "company", "Company", "named", "Insured Name", "quote", "Quote Number",
        "postal", "Postal Code", "phone", "Phone Number", "addressi", "Insured\u2019s Address",
        "addressw", "Website Address", "addresse", "Email Address", "description", "Description",
        "namedprincipal", "Principal Name", "cvornumber", "CVOR #", "legalentity", "Legal Entity", "business", "Business Type"};
    JFrame jf;
    JPopupMenu popupMenu = new JPopupMenu();
    ToolsTopComponent my;

    /**
     * Creates the recycle bin window.
     */
    public Recycle(String pu, Integer clnt, String usersgroup, InsuredLog log, ToolsTopComponent my) {

        // Must run first: it creates the buttons and panels that the following lines wire up, and
        // it packs the frame so the size read next is the laid-out one.
        initComponents();
        this.log = log;
        this.my = my;
        jf = this;
        // Starting frame size; the Scroll command overwrites both values each time it resizes the
        // window.
        frmht = jf.getSize().getHeight();
        frmwt = jf.getSize().getWidth();
        // Scroll stays hidden, but printing still clicks it and reads its enabled state as the
        // "more rows below" flag.
        bScroll.addActionListener(new ExposureListener());
        bScroll.setVisible(false);
        setTitle("Recycle Bin");
        PU = pu;
        client = clnt;
        bClose.addActionListener(new ExposureListener());
        bPrint.addActionListener(new ExposureListener());
        bDelete.addActionListener(new ExposureListener());
        bSelect.addActionListener(new ExposureListener());
        bReload.addActionListener(new ExposureListener());
        bRestore.addActionListener(new ExposureListener());
        // The string is the header of the outline's tree column.
        ov = new OutlineView("<html>Row<br>Number</html>");
        // Passes the name/title pairs straight through, so columns appear in the order of prop.
        ov.setPropertyColumns(prop);
        // Drops the tree column, so column 0 becomes clientid and pair k of prop sits at column k.
        ov.getOutline().removeColumn(ov.getOutline().getColumnModel().getColumn(0));
        TableColumnModel mc = ov.getOutline().getColumnModel();
        // Column 0 (clientid) holds an Integer and uses renderer code 3; every other column holds
        // a String and uses code 4.
        for (int i = 0; i < mc.getColumnCount(); i++) {
            if (i == 0) {
                mc.getColumn(i).setCellRenderer(new numRenderer2(3));
            } else {
                mc.getColumn(i).setCellRenderer(new numRenderer2(4));
            }
            mc.getColumn(i).setHeaderRenderer(new HeaderRenderer(new JTable(), SwingConstants.LEFT));
        }
        // The root is only a container for the rows, so hiding it shows the records as top-level
        // rows.
        ov.getOutline().setRootVisible(false);
        ov.getOutline().setFullyNonEditable(true);
        // Replaces the form's GroupLayout on the content pane: the button panel goes on top and
        // the table fills the rest.
        setLayout(new BorderLayout());
        add(jp, BorderLayout.NORTH);
        add(ov, BorderLayout.CENTER);

        // The popup entries call the same action methods as the buttons, so both paths behave
        // alike.
        JMenuItem menuItem = new JMenuItem("Restore Rows");
        menuItem.addActionListener(new RestoreAction());
        popupMenu.add(menuItem);

        menuItem = new JMenuItem("Delete Rows");
        menuItem.addActionListener(new DeleteAction());
        popupMenu.add(menuItem);

        menuItem = new JMenuItem("Select Rows");
        menuItem.addActionListener(new SelectAction());
        popupMenu.add(menuItem);

        menuItem = new JMenuItem("Reload Rows");
        menuItem.addActionListener(new ReloadAction());
        popupMenu.add(menuItem);

        MouseListener popupListener2 = new PopupListener2();
        ov.getOutline().addMouseListener(popupListener2);

        // Only the part before the first ":" is kept as this window's group; "sales:admin" gives
        // "sales", and a null argument gives "".
        String[] usersgroup2 = {""};
        if (usersgroup != null) {
            usersgroup2 = usersgroup.split(":", -99);
        }
        this.usersgroup = usersgroup2[0];

        // Fills the table at once, which needs client, my and usersgroup to be set already.
        ReloadAction();

    }
    /**
     * rlOriginal is the full list from the last Load; rlDisplayed is whatever refreshNode last
     * showed, which SelectAction may have narrowed.
     */
    List rlOriginal = new ArrayList();
    List rlDisplayed = new ArrayList();

    /**
     * Rebuilds the whole list from the database and shows it, replacing any narrowed view.
     */
    void Load() {
        EntityService es = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = es.getEntityManager();
        // Clears the JPA shared cache so the query reads current rows rather than cached entities.
        entityManager.getEntityManagerFactory().getCache().evictAll();
        // Every record for this client at version 0 is read; filtering to the recycle bin happens
        // in the loop below.
        List<Insured> rlorig = entityManager.createNamedQuery("Insured").setParameter("client", client).setParameter("version", 0).getResultList();
        // Resets the scratch map; the next call then creates a fresh empty "result" map inside it.
        getHM("", true);
        Map result = getHM("result", false);

        Iterator<Insured> it = rlorig.iterator();
        while (it.hasNext()) {
            Insured pol = it.next();
            // Keeps a record only when its group carries "_Deleted" and its base group is allowed
            // for this window's group.
            if (validUser(usersgroup, pol.getUsersgroup())) {
                // Keyed by client id, so two records with the same Clientid collapse into the last
                // one iterated.
                result.put(getInteger(pol, "Clientid"), pol);
            }
        }

        // Orders the rows by client id: keys 12, 3, 7 come out as 3, 7, 12.
        Map hm1 = sort2(getHM("result", false));
        // The values come out in sorted key order, so the table shows rows by ascending client id.
        rlOriginal = Arrays.asList(hm1.values().toArray());
        refreshNode(rlOriginal, log);
        jLabel16.setText("");
    }

    /**
     * Orders entries by String key in natural order, so "10" sorts before "9"; every key must be a
     * String.
     */
    Map sort(Map hm) {
        // Sorts the map by its keys.
        TreeMap tm = new TreeMap(new Comparator<String>() {
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        tm.putAll(hm);
        return tm;
    }

    /**
     * Integer version of sort: 10 sorts after 9 here, and every key must be an Integer.
     */
    Map sort2(Map hm) {
        // Same as sort, this code sorts the HashMap using its keys.
        TreeMap tm = new TreeMap(new Comparator<Integer>() {

            public int compare(Integer o1, Integer o2) {
                return (o1).compareTo(o2);
            }
        });
        tm.putAll(hm);
        return tm;
    }

    class RestoreAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            RestoreAction();
        }
    }

    /**
     * Removes the "_Deleted" mark from the chosen records and saves them in one transaction, after
     * which they drop out of this view on reload.
     */
    public void RestoreAction() {
        List<Insured> rl = getExposureSelectedList();
        // With no selection the action covers every displayed row, not only the visible or
        // filtered ones.
        if (rl.isEmpty()) {
            rl = getExposureFilteredList();
        }
        EntityService es = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = es.getEntityManager();
        entityManager.getTransaction().begin();

        Iterator<Insured> it = rl.iterator();
        while (it.hasNext()) {
            Insured iacc = it.next();
            String usr = getString(iacc, "Usersgroup");
            // Everything from the mark onward is cut, so "sales_Deleted" becomes "sales"; records
            // without the mark are left unchanged and not merged.
            Integer idx = usr.indexOf("_Deleted");
            if (idx > -1) {
                usr = usr.substring(0, idx);
                iacc.setUsersgroup(usr);
                entityManager.merge(iacc);
            }
        }
        entityManager.getTransaction().commit();
        // Reload after commit so the list reflects the new groups, then clear the quick filter
        // that may hide rows.
        Load();
        ov.getOutline().unsetQuickFilter();
        if (log != null) {
            // The log is optional; it is called only when one was passed to the constructor.
            log.Load();
        }
    }

    class DeleteAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            DeleteAction();
        }
    }

    /**
     * Removes the chosen records from the database for good, in one transaction; with no selection
     * every displayed row is removed.
     */
    public void DeleteAction() {
        List<Insured> rl = getExposureSelectedList();
        if (rl.isEmpty()) {
            rl = getExposureFilteredList();
        }
        EntityService es = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = es.getEntityManager();
        entityManager.getTransaction().begin();

        Iterator<Insured> it = rl.iterator();
        while (it.hasNext()) {
            Insured iacc = it.next();
            {
                // JPA remove needs a managed instance, so each row is looked up again by its
                // number in this entity manager before removal.
                iacc = entityManager.find(Insured.class, iacc.getNumber());
                entityManager.remove(iacc);
            }
        }
        entityManager.getTransaction().commit();
        Load();
        ov.getOutline().unsetQuickFilter();
        if (log != null) {
            log.Load();
        }
    }

    class SelectAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            SelectAction();
        }
    }

    /**
     * Narrows the table to the selected rows without touching the database; a later Restore or
     * Delete with no selection then acts on this narrowed list.
     */
    public void SelectAction() {
        List<Insured> rl = getExposureSelectedList();
        if (rl.isEmpty()) {
            rl = getExposureFilteredList();
        }
        refreshNode(rl, log);
    }

    class ReloadAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            ReloadAction();
        }
    }

    /**
     * Reloads from the database and clears the quick filter, bringing back every recycle-bin row.
     */
    public void ReloadAction() {
        Load();
        ov.getOutline().unsetQuickFilter();
    }

    /**
     * Both press and release are checked because which of them counts as the popup trigger depends
     * on the platform.
     */
    class PopupListener2 extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            showPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }

        void showPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                popupMenu.show(e.getComponent(),
                        e.getX(), e.getY());
            }
        }
    }
    /**
     * This window's own group, the part of the constructor argument before the first ":".
     */
    String usersgroup = "";

    /**
     * Builds "[description][typed]" keys for every Components row named "Usersgroup" for this
     * client, plus a key pairing this window's group with itself, all mapped to 1.
     */
    public void usersgroupMap() {
        EntityService es = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = es.getEntityManager();

        List<Components> resultList = entityManager.createNamedQuery("Components.findnameany")
                .setParameter("client", client).setParameter("version", 0).setParameter("name", "Usersgroup").getResultList();
        System.out.println("usersgroupMap: ");
        Iterator<Components> it = resultList.iterator();
        while (it.hasNext()) {
            Components c = it.next();
            hmUnsorted.put("[" + c.getDescription() + "][" + c.getTyped() + "]", new Integer(1));
        }
        // Lets a group always match itself, as "[sales][sales]".
        hmUnsorted.put("[" + usersgroup + "][" + usersgroup + "]", new Integer(1));
        hmUser.putAll(hmUnsorted);
    }

    /**
     * Accepts grp only if it carries "_Deleted" and the owner's "Usersgroup" map holds 1 for
     * "[sup][base group]"; with no owner component or no map every row is rejected.
     */
    Boolean validUser(String sup, String grp) {
        // The permission map is read from a client property of the owning component on every call,
        // not from hmUser.
        TreeMap hm = (my == null) ? null : (TreeMap) my.getClientProperty("Usersgroup");
        // Only rows marked as deleted are shown in the recycle bin
        Integer idx = grp.indexOf("_Deleted");
        if (idx > -1) {
            grp = grp.substring(0, idx);
            if (hm != null) {
                // Example: sup "sales" and grp "sales_Deleted" look up "[sales][sales]"; a missing
                // key or any value other than 1 gives false.
                return i2b((Integer) hm.get("[" + sup + "][" + grp + "]"));
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * Scratch map of named maps used by getHM; it stays null until getHM is called with reset
     * true.
     */
    HashMap hm = null;
    Double frmht;

    Double frmwt;

    /**
     * With reset true it starts a new empty map and returns null; otherwise it returns the inner
     * map stored under fld, creating and storing an empty one on first use. A reset call must come
     * before any lookup.
     */
    public Map getHM(String fld, Boolean reset) {
        if (reset) {
            hm = new HashMap();
            return null;
        } else {
            Map hm1 = (HashMap) hm.get(fld);
            if (hm1 == null) {
                hm1 = new HashMap();
                hm.put(fld, hm1);
            }
            return hm1;
        }
    }

    /**
     * Turns property names into column indexes: pair k of prop becomes column k, so "company"
     * (pair 1) hides column 1. Unknown names are ignored, and duplicates collapse into one entry.
     */
    public void hide(String[] arr) {
        Map unsortMap = new HashMap();
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < prop.length; j += 2) {
                if (arr[i].equals(prop[j])) {
                    Integer cnt = j / 2;
                    unsortMap.put(cnt, cnt);
                    break;
                }
            }
        }
        // Highest index first, so hiding one column cannot shift the index of a column still
        // waiting to be hidden.
        TreeMap sortedMap = new TreeMap(new Comparator<Integer>() {
            public int compare(Integer o1, Integer o2) {
                return (o2).compareTo(o1);
            }
        });
        sortedMap.putAll(unsortMap);
        System.out.println("Unsort Map......");
        printMap(unsortMap);
        System.out.println("\nSorted Map......");
        printMap(sortedMap);
        Iterator<Integer> it = sortedMap.keySet().iterator();
        while (it.hasNext()) {
            Integer c = it.next();
            hideCol(c);
            System.out.println("key " + c);
        }
    }

    /**
     * Prints each key/value pair to standard output, used only as trace output by hide.
     */
    public static void printMap(Map<Integer, Integer> map) {
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            System.out.println("Key : " + entry.getKey()
                    + " Value : " + entry.getValue());
        }
    }

    /**
     * The index counts columns in the model as it stands, so hidden columns no longer count; the
     * column must be an ETableColumn in an ETableColumnModel, as the outline provides.
     */
    public void hideCol(Integer in) {
        TableColumnModel columnModel = ov.getOutline().getColumnModel();
        ETableColumn column = (ETableColumn) columnModel.getColumn(in);
        ((ETableColumnModel) columnModel).setColumnHidden(column, true);
    }
    /**
     * Index of the printed page, reset by Print and advanced by Scroll; printIt compares it with
     * the page the printer asks for.
     */
    int page = 0;
    JButton bClose;
    JButton bDelete;
    JButton bPrint;
    JButton bReload;
    JButton bRestore;
    JButton bScroll;
    JButton bSelect;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jp;
    /**
     * Timer that hides the "Printing page" dialog after one second; set to null by printIt before
     * each job so page 0 shows the dialog only once.
     */
    Timer timer3;

    /**
     * Shared listener for every button, dispatching on the action command; the commands come from
     * the resource bundle, so they must match these literals.
     */
    class ExposureListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            if (cmd.equals("Reload")) {
                ReloadAction();
            } else if (cmd.equals("Select")) {
                SelectAction();
            } else if (cmd.equals("Restore")) {
                RestoreAction();
            } else if (cmd.equals("Delete")) {
                DeleteAction();
            } else if (cmd.equals("Print")) {
                // Starts printing from the top: page 0, table scrolled to the origin, and Scroll
                // enabled only when part of the table lies outside the visible area.
                page = 0;
                ov.getOutline().scrollRectToVisible(new Rectangle(0, 0));
                bScroll.setEnabled(ov.getOutline().getVisibleRect().height == ov.getOutline().getSize().getHeight() ? false : true);
                Dimension frmsize = jf.getSize();
                // The button bar is hidden so it is not painted onto the printed pages.
                jPanel1.setVisible(false);
                printIt();
                jPanel1.setVisible(true);
                // Scroll may have shrunk the frame for the last page, so the size saved before
                // printing is put back.
                jf.setSize(frmsize);
                bReload.requestFocus();
                // Clicking Reload fires this listener again with the Reload command, bringing back
                // the full list and the top of the table.
                bReload.doClick();
            } else if (cmd.equals("Close")) {

                dispose();
            } else if (cmd.equals("Scroll")) {
                // Moves the view down by one visible height, shrinking the frame on the last page
                // so it shows only the rows left.
                page++;
                Rectangle rect = ov.getOutline().getVisibleRect();
                Double ovhdr = ov.getOutline().getTableHeader().getSize().getHeight();
                Double ovviewht = ov.getOutline().getSize().getHeight();
                Double ovht = ovviewht + ovhdr; // diff between size rect and outline is the header
                Double jpht = jp.getSize().getHeight();
                frmht = jf.getSize().getHeight();
                frmwt = jf.getSize().getWidth();
                // Rows left after the next page: outline 1000 high, view 400, y 0 gives 1000-800-0
                // = 200, so no change; from y 400 it gives -200, so the frame loses 200 and the
                // last page shows exactly the remaining 200.
                Double adj1 = ovviewht - 2 * rect.height - rect.y;
                Double adj = (adj1 > 0) ? 0 : adj1;
                Double frmhtnew = frmht + adj;
                // Next page rectangle: starts where the current view ends, with its height cut by
                // the same adjustment.
                rect.setRect(rect.x, rect.y + rect.height, rect.width, rect.height + adj);
                jf.setSize(new Dimension(frmwt.intValue(), frmhtnew.intValue()));
                // A negative adjustment marks the last page: the scroll is queued behind the
                // resize, and Scroll is disabled so printing stops after this page.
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
                // jpht and ovht are computed only for this trace line.
                String str = "frmht=" + frmht + "/jpht=" + jpht + "/rect.ht=" + rect.height + "/rect.y=" + rect.y + "/frmhtnew=" + frmhtnew + "/ovht=" + ovht + "/ovhdr=" + ovhdr + "/ovviewht=" + ovviewht;
                System.out.println("Frame Resized:" + str);
            }
        }
    }

    /**
     * Records the list as the displayed one and installs a new root whose children are built from
     * it; selections in the old tree are lost.
     */
    public void refreshNode(List<Insured> rl, InsuredLog ins) {
        rlDisplayed = rl;
        System.out.println("refreshNode: " + rl.size());
        // The child factory is created in asynchronous mode, so rows may appear shortly after this
        // method returns.
        Node crn = new CustomerRootNode(Children.create(new InsuredChildFactory(rl), true), RootName);
        em.setRootContext(crn);

    }

    public ExplorerManager getExplorerManager() {
        return em;
    }

    /**
     * Drops the first character and splits the rest on ":" with trailing empties kept: ":a:b"
     * gives ["a","b"], while "" or ":a" give an empty array because fewer than two parts are
     * treated as no data.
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
     * Reads arr as key/value pairs and returns the value after the first matching key:
     * ["a","1","b","2"] with "b" gives "2"; no match, or a key with no value after it, gives "".
     */
    String SrchPair(String[] arr, String srch) {
        String found = "";
        Integer spt = null;
        for (int i = 1; i < arr.length; i += 2) {
            if (srch.equals(arr[i - 1])) {
                return arr[i];
            }
        }
        return found;
    }

    /**
     * Header renderer that reuses the look-and-feel header component but forces alignment, bold
     * type, and white text on dark gray.
     */
    private class HeaderRenderer implements TableCellRenderer {

        DefaultTableCellRenderer renderer;
        int horAlignment;

        public HeaderRenderer(JTable table, int horizontalAlignment) {
            horAlignment = horizontalAlignment;
            // Borrowed from a throwaway JTable so the header keeps the platform's default look
            // before being restyled.
            renderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            JLabel label = (JLabel) c;
            label.setHorizontalAlignment(horAlignment);
            Font fnt = label.getFont();
            label.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize() + fntDecr1));
            label.setBackground(Color.darkGray);
            label.setForeground(Color.white);
            return label;
        }
    }

    /**
     * Renders a Float cell with 0 decimals when boo is true, or 3 otherwise, bold and
     * right-aligned; 1234.56 shows as "1,235" or "1,234.560" in an English locale.
     */
    static class numRenderer extends DefaultTableCellRenderer {

        NumberFormat formatnum;
        Boolean boo;

        public numRenderer(Boolean boo) {
            this.boo = boo;
        }

        public void setValue(Object value) {
            if (value != null) {
                // The formatter is built once, on the first non-null value, and reused afterwards.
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
                    // Outline cells hold the node property, not the value, so the real value is
                    // read through getValue and must be a Float.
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

    /**
     * Formats a cell by code: 1 is a Float with 0 decimals or a String as is, 2 a Float with 3
     * decimals, 3 an Integer, 4 a String, 5 a Float with 1 decimal, and any other code looks the
     * text up in dataField.
     */
    public class numRenderer2 extends DefaultTableCellRenderer {

        NumberFormat formatnum1;
        NumberFormat formatnum2;
        NumberFormat formatnum3;
        Integer in;
        /**
         * Captured once at construction so the bold and size change below is applied to the
         * original font rather than stacking on each call.
         */
        Font fnt = getFont();

        public numRenderer2(Integer in) {
            this.in = in;
        }

        public void setValue(Object value) {
            if (value != null) {
                // All three formatters are created together on the first non-null value.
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
                    // Code 1 accepts either type: a Float is formatted with no decimals, and
                    // anything else is cast to String.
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
                        setHorizontalAlignment(SwingConstants.LEFT);
                    } else if (in == 4) {
                        String val = (String) ((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : val);
                    } else if (in == 5) {
                        Float val = (Float) ((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : formatnum3.format(val));
                    } else {
                        Integer val = (Integer) ((PropertySupport.Reflection) value).getValue();
                        setText(dataField[val][in]);
                    }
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
     * Shows dataField text for each cell, using the cell's Integer as row and the code as column.
     */
    public class numRenderer3 extends DefaultTableCellRenderer {

        Integer in;

        public numRenderer3(Integer in) {
            this.in = in;
        }

        public void setValue(Object value) {
            if (value != null) {
                try {
                    Integer val = (Integer) ((PropertySupport.Reflection) value).getValue();
                    setText(dataField[val][in]);
                    setHorizontalAlignment(SwingConstants.LEFT);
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
     * Collects the record behind each selected node; every selected node must be an
     * ExposureBeanNode.
     */
    public List<Insured> getExposureSelectedList() {
        List<Insured> list = new ArrayList();
        List<Node> selected = new ArrayList(Arrays.asList(getExplorerManager().getSelectedNodes()));

        Iterator<Node> it = selected.iterator();
        while (it.hasNext()) {
            Node node = it.next();
            Insured b = (Insured) ((InsuredChildFactory.ExposureBeanNode) node).getmyBean();
            list.add(b);
        }
        return list;
    }

    /**
     * Returns the list last passed to refreshNode, the full list or a narrowed one, without
     * applying the quick filter.
     */
    public List<Insured> getExposureFilteredList() {
        return rlDisplayed;
    }

    /**
     * Calls every listener of the button directly with the given command, or with the button's own
     * command when str is empty, without clicking the button.
     */
    void fireAction(JButton cb, String str) {
        str = (str.length() == 0) ? cb.getActionCommand() : str;
        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++) {
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, str));
        }

    }

    /**
     * Calls a getter by reflection: "Clientid" and "CLIENTID" both become getClientid. Reflection
     * failures are logged and give 0, as does a null result.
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
        return (in == null) ? 0 : in;
    }

    /**
     * String version of getInteger: a failure or a null result gives "", so callers such as
     * RestoreAction can call indexOf without a null check.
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
        return (in == null) ? "" : in;
    }

    /**
     * Float version of getInteger, giving 0 on failure or a null result.
     */
    Float getFloat(Object obj, String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Float in = 0f;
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
        return (in == null) ? 0f : in;
    }

    /**
     * Calls a setter taking an Integer by the same name rule; a missing setter is skipped
     * silently, while other reflection failures are logged.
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
     * Float version of setInteger, also skipping a missing setter silently.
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
     * String version of setInteger, also skipping a missing setter silently.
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
     * Reads a Date getter and formats it in the medium style of the window's locale; a failure or
     * null gives "".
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
        return (in == null) ? "" : df.format(in);
    }

    /**
     * Null becomes 0; any other value must be an Integer.
     */
    Integer oi(Object obj) {
        return (obj == null) ? 0 : (Integer) obj;
    }

    String os(Object obj) {
        return (obj == null) ? "" : (String) obj;
    }

    Integer b2i(Boolean b) {
        return b ? 1 : 0;
    }

    /**
     * Only exactly 1 counts as true: null, 0 and 2 all give false.
     */
    Boolean i2b(Integer i) {
        return (i == null) ? false : (i == 1);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jp = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        bSelect = new javax.swing.JButton();
        bReload = new javax.swing.JButton();
        bPrint = new javax.swing.JButton();
        bClose = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        bScroll = new javax.swing.JButton();
        bDelete = new javax.swing.JButton();
        bRestore = new javax.swing.JButton();

        // Closing the window disposes it, the same as the Close command, without ending the
        // program.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel15.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel15.setText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.jLabel15.text")); // NOI18N
        jLabel15.setToolTipText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.jLabel15.toolTipText")); // NOI18N

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        jLabel16.setText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.jLabel16.text")); // NOI18N
        jLabel16.setToolTipText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.jLabel16.toolTipText")); // NOI18N

        bSelect.setText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bSelect.text")); // NOI18N
        bSelect.setToolTipText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bSelect.toolTipText")); // NOI18N
        bSelect.setActionCommand(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bSelect.actionCommand")); // NOI18N
        bSelect.setMaximumSize(null);
        bSelect.setName("bReset"); // NOI18N

        bReload.setText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bReload.text")); // NOI18N
        bReload.setToolTipText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bReload.toolTipText")); // NOI18N
        bReload.setActionCommand(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bReload.actionCommand")); // NOI18N
        bReload.setMaximumSize(null);
        bReload.setName("bReload"); // NOI18N

        bPrint.setText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bPrint.text")); // NOI18N
        bPrint.setToolTipText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bPrint.toolTipText")); // NOI18N
        bPrint.setActionCommand(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bPrint.actionCommand")); // NOI18N
        bPrint.setMaximumSize(null);
        bPrint.setName("bPrint"); // NOI18N

        bClose.setText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bClose.text")); // NOI18N
        bClose.setActionCommand(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bClose.actionCommand")); // NOI18N
        bClose.setMaximumSize(null);
        bClose.setName("bReset"); // NOI18N

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel9.setText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.jLabel9.text")); // NOI18N

        bScroll.setText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bScroll.text")); // NOI18N
        bScroll.setToolTipText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bScroll.toolTipText")); // NOI18N
        bScroll.setActionCommand(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bScroll.actionCommand")); // NOI18N
        bScroll.setName("bPrint"); // NOI18N

        bDelete.setText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bDelete.text")); // NOI18N
        bDelete.setToolTipText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bDelete.toolTipText")); // NOI18N
        bDelete.setActionCommand(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bDelete.actionCommand")); // NOI18N
        bDelete.setMaximumSize(null);
        bDelete.setName("bReset"); // NOI18N

        bRestore.setText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bRestore.text")); // NOI18N
        bRestore.setToolTipText(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bRestore.toolTipText")); // NOI18N
        bRestore.setActionCommand(org.openide.util.NbBundle.getMessage(Recycle.class, "Recycle.bRestore.actionCommand")); // NOI18N
        bRestore.setMaximumSize(null);
        bRestore.setName("bReset"); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 279, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bScroll)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bReload, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bRestore, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bDelete, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bSelect, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bPrint, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bClose, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(164, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(bClose, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(bSelect, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(bReload, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(bPrint, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel9)
                .addComponent(bScroll)
                .addComponent(bDelete, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(bRestore, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 18, Short.MAX_VALUE))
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
                    .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, 452, javax.swing.GroupLayout.PREFERRED_SIZE)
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
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addGap(0, 180, Short.MAX_VALUE))
        );

        // Packs the form; the constructor reads this packed size as the starting frame size.
        pack();
    }// </editor-fold>                        

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Uses Nimbus when installed; otherwise the default look and feel stays.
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

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Runs standalone with client 1, an empty group and no owner component, so
                // validUser rejects every row and the table starts empty.
                new Recycle("FleetDB", 1, "", null, null).setVisible(true);
            }
        });
    }

    /**
     * Shows the window on the event dispatch thread.
     */
    void creatForm() {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                Recycle.this.setVisible(true);
            }
        });
    }
    /**
     * Cleared when the user cancels the progress dialog; the Printable then reports no more pages.
     */
    Boolean keepPrinting = true;

    /**
     * Prints the frame page by page: each new page index scrolls the table with Scroll, shows a
     * short progress dialog, and paints the whole frame scaled to the page.
     */
    void printIt() {
        keepPrinting = true;
        final JFrame comp = this;
        PrinterJob pjob = PrinterJob.getPrinterJob();
        PageFormat preformat = pjob.defaultPage();
        // Landscape is only the default offered in the page dialog.
        preformat.setOrientation(PageFormat.LANDSCAPE);
        PageFormat postformat = pjob.pageDialog(preformat);
        // pageDialog returns the original object when the user cancels, so a different object
        // means the user accepted a format.
        if (preformat != postformat) {
            pjob.setPrintable(new Printable() {

                // The print system may call this more than once for the same index, so the table
                // scrolls only when the index differs from page.
                public int print(Graphics g, PageFormat pf, int pageprint) throws PrinterException {
                    // Once cancelled, every later call ends the job.
                    if (!keepPrinting) {
                        return NO_SUCH_PAGE;
                    }
                    if (pageprint > 0) {
                        // With Scroll disabled the last page is already in view, so any index
                        // other than the current page ends the job.
                        if (!bScroll.isEnabled()) {
                            if (!(pageprint == page)) {
                                return NO_SUCH_PAGE;
                            }
                        }
                        // First call for a new index: clicking Scroll moves to the next page and
                        // increments page, so repeated calls for this index only repaint.
                        if (!(pageprint == page)) {
                            bScroll.doClick();
                            System.out.print("printIt page: " + (page + 1) + "\n");
                            Object[] options = {"Cancel"};
                            final JOptionPane pane = new JOptionPane("Printing page: " + (page + 1),
                                    JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options, options[0]);
                            final JDialog dialog = pane.createDialog("Printing");
                            // One-shot timer that hides the dialog after one second, letting
                            // printing go on without a click.
                            timer3 = new Timer(1000, new ActionListener() {

                                public void actionPerformed(ActionEvent e) {
                                    {
                                        EventQueue.invokeLater(new Runnable() {

                                            public void run() {
                                                System.out.print("dialog timer\n");
                                                dialog.setVisible(false);
                                            }
                                        });
                                    }
                                }
                            });
                            // A value change on the pane, as from pressing Cancel, stops the job.
                            pane.addPropertyChangeListener(new PropertyChangeListener() {

                                public void propertyChange(PropertyChangeEvent e) {
                                    if (e.getPropertyName().equals(JOptionPane.VALUE_PROPERTY)) {
                                        System.out.print("User Cancelled Printing\n");
                                        keepPrinting = false;
                                    }
                                }
                            });
                            timer3.setRepeats(false);
                            timer3.start();
                            // The dialog is modal, so this call blocks until the timer hides it or
                            // the user responds.
                            dialog.setVisible(true);
                            dialog.dispose();
                        }
                    }
                    // Page 0 has no Scroll step, so its dialog is shown here, only while timer3 is
                    // still null; later calls for page 0 skip it.
                    if (pageprint == 0) {
                        if (timer3 == null) {
                            Object[] options = {"Cancel"};
                            final JOptionPane pane = new JOptionPane("Printing page: " + (page + 1),
                                    JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options, options[0]);
                            final JDialog dialog = pane.createDialog("Printing");
                            timer3 = new Timer(1000, new ActionListener() {

                                public void actionPerformed(ActionEvent e) {
                                    {
                                        EventQueue.invokeLater(new Runnable() {

                                            public void run() {
                                                System.out.print("dialog timer\n");
                                                dialog.setVisible(false);
                                            }
                                        });
                                    }
                                }
                            });
                            pane.addPropertyChangeListener(new PropertyChangeListener() {

                                public void propertyChange(PropertyChangeEvent e) {
                                    if (e.getPropertyName().equals(JOptionPane.VALUE_PROPERTY)) {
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
                    }
                    // Scales the whole frame uniformly to fit the printable area: a 1000 by 700
                    // frame on a 720 by 540 area has ratios 0.72 and 0.771, so 0.72 is used and
                    // the width fills the page.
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

                    double scale = Math.min(xRatio, yRatio);
                    g2.scale(scale, scale);
                    comp.paint(g2);
                    return PAGE_EXISTS;
                }
            }, postformat);
            // The job runs only if the user confirms the print dialog.
            if (pjob.printDialog()) {
                try {
                    // Cleared before the job so the first call for page 0 shows its progress
                    // dialog.
                    timer3 = null;
                    pjob.print();
                } catch (PrinterException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }
}
