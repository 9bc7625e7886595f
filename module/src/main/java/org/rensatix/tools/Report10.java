/*
 * Builds a fleet rating worksheet for one quote and shows it in a frame: a 45-row table whose rows
 * come from the data2 template and whose columns are six coverages, Other and Total. Two combo
 * boxes list the versions and quotes that the user's group may see. Choosing a quote copies its
 * Exposure fields into the frame and runs Review.process in a SwingWorker. Then Final recomputes
 * every cell from JPA queries, reading earlier rows back as inputs to later ones, and
 * PopulateTable copies the result into the visible read-only table. Combo listeners are stripped
 * and re-added around each refill of a combo, so clearing and refilling it does not start a
 * recalculation.
 */
package org.rensatix.tools;

import demo.Components;
import demo.Exposure;
import demo.Policy;
import demo.Table31;
import demo.Table41;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;

import javax.persistence.EntityManager;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.rensatix.claims.Review;
import org.rensatix.editor.CustomerEditorTopComponent;

/**
 * Keeps all report state on the frame itself: client is fixed by the constructor, while polnum,
 * version and period are written by ComboListener and read by Final, getAvgvehicle, SizeAdj,
 * VolumeAdj and the Review calls. These methods therefore give meaningful results only after a
 * quote has been chosen.
 */
public class Report10 extends javax.swing.JFrame {

    /**
     * Filled only by usersgroupMap with "[description][typed]" keys mapped to 1; validUser does
     * not read it and uses the "Usersgroup" client property of the tools component instead.
     */
    HashMap hmUnsorted = new HashMap();
    /**
     * Sorted copy of hmUnsorted; the comparator is plain String order, so keys sort exactly as
     * their text compares.
     */
    TreeMap hmUser = new TreeMap(new Comparator<String>() {

        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    });
    /**
     * client comes from the constructor; polnum, version and period are copied from the chosen
     * quote's first Exposure row and drive every query in Final. polnum drops to 0 when no quote
     * is selected.
     */
    Integer client,polnum, version, period;
    /**
     * PU is handed unchanged to each Review built by the buttons and the worker.
     */
    String PU,policynumber="";
    /**
     * Quote number to preselect once the combos are loaded; setPolicy does nothing when it is
     * null.
     */
    Integer polnuminput;
    /**
     * Colon-separated; validUser is always given the part before the first colon, and Final uses
     * that part for Capmod overrides only when a colon is present.
     */
    String usersgroup;
    /**
     * Set only on the window-closing path; the Close button disposes the frame without touching
     * it.
     */
    Boolean disposed=false;
    /**
     * Chooses sortCB's key: true sorts quote items by getDisplay() text, false by getDesc(); a
     * right click on the quote combo flips it.
     */
    Boolean booSortNum=true;
    /**
     * Worksheet template, one row per line. Column 0 is the tag, 1 the label, 2 the formula shown
     * under Source, 3 a decimal-place code (0, 1, 3 or 5), and 4 to 10 are empty fillers. In the
     * computed table column 3 holds BI values, so the codes are read into idx before any
     * calculation. Final and PopulateTable address rows by index, so inserting or removing a row
     * shifts every reference to the rows after it.
     */
    Object data2[][] = {
         {"[00]  ","Blank                                        ","Blank                                          ",0,"","","","","", "", ""},

         {"[01]1a","Policy Limit                                 ","Exposure Input                                 ",0,"","","","","", "", ""},
         {"[02]1b","Manual Premiums at Policy Limit              ","                                               ",0,"","","","","", "", ""},
         {"[03]1c","Increase Limit Factor                        ","                                               ",3,"","","","","", "", ""},
         {"[04]1d","Manual Premiums at Basic Limit               ","1b / 1c                                        ",0,"","","","","", "", ""},
        {"[05]1e","Units (Next Period)                          ","Exposure Input                                 ",1,"","","","","", "", ""},
        {"[06]1f","Average Manual Premium                       ","1d / 1e                                        ",0,"","","","","", "", ""},
         {"[07]2a","Blank                                        ","Blank                                          ",1,"","","","","", "", ""},
        {"[08]2b","Total Historical Units                       ","Exposure Input                                 ",1,"","","","","", "", ""},
        {"[09]3a","Historical Premiums at Next Period Level     ","1f x 2b                                        ",0,"","","","","", "", ""},
       {"[10]3b","Total Adjusted Converted Losses              ","                                               ",0,"","","","","", "", ""},
        {"[11]3c","Indicated Experience Loss Ratio              ","3b / 3a                                        ",3,"","","","","", "", ""},
        {"[12]3d","Buhlmann Balast                              ","                                               ",0,"","","","","", "", ""},
       {"[13]3e","Credibility                                  ","7e / ( 7e + 3d )                               ",3,"","","","","", "", ""},
      {"[14]3f","Expected Loss Ratio @MSL                     ","7h                                             ",5,"","","","","", "", ""},
     {"[15]3g","Debit / Credit                               ","( 3d / 3f - 1) x 3e                            ",5,"","","","","", "", ""},
     {"[16]3h","A Priori Modification Factor                 ","1 + 3g                                         ",3,"","","","","", "", ""},
        {"[17]5a","Blank                                        ","Blank                                          ",0,"","","","","", "", ""},
       {"[18]5b","Increased Limit Excess Factor                ","1c - 1                                         ",3,"","","","","", "", ""},
       {"[19]5c","Increased Limit Modifier                     ","                                               ",3,"","","","","", "", ""},
       {"[20]5d","Increased Limit Premium                      ","1d x 5b x 5c                                   ",0,"","","","","", "", ""},
   {"[21]5e","Indicated Next Period Premium at Policy Limit","1d x 3h + 5d                                   ",0,"","","","","", "", ""},
      {"[22]5f","Indicated Modifier                           ","5e / 1b                                        ",3,"","","","","", "", ""},
      {"[23]5g","Score Deviation + 1                          ","                                               ",3,"","","","","", "", ""},
      {"[24]5h","Capped Modification Factor                   ","MAX(0.75/[23],MAX(0.75,[22]))                  ",3,"","","","","", "", ""},

        {"[25]  ","Blank                                        ","                                               ",3,"","","","","", "", ""},

       {"[26]6a","PLR Underlying Rates                         ","                                               ",3,"","","","","", "", ""},
       {"[27]6b","Exposure Count Deviation                     ","                                               ",3,"","","","","", "", ""},
       {"[28]6c","Premium Volume Deviation                     ","                                               ",3,"","","","","", "", ""},
       {"[29]6d","Scoring Deviation                            ","                                               ",3,"","","","","", "", ""},
       {"[30]6e","Commission Deviation                         ","                                               ",3,"","","","","", "", ""},
       {"[31]6f","PLR Adjusted                                 ","6a / (6a - 6e) x (1 + 6b)x(1 + 6c) x (1 + 6d)  ",3,"","","","","", "", ""},
    {"[32]6g","Final Modification Factor                    ","5h x 6f                                        ",5,"","","","","", "", ""},
      {"[33]6h","Next Period Premium at Policy Limit          ","6g x 1b                                        ",0,"","","","","", "", ""},
       {"      ","                                             ","                                               ",0,"","","","","", "", ""},

       {"      ","ELR @ MSL Details                            ","                                               ",0,"","","","","", "", ""},

      {"      ","Blank                                        ","                                               ",0,"","","","","", "", ""},
     {"[37]7a","ELR                                          ","                                               ",3,"","","","","", "", ""},
    {"[38]7b","Loss Cost                                    ","                                               ",0,"","","","","", "", ""},
    {"[39]7c","Dratio @ Basic Limits                        ","                                               ",3,"","","","","", "", ""},
     {"[40]7d","Loss Cost @ Basic Limits                     ","7b x 7c                                        ",0,"","","","","", "", ""},
     {"[41]7e","Implied Historical Units                     ","3d x 3e / (1 - 3e)                             ",0,"","","","","", "", ""},
       {"[42]7f","MSL                                          ","25% x 7e x 7d / 3d                             ",0,"","","","","", "", ""},

       {"[43]7g","Dratio Relativy @ MSL                        ","                                               ",3,"","","","","", "", ""},
       {"[44]7h","ELR @ MSL                                    ","7a x 7g                                        ",5,"","","","","", "", ""}
     };
    /**
     * Decimal-place code per table row, read by numRenderer2 using the row index; its length must
     * match data2's row count.
     */
    Integer idx[] = new Integer[data2.length];
    /**
     * Supplies the "Usersgroup" permission map through its client property, which validUser reads.
     */
    ToolsTopComponent my;
    /**
     * Editor whose review-claims flag is set and which is activated after review data is
     * truncated.
     */
    CustomerEditorTopComponent my2;
    /**
     * Outer-frame reference used inside listeners to take focus back after the editor has been
     * activated.
     */
    Report10 me=this;

