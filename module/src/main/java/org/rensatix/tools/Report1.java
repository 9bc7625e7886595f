/*
 * Builds a window that reports one policy: a header panel with a five-row detail table and a
 * comments box, above an outline table of Policy rows loaded through JPA named queries. The
 * constructor builds the column list with setaddcol, sets up the OutlineView's renderers from that
 * list, runs the Policy and Exposure queries, then passes the Policy rows to refreshNode and the
 * first Exposure to PopulateTable. addTotal puts a synthetic total row first, turning each
 * non-negative Float sum into a marker value at or below -1,000,000; numRenderer2 decodes these
 * through setAttr and paints them blue. The column arrays and lineSplit are static, so all windows
 * share them, and initSplit must run before entry for each policy. Reflection helpers read and
 * write bean properties by name, and the Close and Print buttons either dispose the window or
 * print it scaled onto one landscape page.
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
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.netbeans.swing.outline.Outline;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport.Reflection;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Acts as its own ExplorerManager.Provider, so the OutlineView added in the constructor finds em
 * by walking up its parent components and shows em's root context.
 */
public class Report1 extends JFrame implements ExplorerManager.Provider {

    /**
     * One ExplorerManager and root node per window, so each keeps its own policy's rows.
     */
    private final ExplorerManager em = new ExplorerManager();
    /**
     * Display name given to the hidden root node built in refreshNode.
     */
    private static String RootName = "Root";
    /**
     * client and polnum are bound as the client and polnum parameters of both named queries in the
     * constructor.
     */
    Integer client, version, polnum;
    String PU;
    /**
     * Extra name/label pairs placed between prop and prop3; static, so each new window's setaddcol
     * replaces it for every window.
     */
    private static String[] addCol = new String[0];
    /**
     * Full OutlineView column list, alternating property name and column label: prop, then addCol,
     * then prop3. It is static and rebuilt by each setaddcol, and addTotal reads it, so it follows
     * the most recently constructed window.
     */
    private static String[] prop2 = new String[0];
    /**
     * Leading pair; its column is rendered with code 6, a left-aligned integer.
     */
    private static String[] prop = new String[]{
        "number", "Number"};
    /**
     * Trailing 18 name/label pairs; their order must match ind one for one, since the constructor
     * styles the last ind.length columns from ind.
     */
    private static String[] prop3 = new String[]{
        "br", "Territory", "clss", "Class", "rgab", "RG AB", "rgcl", "RG CL", "rgdc", "RG DC", "bif", "BI_F",
        "pdf", "PD_F", "abf", "AB_F", "uaf", "UA_F", "dddc", "DC Ded", "dcf", "DC_F", "ddcl", "CL Ded",
        "clf", "CL_F", "ddcm", "CM Ded", "cmf", "CM_F", "ddcl", "AP Ded", "apf", "AP_F", "ttf", "Total_F"};
    /**
     * numRenderer2 code for each prop3 column in the same order, for example 3 (integer) for the
     * deductible columns and 1 for the Float columns; its length sets how many trailing columns
     * get these codes.
     */
    Integer[] ind = new Integer[]{3, 3, 3, 3, 3, 1, 1, 1, 1, 3, 1, 3, 1, 3, 1, 3, 1, 1};

    /**
     * Tokens of the Description being parsed, written by initSplit and read by entry; because it
     * is static, those two calls must be made in that order for each policy, with no other parse
     * in between.
     */
    static String[] lineSplit;

    /**
     * Concatenates prop, val and prop3 into prop2 with two array copies. For example, val
     * {"zone","Zone"} gives number, Number, zone, Zone, br, Territory, and so on: 40 entries, 20
     * columns. val must hold whole name/label pairs; an odd length would move every later name
     * onto a label slot.
     */
    public void setaddcol(String[] val) {
        addCol = val;
        String[] prop1 = Arrays.copyOf(prop, prop.length + addCol.length);
        System.arraycopy(addCol, 0, prop1, prop.length, addCol.length);
        prop2 = Arrays.copyOf(prop1, prop1.length + prop3.length);
        System.arraycopy(prop3, 0, prop2, prop1.length, prop3.length);
        /* lower-case the property names */
        for (int i = 0; i < prop2.length; i = i + 2) {
            prop2[i] = prop2[i].toLowerCase();
        }
    }

