package org.rensatix.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Read-only window showing the rows of the submission log table it is handed. Report7_1 opens it
 * with its "Transport" button and calls initRecord after each reload of its table.
 */
public class Transfer extends javax.swing.JFrame {

    public Transfer(String pu, Integer clnt, JTable table) {
        initComponents();
        setTitle("Transfer");
        bClose.addActionListener(new ExposureListener());
        initRecord(table);
    }

    class ExposureListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }

    /**
     * Copies the headers and cell values of the given table into this window's own model, so
     * nothing typed here reaches the log.
     */
    void initRecord(JTable table) {
        TableModel tm = table.getModel();
        Object[] names = new Object[tm.getColumnCount()];
        Object[][] data = new Object[tm.getRowCount()][names.length];
        for (int j = 0; j < names.length; j++) {
            // The log's headers are HTML with line breaks; one line reads better here.
            names[j] = tm.getColumnName(j).replace("<br>", " ").replaceAll("\\<.*?\\>", "");
            for (int i = 0; i < data.length; i++) {
                data[i][j] = tm.getValueAt(i, j);
            }
        }
        records.setModel(new DefaultTableModel(data, names) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel14 = new javax.swing.JLabel();
        jsp = new javax.swing.JScrollPane();
        records = new javax.swing.JTable();
        bClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel14.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel14.setText("Submission Log Records");

        records.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jsp.setViewportView(records);

        bClose.setText("Close");
        bClose.setActionCommand("Close");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jsp, javax.swing.GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bClose, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel14)
                    .addComponent(bClose))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jsp, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    void creatForm() {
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
    javax.swing.JTable records;
    // End of variables declaration//GEN-END:variables
}
