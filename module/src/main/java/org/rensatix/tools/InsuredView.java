/*
 * Shows a paged, filterable table of insured records joined with their quotes, and hands the
 * chosen quote to the customer editor window. Load reads permitted Insured rows through JPA and
 * Load2 merges quote (Exposure) rows into them by company and name. Both fill per-field value sets
 * kept in the hm map of maps, which in turn feed the filter combo boxes. Changing a filter combo
 * runs ComboListener, which calls updateOv to prefix-match rlOriginal against every selection;
 * refreshNode then narrows each combo, cuts out the current page and swaps the OutlineView root.
 * The ExplorerManager is static, so all instances share its root and selection, and combo action
 * listeners are detached around programmatic selections so filtering does not re-enter itself.
 */
package org.rensatix.tools;

import demo.Components;
import demo.Exposure;
import demo.Insured;
import demo.Vector;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.openide.awt.Mnemonics;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.windows.WindowManager;
import org.rensatix.editor.CustomerEditorTopComponent;

public class InsuredView extends JFrame implements ExplorerManager.Provider {
    /**
     * Read only by numRenderer3, which indexes its rows by the Integer cell value and a column
     * chosen at construction. Being static, it is shared by every instance of the frame.
     */
    private static String[][] dataField;
    /**
     * One manager shared by all InsuredView instances, so a second open frame replaces the first
     * one's root context. getExplorerManager hands it to the OutlineView, and each frame adds its
     * own selection listener here, which close removes again.
     */
    private static ExplorerManager em = new ExplorerManager();

    /**
     * Display name of the root node built in refreshNode; the constructor hides the root row, so
     * this text never shows in the table.
     */
    private static String RootName="Root";

