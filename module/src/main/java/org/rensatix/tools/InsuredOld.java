/*
 * Lets a user pick an insured record for one client, search the records by prefix across four
 * fields, and maintain the stored records. Each record is a Vector entity whose val string holds
 * name, number, postal code and phone separated by colons. Load queries these through the
 * looked-up EntityService, fills the four editable combos, and hands the list through addLabels to
 * an OutlineView via refreshNode. Selecting a row copies its fields into all four combos, and
 * closing writes a derived policy number into the ToolsTopComponent. Add, Delete, Delete All, XML
 * import and export, and paged printing run through ExposureListener, and the combo listeners are
 * detached around every programmatic combo change.
 */
package org.rensatix.tools;

import demo.Vector;

import java.awt.BorderLayout;
import java.awt.CardLayout;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * The frame is its own ExplorerManager.Provider, but getExplorerManager returns the static em.
 * Every instance in the JVM therefore shares one root context and one node selection.
 */
public class InsuredOld extends javax.swing.JFrame implements ExplorerManager.Provider {

    /**
     * Holds the display text per column, rebuilt by every addLabels call and read by numRenderer3.
     * Row r of column j holds the value whose sort rank is r, so a rank stored on an entity
     * indexes back to that entity's own text. It is static, so the most recent addLabels in any
     * instance decides what all renderers show.
     */
    private static String[][] dataField;
    /**
     * Shared by all instances. The constructor registers a selection listener on it and
     * windowClosed removes that listener again.
     */
    private static ExplorerManager em = new ExplorerManager();
    /**
     * Display name of the hidden root node built in refreshNode.
     */
    private static String RootName = "Root";
    /**
     * Client id passed as the "client" parameter of every "Vector.list" query, and stamped on each
     * saved or imported record.
     */
    Integer client;
    /**
     * Compared in buildName with the "Version" link of each existing policy entry.
     */
    Integer version;
    String PU;
    /**
     * Receiving window. The constructor reads its usersgroup, and buildName reads Policydummy and
     * writes Clientname and Policynumber.
     */
    ToolsTopComponent tools;
    /**
     * Lookup wrappers around the four combos, created anew by every Load. partial reads the editor
     * text of each one to build its search criteria.
     */
    S20BinaryLookup cbName;
    S20BinaryLookup cbNumber;
    S20BinaryLookup cbPostal;
    S20BinaryLookup cbPhone;
    InsuredOld ins = this;
    /**
     * True when the second colon-separated part of tools.usersgroup contains "P". It shows the
     * Output, Input, Add, Delete and Empty buttons and is passed to the child factory.
     */
    Boolean priv = false;
    /**
     * True when that same part contains "F". It lets buildName produce a policy number even when
     * an entry with the same version already exists.
     */
    Boolean privReuse = false;
    OutlineView ov;
    JFrame jf;
    /**
     * Switches jPanel2 between the button row ("visible") and an empty panel ("invisible"), which
     * Print uses to hide the buttons while the frame is printed.
     */
    CardLayout layout;