    /**
     * Order matters: initComponents creates the buttons and panel before listeners are attached,
     * and setaddcol must fill prop2 before the OutlineView columns and addTotal read it. At least
     * one Exposure must match the client and policy number, because PopulateTable is handed the
     * first result.
     */
    public Report1(String pu, Integer clnt, Integer ver, Integer pol, String[] addcol) {
        initComponents();
        setaddcol(addcol);
        PU = pu;
        client = clnt;
        version = ver;
        polnum = pol;
        // Link up listeners for the buttons
        bClose.addActionListener(new ExposureListener());
        bPrint.addActionListener(new ExposureListener());

        // The string is the header of the tree column, which is removed two lines below.
        final OutlineView ov = new OutlineView("Index"); // NOI18N
        // Takes alternating property name and display name and adds one column per pair after the
        // tree column.
        ov.setPropertyColumns(prop2);
        // Drops the tree column from the view's column model, so visible column 0 is number and
        // the count below is 1 + addCol pairs + 18.
        ov.getOutline().removeColumn(ov.getOutline().getColumnModel().getColumn(0));
        Integer cnt = ov.getOutline().getColumnCount();
        TableColumnModel mc = ov.getOutline().getColumnModel();
        mc.getColumn(0).setCellRenderer(new numRenderer2(6));
        // Columns between number and the trailing ind.length ones are the addCol columns and use
        // code 7, which handles Float, Integer or String. With no addCol, cnt is 19 and the loop
        // from 1 while below 1 does nothing.
        for (int i = 1; i < cnt - ind.length; i++) {
            mc.getColumn(i).setCellRenderer(new numRenderer2(7));
        }
        // Walks back from the last column, so column cnt-18+k gets ind[k]. With cnt 19, i=19
        // styles column 18 with ind[17] and i=2 styles column 1 with ind[0].
        for (int i = cnt; i > cnt - ind.length; i--) {
            mc.getColumn(i - 1).setCellRenderer(new numRenderer2(ind[i - (cnt - ind.length) - 1]));
        }
        // Header alignment follows the cell alignment: number on the left, every other column on
        // the right. Each HeaderRenderer borrows the default header renderer of a fresh JTable.
        for (int i = 0; i < cnt; i++) {
            if (i < 1) {
                mc.getColumn(i).setHeaderRenderer(new HeaderRenderer(new JTable(), SwingConstants.LEFT));
            } else {
                mc.getColumn(i).setHeaderRenderer(new HeaderRenderer(new JTable(), SwingConstants.RIGHT));
            }
        }

        // Hides the synthetic root, so the first visible rows are the total row, the blank row and
        // then the policies.
        ov.getOutline().setRootVisible(false);
        ov.getOutline().setFullyNonEditable(true);
        ov.setPopupAllowed(false);
        // JFrame.setLayout acts on the content pane, so this replaces the GroupLayout set in
        // initComponents; jp then sits on top and the outline fills the rest.
        this.setLayout(new BorderLayout());
        this.add(jp, BorderLayout.NORTH);
        this.add(ov, BorderLayout.CENTER);
        // Requires an EntityService registered in the default Lookup; otherwise lookup returns
        // null and this line throws.
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        // Both queries bind the same client and polnum; the Policy list feeds the outline and the
        // Exposure list feeds the header table.
        List<Policy> resultList = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
        List<Exposure> resultList1 = entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
        refreshNode(resultList);
        PopulateTable(resultList1.get(0));
    }

    /**
     * Replaces the root shown by this window.
     */
    public void refreshNode(List<Policy> rl) {
        // addTotal builds the row list. Passing true to Children.create lets the factory compute
        // nodes in the background, and setting the root context on em makes the OutlineView show
        // the new rows.
        Node crn = new CustomerRootNode(Children.create(new PolicyChildFactory(addTotal(rl)), true), RootName);
        em.setRootContext(crn);
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return em;
    }

