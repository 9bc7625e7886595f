/*
 * Shows a list of Components records as a read-only tree table in a window. The constructor builds
 * an OutlineView over the given property columns, picks a cell renderer for each column from the
 * widget kind, and then calls refreshNode, which hands the records to a child factory under a
 * hidden root. The explorer manager and the widget kind are static, so every window of this class
 * shares one root node and the kind given to the latest constructor call; refreshNode reads that
 * kind, so it must run after a constructor has set it. numRenderer2 formats each cell by a mode
 * number and calls setAttr, which shows negative numbers in blue without their sign.
 */
package org.rensatix.tools;

import demo.Components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class Report11 extends JFrame implements ExplorerManager.Provider {

    /**
     * Shared by all instances and returned by getExplorerManager, so every window's OutlineView
     * shows whatever root the last refreshNode call set.
     */
    private static ExplorerManager em =  new ExplorerManager();
    private static String RootName = "Root";
    /**
     * Static, so the constructor's assignment through this.widget changes it for every instance
     * and for the static refreshNode.
     */
    private static String widget = "";
    
    /**
     * Read only for the InsuredView kind: entry i picks column i's renderer, with 0 giving mode 3
     * and any other value mode 4. For example, column 0 (value 0) shows integers right-aligned and
     * column 1 (value 10) shows text left-aligned. The 26 entries limit that kind to 26 property
     * columns.
     */
    Integer[] jBoxlen = new Integer[]{0,10,0,50,10,10,0,0,20,10,10,10,10,50,100,10,10,20,100,50,50,100,50,20,50,50};

    private JLabel jLabel15;
    private JScrollPane jScrollPane1;
    private JPanel jp;
    private JPanel jp0;

    public Report11(String widget,String[] prop, List<Components> resultList) {
        // Must come first because it creates jLabel15, jp and jp0, which the rest of the
        // constructor uses.
        initComponents();
        this.widget = widget;

        OutlineView ov = new OutlineView("Index");
        ov.setPropertyColumns(prop);
        // Drops the tree column that OutlineView puts first, so that index 0 in the column model
        // below is prop[0].
        ov.getOutline().removeColumn(ov.getOutline().getColumnModel().getColumn(0));
        TableColumnModel mc = ov.getOutline().getColumnModel();
        // Column 0 shows an integer left-aligned (mode 6) and the middle columns show text (mode
        // 4). The last column keeps the default renderer, so three columns get 6, 4 and the
        // default.
        if(widget.equals("User")){
            for(int i=0;i<mc.getColumnCount();i++){
                if(i==0) mc.getColumn(i).setCellRenderer(new numRenderer2(6)); else if(i<(mc.getColumnCount()-1)) mc.getColumn(i).setCellRenderer(new numRenderer2(4));
                // Each header borrows the default header renderer of a fresh JTable and is
                // left-aligned.
                mc.getColumn(i).setHeaderRenderer(new HeaderRenderer(new JTable(), JLabel.LEFT));
            } 
        } else if(widget.equals("InsuredLog")){
            for(int i=0;i<mc.getColumnCount();i++){
                // Column 0 keeps the default renderer; every later column, the last one included,
                // shows text.
                if(i>0) mc.getColumn(i).setCellRenderer(new numRenderer2(4));
                mc.getColumn(i).setHeaderRenderer(new HeaderRenderer(new JTable(), JLabel.LEFT));
            }            
        } else if(widget.equals("UsersGroup")){
            for(int i=0;i<mc.getColumnCount();i++){
                // The check on 3 comes first, so column 3 gets mode 6 even when it is the last
                // column.
                if(i==0 || i==3) mc.getColumn(i).setCellRenderer(new numRenderer2(6)); else if(i<(mc.getColumnCount()-1)) mc.getColumn(i).setCellRenderer(new numRenderer2(4));
                mc.getColumn(i).setHeaderRenderer(new HeaderRenderer(new JTable(), JLabel.LEFT));
            }            
        } else if(widget.equals("InsuredView")){
            for(int i=0;i<mc.getColumnCount();i++){
                if(jBoxlen[i] == 0) mc.getColumn(i).setCellRenderer(new numRenderer2(3)); else mc.getColumn(i).setCellRenderer(new numRenderer2(4));
                mc.getColumn(i).setHeaderRenderer(new HeaderRenderer(new JTable(), JLabel.LEFT));
            }            
        }
        
        // The root only groups the records, so the table rows start at its children.
        ov.getOutline().setRootVisible(false);
        ov.getOutline().setFullyNonEditable(true);
        ov.setPopupAllowed(false);
        // Replaces the tooltip that initComponents loaded from the bundle.
        jLabel15.setToolTipText("CTRL-A to select entire table. CTRL-C for copying to clipboard");

        // Replaces the GroupLayout that initComponents gave jp0: the title panel sits on top and
        // the outline fills the rest.
        jp0.setLayout(new BorderLayout());
        jp0.add(jp, BorderLayout.NORTH);
        jp0.add(ov, BorderLayout.CENTER);        

        refreshNode(resultList);              
    }

    /**
     * Both branches wrap the records in a CustomerRootNode. InsuredLog and InsuredView use
     * InsuredChildFactory, and every other kind uses ComponentsChildFactory. The true flag makes
     * Children.create build the child nodes asynchronously, so rows may appear after this method
     * returns.
     */
    public static void refreshNode(List rl){        
        if (widget.equals("InsuredLog") || widget.equals("InsuredView")){
            Node crn = new CustomerRootNode(Children.create(new InsuredChildFactory(rl), true), RootName);
            em.setRootContext(crn);
        } else{
            Node crn = new CustomerRootNode(Children.create(new ComponentsChildFactory(rl), true), RootName);
            em.setRootContext(crn);
        } 
    }    
    
    /**
     * OutlineView finds its manager by searching its ancestors for a Provider, which is how it
     * reaches the static em through this frame.
     */
    public ExplorerManager getExplorerManager() { 
        return em; 
    } 
    
   
    /**
     * Delegates to the table's default header renderer and restyles the label it returns: bold,
     * white on dark gray, with the given alignment. The casts to DefaultTableCellRenderer and
     * JLabel require the look and feel's header renderer to be both.
     */
    private static class HeaderRenderer implements TableCellRenderer {
        DefaultTableCellRenderer renderer;
        int horAlignment;
        
        public HeaderRenderer(JTable table, int horizontalAlignment) {
            horAlignment = horizontalAlignment;
            renderer = (DefaultTableCellRenderer)table.getTableHeader().getDefaultRenderer();
        }
            
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {

                Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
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
     * Renders a Float property right-aligned and bold, with no decimals when boo is true and
     * exactly three otherwise. The formatter is built on the first non-null value and then kept.
     */
    static class numRenderer extends DefaultTableCellRenderer {
        NumberFormat formatnum;
        Boolean boo;

        public numRenderer(Boolean boo) {
            this.boo = boo;
        }

          public void setValue(Object value) {
              if (value != null){
                if (formatnum == null) {
                    if(boo){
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
                    // Any type other than a PropertySupport.Reflection holding a Float throws
                    // ClassCastException, which none of these catches handles. In an English
                    // locale, 1234.56 shows as 1,235 with boo true and as 1,234.560 with boo
                    // false.
                    Float val = (Float)((PropertySupport.Reflection) value).getValue();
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

    // "in" selects how the property value is formatted and aligned
    public class numRenderer2 extends DefaultTableCellRenderer {
        /**
         * All four are built together on the first non-null value: 0, 3 and 1 decimal places, plus
         * a whole-number percent. The null check on formatnum1 alone guards all of them.
         */
        NumberFormat formatnum1,formatnum2,formatnum3,formatnum4;
        Integer in;

        public numRenderer2(Integer in) {
            this.in = in;
        } 

          /**
           * Formats the property value by mode: 1 and 7 as whole numbers, 2 with three decimals, 5
           * with one decimal, 8 as a percent, 3 and 6 as integers, and 4 as text. When the value
           * is not a Float, modes 1, 7 and 8 fall back to text, and 7 and 8 also accept integers.
           */
          public void setValue(Object value) {
              if (value != null){
                if (formatnum1 == null) {
                    formatnum1 = NumberFormat.getNumberInstance(); formatnum1.setMaximumFractionDigits(0); formatnum1.setMinimumFractionDigits(0);
                    formatnum2 = NumberFormat.getNumberInstance(); formatnum2.setMaximumFractionDigits(3); formatnum2.setMinimumFractionDigits(3);
                    formatnum3 = NumberFormat.getNumberInstance(); formatnum3.setMaximumFractionDigits(1); formatnum3.setMinimumFractionDigits(1);
                    formatnum4 = NumberFormat.getPercentInstance(); formatnum4.setMaximumFractionDigits(0); formatnum4.setMinimumFractionDigits(0);
                }
                try {
                    // One renderer instance paints every cell of its column, so alignment is reset
                    // to right on each call; modes 4 and 6 switch it to left.
                    setHorizontalAlignment(SwingConstants.RIGHT);                     
                    if (in == 1){
                        Object obj = ((PropertySupport.Reflection) value).getValue();
                        if (obj instanceof Float){
                            Float val = (Float)((PropertySupport.Reflection) value).getValue();
                            setText((val == null) ? "" : formatnum1.format(val));
                            setAttr(this, val);
                        } else {
                            String val = (String)(obj);
                            setText((val == null) ? "" : val);
                        }
                    }else if (in == 2){
                        Float val = (Float)((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : formatnum2.format(val));
                        setAttr(this, val);
                    } else if (in == 3){
                        Integer val = (Integer)((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : val.toString());
                        setHorizontalAlignment(SwingConstants.RIGHT); 
                    } else if (in == 4){
                        String val = (String)((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : val);
                        setHorizontalAlignment(SwingConstants.LEFT); 
                    } else if (in == 5){
                        Float val = (Float)((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : formatnum3.format(val));
                        setAttr(this, val);
                    } else if (in == 6){
                        Integer val = (Integer)((PropertySupport.Reflection) value).getValue();
                        setText((val == null) ? "" : val.toString());
                        setHorizontalAlignment(SwingConstants.LEFT); 
                    } else if (in == 7){
                        Object obj = ((PropertySupport.Reflection) value).getValue();
                        if (obj instanceof Float){
                            Float val = (Float)((PropertySupport.Reflection) value).getValue();
                            setText((val == null) ? "" : formatnum1.format(val));
                            setAttr(this, val);
                        }else if (obj instanceof Integer){
                            Integer val = (Integer)((PropertySupport.Reflection) value).getValue();
                            setText((val == null) ? "" : val.toString());
                        } else {
                            String val = (String)(obj);
                            setText((val == null) ? "" : val);
                        } 
                    } else if (in == 8){
                        Object obj = ((PropertySupport.Reflection) value).getValue();
                        if (obj instanceof Float){
                            Float val = (Float)((PropertySupport.Reflection) value).getValue();
                            // The percent format multiplies by 100, so 0.256 shows as 26%, and
                            // -0.1 shows as -10% before setAttr strips the sign.
                            setText((val == null) ? "" : formatnum4.format(val));
                            setAttr(this, val);
                        }else if (obj instanceof Integer){
                            Integer val = (Integer)((PropertySupport.Reflection) value).getValue();
                            setText((val == null) ? "" : val.toString());
                        } else {
                            String val = (String)(obj);
                            setText((val == null) ? "" : val);
                        } 
                    }   
                    
                    Font fnt = getFont();
                    setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));
                    
                    // A one-pixel gray bottom border underlines each cell.
                    this.setBorder(new javax.swing.border.MatteBorder(0, 0, 1, 0, java.awt.Color.gray));

                } catch (IllegalAccessException ex) {
                    // Reflection errors from getValue are reported through the platform's
                    // exception handler instead of reaching the table.
                    Exceptions.printStackTrace(ex);
                } catch (IllegalArgumentException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (InvocationTargetException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
          }        
    }
    
    // Negative values are shown without the minus sign, in blue
    public void setAttr(numRenderer2 jp, Float fl){
        // Every "-" in the text is removed: with mode 5, -12.5 is formatted as -12.5 and then
        // shown as 12.5. Non-negative and null values reset the color to black because the
        // renderer instance is reused across cells.
        if (fl != null && fl < (float)0){
            jp.setText(jp.getText().replace("-", ""));
            Font fnt = jp.getFont();      
            jp.setFont(new Font(fnt.getFontName(), Font.BOLD, fnt.getSize()));         
            jp.setForeground(Color.blue);
        } else {
            jp.setForeground(Color.black);
        }         
    }
    
    /**
     * Nests the title label in jp, jp in jp0, and jp0 in a scroll pane that fills the content
     * pane. pack then sizes the frame from these preferred sizes.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jp0 = new JPanel();
        jp = new JPanel();
        jLabel15 = new JLabel();

        // Closing disposes only this window and does not exit the application.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jp.setPreferredSize(new Dimension(69, 45));

        jLabel15.setFont(new Font("Tahoma", 1, 14));
        // The text and tooltip come from the package's resource bundle under these keys.
        jLabel15.setText(NbBundle.getMessage(Report11.class, "Report11.jLabel15.text")); // NOI18N
        jLabel15.setToolTipText(NbBundle.getMessage(Report11.class, "Report11.jLabel15.toolTipText")); // NOI18N

        GroupLayout jpLayout = new GroupLayout(jp);
        jp.setLayout(jpLayout);
        jpLayout.setHorizontalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 892, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(48, Short.MAX_VALUE))
        );
        jpLayout.setVerticalGroup(
            jpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel15)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jp0Layout = new GroupLayout(jp0);
        jp0.setLayout(jp0Layout);
        jp0Layout.setHorizontalGroup(
            jp0Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jp0Layout.createSequentialGroup()
                .addComponent(jp, GroupLayout.PREFERRED_SIZE, 950, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 20, Short.MAX_VALUE))
        );
        jp0Layout.setVerticalGroup(
            jp0Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jp0Layout.createSequentialGroup()
                .addComponent(jp, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 439, Short.MAX_VALUE))
        );

        jScrollPane1.setViewportView(jp0);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 950, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Tries the Nimbus look and feel, logging any failure and keeping the default. It then opens,
     * on the event thread, a window with no widget kind, no property columns and no records.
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
            java.util.logging.Logger.getLogger(Report11.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Report11.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Report11.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Report11.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // With an empty kind no renderer branch matches, and refreshNode uses
                // ComponentsChildFactory.
                new Report11("", new String[0], new java.util.ArrayList<Components>()).setVisible(true);
            }
        });
    }
    
    /**
     * Shows the window on the event dispatch thread, so callers on other threads can use it.
     */
    void creatForm(){        
        EventQueue.invokeLater(new Runnable() { 
            @Override
            public void run() { 
            setVisible(true); 
          }
        });
    }
    
}
