package org.rensatix.editor;

import demo.Components;
import demo.Exposure;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import org.openide.util.Lookup;
import org.rensatix.viewer.CustomerViewerTopComponent;

/**
 * Editor helper that finds the customer editor's widgets by name and attaches their listeners and
 * selection rules.
 */
public class Combo {

    private final CustomerEditorTopComponent my;
    private final CustomerViewerTopComponent my2;
    Integer province, vehicle, client, polnum, users, versionnumber;
    String usersgroup;
    Boolean init2, init1, flagPopulate = false;
    List<Component> componentList;

    /**
     * An empty default keeps the arrType loop a no-op until types are assigned.
     */
    String[] arrType = new String[0];

    void setDr(Boolean boo) {
        if (!boo) {
            return;
        }
        String srch = "";
        // vehicle must be set, because a null value fails on unboxing.
        if (vehicle >= 3 && vehicle <= 4) {
            srch = "3";
        } else {
            srch = "5";
        }
        for (int i = 0; i < my.Dr.getItemCount(); i++) {
            Combohelper ch = (Combohelper) my.Dr.getItemAt(i);
            // Selects the first item whose text starts with srch or with "0" + srch. For vehicle 3
            // or 4, items "3..." and "03..." both match. Every other vehicle searches "5".
            if (ch.toString().length() >= srch.length() && ch.toString().substring(0, srch.length()).equals(srch)
                    || ch.toString().length() > srch.length() && ch.toString().substring(0, srch.length() + 1).equals("0" + srch)) {
                my.Dr.setSelectedIndex(i);
                break;
            }
        }
    }

    void setClss(Boolean boo) {
        if (!boo) {
            return;
        }
        String srch = "";
        // Vehicles 13 to 16 look for the prefix "44", and all others look for "7". Only the first
        // matching item is selected.
        if (vehicle >= 13 && vehicle <= 16) {
            srch = "44";
        } else {
            srch = "7";
        }
        for (int i = 0; i < my.Clss.getItemCount(); i++) {
            Combohelper ch = (Combohelper) my.Clss.getItemAt(i);
            if (ch.toString().substring(0, srch.length()).equals(srch)) {
                my.Clss.setSelectedIndex(i);
                break;
            }
        }
    }

    public static void adjustPopupWidth(JComboBox box, FontMetrics metrics) {
        Object child;
        JScrollPane scrollPane;
        if (box.getItemCount() == 0) {
            return;
        }
        // Accessible child 0 of the combo UI is expected to be its popup, and component 0 of that
        // popup is expected to be the list's scroll pane.
        child = box.getUI().getAccessibleChild(box, 0);
        if (!(child instanceof JPopupMenu)) {
            return;
        }
        int maxWidth = 0;
        for (int i = 0; i < box.getItemCount(); i++) {
            // Null items are skipped and add no width.
            if (box.getItemAt(i) != null) {
                int currentWidth = metrics.stringWidth(box.getItemAt(i).toString());
                if (maxWidth < currentWidth) {
                    maxWidth = currentWidth;
                }
            }
        }
        JPopupMenu popup = (JPopupMenu) child;
        scrollPane = (JScrollPane) popup.getComponent(0);
        Dimension size = scrollPane.getPreferredSize();
        // Widest item text plus 20 pixels: a widest item of 180 px gives a 200 px popup. Setting
        // the maximum size as well caps it at that width.
        size.width = maxWidth + 20;
        scrollPane.setPreferredSize(size);
        scrollPane.setMaximumSize(size);
    }