    /**
     * Returns a new list holding a total row, a blank row, then every Policy of rl in order; an
     * empty rl gives an empty list. Totals cover only properties whose Policy getter returns
     * Float, starting at prop2 index 10. That index is rgdc when addCol is empty and moves one
     * prop3 name earlier per addCol pair. Policy needs a getter for every name from there on.
     */
    public static List<Policy> addTotal(List<Policy> rl) {

        List lt = new ArrayList();
        if (rl.size() > 0) {
            // A fresh Policy whose Float properties start null; getFloat reads null as 0, so the
            // first addition just copies the first policy's value.
            Policy pol = new Policy();
            lt.add(pol);
            for (Iterator<Policy> it = rl.iterator(); it.hasNext();) {
                Policy policy = it.next();
                // Adds each Float property of this policy into the total row through the
                // getter/setter pair; for example, bif values 120 and 80 give 200.
                for (int i = 10; i < prop2.length; i = i + 2) {
                    if (getObjectClass(prop2[i]).equals(Float.class)) {
                        setFloat(pol, prop2[i], getFloat(pol, prop2[i]) + getFloat(policy, prop2[i]));
                    }
                }
            }
            // Marks non-negative totals: t becomes -t*1,000,000 - 1,000,000, so 200 turns into
            // -201,000,000 and 0 into -1,000,000. Negative totals stay as they are and show in
            // black. At that size a float step is 16, so a decoded 200 keeps a resolution of only
            // 0.000016.
            for (int i = 10; i < prop2.length; i = i + 2) {
                if (getObjectClass(prop2[i]).equals(Float.class) && getFloat(pol, prop2[i]) >= 0) {
                    setFloat(pol, prop2[i], ((-getFloat(pol, prop2[i]) * 1000000) - 1000000));
                }
            }
            /* add blank line */

            pol = new Policy();
            lt.add(pol);
            // Appends each original policy after the spacer and fills its three deductible fields
            // from its Description; these setter calls change the Policy objects of rl themselves.
            for (Iterator<Policy> it1 = rl.iterator(); it1.hasNext();) {
                pol = it1.next();
                lt.add(pol);
                // Must come before the entry calls, because it loads lineSplit for this policy.
                initSplit(pol);
                pol.setDddc(entry("Dddc"));
                pol.setDdcl(entry("Ddcl"));
                pol.setDdcm(entry("Ddcm"));
            }
        }
        return lt;
    }

    /**
     * Splits the Description after its first character on ':' into alternating key and value
     * tokens. For example, "xDddc:500:Ddcl:250" gives [Dddc, 500, Ddcl, 250]. An empty
     * Description, or one that yields fewer than two tokens, leaves lineSplit empty, so every
     * entry call returns null.
     */
    static void initSplit(Policy policy) {

        String[] Blank = {};
        if (getString(policy, "Description").length() == 0) {
            lineSplit = Blank;
        } else {
            // The negative limit keeps trailing empty tokens, so "xDddc:" splits into [Dddc, ""],
            // and entry then throws NumberFormatException for that key.
            lineSplit = getString(policy, "Description").substring(1).split(":", -99);
            if (lineSplit.length < 2) {
                lineSplit = Blank;
            }
        }
    }

    /**
     * Looks up srch among the even-index keys, ignoring case, and parses the token after it; the
     * first match wins. A missing key returns null, so the matching setter receives null. A
     * non-numeric value throws NumberFormatException out of addTotal.
     */
    static Integer entry(String srch) {
        Integer spt = null;
        // The i + 1 bound skips a trailing key that has no value.
        for (int i = 0; i + 1 < lineSplit.length; i = i + 2) {
            if (srch.equalsIgnoreCase(lineSplit[i])) {
                spt = Integer.parseInt(lineSplit[i + 1]);
                break;
            }
        }
        return spt;
    }