    /** Creates new form Report10 */
    public Report10(String pu, Integer clnt, String usersgroup, Integer poln, ToolsTopComponent my, CustomerEditorTopComponent my2) {
        // Must run first, since every component used below is created there.
        initComponents();
        this.my=my;
        this.my2=my2;
        jLabel1.setVisible(false);
        setTitle("Fleet Calculations Details");
        jLabel15.setText("Fleet Calculations Details");
        PU = pu;
        client = clnt;
        this.usersgroup = usersgroup;
        polnuminput = poln;
        // Copies each row's format code from column 3 of data2; oi casts, so each code must be an
        // Integer.
        for (int i=0;i < data2.length; i++) {
            idx[i] = oi(data2[i][3]);
        }

        // Each button gets its own ExposureListener; all of them act on the frame's shared fields,
        // and the button's action command picks the branch.
        bClose.addActionListener(new ExposureListener());
        bPrint.addActionListener(new ExposureListener());
        bUpdate.addActionListener(new ExposureListener());
        bDel.addActionListener(new ExposureListener());
        bDelAll.addActionListener(new ExposureListener());
        // The update and delete buttons stay hidden; the worker reaches the delete path through
        // fireAction(bDel, "Del Data") instead of a click.
        bUpdate.setVisible(false);
        bDel.setVisible(false);
        // Order matters: initPolicy first lists quotes of every version (code 0). initVersion then
        // fills the version combo and selects its last entry, which fires ComboListener and
        // reloads that version's quotes. setPolicy finally picks the requested quote.
        initPolicy(Policysource,true,0 ,false);
        initVersion(Versionsource,true);
              // Marks the frame as disposed and then releases it when the user closes the window.
              addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                    disposed = true;
                    dispose();
            }
        });
        // Preselects polnuminput now that both combos are filled and listening.
        setPolicy();

        Policysource.setToolTipText("Right Click to Sort by Client Name");
       // The renderer puts each highlighted quote's comments on the list as a tooltip.
       Policysource.setRenderer(new MyComboBoxRenderer());
       BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, true, -1,false);
       // The prototype fixes the combo's preferred size to this 30-character string instead of
       // measuring every item.
       Policysource.setPrototypeDisplayValue("012345678901234567890123456789");
       Policysource.addPopupMenuListener( listener );


        Policysource.addMouseListener(new MouseAdapter() {

               @Override
               public void mouseClicked( MouseEvent e )
               {
                   // Any button but the primary one (getButton() > 1) toggles the sort key.
                   // Reselecting the current version fires the version combo's action event, since
                   // JComboBox fires on every setSelectedItem, so ComboListener rebuilds and
                   // re-sorts the quote list. That rebuild also leaves no quote selected and
                   // empties the table.
                   if(e.getButton()>1) {
                       booSortNum=!booSortNum;
                       if(booSortNum) {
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
 /**
  * Draws quote items as plain text with selection colours; while an item is highlighted, its
  * "ToolTips" link becomes the list's tooltip, so the tooltip follows the mouse-over row. Index -1
  * is the closed combo's own display and is skipped; every item at an index of 0 or more must be a
  * Combohelper for the cast.
  */
 class MyComboBoxRenderer extends BasicComboBoxRenderer
	   {
	      @Override
              public Component getListCellRendererComponent( JList list,
	      Object value, int index,
	      boolean isSelected, boolean cellHasFocus)
	      {
	         if (isSelected)
	         {
	            setBackground(list.getSelectionBackground());
	            setForeground(list.getSelectionForeground());
	            //tip text
	             if (-1 < index)
	             {
                          Combohelper ch=(Combohelper)value;
	                  list.setToolTipText(ch.getlink("ToolTips"));
	             }

	         } else {
	              setBackground(list.getBackground());
	              setForeground(list.getForeground());
	         }

	         setFont(list.getFont());
	         // The shown text is the item's toString(), and null gives an empty cell.
	         setText((value == null) ? "" : value.toString());
	         return this;
	      }
	   }

  /**
   * Writes every model cell of the given table to standard output, one row per line; Final calls
   * it on each newly computed table.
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
  * false empties the visible table. true runs Final, which builds the whole worksheet in tableOut,
  * then copies its headers and cells into a new model whose isCellEditable returns false, so the
  * shown table cannot be edited even though tableOut's model allowed it.
  */
 void PopulateTable(Boolean boo) {
 if(boo==false) {
   table.setModel(new DefaultTableModel());
   return;
   }
    Final();
    JTable tab = tableOut;

    String[] columnNames = new String[tab.getColumnCount()];
    Object[][] dat = new Object[tab.getRowCount()][tab.getColumnCount()];

    // Copies column by column; values keep their types (Float, String or Integer), which
    // numRenderer2 relies on to pick a format.
    for (int i = 0; i < tab.getColumnCount(); i++) {
        columnNames[i] = (String) tab.getTableHeader().getColumnModel().getColumn(i).getHeaderValue();

        for (int j = 0; j < tab.getRowCount(); j++) {
            dat[j][i] = tab.getValueAt(j, i);
        }
    }
    DefaultTableModel tab1 = new DefaultTableModel(dat, columnNames) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    table.setModel(tab1);

    for (int i = 0; i < table.getColumnCount(); i++) {
        // Alignment values 2 and 4 are SwingConstants.LEFT and RIGHT: the three text columns are
        // left-aligned, the numeric ones right-aligned.
        if (i<3) {
            table.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer(table,2));

        } else {
            table.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer(table,4));
        }
    }

       TableColumnModel mc;
       mc = table.getColumnModel();
       Integer rox = table.getColumnModel().getColumnCount();
       // Columns after 2 are the six coverages, Other and Total; each gets its own numRenderer2
       // sharing idx, plus a fixed 75-pixel width.
       for (int i = 0; i < rox; i++) {
           if (i > 2) {
               mc.getColumn(i).setCellRenderer(new numRenderer2(idx));
               mc.getColumn(i).setMaxWidth(75);
               mc.getColumn(i).setPreferredWidth(75);
           }
       }

             mc.getColumn(0).setMaxWidth(50);
             mc.getColumn(0).setPreferredWidth(50);
             mc.getColumn(1).setMaxWidth(300);
             mc.getColumn(1).setPreferredWidth(300);
             mc.getColumn(2).setMaxWidth(300);
             mc.getColumn(2).setPreferredWidth(300);
             // Rows 0, 7, 17, 25 and 36 are squeezed to one pixel, so whatever Final leaves there
             // is not visible; row 7 holds a copy of row 5 and row 17 is blanked, yet both are
             // hidden this way.
             table.setRowHeight(0,1);
             table.setRowHeight(7,1);
             table.setRowHeight(17,1);
    table.setRowHeight(25,1);
  table.setRowHeight(36,1);

      System.out.print("JFrame Size: " + size() + "\n");
      System.out.print("jPanel2 Size: " + jPanel2.size() + "\n");
      System.out.print("table Size: " + table.size() + "\n");
}
    /**
     * Points added to the header font size; the Print branch sets it to -3 for the duration of
     * printIt and back to 0 afterwards.
     */
    int fntDecr1=0;

    /**
     * Wraps the header's default renderer and restyles the component it returns on every call:
     * bold, white on dark grey, with the alignment given at construction. The casts require the
     * look and feel's header renderer to be a DefaultTableCellRenderer returning a JLabel.
     */
    private class HeaderRenderer implements TableCellRenderer {

        DefaultTableCellRenderer renderer;
        int horAlignment;

        public HeaderRenderer(JTable table,int horizontalAlignment) {
            horAlignment = horizontalAlignment;
            renderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
           boolean isSelected, boolean hasFocus, int row, int col) {
            Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            JLabel label = (JLabel) c;

            Font fnt= label.getFont();
            label.setHorizontalAlignment(horAlignment);
            // Size is the label's current size plus fntDecr1, so printing draws headers 3 points
            // smaller.
            label.setFont( new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()+fntDecr1));
            label.setBackground(Color.darkGray);
            label.setForeground(Color.white);
            return label;
        }
    }
  /**
   * Gives outside code the protected listBox of BasicComboBoxUI, the JList inside the combo's
   * popup.
   */
  class ComboUI extends BasicComboBoxUI {
    public JList getList() {
      return listBox;
    }
  }


    /**
     * Routes button clicks by action command. The commands are set from the resource bundle in
     * initComponents, so the literals here must equal those bundle values.
     */
    class ExposureListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

             String cmd = e.getActionCommand();
             if (cmd.equals("Close")) {
                  dispose();
             }  else if(cmd.equals("Update Data")){
                 updateModifier();
                 } else if(cmd.equals("Del Data")){
                        // Builds a Review for the current client, quote and version and truncates
                        // its data. Then it sets the editor's review-claims flag, activates the
                        // editor and asks for focus back on this frame.
                        Review tk = new Review(client,polnum ,version,PU);
                        tk.truncateTable();
                        my2.setflagReviewClaims(true);
                        my2.requestActive();
                        me.requestFocus();
                 } else if(cmd.equals("Del All Data")){
                        // Same sequence as "Del Data", but with truncateTableAll.
                        Review tk = new Review(client,polnum ,version,PU);
                        tk.truncateTableAll();
                        my2.setflagReviewClaims(true);
                        my2.requestActive();
                        me.requestFocus();
                 } else if (cmd.equals("Print")) {
                   // Hides the control bar and shrinks header fonts so only the title and table
                   // are printed. The page dialog, print dialog and print job all run inside
                   // printIt before it returns, so both settings are restored only after printing
                   // has ended.
                   jPanel1.setVisible(false);
                   fntDecr1=-3;
                   printIt();
                   fntDecr1=0;
                   jPanel1.setVisible(true);
             }
        }
    }
    void updateModifier(){
               // Needs a selected quote and a non-zero exposure period; period comes from the
               // quote's Exposure row and can be null, which also shows the red prompt.
               if(Policysource.getSelectedIndex()==-1) return;
               if(period==null || period==0) {
                 jLabel1.setForeground(Color.red);
                 jLabel1.setText("Please Enter Exposure Period in tab Exposure History !!");
                 jLabel1.setVisible(true);
                 return;
               }
                 // The blue message stays until done() hides it, whether or not the background
                 // work fails.
                 jLabel1.setForeground(Color.BLUE);
                 jLabel1.setText("Please wait while fleet tables are being calculated.");
                 jLabel1.setVisible(true);

               // Review.process runs off the event thread. done() runs on it, hides the wait
               // message, builds the table and fires "Del Data" through bDel, which truncates the
               // review data and flags the editor. A failed process stops there, data kept.
               new SwingWorker<Void,Void>() {

                 @Override
                 public Void doInBackground( ) {
                 System.out.println("Tools: updating Fleet Modifier: new SwingWorker");

                        // The frame's fields are read when the worker thread reaches this point,
                        // not when the worker was created.
                        Review tk = new Review(client,polnum ,version,PU);
                        tk.process();

                 System.out.println("Tools: Finished updating Fleet Modifier: new SwingWorker");
                    return null;
                 }

                  @Override
                  public void done() {
                 System.out.println("Tools: Finished updating Fleet Modifier: new SwingWorker");
                 jLabel1.setVisible(false);
                 try {
                     get();
                 } catch (InterruptedException | ExecutionException ex) {
                     Exceptions.printStackTrace(ex);
                     return;
                 }
                 // done() runs on the event thread, so Final's database queries block the UI until
                 // the table is built.
                 PopulateTable(true);//go fill report table
                 fireAction(bDel,"Del Data");
                 }
               }.execute();
     }

    /**
     * Handles both combos. The branch is chosen by action command; afterwards, whatever the
     * source, it reloads the selected quote's Exposure data and starts a recalculation, or clears
     * the table when no quote is selected.
     */
    class ComboListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            if (e.getSource() instanceof JComboBox) {
            JComboBox cb = (JComboBox) e.getSource();

            System.out.println("ComboListener " + cb.getActionCommand());

			if (cmd.equals("Policysource")) {
                            // Aligns the version combo with the selected quote's "Version" link,
                            // then reselects the quote. Setting the version can fire this
                            // listener's version branch, which refills the quote list and clears
                            // its selection. The new Combohelper is only a key: setSelectedItem
                            // selects the list item equal to it, if any. The link must parse as an
                            // integer.
                            Combohelper ch = (Combohelper) cb.getSelectedItem();
                            Integer in =Integer.parseInt(ch.getlink("Version"));
                            Combohelper ch1 = new Combohelper(in, in.toString(), false);
                            Versionsource.setSelectedItem(ch1);
                            Policysource.setSelectedItem(ch);
                        } else if (cmd.equals("Versionsource")) {
                               Combohelper ch = (Combohelper) cb.getSelectedItem();
                               // Reloads the quote list for the chosen version code; code 0 is the
                               // "All" entry and loads quotes of every version.
                               Integer in = ch.getCode();
                               initPolicy(Policysource,true,in,false);
                        }
            }

        // Runs after either branch: copies period, version and quote number from the first
        // Exposure row of the quote into the fields, calls updateModifier to start the background
        // run, and names the quote in the title.
        if(Policysource.getSelectedIndex()>-1) {
               Combohelper ch=(Combohelper) Policysource.getSelectedItem();
               Integer in=ch.getCode();

               EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
               List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", in ).getResultList();
               for (Iterator<Exposure> it = resultList.iterator(); it.hasNext();) {
                 Exposure exposure = it.next(); 
                 jLabel1.setVisible(false);
                 period=exposure.getPeriods();
                 version=exposure.getVersion();
                 polnum=exposure.getPolnum();
                 updateModifier();
                jLabel15.setText("Fleet Calculation Details for quote " + exposure.getPolicynumber());
                 break; 
             }  
        } else {
            // No selection: polnum becomes 0, the table is emptied and the title returns to the
            // generic text.
            polnum=0;
            PopulateTable(false);
            jLabel15.setText("Fleet Calculation Details");
        }
        }
    }

    void setPolicy() {
      // Without a requested quote the combos keep whatever initVersion selected.
      if(polnuminput==null) return;

      Boolean flag=true;
        //version 0 select;
        Versionsource.setSelectedIndex(0);

        // The search uses Combohelper.equals against a key that carries only the quote number and
        // an empty label. A match is selected, which fires ComboListener's quote branch and starts
        // the calculation. Without a match the last version is selected, reloading its quotes with
        // none chosen.
        Combohelper chTarget= new Combohelper(polnuminput,"");
          for(int i=0;i<Policysource.getItemCount();i++) {
              Combohelper ch=(Combohelper)Policysource.getItemAt(i);
              if(ch.equals(chTarget)){
                    Policysource.setSelectedIndex(i);
                    flag=false;
                break;
              }
           }
        if(flag) {
                Versionsource.setSelectedIndex(Versionsource.getItemCount()-1);
         }
      }

    /**
     * Refills the quote combo for one version (0 means every version) with the Exposure rows whose
     * group passes validUser. Listeners stay off for the whole refill, so removeAllItems and
     * addItem do not fire ComboListener. The combo ends sorted with nothing selected. flag false
     * skips everything.
     */
    void initPolicy(JComboBox cb, Boolean flag, Integer version, boolean flag2) {
      if(flag==false ) return;
      EntityManager entityManager=Lookup.getDefault().lookup(EntityService.class).getEntityManager();
      // Clears the JPA shared cache first, so the list shows rows as they are now stored rather
      // than cached entities.
      entityManager.getEntityManagerFactory().getCache().evictAll();

       toggleListeners(false);
        List<Exposure> resultList;
       if(version !=0) {
          resultList = entityManager.createNamedQuery("Exposure.version").setParameter("client",client).setParameter("version",version).getResultList();
        } else {
          resultList = entityManager.createNamedQuery("Exposure").setParameter("client",client).getResultList();
       }
        System.out.println("initPolicy: "+cb.getActionCommand() + " Version: " +version );
        cb.removeAllItems();

       // Only the part before the first colon of each group string is compared.
       String usersgroup1[]= usersgroup.split(":");
        for (Iterator<Exposure> it = resultList.iterator(); it.hasNext();) {
             Exposure c = it.next();
             String usersgroup2[]= c.getUsersgroup().split(":");

             if(validUser(usersgroup1[0],usersgroup2[0])) {
               // The description is a colon-separated list of tag/value pairs after one leading
               // character; the rep7statusp value becomes the bracketed status. Example:
               // ":rep7statusp:Sent" yields "Sent"; with a positive cellin it becomes
               // "Sent:Locked", shown as " [Sent:Locked]". A description without that tag gives no
               // brackets unless locked.
               String desarray[] = initSplit(getString(c,"Description"),":");
               String sp= SrchPair(desarray,"rep7statusp");
                                              
               if ((c.getCellin()!=null) && (c.getCellin() > 0)) {
                if(sp.isEmpty() ) sp="Locked";
                else sp+= ":Locked";
                }

               sp=sp.isEmpty()?"":" [" + sp + "]";

                // The item code is the quote number; the links carry version, quote number, a
                // format tag built from Cell01in, and the comments used as tooltip.
                Combohelper ch=new Combohelper(c.getPolnum(),c.getPolicynumber() +" : " + c.getClientname() + " " + sp,c.getClientname(),false);
                 ch.addlink("Version",c.getVersion().toString());
                 ch.addlink("Policynumber",c.getPolicynumber());
                 ch.addlink("Format","hidetc" + getInteger(c,"Cell01in").toString());
                 ch.addlink("ToolTips",c.getComments());
                 cb.addItem(ch);
             }

         }
         // Sorting happens while listeners are still off; index -1 leaves no quote chosen, so
         // nothing is calculated until a selection is made.
         sortCB(cb);
         cb.setSelectedIndex(-1);


       toggleListeners(true);

    }
    /**
     * Maps "[description][typed]" keys to 1 from the client's version-0 Usersgroup components,
     * adds "[grp][grp]" so the group matches itself, and merges all into hmUser. ct must parse as
     * an integer. hmUnsorted is never cleared, so entries from earlier calls stay.
     */
    public void usersgroupMap(String grp,String ct){
        Integer clt = Integer.parseInt(ct);
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> resultList = entityManager.createNamedQuery("Components.findnameany").setParameter("client", clt).setParameter("version", 0).setParameter("name", "Usersgroup").getResultList();

        System.out.println("usersgroupMap: ");
            for (Iterator<Components> it = resultList.iterator(); it.hasNext();) {
                Components c = it.next();
                    hmUnsorted.put("[" + c.getDescription() + "][" + c.getTyped() + "]", new Integer(1));
                 }
            hmUnsorted.put("[" + grp +"][" + grp + "]", new Integer(1));
	    hmUser.putAll(hmUnsorted);
    }
     /**
      * Looks up "[sup][grp]" in the TreeMap stored as the tools component's "Usersgroup" client
      * property; only a stored value of 1 allows the row. Example: sup "A" and grp "B" check the
      * key "[A][B]". Without that map nothing is allowed.
      */
     Boolean validUser(String sup, String grp) {
        TreeMap hm =(TreeMap)my.getClientProperty("Usersgroup");
        if (hm!=null) {
	return i2b((Integer) hm.get("[" + sup + "][" + grp + "]"));
        } else return false;
    }

    /**
     * Re-orders the combo's items by text. Each key is the item's display or client name plus its
     * current index, so equal texts stay separate entries instead of overwriting one another. The
     * index compares as text, so among equal texts index 10 sorts before index 2. Items are
     * removed and re-added, so the caller's listeners must be off.
     */
    void sortCB(JComboBox cb) {
      // Convert the unsorted HashMap to a TreeMap:
        Map<String, Combohelper> unsortMap = new HashMap<>();

       // put all combo box item in a hashmap

        for(int i=0;i<cb.getItemCount();i++){
          Combohelper ch =(Combohelper) cb.getItemAt(i);
          if(booSortNum) {
            //sort by Quote #
          unsortMap.put(ch.getDisplay()+i, ch);
            } else {
            //sort by client name
          unsortMap.put(ch.getDesc()+i, ch);
          }
        }
      // Sort the unsortMap to treeMap
	Map<String, Combohelper> treeMap = new TreeMap<>(
		new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return (o1).compareTo(o2);
			}
		});

 	  treeMap.putAll(unsortMap);

      //re-order the combo box

        cb.removeAllItems();
           for(Iterator it = treeMap.entrySet().iterator(); it.hasNext();){
              Map.Entry c = (Map.Entry) it.next();
              cb.addItem(c.getValue());
            }
   }
       
 /**
  * Drops the first character and splits the rest on the regular expression pattern, keeping
  * trailing empty strings because the limit is negative. Empty input, or a result with fewer than
  * two parts, gives an empty array, and SrchPair then returns "".
  */
 String[] initSplit(String str ,String pattern) {
       String[] blank=new String[0];
         String str1[]=new String[0];
        if(str.length()==0){
            str1= blank;
        } else {
            str1=str.substring(1).split(pattern,-99);
            if(str1.length<2){
              str1= blank;
            }
        }
           return str1;
     }

    /**
     * Checks pairs (arr[0], arr[1]), (arr[2], arr[3]) and so on for a tag equal to srch and
     * returns its value. The first match wins, an unpaired last element is never checked as a tag,
     * and no match gives "".
     */
    String SrchPair(String[] arr,String srch) {
          String found = "";
          //first has tag String, second has tag value, tag name started from arr[0]
          for(int i=1;i<arr.length;i=i+2) {
             if(srch.equals(arr[i-1])) return arr[i]; 
         }
          return found;
    }

    /**
     * Rebuilds the version combo: an "All" entry with code 0 first, then each Version component
     * whose linked group passes validUser. With listeners restored, selecting the last entry fires
     * ComboListener, which loads that version's quotes. flag false skips everything.
     */
    void initVersion(JComboBox cb, Boolean flag) {
       if(flag==false) return;
       EntityManager entityManager=Lookup.getDefault().lookup(EntityService.class).getEntityManager();

       toggleListeners(false);
       List<Components> resultList = entityManager.createNamedQuery("Components.findnameany").setParameter("client",client).setParameter("version",0).setParameter("name","Version").getResultList();
        cb.removeAllItems();
        System.out.println("initVersion: "+cb.getActionCommand());
         cb.addItem(new Combohelper(0,"All",false));

       String usersgroup1[]= usersgroup.split(":",-99);
        for (Iterator<Components> it = resultList.iterator(); it.hasNext();) {
            Components c = it.next();
            if(validUser(usersgroup1[0],c.getLinked())) {
                 Combohelper ch=new Combohelper(c.getCode(),c.getDisplay(),false);
                 // getIndexOf compares with equals, so an item equal to one already listed is not
                 // added again.
                 if(((DefaultComboBoxModel)cb.getModel()).getIndexOf(ch)==-1) cb.addItem(ch);
             }
         }
         cb.setSelectedIndex(-1);

         toggleListeners(true);
         // This selection happens after the listener is back, so it triggers ComboListener's
         // version branch.
         cb.setSelectedIndex(cb.getItemCount()-1);
    }

    /**
     * false strips every action listener from both combos; true adds one new ComboListener to
     * each. Calls must pair false with true, or a combo ends up with two listeners and handles
     * each event twice.
     */
    void toggleListeners(Boolean flag){
         removeActionlisteners(Policysource, flag);
         removeActionlisteners(Versionsource, flag);
    }

    /**
     * boo true adds a listener. false removes every ActionListener on the combo, not only
     * ComboListener instances.
     */
    void removeActionlisteners(JComboBox cb,Boolean boo){
        if(boo) {
            cb.addActionListener(new ComboListener());
       } else {
           ActionListener[] cbActions=cb.getActionListeners();
           for (int i=0;i<cbActions.length;i++){
               if(cbActions[i]!=null) cb.removeActionListener(cbActions[i]);
            }
      }
    }
    /**
     * Calls each registered listener directly with a new ActionEvent whose command is str, or the
     * button's own command when str is empty. No click happens and the calls run on the current
     * thread; done() uses this to run ExposureListener's "Del Data" branch on the event thread.
     */
    void fireAction(JButton cb,String str) {
        str=str.length()==0?cb.getActionCommand():str;
        ActionListener[] cbActions=cb.getActionListeners();
        for (int i=0;i<cbActions.length;i++){
           cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb,0, str));
        }
    }
    /**
     * Same direct dispatch for a combo box.
     */
    void fireAction(JComboBox cb,String str) {
        str=str.length()==0?cb.getActionCommand():str;
        ActionListener[] cbActions=cb.getActionListeners();
        for (int i=0;i<cbActions.length;i++){
           cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb,0, str));
        }
    }

       /**
        * Formats each Float with the fraction digits coded for its row in idx: 0, 1, 3 or 5, with
        * any other code treated as 0. Example: row 13 has code 3, so 0.45678 shows as "0.457"; row
        * 1 has code 0, so 1750000.0 shows as "1,750,000" in an English locale. Grouping and
        * separators follow the default locale.
        */
       public class numRenderer2 extends JLabel implements TableCellRenderer {

	  NumberFormat formatnum0;
	  NumberFormat formatnum1;
	  NumberFormat formatnum3;
	  NumberFormat formatnum5;
          Integer[] idx;

    public numRenderer2(Integer[] idx){
       this.idx=idx;
    }

		  @Override
                  public Component getTableCellRendererComponent(JTable table2, Object obj, boolean isSelected,
				boolean hasFocus, int ro, int co) {
              if (obj != null) {
				  // All four formats are created together on the first non-null cell, so testing
				  // one of them is enough.
				  if (formatnum1 == null) {
                       formatnum0 = NumberFormat.getNumberInstance();
                                                           formatnum0.setMaximumFractionDigits(0);
                                                           formatnum0.setMinimumFractionDigits(0);

					  formatnum1 = NumberFormat.getNumberInstance();
                                                          formatnum1.setMaximumFractionDigits(1);
                                                          formatnum1.setMinimumFractionDigits(1);

                                                           formatnum3 = NumberFormat.getNumberInstance();
                                                           formatnum3.setMaximumFractionDigits(3);
                                                           formatnum3.setMinimumFractionDigits(3);
                                                           formatnum5 = NumberFormat.getNumberInstance();
                                                           formatnum5.setMaximumFractionDigits(5);
                                                           formatnum5.setMinimumFractionDigits(5);

                                         }

                                         if(obj instanceof Float) {
					  Float val = of(obj);
                                          if (idx[ro]==0) {
                                               setText(formatnum0.format(val));
                                            } else if (idx[ro]==1) {
                                               setText(formatnum1.format(val));
                                          } else if (idx[ro]==3) {
                                           	setText(formatnum3.format(val));
                                          } else if (idx[ro]==5) {
                                           	setText(formatnum5.format(val));
                                          } else {
                                                setText(formatnum0.format(val));
                                          }
                                         } else if(obj instanceof String)  setText((String) obj);
                  setHorizontalAlignment(javax.swing.JLabel.RIGHT);
                            } else {
                                setText("");
                            }

                 // Colours come from the frame's visible table field, not from the table2
                 // argument.
                 if(isSelected) {
                         	setBackground(table.getSelectionBackground());
                 } else {
                       	setBackground(table.getBackground());
                 }
                 return this;
               }


    }
    /**
     * Bold, centred text for non-null values, which must be Strings; a null value leaves the
     * previous text because setValue does nothing for it.
     */
    public class numRenderer extends DefaultTableCellRenderer {

     Integer in;

         @Override
         public void setValue(Object value) {
             if (value != null) {
                Font fnt= getFont();
                setFont( new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));

                setHorizontalAlignment(javax.swing.JLabel.CENTER);
                setText((String)value);
               }
            }

    }

    /**
     * Calls the getter named "get" plus name with its first letter upper-cased and the rest
     * lower-cased: "Cell01in" calls getCell01in and "Periods" calls getPeriods, so camel case
     * inside name is lost. Reflection failures are logged and give 0, as does a null result; a
     * non-Integer result throws ClassCastException.
     */
    Integer getInteger(Object obj,String name) {
       String p1 = name.substring(0, 1).toUpperCase();
       String p2 = name.substring(1).toLowerCase();
       Integer in=0;
       try {
            in = (Integer) obj.getClass().getMethod("get"+ p1+p2).invoke(obj);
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
     * Same getter lookup for Strings; failures and null give "".
     */
    String getString(Object obj,String name) {
       String p1 = name.substring(0, 1).toUpperCase();
       String p2 = name.substring(1).toLowerCase();
       String in = "";
       try {
            in = (String) obj.getClass().getMethod("get"+ p1+p2).invoke(obj);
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
      return (in==null) ? "": in;
    }

    /**
     * Calls the one-argument Integer setter named the same way; a missing setter is ignored
     * without a log, while other failures are logged.
     */
    void setInteger(Object obj,String name, Integer in) {
       String p1 = name.substring(0, 1).toUpperCase();
       String p2 = name.substring(1).toLowerCase();
       try {
            obj.getClass().getMethod("set"+ p1+p2,Integer.class).invoke(obj,in);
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
     * Same as setInteger, for a one-argument String setter.
     */
    void setString(Object obj,String name, String in) {
       String p1 = name.substring(0, 1).toUpperCase();
       String p2 = name.substring(1).toLowerCase();
       try {
            obj.getClass().getMethod("set"+ p1+p2,String.class).invoke(obj,in);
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
      * Same getter lookup for Floats; Final and getAvgvehicle pass names built at run time such as
      * "Cell" + i + "1". Failures and null give 0.
      */
     Float getFloat(Object obj,String name) {
       String p1 = name.substring(0, 1).toUpperCase();
       String p2 = name.substring(1).toLowerCase();
       Float in=0f;
       try {
            in = (Float) obj.getClass().getMethod("get"+ p1+p2).invoke(obj);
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
      return (in==null) ? 0f : in;
    }

     /**
      * For Double query results such as the Table13 and Table22 sums; null gives 0, and any other
      * type throws.
      */
     Float odf(Object obj) {				//Object to double
      return (obj==null) ? 0f: ((Double)obj).floatValue();
     }

     /**
      * Most table reads go through this; the cell must hold a Float or null, and a String filler
      * throws ClassCastException.
      */
     Float of(Object obj) {				//Object to float
      return (obj==null) ? 0f: (Float) obj;
     }
     /**
      * Used for the totals: null, an empty-string filler cell and NaN all count as 0, so one 0/0
      * cell does not turn a total into NaN. The empty-string test compares references and matches
      * the "" literals placed in the table; any other String throws.
      */
     Float ofs(Object obj) {			        //Object to float error trapped for NaN
      return (obj==null) || (obj=="") ||(((Float) obj).isNaN()) ? 0f : ((Float) obj).floatValue();

     }

     /**
      * Accepts either a Float or an Integer cell.
      */
     Float oi2f(Object obj) {				//Object to float; Object might be a float or integer
      return (obj==null) ? 0f: (obj instanceof Float) ? (Float) obj : ((Integer) obj).floatValue();
     }

     /**
      * Truncates a Float toward zero.
      */
     Integer ofi(Object obj) {				//Object to int
       return (obj==null) ? 0: ((Float)obj).intValue();
     }

     Integer oi(Object obj) {				//Object to int
       return (obj==null) ? 0: ((Integer)obj).intValue();
     }


     String os(Object obj) {				//Object to string
     return (obj==null) ? "" : (String)obj;
    }
     Integer b2i(Boolean b) {				//Boolean to Integer
     return b?1:0;
    }

     /**
      * Only exactly 1 is true; null and every other value are false.
      */
     Boolean i2b(Integer i) {		                //integer to boolean
      return (i==null) ? false : (i==1);
    }
     /**
      * Eleven headers: three text columns, then six coverage columns 3 to 8 that Final fills in
      * loop order, using cov code i + 1 for column i + 3, then Other at covg.length + 3 and Total
      * at covg.length + 4.
      */
     String[] columnNames2 = { "No.","Description","Source","Bodily Injury","PD Tort","PDDC","Acc Ben","Collision","Comp.","Other","Total" };


     /**
      * Rebuilt from data2 at the start of each Final run.
      */
     DefaultTableModel table2=null;
     /**
      * Filled by loadMap and read in Final right after each call; keys are "Code" plus a number,
      * "Display" plus a code, or a coverage plus a code.
      */
     HashMap hm;
     void resetTable2() {
          // DefaultTableModel copies the arrays into its own vectors, so writes during Final leave
          // data2 untouched and every run starts from the template. Here row 0 and column 0 are
          // read-only; the copy that PopulateTable shows is read-only everywhere.
          table2 = new DefaultTableModel(data2, columnNames2) {
            @Override
            public boolean isCellEditable(int row, int column) {
             if((row==0) || (column==0)) return false;
                else return true;

           }
        };
    }

     /**
      * Returns a 2 × 6 array: row 0 holds current units per coverage column, which Final writes to
      * worksheet row 5 (1e), and row 1 historical units summed over the exposure periods, written
      * to row 8 (2b). If several Exposure rows match, the cells of the last one are used.
      */
     Float[][] getAvgvehicle() {
      Float[][] arrcov = new Float[2][covg.length];
      EntityManager entityManager=Lookup.getDefault().lookup(EntityService.class).getEntityManager();
   List<Exposure> resultList3 = entityManager.createNamedQuery("Exposure.polnum").setParameter("client",client).setParameter("polnum", polnum).getResultList();
  Float man = 0f;
  Float cl = 0f;
  Float cm = 0f;
  Float ap = 0f;
  Float sp = 0f;
  Float ab = 0f;
  Float manpq = 0f;
                Exposure entity3 = null;
                for (Iterator<Exposure> it3 = resultList3.iterator(); it3.hasNext();) {
                    entity3 = it3.next();
                    man=getFloat(entity3,"Cell01");
                    cl=getFloat(entity3,"Cell02");
                    cm=getFloat(entity3,"Cell03");
                    ap=getFloat(entity3,"Cell04");
                    sp=getFloat(entity3,"Cell05");
                    ab=getFloat(entity3,"Cell06");
                    manpq=getFloat(entity3,"Cell07");
                    // Except for client 2, ab is replaced by man - manpq, the same base used for
                    // the first two columns.
                    ab= (client.intValue() != 2) ? man -manpq : ab;
                }
                 // Column mapping: 0 and 1 take man - manpq, 2 takes man, 3 takes ab, 4 takes cl +
                 // ap and 5 takes cm + ap.
                 arrcov[0][0] = man -manpq;
                 arrcov[0][1] = man -manpq;

                 arrcov[0][2] = man;
                 arrcov[0][3] = ab;
                 arrcov[0][4] = cl+ ap;
                 arrcov[0][5] = cm + ap;

        Float manexpo = 0f;
        Float clexpo = 0f;
        Float cmexpo = 0f;
        Float apexpo = 0f;
        Float spexpo = 0f;
        Float abexpo = 0f;

                 // For each period i, the cells Cell{i}k and Cell{i-1}k are averaged, giving a
                 // trapezoid sum over consecutive snapshots. Example with periods 2 and Cell01 10,
                 // Cell11 12, Cell21 14: (12 + 10)/2 + (14 + 12)/2 = 24. A null period count
                 // leaves every sum at 0.
                 if(entity3.getPeriods()!=null) {
                    for (int i = 1; i <= entity3.getPeriods(); i++) {
                        manexpo = manexpo + getFloat(entity3,"Cell" + i + "1")*.5f +
                                    getFloat(entity3,"Cell" + (i-1) + "1")*.5f;
                        clexpo = clexpo + getFloat(entity3,"Cell" + i + "2")*.5f +
                                getFloat(entity3,"Cell" + (i -1) + "2")*.5f;
                        cmexpo = cmexpo + getFloat(entity3,"Cell" + i + "3")*.5f +
                                getFloat(entity3,"Cell" + (i -1) + "3")*.5f;
                        apexpo = apexpo + getFloat(entity3,"Cell" + i + "4")*.5f +
                                getFloat(entity3,"Cell" + (i -1) + "4")*.5f;
                        spexpo = spexpo + getFloat(entity3,"Cell" + i + "5")*.5f +
                                getFloat(entity3,"Cell" + (i -1) + "5")*.5f;
                        abexpo = abexpo + getFloat(entity3,"Cell" + i + "6")*.5f +
                                getFloat(entity3,"Cell" + (i -1) + "6")*.5f;
                     }
                }
                 // Except for client 2, the historical ab figure is manexpo scaled by the current
                 // share (man - manpq)/man; a zero man gives 0 instead of dividing.
                 abexpo= (client.intValue() != 2) ? ((man==0) ? 0 : ((man -manpq)/man*manexpo)) : abexpo;

        // Columns 0 and 1 use the same scaling; column 5 adds the sp sum as well as the ap sum.
        arrcov[1][0] = (man == 0) ? 0 : (man -manpq)/man*manexpo;
        arrcov[1][1] = (man == 0) ? 0 : (man -manpq)/man*manexpo;
        arrcov[1][2] = manexpo;
        arrcov[1][3] = abexpo;
        arrcov[1][4] = clexpo+ apexpo;
        arrcov[1][5] = cmexpo + spexpo + apexpo;

        return arrcov;

    }

     /**
      * Reloads hm for one province and vehicle from series-2 "Ll" components, falling back to
      * "Ll1" when there are none. "Code" rows map "Code" plus the factor to a code, "Display" rows
      * map "Display" plus the code to the parsed amount, and other rows map coverage plus code to
      * the factor. Final uses this to go from a policy's Ll value to its code, then to its limit
      * amount and its TP or BI factor. A Display row whose text is not a number throws
      * NumberFormatException.
      */
     void loadMap(Integer prov, Integer veh) {
    	hm = new HashMap();
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", version).setParameter("province", prov).setParameter("vehicle", veh).setParameter("series", 2).setParameter("name", "Ll").getResultList();
        if(resultList.size()==0) {
        resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", version).setParameter("province", prov).setParameter("vehicle", veh).setParameter("series", 2).setParameter("name", "Ll1").getResultList();
        }
	  for(Iterator<Components> it = resultList.iterator(); it.hasNext();){
	      Components c = it.next();
	   if (c.getCoverage().equals("Code")) hm.put("Code" + c.getFactor().intValue(),c.getCode());
	   else if (c.getCoverage().equals("Display")) hm.put("Display" + c.getCode(),Float.parseFloat(c.getDisplay()));
         	else hm.put(c.getCoverage() + c.getCode() ,c.getFactor());
          }
    }

     /**
      * Makes two passes over the "Size" components in query order. The first skips "Code" rows,
      * since break use acts as continue, and keeps the code of every "Display" row whose threshold
      * is at most count, so the last qualifying row wins. The second returns the display of the
      * first "Suffix" row with that code. Example: thresholds 0, 10 and 25 with codes 1, 2 and 3
      * and count 12 select code 2; a Suffix row for code 2 showing 0.05 gives 0.05. Without a
      * match the result stays 0.
      */
     Float SizeAdj(Integer count) {
          EntityManager entityManager=Lookup.getDefault().lookup(EntityService.class).getEntityManager();
         List<Components> resultList6 = entityManager.createNamedQuery("Components.findnameanysort").setParameter("client",client).setParameter("version",version).setParameter("name","Size").getResultList();
       Float discount = 0f;
       Integer in = 1;

         for(Iterator<Components> it6 = resultList6.iterator(); it6.hasNext();){
             use: {
                 Components entity6 = it6.next();
                 if (entity6.getCoverage().equals("Code")) break use;
                 // Every non-Code row, Suffix rows included, must have a display that parses as a
                 // float.
                 Float fact=Float.parseFloat(entity6.getDisplay());
                 if (entity6.getCoverage().equals("Display") && (count >= fact) ) {
                        in = entity6.getCode(); }

             }
         }



         for(Iterator<Components> it6 = resultList6.iterator(); it6.hasNext();){
             use: {
                 Components entity6 = it6.next();
                 if (!entity6.getCoverage().equals("Suffix")) break use;
                 if (entity6.getCode() == in) {
                      discount = Float.parseFloat(entity6.getDisplay());
                      // An unlabelled break leaves the for loop, not just the labelled block.
                      break;
                 }
             }
         }

       return discount;
    }

     /**
      * Same two-pass lookup over the "Volume" components, keyed on the quote's premium; without a
      * matching Suffix row the factor stays 1, so volume then has no effect.
      */
     Float VolumeAdj(Float count) {
          EntityManager entityManager=Lookup.getDefault().lookup(EntityService.class).getEntityManager();
         List<Components> resultList6 = entityManager.createNamedQuery("Components.findnameanysort").setParameter("client",client).setParameter("version",version).setParameter("name","Volume").getResultList();

         Float discount = 1f;
       Integer in = 1;

         for(Iterator<Components> it6 = resultList6.iterator(); it6.hasNext();){
             use: {
                 Components entity6 = it6.next();
                 if (entity6.getCoverage().equals("Code")) break use;
                 Float fact=Float.parseFloat(entity6.getDisplay());
                System.out.println("Final:" +  entity6.getCoverage() + "-" + entity6.getCode() + "-" + entity6.getDisplay() );
                 if (entity6.getCoverage().equals("Display") && (count >= fact) ) {
                           in = entity6.getCode();

                     }

                 }
         }



         for(Iterator<Components> it6 = resultList6.iterator(); it6.hasNext();){
             use: {
                 Components entity6 = it6.next();
                 if (!entity6.getCoverage().equals("Suffix")) break use;
                 if (entity6.getCode() == in) {
                      discount = Float.parseFloat(entity6.getDisplay());
                      break;
                 }
             }
         }

       return discount;
    }

   /**
    * Only its length, 6, is read here: it sets how many coverage columns Final loops over and puts
    * Other and Total at columns 9 and 10.
    */
   String[][] covg = {
                     {"BI","BI","1"},
                     {"PD","PD","2"},
                     {"DC","DC","3"},
                     {"AB","AB","4"},
                     {"CL","CL","5"},
                     {"CM","CM","6"},
                    };
   String[][] covgi = {
                     {"Unknown","1","1"},
                     {"Mandatory","2","1"},
                     {"Physical","3","5"},
                     {"TP","4","1"},
                     {"BI","5","1"},
                     {"PD","6","2"},
                     {"DC","7","3"},
                     {"AB","8","4"},
                     {"UA","9","4"},
                     {"UM","10","1"},
                     {"CL","11","5"},
                     {"CM","12","6"},
                     {"SP","13","6"},
                     {"AP","14","5"},
                     {"SA","15","3"},
                     {"PHPD","16","2"},
                     {"PHBI","17","1"}
                    };
   /**
    * Result of the latest Final run; PopulateTable copies it into the visible table.
    */
   JTable tableOut=null;

    /**
     * Recomputes the worksheet for the current client, polnum and version into a new off-screen
     * JTable, reading earlier rows back from the model as inputs for later ones, so the order of
     * the blocks below follows the dependencies. Row numbers are data2 indexes: for example row 4
     * (1d) needs rows 2 and 3 and feeds rows 6, 20, 21 and 24. Coverage columns are 3 to 8; the
     * limit rows 1, 3, 18, 19 and 20 are filled for BI and PD (columns 3 and 4) alone.
     */
    void Final() {
                 EntityManager entityManager=Lookup.getDefault().lookup(EntityService.class).getEntityManager();
                 resetTable2();
                 JTable table=new JTable();
                 table.setModel(table2);

 //--------------------------Get Limit to Take for Details----------------//	

                 Float limit = 0f;
                 Float avgFac = 0f;
                 // Only the first Exposure row is used; the same object later supplies the
                 // commission, the premium for VolumeAdj and the Other column.
                 List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client",client).setParameter("polnum",polnum).getResultList();
		 Exposure exposure = null;
		 for(Iterator<Exposure> it =resultList.iterator(); it.hasNext();) {
		     exposure = it.next();
		     break;
		 }
		if(exposure!= null) {
		// With a limitall code, the limit is the display of the last matching limit component and
		// avgFac stays 0, so rows 3 and 18 come from Table41 below.
		if(exposure.getLimitall()!=null) {
			List<Components> resultList1 = entityManager.createNamedQuery("Components.limitall").setParameter("client", client).setParameter("version", version).setParameter("limitall", exposure.getLimitall()).getResultList();
			  for(Iterator<Components> it1 = resultList1.iterator(); it1.hasNext();){
			      Components components = it1.next();
			      limit = Float.parseFloat(components.getDisplay());
			  }
		} else {
			// Otherwise the limit and its factor are premium-weighted averages over the quote's
			// policies, with BI plus TP premium as weight. Example: weight 100 at 1,000,000 with
			// factor 1.2 and weight 300 at 2,000,000 with factor 1.4 give a limit of (100 ×
			// 1,000,000 + 300 × 2,000,000)/400 = 1,750,000 and a factor of (120 + 420)/400 = 1.35.
			List<Policy> resultList1 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
			Float totnum1 = 0f;
			Float totnum2 = 0f;
			Float totdenum = 0f;
			for(Iterator <Policy> it1 = resultList1.iterator(); it1.hasNext();) {
				Policy pol = it1.next();
				Float prem = (pol.getBi()!=null)?pol.getBi():0f;
				prem = prem + ((pol.getTp()!=null)?pol.getTp():0f);
                                if(pol.getRecordnumber()==22) {
                                   int asdf=1;
                                }
				loadMap(pol.getProvince(), pol.getVehicle());
				Integer in1 = pol.getLl();
				Integer in2 = pol.getLl1();
				// Ll is preferred, then Ll1, else 0. A policy whose code has no limit amount in hm
				// is left out of all three sums; a missing TP and BI factor counts as 0.
				Integer in = (in1!=null)?in1:(in2!=null)?in2:0;
				Integer cd  = (Integer) hm.get("Code"+ in);
				Float limitAmt = (Float) hm.get("Display" + cd);
				Float limitFac = (hm.get("TP" + cd)!=null)?(Float)hm.get("TP" + cd):(hm.get("BI" + cd)!=null)?(Float)hm.get("BI" + cd):0f;
				if(limitAmt!=null && limitFac !=null) {
				totnum1 = totnum1 + limitAmt * prem;
				totnum2 = totnum2 + limitFac * prem;
				totdenum = totdenum + prem;
			        }
			}
                         // Without any weighted premium the defaults apply: a limit of 200,000 and
                         // a factor of 1. Without an Exposure row both stay 0.
                         limit	=	200000f;		//Default limit
			avgFac = 1f;			//Default  factor
     			if(totdenum!=0) {
			  limit = totnum1/totdenum;
			  avgFac =totnum2/totdenum;
			}
		}
		}
                // The limit goes to row 1 (1a), for BI and PD only.
                table.setValueAt(limit, 1, 3);
                table.setValueAt(limit, 1, 4);
                //-------------LC (converted) from Table13------------------//
                List arr1=entityManager.createNamedQuery("Table13.sum").setParameter("client",client).setParameter("polnum",polnum).getResultList();
                   // Each Table13 sum row fills row 2 (1b) and, for now, row 4 (1d) for all six
                   // coverages. With several result rows the last one wins; with none, those cells
                   // keep their template values.
                   for (Iterator it = arr1.iterator(); it.hasNext();) {
                        Object[] object = (Object[]) it.next();
                    for(int i=0;i<covg.length;i++) {
                          table.setValueAt(odf(object[i]),2,i+3);
                          table.setValueAt(odf(object[i]),4,i+3);

                    }
                  }

                  // A known average factor fills row 3 (1c) for BI and PD. A zero factor, as when
                  // the limit came from limitall, uses instead 1 over the Distr-weighted Laf from
                  // Table41, or 0 when that sum is 0.
                  if(avgFac!=0) {
                   		     table.setValueAt(avgFac, 3, 3);
                   		     table.setValueAt(avgFac, 3, 4);
                	} else {
                               for(int i=0; i<2 ;i++){
                                   Float wtLaf = 0f;
                                   List<Table41> resultList41 = entityManager.createNamedQuery("Table41.cov").setParameter("client",client).setParameter("polnum",polnum).setParameter("cov",(i+1)).getResultList();
                                      for(Iterator<Table41> it41= resultList41.iterator();it41.hasNext();) {
                                          Table41 entity41 = it41.next();
                                          wtLaf = wtLaf + ((entity41.getDistr()!=null)?entity41.getDistr()*entity41.getLaf():0f);
                                          }
                                       table.setValueAt((wtLaf!=0)?1/wtLaf:0f , 3, i+3);
                                }
                	}
                        // Row 4 (1d) for BI and PD becomes 1b / 1c, or 0 when 1c is 0. Example:
                        // 135,000 / 1.35 = 100,000. The other coverages keep the Table13 value.
                        for(int i=0; i<2 ;i++){
                          Float in2=of(table.getValueAt(2,i+3));
                          Float in3=of(table.getValueAt(3,i+3));
                        table.setValueAt((in3!=0)?in2/in3:0f, 4, i+3);
                        }

                    Float[][] arrcov = getAvgvehicle();

		    // Row 0 of getAvgvehicle goes to rows 5 (1e) and 7; row 7 is one of the rows
		    // PopulateTable hides.
		    table.setValueAt(arrcov[0][0], 5, 3);
		    table.setValueAt(arrcov[0][1], 5, 4);
                    table.setValueAt(arrcov[0][2], 5, 5);
                    table.setValueAt(arrcov[0][3], 5, 6);
                    table.setValueAt(arrcov[0][4], 5, 7);
                    table.setValueAt(arrcov[0][5], 5, 8);

		    table.setValueAt(arrcov[0][0], 7, 3);
		    table.setValueAt(arrcov[0][1], 7, 4);
                    table.setValueAt(arrcov[0][2], 7, 5);
                    table.setValueAt(arrcov[0][3], 7, 6);
                    table.setValueAt(arrcov[0][4], 7, 7);
                    table.setValueAt(arrcov[0][5], 7, 8);

                      // Row 6 (1f) = 1d / 1e per coverage, or 0 when 1e is 0.
                      for(int i=0; i<covg.length ;i++){
                        Float in4=of(table.getValueAt(4,i+3));
                        Float in5=of(table.getValueAt(5,i+3));
                    table.setValueAt((in5!=0)?in4/in5:0f, 6, i+3);
                      }

                      for(int i=0; i<covg.length ;i++){
                      table.setValueAt(table.getValueAt(5, i+3), 7,i+3);
                      }

                      // Row 8 (2b) takes the historical units from row 1 of getAvgvehicle.
                      table.setValueAt(arrcov[1][0], 8, 3);
                      table.setValueAt(arrcov[1][1], 8, 4);
                      table.setValueAt(arrcov[1][2], 8, 5);
                      table.setValueAt(arrcov[1][3], 8, 6);
                      table.setValueAt(arrcov[1][4], 8, 7);
                      table.setValueAt(arrcov[1][5], 8, 8);

                      // Row 9 (3a) = 1f × 2b, the average premium times historical units.
                      for(int i=0; i<covg.length ;i++){
                          Float in6= of(table.getValueAt(6,i+3));
                          Float in8= of(table.getValueAt(8,i+3));
                    table.setValueAt(in6*in8, 9, i+3);
                      }
                //-------------LC from Table22------------------//
                List arr5=entityManager.createNamedQuery("Table22.sum").setParameter("client",client).setParameter("polnum",polnum).getResultList();
                   // Table22 sums give row 10 (3b), the losses; the last result row wins.
                   for (Iterator it = arr5.iterator(); it.hasNext();) {
                        Object[] object = (Object[]) it.next();
                    for(int i=0;i<covg.length;i++) {
                          table.setValueAt(odf(object[i]),10,i+3);
                    }
                  }

                  // Row 11 (3c) = 3b / 3a, or 0 when 3a is 0. Example: 80,000 / 100,000 = 0.8.
                  for (int i=0; i<covg.length;i++){
                        Float in9= of(table.getValueAt(9,i+3));
                        Float in10= of(table.getValueAt(10,i+3));
                    table.setValueAt((in9!=0)?in10/in9:0f, 11, i+3);

                  }

                  // For coverage i, the Table31 rows with cov i + 1 are weighted by Distr: Crdible
                  // goes to row 13 (3e), Lc to 38 (7b), Dratio to 39 (7c) and Crdstd to 12 (3d). A
                  // null Distr adds 0. The sums are not divided by wtTotal, so each result is a
                  // plain sum of Distr × value.
                  for (int i=0; i<covg.length;i++){
                        Float wtCrdible = 0f;
                        Float wtTotal = 0f;
                        Float wtDratio = 0f;
                        Float wtLC = 0f;
                        Float wtCrdstd = 0f;
                        List <Table31> resultList31 = entityManager.createNamedQuery("Table31.cov").setParameter("client", client).setParameter("polnum",polnum).setParameter("cov", (i+1)).getResultList();
                        for(Iterator<Table31> it31 = resultList31.iterator(); it31.hasNext();) {
                            Table31 entity31= it31.next();
                        wtCrdible = wtCrdible + ((entity31.getDistr()!=null)?entity31.getDistr() * entity31.getCrdible():0f);
                        wtTotal = wtTotal + ((entity31.getDistr()!=null)?entity31.getDistr():0f);
                        wtDratio = wtDratio + ((entity31.getDistr()!=null)?entity31.getDistr() * entity31.getDratio():0f);
                        wtLC = wtLC + ((entity31.getDistr()!=null)?entity31.getDistr() * entity31.getLc():0f);
                        wtCrdstd = wtCrdstd + ((entity31.getDistr()!=null)?entity31.getDistr() * entity31.getCrdstd():0f);

                            }
                            table.setValueAt(wtCrdible,13,i+3);
                            table.setValueAt(wtLC,38,i+3);
                            table.setValueAt(wtDratio,39,i+3);
                            table.setValueAt(wtCrdstd,12,i+3);
                   }

                   // Same weighting over Table41: Elrmsl goes to row 14 (3f), Plr to 37 (7a) and
                   // Dratio to 43 (7g).
                   for (int i=0; i<covg.length;i++){
                        Float wtELR = 0f;
                        Float wtDratio = 0f;
                        Float wtPLR = 0f;

                        List <Table41> resultList41 = entityManager.createNamedQuery("Table41.cov").setParameter("client", client).setParameter("polnum",polnum).setParameter("cov", (i+1)).getResultList();
                        for(Iterator<Table41> it41 = resultList41.iterator(); it41.hasNext();) {
                            Table41 entity41= it41.next();
                        wtELR = wtELR + ((entity41.getDistr()!=null)?entity41.getDistr() * entity41.getElrmsl():0f);
                        wtPLR = wtPLR + ((entity41.getDistr()!=null)?entity41.getDistr() * entity41.getPlr():0f);
                        wtDratio = wtDratio + ((entity41.getDistr()!=null)?entity41.getDistr() * entity41.getDratio():0f);
                        }
                            table.setValueAt(wtELR,14,i+3);
                            table.setValueAt(wtPLR,37,i+3);
                            table.setValueAt(wtDratio,43,i+3);
                   }

          // Row 15 (3g) = 3e × (3c / 3f − 1) and row 16 (3h) = 1 + 3g; a zero 3f makes 3g 0.
          // Example: 3e 0.4, 3c 0.8 and 3f 0.64 give 0.4 × 0.25 = 0.1 and 1.1.
          for (int i=0; i<covg.length;i++){
                Float in11= of(table.getValueAt(11,i+3));
                Float in13= of(table.getValueAt(13,i+3));
                Float in14= of(table.getValueAt(14,i+3));
            Float in15= in13 * ((in14!=0)?in11 / in14 -1f:0f);
                table.setValueAt(in15, 15, i+3);
                table.setValueAt(in15 + 1f, 16, i+3);
           }

                // Row 17 = 1e × 3b / 2b; this cell is blanked later in the coverage loop, and the
                // row is hidden.
                for (int i=0; i<covg.length;i++){
                Float in5= of(table.getValueAt(5,i+3));
                Float in10= of(table.getValueAt(10,i+3));
                Float in8= of(table.getValueAt(8,i+3));
                table.setValueAt((in8!=0)?in5*in10/in8:0f, 17, i+3);
         }

                 // Row 18 (5b) is 1c − 1 when an average factor exists, otherwise the
                 // Distr-weighted Laf2 from Table41, for BI and PD.
                 if(avgFac!=0) {
                   table.setValueAt(avgFac - 1, 18, 3);
                   table.setValueAt(avgFac - 1, 18, 4);
                	} else {
                          for (int i=0; i<2 ;i++){			//For limit credits/debits
                           Float wtLaf2 = 0f;
                           List <Table41> resultList41 = entityManager.createNamedQuery("Table41.cov").setParameter("client", client).setParameter("polnum",polnum).setParameter("cov", (i+1)).getResultList();
                           for(Iterator<Table41> it41 = resultList41.iterator(); it41.hasNext();) {
                           Table41 entity41= it41.next();
                           wtLaf2 = wtLaf2 + ((entity41.getDistr()!=null)?entity41.getDistr() * entity41.getLaf2():0f);
                           }
                           table.setValueAt(wtLaf2,18,i+3);
                           }
                 }
                  // For BI and PD, row 19 (5c) is looked up in the ilm components with mod = 1 +
                  // 3g, in query order. When mod ≥ 1 the last Display threshold not above mod
                  // wins; when mod < 1 the first threshold above mod wins and the scan stops. The
                  // Suffix row with that code gives the factor, 1 by default. Example: thresholds
                  // 0.9, 1.0 and 1.2 with codes 1, 2 and 3: mod 1.1 picks code 2, and mod 0.95
                  // also picks code 2, because 1.0 is the first threshold above it.
                  List <Components> resultList6 = entityManager.createNamedQuery("Components.ilm").setParameter("client", client).setParameter("version", version).getResultList();

                for (int i=0; i<2  ;i++){
                          Float modhigh = 1f;
                          Float mod = 1+ of(table.getValueAt(15,i+3));
                         Integer in =1;
                         for(Iterator<Components> it6 = resultList6.iterator(); it6.hasNext();){
                              use: {
                                  Components entity6 = it6.next();
                                  if (entity6.getCoverage().equals("Code")) break use;
                                  Float fact=Float.parseFloat(entity6.getDisplay());
                                  System.out.println("Final:" +  entity6.getCoverage() + "-" + entity6.getCode() + "-" + entity6.getDisplay() );
                                  if (entity6.getCoverage().equals("Display") && (mod >= fact) && (mod>=1)) {
                                   in = entity6.getCode();

                              }
                                  if (entity6.getCoverage().equals("Display") && (mod < fact) && (mod<1)) {
                                  in = entity6.getCode();
                                  // An unlabelled break ends the whole scan, not just the labelled
                                  // block.
                                  break;
                              }
                              }
                          }



                          for(Iterator<Components> it6 = resultList6.iterator(); it6.hasNext();){
                              use: {
                                  Components entity6 = it6.next();
                                  if (!entity6.getCoverage().equals("Suffix")) break use;
                                  if (entity6.getCode() == in) {
                                       modhigh = Float.parseFloat(entity6.getDisplay());
                                       break;
                                  }
                              }
                          }

                           table.setValueAt(modhigh, 19, i+3);
                 }


                   // Row 20 (5d) = 1d × 5b × 5c for BI and PD, but 0 when 3h is not positive.
                   for(int i=0; i<2;i++) {
                          Float in4= of(table.getValueAt(4,i+3));
                          Float in18= of(table.getValueAt(18,i+3));
                          Float in19= of(table.getValueAt(19,i+3));
                          if( of(table.getValueAt(16, i+3)) > 0) {
                             table.setValueAt(in4*in18*in19, 20, i+3);
                          } else {
                          table.setValueAt(0f, 20, i+3);
                          }
                 }
                    //-------------Exposure Period from Exposure Table----------//
                List<Exposure> resultList11 = entityManager.createNamedQuery("Exposure.polnum").setParameter("client",client).setParameter("polnum",polnum).getResultList();
                // Period and score come from the first Exposure row; score becomes Av2imod + 1 and
                // serves both as row 23 and as the divisor for the second pair of caps.
                Integer period = 0;
                Float score = 0f;
               for (Iterator<Exposure> it3 = resultList11.iterator(); it3.hasNext();) {
                Exposure expo = it3.next();
                period=getInteger(expo, "Periods");
                score=getFloat(expo, "Av2imod");
                break;
              }

            score += 1;

          // prd is 1 when a period is recorded and 0 otherwise. Multiplying 1b by it turns each
          // later division by 1b × prd into a division by 0 for a quote without periods, which for
          // floats gives Infinity or NaN, not an exception.
          Float prd= (period==0) ?0f:1f;
                String usersgroup1[]= usersgroup.split(":",-99);
                // The Capmod group override applies only when usersgroup contains a colon; a plain
                // group name gives "", and then no override row matches.
                String group = (usersgroup1.length>1 )?usersgroup1[0]:"";
              Float min=null, max=null;
            List<Components> resultList12 = entityManager.createNamedQuery("Components.findnameany").setParameter("client",client).setParameter("version",version).setParameter("name","Capmod").getResultList();
             List selected = new ArrayList();
             // Default floor and ceiling come from Capmod Experience rows with an empty initvalue;
             // a later Floor or Ceiling row overwrites an earlier one.
             for(Iterator<Components> it12 = resultList12.iterator(); it12.hasNext();) {
               Components c=it12.next();
               if(c.getInitvalue().isEmpty()) selected.add(c);
             }
            for(Iterator<Components> it12 = selected.iterator(); it12.hasNext();) {
               Components c=it12.next();
               if(c.getDisplay().equals("Experience") && c.getCoverage().equals("Floor")) {
                 min = c.getFactor();
           } else if(c.getDisplay().equals("Experience") && c.getCoverage().equals("Ceiling")) {
              max=c.getFactor();
             }
            }

            selected.clear();

              // Rows whose initvalue equals the group then overwrite those defaults, so a group
              // setting wins over the general one.
              for(Iterator<Components> it12 = resultList12.iterator(); it12.hasNext();) {
               Components c=it12.next();
               if(!c.getInitvalue().isEmpty()){
                 if(c.getInitvalue().equals(group)) selected.add(c);
                 }
             }

            for(Iterator<Components> it12 = selected.iterator(); it12.hasNext();) {
               Components c=it12.next();
               if(c.getDisplay().equals("Experience") && c.getCoverage().equals("Floor")) {
                 min = c.getFactor();
           } else if(c.getDisplay().equals("Experience") && c.getCoverage().equals("Ceiling")) {
              max=c.getFactor();
             }
            }

                // Row 24 (5h) = (1d × 3h + 5d) / (1b × prd), first clamped into [min, max] and
                // then into [min / score, max / score]; a null bound is skipped. Example: min
                // 0.75, max 1.5, score 1.2 and raw 1.9 give 1.5 after the first pair, then
                // min(1.25, 1.5) = 1.25. A raw 0.5 becomes 0.75 and stays there.
                for(int i=0;i<covg.length;i++){
                        Float in2= of(table.getValueAt(2,i+3))*prd;
                        Float in4= of(table.getValueAt(4,i+3));
                        Float in16= of(table.getValueAt(16,i+3));
                        Float in20= (i<2) ? of(table.getValueAt(20,i+3)):0f;

                         if(in2!=null) {
                          Float val=((in4*in16)+in20)/in2;

                          val=(max==null)?val:Math.min(max,val);
                          val=(min==null)?val:Math.max(min,val);
                          val=(max==null)?val:Math.min(max/score,val);
                          val=(min==null)?val:Math.max(min/score,val);
                          System.out.println("Final EE Mod:" + val);
                          table.setValueAt(val, 24, i+3);

                   }
                }


                // Base commission: the initvalue of the first Commission component, parsed as a
                // float, or 0.15 when there is none.
                List<Components> resultList7 = entityManager.createNamedQuery("Components.findnameany").setParameter("client",client).setParameter("version",version).setParameter("name","Commission").getResultList();

                Components components = null;
                for(Iterator<Components> it7 = resultList7.iterator(); it7.hasNext();){
                       components = it7.next();
                       break;
                }
          Float commold = (components==null) ? 0.15f: Float.parseFloat(components.getInitvalue());
          // The new commission comes from the first Exposure row; a null counts as 0.
          Float commnew=exposure.getCommission();
          commnew=(commnew==null)?0f:commnew;
          commnew=(commnew==null)?0f:commnew;

         // plrAll and expAll default to 0.7 and 0.15; each Display row's factor overrides them,
         // the last one winning.
         List<Components> resultList8 = entityManager.createNamedQuery("Components.findnameany").setParameter("client",client).setParameter("version",version).setParameter("name","plrAll").getResultList();
          Float plrAll = 0.7f;
          for(Iterator<Components> it8 = resultList8.iterator(); it8.hasNext();){
            Components comp = it8.next();
             if(comp.getCoverage().equals("Display")) plrAll=comp.getFactor();
            }

         List<Components> resultList9 = entityManager.createNamedQuery("Components.findnameany").setParameter("client",client).setParameter("version",version).setParameter("name","expAll").getResultList();
          Float expAll = 0.15f;
          for(Iterator<Components> it9 = resultList9.iterator(); it9.hasNext();){
            Components comp = it9.next();
             if(comp.getCoverage().equals("Display")) expAll=comp.getFactor();
            }

          // Size discount keyed on the BI historical units in row 8, truncated to an integer.
          Integer count = of(table.getValueAt(8, 3)).intValue();
          Float sizeAdj = SizeAdj(count);

          Float denominator=(commold ==null) || (commnew ==null)? 0f : (plrAll + expAll - (commnew - commold))/(1.f + expAll*(1-sizeAdj)/plrAll);
          Float ratio=1f;
          if(denominator>0)  ratio=plrAll/denominator;

        Float cprm = 0f;
       // Quote premium for the volume lookup; 0 when the row or the value is missing.
       if((exposure !=null) && (exposure.getTtcprm()!=null)) cprm =exposure.getTtcprm();  
 
          Float volume = VolumeAdj(cprm);
          System.out.println("cprm:" + cprm + " ratio:" + ratio * volume * score + " score:" + score + " size:" + ratio + " volume:" + volume + " PLR Old:" + plrAll + " PLR New:" + denominator);
         ratio=ratio * volume * score;
         // in23, the adjusted PLR (6f), = plrAll / (plrAll − (commnew − commold)) × (1 − sizeAdj ×
         // expAll) × volume × score. Example: plrAll 0.7, equal commissions, sizeAdj 0.05, expAll
         // 0.15, volume 1 and score 1.1 give 1 × 0.9925 × 1.1 = 1.09175. It replaces the earlier
         // ratio value.
         Float in23=plrAll / (plrAll - (commnew - commold)) * (1f - sizeAdj * (expAll)) * volume * score;		//In factor
        ratio=in23;
         // Fills rows 21 to 31 and 37 to 44 per coverage from values computed above; row 24 was
         // set earlier and rows 32 and 33 follow afterwards.
         for(int i=0;i<covg.length;i++){
             Float in4= of(table.getValueAt(4,i+3));
             Float in16= of(table.getValueAt(16,i+3));
             Float in20= (i<2) ? of(table.getValueAt(20,i+3)):0f;
             // Row 21 (5e) = 1d × 3h + 5d, where 5d exists only for BI and PD; row 22 (5f) = 5e /
             // (1b × prd).
             Float in21=in4*in16+in20;
             table.setValueAt(in21, 21, i+3);
             Float in2= of(table.getValueAt(2,i+3))*prd;
            Float in22=in21/in2;
             table.setValueAt(in22, 22, i+3);

             // Row 23 shows score, which is Av2imod + 1.
             table.setValueAt(score, 23, i+3);

             //line [24] see above
             table.setValueAt(plrAll, 26, i+3);
             // Rows 27 to 31 record the parts of 6f: −sizeAdj × expAll, volume − 1, score − 1, the
             // commission change and 6f itself, after plrAll in row 26.
             table.setValueAt(-sizeAdj * expAll, 27, i+3);
	     table.setValueAt(volume - 1, 28, i+3);
	     table.setValueAt(score - 1, 29, i+3);
	     table.setValueAt(commnew - commold, 30, i+3);
	     table.setValueAt(in23, 31, i+3);

             //lines [32] and [33] see below
            table.setValueAt("", 0, i+3);
            // Together with row 0, the separator and title rows 17, 25 and 34 to 36 are blanked in
            // the coverage columns, overwriting the row 17 value.
            table.setValueAt("", 17, i+3);
            table.setValueAt("", 25, i+3);
            table.setValueAt("", 34, i+3);
            table.setValueAt("", 35, i+3);
            table.setValueAt("", 36, i+3);

            Float in37= of(table.getValueAt(37,i+3));
            Float in38= of(table.getValueAt(38,i+3));
            Float in39= of(table.getValueAt(39,i+3));
            // Row 40 (7d) = 7c × 7b.
            Float in40=in39*in38;
            table.setValueAt(in40, 40, i+3);

            Float in12= of(table.getValueAt(12,i+3));
            Float in13= of(table.getValueAt(13,i+3));
           // Row 41 (7e) = 3d × 3e / (1 − 3e), or 0 when 3e is exactly 1. Example: 3d 5,000 and 3e
           // 0.2 give 1,250.
           Float in41=(in13!=1)? (in12*in13/(1f - in13)):0;
           table.setValueAt(in41 , 41, i+3);

            // Row 42 (7f) = 0.25 × 7e × 7d / 3e, or 0 when 3e is 0.
            Float in42=(in13!=0)? 0.25f *in41*in40/in13:0f;
            table.setValueAt(in42, 42, i+3);

            Float in43= of(table.getValueAt(43,i+3));

            // For client 32 with version 1032 to 1034, row 44 (7h) also multiplies by 7c, and its
            // Source text is rewritten to match; otherwise 7h = 7a × 7g. Both texts are padded to
            // the template's column width.
            if( client==32 && ((version>=1032) && (version<=1034))) {
            table.setValueAt("7a x 7c x 7g                                   ", 44, 2);
            Float in44= in37 * in39*  in43;
            table.setValueAt(in44, 44, i+3);

           }
            else {
            table.setValueAt("7a x 7g                                        ", 44, 2);
            Float in44= in37 * in43;
            table.setValueAt(in44, 44, i+3);

            }
         }

         // Row 32 (6g) = 5h × 6f and row 33 (6h) = 6g × 1b × prd; this needs row 24 and in23 from
         // above.
         for(int i=0;i<covg.length;i++){
             Float in2= of(table.getValueAt(2,i+3))*prd;
             Float in24= of(table.getValueAt(24,i+3));
             Float in32 = in24 * in23;
             table.setValueAt(in32, 32, i+3);
             table.setValueAt(in32*in2, 33, i+3);
         }

      //Other and Total columns
       Float current = of(exposure.getNum1cprm()) + exposure.getOptionalabprmcprm() + exposure.getOptionalendorseprmcprm();
       // current, the sum of three premium fields of the quote's Exposure row, fills the Other
       // column unchanged in rows 2 (1b), 4 (1d), 21 (5e) and 33 (6h).
       Float indicated = current;
       Float current2=current;
       // For 3a, current is scaled by the BI ratio of historical to current units (row 8 / row 5),
       // and left as it is when row 5 is not positive. Example: 10,000 × 24 / 12 = 20,000.
       current2=(ofs(table.getValueAt(5, 3))>0)?current*ofs(table.getValueAt(8, 3))/ofs(table.getValueAt(5, 3)): current;

       table.setValueAt(current, 2, covg.length+3);
       table.setValueAt(current, 4, covg.length+3);
       table.setValueAt(current2, 9, covg.length+3);
       table.setValueAt(indicated, 21, covg.length+3);
       table.setValueAt(indicated, 33, covg.length+3);

       // The Total column starts at 0 in each summed row, and the loop below adds columns 3 to 9,
       // the six coverages plus Other; ofs counts blank or NaN cells as 0.
       table.setValueAt(0f, 2, covg.length+4);
       table.setValueAt(0f, 4, covg.length+4);
       table.setValueAt(0f, 9, covg.length+4);
       table.setValueAt(0f, 10, covg.length+4);
       table.setValueAt(0f, 38
               , covg.length+4);
       table.setValueAt(0f, 40, covg.length+4);
       table.setValueAt(0f, 20, covg.length+4);
       table.setValueAt(0f, 21, covg.length+4);
       table.setValueAt(0f, 33, covg.length+4);
       for(int i=0;i<covg.length+1;i++){
            table.setValueAt(ofs(table.getValueAt(2, covg.length+4))+ofs(table.getValueAt(2, i+3)), 2, covg.length +4);
            table.setValueAt(ofs(table.getValueAt(4, covg.length+4))+ofs(table.getValueAt(4, i+3)), 4, covg.length +4);
            table.setValueAt(ofs(table.getValueAt(9, covg.length+4))+ofs(table.getValueAt(9, i+3)), 9, covg.length +4);
            table.setValueAt(ofs(table.getValueAt(10, covg.length+4))+ofs(table.getValueAt(10, i+3)), 10, covg.length +4);
            table.setValueAt(ofs(table.getValueAt(38, covg.length+4))+ofs(table.getValueAt(38, i+3)), 38, covg.length +4);
            table.setValueAt(ofs(table.getValueAt(40, covg.length+4))+ofs(table.getValueAt(40, i+3)), 40, covg.length +4);
            table.setValueAt(ofs(table.getValueAt(20, covg.length+4))+ofs(table.getValueAt(20, i+3)), 20, covg.length +4);
            table.setValueAt(ofs(table.getValueAt(21, covg.length+4))+ofs(table.getValueAt(21, i+3)), 21, covg.length +4);
            table.setValueAt(ofs(table.getValueAt(33, covg.length+4))+ofs(table.getValueAt(33, i+3)), 33, covg.length +4);
       }

       // Dumps the finished table to standard output before publishing it in tableOut.
       printDebugData(table);
       tableOut=table;
     }    

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel2 = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        bPrint = new javax.swing.JButton();
        bClose = new javax.swing.JButton();
        lbPolicysource = new javax.swing.JLabel();
        Policysource = new javax.swing.JComboBox<>();
        lbVersionsource = new javax.swing.JLabel();
        Versionsource = new javax.swing.JComboBox<>();
        jLabel9 = new javax.swing.JLabel();
        bUpdate = new javax.swing.JButton();
        bDel = new javax.swing.JButton();
        bDelAll = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setPreferredSize(new java.awt.Dimension(1100, 554));

        jLabel15.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel15.setText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.jLabel15.text")); // NOI18N
        jLabel15.setToolTipText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.jLabel15.toolTipText")); // NOI18N

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        table.setModel(new javax.swing.table.DefaultTableModel(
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
        table.setName("table"); // NOI18N
        jScrollPane1.setViewportView(table);

        jPanel1.setPreferredSize(new java.awt.Dimension(614, 26));

        // Texts, tooltips and action commands come from the module's resource bundle;
        // ExposureListener and ComboListener compare against these action commands, so the bundle
        // values must equal their literals.
        bPrint.setText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bPrint.text")); // NOI18N
        bPrint.setToolTipText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bPrint.toolTipText")); // NOI18N
        bPrint.setActionCommand(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bPrint.actionCommand")); // NOI18N
        bPrint.setName("bPrint"); // NOI18N

        bClose.setText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bClose.text")); // NOI18N
        bClose.setToolTipText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bClose.toolTipText")); // NOI18N
        bClose.setActionCommand(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bClose.actionCommand")); // NOI18N
        bClose.setName("bReset"); // NOI18N

        lbPolicysource.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbPolicysource.setText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.lbPolicysource.text")); // NOI18N
        lbPolicysource.setToolTipText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.lbPolicysource.toolTipText")); // NOI18N

        Policysource.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Policysource" }));
        Policysource.setActionCommand(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.Policysource.actionCommand")); // NOI18N
        Policysource.setName("Policysource"); // NOI18N

        lbVersionsource.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbVersionsource.setText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.lbVersionsource.text")); // NOI18N

        Versionsource.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Versionsource" }));
        Versionsource.setToolTipText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.Versionsource.toolTipText")); // NOI18N
        Versionsource.setActionCommand(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.Versionsource.actionCommand")); // NOI18N
        Versionsource.setName("Versionsource"); // NOI18N

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel9.setText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.jLabel9.text")); // NOI18N

        bUpdate.setText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bUpdate.text")); // NOI18N
        bUpdate.setToolTipText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bUpdate.toolTipText")); // NOI18N
        bUpdate.setActionCommand(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bUpdate.actionCommand")); // NOI18N
        bUpdate.setName("bReset"); // NOI18N

        bDel.setText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bDel.text")); // NOI18N
        bDel.setToolTipText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bDel.toolTipText")); // NOI18N
        bDel.setActionCommand(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bDel.actionCommand")); // NOI18N
        bDel.setName("bReset"); // NOI18N

        bDelAll.setText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bDelAll.text")); // NOI18N
        bDelAll.setToolTipText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bDelAll.toolTipText")); // NOI18N
        bDelAll.setActionCommand(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.bDelAll.actionCommand")); // NOI18N
        bDelAll.setName("bReset"); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 238, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbPolicysource, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(Policysource, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbVersionsource, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(Versionsource, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bPrint)
                .addGap(6, 6, 6)
                .addComponent(bClose)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bUpdate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bDel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bDelAll)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jLabel9))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(Versionsource)
                            .addComponent(lbVersionsource)
                            .addComponent(Policysource)
                            .addComponent(lbPolicysource))
                        .addComponent(bPrint))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(bUpdate)
                        .addComponent(bDel)
                        .addComponent(bDelAll))
                    .addComponent(bClose))
                .addGap(0, 3, Short.MAX_VALUE))
        );

        jLabel1.setText(org.openide.util.NbBundle.getMessage(Report10.class, "Report10.jLabel1.text")); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, 559, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel1))
                            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 1017, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 176, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 523, Short.MAX_VALUE)
                .addContainerGap())
        );

        jScrollPane2.setViewportView(jPanel2);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 1215, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Uses Nimbus when it is installed; otherwise the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Report10.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Report10.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Report10.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Report10.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Standalone launch with fixed arguments: client 1, the "FleetDB" unit, an empty
                // group, quote 0 and no tools or editor component.
                new Report10("FleetDB", 1, "",0, null, null).setVisible(true);
            }
        });
    }
   void creatForm() {


        // Shows the frame on the event thread, so this may be called from any thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                Report10.this.setVisible(true);
            }
        });
  }
    
  /**
   * Prints the whole frame as one landscape page, scaled to fit.
   */
  void printIt() {

        JFrame comp = this;
        PrinterJob pjob;
        PageFormat preformat;
        PageFormat postformat;
        Printable p;

        pjob = PrinterJob.getPrinterJob();
        preformat = pjob.defaultPage();

        //Landscape
        preformat.setOrientation(PageFormat.LANDSCAPE);
        // pageDialog returns the same PageFormat object when the user cancels, so the reference
        // comparison below is the cancel test.
        postformat = pjob.pageDialog(preformat);

        //If user does not hit cancel then print.
        if (preformat != postformat)
        {
                //Set print component
                p=new Printable() {
                @Override 
                public int print(Graphics g, PageFormat pf, int page) throws
                                                      PrinterException {
 
                    if (page > 0) { /* We have only one page, and 'page' is zero-based */
                        return NO_SUCH_PAGE;
                    }

                    /* User (0,0) is typically outside the imageable area, so we must
                     * translate by the X and Y values in the PageFormat to avoid clipping
                     */
                  Dimension dim= comp.getSize();

                                //Scale frame to fit page size. All items on frame scale proportionately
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

                    // The smaller ratio keeps the frame's proportions while making all of it fit.
                    // Example: a 1215 × 612 frame on a 720 × 540 imageable area gives ratios 0.593
                    // and 0.882, so the scale is 0.593.
                    double scale = Math.min(xRatio, yRatio);
                    g2.scale(scale, scale); 
                    
                    // Paints the live frame, including the state set up by the Print branch: the
                    // control bar hidden and header fonts smaller.
                    comp.paint(g2);
 
                    /* tell the caller that this page is part of the printed document */
                    return PAGE_EXISTS;
                }
                };
        pjob.setPrintable(p, postformat);
            // The print dialog can still cancel; print failures are logged.
            if (pjob.printDialog())
            {
                try { pjob.print() ;
                    } catch (PrinterException ex) {
                        Exceptions.printStackTrace(ex);
                    }
            }
 
        }

  }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JComboBox Policysource;
    public javax.swing.JComboBox Versionsource;
    javax.swing.JButton bClose;
    javax.swing.JButton bDel;
    javax.swing.JButton bDelAll;
    javax.swing.JButton bPrint;
    javax.swing.JButton bUpdate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    javax.swing.JLabel lbPolicysource;
    javax.swing.JLabel lbVersionsource;
    javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables

    Writer writer;
    BufferedReader reader;
    String record[];
    File file;


}
