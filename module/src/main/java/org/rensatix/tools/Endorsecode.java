/*
 * Shows a window listing, for each Policy passed in, its record number and optional endorsement
 * codes as one text line. Values are fetched by reflection through getInteger and getString, which
 * build a getter name from a property name and fall back to 0 or an empty string when the call
 * fails. The generated initComponents lays out the form and must run before the constructor
 * touches any component. The window closes through its button or the window close box.
 */
package org.rensatix.tools;

import demo.Policy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.openide.util.Exceptions;

public class Endorsecode extends javax.swing.JFrame {
    
        /**
     * Creates new form Endorsecode
     */
    
    public Endorsecode(List<Policy> rl) {
        // This must come first, because the components are null until this call creates them.
        initComponents();
        // Makes the listing read-only for the user.
        taskOutput.setEditable(false);
        // When bClose is pressed, this listener disposes the window.
        bClose.addActionListener(new ExposureListener());
        Iterator<Policy> it = rl.iterator();
        while (it.hasNext()){
            Policy policy = it.next();
            // Writes one line per policy in iteration order, for example "Record: 7; Codes: ABC";
            // a failed lookup shows 0 or an empty string.
            taskOutput.append("Record: " + getInteger(policy,"Recordnumber") + "; Codes: "+ getString(policy,"Optionalendorsetext")+"\n");
        }
        
        
    }
    
    
    class ExposureListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }
    
    /**
     * Invokes the no-argument getter named from name and casts its result to Integer.
     */
    Integer getInteger(Object obj, String name) {

        // Upper-cases the first letter and lower-cases the rest, so "Recordnumber" and
        // "recordNumber" both call getRecordnumber; an empty name throws
        // StringIndexOutOfBoundsException.
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        // The result stays 0 when any of the caught reflection errors occurs; a getter returning a
        // non-Integer throws ClassCastException, which none of the catches handles.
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
        
      // A getter that returns null also yields 0.
      return (in==null)?0:in;
    }

    
    
    
    /**
     * Uses the same lookup as getInteger, but casts to String and falls back to an empty string on
     * a caught failure or a null result.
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
        
      return (in==null)?"":in;
    }

    
    
     /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel14 = new javax.swing.JLabel();
        jsp = new javax.swing.JScrollPane();
        taskOutput = new javax.swing.JTextArea();
        bClose = new javax.swing.JButton();

        // Closing the window disposes only this frame rather than exiting the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Style 1 is Font.BOLD, which gives a bold 14-point label.
        jLabel14.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // Mnemonics.setLocalizedText treats an & in the bundle text as the mnemonic marker and
        // strips it from the label shown.
        org.openide.awt.Mnemonics.setLocalizedText(jLabel14, org.openide.util.NbBundle.getMessage(Endorsecode.class, "Endorsecode.jLabel14.text")); // NOI18N
        jLabel14.setToolTipText(org.openide.util.NbBundle.getMessage(Endorsecode.class, "Endorsecode.jLabel14.toolTipText")); // NOI18N

        taskOutput.setColumns(20);
        taskOutput.setRows(5);
        jsp.setViewportView(taskOutput);

        org.openide.awt.Mnemonics.setLocalizedText(bClose, org.openide.util.NbBundle.getMessage(Endorsecode.class, "Endorsecode.bClose.text")); // NOI18N
        bClose.setToolTipText(org.openide.util.NbBundle.getMessage(Endorsecode.class, "Endorsecode.bClose.toolTipText")); // NOI18N
        bClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bCloseActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The text area fills the width, starting at 380 pixels and growing with the window, while
        // the label takes the space to the left of the 145-pixel button.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jsp, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bClose, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The label and button share a baseline row above the text area, which starts 66 pixels
        // high and takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel14)
                    .addComponent(bClose))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jsp, javax.swing.GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of its layout.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void bCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bCloseActionPerformed
    }//GEN-LAST:event_bCloseActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Uses Nimbus when it is installed; otherwise the default look and feel stays, and any
            // failure is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Endorsecode.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Endorsecode.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Endorsecode.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Endorsecode.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A standalone launch passes an empty list, so the window opens with no lines.
                List<Policy> rl = new ArrayList<Policy>();
                new Endorsecode(rl).setVisible(true);
            }
        });
    }

     /**
      * Shows this already-built frame on the event dispatch thread, so callers on other threads
      * can open it.
      */
     void creatForm(){
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {

                setVisible(true);
            }
        });
        
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bClose;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JScrollPane jsp;
    private javax.swing.JTextArea taskOutput;
    // End of variables declaration//GEN-END:variables
}