    /**
     * Replaces the header table's model with a read-only five-row heading/value model built from
     * the exposure, and copies its comments into the text area.
     */
    void PopulateTable(Exposure rl) {

        String[] head = {
            "Heading", "Description"};
        Object[][] data = new Object[5][2];

        data[0][0] = ("Policynumber");
        data[1][0] = ("clientname");
        data[2][0] = ("underwriter");
        data[3][0] = ("dateeff");
        data[4][0] = ("daterec");

        data[0][1] = (rl.getPolicynumber());
        data[1][1] = (rl.getClientname());
        data[2][1] = (rl.getUnderwriter());
        data[3][1] = (rl.getPdata1());
        data[4][1] = (rl.getPdata2());
        Comments.setText(rl.getComments());
        // Overriding isCellEditable keeps the cells read-only while still allowing selection.
        DefaultTableModel tab1 = new DefaultTableModel(data, head) {

            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        table.removeAll();
        table.setModel(tab1);
        // Header renderers are set after setModel because setModel rebuilds the columns, dropping
        // any renderer set earlier.
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (i == 0) {
                table.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer(table, SwingConstants.LEFT));
            } else {
                table.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer(table, SwingConstants.LEFT));
            }
        }
    }

    /**
     * Sets preferred widths on an Outline, first for column 0 and next for each other column; the
     * table's resize mode still decides the final widths.
     */
    void setColumns(Outline ov1, Integer first, Integer next) {
        TableColumn tableColumn;
        tableColumn = ov1.getColumnModel().getColumn(0);
        tableColumn.setPreferredWidth(first);
        for (int k = 1; k < ov1.getColumnCount(); k++) {
            tableColumn = ov1.getColumnModel().getColumn(k);
            tableColumn.setPreferredWidth(next);
        }
    }

    /**
     * Wraps a table's default header renderer: that renderer builds the label, then this forces
     * the alignment, a bold version of the font and white on dark grey. The constructor's cast
     * needs the header's default renderer to be a DefaultTableCellRenderer.
     */
    private static class HeaderRenderer implements TableCellRenderer {

        DefaultTableCellRenderer renderer;
        int horAlignment;

        public HeaderRenderer(JTable table, int horizontalAlignment) {
            horAlignment = horizontalAlignment;
            renderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            // The wrapped renderer returns the same label object for each header cell, so every
            // property is set again on each call.
            Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            JLabel label = (JLabel) c;
            label.setHorizontalAlignment(horAlignment);
            Font fnt = label.getFont();
            label.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
            label.setBackground(Color.DARK_GRAY);
            label.setForeground(Color.white);
            return label;
        }
    }

    /**
     * Formats a Float node property as bold, right-aligned text: boo true gives no decimals, false
     * gives exactly three. The format is created on the first non-null value and then kept.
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
                    // value is the Node.Property the outline puts in each cell; its getValue runs
                    // the bean getter, which is why the reflective exceptions below are caught.
                    Float val = (Float) ((Reflection) value).getValue();
                    setText((value == null) ? "" : formatnum.format(val));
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
            } else {
                setText("");
            }
        }
    }

    /**
     * Each column gets its own instance, chosen by the code in in; a code outside 1 to 7 only sets
     * alignment and bold and leaves the text unchanged. Float cases go through setAttr, which
     * decodes total-row markers and sets the color.
     */
    public class numRenderer2 extends DefaultTableCellRenderer {

        NumberFormat formatnum1;
        NumberFormat formatnum2;
        NumberFormat formatnum3;
        Integer in;

        public numRenderer2(Integer in) {
            this.in = in;
        }
        /* in = 1 - numbers without decimal places, or text */

        /* in = 2 - numbers with three decimal places */
        /* in = 3 - integers */
        /* in = 4 - strings */
        /* in = 5 - numbers with one decimal place */
        /* in = 6 - integers, left aligned */
        /* in = 7 - numbers, integers or text */


        @Override
        public void setValue(Object value) {
            if (value != null) {
                // All three formats are created together on the first non-null cell: no decimals,
                // three decimals and one decimal.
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
                    // Right alignment is the default; only code 6 overrides it.
                    this.setHorizontalAlignment(SwingConstants.RIGHT);
                    if (in == 1) {
                        // Code 1 picks Float or String by the runtime type of the value; any
                        // non-Float value is cast to String.
                        Object obj = (Object) ((Reflection) value).getValue();
                        if (obj instanceof Float) {
                            Float val = (Float) ((Reflection) value).getValue();
                            // formatnum1 rounds to whole numbers with locale grouping, so 200.6
                            // shows as 201.
                            this.setText((val == null) ? "" : formatnum1.format(setAttr(this, val)));
                        } else {
                            String val = (String) obj;
                            this.setText((val == null) ? "" : val);
                        }
                    } else if (in == 2) {
                        Float val = (Float) ((Reflection) value).getValue();
                        this.setText((val == null) ? "" : formatnum2.format(setAttr(this, val)));
                    } else if (in == 3) {
                        // A null property value gives an empty cell, as in the blank spacer row.
                        Integer val = (Integer) ((Reflection) value).getValue();
                        this.setText((val == null) ? "" : val.toString());
                        this.setHorizontalAlignment(SwingConstants.RIGHT);
                    } else if (in == 4) {
                        String val = (String) ((Reflection) value).getValue();
                        this.setText((val == null) ? "" : val);
                    } else if (in == 5) {
                        Float val = (Float) ((Reflection) value).getValue();
                        this.setText((val == null) ? "" : formatnum3.format(setAttr(this, val)));
                    } else if (in == 6) {
                        Integer val = (Integer) ((Reflection) value).getValue();
                        this.setText((val == null) ? "" : val.toString());
                        this.setHorizontalAlignment(SwingConstants.LEFT);
                    } else if (in == 7) {
                        // Code 7 adds an Integer case to code 1, for addCol columns whose type is
                        // not fixed.
                        Object obj = (Object) ((Reflection) value).getValue();
                        if (obj instanceof Float) {
                            Float val = (Float) ((Reflection) value).getValue();
                            this.setText((val == null) ? "" : formatnum1.format(setAttr(this, val)));
                        } else if (obj instanceof Integer) {
                            Integer val = (Integer) ((Reflection) value).getValue();
                            this.setText((val == null) ? "" : val.toString());
                        } else {
                            String val = (String) obj;
                            this.setText((val == null) ? "" : val);
                        }
                    }
                    // Bold is applied again for each cell because the table resets the renderer's
                    // font to its own before each setValue.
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
     * Decodes a total-row marker and colors the cell. For example, -201,000,000 gives (201,000,000
     * - 1,000,000) / 1,000,000 = 200, drawn bold and blue, while -500 stays -500 in black.
     * setForeground on a DefaultTableCellRenderer also stores the color for later cells, so the
     * black branch is needed to undo an earlier blue.
     */
    public float setAttr(numRenderer2 jp, Float fl) {
        if (fl != null && fl <= -1000000) {
            fl = (-fl - 1000000) / 1000000;
            Font fnt = jp.getFont();
            jp.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
            jp.setForeground(Color.blue);
        } else {
            jp.setForeground(Color.black);
        }
        return fl;
    }

    /**
     * Acts on the action command text: Close disposes the window, Print prints it, and Reset or
     * any other command does nothing. The commands come from the resource bundle, so those keys
     * must hold exactly "Close" and "Print".
     */
    class ExposureListener implements ActionListener {

        ExposureListener() {
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            if (!cmd.equals("Reset")) {
                if (cmd.equals("Close")) {
                    Report1.this.dispose();
                } else if (cmd.equals("Print")) {
                    // Hides both buttons so comp.paint leaves them out of the printout; printIt
                    // runs to its end, including its modal dialogs, before they are shown again.
                    bClose.setVisible(false);
                    bPrint.setVisible(false);
                    printIt();
                    bClose.setVisible(true);
                    bPrint.setVisible(true);
                }
            }
        }
    }

    /**
     * Opens the page setup dialog on a landscape default page, then the print dialog, and prints
     * this frame through Printer.
     */
    void printIt() {
        final JFrame yourComponent = this; // component to print
        final PrinterJob pjob = PrinterJob.getPrinterJob();
        PageFormat preformat = pjob.defaultPage();
        preformat.setOrientation(PageFormat.LANDSCAPE);
        PageFormat postformat = pjob.pageDialog(preformat);
        // pageDialog returns the very same PageFormat when the user cancels and a new one on OK,
        // so this identity check detects a cancel.
        if (preformat != postformat) {
            pjob.setPrintable(new Printer(yourComponent), postformat);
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
     * Prints the component on exactly one page, stretched to fill the imageable area.
     */
    class Printer implements Printable {

        final Component comp;

        public Printer(Component comp) {
            this.comp = comp;
        }

        public int print(Graphics g, PageFormat format, int page_index) throws PrinterException {
            // 1 and 0 are Printable.NO_SUCH_PAGE and PAGE_EXISTS, so any index after the first
            // ends the job.
            if (page_index > 0) {
                return (1);
            }
            final Dimension dim = comp.getSize();
            final double cHeight = dim.getHeight();
            final double cWidth = dim.getWidth();
            final double pHeight = format.getImageableHeight();
            final double pWidth = format.getImageableWidth();
            final double pXStart = format.getImageableX();
            final double pYStart = format.getImageableY();
            // x and y are scaled separately, so the aspect ratio is not kept: a 1000x600 frame on
            // a 720x540 area gives ratios 0.72 and 0.9.
            final double xRatio = pWidth / cWidth;
            final double yRatio = pHeight / cHeight;
            final Graphics2D g2 = (Graphics2D) g;
            // The translate comes before the scale so the origin offset stays in page units.
            g2.translate(pXStart, pYStart);
            g2.scale(xRatio, yRatio);
            comp.paint(g2);
            return (0);
        }
    }

    /**
     * Builds the getter name by upper-casing the first letter of name and lower-casing the rest,
     * so "dddc" and "DDDC" both call getDddc. Each caught failure is reported through Exceptions
     * and, like a null result, gives 0.
     */
    Integer getInteger(Object obj, String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Integer in = 0;
        try {
            in = (Integer) obj.getClass().getMethod("get" + first + rest).invoke(obj);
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
     * Uses the same name rule as getInteger and returns "" on null or any caught failure;
     * initSplit uses it to call getDescription.
     */
    static String getString(Object obj, String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        String in = "";
        try {
            in = (String) obj.getClass().getMethod("get" + first + rest).invoke(obj);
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
     * getMethod matches parameter types exactly, so a setter declared with int is not found and is
     * skipped like a missing one.
     */
    static void setInteger(Object obj, String name, Integer in) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set" + first + rest, Integer.class).invoke(obj, in);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            // a missing setter is ignored
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same lookup as setInteger, with a String parameter.
     */
    void setString(Object obj, String name, String in) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set" + first + rest, String.class).invoke(obj, in);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            // a missing setter is ignored
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Formats the value of a Date getter in the frame's locale, in medium style; null or a failed
     * call gives an empty string.
     */
    String getDate(Object obj, String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Date in = null;
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
        try {
            in = (Date) obj.getClass().getMethod("get" + first + rest).invoke(obj);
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
     * Returns the declared return type of Policy's getter for name, read from a throwaway
     * instance, or null if the getter is missing. Only a getter declared as Float, not float,
     * matches the Float.class test in addTotal.
     */
    static Class getObjectClass(String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Class in = null;
        Policy pol = new Policy();
        try {
            in = pol.getClass().getMethod("get" + first + rest).getReturnType();
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return (Class) in;
    }

    /**
     * Treats null and any caught failure as 0, which lets the total row start from empty Policy
     * fields.
     */
    static Float getFloat(Object obj, String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Float in = 0f;
        try {
            in = (Float) obj.getClass().getMethod("get" + first + rest).invoke(obj);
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
        return in == null ? 0f : in;
    }

    /**
     * Needs a setter declared with a Float parameter; unlike setInteger, a missing one is
     * reported.
     */
    static void setFloat(Object obj, String name, Float in) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set" + first + rest, Float.class).invoke(obj, in);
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
     * Null becomes 0; any non-Integer throws ClassCastException.
     */
    Integer oi(final Object obj) {
        return (obj == null) ? 0 : (Integer) obj;
    }

    /**
     * Null becomes an empty string; any non-String throws ClassCastException.
     */
    String os(final Object obj) {
        return (obj == null) ? "" : (String) obj;
    }

    /**
     * b must not be null, since it is unboxed.
     */
    Integer b2i(final Boolean b) {
        return (b) ? 1 : 0;
    }

    /**
     * Only 1 maps to true; null and every other number give false.
     */
    Boolean i2b(final Integer i) {
        return (i == null) ? false : ((i == 1) ? true : false);
    }

    /** Called from the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // jp holds the title labels, both buttons, the heading table and the comments box.
        jp = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        jLabel15 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        bClose = new javax.swing.JButton();
        bPrint = new javax.swing.JButton();
        lbComments = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        Comments = new javax.swing.JTextArea();

        // Closing the window disposes only this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Placeholder model; PopulateTable replaces it with the exposure rows.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Title 1", "Title 2"
            }
        ));
        jScrollPane1.setViewportView(table);

        jLabel15.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // Label texts come from the package bundle under Report1.* keys.
        jLabel15.setText(org.openide.util.NbBundle.getMessage(Report1.class, "Report1.jLabel15.text")); // NOI18N
        jLabel15.setToolTipText(org.openide.util.NbBundle.getMessage(Report1.class, "Report1.jLabel15.toolTipText")); // NOI18N

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel9.setText(org.openide.util.NbBundle.getMessage(Report1.class, "Report1.jLabel9.text")); // NOI18N

        bClose.setText(org.openide.util.NbBundle.getMessage(Report1.class, "Report1.bClose.text")); // NOI18N
        // This bundle value is the command ExposureListener compares with "Close".
        bClose.setActionCommand(org.openide.util.NbBundle.getMessage(Report1.class, "Report1.bClose.actionCommand")); // NOI18N
        bClose.setName("bReset"); // NOI18N

        bPrint.setText(org.openide.util.NbBundle.getMessage(Report1.class, "Report1.bPrint.text")); // NOI18N
        bPrint.setToolTipText(org.openide.util.NbBundle.getMessage(Report1.class, "Report1.bPrint.toolTipText")); // NOI18N
        // This bundle value is the command ExposureListener compares with "Print".
        bPrint.setActionCommand(org.openide.util.NbBundle.getMessage(Report1.class, "Report1.bPrint.actionCommand")); // NOI18N
        bPrint.setName("bPrint"); // NOI18N

        lbComments.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbComments.setText(org.openide.util.NbBundle.getMessage(Report1.class, "Report1.lbComments.text")); // NOI18N

        Comments.setColumns(20);
        Comments.setLineWrap(true);
        Comments.setRows(5);
        // Wraps at word boundaries so long comments stay inside the box width.
        Comments.setWrapStyleWord(true);
        jScrollPane3.setViewportView(Comments);

        GroupLayout jpLayout = new GroupLayout(jp);
        jp.setLayout(jpLayout);
        // Top row: the title label, with Print and Close pushed to the right edge; below it, the
        // heading table beside the comments label and box.
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jpLayout.createSequentialGroup()
                        .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(bPrint, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bClose, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jpLayout.createSequentialGroup()
                        .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jpLayout.createSequentialGroup()
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(22, 22, 22)
                                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(lbComments, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE))))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel9)
                .addGap(11, 11, 11)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel15)
                    .addComponent(bClose)
                    .addComponent(bPrint))
                .addGap(3, 3, 3)
                .addComponent(lbComments)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jScrollPane3)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE))
                .addContainerGap(32, Short.MAX_VALUE))
        );

        // This content-pane layout holds only jp; the constructor then replaces it with a
        // BorderLayout.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 141, Short.MAX_VALUE))
        );

        // pack sizes the frame to this layout, before the constructor adds the outline.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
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
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                String[] emptyCols = new String[0];
                // Builds the window on the event thread with fixed demonstration arguments and no
                // extra columns; the entity service must be available.
                new Report1("fleet30", 30, 1000, 2, emptyCols).setVisible(true);
            }
        });
    }

    /**
     * Shows this already built window on the event thread, so it can be called from any thread.
     */
    void creatForm() {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                Report1.this.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea Comments;
    /**
     * Hidden during printing by ExposureListener and shown again afterwards.
     */
    JButton bClose;
    JButton bPrint;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JPanel jp;
    JLabel lbComments;
    /**
     * Heading table that PopulateTable fills.
     */
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
}