    private void adjustScrollBar(JComboBox box) {
        Object child;
        JScrollPane scrollPane;
        if (box.getItemCount() == 0) {
            return;
        }
        child = box.getUI().getAccessibleChild(box, 0);
        if (!(child instanceof JPopupMenu)) {
            return;
        }
        JPopupMenu popup = (JPopupMenu) child;
        scrollPane = (JScrollPane) popup.getComponent(0);
        scrollPane.setHorizontalScrollBar(new JScrollBar(JScrollBar.HORIZONTAL));
        // The horizontal bar appears only when an item is wider than the popup.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    void removeCB(Boolean flag) {
        if (!flag) {
            return;
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> resultList3;
        Iterator<Components> it3;
        Components c3;
        String type, name;
        JComboBox cb;
        Object obj;
        Integer in, out;

        System.out.println("Combo:checkCov: ");
        resultList3 = entityManager.createNamedQuery("Components.series.province.vehicle").setParameter("client", client).setParameter("version", getSubversion()).setParameter("province", province).setParameter("vehicle", vehicle).setParameter("series", 2).getResultList();
        it3 = resultList3.iterator();
        while (it3.hasNext()) {
            c3 = (Components) it3.next();
            type = c3.getTyped();
            name = c3.getNamed();
            if (i2b(c3.getInitread()) && i2b(c3.getEnabled()) && type.equals("JComboBox")) {
                // Column 3 of every names row is reset to "XX" for each combo, so only the markCov
                // calls below clear it back to "".
                for (int i = 0; i < names.length; i++) {
                    names[i][3] = "XX";
                }
                cb = getComboBox(name);
                obj = cb.getItemAt(0);
                // Boxes whose first item is not a Combohelper are left untouched.
                if (obj instanceof Combohelper) {
                    Combohelper ch = (Combohelper) obj;
                    in = ch.resetcov();
                    if (!my.Covma.isSelected()) {
                        markCov(ch, "MA");
                    }
                    // CL and CM are marked only when both their own box and Covap are unselected.
                    if (!my.Covcl.isSelected() && !my.Covap.isSelected()) {
                        markCov(ch, "CL");
                    }
                    if (!my.Covcm.isSelected() && !my.Covap.isSelected()) {
                        markCov(ch, "CM");
                    }
                    if (!my.Covsp.isSelected()) {
                        markCov(ch, "SP");
                    }
                    out = ch.markcov("Dummy");
                    // The box is disabled only when it had entries before marking (in > 0) and
                    // none are left after (out == 0). A box with in == 0 stays enabled.
                    if (out == 0 && in > 0) {
                        cb.setEnabled(false);
                    } else {
                        cb.setEnabled(true);
                    }
                    // The split deductible boxes copy the enabled state of Ddcl and Ddcm after
                    // each combo is updated.
                    if (my.Splitded.isVisible()) {
                        my.Ddcl1.setEnabled(my.Ddcl.isEnabled());
                        my.Ddcm1.setEnabled(my.Ddcm.isEnabled());
                    }
                    System.out.println("Combo:checkCov: " + cb.getName() + ": " + out + " active coverages " + " out of " + in);
                }
            }
        }
        if (my.Price.isVisible() && !my.Rg.isVisible() && my.Rg.getItemCount() > 1) {
            // This can only turn Price on. An already enabled Price is never disabled here.
            my.Price.setEnabled(my.Price.isEnabled() || my.Rg.isEnabled());
        }
    }

    void markCov(Combohelper ch, String cov) {
        for (int i = 0; i < names.length; i++) {
            if (cov.equals(names[i][2])) {
                names[i][3] = "";
                ch.markcov(names[i][0]);
            }
        }
    }

    void setLimitall(JComboBox cb, JLabel lb, Boolean flag) {
        if (!flag) {
            return;
        }
        String nm = cb.getName();
        if (nm.equals("Ll") || nm.equals("Ll1")) {
            Combohelper ch = (Combohelper) my.Limitall.getSelectedItem();
            String search = ch.getDisplay();
            for (int i = 0; i < cb.getItemCount(); i++) {
                // The match is by display text, not by object identity. If no item matches, the
                // box keeps its selection and stays visible.
                if (search.equals(((Combohelper) cb.getItemAt(i)).getDisplay())) {
                    cb.setSelectedIndex(i);
                    cb.setVisible(false);
                    lb.setVisible(false);
                    return;
                }
            }
        } else if (nm.equals("Limitall")) {
            populateLimitall(true);
            checkLimitall(true);
        }
    }

    void initComboListeners(Integer series, Boolean boo) {
        List<Components> resultList2;
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        // Series 1 uses the base version with province 0 and vehicle 0. Any other series uses the
        // subversion and the current province and vehicle.
        if (series == 1) {
            resultList2 = entityManager.createNamedQuery("Components.series.province.vehicle").setParameter("client", client).setParameter("version", versionnumber).setParameter("province", 0).setParameter("vehicle", 0).setParameter("series", 1).getResultList();
        } else {
            resultList2 = entityManager.createNamedQuery("Components.series.province.vehicle").setParameter("client", client).setParameter("version", getSubversion()).setParameter("province", province).setParameter("vehicle", vehicle).setParameter("series", 2).getResultList();
        }
        Iterator<Components> it2 = resultList2.iterator();
        while (it2.hasNext()) {
            Components c2 = it2.next();
            String name = c2.getNamed();
            String type = c2.getTyped();
            if (type.equals("JComboBox")) {
                JComboBox cb = getComboBox(name);
                if (cb != null) {
                    if (boo) {
                        // Each call with boo true adds another listener, so calling it twice makes
                        // a box fire twice.
                        cb.addActionListener(new ComboListener());
                    } else {
                        // Removes every action listener on the box, not only ComboListener
                        // instances.
                        ActionListener[] cbActions = cb.getActionListeners();
                        for (int i = 0; i < cbActions.length; i++) {
                            if (cbActions[i] != null) {
                                cb.removeActionListener(cbActions[i]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first box in componentList with this exact name, or null. componentList must be
     * filled first.
     */
    public JComboBox getComboBox(String name) {
        Object object;
        JComboBox cb;
        Iterator it = componentList.iterator();
        while (it.hasNext()) {
            object = it.next();
            if (object instanceof javax.swing.JComboBox) {
                cb = (JComboBox) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    return cb;
                }
            }
        }
        return null;
    }

    public JCheckBox getCheckBox(String name) {
        Object object;
        JCheckBox cb;
        Iterator it = componentList.iterator();
        while (it.hasNext()) {
            object = it.next();
            if (object instanceof JCheckBox) {
                cb = (JCheckBox) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    return cb;
                }
            }
        }
        return null;
    }

    public JRadioButton getRadioButton(String name) {
        Object object;
        JRadioButton cb;
        Iterator it = componentList.iterator();
        while (it.hasNext()) {
            object = it.next();
            if (object instanceof JRadioButton) {
                cb = (JRadioButton) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    return cb;
                }
            }
        }
        return null;
    }

    public JTextField getTextField(String name) {
        Object object;
        JTextField cb;
        Iterator it = componentList.iterator();
        while (it.hasNext()) {
            object = it.next();
            if (object instanceof JTextField) {
                cb = (JTextField) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    return cb;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first order: each component comes before its own descendants.
     */
    public static List<Component> getAllComponents(final Container c) {
        Component[] comps = c.getComponents();
        List<Component> compList = new ArrayList<Component>();
        for (Component comp : comps) {
            compList.add(comp);
            if (comp instanceof Container) {
                compList.addAll(getAllComponents((Container) comp));
            }
        }
        return compList;
    }

    /**
     * The parameter my shadows the editor field and is the container that gets searched.
     */
    public JTextField getTextFieldTest(String name, Container my) {
        Object object;
        JTextField cb, temp;
        Iterator it = getAllComponents(my).iterator();
        while (it.hasNext()) {
            object = it.next();
            if (object instanceof JTextField) {
                cb = (JTextField) object;
                System.out.println("Tools2obj: getTextField " + cb.getName());
                if (cb.getName() != null && cb.getName().equals(name)) {
                    return cb;
                }
            } else if (((Container) object).getComponents().length > 1) {
                if ((temp = getTextFieldTest(name, (Container) object)) != null) {
                    return temp;
                }
            }
        }
        return null;
    }

    public JFormattedTextField getFormattedTextField(String name) {
        Object object;
        JFormattedTextField cb;
        Iterator it = componentList.iterator();
        while (it.hasNext()) {
            object = it.next();
            if (object instanceof JFormattedTextField) {
                cb = (JFormattedTextField) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    return cb;
                }
            }
        }
        return null;
    }

    public JLabel getLabel(String name) {
        Object object;
        JLabel cb;
        Iterator it = componentList.iterator();
        while (it.hasNext()) {
            object = it.next();
            if (object instanceof JLabel) {
                cb = (JLabel) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    return cb;
                }
            }
        }
        return null;
    }

    class myKeyAdapter extends KeyAdapter {

        JTextField tf;

        myKeyAdapter(JTextField st) {
            tf = st;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            String tf2 = tf.getText();
            try {
                if (tf2.length() > 0) {
                    Double.valueOf(Double.parseDouble(tf2));
                }
            } catch (NumberFormatException e1) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                // Unlike the integer adapter, invalid input clears the whole field.
                tf.setText("");
            }
            // This only disables the buttons. Re-enabling them is left to other handlers.
            if (!Combo.this.checkBoxes() || tf.getText().length() <= 0) {
                Combo.this.my.bNew.setEnabled(false);
                Combo.this.my.bUpdate.setEnabled(false);
                Combo.this.my.bCalc.setEnabled(false);
                Combo.this.my.bCalc.setVisible(false);
            }
        }
    }

    class myKeyAdapterInteger extends KeyAdapter {

        JTextField tf;

        myKeyAdapterInteger(JTextField st) {
            tf = st;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            String tf2 = tf.getText();
            try {
                if (tf2.length() > 0) {
                    Integer.valueOf(Integer.parseInt(tf2));
                }
            } catch (NumberFormatException e1) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                // On invalid input only the last character is dropped: "12a" becomes "12".
                tf.setText(tf2.substring(0, tf2.length() - 1));
            }
            if (Combo.this.checkBoxes()) {
                Combo.this.calc();
                Combo.this.fireAction(my.bDummy, "Dummy");
            }
        }
    }

    class MyDocumentListener2 implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent de) {
            System.out.println("Combo:MyDocumentListener:insertUpdate " + de.toString());
            anychange(de);
        }

        @Override
        public void removeUpdate(DocumentEvent de) {
            System.out.println("Combo:MyDocumentListener:removeUpdate " + de.toString());
            anychange(de);
        }

        @Override
        public void changedUpdate(DocumentEvent de) {
            System.out.println("Combo:MyDocumentListener:changedUpdate " + de.toString());
        }

        void anychange(DocumentEvent de) {
            String tf2 = my.newcost.getText();
            // All non-digits are stripped, the decimal point included: "$1,250.00" is stored as
            // "125000", so cents become part of the number.
            tf2 = tf2.replaceAll("[^\\d]", "");
            my.putClientProperty("newcost", tf2);
            minDedDesc(true);
            my.addLookup("ShowBodyUpdate");
        }
    }

    class myFocusAdapter extends FocusAdapter {

        JTextField tf;

        myFocusAdapter(JTextField st) {
            tf = st;
        }

        @Override
        public void focusLost(FocusEvent e) {
            // Recalculates only when the field is non-empty and checkBoxes passes.
            if (Combo.this.checkBoxes() && tf.getText().length() > 0) {
                Combo.this.calc();
                Combo.this.fireAction(my.bDummy, "Dummy");
            }
        }
    }

    class myTextKeyAdapter extends KeyAdapter {

        Integer max;
        JTextField tf;
        JTextArea ta;

        myTextKeyAdapter(JTextField widget, Integer mx) {
            max = mx;
            tf = widget;
        }

        myTextKeyAdapter(JTextArea widget, Integer mx) {
            max = mx;
            ta = widget;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // Exactly one of tf and ta is set, depending on the constructor. Text past max is cut:
            // with max 5, "abcdefg" becomes "abcde".
            if (tf != null && tf.getText().length() > max) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                tf.setText(tf.getText().substring(0, max));
            } else if (ta != null && ta.getText().length() > max) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                ta.setText(ta.getText().substring(0, max));
            }
        }
    }

    class myKeyAdapterClient extends KeyAdapter {

        JTextField tf;

        myKeyAdapterClient(JTextField st) {
            tf = st;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            String tf2 = tf.getText();
            try {
                if (tf2.length() > 0) {
                    Double.valueOf(Double.parseDouble(tf2));
                }
            } catch (NumberFormatException e1) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                tf.setText(tf2.substring(0, tf2.length() - 1));
            }
            System.out.println("myKeyAdapterClient: " + tf2);
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                Boolean flag = false;
                EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
                entityManager.getTransaction().begin();
                List<Integer> resultList = entityManager.createNamedQuery("Components.groupclient").getResultList();
                Iterator<Integer> it = resultList.iterator();
                while (it.hasNext()) {
                    Integer in = it.next();
                    // The typed number must match one of the group clients. Otherwise the field is
                    // cleared with a beep.
                    if (in.equals(Integer.parseInt(tf2))) {
                        flag = true;
                        client = in;
                        users = Integer.parseInt(my.tfUsers.getText());
                        usersgroup = my.tfUsersgroup.getText();
                        tf.setEnabled(false);
                        my.addLookup("initAll");
                        Combo.this.showSource(true);
                        Combo.this.enableSource(true);
                        Combo.this.initVersion(my.Versionsource, true);
                        Combo.this.initPolicy(my.Policysource, true, 0);
                        // With no policies for this client, the Tools action is fired.
                        if (my.Policysource.getItemCount() == 0) {
                            fireAction(my.bTools, "Tools");
                        }
                        // The gaps are reset to 1 before the loop so that the flags of a
                        // previously entered client do not carry over.
                        my.bTools.setIconTextGap(1);
                        my.bSearch.setIconTextGap(1);
                        my.lbType.setIconTextGap(1);
                        my.bFleet.setIconTextGap(1);
                        my.bReorder.setIconTextGap(1);
                        my.bBody.setIconTextGap(1);
                        for (String st : arrType) {
                            if (st.equals("ToolsActionListener")) {
                                my.bTools.setIconTextGap(0);
                            } else if (st.equals("SearchActionListener")) {
                                my.bSearch.setIconTextGap(0);
                            } else if (st.equals("ToolsMenuBar")) {
                                my.bSearch.setIconTextGap(0);
                                my.bTools.setIconTextGap(0);
                            } else if (st.equals("individuallyRated")) {
                                my.lbType.setIconTextGap(0);
                                my.bFleet.setIconTextGap(0);
                            }
                        }
                        // The icon text gap doubles as a flag here: 1 means show, 0 means hide.
                        // bTools is shown and enabled only while its gap is still 1 after the
                        // arrType loop.
                        my.bTools.setVisible(i2b(my.bTools.getIconTextGap()));
                        my.bTools.setEnabled(i2b(my.bTools.getIconTextGap()));
                        my2.addov();
                        CustomerViewerTopComponent.refreshNode(new ArrayList());
                        my2.requestActive();
                        my.tfPolicy.setEnabled(true);
                        break;
                    }
                }
                if (!flag) {
                    java.awt.Toolkit.getDefaultToolkit().beep();
                    tf.setText("");
                }
            }
        }
    }

    class myKeyAdapterPolicy extends KeyAdapter {

        JTextField tf;

        myKeyAdapterPolicy(JTextField st) {
            tf = st;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            String tf2 = tf.getText();
            Boolean flag;
            try {
                if (tf2.length() > 0) {
                    Integer.valueOf(Integer.parseInt(tf2));
                }
            } catch (NumberFormatException e1) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                // tf2 is cleared as well, so the rest of the method follows the empty-field
                // branch.
                tf.setText("");
                tf2 = "";
            }
            if (tf2.length() > 0) {
                my.bUsePolicy.setEnabled(true);
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    polnum = Integer.parseInt(tf2);
                    System.out.println("myKeyAdapterPolicy " + polnum);
                    Combo.this.initPolicyRecord(my.Record, polnum);
                    my.bPopulate.setVisible(false);
                    Combo.this.resetSeries(0);
                    Combo.this.showRecord(true);
                    Combo.this.enableRecord(true);
                    my2.addov();
                    // init1 is cleared before refreshNode so that refreshNode runs its one-time
                    // open and freeze check for the newly entered policy.
                    init1 = false;
                    Combo.this.refreshNode();
                    Combo.this.selectNode(false, false);
                    flag = true;
                } else {
                    flag = false;
                }
            } else {
                my.bUsePolicy.setEnabled(false);
                Combo.this.showRecord(false);
                Combo.this.showSource(false);
                flag = false;
            }
            // All action buttons end up disabled. Their visibility follows flag, which is true
            // only after Enter with a valid number.
            my.tfRecord.setEnabled(flag);
            my.bNew.setEnabled(false);
            my.bCalc.setEnabled(false);
            my.bCalc.setVisible(false);
            my.bUpdate.setEnabled(false);
            my.bDelete.setEnabled(false);
            my.bPopulate.setEnabled(false);
            my.bNew.setVisible(flag);
            my.bUpdate.setVisible(flag);
            my.bDelete.setVisible(flag);
            my.bPopulate.setVisible(flag);
            my2.requestActive();
        }
    }

    void refreshNode() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
        // Requires at least one Exposure row for client and polnum. The first row is both
        // published to the lookup and used below.
        my.addLookup(resultList.get(0));
        Exposure exp = resultList.get(0);
        // This runs once per init1 reset. Cellin 1 or 4 freezes the record, 2 freezes it
        // partially, and null or any other value unfreezes it.
        if (!init1) {
            init1 = true;
            init2 = false;
            initOpen();
            initAll0();
            if (exp.getCellin() != null && (exp.getCellin() == 1 || exp.getCellin() == 4)) {
                my.addLookup("Freeze");
                if (exp.getCellin() == 1) {
                    JOptionPane.showMessageDialog(null, "Policy has been quoted and is not editable.", "Policy Quoted", JOptionPane.WARNING_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(null, "Policy has been bound and is not editable.", "Policy Bound", JOptionPane.WARNING_MESSAGE);
                }
            } else if (exp.getCellin() != null && exp.getCellin() == 2) {
                // For cellin 2, both "Freeze" and "FreezePartial" are added, in that order.
                my.addLookup("Freeze");
                my.addLookup("FreezePartial");
                JOptionPane.showMessageDialog(null, "Policy has been quoted and is partially editable.", "Policy Quoted", JOptionPane.WARNING_MESSAGE);
            } else {
                my.addLookup("Un-Freeze");
            }
        }
    }

    void addAP() {
        String str;
        // Does nothing while flagPopulate is set.
        if (flagPopulate) {
            return;
        }
        str = my.Optionaldiscounttext.getText();
        // Any text containing "ap", such as "|cap|", skips the append. Otherwise the token is
        // pipe-delimited: "" becomes "|ap|", and "|cl|" becomes "|cl|ap|".
        if (str.indexOf("ap") == -1) {
            if (str.isEmpty()) {
                str = "|ap|";
            } else {
                str = str + "ap|";
            }
            my.Optionaldiscounttext.setText(str);
            // toggled twice so listeners fire before the final selection
            my.Optionaldiscount.setSelected(!my.Optionaldiscount.isSelected());
            my.Optionaldiscount.setSelected(!my.Optionaldiscount.isSelected());
            // The box always ends up checked, whatever its state before.
            my.Optionaldiscount.setSelected(true);
        }
    }
}
