package org.rensatix.editor;

import demo.Components;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.openide.util.Lookup;

public class Combo {

    Integer series2 = 1;
    Integer subversion2 = 0;
    void initAll(Integer series) {
        EntityManager em = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();

        System.out.println("Combo:initAll: ");
        // Paired with initComboListeners(series, true) at the end, so every widget change made in
        // this method happens between those two calls.
        initComboListeners(series, false);
        // series2 and subversion2 record the series and subversion this load used.
        Integer subversion = getSubversion();
        series2 = series;
        subversion2 = subversion;
        Components c2, c3 = null;
        Iterator it2, it3;
        String type, name;
        JComboBox cb = null;
        JLabel lb = null;
        Integer index = -1;
        List<Components> rs2, rs3;

        // Series 1 reads the shared rows under province 0 and vehicle 0 with versionnumber; series
        // 2 reads rows for the current province and vehicle with the subversion.
        if (series == 1) {
            rs2 = em.createNamedQuery("Components.series.province.vehicle").setParameter("client", client).setParameter("version", versionnumber).setParameter("province",
                    0).setParameter("vehicle", 0).setParameter("series", 1).getResultList();
        } else {
            rs2 = em.createNamedQuery("Components.series.province.vehicle").setParameter("client", client).setParameter("version", subversion).setParameter("province",
                    province).setParameter("vehicle", vehicle).setParameter("series", 2).getResultList();
        }
        for (it2 = (Iterator<Components>) rs2.iterator(); it2.hasNext();) {
            c2 = (Components) it2.next();
            name = c2.getNamed();
            if (series == 1) {
                rs3 = em.createNamedQuery("Components.series.province.vehicle.name").setParameter("client", client).setParameter("version", versionnumber).setParameter(
                        "province", 0).setParameter("vehicle", 0).setParameter("series", 1).setParameter("name", name).getResultList();
            } else {
                rs3 = em.createNamedQuery("Components.series.province.vehicle.name").setParameter("client", client).setParameter("version", subversion).setParameter(
                        "province", province).setParameter("vehicle", vehicle).setParameter("series", 2).setParameter("name", name).getResultList();
            }

            // Reset for each name so type and c3 never carry over from the previous component.
            type = "";
            c3 = null;
            for (it3 = (Iterator<Components>) rs3.iterator(); it3.hasNext();) {
                c3 = (Components) it3.next();
                type = c3.getTyped();
                index = c3.getInitindex();
                // The first JComboBox row decides the type; with initread off the type is blanked
                // and the component gets no setup below.
                if (type.equals("JComboBox")) {
                    if (!i2b(c3.getInitread())) {
                        type = "";
                    } else {
                        cb = getComboBox(name);
                    }
                    break;
                }

            }
            System.out.println("Combo:initAll: " + type + " " + name);
            // c3 is the row the search loop stopped at: the JComboBox row, or else the last row of
            // rs3. Each name from rs2 must return at least one row, since c3 is read here without
            // a check.
            Boolean flagKeep =i2b(c3.getInitread());

            if (type.equals("JTextField")) {
                JTextField tf = getTextField(name);
                tf.putClientProperty("keep", flagKeep);
                JLabel lbl = getLabel("lb" + name);
                lbl.setText(c3.getInitvalue());
                lbl.setVisible(i2b(c3.getVisible()));
                lbl.setEnabled(i2b(c3.getEnabled()));
                if(c3.getInitvalue().length()>0)
                lbl.setText(c3.getInitvalue());
                tf.setVisible(i2b(c3.getVisible()));
                tf.setEnabled(i2b(c3.getEnabled()));
                Class cls = getObjectClass(name);
                if (cls.equals(Float.class)) {
                    // Float fields are checked on each key and recalculated on focus loss; Integer
                    // fields recalculate on each key.
                    tf.addKeyListener(new myKeyAdapter(tf));
                    tf.addFocusListener(new myFocusAdapter(tf));
                } else if (cls.equals(Integer.class)) {
                    tf.addKeyListener(new myKeyAdapterInteger(tf));
                } else if (cls.equals(String.class)) {
                    if (name.equals("Text1") || name.equals("Text2")) {

                        // Only Text1 and Text2 get a 40-character limit; other String fields get
                        // no listener.
                        tf.addKeyListener(new myTextKeyAdapter(tf, 40));
                    }
                }
            } else if (type.equals("JCheckBox")) {
                JCheckBox chk = getCheckBox(name);
                chk.putClientProperty("keep", flagKeep);
                chk.setVisible(i2b(c3.getVisible()));
                chk.setEnabled(i2b(c3.getEnabled()));
                chk.setSelected(i2b(c3.getInitindex()));
                if(c3.getInitvalue().length()>0)
                    chk.setText(c3.getInitvalue());
            } else if (type.equals("JRadioButton")) {
                JRadioButton rb = getRadioButton(name);
                rb.putClientProperty("keep", flagKeep);
                rb.setVisible(i2b(c3.getVisible()));
                rb.setEnabled(i2b(c3.getEnabled()));
                rb.setSelected(i2b(c3.getInitindex()));
                if(c3.getInitvalue().length()>0)
                    rb.setText(c3.getInitvalue());
            } else if (type.equals("JLabel")) {
                if (name.length() > 0) {
                    lb = getLabel(name);
                    lb.setText(c3.getInitvalue());
                }
            } else if (type.equals("JComboBox")) {
                cb.putClientProperty("keep", flagKeep);
                Combohelper ch;
                // Placeholders are added first so each row can be placed by its code; codes must
                // run from 1 to rs3.size() without gaps or repeats, or getItemAt has no item to
                // fill.
                cb.removeAllItems();
                for (int i = 0; i < rs3.size(); i++) {
                    cb.addItem(new Combohelper());
                }
                for (it3 = (Iterator<Components>) rs3.iterator(); it3.hasNext();) {
                    c3 = (Components) it3.next();
                    ch = (Combohelper) cb.getItemAt(c3.getCode() - 1);
                    ch.setAdditive(i2b(c3.getAdditive()));
                    ch.setDesc(c3.getDescription());
                    // Sort key for sortCBint: posy 2 with code 5 gives 2005, so items order by
                    // posy first and by code within a posy, as long as codes stay below 1000. Two
                    // items with the same key keep only one after sorting.
                    ch.ord = (c3.getPosy() * 1000 + c3.getCode());

                    if (name.equals("Limitall") || name.equals("Ll")) {
                        // limit values are shown as whole currency amounts
                        NumberFormat formatnum = NumberFormat.getCurrencyInstance();
                        formatnum.setMaximumFractionDigits(0);
                        formatnum.setMinimumFractionDigits(0);
                        String display = c3.getDisplay();
                        try {
                            // A display of "25000" shows as "$25,000" in a US locale; text that
                            // does not parse as an integer is shown as is, while desc always keeps
                            // the raw text.
                            Integer cost = Integer.parseInt(c3.getDisplay());
                            display = formatnum.format(cost);
                        } catch (NumberFormatException e1) {
                        }
                        ch.setDisplay(display);
                        ch.setDesc(c3.getDisplay());
                    } else {

                        ch.setDisplay(c3.getDisplay());
                    }
                    ch.setCode(c3.getCode());

                }
                // index still holds the initindex of the JComboBox row found in the first pass;
                // the loop above reassigned c3 but not index.
                cb.setSelectedIndex(index);
                // c3 is now the last row of rs3, so visibility and enabled state come from that
                // row.
                cb.setVisible(i2b(c3.getVisible()));
                cb.setEnabled(i2b(c3.getEnabled()));
                lb = getLabel("lb" + name);
                lb.setVisible(i2b(c3.getVisible()));
                lb.setEnabled(i2b(c3.getEnabled()));
                if (c3.getInitvalue().length() > 0) {
                    lb.setText(c3.getInitvalue());
                }

                adjustScrollBar(cb);
                if (series == 1) {
                    rs3 = em.createNamedQuery("Components.series.province.vehicle.name.notdisplay").setParameter("client", client).setParameter("version", versionnumber).setParameter(
                            "province", 0).setParameter("vehicle", 0).setParameter("series", 1).setParameter("name", name).getResultList();

                } else {
                    rs3 = em.createNamedQuery("Components.series.province.vehicle.name.notdisplay").setParameter("client", client).setParameter("version", subversion).setParameter(
                            "province", province).setParameter("vehicle", vehicle).setParameter("series", 2).setParameter("name", name).getResultList();
                }
                ch = new Combohelper();
                for (it3 = (Iterator<Components>) rs3.iterator(); it3.hasNext();) {
                    c3 = (Components) it3.next();
                    if (i2b(c3.getInitread())) {
                        ch = (Combohelper) cb.getItemAt(c3.getCode() - 1);
                        if ("Code".equals(c3.getCoverage())) {
                            // A Code row replaces the item's code with its factor, after the items
                            // were already placed by their original codes.
                            ch.setCode(c3.getFactor().intValue());
                        } else if ("Suffix".equals(c3.getCoverage())) {
                            ch.addsuffix("Suffix", c3.getDisplay());
                        } else if ("Info".equals(c3.getCoverage())) {
                            ch.setDesc(c3.getDisplay());
                        } else {
                            ch.addlink(c3.getCoverage(), c3.getLinked());
                            ch.add(c3.getCoverage() + c3.getSuffix(), new Double(c3.getFactor().floatValue()));
                            ch.addcov(c3.getCoverage(), c3.getCoverage());
                        }
                        // Runs for every initread row, including Code, Suffix and Info rows.
                        ch.add(c3.getCoverage() + "_Additive", c3.getAdditive().doubleValue());
                    }
                }

                setLimitall(cb, lb, my.Limitall.getItemCount() > 0 ? true : false);
                // The sort decision rests on ch.ord of the last item changed by the loop above, or
                // of a new Combohelper when no row had initread set; a posy of 0 gives an ord
                // under 1000 and keeps the loaded order.
                sortCBint(cb, ch.ord > 1000 ? true : false);


            }
            if (series == 1 && type.equals("JComboBox")) {
                // In series 1 a Province box with exactly two items preselects the second one.
                if (cb.getItemCount() == 2 && name.equals("Province")) {
                    cb.setSelectedIndex(1);
                }
            }
            transferVehicleDescription();
        }
        // Clss is enabled only in series 2, with more than one item and a vehicle from 8 to 10.
        Boolean flag = series == 2 && my.Clss.getItemCount() > 1 && vehicle != null && vehicle >= 8 && vehicle <= 10;
        setClss(flag);
        Boolean flagDr = series == 2 && my.Dr.getItemCount() > 1 ? true : false;
        setDr(flagDr);
        // Lets the unboxed comparisons below work when no version is set; a null version counts as
        // 0 and takes the Labels query branch.
        versionnumber = versionnumber == null ? 0 : versionnumber;


        // Clears the Label property for client 32 first; only versions 1 to 1032 set fixed labels
        // again below, while other versions take them from the Labels rows.
        if ((client.equals(32))) {
            my.Ll1.putClientProperty("Label", null);
            my.Surcharge1.putClientProperty("Label", null);
            my.Rg.putClientProperty("Label", null);
            my.Note2.putClientProperty("Label", null);
            my.Ur.putClientProperty("Label", null);
            my.Ll2.putClientProperty("Label", null);
            my.Engn.putClientProperty("Label", null);
            my.Age.putClientProperty("Label", null);
            my.Seat.putClientProperty("Label", null);
            my.Note1.putClientProperty("Label", null);
            my.Used.putClientProperty("Label", null);
            my.Owner.putClientProperty("Label", null);
            my.Surcharge2.putClientProperty("Label", null);
            my.Terr.putClientProperty("Label", null);
            my.Tr.putClientProperty("Label", null);
            my.Yl.putClientProperty("Label", null);

        }
        // Client 32 with a version from 1 to 1032 gets fixed label texts; every other client or
        // version reads them from Components rows named Labels.
        if ((client.equals(32)) && (versionnumber <= 1032) && (versionnumber > 0)) {
            if (client.equals(32)) {
                if ((series == 2) && my.Ll1.getItemCount() > 1) {
                    my.Ll1.setSelectedIndex(0);
                    my.lbLl1.setText("Excess Limits:");
                    my.Ll1.putClientProperty("Label", "Excess Limits:");

                }
                if ((series == 2) && vehicle != null && vehicle == 2) {
                    my.lbSurcharge1.setText("Farmers Discount:");
                    my.lbRg.setText("Driver Age:");
                    my.lbNote2.setText("Marital:");
                    my.lbUr.setText("Gender:");
                    my.lbLl2.setText("Age License:");
                    my.lbEngn.setText("Loyalty:");
                    my.lbAge.setText("Cylinder:");
                    my.lbSeat.setText("Minor Conv.:");
                    my.lbNote1.setText("Age Gender:");
                    my.lbUsed.setText("Body Style:");
                    my.lbOwner.setText("Engine Fuel:");
                    my.lbSurcharge2.setText("Pay Freq.:");
                    my.lbTerr.setText("Veh. Type:");
                    my.lbTr.setText("Veh. Year:");
                    my.lbYl.setText("Year Lic.:");
                    my.Surcharge1.putClientProperty("Label", "Farmers Discount:");
                    my.Rg.putClientProperty("Label", "Driver Age:");
                    my.Note2.putClientProperty("Label", "Marital:");
                    my.Ur.putClientProperty("Label", "Gender:");
                    my.Ll2.putClientProperty("Label", "Age License:");
                    my.Engn.putClientProperty("Label", "Loyalty:");
                    my.Age.putClientProperty("Label", "Cylinder:");
                    my.Seat.putClientProperty("Label", "Minor Conv.:");
                    my.Note1.putClientProperty("Label", "Age Gender:");
                    my.Used.putClientProperty("Label", "Body Style:");
                    my.Owner.putClientProperty("Label", "Engine Fuel:");
                    my.Surcharge2.putClientProperty("Label", "Pay Freq.:");
                    my.Terr.putClientProperty("Label", "Veh. Type:");
                    my.Tr.putClientProperty("Label", "Veh. Year:");
                    my.Yl.putClientProperty("Label", "Year Lic.:");


                } else {
                    my.lbSurcharge1.setText("US Exposure:");
                    my.lbRg.setText("Rate Group:");
                    my.lbNote2.setText("Note2:");
                    my.lbUr.setText("Urban/Rural:");
                    my.lbLl2.setText("Limit #2:");
                    my.lbEngn.setText("Engine CC:");
                    my.lbAge.setText("Age:");
                    my.lbSeat.setText("Seat:");
                    my.lbNote1.setText("Rating Note:");
                    my.lbUsed.setText("Use:");
                    my.lbOwner.setText("Owner:");
                    my.lbSurcharge2.setText("Surcharge:");
                    my.lbTerr.setText("Territory:");
                    my.lbTr.setText("Trailer Type:");
                    my.lbYl.setText("Year Lic.:");
                    my.Surcharge1.putClientProperty("Label", "US Exposure:");
                    my.Rg.putClientProperty("Label", null);
                    my.Note2.putClientProperty("Label", "Note2:");
                    my.Ur.putClientProperty("Label", "Urban/Rural:");
                    my.Ll2.putClientProperty("Label", "Limit #2:");
                    my.Engn.putClientProperty("Label", "Engine CC:");
                    my.Age.putClientProperty("Label", "Age:");
                    my.Seat.putClientProperty("Label", "Seat:");
                    my.Note1.putClientProperty("Label", "Rating Note:");
                    my.Used.putClientProperty("Label", "Use:");
                    my.Owner.putClientProperty("Label", "Owner:");
                    my.Surcharge2.putClientProperty("Label", "Surcharge:");
                    my.Terr.putClientProperty("Label", "Territory:");
                    my.Tr.putClientProperty("Label", "Trailer Type:");
                    my.Yl.putClientProperty("Label", "Year Lic.:");
                }
                if ((series == 2) && vehicle != null && ((vehicle >= 3 && vehicle <= 4) || vehicle == 15)) {
                    my.lbSurcharge1.setText("Type of Use:");
                    my.Surcharge1.putClientProperty("Label", "US Exposure:");
                }
                if ((series == 2) && vehicle != null && (vehicle >= 3 && vehicle <= 4)) {
                    my.lbDist.setText("Underage Surcharge:");
                    my.Dist.putClientProperty("Label", "Underage Surcharge:");


                } else {
                    my.lbDist.setText("Distance:");
                    my.Dist.putClientProperty("Label", "Distance:");
                }


            }
            // These steps preselect the first item only when the box holds more than one item.
            if ((series == 2) && vehicle != null && ((vehicle >= 3 && vehicle <= 4)) && my.Tr.getItemCount() > 1) {
                my.Tr.setSelectedIndex(0);
            }
            if ((series == 2) && my.Surcharge1.getItemCount() > 1) {
                my.Surcharge1.setSelectedIndex(0);
            }
            if ((series == 2) && vehicle != null && (vehicle >= 3 && vehicle <= 4) && my.Surcharge2.getItemCount() > 1) {
                my.Surcharge2.setSelectedIndex(0);
            }
            if ((series == 2) && my.Dist.getItemCount() > 1) {
                my.Dist.setSelectedIndex(0);
            }
            if ((series == 2) && my.Dddc.getItemCount() > 1) {
                my.Dddc.setSelectedIndex(0);
            }
            if ((series == 2)) {
            }
        } else {
            if (series == 1) {
                rs3 = em.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", subversion).setParameter("province",
                        0).setParameter("vehicle", 0).setParameter("series", 1).setParameter("name", "Labels").getResultList();
            } else {
                rs3 = em.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", subversion).setParameter("province",
                        province).setParameter("vehicle", vehicle).setParameter("series", 2).setParameter("name", "Labels").getResultList();
            }
            System.out.println("Combo:initAll:Labels");
            for (it3 = (Iterator<Components>) rs3.iterator(); it3.hasNext();) {
                c3 = (Components) it3.next();
                type = c3.getTyped();
                // In Labels rows, coverage holds the name of the widget to update.
                name = c3.getCoverage();
                index = c3.getInitindex();

                // Rows with initread off change nothing.
                if (!i2b(c3.getInitread())) {
                    continue;
                }
                if (type.equals("JComboBox")) {
                    if (name.length() > 0) {
                        cb = getComboBox(name);
                        // An initindex of -1 leaves the current selection untouched.
                        if (index > -1) {
                            cb.setSelectedIndex(index);
                        }
                    }
                } else if (type.equals("JLabel")) {
                    if (name.length() > 0) {
                        lb = getLabel(name);
                        if (c3.getInitvalue().length() > 0) {
                            lb.setText(c3.getInitvalue());
                        }
                        // Additive off stores the description as the Label property; additive on
                        // clears it to null.
                        if (!i2b(c3.getAdditive())) {
                            lb.putClientProperty("Label", c3.getDescription());
                        }else
                            lb.putClientProperty("Label", null);
                    }
                } else if (type.equals("JCheckBox")) {
                    if (name.length() > 0) {
                        JCheckBox ck = getCheckBox(name);
                        if (c3.getInitvalue().length() > 0) {
                            ck.setText(c3.getInitvalue());
                        }
                        if (!i2b(c3.getAdditive())) {
                            ck.putClientProperty("Label", c3.getDescription());
                        }else
                            ck.putClientProperty("Label", null);
                    }
                } else if (type.equals("JTextField")) {
                    if (name.length() > 0) {
                        JTextField tf = getTextField(name);
                        // Sets the text even when initvalue is empty, unlike the other widget
                        // types here.
                        tf.setText(c3.getInitvalue());
                        if (!i2b(c3.getAdditive())) {
                            tf.putClientProperty("Label", c3.getDescription());
                        }else
                            tf.putClientProperty("Label", null);
                    }
                } else if (type.equals("JRadioButton")) {
                    if (name.length() > 0) {
                        JRadioButton rb = getRadioButton(name);
                        if (c3.getInitvalue().length() > 0) {
                            rb.setText(c3.getInitvalue());
                        }
                        if (!i2b(c3.getAdditive())) {
                            rb.putClientProperty("Label", c3.getDescription());
                        }else
                            rb.putClientProperty("Label", null);

                    }
                }
            }
        }


        initComboListeners(series, true);
        // Reselecting the index that is already selected still makes JComboBox fire an
        // ActionEvent, so the Province listeners enabled just above run once against the freshly
        // loaded state.
        my.Province.setSelectedIndex(my.Province.getSelectedIndex());
    }

    // Reorders the combo box items by their ord key when flag is set
    void sortCBint(JComboBox cb, Boolean flag) {
        if (!flag) {
            return;
        }
        Combohelper ch;
        Iterator it;
        // Keyed by ord, so items sharing an ord collapse to the last one put; the TreeMap then
        // yields them in ascending ord.
        Map unsortMap = new HashMap();
        for (int i = 0; i < cb.getItemCount(); i++) {
            ch = (Combohelper) cb.getItemAt(i);
            unsortMap.put(ch.ord, ch);
        }
        TreeMap treeMap = new TreeMap(new Comparator() {

            @Override
            public int compare(Object one, Object two) {
                return ((Integer) one).compareTo((Integer) two);
            }
        });
        treeMap.putAll(unsortMap);

        // The box is rebuilt from the sorted map, so it ends with one item per distinct ord.
        cb.removeAllItems();
        for (it = treeMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry c = (Map.Entry) it.next();
            cb.addItem((Combohelper) c.getValue());

        }

    }

    class myKeyAdapter extends KeyAdapter {

        JTextField tf;

        myKeyAdapter(JTextField st) {
            tf = st;
        }

        public void keyReleased(KeyEvent e) {
            String tf2 = tf.getText();
            try {
                // Empty text is allowed; any text Double.parseDouble rejects clears the whole
                // field.
                if (tf2.length() > 0) {
                    Double dbl = Double.valueOf(Double.parseDouble(tf2));
                }
            } catch (NumberFormatException e1) {
                Toolkit.getDefaultToolkit().beep();
                tf.setText("");
            }
            // The action buttons are only disabled here; recalculation for these fields waits for
            // focus loss.
            if (!(checkBoxes()) || tf.getText().length() <= 0) {
                my.bNew.setEnabled(false);
                my.bUpdate.setEnabled(false);
                my.bCalc.setEnabled(false);
                my.bCalc.setVisible(false);
            }
        }
    }

    class myKeyAdapterInteger extends KeyAdapter {

        JTextField tf;

        myKeyAdapterInteger(JTextField st) {
            tf = st;
        }

        public void keyReleased(KeyEvent e) {
            String tf2 = tf.getText();
            try {
                if (tf2.length() > 0) {
                    Integer i = Integer.valueOf(Integer.parseInt(tf2));
                }
            } catch (NumberFormatException e1) {
                Toolkit.getDefaultToolkit().beep();
                // Only the last character is dropped, so "12a" becomes "12" and an overflowing
                // "2147483648" becomes "214748364"; a lone "-" also fails to parse and leaves the
                // field empty.
                tf.setText(tf2.substring(0, tf2.length() - 1));
            }

            // Recalculates on every key release once checkBoxes() passes.
            if (checkBoxes()) {
                calc();
                fireAction(my.bDummy, "Dummy");
            }
        }
    }

    class myFocusAdapter extends FocusAdapter {

        JTextField tf;

        myFocusAdapter(JTextField st) {
            tf = st;
        }

        public void focusLost(FocusEvent e) {
            if (checkBoxes()) {
                // An empty field does not trigger a recalculation.
                if (tf.getText().length() > 0) {
                    calc();
                    fireAction(my.bDummy, "Dummy");
                }
            }
        }
    }

    class myTextKeyAdapter extends KeyAdapter {

        JTextField tf;
        JTextArea ta;
        Integer max;

        myTextKeyAdapter(JTextField widget, Integer mx) {
            max = mx;
            tf = widget;
        }
        myTextKeyAdapter(JTextArea widget, Integer mx) {
            max = mx;
            ta = widget;
        }

        public void keyReleased(KeyEvent e) {
            // Only one of tf and ta is set, depending on the constructor used.
            if (tf != null) {
                // Text past max is cut back after the key is released; with max 40, a 41-character
                // entry becomes its first 40 characters.
                if (tf.getText().length() > max) {
                    Toolkit.getDefaultToolkit().beep();
                    tf.setText(tf.getText().substring(0, max));
                }
            } else if (ta!=null){
                if (ta.getText().length()>max){
                    Toolkit.getDefaultToolkit().beep();
                    ta.setText(ta.getText().substring(0, max));
                }
            }
        }
    }

    private final CustomerEditorTopComponent my;
    Integer province;
    Integer vehicle;
    Integer client;
    Integer versionnumber;
}