    /**
     * The order of steps matters here. Components exist only after initComponents, and tools must
     * be assigned before usersgroup is read. The outline columns and renderers must also be in
     * place before Load publishes the first root node.
     */
    public InsuredOld(String pu, Integer clnt, Integer ver, ToolsTopComponent tl) {
        initComponents();
        setTitle("Select Insured");

        // Acts only on changes to the selected nodes. It takes the first selected record whose
        // number is non-null and pushes its fields into the combos through setIH. An empty
        // selection leaves the combos as they were.
        PropertyChangeListener selectionListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals(ExplorerManager.PROP_SELECTED_NODES)) {
                    List< Vector> list = getPolicySelectedList();
                    System.out.println("PropertyChangeListener:getSelectedList " + list.size());
                    for (Vector pol : list) {
                        if (pol.getNumber() != null) {
                            setIH(pol);
                            break;
                        }
                    }
                }
            }
        };
        // The manager is static, so this listener must be removed when the frame closes;
        // windowClosed below does that, so a disposed frame stops reacting to selections made
        // elsewhere.
        em.addPropertyChangeListener(selectionListener);

        PU = pu;
        client = clnt;
        version = ver;
        tools = tl;

        jf = this;
        // Captures the size set by pack in initComponents as the first baseline that Print
        // restores after printing.
        frmht = jf.getSize().getHeight();
        frmwt = jf.getSize().getWidth();

        // Each button gets its own ExposureListener, and the listeners share no state. Each one
        // dispatches on the action command, which initComponents loads from the resource bundle. A
        // button therefore only works when its bundle value equals one of the strings
        // ExposureListener compares against.
        bClose.addActionListener(new ExposureListener());
        bPrint.addActionListener(new ExposureListener());
        bOutput.addActionListener(new ExposureListener());
        bInput.addActionListener(new ExposureListener());
        bAdd.addActionListener(new ExposureListener());
        bDelete.addActionListener(new ExposureListener());
        bEmpty.addActionListener(new ExposureListener());
        bClear.addActionListener(new ExposureListener());
        bScroll.addActionListener(new ExposureListener());

        // The Scroll button stays hidden, but printIt clicks it programmatically, and its enabled
        // state tells whether more pages remain.
        bScroll.setVisible(false);

        // A negative limit keeps trailing empty strings. Example: "user:FP" gives two parts, so
        // both flags become true. "user" alone gives one part and "a:b:c" gives three, so both
        // flags stay false.
        String[] usersgroup1 = tools.usersgroup.split(":", -99);

        privReuse = usersgroup1.length == 2 && usersgroup1[1].indexOf("F") > -1;
        priv = usersgroup1.length == 2 && usersgroup1[1].indexOf("P") > -1;

        // Users without the P flag see only Clear, Print and Close.
        showButtons(priv);

        // The chooser placed in the layout stays hidden here; fileChooser shows it as a modal
        // dialog only while a file is being picked.
        Filechooser.setVisible(false);

        // Add and Clear start disabled. ComboListener enables them later based on the editor text.
        bAdd.setEnabled(false);
        bClear.setEnabled(false);

        // One popup listener instance is shared by all four combos.
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, true);
        Name.addPopupMenuListener(listener);
        Number.addPopupMenuListener(listener);
        Phone.addPopupMenuListener(listener);
        Postal.addPopupMenuListener(listener);

        // "Index" is the header of the tree column, which is removed below.
        ov = new OutlineView("Index");

        // The array alternates property names with column headers. On each record, number holds
        // its 1-based position, while client, row, col and flag hold the sort ranks set by
        // addLabels. Sorting a column therefore orders rows by rank, while numRenderer3 turns each
        // rank back into text.
        ov.setPropertyColumns(
                new String[]{"number", "Record Number",
                    "client", "Insured Name",
                    "row", "Quote Number",
                    "col", "Postal Code",
                    "flag", "Phone Number"});

        // Removing the tree column leaves view columns 0 to 4 mapped to the five property columns
        // in the order given above.
        ov.getOutline().removeColumn(ov.getOutline().getColumnModel().getColumn(0));

        TableColumnModel mc = ov.getOutline().getColumnModel();

        mc.getColumn(0).setHeaderRenderer(new HeaderRenderer(new JTable(), JLabel.CENTER));
        // Mode 3 of numRenderer2 prints the Integer record number as plain text.
        mc.getColumn(0).setCellRenderer(new InsuredOld.numRenderer2(3));

        // View columns 1 to 4 read dataField columns 0 to 3. These are name, number, postal code
        // and phone, the same order as the colon-separated val string.
        for (int i = 1; i < 5; i++) {
            mc.getColumn(i).setCellRenderer(new InsuredOld.numRenderer3(i - 1));
            mc.getColumn(i).setHeaderRenderer(new HeaderRenderer(new JTable(), JLabel.CENTER));
        }

        ov.getOutline().setRootVisible(false);
        // The records appear as top-level rows under the hidden root and cannot be edited in
        // place.
        ov.getOutline().setFullyNonEditable(true);

        ov.setPopupAllowed(false);

        // JFrame forwards setLayout and add to its content pane, so this replaces the GroupLayout
        // that initComponents installed. jp sits on top and the outline fills the rest.
        setLayout(new java.awt.BorderLayout());

        add(jp, BorderLayout.NORTH);
        add(ov, BorderLayout.CENTER);

        // Runs only after the renderers are set, because Load ends with refreshNode publishing the
        // nodes.
        Load();

        InsuredOld cust = this;

        // Whenever the outline gains focus, focus is handed to the Name combo. Mouse selection
        // still fires the selection listener, but keystrokes always land in the search box.
        ov.getOutline().addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                System.out.println("focusGained ");
                cust.Name.requestFocus();
            }

            @Override
            public void focusLost(FocusEvent e) {
                System.out.println("focusLost ");
            }
        });

        layout = new CardLayout();

        // Replaces the GroupLayout that initComponents gave jPanel2. Adding jPanel1 here moves it
        // out of jp's layout, because AWT removes a component from its old parent when it is added
        // elsewhere.
        jPanel2.setLayout(layout);

        jPanel2.add(jPanel1, "visible");
        jPanel2.add(new JPanel(), "invisible");

        layout.show(jPanel2, "visible");

        // Closing the window by its frame control skips buildName. If the tools window is not
        // showing, it is closed along with this frame.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                if (!tools.isVisible()) {
                    tools.close();
                }
                dispose();
            }

            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                em.removePropertyChangeListener(selectionListener);
            }
        });

    }

    /**
     * addLabels runs before the factory is built. It numbers the records, stores their ranks and
     * rebuilds dataField, all of which the renderers depend on. Children.create with true builds
     * the child nodes asynchronously, and setting the root context replaces the whole tree.
     */
    public void refreshNode(List< Vector> rl, InsuredOld ins) {

        Node crn = new CustomerRootNode(Children.create(
                new InsuredOldChildFactory(addLabels(rl), ins, priv), true),
                RootName
        );

        em.setRootContext(crn);
    }

    /**
     * The full list from the last Load. partial always filters this list, never a previous search
     * result.
     */
    List rlOriginal = new ArrayList();
    /**
     * The result of the last partial call. ComboListener enables Add only when it is empty and
     * Delete only when it is not.
     */
    List rlSearch = new ArrayList();
    /**
     * Frame size snapshot, taken at construction, when Print starts and before each Scroll step;
     * Print resizes the frame back to it.
     */
    Double frmht;
    Double frmwt;

    /**
     * Builds one criterion per field from the four lookup editors, with the criterion of the combo
     * named by cb replaced by srch. A record is kept when every non-empty criterion is a prefix of
     * the matching field. Example: name "Sm" and postal "K1" keep "Smith:123:K1A:555" but drop
     * "ASmith:123:K1A:555", where indexOf returns 1. When all four criteria are empty, every
     * record is kept. Matching is case-sensitive.
     */
    public void partial(String srch, JComboBox cb) {

        System.out.println("Name: " + cbName.getEditor().getText()
                + ", Number: " + cbNumber.getEditor().getText()
                + ", Phone: " + cbPhone.getEditor().getText()
                + ", Postal: " + cbPostal.getEditor().getText()
        );

        List rl = new ArrayList();

        // Indexes follow the val layout: 0 name, 1 number, 2 postal, 3 phone. Phone and postal are
        // assigned out of order, but each lands in its correct slot.
        String[] src = new String[4];
        src[0] = cbName.getEditor().getText();
        src[1] = cbNumber.getEditor().getText();
        src[3] = cbPhone.getEditor().getText();
        src[2] = cbPostal.getEditor().getText();

        // the second letter of the combo name tells which field is being searched
        Integer i = 0;
        // The names set in initComponents give 'a' for Name, 'h' for Phone, 'o' for Postal and 'u'
        // for Number. Any other name leaves i at 0, so srch replaces the name criterion.
        switch (cb.getName().toCharArray()[1]) {
            case 'a':
                i = 0;
                break;
            case 'h':
                i = 3;
                break;
            case 'o':
                i = 2;
                break;
            case 'u':
                i = 1;
                break;
        }
        src[i] = srch;

        for (Iterator< Vector> it = rlOriginal.iterator(); it.hasNext();) {
            Vector pol = it.next();

            // A limit of -1 keeps trailing empty fields, so "Smith:123:K1A:" still yields four
            // entries, with an empty phone.
            String[] arr = pol.getVal().split(":", -1);
            Boolean boo = true;
            for (int j = 0; j < src.length; j++) {
                if (!src[j].isEmpty() && arr[j].indexOf(src[j]) != 0) {
                    boo = false;
                    break;
                }
            }
            if (boo) {
                rl.add(pol);
            }
        }

        // Stored so that ComboListener can base the Add and Delete states on whether the search
        // matched anything.
        rlSearch = rl;

        // Shows only the matches. rlOriginal stays intact for the next search.
        refreshNode(rl, this);

    }

    /**
     * Hides or shows the maintenance buttons only. Print, Clear and Close are always visible.
     */
    void showButtons(Boolean boo) {
        bOutput.setVisible(boo);
        bInput.setVisible(boo);
        bAdd.setVisible(boo);
        bDelete.setVisible(boo);
        bEmpty.setVisible(boo);
    }

    /**
     * Builds one helper from a record with the same argument layout Load uses: display text (the
     * name), then name, number, postal, phone, the full val and the record number as text.
     * populateCombo then copies it into all four combos. A limit of -99 behaves like any negative
     * limit.
     */
    void setIH(Vector pol) {

        String[] arr = pol.getVal().split(":", -99);

        String[][] dat = new String[1][6];

        Integer j = 0;
        dat[j][0] = arr[0];
        dat[j][1] = arr[1];
        dat[j][2] = arr[2];
        dat[j][3] = arr[3];
        dat[j][4] = pol.getVal();
        dat[j][5] = "" + pol.getNumber();

        Insuredhelper ih = new Insuredhelper(dat[j][0], dat[j][0], dat[j][1], dat[j][2], dat[j][3], dat[j][4], dat[j][5]);

        populateCombo(ih);

    }

    /**
     * Each selected node must be an ExposureBeanNode, or the cast throws ClassCastException. The
     * list follows the manager's selection order and is empty when nothing is selected.
     */
    public List< Vector> getPolicySelectedList() {
        List< Vector> list = new ArrayList<>();

        List<Node> selected = new ArrayList(Arrays.asList(getExplorerManager().getSelectedNodes()));
        for (Iterator<Node> it = selected.iterator(); it.hasNext();) {
            Node node = it.next();
            Vector b = (Vector) ((InsuredOldChildFactory.ExposureBeanNode) node).getmyBean();

            list.add(b);

        }
        return list;
    }

    /**
     * Prepares records for the outline. It numbers them 1..n in list order, rebuilds dataField,
     * and writes each field's sort rank into the client, row, col and flag properties through
     * setInteger. An empty list is returned untouched, and dataField then keeps the contents of
     * the previous call.
     */
    public List< Vector> addLabels(List< Vector> rl) {

        if (rl.size() > 0) {
            String[] srch = {"Insured Name", "Fleet Number", "Postal Code", "Phone Number"};

            String[] dummy = {"client", "row", "col", "flag"};

            dataField = new String[rl.size()][srch.length];

            Integer[][] intField = new Integer[rl.size()][srch.length];

            Integer i = 0;
            for (Iterator<Vector> it = rl.iterator(); it.hasNext();) {
                Vector pol = it.next();
                // The record's number is overwritten with its 1-based position in this list,
                // whatever value it had when loaded.
                pol.setNumber(i + 1);
                String[] arr = pol.getVal().split(":", -1);
                dataField[i][0] = arr[0];
                dataField[i][1] = arr[1];
                dataField[i][2] = arr[2];
                dataField[i][3] = arr[3];

                i++;
            }

            // Keeps each column's values in record order, so that ranks can be looked up after
            // sortedValues has been sorted.
            String[] arr = new String[rl.size()];

            for (int j = 0; j < dummy.length; j++) {
                ArrayList<String> sortedValues = new ArrayList();
                for (int k = 0; k < rl.size(); k++) {
                    arr[k] = dataField[k][j];
                    sortedValues.add(dataField[k][j]);
                }

                // Natural String order is case-sensitive, so "Zeta" sorts before "alpha". A null
                // field would throw here.
                Collections.sort(sortedValues);

                for (int k = 0; k < rl.size(); k++) {
                    // Worked example: a column with values B, A, C sorts to A, B, C, giving ranks
                    // 1, 0, 2, and the column is rewritten as A, B, C. Record 0 has rank 1, and
                    // dataField[1] is B, its own value. With duplicates, indexOf returns the first
                    // index, so two A values both get rank 0 and both show A.
                    intField[k][j] = sortedValues.indexOf(arr[k]);
                    dataField[k][j] = sortedValues.get(k);
                }
            }

            int k = -1;
            for (Iterator<Vector> it = rl.iterator(); it.hasNext();) {
                Vector pol = it.next();
                k++;

                for (int j = 0; j < dummy.length; j++) {
                    // setInteger turns the names into setClient, setRow, setCol and setFlag. A
                    // record type without one of these setters is skipped silently.
                    setInteger(pol, dummy[j], intField[k][j]);
                }

            }
        }
        return rl;
    }

    /**
     * Prints every model cell to standard output, one line per row.
     */
    private void printDebugData(JTable table) {
        int numRows = table.getRowCount();
        int numCols = table.getColumnCount();
        javax.swing.table.TableModel model = table.getModel();

        System.out.println("Value of data: ");
        for (int i = 0; i < numRows; i++) {
            System.out.print("    row " + i + ":");
            for (int j = 0; j < numCols; j++) {
                System.out.print("  " + model.getValueAt(i, j));
            }
            System.out.println();
        }
        System.out.println("--------------------------");
    }

    public ExplorerManager getExplorerManager() {
        return em;
    }

    /**
     * Steps run in order. Buttons and combo listeners are switched off first, so that
     * removeAllItems, addItem and setSelectedIndex do not trigger ComboListener and resetCombo.
     * The shared cache is evicted so that rows changed elsewhere are read again. Then the combos,
     * lookups and outline are rebuilt, and the listeners are switched back on last.
     */
    void Load() {

        buttongEnabled(false);

        toggleListenersCombo(false);

        EntityService s = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = s.getEntityManager();

        entityManager.getEntityManagerFactory().getCache().evictAll();
        List<Vector> rl = entityManager.createNamedQuery("Vector.list").setParameter("client", client).getResultList();

        // Columns 0 to 3 hold the four fields, column 4 the full val and column 5 the record
        // number as text. Every helper is built from one such row.
        String[][] dat = new String[rl.size()][6];

        Integer i = 0;
        for (Iterator<Vector> it = rl.iterator(); it.hasNext();) {
            Vector pol = it.next();
            String[] arr = pol.getVal().split(":", -1);
            dat[i][0] = arr[0];
            dat[i][1] = arr[1];
            dat[i][2] = arr[2];
            dat[i][3] = arr[3];
            dat[i][4] = pol.getVal();
            dat[i][5] = "" + pol.getNumber();

            i++;
        }

        // Each combo is filled from dat sorted by its own column. Only the first helper argument,
        // the text shown in that combo, differs between the four loops. Any item therefore carries
        // the whole record.
        Name.removeAllItems();
        dat = ArraySort(dat, 0);
        for (int j = 0; j < dat.length; j++) {
            Insuredhelper ih = new Insuredhelper(dat[j][0], dat[j][0], dat[j][1], dat[j][2], dat[j][3], dat[j][4], dat[j][5]);

            Name.addItem(ih);
        }
        // An index of -1 leaves the editor empty. The "already added" check in ExposureListener
        // relies on all four combos being at -1 after a Load until an existing record is chosen.
        Name.setSelectedIndex(-1);

        Number.removeAllItems();
        dat = ArraySort(dat, 1);
        for (int j = 0; j < dat.length; j++) {
            Insuredhelper ih = new Insuredhelper(dat[j][1], dat[j][0], dat[j][1], dat[j][2], dat[j][3], dat[j][4], dat[j][5]);

            Number.addItem(ih);
        }
        Number.setSelectedIndex(-1);

        Postal.removeAllItems();
        dat = ArraySort(dat, 2);
        for (int j = 0; j < dat.length; j++) {
            Insuredhelper ih = new Insuredhelper(dat[j][2], dat[j][0], dat[j][1], dat[j][2], dat[j][3], dat[j][4], dat[j][5]);

            Postal.addItem(ih);
        }
        Postal.setSelectedIndex(-1);

        Phone.removeAllItems();
        dat = ArraySort(dat, 3);
        for (int j = 0; j < dat.length; j++) {
            Insuredhelper ih = new Insuredhelper(dat[j][3], dat[j][0], dat[j][1], dat[j][2], dat[j][3], dat[j][4], dat[j][5]);

            Phone.addItem(ih);
        }
        Phone.setSelectedIndex(-1);

        // New lookups wrap the freshly filled combos on every Load. Their arguments are passed as
        // they stand.
        cbName = new S20BinaryLookup(Name, "1111", 40, false);
        cbNumber = new S20BinaryLookup(Number, "0010", 6, false);
        cbPostal = new S20BinaryLookup(Postal, "1110", 6, true);
        cbPhone = new S20BinaryLookup(Phone, "0010", 10, false);

        // rlOriginal is replaced before refreshNode. addLabels then numbers and ranks these same
        // objects, so partial later filters records that already carry those values.
        rlOriginal = rl;
        refreshNode(rl, this);
        Name.requestFocusInWindow();
        toggleListenersCombo(true);
    }

    /**
     * Sorts the rows in place by column i and returns the same array. Arrays.sort on objects is
     * stable, so rows with equal keys keep the order of the previous sort: after sorting by name
     * and then by number, records with the same number stay in name order. An i outside 0 to 3
     * leaves the order unchanged, and a null cell in the key column throws.
     */
    String[][] ArraySort(String[][] dat, Integer i) {

        switch (i) {
            case 0:
                Arrays.sort(dat, new Comparator<String[]>() {
                    @Override
                    public int compare(final String[] o1, final String[] o2) {
                        return o1[0].compareTo(o2[0]);
                    }
                });
                break;
            case 1:
                Arrays.sort(dat, new Comparator<String[]>() {
                    @Override
                    public int compare(final String[] o1, final String[] o2) {
                        return o1[1].compareTo(o2[1]);
                    }
                });
                break;
            case 2:
                Arrays.sort(dat, new Comparator<String[]>() {
                    @Override
                    public int compare(final String[] o1, final String[] o2) {
                        return o1[2].compareTo(o2[2]);
                    }
                });
                break;
            case 3:
                Arrays.sort(dat, new Comparator<String[]>() {
                    @Override
                    public int compare(final String[] o1, final String[] o2) {
                        return o1[3].compareTo(o2[3]);
                    }
                });
                break;
        }

        return dat;
    }

    /**
     * Runs on every action of a combo and then recomputes Clear, Add and Delete from the text in
     * the four editors. cmd and cb are overwritten on each event.
     */
    class ComboListener implements ActionListener {

        String cmd;
        JComboBox cb;

        @Override
        public void actionPerformed(ActionEvent e) {
            // The command is the combo's action command loaded from the bundle in initComponents,
            // so the string tests below depend on those bundle values.
            cmd = e.getActionCommand();
            if (e.getSource() instanceof JComboBox) {
                cb = (JComboBox) e.getSource();

                cb.getSelectedItem().toString();
                System.out.println("ComboListener: " + cb.getActionCommand() + "; SelectedIndex: " + cb.getSelectedIndex());
                // When a listed item is chosen, nothing happens here beyond the cast. Typed text
                // that matches no item leaves the index at -1 and reaches resetCombo below.
                if (cmd.equals("Name") && cb.getSelectedIndex() > -1) {
                    Insuredhelper ih = (Insuredhelper) cb.getSelectedItem();
                } else if (cmd.equals("Number") && cb.getSelectedIndex() > -1) {
                    Insuredhelper ih = (Insuredhelper) cb.getSelectedItem();
                } else if (cmd.equals("Postal") && cb.getSelectedIndex() > -1) {
                    Insuredhelper ih = (Insuredhelper) cb.getSelectedItem();
                } else if (cmd.equals("Phone") && cb.getSelectedIndex() > -1) {
                    Insuredhelper ih = (Insuredhelper) cb.getSelectedItem();
                } else if (cmd.equals("Name")) {
                    resetCombo();
                } else if (cmd.equals("Number")) {
                    resetCombo();
                } else if (cmd.equals("Postal")) {
                    resetCombo();
                } else if (cmd.equals("Phone")) {
                    resetCombo();
                }
                // Reads the editor text rather than the selected item, so text the user has typed
                // but not picked from the list also counts.
                String name = ((JTextComponent) Name.getEditor().getEditorComponent()).getText();
                String num = ((JTextComponent) Number.getEditor().getEditorComponent()).getText();
                String post = ((JTextComponent) Postal.getEditor().getEditorComponent()).getText();
                String phn = ((JTextComponent) Phone.getEditor().getEditorComponent()).getText();

                // Clear is enabled as soon as any of the four boxes holds text.
                bClear.setEnabled(!(name.isEmpty() && num.isEmpty() && post.isEmpty() && phn.isEmpty()));

                // Add needs an empty last search and all four boxes filled. Example: a new name,
                // number, postal code and phone that match no record by prefix enable Add and
                // disable Delete. Delete needs at least one match and all four boxes filled.
                bAdd.setEnabled(rlSearch.isEmpty() && !(name.isEmpty() || num.isEmpty() || post.isEmpty() || phn.isEmpty()));
                bDelete.setEnabled(!rlSearch.isEmpty() && !(name.isEmpty() || num.isEmpty() || post.isEmpty() || phn.isEmpty()));
            }
        }
    }

    /**
     * Disables Close, Delete and Clear, then detaches and reattaches the combo listeners.
     * ComboListener resets Clear and Delete right after this call. Close stays disabled until
     * populateCombo calls buttongEnabled(true) again.
     */
    void resetCombo() {
        buttongEnabled(false);
        toggleListenersCombo(false);
        if (Name.getSelectedIndex() > -1) {
        }
        if (Number.getSelectedIndex() > -1) {
        }
        if (Postal.getSelectedIndex() > -1) {
        }
        if (Phone.getSelectedIndex() > -1) {
        }
        // Reattaching registers exactly one new ComboListener on each combo, because the false
        // call before it removed all listeners.
        toggleListenersCombo(true);
    }

    private javax.swing.JFileChooser Filechooser;
    /**
     * The four editable combos. Their component names steer the switch in partial, and their
     * action commands steer ComboListener.
     */
    javax.swing.JComboBox Name;
    javax.swing.JComboBox Number;
    javax.swing.JComboBox Phone;
    javax.swing.JComboBox Postal;
    javax.swing.JButton bAdd;
    javax.swing.JButton bClear;
    javax.swing.JButton bClose;
    javax.swing.JButton bDelete;
    javax.swing.JButton bEmpty;
    javax.swing.JButton bInput;
    javax.swing.JButton bOutput;
    javax.swing.JButton bPrint;
    javax.swing.JButton bScroll;
    private javax.swing.Box.Filler filler1;
    private javax.swing.Box.Filler filler2;
    private javax.swing.Box.Filler filler3;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jp;
    javax.swing.JLabel lbName;
    javax.swing.JLabel lbNumber;
    javax.swing.JLabel lbPhone;
    javax.swing.JLabel lbPostal;

    /**
     * Dispatches each button on its action command text. Each branch ends in Load where stored
     * data may have changed, so the combos and outline match the store again.
     */
    class ExposureListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();

            // "Reset" is accepted and does nothing.
            if (cmd.equals("Reset")) {
            } else if (cmd.equals("Close")) {
                // Close goes through close(), which can refuse and keep the frame open.
                close();
            } else if (cmd.equals("Print")) {
                // Print hides the button row, resets the page counter and snapshots the frame
                // size. It then prints, which blocks until the job ends. Afterwards it shows the
                // buttons again, disables Scroll, scrolls to the top and restores the snapshot
                // size.
                layout.show(jPanel2, "invisible");
                page = 0;
                // Scroll is enabled only when the outline is taller than its visible part, meaning
                // more than one page is needed. printIt reads this state to know when to stop.
                bScroll.setEnabled(ov.getOutline().getVisibleRect().height != ov.getOutline().getSize().getHeight());
                frmht = jf.getSize().getHeight();
                frmwt = jf.getSize().getWidth();
                jPanel1.setVisible(false);
                printIt();
                layout.show(jPanel2, "visible");
                bScroll.setEnabled(false);
                jPanel1.setVisible(true);
                // An empty rectangle at the origin scrolls the outline back to its top.
                ov.getOutline().scrollRectToVisible(new Rectangle(0, 0));
                // Restores the size recorded when Print began or before the last Scroll step.
                jf.setSize(new Dimension(frmwt.intValue(), frmht.intValue()));
            } else if (cmd.equals("Clear")) {
                // Clear reloads everything, which empties the four boxes and shows the full list.
                Load();
            } else if (cmd.equals("Output")) {
                outputRecordsxml();
            } else if (cmd.equals("Input")) {
                // Reloads only when a file was chosen, whether or not its contents could be
                // parsed.
                if (inputRecords()) {
                    Load();
                }
            } else if (cmd.equals("Add")) {
                // All four combos can have a selection only after an existing record was chosen.
                // Any typed value leaves at least one combo at -1, which lets Save run.
                if (Name.getSelectedIndex() != -1 && Number.getSelectedIndex() != -1 && Postal.getSelectedIndex() != -1 && Phone.getSelectedIndex() != -1) {
                    JOptionPane.showMessageDialog(null, "Record has already been added.", "Insured Selection", JOptionPane.ERROR_MESSAGE);
                } else {
                    Save();
                    Load();
                    // Add stays disabled after a save until ComboListener finds new, unmatched
                    // text.
                    bAdd.setEnabled(false);
                }
            } else if (cmd.equals("Delete")) {
                // The record to delete is identified only through the Name combo's selected
                // helper.
                if (Name.getSelectedIndex() != -1) {
                    DeleteLoad();
                } else {
                    JOptionPane.showMessageDialog(null, "No Record selected. Please select a record.", "Insured Selection", JOptionPane.ERROR_MESSAGE);
                }
            } else if (cmd.equals("Delete All")) {
                DeleteLoadAll();
            } else if (cmd.equals("Scroll")) {
                // page counts Scroll steps since Print started. printIt compares it with the page
                // index the printer asks for.
                page++;

                Rectangle rect = ov.getOutline().getVisibleRect();

                Double ovhdr = ov.getOutline().getTableHeader().getSize().getHeight();
                Double ovviewht = ov.getOutline().getSize().getHeight();
                Double ovht = ovviewht + ovhdr;
                Double jpht = jp.getSize().getHeight();
                frmht = jf.getSize().getHeight();
                frmwt = jf.getSize().getWidth();

                // shrink the frame when the last page is shorter than a full view
                Double adj1 = ovviewht - 2 * rect.height - rect.y;
                // adj1 is the outline height that would remain below the next view. Example: an
                // outline 1000 high with a view 400 high. At y=0, 1000-800-0=200, which is
                // positive, so adj is 0 and the next view is y=400, height 400. At y=400,
                // 1000-800-400=-200, so the frame shrinks by 200 and the last view is y=800,
                // height 200.
                Double adj = adj1 > 0 ? 0.0 : adj1;
                Double frmhtnew = frmht + adj;

                // Moves the view down one full view height and shortens it by adj on the last
                // page.
                rect.setRect(rect.x, rect.y + rect.height, rect.width, rect.height + adj);

                jf.setSize(new Dimension(frmwt.intValue(), frmhtnew.intValue()));

                // On the last page the scroll is queued with invokeLater, so it runs after the
                // events the resize triggers. Disabling Scroll marks this as the final page, and
                // that state is what stops printIt.
                if (adj < 0) {
                    EventQueue.invokeLater(
                            new Runnable() {
                                @Override
                                public void run() {
                                    ov.getOutline().scrollRectToVisible(rect);
                                }
                            });
                    bScroll.setEnabled(false);
                } else {
                    ov.getOutline().scrollRectToVisible(rect);
                }

                String str = "frmht=" + frmht + "/jpht=" + jpht + "/rect.ht=" + rect.height
                        + "/rect.y=" + rect.y + "/frmhtnew=" + frmhtnew + "/ovht=" + ovht
                        + "/ovhdr=" + ovhdr + "/ovviewht=" + ovviewht;

                System.out.println("Frame Resized:" + str);
            }

        }
    }

    /**
     * Closes only when buildName allows it. Otherwise an error is shown and the frame stays open.
     */
    void close() {
        Boolean boo = buildName();
        if (boo) {
            dispose();
        } else {
            JOptionPane.showMessageDialog(null, "You have insufficient privilege to duplicate a quote. "
                    + "Contact administrator for more information.", "Insured Selection", JOptionPane.ERROR_MESSAGE);
        }

    }

    void DeleteLoad() {
        // A result of 0 is YES_OPTION. Any other answer, including closing the dialog, leaves the
        // data untouched.
        if (0 == JOptionPane.showConfirmDialog(null, "Do you really wnat to delete the selection?", "Delete Record", JOptionPane.YES_NO_OPTION)) {
            Delete();
            Load();
        }
    }

    void DeleteLoadAll() {
        if (0 == JOptionPane.showConfirmDialog(null, "Do you really wnat to empty the table?", "Delete All Records", JOptionPane.YES_NO_OPTION)) {
            DeleteAll();
            Load();
        }
    }

    /**
     * Returns false only when the F privilege is missing and an existing entry with the same base
     * number carries the current version. When the tools window is not showing, it is closed and
     * nothing is written to it.
     */
    Boolean buildName() {
        if (!tools.isVisible()) {
            tools.close();
            return true;
        }
        Boolean boo = true;
        if (Name.getSelectedIndex() != -1 && tools != null) {
            Insuredhelper ih = (Insuredhelper) Name.getSelectedItem();
            String newName = ih.getNumber();
            Integer newSuffix = 1;
            // Looks for entries whose text is the base number, "v", a suffix, ":" and more, and
            // collects the highest suffix. Example: base "123" with entries "123v1:a" and
            // "123v3:b" gives newSuffix 4 and "123v4". With no matching entries the result is
            // "123v1".
            for (int i = 0; i < tools.Policydummy.getItemCount(); i++) {
                Combohelper ch = (Combohelper) tools.Policydummy.getItemAt(i);
                String[] str = ch.toString().split("v", -99);
                // The single & evaluates both sides. An entry without a "v" part after the base
                // fails the length test and is ignored.
                if (str[0].equals(newName) & str.length >= 2) {
                    String[] str2 = str[1].split(":", -1);
                    if (str2.length == 2) {
                        // The "Version" link is trimmed and parsed. A non-numeric value throws
                        // NumberFormatException, which is not caught here.
                        Integer strIntver = Integer.parseInt(ch.getlink("Version").trim());
                        if (!privReuse && strIntver.equals(version)) {
                            return false;
                        }

                        Integer strInt = Integer.parseInt(str2[0].trim());
                        // Keeps the largest suffix plus one, so gaps are not refilled: suffixes 1
                        // and 3 give 4, not 2.
                        newSuffix = strInt >= newSuffix ? strInt + 1 : newSuffix;
                    }
                }
            }
            // Writes the name and the new number into the tools window, then sends a synthetic
            // Enter key release to Policynumber. Listeners on that field react as if the user had
            // pressed Enter.
            tools.Clientname.setText(ih.getName());
            tools.Policynumber.setText(newName + "v" + newSuffix);
            tools.Policynumber.requestFocus();
            tools.Policynumber.dispatchEvent(new KeyEvent(tools.Policynumber, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_ENTER, (char) KeyEvent.VK_H));
        }
        return boo;
    }

    /**
     * Builds val from the four editor texts and saves it for this client in one transaction. An
     * empty number becomes "000000". Name, postal and phone must be non-empty, and val must split
     * into exactly four parts. A ":" typed in any box, for example "A:B", gives five parts and
     * produces the error message instead.
     */
    void Save() {
        Vector vec = new Vector();

        String name = ((JTextComponent) Name.getEditor().getEditorComponent()).getText();
        String num = ((JTextComponent) Number.getEditor().getEditorComponent()).getText();
        String post = ((JTextComponent) Postal.getEditor().getEditorComponent()).getText();
        String phn = ((JTextComponent) Phone.getEditor().getEditorComponent()).getText();

        num = num.length() == 0 ? "000000" : num;

        String val = name + ":" + num + ":" + post + ":" + phn;
        vec.setVal(val);
        vec.setClient(client);

        if (!(name.isEmpty() || post.isEmpty() || phn.isEmpty() || val.split(":", -99).length != 4)) {

            EntityService s = Lookup.getDefault().lookup(EntityService.class);
            EntityManager entityManager = s.getEntityManager();

            entityManager.getTransaction().begin();
            entityManager.merge(vec);
            entityManager.persist(vec);
            entityManager.getTransaction().commit();
        } else {
            JOptionPane.showMessageDialog(null, "Not all boxes have entries. Please review.", "Insured Selection", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Queries the client's records again from an evicted cache and removes the first one whose
     * number, as text, equals the selected helper's getCol(). Without a match nothing changes. The
     * removal runs in its own transaction.
     */
    void Delete() {

        Insuredhelper ih = (Insuredhelper) Name.getSelectedItem();

        EntityService s = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = s.getEntityManager();

        entityManager.getEntityManagerFactory().getCache().evictAll();
        List<Vector> rl = entityManager.createNamedQuery("Vector.list").setParameter("client", client).getResultList();

        for (Iterator<Vector> it = rl.iterator(); it.hasNext();) {
            Vector pol = it.next();
            if (ih.getCol().equals("" + pol.getNumber())) {
                entityManager.getTransaction().begin();
                entityManager.remove(pol);
                entityManager.getTransaction().commit();
                break;
            }
        }

    }

    /**
     * Removes every record the client query returns, all inside one transaction that is committed
     * at the end.
     */
    void DeleteAll() {

        EntityService s = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = s.getEntityManager();

        entityManager.getEntityManagerFactory().getCache().evictAll();
        List<Vector> rl = entityManager.createNamedQuery("Vector.list").setParameter("client", client).getResultList();

        entityManager.getTransaction().begin();
        for (Iterator<Vector> it = rl.iterator(); it.hasNext();) {
            Vector pol = it.next();
            entityManager.remove(pol);
        }
        entityManager.getTransaction().commit();

    }

    /**
     * One helper is selected into all four combos. Its display is switched to each combo's field
     * just before that combo's setSelectedItem, and the value saved in original is restored at the
     * end. Listeners are off meanwhile, so these selections do not run ComboListener. Close,
     * Delete and Clear are enabled afterwards.
     */
    void populateCombo(Insuredhelper ih) {
        buttongEnabled(true);
        toggleListenersCombo(false);
        String original = ih.getDisplay();
        ih.setDisplay(ih.getName());
        Name.setSelectedItem(ih);
        ih.setDisplay(ih.getNumber());
        Number.setSelectedItem(ih);
        ih.setDisplay(ih.getPostal());
        Postal.setSelectedItem(ih);
        ih.setDisplay(ih.getPhone());
        Phone.setSelectedItem(ih);
        ih.setDisplay(original);
        toggleListenersCombo(true);
    }

    /**
     * Sets only Close, Delete and Clear. Add is controlled separately by ComboListener and the Add
     * action.
     */
    void buttongEnabled(Boolean boo) {
        bClose.setEnabled(boo);
        bDelete.setEnabled(boo);
        bClear.setEnabled(boo);
    }

    /**
     * Calls must alternate. Each true call adds one more ComboListener per combo, so two true
     * calls in a row would run the handler twice per event.
     */
    void toggleListenersCombo(Boolean flag) {
        removeActionlistenersCombo(Name, flag);
        removeActionlistenersCombo(Number, flag);
        removeActionlistenersCombo(Postal, flag);
        removeActionlistenersCombo(Phone, flag);
    }

    /**
     * A false argument removes every ActionListener on the combo, including any that other code
     * registered, not only ComboListener instances.
     */
    void removeActionlistenersCombo(javax.swing.JComboBox cb, Boolean boo) {
        if (boo) {
            cb.addActionListener(new InsuredOld.ComboListener());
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
     * Header renderer that reuses the default header renderer and restyles its label.
     */
    private static class HeaderRenderer implements TableCellRenderer {

        DefaultTableCellRenderer renderer;
        int horAlignment;

        public HeaderRenderer(JTable table, int horizontalAlignment) {
            horAlignment = horizontalAlignment;
            // Borrows the header renderer from a throwaway JTable. The cast requires that renderer
            // to be a DefaultTableCellRenderer.
            renderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            Component c = renderer.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, col);
            JLabel label = (JLabel) c;
            label.setHorizontalAlignment(horAlignment);
            Font fnt = label.getFont();
            label.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
            label.setBackground(Color.darkGray);
            label.setForeground(Color.white);
            return label;
        }
    }

    /**
     * Formats Float property values: boo true gives no decimals, false gives exactly three.
     * Example in an English locale: 1234.5678 shows as "1,235" or "1,234.568". The formatter is
     * created once, on the first non-null value.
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
                    // The cell value must be a PropertySupport.Reflection whose getValue yields a
                    // Float. Any other type throws ClassCastException, which these catch clauses
                    // do not handle.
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
     * Shows the cell value right-aligned in the plain style. The value must be a String or null.
     */
    public class numRenderer1 extends JLabel implements TableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            setText((String) value);
            Font fnt = getFont();
            setFont(new Font(fnt.getFontName(), Font.PLAIN, fnt.getSize()));

            setHorizontalAlignment(SwingConstants.RIGHT);

            return this;
        }
    }

    /**
     * Chooses the format by mode in: 1 prints a Float with no decimals or a String as it is, 2 a
     * Float with three decimals, 3 an Integer, 4 a String, 5 a Float with one decimal. Example for
     * mode 5: 3.14159 shows as "3.1". For any other mode the text is left as it was.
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
                // All three formatters are created together, on the first non-null value, and
                // reused afterwards.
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
                    Float val;
                    // Every mode is centred and bold. The bold font is derived from the current
                    // font on each call.
                    setHorizontalAlignment(SwingConstants.CENTER);
                    if (in == 1) {
                        Object obj = ((PropertySupport.Reflection) value).getValue();
                        if (obj instanceof Float) {
                            val = (Float) ((PropertySupport.Reflection) value).getValue();
                            setText((val == null) ? "" : formatnum1.format(val));
                        } else {
                            String val2;
                            val2 = (String) obj;
                            setText((val2 == null) ? "" : val2);
                        }
                    } else if (in == 2) {
                        val = (Float) ((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : formatnum2.format(val));
                    } else if (in == 3) {
                        Integer val2;
                        val2 = (Integer) ((PropertySupport.Reflection) value).getValue();
                        setText((val2 == null) ? "" : val2.toString());
                    } else if (in == 4) {
                        String val2;
                        val2 = (String) ((PropertySupport.Reflection) value).getValue();
                        setText((val2 == null) ? "" : val2);
                    } else if (in == 5) {
                        val = (Float) ((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : formatnum3.format(val));
                    }

                    Font fnt = getFont();
                    setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));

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
     * Turns a stored rank back into text. The property value is the rank, and the text shown is
     * dataField[rank][in], where in selects name, number, postal or phone.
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
                    Integer val;
                    val = (Integer) ((PropertySupport.Reflection) value).getValue();
                    // A rank at or beyond the number of rows in dataField skips setText, so the
                    // renderer keeps whatever text it last held.
                    if (val < (dataField.length)) {
                        setText(dataField[val][in]);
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

    /**
     * Builds the getter name by capitalising the first letter and lowercasing the rest: "flag"
     * gives getFlag, and "postalCode" gives getPostalcode. Returns 0 when the getter returns null
     * or any reflection step fails.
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
     * Same name rule as getInteger, but for a String getter. Returns "" on null or on failure.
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
     * Calls set plus the capitalised name with a single Integer parameter; a primitive int setter
     * does not match. A missing setter is swallowed without a trace, while other failures are
     * printed. addLabels and inputRecords rely on this.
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
     * Same as setInteger, for a setter with one String parameter.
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
     * Creates the components and their GroupLayouts. Labels, tooltips and action commands come
     * from the resource bundle. The constructor later replaces the content pane layout and moves
     * jPanel1, and the final pack sets the size the constructor records.
     */
    private void initComponents() {

        jp = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        Name = new javax.swing.JComboBox<>();
        lbName = new javax.swing.JLabel();
        lbNumber = new javax.swing.JLabel();
        Number = new javax.swing.JComboBox<>();
        lbPostal = new javax.swing.JLabel();
        Postal = new javax.swing.JComboBox<>();
        Phone = new javax.swing.JComboBox<>();
        lbPhone = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        bAdd = new javax.swing.JButton();
        bDelete = new javax.swing.JButton();
        bClear = new javax.swing.JButton();
        bInput = new javax.swing.JButton();
        bOutput = new javax.swing.JButton();
        bPrint = new javax.swing.JButton();
        bClose = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        bEmpty = new javax.swing.JButton();
        bScroll = new javax.swing.JButton();
        Filechooser = new javax.swing.JFileChooser();
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0));
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0));
        filler3 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0));
        jPanel2 = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel15.setFont(new java.awt.Font("Tahoma", 1, 14));   // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel15, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.jLabel15.text")); // NOI18N
        jLabel15.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.jLabel15.toolTipText")); // NOI18N

        // Each editable combo starts with one placeholder item, which Load clears with
        // removeAllItems.
        Name.setEditable(true);
        Name.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Name"}));
        Name.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.Name.toolTipText")); // NOI18N
        Name.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.Name.actionCommand")); // NOI18N
        // The component names set here are what partial's switch reads. Each second letter must
        // stay unique among the four combos.
        Name.setName("Name"); // NOI18N

        lbName.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        org.openide.awt.Mnemonics.setLocalizedText(lbName, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.lbName.text")); // NOI18N
        lbName.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.lbName.toolTipText")); // NOI18N
        lbName.setName("lbName"); // NOI18N

        lbNumber.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        org.openide.awt.Mnemonics.setLocalizedText(lbNumber, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.lbNumber.text")); // NOI18N
        lbNumber.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.lbNumber.toolTipText")); // NOI18N
        lbNumber.setName("lbName"); // NOI18N

        Number.setEditable(true);
        Number.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Number"}));
        Number.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.Number.toolTipText")); // NOI18N
        Number.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.Number.actionCommand")); // NOI18N
        Number.setName("Number"); // NOI18N

        lbPostal.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        org.openide.awt.Mnemonics.setLocalizedText(lbPostal, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.lbPostal.text")); // NOI18N
        lbPostal.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.lbPostal.toolTipText")); // NOI18N
        lbPostal.setName("lbName"); // NOI18N

        Postal.setEditable(true);
        Postal.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Postal"}));
        Postal.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.Postal.toolTipText")); // NOI18N
        Postal.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.Postal.actionCommand")); // NOI18N
        Postal.setName("Postal"); // NOI18N

        Phone.setEditable(true);
        Phone.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Phone"}));
        Phone.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.Phone.toolTipText")); // NOI18N
        Phone.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.Phone.actionCommand")); // NOI18N
        Phone.setName("Phone"); // NOI18N

        lbPhone.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        org.openide.awt.Mnemonics.setLocalizedText(lbPhone, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.lbPhone.text")); // NOI18N
        lbPhone.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.lbPhone.toolTipText")); // NOI18N
        lbPhone.setName("lbName"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bAdd, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bAdd.text")); // NOI18N
        bAdd.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bAdd.toolTipText")); // NOI18N
        bAdd.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bAdd.actionCommand")); // NOI18N
        bAdd.setName("bReset"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bDelete, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bDelete.text")); // NOI18N
        bDelete.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bDelete.toolTipText")); // NOI18N
        bDelete.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bDelete.actionCommand")); // NOI18N
        bDelete.setName("bReset"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bClear, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bClear.text")); // NOI18N
        bClear.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bClear.toolTipText")); // NOI18N
        bClear.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bClear.actionCommand")); // NOI18N
        bClear.setName("bReset"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bInput, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bInput.text")); // NOI18N
        bInput.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bInput.toolTipText")); // NOI18N
        bInput.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bInput.actionCommand")); // NOI18N
        bInput.setName("bReset"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bOutput, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bOutput.text")); // NOI18N
        bOutput.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bOutput.toolTipText")); // NOI18N
        bOutput.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bOutput.actionCommand")); // NOI18N
        bOutput.setName("bReset"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bPrint, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bPrint.text")); // NOI18N
        bPrint.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bPrint.toolTipText")); // NOI18N
        bPrint.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bPrint.actionCommand")); // NOI18N
        bPrint.setName("bPrint"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bClose, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bClose.text")); // NOI18N
        bClose.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bClose.toolTipText")); // NOI18N
        bClose.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bClose.actionCommand")); // NOI18N
        bClose.setName("bReset"); // NOI18N

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel9, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.jLabel9.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bEmpty, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bEmpty.text")); // NOI18N
        bEmpty.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bEmpty.toolTipText")); // NOI18N
        bEmpty.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bEmpty.actionCommand")); // NOI18N
        bEmpty.setName("bReset"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bScroll, org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bScroll.text")); // NOI18N
        bScroll.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bScroll.toolTipText")); // NOI18N
        bScroll.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.bScroll.actionCommand")); // NOI18N
        bScroll.setName("bPrint"); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 207, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bAdd)
                .addGap(6, 6, 6)
                .addComponent(bDelete)
                .addGap(6, 6, 6)
                .addComponent(bClear)
                .addGap(6, 6, 6)
                .addComponent(bInput)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bEmpty)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bOutput)
                .addGap(6, 6, 6)
                .addComponent(bPrint)
                .addGap(6, 6, 6)
                .addComponent(bClose)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bScroll)
                .addGap(62, 62, 62))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel9, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(bAdd)
                        .addComponent(bDelete)
                        .addComponent(bClear)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(bInput)
                        .addComponent(bEmpty))
                        .addComponent(bOutput)
                        .addComponent(bPrint)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(bClose)
                        .addComponent(bScroll))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        Filechooser.setDialogTitle(org.openide.util.NbBundle.getMessage(InsuredOld.class, "InsuredOld.Filechooser.dialogTitle")); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 27, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jpLayout = new javax.swing.GroupLayout(jp);
        jp.setLayout(jpLayout);
        jpLayout.setHorizontalGroup(
                jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jpLayout.createSequentialGroup()
                        .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, 204, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(Filechooser, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(jpLayout.createSequentialGroup()
                        .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jpLayout.createSequentialGroup()
                                .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(filler1, javax.swing.GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                                        .addComponent(filler2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(Name, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(lbName, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(lbNumber, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(Number, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(4, 4, 4)
                                .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(Postal, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(lbPostal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(Phone, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(lbPhone, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addContainerGap())
                        .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
                .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jpLayout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(filler3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(610, 610, 610))
                )
        );
        jpLayout.setVerticalGroup(
                jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jpLayout.createSequentialGroup()
                        .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(filler2, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(lbName)
                                .addComponent(lbNumber)
                                .addComponent(lbPostal)
                                .addComponent(lbPhone))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(filler1, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(Name, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(Number, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(Postal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(Phone, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(22, Short.MAX_VALUE))
                        .addGroup(jpLayout.createSequentialGroup()
                        .addComponent(Filechooser, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(79, 79, 79)))
                )
                .addGroup(jpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jpLayout.createSequentialGroup()
                        .addContainerGap(129, Short.MAX_VALUE)
                        .addComponent(filler3, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(5, 5, 5))
                )
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jp, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(242, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Installs Nimbus when that look and feel is installed; each possible failure is logged and
     * the default look and feel is kept. It then builds and shows the frame on the event thread
     * with fixed arguments.
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(InsuredOld.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(InsuredOld.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(InsuredOld.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(InsuredOld.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new InsuredOld("fleet30", 30, 1000, null).setVisible(true);
            }
        });
    }

    /**
     * Queues setVisible on the event thread, so callers on other threads do not touch Swing
     * directly.
     */
    void creatForm() {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                setVisible(true);
            }
        });
    }

    /**
     * Removes every entity returned by the named query "Vector", in one transaction. Unlike the
     * other queries, no client parameter is set here.
     */
    void reset() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

        entityManager.getTransaction().begin();

        entityManager.getEntityManagerFactory().getCache().evictAll();
        List<Vector> resultList = entityManager.createNamedQuery("Vector").getResultList();
        for (Iterator<Vector> it = resultList.iterator(); it.hasNext();) {
            Vector entity = it.next();
            entityManager.remove(entity);
        }

        entityManager.getTransaction().commit();
    }

    /**
     * txt becomes the approve button text. The result is the chosen file, or null when the dialog
     * is cancelled or fails.
     */
    File fileChooser(String txt, String title) {
        Filechooser.setFileFilter(new MyCustomFilter());
        Filechooser.setDialogTitle(title);
        Filechooser.setVisible(true);

        File file = null;
        int returnVal = Filechooser.showDialog(this, txt);
        Filechooser.setVisible(false);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            file = Filechooser.getSelectedFile();
            return file;
        } else {
            return file;
        }
    }

    /**
     * The ".txt" test is case-sensitive, so a file named "DATA.TXT" is not listed.
     */
    class MyCustomFilter extends FileFilter {

        @Override
        public boolean accept(File file) {
            // Allow only directories, or files with ".txt" extension
            return file.isDirectory() || file.getAbsolutePath().endsWith(".txt");
        }

        @Override
        public String getDescription() {
            // This description will be displayed in the dialog
            return "Text documents (*.txt)";
        }
    }

    /**
     * Shared by the import and export helpers. record holds the lines of the last import, and file
     * is the last chosen file, which initRecord reopens.
     */
    Writer writer;
    BufferedReader reader;
    String[] record;
    File file;

    /**
     * FileWriter truncates an existing file. FileNotFoundException is caught before IOException
     * because it is the narrower type. Errors are printed, not thrown.
     */
    public void initWriter(File file) {
        try {
            writer = new BufferedWriter(new FileWriter(file));
        } catch (FileNotFoundException fnf) {
            System.err.println("File: " + fnf + " not found.");
        } catch (IOException io) {
            System.err.println(io.toString());
        }
    }

    /**
     * Closing the BufferedWriter also flushes it, so the text written in outputRecordsxml reaches
     * the file only here.
     */
    public void closeWriter() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException io) {
            System.err.println(io.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Errors are printed, not thrown, so the caller must have a reader that actually opened.
     */
    public void initReader(File file) {
        try {
            reader = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException fnf) {
            System.err.println("File: " + fnf + " not found.");
        } catch (IOException io) {
            System.err.println(io.toString());
        }
    }

    /**
     * Reads the file twice: the first pass counts lines to size record, then the file is reopened
     * through the file field and that many lines are read. It needs reader opened on file
     * beforehand. An empty file gives an empty array.
     */
    public void initRecord() {
        try {
            Integer count = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                count++;
            }

            record = new String[count];

            closeReader();
            initReader(file);

            for (int i = 0; i < count; i++) {
                record[i] = reader.readLine();
            }
        } catch (FileNotFoundException fnf) {
            System.err.println("File: " + fnf + " not found.");
        } catch (IOException io) {
            System.err.println(io.toString());
        }
    }

    /**
     * Safe to call without an open reader; a null reader is skipped.
     */
    public void closeReader() {
        try {
            if (reader != null) {
                reader.close();
            }
        } catch (IOException io) {
            System.err.println(io.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true whenever a file was chosen, even if parsing fails, so the caller reloads in
     * either case. Lines are joined without separators, so any line break inside a text value is
     * lost. Example: "<a>x" followed by "y</a>" becomes "<a>xy</a>".
     */
    Boolean inputRecords() {
        Boolean flag = false;
        if ((file = fileChooser("Open", "Select XML File To Open")) != null) {
            flag = true;
            initReader(file);
            initRecord();
            closeReader();
            String str = "";
            for (int i = 0; i < record.length; i++) {
                str += record[i];
            }
            xmlVector xml = xmlEntity(xmlVector.class, str);
            // When parsing fails, the method returns before reset, so the stored records stay
            // untouched.
            if (xml == null) {
                return flag;
            }

            // Stored records are removed after the file is parsed.
            reset();

            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

            entityManager.getEntityManagerFactory().getCache().evictAll();
            entityManager.getTransaction().begin();
            // Each parsed record is assigned this client through setClient and persisted. All of
            // them are committed in one transaction.
            for (Iterator<Vector> it = xml.getVector().iterator(); it.hasNext();) {
                Vector rg = it.next();
                setInteger(rg, "Client", client);
                entityManager.persist(rg);
            }
            entityManager.getTransaction().commit();

        }
        return flag;
    }

    /**
     * Appends ".txt" unless the path already contains ".txt" anywhere: "data" becomes "data.txt",
     * while "data.txt.bak" stays as it is. It then writes the client's records, wrapped in
     * xmlVector, as one XML string. Unlike Load, it does not evict the cache before querying.
     */
    void outputRecordsxml() {
        if ((file = fileChooser("Save", "Select XML File To Save")) != null) {
            String name = file.getPath();
            if (name.indexOf(".txt") == -1) {
                name += ".txt";
                file = new File(name);
            }
            initWriter(file);
            if (writer == null) {
                return;
            }

            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

            List<Vector> resultList = entityManager.createNamedQuery("Vector.list").setParameter("client", client).getResultList();
            xmlVector xml = new xmlVector(resultList);
            String str = printXml(xml);
            try {
                writer.write(str);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
            closeWriter();

        }
    }

    /**
     * The string is turned into bytes with the platform default charset before parsing. The result
     * is an unchecked cast to T, or null when JAXB or the stream reader fails.
     */
    public <T> T xmlEntity(Class<T> resp, String in) {
        T ft = null;
        Unmarshaller unmarshaller = null;
        ByteArrayInputStream input = new ByteArrayInputStream(in.getBytes());
        try {
            JAXBContext jc = JAXBContext.newInstance(resp);
            unmarshaller = jc.createUnmarshaller();
            // parse without DTDs or external entities
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader xsr = xif.createXMLStreamReader(input);
            ft = (T) unmarshaller.unmarshal(xsr);
        } catch (JAXBException ex) {
            Exceptions.printStackTrace(ex);
        } catch (XMLStreamException ex) {
            Exceptions.printStackTrace(ex);
        }
        return ft;
    }

    /**
     * Builds the JAXB context from the instance's runtime class. Returns "" when marshalling
     * fails.
     */
    public static <J> String printXml(J instance) {
        String out = "";
        try {
            out = printXml(instance, instance.getClass());
        } catch (JAXBException ex) {
            Exceptions.printStackTrace(ex);
        }
        return out;
    }

    /**
     * JAXB_FRAGMENT leaves out the XML declaration, and formatted output adds indentation and line
     * breaks. The bytes are decoded with the marshaller's own encoding (UTF-8 unless set), so the
     * string matches what was written.
     */
    public static <J> String printXml(J instance, Class<?>... classesToBeBound) throws JAXBException {

        /* Create a new JAXB context */
        JAXBContext context = JAXBContext.newInstance(classesToBeBound);

        //Create the memory stream for output results
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        //Create a new JAXB marshaller
        Marshaller marshaller = context.createMarshaller();

        //Set the Marshaller to output with formatting
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

        //Set the Marshaller to encode the document as a fragment
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);

        //Marshall the object to a XML document
        marshaller.marshal(instance, output);

        //Get the desired encoding from the marshaller
        String jaxbEncoding = (String) marshaller.getProperty(Marshaller.JAXB_ENCODING);

        //Transform the byte output into a string
        try {
            return new String(output.toByteArray(), jaxbEncoding);
        } catch (java.io.UnsupportedEncodingException uee) {
            throw new RuntimeException(uee);
        }
    }

    /**
     * page counts Scroll steps during one print job. timer3 is the most recent dialog-closing
     * timer, and null at job start means the page 0 dialog has not been shown yet.
     */
    int page = 0;
    javax.swing.Timer timer3 = null;

    /**
     * Proposes landscape in the page dialog. pageDialog returns the same object when cancelled, so
     * the identity test skips printing on cancel. Each printed page is a snapshot of the whole
     * frame, scaled to fit, and the outline is scrolled between pages.
     */
    void printIt() {
        JFrame comp = this;

        java.awt.print.PrinterJob pjob = java.awt.print.PrinterJob.getPrinterJob();
        java.awt.print.PageFormat preformat = pjob.defaultPage();
        preformat.setOrientation(java.awt.print.PageFormat.LANDSCAPE);
        java.awt.print.PageFormat postformat = pjob.pageDialog(preformat);

        if (preformat != postformat) {
            pjob.setPrintable(new Printable() {

                @Override
                public int print(Graphics g, java.awt.print.PageFormat pf, int pageprint) throws PrinterException {
                    // The print system can call print more than once for the same page index.
                    // Comparing with page ensures Scroll is clicked only once per new index.
                    // Example: index 1 arrives while page is 0, so Scroll is clicked and page
                    // becomes 1. A repeat call for index 1 only paints.
                    if (pageprint > 0) {
                        // Once the last Scroll has disabled the button, any index past the current
                        // page returns NO_SUCH_PAGE and ends the job.
                        if (!bScroll.isEnabled() && pageprint != page) {
                            return Printable.NO_SUCH_PAGE;
                        }
                        if (pageprint != page) {
                            bScroll.doClick();
                            System.out.print("printIt page: " + (page + 1) + "\n");
                            javax.swing.JOptionPane pane = new javax.swing.JOptionPane("Printing page: " + (page + 1),
                                    javax.swing.JOptionPane.INFORMATION_MESSAGE);
                            // The dialog from createDialog is modal, so setVisible blocks for
                            // about one second until the timer hides it. It is disposed
                            // afterwards.
                            final javax.swing.JDialog dialog = pane.createDialog("Printing");
                            timer3 = new javax.swing.Timer(1000, new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    java.awt.EventQueue.invokeLater(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    System.out.print("dialog timer\n");
                                                    dialog.setVisible(false);
                                                }
                                            });
                                }
                            });
                            timer3.setRepeats(false);
                            timer3.start();
                            dialog.setVisible(true);
                            dialog.dispose();
                        }
                    }
                    // Shows the page 1 notice only on the first call for index 0. printIt sets
                    // timer3 to null just before pjob.print, and this block replaces it with a
                    // timer.
                    if (pageprint == 0 && timer3 == null) {
                        javax.swing.JOptionPane pane = new javax.swing.JOptionPane("Printing page: " + (page + 1),
                                javax.swing.JOptionPane.INFORMATION_MESSAGE);
                        final javax.swing.JDialog dialog = pane.createDialog("Printing");
                        timer3 = new javax.swing.Timer(1000, new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                java.awt.EventQueue.invokeLater(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                System.out.print("dialog timer\n");
                                                dialog.setVisible(false);
                                            }
                                        });
                            }
                        });
                        timer3.setRepeats(false);
                        timer3.start();
                        dialog.setVisible(true);
                        dialog.dispose();
                    }

                    Dimension dim = comp.getSize();
                    double cHeight = dim.getHeight();
                    double cWidth = dim.getWidth();

                    double pHeight = pf.getImageableHeight();
                    double pWidth = pf.getImageableWidth();

                    double pXStart = pf.getImageableX();
                    double pYStart = pf.getImageableY();

                    // scale is the smaller ratio, so the whole frame fits while keeping its
                    // proportions. Example: a 1000x500 frame on a 720x540 imageable area gives
                    // 0.72 and 1.08, so scale is 0.72.
                    double xRatio = pWidth / cWidth;
                    double yRatio = pHeight / cHeight;

                    Graphics2D g2 = (Graphics2D) g;
                    g2.translate(pXStart, pYStart);
                    double scale = Math.min(xRatio, yRatio);
                    g2.scale(scale, scale);

                    // Paints the whole frame, with the button row hidden by Print, onto the
                    // translated and scaled page.
                    comp.paint(g2);

                    return Printable.PAGE_EXISTS;

                }
            }, postformat);
            // The job runs only when the print dialog is confirmed, and timer3 is reset just
            // before it starts.
            if (pjob.printDialog()) {
                try {
                    timer3 = null;
                    pjob.print();
                } catch (PrinterException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

}
