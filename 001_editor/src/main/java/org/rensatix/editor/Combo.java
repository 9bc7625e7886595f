package org.rensatix.editor;
import demo.Policy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.openide.util.Exceptions;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.rensatix.viewer.CustomerViewerTopComponent;

public class Combo {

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

        /**
         * This runs for inserts and removes only. It always reads newcost, whichever of the seven
         * listened fields fired, so editing make or vin also re-stores the cleaned cost.
         */
        void anychange(DocumentEvent de) {
            // keep only the digits of the new cost
            String tf2 = my.newcost.getText();
            // Every character that is not a digit is dropped, so "$12,500" becomes "12500". An
            // empty or all-symbol field stores "".
            tf2 = tf2.replaceAll("[^\\d]", "");
            // The cleaned cost is stored before minDedDesc and addLookup run, so both calls follow
            // the latest edit.
            my.putClientProperty("newcost", tf2);
            minDedDesc(true);
            my.addLookup("ShowBodyUpdate");
        }
    }

    Boolean frmFleet = false;
    Date DateIDprior = null;
    private final TopComponent viewTC;
    private final TopComponent viewTC2;
    private final CustomerEditorTopComponent my;
    private final CustomerViewerTopComponent my2;
    private String PU = "fleetLibraryPU";
    public JProgressBar progressBar;
    Progressc prog = new Progressc();
    Float[][] Arr;
    Policy policy = null;
    Integer province;
    Integer vehicle;
    Integer client;
    Integer polnum;
    Integer users;
    Integer versionnumber;
    String policynumber;
    String usersgroup;
    Boolean init2;
    Boolean init1;
    Boolean boo44 = false;
    List<Component> componentList;
    EndorseObj endorseobj;
    Object[] list;
    Integer pointer;
    Boolean booSortNum = true;
    KeyEventDispatcher keyEventDispatcher;
    Integer series2 = 1;
    Integer subversion2 = 0;
    About about = null;
    /**
     * cov and the first column of names list the same 14 codes in the same order. Rows must stay
     * aligned when a code is added.
     */
    String[] cov = {"UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "CL", "CM", "SP", "AP", "PHPD", "PHBI"};
    String[][] names = {{"UA", "AB", "MA", ""}, {"UM", "BI", "MA", ""}, {"BI", "BI", "MA", ""}, {"PD", "PD", "MA", ""},
            {"DC", "DC", "MA", ""}, {"SA", "SA", "MA", ""}, {"TP", "TP", "MA", ""}, {"AB", "AB", "MA", ""},
            {"CL", "CL", "CL", ""}, {"CM", "CM", "CM", ""}, {"SP", "SP", "SP", ""}, {"AP", "AP", "AP", ""},
            {"PHPD", "PD", "MA", ""}, {"PHBI", "BI", "MA", ""}};
    Boolean splitdedflag;

    public Combo() {
        // findTopComponent gives null when the editor is not registered. The constructor then
        // fails at the first listener added to my.
        viewTC = WindowManager.getDefault().findTopComponent("CustomerEditorTopComponent");
        my = (CustomerEditorTopComponent) viewTC;
        viewTC2 = WindowManager.getDefault().findTopComponent("CustomerViewerTopComponent");
        // Nothing in this constructor dereferences my2, so a missing viewer leaves it null without
        // failing here.
        my2 = (CustomerViewerTopComponent) (Object) viewTC2;
        my.tfClient.addKeyListener(new myKeyAdapterClient(my.tfClient));
        my.tfPolicy.addKeyListener(new myKeyAdapterPolicy(my.tfPolicy));
        my.bUsePolicy.addActionListener(new PolicyListener());
        if (componentList == null) {
            componentList = getAllComponents(my);
        }
        // The map must be filled before any Ctrl+Shift+T release, because the dispatcher looks up
        // components by name.
        componentHM();
        // The EndorseObj is built only once. Later setPU calls change PU but keep the object built
        // with the first unit name.
        setPU(PU);
        initOpen();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, true, -1, false);
        my.Br.addPopupMenuListener(listener);
        my.Clss.addPopupMenuListener(listener);
        my.bBody.addActionListener(new ToolsListener());
        my.bFleet.addActionListener(new ToolsListener());
        my.bCalc.addActionListener(new ToolsListener());
        my.bTools.addActionListener(new ToolsListener());
        my.bDummy.addActionListener(new ToolsListener());
        my.bSearch.addActionListener(new ToolsListener());
        my.bUpdate.addActionListener(new PolicyListener());
        my.bNew.addActionListener(new PolicyListener());
        my.bDelete.addActionListener(new PolicyListener());
        my.bReorder.addActionListener(new PolicyListener());
        my.bMinDed.addActionListener(new ToolsListener());
        my.newcost.getDocument().addDocumentListener(new MyDocumentListener2());
        my.modelyear.getDocument().addDocumentListener(new MyDocumentListener2());
        my.make.getDocument().addDocumentListener(new MyDocumentListener2());
        my.bodytype.getDocument().addDocumentListener(new MyDocumentListener2());
        my.vin.getDocument().addDocumentListener(new MyDocumentListener2());
        my.weight.getDocument().addDocumentListener(new MyDocumentListener2());
        my.code.getDocument().addDocumentListener(new MyDocumentListener2());
        my.bPopulate.addActionListener(new TimerListener());
        my.Covma.addItemListener(new PolicyItemListener());
        my.Covcl.addItemListener(new PolicyItemListener());
        my.Covcm.addItemListener(new PolicyItemListener());
        my.Covsp.addItemListener(new PolicyItemListener());
        my.Covap.addItemListener(new PolicyItemListener());
        my.Covab.addItemListener(new PolicyItemListener());
        // The bar stays hidden and indeterminate until a task shows it, so the 0..1 range only
        // matters once it turns determinate.
        progressBar = new JProgressBar(0, 1);
        progressBar.setStringPainted(true);
        progressBar.setVisible(false);
        progressBar.setIndeterminate(true);
        my.progress.removeAll();
        my.progress.setLayout(new BorderLayout());
        my.progress.add(progressBar);
        progressBar.setValue(0);
        my.lbHeadingsource.setVisible(false);
        prog.creatForm();
        prog.setVisible(false);
        my.Policysource.setToolTipText("Right Click to Sort by Client Name");
        my.Policysource.setRenderer(new MyComboBoxRenderer());
        my.Policysource.addPopupMenuListener(listener);
        my.Policysource.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // any button other than the left one toggles the sort order
                if (e.getButton() > 1) {
                    booSortNum = !booSortNum;
                    if (booSortNum) {
                        my.Policysource.setToolTipText("Right Click to Sort to Client Name");
                    } else {
                        my.Policysource.setToolTipText("Right Click to Sort to Policy Number");
                    }
                    System.out.println("Policysource sort by number: " + booSortNum);
                    // Selecting the current index again fires the combo's action listeners without
                    // changing the selection, so they rerun under the new sort flag.
                    my.Versionsource.setSelectedIndex(my.Versionsource.getSelectedIndex());
                }
            }
        });
        VehicleGroup scraper = new VehicleGroup();
        // Ctrl+Shift+T fills the form from the scraped vehicle group values
        keyEventDispatcher = new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {
                if (e.getID() == KeyEvent.KEY_RELEASED && e.isControlDown() && e.isShiftDown()
                        && KeyEvent.getKeyText(e.getKeyCode()).equalsIgnoreCase("T") && series2 != null
                        && client != null && subversion2 != null) {
                    System.out.println("Key Pressed: Ctrl-Shft " + KeyEvent.getKeyText(e.getKeyCode()));
                    Map<String, String> vehicleGroupDict = new HashMap<>();
                    try {
                        // Series 1 always scrapes with province and vehicle as 0. Other series
                        // pass the current province and vehicle fields.
                        if (series2.intValue() == 1) {
                            vehicleGroupDict = scraper.scrapeVehicleGroup(series2, client, subversion2, 0, 0);
                        } else {
                            vehicleGroupDict = scraper.scrapeVehicleGroup(series2, client, subversion2, province, vehicle);
                        }
                    } catch (Exception ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    System.out.println("Combo: ");
                    for (Map.Entry<String, String> entry : vehicleGroupDict.entrySet()) {
                        System.out.println(entry.getKey() + ": " + entry.getValue());
                        String name = entry.getKey();
                        String value = entry.getValue();
                        // Names with no registered component give null, match no branch below and
                        // are skipped.
                        Component comp = componentMap.get(name);
                        if (comp instanceof JComboBox) {
                            JComboBox cb = (JComboBox) comp;
                            if (cb.getSelectedIndex() > -1) {
                                System.out.println("" + name + ": " + cb.getSelectedItem().toString() + "");
                            }
                            Boolean booFound = false;
                            for (int i = 0; i < cb.getItemCount(); i++) {
                                // The match is on exact toString text. With no match the current
                                // selection is left as it is.
                                if (value.equals(cb.getItemAt(i).toString())) {
                                    cb.setSelectedIndex(i);
                                    System.out.println("{" + name + ": " + value + "} YES");
                                    booFound = true;
                                    break;
                                }
                            }
                            if (!booFound) {
                                System.out.println("{" + name + ": " + value + "} NO");
                            }
                            continue;
                        }
                        if (comp instanceof JCheckBox) {
                            JCheckBox cb = (JCheckBox) comp;
                            String str = cb.isSelected() ? "True" : "False";
                            System.out.println("" + name + ": " + str + "");
                            // Only the exact strings "True" and "False" change the box. Any other
                            // value leaves it untouched.
                            if (value.equals("True")) {
                                cb.setSelected(true);
                                System.out.println("{" + name + ": " + value + "} YES");
                                continue;
                            }
                            if (value.equals("False")) {
                                cb.setSelected(false);
                                System.out.println("{" + name + ": " + value + "} NO");
                            }
                            continue;
                        }
                        if (comp instanceof JTextField) {
                            JTextField cb = (JTextField) comp;
                            System.out.println("" + name + ": " + cb.getText() + "");
                            // When the target is one of the listened fields, setText fires a
                            // remove event for the old text and an insert event for the new one.
                            // anychange then runs up to twice per entry.
                            cb.setText(value);
                            System.out.println("{" + name + ": " + value + "} YES");
                            continue;
                        }
                        if (comp instanceof JRadioButton) {
                            JRadioButton cb = (JRadioButton) comp;
                            String str = cb.isSelected() ? "True" : "False";
                            System.out.println("{" + name + ": " + str + "");
                            if (value.equals("True")) {
                                System.out.println("{" + name + ": " + value + "} YES");
                                cb.setSelected(true);
                                continue;
                            }
                            if (value.equals("False")) {
                                System.out.println("{" + name + ": " + value + "} NO");
                                cb.setSelected(false);
                            }
                        }
                    }
                }
                return false;
            }
        };
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyEventDispatcher);
    }

    public void componentHM() {
        // set component hash map
        for (Component object : componentList) {
            String name = object.getName();
            if (name != null && object != null) {
                // If two components share a name, the last one in componentList wins.
                componentMap.put(name, object);
            }
        }
        String[] arr = {"Units","vin","newcost","make","modelyear","bodytype","code","weight"};
        for (int k = 0; k < arr.length; k++) {
            try {
                // getDeclaredField sees only fields declared on the editor's own runtime class.
                // Each one must be a JTextField, and these entries replace any name-based entry
                // for the same key.
                Field field = my.getClass().getDeclaredField(arr[k]);
                JTextField textField = (JTextField) field.get(my);
                componentMap.put(arr[k], textField);
            } catch (NoSuchFieldException ex) {
                Exceptions.printStackTrace(ex);
            } catch (SecurityException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IllegalArgumentException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IllegalAccessException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

   /**
    * This map is static, so every Combo instance shares it, and later registrations replace
    * earlier ones under the same name.
    */
   private static final Map<String, Component> componentMap = new HashMap<String, Component>();
   Combohelper chpolicy;

   class MyComboBoxRenderer extends BasicComboBoxRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                // Index -1 is the closed combo's own display cell. The tooltip comes only from a
                // highlighted row in the open list, and every item must be a Combohelper.
                if (-1 < index) {
                    Combohelper ch = (Combohelper)value;
                    list.setToolTipText( ch.getlink("ToolTips") );
                }
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setFont(list.getFont());
            setText((value == null) ? "" : (value.toString()));
            return this;
        }
    }

    public Boolean populateComboBoxStringCH2( JComboBox cb, String search) {
        Boolean flag = false;
        for (int i = 0; i < cb.getItemCount(); i++) {
            Combohelper ch = (Combohelper)cb.getItemAt(i);
                // An empty search never selects anything and returns false. Otherwise the first
                // item whose description matches is selected.
                if ((ch==null) || search.isEmpty()) {
                    continue;
                }
                if (ch.getDesc().equals(search)) {
                    cb.setSelectedIndex(i);
                    flag = true;
                    break;
                }
        }
        return flag;
    }


    public void initOpen() {
        my.tfClient.setVisible(false);
        my.tfUsers.setVisible(false);
        my.tfUsersgroup.setVisible(false);
        my.tfPolicy.setVisible(false);
        my.tfRecord.setVisible(false);
        my.lbtfClient.setVisible(false);
        my.lbtfUsers.setVisible(false);
        my.lbtfUsersgroup.setVisible(false);
        my.lbtfPolicy.setVisible(false);
        my.lbtfRecord.setVisible(false);
        my.bUsePolicy.setVisible(false);
        my.bPopulate.setVisible(false);
        my.bMinDed.setVisible(false);
        my.Info.setVisible(false);
        my.jPanel12.setVisible(false);
        my.jPanel19.setVisible(false);
        hideButton();
        hideComboBox();
        hideLabel();
        hideCheckBox();
        hideRadioButton();
        hideTextField();
        my.spEndorse.setVisible(false);
        my.spDiscount.setVisible(false);
        showSource(false);
        enableSource(false);
        System.out.println("Combo:Init: ");
        if (about!=null) {
            about.dispose();
        }
    }

    public void initOpenReview(Boolean flag) {
        // flagReviewExposure2 is deliberately not part of this group reset.
        flagReviewClaims = flag;
        flagReviewFleet = flag;
        flagReviewExposure = flag;
    }

    Boolean flagReviewClaims = false;
    Boolean flagReviewFleet = false;
    Boolean flagReviewExposure = false;
    Boolean flagReviewExposure2 = false;
    Boolean flagPopulate = false;

    Boolean getflagReviewClaims() {
        return flagReviewClaims;
    }

    void setflagReviewClaims(Boolean flag) {
        flagReviewClaims = flag;
    }

    Boolean getflagReviewFleet() {
        return flagReviewFleet;
    }

    void setflagReviewFleet(Boolean flag) {
        flagReviewFleet = flag;
    }

    Boolean getflagReviewExposure() {
        return flagReviewExposure;
    }

    void setflagReviewExposure(Boolean flag) {
        flagReviewExposure = flag;
    }

    Boolean getflagReviewExposure2() {
        return flagReviewExposure2;
    }

    void setflagReviewExposure2(Boolean flag) {
        flagReviewExposure2 = flag;
    }

    public Integer getClient() {
        return client;
    }

    public Integer getVersion() {
        return versionnumber;
    }

    public Integer getVersionLast() {
        Integer in = 0;
                // With zero or one version the result is 0. With three items it is the code of the
                // item at index 2.
                if (my.Versionsource.getItemCount()>1) {
                    Combohelper ch = (Combohelper)my.Versionsource.getItemAt(my.Versionsource.getItemCount()-1);
                    in = ch.getCode();
                }
        return in;
    }

    public Integer getUsers() {
        return users;
    }

    public String getUsersgroup() {
        return usersgroup;
    }

    public Integer getPolnum() {
        return polnum;
    }

    public Date getDateIDprior() {
        return DateIDprior;
    }

    public void setDateIDprior(Date dt) {
        DateIDprior = dt;
    }

    public void setPU(String pu) {
        PU = pu;
        if (endorseobj==null) {
            endorseobj = new EndorseObj(PU,null,null,my);   //endorse obj
        }
    }

    String[] arrType = new String[0];

    public void setarrType(String[] str) {
        arrType = str;
    }

    void resetSeries(Integer in) {
        // A value of 0 clears both groups. A value of 1 or 2 clears only this first group, and 3
        // or more clears nothing.
        if (in.intValue() < 3) {
            my.Optionalab.putClientProperty("keep", null);
            my.Optionaldiscount.putClientProperty("keep", null);
            my.Optionalendorse.putClientProperty("keep", null);
            my.Optionalsurcharge.putClientProperty("keep", null);
            my.Num5.putClientProperty("maxOngrid", null);
            my.putClientProperty("endorsenumber", null);
            my.putClientProperty("optabtxt", null);
            my.putClientProperty("ShowCalc", null);
        }
        if (in.intValue() < 1) {
            my.Limitall.removeAllItems();
            my.Limitall.putClientProperty("keep", null);
            my.Units.setText("");
            setTextkeep(false);
        }
    }

    void setTextkeep(Boolean flag) {
        // This covers Text1-2 and Num1-5, and each named field must exist. A null or false keep
        // hides the field in showTextkeep.
        for (int i = 1; i <= 2; i++) {
            JTextField tf = getTextField("Text" + i);
            tf.putClientProperty("keep", flag);
            tf.setText("");
        }
        for (int i = 1; i <= 5; i++) {
            JTextField tf = getTextField("Num" + i);
            tf.putClientProperty("keep", flag);
            tf.setText("");
        }
    }

    void showTextkeep() {
        for (int i = 1; i <= 2; i++) {
            JTextField tf = getTextField("Text" + i);
            tf.setVisible(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
            tf.setEnabled(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
            JLabel lb = getLabel("lbText" + i);
            lb.setVisible(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
            lb.setEnabled(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
        }
        // Only Num1-4 are handled here, so Num5's visibility is left as it was.
        for (int i = 1; i <= 4; i++) {
            JTextField tf = getTextField("Num" + i);
            tf.setVisible(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
            tf.setEnabled(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
            JLabel lb = getLabel("lbNum" + i);
            lb.setVisible(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
            lb.setEnabled(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
        }
    }

    void initAll0() {
        initAll(new Integer(1));
        showSource(true);
        enableSource(true);
        showRecord(true);
        enableRecord(true);
        showTools(true);
    }

    void showTools(Boolean boo) {
        // a button's icon-text gap doubles as its availability flag
        my.bTools.setVisible(boo && i2b(my.bTools.getIconTextGap()));
        my.bSearch.setVisible(boo && i2b(my.bSearch.getIconTextGap()));
        // The fleet button also needs frmFleet to be true.
        my.bFleet.setVisible(boo && i2b(my.bFleet.getIconTextGap()) && frmFleet);
        my.lbType.setVisible(boo && i2b(my.lbType.getIconTextGap()));
        my.bReorder.setVisible(boo && i2b(my.bReorder.getIconTextGap()));
        my.bTools.setEnabled(boo && i2b(my.bTools.getIconTextGap()));
        my.bSearch.setEnabled(boo && i2b(my.bSearch.getIconTextGap()));
        my.bFleet.setEnabled(boo && i2b(my.bFleet.getIconTextGap()) && frmFleet);
        my.lbType.setEnabled(boo && i2b(my.lbType.getIconTextGap()));
        my.bReorder.setEnabled(boo && i2b(my.bReorder.getIconTextGap()));
        my.bBody.setVisible(boo && i2b(my.bBody.getIconTextGap()));
        my.bBody.setEnabled(boo && i2b(my.bBody.getIconTextGap()));
    }
}
