/*
 * Edits, in a JTable, the Userrg rows stored for one client and version, reading and writing them
 * through a JPA EntityManager found via the NetBeans Lookup. The table is the working copy: each
 * save, insert, delete, copy or paste first runs reset() to remove every stored row for the pair
 * and save() to persist the table's non-blank rows with Record renumbered from 1. It then reworks
 * that fresh list by position and, except for copy, rebuilds the table with PopulateTable. Rows
 * are matched to query results by position, so this relies on the "Userrg" named query returning
 * rows in table order. Cell edits are checked against the column spec in names, and a rejected
 * value is replaced by holdString; other paths export and import the rows as JAXB XML in a .txt
 * file and print a scaled image of the window.
 */
package org.rensatix.tools;

import demo.Userrg;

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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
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
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * A JFrame whose table and stored data are tied to one client and version; closing it disposes
 * only this window.
 */
public class Addrg extends javax.swing.JFrame {

    /**
     * Bound into every named query here, and save() writes client and version into each row it
     * persists, so together they pick the set of rows this window edits.
     */
    Integer client;
    Integer version;
    String PU;
    /**
     * Cell value captured when a selection or edit starts. The model listener writes it back when
     * a new value fails checkInt; it is empty when nothing is selected.
     */
    String holdString = "";
    /**
     * Column spec, one entry per table column: header text, width, lower digit exponent, integer
     * flag, and the property name used for reflective get and set. For integer columns the width
     * is also the exclusive upper exponent, so Years (4, 3) accepts 1000 to 9999. save() keeps at
     * most width characters of each cell.
     */
    Object[][] names = {
        {"Record", 10, 0, true, "Record"},
        {"Make", 40, 0, false, "Make"},
        {"Model", 40, 0, false, "Model"},
        {"Years", 4, 3, true, "Years"},
        {"Code", 4, 0, true, "Code"},
        {"AB", 2, 0, true, "AB"},
        {"DC", 2, 0, true, "DC"},
        {"CL", 2, 0, true, "CL"},
        {"CM", 2, 0, true, "CM"},
        {"Notes", 40, 0, false, "Note"}};
    /**
     * Column headers for the table model, copied from the first entry of each names row in the
     * constructor.
     */
    String[] names2 = new String[names.length];
    /**
     * Set by save() for each row: it stays true while every cell of the row is blank, and a row
     * that ends with it true is not stored.
     */
    private Boolean flag = true;

