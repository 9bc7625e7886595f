/*
 * Builds a Swing window that summarises one client's log records in two views. The records are
 * loaded once through a named JPA query. They are shown as a node tree in an OutlineView at the
 * bottom of a split pane, and as a month-by-month summary table above it. A single
 * ExposureListener handles every button; Reset, Update and the date-picker Transfer all end in
 * refreshNode, which rebuilds the explorer tree, and PopulateTable, which groups records by
 * received month and fills each row through vector. The full resultList stays the source for Reset
 * and date filtering, while Update works from the tree's selection or its visible rows. Printing
 * paints the whole frame scaled onto landscape pages, scrolling the summary table between pages
 * and sharing page state in fields with the Printable callback.
 */
package org.rensatix.tools;

import demo.Log;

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
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

import org.jdatepicker.impl.JDatePanelImpl;
import org.jdatepicker.impl.JDatePickerImpl;
import org.jdatepicker.impl.UtilDateModel;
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
import org.openide.util.NbBundle;

/**
 * Implements ExplorerManager.Provider so that the OutlineView placed inside this frame finds em as
 * its explorer manager by searching its ancestors.
 */
public class Report9 extends JFrame implements ExplorerManager.Provider {
    HashMap hmUnsorted = new HashMap();
    /**
     * Keys are ordered by plain String.compareTo, the same order a TreeMap uses without a
     * comparator.
     */
    TreeMap hm =  new TreeMap<String,String>(new Comparator<String>(){
        public int compare(String o1, String o2){return o1.compareTo(o2);}
    });
    /**
     * Read by numRenderer2 in its default mode and by numRenderer3, which use a cell's Integer
     * value as the row index and the renderer's in as the column index.
     */
    private static String[][] dataField;
    /**
     * Each Report9 window has its own explorer manager, so each keeps its own node tree.
     */
    private ExplorerManager em = new ExplorerManager();
    /**
     * Rootname of ExplorerManager.
     */
    private static String RootName = "Root";
    /**
     * Every renderer here adds this to the base font size, so at 0 the fonts keep their default
     * size.
     */
    Integer fntDecr1 = 0;
    /**
     * Passed to the named query as its client parameter, and tested again in PopulateTable to drop
     * two summary columns.
     */
    Integer client;
    Integer polnum;
    String PU;
    OutlineView ov;
    /**
     * The full record set from the query. Reset and refreshReport always start from it, while
     * Update works from whatever the tree currently shows.
     */
    List<Log> resultList;
    /**
     * Pairs of bean property name and HTML column header, handed to
     * OutlineView.setPropertyColumns. Pair k becomes outline column k+1 because column 0 is the
     * tree column. hide searches only the even positions and stops at the first match, so a name
     * that appears twice always resolves to its first pair.
     */
    String[] prop = {
        "submission","<html>Submission<br>Number</html>",
        "received","<html>Date<br>Received</html>",
        "insured","<html>Insured</html>",
        "business","<html>Business<br>Description</html>",
        "members","<html>Member<br>Company</html>",
        "agent","<html>Agent<br>Broker</html>",
        "mcunderwriter","<html>MC<br>Underwriter<br>Contact</html>",
        "insurer","<html>Current<br>Insurer</html>",
        "fmrpunderwriter","<html>FMRP<br>Underwriter</html>",
        "statusq","<html>Quote<br>Status</html>",
        "effective","<html>Date<br>Effective</html>",
        "received3","<html>Date<br>Full Info<br>Received</html>",
        "quoted","<html>Quoted<br>Date</html>",
        "effective","<html>Policy<br>Effective<br>Date</html>",
        "fprem","<html>Premium</html>",
        "policy","<html>Policy<br>Number</html>",
        "remarks","<html>Details<br>Remarks</html>"};

