package org.rensatix.editor;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The About window of the editor ("About" command of Combo's ToolsListener).
 */
public class About extends JFrame implements ActionListener {

    public About() {
        super("About");
        JLabel text = new JLabel("<html><b>Fleet Rating</b><br>Rating and underwriting of commercial vehicle fleets."
                + "<br><br>Input Vehicle: the vehicle records of a quote and their premiums."
                + "<br><br>Java " + System.getProperty("java.version") + "</html>");
        text.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JButton ok = new JButton("OK");
        ok.addActionListener(this);
        JPanel buttons = new JPanel();
        buttons.add(ok);
        add(text, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    void creatForm() {
        // Packing and showing happen on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                pack();
                setLocationRelativeTo(null);
                setVisible(true);
            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dispose();
    }
}
