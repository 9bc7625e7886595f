package org.rensatix.editor;
import demo.Policy;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class Combo {

    private final CustomerEditorTopComponent my;
    public JProgressBar progressBar;
    Policy policy = null;
    Boolean boo44 = false;
    Boolean flagPopulate = false;

    Integer timerTime = new Integer(10);
    void removeAP() {
        // While flagPopulate is set, the discount text and the optional boxes are left as loaded.
        if (!flagPopulate) {
            String str = my.Optionaldiscounttext.getText();
            // Only the delimited token "|ap|" is removed. "|ab|ap|" becomes "|ab|", and "|ap|"
            // alone becomes "|", which line 28 turns into "".
            if (str.indexOf("ap") > -1) {
                str = str.replaceAll("\\|ap\\|", "\\|");
                str = (str.length() == 1) ? "" : str;
                my.Optionaldiscounttext.setText(str);
                // Toggling twice leaves Optionaldiscount as it was but fires its listeners twice,
                // so they run again after the text edit.
                my.Optionaldiscount.setSelected(!my.Optionaldiscount.isSelected());
                my.Optionaldiscount.setSelected(!my.Optionaldiscount.isSelected());
            }
        }
    }

    class PolicyListenerRadio implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            e.getActionCommand();
        }
    }

    class PolicyItemListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            Object source = e.getItemSelectable();
            Boolean flag = (e.getStateChange() == ItemEvent.SELECTED);

            // Covap excludes Covcl, Covcm and Covsp, and Covcm and Covsp also exclude each other.
            // Unchecking a box here fires this listener again with a deselect, which skips these
            // branches and only reruns the shared block below.
            if (source == my.Covcl && my.Covcl.isSelected()) {
                my.Covap.setSelected(false);
                removeAP();
            }
            if (source == my.Covcm && my.Covcm.isSelected()) {
                my.Covap.setSelected(false);
                my.Covsp.setSelected(false);
                removeAP();
            }
            if (source == my.Covsp && my.Covsp.isSelected()) {
                my.Covap.setSelected(false);
                my.Covcm.setSelected(false);
                removeAP();
            }
            if (source == my.Covap && my.Covap.isSelected()) {
                my.Covcl.setSelected(false);
                my.Covsp.setSelected(false);
                my.Covcm.setSelected(false);
                addAP();
            }

            removeCB(checkBoxes1());
            if (checkBoxes()) {
                minDedDesc(false);
                my.bUpdate.setEnabled(my.Record.getSelectedIndex() > -1);
                my.bNew.setEnabled(true);
                my.bCalc.setEnabled(true);
                my.bCalc.setVisible(true);
                my.bDelete.setEnabled(my.Record.getSelectedIndex() > -1);

                calc();
                fireAction(my.bDummy, "Dummy");

            } else {
                if (!flagPopulate) {
                    my.Optionalab.setSelected(false);
                    my.Optionaldiscount.setSelected(false);
                    my.Optionalendorse.setSelected(false);
                    my.Optionalsurcharge.setSelected(false);
                    my.Optionalab.setVisible(false);
                    my.Optionaldiscount.setVisible(false);
                    my.Optionalendorse.setVisible(false);
                    my.Optionalsurcharge.setVisible(false);
                }
                my.bUpdate.setEnabled(false);
                my.bNew.setEnabled(false);
                my.bCalc.setEnabled(false);
                my.bCalc.setVisible(false);
            }
        }
    }

    class ComboListener implements ActionListener {

        JComboBox cb;

        public void actionPerformed(ActionEvent e) {
            Boolean flag = false;
            String cmd = e.getActionCommand();

            if (e.getSource() instanceof JComboBox) {
                cb = (JComboBox) e.getSource();
                System.out.println("ComboListener " + cb.getName());
                if (cmd.equals("Clss")) {
                    JComboBox cb = (JComboBox) e.getSource();
                    Combohelper ch = (Combohelper) cb.getSelectedItem();
                    String Info = ch.getDesc();
                    if (!Info.isEmpty()) {
                        minDedDesc(false);
                        populateComboBoxString("Ll1", Info);
                    }
                    // Returns early, so the button states and minDed handling below are not
                    // applied for Clss.
                    return;
                } else if (cmd.equals("Rgcl")) {

                    // The assignment is intended: flag keeps the checkBoxes() result for the
                    // button states further down.
                    if ((flag = checkBoxes()) && my.Optionalendorse.isSelected()) {
                        // Toggling twice keeps the selection but makes Optionalendorse's listeners
                        // run again once all required boxes are set.
                        my.Optionalendorse.setSelected(!my.Optionalendorse.isSelected());
                        my.Optionalendorse.setSelected(!my.Optionalendorse.isSelected());
                    }

                } else {
                    if (cb.getName().equals("Province") || cb.getName().equals("Vehicle") || cb.getName().equals("Limitall")) {
                        clearVehicleDescription();
                        if (cb.getName().equals("Province")) {
                            initVehicle(my.Vehicle, true);
                        } else if (cb.getName().equals("Vehicle")) {
                            initProvince(my.Province, true);
                        }

                        removeActionlistenersCombo(my.Splitded, false);
                        my.Splitded.removeAllItems();
                        removeActionlistenersCombo(my.Note1, false);
                        my.Note1.removeAllItems();
                        if (checkBoxes1()) {
                            // The first pass only shows the progress bar and heading, then starts
                            // a one-shot timer that fires this listener again on the same combo
                            // after timerTime ms (10). The bar can paint in between. The second
                            // pass finds the bar visible, runs the slow init below and hides the
                            // bar at the end. If the bar stays visible, later changes skip the
                            // timer pass.
                            if (!progressBar.isVisible()) {
                                progressBar.setVisible(true);
                                my.lbHeadingsource.setVisible(true);
                                Timer timer = new Timer(timerTime, new ActionListener() {
                                    public void actionPerformed(ActionEvent ae) {
                                        System.out.println("Firing inside initTimer");
                                        // This reads the field cb when the timer runs, not when it
                                        // was scheduled. Any command other than Clss or Rgcl ends
                                        // up in the branch that tests cb.getName().
                                        fireAction(cb, "Vehicle");
                                    }
                                });
                                timer.setRepeats(false);//true for repeating
                                timer.start();
                            } else {
                                showPrimary();
                                showTextFieldLabels();
                                showSource(true);
                                enableSource(true);
                                showRecord(true);
                                enableRecord(true);
                                resetSeries(2);
                                initAll(new Integer(2));
                                boo44 = !flagPopulate;
                                splitdedinit0();
                                removeCB(true);
                                progressBar.setVisible(false);
                                my.lbHeadingsource.setVisible(false);
                            }
                        } else {
                            initOpen();
                            showPrimary();
                            showTextFieldLabels();
                            showSource(true);
                            enableSource(true);
                            showRecord(true);
                            enableRecord(true);
                        }
                    } else {
                        splitdedflag = true;
                        if (cb.getName().equals("Splitded")) {
                            splitdedinit();
                            removeCB(true);
                        } else if (cb.getName().equals("Ddcl1")) {
                            splitdedcl1();
                        } else if (cb.getName().equals("Ddcm1")) {
                            splitdedcm1();
                        } else if (my.Splitded.getItemCount() > 0 && cb.getName().equals("Ddcl")) {
                            splitdedflag = false;
                            splitdedcl();
                        } else if (my.Splitded.getItemCount() > 0 && cb.getName().equals("Ddcm")) {
                            splitdedflag = false;
                            splitdedcm();
                        } else if (cb.getName().equals("Price")) {
                            rgChange(my.Price.isVisible() && my.Price.getSelectedIndex() > -1);
                        }
                    }
                }

                if (flag = checkBoxes()) {
                    if (!flagPopulate) {
                        if (my.Covap.isSelected()) {
                            my.Optionaldiscount.setSelected(true);
                        }
                    }
                    calc();
                    fireAction(my.bDummy, "Dummy");
                }
                my.bNew.setEnabled(flag);
                my.bCalc.setEnabled(flag);
                my.bCalc.setVisible(flag);
                my.bUpdate.setEnabled(flag && my.Record.getSelectedIndex() > -1);

                // Rg combos tagged with a "Label" client property skip the minimum-deductible
                // step.
                if (cb.getName().startsWith("Rg") && cb.getClientProperty("Label") == null)
                {
                    System.out.println("e.getModifiers() " + e.getModifiers());
                    // 18 is InputEvent.CTRL_MASK (2) plus BUTTON1_MASK (16), so only a plain
                    // Ctrl+click clears the vehicle description, as the hint from
                    // loadVehicleDescription says.
                    Integer id = new Integer(18);
                    if (id.equals(e.getModifiers())) {
                        clearVehicleDescription();
                    }
                    fireAction(my.bMinDed, "minDed");
                } else if (cb.getName().equals("Dr")) {
                    fireAction(my.bMinDed, "minDed");
                }
            }
        }
    }

    void minDed(JComboBox cb, Integer min) {
        if (cb.isVisible() && cb.isEnabled() && min > 0) {
            // The scan starts at the current selection and only moves forward. It picks the first
            // item whose display parses to an integer >= min, and skips non-numeric items. With no
            // selection, index -1 is skipped and the scan starts at 0. Example: items 500, 1000,
            // 2500 with 500 selected and min 800 selects 1000. If nothing qualifies, the selection
            // stays.
            for (int i = cb.getSelectedIndex(); i < cb.getItemCount(); i++) {
                if (i != -1) {
                    Combohelper ch = (Combohelper) cb.getItemAt(i);
                    try {
                        Integer display = Integer.parseInt(ch.getDisplay());
                        if (display >= min) {
                            cb.setSelectedIndex(i);
                            return;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
    }

    public void clearVehicleDescription() {
        my.putClientProperty("make", null);
        my.putClientProperty("modelyear", null);
        my.putClientProperty("bodytype", null);
        my.putClientProperty("vin", null);
        my.putClientProperty("newcost", null);
        my.putClientProperty("code", null);
        String desc = "";

        my.Rgab.setToolTipText(desc);
        my.Rgcl.setToolTipText(desc);
        my.Rgcm.setToolTipText(desc);
        my.Rgdc.setToolTipText(desc);
        my.Rg.setToolTipText(desc);

        my.lbMake.setEnabled(false);
        my.lbMake.setVisible(false);
        my.lbMake.setToolTipText(desc);

        my.modelyear.setText("");
        my.make.setText("");
        my.bodytype.setText("");
        my.vin.setText("");
        my.newcost.setText("");
        my.weight.setText("");
        my.code.setText("");
        my.bReorder.setText("Re-Order");
    }

    public void transferVehicleDescription() {
        my.modelyear.setVisible(true);
        my.make.setVisible(true);
        my.bodytype.setVisible(true);
        my.vin.setVisible(true);
        my.newcost.setVisible(true);
        my.weight.setVisible(true);
        my.code.setVisible(true);
        my.lbmodelyear.setVisible(true);
        my.lbmake.setVisible(true);
        my.lbbodytype.setVisible(true);
        my.lbvin.setVisible(true);
        my.lbnewcost.setVisible(true);
        my.lbweight.setVisible(true);
        my.lbcode.setVisible(true);
        my.modelyear.setEnabled(true);
        my.make.setEnabled(true);
        my.bodytype.setEnabled(true);
        my.vin.setEnabled(true);
        my.newcost.setEnabled(true);
        my.weight.setEnabled(true);
        my.code.setEnabled(true);
        my.lbmodelyear.setEnabled(true);
        my.lbmake.setEnabled(true);
        my.lbbodytype.setEnabled(true);
        my.lbvin.setEnabled(true);
        my.lbnewcost.setEnabled(true);
        my.lbweight.setEnabled(true);
        my.lbcode.setEnabled(true);

        // Fields are overwritten only when a property is set. With no property, a field keeps its
        // current text.
        if (my.getClientProperty("modelyear") != null) {
            my.modelyear.setText((String) my.getClientProperty("modelyear"));
        }
        if (my.getClientProperty("make") != null) {
            my.make.setText((String) my.getClientProperty("make"));
        }
        if (my.getClientProperty("bodytype") != null) {
            my.bodytype.setText((String) my.getClientProperty("bodytype"));
        }
        if (my.getClientProperty("vin") != null) {
            my.vin.setText((String) my.getClientProperty("vin"));
        }
        if (my.getClientProperty("newcost") != null) {
            my.newcost.setText((String) my.getClientProperty("newcost"));
        }
        if (my.getClientProperty("weight") != null) {
            my.weight.setText((String) my.getClientProperty("weight"));
        }
        if (my.getClientProperty("code") != null) {
            my.code.setText((String) my.getClientProperty("code"));
        }
    }

    void loadVehicleDescription() {

        String[] prop3 = {"make", "modelyear", "bodytype", "newcost", "vin", "weight", "code"};
        String[] lineSplit = {};
        if (getString(policy, "Description").length() > 0) {
            String str = getString(policy, "Description");
            // The first character is skipped, then the text is read as key:value pairs separated
            // by ":". With a negative limit, empty trailing fields are kept. Example:
            // "#make:M1:vin:AB=12" gives make=M1 and vin=AB:12.
            lineSplit = str.substring(1).split(":", -99);
        }
        for (int i = 0; i < prop3.length; i++) {
            // Every property is reset first, so keys absent from this policy don't keep values
            // from the previous one.
            my.putClientProperty(prop3[i], null);
            for (int j = 1; j < lineSplit.length; j += 2) {
                if (lineSplit[j - 1].equals(prop3[i])) {
                    // Values hold "=" in place of ":", because ":" is the separator. The first
                    // matching key wins, and a key with no value after it is ignored.
                    my.putClientProperty(prop3[i], lineSplit[j].replaceAll("=", ":"));
                    break;
                }
            }
        }
        String desc = "";
        if (my.getClientProperty("modelyear") != null) {
            desc = my.getClientProperty("modelyear") + " ";
        }
        if (my.getClientProperty("make") != null) {
            desc += my.getClientProperty("make") + " ";
        }
        if (my.getClientProperty("bodytype") != null) {
            desc += my.getClientProperty("bodytype") + " ";
        }
        if (my.getClientProperty("vin") != null) {
            desc += "VIN " + my.getClientProperty("vin") + " ";
        }
        if (my.getClientProperty("newcost") != null) {
            desc += "CSV " + my.getClientProperty("newcost") + " ";
        }
        if (my.getClientProperty("weight") != null) {
            desc += "GWT " + my.getClientProperty("weight") + " ";
        }
        if (my.getClientProperty("code") != null) {
            desc += "code " + my.getClientProperty("code") + " ";
        }
        // The tooltip is this fixed hint when at least one property was found, otherwise empty.
        if (desc.length() > 0) {
            desc = "Click CTRL+RG to Clear Vehicle Description";
        }
        my.Rgab.setToolTipText(desc);
        my.Rgcl.setToolTipText(desc);
        my.Rgcm.setToolTipText(desc);
        my.Rgdc.setToolTipText(desc);
        my.Rg.setToolTipText(desc);
        minDedDesc(false);
        transferVehicleDescription();
    }

    public static class MultiLineTooltips {

        private static int DIALOG_TOOLTIP_MAX_SIZE = 1000;
        private static final int SPACE_BUFFER = 10;

        public static String splitToolTip(String tip) {
            return splitToolTip(tip, DIALOG_TOOLTIP_MAX_SIZE);
        }

        public static String splitToolTip(String tip, int length) {
            // Tips of null or up to length + 10 chars come back unchanged. Example with length 20
            // and a 45-char tip that has a space at 25: the first line is chars 0-24 and the
            // second is 25-44, starting with that space.
            if (tip != null && tip.length() > length + SPACE_BUFFER) {
                List<String> parts = new ArrayList<String>();

                int maxLength = 0;

                String overLong = tip.substring(0, length + SPACE_BUFFER);
                int lastSpace = overLong.lastIndexOf(' ');
                // The first line breaks at a space only if one lies between length and length +
                // 10. Otherwise it is cut hard at length.
                if (lastSpace >= length) {
                    parts.add(tip.substring(0, lastSpace));
                    maxLength = lastSpace;
                } else {
                    parts.add(tip.substring(0, length));
                    maxLength = length;
                }


                // After the first line, lines are cut every length chars with no regard to spaces.
                // The last piece takes whatever is left.
                while (maxLength < tip.length()) {

                    if (maxLength + length >= tip.length()) {
                        parts.add(tip.substring(maxLength));
                        break;
                    }
                    parts.add(tip.substring(maxLength, maxLength + length));
                    maxLength += length;

                }
                StringBuilder sb = new StringBuilder("<html>");

                for (int i = 0; i < parts.size() - 1; i++) {
                    sb.append(parts.get(i) + "<br>");
                }
                sb.append(parts.get(parts.size() - 1));
                sb.append("</html>");

                return sb.toString();
            } else {
                return tip;
            }
        }
    }

    void splitdedinit0() {
        if (my.Splitded.getItemCount() > 0 && my.Splitded.isVisible()) {
            my.Splitded.setEnabled(true);
            my.lbSplitded.setEnabled(true);
            my.Ddcl.setVisible(false);
            my.Ddcm.setVisible(false);
            my.lbDdcl.setVisible(false);
            my.lbDdcm.setVisible(false);
            my.Ddcl1.setVisible(false);
            my.Ddcm1.setVisible(false);
            my.Ddcl1.setEnabled(true);
            my.Ddcm1.setEnabled(true);
            Integer cl = my.Ddcl.getSelectedIndex();
            Integer cm = my.Ddcm.getSelectedIndex();
            // Setting the index a combo already has still makes JComboBox fire its action
            // listeners, so this replays the Ddcl/Ddcm handling without changing the choice.
            my.Ddcl.setSelectedIndex(cl);
            my.Ddcm.setSelectedIndex(cm);

        }
    }

    void splitdedinit() {
        // Ddcl1 and Ddcm1 are rebuilt between the false and true calls at 450-451 and 467-468.
        // Keep the item changes inside that bracket.
        removeActionlistenersCombo(my.Ddcl1, false);
        removeActionlistenersCombo(my.Ddcm1, false);
        Combohelper ch = (Combohelper) my.Splitded.getSelectedItem();
        Combohelper ch2;
        my.Ddcl1.removeAllItems();
        for (int i = 0; i < my.Ddcl.getItemCount(); i++) {
            // Ddcl1 and Ddcm1 keep only the Ddcl/Ddcm items whose desc equals the selected split
            // deductible's desc.
            if (ch.getDesc().equals((ch2 = (Combohelper) my.Ddcl.getItemAt(i)).getDesc())) {
                my.Ddcl1.addItem(ch2);
            }
        }
        my.Ddcm1.removeAllItems();
        for (int i = 0; i < my.Ddcm.getItemCount(); i++) {
            if (ch.getDesc().equals((ch2 = (Combohelper) my.Ddcm.getItemAt(i)).getDesc())) {
                my.Ddcm1.addItem(ch2);
            }
        }

        removeActionlistenersCombo(my.Ddcl1, true);
        removeActionlistenersCombo(my.Ddcm1, true);

        my.Ddcl1.setEnabled(true);
        my.Ddcl1.setVisible(true);
        my.lbDdcl1.setVisible(true);
        my.lbDdcl1.setEnabled(true);
        my.lbDdcl.setVisible(false);
        my.Ddcl1.setSelectedIndex(-1);
        my.Ddcm1.setEnabled(true);
        my.Ddcm1.setVisible(true);
        my.lbDdcm1.setVisible(true);
        my.lbDdcm1.setEnabled(true);
        my.lbDdcm.setVisible(false);
        my.Ddcm1.setSelectedIndex(-1);

        // ComboListener sets splitdedflag to true before dispatching by name, and clears it before
        // Ddcl/Ddcm handling. When it is still true here, a new split deductible clears both
        // primary selections, and the flag is reset so that happens once.
        if (splitdedflag) {
            splitdedflag = false;
            my.Ddcl.setSelectedIndex(-1);
            my.Ddcm.setSelectedIndex(-1);
        }
    }

    Boolean splitdedflag;

    void splitdedcl() {
        if (my.Ddcl.getSelectedIndex() > -1) {
            Integer curr = my.Splitded.getSelectedIndex();
            Combohelper ch = (Combohelper) my.Ddcl.getSelectedItem();
            for (int i = 0; i < my.Splitded.getItemCount(); i++) {
                // curr != i skips the entry already selected, so only another entry with the same
                // desc is selected.
                if (ch.getDesc().equals(((Combohelper) my.Splitded.getItemAt(i)).getDesc()) && curr != i) {
                    my.Splitded.setSelectedIndex(i);
                    my.Ddcm.setSelectedIndex(-1);
                    break;
                }
            }
            for (int i = 0; i < my.Ddcl1.getItemCount(); i++) {
                if (ch.equals((Combohelper) my.Ddcl1.getItemAt(i))) {
                    my.Ddcl1.setSelectedIndex(i);
                    return;
                }
            }
        }
    }

    void splitdedcm() {
        if (my.Ddcm.getSelectedIndex() > -1) {
            Integer curr = my.Splitded.getSelectedIndex();
            Combohelper ch = (Combohelper) my.Ddcm.getSelectedItem();
            for (int i = 0; i < my.Splitded.getItemCount(); i++) {
                if (ch.getDesc().equals(((Combohelper) my.Splitded.getItemAt(i)).getDesc()) && curr != i) {
                    my.Splitded.setSelectedIndex(i);
                    my.Ddcl.setSelectedIndex(-1);
                    break;
                }
            }
            for (int i = 0; i < my.Ddcm1.getItemCount(); i++) {
                System.out.println("splitdedcm " + ch.getCode());
                if (ch.equals((Combohelper) my.Ddcm1.getItemAt(i))) {
                    my.Ddcm1.setSelectedIndex(i);
                    return;
                }
            }
        }
    }

    void splitdedcl1() {
        if (my.Ddcl1.getSelectedIndex() > -1) {
            Combohelper ch = (Combohelper) my.Ddcl1.getSelectedItem();
            for (int i = 0; i < my.Ddcl.getItemCount(); i++) {
            // Mirrors the Ddcl1 choice back into Ddcl by equals. Nothing changes if there is no
            // match.
            if (ch.equals((Combohelper) my.Ddcl.getItemAt(i))) {
                my.Ddcl.setSelectedIndex(i);
                return;
            }
        }
        }
    }

    void splitdedcm1() {
        if (my.Ddcm1.getSelectedIndex() > -1) {
        Combohelper ch = (Combohelper) my.Ddcm1.getSelectedItem();
        for (int i = 0; i < my.Ddcm.getItemCount(); i++) {
            if (ch.equals((Combohelper) my.Ddcm.getItemAt(i))) {
                my.Ddcm.setSelectedIndex(i);
                return;
            }
        }
    }
    }
}