    /**
     * Creates new form Report9
     */
    public Report9(String pu,Integer clnt, String usersgroup) {
        // initComponents must run first because every listener registration and layout call below
        // touches the components it creates.
        initComponents();
        PU = pu;
        client = clnt;
        // Each button gets its own ExposureListener instance. The listener decides what to do from
        // the action command alone, so all instances behave alike.
        bStart.addActionListener(new ExposureListener());
        bEnd.addActionListener(new ExposureListener());
        bClose.addActionListener(new ExposureListener());
        bPrint.addActionListener(new ExposureListener());
        bUpdate.addActionListener(new ExposureListener());
        bReset.addActionListener(new ExposureListener());
        // The string passed here becomes the header of the tree column, column 0.
        ov = new OutlineView("<html>Row<br>Number</html>");
        ov.setPropertyColumns(prop);
        ov.getOutline().getColumnModel().getColumn(0).setWidth(0);

        TableColumnModel mc = ov.getOutline().getColumnModel();
        Integer cnt = ov.getOutline().getColumnCount();
        // Column 0 shows the 1-based row index through numRenderer4 instead of the node's display
        // name. The remaining property columns render as plain left-aligned strings through
        // numRenderer2 in mode 4.
        mc.getColumn(0).setCellRenderer(new numRenderer4());
        for (int i=1; i<cnt; i++) {
            mc.getColumn(i).setCellRenderer(new numRenderer2(4));
        }
        // Each header renderer copies the look of a fresh JTable's default header renderer and
        // then centres and restyles the text.
        for (int i=0; i<cnt; i++) {
            if (i<cnt)
                mc.getColumn(i).setHeaderRenderer(new HeaderRenderer(new JTable(), SwingConstants.CENTER));
            else
                mc.getColumn(i).setHeaderRenderer(new HeaderRenderer(new JTable(), SwingConstants.RIGHT));
        }

        // The root node only holds the record nodes, so hiding it shows the records as top-level
        // rows. The outline is also made read-only.
        ov.getOutline().setRootVisible(false);
        ov.getOutline().setFullyNonEditable(true);
        // Replaces the GroupLayout set by initComponents. The split pane fills the frame, with the
        // filter panel and summary table on top and the record tree below, and the divider starts
        // 300 pixels down.
        setLayout(new BorderLayout());
        add(jSplitPane1, BorderLayout.CENTER);
        jSplitPane1.setTopComponent(jp);
        jSplitPane1.setBottomComponent(ov);
        jSplitPane1.setDividerLocation(300);

        // The EntityService comes from the global Lookup. resultList is assigned only here, so
        // every later refresh filters this one snapshot of the query result.
        EntityManager  entityManager = Lookup.getDefault().
            lookup(EntityService.class).getEntityManager();
        List<Log> resultList1 = entityManager.createNamedQuery("Logtable").setParameter("client", client).
             getResultList();
        resultList = resultList1;

        // Runs the Reset branch directly, which clears the date fields, builds the tree and fills
        // the summary table. It must come after resultList is set because that branch reads it.
        fireAction(bReset,"");

        // Routes the window close through close(), so the date-picker frame is disposed together
        // with this one.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
        @Override
        public void windowClosing(java.awt.event.WindowEvent e) {
            close();
        }
        });
    }    

    /**
     * Disposes the separate date-picker frame, if one was opened, before this frame, and sets
     * disposed.
     */
    public void close() {
        if (frameDate != null) frameDate.dispose();
        disposed = true;
        dispose();
    }    

    /**
     * Rebuilds the summary table from the parameter, which shadows the field of the same name. It
     * produces one row per received month in time order, plus a final All Dates row over every
     * record. Column 0 holds the month label and columns 1 to 10 come from vector. A record whose
     * received text does not parse is logged and left out of every month row, but vector still
     * counts it in the All Dates row.
     */
    void PopulateTable(List<Log> resultList) {
        // Eleven headers: column 0 for the month label, then the ten values that vector returns,
        // in the same order.
        String[] header = {
            "<html>Month<br>Year</html>",
            "<html>Quote<br>Received</html>", 
            "<html>Submitted<br>Pending</html>", 
            "<html>Submitted<br>Archived</html>", 
            "<html>Accepted</html>", 
            "<html>Not<br>Accepted</html>", 
            "<html>Declined</html>",
            "<html>Win<br>Ratio<br>(Accepted/<br>RECEIVED)</html>", 
            "<html>Win<br>Premium</html>", 
            "<html>Not-Accepted<br>Ratio<br>(Not-Accepted/<br>RECEIVED)</html>",
            "<html>Benchmark<br>Ratio</html>"
        };
        // Quote statuses counted by vector. A status's position in this array is the slot it
        // increments, and vector reads slot 3 as accepted and slots 4 and 5 as not accepted and
        // declined, so this order must stay fixed.
        String[] rohdr = {
            "In Progress",
            "Submitted - Pending",
            "Submitted - Archived",
            "Accepted",
            "Not Accepted",
            "Declined"
        };

        // formatter reads the stored received text. formatter2 rewrites the date as day, colon,
        // month and year, so splitting on the colon leaves the month-and-year label in arr[1].
        DateFormat formatter = new SimpleDateFormat("MMM d, yyyy");
        DateFormat formatter2 = new SimpleDateFormat("d:MMM yyyy");
        // Local map from month label to the time of the last record seen in that month. It shadows
        // the field of the same name.
        HashMap hm = new HashMap();
        Iterator<Log> it = resultList.iterator();
        while (it.hasNext()) {
            Log rg = it.next();
            try {
                Date dt = formatter.parse(rg.getReceived());
                String st = formatter2.format(dt);
                String[] arr = st.split(":");
                // Any timestamp inside a month is enough for ordering, because two different
                // months can never share one.
                hm.put(arr[1], dt.getTime());
            } catch (ParseException ex) {
                System.out.print("Erroneous Date: "+rg.getReceived()+"\n");
            }
        }
        // sortHM returns the labels ordered by those timestamps, so rows run from the earliest
        // month to the latest rather than alphabetically.
        List<String> grp = sortHM(hm);
        // This extra label adds the totals row, which is filled separately below. That is why the
        // month loop stops one short of grp.size().
        grp.add("All Dates");

        // With no parsable records grp holds only All Dates, so data has a single row and the
        // month loop does nothing.
        Object[][] data = new Object[grp.size()][header.length];
        // Each month rescans the whole record list and keeps the records whose label matches, so
        // the work grows with months times records.
        for (int m=0; m<grp.size()-1; m++) {
            List<Log> rl = new ArrayList<Log>();
            Iterator<Log> it1 = resultList.iterator();
            while (it1.hasNext()) {
                Log rg = it1.next();
                try {
                    Date dt = formatter.parse(rg.getReceived());
                    String st = formatter2.format(dt);
                    String[] arr = st.split(":");
                    if (arr[1].equals(grp.get(m))) rl.add(rg);
                } catch (ParseException ex) {
                    System.out.print("Erroneous Date: "+rg.getReceived()+"\n");
                }
            }
            // vector returns ten values, which fill columns 1 to 10 and leave column 0 for the
            // label.
            Object[] vec = vector(rl,rohdr);
            for (int i=0; i<data[0].length-1; i++) data[m][i+1] = vec[i];
            data[m][0] = grp.get(m);
        }

        // The totals row runs vector over every record, including those whose received text could
        // not be parsed.
        Object[] vec = vector(resultList,rohdr);
        for (int i=0; i<data[0].length-1; i++) data[grp.size()-1][i+1] = vec[i];
        data[grp.size()-1][0] = grp.get(grp.size()-1);

        // Cells are made read-only by overriding isCellEditable on the model itself.
        DefaultTableModel tab1 = new DefaultTableModel(data,header) {
            @Override
         public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        table.removeAll();
        // Setting a new model rebuilds the table's columns, so renderers and header renderers must
        // be attached again on every call.
        table.setModel(tab1);
        TableColumnModel mc = table.getColumnModel();
        // Column 0 holds the month label as a String. The other columns mix Integer counts with
        // already formatted Strings, and numRenderer1 handles both.
        for (int i = 0; i<table.getColumnModel().getColumnCount(); i++) {
            if (i==0)
                mc.getColumn(i).setCellRenderer(new numRenderer());
            else
                mc.getColumn(i).setCellRenderer(new numRenderer1());
        }
        for (int i=0; i<table.getColumnCount(); i++) {
            if (i==0)
                table.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer(table, SwingConstants.LEFT));
            else
                table.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer(table, SwingConstants.CENTER));
        }
        // For this client the view drops model columns 9 and 8, which are the not-accepted ratio
        // and the win premium. Removing 9 first keeps index 8 pointing at the same column. Only
        // the view changes; the model keeps all eleven columns.
        if (client==32) {
            table.removeColumn(mc.getColumn(9));
            table.removeColumn(mc.getColumn(8));
        }
    }    

    /**
     * Orders the month labels by their timestamps. It inverts the map to timestamp and label,
     * sorts the keys in ascending order with a TreeMap, and reads the labels back in that order.
     * Inverting loses no label because each label's timestamp lies inside its own month. An empty
     * map gives an empty list.
     */
    List<String> sortHM(HashMap hm) {
        List<String> grp = new ArrayList<String>();
        //sort the hashmap
        Map<Long,String> unsortMap = new HashMap<Long,String>();
        for (Iterator<Map.Entry<String, Long>> it = hm.entrySet().iterator(); it.hasNext();) {
            Map.Entry c = (Map.Entry) it.next();
            unsortMap.put((Long) c.getValue(), (String) c.getKey());
        }
        Map<Long,String> treeMap = new TreeMap<Long,String>(new Comparator<Long>(){
            public int compare(Long o1, Long o2){return o1.compareTo(o2);}});
        treeMap.putAll(unsortMap);
        for(Iterator<Map.Entry<Long,String>> it = treeMap.entrySet().iterator(); it.hasNext();
            ) {
            Map.Entry c = (Map.Entry) it.next();
            grp.add((String) c.getValue());
        }
        return grp;
    }

    /**
     * Linear search that returns the index of the first element equal to in, or -1 when none is
     * equal. in must not be null; getString guarantees this by turning null into an empty string.
     */
    public Integer findGroup4(String[] arr, String in) {
         Integer found = -1;
         for (int i=0; i<arr.length; i++) {
             if (in.equals(arr[i])) {
                 found = i;
                 break;
             }
         }
         return found;
     }

    /**
     * Returns rohdr.length + 4 slots, which is ten for the six statuses. During the scan, slots 0
     * to 5 count records per status and the last slot counts benchmark records. Afterwards slot 0
     * is replaced by the total of all six counts, and the remaining slots are filled with the
     * ratios and the premium. Records whose status is not in rohdr are ignored entirely, including
     * for the benchmark count.
     */
    Object[] vector(List<Log> resultList, String[] rohdr) {
        // The percent format shows exactly one decimal; the currency and plain number formats show
        // none.
        NumberFormat formatper = NumberFormat.getPercentInstance();
        formatper.setMaximumFractionDigits(1);
        formatper.setMinimumFractionDigits(1);
        NumberFormat formatcur = NumberFormat.getCurrencyInstance();
        formatcur.setMaximumFractionDigits(0);
        formatcur.setMinimumFractionDigits(0);
        NumberFormat formatnum = NumberFormat.getNumberInstance();
        formatnum.setMaximumFractionDigits(0);
        formatnum.setMinimumFractionDigits(0);
        Object[] data = new Object[rohdr.length+4];
        // Only the counting slots start at zero. Slots 6 to 8 stay null until the ratios and
        // premium are written below.
        for (int i=0; i<rohdr.length; i++) data[i] = 0;
        data[data.length-1] = 0;
        Float dollar = 0f;
        Iterator<Log> it1 = resultList.iterator();
        while (it1.hasNext()) {
            Log rg = it1.next();
            // getString calls getStatusq through reflection. The text must equal one of the rohdr
            // entries exactly, including case and spaces.
            Integer in = findGroup4(rohdr, getString(rg,"Statusq"));
            if (in != -1) {
                // A record counts toward the benchmark when isBenchmark answers Yes for a gap of
                // at most seven days between its received and full-info-received dates, or when
                // either date is empty.
                data[data.length-1]=(Integer)data[data.length-1]+ 
                    (isBenchmark(getString(rg,"Received"),getString(rg,"Received3"),7).equals("Yes") ? 1 : 0);
                data[in] = 1 + (Integer) data[in];
                // Only Accepted records, slot 3, add premium. The premium text is stripped of
                // everything but digits and dots, so $1,250.00 becomes 1250.00 and parses as 1250.
                // Text left with nothing parsable throws ParseException, and that record adds
                // nothing.
                if (in ==3) {
                    try {
                        String oldStr = rg.getFprem();
                        String newStr = oldStr.replaceAll("[^\\d.]+", "");
                        dollar=dollar+formatnum.parse(newStr).floatValue();
                    } catch (ParseException ex) { }
                }
            }
        }

        // The summed premium is formatted with no fraction digits, so 1250.6 shows as $1,251 in a
        // US locale.
        data[7] = formatcur.format(dollar);
        Integer tot = 0;
        // Total over all six statuses; it becomes the Quote Received column.
        for (int i=0; i<rohdr.length; i++) tot+=(Integer)data[i];
        data[0] = tot;
        // Each ratio divides by that total. Example: 20 records with 5 accepted, 3 not accepted, 2
        // declined and 8 within benchmark give 25.0%, 25.0% and 40.0%. With no matching records,
        // every ratio shows 0.0% instead of dividing by zero.
        if (0!=(Integer)data[0]) {
            Float win = ((Integer)data[3]).floatValue();
            Float dec = ((Integer)data[4]).floatValue()+((Integer)data[5]).floatValue();
            Float srv = ((Integer)data[data.length-1]).floatValue();
            Float denum = ((Integer)data[0]).floatValue();
            data[6] = formatper.format(win/denum);
            data[8] = formatper.format(dec/denum);
            data[data.length-1] = formatper.format(srv/denum);
        } else {
             data[6] = formatper.format(0);
             data[8] = formatper.format(0);
             data[data.length-1] = formatper.format(0);
        }
        return data;
    }    

    /**
     * Answers Yes when last is no more than day days after first, comparing the parsed dates in
     * milliseconds. Either text being empty also counts as Yes, while text that cannot be parsed
     * counts as No. Example with day 7: dates eight days apart differ by 691,200,000 ms, which
     * exceeds 604,800,000, so the answer is No. A first date later than last gives a negative gap
     * and Yes.
     */
    String isBenchmark(String first, String last, Integer day) {
        DateFormat df = new SimpleDateFormat("MMMM d, yyyy");
        Calendar date = Calendar.getInstance();
        try {
            if (first.isEmpty() || last.isEmpty()) return "Yes";
            date.setTime(df.parse(last));
            Long one = date.getTimeInMillis();
            date.setTime(df.parse(first));
            Long two = date.getTimeInMillis();
            // The limit is computed in int arithmetic, which stays within range for day up to 24.
            return ((one-two) > day*24*3600*1000) ? "No" : "Yes";
        } catch (ParseException ex) {
            return "No";
        }
    }    

    /**
     * Hides outline columns by bean property name. Each name found at pair k of prop maps to
     * column k+1, and names not in prop are skipped. Indexes are collected in a map, which drops
     * duplicates, then sorted from highest to lowest and hidden in that order, so hiding one
     * column does not move the index of those still waiting. The unsorted and sorted maps and each
     * hidden key are traced to standard output.
     */
    public void hide(String[] arr) {
        Map<Integer,Integer>  unsortMap = new HashMap<Integer,Integer>();
        for (int i = 0; i<arr.length; i++) {
            for (int j=0; j<prop.length; j+=2) {
                if (arr[i].equals(prop[j])) {
                    Integer cnt = j/2;
                    unsortMap.put(cnt+1, cnt+1);    // Reserve '0' for renderer column
                    break;
                }
            }
        }
        Map<Integer,Integer> treeMap = new TreeMap<Integer, Integer>(new Comparator<Integer>(){
            public int compare(Integer o1, Integer o2){return o2.compareTo(o1);}});
        treeMap.putAll(unsortMap);
        System.out.println("Unsort Map......");
        printMap(unsortMap);
        System.out.println("\nSorted Map......");
        printMap(treeMap);
        for(Iterator<Integer> it=treeMap.keySet().iterator(); it.hasNext();
        ) {
            Integer c = it.next();
            hideCol(c);
            System.out.println("key " + c);        
        }
    }
 
    /**
     * Writes each entry to standard output; hide uses it to trace the column indexes.
     */
    public static void printMap(Map<Integer, Integer> map) {
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            System.out.println("Key : " + entry.getKey() + " Value : "
                + entry.getValue());
        }
    }

    /**
     * in is an index into the outline's current visible columns. The call relies on the Outline's
     * column model being an ETableColumnModel, and it hides the column rather than removing it
     * from the model.
     */
    public void hideCol(Integer in) {
        TableColumnModel columnModel = ov.getOutline().getColumnModel();
        ETableColumn column = (ETableColumn) columnModel.getColumn(in);
        ((ETableColumnModel) columnModel).setColumnHidden(column, true);
    }    

    /**
     * At most one picker frame is kept open. tfDate remembers which date field the open picker
     * writes into when Transfer is pressed.
     */
    JFrame frameDate;
    JTextField tfDate;

    /**
     * Opens a small always-on-top frame with a date picker for the given field. Any picker already
     * open is disposed first, so switching between start and end date never leaves two pickers
     * sharing one tfDate. If the field holds text in MMM d, yyyy form, the picker starts on that
     * date; text that does not parse is reported and the picker starts empty.
     */
    void frameDatePick(JTextField rep, String title) {
        if (frameDate != null) frameDate.dispose();
        tfDate = rep;
        UtilDateModel model = new UtilDateModel();
        // Need this...
        Properties p = new Properties();
        // The picker panel reads its button labels from these keys.
        p.put("text.today", "Today");
        p.put("text.month", "Month");
        p.put("text.year", "Year");
        JDatePanelImpl datePanel = new JDatePanelImpl(model, p);
        // DateLabelFormatter shows the picked date as d-MMM-yyyy inside the picker, while Transfer
        // writes MMM d, yyyy into the report fields.
        JDatePickerImpl datePicker = new JDatePickerImpl(datePanel, new DateLabelFormatter());
        DateFormat df = new SimpleDateFormat("MMM d, yyyy");

        if (rep.getText().length() > 0) {
            try {
                Date dt = df.parse(rep.getText());
                ((UtilDateModel)datePicker.getModel()).setValue(dt);
            } catch (ParseException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        frameDate = new JFrame();
        frameDate.setTitle(title);  // title
        frameDate.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Transfer button...
        JButton button = new JButton("Transfer");
        // The button's text doubles as its action command, so the shared listener receives
        // Transfer.
        button.addActionListener(new ExposureListener());

        // Layout the panel...
        JPanel PanelMain = new JPanel(new BorderLayout());
        // The picker must sit at the top-left of PanelMain, because the Transfer branch finds it
        // with getComponentAt(0,0).
        PanelMain.add(datePicker, BorderLayout.NORTH);
        PanelMain.add(button, BorderLayout.CENTER);

        frameDate.getContentPane().add(PanelMain);
        frameDate.pack();
        frameDate.setVisible(true);
        frameDate.setAlwaysOnTop(true);
    }    

        /**
         * Dispatches on the action command string. The main buttons' commands come from the
         * resource bundle in initComponents, and the Transfer command comes from the button text.
         * A bundle value that differs from these literals leaves its button doing nothing.
         */
        class ExposureListener implements ActionListener {
            @Override
            public void actionPerformed(ActionEvent e) {
                String cmd = e.getActionCommand();
                // Clears both date fields and any quick filter on the outline, then rebuilds the
                // tree and the table from the full resultList.
                if  (cmd.equals("Reset")) {
                    message.setVisible(false);
                    start.setText("");
                    end.setText("");
                    ov.getOutline().unsetQuickFilter();
                    refreshNode(resultList);
                    PopulateTable(resultList);
               } else if  (cmd.equals("Update")) {
                    List<Log> rl = getLogSelectedList();
                    message.setVisible(true);
                    start.setText("");
                    end.setText("");
                    if (rl.isEmpty()) {
                        rl = getLogFilteredList();
                        message.setVisible(false);
                    }
                    refreshNode(rl);
                    PopulateTable(rl);
                } else if  (cmd.equals("Print")) {
                    // The button bar and the outline are hidden while printIt paints the frame, so
                    // the printed pages show the labels, date fields and summary table. Both are
                    // restored after printIt returns.
                    jPanel1.setVisible(false);
                    ov.setVisible(false);
                    printIt();
                    jPanel1.setVisible(true);
                    ov.setVisible(true);
                } else if  (cmd.equals("Close")) {
                    close();
                } else if  (cmd.equals("Start Date")) {
                    // The command text also becomes the picker frame's title.
                    frameDatePick(start,cmd);
                } else if  (cmd.equals("End Date")) {
                    frameDatePick(end,cmd);
                } else if  (cmd.equals("Transfer")) {
                    // Reads the picker back out of the picker frame's top panel. With no date
                    // chosen, the field is cleared.
                    JDatePickerImpl dp = (JDatePickerImpl) ((frameDate.getContentPane().getComponent(0))).getComponentAt(0,0);
                    Date selectedDate = (Date) dp.getModel().getValue();
                    String transfer="";
                    if (selectedDate != null) {
                        DateFormat df = new SimpleDateFormat("MMM d, yyyy");
                        transfer = df.format(selectedDate);
                    }
                    // refreshReport runs only when the text actually changes, so confirming the
                    // same date does not rebuild the views. The picker frame is disposed either
                    // way.
                    if (!transfer.equals(tfDate.getText())) {
                        tfDate.setText(transfer);
                        refreshReport();
                    }
                    frameDate.dispose();
               }
            } 
        }    

    Boolean disposed = false;
    JButton bClose;
    JButton bEnd;
    JButton bPrint;
    JButton bReset;
    JButton bStart;
    JButton bUpdate;
    JFormattedTextField end;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JSplitPane jSplitPane1;
    private JPanel jp;
    private JLabel message;
    JFormattedTextField start;
    private JTable table;
    /**
     * Shared with the print callback: null means the page-0 progress dialog has not yet been shown
     * in the current print run. printIt resets it before printing.
     */
    Timer timer3;

    /**
     * Filters the full resultList by received date between the start and end fields, with both
     * ends inclusive. A field that is empty or does not parse as MMM d, yyyy counts as no bound,
     * so with both blank every parsable record is kept. Records whose received text does not parse
     * are always left out. Example: a start on the 1st and an end on the 10th of a month keep a
     * record received on the 10th but not one received on the 11th.
     */
    public void refreshReport() {
        message.setVisible(false);
        DateFormat formatter = new SimpleDateFormat("MMM d, yyyy");
        String strStart = start.getText();
        String strEnd = end.getText();
        // The epoch default is only a placeholder. strStart is blanked when parsing fails, and
        // that blank, not this date, decides the test below.
        Date  dtStart = new Date(0L);
        try {
            dtStart = formatter.parse(strStart);
        } catch (ParseException ex) {
             System.out.print("refreshReport: Erroneous Start Date: ["+strStart+"]\n");
             strStart = "";
         }
        Date dtEnd = new Date(0L);
        try {
            dtEnd = formatter.parse(strEnd);
        } catch (ParseException ex) {
             System.out.print("refreshReport: Erroneous End Date: ["+strEnd+"]\n");
             strEnd = "";
         }
        Boolean flag = false;
        List<Log> rl = new ArrayList<Log>();
        Iterator<Log> it1 = resultList.iterator();
        while (it1.hasNext()) {
            Log rg = it1.next();
            try {
                Date dt = formatter.parse(rg.getReceived());
                // A record passes when it is on or after the start and on or before the end. An
                // empty bound string short-circuits its side of the test.
                flag = strStart.isEmpty() || dt.after(dtStart) ||  dt.equals(dtStart);
                flag = flag && (strEnd.isEmpty() || dt.before(dtEnd) ||  dt.equals(dtEnd));
                if (flag) rl.add(rg);
            } catch (ParseException ex) {
                System.out.print("refreshReport: Erroneous Received Date: "+rg.getReceived()+"\n");
            }
        }
        // When nothing matches, the code falls back to a full Reset, which shows every record
        // again and clears both date fields.
        if (rl.isEmpty()) {
            fireAction(bReset, "");
        } else {
            refreshNode(rl);
            PopulateTable(rl);
        }
    }

    /**
     * Rebuilds this window's node tree from rl.
     */
    public void refreshNode(List<Log> rl) {
        // Children.create with true builds the record nodes asynchronously through
        // LogChildFactory, so the tree may fill after this returns. Setting a new root context
        // replaces the previous tree.
        Node crn = new CustomerRootNode(
            Children.create(new LogChildFactory(rl), true), RootName);
        em.setRootContext(crn);
    }

    public ExplorerManager getExplorerManager() {
        return em;
    }

    /**
     * Splits a string whose first character is a leading separator. That character is dropped and
     * the rest is split on colons; the negative limit keeps trailing empty fields. Example:
     * ':a:1:b:2' gives [a, 1, b, 2]. ':a' gives a single field and therefore the empty array, as
     * does an empty string.
     */
    String[] initSplit(String str) {        // split the string
        String[] blank = new String[0];
        String[] lineSplit = new String[0];
        if (str.length() == 0) {
            lineSplit = blank;
        } else {
            lineSplit = str.substring(1).split(":",-99);
            if (lineSplit.length <2) lineSplit = blank;
        }
        return lineSplit;
    }    

    /**
     * Treats arr as key, value, key, value and returns the value after the first key equal to
     * srch, or an empty string when none matches. Example: with [a, 1, b, 2], srch b returns 2. A
     * trailing key without a value is never matched, because the loop visits only complete pairs.
     */
    String SrchPair(String[] arr,String srch) {
        String found = "";
        Integer spt = null;
        for (int i=1; i<arr.length; i+=2) {
            if (srch.equals(arr[i-1])) return arr[i];
        }
        return found;
    }    

     /**
      * Delegates to a table header's default renderer and then restyles the returned label: the
      * chosen alignment, a bold font enlarged by fntDecr1, and white text on dark gray. The passed
      * table only supplies that default renderer. Both the constructor and the JLabel cast assume
      * it is a DefaultTableCellRenderer.
      */
     private class HeaderRenderer implements TableCellRenderer {
         DefaultTableCellRenderer renderer;
         int horAlignment;
         public HeaderRenderer(JTable table, int horizontalAlignment) {
            horAlignment = horizontalAlignment;
            renderer = (DefaultTableCellRenderer)
              table.getTableHeader().getDefaultRenderer();
         }
         @Override
         public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int col) {
            Component c = renderer.getTableCellRendererComponent(table,
              value, isSelected, hasFocus, row, col);
            JLabel label = (JLabel) c;
            label.setHorizontalAlignment(horAlignment);
            Font fnt = label.getFont();
            // Changing the font every call is needed because the delegate label is shared with
            // other headers and may carry another style.
            label.setFont(new Font(fnt.getFontName(),fnt.BOLD,fnt.getSize()+fntDecr1));
            label.setBackground(Color.darkGray);
            label.setForeground(Color.white);
            return label;
         }
     }

    /**
     * Draws a String cell left-aligned in the plain base font; a null value draws as empty text.
     * One label is reused for every cell, as Swing renderers usually are.
     */
    public class numRenderer extends JLabel implements TableCellRenderer {
         Font fnt = getFont();
        public numRenderer() {  }
        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column
        ) {
            String val = (String)value;
            setText(val ==null ? "" : val);
            setHorizontalAlignment(SwingConstants.LEFT);
            setFont(new Font(fnt.getFontName(),fnt.PLAIN,fnt.getSize()+fntDecr1));
            return this;
        }
    }

    /**
     * Centres every summary value. Integer and Float values go through a grouped number format
     * with no decimals, so 1234 shows as 1,234 in a US locale. Strings, such as the preformatted
     * ratios and currency, are shown unchanged.
     */
    public class numRenderer1 extends JLabel implements TableCellRenderer {
         Font fnt = getFont();
         NumberFormat formatnum1;
        public numRenderer1() {
        }
        public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected, boolean hasFocus, int row, int column
        ) {
            // The formatter is rebuilt on every call to this method.
            formatnum1 = NumberFormat.getNumberInstance();
            formatnum1.setMaximumFractionDigits(0);
            formatnum1.setMinimumFractionDigits(0);
            if (value instanceof Integer ) {
                Integer val =(Integer)value;
                setText(val ==null ? "" : formatnum1.format(val));
                setHorizontalAlignment(SwingConstants.CENTER);
            } else if (value instanceof Float) {
                Float val =(Float)value;
                setText(val ==null ? "" : formatnum1.format(val));
                setHorizontalAlignment(SwingConstants.CENTER);
            } else {
                String val =(String)value;
                setText(val ==null ? "" : val);
                setHorizontalAlignment(SwingConstants.CENTER);
            }
            setFont(new Font(fnt.getFontName(),fnt.PLAIN,fnt.getSize()+fntDecr1));
            return this;
        }
    }

    /**
     * Renders outline cells and relies on each value being a PropertySupport.Reflection from which
     * the property is read. The mode in picks the format: 1 shows a Float with no decimals or a
     * String as is, 2 a Float with three decimals, 3 an Integer, 4 a String, 5 a Float with one
     * decimal. Any other mode looks up dataField[value][in]. The constructor uses mode 4 for every
     * property column.
     */
    public class numRenderer2 extends DefaultTableCellRenderer  {
         NumberFormat formatnum1, formatnum2, formatnum3;
         Integer in;
         Font fnt = getFont();
        public numRenderer2(Integer in) {
            this.in = in;
        }

         @Override
         public void setValue(Object value) {
            if (value != null) {
                // The formatters are built once, on the first non-null value, and reused for later
                // cells.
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
                    // Alignment is set to left for every cell because this component is reused
                    // across cells.
                    setHorizontalAlignment(SwingConstants.LEFT);
                    if (in == 1) {
                         Object obj = ((PropertySupport.Reflection)value).getValue();
                         if (obj instanceof Float) {
                             Float val = (Float)((PropertySupport.Reflection)value).getValue();
                             setText(val ==null ? "" : formatnum1.format(val));
                         } else {
                            String val =(String)obj;
                            setText(val ==null ? "" : val);
                        }
                    }else if (in == 2) {
                        Float val = (Float)((PropertySupport.Reflection)value).getValue();
                        setText(val ==null ? "" : formatnum2.format(val));
                    }else if (in == 3) {
                        Integer val = (Integer)((PropertySupport.Reflection)value).getValue();
                        setText(val ==null ? "" : val.toString());
                        setHorizontalAlignment(SwingConstants.LEFT);
                    }else if (in == 4) {
                        String val = (String)((PropertySupport.Reflection)value).getValue();
                        setText(val ==null ? "" : val);
                        setHorizontalAlignment(SwingConstants.LEFT);
                    }else if (in == 5) {
                        Float val = (Float)((PropertySupport.Reflection)value).getValue();
                        setText(val ==null ? "" : formatnum3.format(val));
                    } else {
                        Integer val = (Integer)((PropertySupport.Reflection)value).getValue();
                        setText(dataField[val][in]);
                    }
                    setFont(new Font(fnt.getFontName(),fnt.BOLD,fnt.getSize()+fntDecr1));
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
      * Uses the cell's Integer property value as the row of dataField and in as the column, and
      * shows the text left-aligned.
      */
     public class numRenderer3 extends DefaultTableCellRenderer  {
         Integer in;
        public numRenderer3(Integer in) {
            this.in = in;
        }
         @Override
         public void setValue(Object value) {
            if (value != null) {
                try {
                    Integer val = (Integer)((PropertySupport.Reflection)value).getValue();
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
     * Ignores the value and shows the 1-based view row number, so after sorting or filtering the
     * numbers still run 1, 2, 3 down the screen.
     */
    public class numRenderer4 extends JLabel implements TableCellRenderer {
         Font fnt = getFont();
        public numRenderer4() {}
        public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected, boolean hasFocus, int row, int column
        ) {
                setText(""+(row+1));
                setFont(new Font(fnt.getFontName(),fnt.PLAIN,fnt.getSize()+fntDecr1));
                setHorizontalAlignment(SwingConstants.CENTER);
            return this;
        }
    }

    /**
     * Shows an Integer or String property value left-aligned. Selected rows get a cyan background
     * and other rows the table's background. Each call also writes the cell position and state to
     * standard output.
     */
    public class numRenderer5 extends JLabel implements TableCellRenderer {
         Font fnt = getFont();
        public numRenderer5() {  }
        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
             boolean hasFocus, int row, int column
        ) {
            if (value != null) {
                try {
                    Object obj = ((PropertySupport.Reflection)value).getValue();
                    if (obj instanceof Integer) {
                        Integer val = (Integer)((PropertySupport.Reflection)value).getValue();
                        setText(val ==null ? "" : val.toString());
                    } else {
                        String val =(String)obj;
                        setText(val ==null ? "" : val);
                    }
                    setFont(new Font(fnt.getFontName(),fnt.PLAIN,fnt.getSize()+fntDecr1));
                    setHorizontalAlignment(SwingConstants.LEFT);
                } catch (IllegalAccessException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IllegalArgumentException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (InvocationTargetException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            if (isSelected) {
                setBackground(Color.cyan);
                System.out.print("row: "+row+", col: "+column+" selected: "+ isSelected + " focus: "+hasFocus + "\n");
            } else {
                setBackground(table.getBackground());
                System.out.print("row: "+row+", col: "+column+" selected: "+ isSelected + " focus: "+hasFocus + "\n");
            }
            return this;
        }
    }

    /**
     * Maps the explorer manager's selected nodes back to their Log beans. Every selected node must
     * be a LogChildFactory.LogBeanNode or the cast fails. An empty selection gives an empty list,
     * which the Update branch reads as nothing selected.
     */
    public List<Log> getLogSelectedList() {
        List<Log> list = new ArrayList<Log>();
        List<Node> selected =  new ArrayList<Node>(Arrays.asList(getExplorerManager().getSelectedNodes()));
        Iterator<Node> it = selected.iterator();
        while (it.hasNext()) {
            Node node = it.next();
            Log b = (Log) ((LogChildFactory.LogBeanNode)node).getmyBean();
            list.add(b);
        }
        return list;
    }

    /**
     * Collects the Log behind each row the outline currently displays, after any quick filter.
     * Visualizer.findNode turns each row's column-0 value back into the underlying node.
     */
    public List<Log> getLogFilteredList() {
        List<Log> list = new ArrayList<Log>();
        List<Node> filteredNodes = new ArrayList<Node>();
        Outline outline =  ov.getOutline();
        int numRows = outline.getRowCount();
        for (int i=0; i<numRows; i++) {
            Object itemInZerothColumn = (Object)outline.getValueAt(i,0);
            Node aNodeShownInFilter = Visualizer.findNode(itemInZerothColumn);
            filteredNodes.add(aNodeShownInFilter);
        }
        Iterator<Node> it = filteredNodes.iterator();
        while (it.hasNext()) {
            Node node = it.next();
            Log b = (Log) ((LogChildFactory.LogBeanNode)node).getmyBean();
            list.add(b);
        }
        return list;
    }

    /**
     * Invokes every action listener of cb directly, as if the button were clicked, with str as the
     * command; an empty str uses the button's own command. The constructor and refreshReport use
     * it to run the Reset branch synchronously without a real click.
     */
    void fireAction(JButton cb, String str) {
        str = str.length()==0 ? cb.getActionCommand() : str;
        ActionListener[] cbActions = cb.getActionListeners() ;
        for (int i=0; i<cbActions.length; i++)
        cb.getActionListeners()[i].actionPerformed(
            new ActionEvent(cb,0,str));
    }    

    /**
     * Calls a no-argument getter chosen by name through reflection. The first letter is
     * upper-cased and the rest lower-cased, so 'statusq' and 'STATUSQ' both call getStatusq, while
     * a camel-case name like 'fullInfo' looks for getFullinfo. Any reflection failure is reported
     * and, like a null result, gives 0.
     */
    Integer getInteger(Object obj,String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Integer in = 0;
        try {
            in = (Integer) obj.getClass().getMethod("get"+p1+p2).invoke(obj);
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
        return (in==null) ? 0 : in;
    }    

    /**
     * Uses the same getter lookup as getInteger, but for String results. Failures and null give an
     * empty string, which lets vector and isBenchmark call equals and isEmpty without null checks.
     */
    static String getString(Object obj,String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        String in = "";
        try {
            in = (String) obj.getClass().getMethod("get"+p1+p2).invoke(obj);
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
        return (in==null) ? "" : in;
    }    

    /**
     * Calls the setter that takes an Integer, named by the same rule. A missing setter is ignored
     * without a report; other reflection failures are reported.
     */
    static void setInteger(Object obj,String name,Integer in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set"+p1+p2,Integer.class).invoke(obj,in);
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
     * Same as setInteger, for a setter that takes a String.
     */
    void setString(Object obj,String name,String in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            obj.getClass().getMethod("set"+p1+p2,String.class).invoke(obj,in);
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
     * Reads a Date getter named by the same rule and formats it in the frame's locale with the
     * medium date style. A null date or any failure gives an empty string.
     */
    String getDate(Object obj,String name) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        Date in = null;
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,getLocale());
        try {
            in = (Date) obj.getClass().getMethod("get"+p1+p2).invoke(obj);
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
        return (in==null) ? "" : df.format(in);
    }    

    /**
     * Turns null into 0; any non-null value that is not an Integer fails the cast.
     */
    Integer oi(Object obj) {
        return obj==null? 0 : (Integer)obj;
    }    

    /**
     * Turns null into an empty string; any non-null value that is not a String fails the cast.
     */
    String os(Object obj) {
        return obj==null ? "" : (String)obj;
    }    

    Integer b2i(Boolean b) {
        return b ? 1 : 0;
    }    

    /**
     * Only exactly 1 counts as true; null and every other number give false.
     */
    Boolean i2b(Integer i) {
        return i ==null ? false : i==1 ? true : false;
    }    

    /**
     * Text formatter for the date picker's own field. Values arrive as Calendar objects and are
     * shown as d-MMM-yyyy, and typed text is parsed back with the same pattern.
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
            Calendar cal = (Calendar) value;
            return dateFormatter.format(cal.getTime());
        }

            return "";
        }
    }

    /**
     * Builds the widgets and their GroupLayouts. jp stacks the button bar (jPanel1); a row with
     * labels, message and the two date fields with their picker buttons; the summary table; and a
     * footer label. Texts, tooltips and action commands come from the Report9 resource bundle, and
     * the action commands must match the strings that ExposureListener tests. The content-pane
     * layout set at the end is replaced by the constructor's BorderLayout.
     */
    private void initComponents() {

        jp = new JPanel();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jPanel1 = new JPanel();
        bUpdate = new JButton();
        bReset = new JButton();
        bPrint = new JButton();
        bClose = new JButton();
        jLabel9 = new JLabel();
        message = new JLabel();
        jLabel5 = new JLabel();
        start = new JFormattedTextField();
        bStart = new JButton();
        jLabel6 = new JLabel();
        end = new JFormattedTextField();
        bEnd = new JButton();
        jSplitPane1 = new JSplitPane();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Placeholder model; PopulateTable replaces it with the summary model during construction.
        table.setModel(new DefaultTableModel(new Object[][] {{null, null, null}, {null, null, null}, {null, null, null}, {null, null, null}}, new String[] {"Title 1", "Title 2", "Title 3"}));
        jScrollPane1.setViewportView(table);

        jLabel15.setFont(new Font("Tahoma", 1, 14));
        jLabel15.setText(NbBundle.getMessage(Report9.class, "Report9.jLabel15.text"));
        jLabel15.setToolTipText(NbBundle.getMessage(Report9.class, "Report9.jLabel15.toolTipText"));

        jLabel16.setFont(new Font("Tahoma", 0, 10));
        jLabel16.setText(NbBundle.getMessage(Report9.class, "Report9.jLabel16.text"));
        jLabel16.setToolTipText(NbBundle.getMessage(Report9.class, "Report9.jLabel16.toolTipText"));

        bUpdate.setText(NbBundle.getMessage(Report9.class, "Report9.bUpdate.text"));
        bUpdate.setActionCommand(NbBundle.getMessage(Report9.class, "Report9.bUpdate.actionCommand"));
        bUpdate.setName("bReset");

        bReset.setText(NbBundle.getMessage(Report9.class, "Report9.bReset.text"));
        bReset.setActionCommand(NbBundle.getMessage(Report9.class, "Report9.bReset.actionCommand"));
        bReset.setName("bReset");

        bPrint.setText(NbBundle.getMessage(Report9.class, "Report9.bPrint.text"));
        bPrint.setToolTipText(NbBundle.getMessage(Report9.class, "Report9.bPrint.toolTipText"));
        bPrint.setActionCommand(NbBundle.getMessage(Report9.class, "Report9.bPrint.actionCommand"));
        bPrint.setName("bPrint");

        bClose.setText(NbBundle.getMessage(Report9.class, "Report9.bClose.text"));
        bClose.setActionCommand(NbBundle.getMessage(Report9.class, "Report9.bClose.actionCommand"));
        bClose.setName("bReset");

        jLabel9.setFont(new Font("Tahoma", 0, 18));
        jLabel9.setText(NbBundle.getMessage(Report9.class, "Report9.jLabel9.text"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, 629, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(bUpdate, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(bReset, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(bPrint, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(bClose, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(bClose)
                    .addComponent(bUpdate)
                    .addComponent(bReset)
                    .addComponent(bPrint)
                    .addComponent(jLabel9))
                .addGap(0, 11, Short.MAX_VALUE))
        );

        message.setForeground(new Color(0, 0, 255));
        message.setHorizontalAlignment(SwingConstants.LEFT);
        message.setText(NbBundle.getMessage(Report9.class, "Report9.message.text"));

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText(NbBundle.getMessage(Report9.class, "Report9.jLabel5.text"));

        // Each date field has a DateFormatter, but Reset and Transfer set its text directly, and
        // refreshReport reads it back with MMM d, yyyy parsing.
        start.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter()));
        start.setHorizontalAlignment(SwingConstants.CENTER);
        start.setText(NbBundle.getMessage(Report9.class, "Report9.start.text"));
        start.setToolTipText(NbBundle.getMessage(Report9.class, "Report9.start.toolTipText"));
        start.setName("start"); // NOI18N
        start.setPreferredSize(new Dimension(100, 30));

        bStart.setText(NbBundle.getMessage(Report9.class, "Report9.bStart.text"));
        bStart.setToolTipText(NbBundle.getMessage(Report9.class, "Report9.bStart.toolTipText"));
        bStart.setActionCommand(NbBundle.getMessage(Report9.class, "Report9.bStart.actionCommand"));
        bStart.setName("bPrint");

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText(NbBundle.getMessage(Report9.class, "Report9.jLabel6.text"));

        end.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter()));
        end.setHorizontalAlignment(SwingConstants.CENTER);
        end.setText(NbBundle.getMessage(Report9.class, "Report9.end.text"));
        end.setToolTipText(NbBundle.getMessage(Report9.class, "Report9.end.toolTipText"));
        end.setName("start"); // NOI18N
        end.setPreferredSize(new Dimension(100, 30));

        bEnd.setText(NbBundle.getMessage(Report9.class, "Report9.bEnd.text"));
        bEnd.setToolTipText(NbBundle.getMessage(Report9.class, "Report9.bEnd.toolTipText"));
        bEnd.setActionCommand(NbBundle.getMessage(Report9.class, "Report9.bEnd.actionCommand"));
        bEnd.setName("bPrint");

        GroupLayout jpLayout = new GroupLayout(jp);
        jp.setLayout(jpLayout);
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addGroup(jpLayout.createSequentialGroup()
                        .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 214, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(message, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(start, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(bStart, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(end, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(bEnd, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jpLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel15)
                    .addGroup(jpLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel6)
                        .addComponent(end, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                        .addComponent(bEnd))
                    .addGroup(jpLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(start, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                        .addComponent(bStart))
                    .addGroup(jpLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(message)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel16))
        );

        // Gives the date row's widgets one shared height.
        jpLayout.linkSize(SwingConstants.VERTICAL, new Component[] {bEnd, bStart, end, jLabel5, jLabel6, message, start});

        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jSplitPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(50, 50, 50)
                .addComponent(jSplitPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 188, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Stand-alone launcher. It picks the Nimbus look and feel when it is installed, otherwise
     * keeps the default and logs any failure, then builds and shows a Report9 for client 1 on the
     * event thread. The constructor needs the global Lookup to supply an EntityService, so it must
     * run where one is registered.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Report9.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Report9.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Report9.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Report9.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new Report9("FleetDB",1,"").setVisible(true);
            }
        });
    }

    /**
     * Makes the frame visible on the event dispatch thread, so callers on other threads can use
     * it.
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
     * The overlap in pixels left by the last pageDown. isnotVerticalMax adds it so the end test
     * accounts for that step back.
     */
    Integer margin = 0;

    /**
     * Scrolls the summary table down one viewport height, then back up by one unit increment so
     * consecutive printed pages overlap a little, and records that step back in margin. Example:
     * starting at 0 with a viewport of 200 and a unit increment of 16 ends at 184 with margin 16.
     * The scrollbar clamps its value, so near the bottom the forward move is shorter than a full
     * page.
     */
    void pageDown() {
        JScrollBar vertical = jScrollPane1.getVerticalScrollBar();
        Integer curr = vertical.getValue();
        paginateVertical(curr);
        vertical.setValue(curr+jScrollPane1.getViewportBorderBounds().height);
        curr = vertical.getValue();
        vertical.setValue(vertical.getValue()-vertical.getUnitIncrement(-1));
        margin = curr-vertical.getValue();
        System.out.print("pageDown and jScrollPane1.getViewportBorderBounds().height = "
            + jScrollPane1.getViewportBorderBounds().height
            + "\n");
        System.out.print("pageDown and pointer set to = "+vertical.getValue()+", margin = "
            + margin+ "\n");
        System.out.print("pageDown and max = "+vertical.getMaximum()+"\n");
    }

    /**
     * Starting at in, steps the scrollbar down by viewport heights until the visible range reaches
     * the maximum, tracing each value. It then returns to in and clears margin, so the scroll
     * position ends where it started.
     */
    void paginateVertical(Integer in) {
        JScrollBar vertical = jScrollPane1.getVerticalScrollBar();
        vertical.setValue(in);
        while (vertical.getValue()+vertical.getVisibleAmount() < vertical.getMaximum()) {
            vertical.setValue(vertical.getValue()+jScrollPane1.getViewportBorderBounds().height);
            System.out.print("paginateVertical: val = "+vertical.getValue()+"\n");
        }
        margin = 0;
        vertical.setValue(in);
    }

    /**
     * True while the visible range plus margin still ends below the scrollbar maximum, meaning
     * another page of the table remains. Example: value 184, visible amount 200, margin 16 and
     * maximum 600 give 400, which is below 600, so more remains.
     */
    Boolean isnotVerticalMax() {
        JScrollBar vertical = jScrollPane1.getVerticalScrollBar();
        System.out.print("isnotVerticalMax: val = "+vertical.getValue()+", val+thumb+margin = "
                +(vertical.getValue()+vertical.getVisibleAmount()+margin)+", max = "
                +vertical.getMaximum()+"\n");
        return vertical.getValue()+vertical.getVisibleAmount()+margin < vertical.getMaximum();
    }

    /**
     * Shared with the Printable in printIt. pagePrint is the highest page index already advanced
     * to, and keepPrinting turns false when Cancel is chosen in a progress dialog.
     */
    Integer pagePrint = 0;
    Boolean keepPrinting = true;

    /**
     * Prints the whole frame, scaled to fit, on landscape pages. The page dialog returns the same
     * PageFormat object when cancelled, so nothing prints unless the user accepts both it and the
     * print dialog. The callback may be asked for the same page index more than once. pagePrint
     * makes the scroll-and-dialog step run only the first time a new index arrives.
     */
    void printIt() {
       final JFrame comp = this;
       margin = 0;
       pagePrint = 0;
       keepPrinting = true;
       PrinterJob pjob = PrinterJob.getPrinterJob();
       PageFormat preformat = pjob.defaultPage();
       preformat.setOrientation(PageFormat.LANDSCAPE);
       PageFormat postformat = pjob.pageDialog(preformat);
       if (preformat != postformat) {
           pjob.setPrintable(new Printable() {
            @Override
               public int print(Graphics g, PageFormat pf, int pageprint) throws PrinterException {
                   // After Cancel, every later page request ends the job.
                   if (!keepPrinting) return Printable.NO_SUCH_PAGE;
                   if (pageprint > 0) {
                        // At the bottom of the table, a repeated call for the page already
                        // rendered is still served, but a new index ends the job.
                        if (!isnotVerticalMax()) { // At the end of this page
                            if (pageprint != pagePrint) return Printable.NO_SUCH_PAGE;
                        }
                        if (pageprint != pagePrint) {   // Sometimes the system calls repeatedly page 1
                            // A new index scrolls the table one page, counts the page and shows a
                            // modal progress dialog with a Cancel button. A one-shot timer hides
                            // the dialog after a second, and setVisible blocks this callback until
                            // then.
                            if (isnotVerticalMax()) pageDown();
                            pagePrint++;
                            System.out.print("printIt page: "+(pagePrint+1)+"\n");
                            Object[] options = {"Cancel"};
                            final JOptionPane pane = new JOptionPane("Printing page: "
                                +(pagePrint+1)
                                ,JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null,
                                    options,
                                    options[0]);
                            final JDialog dialog = pane.createDialog("Printing");
                            timer3 = new Timer(1000,new ActionListener() {
                                    @Override
                                        public void actionPerformed(ActionEvent e) {
                                        // The hide is posted to the event thread, where the modal
                                        // dialog is being shown.
                                        java.awt.EventQueue.invokeLater(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.out.print("dialog timer\n");
                                                dialog.setVisible(false);
                                            }
                                        });
                                    }
                                });
                            // Choosing Cancel sets the pane's value, and that is what stops
                            // printing; the timer hiding the dialog does not set it.
                            pane.addPropertyChangeListener(new PropertyChangeListener() {
                                    @Override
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
                   // Page 0's dialog is shown only once per run, because timer3 stays non-null
                   // afterwards until printIt clears it before the next pjob.print().
                   if (pageprint == 0 && timer3 == null) {
                       Object[] options = {"Cancel"};
                       final JOptionPane pane = new JOptionPane("Printing page: "+(pagePrint+1)
                           ,JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null,
                           options,
                           options[0]);
                           final JDialog dialog = pane.createDialog("Printing");
                           timer3 = new Timer(1000,new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    java.awt.EventQueue.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            System.out.print("dialog timer2\n");
                                            dialog.setVisible(false);
                                        }
                                    });
                                }
                           });
                           pane.addPropertyChangeListener(new PropertyChangeListener() {
                               @Override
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
                   // Scales the frame uniformly so that both dimensions fit the imageable area.
                   // Example: a 1000 by 800 frame on a 720 by 540 area gives ratios 0.72 and
                   // 0.675. The smaller, 0.675, is used, and the frame prints at 675 by 540.
                   Dimension dim = comp.getSize();
                   double cHeight = dim.getHeight();
                   double cWidth = dim.getWidth();
                   double pHeight = pf.getImageableHeight();
                   double pWidth = pf.getImageableWidth();
                   double pXStart = pf.getImageableX();
                   double pYStart = pf.getImageableY();
                   double xRatio = pWidth /cWidth;
                   double yRatio = pHeight /cHeight;
                   Graphics2D g2 = (Graphics2D) g;
                   g2.translate(pXStart, pYStart);
                   double scale = Math.min(xRatio, yRatio);
                   g2.scale(scale, scale);
                   // The whole frame is painted for every page. Which rows of the summary table
                   // appear depends on where pageDown left its scroll position.
                   comp.paint(g2);
                   return Printable.PAGE_EXISTS;
               }
           }, postformat);

           if (pjob.printDialog())  
               try {
                   // Cleared here so that the first page shows its progress dialog again in this
                   // run.
                   timer3 = null;
                   pjob.print(); 
               } catch (PrinterException ex) { 
                   Exceptions.printStackTrace(ex); 
               }
           }
    }    

    /**
     * Single-page variant. Page 0 gets the scaled frame and every later index ends the job, with
     * no scrolling, progress dialog or cancel handling.
     */
    void printItOld() {
           final JFrame comp = this;
           PrinterJob pjob = PrinterJob.getPrinterJob();
           PageFormat preformat = pjob.defaultPage();
           preformat.setOrientation(PageFormat.LANDSCAPE);
           PageFormat postformat = pjob.pageDialog(preformat);
           if (preformat != postformat) {
               pjob.setPrintable(new Printable() {
                   public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
                       if (page > 0) { 
                           return Printable.NO_SUCH_PAGE;
                       }
                       Dimension dim = comp.getSize(); 
                       double cHeight = dim.getHeight(); 
                       double cWidth = dim.getWidth(); 
                       double pHeight = pf.getImageableHeight(); 
                       double pWidth = pf.getImageableWidth(); 
                       double pXStart = pf.getImageableX(); 
                       double pYStart = pf.getImageableY();  
                       double xRatio = pWidth /cWidth; 
                       double yRatio = pHeight /cHeight; 
                       Graphics2D g2 = (Graphics2D) g; 
                       g2.translate(pXStart, pYStart); 
                       double scale = Math.min(xRatio, yRatio);
                       g2.scale(scale, scale);
                       comp.paint(g2);
                       return Printable.PAGE_EXISTS; }
                   }, postformat);
               if (pjob.printDialog()) try { pjob.print(); } catch (PrinterException ex) { Exceptions.printStackTrace(ex); }
           }
    }    

}
