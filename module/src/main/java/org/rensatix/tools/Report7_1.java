/*
 * Shows one client's submission log as an editable Swing table of JPA Log rows and keeps those
 * rows in step with the client's Exposure records. The constructor reads permission letters from
 * usersgroup. updateInfo then turns action codes packed into each Exposure's Description into new
 * or updated Log rows. PopulateTable loads the rows so that table row i is resultList1.get(i).
 * Edits are recorded by row in hm and written back by save through reflective setters named in the
 * names table. creatForm guards the window with a lock row filed under the negated client id,
 * which a timer refreshes and closeLock removes.
 */
package org.rensatix.tools;

import demo.Exposure;
import demo.Insured;
import demo.Log;
import demo.Table51;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.jdatepicker.impl.JDatePanelImpl;
import org.jdatepicker.impl.JDatePickerImpl;
import org.jdatepicker.impl.UtilDateModel;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class Report7_1 extends JFrame {   
    /**
     * client keys every named query on the Log, Exposure and Insured tables; the negated value
     * keys the lock row used by isLocked, lockMaintained and closeLock.
     */
    Integer client,  version;
    /**
     * PU is passed on unchanged to the Report9 and Transfer windows; usersgroup is split in the
     * constructor to derive the show and edit permissions.
     */
    String PU,usersgroup;
    /**
     * Cell value captured when editing starts (mouse click or Tab/Enter). The table model listener
     * compares each change against it, ignores unchanged values and restores it when validation
     * fails.
     */
    String holdString = "";
    /**
     * Child report window opened by the Report9 button; close() closes it and Save asks it to
     * reset.
     */
    Report9 frmReport9;
    /**
     * Transfer window; PopulateTable hands it the table through updateTransfer each time the rows
     * are reloaded.
     */
    Transfer frmTransfer;
    /**
     * One row per table column, indexed by column number: header HTML, maximum width (also the
     * digit limit for numeric columns), minimum digit exponent, whether the column holds an
     * Integer, and the Log property that save writes. Only column 0 is numeric, so only the record
     * number is validated by checkInt.
     */
    Object[][] names = {
        {"<html>#</html>", 40, 0, true, "RECORD"},//0
        {"<html>Quote<br>Number</html>", 40, 0, false, "SUBMISSION"},//1
        {"<html>Date<br>Received</html>", 40, 0, false, "RECEIVED"},//2
        {"<html>Insured</html>", 100, 0, false, "INSURED"},//3
        {"<html>Business<br>Description</html>", 100, 0, false, "BUSINESS"},//4
        {"<html>Business<br>Type</html>", 50, 0, false, "S1"},//5
        {"<html>Member<br>Company</html>", 30, 0, false, "MEMBERS"},//6
        {"<html>Agent<br>Broker</html>", 40, 0, false, "AGENT"},//7
        {"<html>MC<br>Underwriter<br>Contact</html>", 40, 0, false, "MCUNDERWRITER"},//8
        {"<html>Current<br>Insurer</html>", 30, 0, false, "INSURER"},//9
        {"<html>FMRP<br>Underwriter</html>", 40, 0, false, "FMRPUNDERWRITER"},//10
        {"<html>Quote<br>Status</html>", 40, 0, false, "STATUSQ"},//11
        {"<html>Policy<br>Status</html>", 40, 0, false, "STATUSP"},//12
        {"<html>Submitted<br>Within<br>Benchmark</html>", 40, 0, false, "BENCHMARK"},//13
        {"<html>Date<br>Full Info<br>Received</html>", 40, 0, false, "RECEIVED3"},//14
        {"<html>Quoted<br>Date</html>", 40, 0, false, "QUOTED"},//15
        {"<html>Policy<br>Effective<br>Date</html>", 40, 0, false, "EFFECTIVE"},//16
        {"<html>Current<br>Premium</html>", 40, 0, false, "CPREM"},//17
        {"<html>Indicated<br>Premium</html>", 40, 0, false, "IPREM"},//18
        {"<html>Final<br>Premium</html>", 40, 0, false, "FPREM"},//19
        {"<html>Policy<br>Number</html>", 40, 0, false, "POLICY"},//20
        {"<html>Details<br>Remarks</html>", 40, 0, false, "REMARKS"}//21
    };
    /**
     * Pairs of Log property to set and Insured property to read. For example, the first pair makes
     * addExposure and updateExposure call setString(rg, "insured", getString(ins, "named")).
     */
    String[][] fld = {{"insured", "named"}, {"business", "description"}, {"s1", "business"}, 
        {"members", "company"}, {"insurer", "company"}};
    /**
     * Plain header labels for the DefaultTableModel; the constructor fills them from column 0 of
     * names.
     */
    String[] names2 = new String[names.length];
    /**
     * flag is reused by save to mark a row whose cells are all blank. show and edit are derived
     * once from usersgroup and read by the listeners and by isCellEditable.
     */
    private Boolean flag = true, show,edit;
    /**
     * Progress window shown while the constructor loads data; creatForm disposes it whether or not
     * the window opens.
     */
    Progressc prog = new Progressc();

    public Report7_1(String pu, Integer clnt, String usersgroup, Integer ver,Integer user) {
        // The generated components must exist before listeners are attached and the table is
        // populated below.
        initComponents();
        setTitle("Commercial Automobile Submission Log");
        // Keeps the progress window above other windows until creatForm disposes it.
        prog.setVisible(true);
        prog.setAlwaysOnTop(true);
        PU = pu;
        client = clnt;
        version = ver;
        this.usersgroup = usersgroup;
        userID = user;
        // Every button shares ExposureListener, which dispatches on the action command that
        // initComponents loads from the resource bundle.
        bClose.addActionListener(new ExposureListener());
        bPrint.addActionListener(new ExposureListener());
        bOutput.addActionListener(new ExposureListener());
        bInput.addActionListener(new ExposureListener());
        bAdd.addActionListener(new ExposureListener());
        bAdd1.addActionListener(new ExposureListener());
        bDelete.addActionListener(new ExposureListener());
        bClear.addActionListener(new ExposureListener());
        bCopy.addActionListener(new ExposureListener());
        bPaste.addActionListener(new ExposureListener());
        bCopyPaste.addActionListener(new ExposureListener());
        bSave.addActionListener(new ExposureListener());
        // Save starts disabled; the model listener enables it only after a cell value actually
        // changes and passes validation.
        bSave.setEnabled(false);
        bTransfer.addActionListener(new ExposureListener());
        // bTransfer still gets the shared listener but is hidden, so its command can only be
        // reached through code.
        bTransfer.setVisible(false);
        bReload.addActionListener(new ExposureListener());
        Report9.addActionListener(new ExposureListener());
        Filechooser.setVisible(false);
        // Copies the header HTML out of names so the model receives a String[] of column titles.
        for (int i = 0; i < names2.length; i++) {
            names2[i] = (String) names[i][0];
        }
        // The negative limit keeps trailing empty fields, so a value needs exactly one colon to
        // grant anything. In "grp:HJ", H in the second part shows the table and J allows editing;
        // "grp" alone grants neither.
        String[] usersgroup1 = usersgroup.split(":",-99);
        show = usersgroup1.length==2 && usersgroup1[1].indexOf("H")>-1;
        edit = usersgroup1.length==2 && usersgroup1[1].indexOf("J")>-1;
        // The button panel appears only for users who may both see and edit; viewers get the table
        // alone.
        jPanel1.setVisible(show && edit);
        jScrollPane1.setVisible(show);
        // updateInfo runs before PopulateTable so Log rows created or changed from pending
        // Exposure actions already appear in the first load.
        updateInfo();
        // The argument 1 adds one blank row after the stored rows, where new entries are typed and
        // later persisted by save.
        PopulateTable(1);
        
        // The right-click menu calls the same action methods as the buttons; each one except the
        // copy reloads the table afterwards.
        JMenuItem menuItem = new JMenuItem("Delete Rows");
        menuItem.addActionListener(new DeleteAction());
        popupMenu.add(menuItem);
        menuItem = new JMenuItem("Insert Rows Individually");
        menuItem.addActionListener(new InsertAction());
        popupMenu.add(menuItem);
        menuItem = new JMenuItem("Insert Row Block");
        menuItem.addActionListener(new InsertBlockAction());
        popupMenu.add(menuItem); 
        menuItem = new JMenuItem("Copy and Insert Row Block");
        menuItem.addActionListener(new InsertPasteAction());
        popupMenu.add(menuItem);        
        menuItem = new JMenuItem("Copy Rows to Memory");
        menuItem.addActionListener(new CopyAction());
        popupMenu.add(menuItem);
        menuItem = new JMenuItem("Insert Rows from Memory");
        menuItem.addActionListener(new PasteAction());
        popupMenu.add(menuItem);       
        menuItem = new JMenuItem("Save Table");
        menuItem.addActionListener(new SaveAction());
        popupMenu.add(menuItem);        
         
        MouseListener popupListener = new PopupListener();
        table.addMouseListener(popupListener);
        // Only keyReleased is used: editCellAt starts editing the cell that Tab or Enter has moved
        // the selection to.
        table.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                editCellAt(e);
            }
        });
        table.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                // Single clicks act only when the user may edit; read-only users get no editing
                // and no date picker.
                if (e.getClickCount() == 1 && edit) {
                    JTable target = (JTable) e.getSource();
                    int row = target.getSelectedRow();
                    int col = target.getSelectedColumn();
                    enableButtons(true);
                    System.out.print("mouseClicked ro: " + row + " co: " + col + "\n");
                    // Columns 2 and 14 to 16 hold dates (received, full info received, quoted,
                    // effective). They open a date picker instead of in-place editing.
                    if (row >= 0 && (col == 2 || (col > 13 && col < 17))) {
                        System.out.println("mousePressed- ro: " + row + "   co: " + col);
                        TableColumn column1 = table.getTableHeader().getColumnModel().getColumn(col);
                        String hdr = (String) column1.getHeaderValue();
                        // Strips the header HTML tags for the picker title, so
                        // "<html>Quoted<br>Date</html>" becomes "QuotedDate".
                        hdr = hdr.replaceAll("\\<.*?\\>", "");
                        frameDatePick(row, col,hdr);
                    } else if (col >= 0) {
                        target.editCellAt(row, col);
                        // Records the value as editing starts so the model listener can tell a
                        // real change from a re-commit of the same text.
                        holdString = (String) table.getValueAt(row, col);
                    }
                }
            }

            public void mouseReleased(MouseEvent e) {
                super.mouseReleased(e);
                // Re-enables the row buttons after any click-drag, because PopulateTable disables
                // them until a row is selected again.
                enableButtons(true);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Routes the window close through close() so the lock row and timer are released
                // and the child windows are disposed.
                close();
            }
        });
    }

    /**
     * Right-click menu, filled in the constructor and shown by PopupListener.
     */
    JPopupMenu popupMenu = new JPopupMenu(); 
    
    /**
     * Disposes the date picker and child windows, deletes the lock row and stops its timer, then
     * disposes this frame. All exit paths (Close button, window close) go through here.
     */
    public void close(){
        if (frameDate != null) {
            frameDate.dispose();
        }
        if (frmReport9 != null) {
            frmReport9.close();
        }
        if (frmTransfer != null) {
            frmTransfer.dispose();
        }
        closeLock();
        dispose();        
    }

    void updateInfo() {
        // Entity manager from the service found through the global Lookup; every database method
        // here fetches it the same way.
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        
        // Evicts the shared second-level cache so the query sees Exposure rows written by other
        // sessions.
        entityManager.getEntityManagerFactory().getCache().evictAll();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure").setParameter("client", client).getResultList();
        entityManager.getTransaction().begin();
        for (Exposure c : resultList) {
            // rep7action is a two-character code packed into the Exposure Description. The first
            // character "1" adds a Log row and "2" updates the rows with the same submission
            // number. The second character picks what is copied: 1 dates, status and premiums, 2
            // Insured details, 3 both.
            String rep7action = getData(c, "rep7action");
            if (!rep7action.isEmpty()) {
                // Re-queried for every Exposure with an action, so addExposure numbers a new row
                // after any rows added earlier in this loop.
                resultList1 = entityManager.createNamedQuery("Logtable").setParameter("client", client).getResultList();
                Boolean found = true;
                if (rep7action.substring(0,1).equals("2"))  {
                    found = updateExposure(c, rep7action);
                }
                // An update that found no matching row falls back to an add with code "13". For
                // example, "21" with no matching submission creates a new row carrying both
                // statuses and Insured details.
                if (!found || rep7action.substring(0,1).equals("1")) {
                    rep7action = !found ? "13" : rep7action;
                    addExposure(c, rep7action);
                }
                // Clearing the code in the Description means each action is applied once; the
                // merge below stores the change.
                setData(c, "rep7action", "");
                entityManager.merge(c);
            }
        }
        entityManager.getTransaction().commit();
    }

    void addExposure(Exposure c, String rep7action) {
        // Builds a Log row for an Exposure and appends it after the existing rows, with Record set
        // to the current row count plus one.
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        Log rg = newLog();
        setInteger(rg,"Record",resultList1.size() + 1);
        setInteger(rg,"Client",client);
        // The Exposure policy number becomes the submission number; updateExposure later matches
        // rows on this value.
        rg.setSubmission(c.getPolicynumber());
        String rep7statusq = getData(c, "rep7statusq");
        String rep7statusp = getData(c, "rep7statusp");
        // Second action character 1 or 3 copies the quote and policy statuses and then the dates
        // and premiums through updateLog.
        if (rep7action.substring(1,2).equals("1") || rep7action.substring(1,2).equals("3")) {
            rg.setStatusq(rep7statusq);
            rg.setStatusp(rep7statusp);
            updateLog(c, rg);
        }
        if (rep7action.substring(1,2).equals("2") || rep7action.substring(1,2).equals("3")) {
            String polnumber = c.getPolicynumber();
            // The policy number is expected to look like prefix-idvversion. "ABC-123v2" splits
            // into "ABC" and "123v2", and then into "123" and "2", giving Insured client id 123.
            // Any other shape skips the Insured copy.
            String[] clientid = polnumber.split("-",-99);
            if (clientid.length == 2) {
                String[] clientid2 = clientid[1].split("v",-99);
                if (clientid2.length == 2) {
                    Integer id = Integer.parseInt(clientid2[0]);
                    // Reads only version 0 Insured rows of this client and stops at the first one
                    // whose client id matches.
                    List<Insured> rl = entityManager.createNamedQuery("Insured").setParameter("client", client).setParameter("version", 0).getResultList();
                    for (Insured ins : rl) {
                        if (ins.getClientid().equals(id)) {
                            for (int i = 0; i < fld.length; i++) {
                                setString(rg,fld[i][0],getString(ins, fld[i][1]));
                            }
                            String bus = getString(ins, "description");
                            if (!bus.isEmpty()) {
                                // Stores a non-empty Insured description in the Exposure
                                // Description under rep3business; updateInfo's merge of the
                                // Exposure persists it.
                                setData(c, "rep3business", bus);
                            }
                            break;
                        }
                    }
                }
            }
        }
        entityManager.persist(rg);
        entityManager.getTransaction().commit();
    }

    /**
     * Applies the action to every Log row whose submission equals the Exposure policy number, not
     * just the first, and returns whether any matched. updateInfo uses a false result to switch to
     * an add.
     */
    Boolean updateExposure(Exposure c, String rep7action) {
        Boolean found = false;
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        for (Log rg : resultList1) {
            if (c.getPolicynumber().equals(rg.getSubmission())) {
                found = true;
                String rep7statusq = getData(c, "rep7statusq");
                String rep7statusp = getData(c, "rep7statusp");
                if (rep7action.substring(1,2).equals("1") || rep7action.substring(1,2).equals("3")) {
                    rg.setStatusq(rep7statusq);
                    rg.setStatusp(rep7statusp);
                    updateLog(c, rg);
                }
                if (rep7action.substring(1,2).equals("2") || rep7action.substring(1,2).equals("3")) {
                    String polnumber = c.getPolicynumber();
                    String[] clientid = polnumber.split("-",-99);
                    if (clientid.length == 2) {
                        String[] clientid2 = clientid[1].split("v",-99);
                        if (clientid2.length == 2) {
                            Integer id = Integer.parseInt(clientid2[0]);
                            List<Insured> rl = entityManager.createNamedQuery("Insured").setParameter("client", client).setParameter("version", 0).getResultList();
                            for (Insured ins : rl) {
                                if (ins.getClientid().equals(id)) {
                                    for (int i = 0; i < fld.length; i++) {
                                        setString(rg,fld[i][0],getString(ins, fld[i][1]));
                                    }
                                    String bus = getString(ins, "description");
                                    if (!bus.isEmpty()) {
                                        setData(c, "rep3business", bus);
                                    }
                                    // Unlike addExposure, an update also copies the Insured name
                                    // onto the Exposure itself.
                                    c.setClientname(getString(ins, "named"));
                                    break;
                                }
                            }
                        }
                    }
                }
                entityManager.merge(rg);
            }
        }
        entityManager.getTransaction().commit();
        return found;
    }

    /**
     * Reloads all Log and Exposure rows of the client and refreshes the dates and premiums of each
     * Log row from every Exposure with the same submission number.
     */
    void updateLog() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        resultList1 = entityManager.createNamedQuery("Logtable").setParameter("client", client).getResultList();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure").setParameter("client", client).getResultList();
        entityManager.getTransaction().begin();
        for (Log rg : resultList1) {
            for (Exposure c : resultList) {
                if (c.getPolicynumber().equals(rg.getSubmission())) {
                    updateLog(c, rg);
                }
            }
            entityManager.merge(rg);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Copies dates in display format, the policy number, the underwriter and premiums from an
     * Exposure onto a Log row. The indicated premium is Ttcprm times Ttimod, rounded to a whole
     * number and stored as float text: 1001 times 1.5 gives 1501.5, which is stored as "1502.0".
     */
    void updateLog(Exposure c, Log rg) {
        rg.setEffective(chgDateFormat(c.getPdata1()));
        rg.setReceived(chgDateFormat(c.getPdata2()));
        rg.setReceived3(chgDateFormat(getData(c, "daterecfull")));
        rg.setQuoted(chgDateFormat(getData(c, "datequoted")));
        rg.setPolicy(getData(c, "rep5policy"));
        rg.setFmrpunderwriter(getString(c, "Underwriter"));
        rg.setCprem(getFloat(c, "Ttcprm").toString());
        rg.setFprem(getFloat(c, "Ttfprm").toString());
        Float fprm = getFloat(c, "Ttcprm") * getFloat(c, "Ttimod");
        fprm = Math.round(fprm)*1F;
        rg.setIprem(fprm.toString());
    }

    /**
     * Converts a date from d-MMM-yyyy to MMMM d, yyyy, the format that the table renderer, date
     * picker and benchmark checks parse. Null becomes an empty string, and text that does not
     * parse is returned unchanged.
     */
    String chgDateFormat(String str) {
        str = os(str);
        DateFormat df = new SimpleDateFormat("d-MMM-yyyy");
        DateFormat dfnew = new SimpleDateFormat("MMMM d, yyyy");
        Calendar cal = Calendar.getInstance();
        try {
            if (str.isEmpty()) {
                return str;
            }
            Date dat = df.parse(str);
            return dfnew.format(dat);
        } catch (ParseException ex) {
            return str;
        }
    }

    /**
     * Calls a getter named from the property: the first letter is upper-cased and the rest
     * lower-cased, so "Ttcprm" calls getTtcprm. Reflection errors are logged and give 0, as does a
     * null value.
     */
    Float getFloat(Object obj, String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Float in = 0F;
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
        return in == null ? 0F : in;
    }

    /**
     * Unpacks a Description of the form ":key:value:key:value". The leading separator is dropped
     * and the rest is split on colons with empty fields kept. ":a:1:b:2" gives [a, 1, b, 2]. An
     * empty string, or one that yields fewer than two fields, gives an empty array.
     */
    String[] initSplit(String str) {
        String[] blank = new String[0];
        String[] lineSplit = new String[0];
        if (str.length() == 0) {
            lineSplit = blank;
        } else {
            lineSplit = str.substring(1).split(":",-99);
            if (lineSplit.length < 2) {
                lineSplit = blank;
            }
        }
        return lineSplit;
    }

    /**
     * Treats even positions as keys and returns the value after the first match. In [a, 1, b, 2],
     * "b" gives "2"; a missing key gives "".
     */
    String SrchPair(String[] arr, String srch) {
        String found = "";
        for (int i = 1; i < arr.length; i = i + 2) {
            if (srch.equals(arr[i - 1])) {
                return arr[i];
            }
        }
        return found;
    }

    /**
     * Rebuilds the packed string with the key's value replaced. A matched key set to "" is
     * dropped, and an unmatched key is appended at the end. An odd trailing field is kept. From
     * [a, 1, b, 2], ("b", "") gives ":a:1" and ("c", "x") gives ":a:1:b:2:c:x". The array is
     * changed in place.
     */
    String SetPair(String[] arr, String srch, String set) {
        String desc = "";
        Boolean found = false;
        int i;
        for (i = 1; i < arr.length; i = i + 2) {
            if (srch.equals(arr[i - 1])) {
                found = true;
                arr[i] = set;
                if (set.isEmpty()) {
                    continue;
                }
            }
            desc += ":" + arr[i - 1] + ":" + arr[i];
        }
        desc = !found ? desc + ":" + srch + ":" + set : desc;
        desc = i == arr.length ? desc + ":" + arr[i - 1] : desc;
        return desc;
    }

    /**
     * Reads one packed value from an Exposure Description, for example rep7action or datequoted.
     */
    String getData(Exposure c, String srch) {
        String[] desarray = initSplit(getString(c, "Description"));
        return SrchPair(desarray, srch);
    }

    /**
     * Rewrites the whole Description with one key changed; the caller must merge the Exposure for
     * the change to persist.
     */
    void setData(Exposure c, String srch, String in) {
        String[] desarray = initSplit(getString(c, "Description"));
        c.setDescription(SetPair(desarray, srch, in));
    }

    /**
     * Handles Tab and Enter on key release. JTable's own bindings act on key press, so by now the
     * selection has already moved and editing starts in the new cell.
     */
    public void editCellAt(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER) {
            JTable target = (JTable) e.getSource();
            Integer row = target.getSelectedRow();
            Integer col = target.getSelectedColumn();
            if (row > -1 && col > -1) {
                holdString = (String) table.getValueAt(row, col);
                target.editCellAt(row, col);
            }
            // Landing on the first cell, as when Tab wraps around the table, also re-enables the
            // row buttons.
            if (row == 0 && col == 0) {
                enableButtons(true);
            }
        }
    }

    /**
     * Toggles the buttons that act on the selected rows; PopulateTable turns them off until the
     * user selects again.
     */
    public void enableButtons(Boolean boo) {
        bAdd.setEnabled(boo);
        bAdd1.setEnabled(boo);
        bDelete.setEnabled(boo);
        bCopy.setEnabled(boo);
        bPaste.setEnabled(boo);
        bCopyPaste.setEnabled(boo);
    }
    /**
     * The listener classes below forward popup-menu and button events to the public action
     * methods. ExposureListener invokes them with a null event, which they never read.
     */
    class SaveAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            SaveAction();
        }
    }
    class DeleteAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            DeleteAction();
        }
    }
    class InsertBlockAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            InsertBlockAction();
        }
    }
    class InsertAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            InsertAction();
        }
    }
    /**
     * Detached copies of rows taken by copyRows, waiting for pasteRows to insert them.
     */
    List<Log> holdList = new ArrayList<>();
    class CopyAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            CopyAction();
        }
    }
    class PasteAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            PasteAction();
        }
    }
    class InsertPasteAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            InsertPasteAction();
        }
    }

    /**
     * Each action that changes stored rows ends with PopulateTable(1) so that resultList1 and the
     * table indices match again before the next row operation.
     */
    public void SaveAction() {
        save();
        PopulateTable(1);
    }

    public void DeleteAction() {
        deleteRows();
        PopulateTable(1);
    }

    public void InsertAction() {
        insertRows();
        PopulateTable(1);
    }

    public void InsertBlockAction() {
        insertRowBlock();
        PopulateTable(1);
    }

    /**
     * Copying changes nothing stored, so the table is not reloaded.
     */
    public void CopyAction() {
        holdList = copyRows();
    }

    public void PasteAction() {
        pasteRows();
        PopulateTable(1);
    }

    /**
     * Copies the selected rows and immediately inserts the copies above the first selected row,
     * duplicating the block in place.
     */
    public void InsertPasteAction() {
        holdList = copyRows();
        pasteRows();
        PopulateTable(1);
    }

    /**
     * Both pressed and released are checked because platforms report the popup trigger on
     * different mouse events.
     */
    class PopupListener
            extends MouseAdapter {

        public void mousePressed(MouseEvent e) {
            showPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }

        void showPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                Integer row = table.rowAtPoint(e.getPoint());
                Integer column = table.columnAtPoint(e.getPoint());
                // Right-clicking an unselected row selects it so the menu acts on that row; a
                // click inside an existing selection keeps the multi-row selection.
                if (!table.isRowSelected(row)) {
                    table.changeSelection(row, column, false, false);
                }
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Writes every model cell to standard output, row by row, for inspection.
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

    /**
     * Walks resultList1 in table order. i is the row index and j points into the ascending
     * selected indices. Selected rows are removed and the rest are renumbered from 1. With five
     * rows and rows 1 and 3 selected, rows 0, 2 and 4 become records 1, 2 and 3.
     */
    void deleteRows() {
        int[] arrInt = table.getSelectedRows();
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        Integer i = 0;
        Integer j = 0;
        Integer k = 1;
        entityManager.getTransaction().begin();
        for (Log rg : resultList1) {
            // Re-fetches each row by its Number key so the changes apply to managed instances
            // inside this transaction.
            rg = (Log) entityManager.find(Log.class, rg.getNumber());
            if (arrInt[j] == i++) {
                entityManager.remove(rg);
                // j advances only while more selected indices remain. Once it sits on the last
                // index, later rows can no longer match it because i has passed it.
                j += arrInt.length > j + 1 ? 1 : 0;
            } else {
                rg.setRecord(k++);
            }
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Inserts one blank row directly above each selected row and shifts the later Record numbers.
     * With four rows and rows 1 and 3 selected, the records become 1, blank 2, 3, 4, blank 5, 6.
     */
    void insertRows() {
        int[] arrInt = table.getSelectedRows();
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        Integer i = 0;
        Integer j = 0;
        Integer k = 0;
        entityManager.getTransaction().begin();
        for (Log rg : resultList1) {
            rg = (Log) entityManager.find(Log.class, rg.getNumber());
            if (arrInt[j] == i++) {
                Log rg2 = newLog();
                rg2.setClient(client);
                // i has already been incremented and k++ yields its old value, so the blank row
                // takes the number the selected row had plus the blanks inserted so far. The
                // selected row then moves one place down.
                rg2.setRecord(i + k++ + 0);
                entityManager.persist(rg2);
                j += arrInt.length > j + 1 ? 1 : 0;
            }
            rg.setRecord(i + k + 0);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Inserts as many blank rows as are selected, all as one block above the first selected row.
     * With three rows and rows 1 and 2 selected, the records become 1, blank 2, blank 3, 4, 5.
     */
    void insertRowBlock() {
        int[] arrInt = table.getSelectedRows();
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        Integer i = 0;
        Integer k = 0;
        entityManager.getTransaction().begin();
        for (Log rg : resultList1) {
            rg = (Log) entityManager.find(Log.class, rg.getNumber());
            if (arrInt[0] == i++) {
                for (int j = 0; j < arrInt.length; j++) {
                    Log rg2 = newLog();
                    rg2.setClient(client);
                    rg2.setRecord(i + j + 0);
                    entityManager.persist(rg2);
                    k += 1;
                }
            }
            rg.setRecord(i + k + 0);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Inserts the rows held in holdList above the first selected row and numbers every later row
     * after them.
     */
    void pasteRows() {
        int[] arrInt = table.getSelectedRows();
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        Integer i = 0;
        Integer j = 0;
        entityManager.getTransaction().begin();
        for (Log rg : resultList1) {
            rg = (Log) entityManager.find(Log.class, rg.getNumber());
            if (arrInt[0] == i++) {
                for (Log rg2 : holdList) {
                    // Clearing the Number key, the key that find looks up, lets persist insert the
                    // copies as new rows instead of referring to the originals.
                    rg2.setNumber(null);
                    rg2.setRecord(i + j + 0);
                    entityManager.persist(rg2);
                    j += 1;
                }
            }
            rg.setRecord(i + j + 0);
        }
        // Handles a selection that starts on the blank row after the stored rows. With three
        // stored rows, row 3 selected and two held rows, the loop numbers rows 1 to 3, and the
        // copies become 4 and 5.
        if (arrInt[0] == i++) {
            for (Log rg2 : holdList) {
                rg2.setNumber(null);
                rg2.setRecord(i + j + 0);
                entityManager.persist(rg2);
                j += 1;
            }
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Collects the Log objects of the selected rows in table order, matching selected indices the
     * same way deleteRows does.
     */
    List<Log> copyRows() {
        int[] arrInt = table.getSelectedRows();
        Integer i = 0;
        Integer j = 0;
        List<Log> newList = new ArrayList<>();
        for (Log rg : resultList1) {
            if (arrInt[j] == i++) {
                newList.add(rg);
                j += arrInt.length > j + 1 ? 1 : 0;
            }
        }
        // Detaches the copies from the managed entities, so later changes to the copies do not
        // reach the stored rows.
        newList = deepCopy(newList);
        return newList;
    }

    /**
     * Makes an independent copy of a list by writing it through Java serialization into a byte
     * array and reading it back. The elements must be serializable. Class or stream errors give
     * null.
     */
    public static <T > List<T> deepCopy(final List<T> e) {
        try {
            ObjectOutputStream oos = null;
            ObjectInputStream ois = null;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bos);
                oos.writeObject(e);
                oos.flush();
                ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
                return (List<T>) ois.readObject();
            } finally {
                oos.close();
                ois.close();
            }
        } catch (ClassNotFoundException cnfe) {
            return null;
        } catch (IOException ioe) {
            return null;
        }
    }
    /**
     * While false, the model listener skips its checks; it is cleared while restoring a rejected
     * value so that setValueAt does not re-enter validation.
     */
    Boolean booTML = true;

    /**
     * Log rows of the client in query order. Table row i shows resultList1.get(i), and any rows
     * after its size are blank entry rows.
     */
    List<Log> resultList1;
    /**
     * Table row indices edited since the last load, mapped to true; save writes only these rows,
     * and PopulateTable clears the map.
     */
    HashMap hm = new HashMap();

    List<Table51> lock = new ArrayList<>();

    /**
     * Returns the lock list.
     */
    List<Table51> getLock() {
        return lock;
    }

    /**
     * Returns true when another session holds the lock. The lock is a Log row with client set to
     * the negated id, Record set to the holder's user id and Status set to a timestamp. A missing
     * row, or a timestamp more than 660000 ms (eleven minutes) old or in the future, is claimed
     * here. A 600000 ms refresh timer then starts, so an active holder never goes stale.
     */
    Boolean isLocked() {
        DateFormat df = new SimpleDateFormat("EEEE, MMM dd, yyyy HH:mm:ss a");
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        
        entityManager.getEntityManagerFactory().getCache().evictAll();
        List<Log> resultList = entityManager.createNamedQuery("Logtable").setParameter("client", -client).getResultList();
        System.out.println("isLocked");
        Boolean boo = true;
        entityManager.getTransaction().begin();
        if (resultList.isEmpty()) {
            Log tab = new Log();
            tab.setClient(-client);
            tab.setRecord(userID);
            Date DateVal = new Date();
            String dt = df.format(DateVal);
            tab.setStatus(dt);
            entityManager.persist(tab);
            setTimer(600000);
            boo = false;
        } else {
            Log c = resultList.get(0);
            String dt = c.getStatus();
            Date DateNow = new Date();
            Date DateVal = DateNow;
            try {
                DateVal = df.parse(dt);
            } catch (ParseException ex) {
                // An unparseable timestamp leaves DateVal equal to now, so the difference is zero
                // and the table counts as locked.
                Exceptions.printStackTrace(ex);
            }
            if (DateNow.getTime() - DateVal.getTime() > 660000 || DateNow.getTime() - DateVal.getTime() < 0) {
                boo = false;
                dt = df.format(DateNow);
                c.setStatus(dt);
                entityManager.merge(c);
                setTimer(600000);
            }
        }
        entityManager.getTransaction().commit();
        return boo;
    }

    /**
     * Timer callback that rewrites the lock timestamp every ten minutes and recreates the lock row
     * if it has been deleted meanwhile.
     */
    void lockMaintained() {
        DateFormat df = new SimpleDateFormat("EEEE, MMM dd, yyyy HH:mm:ss a");
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        
        entityManager.getEntityManagerFactory().getCache().evictAll();
        List<Log> resultList = entityManager.createNamedQuery("Logtable").setParameter("client", -client).getResultList();
        System.out.println("lockMaintained");
        entityManager.getTransaction().begin();
        if (resultList.isEmpty()) {
            Log tab = new Log();
            tab.setClient(-client);
            tab.setRecord(userID);
            Date DateVal = new Date();
            String dt = df.format(DateVal);
            tab.setStatus(dt);
            entityManager.persist(tab);
        } else {
            Log c = resultList.get(0);
            Date DateNow = new Date();
            c.setStatus(df.format(DateNow));
            entityManager.merge(c);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Deletes every lock row of the client and stops the refresh timer; close() calls it before
     * disposing the window.
     */
    void closeLock() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Log> resultList = entityManager.createNamedQuery("Logtable").setParameter("client", -client).getResultList();
        System.out.println("closeLock");
        entityManager.getTransaction().begin();
        for (Log entity : resultList) {
            entityManager.remove(entity);
        }
        entityManager.getTransaction().commit();
        if (timerLock != null) {
            timerLock.setRepeats(false);
            timerLock.stop();
        }
    }
    Integer userID = 0;

    /**
     * Finds the name of the lock holder and warns the user. Each row of the Components.locka query
     * is read as [name, user id] and matched against the Record of the lock row. The result is
     * "Unknown" when nothing matches or no lock row exists.
     */
    String getUserID() {
        System.out.println("getUserID");
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Object> arr2 = entityManager.createNamedQuery("Components.locka").setParameter("client", client).getResultList();
        String out = "Unknown";
        List<Log> lockRows = entityManager.createNamedQuery("Logtable").setParameter("client", -client).getResultList();
        Integer holder = lockRows.isEmpty() ? null : lockRows.get(0).getRecord();
        Iterator comp = arr2.iterator();
        while (comp.hasNext()) {
            Object[] obj = (Object[]) comp.next();
            Integer usr = (Integer) obj[1];
            if (Objects.equals(usr, holder)) {
                out = ((String) obj[0]).toString();
                break;
            }
        }
        JOptionPane.showMessageDialog(null, "Table locked by user: " + out, "Table Locked",JOptionPane.WARNING_MESSAGE);
        return out;
    }
    /**
     * Refresh timer for the lock, created by setTimer and stopped by closeLock.
     */
    Timer timerLock = null;
    Integer ro, co;

    /**
     * Starts a repeating Swing timer, so lockMaintained runs on the event thread. Each call
     * creates a new timer, and the field keeps the latest one.
     */
    void setTimer(Integer milliseconds) {
        System.out.println("timer: Initializing timer on Log");
        timerLock = new Timer(milliseconds,
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        System.out.println("timer: Updating Lock on Log");
                        lockMaintained();
                    }
                });
        timerLock.setRepeats(true);
        timerLock.start();
    }

    /**
     * Checks whether the gap between two MMMM d, yyyy dates stays within the given number of days.
     * With day 7 the limit is 604800000 ms, so dates eight days apart give "No". An empty date
     * gives "Yes"; unparseable text gives "No".
     */
    String isBenchmark(String first, String last, Integer day) {
        DateFormat df = new SimpleDateFormat("MMMM d, yyyy");
        Calendar date = Calendar.getInstance();
        try {
            if (first.isEmpty() || last.isEmpty()) {
                return "Yes";
            }
            date.setTime(df.parse(last));
            Long one = date.getTimeInMillis();
            date.setTime(df.parse(first));
            Long two = date.getTimeInMillis();
            return one - two > day * 24 * 3600 * 1000 ? "No" : "Yes";
        } catch (ParseException ex) {
            return "No";
        }
    }

    /**
     * True when the date lies no more than the given number of days before now; a future date also
     * passes. With 14 the limit is 1209600000 ms. Empty text counts as in time, and unparseable
     * text does not.
     */
    Boolean inTime(String first, Integer day) {
        DateFormat df = new SimpleDateFormat("MMMM d, yyyy");
        Calendar date = Calendar.getInstance();
        try {
            if (first.isEmpty()) {
                return true;
            }
            Long one = date.getTimeInMillis();
            date.setTime(df.parse(first));
            Long two = date.getTimeInMillis();
            return one - two <= day * 24 * 3600 * 1000;
        } catch (ParseException ex) {
            return false;
        }
    }

    /**
     * Reloads the client's Log rows and builds a new model with rowin blank rows after them. The
     * reload restores the row-to-entity mapping that every row action relies on.
     */
    void PopulateTable(Integer rowin) {
        table.removeAll();
        hm.clear();
        enableButtons(false);
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        
        entityManager.getEntityManagerFactory().getCache().evictAll();
        resultList1 = entityManager.createNamedQuery("Logtable").setParameter("client", client).getResultList();
        // Every cell starts as an empty string so that blank rows read back as "" in save and in
        // the model listener, which cast values to String.
        String[][] data = new String[resultList1.size() + rowin][names.length];
        
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[0].length; j++) {
                data[i][j] = "";
            }
        }
        Integer j = 0;
        for (Log rg : resultList1) {
            Integer i = 0;
            data[j][i++] = rg.getRecord() == null ? "" : rg.getRecord().toString();
            data[j][i++] = rg.getSubmission();
            data[j][i++] = rg.getReceived();
            data[j][i++] = rg.getInsured();
            data[j][i++] = rg.getBusiness();
            data[j][i++] = rg.getS1();
            data[j][i++] = rg.getMembers();
            data[j][i++] = rg.getAgent();
            data[j][i++] = rg.getMcunderwriter();
            data[j][i++] = rg.getInsurer();
            data[j][i++] = rg.getFmrpunderwriter();
            data[j][i++] = rg.getStatusq();
            // A pending submission whose quoted date is over 14 days old shows "Follow-up Needed"
            // in the policy status column; an empty quoted date never triggers it.
            if (getString(rg,"statusq").equals("Submitted - Pending") && !inTime(getString(rg,"quoted"), 14)) {
                data[j][i++] = "Follow-up Needed";
            } else {
                data[j][i++] = rg.getStatusp();
            }
            // The benchmark column is recomputed on each load: "Yes" when full information arrived
            // within 7 days of the first receipt.
            data[j][i++] = isBenchmark(rg.getReceived(), rg.getReceived3(), 7);
            data[j][i++] = rg.getReceived3();
            data[j][i++] = rg.getQuoted();
            data[j][i++] = rg.getEffective();
            data[j][i++] = rg.getCprem();
            data[j][i++] = rg.getIprem();
            data[j][i++] = rg.getFprem();
            data[j][i++] = rg.getPolicy();
            data[j][i++] = rg.getRemarks();
            j++;
        }
        DefaultTableModel tab1 = new DefaultTableModel(data, names2) {
            // Editability applies to the whole table and follows the J permission.
            public boolean isCellEditable(int row, int column) {
                return edit;
            }
        };
        tab1.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent tme) {
                if (booTML) {
                    Boolean check = true;
                    int row = tme.getFirstRow();
                    int column = tme.getColumn();
                    String str = (String) table.getValueAt(row, column);
                    // An unchanged value, such as a re-committed edit or a restored value, neither
                    // marks the row nor enables Save.
                    if (holdString == null || holdString.equals(str)) {
                        return;
                    }
                    if ((Boolean) names[column][3]) {
                        // Numeric columns must parse as a whole number with 10^min ≤ n < 10^max.
                        // For column 0 that rejects 0, signs and non-digits.
                        check = checkInt(str, (Integer) names[column][1], (Integer) names[column][2]);
                    }
                    if (check) {
                        bSave.setEnabled(true);
                        hm.put(row, true);
                        System.out.println("hm size: " + hm.size());
                    } else {
                        // Writing back the held value fires this listener again; the cleared guard
                        // makes that pass skip validation, and the line after the check re-arms
                        // it.
                        booTML = false;
                        table.setValueAt(holdString, row, column);
                    }
                }
                booTML = true;
            }
        });
        table.setModel(tab1);
        // Every header gets the bold, centered, dark renderer.
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer(table, SwingConstants.CENTER));
        }
        TableColumnModel mc = table.getColumnModel();
        Integer columnCount = table.getColumnModel().getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            // Date columns get DateRenderer and all others numRenderer1. numRenderer1 is given the
            // column count so the renderer on the last column can apply the row height.
            if (i == 10 || i == 11) {
                mc.getColumn(i).setCellRenderer(new numRenderer1(columnCount));
            } else if (i == 12) {
                mc.getColumn(i).setCellRenderer(new numRenderer1(columnCount));
            } else if (i == 2 || i > 13 && i < 17) {
                mc.getColumn(i).setCellRenderer(new DateRenderer(i));
            } else {
                mc.getColumn(i).setCellRenderer(new numRenderer1(columnCount));
            }
        }
        // Lets an open Transfer window pick up the new table contents.
        updateTransfer();
    }

    /**
     * Wraps the header's default renderer and restyles its label: centered, bold, white on dark
     * gray.
     */
    private static class HeaderRenderer implements TableCellRenderer {

        DefaultTableCellRenderer renderer;
        int horAlignment;

        public HeaderRenderer(JTable table, int horizontalAlignment) {
            horAlignment = horizontalAlignment;
            renderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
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
     * Renderer for d-MMM-yyyy text. It re-formats parseable values, shows "Fix Input" for anything
     * else and leaves empty cells blank.
     */
    public class DateRenderer2 extends DefaultTableCellRenderer {

        DateFormat formatter = new SimpleDateFormat("d-MMM-yyyy");

        @Override
        public void setValue(Object value) {
            setToolTipText("d-MMM-yyyy");
            if (value == null || ((String) value).isEmpty()) {
                setText("");
                return;
            }
            Date dt = null;
            try {
                dt = formatter.parse((String) value);
                setText(formatter.format(dt));
            } catch (ParseException ex) {
                setText("Fix Input");
            }
        }
    }

    /**
     * Renders dates stored as MMMM d, yyyy text. A value that parses is re-formatted; non-empty
     * text that fails shows blank on yellow with the raw value in the tooltip. Null or empty cells
     * show blank.
     */
    public class DateRenderer extends JTextArea implements TableCellRenderer {

        DateFormat formatter = new SimpleDateFormat("MMMM d, yyyy");

        public DateRenderer(Integer col) {
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
     
             setText((String)value);
             setToolTipText("MMMM d, yyyy");
             Boolean dateErr = false;
             try {
                // os() turns null into "", which fails to parse and lands in the blank branch.
                setText(formatter.format(formatter.parse(os(value))));
             } catch (ParseException ex) {
                if (value != null && ((String)value).length() > 0) {
                   setToolTipText("Erroneous input: " +(String)value);
                   dateErr = true;
                   setText("");
                } else {
                   setText("");
                }
            }
                     
             int cWidth = table.getTableHeader().getColumnModel().getColumn(column).getWidth();
             // Sizing the area to the column width before asking for its preferred size gives the
             // height the text needs at that width.
             setSize(new Dimension(cWidth-10, 1000));
             int prefH = getPreferredSize().height;
             // ht is the shared running row height. It is reset at column 1 and raised by each
             // later cell, and numRenderer1 on the last column applies it, so a row grows to its
             // tallest cell.
             ht = column == 1 ? 16 : ht;
             ht = prefH > ht ? prefH : ht;
                 
             if (isSelected) {
                setBackground(Color.cyan);
                System.out.print("row: " + row  +  ", col: " +  column + " selected: " + isSelected
                    + " focus: " + hasFocus + "\n"); // For debugging purposes
             } else {
               setBackground(table.getBackground());
               System.out.print("row: " + row  +  ", col: " +  column + " selected: " + isSelected
                    + " focus: " + hasFocus + "\n"); // For debugging purposes
             }
             // The error highlight is applied after the selection color, so a bad date stays
             // yellow even in a selected row.
             if (dateErr) {
               setBackground(Color.yellow);
               System.out.print("row: " + row  +  ", col: " +  column + " selected: " + isSelected
                    + " focus: " + hasFocus + "\n"); // For debugging purposes
             }
             return this;
        }
    }

    /**
     * Running preferred height of the row being rendered, shared between the two text-area
     * renderers.
     */
    int ht = 16;
    /**
     * Combo editors and their separate value-holding copies built by loadCb and loadCb2.
     */
    JComboBox combo, comboDummy, combo2, combo2Dummy;
    /**
     * Date picker window opened by frameDatePick. The Transfer command reads the chosen date from
     * it, and close() disposes it.
     */
    JFrame frameDate;
    /**
     * Cell that the date picker writes back to, set when the picker opens.
     */
    Integer roTransfer, coTransfer;

    /**
     * Word-wrapping text renderer that also drives the row height through the shared ht value.
     */
    public class numRenderer1 extends JTextArea implements TableCellRenderer {

        private Integer colEnd = 0;

        public numRenderer1(Integer columnCount) {
            colEnd = columnCount - 1;
            setLineWrap(true);
            setWrapStyleWord(true);
            setMargin(new Insets(0, 5, 0, 5));
        }

        public Component getTableCellRendererComponent(JTable table2, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // Rendering any cell with this renderer disposes an open date picker window.
            if (frameDate != null) {
                frameDate.dispose();
            }
            setText((String)value);
            int cWidth = table2.getTableHeader().getColumnModel().getColumn(column).getWidth();
            setSize(new Dimension(cWidth-10, 1000));
            int prefH = getPreferredSize().height;
            ht = column == 1 ? 16 : ht;
            ht = prefH > ht ? prefH : ht;
           
            if (isSelected) {
                setBackground(Color.cyan);
            } else {
                setBackground(table.getBackground());
            }
            // Only the last column sets the row height, after the other cells of the row have
            // raised ht. The height is set only when it differs, because setting it triggers
            // another repaint.
            if (column == colEnd && table.getRowHeight(row) != ht) {
                table.setRowHeight(row, ht);
            }
            setToolTipText("Text Field");
            return this;
        }
    }
     
    /**
     * Centered label renderer that turns red when selected.
     */
    public class numRenderer2 extends JLabel implements TableCellRenderer {

        public Component getTableCellRendererComponent(JTable table2, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            setText((String) value);
            setHorizontalAlignment(SwingConstants.CENTER);
            System.out.print("row: " + row + ", col: " + column + " selected: " + isSelected + " focus: " + hasFocus + "\n");
           
            if (isSelected) {
                setBackground(Color.red);
            } else {
                setBackground(table.getBackground());
            }
            return this;
        }
    }

    /**
     * Bold centered renderer; a null value leaves the previous text in place.
     */
    public class numRenderer extends DefaultTableCellRenderer {

        Integer in;

        @Override
        public void setValue(Object value) {
            if (value == null) {
                return;
            }
            Font fnt = getFont();
            setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
            setHorizontalAlignment(SwingConstants.CENTER);
            setText((String) value);
        }
    }

    /**
     * Installs a combo editor offering the fixed list of quote outcomes on the given column.
     */
    void loadCb(TableColumn column) {
        String[] values = {"Quote Offered", "Sent Back to Company", "Withdrawn by Company", "DECLINED", "OTHER", "SOLD"};
        comboDummy = new JComboBox(values);
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        combo = new JComboBox(model);
        for (int i = 0; i < values.length; i++) {
            model.addElement(values[i]);
        }
        column.setCellEditor(new DefaultCellEditor(combo));
    }

    /**
     * Installs a No/Yes combo editor on the given column.
     */
    void loadCb2(TableColumn column) {
        String[] values = {"No", "Yes"};
        combo2Dummy = new JComboBox(values);
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        combo2 = new JComboBox(model);
        for (int i = 0; i < values.length; i++) {
            model.addElement(values[i]);
        }
        column.setCellEditor(new DefaultCellEditor(combo2));
    }

    /**
     * Beeps and returns false unless the text is a whole number n with 10^min ≤ n < 10^max. Empty
     * text counts as 1, so it passes when min is 0. Values outside int range fail to parse.
     */
    public Boolean checkInt(String str, Integer max, Integer min) {
        Integer in = 1;
        Boolean check = false;
        try {
            // The second parse with "0" prefixed fails for any sign, so "-3" and "+3" are rejected
            // even though the first parse accepts them.
            if (str.length() > 0) {
                in = Integer.parseInt(str);
                in = Integer.parseInt("0" + str);
            }
            check = in < Math.pow(10, max) && in >= Math.pow(10, min);
            if (!check) {
                Toolkit.getDefaultToolkit().beep();
            }
        } catch (NumberFormatException e) {
            Toolkit.getDefaultToolkit().beep();
        }
        return check;
    }

    /**
     * Deletes every Log row of the client. The lock row, filed under the negated id, is not
     * touched.
     */
    void reset() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        List<Log> resultList = entityManager.createNamedQuery("Logtable").setParameter("client", client).getResultList();
        for (Log entity : resultList) {
            entityManager.remove(entity);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Writes every edited row back to the database. An existing row is updated in place, a
     * filled-in blank row after the stored rows becomes a new entity, and an emptied existing row
     * is deleted. Blank rows beyond the first are never written.
     */
    void save() {
        if (table.isEditing()) {
            // Stops any open cell editor so its value reaches the model before the cells are read.
            table.getCellEditor().stopCellEditing();
        }
        bSave.setEnabled(false);
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        // Runs to resultList1.size() inclusive so the first blank entry row can be saved as a new
        // row.
        for (int i = 0; i < resultList1.size() + 1; i++) {
            if (hm.get(i) == null) {
                continue;
            }
            Log rg;
            if (i == resultList1.size()) {
                rg = newLog();
            } else {
                rg = (Log) entityManager.find(Log.class, resultList1.get(i).getNumber());
            }
            flag = true;
            for (int j = 0; j < names.length; j++) {
                String str = (String) table.getValueAt(i, j);
                // Left-pads with width spaces and keeps the last width characters, then trims.
                // Short text passes through, while longer text keeps its tail: with width 40, a
                // 45-character remark loses its first 5 characters.
                String rep = new String(new char[(Integer) names[j][1]]).replace("\0", " ");
                str = rep + str;
                str = str.substring(str.length() - (Integer) names[j][1]).trim();
                if ((Boolean) names[j][3]) {
                    // Numeric columns store null when blank; the record number written here is
                    // then overwritten by the position below.
                    Integer in = str.length() == 0 ? null : Integer.parseInt(str);
                    setInteger(rg,(String) names[j][4], in);
                } else {
                    setString(rg,(String) names[j][4], str);
                }
                if (str.length() > 0) {
                    flag = false;
                }
            }
            // A blank new row is skipped. A blank existing row is removed, and any other row is
            // persisted when new and then renumbered by its table position.
            if (!flag || i != resultList1.size()) {
                if (flag) {
                    entityManager.remove(rg);
                } else {
                    if (i == resultList1.size()) {
                        entityManager.persist(rg);
                    }
                    setInteger(rg,"Record", i + 1);
                    setInteger(rg,"Client", client);
                }
            }
        }
        entityManager.getTransaction().commit();
    }
  
    /**
     * New rows get "" for every string column so that display and comparison never meet null;
     * column 0, the numeric record, is skipped.
     */
    Log newLog() {
        Log rg = new Log();
        for (int j = 1; j < names.length; j++) {
            setString(rg,(String) names[j][4], "");
        }
        return rg;
    }

    /**
     * Hands the current table to the Transfer window when one is open.
     */
    void updateTransfer() {
        if (frmTransfer != null) {
            frmTransfer.initRecord(table);
        }
    }

    /**
     * Dispatches on action commands. Most come from the resource bundle through initComponents.
     * "Transfer" is the date picker button, whose command defaults to its label.
     */
    class ExposureListener
            implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            if (cmd.equals("Clear")) {
                // Confirmation 0 is the Yes option; only then are all of the client's rows deleted
                // and the table reloaded.
                if (0 == JOptionPane.showConfirmDialog(null, "Do you really want to delete all records?", "Empty Table", JOptionPane.YES_NO_OPTION)) {
                    reset();
                    PopulateTable(1);
                }
            } else if (cmd.equals("Reload")) {
                bSave.setEnabled(false);
                // Re-applies pending Exposure actions and reloads, discarding unsaved edits, so
                // Save is disabled first.
                updateInfo();
                PopulateTable(1);
            } else if (cmd.equals("Close")) {
                close();
            } else if (cmd.equals("Print")) {
                // Hides the button panel and the Report9 button while the frame is printed, so the
                // printout shows the table only.
                jPanel1.setVisible(false);
                Report9.setVisible(false);
                printIt();
                jPanel1.setVisible(true);
                Report9.setVisible(true);
            } else if (cmd.equals("Output")) {
                outputRecordsxml();
            } else if (cmd.equals("Input")) {
                if (inputRecords()) {
                    PopulateTable(1);
                }
            } else if (cmd.equals("Add")) {
                new InsertAction().actionPerformed(null);
            } else if (cmd.equals("Add1")) {
                new InsertBlockAction().actionPerformed(null);
            } else if (cmd.equals("Delete")) {
                if (0 == JOptionPane.showConfirmDialog(null, "Do you really wnat to delete all rows in the table", "Delete Table", JOptionPane.YES_NO_OPTION)) {
                    new DeleteAction().actionPerformed(null);
                }
            } else if (cmd.equals("Copy")) {
                new CopyAction().actionPerformed(null);
            } else if (cmd.equals("Paste")) {
                new PasteAction().actionPerformed(null);
            } else if (cmd.equals("CopyPaste")) {
                new InsertPasteAction().actionPerformed(null);
            } else if (cmd.equals("Save")) {
                new SaveAction().actionPerformed(null);
                if (frmReport9 != null && !frmReport9.disposed) {
                    // After saving, fires the open Report9 window's reset button so that report
                    // reflects the new rows.
                    fireAction(frmReport9.bReset,"");
                }
            } else if (cmd.equals("Report9")) {
                // Only one Report9 window is kept; any earlier one is disposed before a new one is
                // created.
                if (frmReport9 != null)
                    frmReport9.dispose();
                frmReport9 = new Report9(PU, client, "");
                frmReport9.creatForm();
            } else if (cmd.equals("Transfer")) {
                // Content pane child 0 is the BorderLayout panel built in frameDatePick, and its
                // component at (0,0) is the picker placed at NORTH.
                JDatePickerImpl dp = (JDatePickerImpl) frameDate.getContentPane().getComponent(0).getComponentAt(0, 0);
                Date selectedDate = (Date) dp.getModel().getValue();
                String transfer = "";
                // A cleared picker gives an empty string, which blanks the cell.
                if (selectedDate != null) {
                    DateFormat df = new SimpleDateFormat("MMMM d, yyyy");
                    transfer = df.format(selectedDate);
                }
                String val = (String) table.getValueAt(roTransfer, coTransfer);
                // Writes only a different date and then enables Save.
                if (!transfer.equals(val)) {
                    table.setValueAt(transfer, roTransfer, coTransfer);
                    bSave.setEnabled(true);
                }
                frameDate.dispose();
            } else if (cmd.equals("Transport")) {
                if (frmTransfer != null)
                    frmTransfer.dispose();
                frmTransfer = new Transfer(PU, client, table);
                frmTransfer.creatForm();
            }
        }
    }
    
    /**
     * Calls every listener of the button with a synthetic event. The command is str, or the
     * button's own command when str is empty.
     */
    void fireAction(JButton cb,String str) {
        str = str.length() == 0 ? cb.getActionCommand() : str;
        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++) {
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, str));
        }
    }

    /**
     * Opens a single date picker for one cell and remembers the cell in roTransfer and coTransfer
     * so the Transfer command can write back.
     */
    void frameDatePick(Integer roT, Integer coT, String title) {
        if (frameDate != null) 
            frameDate.dispose();
        roTransfer = roT;
        coTransfer = coT;
        String val = (String) table.getValueAt(roTransfer, coTransfer);
        UtilDateModel model = new UtilDateModel();
        // Label texts for the picker's today, month and year controls.
        Properties p = new Properties();
        p.put("text.today", "Today");
        p.put("text.month", "Month");
        p.put("text.year", "Year");
        JDatePanelImpl datePanel = new JDatePanelImpl(model, p);
        JDatePickerImpl datePicker = new JDatePickerImpl(datePanel, new DateLabelFormatter());
        DateFormat df = new SimpleDateFormat("MMMM d, yyyy");
        // Preselects the cell's current date when it parses as MMMM d, yyyy; otherwise the picker
        // opens empty and the bad value is printed.
        if (val.length() > 0) {
            try {
                Date dt = df.parse(val);
                ((UtilDateModel) datePicker.getModel()).setValue(dt);
            } catch (ParseException ex) {
                System.out.print("Erroneous Date: " + val + "\n");
            }
        }
        frameDate = new JFrame();
        frameDate.setTitle(title);
        frameDate.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        JButton button = new JButton("Transfer");
        button.addActionListener(new ExposureListener());
        JPanel PanelMain = new JPanel(new BorderLayout());
        PanelMain.add(datePicker, BorderLayout.NORTH);
        PanelMain.add(button, BorderLayout.CENTER);
        frameDate.getContentPane().add(PanelMain);
        frameDate.pack();
        frameDate.setVisible(true);
        frameDate.setAlwaysOnTop(true);
    }
    
    /**
     * Key handler for a text field holding the number of blank rows to show; each key release
     * reloads the table with that many.
     */
    class myKeyAdapter
            extends KeyAdapter {

        JTextField tf;

        myKeyAdapter(JTextField st) {
            tf = st;
        }

        public void keyReleased(KeyEvent e) {
            String text = tf.getText();
            // Empty text means one blank row, the default.
            Integer extraRows = 1;
            try {
                if (text.length() > 0) {
                    extraRows = Integer.parseInt(text);
                    // The "0" prefix makes signed input fail, so the catch beeps and removes the
                    // last typed character.
                    Integer i = Integer.parseInt("0" + text);
                }
                PopulateTable(extraRows);
            } catch (NumberFormatException ex) {
                Toolkit.getDefaultToolkit().beep();
                tf.setText(text.substring(0, text.length() - 1));
            }
        }
    }

    /**
     * Reflective getter like getFloat, for Integer properties; failures and null give 0.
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
     * Reflective getter for String properties; failures and null give "". Upper-case names such as
     * "FMRPUNDERWRITER" resolve to getFmrpunderwriter.
     */
    String getString(Object obj, String name) {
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
     * Reflective Integer setter named the same way. A property with no such setter is skipped
     * without logging; other reflection errors are logged.
     */
    void setInteger(Object obj, String name, Integer in) {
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
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Reflective String setter used by save, newLog and the Insured copy. A name without a
     * matching setter does nothing.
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
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * Null-safe conversions: null becomes 0 or "", and only the Integer 1 counts as true.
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

    Boolean i2b(Integer i) {
        return i == null ? false : i == 1 ? true : false;
    }

    // Builds the form's components and layout
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        jPanel2 = new JPanel();
        jLabel15 = new JLabel();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        jPanel1 = new JPanel();
        bDelete = new JButton();
        bClear = new JButton();
        bInput = new JButton();
        bOutput = new JButton();
        bPrint = new JButton();
        bClose = new JButton();
        bAdd = new JButton();
        bCopy = new JButton();
        bPaste = new JButton();
        bCopyPaste = new JButton();
        bAdd1 = new JButton();
        bSave = new JButton();
        jLabel9 = new JLabel();
        Report9 = new JButton();
        bTransfer = new JButton();
        bReload = new JButton();
        Filechooser = new JFileChooser();

        // Disposing on close also fires the window listener that runs close().
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        jLabel15.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel15.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.jLabel15.text_2"));
        jLabel15.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.jLabel15.toolTipText_2"));

        // Placeholder model; PopulateTable replaces it in the constructor.
        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.setName("table");
        jScrollPane1.setViewportView(table);

        bDelete.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bDelete.text_2"));
        bDelete.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bDelete.toolTipText_2"));
        bDelete.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bDelete.actionCommand_2"));
        // Most buttons share the component name "bReset"; dispatch uses the action command, not
        // this name.
        bDelete.setName("bReset");

        bClear.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bClear.text_2"));
        bClear.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bClear.toolTipText_2"));
        bClear.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bClear.actionCommand_2"));
        bClear.setName("bReset");

        bInput.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bInput.text_2"));
        bInput.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bInput.toolTipText_2"));
        bInput.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bInput.actionCommand_2"));
        bInput.setName("bReset");

        bOutput.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bOutput.text_2"));
        bOutput.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bOutput.toolTipText_2"));
        bOutput.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bOutput.actionCommand_2"));
        bOutput.setName("bReset");

        bPrint.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bPrint.text_2"));
        bPrint.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bPrint.toolTipText_2"));
        bPrint.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bPrint.actionCommand_2"));
        bPrint.setName("bPrint");

        bClose.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bClose.text_2"));
        bClose.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bClose.toolTipText_2"));
        bClose.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bClose.actionCommand_2"));
        bClose.setName("bReset");

        bAdd.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bAdd.text_2"));
        bAdd.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bAdd.toolTipText_2"));
        bAdd.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bAdd.actionCommand_2"));
        bAdd.setName("bReset");

        bCopy.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bCopy.text_2"));
        bCopy.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bCopy.toolTipText_2"));
        bCopy.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bCopy.actionCommand_2"));
        bCopy.setName("bReset");

        bPaste.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bPaste.text_2"));
        bPaste.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bPaste.toolTipText_2"));
        bPaste.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bPaste.actionCommand_2"));
        bPaste.setName("bReset");

        bCopyPaste.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bCopyPaste.text_2"));
        bCopyPaste.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bCopyPaste.toolTipText_2"));
        bCopyPaste.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bCopyPaste.actionCommand_2"));
        bCopyPaste.setName("bCopyPaste");

        bAdd1.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bAdd1.text_2"));
        bAdd1.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bAdd1.toolTipText_2"));
        bAdd1.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bAdd1.actionCommand_2"));
        bAdd1.setName("bReset");

        bSave.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bSave.text_2"));
        bSave.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bSave.toolTipText_2"));
        bSave.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bSave.actionCommand_2"));
        bSave.setName("bReset");

        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 18));
        jLabel9.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.jLabel9.text_2"));

        Report9.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.Report9.text"));
        Report9.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.Report9.toolTipText"));
        Report9.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.Report9.actionCommand"));
        Report9.setName("bReset");

        bTransfer.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bTransfer.text"));
        bTransfer.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bTransfer.toolTipText"));
        bTransfer.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bTransfer.actionCommand"));
        bTransfer.setName("bReset");

        bReload.setText(NbBundle.getMessage(Report7_1.class, "Report7_1.bReload.text"));
        bReload.setToolTipText(NbBundle.getMessage(Report7_1.class, "Report7_1.bReload.toolTipText"));
        bReload.setActionCommand(NbBundle.getMessage(Report7_1.class, "Report7_1.bReload.actionCommand"));
        bReload.setName("bReset");

        // The button panel lays out the title label, Report9, Transfer and the row buttons in one
        // horizontal row.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(Report9)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bTransfer)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(bReload)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bSave)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bAdd)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bAdd1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bDelete)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bCopy)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bPaste)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bCopyPaste)
                .addGap(8, 8, 8)
                .addComponent(bClear)
                .addGap(6, 6, 6)
                .addComponent(bInput)
                .addGap(6, 6, 6)
                .addComponent(bOutput)
                .addGap(6, 6, 6)
                .addComponent(bPrint)
                .addGap(6, 6, 6)
                .addComponent(bClose))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(bTransfer)
                        .addComponent(Report9))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(bSave)
                        .addComponent(bReload))
                    .addComponent(bAdd)
                    .addComponent(bAdd1)
                    .addComponent(bDelete)
                    .addComponent(bCopy)
                    .addComponent(bPaste)
                    .addComponent(jLabel9)
                    .addComponent(bClose)
                    .addComponent(bPrint)
                    .addComponent(bOutput)
                    .addComponent(bInput)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(bClear)
                        .addComponent(bCopyPaste)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The chooser sits in the layout but stays hidden except while fileChooser shows its
        // dialog.
        Filechooser.setDialogTitle(NbBundle.getMessage(Report7_1.class, "Report7_1.Filechooser.dialogTitle_2"));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 559, GroupLayout.PREFERRED_SIZE)
                        .addGap(132, 132, 132)
                        .addComponent(Filechooser, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                        .addGap(624, 624, 624))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(Filechooser, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The whole content panel sits in a scroll pane so the wide table stays reachable in a
        // small window.
        jScrollPane2.setViewportView(jPanel2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 1392, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
        );

        pack();
    }

    // Variables declaration - do not modify
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JScrollPane jScrollPane1;
    javax.swing.JTable table;
    private javax.swing.JPanel jPanel1;
    javax.swing.JButton bDelete;
    javax.swing.JButton bClear;
    javax.swing.JButton bInput;
    javax.swing.JButton bOutput;
    javax.swing.JButton bPrint;
    javax.swing.JButton bClose;
    javax.swing.JButton bAdd;
    JButton bCopy;
    JButton bCopyPaste;
    JButton bReload;
    JButton bPaste;
    JButton bAdd1;
    javax.swing.JButton bSave;
    private javax.swing.JLabel jLabel9;
    JButton Report9;
    JButton bTransfer;
    private javax.swing.JFileChooser Filechooser;
    /**
     * Text I/O state: file is set by inputRecords and outputRecordsxml, and initRecord re-opens it
     * through this field.
     */
    Writer writer;
    BufferedReader reader;
    String[] record;
    File file;
    // End of variables declaration

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Uses the Nimbus look and feel when installed; failures are logged and the default
            // look is kept.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Report7_1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Report7_1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Report7_1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Report7_1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Opens a standalone window with fixed sample arguments. The empty group string
                // grants neither viewing nor editing.
                new Report7_1("FleetDB", 1, "", 1, 0).setVisible(true);
            }
        });
    }

    /**
     * Runs the lock check on the event thread. A locked table shows the holder and disposes this
     * frame, and otherwise the frame becomes visible. The constructor has already loaded the data
     * by then.
     */
    void creatForm() {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                if (isLocked()) {
                    getUserID();
                    dispose();
                } else {
                    setVisible(true);
                }
                prog.dispose();
            }
        });
    }

    /**
     * Shows the chooser with a .txt filter and returns the chosen file, or null when the dialog is
     * not approved.
     */
    File fileChooser(String txt, String title) {
        Filechooser.setFileFilter(new MyCustomFilter());
        Filechooser.setDialogTitle(title);
        Filechooser.setVisible(true);
        int returnVal = Filechooser.showDialog(this, txt);
        Filechooser.setVisible(false);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            return Filechooser.getSelectedFile();
        } else {
            return null;
        }
    }

    /**
     * Filter for the chooser; directories stay visible so the user can navigate.
     */
    class MyCustomFilter
            extends FileFilter {

        public boolean accept(File file) {
            // Allow only files with .txt extension
            return file.isDirectory() || file.getAbsolutePath().endsWith(".txt");
        }

        public String getDescription() {
            return "Text documents (*.txt)";
        }
    }

    /**
     * Opens a buffered writer on the file; a failure is printed and leaves the writer field as it
     * was.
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
     * Closes the writer if one exists, printing any error.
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
     * Opens a buffered reader on the file; a failure is printed and leaves the reader field as it
     * was.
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
     * Reads the open file twice: once to count lines, then from a reader re-opened on the file
     * field to fill record with that many lines. initReader must be called first, and file must
     * point to the same file.
     */
    public void initRecord() {
        try {
            String line;
            Integer count = 0;
            while ((line = reader.readLine()) != null) {
                ++count;
            }
            record = new String[count];
            closeReader();
            initReader(file);
            for (int i = 0; i < count; i++) {
                record[i] = reader.readLine();
            }
            closeReader();
        } catch (FileNotFoundException fnf) {
            System.err.println("File: " + fnf + " not found.");
        } catch (IOException io) {
            System.err.println(io.toString());
        }
    }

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
     * Imports rows from a chosen file and returns true when the file parsed. Lines are joined
     * without separators and unmarshalled as xmlLog. Only after a successful parse are the
     * client's rows deleted and the imported rows persisted under the current client, keeping
     * their record numbers.
     */
    Boolean inputRecords() {
        Boolean flag = false;
        if ((file = fileChooser("Open", "Select XML File To Open")) != null) {
            flag = true;
            initReader(file);
            initRecord();
            String str = "";
            for (int i = 0; i < record.length; i++) {
                str += record[i];
            }
            xmlLog xml = (xmlLog) xmlEntity(xmlLog.class, str);
            if (xml == null) {
                return false;
            }
            reset();
            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
            
            entityManager.getEntityManagerFactory().getCache().evictAll();
            entityManager.getTransaction().begin();
            for (Log rg : xml.getLog()) {
                setInteger(rg, "Client", client);
                entityManager.persist(rg);
            }
            entityManager.getTransaction().commit();
        }
        return flag;
    }

    void outputRecordsxml() {
        // Exports all of the client's rows as formatted XML to the chosen file.
        if ((file = fileChooser("Save", "Select XML File To Save")) != null) {
            String name = file.getPath();
            // Adds ".txt" when the path does not already contain it anywhere.
            if (name.indexOf(".txt") == -1) {
                name += ".txt";
                file = new File(name);
            }
            initWriter(file);
            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
            List<Log> resultList = entityManager.createNamedQuery("Logtable").setParameter("client", client).getResultList();
            xmlLog xml = new xmlLog(resultList);
            String str = printXml(xml);
            try {
                writer.write(str);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
            closeWriter();
        }
    }

    /*
    *  XML Setups
    */
    // Setup Entity Retrieval of an Entity from XML routine
    public <T> T xmlEntity(Class<T> resp, String in) {
        // Unmarshals an object of the given class from the text; JAXB or stream errors are logged
        // and give null.
        T result = null;
        Unmarshaller unmarshaller = null;
        // getBytes uses the platform default charset.
        ByteArrayInputStream input = new ByteArrayInputStream(in.getBytes());
        try {
            JAXBContext jc = JAXBContext.newInstance(resp);
            unmarshaller = jc.createUnmarshaller();
            // Parse without DTDs or external entities
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader xsr = xif.createXMLStreamReader(input);
            result = (T) unmarshaller.unmarshal(xsr);
        } catch (JAXBException ex) {
            Exceptions.printStackTrace(ex);
        } catch (XMLStreamException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    // Setup Print Entity To XML routine
    public static <J> String printXml(J instance) {
        // Marshals with a context bound to the object's runtime class; errors are logged and give
        // an empty string.
        String out = "";
        try {
            out = printXml(instance, instance.getClass());
        } catch (JAXBException ex) {
            Exceptions.printStackTrace(ex);
        }
        return out;
    }

    public static <J> String printXml(J instance, Class<?>... classesToBeBound) throws JAXBException {
        // Marshals with indentation, as a fragment without the XML declaration, and decodes the
        // bytes with the marshaller's encoding property.
        JAXBContext context = JAXBContext.newInstance(classesToBeBound);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
        marshaller.marshal(instance, output);
        final String jaxbEncoding = (String) marshaller.getProperty(Marshaller.JAXB_ENCODING);
        try {
            return new String(output.toByteArray(), jaxbEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException(uee);
        }
    }

    /**
     * Prints the whole frame on one landscape page, scaled uniformly to fit. A 1400 by 700 frame
     * on a 720 by 540 imageable area uses scale min(0.514, 0.771) = 0.514.
     */
    void printIt() {
        final Component comp = this;
        PrinterJob pjob = PrinterJob.getPrinterJob();
        PageFormat preformat = pjob.defaultPage();
        preformat.setOrientation(PageFormat.LANDSCAPE);
        PageFormat postformat = pjob.pageDialog(preformat);
        //If user does not hit cancel then print.
        if (preformat != postformat) {
            //Set print component
            pjob.setPrintable(new Printable() {

                public int print(Graphics g, PageFormat pf, int page) throws
                        PrinterException {
                    if (page > 0) { // We have only one page, and 'page' is zero-based
                        return NO_SUCH_PAGE;
                    }
                    // User (0,0) is typically outside the imageable area, so we must
                    // translate by the X and Y values in the PageFormat to avoid clipping.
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
                    // Scale the image by the X and Y diffs
                    double scale = Math.min(xRatio, yRatio);
                    g2.scale(scale, scale);
                    // Print the component's contents.
                    comp.paint(g2);
                    return PAGE_EXISTS;
                }
            }, postformat);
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
     * Formatter for the date picker's text field using MMMM d, yyyy, the same pattern the
     * renderers and the Transfer command use.
     */
    public class DateLabelFormatter extends javax.swing.JFormattedTextField.AbstractFormatter {

        private String datePattern = "MMMM d, yyyy";
        private SimpleDateFormat dateFormatter = new SimpleDateFormat(datePattern);

        @Override
        public Object stringToValue(String text) throws ParseException {
            // Parses typed text into a Date; text that does not match throws ParseException.
            return dateFormatter.parseObject(text);
        }

        @Override
        public String valueToString(Object value) throws ParseException {
            if (value != null) {
                // The picker passes its value as a Calendar; null shows as an empty field.
                Calendar cal = (Calendar) value;
                return dateFormatter.format(cal.getTime());
            }

            return "";
        }
    }
}