    /**
     * Walks the container tree depth first, adding each child before that child's descendants, so
     * the result is one flat list. A JComboBox is itself a Container, so its inner parts are
     * listed too; getComboBox skips anything that is not a JComboBox with the wanted name.
     */
    public static List<Component> getAllComponents(final Container c) {
        Component[] comps = c.getComponents();
        List<Component> compList = new ArrayList<Component>();
        for (Component comp : comps) {
            compList.add(comp);
            if (comp instanceof Container)
                compList.addAll(getAllComponents((Container) comp));
        }
        return compList;
    }
    /**
     * The window opened by the View button. refreshNode pushes every new page of rows to it while
     * it exists, and close and View dispose it.
     */
    Report11 report11;
    /**
     * Passed as the "client" parameter of every named query in this class, so it selects which
     * client's records are loaded.
     */
    Integer client;
    Integer clientid;
    Integer version;
    String PU;
    /**
     * usersgroupMap fills both maps with keys of the form "[group][group it may see]" mapped to 1;
     * hmUser holds the same entries in ascending String order.
     */
    HashMap hmUnsorted = new HashMap();
    TreeMap hmUser = new TreeMap(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
    InsuredView ins = this;
    /**
     * Built once in the constructor after the filter combos are added, so getComboBox can find
     * only combos that exist at that moment.
     */
    List<Component> componentList;
    ToolsTopComponent tools;

    /**
     * Linear scan that returns the first JComboBox whose name equals the argument, or null. The
     * filter combos are named with the property names in jBox[j][0], and callers dereference the
     * result at once, so each jBox name needs a matching combo.
     */
    public JComboBox getComboBox(String name) {
        for (Object object : componentList) {
            if (object instanceof JComboBox) {
                JComboBox cb = (JComboBox) object;
                if (cb.getName() != null && cb.getName().equals(name))
                    return cb;
            }
        }
        return null;
    }

    CardLayout layout;
    CardLayout layout2;
    CardLayout layout3;
    JComboBox cbFirst;
    JPanel jpcb2;
    JPanel jpcb3;

    /**
     * The grp argument is split on ':' into the user's group and a flag segment; with exactly two
     * parts, an "F" in the flags sets privReuse and a "P" sets priv. The constructor first builds
     * the widgets, then the filter row, then componentList, then the table, and only then calls
     * Load, which needs all of them.
     */
    public InsuredView(String pu, Integer clnt, Integer ver, String grp) {
        initComponents();
        this.setTitle("Select Quote");
        // Load depends on this lookup: validUser reads the "Usersgroup" client property from this
        // editor window, and LoadQuote drives its Versionsource and Policysource combos.
        my = (CustomerEditorTopComponent) WindowManager.getDefault().findTopComponent("CustomerEditorTopComponent");
        // em is static, so this listener is kept in emListener for close to remove, and PCL gates
        // it. The first selected Insured with a non-null number fills every combo from that record.
        em.addPropertyChangeListener(emListener = new PropertyChangeListener() {
                public void propertyChange(final PropertyChangeEvent evt) {
                    if (PCL) {
                        if (evt.getPropertyName().equals("selectedNodes")) {
                            List<Insured> list = getPolicySelectedList();
                            // getPolicySelectedList casts every selected node, so only the node
                            // type made by InsuredChildFactory may appear under the root.
                            System.out.println("PropertyChangeListener:getSelectedList " + list.size());
                            for( Insured pol:list) {
                                if(pol.getNumber() != null) {
                                    // The return stops after the first record with a number, so
                                    // when several rows are selected only one of them fills the
                                    // combos.
                                    populateCombo(pol);
                                    return;
                                }
                            }
                        }
                    }
                }
            });
        // A single listener instance is attached to every filter combo and to Policydummy.
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, true);

        // prop holds alternating property names and header texts, so its 52 entries give 26 rows
        // of [name, header]. Index j in jBox, jBoxlen, jBoxtable and propExpo refers to the same
        // field throughout the class.
        jBox = new String[prop.length/2][2];
        for(int j=0;j<jBox.length;j++) {
            jBox[j][1] = prop[j*2+1];
            jBox[j][0] = prop[j*2];
        }
        // The GroupLayout that initComponents gave this panel is replaced here; glue before the
        // first field and after every field spreads the label-and-combo panels evenly across the
        // width.
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.X_AXIS));
        jPanel3.add(Box.createHorizontalGlue());
        for (int j = 0; j < jBox.length; j++) {
            JComboBox cb = new JComboBox();
            // A prototype value makes Swing size the combo from that 20-character string instead
            // of measuring every item, so all filter combos get the same width.
            cb.setPrototypeDisplayValue("01234567890123456789");
            cb.addPopupMenuListener(listener);
            final JLabel jl = new JLabel(jBox[j][1]);
            cb.setName(jBox[j][0]);
            cb.setEditable(false);
            cb.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        // Any button above the first (middle or right) clears the selection. The
                        // combo's listeners stay attached, so the cleared selection reaches
                        // ComboListener and the table is filtered again.
                        if(e.getButton() > 1) {
                            System.out.println("mouseClicked: Clear selection");
                            cb.setSelectedIndex(-1);
                        }
                    }
                    });
            cb.setAlignmentX(Component.CENTER_ALIGNMENT);
            ((javax.swing.text.JTextComponent) cb.getEditor().getEditorComponent()).addKeyListener(new myKeyAdapter(cb,"1111111"));
            final JPanel jptemp = new JPanel(new BorderLayout());
            jptemp.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
            jl.setAlignmentY(Component.CENTER_ALIGNMENT);
            cb.setAlignmentY(Component.CENTER_ALIGNMENT);
            jptemp.add(jl, BorderLayout.NORTH);
            jptemp.add(cb, BorderLayout.CENTER);
            jPanel3.add(jptemp);
            jPanel3.add(Box.createHorizontalGlue());
        }
        // Runs after every filter panel is in jPanel3, so the walk from the frame finds all 26
        // filter combos.
        if(componentList == null)
            componentList = getAllComponents(this);
        PU = pu;
        client = clnt;
        // The ver argument is not stored; version stays 0, and the queries in Load and initVersion
        // also pass a literal 0.
        version = 0;
        jf = this;
        // Frame size right after pack; the Scroll handler reads these again before resizing the
        // frame.
        frmht = jf.getSize().getHeight();
        frmwt = jf.getSize().getWidth();
        // Each button gets its own ExposureListener, which branches on the action command. The
        // commands come from the resource bundle in initComponents, so they must equal the
        // literals tested there ("Close", "Select & Close", "Print" and so on).
        bClose.addActionListener(new ExposureListener());
        bSelect.addActionListener(new ExposureListener());
        bPrint.addActionListener(new ExposureListener());
        bClear.addActionListener(new ExposureListener());
        bReload.addActionListener(new ExposureListener());
        bScroll.addActionListener(new ExposureListener());
        bFirst.addActionListener(new ExposureListener());
        bLast.addActionListener(new ExposureListener());
        bPrev.addActionListener(new ExposureListener());
        bNext.addActionListener(new ExposureListener());
        // ComboListener treats an event whose command is "Jump" as a page change, so cbJump's
        // bundle action command must be that text.
        cbJump.addActionListener(new ComboListener());
        // Policydummy and Versiondummy stay hidden but still hold data: Load2 fills them through
        // initPolicy and initVersion and reads Policydummy's items back.
        Policydummy.setVisible(false);
        Versiondummy.setVisible(false);
        bScroll.setVisible(false);
        bConvert.setVisible(false);
        bSelect.setEnabled(false);
        bClose.setEnabled(true);
        Policydummy.setPrototypeDisplayValue("01234567890123456789");
        Policydummy.addPopupMenuListener(listener);
        bView.addActionListener(new ExposureListener());
        // A negative limit keeps trailing empty strings, so "Sales:" gives ["Sales", ""]: two
        // parts, and neither flag is set because the second part is empty. "Sales" alone gives one
        // part, so both flags stay false.
        String usersgroup1[] = grp.split(":",-99);
        usersgroup = usersgroup1[0];
        privReuse = usersgroup1.length == 2 && usersgroup1[1].indexOf("F") > -1;
        priv = usersgroup1.length == 2 && usersgroup1[1].indexOf("P") > -1;
        Filechooser.setVisible(false);
        // setPropertyColumns takes the same alternating name and header pairs as prop. Removing
        // column 0, the tree column, leaves exactly one column per jBox row, which is why column i
        // can be matched to jBoxlen[i] below.
        ov = new OutlineView("Index");
        ov.setPropertyColumns(prop);
        ov.getOutline().removeColumn(ov.getOutline().getColumnModel().getColumn(0));
        TableColumnModel mc = ov.getOutline().getColumnModel();
        for (int i = 0; i < mc.getColumnCount(); i++) {
            // A jBoxlen entry of 0 marks an Integer field across the whole class; here it picks
            // renderer mode 3 (Integer text), and any other value picks mode 4 (String text).
            if (jBoxlen[i] == 0) {
                mc.getColumn(i).setCellRenderer(new numRenderer2(3));
            }
            else {
                mc.getColumn(i).setCellRenderer(new numRenderer2(4));
            }
            // The new JTable is only a source for the default header renderer that HeaderRenderer
            // wraps.
            mc.getColumn(i).setHeaderRenderer(new HeaderRenderer(new JTable(),
                                                                 SwingConstants.CENTER));
        }
        ov.getOutline().setRootVisible(false);
        ov.getOutline().setFullyNonEditable(true);
        ov.setPopupAllowed(false);
        // jp0's GroupLayout from initComponents is replaced so that the panel with buttons and
        // filters sits on top and the table fills the rest.
        jp0.setLayout(new BorderLayout());
        jp0.add(jp, BorderLayout.NORTH);
        jp0.add(ov, BorderLayout.CENTER);
        ov.getOutline().addFocusListener(new FocusAdapter() {
                @Override public void focusGained(FocusEvent e) {
                    System.out.println("focusGained ");
                    // Each time the table gains focus, the whole filter and paging pass runs again
                    // and the root node is rebuilt.
                    updateOv();
                }
                @Override public void focusLost(FocusEvent e) {
                    System.out.println("focusLost ");
                }
            });
        // Load queries the database and shows the first page before the frame is made visible by
        // its caller.
        Load();
        addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    // Closing from the window frame goes through close, so the selection listener
                    // is removed just as with the Close button.
                    close();
                }
            });
    }

    Integer companyid = 0;
    String usersgroup = "";
    Map firms = new HashMap();

    public void refreshNode(List<Insured> rl,InsuredView ins) {
        // LoadComboSelected narrows each combo to the values in the whole filtered list, not just
        // the page. restrictList then cuts out the page and, when initBoo is set, rebuilds cbJump
        // and returns to the first page.
        LoadComboSelected(rl);
        rlrefreshNode = restrictList(rl);
        System.out.println("refreshNode: " + rlrefreshNode.size());
        Node crn = new CustomerRootNode(Children.create(new InsuredChildFactory(rlrefreshNode), true), RootName);
        em.setRootContext(crn);
        // The counts compare the page with the filter result; for example 20 out of 45 while the
        // first of three pages is shown.
        jLabel17.setText("Records Displayed: " + rlrefreshNode.size() + " out of " + rl.size());
        if(report11 != null) {
            report11.refreshNode(rlrefreshNode);
        }
    }

    /**
     * Holds the full merged list produced by Load; updateOv always filters this list, never the
     * page on screen. rlrefreshNode holds the current page and is what the View button passes on.
     */
    List rlOriginal = new ArrayList();
    List rlrefreshNode = new ArrayList();

    /**
     * Record i belongs to page floor(i / pagesize). With pagesize 20 and page 1, records 20 to 39
     * are kept, and the loop returns as soon as 20 have been collected. initJump and enableButtons
     * run first, so page and pagemx are final before slicing; an empty list leaves both unchanged
     * and returns an empty list.
     */
    List<Insured> restrictList(List<Insured> rl) {
        System.out.println("restrictList: " + rl.size());
        initJump(rl.size());
        enableButtons();
        int n = 0;
        Integer i = 0;
        ArrayList<Insured> rlN = new ArrayList<Insured>();
        for (Insured obj : rl) {
            Float j = (float)i / pagesize;
            if (j.intValue() == page) {
                rlN.add(obj);
                ++n;
                if (n >= pagesize) {
                    return rlN;
                }
            }
            ++i;
        }
        return rlN;
    }

    /**
     * When true, the next restrictList rebuilds the page list and goes back to page 0.
     * ComboListener clears it for cbJump events so a chosen page survives; filter changes and
     * Clear set it again.
     */
    Boolean initBoo = true;
    /**
     * pagemx is floor(recmx / pagesize) and one label is added for each index from 0 to pagemx.
     * For 45 records: pagemx 2, labels "1 to 20", "21 to 40" and "41 to 60". The labels come from
     * pagesize only, not from the record count.
     */
    public void initJump(Integer recmx) {
        if(recmx == 0 || !initBoo)
            return;
        System.out.println("initJump:");
        Float cnt = (float)recmx / pagesize;
        pagemx = cnt.intValue();
        page = 0;
        // All listeners are removed while the items are replaced, because each add and select
        // would otherwise fire ComboListener and start updateOv again. Exactly one new
        // ComboListener is attached at the end.
        removeActionlistenersCombo(cbJump,false);
        cbJump.removeAllItems();
        for (int i = 0; i <= pagemx; i++) {
            Integer j = i;
            String display = (j = j * pagesize + 1).toString() + " to " +
                (j = j + pagesize - 1).toString();
            cbJump.addItem(display);
        }
        cbJump.setSelectedIndex(0);
        removeActionlistenersCombo(cbJump,true);
    }

    public void enableButtons() {
        // Uses the page and pagemx values set by initJump or by the navigation buttons, so page 0
        // of 3 enables Last and Next only.
        bFirst.setEnabled(page > 0);
        bLast.setEnabled(page < pagemx);
        bPrev.setEnabled(page > 0);
        bNext.setEnabled(page < pagemx);
    }

    /**
     * Handles both the filter combos and cbJump, which share this class. A filter change decides
     * whether Clear is enabled; a cbJump change only moves page. Both end in updateOv.
     */
    class ComboListener implements ActionListener {

        String cmd;
        JComboBox cb;

        @Override
        public void actionPerformed(ActionEvent e) {
            cmd = e.getActionCommand();
            if (e.getSource() instanceof JComboBox) {
                cb = (JComboBox)e.getSource();
                System.out.println("ComboListener: " + cb.getActionCommand() +
                                   "; SelectedIndex: " + cb.getSelectedIndex());
                Boolean boo = false;
                Boolean boo2 = true;
                if(!cmd.equals("Jump")) {
                    // The scan stops at the first combo with a non-empty selection, which enables
                    // Clear. boo2 turns false only for empty combos met before that point, and
                    // updateOv later sets bSelect again from isMatchList, so that value is the one
                    // that remains.
                    for (int j = 0; j < jBox.length; j++) {
                        JComboBox cb = getComboBox(jBox[j][0]);
                        if(cb.getSelectedItem() != null) {
                            String in = cb.getSelectedItem().toString();
                            if(!in.isEmpty()) {
                                boo = true;
                                break;
                            }
                        }
                        else
                            boo2 = false;
                    }
                    initBoo = true;
                }
                else {
                    // cbJump's index is the page number, because initJump adds one label per page
                    // in order.
                    page = cbJump.getSelectedIndex();
                    initBoo = false;
                    boo = bClear.isEnabled();
                }
                bClear.setEnabled(boo);
                bSelect.setEnabled(boo2);
                System.out.println("ComboListener: getRowCount " + ov.getOutline().getRowCount());
                updateOv();
            }
        }
    }

    /**
     * A record passes when, for every field, the combo's selection text is a prefix of the
     * record's field text. An empty selection is the prefix of everything, so unused combos match
     * all records. Integer fields are compared as text, so selecting 1 also matches 10 and 12, and
     * a null Integer field reads as "0".
     */
    public void updateOv() {
        System.out.println("updateOv: getRowCount " + rlOriginal.size());
        List rl = new ArrayList();
        for(Iterator it = rlOriginal.iterator();it.hasNext();) {
            Insured pol = (Insured)it.next();
            Boolean boo = true;
            for (int j = 0; j < jBox.length; j++) {
                JComboBox cb = getComboBox(jBox[j][0]);
                String in = cb.getSelectedItem() != null ?
                    cb.getSelectedItem().toString() : "";
                    String tgt = "";
                    if (jBoxlen[j] == 0)
                        tgt = getInteger(pol, jBox[j][0]).toString();
                    else
                        tgt = getString(pol, jBox[j][0]);
                    if (tgt.indexOf(in) != 0) {
                        boo = false;
                        break;
                    }
            }
            if (boo)
                rl.add(pol);
        }
        // refreshNode runs before the Select check, so the combos have already been narrowed to
        // the filtered rows when isMatchList reads the Quote Full selection.
        refreshNode(rl,this);
        Boolean flag = isMatchList(rl);
        bSelect.setEnabled(flag);
    }

    /**
     * Returns true at the first record that isMatch accepts and false for an empty list.
     */
    public Boolean isMatchList(List<Insured> rl) {
        for(Insured pol:rl) {
            if(isMatch(pol))
                return true;
        }
        return false;
    }

    public Boolean isMatch(Insured pol) {
        // Index 4 is the "s2" (Quote Full) field. Unlike updateOv, the test is exact equality, so
        // Select is enabled only when the chosen Quote Full text equals a record's full text; with
        // no selection it matches only records whose s2 is empty.
        int j = 4;
        JComboBox cb = getComboBox(jBox[j][0]);
        String in = cb.getSelectedItem() != null ?
            cb.getSelectedItem().toString() : "";
        String tgt = "";
        if (jBoxlen[j] == 0) {
            tgt = getInteger(pol, jBox[j][0]).toString();
        }
        else
            tgt = getString(pol, jBox[j][0]);
        if (!tgt.equals(in)) {
            return false;
        }
        return true;
    }

    /**
     * Key handler for a combo's editor field. Navigation keys only close the popup. For the
     * clientid combo it selects the first item, then an exact match from index 1 on. For other
     * combos the typed text is passed through filter and matched exactly against the items.
     */
    class myKeyAdapter extends KeyAdapter {
        JComboBox cb;
        String criteria;
        myKeyAdapter(JComboBox cbin, String cri) {
            cb = cbin;
            criteria = cri;
        }
        @Override
        public void keyReleased(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_END ||
               e.getKeyCode() == KeyEvent.VK_ENTER ||
               e.getKeyCode() == KeyEvent.VK_LEFT ||
               e.getKeyCode() == KeyEvent.VK_RIGHT ||
               e.getKeyCode() == KeyEvent.VK_HOME) {
                cb.setPopupVisible(false);
                return;
            }
            String txt =
                ((javax.swing.text.JTextComponent)cb.getEditor().getEditorComponent()).getText();
            System.out.println("myKeyAdapter-keyReleased " + cb.getName() + " value= " +
                               txt + " index " + cb.getSelectedIndex());
            if(cb.getName().equals(jBox[0][0])) {
                // The listeners are still attached here, so each setSelectedIndex call sends an
                // event to ComboListener.
                cb.setSelectedIndex(0);
                for( int i=1;i<cb.getItemCount();i++) {
                    if(txt.equals(cb.getItemAt(i).toString())) {
                        cb.setSelectedIndex(i);
                        break;
                    }
                }
                cb.setPopupVisible(cb.getSelectedIndex() > -1);
                return;
            }
            String text = filter(txt, criteria);
            // The selection is cleared with listeners detached so that this reset does not trigger
            // a filter pass; the following setSelectedIndex(i) runs with the new listener attached
            // and does.
            removeActionlistenersCombo(cb,false);
            cb.setSelectedIndex(-1);
            removeActionlistenersCombo(cb,true);
            for( int i=0;i<cb.getItemCount();i++) {
                if(text.equals(cb.getItemAt(i).toString())) {
                    cb.setSelectedIndex(i);
                    break;
                }
            }
            // When nothing matches, the filtered text is put back into the editor and the combo's
            // listeners are called directly with its own action command, so the table is still
            // filtered.
            if(cb.getSelectedIndex() == -1) {
                ((javax.swing.text.JTextComponent)cb.getEditor().getEditorComponent()).setText(text);
                fireAction(cb,"");
            }
            cb.setPopupVisible(cb.getSelectedIndex() > -1);
        }
    }

    /**
     * Builds an ActionEvent with id 0 and the given command, or the button's own command when the
     * argument is empty, and calls each listener directly without a real click.
     */
    void fireAction(JButton cb,String str) {
        str =  str.length() == 0 ? cb.getActionCommand() : str;
        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++)
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0,
                                                                       str));
    }

    /**
     * Same as the button version but for a combo; myKeyAdapter uses it to force a filter pass when
     * typed text matches no item.
     */
    void fireAction(JComboBox cb,String str) {
        str =  str.length() == 0 ? cb.getActionCommand() : str;
        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++)
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0,
                                                                       str));
    }

    /**
     * criteria is read as seven '1' or '0' flags, in order: A to Z, a to z, 0 to 9, space, '!' to
     * '/', '<' to '@', '{' to '~'. Characters outside the enabled classes are dropped, so
     * "1010000" turns "Ab 3!" into "A3". criteria needs at least seven characters or substring
     * throws.
     */
    String filter(String str,String criteria) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char bit = str.charAt(i);
            if(criteria.substring(0,1).equals("1") && bit >= 'A' && bit <= 'Z' )
                sb.append(bit);
            if(criteria.substring(1,2).equals("1") && bit >= 'a' && bit <= 'z' )
                sb.append(bit);
            if(criteria.substring(2,3).equals("1") && bit >= '0' && bit <= '9' )
                sb.append(bit);
            if(criteria.substring(3,4).equals("1") && bit == ' ')
                sb.append(bit);
            if(criteria.substring(4,5).equals("1") && bit >= '!' && bit <= '/')
                sb.append(bit);
            if(criteria.substring(5,6).equals("1") && bit >= '<' && bit <= '@')
                sb.append(bit);
            if(criteria.substring(6,7).equals("1") && bit >= '{' && bit <= '~')
                sb.append(bit);
        }
        return sb.toString();
    }

    /**
     * Copies the selection into a new list, then casts each node to
     * InsuredChildFactory.ExposureBeanNode and its bean to Insured.
     */
    public List<Insured> getPolicySelectedList() {
        List<Insured> list = new ArrayList<Insured>();
        List<org.openide.nodes.Node> selected = new ArrayList<org.openide.nodes.Node>(Arrays.asList(getExplorerManager().getSelectedNodes()));
        for (org.openide.nodes.Node node : selected) {
                InsuredChildFactory.ExposureBeanNode beanNode = (InsuredChildFactory.ExposureBeanNode)node;
                Insured b = (Insured)beanNode.getmyBean();
                list.add(b);
            }
        return list;
    }

    /**
     * Gives each value the index of its first occurrence in a sorted copy, so equal values share a
     * rank. For [30, 10, 30] the sorted copy is [10, 30, 30] and the result is [1, 0, 1]. All
     * values must be mutually Comparable.
     */
    public ArrayList Rank(ArrayList values) {
        ArrayList sortedValues = new ArrayList(values);
        Collections.sort(sortedValues);
        ArrayList ranks = new ArrayList();
        for (int i = 0; i < values.size(); i++)
            ranks.add( sortedValues.indexOf(values.get(i)) );
        return ranks;
    }

    /**
     * Orders positions by the strings stored at them. Sorting createIndexArray's result, the
     * numbers 0 to n-1, with this comparator gives the permutation that would sort the array: for
     * ["b", "a", "c"] it yields [1, 0, 2].
     */
    class ArrayIndexComparator implements Comparator<Integer>
    {
        private final String[] array;

        public ArrayIndexComparator(String[] array)
        {
            this.array = array;
        }

        public Integer[] createIndexArray()
        {
            Integer[] indexes = new Integer[array.length];
            for (int i = 0; i < array.length; i++)
            {
                indexes[i] = i;
            }
            return indexes;
        }

        @Override
        public int compare(Integer index1, Integer index2)
        {
            return array[index1].compareTo(array[index2]);
        }
    }

    /**
     * Maps each distinct value to its last position in a TreeMap, then writes each value's sorted
     * rank at that position. For ["b", "a", "c"] the result is [1, 0, 2]; with repeated values
     * only the last copy gets a rank and earlier positions stay null.
     */
    class ArrayComparator<T extends Comparable<? super T>>
    {
        private final T[] array;
        private final SortedMap<T, Integer> sortedArray;

        public ArrayComparator(T[] array)
        {
            this.array = array;
            sortedArray = new TreeMap<T, Integer>();
            for (int i = 0; i < array.length; i++)
            {
                sortedArray.put(array[i], i);
            }
        }

        public Integer[] createIndexArray()
        {
            Integer[] indexArray = new Integer[array.length];
            int i = 0;
            for (final T key : sortedArray.keySet())
            {
                indexArray[sortedArray.get(key)] = i;
                i++;
            }
            return indexArray;
        }
    }

    /**
     * Prints every cell of the table model row by row to standard output, using the table's row
     * and column counts.
     */
    private void printDebugData(JTable table) {
        int numRows = table.getRowCount();
        int numCols = table.getColumnCount();
        TableModel model = table.getModel();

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

    /**
     * Copies the list by writing it through Java serialization and reading it back, so every
     * element must be Serializable. Any IOException or ClassNotFoundException yields null instead
     * of an exception.
     */
    public static <T> List<T> deepCopy(List<T> e) {
        try {
            ObjectOutputStream oos = null;
            ObjectInputStream ois = null;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bos);
                oos.writeObject(e);
                oos.flush();
                ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
                return (List)ois.readObject();
            } finally {
                if (oos != null)
                    oos.close();
                if (ois != null)
                    ois.close();
            }
        } catch (ClassNotFoundException cnfe) {
            return null;
        } catch (java.io.IOException ioe) {
            return null;
        }
    }

    /**
     * Same serialization round trip for any object. Load2 uses it so that copies of a map or an
     * Insured can be changed without touching the records loaded in Load.
     */
    public static Object deepCopy(Object e) {
        try {
            ObjectOutputStream oos = null;
            ObjectInputStream ois = null;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bos);
                oos.writeObject(e);
                oos.flush();
                ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
                return ois.readObject();
            } finally {
                if (oos != null)
                    oos.close();
                if (ois != null)
                    ois.close();
            }
        } catch (ClassNotFoundException cnfe) {
            return null;
        } catch (java.io.IOException ioe) {
            return null;
        }
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return em;
    }

    Integer b2i(Boolean b) {
        return b ? 1 : 0;
    }

    /**
     * null counts as false and only the value 1 counts as true, so in validUser any other number
     * stored for a key denies access.
     */
    Boolean i2b(Integer i) {
        return i == null ? false : i == 1;
    }

    /**
     * Reads the "Usersgroup" components at version 0 and keys each as "[description][typed]"
     * mapped to 1. It also adds the user's own pair, so group "East" gets "[East][East]" and may
     * always see its own records; the result is then copied into the sorted hmUser.
     */
    public void usersgroupMap() {
        EntityManager entityManager =
            Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> resultList =
            entityManager.createNamedQuery("Components.findnameany").setParameter("client",
                                                                                  client).setParameter("version",
                                                                                                       0).setParameter("name",
                                                                                                                       "Usersgroup").getResultList();
        System.out.println("usersgroupMap: ");
        for (Iterator it = resultList.iterator(); it.hasNext(); ) {
            Components c = (Components)it.next();
            hmUnsorted.put("[" + c.getDescription() + "][" +
                c.getTyped() + "]",new Integer(1));
        }
        hmUnsorted.put("[" + usersgroup + "][" + usersgroup + "]", new Integer(1));
        hmUser.putAll(hmUnsorted);
    }

    Boolean validUser(String sup, String grp) {
        // The map comes from the editor window's "Usersgroup" client property, not from hmUser.
        // Access is granted only when "[sup][grp]" maps to 1, so sup "East" may see grp "West"
        // only if "[East][West]" holds 1; a missing map or key denies.
        TreeMap hm = (TreeMap)my.getClientProperty("Usersgroup");
        if(hm != null)
            return i2b((Integer)hm.get("[" + sup + "][" + grp + "]"));
        else
            return false;
    }

    /**
     * Maps a field name to that field's set of seen values, with each value mapped to the field
     * name; it also holds the "result1" and "result2" record maps. It starts null, so getHM must
     * be called with reset true before any lookup; Load does that first.
     */
    HashMap hm = null;
    public Map getHM(String fld,Boolean reset) {
        if(reset) {
            hm = new HashMap();
            return null;
        }
        // The inner map for a field is created on first request, so callers can add values without
        // checking whether the field was seen before.
        Map hm1 = (HashMap)hm.get(fld);
        if(hm1 == null) {
            hm1 = new HashMap();
            hm.put(fld,hm1);
        }
        return hm1;
    }
    /**
     * Creates one Insured for each Vector row of the client. Each row's val is split on ':' and
     * its first four parts fill name, quote, postal code and phone, so every val needs at least
     * four parts. clientid counts up from 1 in query order, and all inserts commit in one
     * transaction.
     */
    void Convert() {
        EntityManager entityManager =
            Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        // Evicting the shared cache makes the query read the current database rows rather than
        // cached entities.
        entityManager.getEntityManagerFactory().getCache().evictAll();
        entityManager.getTransaction().begin();
        List<Vector> rl =
            entityManager.createNamedQuery("Vector.list").setParameter("client",
                                                                       client).getResultList();
        String[][] dat = new String[rl.size()][6];
        Integer i = 1;
        for(Vector pol:rl) {
            String arr[] = pol.getVal().split(":",-99);
            Insured ins = new Insured();
            ins.setNamed(arr[0]);
            ins.setQuote(arr[1]);
            ins.setPostal(arr[2]);
            ins.setPhone(arr[3]);
            ins.setUsersgroup("Algoma");
            ins.setCompany("Algoma");
            ins.setClientid(i++);
            ins.setCompanyid(0);
            ins.setClient(client);
            ins.setVersion(0);
            entityManager.persist(ins);
        }

        entityManager.getTransaction().commit();
    }

    void Load() {
        EntityManager entityManager =
            Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getEntityManagerFactory().getCache().evictAll();
        // Reads the client's Insured rows at version 0 after evicting the cache, so Reload also
        // sees changes made elsewhere.
        List<Insured> rlorig =
            entityManager.createNamedQuery("Insured").setParameter("client",
                                                                   client).setParameter("version",
                                                                                        0).getResultList();
        // Resets hm so the value sets from an earlier Load do not mix with the new ones.
        getHM("", true);
        Map hm1;
        Map result1 = getHM("result1", false);
        for (Iterator it = rlorig.iterator(); it.hasNext(); ) {
            Insured pol = (Insured)it.next();
            // Rows from groups the user may not see are skipped before any value set is filled, so
            // their values never appear in the combos.
            if(!validUser(usersgroup,pol.getUsersgroup()))
                continue;
            // result1 is keyed by "Company : Named"; Load2 builds the same key from a quote to
            // find its insured. A later row with the same company and name replaces the earlier
            // one.
            result1.put(getString(pol, "Company") + " : " + getString(pol, "Named"),
                        pol);
            for (int j = 0; j < jBox.length; j++) {
                // Only fields read from the Insured row (jBoxtable 0) are collected here; Load2
                // collects the quote fields.
                if (jBoxtable[j] == 0) {
                    hm1 = getHM(jBox[j][0], false);
                    if (jBoxlen[j] == 0)
                        hm1.put(getInteger(pol, jBox[j][0]),jBox[j][0]);
                    else {
                        hm1.put(getString(pol, jBox[j][0]),jBox[j][0]);
                    }
                    // Field 3 (s1) is derived from company and the two-digit company id: company
                    // "North" with id 7 gives "North-07", id 123 gives "North-123", and a null id
                    // reads as 0 and gives "North-00". The derived text is added to the value set
                    // and stored on the record.
                    if (j == 3) {
                        final String company = getString(pol, jBox[1][0]);
                        final Integer id = getInteger(pol, jBox[2][0]);
                        final String companyid = company + "-" + leadingZeros(id, 2);
                        hm1.put(companyid,jBox[j][0]);
                        pol.setS1(companyid);
                    }
                }
            }
        }
        // Load2 must run after result1 is filled, because it matches quotes against result1's
        // keys.
        Load2();
        // result2 is keyed by an Integer counter, so sort2 keeps the order in which Load2 added
        // the records: quotes first, then insureds without a quote.
        hm1 = sort2(getHM("result2", false));
        rlOriginal = Arrays.asList(hm1.values().toArray());
        refreshNode(rlOriginal,this);
        jLabel16.setText("");
    }

    /**
     * Fills every filter combo from the full value set of its field, sorted by Integer or String
     * order as jBoxlen says, with nothing selected; listeners are detached during the fill.
     */
    public void LoadCombo() {
        System.out.println("LoadCombo:");
        toggleListenersCombo(false);
        Map hm1 = null;
        for (int j = 0; j < jBox.length; j++) {
            if(jBoxlen[j] == 0) {
                hm1 = sort2(getHM(jBox[j][0],false));
            }
            else {
                hm1 = sort(getHM(jBox[j][0],false));
            }
            JComboBox cb = getComboBox(jBox[j][0]);
            cb.setModel(new DefaultComboBoxModel(hm1.keySet().toArray()));
            cb.setSelectedIndex(-1);
        }
        toggleListenersCombo(true);
    }

    /**
     * Rebuilds each combo from the distinct values in rlN only, so the choices shrink to what the
     * current filter still allows. The old selection is read before setModel and selected again by
     * value; if it is no longer present the combo ends empty.
     */
    public void LoadComboSelected(List<Insured> rlN) {
        System.out.println("LoadComboSelected:");
        toggleListenersCombo(false);
        Map hm1 = null;
        for (int j = 0; j < jBox.length; j++) {
            hm1 = new HashMap();
            for (Iterator it = rlN.iterator(); it.hasNext(); ) {
                Insured ins = (Insured)it.next();
                if(jBoxlen[j] == 0) {
                    hm1.put(getInteger(ins, jBox[j][0]),jBox[j][0]);
                }
                else {
                    hm1.put(getString(ins, jBox[j][0]),jBox[j][0]);
                }
            }
            JComboBox cb = getComboBox(jBox[j][0]);
            // Reading the selection before setModel matters, because replacing the model discards
            // it.
            final Object tgt = cb.getSelectedIndex() > -1 ? cb.getSelectedItem() : null;
            hm1 = jBoxlen[j] == 0 ? sort2(hm1) : sort(hm1);
            cb.setModel(new DefaultComboBoxModel(hm1.keySet().toArray()));
            if(tgt != null) {
                if(jBoxlen[j] == 0) {
                    // Integer combos hold Integer items, which is why the selection can be cast
                    // back to Integer here.
                    setSelectedIndex(cb, (Integer)tgt);
                    cb.setToolTipText("Right Click to Clear Selection");
                }
                else {
                    setSelectedIndex(cb, (String)tgt);
                    cb.setToolTipText("");
                }
            }
            else {
                cb.setSelectedIndex(-1);
            }
        }
        toggleListenersCombo(true);
    }

    List<Exposure> lt = new ArrayList();
    String PolicyNameRoot = "";
    /**
     * Merges quotes into insured records. initPolicy fills Policydummy and hmExposure with the
     * permitted quotes, and each quote's fields are then rearranged so that they line up with the
     * Insured fields named in propExpo.
     */
    public void Load2() {
        initPolicy(Policydummy,true,0);
        initVersion(Versiondummy, true);
        lt = new ArrayList();
        for(int i = 0;i<Policydummy.getItemCount();i++) {
            Combohelper ch1 =
                (Combohelper)Policydummy.getItemAt(i);
            Exposure expo = (Exposure)hmExposure.get(ch1.getCode());
            String display2 = ch1.getDisplay();
            // The version is the number between the first "v" and the following ':' in the item
            // text. Text "Q12v3 : name" splits into "Q12" and "3 : name", then "3" is parsed.
            // Without a "v", a ':' after it, or a valid number, the version is null.
            String[] tgt = display2.split("v",-99);
            Integer strInt = null;
            if(tgt.length >= 2) {
                String[] str2 = tgt[1].split(":", -1);
                if(str2.length >= 2) {
                    try {
                        strInt = Integer.parseInt(str2[0].trim());
                    } catch (NumberFormatException e1) {
                    }
                }
            }
            expo.setNumber(strInt);
            expo.setLimitall(strInt);
            // The order of these steps matters: comments is saved into pdata2 before being
            // replaced by the group part of usersgroup, and usersgroup then takes the old
            // policynumber.
            expo.setPdata2(expo.getComments());
            String number = getString(expo,"usersgroup");
            expo.setComments(number.split(":",-99)[0]);
            expo.setUsersgroup(expo.getPolicynumber());
            // policynumber is reused as a lock flag: "YES" when isnotlockPolicy reports a live
            // lock, otherwise empty.
            if(!isnotlockPolicy(expo))
                expo.setPolicynumber("YES");
            else
                expo.setPolicynumber("");
            // The status is read from the description before the description is overwritten with
            // the client name; a positive cellin adds "Locked", so status "Bound" becomes
            // "Bound:Locked".
            final String[] desarray =
                initSplit(expo.getDescription());
            String str = SrchPair(desarray, "rep7statusa");
            if(expo.getCellin() != null && expo.getCellin() > 0) {
                if(str.isEmpty())
                    str = "Locked";
                else
                    str += ":Locked";
            }
                expo.setDescription(expo.getClientname());
                expo.setClientname(str);
                lt.add(expo);
        }
        Map result1 = getHM("result1", false);
        Map result2 = getHM("result2", false);
        // A separate copy of result1; each matched insured is removed from it, so whatever remains
        // afterwards are insureds with no quote.
        Map result3 = (Map)deepCopy(result1);
        Integer counter = 0;
        for (Exposure expo :lt) {
            for (int j = 0; j < jBox.length; j++) {
                if (jBoxtable[j] == 1) {
                    Map hm1 = getHM(jBox[j][0],false);
                    if (jBoxlen[j] == 0)
                        hm1.put(getInteger(expo, propExpo[j]),jBox[j][0]);
                    else {
                        hm1.put(getString(expo, propExpo[j]),jBox[j][0]);
                    }
                }
            }
            // Built from the group part and the client name, this key has the same form as
            // result1's "Company : Named", so a quote attaches to the insured whose company equals
            // its group and whose name equals its client name.
            String quotenumber =
                getString(expo, "comments") + " : " + getString(expo, "description");
            Insured ins = (Insured)result1.get(quotenumber);
            Insured pol;
            if(ins != null) {
                result3.remove(quotenumber);
                // Each quote gets its own copy of the insured, so one insured with three quotes
                // shows as three rows that can carry different quote fields.
                pol = (Insured)deepCopy(ins);
            }
            else {
                // A quote without a matching insured still gets a row, on a blank Insured whose
                // number is 0.
                pol = new Insured();
                pol.setNumber(0);
            }
            result2.put(counter,pol);
            for (int j = 0; j < jBox.length; j++) {
                if(jBoxtable[j] == 1) {
                    if (jBoxlen[j] == 0) {
                        // Copies each quote field into the Insured property at the same index; for
                        // example j 5 fills s3 from the old policynumber and j 9 fills s5 from the
                        // status.
                        setInteger(pol,jBox[j][0],getInteger(expo, propExpo[j]));
                    }
                    else {
                        setString(pol,jBox[j][0],getString(expo, propExpo[j]));
                    }
                    // Reached after fields 4, 5 and 9 are set, since j rises. Quote Full becomes
                    // "s3 : s2" with a trailing space, or with "  [status]": "Q12", "name" and
                    // "Bound" give "Q12 : name  [Bound]". This equals the item text initPolicy
                    // builds, and the old name is swapped out of the value set.
                    if (j == 9) {
                        String num = getString(pol, jBox[5][0]);
                        String name = getString(pol, jBox[4][0]);
                        String status = getString(pol, jBox[9][0]);
                        String base = num + " : " + name;
                        String quote = status.isEmpty() ? base + " " : base + "  [" +
                            status + "]";
                        setString(pol,jBox[4][0],quote);
                        Map hm1 = getHM(jBox[4][0],false);
                        hm1.remove(name);
                        hm1.put(quote,jBox[4][0]);
                    }
                }
            }
            counter++;
        }
        // The leftover insureds, those with no quote, are copied and appended after all quote
        // rows, continuing the same counter.
        List arr = Arrays.asList(result3.values().toArray());
        for (Object ins : arr) {
            Insured pol = (Insured)deepCopy(ins);
            result2.put(counter,pol);
            counter++;
        }
    }

    /**
     * Filled by initPolicy with each permitted quote under its policy number; Load2 looks each
     * Policydummy item up again through its code.
     */
    HashMap hmExposure = new HashMap();
    Double frmht;
    Double frmwt;
    /**
     * Does nothing when flag is false. Version 0 loads all of the client's quotes, any other value
     * only that version's quotes. Quotes with a missing key field, a non-positive policy number,
     * cellin 3 or a group the user may not see are skipped.
     */
    void initPolicy(JComboBox cb, Boolean flag, Integer version) {
        if (!flag)
            return;
        EntityManager entityManager =
            Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        // Detaches the filter combos' listeners while the list is rebuilt; toggleListeners(true)
        // at the end gives each filter combo a single new ComboListener.
        toggleListeners(false);
        List<Exposure> resultList;
        if (version != 0)
            resultList =
                entityManager.createNamedQuery("Exposure.version").setParameter("client",
                                                                                client).setParameter("version",
                                                                                                     version).getResultList();
        else
            resultList =
                entityManager.createNamedQuery("Exposure").setParameter("client",
                                                                        client).getResultList();

        System.out.println("Combo: initPolicy: " + cb.getActionCommand() +
                           " Version: " + version);
        cb.removeAllItems();
        String usersgroup1[] = usersgroup.split(":",-99);
        hmExposure.clear();
        for (Iterator it = resultList.iterator(); it.hasNext(); ) {
            Exposure c = (Exposure)it.next();
            if(!checkNotNullExposure(c,entityManager))
                continue;
            if(c.getPolnum() <= 0 || c.getUsersgroup() == null ||
               c.getCellin() != null && (c.getCellin() == 3))
                continue;
            String currgroup[] = c.getUsersgroup().split(":",-99);
            if(!validUser(usersgroup1[0],currgroup[0]))
                continue;
            final String[] desarray =
                initSplit(getString(c,"Description"), ":");
            String sp = SrchPair(desarray, "rep7statusa");
            if(c.getCellin() != null && c.getCellin() > 0) {
                if(sp.isEmpty())
                    sp = "Locked";
                else
                    sp += ":Locked";
            }
            // Item text is "policynumber : clientname " followed by " [status]" when there is a
            // status; with status "Bound" and cellin 1 it ends "  [Bound:Locked]".
            sp = sp.isEmpty() ? "" : " [" + sp + "]";
            Combohelper ch =
                new Combohelper(c.getPolnum(),
                                c.getPolicynumber() + " : " + c.getClientname() + " " +
                                sp,c.getClientname(),false);
            ch.addlink("Policynumber", c.getPolicynumber());
            ch.addlink("Version", c.getVersion().toString());
            ch.addlink("Format", "hidetc" + getInteger(c, "Cell01in").toString());
            ch.addlink("ToolTips", c.getComments());
            hmExposure.put(c.getPolnum(), c);
            cb.addItem(ch);
        }
        // sortCB orders items by display text and keeps every item.
        sortCB(cb);
        cb.setSelectedIndex(-1);
        toggleListeners(true);
    }
    /**
     * True only when policy number, policy number text, version and usersgroup are all present.
     */
    Boolean checkNotNullExposure(Exposure obj,EntityManager entityManager) {
        Boolean boo = obj.getPolnum() != null && obj.getPolicynumber() != null &&
            obj.getVersion() != null && obj.getUsersgroup() != null;
        return boo;
    }


    /**
     * Variant of initPolicy that evicts the cache and also leaves out quotes whose lock is live.
     * For a combo with action command "Policytarget" it drops any quote with a positive cellin,
     * reads status under "rep7statusp", and adds a "Limitall" link from the description pairs.
     */
    void initPolicyOld(JComboBox cb, Boolean flag, Integer version) {
        if (!flag)
            return;
        EntityManager entityManager =
            Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getEntityManagerFactory().getCache().evictAll();
        toggleListeners(false);
        List<Exposure> resultList;
        if (version != 0)
            resultList =
                entityManager.createNamedQuery("Exposure.version").setParameter("client",
                                                                                client).setParameter("version",
                                                                                                     version).getResultList();
        else
            resultList =
                entityManager.createNamedQuery("Exposure").setParameter("client",
                                                                        client).getResultList();

        System.out.println("initPolicy: " + cb.getActionCommand() +
                           " Version: " + version);
        cb.removeAllItems();
        String usersgroup1[] = usersgroup.split(":",-99);
        hmExposure.clear();
        for (Iterator it = resultList.iterator(); it.hasNext(); ) {
            Exposure c = (Exposure)it.next();
            Boolean boo =
                c.getCellin() != null && c.getCellin() > 0 && cb.getActionCommand().equals("Policytarget");
            boo = boo || c.getCellin() != null && (c.getCellin() == 3);
            final String currgroup[] = c.getUsersgroup().split(":",-99);
            if(boo || !isnotlockPolicy(c) || !validUser(usersgroup1[0],currgroup[0]))
                continue;
            final String[] desarray =
                initSplit(getString(c,"Description"), ":");
            String sp = SrchPair(desarray, "rep7statusp");
            final String limitall = SrchPair(desarray, "Limitall");
            if(c.getCellin() != null && c.getCellin() > 0) {
                if(sp.isEmpty())
                    sp = "Locked";
                else
                    sp += ":Locked";
            }
            sp = sp.isEmpty() ? "" : " [" + sp + "]";
            Combohelper ch =
                new Combohelper(c.getPolnum(),
                                c.getPolicynumber() + " : " + c.getClientname() + " " +
                                sp,currgroup[0],false);
            ch.addlink("Version", c.getVersion().toString());
            ch.addlink("Policynumber", c.getPolicynumber());
            ch.addlink("Format", getInteger(c, "Cell01in").toString());
            ch.addlink("ToolTips", c.getComments());
            ch.addlink("Limitall",limitall);
            hmExposure.put(c.getPolnum(), c);
            cb.addItem(ch);
        }
        sortCB(cb);
        cb.setSelectedIndex(-1);
        toggleListeners(true);
    }
    /**
     * Lists "All" (code 0) first, then each permitted "Version" component once, displayed with
     * effDate's text and described by effDateNum's number, and finally selects the last item.
     * Duplicates are found through the model's getIndexOf, which relies on the items' equals.
     */
    void initVersion(JComboBox cb, Boolean flag) {
        if (!flag)
            return;
        EntityManager entityManager =
            Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        toggleListeners(false);
        List<Components> resultList =
            entityManager.createNamedQuery("Components.findnameany").setParameter("client",
                                                                                  client).setParameter("version",
                                                                                                       0).setParameter("name",
                                                                                                                       "Version").getResultList();
        cb.removeAllItems();
        System.out.println("initVersion: " + cb.getActionCommand());
        cb.addItem(new Combohelper(0,"All",false));
        String usersgroup1[] = usersgroup.split(":",-99);
        for (Iterator it = resultList.iterator(); it.hasNext(); ) {
            Components c = (Components)it.next();
            if(validUser(usersgroup1[0],c.getLinked())) {
                Combohelper ch = new Combohelper(c.getCode(), c.getDisplay(),false);
                if (((DefaultComboBoxModel)cb.getModel()).getIndexOf(ch) == -1) {
                    ch.setDisplay(effDate(c.getCode()));
                    ch.setDesc(effDateNum(c.getCode()));
                    cb.addItem(ch);
                }
            }
        }
        // The sort is by display text, so "10 ..." comes before "9 ..."; the item selected last is
        // the one whose text sorts highest.
        sortCB2(cb);
        cb.setSelectedIndex(-1);
        toggleListeners(true);
        cb.setSelectedIndex(cb.getItemCount()-1);
    }
    /**
     * Keeps item 0 ("All") at the top and sorts the rest by display text. Items are keyed by
     * display alone, so two items with the same text leave only the later one.
     */
    void sortCB2(JComboBox cb) {
        Map<String, Combohelper> unsortMap = new HashMap<>();
        Combohelper chhold = null;
        for (int i = 0; i < cb.getItemCount(); i++) {
            if (i == 0) {
                chhold = (Combohelper)cb.getItemAt(i);
            } else {
                Combohelper ch = (Combohelper)cb.getItemAt(i);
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
        if (chhold != null)
            cb.addItem(chhold);
        for (Entry<String, Combohelper> entry : treeMap.entrySet()) {
            cb.addItem(entry.getValue());
        }
    }

    /**
     * Starts from the version number and appends " [PPV-value]" for each renewal-date row with
     * vehicle 2 and province 5, or " [COM-value]" for vehicle 3 and province 5. Rows with other
     * values add nothing.
     */
    String effDate(Integer ver) {
        EntityManager entityManager =
            Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> resultList =
            entityManager.createNamedQuery("Components.findnameany").setParameter("client",
                                                                                  client).setParameter("version",
                                                                                                       ver).setParameter("name",
                                                                                                                         "Ratedaterenew").getResultList();
        String dis = ver.toString();
        for (Iterator it = resultList.iterator(); it.hasNext(); ) {
            Components c = (Components)it.next();
            if(c.getVehicle() == 2 && c.getProvince() == 5)
                dis += " [PPV-" + c.getInitvalue() + "]";
            else if(c.getVehicle() == 3 && c.getProvince() == 5)
                dis += " [COM-" + c.getInitvalue() + "]";
        }
        return dis;
    }

    /**
     * Parses each non-empty renewal date as "MMM d yyyy" in the default locale and encodes it as
     * year * 10000 + month * 100 + day. Calendar counts months from 0, so day 9 of the third month
     * ends in 0209. The last parsed row wins; unparsable text is logged and "0" is returned when
     * nothing parses.
     */
    String effDateNum(Integer ver) {
        EntityManager entityManager =
            Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> resultList =
            entityManager.createNamedQuery("Components.findnameany").setParameter("client",
                                                                                  client).setParameter("version",
                                                                                                       ver).setParameter("name",
                                                                                                                         "Ratedaterenew").getResultList();
        Calendar cal = Calendar.getInstance();
        Integer time = 0;
        for (Iterator it = resultList.iterator(); it.hasNext(); ) {
            Components c = (Components)it.next();
            DateFormat df;
            df = new SimpleDateFormat("MMM d yyyy");
            String txt = c.getInitvalue();
            if(txt.length() > 0) {
                try {
                    cal.setTime(df.parse(txt));
                    time = cal.get(Calendar.YEAR) * 10000 + cal.get(Calendar.MONTH) * 100 +
                        cal.get(Calendar.DAY_OF_MONTH);
                } catch (ParseException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        return time.toString();
    }

    /**
     * Detaches (false) or attaches one ComboListener to (true) every filter combo; this is the
     * same loop as toggleListenersCombo.
     */
    void toggleListeners(Boolean flag) {
        for (int j = 0; j < jBox.length; j++) {
            JComboBox cb = getComboBox(jBox[j][0]);
            removeActionlistenersCombo(cb, flag);
        }
    }
    /**
     * A quote is marked when its validation time differs from its record time, with a null
     * validation time read as 0. A mark older than 660000 ms (11 minutes), or one in the future,
     * counts as expired. The method returns true when there is no mark or it expired, so a mark
     * set 5 minutes ago returns false.
     */
    Boolean isnotlockPolicy(Exposure c) {
        Date DateVal = c.getDateVal();
        DateVal = DateVal == null ? new Date(0) : DateVal;
        Date DateRec = c.getDaterec();
        Boolean marked = !DateVal.equals(DateRec);
        Date DateNow = new Date();
        Boolean timeout =
            DateNow.getTime() - DateVal.getTime() > 660000 || DateNow.getTime() -
            DateVal.getTime() < 0;
        Boolean boo = !marked || timeout;
        return boo;
    }

    /**
     * Drops the first character and splits the rest on ':', keeping trailing empty parts;
     * ":a:1:b:2" gives ["a", "1", "b", "2"]. An empty string, or one that yields fewer than two
     * parts, gives an empty array, and str must not be null.
     */
    String[] initSplit(String str) {
        String[] blank = new String[0];
        String[] lineSplit = new String[0];
        if (str.length() == 0)
            lineSplit = blank;
        else {
            lineSplit = str.substring(1).split(":", -99);
            if (lineSplit.length < 2)
                lineSplit = blank;
        }
        return lineSplit;
    }

    /**
     * Same as the one-argument form, but the separator is passed to String.split and therefore
     * read as a regular expression.
     */
    String[] initSplit(String str, String pattern) {
        String[] blank = new String[0];
        String[] lineSplit = new String[0];
        if (str.length() == 0)
            lineSplit = blank;
        else {
            lineSplit = str.substring(1).split(pattern, -99);
            if (lineSplit.length < 2)
                lineSplit = blank;
        }
        return lineSplit;
    }

    /**
     * Reads the array as key, value pairs starting at index 0 and returns the value of the first
     * matching key, or "" when there is none. ["a", "1", "rep7statusa", "Bound"] with
     * "rep7statusa" gives "Bound"; an unpaired last key is never matched.
     */
    String SrchPair(String[] arr, String srch) {
        String found = "";
        for (int i = 1; i < arr.length; i += 2) {
            if (srch.equals(arr[i - 1]))
                return arr[i];
        }
        return found;
    }

    /**
     * Rebuilds a ":key:value" string with srch set to set, and also updates the array in place.
     * ["a", "1", "b", "2"] with "b" and "3" gives ":a:1:b:3"; an empty set drops the pair; a
     * missing key is appended as ":srch:set"; an odd last element is kept at the end.
     */
    String SetPair(String[] arr, String srch, String set) {
        String desc = "";
        Boolean found = false;
        int i = 0;
        for (i = 1; i < arr.length; i += 2) {
            if (srch.equals(arr[i - 1])) {
                arr[i] = set;
                found = true;
                if (set.isEmpty())
                    continue;
            }
            desc += ":" + arr[i - 1];
            desc += ":" + arr[i];
        }
        desc = !found ? desc + ":" + srch + ":" + set : desc;
        desc = i == arr.length ? desc + ":" + arr[i - 1] : desc;
        return desc;
    }

    /**
     * Copies the map into a TreeMap ordered by String comparison, so all keys must be non-null
     * Strings; sort2 does the same for Integer keys. Which one is used follows jBoxlen, and sort2
     * also orders result2 by its counter keys.
     */
    Map sort(Map hm) {
        Map<String, String> treeMap = new TreeMap<String, String>(new Comparator<String>() {

                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }

            });
        treeMap.putAll(hm);
        return treeMap;
    }

    Map sort2(Map hm) {
        Map<Integer, Integer> treeMap = new TreeMap<Integer, Integer>(new Comparator<Integer>() {

                @Override
                public int compare(Integer o1, Integer o2) {
                    return o1.compareTo(o2);
                }

            });
        treeMap.putAll(hm);
        return treeMap;
    }

    /**
     * Items are keyed by display text plus index, so items with the same display are all kept,
     * and the result is alphabetical.
     */
    void sortCB(JComboBox cb) {
        // Each item is keyed by its display text plus its position, so two items both shown as "A"
        // at positions 0 and 1 become "A0" and "A1" and both stay in the list.
        Map<String, Combohelper> unsortMap = new HashMap<>();
        Combohelper chhold = null;
        for (int i = 0; i < cb.getItemCount(); i++) {
            Combohelper ch = (Combohelper)cb.getItemAt(i);
            unsortMap.put(ch.getDisplay() + i, ch);

        }
        Map<String, Combohelper> treeMap = new TreeMap<String, Combohelper>(new Comparator<String>() {

                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }

            });
        treeMap.putAll(unsortMap);
        cb.removeAllItems();
        if (chhold != null)
            cb.addItem(chhold);
        for (Entry<String, Combohelper> entry : treeMap.entrySet()) {
            cb.addItem(entry.getValue());
        }
    }


    /**
     * Sorts the rows in place by column i for i from 0 to 3 and returns the same array; any other
     * i leaves the order unchanged. Arrays.sort on objects is stable, so rows with equal keys keep
     * their relative order.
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
     * page is zero-based; pagemx is the highest page index set by initJump; pagesize is the number
     * of rows per page used by restrictList and initJump.
     */
    int page = 0;
    int pagemx = 0;
    int pagesize = 20;

    /**
     * First, Last, Previous and Next only set page and select the matching cbJump entry; the page
     * actually changes through cbJump's ComboListener, which reads the index back and calls
     * updateOv. Previous and Next are clamped to 0 and pagemx.
     */
    class ExposureListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String str = "";
            final String cmd = e.getActionCommand();
            if (cmd.equals("Reset"))
                ;
            else if (cmd.equals("First")) {
                page = 0;
                cbJump.setSelectedIndex(page);
            } else if (cmd.equals("Last")) {
                page = pagemx;
                cbJump.setSelectedIndex(page);
            } else if (cmd.equals("Previous")) {
                page--;
                page = page < 0 ? 0 : page;
                cbJump.setSelectedIndex(page);
            } else if (cmd.equals("Next")) {
                page++;
                page = page > pagemx ? pagemx : page;
                cbJump.setSelectedIndex(page);
            } else if (cmd.equals("Select & Close")) {
                select();
            } else if (cmd.equals("Close")) {
                close();
            } else if (cmd.equals("Print")) {
                // The printout starts from page 0 and the top of the table. The button and filter
                // panels are hidden so the painted frame shows mainly the table, and the frame
                // size is restored afterwards.
                page = 0;
                cbJump.setSelectedIndex(page);
                ov.getOutline().scrollRectToVisible(new Rectangle(0, 0));
                bScroll.setEnabled(ov.getOutline().getVisibleRect().height !=
                                   ov.getOutline().getSize().getHeight());
                jPanel1.setVisible(false);
                jPanel2.setVisible(false);
                jPanel3.setVisible(false);
                filler3.setVisible(false);
                Dimension frmsize = jf.getSize();
                printIt();
                jf.setSize(frmsize);
                bScroll.setEnabled(false);
                jPanel1.setVisible(true);
                jPanel2.setVisible(true);
                jPanel3.setVisible(true);
                filler3.setVisible(true);
                bClear.requestFocus();
                // Clicking Clear afterwards resets the filters and shows the first page again.
                bClear.doClick();
            } else if (cmd.equals("Clear")) {
                // initBoo is set so that the refilter returns to page 0 and rebuilds the page
                // list; the combos are emptied with their listeners detached, so only the explicit
                // updateOv call runs.
                initBoo = true;
                clearCombo();
                updateOv();
                bSelect.setEnabled(false);
            } else if (cmd.equals("Reload")) {
                // Reads everything from the database again through Load and shows the result at
                // page 0.
                Load();
                bSelect.setEnabled(false);
            } else if (cmd.equals("View")) {
                if(report11 != null)
                    report11.dispose();
                // Any earlier report is closed first, then a new one is opened for the page
                // currently shown.
                report11 = new Report11("InsuredView",prop,rlrefreshNode);
                report11.creatForm();
            } else if (cmd.equals("Scroll")) {
                // Moves the view down by one visible height. adj1 is the table height minus twice
                // the visible height minus the current offset: table 1000, visible 300 at 0 gives
                // 400, so adj is 0 and the view moves to 300. At offset 600 it gives -200, so the
                // frame shrinks by 200, the scroll runs later on the event queue and Scroll is
                // disabled.
                page++;
                final Rectangle rect = ov.getOutline().getVisibleRect();
                Double ovhdr =
                    ov.getOutline().getTableHeader().getSize().getHeight();
                Double ovviewht = ov.getOutline().getSize().getHeight();
                Double ovht = ovviewht + ovhdr;
                Double jpht = jp.getSize().getHeight();
                frmht = jf.getSize().getHeight();
                frmwt = jf.getSize().getWidth();
                Double adj1 = ovviewht - 2 * rect.height - rect.y;
                Double adj =
                    adj1.doubleValue() > 0 ? 0 : adj1.doubleValue();
                Double frmhtnew = frmht + adj;
                rect.setRect(rect.x, rect.y + rect.height, rect.width,
                             rect.height + adj);
                jf.setSize(new Dimension(frmwt.intValue(), frmhtnew.intValue()));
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

                str =
                        "frmht=" + frmht + "/jpht=" + jpht + "/rect.ht=" + rect.height + "/rect.y=" +
                        rect.y + "/frmhtnew=" + frmhtnew + "/ovht=" + ovht + "/ovhdr=" + ovhdr +
                        "/ovviewht=" + ovviewht;
                System.out.println("Frame Resized:" + str);
            }
        }
    }

    void select() {
        // close runs first, so PCL is false and the listener is gone before LoadQuote reads the
        // Quote Full combo and drives the editor.
        close();
        LoadQuote();
    }

    /**
     * PCL is cleared first and this frame's selection listener is removed from the static em, so
     * later selections cannot repopulate a disposed frame.
     */
    void close() {
        PCL = false;
        em.removePropertyChangeListener(emListener);
        dispose();
        if(report11 != null)
            report11.dispose();
    }
    /**
     * Only compared with 0 in this class: 0 marks an Integer field (getInteger, sort2, renderer
     * mode 3, Integer selection), any other value a String field.
     */
    Integer[] jBoxlen =
    {
        0, 10, 0, 50, 10,
        10, 0, 0, 20, 10,
        10, 10, 10, 50,100,
        10,10, 20,100,50,
        50,100,50,20,50,
        50
    };
    /**
     * Load collects value sets only for entries marked 0, and Load2 only for entries marked 1,
     * which it fills from propExpo.
     */
    Integer[] jBoxtable = {
        0,0, 0, 0, 1,
        1,1, 1, 1, 1,
        1,1, 1, 1, 0,
        0,0, 0, 0, 0,
        0,0, 0, 0, 0,
        0
    }; //1=Exposure 0=Company
    /**
     * The property names become getter and setter names through getInteger and getString, so
     * "clientid" calls getClientid and "s1" calls getS1. The order must stay parallel to jBoxlen,
     * jBoxtable and propExpo, and the code refers to positions 1, 2, 3, 4, 5 and 9 by number.
     */
    String[] prop = {
        "clientid"," Client ID",
        "company","Company",
        "companyid","Company ID",
        "s1","Company and ID",
        "s2","Quote Full",
        "s3","Quote Number Assigned",
        "i1","Version",
        "i2","Quote Version Number",
        "s4","Quote Being Used",
        "s5","Status",
        "s6","Effective Date",
        "s7","Comments",
        "s8","Underwriter",
        "usersgroup","Company Quoted",
        "named","Insured Name",
        "quote","Quote Number",
        "postal","Postal Code",
        "phone","Phone Number",
        "addressi","Insured\u2019s Address",
        "addressw","Website Address",
        "addresse","Email Address",
        "description"," Description",
        "namedprincipal","Principal Name",
        "cvornumber","CVOR #",
        "legalentity","Legal Entity",
        "business","Business Type"
    };
    /**
     * For each jBox index, names the Exposure property that Load2 copies into the Insured field;
     * empty strings sit at indexes whose jBoxtable entry is 0.
     */
    String[] propExpo = {
        "","",
        "","",
        "description","usersgroup",
        "version","number",
        "policynumber","clientname",
        "pdata1","pdata2",
        "underwriter","comments",
        "","",
        "","",
        "","",
        "","",
        "","",
        "",""
    };

    /**
     * Keeps the chosen Quote Full text so the deferred search in LoadQuote can compare against it.
     */
    String hold = "";
    public javax.swing.JComboBox cbJump;
    private javax.swing.Box.Filler filler3;
    private javax.swing.JFileChooser Filechooser;
    JComboBox Policydummy;
    JComboBox Versiondummy;
    JButton bClear;
    JButton bSelect;
    JButton bClose;
    JButton bConvert;
    JButton bPrint;
    JButton bReload;
    JButton bScroll;
    JButton bView;
    JButton bFirst;
    JButton bLast;
    JButton bPrev;
    JButton bNext;
    JFrame jf;
    CustomerEditorTopComponent my;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jp0;
    private javax.swing.JPanel jp;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    OutlineView ov;
    Writer writer;
    BufferedReader reader;
    String[] record;
    String[][] jBox;
    File file;
    /**
     * Set back to true at the start of printIt and cleared by the Cancel button of the progress
     * dialog; after that print reports no further pages.
     */
    Boolean keepPrinting = true;
    Boolean priv = false;
    Boolean privReuse = false;
    /**
     * Cleared by close so that the static manager's selection events are ignored by this frame
     * after it closes.
     */
    Boolean PCL = true;
    PropertyChangeListener emListener;

    /**
     * Only runs when a Quote Full value is selected. The editor is activated and its first version
     * is chosen; then a task queued on the event thread looks for the editor's Policysource item
     * whose display equals that text exactly. Queuing the search puts it behind the events already
     * posted by the version change.
     */
    void LoadQuote() {
        final JComboBox cb =
            getComboBox(jBox[4][0]);
        if(cb.getSelectedIndex() > -1) {
            hold = (String)cb.getSelectedItem();
            if(my.Versionsource.getItemCount() > 0) {
                my.requestActive();
                my.Versionsource.setSelectedIndex(0);
                        System.out.println("LoadQuote: for " +
                                           hold);
            }
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                for(int i = 0;i<my.Policysource.getItemCount();i++) {
                org.rensatix.tools.Combohelper ch1 =
                    (org.rensatix.tools.Combohelper)my.Policysource.getItemAt(i);
                if(ch1.getDisplay().equals(hold)) {
                        System.out.println("LoadQuote: invokeLater for " +
                                           hold);
                        my.Policysource.setSelectedIndex(i);
                        break;
                    }
                    }
                    }
            });
        }
    }

    /**
     * Left-pads with zeros to the given length, and returns longer text unchanged. 7 with length 2
     * gives "07", 123 gives "123", and null becomes "" and is padded to "00".
     */
    public String leadingZeros(Integer s, int length) {
        String str = s == null ? "" : s.toString();
        if (str.length() >= length)
            return str;
        return String.format("%0" + (length - str.length()) + "d%s", 0, str);
    }

    /**
     * Simpler fill of a combo with all quotes of a version or of the client, with no access, null
     * or lock checks, no sort, and no change to hmExposure or to any listeners.
     */
    void initPolicy(JComboBox cb, Boolean flag, Integer version, boolean flag2) {
        if (!flag)
            return;
        EntityManager entityManager =
            Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getEntityManagerFactory().getCache().evictAll();
        List<Exposure> resultList;
        if (version != 0)
            resultList =
                entityManager.createNamedQuery("Exposure.version").setParameter("client",
                                                                                client).setParameter("version",
                                                                                                     version).getResultList();
        else
            resultList =
                entityManager.createNamedQuery("Exposure").setParameter("client",
                                                                        client).getResultList();

        System.out.println("initPolicy: " + cb.getActionCommand() +
                           " Version: " + version);
        cb.removeAllItems();
        String usersgroup1[] = usersgroup.split(":",-99);
        for (Iterator it = resultList.iterator(); it.hasNext(); ) {
            Exposure c = (Exposure)it.next();
            Combohelper ch =
                new Combohelper(c.getPolnum(),
                                c.getPolicynumber() + " : " + c.getClientname(),false);
            ch.addlink("Version", c.getVersion().toString());
            ch.addlink("Policynumber", c.getPolicynumber());
            ch.addlink("Format", getInteger(c, "Cell01in").toString());
            cb.addItem(ch);
        }
        cb.setSelectedIndex(-1);
    }

    void populateCombo(Insured pol) {
        // Enables Select and Clear, then selects each field's value from the record with listeners
        // detached, so the table is not filtered again; a value missing from a combo's current
        // items leaves that combo empty.
        buttongEnabled(true);
        toggleListenersCombo(false);
        for (int j = 0; j < jBox.length; j++) {
            final JComboBox cb = getComboBox(jBox[j][0]);
            if(jBoxlen[j] == 0) {
                setSelectedIndex(cb,getInteger(pol, jBox[j][0]));
            }
            else {
                setSelectedIndex(cb,getString(pol, jBox[j][0]));
            }
        }
        toggleListenersCombo(true);
    }

    /**
     * Empties every filter combo with listeners detached; the caller decides whether to refilter.
     */
    void clearCombo() {
        buttongEnabled(true);
        toggleListenersCombo(false);
        for (int j = 0; j < jBox.length; j++) {
            final JComboBox cb = getComboBox(jBox[j][0]);
            cb.setSelectedIndex(-1);
        }
        toggleListenersCombo(true);
    }

    /**
     * Items are cast to String, so this overload fits only String combos and the Integer overload
     * only Integer combos; callers choose by jBoxlen. The selection is cleared first, so no match
     * leaves -1.
     */
    void setSelectedIndex(JComboBox cb,String col) {
        cb.setSelectedIndex(-1);
        for(int i = 0;i<cb.getItemCount();i++) {
            if (((String)cb.getItemAt(i)).equals(col)) {
                cb.setSelectedIndex(i);
                break;
            }
        }
    }

    void setSelectedIndex(JComboBox cb,Integer col) {
        cb.setSelectedIndex(-1);
        for(int i = 0;i<cb.getItemCount();i++) {
            if (((Integer)cb.getItemAt(i)).equals(col)) {
                cb.setSelectedIndex(i);
                break;
            }
        }
    }

    void buttongEnabled(Boolean boo) {
        bSelect.setEnabled(boo);
        bClear.setEnabled(boo);
    }

    void toggleListenersCombo(Boolean flag) {
        for (int j = 0; j < jBox.length; j++) {
            JComboBox cb = getComboBox(jBox[j][0]);
            removeActionlistenersCombo(cb, flag);
        }
    }

    /**
     * true adds one new ComboListener and false removes every action listener. Calls have to
     * alternate, false then true, since two true calls in a row would run ComboListener twice for
     * each event.
     */
    void removeActionlistenersCombo(JComboBox cb, Boolean boo) {
        final ActionListener[] cbActions;
        if (boo)
            cb.addActionListener(new ComboListener());
        else {
            cbActions = cb.getActionListeners();
            for (int i = 0; i < cbActions.length; i++)
                if (cbActions[i] != null)
                    cb.removeActionListener(cbActions[i]);
        }
    }

    /**
     * Wraps the default header renderer of the table given to the constructor and shows each
     * header bold, white on dark gray, with the requested alignment.
     */
    private static class HeaderRenderer implements TableCellRenderer {
        DefaultTableCellRenderer renderer;
        int horAlignment;

        public HeaderRenderer(JTable table, int horizontalAlignment) {
            horAlignment = horizontalAlignment;
            renderer = (DefaultTableCellRenderer)
                table.getTableHeader().getDefaultRenderer();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus, int row,
                                                       int col1) {
            Component c =
                renderer.getTableCellRendererComponent(table, value, isSelected,
                                                            hasFocus, row, col1);
            JLabel label = (JLabel)c;

            label.setHorizontalAlignment(horAlignment);
            Font fnt = label.getFont();
            label.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
            label.setBackground(Color.darkGray);
            label.setForeground(Color.white);
            return label;
        }
    }

    /**
     * Shows a Float read from the cell's PropertySupport.Reflection value, with no decimals when
     * boo is true and exactly three when false; the formatter is created on the first non-null
     * value. A null value gives empty text.
     */
    static class numRenderer extends DefaultTableCellRenderer {
        NumberFormat formatnum;
        Boolean boo;

        public numRenderer(Boolean boo) {
            this.boo = boo;
        }

        @Override public void setValue(Object value) {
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
                    Float val =
                        (Float)((PropertySupport.Reflection)value).getValue();
                    setText(value == null ? "" : formatnum.format(val));
                    Font fnt = this.getFont();
                    this.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
                    this.setHorizontalAlignment(SwingConstants.RIGHT);
                } catch (IllegalAccessException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IllegalArgumentException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (InvocationTargetException ex) {
                    Exceptions.printStackTrace(ex);
                }
            } else
                setText("");
        }

    }

    /**
     * Left-aligned renderer that shows the String held by the cell's property, or empty text when
     * that property is null.
     */
    public class numRenderer1 extends JLabel implements TableCellRenderer {

        @Override public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus, int row,
                                                       int column) {
            if (value != null) {
                try {
                    Object obj =
                        ((PropertySupport.Reflection)value).getValue();
                    String val = (String)obj;
                    setText(val == null ? "" : val);
                } catch (IllegalAccessException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IllegalArgumentException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (InvocationTargetException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            this.setHorizontalAlignment(SwingConstants.LEFT);
            return this;
        }
    }

    /**
     * in selects the mode: 1 shows a Float with no decimals or a String as is, 2 shows a Float
     * with three decimals, 3 an Integer, 4 a String, 5 a Float with one decimal, so 3.14159 shows
     * as "3.142" in mode 2 and "3.1" in mode 5. Text is centered and bold; this frame uses modes 3
     * and 4.
     */
    public class numRenderer2 extends DefaultTableCellRenderer {
        NumberFormat formatnum1;
        NumberFormat formatnum2;
        NumberFormat formatnum3;
        Integer in;

        public numRenderer2(Integer in) {
            this.in = in;
        }

        @Override public void setValue(Object value) {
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
                    Object obj;
                    setHorizontalAlignment(SwingConstants.CENTER);
                    if (in == 1) {
                        obj =
                            ((PropertySupport.Reflection)value).getValue();
                        if(obj instanceof Float)   {
                            Float val =
                                (Float)((PropertySupport.Reflection)value).getValue();
                            setText(val == null ? "" : formatnum1.format(val));
                        }
                        else {
                            String val = (String)obj;
                            setText(val == null ? "" : val);
                        }
                    } else if (in == 2) {
                        Float val =
                            (Float)((PropertySupport.Reflection)value).getValue();
                        setText(val == null ? "" : formatnum2.format(val));
                    } else if (in == 3) {
                        Integer val =
                            (Integer)((PropertySupport.Reflection)value).getValue();
                        setText(val == null ? "" : val.toString());
                    } else if (in == 4) {
                        String val =
                            (String)((PropertySupport.Reflection)value).getValue();
                        setText(val == null ? "" : val);
                    } else if (in == 5) {
                        Float val =
                            (Float)((PropertySupport.Reflection)value).getValue();
                        setText(val == null ? "" : formatnum3.format(val));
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
     * Uses the cell's Integer as a row index into dataField and shows column in of that row; an
     * index past the end leaves the text unchanged.
     */
    public class numRenderer3 extends DefaultTableCellRenderer {
        Integer in;

        public numRenderer3(Integer in) {
            this.in = in;
        }

        @Override public void setValue(Object value) {
            if (value != null) {
                try {
                    Integer val =
                        (Integer)((PropertySupport.Reflection)value).getValue();
                    if (val != null && val < dataField.length)
                        setText(dataField[val][in]);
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
     * Builds the getter name from the first character upper-cased and the rest lower-cased, so
     * "companyid" calls getCompanyid and "Cell01in" calls getCell01in; a getter with capitals
     * inside its name would not be found. Reflection errors are logged and a null or failed read
     * returns 0.
     */
    Integer getInteger(Object obj,String name) {
        final String p1 = name.substring(0,1).toUpperCase();
        final String p2 = name.substring(1).toLowerCase();
        Integer in = 0;
        try {
            in =
                    (Integer)obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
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
     * Same getter lookup as getInteger, but returns the value as a String, with "" for null or on
     * error; static so it needs no instance.
     */
    static String getString(Object obj,String name) {
        final String p1 = name.substring(0,1).toUpperCase();
        final String p2 = name.substring(1).toLowerCase();
        String in = "";
        try {
            in =
                    (String)obj.getClass().getMethod("get" + p1 + p2).invoke(obj);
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
     * Calls the setter built by the same naming rule with an Integer argument. A missing setter is
     * skipped without logging, while other reflection errors are logged.
     */
    static void setInteger(Object obj,String name,Integer in) {
        final String p1 = name.substring(0,1).toUpperCase();
        final String p2 = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set" + p1 + p2, Integer.class).invoke(obj,in);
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
     * String counterpart of setInteger; Load2 writes the quote fields into Insured copies through
     * it.
     */
    void setString(Object obj,String name,String in) {
        final String p1 = name.substring(0,1).toUpperCase();
        final String p2 = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set" + p1 + p2, String.class).invoke(obj,in);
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
     * Builds the widgets and their layouts; texts, tooltips and action commands come from the
     * resource bundle. The combos named here ("Policydummy", "Versionsource") share no name with a
     * jBox field, so getComboBox never returns them.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jp0 = new JPanel();
        jp = new JPanel();
        jLabel15 = new JLabel();
        Filechooser = new JFileChooser();
        filler3 =
                new Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0),
                               new java.awt.Dimension(0, 0));
        Policydummy = new JComboBox();
        jLabel16 = new JLabel();
        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        bClear = new JButton();
        bPrint = new JButton();
        bSelect = new JButton();
        jLabel9 = new JLabel();
        bScroll = new JButton();
        bView = new JButton();
        bReload = new JButton();
        bClose = new JButton();
        bFirst = new JButton();
        bLast = new JButton();
        bPrev = new JButton();
        bNext = new JButton();
        cbJump = new JComboBox();
        jPanel3 = new JPanel();
        bConvert = new JButton();
        Versiondummy = new JComboBox();
        jLabel17 = new JLabel();

        // The windowClosing listener added in the constructor still runs before disposal, so close
        // removes the selection listener.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jLabel15.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        Mnemonics.setLocalizedText(jLabel15, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.jLabel15.text")); // NOI18N
        jLabel15.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.jLabel15.toolTipText")); // NOI18N

        Filechooser.setDialogTitle(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.Filechooser.dialogTitle")); // NOI18N

        Policydummy.setEditable(true);
        Policydummy.setModel(new DefaultComboBoxModel(new String[] { "Policydummy" }));
        Policydummy.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.Policydummy.toolTipText")); // NOI18N
        Policydummy.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.Policydummy.actionCommand")); // NOI18N
        Policydummy.setName("Policydummy"); // NOI18N

        jLabel16.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        Mnemonics.setLocalizedText(jLabel16, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.jLabel16.text")); // NOI18N
        jLabel16.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.jLabel16.toolTipText")); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 25, Short.MAX_VALUE)
        );

        Mnemonics.setLocalizedText(bClear, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bClear.text")); // NOI18N
        bClear.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bClear.toolTipText")); // NOI18N
        bClear.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bClear.actionCommand")); // NOI18N
        bClear.setName("bReset"); // NOI18N

        Mnemonics.setLocalizedText(bPrint, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bPrint.text")); // NOI18N
        bPrint.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bPrint.toolTipText")); // NOI18N
        bPrint.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bPrint.actionCommand")); // NOI18N
        bPrint.setName("bPrint"); // NOI18N

        Mnemonics.setLocalizedText(bSelect, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bSelect.text")); // NOI18N
        bSelect.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bSelect.toolTipText")); // NOI18N
        bSelect.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bSelect.actionCommand")); // NOI18N
        bSelect.setName("bReset"); // NOI18N

        jLabel9.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        Mnemonics.setLocalizedText(jLabel9, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.jLabel9.text")); // NOI18N

        Mnemonics.setLocalizedText(bScroll, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bScroll.text")); // NOI18N
        bScroll.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bScroll.toolTipText")); // NOI18N
        bScroll.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bScroll.actionCommand")); // NOI18N
        bScroll.setName("bPrint"); // NOI18N

        Mnemonics.setLocalizedText(bView, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bView.text")); // NOI18N
        bView.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bView.toolTipText")); // NOI18N
        bView.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bView.actionCommand")); // NOI18N
        bView.setName("bPrint"); // NOI18N

        Mnemonics.setLocalizedText(bReload, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bReload.text")); // NOI18N
        bReload.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bReload.toolTipText")); // NOI18N
        bReload.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bReload.actionCommand")); // NOI18N
        bReload.setName("bPrint"); // NOI18N

        Mnemonics.setLocalizedText(bClose, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bClose.text")); // NOI18N
        bClose.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bClose.toolTipText")); // NOI18N
        bClose.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bClose.actionCommand")); // NOI18N
        bClose.setName("bPrint"); // NOI18N

        Mnemonics.setLocalizedText(bFirst, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bFirst.text")); // NOI18N
        bFirst.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bFirst.toolTipText")); // NOI18N
        bFirst.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bFirst.actionCommand")); // NOI18N
        bFirst.setName("bPrint"); // NOI18N

        Mnemonics.setLocalizedText(bLast, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bLast.text")); // NOI18N
        bLast.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bLast.toolTipText")); // NOI18N
        bLast.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bLast.actionCommand")); // NOI18N
        bLast.setName("bReset"); // NOI18N

        Mnemonics.setLocalizedText(bPrev, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bPrev.text")); // NOI18N
        bPrev.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bPrev.toolTipText")); // NOI18N
        bPrev.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bPrev.actionCommand")); // NOI18N
        bPrev.setName("bPrint"); // NOI18N

        Mnemonics.setLocalizedText(bNext, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bNext.text")); // NOI18N
        bNext.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bNext.toolTipText")); // NOI18N
        bNext.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bNext.actionCommand")); // NOI18N
        bNext.setName("bReset"); // NOI18N

        // A placeholder item that initJump replaces with page labels once records are loaded.
        cbJump.setModel(new DefaultComboBoxModel(new String[] { "cbJump" }));
        cbJump.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.cbJump.toolTipText")); // NOI18N
        cbJump.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.cbJump.actionCommand")); // NOI18N
        cbJump.setName("Versionsource"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)
                    .addGap(130, 130, 130)
                    .addComponent(bClear)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(bPrint)
                    .addGap(6, 6, 6)
                    .addComponent(bSelect)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(bScroll)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(bReload)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(bClose)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(bView)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(bFirst, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(bLast, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(bPrev, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(bNext)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(cbJump, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(25, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel9, Alignment.TRAILING)
                        .addGroup(Alignment.TRAILING, jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(bClear)
                            .addComponent(bPrint)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(bFirst)
                                .addComponent(bLast)
                                .addComponent(bPrev)
                                .addComponent(bNext)
                                .addComponent(cbJump, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(bSelect)
                                .addComponent(bScroll)
                                .addComponent(bView)
                                .addComponent(bReload)
                                .addComponent(bClose))))
                    .addContainerGap(-1, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 28, Short.MAX_VALUE)
        );

        Mnemonics.setLocalizedText(bConvert, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bConvert.text")); // NOI18N
        bConvert.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bConvert.toolTipText")); // NOI18N
        bConvert.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.bConvert.actionCommand")); // NOI18N
        bConvert.setName("bConvert"); // NOI18N

        Versiondummy.setEditable(true);
        Versiondummy.setModel(new DefaultComboBoxModel(new String[] { "Versiondummy" }));
        Versiondummy.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.Versiondummy.toolTipText")); // NOI18N
        Versiondummy.setActionCommand(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.Versiondummy.actionCommand")); // NOI18N
        Versiondummy.setName("Policydummy"); // NOI18N

        jLabel17.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
        Mnemonics.setLocalizedText(jLabel17, org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.jLabel17.text")); // NOI18N
        jLabel17.setToolTipText(org.openide.util.NbBundle.getMessage(InsuredView.class, "InsuredView.jLabel17.toolTipText")); // NOI18N

        GroupLayout jpLayout = new GroupLayout(jp);
        jp.setLayout(jpLayout);
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(filler3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jpLayout.createSequentialGroup()
                            .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(Filechooser, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(Policydummy, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(bConvert)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(Versiondummy, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 286, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, 165, Short.MAX_VALUE)
                            .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 351, GroupLayout.PREFERRED_SIZE))
                        .addGroup(jpLayout.createSequentialGroup()
                            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpLayout.createSequentialGroup()
                    .addGap(10, 10, 10)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jpLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(Policydummy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(bConvert)
                            .addComponent(Versiondummy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                        .addComponent(Filechooser, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filler3, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                    .addGap(1, 1, 1))
        );

        GroupLayout jp0Layout = new GroupLayout(jp0);
        jp0.setLayout(jp0Layout);
        jp0Layout.setHorizontalGroup(
            jp0Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jp0Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jp0Layout.setVerticalGroup(
            jp0Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jp0Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(522, Short.MAX_VALUE))
        );

        // jp0 sits in a scroll pane, so the whole form scrolls when the frame is smaller than its
        // content.
        jScrollPane1.setViewportView(jp0);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1308, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 705, Short.MAX_VALUE)
                    .addContainerGap())
        );

        pack();
    }


    /**
     * Tries the Nimbus look and feel and keeps the default if setting it fails (the error is
     * logged), then builds the frame on the event thread with fixed arguments and an empty group,
     * which gives no flags.
     */
    public static void main(String[] args) {
        try {
            for (UIManager.LookAndFeelInfo info :
                         UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(InsuredView.class.getName()).log(java.util.logging.Level.SEVERE, null,
                                                                                ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(InsuredView.class.getName()).log(java.util.logging.Level.SEVERE, null,
                                                                                ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(InsuredView.class.getName()).log(java.util.logging.Level.SEVERE, null,
                                                                                ex);
        } catch (UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(InsuredView.class.getName()).log(java.util.logging.Level.SEVERE, null,
                                                                                ex);
        }
        java.awt.EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    new InsuredView("fleet30", 30, 1000,"").setVisible(true);
                }
            });
    }

    /**
     * Shows the frame through the event queue, so it may be called from any thread.
     */
    void creatForm() {
        EventQueue.invokeLater(new Runnable() {

                @Override public void run() {
                    InsuredView.this.setVisible(true);
                }
            });
    }

    /**
     * Opens the chooser with a .txt filter, the given button text and title, and returns the
     * chosen file, or null when the user does not approve.
     */
    File fileChooser(String txt, String title) {
        Filechooser.setFileFilter(new MyCustomFilter());
        Filechooser.setDialogTitle(title);
        Filechooser.setVisible(true);
        int returnVal = Filechooser.showDialog(this, txt);
        Filechooser.setVisible(false);
        if (returnVal == JFileChooser.APPROVE_OPTION)
            return Filechooser.getSelectedFile();
        return null;
    }

    class MyCustomFilter extends FileFilter {

        @Override public boolean accept(File file) {
            // Allow only directories, or files with ".txt" extension
            return file.isDirectory() ||
                file.getAbsolutePath().endsWith(".txt");
        }

        @Override public String getDescription() {
            // This description will be displayed in the dialog
            return "Text documents (*.txt)";
        }
    }

    /**
     * Parses the string with a StAX reader into an object of the given class; the bytes come from
     * the platform default charset. JAXB or stream errors are logged and give null.
     */
    public <T> T xmlEntity(Class<T> resp, String in) {
        T ft = null;
        Unmarshaller unmarshaller = null;
        ByteArrayInputStream input = new ByteArrayInputStream(in.getBytes());
        try {
            JAXBContext jc = JAXBContext.newInstance(resp);
            unmarshaller = jc.createUnmarshaller();
            // Parse without DTDs or external entities
            XMLInputFactory xif = XMLInputFactory.newInstance();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            ft = (T)unmarshaller.unmarshal(xif.createXMLStreamReader(input));
        } catch (JAXBException ex) {
            Exceptions.printStackTrace(ex);
        } catch (XMLStreamException ex) {
            Exceptions.printStackTrace(ex);
        }
        return ft;
    }

    /**
     * Binds a JAXB context to the object's runtime class; on error it logs and returns "".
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
     * Writes indented XML as a fragment, without an XML declaration, then decodes the bytes with
     * the marshaller's own encoding property so the text matches what was written.
     */
    public static <J> String
        printXml(J instance, Class<?>... classesToBeBound) throws JAXBException {
        JAXBContext context = JAXBContext.newInstance(classesToBeBound);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
        marshaller.marshal(instance, output);
        String jaxbEncoding = (String)marshaller.getProperty(Marshaller.JAXB_ENCODING);
        try {
            return new String(output.toByteArray(), jaxbEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException(uee);
        }
    }

    /**
     * Also marks whether the page-0 progress dialog has run: printIt sets it to null before
     * printing, and print shows that dialog only while it is null.
     */
    Timer timer3;

    /**
     * Prints the frame in landscape, one table page per sheet. For each new sheet index, print
     * clicks Next so the table shows that page, shows a modal progress dialog that a one-second
     * timer hides, then paints the frame scaled to fit. Cancel in that dialog stops further
     * sheets.
     */
    void printIt() {
        keepPrinting = true;
        JFrame comp = this;
        PrinterJob pjob = PrinterJob.getPrinterJob();
        PageFormat preformat = pjob.defaultPage();
        preformat.setOrientation(PageFormat.LANDSCAPE);
        PageFormat postformat = pjob.pageDialog(preformat);
        //If user does not hit cancel then print.
        if (preformat != postformat) {
            //Set print component
            pjob.setPrintable(new Printable() {
                public int print(Graphics g, PageFormat pf,
                                 int pageprint) throws PrinterException {
                    if (!keepPrinting)
                        return Printable.NO_SUCH_PAGE;
                    // The print system may ask for the same sheet more than once; comparing with
                    // page means Next is clicked only on the first request. When Next is disabled
                    // and the index has moved past page, there are no more sheets.
                    if (pageprint > 0) {
                        if (!bNext.isEnabled() && pageprint != page) {
                        return NO_SUCH_PAGE;
                        }
                        else if (pageprint != page) {
                            bNext.doClick();
                        System.out.print("printIt page: " + (page + 1) + "\n");
                        final Object[] options = { "Cancel" };
                        final JOptionPane pane =
                            new JOptionPane("Printing page: " + (page + 1),
                                            JOptionPane.INFORMATION_MESSAGE,
                                            JOptionPane.DEFAULT_OPTION, null,
                                            options, options[0]);
                        final JDialog dialog = pane.createDialog("Printing");
                        timer3 = new Timer(1000, new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                EventQueue.invokeLater(new Runnable() {
                                public void run() {
                                    System.out.print("dialog timer\n");
                                    dialog.setVisible(false);
                                    }
                                    });
                            }
                        });
                        pane.addPropertyChangeListener(new PropertyChangeListener() {
                            public void propertyChange(final PropertyChangeEvent e) {
                                // Pressing the Cancel option changes the pane's "value" property
                                // and stops printing; the timer only hides the dialog, which does
                                // not change that value.
                                if (e.getPropertyName().equals("value")) {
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
                        if (pageprint ==0 && timer3 == null) {
                            final Object[] options = { "Cancel" };
                            final JOptionPane pane =
                                new JOptionPane("Printing page: " + (page + 1),
                                                JOptionPane.INFORMATION_MESSAGE,
                                                JOptionPane.DEFAULT_OPTION, null,
                                                options, options[0]);
                            final JDialog dialog = pane.createDialog("Printing");
                            timer3 = new Timer(1000, new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                EventQueue.invokeLater(new Runnable() {
                                    public void run() {
                                    System.out.print("dialog timer\n");
                                    dialog.setVisible(false);
                            }
                            });
                                }
                    });
                    pane.addPropertyChangeListener(new PropertyChangeListener() {
                            public void propertyChange(final PropertyChangeEvent e) {
                        if (e.getPropertyName().equals("value")) {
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
        Dimension dim = comp.getSize();
                    double cHeight = dim.getHeight();
                    double cWidth = dim.getWidth();
                    double pHeight = pf.getImageableHeight();
                    double pWidth = pf.getImageableWidth();
                    double pXStart = pf.getImageableX();
                    double pYStart = pf.getImageableY();
                    double xRatio = pWidth / cWidth;
                    double yRatio = pHeight / cHeight;
                    Graphics2D g2 = (Graphics2D)g;
                    g2.translate(pXStart, pYStart);
                    // The smaller ratio keeps the aspect: a 1300 by 700 frame on a 720 by 540 area
                    // gives ratios 0.554 and 0.771, so everything is scaled by 0.554.
                    double scale = Math.min(xRatio, yRatio);
                    g2.scale(scale,scale);
                    comp.paint(g2);
        return Printable.PAGE_EXISTS;
    }
            }, postformat);
            // Printing starts only if the user confirms the print dialog.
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