    /**
     * Builds the widgets, stores the scope that all queries use, and wires the buttons, selection,
     * keys and popup menu. It then loads the stored rows with one blank row appended for entry.
     */
    public Addrg(String pu, Integer clnt, Integer ver) {
        initComponents();
        setTitle("Custom Rate Groups");

        // These must be set before PopulateTable below, which queries with client and version.
        PU = pu;
        client = clnt;
        version = ver;
        // Each button gets its own ExposureListener; the listener keeps no state and dispatches on
        // the button's action command.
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

        bOutput.setVisible(true);
        bInput.setVisible(true);
        // The chooser has a place in the layout but stays hidden; fileChooser() makes it visible
        // only while its dialog is open.
        Filechooser.setVisible(false);
        bClear.setEnabled(true);

        for (int i = 0; i < names2.length; i++) {
            names2[i] = (String) names[i][0];
        }
        // Selection changes keep ro, co and holdString current; validation and the combo editor
        // read them.
        ListSelectionModel rowSM = table.getSelectionModel();
        rowSM.addListSelectionListener(new SharedListSelectionHandler());
        table.setSelectionModel(rowSM);
        // One extra blank row lets the user type a new record at the end; save() skips it while it
        // stays empty.
        PopulateTable(1);
        // The popup items call the same action methods as the buttons, so both paths save before
        // reworking rows.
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

        // Added alongside the click listener below; both receive the same mouse events on the
        // table.
        MouseListener popupListener = new PopupListener();
        table.addMouseListener(popupListener);
        // Key release is used rather than press so that Tab or Enter has already moved the
        // selection; editCellAt then opens the editor in the newly selected cell.
        table.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
                editCellAt(e);
            }
        });

        // A single click enables the row buttons and, outside the read-only Record column, starts
        // editing the clicked cell and captures its value as the restore point for validation.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                System.out.println("mouseClicked count: " + e.getClickCount());
                if (e.getClickCount() == 1) {
                    JTable target = (JTable) e.getSource();
                    int row = target.getSelectedRow();
                    int col = target.getSelectedColumn();

                    enableButtons(true);

                    if (col > 0) {
                        target.editCellAt(row, col);
                        holdString = (String) table.getValueAt(row, col);
                    }
                }
            }

            // Release also enables the buttons, covering presses that do not end in a click, such
            // as a drag across several rows.
            @Override
            public void mouseReleased(MouseEvent e) {
                super.mouseReleased(e);
                enableButtons(true);
            }
        });
    }

    /**
     * Shared right-click menu; its items are added once in the constructor and PopupListener shows
     * it.
     */
    JPopupMenu popupMenu = new JPopupMenu();

    /**
     * For Tab or Enter, records the value of the cell that is now selected in holdString before
     * opening its editor, so a rejected entry can be rolled back. Other keys are ignored. The
     * event source must be a JTable, since it is cast to one.
     */
    public void editCellAt(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER) {
            JTable target = (JTable) e.getSource();
            Integer row = target.getSelectedRow();
            Integer col = target.getSelectedColumn();
            holdString = (String) table.getValueAt(row, col);
            target.editCellAt(row, col);
        }
    }

    /**
     * Switches the row operation buttons together. PopulateTable turns them off and a click or
     * release in the table turns them back on, so they stay off after each reload until the user
     * touches the table.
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
     * Thin ActionListener wrappers like this one forward to the method of the same name, so menu
     * items and ExposureListener share one code path; the event is not read, which lets
     * ExposureListener pass null.
     */
    class SaveAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            SaveAction();
        }
    }

    class DeleteAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            DeleteAction();
        }
    }

    class InsertBlockAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            InsertBlockAction();
        }
    }

    class InsertAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            InsertAction();
        }
    }

    /**
     * Rows taken by CopyAction or InsertPasteAction, held as detached deep copies until pasted.
     * Pasting renumbers them and clears Number in place, so a later paste reuses the same objects.
     */
    List<Userrg> holdList = new ArrayList<>();

    class CopyAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            CopyAction();
        }
    }

    class PasteAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            PasteAction();
        }
    }

    class InsertPasteAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            InsertPasteAction();
        }
    }

    /**
     * Replaces the stored rows with the table contents, then reloads so the Record column shows
     * the new 1-based numbering.
     */
    public void SaveAction() {
        reset();
        save();
        PopulateTable(1);
    }

    /**
     * Saving first makes the stored rows line up, position by position, with the rows the user
     * sees, which deleteRows needs to remove the selected ones.
     */
    public void DeleteAction() {
        reset();
        save();
        deleteRows();
        PopulateTable(1);
    }

    /**
     * Same save-then-rework order; insertRows puts a blank row in front of each selected row.
     */
    public void InsertAction() {
        reset();
        save();
        insertRows();
        PopulateTable(1);
    }

    /**
     * Inserts as many blank rows as are selected, all in front of the first selected row.
     */
    public void InsertBlockAction() {
        reset();
        save();
        insertRowBlock();
        PopulateTable(1);
    }

    /**
     * Copies the selected rows into holdList. The table is not reloaded, so the current selection
     * and button state remain.
     */
    public void CopyAction() {
        reset();
        save();
        holdList = copyRows();
    }

    /**
     * Inserts holdList in front of the first selected row. Before anything is copied the list is
     * empty, and only the save takes effect.
     */
    public void PasteAction() {
        reset();
        save();
        pasteRows();
        PopulateTable(1);
    }

    /**
     * Duplicates the selected rows: they are copied to holdList and pasted back in front of the
     * first selected row, replacing any earlier copy in memory.
     */
    public void InsertPasteAction() {
        reset();
        save();
        holdList = copyRows();
        pasteRows();
        PopulateTable(1);
    }

    /**
     * The popup trigger shows up on mouse press on some platforms and on release on others, so
     * both events are checked.
     */
    class PopupListener extends MouseAdapter {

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
                Integer row = table.rowAtPoint(e.getPoint());
                Integer column = table.columnAtPoint(e.getPoint());
                // A right-click outside the current selection first moves the selection to the
                // clicked cell, so the menu acts on that row; a click inside a multi-row selection
                // keeps it.
                if (!table.isRowSelected(row)) {
                    table.changeSelection(row, column, false, false);
                }
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Prints every model cell to standard output, one line per row.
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
     * Walks the stored rows in query order beside the ascending array of selected indices: i is
     * the position, j points at the next selected index, and k renumbers the rows that remain from
     * 1. With five rows and rows 1 and 3 selected, positions 1 and 3 are removed and positions 0,
     * 2 and 4 get Record 1, 2 and 3; the commit writes both the removals and the new numbers.
     */
    void deleteRows() {
        int[] selRows = table.getSelectedRows();

        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Userrg> resultList1 = entityManager.createNamedQuery("Userrg").
                setParameter("client", client).setParameter("version", version).getResultList();

        Integer i = 0,
                j = 0,
                k = 1;

        entityManager.getTransaction().begin();
        for (Userrg rg : resultList1) {
            if (selRows[j] == i++) {
                entityManager.remove(rg);
                // j stops at the last selected index; positions only grow, so that index cannot
                // match again.
                j += (selRows.length > j + 1) ? 1 : 0;
            } else {
                rg.setRecord(k++);
            }
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Builds a new list in which a blank row comes before each selected position, then replaces
     * all stored rows with it. After its increment i is 1-based, and k counts the rows inserted so
     * far, so Record is i + k. With three rows and row 1 selected: 1 for the first row, 2 for the
     * blank, 3 and 4 for the old second and third. Selecting only the trailing blank row inserts
     * nothing, as its index is never reached.
     */
    void insertRows() {
        int[] selRows = table.getSelectedRows();

        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Userrg> resultList1 = entityManager.createNamedQuery("Userrg").
                setParameter("client", client).setParameter("version", version).getResultList();

        Integer i = 0,
                j = 0,
                k = 0;
        List<Userrg> newList = new ArrayList<>();

        for (Userrg rg : resultList1) {
            if (selRows[j] == i++) {
                // A blank row that carries this window's client and version.
                Userrg newRg = newLog();
                newRg.setClient(client);
                newRg.setVersion(version);
                newRg.setRecord(i + k);
                newList.add(newRg);
                j += (selRows.length > j + 1) ? 1 : 0;
                k++;
            }
            rg.setRecord(i + k);
            newList.add(rg);
        }

        // Serializing and reading the list back makes the objects written below new instances, not
        // the entities that delete() removes; delete() then clears the stored set and the copies
        // take their place.
        newList = deepCopy(newList);
        delete();
        entityManager.getTransaction().begin();
        for (Userrg rg : newList) {
            entityManager.merge(rg);
            entityManager.persist(rg);
        }
        entityManager.getTransaction().commit();

    }

    /**
     * Inserts selRows.length blank rows, all in front of the first selected row; the rest of the
     * selection only sets the count. With four rows and rows 1 and 2 selected: 1, then blanks 2
     * and 3, then the old rows as 4, 5 and 6.
     */
    void insertRowBlock() {
        int[] selRows = table.getSelectedRows();

        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Userrg> resultList1 = entityManager.createNamedQuery("Userrg").
                setParameter("client", client).setParameter("version", version).getResultList();

        Integer i = 0,
                j,
                k = 0;
        List<Userrg> newList = new ArrayList<>();

        for (Userrg rg : resultList1) {
            if (selRows[0] == i++) {
                for (j = 0; j < selRows.length; j++) {
                    Userrg newRg = newLog();
                    newRg.setClient(client);
                    newRg.setVersion(version);
                    newRg.setRecord(i + j);
                    newList.add(newRg);
                    k++;
                }
            }
            rg.setRecord(i + k);
            newList.add(rg);
        }

        newList = deepCopy(newList);
        delete();

        entityManager.getTransaction().begin();
        for (Userrg rg : newList) {
            entityManager.merge(rg);
            entityManager.persist(rg);
        }
        entityManager.getTransaction().commit();

    }

    /**
     * Inserts the holdList rows in front of the first selected position and numbers them on from
     * there, with j shifting every later row. With rows 0 to 3 stored, row 2 selected and two rows
     * held, the copies get Record 3 and 4 and the old rows 3 and 4 move to 5 and 6.
     */
    void pasteRows() {
        int[] selRows = table.getSelectedRows();

        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Userrg> resultList1 = entityManager.createNamedQuery("Userrg").
                setParameter("client", client).setParameter("version", version).getResultList();

        Integer i = 0, j = 0;
        List<Userrg> newList = new ArrayList<>();

        for (Userrg rg : resultList1) {
            if (selRows[0] == i++) {
                // Number is cleared and Record reset on the held objects themselves, so a second
                // paste starts from these values and renumbers them again.
                for (Userrg newRg : holdList) {
                    newRg.setNumber(null);
                    newRg.setRecord(i + j);
                    newList.add(newRg);
                    j++;
                }
            }
            rg.setRecord(i + j);
            newList.add(rg);

        }

        // corrects for position after last record on table
        if (selRows[0] == i++) {
            // The block lands after the last stored row: with three stored rows i is 4 here, so
            // the copies get Record 4, 5 and onward.
            for (Userrg newRg : holdList) {
                newRg.setNumber(null);
                newRg.setRecord(i + j);
                newList.add(newRg);
                j++;
            }
        }

        newList = deepCopy(newList);
        delete();

        entityManager.getTransaction().begin();
        for (Userrg rg : newList) {
            entityManager.merge(rg);
            entityManager.persist(rg);
        }
        entityManager.getTransaction().commit();

    }

    /**
     * Takes the stored rows at the selected positions with the same walk as deleteRows and returns
     * deep copies, so later changes to the stored rows leave the copies as they were.
     */
    List<Userrg> copyRows() {
        int[] selRows = table.getSelectedRows();

        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Userrg> resultList1 = entityManager.createNamedQuery("Userrg").
                setParameter("client", client).setParameter("version", version).getResultList();

        Integer i = 0,
                j = 0;

        List<Userrg> newList = new ArrayList<>();

        for (Userrg rg : resultList1) {
            if (selRows[j] == i++) {
                newList.add(rg);
                j += (selRows.length > j + 1) ? 1 : 0;
            }
        }
        newList = deepCopy(newList);
        return newList;
    }

    /**
     * Removes the stored row at zero-based position ro, if there is one, and leaves the Record of
     * the others as it was; a null ro removes nothing but still commits.
     */
    void deleteRow(Integer ro) {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        List<Userrg> resultList1 = entityManager.createNamedQuery("Userrg").
                setParameter("client", client).setParameter("version", version).getResultList();

        Integer i = 0;
        for (Userrg rg : resultList1) {
            if (ro != null && ro.intValue() == i++) {
                entityManager.remove(rg);
                break;
            }
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Removes every stored row for this client and version in one transaction; the insert and
     * paste methods call it before writing their rebuilt list back.
     */
    void delete() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        List<Userrg> resultList1 = entityManager.createNamedQuery("Userrg").
                setParameter("client", client).setParameter("version", version).getResultList();

        for (Userrg rg : resultList1) {
            entityManager.remove(rg);
        }
        entityManager.getTransaction().commit();
    }

    // This method creates a deep copy of an ArrayList
    public static <T> List<T> deepCopy(List<T> e) {
        // Round-trips the list through Java serialization in memory, so every element must be
        // Serializable. An IOException or ClassNotFoundException yields null instead of a list.
        try {
            ObjectOutputStream oos = null;
            ObjectInputStream ois = null;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bos);
                // serialize and pass the object
                oos.writeObject(e);
                oos.flush();
                ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
                // return the new object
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
     * Re-entry guard for the model listener: cleared while the listener writes holdString back, so
     * that write is not validated again, and set again at the end of each event.
     */
    Boolean booTML = true;
    /**
     * Selected row and column, kept by SharedListSelectionHandler and read by loadCb2 and
     * loadList; both are -1 when nothing is selected.
     */
    Integer ro,
            co;

    /**
     * Rebuilds the table from storage with ro blank rows after the stored ones. Save stays
     * disabled until an edit passes validation, and the row buttons until the user touches the
     * table. Null integers show as empty cells.
     */
    void PopulateTable(Integer ro) {
        bSave.setEnabled(false);
        table.removeAll();
        enableButtons(false);
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        // Clearing the shared cache makes the query below read the database rather than entities
        // cached from earlier transactions.
        entityManager.getEntityManagerFactory().getCache().evictAll();

        List<Userrg> resultList1 = entityManager.createNamedQuery("Userrg").
                setParameter("client", client).setParameter("version", version).getResultList();

        // Every cell starts as an empty string; with 5 stored rows and ro set to 1 the model has 6
        // rows, the last one blank for new input.
        String[][] data = new String[resultList1.size() + ro][names.length];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[0].length; j++) {
                data[i][j] = "";
            }
        }

        Integer i,
                j = 0;
        // The order of these fields must match names, since save() reads the cells back by the
        // same column index.
        for (Userrg rg : resultList1) {
            i = 0;
            data[j][i++] = (rg.getRecord() == null) ? "" : rg.getRecord().toString();
            data[j][i++] = rg.getMake();
            data[j][i++] = rg.getModel();
            data[j][i++] = (rg.getYears() == null) ? "" : rg.getYears().toString();
            data[j][i++] = (rg.getCode() == null) ? "" : rg.getCode().toString();
            data[j][i++] = (rg.getAb() == null) ? "" : rg.getAb().toString();
            data[j][i++] = (rg.getDc() == null) ? "" : rg.getDc().toString();
            data[j][i++] = (rg.getCl() == null) ? "" : rg.getCl().toString();
            data[j][i++] = (rg.getCm() == null) ? "" : rg.getCm().toString();
            data[j++][i] = rg.getNote();
        }
        // Column 0 shows Record, which save() renumbers, so it is read-only.
        DefaultTableModel tab1 = new DefaultTableModel(data, names2) {
            @Override
            public boolean isCellEditable(int row, int column) {
                if (column == 0) {
                    return false;
                }
                return true;
            }
        };

        // Integer columns go through checkInt with the column's width as upper exponent and its
        // third value as lower exponent; text columns always pass. A pass enables Save, a failure
        // puts holdString back into the cell.
        tab1.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent tme) {
                if (booTML) {

                    Boolean check = true;
                    int row = tme.getFirstRow();
                    int column = tme.getColumn();
                    String str = (String) table.getValueAt(row, column);

                    if ((Boolean) names[column][3]) {
                        check = checkInt(str, (Integer) names[column][1], (Integer) names[column][2]);
                    }
                    if (check) {
                        bSave.setEnabled(true);
                    } else {
                        booTML = false;
                        table.setValueAt(holdString, row, column);
                    }
                }
                // Set here as well, so the guard is true again after the nested event that the
                // rollback fires.
                booTML = true;
            }
        });
        table.setModel(tab1);

        // A new HeaderRenderer per column gives every header the same centered, bold look.
        for (i = 0; i < table.getColumnCount(); i++) {
            table.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer(table, SwingConstants.CENTER));
        }

        TableColumnModel mc = table.getColumnModel();
        Integer columnCount = table.getColumnModel().getColumnCount();
        // Each column gets its own wrapping renderer, told the column count so it can tell when it
        // draws the last column of a row.
        for (i = 0; i < columnCount; i++) {
            mc.getColumn(i).setCellRenderer(new numRenderer1(columnCount));
        }

    }

    /**
     * Wraps the header's own default renderer: centers each label, makes its font bold and paints
     * it white on dark gray. The cast needs that default renderer to be a DefaultTableCellRenderer
     * whose component is a JLabel.
     */
    private static class HeaderRenderer implements TableCellRenderer {

        DefaultTableCellRenderer renderer;
        int horAlignment;

        public HeaderRenderer(JTable table, int horizontalAlignment) {
            horAlignment = horizontalAlignment;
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
            label.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
            label.setBackground(Color.darkGray);
            label.setForeground(Color.white);
            return label;
        }
    }

    /**
     * Puts a ComboEditor on the selected column when a cell is selected and the column is not
     * Record; it reads ro and co, so the selection must be current.
     */
    void loadCb2() {
        if (ro == null || ro <= -1) {
            return;
        }
        if (co == null || co <= 0) {
            return;
        }
        TableColumnModel tcm = table.getColumnModel();
        TableColumn tc = tcm.getColumn(co);

        tc.setCellEditor(new ComboEditor(co));
    }

    /**
     * Exposes the protected popup list of BasicComboBoxUI so ComboEditor can reach it.
     */
    class ComboUI extends BasicComboBoxUI {

        public JList getList() {
            return listBox;
        }
    }

    /**
     * Fills the combo from a named query chosen by co: column 1 uses the make query, and column 2
     * uses the model query filtered by the make in column 1 of row ro. Each result row is an
     * Object array whose first element is shown. Nothing is selected afterwards.
     */
    void loadList(final JComboBox cb) {
        // The empty first entry keeps array indices equal to column numbers.
        final String[] str = {"", "Userrg.make", "Userrg.model"};

        cb.removeAllItems();
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

        List arr = null;
        if (co == 1) {
            arr = entityManager.createNamedQuery(str[co]).
                    setParameter("client", client).setParameter("version", version).getResultList();
        } else if (co == 2) {
            String item = (String) table.getValueAt(ro, 1);
            arr = entityManager.createNamedQuery(str[co]).
                    setParameter("client", client).setParameter("version", version).setParameter("make", item).getResultList();
        }

        Iterator it = arr.iterator();

        while (it.hasNext()) {
            Object[] object = (Object[]) it.next();
            cb.addItem((String) object[0]);
        }
        cb.setSelectedIndex(-1);
    }

    /**
     * Editable combo used as a cell editor. Typing in its text field opens the popup, gaining
     * focus copies the selected cell into the field, and losing focus writes the field back, so
     * the cell value is set by setValueAt on focus loss.
     */
    class ComboEditor extends JComboBox implements TableCellEditor, CaretListener {

        protected EventListenerList listenerList = new EventListenerList();
        protected ChangeEvent changeEvent = new ChangeEvent(this);
        private ComboUI comboUi = new ComboUI();
        private JTextField tf;

        public ComboEditor(final Integer in) {
            super();
            setUI(comboUi);

            loadList(this);

            setEditable(true);
            tf = (JTextField) this.getEditor().getEditorComponent();
            tf.addCaretListener(this);

            tf.addFocusListener(new FocusListener() {
                // Cell position captured when focus is gained, so focus loss writes to that same
                // cell even if the selection has moved since.
                Integer ro, co;

                @Override
                public void focusGained(FocusEvent e) {
                    ro = table.getSelectedRow();
                    co = table.getSelectedColumn();
                    if (ro > -1 && co > -1) {

                        tf.setText((String) table.getValueAt(ro, co));
                    }
                }

                @Override
                public void focusLost(FocusEvent e) {
                    if (ro > -1 && co > -1) {
                        table.setValueAt(tf.getText(), ro, co);
                    }
                }
            });

            // Tab or Enter closes the popup and then hands the key event to editCellAt.
            tf.addKeyListener(new KeyAdapter() {

                @Override
                public void keyReleased(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER) {
                        comboUi.getList().getSelectedValue();
                        hidePopup();
                        editCellAt(e);
                    }
                }
            });

            this.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {
                }
            });

        }

        /**
         * Opens the choice list on any caret move while the field is showing and focused, so it
         * appears as the user types; the visibility check avoids calling showPopup again while it
         * is open.
         */
        @Override
        public void caretUpdate(CaretEvent e) {
            if (!isPopupVisible() && tf.isShowing() && tf.hasFocus()) {
                showPopup();
            }

        }

        @Override
        public void addCellEditorListener(CellEditorListener listener) {
            listenerList.add(CellEditorListener.class, listener);

        }

        @Override
        public void removeCellEditorListener(CellEditorListener listener) {
            listenerList.remove(CellEditorListener.class, listener);

        }

        @Override
        public void cancelCellEditing() {
        }

        @Override
        public boolean stopCellEditing() {
            return true;
        }

        @Override
        public boolean isCellEditable(EventObject event) {
            return true;

        }

        @Override
        public boolean shouldSelectCell(EventObject event) {
            return true;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            return this;
        }

        @Override
        public Object getCellEditorValue() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }

    /**
     * Stores the first selected row and column in ro and co and captures that cell's value in
     * holdString; an empty selection clears holdString.
     */
    class SharedListSelectionHandler implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            ro = table.getSelectedRow();
            co = table.getSelectedColumn();
            if (lsm.isSelectionEmpty()) {
                holdString = "";
            } else {
                holdString = (String) table.getValueAt(ro, co);
            }
        }
    }

    /**
     * Puts a fixed four-item combo editor on column 0.
     */
    void loadCb() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        JComboBox combo = new JComboBox(model);
        model.addElement("This");
        model.addElement("is");
        model.addElement("a");
        model.addElement("Sample program");
        TableColumn testColumn = table.getColumnModel().getColumn(0);
        testColumn.setCellEditor(new DefaultCellEditor(combo));
    }

    /**
     * True when str is an integer n with 10^min <= n < 10^max, otherwise a beep and false. Parsing
     * again with a leading 0 rejects signs: "-5" parses alone but "0-5" does not. Empty input
     * counts as 1, so it passes when min is 0 and fails for Years, whose min is 3. For Years (max
     * 4, min 3) "2015" passes and "99" fails.
     */
    public Boolean checkInt(String str, Integer max, Integer min) {
        Integer in = 1;
        Boolean check = false;
        try {
            if (str.length() > 0) {
                in = Integer.parseInt(str);
                in = Integer.parseInt("0" + str);
            }
            check = (in < Math.pow(10, max) && in >= Math.pow(10, min));
            if (!check) {
                Toolkit.getDefaultToolkit().beep();
            }
        } catch (NumberFormatException e1) {
            Toolkit.getDefaultToolkit().beep();
        }
        return check;
    }

    /**
     * Deletes every stored row for this client and version; each action calls it before save() so
     * the table contents replace storage rather than add to it.
     */
    void reset() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        List<Userrg> resultList = entityManager.createNamedQuery("Userrg").
                setParameter("client", client).setParameter("version", version).getResultList();

        Iterator<Userrg> it = resultList.iterator();
        while (it.hasNext()) {
            Userrg entity = it.next();
            entityManager.remove(entity);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Renumbers the stored rows 0, 1, 2 and so on in query order, starting from 0 unlike save(),
     * which starts at 1.
     */
    void resetRecord() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        List<Userrg> resultList = entityManager.createNamedQuery("Userrg").
                setParameter("client", client).setParameter("version", version).getResultList();

        Integer i = 0;
        Iterator<Userrg> it = resultList.iterator();
        while (it.hasNext()) {
            Userrg entity = it.next();
            entity.setRecord(i++);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Persists each non-blank table row as a new Userrg whose properties are set by reflection
     * from names. Callers run reset() first; without it the rows already stored would remain
     * beside the new ones.
     */
    void save() {
        // An open editor holds its text outside the model; stopping it first commits that text so
        // it is saved.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        bSave.setEnabled(false);
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        Integer k = 1; // runs as row counter
        for (int i = 0; i < table.getRowCount(); i++) {
            Userrg rg = new Userrg();
            flag = true;
            for (int j = 0; j < names.length; j++) {
                String str = (String) table.getValueAt(i, j);
                // Pads with width spaces, keeps the last width characters and trims: for Code
                // (width 4) "7" stays "7" and "12345" becomes "2345". The padding keeps the
                // substring start from going negative for short values.
                String rep = new String(new char[(Integer) names[j][1]]).replace("\0", " ");
                str = rep + os(str);
                str = str.substring(str.length() - (Integer) names[j][1]).trim();

                if ((Boolean) names[j][3]) {
                    // Blank integer cells are stored as null; other text must parse, which
                    // checkInt has already done for edits the model listener accepted.
                    Integer in = (str.length() == 0) ? null : Integer.parseInt(str);
                    setInteger(rg, (String) names[j][4], in);
                } else {
                    setString(rg, (String) names[j][4], str);
                }
                if (str.length() > 0) {
                    flag = false;
                }
            }

            // Record becomes the 1-based count of rows stored so far, so skipped blank rows leave
            // no gaps in the numbering.
            if (!flag) {
                setInteger(rg, "Record", k++); // forces sequential record numbering to agree with row number
                setInteger(rg, "Client", client);
                setInteger(rg, "Version", version);
                entityManager.persist(rg);
            }
        }
        entityManager.getTransaction().commit();

    }

    /**
     * A new row with each property from Make onward set to "". For properties that have no String
     * setter, setString's lookup fails and is passed over without a report.
     */
    Userrg newLog() {
        Userrg rg = new Userrg();
        for (int j = 1; j < names.length; j++) {
            setString(rg, (String) names[j][4], "");
        }
        return rg;
    }

    /**
     * Routes button presses by action command. The commands come from the resource bundle, so a
     * value that matches none of these strings makes the press do nothing.
     */
    class ExposureListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            if (cmd.equals("Clear")) {
                reset();
                PopulateTable(1);
            } else if (cmd.equals("Close")) {
                dispose();
            } else if (cmd.equals("Print")) {
                // The button panel is hidden while printing, so the printed image of the frame
                // shows the labels and table without it.
                jPanel1.setVisible(false);
                printIt();
                jPanel1.setVisible(true);
            } else if (cmd.equals("Output")) {
                outputRecordsxml();
            } else if (cmd.equals("Input")) {
                // The table is rebuilt only when a file was chosen and parsed.
                if (inputRecords()) {
                    PopulateTable(1);
                }
            } else if (cmd.equals("Add")) {
                new InsertAction().actionPerformed(null);
            } else if (cmd.equals("Add1")) {
                new InsertBlockAction().actionPerformed(null);
            } else if (cmd.equals("Delete")) {
                new DeleteAction().actionPerformed(null);
            } else if (cmd.equals("Copy")) {
                new CopyAction().actionPerformed(null);
            } else if (cmd.equals("Paste")) {
                new PasteAction().actionPerformed(null);
            } else if (cmd.equals("CopyPaste")) {
                new InsertPasteAction().actionPerformed(null);
            } else if (cmd.equals("Save")) {
                new SaveAction().actionPerformed(null);
            }
        }
    }

    /**
     * Replays a press on cb: each registered listener gets an event whose command is str, or the
     * button's own command when str is empty.
     */
    void fireAction(JButton cb, String str) {
        str = (str.length() == 0) ? cb.getActionCommand() : str;
        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++) {
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, str));
        }
    }

    /**
     * After each key release in tf, reloads the table with the typed number of blank rows below
     * the stored ones; empty text means 1. Input that fails to parse beeps and drops the last
     * character, so "3a" becomes "3".
     */
    class myKeyAdapter extends KeyAdapter {

        JTextField tf;

        myKeyAdapter(JTextField st) {
            this.tf = st;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            String text = tf.getText();
            Integer pageNum = 1;
            try {
                if (text.length() > 0) {
                    pageNum = Integer.parseInt(text);
                    Integer.parseInt("0" + text);
                }
                PopulateTable(pageNum);
            } catch (NumberFormatException nfe) {
                Toolkit.getDefaultToolkit().beep();
                tf.setText(text.substring(0, text.length() - 1));
            }
        }
    }
    /**
     * Running row height shared by all numRenderer1 instances while a row is drawn; 16 is the
     * starting value.
     */
    int ht = 16;  // default row height

    /**
     * Word-wrapping text renderer that also sizes rows: each cell measures its wrapped height at
     * the column's width, ht keeps the tallest value, and the last column applies it with
     * setRowHeight. It relies on the cells of a row being rendered from left to right.
     */
    public class numRenderer1 extends JTextArea implements TableCellRenderer {

        private Integer colEnd = 0;

        public numRenderer1(Integer columnCount) {
            super();
            colEnd = columnCount - 1;
            setLineWrap(true);
            setWrapStyleWord(true);
            Insets ins = new Insets(0, 5, 0, 5);
            setMargin(ins);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table2, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setText((String) value);
            int cWidth = table2.getTableHeader().getColumnModel().getColumn(column).getWidth();
            // A fixed width with a large height makes the preferred size report the wrapped height
            // for exactly that width.
            setSize(new Dimension(cWidth, 1000));
            int prefH = getPreferredSize().height;
            // Column 1 restarts the maximum at 16, so column 0 does not count toward a row's
            // height; if Notes wraps to three lines, that height becomes the row height.
            ht = (column == 1) ? 16 : ht;
            ht = (prefH > ht) ? prefH : ht;
            if (isSelected) {
                setBackground(Color.cyan);
            } else {
                setBackground(table.getBackground());
            }

            // Comparing first avoids setting the same height again on every repaint, since
            // setRowHeight lays out and repaints the table.
            if (column == colEnd && table.getRowHeight(row) != ht) {
                // the last column sets the row height to the tallest wrapped cell
                table.setRowHeight(row, ht);
            }

            return this;
        }
    }

    /**
     * Centered label renderer that prints every call to standard output and sets a red background
     * on selected cells.
     */
    public class numRenderer2 extends JLabel implements TableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table2, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setText((String) value);
            setHorizontalAlignment(JLabel.CENTER);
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
     * Bold, centered renderer; a null value leaves the text and font from the last cell it drew.
     */
    public class numRenderer extends DefaultTableCellRenderer {

        Integer in;

        @Override
        public void setValue(Object value) {
            if (value != null) {
                Font fnt = getFont();
                setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
                setHorizontalAlignment(JLabel.CENTER);

                setText((String) value);

            }
        }
    }

    /**
     * Reflective getter: the property name becomes "get" plus its first letter upper-cased and the
     * rest lower-cased, so "AB" calls getAb. Errors are reported and give 0, as does a null value.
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
     * String counterpart of getInteger with the same name shaping; errors or a null value give "".
     */
    String getString(Object obj, String name) {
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
     * Calls set<Name>(Integer) with the same name shaping, so "Record" reaches setRecord. A
     * missing method is skipped with no report, unlike the other errors.
     */
    void setInteger(Object obj, String name, Integer in) {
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
     * Calls set<Name>(String); the Notes column's property "Note" becomes setNote. A missing
     * method is skipped with no report.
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

    Integer oi(Object obj) {
        return (obj == null) ? 0 : (Integer) obj;
    }

    /**
     * Treats a null cell as an empty string; save() relies on this before padding.
     */
    String os(Object obj) {
        return (obj == null) ? "" : (String) obj;
    }

    Integer b2i(Boolean b) {
        return (b) ? 1 : 0;
    }

    /**
     * Only 1 maps to true; null and every other value give false.
     */
    Boolean i2b(Integer i) {
        return (i == null) ? false : i == 1;
    }

    /**
     * Creates the components, takes their text, tooltips and action commands from the NbBundle
     * resources, and arranges the button panel above the scrolled table.
     */
    private void initComponents() {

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
        Filechooser = new JFileChooser();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        jLabel15.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel15.setText(NbBundle.getMessage(Addrg.class, "Addrg.jLabel15.text_2"));
        jLabel15.setToolTipText(NbBundle.getMessage(Addrg.class, "Addrg.jLabel15.toolTipText_1"));

        // A four-column placeholder model; the constructor's PopulateTable replaces it with the
        // real columns.
        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        table.setName("table");
        jScrollPane1.setViewportView(table);

        bDelete.setText(NbBundle.getMessage(Addrg.class, "Addrg.bDelete.text_1"));
        bDelete.setToolTipText(NbBundle.getMessage(Addrg.class, "Addrg.bDelete.toolTipText_1"));
        bDelete.setActionCommand(NbBundle.getMessage(Addrg.class, "Addrg.bDelete.actionCommand_1"));
        bDelete.setName("bReset");

        bClear.setText(NbBundle.getMessage(Addrg.class, "Addrg.bClear.text_1"));
        bClear.setToolTipText(NbBundle.getMessage(Addrg.class, "Addrg.bClear.toolTipText_1"));
        bClear.setActionCommand(NbBundle.getMessage(Addrg.class, "Addrg.bClear.actionCommand_1"));
        bClear.setName("bReset");

        bInput.setText(NbBundle.getMessage(Addrg.class, "Addrg.bInput.text_2"));
        bInput.setToolTipText(NbBundle.getMessage(Addrg.class, "Addrg.bInput.toolTipText_2"));
        bInput.setActionCommand(NbBundle.getMessage(Addrg.class, "Addrg.bInput.actionCommand_2"));
        bInput.setName("bReset");

        bOutput.setText(NbBundle.getMessage(Addrg.class, "Addrg.bOutput.text_2"));
        bOutput.setToolTipText(NbBundle.getMessage(Addrg.class, "Addrg.bOutput.toolTipText_1"));
        bOutput.setActionCommand(NbBundle.getMessage(Addrg.class, "Addrg.bOutput.actionCommand_2"));
        bOutput.setName("bReset");

        bPrint.setText(NbBundle.getMessage(Addrg.class, "Addrg.bPrint.text_1"));
        bPrint.setToolTipText(NbBundle.getMessage(Addrg.class, "Addrg.bPrint.toolTipText_1"));
        bPrint.setActionCommand(NbBundle.getMessage(Addrg.class, "Addrg.bPrint.actionCommand_1"));
        bPrint.setName("bPrint");

        bClose.setText(NbBundle.getMessage(Addrg.class, "Addrg.bClose.text_2"));
        bClose.setToolTipText(NbBundle.getMessage(Addrg.class, "Addrg.bClose.toolTipText_1"));
        bClose.setActionCommand(NbBundle.getMessage(Addrg.class, "Addrg.bClose.actionCommand_2"));
        bClose.setName("bReset");

        bAdd.setText(NbBundle.getMessage(Addrg.class, "Addrg.bAdd.text_1"));
        bAdd.setToolTipText(NbBundle.getMessage(Addrg.class, "Addrg.bAdd.toolTipText_1"));
        bAdd.setActionCommand(NbBundle.getMessage(Addrg.class, "Addrg.bAdd.actionCommand_1"));
        bAdd.setName("bReset");

        bCopy.setText(NbBundle.getMessage(Addrg.class, "Addrg.bCopy.text_1"));
        bCopy.setToolTipText(NbBundle.getMessage(Addrg.class, "Addrg.bCopy.toolTipText_1"));
        bCopy.setActionCommand(NbBundle.getMessage(Addrg.class, "Addrg.bCopy.actionCommand_1"));
        bCopy.setName("bReset");

        bPaste.setText(NbBundle.getMessage(Addrg.class, "Addrg.bPaste.text_1"));
        bPaste.setToolTipText(NbBundle.getMessage(Addrg.class, "Addrg.bPaste.toolTipText_1"));
        bPaste.setActionCommand(NbBundle.getMessage(Addrg.class, "Addrg.bPaste.actionCommand_1"));
        bPaste.setName("bReset");

        bCopyPaste.setText(NbBundle.getMessage(Addrg.class, "Addrg.bCopyPaste.text_1"));
        bCopyPaste.setToolTipText(NbBundle.getMessage(Addrg.class, "Addrg.bCopyPaste.toolTipText_1"));
        bCopyPaste.setActionCommand(NbBundle.getMessage(Addrg.class, "Addrg.bCopyPaste.actionCommand_1"));
        bCopyPaste.setName("bCopyPaste");

        bAdd1.setText(NbBundle.getMessage(Addrg.class, "Addrg.bAdd1.text_1"));
        bAdd1.setToolTipText(NbBundle.getMessage(Addrg.class, "Addrg.bAdd1.toolTipText_1"));
        bAdd1.setActionCommand(NbBundle.getMessage(Addrg.class, "Addrg.bAdd1.actionCommand_1"));
        bAdd1.setName("bReset");

        bSave.setText(NbBundle.getMessage(Addrg.class, "Addrg.bSave.text_1"));
        bSave.setToolTipText(NbBundle.getMessage(Addrg.class, "Addrg.bSave.toolTipText_1"));
        bSave.setActionCommand(NbBundle.getMessage(Addrg.class, "Addrg.bSave.actionCommand_1"));
        bSave.setName("bReset");

        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 18));
        jLabel9.setText(NbBundle.getMessage(Addrg.class, "Addrg.jLabel9.text_2"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // All buttons sit in one row to the right of the title label, with a stretchable gap after
        // the label taking up extra width.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 183, Short.MAX_VALUE)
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
                                        .addComponent(bAdd)
                                        .addComponent(bAdd1)
                                        .addComponent(bSave)
                                        .addComponent(jLabel9))
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(bPaste)
                                        .addComponent(bCopy)
                                        .addComponent(bDelete))
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(bClear)
                                        .addComponent(bCopyPaste))
                                .addComponent(bInput)
                                .addComponent(bOutput)
                                .addComponent(bPrint)
                                .addComponent(bClose)))
        );

        Filechooser.setDialogTitle(NbBundle.getMessage(Addrg.class, "Addrg.Filechooser.dialogTitle_2"));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                        .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 267, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(Filechooser, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jScrollPane1))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(Filechooser, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE))
        );

        // The hidden file chooser and the label share one height in the layout.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{Filechooser, jLabel15});

        pack();
    }

    private javax.swing.JFileChooser Filechooser;
    JButton bAdd;
    JButton bAdd1;
    JButton bClear;
    JButton bClose;
    JButton bCopy;
    JButton bCopyPaste;
    JButton bDelete;
    JButton bInput;
    JButton bOutput;
    JButton bPaste;
    JButton bPrint;
    JButton bSave;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    JTable table;

    Writer writer;
    BufferedReader reader;
    String[] record;

    File file;

    /**
     * Stand-alone launch: tries Nimbus, logging any failure and keeping the default look and feel,
     * then opens the window on the event thread for client 1 and version 1.
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Addrg.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Addrg.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Addrg.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Addrg.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new Addrg("FleetDB", 1, 1).setVisible(true);
            }
        });
    }

    /**
     * Shows the already built window from the event dispatch thread, so it can be called from
     * other threads.
     */
    void creatForm() {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                setVisible(true);
            }
        });
    }

    /*-----------------------------------------------------------------
     This opens a file chooser and returns the file selected.
     -----------------------------------------------------------------*/
    File fileChooser(String txt, String title) {
        // The shared chooser is filtered to .txt files and folders; txt labels the approve button
        // and title heads the dialog. Cancelling or closing gives null.
        File file;

        Filechooser.setFileFilter(new MyCustomFilter());
        Filechooser.setDialogTitle(title);
        Filechooser.setVisible(true);
        int returnVal = Filechooser.showDialog(this, txt);
        Filechooser.setVisible(false);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            file = Filechooser.getSelectedFile();
        } else {
            file = null;
        }
        return file;
    }

    /**
     * Directories stay visible so the user can navigate; files must end in ".txt" exactly, case
     * included, so "A.TXT" is hidden.
     */
    class MyCustomFilter extends javax.swing.filechooser.FileFilter {

        @Override
        public boolean accept(File file) {
            return file.isDirectory() || file.getAbsolutePath().endsWith(".txt");
        }

        @Override
        public String getDescription() {
            return "Text documents (*.txt)";
        }
    }

    /*-----------------------------------------------------------------
     opens the output file.
     -----------------------------------------------------------------*/
    public void initWriter(File file) {
        // Opens a new writer over file, replacing its contents; on failure the error is printed
        // and writer keeps its earlier value.
        try {
            writer = new BufferedWriter(new FileWriter(file));
        } catch (FileNotFoundException fnf) {
            System.err.println("File: " + fnf + " not found.");
        } catch (IOException io) {
            System.err.println(io.toString());
        }
    }

    /*-----------------------------------------------------------------
     Closes the file if the file exists and was opened for output.
     -----------------------------------------------------------------*/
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

    /*-----------------------------------------------------------------
     Opens the selected input file.
     -----------------------------------------------------------------*/
    public void initReader(File file) {
        try {
            reader = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException fnf) {
            System.err.println("File: " + fnf + " not found.");
        } catch (IOException io) {
            System.err.println(io.toString());
        }
    }

    /*-----------------------------------------------------------------
     Sizes the record array and puts each read record in the array.  Nothing is done
     in this method with the record array.  The applications following methods will
     process the read data in their own ways.
     -----------------------------------------------------------------*/
    public void initRecord() {
        // Reads the file twice: once to count the lines, then again after reopening through the
        // file field to fill an array of that size. It needs reader open and the file field
        // pointing at the same file.
        try {
            Integer count = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                count++;
            }
            record = new String[count];
            closeReader();   // closes and re-opens input file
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

    /*-----------------------------------------------------------------
     Closes the input file if the file exists and was opened for input.  This
     method is used after records have been read to the array.
     -----------------------------------------------------------------*/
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
     * Reads the chosen file, removes the stored rows for this client and version, then stores
     * every row from the XML. Client is set to this window's client, while Version stays as read
     * from the file. Lines are joined without line breaks before parsing. Returns true once a file
     * was chosen and parsed.
     */
    Boolean inputRecords() {
        Boolean flag = false;
        // Assigned to the field because initRecord reopens the file through it.
        if ((file = fileChooser("Open", "Select XML File To Open")) != null) {
            flag = true;
            initReader(file);
            initRecord();
            closeReader();
            String str = "";
            for (int i = 0; i < record.length; i++) {
                str += record[i];
            }
            xmlUserrg xml = xmlEntity(xmlUserrg.class, str);
            // A parse failure returns false before reset(), so the stored rows stay in place.
            if (xml == null) {
                return false;
            }
            reset();

            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
            // The cache is cleared so later reads see the imported rows rather than cached ones.
            entityManager.getEntityManagerFactory().getCache().evictAll();
            entityManager.getTransaction().begin();
            for (Userrg rg : xml.getUserrg()) {
                setInteger(rg, "Client", client);
                entityManager.persist(rg);
            }
            entityManager.getTransaction().commit();

        }
        return flag;
    }

    /**
     * Writes every stored row for this client and version, wrapped in an xmlUserrg, as formatted
     * XML to the chosen file. It exports what is stored, so table edits not yet saved are left
     * out.
     */
    void outputRecordsxml() {
        if ((file = fileChooser("Save", "Select XML File To Save")) != null) {
            String name = file.getPath();
            // Only a path with no ".txt" anywhere gets the suffix: "rates" becomes "rates.txt",
            // while "rates.txt.bak" is kept as it is.
            if (name.indexOf(".txt") == -1) {
                name += ".txt";
                file = new File(name);
            }
            initWriter(file);
            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

            List<Userrg> resultList = entityManager.createNamedQuery("Userrg").
                    setParameter("client", client).setParameter("version", version).getResultList();
            xmlUserrg xml = new xmlUserrg(resultList);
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
     * Unmarshals in as resp through a StAX reader, turning the string into bytes with the platform
     * default charset. JAXB and stream errors are reported and give null.
     */
    public <T> T xmlEntity(Class<T> resp, String in) {
        T ft = null;
        Unmarshaller unmarshaller = null;
        ByteArrayInputStream input = new ByteArrayInputStream(in.getBytes());

        try {
            JAXBContext jc = JAXBContext.newInstance(resp);
            unmarshaller = jc.createUnmarshaller();
            // DTDs and external entities are not resolved
            XMLInputFactory xif = XMLInputFactory.newInstance();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            ft = (T) unmarshaller.unmarshal(xif.createXMLStreamReader(input));
        } catch (JAXBException ex) {
            Exceptions.printStackTrace(ex);
        } catch (XMLStreamException ex) {
            Exceptions.printStackTrace(ex);
        }
        return ft;
    }

    /**
     * Binds the JAXB context to the runtime class of instance; any binding or marshalling error is
     * reported and gives "".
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
     * Marshals as an indented fragment, so no XML declaration is written, then decodes the bytes
     * with the encoding the marshaller reports so the string matches what was written. An unknown
     * encoding becomes a RuntimeException.
     */
    public static <J> String printXml(J instance, Class<?>... classesToBeBound)
            throws JAXBException {

        // Création du contexte et du marshaller
        JAXBContext context = JAXBContext.newInstance(classesToBeBound);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
        // Exportation de l'objet en XML

        marshaller.marshal(instance, output);

        // Détermination de l'encodage utilisé par le marshaller
        String jaxbEncoding = (String) marshaller.getProperty(Marshaller.JAXB_ENCODING);

        // Conversion des octets en caractères suivant l'encodage du marshaller
        try {
            return new String(output.toByteArray(), jaxbEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException(uee);
        }

    }

    /**
     * Prints an image of the whole frame on one landscape page, scaled evenly to fit the printable
     * area. The page dialog returns the very PageFormat it was given when cancelled, which the
     * identity check detects.
     */
    void printIt() {
        final JFrame comp = (JFrame) this;

        PrinterJob pjob = PrinterJob.getPrinterJob();
        PageFormat preformat = pjob.defaultPage();
        preformat.setOrientation(PageFormat.LANDSCAPE);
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
                    // The smaller ratio wins so both sides fit: a 1200 by 600 frame on a 720 by
                    // 540 area gives ratios 0.6 and 0.9, so the scale is 0.6.
                    double scale = Math.min(xRatio, yRatio);
                    g2.scale(scale, scale);
                    comp.paint(g2);
                    return PAGE_EXISTS;

                }
            }, postformat);

            // A cancelled print dialog returns without printing.
            if (pjob.printDialog() == false) {
                return;
            }

            try {
                pjob.print();
            } catch (PrinterException ex) {
                Exceptions.printStackTrace(ex);
            }

        }

    }
}
