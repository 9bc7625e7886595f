/*
 * Drives a policy editor form: it finds the editor's named Swing widgets, configures them from
 * Components rows fetched by named JPA queries, copies values between those widgets and a Policy
 * entity through reflective get/set calls, and recomputes premiums when selections change. The
 * constructor wires listeners, and PolicyListener, ComboListener, ToolsListener, VersionListener
 * and TimerListener route user actions to initAll, populate, save, calc and the lock methods.
 * Shared fields such as client, versionnumber, province, vehicle, polnum and policy are set by
 * these handlers before the queries read them, so the order of handling matters. Listeners are
 * stripped around programmatic refills so that filling one combo does not re-enter the handlers,
 * and flagPopulate suppresses recalculation while stored values are loading. Policy locks are
 * timestamps on Exposure rows, taken by lockPolicy and renewed by a repeating Swing timer.
 */
package org.rensatix.editor;

import demo.Components;
import demo.Exposure;
import demo.Policy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.Document;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.rensatix.claims.Review;
import org.rensatix.tools.BoundsPopupMenuListener;
import org.rensatix.tools.Combohelper;
import org.rensatix.tools.EntityService;
import org.rensatix.tools.Progressc;
import org.rensatix.viewer.CustomerViewerTopComponent;

/**
 * Links the editor's widgets to a Policy entity. Values are copied by reflection, using each
 * component's name to find the matching setter.
 *
 * Populates and hides form components and reads or writes policy values
 * through reflection.
 *
 * Editor helper that finds the customer editor's widgets by name and attaches their listeners and
 * selection rules.
 *
 * Computes coverage premiums from the items selected in the editor's combos. It writes them to a
 * new Policy and records per-coverage factor details in the editor's "ShowCalc" client property.
 *
 * This class drives populating the editor as a chain of single-shot timer ticks. mTimer and
 * timerPart hold where the chain is between ticks.
 */
public class Combo {

    /**
     * Attached by the constructor to the seven vehicle description fields (newcost, modelyear,
     * make, bodytype, vin, weight and code). Inserts and removals run anychange, while attribute
     * changes are only logged, so any typed edit in one of these fields refreshes the stored cost
     * and the deductible note.
     */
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
         * Whichever field fired, the digits of the newcost field are stored in the editor's
         * newcost client property, which minDedDesc reads for its cost threshold. minDedDesc(true)
         * may then raise the CL and CM deductible selections (unless a timed populate is running),
         * and ShowBodyUpdate is published to the editor lookup. Example: the text 125,000 is
         * stored as 125000, which meets the 100000 threshold.
         */
        void anychange(DocumentEvent de) {
            // keep only the digits of the new cost
            String tf2 = my.newcost.getText();
            // An empty or non-numeric field leaves an empty string, which minDedDesc treats as no
            // cost rather than a parse failure.
            tf2 = tf2.replaceAll("[^\\d]", "");
            my.putClientProperty("newcost", tf2);
            minDedDesc(true);
            my.addLookup("ShowBodyUpdate");
        }
    }

    /**
     * True when the chosen policy's Format link is hidetc0 or hidetc1, as set by setFormfleet; the
     * Fleet button is shown only while it is true, and PolicyListener skips the background Review
     * for such policies.
     */
    Boolean frmFleet = false;
    /**
     * Lock stamp this session last wrote to an Exposure row. lockPolicy and lockMaintained compare
     * each row's DateVal with it to recognize locks held by this session, and lockPolicy's release
     * branch resets only rows carrying it.
     */
    Date DateIDprior = null;
    private final TopComponent viewTC;
    private final TopComponent viewTC2;
    /**
     * The editor top component found by its window-manager ID; the widgets this class reads and
     * writes are its public fields or its descendants, so it must be registered before a Combo is
     * constructed.
     */
    private final CustomerEditorTopComponent my;
    private final CustomerViewerTopComponent my2;
    /**
     * Persistence unit name handed to EndorseObj and to Review. setPU may replace it, but the
     * EndorseObj is created only on the first call, and VersionListener passes the current value
     * on through setVersion.
     */
    private String PU = "fleetLibraryPU";
    public JProgressBar progressBar;
    /**
     * Separate progress form shown while a chosen policy is being opened by VersionListener;
     * selectNode's done step and VersionListener hide it again.
     */
    Progressc prog = new Progressc();
    Float[][] Arr;
    /**
     * calc replaces this with a new Policy on every run, so it is the record being edited in the
     * form rather than a managed row; the reflective helpers without an explicit target act on it.
     */
    Policy policy = null;//current row
    /**
     * Province and vehicle codes saved by checkBoxes1 from the Province and Vehicle combos; with
     * client and the subversion they select which series 2 Components rows configure, populate and
     * save the form.
     */
    Integer province;
    Integer vehicle;
    Integer client;
    /**
     * Policy number whose records fill the Record combo; set from tfPolicy when Enter is pressed
     * and used as the key of the Policy and Exposure queries in this class.
     */
    Integer polnum;
    Integer users;
    /**
     * Rate version of the chosen policy. Series 1 components are read for this version, while
     * series 2 uses getSubversion, which may map it to another version per province and vehicle.
     */
    Integer versionnumber;
    String policynumber;
    String usersgroup;
    /**
     * Cleared by myKeyAdapterPolicy when a policy number is entered; refreshNode rebuilds the form
     * only while it is false and then sets it, so the rebuild happens once per opened policy.
     */
    Boolean init2;
    /**
     * Holds the last result of checkBoxes1, and refreshNode resets it to false.
     */
    Boolean init1;
    /**
     * Set after a series 2 rebuild that is not part of a populate; the next Dummy action consumes
     * it to apply default44 once when Optionalendorse is not already selected.
     */
    Boolean boo44 = false;
    /**
     * Flat list of all descendants of the editor, built once in the constructor; the get* lookups,
     * hide* helpers and populate* helpers scan it linearly by component name.
     */
    List<Component> componentList;
    EndorseObj endorseobj;
    /**
     * Components rows loaded by populateTimer and the index of the last row applied by
     * populateTimer2; pointer starts at -1 so that the first call applies row 0.
     */
    Object[] list;
    Integer pointer;
    /**
     * Sort key for Policysource in sortCB: true sorts by display text, false by description. A
     * click with any button other than the left toggles it.
     */
    Boolean booSortNum = true;
    KeyEventDispatcher keyEventDispatcher;
    /**
     * Series and subversion of the last initAll call, read by the Ctrl+Shift+T handler; series 1
     * makes the handler request province and vehicle 0.
     */
    Integer series2 = 1;
    Integer subversion2 = 0;
    About about = null;
    /**
     * cov and the first column of names list the same 14 codes in the same order. Rows must stay
     * aligned when a code is added.
     * Index i pairs with names[i], and a coverage whose names[i][3] is empty is skipped. CL must
     * stay before CM for the AP merge in calc.
     */
    String[] cov = {"UA", "UM", "BI", "PD", "DC", "SA", "TP", "AB", "CL", "CM", "SP", "AP", "PHPD", "PHBI"};
    /**
     * Column 2 is the coverage group that markCov matches (MA, CL, CM, SP or AP) and column 3 is
     * an activity flag: removeCB sets every flag to XX and markCov clears it again for the groups
     * whose checkbox is off. Every flag starts empty, so calc and updateSurcharge compute nothing
     * until removeCB has run once.
     */
    String[][] names = {{"UA", "AB", "MA", ""}, {"UM", "BI", "MA", ""}, {"BI", "BI", "MA", ""}, {"PD", "PD", "MA", ""},
            {"DC", "DC", "MA", ""}, {"SA", "SA", "MA", ""}, {"TP", "TP", "MA", ""}, {"AB", "AB", "MA", ""},
            {"CL", "CL", "CL", ""}, {"CM", "CM", "CM", ""}, {"SP", "SP", "SP", ""}, {"AP", "AP", "AP", ""},
            {"PHPD", "PD", "MA", ""}, {"PHBI", "BI", "MA", ""}};
    /**
     * Set by ComboListener before dispatching a deductible combo and cleared for Ddcl and Ddcm;
     * splitdedinit clears the Ddcl and Ddcm selections only while it is still true.
     */
    Boolean splitdedflag;

    /**
     * Looks up both top components, attaches listeners to the editor's buttons, combos and
     * description fields, builds the component list and map, hides the form through initOpen and
     * installs a global key dispatcher. All of these act on the editor directly, so it must exist
     * when the constructor runs.
     */
    public Combo() {
        viewTC = WindowManager.getDefault().findTopComponent("CustomerEditorTopComponent");
        my = (CustomerEditorTopComponent) viewTC;
        viewTC2 = WindowManager.getDefault().findTopComponent("CustomerViewerTopComponent");
        my2 = (CustomerViewerTopComponent) (Object) viewTC2;
        my.tfClient.addKeyListener(new myKeyAdapterClient(my.tfClient));
        my.tfPolicy.addKeyListener(new myKeyAdapterPolicy(my.tfPolicy));
        my.bUsePolicy.addActionListener(new PolicyListener());
        // The component list must be built before componentHM and initOpen, which both iterate
        // over it.
        if (componentList == null) {
            componentList = getAllComponents(my);
        }
        componentHM();
        // setPU also creates the EndorseObj the first time, so this call happens before anything
        // reads endorseobj.
        setPU(PU);
        initOpen();
        // One popup listener instance is shared by Br, Clss and Policysource.
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, true, -1, false);
        my.Br.addPopupMenuListener(listener);
        my.Clss.addPopupMenuListener(listener);
        // Each button gets its own ToolsListener, which dispatches on the action command; that is
        // what lets fireAction drive it with synthetic commands such as Dummy or minDed.
        my.bBody.addActionListener(new ToolsListener());
        my.bFleet.addActionListener(new ToolsListener());
        my.bCalc.addActionListener(new ToolsListener());
        my.bTools.addActionListener(new ToolsListener());
        my.bDummy.addActionListener(new ToolsListener());
        my.bSearch.addActionListener(new ToolsListener());
        // Update, New, Delete, Reorder and Use Policy all go to PolicyListener, which branches on
        // the action command.
        my.bUpdate.addActionListener(new PolicyListener());
        my.bNew.addActionListener(new PolicyListener());
        my.bDelete.addActionListener(new PolicyListener());
        my.bReorder.addActionListener(new PolicyListener());
        my.bMinDed.addActionListener(new ToolsListener());
        // Each description field gets its own MyDocumentListener2, but all run the same anychange,
        // so editing any one of them refreshes the stored cost and deductible note.
        my.newcost.getDocument().addDocumentListener(new MyDocumentListener2());
        my.modelyear.getDocument().addDocumentListener(new MyDocumentListener2());
        my.make.getDocument().addDocumentListener(new MyDocumentListener2());
        my.bodytype.getDocument().addDocumentListener(new MyDocumentListener2());
        my.vin.getDocument().addDocumentListener(new MyDocumentListener2());
        my.weight.getDocument().addDocumentListener(new MyDocumentListener2());
        my.code.getDocument().addDocumentListener(new MyDocumentListener2());
        // bPopulate is handled by TimerListener; setTimer re-fires bPopulate with the same command
        // after each step, which is how a populate advances tick by tick.
        my.bPopulate.addActionListener(new TimerListener());
        // The coverage checkboxes share PolicyItemListener, which enforces their mutual
        // exclusions, re-enables the coverage combos and recalculates.
        my.Covma.addItemListener(new PolicyItemListener());
        my.Covcl.addItemListener(new PolicyItemListener());
        my.Covcm.addItemListener(new PolicyItemListener());
        my.Covsp.addItemListener(new PolicyItemListener());
        my.Covap.addItemListener(new PolicyItemListener());
        my.Covab.addItemListener(new PolicyItemListener());
        // Indeterminate bar placed in the editor's progress panel; handlers show it while work is
        // pending and selectNode's done step hides it. ComboListener also uses its visibility to
        // decide whether to rebuild now or defer.
        progressBar = new JProgressBar(0, 1);
        progressBar.setStringPainted(true);
        progressBar.setVisible(false);
        progressBar.setIndeterminate(true);
        my.progress.removeAll();
        my.progress.setLayout(new BorderLayout());
        my.progress.add(progressBar);
        progressBar.setValue(0);
        my.lbHeadingsource.setVisible(false);
        // The separate progress form is created once here and only shown and hidden afterwards.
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
                    // The tooltip names the key the next click will switch to, not the current
                    // one.
                    booSortNum = !booSortNum;
                    if (booSortNum) {
                        my.Policysource.setToolTipText("Right Click to Sort to Client Name");
                    } else {
                        my.Policysource.setToolTipText("Right Click to Sort to Policy Number");
                    }
                    System.out.println("Policysource sort by number: " + booSortNum);
                    // Re-selecting the current Versionsource index fires its action listeners, and
                    // VersionListener then rebuilds Policysource through initPolicy, which
                    // re-sorts it with the new key.
                    my.Versionsource.setSelectedIndex(my.Versionsource.getSelectedIndex());
                }
            }
        });
        VehicleGroup scraper = new VehicleGroup();
        // Ctrl+Shift+T fills the form from the scraped vehicle group values
        keyEventDispatcher = new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {
                // Reacts only on key release with Ctrl and Shift held and the T key, and only
                // after initAll has set the series fields and a client exists; the method returns
                // false below either way, so the event still reaches its normal target.
                if (e.getID() == KeyEvent.KEY_RELEASED && e.isControlDown() && e.isShiftDown()
                        && KeyEvent.getKeyText(e.getKeyCode()).equalsIgnoreCase("T") && series2 != null
                        && client != null && subversion2 != null) {
                    System.out.println("Key Pressed: Ctrl-Shft " + KeyEvent.getKeyText(e.getKeyCode()));
                    Map<String, String> vehicleGroupDict = new HashMap<>();
                    try {
                        // Series 1 components are not per province or vehicle, so zeros are passed
                        // in place of the current codes.
                        if (series2.intValue() == 1) {
                            vehicleGroupDict = scraper.scrapeVehicleGroup(series2, client, subversion2, 0, 0);
                        } else {
                            vehicleGroupDict = scraper.scrapeVehicleGroup(series2, client, subversion2, province, vehicle);
                        }
                    } catch (Exception ex) {
                        // A failed scrape is reported and leaves the map empty, so nothing is
                        // applied.
                        Exceptions.printStackTrace(ex);
                    }
                    System.out.println("Combo: ");
                    for (Map.Entry<String, String> entry : vehicleGroupDict.entrySet()) {
                        System.out.println(entry.getKey() + ": " + entry.getValue());
                        String name = entry.getKey();
                        String value = entry.getValue();
                        // Names are resolved through componentMap, so only components registered
                        // by componentHM can be filled; an unknown name gives null, which matches
                        // none of the type branches.
                        Component comp = componentMap.get(name);
                        if (comp instanceof JComboBox) {
                            JComboBox cb = (JComboBox) comp;
                            if (cb.getSelectedIndex() > -1) {
                                System.out.println("" + name + ": " + cb.getSelectedItem().toString() + "");
                            }
                            Boolean booFound = false;
                            // The first item whose toString equals the scraped value is selected;
                            // without a match the selection is left as it was and only logged.
                            for (int i = 0; i < cb.getItemCount(); i++) {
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
                        // Checkboxes react only to the exact strings True and False; any other
                        // value leaves the box unchanged.
                        if (comp instanceof JCheckBox) {
                            JCheckBox cb = (JCheckBox) comp;
                            String str = cb.isSelected() ? "True" : "False";
                            System.out.println("" + name + ": " + str + "");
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
                        // Text fields take the scraped value unconditionally, which also fires
                        // their document listeners.
                        if (comp instanceof JTextField) {
                            JTextField cb = (JTextField) comp;
                            System.out.println("" + name + ": " + cb.getText() + "");
                            cb.setText(value);
                            System.out.println("{" + name + ": " + value + "} YES");
                            continue;
                        }
                        // Radio buttons follow the same True/False rule as checkboxes.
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
        // Registered with the current keyboard focus manager, so it sees key events for the whole
        // application, not only the editor.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyEventDispatcher);
    }

    /**
     * Fills componentMap from componentList with every named component, later duplicates of a name
     * overwriting earlier ones. It then re-registers the eight unit and vehicle text fields by
     * reading the editor's fields of those names reflectively, so for those names the map holds
     * exactly the editor's field objects.
     */
    public void componentHM() {
        // set component hash map
        for (Component object : componentList) {
            String name = object.getName();
            if (name != null && object != null) {
                componentMap.put(name, object);
            }
        }
        String[] arr = {"Units","vin","newcost","make","modelyear","bodytype","code","weight"};
        for (int k = 0; k < arr.length; k++) {
            try {
                // getDeclaredField finds only fields declared on the editor's own class; a missing
                // or inaccessible field is reported and skipped, leaving the earlier map entry if
                // any.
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
    * Static, so it is shared by every Combo instance and by the key dispatcher; a name maps to the
    * last component registered under it.
    */
   private static final Map<String, Component> componentMap = new HashMap<String, Component>();
   /**
    * Policysource item last chosen by the user; VersionListener and setFormfleet read its Version,
    * Policynumber and Format links, and the Versionsource branch clears it when another version is
    * listed.
    */
   Combohelper chpolicy;

   /**
    * Renders Policysource items by their toString and, for the selected row, sets the list's
    * tooltip to the item's ToolTips link, which initPolicy fills from the Exposure comments.
    */
   class MyComboBoxRenderer extends BasicComboBoxRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                // Index -1 is the closed combo's own display, which gets colours but no tooltip
                // change.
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

    /**
     * Selects the first item whose description equals search and returns whether one was found. An
     * empty search matches nothing, null items are skipped, and without a match the current
     * selection is left unchanged.
     */
    public Boolean populateComboBoxStringCH2( JComboBox cb, String search) {
        Boolean flag = false;
        for (int i = 0; i < cb.getItemCount(); i++) {
            Combohelper ch = (Combohelper)cb.getItemAt(i);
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


    /**
     * Returns the editor to its starting state: hides the entry fields used for client and policy
     * numbers, the populate and deductible buttons and panels, then every named button, combo,
     * label, checkbox, radio button and text field, and finally the source combos. Called at
     * construction, by refreshNode before a rebuild, and by ComboListener when the primary choices
     * are incomplete.
     */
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
        // Any About window left open is closed as part of the reset.
        if (about!=null) {
            about.dispose();
        }
    }

    /**
     * Sets the three review flags together; flagReviewExposure2 is not touched.
     */
    public void initOpenReview(Boolean flag) {
        flagReviewClaims = flag;
        flagReviewFleet = flag;
        flagReviewExposure = flag;
    }

    /**
     * Review flags exposed through the getters and setters below; PolicyListener sets all three to
     * true after each update, new record or delete, and myKeyAdapterPolicy sets them when a policy
     * is opened.
     */
    Boolean flagReviewClaims = false;
    Boolean flagReviewFleet = false;
    Boolean flagReviewExposure = false;
    Boolean flagReviewExposure2 = false;
    /**
     * True while stored values are being loaded into the form; calc, addAP, removeAP, the Dummy
     * action and PolicyItemListener check it so that loading does not recompute premiums or
     * rewrite dependent fields.
     */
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

    /**
     * Returns the code of the last Versionsource item, or 0 when the combo holds only the All
     * entry or nothing. The last item is the highest in sortCB2's text ordering of display
     * strings.
     */
    public Integer getVersionLast() {
        Integer in = 0;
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
        // Only the first call creates the EndorseObj; later calls change PU only here, and
        // VersionListener passes the new value on through setVersion.
        if (endorseobj==null) {
            endorseobj = new EndorseObj(PU,null,null,my);   //endorse obj
        }
    }

    /**
     * Feature names supplied through setarrType; myKeyAdapterClient turns tools off for the names
     * it recognizes, and setFormfleet forces the hidetc4 format for individuallyRated.
     */
    String[] arrType = new String[0];

    public void setarrType(String[] str) {
        arrType = str;
    }

    /**
     * Clears state in levels. Any value below 3 drops the keep flags of the four optional
     * sections, the Num5 grid flag and the endorse number, AB text and ShowCalc properties; below
     * 1 it also empties Limitall, Units and the Text and Num fields. Example: ComboListener's
     * resetSeries(2) keeps Limitall, while resetSeries(0) when a new policy number is entered
     * clears it too.
     */
    void resetSeries(Integer in) {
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

    /**
     * Marks Text1-2 and Num1-5 as kept or not and empties them; showTextkeep later shows only
     * those marked true.
     */
    void setTextkeep(Boolean flag) {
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

    /**
     * Shows and enables Text1-2 and Num1-4 with their labels only when their keep property is
     * true; a missing property counts as false, and Num5 is not handled here.
     */
    void showTextkeep() {
        for (int i = 1; i <= 2; i++) {
            JTextField tf = getTextField("Text" + i);
            tf.setVisible(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
            tf.setEnabled(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
            JLabel lb = getLabel("lbText" + i);
            lb.setVisible(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
            lb.setEnabled(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
        }
        for (int i = 1; i <= 4; i++) {
            JTextField tf = getTextField("Num" + i);
            tf.setVisible(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
            tf.setEnabled(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
            JLabel lb = getLabel("lbNum" + i);
            lb.setVisible(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
            lb.setEnabled(tf.getClientProperty("keep") != null && (Boolean) tf.getClientProperty("keep"));
        }
    }

    /**
     * Builds the series 1 part of the form (province and vehicle 0) and then reveals the source,
     * record and tool controls.
     */
    void initAll0() {
        initAll(new Integer(1));
        showSource(true);
        enableSource(true);
        showRecord(true);
        enableRecord(true);
        showTools(true);
    }

    /**
     * Each tool's icon-text gap is 1 when myKeyAdapterClient left it available and 0 when arrType
     * turned it off; i2b maps only 1 to true, and boo false hides all of them. The Fleet button
     * also requires a fleet-rated policy.
     */
    void showTools(Boolean boo) {
        // a button's icon-text gap doubles as its availability flag
        my.bTools.setVisible(boo && i2b(my.bTools.getIconTextGap()));
        my.bSearch.setVisible(boo && i2b(my.bSearch.getIconTextGap()));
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

    /**
     * Handles the record buttons by action command. A transaction is begun on the shared entity
     * manager before dispatch and is committed only in the branches that persist or remove.
     * Afterwards, for Reorder or any command that left a policy set, other than the two populate
     * commands, the viewer node is refreshed, the limit lock rechecked and a background Review
     * started.
     */
    class PolicyListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            progressBar.setVisible(true);
            my.lbHeadingsource.setVisible(true);

            String cmd = e.getActionCommand();
            Boolean usePolicy = true;
            // The entity manager comes from the EntityService found in the global lookup, and the
            // same instance is used by the other queries in this class.
            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
            entityManager.getTransaction().begin();
            // Update replaces the record: the stored row is removed, calc builds a fresh Policy
            // from the form, and the new entity takes the old record number before it is persisted
            // in the same transaction. isDBready requires at least one Exposure row for the policy
            // number first.
            if (cmd.equals("Update")) {
                policy = getPolicyRecord(entityManager, Integer.parseInt(my.tfRecord.getText()));
                if (policy != null && isDBready()) {
                    Integer recnum = policy.getRecordnumber();
                    entityManager.remove(policy);
                    // calc assigns a new Policy to the policy field, so the removed row is not the
                    // entity persisted below.
                    calc();
                    // The Dummy action refreshes the optional sections and runs additionalPremium,
                    // which already saves the widgets into the new policy once.
                    fireAction(my.bDummy, "Dummy");
                    // Description is cleared because saveSeries and saveExtra build it by
                    // prepending and appending name:value pairs to the current text; without
                    // clearing, the pairs written during the Dummy pass would appear twice.
                    policy.setDescription("");
                    save();
                    // Adds the additional columns to TT2, giving TT and AV on the entity about to
                    // be persisted.
                    additionalPremium(policy);
                    policy.setRecordnumber(recnum);
                    entityManager.persist(policy);
                    entityManager.getTransaction().commit();
                    flagReviewClaims = true;
                    flagReviewFleet = true;
                    flagReviewExposure = true;
                    // Trailer discounts and applySEF47 work across all records of the policy
                    // number, so they are re-applied after any change to one record.
                    applyTrailerdiscount(polnum);
                    applySEF47();
                    my.addLookup("updateReports");
                    my.addLookup("ShowCalcClose");
                    // Clearing Vehicle fires ComboListener, which, with no vehicle chosen, takes
                    // the form back to its primary widgets for the next entry.
                    my.Vehicle.setSelectedIndex(-1);

                } else {
                    usePolicy = false;
                }
            } else if (cmd.equals("New")) {
                calc();
                fireAction(my.bDummy, "Dummy");
                policy.setDescription("");
                save();
                additionalPremium(policy);
                System.out.println("Saving Polnum= " + polnum);
                entityManager.persist(policy);
                entityManager.getTransaction().commit();
                flagReviewClaims = true;
                flagReviewFleet = true;
                flagReviewExposure = true;
                // Must follow the commit, since it reads the persisted records back to find the
                // unnumbered one.
                resetPolicyCount(polnum);
                applyTrailerdiscount(polnum);
                applySEF47();
                initPolicyRecord(my.Record, polnum);
                my.addLookup("updateReports");
                my.addLookup("ShowCalcClose");
                my.Vehicle.setSelectedIndex(-1);

            } else if (cmd.equals("Delete")) {
                progressBar.setVisible(true);
                my.lbHeadingsource.setVisible(true);
                policy = getPolicyRecord(entityManager, Integer.parseInt(my.tfRecord.getText()));
                if ((policy != null) && (0 == JOptionPane.showConfirmDialog(
                        null, "Do you really want to delete the selection?", "Delete Record", JOptionPane.YES_NO_OPTION))) {
                    System.out.println("Delete Recordnumber= " + policy.getRecordnumber());
                    entityManager.merge(policy);
                    entityManager.remove(policy);
                    entityManager.getTransaction().commit();
                    flagReviewClaims = true;
                    flagReviewFleet = true;
                    flagReviewExposure = true;
                    applyTrailerdiscount(polnum);
                    applySEF47();
                    initPolicyRecord(my.Record, polnum);
                    my.addLookup("updateReports");
                    my.addLookup("ShowCalcClose");
                }
                usePolicy = false;
            } else if (cmd.equals("DeleteAction")) {
                progressBar.setVisible(true);
                my.lbHeadingsource.setVisible(true);
                policy = getPolicyRecord(entityManager, Integer.parseInt(my.tfRecord.getText()));
                if ((policy != null)) {
                    System.out.println("Delete Recordnumber= " + policy.getRecordnumber());
                    entityManager.merge(policy);
                    entityManager.remove(policy);
                    entityManager.getTransaction().commit();
                    flagReviewClaims = true;
                    flagReviewFleet = true;
                    flagReviewExposure = true;
                    applyTrailerdiscount(polnum);
                    applySEF47();
                    initPolicyRecord(my.Record, polnum);
                    my.addLookup("updateReports");
                    my.addLookup("ShowCalcClose");
                }
                usePolicy = false;
            } else if (cmd.equals("Populate")) {
                policy = getPolicyRecord(entityManager, Integer.parseInt(my.tfRecord.getText()));
                if (policy != null) {
                    // Clearing Province and Vehicle first resets the form through ComboListener,
                    // so the stored codes selected by populate(1) are applied to a clean form.
                    my.Vehicle.setSelectedIndex(-1);
                    my.Province.setSelectedIndex(-1);
                    populate(1);
                    initComboListeners(2, false);
                    flagPopulate = true;
                    populate(2);
                    flagPopulate = false;
                    initComboListeners(2, true);
                    // Re-selecting the deductibles rebuilds the split deductible view for the
                    // loaded values.
                    splitdedinit0();
                    fireAction(my.bDummy, "Dummy");
                } else {
                    usePolicy = false;
                }
            } else if (cmd.equals("PopulateHidden")) {
                // PopulateHidden finds the row by primary key from tfRecord rather than by record
                // number, applies the current limit and user, and ends with calc so the premiums
                // reflect the loaded values.
                policy = entityManager.find(Policy.class, Integer.parseInt(my.tfRecord.getText()));
                if (policy != null) {
                    // A selected limit is applied to Limitall, Ll and Ll1, and the current users
                    // are applied, before the fields are populated and recalculated.
                    if (my.Limitall.getSelectedIndex() != -1) {
                        Integer in = ((Combohelper) my.Limitall.getSelectedItem()).getCode();
                        policy.setLimitall(in);
                        policy.setLl(in);
                        policy.setLl1(in);
                    }
                    policy.setUsers(users);
                    policy.setUsersgroup(usersgroup);
                    my.Vehicle.setSelectedIndex(-1);
                    my.Province.setSelectedIndex(-1);
                    populate(1);
                    initComboListeners(2, false);
                    flagPopulate = true;
                    populate(2);
                    flagPopulate = false;
                    initComboListeners(2, true);
                    splitdedinit0();
                    calc();
                    fireAction(my.bDummy, "Dummy");
                } else {
                    usePolicy = false;
                }
            } else if (cmd.equals("usePolicy")) {
                my.tfPolicy.setVisible(true);
                my.tfPolicy.requestFocus();
                // The synthetic event carries VK_ENTER, the key code myKeyAdapterPolicy tests for;
                // the field is shown only for the duration of the dispatch.
                my.tfPolicy.dispatchEvent(new KeyEvent(my.tfPolicy, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, 'H'));
                my.tfPolicy.setVisible(false);
                if (my.tfPolicy.getText().length() > 0) {
                    polnum = Integer.parseInt(my.tfPolicy.getText());
                    initVersion(my.Versionsource, true);
                    initPolicy(my.Policysource, true, 0);
                    initPolicyRecord(my.Record, polnum);
                    System.out.println("usePolicy Polnum= " + polnum);
                    for (int i = 0; i < my.Policysource.getItemCount(); i++) {
                        Combohelper ch = (Combohelper) my.Policysource.getItemAt(i);
                        if (ch.getCode().equals(polnum)) {
                            my.Policysource.setSelectedIndex(i);
                            break;
                        }
                    }
                    // Both calls do nothing when Limitall has no items.
                    populateLimitall(my.Limitall.getItemCount() > 0);
                    checkLimitall(my.Limitall.getItemCount() > 0);
                }
            } else if (cmd.equals("Reorder") && (0 == JOptionPane.showConfirmDialog(
                    null, "Do you really want to re-order the record numbering?", "Re-Order Record Numbering", JOptionPane.YES_NO_OPTION))) {
                if (my.bReorder.getText().equals("Manual Order")) {
                    my.bReorder.setText("Re-Order");
                    resetPolicyCountManual(polnum);
                } else {
                    resetPolicyCountInit(polnum);
                }
                initPolicyRecord(my.Record, polnum);
                my.addLookup("updateReports");
            }
            // A policy left from an earlier action also satisfies policy != null, so this block
            // runs for most commands, but never for Populate or PopulateHidden.
            if ((cmd.equals("Reorder") || policy != null) && !(cmd.equals("Populate")) && !(cmd.equals("PopulateHidden"))) {
                selectNode(usePolicy, true);
                checkLimitall(my.Limitall.getItemCount() > 0);
                // The background Review runs only when the policy is not fleet rated.
                updateModifier(!frmFleet);
            }
        }
    }

    /**
     * When the policy number already has at least one Policy row, the selected Limitall code is
     * written to its Exposure and the combo is locked; with no rows yet the limit stays editable.
     * flag false, meaning Limitall has no items, skips the query entirely.
     */
    void checkLimitall(Boolean flag) {
        if (!flag) {
            return;
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Policy> policyQuery = entityManager.createNamedQuery("Policy.polnum")
                .setParameter("client", client)
                .setParameter("polnum", polnum)
                .getResultList();
        Policy pol = null;
        // Only whether a first row exists matters, so the loop stops after one element.
        for (Iterator<Policy> it = policyQuery.iterator(); it.hasNext();) {
            pol = it.next();
            break;
        }
        if (pol != null) {
            saveLimitall(((Combohelper) my.Limitall.getSelectedItem()).getCode());
            my.Limitall.setEnabled(false);
        } else {
            my.Limitall.setEnabled(true);
        }
    }

    /**
     * True when at least one Exposure row exists for the current client and policy number; Update
     * refuses to run otherwise.
     */
    boolean isDBready() {
        List<Exposure> exposureQuery = new ArrayList<Exposure>();
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        exposureQuery = entityManager.createNamedQuery("Exposure.polnum")
                .setParameter("client", client)
                .setParameter("polnum", polnum)
                .getResultList();
        return (exposureQuery.size() > 0);
    }

    /**
     * Copies widget values into the current policy in two passes, series 1 at the base version and
     * series 2 at the subversion for the current province and vehicle, then finishes the
     * description through saveExtra. Each pass commits its own transaction.
     */
    void save() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> componentsQuery = entityManager.createNamedQuery("Components.series.province.vehicle")
                .setParameter("client", client)
                .setParameter("version", versionnumber)
                .setParameter("province", 0)
                .setParameter("vehicle", 0)
                .setParameter("series", 1)
                .getResultList();
        // Series 1 rows carry province and vehicle 0, matching how initAll built them.
        saveSeries(componentsQuery);
        componentsQuery = entityManager.createNamedQuery("Components.series.province.vehicle")
                .setParameter("client", client)
                .setParameter("version", getSubversion())
                .setParameter("province", province)
                .setParameter("vehicle", vehicle)
                .setParameter("series", 2)
                .getResultList();
        saveSeries(componentsQuery);
        saveExtra();
    }

    /**
     * For each Components row flagged for saving, reads the widget of that name and writes its
     * value to the policy through the reflective setters. Enabled combos also prepend a
     * ':Name:value' pair to Description, cut to 5000 characters, and optional-section text fields
     * are saved only while their section checkbox is selected.
     */
    void saveSeries(List<Components> componentsQuery) {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        System.out.println("Combo:saveSeries: ");
        for (Iterator<Components> it = componentsQuery.iterator(); it.hasNext();) {
            Components c = it.next();
            String name = c.getNamed();
            String type = c.getTyped();
            // Rows whose save flag is not exactly 1 are skipped.
            if (!i2b(c.getSave())) {
                continue;
            }

            if (type.equals("JComboBox")) {
                JComboBox cb = getComboBox(name);
                // Disabled or missing combos are not written, so an inactive coverage keeps
                // whatever the fresh policy held.
                if (cb != null && cb.isEnabled()) {
                    setPolicyInteger(name, ((Combohelper) cb.getSelectedItem()).getCode());
                    String str = "";
                    // Limit combos record the item description, which initAll set to the raw
                    // display value, instead of the currency-formatted display text.
                    if (name.equals("Limitall") || name.equals("Ll")) {
                        str = ":" + name + ":" + ((Combohelper) cb.getSelectedItem()).getDesc();
                    } else {
                        str = ":" + name + ":" + cb.getSelectedItem().toString();
                    }
                    str += getString(policy, "Description");
                    // Example: a 5200-character description keeps its first 5000 characters.
                    Integer in = str.length() > 5000 ? 5000 : str.length();
                    setPolicyString("Description", str.toString().substring(0, in));
                }
            } else if (type.equals("JTextField")) {
                JTextField tf = getTextField(name);
                Class cls = getObjectClass(name);
                // Fields whose name contains none of the four optional section names always pass;
                // a field naming a section passes only while that section's checkbox is selected.
                if ((name.indexOf("Optionaldiscount") <= -1
                        && name.indexOf("Optionalendorse") <= -1
                        && name.indexOf("Optionalsurcharge") <= -1
                        && name.indexOf("Optionalab") <= -1)
                        || (name.indexOf("Optionaldiscount") > -1 && my.Optionaldiscount.isSelected())
                        || (name.indexOf("Optionalendorse") > -1 && my.Optionalendorse.isSelected())
                        || (name.indexOf("Optionalsurcharge") > -1 && my.Optionalsurcharge.isSelected())
                        || (name.indexOf("Optionalab") > -1 && my.Optionalab.isSelected())) {

                    // Length caps for text fields: 500 for endorse and discount text, 300 for
                    // surcharge, 100 for the AB section and 40 otherwise.
                    Integer textLen = 40;
                    if (name.indexOf("Optionalendorse") > -1 || (name.indexOf("Optionaldiscount") > -1)) {
                        textLen = 500;
                    }
                    if (name.indexOf("Optionalsurcharge") > -1) {
                        textLen = 300;
                    }
                    if (name.indexOf("Optionalab") > -1) {
                        textLen = 100;
                    }                    

                    if (cls.equals(Float.class)) {
                        // An empty numeric field is not written, leaving the policy value unset.
                        if (tf.getText().length() > 0) {
                            // Num5 holds the grid amount; when maxOngrid is true the value is
                            // stored negated, and populateTextFieldFloat reads a negative value
                            // back as maxOngrid true. Example: text 250 with maxOngrid true is
                            // saved as -250.
                            if (name.equals("Num5")
                                    && my.Num5.getClientProperty("maxOngrid") != null
                                    && ((Boolean) my.Num5.getClientProperty("maxOngrid"))) {
                                setPolicyFloat(name, -Float.parseFloat(tf.getText())); // invert
                            } else {
                                setPolicyFloat(name, Float.parseFloat(tf.getText()));
                            }
                        }
                    } else {
                        if (cls.equals(Integer.class)) {
                            if (tf.getText().length() > 0) {
                                setPolicyInteger(name, Integer.parseInt(tf.getText()));
                            }
                        } else {
                            // The truncated text is also written back to the field, so the form
                            // shows exactly what was saved.
                            String str = tf.getText().substring(0, (tf.getText().length() > textLen) ? textLen : tf.getText().length());
                            tf.setText(str);
                            setPolicyString(name, str);
                        }
                    }
                }
            } else if (type.equals("JCheckBox")) {
                // Checkboxes and radio buttons are stored as 1 or 0 through b2i.
                JCheckBox chk = getCheckBox(name);
                setPolicyInteger(name, b2i(chk.isSelected()));
            } else if (type.equals("JRadioButton")) {
                JRadioButton rb = getRadioButton(name);
                setPolicyInteger(name, b2i(rb.isSelected()));
            }
        }
        // Commits the transaction begun above; the policy itself is not persisted here, only its
        // fields are set.
        entityManager.getTransaction().commit();
    }

    /**
     * Finishes Description. Limitall and Splitded pairs are prepended, the seven vehicle
     * description fields, location, rating class, endorse number and AB text are appended, and the
     * whole is cut to 5000 characters. Only Limitall's code is also stored as a policy field;
     * Splitded contributes text only.
     */
    void saveExtra() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        String[] items = {"Limitall", "Splitded"};
        String str = getString(policy, "Description");
        for (int i = 0; i < items.length; i++) {
            String name = items[i];
            JComboBox cb = getComboBox(name);
            if (cb.getSelectedIndex() > -1) {
                if (!name.equals("Splitded")) {
                    setPolicyInteger(name, ((Combohelper) cb.getSelectedItem()).getCode());
                }
                if (name.equals("Limitall")) {
                    str = ":" + name + ":" + ((Combohelper) cb.getSelectedItem()).getDesc() + str;
                } else {
                    str = ":" + name + ":" + cb.getSelectedItem().toString() + str;
                }
            }
        }
        // getTextAdj turns ':' into '=' so field text cannot split the ':name:value' pairs;
        // loadVehicleDescription turns it back.
        str += ":modelyear:" + getTextAdj(my.modelyear, 40);
        str += ":make:" + getTextAdj(my.make, 40);
        str += ":bodytype:" + getTextAdj(my.bodytype, 40);
        str += ":vin:" + getTextAdj(my.vin, 40);
        str += ":newcost:" + getTextAdj(my.newcost, 40);
        str += ":weight:" + getTextAdj(my.weight, 40);
        str += ":code:" + getTextAdj(my.code, 40);
        // add location, ratingclass to description
        if (my.Br.isEnabled() && my.Br.isVisible() && my.Br.getSelectedIndex() > -1) {
            String str2 = my.Br.getSelectedItem().toString();
            str += ":location:" + (str2.length() > 40 ? str2.substring(0, 40) : str2);
        }
        String dr = "";
        if (my.Dr.isEnabled() && my.Dr.isVisible() && my.Dr.getSelectedIndex() > -1) {
            String str2 = my.Dr.getSelectedItem().toString();
            dr = "/" + str2;
        }
        // The rating class keeps the item text before its first space, plus '/' and the Dr text
        // when Dr is active, capped at 30 characters. Example: Clss item 'A12 text' with Dr item
        // '5' gives 'A12/5'.
        if (my.Clss.isEnabled() && my.Clss.isVisible() && my.Clss.getSelectedIndex() > -1) {
            String str2 = my.Clss.getSelectedItem().toString();
            // The appended space guarantees indexOf finds a space, so a one-word item is kept
            // whole.
            str2 += " ";
            Integer len = 0;
            str2 = ((len = str2.indexOf(" ")) > -1) ? str2.substring(0, len) : "";
            str2 += dr;
            str += ":ratingclass:" + (str2.length() > 30 ? str2.substring(0, 30) : str2);
        }
        // The endorse number and AB text come from client properties set elsewhere and are capped
        // at 650 and 150 characters.
        if (my.getClientProperty("endorsenumber") != null) {
            String str2 = (String) my.getClientProperty("endorsenumber");
            str += ":endorsenumber:" + (str2.length() > 650 ? str2.substring(0, 650) : str2);
        }
        if (my.getClientProperty("optabtxt") != null) {
            String str2 = (String) my.getClientProperty("optabtxt");
            str += ":optabtxt:" + (str2.length() > 150 ? str2.substring(0, 150) : str2);
        }
        // A visible, selected Covab adds a fixed marker pair to the description.
        if (my.Covab.isSelected() && my.Covab.isVisible()) {
            str += ":blank:Not Modified";
        }
        Integer in = str.length() > 5000 ? 5000 : str.length();
        setPolicyString("Description", str.substring(0, in));
        entityManager.getTransaction().commit();
    }

    /**
     * Returns the field text with ':' replaced by '=' and cut to mx characters; mx is reused to
     * hold the cut length.
     */
    String getTextAdj(JTextField cb, Integer mx) {
        String str = cb.getText().replaceAll(":", "=");
        mx = str.length() > mx ? mx : str.length();
        return str.substring(0, mx);
    }

    /**
     * Calls set<Name>(Float) on any object. The name is normalized to an upper-case first letter
     * and lower-case rest, so 'TRdisc1' looks for setTrdisc1. Any reflective failure is reported
     * and leaves the object unchanged.
     */
    void setFloat(Object pol, String name, Float in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            pol.getClass().getMethod("set" + p1 + p2, new Class[]{Float.class}).invoke(pol, new Object[]{in});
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
    }

    /**
     * Same reflective float setter aimed at the current policy; name case is normalized the same
     * way, so 'AV2F' calls setAv2f.
     */
    void setPolicyFloat(String name, Float in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            policy.getClass().getMethod("set" + p1 + p2, new Class[]{Float.class}).invoke(policy, new Object[]{in});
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
    }

    /**
     * Integer variant for the current policy. A missing setter is ignored without a report, which
     * lets saveSeries pass names of widgets that have no matching policy field.
     */
    void setPolicyInteger(String name, Integer in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            policy.getClass().getMethod("set" + p1 + p2, new Class[]{Integer.class}).invoke(policy, new Object[]{in});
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
     * String variant for the current policy; a missing setter is likewise ignored without a
     * report.
     */
    void setPolicyString(String name, String in) {
        String p1 = name.substring(0, 1).toUpperCase();
        String p2 = name.substring(1).toLowerCase();
        try {
            policy.getClass().getMethod("set" + p1 + p2, new Class[]{String.class}).invoke(policy, new Object[]{in});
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
     * Loads the current policy's stored values into the form for one series. Each Components row
     * flagged for retrieval names a widget, whose value is read by the reflective getters and
     * applied by the populate* helpers. Series 2 uses the subversion and the current province and
     * vehicle, so populate(1) must have set those combos first; after series 2, rgChange reapplies
     * the Price-driven rating groups when Price is shown and selected.
     */
    void populate(Integer series) {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();

        List<Components> resultList;
        if (series == 1) {
            resultList = entityManager.createNamedQuery("Components.series.province.vehicle").
                    setParameter("client", client).
                    setParameter("version", versionnumber).
                    setParameter("province", 0).
                    setParameter("vehicle", 0).
                    setParameter("series", 1).getResultList();

        } else {
            resultList = entityManager.createNamedQuery("Components.series.province.vehicle").
                    setParameter("client", client).
                    setParameter("version", getSubversion()).
                    setParameter("province", province).
                    setParameter("vehicle", vehicle).
                    setParameter("series", 2).getResultList();
        }

System.out.println("Combo:populate: series="+series);

        Iterator<Components> it = resultList.iterator();

        while (it.hasNext()) {
            Components c = it.next();

            String name = c.getNamed();
            String type = c.getTyped();


            if (!i2b(c.getRetrieve())) {
                continue;
            }
            if (type.equals("JComboBox")) {
                // Combos are matched with a probe holding only the stored code, so the selection
                // depends on how Combohelper's equals compares this probe with the list items.
                Object helper = new Combohelper(getInteger(name), "", false);
                populateComboBox(name, helper);

            } else if (type.equals("JTextField")) {
                // The text field's handling follows the return type of the policy getter of the
                // same name.
                Class cls = getObjectClass(name);
                if (cls.equals(Float.class)) {
                    populateTextFieldFloat(name);
                } else if (cls.equals(Integer.class)) {
                    populateTextFieldInteger(name);
                } else {
                    populateTextFieldString(name);
                }
            } else if (type.equals("JCheckBox")) {
                populateCheckBox(name);
            } else if (type.equals("JRadioButton")) {
                populateRadioButton(name);
            }
        }
        // For series 1 the argument is false and rgChange returns at once.
        rgChange((series == 2 && my.Price.isVisible()&&my.Price.getSelectedIndex()>-1));
    }

    /**
     * Reflective Integer setter on an arbitrary Policy, used by sortPolicy to renumber records; a
     * missing setter is ignored.
     */
    void setInteger(Policy target, String name, Integer value) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();

        try {
            target.getClass().getMethod("set" + first + rest, new Class[]{Integer.class}).invoke(target, new Object[]{value});

        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            // a missing setter is ignored
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Reads get<Name>() from the current policy with the same name normalization as the setters. A
     * null value or a failed call yields 0, so callers cannot tell an unset field from zero.
     */
    Integer getInteger(String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Integer result = 0;
        try {
            result = (Integer) policy.getClass().getMethod("get" + first + rest, new Class[]{}).invoke(policy, new Object[]{});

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
        // Example: a policy whose Limitall is null makes getInteger("Limitall") return 0.
        return (result == null ? 0 : result);
    }

    /**
     * Same as getInteger(name) for any object, used on Policy and Exposure rows that are not the
     * current policy.
     */
    Integer getInteger(Object obj, String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Integer result = 0;
        try {
            result = (Integer) obj.getClass().getMethod("get" + first + rest, new Class[]{}).invoke(obj, new Object[]{});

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
        return (result == null ? 0 : result);
    }

    /**
     * Returns the declared return type of Policy's getter for name; a blank Policy serves only as
     * the reflection target, and the result is null when no such getter exists.
     */
    Class getObjectClass(String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Class result = null;
        Policy pol = new Policy();
        try {
            result = pol.getClass().getMethod("get" + first + rest, new Class[]{}).getReturnType();

        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    /**
     * Float getter on any object; a null value or a failed call yields 0.
     */
    Float getFloat(Object obj, String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Float result = 0f;
        try {
            result = (Float) obj.getClass().getMethod("get" + first + rest, new Class[]{}).invoke(obj, new Object[]{});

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
        return (result == null ? 0f : result);
    }

    /**
     * Float getter on the current policy; a null value or a failed call yields 0.
     */
    Float getFloat(String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        Float result = 0f;
        try {
            result = (Float) policy.getClass().getMethod("get" + first + rest, new Class[]{}).invoke(policy, new Object[]{});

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
        return (result == null ? 0f : result);
    }

    /**
     * String getter on any object; null or a failed call yields the empty string, so Description
     * parsing never sees null.
     */
    String getString(Object obj, String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        String result = "";
        try {
            result = (String) obj.getClass().getMethod("get" + first + rest, new Class[]{}).invoke(obj, new Object[]{});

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
        return (result == null ? "" : result);
    }

    /**
     * String getter on the current policy; null or a failed call yields the empty string.
     */
    String getString(String name) {
        String first = name.substring(0, 1).toUpperCase();
        String rest = name.substring(1).toLowerCase();
        String result = "";
        try {
            result = (String) policy.getClass().getMethod("get" + first + rest, new Class[]{}).invoke(policy, new Object[]{});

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
        return (result == null ? "" : result);
    }

    /**
     * Selects, in the first combo with the given name, the first item for which
     * search.equals(item) holds, or clears the selection when none does. Only that one combo is
     * touched.
     */
    public void populateComboBox(String name, Object search) {
        JComboBox cb;
        Boolean flag = false;

        for (Object object : componentList) {
            if (object instanceof JComboBox) {
                cb = (JComboBox) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    for (int i = 0; i < cb.getItemCount(); i++) {
                        if (search.equals(cb.getItemAt(i))) {
                            cb.setSelectedIndex(i);
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        cb.setSelectedIndex(-1);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Like populateComboBox but compares search with each item's toString, so it matches by
     * displayed text.
     */
    public void populateComboBoxString(String name, String search) {
        JComboBox cb;
        Boolean flag = false;

        for (Object object : componentList) {
            if (object instanceof JComboBox) {
                cb = (JComboBox) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    for (int i = 0; i < cb.getItemCount(); i++) {
                        if (search.equals(cb.getItemAt(i).toString())) {
                            cb.setSelectedIndex(i);
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        cb.setSelectedIndex(-1);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Disables and hides every named button; unnamed components are left alone. The hide helpers
     * below do the same for their own widget type.
     */
    void hideButton() {
        JButton cb;
        for (Object object : componentList) {
            if (object instanceof JButton) {
                cb = (JButton) object;
                if (cb.getName() != null) {
                    cb.setEnabled(false);
                    cb.setVisible(false);
                }
            }
        }
    }

    void hideComboBox() {
        JComboBox cb;
        for (Object object : componentList) {
            if (object instanceof JComboBox) {
                cb = (JComboBox) object;
                if (cb.getName() != null) {
                    cb.setEnabled(false);
                    cb.setVisible(false);
                }
            }
        }
    }

    void hideLabel() {
        JLabel cb;
        for (Object object : componentList) {
            if (object instanceof JLabel) {
                cb = (JLabel) object;
                if (cb.getName() != null) {
                    cb.setEnabled(false);
                    cb.setVisible(false);
                }
            }

        }
    }

    void hideCheckBox() {
        JCheckBox cb;
        for (Object object : componentList) {
            if (object instanceof JCheckBox) {
                cb = (JCheckBox) object;
                if (cb.getName() != null) {
                    cb.setEnabled(false);
                    cb.setVisible(false);
                }
            }
        }
    }

    void hideTextField() {
        JTextField cb;
        for (Object object : componentList) {
            if (object instanceof JTextField) {
                cb = (JTextField) object;
                if (cb.getName() != null) {
                    cb.setEnabled(false);
                    cb.setVisible(false);
                }
            }
        }
    }

    void hideRadioButton() {
        JRadioButton cb;
        for (Object object : componentList) {
            if (object instanceof JRadioButton) {
                cb = (JRadioButton) object;
                if (cb.getName() != null) {
                    cb.setEnabled(false);
                    cb.setVisible(false);
                }
            }
        }
    }

    /**
     * For every visible named text field, shows and enables the label named 'lb' plus the field's
     * name.
     */
    void showTextFieldLabels() {
        JTextField cb;
        JLabel lbl;
        for (Object object : componentList) {
            if (object instanceof JTextField) {
                cb = (JTextField) object;
                if (cb.getName() != null && cb.isVisible()) {
                    lbl = getLabel("lb" + cb.getName());

                    lbl.setEnabled(true);
                    lbl.setVisible(true);
                }
            }
        }
    }

    /**
     * Writes the policy's float value into the named field. Num5 is special: a negative stored
     * value means maxOngrid true and is shown positive, a positive value means false, and zero
     * clears both the field and the flag. Example: stored -250 shows 250 with maxOngrid true.
     */
    void populateTextFieldFloat(String name) {
        JTextField cb;
        Float code;
        code = getFloat(name);
        for (Object object : componentList) {
            if (object instanceof JTextField) {

                cb = (JTextField) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    if (name.equals("Num5")) {
                        if (code < 0){
                            my.Num5.putClientProperty("maxOngrid", true);
                            cb.setText(String.valueOf((-code)));
                        }else if(code > 0){
                            my.Num5.putClientProperty("maxOngrid", false);
                            cb.setText(String.valueOf(code));
                        }else{
                            my.Num5.putClientProperty("maxOngrid", null);
                            cb.setText("");
                        }
                    } else {
                        cb.setText(String.valueOf(code));
                    }
                    break;
                }
            }
        }
    }

    /**
     * An unset value shows as 0, because getInteger maps null to 0.
     */
    void populateTextFieldInteger(String name) {
        JTextField cb;
        Integer code;
        code = getInteger(name);
        for (Object object : componentList) {
            if (object instanceof JTextField) {
                cb = (JTextField) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    cb.setText(String.valueOf(code));
                    break;
                }
            }
        }
    }

    /**
     * An unset string shows as an empty field.
     */
    void populateTextFieldString(String name) {
        JTextField cb;
        String code;
        code = getString(name);
        for (Object object : componentList) {
            if (object instanceof JTextField) {
                cb = (JTextField) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    cb.setText(code);
                    break;
                }
            }
        }
    }

    /**
     * The box is selected only when the stored integer is exactly 1.
     */
    void populateCheckBox(String name) {
        JCheckBox cb;
        Boolean code;
        Integer codeInteger = getInteger(name);
        code = i2b(codeInteger);
        for (Object object : componentList) {
            if (object instanceof JCheckBox) {
                cb = (JCheckBox) object;
                if (cb.getName() != null && cb.getName().equals(name)) {
                    cb.setSelected(code);
                    break;
                }
            }
        }

    }

    /**
     * Sets the named radio button from the stored flag and gives every other named radio button in
     * the editor the opposite state. Example: stored 1 selects this one and deselects all the
     * others.
     */
    void populateRadioButton(String name) {
        JRadioButton cb;
        Boolean code;
        Integer codeInteger = getInteger(name);
        code = i2b(codeInteger);
        for (Object object : componentList) {
            if (object instanceof JRadioButton) {
                cb = (JRadioButton) object;
                if (cb.getName() != null) {
                    if (cb.getName().equals(name)) {
                        cb.setSelected(code);
                    } else {
                        cb.setSelected(!code);
                    }
                }
            }
        }
    }

    /**
     * Returns the subversion recorded for the current province and vehicle in a series 3
     * 'Subversion' row, read from its initindex, or versionnumber when no such row exists. Series
     * 2 queries throughout the class use this value instead of versionnumber.
     */
    Integer getSubversion(){
        Integer subversion = versionnumber;
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> subResultList = entityManager.createNamedQuery("Components.series.province.vehicle.name")
                .setParameter("client", client)
                .setParameter("version", versionnumber)
                .setParameter("province", province)
                .setParameter("vehicle", vehicle)
                .setParameter("series", 3)
                .setParameter("name", "Subversion")
                .getResultList();

        Iterator<Components> subIt = subResultList.iterator();
        if (subIt.hasNext()) {
            Components subComponent = subIt.next();
            subversion = subComponent.getInitindex();
        }
        return subversion;
    }
    /**
     * Rebuilds one series of the form from Components rows. For each named component it applies
     * visibility, enabled state, label text and the keep flag, and refills combos with Combohelper
     * items whose factors, links and suffixes come from the non-display rows. Combo listeners are
     * removed first and re-attached at the end, and the final re-selection of Province fires them
     * once on the finished form.
     */
    void initAll(Integer series) {
        EntityManager em = Lookup.getDefault().lookup(EntityService.class).getEntityManager();

        System.out.println("Combo:initAll: ");
        // Without this, every removeAllItems and addItem below would fire ComboListener and
        // recalculate mid-build.
        initComboListeners(series, false);
        Integer subversion = getSubversion();
        // Kept for the Ctrl+Shift+T handler, which needs the same series and subversion.
        series2 = series;
        subversion2 = subversion;
        Components c2, c3 = null;
        Iterator it2, it3;
        String type, name;
        JComboBox cb = null;
        JLabel lb = null;
        Integer index = -1;
        List<Components> rs2, rs3;

        // Series 1 rows are read at the base version with province and vehicle 0; series 2 rows at
        // the subversion for the chosen province and vehicle.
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

            type = "";
            c3 = null;
            // Scans this name's rows: for a combo the first row decides and the loop stops, and a
            // combo whose initread is not 1 is treated as untyped and skipped below. For other
            // types the last row read supplies the settings.
            for (it3 = (Iterator<Components>) rs3.iterator(); it3.hasNext();) {
                c3 = (Components) it3.next();
                type = c3.getTyped();
                index = c3.getInitindex();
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
            // c3 is the last row read for this name, so the keep flag comes from that row.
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
                // The listener type follows the policy getter's type: float fields validate on key
                // release and recalculate on focus loss, integer fields validate and recalculate
                // on key release, and Text1 and Text2 are capped at 40 characters.
                Class cls = getObjectClass(name);
                if (cls.equals(Float.class)) {
                    tf.addKeyListener(new myKeyAdapter(tf));
                    tf.addFocusListener(new myFocusAdapter(tf));
                } else if (cls.equals(Integer.class)) {
                    tf.addKeyListener(new myKeyAdapterInteger(tf));
                } else if (cls.equals(String.class)) {
                    if (name.equals("Text1") || name.equals("Text2")) {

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
                // The combo is first filled with one blank Combohelper per row so rows can be
                // placed by their code, code n going to index n-1; the codes of a combo's rows
                // therefore have to run from 1 to the row count.
                cb.removeAllItems();
                for (int i = 0; i < rs3.size(); i++) {
                    cb.addItem(new Combohelper());
                }
                for (it3 = (Iterator<Components>) rs3.iterator(); it3.hasNext();) {
                    c3 = (Components) it3.next();
                    // Rows may arrive in any order, since each one is placed by its code rather
                    // than by position.
                    ch = (Combohelper) cb.getItemAt(c3.getCode() - 1);
                    ch.setAdditive(i2b(c3.getAdditive()));
                    ch.setDesc(c3.getDescription());
                    // ord combines row and code: posy 2 and code 7 give 2007. sortCBint orders the
                    // items by it when the flag passed below is true.
                    ch.ord = (c3.getPosy() * 1000 + c3.getCode());

                    if (name.equals("Limitall") || name.equals("Ll")) {
                        // limit values are shown as whole currency amounts
                        NumberFormat formatnum = NumberFormat.getCurrencyInstance();
                        formatnum.setMaximumFractionDigits(0);
                        formatnum.setMinimumFractionDigits(0);
                        String display = c3.getDisplay();
                        try {
                            // A display that is not an integer is shown as it is, without currency
                            // formatting.
                            Integer cost = Integer.parseInt(c3.getDisplay());
                            display = formatnum.format(cost);
                        } catch (NumberFormatException e1) {
                        }
                        ch.setDisplay(display);
                        // The raw number is kept as the description, so saveSeries records the
                        // unformatted value for Limitall and Ll.
                        ch.setDesc(c3.getDisplay());
                    } else {

                        ch.setDisplay(c3.getDisplay());
                    }
                    ch.setCode(c3.getCode());

                }
                // index is the initindex of the last row read, i.e. the configured initial
                // selection for this combo.
                cb.setSelectedIndex(index);
                cb.setVisible(i2b(c3.getVisible()));
                cb.setEnabled(i2b(c3.getEnabled()));
                lb = getLabel("lb" + name);
                lb.setVisible(i2b(c3.getVisible()));
                lb.setEnabled(i2b(c3.getEnabled()));
                if (c3.getInitvalue().length() > 0) {
                    lb.setText(c3.getInitvalue());
                }

                // Long item texts can then be scrolled sideways in the popup.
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
                    // Each non-display row with initread 1 modifies the item at code-1: Code
                    // replaces the item's code with the row's factor, Suffix and Info set its
                    // suffix and description, and any other coverage adds a factor keyed by
                    // coverage plus suffix, a link to another combo and a coverage entry.
                    if (i2b(c3.getInitread())) {
                        ch = (Combohelper) cb.getItemAt(c3.getCode() - 1);
                        if ("Code".equals(c3.getCoverage())) {
                            ch.setCode(c3.getFactor().intValue());
                        } else if ("Suffix".equals(c3.getCoverage())) {
                            ch.addsuffix("Suffix", c3.getDisplay());
                        } else if ("Info".equals(c3.getCoverage())) {
                            ch.setDesc(c3.getDisplay());
                        } else {
                            ch.addlink(c3.getCoverage(), c3.getLinked());
                            // calc later reads this factor using the suffix taken from the linked
                            // combo's selection.
                            ch.add(c3.getCoverage() + c3.getSuffix(), new Double(c3.getFactor().floatValue()));
                            ch.addcov(c3.getCoverage(), c3.getCoverage());
                        }
                        // Every such row also records whether the coverage is additive, which calc
                        // reads from the '_Additive' entry.
                        ch.add(c3.getCoverage() + "_Additive", c3.getAdditive().doubleValue());
                    }
                }

                // When a Limitall list exists, Ll and Ll1 follow its selection and are hidden, and
                // Limitall itself is restored from the Exposure.
                setLimitall(cb, lb, my.Limitall.getItemCount() > 0 ? true : false);
                // The flag tests the Combohelper last touched by the override loop, or a new blank
                // one when there was none.
                sortCBint(cb, ch.ord > 1000 ? true : false);


            }
            if (series == 1 && type.equals("JComboBox")) {
                // checkBoxes treats index 0 of Province as no choice, so a two-item list has only
                // one real choice, which is selected automatically.
                if (cb.getItemCount() == 2 && name.equals("Province")) {
                    cb.setSelectedIndex(1);
                }
            }
            // Runs once per component row, each time showing the vehicle description fields and
            // restoring them from the client properties.
            transferVehicleDescription();
        }
        // Clss gets a default selection only for series 2 with vehicles 8 to 10 and more than one
        // item.
        Boolean flag = series == 2 && my.Clss.getItemCount() > 1 && vehicle != null && vehicle >= 8 && vehicle <= 10;
        setClss(flag);
        // Dr gets a default for any series 2 list with more than one item.
        Boolean flagDr = series == 2 && my.Dr.getItemCount() > 1 ? true : false;
        setDr(flagDr);
        // A null version is normalized to 0 before the comparisons below.
        versionnumber = versionnumber == null ? 0 : versionnumber;


        // For client 32 the per-widget Label properties are cleared first; calc's factor details
        // then use the visible label text unless a branch below sets a Label again.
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
        // Versions 1 to 1032 of client 32 use hard-coded labels; other clients and versions read
        // them from the series' Labels rows in the else branch.
        if ((client.equals(32)) && (versionnumber <= 1032) && (versionnumber > 0)) {
            if (client.equals(32)) {
                if ((series == 2) && my.Ll1.getItemCount() > 1) {
                    my.Ll1.setSelectedIndex(0);
                    my.lbLl1.setText("Excess Limits:");
                    my.Ll1.putClientProperty("Label", "Excess Limits:");

                }
                // Vehicle 2 gets one set of label texts and every other vehicle another; both are
                // set on the visible labels and as Label properties.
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
                // Vehicles 3, 4 and 15 relabel Surcharge1 after the choice above.
                if ((series == 2) && vehicle != null && ((vehicle >= 3 && vehicle <= 4) || vehicle == 15)) {
                    my.lbSurcharge1.setText("Type of Use:");
                    my.Surcharge1.putClientProperty("Label", "Type of Use:");
                }
                // Vehicles 3 and 4 relabel Dist; all others get the Distance label.
                if ((series == 2) && vehicle != null && (vehicle >= 3 && vehicle <= 4)) {
                    my.lbDist.setText("Underage Surcharge:");
                    my.Dist.putClientProperty("Label", "Underage Surcharge:");


                } else {
                    my.lbDist.setText("Distance:");
                    my.Dist.putClientProperty("Label", "Distance:");
                }


            }
            // These defaults select the first item of each listed combo when it has more than one
            // item.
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
            // The Labels rows name their target widget in the coverage field. initindex selects a
            // combo item, initvalue replaces text, and when additive is not 1 the description
            // becomes the widget's Label used in calc's factor breakdown.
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
                name = c3.getCoverage();
                index = c3.getInitindex();

                // Rows whose initread is not 1 are ignored.
                if (!i2b(c3.getInitread())) {
                    continue;
                }
                if (type.equals("JComboBox")) {
                    if (name.length() > 0) {
                        cb = getComboBox(name);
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
                        // An additive flag of 1 removes the Label, so calc falls back to the
                        // visible label text.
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


        // Listeners go back on before Province is re-selected, so the re-selection fires
        // ComboListener once with the completed form.
        initComboListeners(series, true);
        my.Province.setSelectedIndex(my.Province.getSelectedIndex());
    }

    // Reorders the combo box items by their ord key when flag is set
    void sortCBint(JComboBox cb, Boolean flag) {
        if (!flag) {
            return;
        }
        Combohelper ch;
        Iterator it;
        // Items are keyed by ord, so two items with the same ord keep only the later one.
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
        // The TreeMap iterates in ascending ord order, which becomes the new item order.
        treeMap.putAll(unsortMap);

        cb.removeAllItems();
        for (it = treeMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry c = (Map.Entry) it.next();
            cb.addItem((Combohelper) c.getValue());

        }

    }

    /**
     * Selects the first Dr item whose text starts with 3 for vehicles 3 and 4, or 5 for all
     * others; a leading zero is also accepted, so 05 matches 5.
     */
    void setDr(Boolean boo) {
        if (!boo) {
            return;
        }
        String srch = "";
        if (vehicle >= 3 && vehicle <= 4) {
            srch = "3";
        } else {
            srch = "5";
        }
        for (int i = 0; i < my.Dr.getItemCount(); i++) {
            Combohelper ch = (Combohelper) my.Dr.getItemAt(i);
            // The length checks keep substring inside the text for short items.
            if (ch.toString().length() >= srch.length() && ch.toString().substring(0, srch.length()).equals(srch)
                    || ch.toString().length() > srch.length() && ch.toString().substring(0, srch.length() + 1).equals("0" + srch)) {
                my.Dr.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Selects the first Clss item whose text starts with 44 for vehicles 13 to 16, or 7 otherwise;
     * initAll calls it only for vehicles 8 to 10.
     */
    void setClss(Boolean boo) {
        if (!boo) {
            return;
        }
        String srch = "";
        if (vehicle >= 13 && vehicle <= 16) {
            srch = "44";
        } else {
            srch = "7";
        }
        for (int i = 0; i < my.Clss.getItemCount(); i++) {
            Combohelper ch = (Combohelper) my.Clss.getItemAt(i);
            // The first match wins and the loop stops.
            if (ch.toString().substring(0, srch.length()).equals(srch)) {
                my.Clss.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Widens the combo's popup scroll pane to the widest item text plus 20 pixels. It does nothing
     * for an empty combo or when the UI's first accessible child is not a popup menu.
     */
    public static void adjustPopupWidth(JComboBox box, FontMetrics metrics) {
        Object child;
        JScrollPane scrollPane;
        if (box.getItemCount() == 0) {
            return;
        }
        child = box.getUI().getAccessibleChild(box, 0);
        if (!(child instanceof JPopupMenu)) {
            return;
        }
        int maxWidth = 0;
        for (int i = 0; i < box.getItemCount(); i++) {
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
        // The preferred and maximum sizes get the same width, so the popup is neither narrower nor
        // wider.
        size.width = maxWidth + 20;
        scrollPane.setPreferredSize(size);
        scrollPane.setMaximumSize(size);
    }

    /**
     * Gives the popup's scroll pane a horizontal scroll bar shown as needed; an empty combo or a
     * UI without a popup child is left alone.
     */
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
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * Enables or disables each series 2 coverage combo from the coverage checkboxes. For every
     * such combo all names flags are set to XX, markCov clears the flag of each unchecked coverage
     * group and marks it on the combo's first item, and the combo is disabled when resetcov
     * returned more than 0 and markcov('Dummy') then returns 0, logged as active coverages out of
     * the total.
     */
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
                // Since the flags are reset and re-cleared for every combo from the same
                // checkboxes, they end in the same state that the last pass leaves, which calc
                // then uses.
                for (int i = 0; i < names.length; i++) {
                    names[i][3] = "XX";
                }
                cb = getComboBox(name);
                // Only the first item is marked, and calc also decides coverage membership from
                // the first item.
                obj = cb.getItemAt(0);
                if (obj instanceof Combohelper) {
                    Combohelper ch = (Combohelper) obj;
                    in = ch.resetcov();
                    if (!my.Covma.isSelected()) {
                        markCov(ch, "MA");
                    }
                    // CL and CM stay active while Covap is selected, since calc folds both into
                    // AP.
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
                    // A combo that had coverages to check and has none left is disabled; otherwise
                    // it is enabled again.
                    if (out == 0 && in > 0) {
                        cb.setEnabled(false);
                    } else {
                        cb.setEnabled(true);
                    }
                    // With split deductibles shown, Ddcl1 and Ddcm1 follow the enabled state of
                    // Ddcl and Ddcm.
                    if (my.Splitded.isVisible()) {
                        my.Ddcl1.setEnabled(my.Ddcl.isEnabled());
                        my.Ddcm1.setEnabled(my.Ddcm.isEnabled());
                    }
                    System.out.println("Combo:checkCov: " + cb.getName() + ": " + out + " active coverages " + " out of " + in);
                }
            }
        }
        // When Rg is hidden but has items, Price is enabled if either it or Rg is enabled.
        if (my.Price.isVisible() && !my.Rg.isVisible() && my.Rg.getItemCount() > 1) {
            my.Price.setEnabled(my.Price.isEnabled() || my.Rg.isEnabled());
        }
    }

    /**
     * Clears the activity flag of every coverage whose names group equals cov and marks that
     * coverage on the item. MA covers UA, UM, BI, PD, DC, SA, TP, AB, PHPD and PHBI; CL, CM, SP
     * and AP each cover only themselves.
     */
    void markCov(Combohelper ch, String cov) {
        for (int i = 0; i < names.length; i++) {
            if (cov.equals(names[i][2])) {
                names[i][3] = "";
                ch.markcov(names[i][0]);
            }
        }
    }

    /**
     * For Ll or Ll1, selects the item whose display equals Limitall's selected display and hides
     * the combo and its label; when none matches both stay visible. For Limitall itself the stored
     * Exposure limit is restored and the lock state rechecked. flag false does nothing.
     */
    void setLimitall(JComboBox cb, JLabel lb, Boolean flag) {
        if (!flag) {
            return;
        }
        String nm = cb.getName();
        if (nm.equals("Ll") || nm.equals("Ll1")) {
            Combohelper ch = (Combohelper) my.Limitall.getSelectedItem();
            String search = ch.getDisplay();
            for (int i = 0; i < cb.getItemCount(); i++) {
                // Limits are compared by their formatted display text, which initAll builds the
                // same way for Limitall and Ll.
                if (search.equals(((Combohelper) cb.getItemAt(i)).getDisplay())) {
                    cb.setSelectedIndex(i);
                    cb.setVisible(false);
                    lb.setVisible(false);
                    return;
                }
            }
        } else if (nm.equals("Limitall")) {
            // Limitall restores its selection from the Exposure row and is then locked if the
            // policy already has records.
            populateLimitall(true);
            checkLimitall(true);
        }
    }

    /**
     * Adds one ComboListener to, or strips every action listener from, each combo named in the
     * series' Components rows. The callers here pair a removal with a later addition around each
     * refill.
     */
    void initComboListeners(Integer series, Boolean boo) {
        List<Components> resultList2;
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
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
                    // Adding does not check for an existing ComboListener; removal takes every
                    // listener, of any kind.
                    if (boo) {
                        cb.addActionListener(new ComboListener());
                    } else {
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
     * Linear search of componentList for the first combo with the name; null when there is none.
     * The other get* lookups below work the same way for their type.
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
     * Depth-first list of all descendants of c, each parent before its children; c itself is not
     * included.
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
     * Like getTextField but searches a given container afresh, logging each text field seen and
     * recursing again into containers with more than one child.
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

    /**
     * Float field validation on each key release: text that does not parse as a number beeps and
     * empties the field. An empty field or an incomplete form disables New, Update and Calc;
     * recalculation is left to myFocusAdapter on focus loss.
     */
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
                // Unlike the integer adapter, the whole text is cleared rather than only the last
                // character.
                java.awt.Toolkit.getDefaultToolkit().beep();
                tf.setText("");
            }
            // A valid value in a complete form leaves the buttons as they were.
            if (!Combo.this.checkBoxes() || tf.getText().length() <= 0) {
                Combo.this.my.bNew.setEnabled(false);
                Combo.this.my.bUpdate.setEnabled(false);
                Combo.this.my.bCalc.setEnabled(false);
                Combo.this.my.bCalc.setVisible(false);
            }
        }
    }

    /**
     * Integer field validation on each key release: text that does not parse beeps and drops its
     * last character, and a complete form is then recalculated and refreshed. Example: 12a becomes
     * 12.
     */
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
                tf.setText(tf2.substring(0, tf2.length() - 1));
            }
            // Recalculation runs on every key release, so each typed digit updates the premiums.
            if (Combo.this.checkBoxes()) {
                Combo.this.calc();
                Combo.this.fireAction(my.bDummy, "Dummy");
            }
        }
    }

    /**
     * Recalculates when the field loses focus with text in it and the form is complete.
     */
    class myFocusAdapter extends FocusAdapter {

        JTextField tf;

        myFocusAdapter(JTextField st) {
            tf = st;
        }

        @Override
        public void focusLost(FocusEvent e) {
            if (Combo.this.checkBoxes() && tf.getText().length() > 0) {
                Combo.this.calc();
                Combo.this.fireAction(my.bDummy, "Dummy");
            }
        }
    }

    /**
     * Caps a text field or a text area at max characters by truncating after the key release, with
     * a beep; one of tf or ta is set, depending on the constructor used.
     */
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
            if (tf != null && tf.getText().length() > max) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                tf.setText(tf.getText().substring(0, max));
            } else if (ta != null && ta.getText().length() > max) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                ta.setText(ta.getText().substring(0, max));
            }
        }
    }

    /**
     * Client entry field. On Enter the typed number is compared with the client ids from
     * Components.groupclient; a match sets client, users and group from the hidden fields, fills
     * the source combos, sets tool availability and shows the viewer, otherwise the field beeps
     * and is cleared.
     */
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
                    // Double parsing here accepts decimals; the match below needs an integer
                    // parse, so a decimal never matches a client.
                    Double.valueOf(Double.parseDouble(tf2));
                }
            } catch (NumberFormatException e1) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                // Invalid input loses only its last character.
                tf.setText(tf2.substring(0, tf2.length() - 1));
            }
            System.out.println("myKeyAdapterClient: " + tf2);
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                Boolean flag = false;
                EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
                entityManager.getTransaction().begin();
                // The transaction begun here stays open after this handler.
                List<Integer> resultList = entityManager.createNamedQuery("Components.groupclient").getResultList();
                Integer typed = null;
                try {
                    // A non-integer leaves typed null, which equals no client id.
                    typed = Integer.parseInt(tf2);
                } catch (NumberFormatException e2) {
                }
                Iterator<Integer> it = resultList.iterator();
                while (it.hasNext()) {
                    Integer in = it.next();
                    if (in.equals(typed)) {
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
                        // With no policies listed for this client the Tools panel opens
                        // immediately.
                        if (my.Policysource.getItemCount() == 0) {
                            fireAction(my.bTools, "Tools");
                        }
                        // Icon-text gaps serve as feature flags: all tools start at 1 and each
                        // arrType entry sets the gaps of the tools it names to 0. Example: arrType
                        // containing ToolsMenuBar turns off both Search and Tools.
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
                        // Only Tools is applied here; the other tools are applied later by
                        // showTools and showPrimary.
                        my.bTools.setVisible(i2b(my.bTools.getIconTextGap()));
                        my.bTools.setEnabled(i2b(my.bTools.getIconTextGap()));
                        // The viewer is prepared and refreshed with an empty list before the user
                        // picks a policy.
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

    /**
     * Policy number entry field. Invalid input clears the field; Enter with a number opens that
     * policy's records, resets the form state, flags the review windows and refreshes the viewer,
     * while other keys only enable the Use Policy button. The record buttons are disabled in every
     * case and shown only after an Enter.
     */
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
                // The whole field is cleared and tf2 emptied, so the branch below treats the input
                // as absent.
                java.awt.Toolkit.getDefaultToolkit().beep();
                tf.setText("");
                tf2 = "";
            }
            // Any valid number enables Use Policy, even before Enter is pressed.
            if (tf2.length() > 0) {
                my.bUsePolicy.setEnabled(true);
                // Only Enter opens the policy; other keys leave the form as it is.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    polnum = Integer.parseInt(tf2);
                    System.out.println("myKeyAdapterPolicy " + polnum);
                    Combo.this.initPolicyRecord(my.Record, polnum);
                    my.bPopulate.setVisible(false);
                    // resetSeries(0) clears everything, including Limitall, since a different
                    // policy is being opened.
                    Combo.this.resetSeries(0);
                    Combo.this.showRecord(true);
                    Combo.this.enableRecord(true);
                    my2.addov();
                    // Clearing init1 makes refreshNode rebuild the form for this policy.
                    init1 = false;
                    // the review windows compute the newly opened quote when they show it
                    initOpenReview(true);
                    // Must come after init1 is cleared, since refreshNode checks it.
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
            // tfRecord is enabled only after Enter with a valid number.
            my.tfRecord.setEnabled(flag);
            my.bNew.setEnabled(false);
            my.bCalc.setEnabled(false);
            my.bCalc.setVisible(false);
            my.bUpdate.setEnabled(false);
            my.bDelete.setEnabled(false);
            my.bPopulate.setEnabled(false);
            // The record buttons are shown after Enter but stay disabled until a record is chosen.
            my.bNew.setVisible(flag);
            my.bUpdate.setVisible(flag);
            my.bDelete.setVisible(flag);
            my.bPopulate.setVisible(flag);
            my2.requestActive();
        }
    }

    /**
     * Publishes the policy's first Exposure row to the editor lookup and, the first time after
     * init1 was cleared, rebuilds the form and applies the freeze state from cellin: 1 and 4
     * freeze fully with a quoted or bound message, 2 freezes partially, and other values unfreeze.
     * An Exposure row must exist for the policy number, since get(0) is read.
     */
    void refreshNode() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
        // The row is published on every call, not only when the form is rebuilt.
        my.addLookup(resultList.get(0));
        Exposure exp = resultList.get(0);
        // init2 is reset alongside, and initOpen and initAll0 rebuild the series 1 form before the
        // freeze state is published.
        if (!init1) {
            init1 = true;
            init2 = false;
            initOpen();
            initAll0();
            // A null cellin falls through to the unfrozen branch.
            if (exp.getCellin() != null && (exp.getCellin() == 1 || exp.getCellin() == 4)) {
                my.addLookup("Freeze");
                if (exp.getCellin() == 1) {
                    JOptionPane.showMessageDialog(null, "Policy has been quoted and is not editable.", "Policy Quoted", JOptionPane.WARNING_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(null, "Policy has been bound and is not editable.", "Policy Bound", JOptionPane.WARNING_MESSAGE);
                }
            } else if (exp.getCellin() != null && exp.getCellin() == 2) {
                my.addLookup("Freeze");
                my.addLookup("FreezePartial");
                JOptionPane.showMessageDialog(null, "Policy has been quoted and is partially editable.", "Policy Quoted", JOptionPane.WARNING_MESSAGE);
            } else {
                my.addLookup("Un-Freeze");
            }
        }
    }

    /**
     * Adds an 'ap' token to Optionaldiscounttext, stored as '|'-delimited tokens, unless one is
     * present or values are loading. Example: '|x|' becomes '|x|ap|' and an empty text becomes
     * '|ap|'.
     */
    void addAP() {
        String str;
        if (flagPopulate) {
            return;
        }
        str = my.Optionaldiscounttext.getText();
        // Any occurrence of 'ap' in the text, even inside another token, counts as present.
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
            my.Optionaldiscount.setSelected(true);
        }
    }
    /**
     * Removes the '|ap|' token and toggles Optionaldiscount twice so its listeners run while its
     * final state is unchanged; a lone '|' left over becomes empty. Example: '|x|ap|' becomes
     * '|x|', and '|ap|' becomes ''.
     */
    void removeAP() {
        if (!flagPopulate) {
            String str = my.Optionaldiscounttext.getText();
            if (str.indexOf("ap") > -1) {
                // replaceAll takes a regular expression, so the bars are escaped.
                str = str.replaceAll("\\|ap\\|", "\\|");
                str = (str.length() == 1) ? "" : str;
                my.Optionaldiscounttext.setText(str);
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

    /**
     * Coverage checkbox rules: CL, CM and SP each clear AP and remove its discount token, CM and
     * SP exclude each other, and AP clears CL, CM and SP and adds the token. Afterwards the
     * coverage combos are re-enabled per checkbox, and a complete form is recalculated, while an
     * incomplete one disables the save buttons and, outside loading, hides the optional sections.
     */
    class PolicyItemListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            Object source = e.getItemSelectable();
            Boolean flag = (e.getStateChange() == ItemEvent.SELECTED);

            // The checks test both the event source and its current state, so deselecting a box
            // triggers none of these exclusions.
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
            // Clearing CL, CM and SP here fires this listener again for each, but only as
            // deselections, which skip the rules above.
            if (source == my.Covap && my.Covap.isSelected()) {
                my.Covcl.setSelected(false);
                my.Covsp.setSelected(false);
                my.Covcm.setSelected(false);
                addAP();
            }

            // removeCB runs only when checkBoxes1 reports the primary choices complete.
            removeCB(checkBoxes1());
            // Update and Delete need a chosen record; New and Calc need only a complete form.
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
                // During loading the optional sections keep their restored state.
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

    /**
     * Central handler for series combos. Clss copies its description into Ll1; Province, Vehicle
     * and Limitall rebuild the dependent list and the series 2 form; deductible and Price combos
     * keep their partner combos in step. A complete form is then recalculated, and rating group
     * and Dr changes rerun the deductible note.
     */
    class ComboListener implements ActionListener {

        JComboBox cb;

        public void actionPerformed(ActionEvent e) {
            Boolean flag = false;
            String cmd = e.getActionCommand();

            if (e.getSource() instanceof JComboBox) {
                cb = (JComboBox) e.getSource();
                System.out.println("ComboListener " + cb.getName());
                // Clss returns before the recalculation below, after selecting the Ll1 item whose
                // text equals the class description.
                if (cmd.equals("Clss")) {
                    JComboBox cb = (JComboBox) e.getSource();
                    Combohelper ch = (Combohelper) cb.getSelectedItem();
                    String Info = ch.getDesc();
                    if (!Info.isEmpty()) {
                        minDedDesc(false);
                        populateComboBoxString("Ll1", Info);
                    }
                    return;
                } else if (cmd.equals("Rgcl")) {

                    // For Rgcl with an endorsement selected, toggling Optionalendorse twice reruns
                    // its listeners without changing its state.
                    if ((flag = checkBoxes()) && my.Optionalendorse.isSelected()) {
                        my.Optionalendorse.setSelected(!my.Optionalendorse.isSelected());
                        my.Optionalendorse.setSelected(!my.Optionalendorse.isSelected());
                    }

                } else {
                    // A change of Province, Vehicle or Limitall clears the vehicle description and
                    // refills the other of Province and Vehicle for the new choice, then empties
                    // Splitded and Note1 with their listeners removed.
                    if (cb.getName().equals("Province") || cb.getName().equals("Vehicle") || cb.getName().equals("Limitall")) {
                        clearVehicleDescription();
                        if (cb.getName().equals("Province")) {
                            initVehicle(my.Vehicle, true);
                        } else if (cb.getName().equals("Vehicle")) {
                            initProvince(my.Province, true);
                        }

                        // Listeners are removed before removeAllItems so the emptying does not
                        // fire this handler again.
                        removeActionlistenersCombo(my.Splitded, false);
                        my.Splitded.removeAllItems();
                        removeActionlistenersCombo(my.Note1, false);
                        my.Note1.removeAllItems();
                        if (checkBoxes1()) {
                            // The rebuild is deferred once: when no progress bar is showing, the
                            // bar is shown and this combo's listeners are fired again after
                            // timerTime milliseconds with the command Vehicle, and that second
                            // pass sees the bar visible and rebuilds.
                            if (!progressBar.isVisible()) {
                                progressBar.setVisible(true);
                                my.lbHeadingsource.setVisible(true);
                                // A one-shot Swing timer runs its action on the event thread after
                                // the current event finishes.
                                Timer timer = new Timer(timerTime, new ActionListener() {
                                    public void actionPerformed(ActionEvent ae) {
                                        System.out.println("Firing inside initTimer");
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
                                // resetSeries(2) keeps Limitall and the Text and Num fields while
                                // clearing the optional-section state.
                                resetSeries(2);
                                initAll(new Integer(2));
                                // default44 is scheduled for the next Dummy action only when this
                                // rebuild is not part of a populate.
                                boo44 = !flagPopulate;
                                splitdedinit0();
                                removeCB(true);
                                progressBar.setVisible(false);
                                my.lbHeadingsource.setVisible(false);
                            }
                        } else {
                            // Without complete primary choices the form falls back to its primary
                            // widgets.
                            initOpen();
                            showPrimary();
                            showTextFieldLabels();
                            showSource(true);
                            enableSource(true);
                            showRecord(true);
                            enableRecord(true);
                        }
                    } else {
                        // splitdedinit clears the Ddcl and Ddcm selections only while this flag is
                        // true.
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

                // With AP selected the discount section is forced on before recalculation, except
                // while loading.
                if (flag = checkBoxes()) {
                    if (!flagPopulate) {
                        if (my.Covap.isSelected()) {
                            my.Optionaldiscount.setSelected(true);
                        }
                    }
                    calc();
                    fireAction(my.bDummy, "Dummy");
                }
                // New and Calc follow completeness; Update also needs a chosen record.
                my.bNew.setEnabled(flag);
                my.bCalc.setEnabled(flag);
                my.bCalc.setVisible(flag);
                my.bUpdate.setEnabled(flag && my.Record.getSelectedIndex() > -1);

                // For a rating group combo without a Label property, an event whose modifiers
                // equal 18 clears the vehicle description; rating group and Dr changes then rerun
                // the deductible note through the minDed command.
                if (cb.getName().startsWith("Rg") && cb.getClientProperty("Label") == null)
                {
                    System.out.println("e.getModifiers() " + e.getModifiers());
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

    /**
     * Moves the combo's selection forward to the first item, from the current one on, whose
     * display parses to at least min. Only visible, enabled combos with min above 0 are touched;
     * non-numeric displays are skipped, and nothing changes when no item qualifies. Example:
     * displays 500, 1000, 2500 with 500 selected and min 1000 select 1000.
     */
    void minDed(JComboBox cb, Integer min) {
        if (cb.isVisible() && cb.isEnabled() && min > 0) {
            // A selection already at or above min stays, since the search starts from the current
            // item.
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

    /**
     * Forgets the vehicle description both as client properties and as field text, clears the
     * rating group tooltips, hides the deductible note and resets the Reorder button text.
     */
    public void clearVehicleDescription() {
        my.putClientProperty("make", null);
        my.putClientProperty("modelyear", null);
        my.putClientProperty("bodytype", null);
        my.putClientProperty("vin", null);
        my.putClientProperty("newcost", null);
        my.putClientProperty("weight", null);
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

        // Emptying the fields fires MyDocumentListener2, which stores an empty newcost property
        // again after it was cleared above.
        my.modelyear.setText("");
        my.make.setText("");
        my.bodytype.setText("");
        my.vin.setText("");
        my.newcost.setText("");
        my.weight.setText("");
        my.code.setText("");
        my.bReorder.setText("Re-Order");
    }

    /**
     * Shows and enables the seven vehicle description fields and their labels, then restores each
     * field from its client property when one is stored.
     */
    public void transferVehicleDescription() {
        // newcost first: the other fields' document listeners store the newcost field's text
        if (my.getClientProperty("newcost") != null) {
            my.newcost.setText((String) my.getClientProperty("newcost"));
        }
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

        // Each setText here fires anychange, which re-stores newcost from the field already
        // restored above, so the stored cost is kept.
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
        if (my.getClientProperty("weight") != null) {
            my.weight.setText((String) my.getClientProperty("weight"));
        }
        if (my.getClientProperty("code") != null) {
            my.code.setText((String) my.getClientProperty("code"));
        }
    }

    /**
     * Parses the policy's Description, a ':name:value' sequence, back into the seven vehicle
     * description properties, turning '=' back into ':', then sets the rating group tooltips,
     * refreshes the deductible note and fills the fields. Example: ':make:Foo:vin:123' stores make
     * Foo and vin 123.
     */
    void loadVehicleDescription() {

        String[] prop3 = {"make", "modelyear", "bodytype", "newcost", "vin", "weight", "code"};
        String[] lineSplit = {};
        if (getString(policy, "Description").length() > 0) {
            String str = getString(policy, "Description");
            // The leading ':' is dropped before splitting, so names sit at even indexes and values
            // at odd ones; a negative limit keeps trailing empty values.
            lineSplit = str.substring(1).split(":", -99);
        }
        for (int i = 0; i < prop3.length; i++) {
            my.putClientProperty(prop3[i], null);
            // The first pair with a matching name wins; a name that never appears leaves its
            // property null.
            for (int j = 1; j < lineSplit.length; j += 2) {
                if (lineSplit[j - 1].equals(prop3[i])) {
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
        // Whenever any part is stored, the tooltip becomes a fixed hint instead of the description
        // built above.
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

    /**
     * Turns long tooltip text into HTML with line breaks.
     */
    public static class MultiLineTooltips {

        /**
         * Default line length when splitToolTip is called without one.
         */
        private static int DIALOG_TOOLTIP_MAX_SIZE = 1000;
        private static final int SPACE_BUFFER = 10;

        public static String splitToolTip(String tip) {
            return splitToolTip(tip, DIALOG_TOOLTIP_MAX_SIZE);
        }

        /**
         * Tips no longer than length plus 10 are returned unchanged. Otherwise the first line ends
         * at the last space within the first length plus 10 characters when that space is at or
         * after length, else at exactly length, and the rest is cut into pieces of length
         * characters joined with <br>. Example: length 5 and 'aaaaa bbbbbbbbbbbb' give
         * '<html>aaaaa<br> bbbb<br>bbbbb<br>bbb</html>'.
         */
        public static String splitToolTip(String tip, int length) {
            if (tip != null && tip.length() > length + SPACE_BUFFER) {
                List<String> parts = new ArrayList<String>();

                int maxLength = 0;

                String overLong = tip.substring(0, length + SPACE_BUFFER);
                int lastSpace = overLong.lastIndexOf(' ');
                // A space earlier than length is ignored and the line is cut at length.
                if (lastSpace >= length) {
                    parts.add(tip.substring(0, lastSpace));
                    maxLength = lastSpace;
                } else {
                    parts.add(tip.substring(0, length));
                    maxLength = length;
                }


                // Later lines are cut at fixed positions without looking for spaces.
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

    /**
     * When split deductibles are offered, hides the plain and split CL and CM deductible combos
     * and re-selects Ddcl's and Ddcm's current items, so ComboListener rebuilds the split view for
     * them.
     */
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
            // Re-selecting the same index still fires the combos' action listeners.
            Integer cl = my.Ddcl.getSelectedIndex();
            Integer cm = my.Ddcm.getSelectedIndex();
            my.Ddcl.setSelectedIndex(cl);
            my.Ddcm.setSelectedIndex(cm);

        }
    }

    /**
     * Refills Ddcl1 and Ddcm1 with the Ddcl and Ddcm items whose description equals the selected
     * Splitded item's, with their listeners removed during the refill, then shows them in place of
     * the plain labels with nothing selected.
     */
    void splitdedinit() {
        removeActionlistenersCombo(my.Ddcl1, false);
        removeActionlistenersCombo(my.Ddcm1, false);
        Combohelper ch = (Combohelper) my.Splitded.getSelectedItem();
        Combohelper ch2;
        my.Ddcl1.removeAllItems();
        // The items added are the same objects as in Ddcl and Ddcm, not copies.
        for (int i = 0; i < my.Ddcl.getItemCount(); i++) {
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

        // The listener helper re-attaches a ComboListener after the refill.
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

        // The flag is consumed here, so only the first splitdedinit after it was set clears the
        // plain selections.
        if (splitdedflag) {
            splitdedflag = false;
            my.Ddcl.setSelectedIndex(-1);
            my.Ddcm.setSelectedIndex(-1);
        }
    }

    /**
     * Keeps Splitded and Ddcl1 in step with a Ddcl choice: selects the Splitded item with the same
     * description when it is a different item, clearing Ddcm, then selects the equal item in
     * Ddcl1.
     */
    void splitdedcl() {
        if (my.Ddcl.getSelectedIndex() > -1) {
            Integer curr = my.Splitded.getSelectedIndex();
            Combohelper ch = (Combohelper) my.Ddcl.getSelectedItem();
            for (int i = 0; i < my.Splitded.getItemCount(); i++) {
                // Re-selecting Splitded fires ComboListener, which refills Ddcl1 and Ddcm1 before
                // the loop below looks for the match.
                if (ch.getDesc().equals(((Combohelper) my.Splitded.getItemAt(i)).getDesc()) && curr != i) {
                    my.Splitded.setSelectedIndex(i);
                    my.Ddcm.setSelectedIndex(-1);
                    break;
                }
            }
            // Equality uses Combohelper's equals.
            for (int i = 0; i < my.Ddcl1.getItemCount(); i++) {
                if (ch.equals((Combohelper) my.Ddcl1.getItemAt(i))) {
                    my.Ddcl1.setSelectedIndex(i);
                    return;
                }
            }
        }
    }

    /**
     * The CM counterpart of splitdedcl: a Ddcm choice selects the matching Splitded item, clears
     * Ddcl and selects the equal item in Ddcm1.
     */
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

    /**
     * Mirrors a Ddcl1 choice back into the equal item of Ddcl.
     */
    void splitdedcl1() {
        if (my.Ddcl1.getSelectedIndex() > -1) {
            Combohelper ch = (Combohelper) my.Ddcl1.getSelectedItem();
            for (int i = 0; i < my.Ddcl.getItemCount(); i++) {
            if (ch.equals((Combohelper) my.Ddcl.getItemAt(i))) {
                my.Ddcl.setSelectedIndex(i);
                return;
            }
        }
        }
    }

    /**
     * Mirrors a Ddcm1 choice back into the equal item of Ddcm.
     */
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
    /**
     * Step of the timed populate chain; any value past 7, such as the 99 set by VersionListener,
     * selects the final step.
     */
    Integer timerPart = 0;
    /**
     * True while a timed populate chain is running; a chain's first tick starts only when it is
     * false, and minDedDesc does not move deductibles while it is true.
     */
    Boolean mTimer = false;

    /**
     * Dispatches tool commands, most by publishing them to the editor lookup. Dummy is the refresh
     * fired after recalculation throughout this class: it shows the optional sections kept for
     * this series, re-fires their calculation buttons, applies default44 once after a rebuild and,
     * outside loading, recomputes the additional premium and publishes update events.
     */
    class ToolsListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            System.out.println("ToolsListener " + cmd);
            // Opening Tools also closes the calculation view.
            if (cmd.equals("Tools")) {
                my.addLookup(cmd);
                my.addLookup("ShowCalcClose");
            } else if (cmd.equals("Search")) {
                my.addLookup(cmd);
            } else if (cmd.equals("ShowCalc")) {
                my.addLookup(cmd);
            } else if (cmd.equals("ShowBody")) {
                my.addLookup(cmd);
            } else if (cmd.equals("About")) {
                // Only one About window is kept open.
                if (about != null) {
                    about.dispose();
                }
                about = new About();
                about.creatForm();
            } else if (cmd.equals("Fleet")) {
                // The Fleet tab opens only after the user confirms.
                if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null, "Do you really want to show Fleet tab?", "Show Fleet", JOptionPane.YES_NO_OPTION)) {
                    my.clickAction("Fleet Premiums", "Actions/Window");
                }
            } else if (cmd.equals("minDed")) {
                minDedDesc(true);
            } else if (cmd.equals("Dummy")) {
                // Series3 is false while the refresh runs and set to true only when the form is
                // complete.
                my.putClientProperty("Series3", false);
                my.jPanel3.setVisible(false);
                // During loading the form is treated as complete, so sections restored from the
                // record stay visible.
                Boolean flag1 = checkBoxes() || flagPopulate;
                if (flag1) {
                    my.jPanel3.setVisible(true);
                    // optional sections stay visible only when flagged to be kept
                    my.Optionalab.setVisible(flag1
                            && my.Optionalab.getClientProperty("keep") != null
                            && (Boolean) my.Optionalab.getClientProperty("keep"));
                    my.Optionaldiscount.setVisible(flag1
                            && my.Optionaldiscount.getClientProperty("keep") != null
                            && (Boolean) my.Optionaldiscount.getClientProperty("keep"));
                    my.Optionalendorse.setVisible(flag1
                            && my.Optionalendorse.getClientProperty("keep") != null
                            && (Boolean) my.Optionalendorse.getClientProperty("keep"));
                    my.Optionalsurcharge.setVisible(flag1
                            && my.Optionalsurcharge.getClientProperty("keep") != null
                            && (Boolean) my.Optionalsurcharge.getClientProperty("keep"));
                    my.bNew.setEnabled(flag1);
                    my.bCalc.setEnabled(flag1);
                    my.bCalc.setVisible(flag1);
                    // Re-selecting the AB section makes its listeners recompute; an unselected or
                    // hidden section has its text and premium cleared.
                    if (my.Optionalab.isSelected() && my.Optionalab.isVisible()) {
                        // re-select to trigger its listeners
                        my.Optionalab.setSelected(false);
                        my.Optionalab.setSelected(true);
                    } else {
                        my.Optionalabtext.setText("");
                        my.Optionalabprm.setText("");
                    }
                    if (my.Optionaldiscount.isSelected() && my.Optionaldiscount.isVisible()) {
                        // An empty command makes fireAction use each button's own action command.
                        fireAction(my.Discountcalc, "");
                    }
                    if (my.Optionalendorse.isSelected() && my.Optionalendorse.isVisible()) {
                        fireAction(my.Endorsecalc, "");
                    } else if (boo44) {
                        // boo44 is consumed even when default44 finds no matching endorsement.
                        boo44 = false;
                        default44();
                    }
                    if (my.Optionalsurcharge.isSelected() && my.Optionalsurcharge.isVisible()) {
                        fireAction(my.Surchargecalc, "");
                    }
                    // Update needs a record number in tfRecord and a chosen record.
                    Boolean flag11 = my.tfRecord.getText().length() > 0 && flag1;
                    my.bUpdate.setEnabled(flag11 && my.Record.getSelectedIndex() > -1);
                    // Note1 handling is skipped for client 32.
                    if (client != 32) {
                        enableNote(my.Note1.getItemCount() > 0
                                && my.Clss.getSelectedIndex() > -1 && my.Clss.getItemCount() > 1);
                    }
                    // Outside loading the description and totals are rebuilt through save, so
                    // these run after every recalculation.
                    if (!flagPopulate) {
                        additionalPremium();
                        my.addLookup("ShowCalcUpdate");
                        my.addLookup("ShowBodyUpdate");
                    }
                    my.putClientProperty("Series3", true);
                }
            }
        }
    }

    /**
     * Builds the deductible note shown in lbMake from Dr, the rating groups, the stored new cost
     * and the class, and when boo is true and no timed populate runs it moves the CL and CM
     * deductibles up to the minimums found. A cost of at least 100000 sets both minimums to 5000
     * and suppresses the rating group rules; otherwise Rg of at least 20 gives 1000, and Rgcl or
     * Rgcm of at least 50 or 45 gives 1000 or 500 for that coverage. Example: Rg 22 and Rgcl 46
     * give CL 500 and CM 1000.
     */
    void minDedDesc(Boolean boo) {
        String str = "";

        // Dr is considered only while both Dr and Rg are visible.
        if (my.Dr.isVisible() && my.Rg.isVisible() && my.Dr.getSelectedIndex() > -1) {
            Combohelper ch = (Combohelper) my.Dr.getSelectedItem();
            try {
                Integer display = Integer.parseInt(ch.getDisplay());
                // Dr displayed as 0 moves both deductibles to 2500 at once, before the other rules
                // are evaluated.
                if (display.intValue() == 0) {
                    str += "DR=0, Min CL CM ded of 2500. ";
                    if (boo && !mTimer) {
                        minDed(my.Ddcl, 2500);
                        minDed(my.Ddcm, 2500);
                    }
                }
            } catch (NumberFormatException e) {
            }
        }

        Integer RG = 0;
        Integer RGCL = 0;
        Integer RGCM = 0;
        if (my.Rg.getSelectedIndex() > -1 && my.Rg.isVisible()) {
            Combohelper ch = (Combohelper) my.Rg.getSelectedItem();
            try {
                RG = Integer.parseInt(ch.getDisplay());
            } catch (NumberFormatException e) {
            }
        }
        if (my.Rgcl.getSelectedIndex() > -1 && my.Rgcl.isVisible()) {
            Combohelper ch = (Combohelper) my.Rgcl.getSelectedItem();
            try {
                RGCL = Integer.parseInt(ch.getDisplay());
            } catch (NumberFormatException e) {
            }
        }

        if (my.Rgcm.getSelectedIndex() > -1 && my.Rgcm.isVisible()) {
            Combohelper ch = (Combohelper) my.Rgcm.getSelectedItem();
            try {
                RGCM = Integer.parseInt(ch.getDisplay());
            } catch (NumberFormatException e) {
            }
        }
        String newcost = (String) my.getClientProperty("newcost");
        Boolean bCost = false;
        try {
            // A cost that does not parse as an integer counts as below the threshold.
            bCost = newcost != null && !newcost.isEmpty() && Integer.parseInt(newcost) >= 100000;
        } catch (NumberFormatException e) {
        }
        Integer minDedcl = 0, minDedcm = 0;
        // The cost rule and the Rg rule exclude each other.
        if (bCost) {
            minDedcl = 5000;
            minDedcm = 5000;
            str += "Cost>=100k, min CL CM ded " + minDedcl + ". ";
        } else if (RG.intValue() >= 20) {
            minDedcm = 1000;
            minDedcl = 1000;
            str += "RG>=20, min CL CM ded " + minDedcl + ". ";
        }
        // The Rgcl rule replaces the CL minimum rather than raising it, so it can lower the 1000
        // set by the Rg rule to 500.
        if (RGCL.intValue() >= 50 && !bCost) {
            minDedcl = 1000;
            str += "CL RG>=50, min CL ded " + minDedcl + ". ";
        } else if (RGCL.intValue() >= 45 && !bCost) {
            minDedcl = 500;
            str += "CL RG>=45, min CL ded " + minDedcl + ". ";
        }

        // minDed only ever moves a selection forward, so a higher current deductible is kept.
        if (boo && !mTimer) {
            minDed(my.Ddcl, minDedcl);
        }

        if (RGCM.intValue() >= 50 && !bCost) {
            minDedcm = 1000;
            str += "CM RG>50, min CM ded " + minDedcm + ". ";
        } else if (RGCM.intValue() >= 45 && !bCost) {
            minDedcm = 500;
            str += "CM RG>45, min CM ded " + minDedcm + ". ";
        }
        if (boo && !mTimer) {
            minDed(my.Ddcm, minDedcm);
        }

        // The class description is appended to the note after the Ll1 label text.
        if (my.Clss.isVisible() && my.Clss.getSelectedIndex() > -1) {
            Combohelper ch = (Combohelper) my.Clss.getSelectedItem();
            if (!ch.getDesc().isEmpty()) {
                str += my.lbLl1.getText() + " " + ch.getDesc() + ". ";
            }
            // For client 32 with Br visible, class codes 11 to 13 add a note and, outside a timed
            // populate, select a fixed Br item by its text.
            if (client == 32 && my.Br.isVisible() && (ch.getCode() == 11 || ch.getCode() == 12 || ch.getCode() == 13)) {
                str += "Class 61-63 use RT 01. ";
                if (!mTimer) {
                    populateComboBoxString("Br", "01  - METROPOLITAN TORONTO DISTRICT ");
                }
            }
        }

        // The note mentions the AP discount whenever Covap is selected.
        if (my.Covap.isSelected()) {
            str += "AP Disc. ";
        }
        // The note is trimmed and always shown, even when empty.
        my.lbMake.setText(str.trim());
        my.lbMake.setEnabled(true);
        my.lbMake.setVisible(true);
    }

    /**
     * Selects the endorsement whose display contains 44R and the current limit as a plain number,
     * taking the limit from Limitall or else from Ll; without a match the endorsement text and
     * premium are cleared, and without any limit nothing changes. Example: a limit shown as
     * 1,000,000 in the default currency format is searched as 1000000.
     */
    void default44() {
        String limit = "";
        if (my.Limitall.getSelectedIndex() > -1) {
            limit = my.Limitall.getSelectedItem().toString();
        } else {
            if (my.Ll.getSelectedIndex() > -1) {
                limit = my.Ll.getSelectedItem().toString();
            } else {
                return;
            }
        }

        NumberFormat formatnum = NumberFormat.getCurrencyInstance();
        formatnum.setMaximumFractionDigits(0);
        formatnum.setMinimumFractionDigits(0);

        Long cost = 0L;
        try {
            // A limit that does not parse leaves cost at 0, so the search looks for the text 0.
            cost = (Long) formatnum.parse(limit);
        } catch (ParseException ex) {
        }
        limit = cost.toString();

        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        // Endorse rows are read from series 3 for the current subversion, province and vehicle.
        List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", getSubversion()).setParameter("province", province).setParameter("vehicle", vehicle).setParameter("series", 3).setParameter("name", "Endorse").getResultList();
        Boolean boo = true;
        for (Components c : resultList) {
            String desc = c.getDisplay();
            // The first row matching both texts wins.
            if (desc.indexOf("44R") > -1 && desc.indexOf(limit) > -1) {
                my.Optionalendorsetext.setText(c.getDescription());
                my.Optionalendorse.setSelected(true);
                boo = false;
                break;
            }
        }

        if (boo) {
            my.Optionalendorsetext.setText("");
            my.Optionalendorseprm.setText("");
        }
    }

    /**
     * Runs a Review of the current client, policy number and version off the event thread; nothing
     * is done when flag is false or no policy number is set.
     */
    void updateModifier(boolean flag) {

        if (!flag || polnum == null) {
            return;
        }
        // The Review's results are not read back here; done is empty.
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            public Void doInBackground() {
                System.out.println("Combo: polnum: " + polnum + " version: " + versionnumber + " PU:" + PU);
                Review tk = new Review(client, polnum, versionnumber, PU);
                tk.process();
                tk.Details();
                return null;
            }

            @Override
            public void done() {
            }
        };
        worker.execute();

    }

    /*
     selects in each rating group combo the highest value not above the price's group
     */
    void rgChange(Boolean flag) {
        if (!flag) {
            return;
        }
        Combohelper ch = (Combohelper) my.Price.getSelectedItem();
        Integer rgSelected, rgSelectedIndx;

        // Price's description holds its rating group as an integer. Each of Rg, Rgcl, Rgdc and
        // Rgab with more than one item gets the item with the largest value not above it, or no
        // selection when none qualifies. Example: a Price group of 23 against items 10, 20 and 25
        // selects 20.
        Integer rgSource = Integer.parseInt(ch.getDesc());
        if (my.Rg.getItemCount() > 1) {
            rgSelected = 0;
            rgSelectedIndx = -1;
            for (int i = 0; i < my.Rg.getItemCount(); i++) {
                Combohelper ch2 = (Combohelper) my.Rg.getItemAt(i);
                Integer rgTarget = Integer.parseInt(ch2.toString());
                // Items of 0 or less never qualify, since a candidate must exceed the running
                // maximum, which starts at 0.
                if (rgSource >= rgTarget && rgTarget.intValue() > rgSelected.intValue()) {
                    rgSelected = rgTarget;
                    rgSelectedIndx = i;
                }
            }
            my.Rg.setSelectedIndex(rgSelectedIndx);
        }
        if (my.Rgcl.getItemCount() > 1) {
            rgSelected = 0;
            rgSelectedIndx = -1;
            for (int i = 0; i < my.Rgcl.getItemCount(); i++) {
                Combohelper ch2 = (Combohelper) my.Rgcl.getItemAt(i);
                Integer rgTarget = Integer.parseInt(ch2.toString());
                if (rgSource >= rgTarget && rgTarget.intValue() > rgSelected.intValue()) {
                    rgSelected = rgTarget;
                    rgSelectedIndx = i;
                }
            }
            my.Rgcl.setSelectedIndex(rgSelectedIndx);
        }

        if (my.Rgdc.getItemCount() > 1) {
            rgSelected = 0;
            rgSelectedIndx = -1;
            for (int i = 0; i < my.Rgdc.getItemCount(); i++) {
                Combohelper ch2 = (Combohelper) my.Rgdc.getItemAt(i);
                Integer rgTarget = Integer.parseInt(ch2.toString());
                if (rgSource >= rgTarget && rgTarget.intValue() > rgSelected.intValue()) {
                    rgSelected = rgTarget;
                    rgSelectedIndx = i;
                }
            }
            my.Rgdc.setSelectedIndex(rgSelectedIndx);
        }
        if (my.Rgab.getItemCount() > 1) {
            rgSelected = 0;
            rgSelectedIndx = -1;
            for (int i = 0; i < my.Rgab.getItemCount(); i++) {
                Combohelper ch2 = (Combohelper) my.Rgab.getItemAt(i);
                Integer rgTarget = Integer.parseInt(ch2.toString());
                if (rgSource >= rgTarget && rgTarget.intValue() > rgSelected.intValue()) {
                    rgSelected = rgTarget;
                    rgSelectedIndx = i;
                }
            }
            my.Rgab.setSelectedIndex(rgSelectedIndx);
        }
    }

    /**
     * Shows Note1 only when flag is true; it then refills Note1 with the Note2 items whose
     * description equals the selected class code and re-selects the previous Note1 item when it is
     * still present. Listeners stay off during the refill.
     */
    void enableNote(Boolean flag) {
        my.Note1.setVisible(flag);
        my.lbNote1.setVisible(flag);
        my.Note1.setEnabled(flag);
        my.lbNote1.setEnabled(flag);
        if (!flag) {
            return;
        }

        Combohelper ch, ch1, ch2;
        ch = (Combohelper) my.Clss.getSelectedItem();
        if (ch == null) {

            return;
        }
        Integer clssRequired = ch.getCode();
        ch = (Combohelper) my.Note1.getSelectedItem();
        // Removing the listeners first keeps the refill from firing ComboListener for each item.
        removeActionlistenersCombo(my.Note1, false);

        // refill Note1 with the notes of the selected class
        my.Note1.removeAllItems();

        // Note2 items carry the class code in their description; copies are added, so Note2 itself
        // is not changed.
        for (int i = 0; i < my.Note2.getItemCount(); i++) {
            ch2 = (Combohelper) my.Note2.getItemAt(i);
            Integer clss = Integer.parseInt(ch2.getDesc());
            if (clss.equals(clssRequired)) {
                ch1 = new Combohelper(ch2.getCode(), ch2.getDisplay(), ch2.getDesc(), false);
                my.Note1.addItem(ch1);
            }
        }
        // Without a previous selection nothing is selected.
        for (int i = 0; i < my.Note1.getItemCount(); i++) {
            ch2 = (Combohelper) my.Note1.getItemAt(i);
            if (ch == null) {
                continue;
            }
            if (ch.equals(ch2)) {
                my.Note1.setSelectedIndex(i);
                break;
            }
        }

        removeActionlistenersCombo(my.Note1, true);
    }

    /**
     * Calls every action listener of the box directly with a synthetic event carrying the box's
     * own command; flag false does nothing. The listeners run synchronously on the calling thread.
     */
    void fireAction(JCheckBox cb, Boolean flag) {
        if (!flag) {
            return;
        }
        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++) {
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, cb.getActionCommand()));
        }
    }

    /**
     * Calls every listener of the button with the given command, or the button's own command when
     * str is empty; this is how the class triggers ToolsListener, PolicyListener and TimerListener
     * commands without a click.
     */
    void fireAction(JButton cb, String str) {
        str = str.length() == 0 ? cb.getActionCommand() : str;
        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++) {
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, str));
        }
    }

    /**
     * Same synthetic dispatch for a combo, used by ComboListener's deferred rebuild.
     */
    void fireAction(JComboBox cb, String str) {
        str = str.length() == 0 ? cb.getActionCommand() : str;
        ActionListener[] cbActions = cb.getActionListeners();
        for (int i = 0; i < cbActions.length; i++) {
            cb.getActionListeners()[i].actionPerformed(new ActionEvent(cb, 0, str));
        }
    }

    /**
     * Handles Policysource, Versionsource and Record. The work is queued with invokeLater and runs
     * after the progress indicators set here are visible. Policysource tries to lock the chosen
     * policy and opens it through tfPolicy, Versionsource lists the policies of a version, and
     * Record copies the chosen record number into tfRecord.
     */
    class VersionListener implements ActionListener {

        String cmd;
        JComboBox cb;

        @Override
        public void actionPerformed(ActionEvent e) {
            cmd = e.getActionCommand();
            if (e.getSource() instanceof JComboBox) {
                cb = (JComboBox) e.getSource();
                if (cmd.equals("Policysource")) {
                    progressBar.setVisible(true);
                    my.lbHeadingsource.setVisible(true);
                    if (cb.getSelectedIndex() > -1) {
                        prog.setVisible(true);
                        prog.setAlwaysOnTop(true);
                    }
                }

                // The queued run reads cmd and cb from the listener's fields as they are when it
                // executes.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        String hold;
                        Integer pol;
                        if (cmd.equals("Policysource") && cb.getSelectedIndex() > -1) {
                            chpolicy = (Combohelper) cb.getSelectedItem();
                            // lockPolicy returns true when the lock could not be taken because
                            // another session holds a live one; the form then resets
                            // Versionsource, ends any populate chain with timerPart 99 and reports
                            // the holder.
                            if (lockPolicy(cb)) {
                                progressBar.setVisible(false);
                                my.lbHeadingsource.setVisible(false);
                                my.Versionsource.setSelectedIndex(0);
                                prog.setVisible(false);
                                getUserID();
                                timerPart = 99;
                                flagPopulate = false;

                            } else {
                                // The chosen item carries its version as a link; it becomes
                                // versionnumber and the Versionsource selection.
                                pol = chpolicy.getCode();
                                Integer in = Integer.parseInt(chpolicy.getlink("Version"));
                                Combohelper ch1 = new Combohelper(in, "" + in, false);
                                versionnumber = in;
                                policynumber = chpolicy.getlink("Policynumber");
                                endorseobj.setVersion(PU, client, versionnumber);
                                // Selecting the version fires VersionListener again with
                                // Versionsource; when an equal item exists and it matches
                                // chpolicy's version, that run re-lists the version and re-selects
                                // the policy with listeners off.
                                my.Versionsource.setSelectedItem(ch1);

                                // setFormfleet sets the fleet flag and label; the name it returns
                                // is published to the lookup at the end.
                                hold = setFormfleet();

                                my.tfPolicy.setText(pol.toString());
                                my.tfPolicy.setVisible(true);
                                my.tfPolicy.requestFocus();

                                // The same Enter replay as usePolicy opens the records of this
                                // policy number through myKeyAdapterPolicy.
                                my.tfPolicy.dispatchEvent(new KeyEvent(my.tfPolicy, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, 'H'));
                                my.tfPolicy.setVisible(false);
                                // Re-selecting Province fires ComboListener for the rebuilt form.
                                my.Province.setSelectedIndex(my.Province.getSelectedIndex());
                                my.addLookup("Menu1");

                                my.addLookup("updateReports");
                                my.addLookup("closeTools");
                                my.addLookup("ShowCalcClose");
                                my.addLookup(hold);

                            }
                            prog.setVisible(false);
                        } else if (cmd.equals("Versionsource")) {

                            Combohelper ch = (Combohelper) cb.getSelectedItem();
                            Integer in = ch.getCode();
                            versionnumber = in;
                            Integer inpolicy = 0;
                            if (chpolicy != null) {
                                inpolicy = Integer.parseInt(chpolicy.getlink("Version"));
                            }
                            // Picking the open policy's version just re-lists that version and
                            // re-selects the policy; any other version, including All with code 0,
                            // drops the current policy and lists the version's policies with
                            // nothing selected.
                            if (in.intValue() == inpolicy.intValue() && in.intValue() != 0) {
                                if (inpolicy.intValue() > 0) {
                                    initPolicy(my.Policysource, true, in);
                                    toggleListeners(false);
                                    my.Policysource.setSelectedItem(chpolicy);
                                    toggleListeners(true);
                                }

                            } else {
                                if (my.Policysource.getSelectedIndex() > -1) {
                                    my.addLookup("initAlltc");
                                }
                                my.sendkeyevent();
                                chpolicy = null;
                                initPolicy(my.Policysource, true, in);
                                toggleListeners(false);
                                my.Versionsource.setSelectedItem(ch);
                                toggleListeners(true);

                                my.bSearch.setVisible(false);
                                my.jPanel9.setVisible(true);
                            }
                        } else if (cmd.equals("Record")) {

                            // Without a chosen record, Populate, Delete and Update are disabled.
                            if (my.Record.getSelectedIndex() > -1) {
                                Combohelper ch = (Combohelper) cb.getSelectedItem();
                                my.tfRecord.setText(ch.getDisplay());
                                my.bPopulate.setVisible(true);
                                my.bPopulate.setEnabled(true);
                                my.bDelete.setVisible(true);
                                my.bDelete.setEnabled(true);
                                my.bUpdate.setEnabled(my.bNew.isEnabled());
                            } else {
                                my.bPopulate.setEnabled(false);
                                my.bDelete.setEnabled(false);
                                my.bUpdate.setEnabled(false);
                            }

                        }
                    }//run
                });
            }
        }
    }

    /**
     * Vehicle rows from Restrictfleet, loaded only for individually rated policies; initVehicle
     * drops the vehicles whose code appears here.
     */
    List<Components> Restrictfleet = new ArrayList<Components>();

    /**
     * Sets frmFleet and the type label from the chosen policy's Format link and returns the lookup
     * name to publish, which becomes hidetc4 when arrType includes individuallyRated. The override
     * changes only the returned name, not frmFleet or the label.
     */
    String setFormfleet() {
        String frm = chpolicy.getlink("Format");
        // Example: Format hidetc1 marks the policy fleet rated and returns hidetc1 unless the
        // override applies.
        frmFleet = frm.equals("hidetc0") || frm.equals("hidetc1");
        String lbfrm = frmFleet ? "FLEET RATED POLICY" : "INDIVIDUALLY RATED POLICY";
        my.lbType.setText(lbfrm);
        for (String st : arrType) {
            if (st.equals("individuallyRated")) {
                frm = "hidetc4";
            }
        }
        Restrictfleet = new ArrayList<>();
        // Fleet-rated policies leave the list empty, so every vehicle stays available.
        if (!frmFleet) {
            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
            Restrictfleet = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).
                    setParameter("version", versionnumber).setParameter("name", "Restrictfleet").getResultList();
        }
        return frm;
    }

    /**
     * Stamp of the lock this session last wrote, truncated to whole seconds; lockPolicy and
     * lockMaintained compare stored DateVal values with it by equality.
     */
    Date DateID = null;
    /**
     * User id found on the selected Exposure row; getUserID looks up the matching name.
     */
    Integer userID = 0;

    /**
     * Finds the name paired with userID in the Components.locka results, element 0 being the name
     * and element 1 the user id, and shows it in a lock warning; Unknown when there is no match.
     */
    String getUserID() {
        System.out.println("getUserID");
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Object> arr2 = entityManager.createNamedQuery("Components.locka").setParameter("client", client).getResultList();
        String out = "Unknown";
        for (Object comp : arr2) {
            Object[] obj = (Object[]) comp;
            Integer usr = (Integer) obj[1];
            if (Objects.equals(usr, userID)) {
                out = ((String) obj[0]).toString();
                break;
            }
        }
        JOptionPane.showMessageDialog(null, "Policy locked by user: " + out, "Policy Locked", JOptionPane.WARNING_MESSAGE);
        return (out);
    }

    /**
     * Clears Policysource and calls lockPolicy, whose no-selection branch releases every row this
     * session has locked.
     */
    public void unlockPolicy() {
        System.out.println("lockPolicy: Unlocking All from login/logout.");
        my.Policysource.setSelectedIndex(-1);
        lockPolicy(my.Policysource);
    }

    /**
     * Soft lock on Exposure rows: a row counts as locked when its DateVal differs from its
     * Daterec, and a lock expires 11 minutes after its DateVal. Choosing a policy takes its lock
     * unless another session holds a live one, releases any other row this session had locked, and
     * starts a 10-minute renewal timer. Returns false when the lock was taken or the policy is
     * frozen (cellin above 0), true otherwise.
     */
    Boolean lockPolicy(JComboBox cb) {
        // No selection: release every lock this session holds
        if (cb.getSelectedIndex() == -1) {
            if (timerLock != null) {
                timerLock.setRepeats(false);
                timerLock.stop();
            }
            if (progressBar != null) {
                progressBar.setVisible(false);
                my.lbHeadingsource.setVisible(false);
            }
            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
            // The shared cache is evicted so the rows read next reflect other sessions' writes.
            entityManager.getEntityManagerFactory().getCache().evictAll();
            entityManager.getTransaction().begin();
            List<Exposure> resultList = entityManager.createNamedQuery("Exposure").setParameter("client", client).getResultList();
            System.out.println("lockPolicy: Unlocking All.");
            for (Iterator<Exposure> it = resultList.iterator(); it.hasNext();) {
                Exposure c = it.next();
                Date DateVal = c.getDateVal();
                // A missing DateVal counts as the epoch, which always reads as expired.
                DateVal = DateVal == null ? new Date(0) : DateVal;
                Boolean markedInternally = DateVal.equals(DateIDprior);
                if (markedInternally) {
                    // Setting DateVal and Daterec to the same time an hour back marks the row
                    // unlocked.
                    Date DateNow = new Date(System.currentTimeMillis() - 60 * 60000);
                    c.setDateVal(DateNow);
                    c.setDaterec(DateNow);
                    c.setUsers(0);
                    userID = 0;
                    entityManager.merge(c);
                }
            }
            entityManager.getTransaction().commit();
            return (false);
        }

        Combohelper ch = (Combohelper) cb.getSelectedItem();
        Integer polnum = ch.getCode();
        Boolean out = true;

        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getEntityManagerFactory().getCache().evictAll();

        entityManager.getTransaction().begin();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure").setParameter("client", client).getResultList();
        System.out.println("lockPolicy: " + cb.getActionCommand());
        Boolean marked = false;
        Boolean markedInternally = false;
        Boolean selected = false;
        Boolean timeout = false;
        for (Iterator<Exposure> it = resultList.iterator(); it.hasNext();) {
            Exposure c = it.next();
            Date DateVal = c.getDateVal();
            DateVal = DateVal == null ? new Date(0) : DateVal;
            Date DateRec = c.getDaterec();
            // marked means locked by someone, markedInternally means locked by this session, and
            // newPolicy means Daterec carries this session's last stamp.
            marked = !DateVal.equals(DateRec);
            markedInternally = DateVal.equals(DateIDprior);
            Boolean newPolicy = DateRec.equals(DateIDprior);
            selected = c.getPolnum().equals(polnum);
            Date DateNow = new Date();
            // A DateVal in the future also counts as expired. Example: a DateVal 12 minutes old is
            // expired, one 5 minutes old is live.
            timeout = (DateNow.getTime() - DateVal.getTime()) > 11 * 60 * 1000 || (DateNow.getTime() - DateVal.getTime()) < 0;
            if (selected) {
                userID = c.getUsers();
                // A frozen policy is not locked but still returns false, so the form opens it.
                if ((c.getCellin() != null) && (c.getCellin() > 0)) {
                    out = false;
                } else if (marked && (!timeout) && (!markedInternally) && (!newPolicy)) {
                    // held by another user and not yet expired
                } else {
                    out = false;
                    long hold = System.currentTimeMillis() / 1000;
                    DateID = new Date(hold * 1000);
                    c.setDateVal(DateID);
                    c.setUsers(Integer.parseInt(my.tfUsers.getText()));
                    userID = c.getUsers();
                    entityManager.merge(c);
                    // Renewal every 10 minutes stays inside the 11-minute expiry.
                    setTimer(cb, 10 * 60 * 1000);
                }
            } else if (markedInternally) {
                // Any other row still carrying this session's stamp is released, so a session
                // holds at most the lock on the policy just chosen.
                DateNow = new Date(System.currentTimeMillis() - 60 * 60000);
                c.setDateVal(DateNow);
                c.setDaterec(DateNow);
                c.setUsers(0);
                entityManager.merge(c);
            }
        }
        // The new stamp becomes DateIDprior, so the next call recognizes this lock as its own;
        // when no lock was taken DateID keeps its previous value.
        DateIDprior = DateID;
        entityManager.getTransaction().commit();
        return (out);
    }

    /**
     * Releases the lock on the chosen policy's Exposure rows regardless of who holds it, setting
     * both dates an hour back and the user to 0.
     */
    public void unlock(JComboBox cb) {
        if (cb.getSelectedIndex() == -1) {
            return;
        }
        Combohelper ch = (Combohelper) cb.getSelectedItem();
        Integer polnum = ch.getCode();
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();

        List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", polnum).
                getResultList();
        System.out.println("unlock: " + cb.getActionCommand());
        for (Iterator<Exposure> it = resultList.iterator(); it.hasNext();) {
            Exposure c = it.next();
            Date DateNow = new Date(System.currentTimeMillis() - 60 * 60000);
            c.setDateVal(DateNow);
            c.setDaterec(DateNow);
            c.setUsers(0);
            entityManager.merge(c);
        }
        entityManager.getTransaction().commit();

    }

    /**
     * Renews this session's lock: each Exposure row of the policy whose DateVal equals DateIDprior
     * gets a new whole-second stamp, now plus millisec, and the current user. When boo is true the
     * policy comes from the combo, and if no row was renewed the holder is reported.
     */
    void lockMaintained(JComboBox cb, Integer millisec, Boolean boo, Integer pol){
        Integer polnum = pol;
        if (boo){
            if (cb.getSelectedIndex() == -1) {
                return;
            }
            Combohelper ch = (Combohelper) cb.getSelectedItem();
            polnum = ch.getCode();
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getEntityManagerFactory().getCache().evictAll();
        entityManager.getTransaction().begin();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", polnum).
                getResultList();
        System.out.println("lockMaintained: " + cb.getActionCommand());
        Boolean markedInternally = false;
        Boolean out = true;
        for (Iterator<Exposure> it = resultList.iterator(); it.hasNext();) {
            Exposure c = it.next();
            Date DateVal = c.getDateVal();
            DateVal = DateVal == null ? new Date(0) : DateVal;
            // Only rows stamped by this session are renewed; a lock taken over by another session
            // is left alone.
            markedInternally = DateVal.equals(DateIDprior);
            Long d = DateVal.getTime();
            Long e = DateID.getTime();
            if (c.getPolnum().equals(polnum)) {
                userID = c.getUsers();
            }
            System.out.println("DateVal: " + d + "  DateID: " + e + "Equal: " + d.equals(e));
            if (markedInternally) {
                out = false;
                // The timer passes 0, so the stamp is simply the current second.
                long hold = (System.currentTimeMillis() + millisec) / 1000;
                DateID = new Date(hold * 1000);
                c.setDateVal(DateID);
                c.setUsers(Integer.parseInt(my.tfUsers.getText()));
                entityManager.merge(c);
            }
        }
        entityManager.getTransaction().commit();
        DateIDprior = DateID;
        if (out && boo) {
            getUserID();
        }
    }

    /**
     * The single repeating lock timer; setTimer and lockPolicy stop any previous one before
     * replacing or releasing it.
     */
    Timer timerLock = null;

    /**
     * Replaces any running lock timer with one that fires every milliseconds and renews the lock
     * while the combo still shows the same policy text; it stops itself once the selection is
     * cleared, the combo hidden or another policy chosen.
     */
    void setTimer(JComboBox cb, Integer milliseconds) {
        final String policyName = cb.getSelectedItem().toString();
        ((Combohelper) cb.getSelectedItem()).getCode();
        System.out.println("Initializing timer for Lock on Policy: " + policyName);
        if (timerLock != null) {
            timerLock.setRepeats(false);
            timerLock.stop();
        }
        timerLock = new javax.swing.Timer(milliseconds, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if ((cb.getSelectedIndex() == -1) || (!cb.isVisible()) || (!cb.getSelectedItem().toString().equals(policyName))) {
                    System.out.println("Stopping timer for Lock on Policy: " + policyName);
                    timerLock.setRepeats(false);
                    timerLock.stop();
                } else {
                    System.out.println("timer: Updating Lock on Policy: " + policyName);
                    lockMaintained(cb, 0, true, 0);
                }
            }
        });
        // Repeating, unlike the populate timers, so the lock keeps being renewed while the policy
        // stays open.
        timerLock.setRepeats(true);
        timerLock.start();
    }

    /**
     * Selects the Record item whose text equals tfRecord; nothing changes when tfRecord is empty
     * or has no match.
     */
    void applytfRecord() {
        if (my.tfRecord.getText().length() > 0) {
            for (int i = 0; i < my.Record.getItemCount(); i++) {
                if (my.Record.getItemAt(i).toString().equals(my.tfRecord.getText())) {
                    my.Record.setSelectedIndex(i);
                    return;
                }
            }
        }
    }

    /**
     * Builds per-province trailer factors for the current vehicle. A table with one column per
     * province code holds tractor and trailer values from Policy.trailerdiscount and base and
     * excess factors for TP and AB from the Excess rows; in each column the excess share is
     * (trailer - tractor) / trailer when trailers exceed tractors, and rows 3 and 4 blend base and
     * excess by that share. Returns those blends indexed by column, [0] for TP and [1] for AB.
     */
    Float[][] getTrailerdiscount() {
        String[] columnNames = {"Item    ", "AB", "NB", "NF", "NS", "ON", "PE", "PQ", "YK", "ALT", "WEST", "EAST", "ALL",
            "BC", "MB", "SK"};
        Object[][] data = {
            {"Tractor ",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"Trailer ",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"Percent ",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"TP",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"AB",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"TPbase",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"TPexcess",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"ABbase",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"ABexcess",
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
            {"Item    ", "AB", "NB", "NF", "NS", "ON", "PE", "PQ", "YK", "ALT", "WEST", "EAST", "ALL",
                "BC", "MB", "SK"}
        };
        // The last data row repeats the column names and is not read.
        DefaultTableModel table = new DefaultTableModel(data, columnNames);
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> resultList1 = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).
                setParameter("version", getSubversion()).setParameter("name", "Excess").getResultList();
        for (Iterator<Components> it1 = resultList1.iterator(); it1.hasNext();) {
            Components comp = it1.next();
            if (comp.getVehicle().equals(vehicle)) {

                Integer ro2 = comp.getCode();
                Integer co = comp.getProvince();
                if (comp.getCoverage().equals("TP")) {
                    // Code 1 is the base factor and code 2 the excess factor, so TP rows land in
                    // table rows 5 and 6 and AB rows in 7 and 8; the province code is the column.
                    table.setValueAt(comp.getFactor(), 4 + ro2, co);
                } else if (comp.getCoverage().equals("AB")) {
                    table.setValueAt(comp.getFactor(), 6 + ro2, co);
                }
            }
        }
        List arr1 = entityManager.createNamedQuery("Policy.trailerdiscount").setParameter("client", client).
                setParameter("polnum", polnum).getResultList();

        for (Iterator it = arr1.iterator(); it.hasNext();) {
            Object[] object = (Object[]) it.next();
            // Element 3 equal to 1 puts element 0 in the tractor row, and a value above 1 puts it
            // in the trailer row, in the column given by element 2.
            if (oli(object[3]) == 1) {
                table.setValueAt(odf(object[0]), 0, oi(object[2]));
            } else if (oli(object[3]) > 1) {
                table.setValueAt(odf(object[0]), 1, oi(object[2]));
            }
        }
        Float[][] arr = new Float[columnNames.length][2];
        for (int i = 1; i < columnNames.length; i++) {
            Float tractor = (Float) table.getValueAt(0, i);
            Float trailer = (Float) table.getValueAt(1, i);
            Float TPbase = (Float) table.getValueAt(5, i);
            Float TPexcess = (Float) table.getValueAt(6, i);
            Float ABbase = (Float) table.getValueAt(7, i);
            Float ABexcess = (Float) table.getValueAt(8, i);
            Float factor = 0.0F;
            // Example: tractor 2 and trailer 5 give a share of 0.6, so the TP factor becomes 0.4
            // times TPbase plus 0.6 times TPexcess; without trailers, or with at least as many
            // tractors, the share is 0 and the base applies.
            if (trailer != 0.0F && trailer > tractor && tractor >= 0) {
                factor = (trailer - tractor) / trailer;
            }
            table.setValueAt(factor, 2, i);
            arr[i][0] = (1 - factor) * TPbase + factor * TPexcess;
            arr[i][1] = (1 - factor) * ABbase + factor * ABexcess;
            table.setValueAt(arr[i][0], 3, i);
            table.setValueAt(arr[i][1], 4, i);
        }
        JTable tab = new JTable();
        tab.setModel(table);
        printDebugData(tab);
        return (arr);
    }

    /**
     * Null-safe unboxing of query result elements; oi expects an Integer, odf a Double and oli a
     * Long.
     */
    Integer oi(Object obj) {
        return obj == null ? 0 : (Integer) obj;
    }

    Float odf(Object obj) {
        return obj == null ? 0.0F : ((Double) obj).floatValue();
    }

    Integer oli(Object obj) {
        return obj == null ? 0 : ((Long) obj).intValue();
    }

    /**
     * Writes every cell of the table to standard output row by row.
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
     * Re-prices the rows of the policy number in the current vehicle group that have a Tr other
     * than 1, with the province's trailer factor, dividing out the factor each was last priced
     * with. Vehicles 3 and 4 use group 3:4 and all others 9:10; client 32 uses
     * applyTrailerdiscount2 instead. Each changed row gets a new TT2 and additional premium.
     */
    void applyTrailerdiscount(Integer in) {
        if (policy == null || policy.getTr() == null) {
            return;
        }
        if (client.equals(32)) {
            applyTrailerdiscount2(in);
            return;
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        List<Policy> resultList3 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).
                setParameter("polnum", in).getResultList();
        Boolean flag = true;
        String veh;
        // The group is chosen from the current policy, not from each row.
        if (policy.getVehicle() == 3 || policy.getVehicle() == 4) {
            veh = "3:4";
        } else {
            veh = "9:10";
        }
        Float[][] factor = null;
        for (Iterator<Policy> it = resultList3.iterator(); it.hasNext();) {
            Policy pol = it.next();
            if (veh.indexOf(pol.getVehicle().toString()) <= -1 || pol.getTr() == null || pol.getTr() == 1) {
                continue;
            }

            // The factor table is built only once, on the first row that qualifies.
            if (flag) {
                factor = getTrailerdiscount();
            }
            if (!client.equals(32)) {
                flag = false;
                Float factorNew = factor[pol.getProvince()][0];
                Float factorOld = pol.getTRdisc1();
                // Dividing by the old factor undoes the previous discount before the new one
                // applies; a missing or zero old factor counts as 1. Example: Bi 900 priced at 0.9
                // and re-priced at 0.8 becomes 800.
                if (factorOld == null || factorOld == 0) {
                    factorOld = 1.0F;
                }
                pol.setTRdisc1(factorNew);
                pol.setBi(pol.getBi() == null ? 0 : (pol.getBi() * factorNew / factorOld));
                pol.setTp(pol.getTp() == null ? 0 : (pol.getTp() * factorNew / factorOld));
                factorNew = factor[pol.getProvince()][1];
                factorOld = pol.getTRdisc2();
                if (factorOld == null || factorOld == 0) {
                    factorOld = 1.0F;
                }
                pol.setTRdisc2(factorNew);
                pol.setAb(pol.getAb() == null ? 0 : (pol.getAb() * factorNew / factorOld));
            } else {
                Float factorNew = factor[pol.getProvince()][0];
                Float factorOld = pol.getTRdisc1();
                if (factorOld == null || factorOld == 0) {
                    factorOld = 1.0F;
                }
                pol.setTRdisc1(factorNew);
                pol.setBi(pol.getBi() == null ? 0 : (pol.getBi() * factorNew / factorOld));
                pol.setTp(pol.getTp() == null ? 0 : (pol.getTp() * factorNew / factorOld));
                pol.setPd(pol.getPd() == null ? 0 : (pol.getPd() * factorNew / factorOld));
                pol.setUa(pol.getUa() == null ? 0 : (pol.getUa() * factorNew / factorOld));
            }
            // TT2 is the sum of all coverages except UM.
            Float total = 0.0F;
            for (int i = 0; i < cov.length; i++) {
                if (!cov[i].equals("UM")) {
                    total = total + getFloat(pol, cov[i]);
                }
            }
            pol.setTt2(total);
            additionalPremium(pol);
            entityManager.merge(pol);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Client 32 variant. It takes base and excess factors from TP codes 1 and 2 of the series 3
     * Excess rows (1 when missing) and counts tractor units (Tr 1) and trailer units (Tr above 1).
     * Trailer rows are ordered by premium per unit at the base factor, the excess units (trailers
     * minus tractors) go to the cheapest first, and each row's factor is the unit-weighted mix of
     * excess and base; Bi, Tp, Pd and Ua are rescaled and rounded.
     */
    void applyTrailerdiscount2(Integer in) {
        if (policy == null || policy.getTr() == null) {
            return;
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();

        List<Policy> resultList3 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();

        String veh = "";
        if (policy.getVehicle() == 3 || policy.getVehicle() == 4) {
            veh = "3:4";
        } else {
            veh = "9:10";
        }
        List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.notdisplay").setParameter("client", client).setParameter("version", getSubversion()).setParameter("province", province).setParameter("vehicle", vehicle).setParameter("series", 3).setParameter("name", "Excess").getResultList();
        // Code 1 supplies the base factor and code 2 the excess factor.
        Float base = findFloat(resultList, 1);
        Float exc = findFloat(resultList, 2);

        Float[][] dat = new Float[resultList3.size()][3];
        for (int j = 0; j < dat.length; j++) {
            // Rows that are not trailers keep -1 and a null index, so they sort first and are
            // skipped below.
            dat[j][0] = -1f;
        }

        Float tractor = 0F;
        Float trailer = 0F;
        Integer idx = 0;
        java.util.Iterator<Policy> it = resultList3.iterator();
        while (it.hasNext()) {
            Policy pol = it.next();
            Float units = getFloat(pol, "Units");
            // Rows outside the group, without Tr, or with no units take no part.
            if ((veh.indexOf(pol.getVehicle().toString()) > -1) && (pol.getTr() != null) && (units > 0)) {
                Integer isComm = getInteger(pol, "Tr");
                if (isComm == 1) {
                    tractor += units;
                } else if (isComm > 1) {
                    Float factorOld = pol.getTRdisc1();
                    if (factorOld == null || factorOld == 0) {
                        factorOld = 1F;
                    }
                    trailer += units;
                    Float criteria = getFloat(pol, "Bi") + getFloat(pol, "Pd") + getFloat(pol, "Ua");
                    // The ranking value is (Bi + Pd + Ua) per unit, scaled to the base factor by
                    // dividing out the factor used last.
                    dat[idx.intValue()][0] = (criteria / units) * (base / factorOld);
                    dat[idx][1] = idx.floatValue();
                    dat[idx][2] = units;
                }
            }
            idx++;
        }
        // Without trailer units nothing is re-priced.
        if (trailer.floatValue() == 0) {
            return;
        }
        // Ascending order, so the cheapest trailer rows receive the excess units first.
        Arrays.sort(dat, new Comparator<Float[]>() {
            public int compare(Float[] o1, Float[] o2) {
                return o1[0].compareTo(o2[0]);
            }
        });
        // When tractors outnumber trailers, excess is negative and the mixes below are computed
        // with that negative count.
        Float excess = trailer - tractor;
        for (int j = 0; j < dat.length; j++) {
            if (dat[j][1] != null) {
                Policy pol = resultList3.get(dat[j][1].intValue());
                // Example: 4 excess units over trailer rows of 3 and 5 units, cheapest first: the
                // first takes 3 at factor exc, the second takes 1, giving (1 x exc + 4 x base) /
                // 5.
                Float taken = (dat[j][2] > excess) ? excess : dat[j][2];
                excess -= taken;
                Float remainder = dat[j][2] - taken;
                Float factorNew = ((taken * exc) + (remainder * base)) / dat[j][2];
                Float factorOld = pol.getTRdisc1();
                if (factorOld == null || factorOld == 0) {
                    factorOld = 1F;
                }
                pol.setTRdisc1(factorNew);

                // Rescaled premiums are rounded to whole amounts.
                pol.setBi((pol.getBi() == null) ? 0F : 1F * Math.round(pol.getBi() * factorNew / factorOld));
                pol.setTp((pol.getTp() == null) ? 0F : 1F * Math.round(pol.getTp() * factorNew / factorOld));
                pol.setPd((pol.getPd() == null) ? 0F : 1F * Math.round(pol.getPd() * factorNew / factorOld));
                pol.setUa((pol.getUa() == null) ? 0F : 1F * Math.round(pol.getUa() * factorNew / factorOld));
                Float total = 0F;
                for (int i = 0; i < cov.length; i++) {
                    if (!cov[i].equals("UM")) {
                        total += getFloat(pol, cov[i]);
                    }
                }
                pol.setTt2(total);

                additionalPremium(pol);

                entityManager.merge(pol);
            }
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Client 32 only: when any record of the policy has Optionalab set to 1, adds the 0047 token
     * to Optionalendorsetext on each record whose province and vehicle allow it (checkEndorse);
     * when none has, removes the token from all records. The province and vehicle cache hm is
     * reset first.
     */
    void applySEF47() {
        if (!client.equals(32)){
            return;
        }
        hm = null;
        String srch = "0047";
        Boolean add = false;
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Policy> resultList = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
        entityManager.getTransaction().begin();
        java.util.Iterator<Policy> it = resultList.iterator();
        while (it.hasNext()) {
            Policy p = it.next();
            // One record with Optionalab is enough to add the token across the policy.
            if (i2b(getInteger(p, "Optionalab"))) {
                add = true;
                break;
            }
        }
        java.util.Iterator<Policy> it1 = resultList.iterator();
        while (it1.hasNext()) {
            Policy p = it1.next();
            // Records not allowed the endorsement are left unchanged when adding; removal applies
            // to every record.
            if (add.booleanValue() && !checkEndorse(p)) {
                continue;
            }
            String replace;
            if (add) {
                replace = srch;
            } else {
                replace = "";
            }
            setData(p, srch, replace);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Splits a '|'-delimited string after dropping its first character; empty input gives an empty
     * array. Example: '|a|b|' gives a, b and a trailing empty string.
     */
    String[] initSplit(String str) {
        String[] blank = new String[0];
        String[] lineSplit = new String[0];
        if (str.length() == 0) {
            lineSplit = blank;
        } else {
            lineSplit = str.substring(1).split("\\|", -99);
            if (lineSplit.length < 1) {
                lineSplit = blank;
            }
        }
        return lineSplit;
    }

    /**
     * Same with a given pattern, but a result with fewer than two parts counts as empty, so
     * callers pairing names with values get nothing from a lone token.
     */
    String[] initSplit(String str, String pattern) {
        String[] blank = new String[0];
        String[] lineSplit = new String[0];
        if (str.length() == 0) {
            lineSplit = blank;
        } else {
            lineSplit = str.substring(1).split(pattern, -99);
            if (lineSplit.length < 2) {
                lineSplit = blank;
            }
        }
        return lineSplit;
    }

    /**
     * Returns the value that follows srch in a name/value array with names at even indexes; the
     * empty string when absent.
     */
    String SrchPair(String[] arr, String srch) {
        String found = "";
        for (int i = 1; i < arr.length; i = i + 2) {
            if (srch.equals(arr[i - 1])) {
                return arr[i];
            }
        }
        return found;
    }

    /**
     * Returns srch itself when any element equals it, otherwise the empty string, so it serves as
     * a membership test.
     */
    String SrchUnit(String[] arr, String srch) {
        String found = "";
        for (int i = 0; i < arr.length; i = i + 1) {
            if (srch.equals(arr[i])) {
                return arr[i];
            }
        }
        return found;
    }

    /**
     * Rebuilds a '|'-delimited token list with every token equal to srch replaced by set, dropping
     * empty tokens, and appends set when srch was absent and set is not empty. Example: tokens a
     * and q with srch q and set '' give '|a|'; tokens a with srch q and set q give '|a|q|'.
     */
    String SetUnit(String[] arr, String srch, String set) {
        String desc = "";
        Boolean found = false;

        for (int i = 0; i < arr.length; i++) {
            if (srch.equals(arr[i])) {
                found = true;
                arr[i] = set;
            }
            if (!arr[i].isEmpty()) {
                desc += "|" + arr[i];
            }
        }
        // An empty result stays empty rather than becoming a lone '|'.
        desc = (!found && !set.isEmpty()) ? desc + "|" + set : desc;
        desc = (desc.length() > 1) ? desc + "|" : "";
        return desc;
    }

    /**
     * Tests whether srch is among the tokens of the record's Optionalendorsetext.
     */
    String getData(Policy c, String srch) {
        String[] desarray = initSplit(getString(c, "Optionalendorsetext"));
        return SrchUnit(desarray, srch);
    }

    /**
     * Replaces, adds or removes the srch token in the record's Optionalendorsetext.
     */
    void setData(Policy c, String srch, String in) {
        String[] desarray = initSplit(getString(c, "Optionalendorsetext"));
        c.setOptionalendorsetext(SetUnit(desarray, srch, in));
    }

    /**
     * Reflective String setter on any object; objects without the setter are skipped.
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
            // objects without such a setter are skipped
        } catch (SecurityException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Cache of province and vehicle keys like p5v3 that allow the searched endorsement; null means
     * it has not been built yet.
     */
    HashMap hm = null;
    /**
     * Arguments of the last selectNode call, read by its SwingWorker's done step; a later call
     * overwrites them.
     */
    Boolean flag1selectNode;
    Boolean flag2selectNode;

    /**
     * Builds hm from the Endorse rows whose description equals srch, across vehicles 2, 3, 4 and
     * 15.
     */
    public void initHashmap(String srch) {
        hm = new HashMap();
        Integer[] arr = {2, 3, 4, 15};
        for (int i = 0; i < arr.length; i++) {
            // The vehicle field is assigned each code in turn, since getSubversion reads it, so it
            // is left at 15 afterwards.
            vehicle = arr[i];
            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
            List<Components> resultList = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", getSubversion()).setParameter("name", "Endorse").getResultList();
            java.util.Iterator<Components> it = resultList.iterator();
            while (it.hasNext()) {
                Components p = it.next();
                if (p.getDescription().equals(srch)) {
                    hm.put("p" + p.getProvince() + "v" + p.getVehicle(), "");
                }
            }
        }
    }

    /**
     * Builds the cache on first use, then checks the record's province and vehicle against it.
     */
    public Boolean checkEndorse(Policy p) {
        String srch = "0047";
        if (hm == null) {
            initHashmap(srch);
        }
        Object obj = hm.get("p" + getInteger(p, "Province") + "v" + getInteger(p, "Vehicle"));
        return obj != null;
    }

    /**
     * Returns the factor of the first TP row with the given code, or 1 when there is none.
     */
    public Float findFloat(List<Components> resultList, int in) {
        Double found = 1.0;
        java.util.Iterator<Components> it = resultList.iterator();
        while (it.hasNext()) {
            Components pol = it.next();
            if (pol.getCoverage().equals("TP")) {
                if (pol.getCode().equals(in)) {
                    found = pol.getFactor().doubleValue();
                    break;
                }
            }
        }
        return found.floatValue();
    }

    /**
     * Finds, in the viewer's object list after its first entry, the policy whose number equals in
     * and returns its record number; null when there is none.
     */
    Integer getManualRecordnumber(Integer in) {
        Integer found = null;
        Integer i = 0;
        java.util.Iterator<Object> it = my.viewerObjects.iterator();
        while (it.hasNext()) {
            // The first entry of the viewer list is skipped and not treated as a policy.
            if (i == 0) {
                i++;
                it.next();
                continue;
            }
            Policy pol = (Policy) it.next();
            if (pol.getNumber() != null && pol.getNumber().equals(in)) {
                return pol.getRecordnumber();
            }
        }
        return found;
    }

    /**
     * Sets each record's number from the viewer's current order through getManualRecordnumber.
     */
    void resetPolicyCountManual(Integer in) {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        List<Policy> resultList3 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();
        java.util.Iterator<Policy> it = resultList3.iterator();
        while (it.hasNext()) {
            Policy pol = it.next();
            pol.setRecordnumber(getManualRecordnumber(pol.getNumber()));
            entityManager.merge(pol);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Renumbers the records 1, 2, 3 in the order the query returns them.
     */
    void resetPolicyCountInit(Integer in) {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        List<Policy> resultList3 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();
        Integer counter = 1;
        java.util.Iterator<Policy> it = resultList3.iterator();
        while (it.hasNext()) {
            Policy pol = it.next();
            pol.setRecordnumber(counter++);
            entityManager.merge(pol);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Gives records without a record number the next numbers after the highest existing one, in
     * sortPolicy order; the managed entities are changed directly and committed. Example: numbers
     * 1 and 4 plus one unnumbered record give it 5.
     */
    void resetPolicyCount(Integer in) {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        List<Policy> resultList3 = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();
        resultList3 = sortPolicy(resultList3);
        Integer counter = 0;
        List<Policy> lt = new ArrayList();
        java.util.Iterator<Policy> it = resultList3.iterator();
        while (it.hasNext()) {
            Policy pol = it.next();
            if (pol.getRecordnumber() == null) {
                lt.add(pol);
            } else if (pol.getRecordnumber() > counter) {
                counter = pol.getRecordnumber();
            }
        }
        for (int i = 0; i < lt.size(); i++) {
            Policy pol = lt.get(i);
            pol.setRecordnumber(++counter);
        }
        entityManager.getTransaction().commit();
    }

    /**
     * Lists the client's policies for a version, or for all versions when version is 0, one
     * Exposure row each. Rows must pass the null check, have a positive policy number, a cellin
     * other than 3 and a group the user may see; each item shows the policy number, client name
     * and a bracketed status, and carries the version, format and comments as links.
     */
    void initPolicy(JComboBox cb, Boolean flag, Integer version) {
        if (!flag) {
            return;
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        toggleListeners(false);
        List<Exposure> resultList;
        if (version != 0 ) {
            resultList = entityManager.createNamedQuery("Exposure.version").setParameter("client", client).setParameter("version", version).getResultList();
        } else {
            resultList = entityManager.createNamedQuery("Exposure").setParameter("client", client).getResultList();
        }
        System.out.println("Combo: initPolicy: " + cb.getActionCommand() + " Version: " + version);
        cb.removeAllItems();
        // Only the part of each group before the first ':' is compared.
        String[] usersgroup1 = usersgroup.split(":", -99);
        java.util.Iterator<Exposure> it = resultList.iterator();
        while (it.hasNext()) {
            Exposure c = it.next();
            if (checkNotNullExposure(c, entityManager) && c.getPolnum() > 0 && (c.getUsersgroup() != null)) {
               // Rows with cellin 3 are not listed at all.
               if ((c.getCellin() == null || c.getCellin() != 3)) {
                    String[] usersgroup2 = c.getUsersgroup().split(":", -99);
                    if (validUser(usersgroup1[0], usersgroup2[0])) {
                        String[] desarray = initSplit(getString(c, "Description"), ":");
                        String sp = SrchPair(desarray, "rep7statusa");
                        // Example: a status of open with cellin 1 shows as [open:Locked], and an
                        // empty status with cellin 1 as [Locked].
                        if (c.getCellin()!= null && c.getCellin() > 0) {
                            if (sp.isEmpty()) {
                                sp = "Locked";
                            } else {
                                sp = sp + ":Locked";
                            }
                        }
                        sp = sp.isEmpty() ? "" : " ["+sp+"]";
                        // The client name is also the item's description, which sortCB uses when
                        // sorting by name.
                        Combohelper ch = new Combohelper(c.getPolnum(), c.getPolicynumber() + " : " + c.getClientname() + " " + sp, c.getClientname(), false);
                        ch.addlink("Policynumber", c.getPolicynumber());
                        ch.addlink("Version", c.getVersion().toString());
                        ch.addlink("Format", "hidetc" + getInteger(c, "Cell01in").toString());
                        ch.addlink("ToolTips", c.getComments());
                        cb.addItem(ch);
                    }
                }
            }
        }
        // Sorted with listeners off and left unselected, so listing never opens a policy.
        sortCB(cb);
        cb.setSelectedIndex(-1);
        toggleListeners(true);
    }

    /**
     * Looks up '[sup][grp]' in the editor's Usersgroup map; access is allowed only when the mapped
     * value is 1, and never when the map is absent.
     */
    Boolean validUser(String sup, String grp) {
        TreeMap hm = (TreeMap) my.getClientProperty("Usersgroup");
        if (hm != null) {
            return i2b((Integer) hm.get("[" + sup + "][" + grp + "]"));
        }
        return false;
    }

    /**
     * Re-orders the combo by display text or description, as chosen by booSortNum, in plain string
     * order.
     */
    void sortCB(JComboBox cb) {
        Map<String, Combohelper> unsortMap = new HashMap<String, Combohelper>();
        for (int i = 0; i < cb.getItemCount(); i++) {
            Combohelper ch = (Combohelper) cb.getItemAt(i);
            // Keyed by display text or description, each plus the index, so items with equal
            // text are all kept.
            if (booSortNum) {
                // The index is appended as text, so for equal texts 10 sorts before 2.
                unsortMap.put(ch.getDisplay() + i, ch);
            } else {
                unsortMap.put(ch.getDesc() + i, ch);
            }
        }
        Map<String, Combohelper> treeMap = new TreeMap<String, Combohelper>(
                new Comparator<String>() {
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        treeMap.putAll(unsortMap);
        cb.removeAllItems();
        java.util.Iterator<Map.Entry<String, Combohelper>> it = treeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry c = it.next();
            cb.addItem((Combohelper) c.getValue());
        }
    }

    /**
     * Fills the version combo with All (code 0) and each version code from the Version rows the
     * user's group may see, skipping items already present, with the display replaced by effDate's
     * text; it then sorts all but the first item and selects All.
     */
    void initVersion(JComboBox cb, Boolean flag) {
        if (!flag) {
            return;
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        toggleListeners(false);
        List<Components> resultList = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", 0).setParameter("name", "Version").getResultList();
        cb.removeAllItems();
        System.out.println("Combo: initVersion: " + cb.getActionCommand());
        cb.addItem(new Combohelper(0, "All", false));
        String[] usersgroup1 = usersgroup.split(":", -99);
        java.util.Iterator<Components> it = resultList.iterator();
        while (it.hasNext()) {
            Components c = it.next();
            if (validUser(usersgroup1[0], c.getLinked())) {
                Combohelper ch = new Combohelper(c.getCode(), c.getDisplay(), false);
                // The duplicate check uses the model's equals comparison before the display is
                // rewritten.
                if (((DefaultComboBoxModel) cb.getModel()).getIndexOf(ch) == -1) {
                    ch.setDisplay(effDate(c.getCode()));
                    cb.addItem(ch);
                }
            }
        }
        sortCB2(cb);
        cb.setSelectedIndex(0);
        toggleListeners(true);
    }

    /**
     * Items after the first are keyed by display text, so two with equal text keep only the later
     * one.
     */
    void sortCB2(JComboBox cb) ///// Keep All prepended
    {
        Map<String, Combohelper> unsortMap = new HashMap<String, Combohelper>();
        Combohelper chhold = null;
        for (int i = 0; i < cb.getItemCount(); i++) {
            if (i == 0) {
                chhold = (Combohelper) cb.getItemAt(i);
            } else {
                Combohelper ch = (Combohelper) cb.getItemAt(i);
                unsortMap.put(ch.getDisplay(), ch);
            }
        }
        Map<String, Combohelper> treeMap = new TreeMap<String, Combohelper>(
                new Comparator<String>() {
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        treeMap.putAll(unsortMap);
        cb.removeAllItems();
        if (chhold != null) {
            cb.addItem(chhold);
        }
        java.util.Iterator<Map.Entry<String, Combohelper>> it = treeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry c = it.next();
            cb.addItem((Combohelper) c.getValue());
        }
    }

    /**
     * Returns the version code followed by the initvalue of Ratedaterenew rows for province 5:
     * vehicle 2 adds [PPV-value] and vehicle 3 adds [COM-value]. Example: version 1041 with both
     * rows gives '1041 [PPV-x] [COM-y]'.
     */
    String effDate(Integer ver) {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Components> resultList = entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).setParameter("version", ver).setParameter("name", "Ratedaterenew").getResultList();
        String dis = ver.toString();
        java.util.Iterator<Components> it = resultList.iterator();
        while (it.hasNext()) {
            Components c = it.next();
            if (c.getVehicle() == 2 && c.getProvince() == 5) {
                dis += " [PPV-" + c.getInitvalue() + "]";
            } else if (c.getVehicle() == 3 && c.getProvince() == 5) {
                dis += " [COM-" + c.getInitvalue() + "]";
            }
        }
        return dis;
    }

    /**
     * Logs the milliseconds since start with the given prefix and returns the current time for the
     * next measurement.
     */
    long elapsedtime(long start, String str) {
        long end = System.currentTimeMillis();
        System.out.println(str + "Elapse time in milliseconds: " + (end - start));
        return end;
    }

    /**
     * Fills the record combo with one item per valid Policy row of the policy number, in record
     * number order, with listeners off, and leaves nothing selected.
     */
    public void initPolicyRecord(JComboBox cb, Integer in) {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        toggleListeners(false);
        List<Policy> resultList = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", in).getResultList();
        resultList = sortPolicy(resultList);
        cb.removeAllItems();
        System.out.println("Combo: initPolicyRecord: " + cb.getActionCommand());
        java.util.Iterator<Policy> it = resultList.iterator();
        while (it.hasNext()) {
            Policy c = it.next();
            // Rows failing the null check are deleted by checkNotNullPolicy and not listed.
            if (checkNotNullPolicy(c, entityManager)) {
                Combohelper ch = new Combohelper(c.getRecordnumber(), c.getRecordnumber().toString(), false);
                ch.addlink("Version", c.getVersion().toString());
                ch.addlink("Policynumber", c.getPolicynumber());
                ch.addlink("Polnum", c.getPolnum().toString());
                cb.addItem(ch);
            }
        }
        toggleListeners(true);
        cb.setSelectedIndex(-1);
    }

    /**
     * Orders records by record number. A negative number, or the earlier of two records sharing a
     * number, is renumbered -1, -2 and so on on the entity itself and sorts first. Example:
     * records 3, 1, 3 give -1, 1, 3, with the first 3 renumbered -1.
     */
    List<Policy> sortPolicy(List<Policy> rl) {
        List<Policy> lt = new ArrayList();
        Integer orphan = -1;
        Integer rec = 0;
        Map<Integer, Policy> unsortMap = new HashMap<Integer, Policy>();
        java.util.Iterator<Policy> it = rl.iterator();
        while (it.hasNext()) {
            Policy policy = it.next();
            rec = getInteger(policy, "Recordnumber");
            Policy saved = unsortMap.get(rec);
            // A null record number reads as 0 through getInteger.
            if (rec < 0) {
                setInteger(policy, "Recordnumber", orphan);
                unsortMap.put(orphan--, policy);
            }
            // The record already holding this number is moved to an orphan number, and the current
            // one takes its place.
            if (saved != null) {
                setInteger(saved, "Recordnumber", orphan);
                unsortMap.put(orphan--, saved);
            }
            if (rec >= 0) {
                unsortMap.put(rec, policy);
            }
        }
        if (orphan < -1) {
            System.out.println("Number of orphaned RecordNumber found = " + (-1 - orphan));
        }
        Map<Integer, Policy> treeMap = new TreeMap<Integer, Policy>(
                new Comparator<Integer>() {
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        treeMap.putAll(unsortMap);
        java.util.Iterator<Map.Entry<Integer, Policy>> it1 = treeMap.entrySet().iterator();
        while (it1.hasNext()) {
            Map.Entry c = it1.next();
            lt.add((Policy) c.getValue());
        }
        return lt;
    }

    class MyDocumentListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent de) {
            System.out.println("Combo:MyDocumentListener:insertUpdate " + de.toString());
            Document doc = de.getDocument();
            Integer len = doc.getLength();
            Boolean flag = my.tfRecord.getText().length()>0;
            my.bPopulate.setEnabled(flag);
            my.bDelete.setEnabled(flag);
            if(checkBoxes()) {
                my.bUpdate.setEnabled(true);
                my.bNew.setEnabled(true);
                my.bCalc.setEnabled(true);
                my.bCalc.setVisible(true);
            }
        }

        @Override
        public void removeUpdate(DocumentEvent de) {
            System.out.println("Combo:MyDocumentListener:removeUpdate " + de.toString());
        }

        @Override
        public void changedUpdate(DocumentEvent de) {
            //Plain text components do not fire these events
            System.out.println("Combo:MyDocumentListener:changedUpdate " + de.toString());
        }
    }

    /**
     * Returns whether the Exposure row has a policy number, policy number text, version and group.
     * A row missing any of them is deleted in its own transaction during listing.
     */
    Boolean checkNotNullExposure(Exposure obj,EntityManager entityManager) {
        Boolean boo = obj.getPolnum()!=null &&
                obj.getPolicynumber()!=null &&
                obj.getVersion()!=null &&
                obj.getUsersgroup()!=null;
        //boo to ensure that entity OK, otherwise delete
        if(!boo) {
            System.out.println("Combo: Found Null Exposure entity for Number= " + getInteger(obj,"number") + ". Deleting ... ");
            entityManager.getTransaction().begin();
            entityManager.merge(obj);
            entityManager.remove(obj);
            entityManager.getTransaction().commit();
        }
        return boo;
    }

    /**
     * Returns whether the Policy row has a record number, policy number and version. A row missing
     * any of them is deleted in its own transaction during listing.
     */
    Boolean checkNotNullPolicy(Policy obj,EntityManager entityManager) {
        Boolean boo = obj.getRecordnumber()!=null &&
                obj.getPolicynumber()!=null &&
                obj.getVersion()!=null;
        //boo to ensure that entity OK, otherwise delete
        if(!boo) {
            System.out.println("Combo: Found Null Policy entity for Number= " + getInteger(obj,"number") + ". Deleting ... ");
            entityManager.getTransaction().begin();
            entityManager.merge(obj);
            entityManager.remove(obj);
            entityManager.getTransaction().commit();
        }
        return boo;
    }

    // Form listeners
    void toggleListeners(Boolean flag) {
        // Removes all listeners from the three source combos or gives each a new VersionListener;
        // used around programmatic refills so they do not trigger loading.
        removeActionlisteners(my.Policysource,flag);
        removeActionlisteners(my.Versionsource,flag);
        removeActionlisteners(my.Record,flag);
    }

    /**
     * Finds the Policy row with the given record number under the current client and polnum,
     * through the caller's entity manager; null when there is none.
     */
    public Policy getPolicyRecord(EntityManager entityManager,Integer in) {
        Policy pol = null;
        //search for policy record
        List<Policy> resultList = entityManager.createNamedQuery("Policy.record").setParameter("client",client).setParameter("polnum",polnum).setParameter("record",in).getResultList();
        Iterator<Policy> it = resultList.iterator();
        if (it.hasNext()) {
            pol = it.next();
        }
        return pol;
    }

    /**
     * Add or remove action listeners of a combo box
     */
    public void removeActionlisteners(JComboBox cb,Boolean boo) {
        // Adding installs a VersionListener, while removing strips every listener of any kind.
        if(boo) {
            cb.addActionListener(new VersionListener());
        } else {
            ActionListener[] cbActions = cb.getActionListeners();
            for (int i=0; i<cbActions.length; i++) {
                cb.removeActionListener(cbActions[i]);
            }
        }
    }

    /**
     * Add or remove action listeners of a combo box
     */
    void removeActionlistenersCombo(JComboBox cb,Boolean boo) {
        // Adding installs a ComboListener, while removing strips every non-null listener.
        if(boo) {
            cb.addActionListener(new ComboListener());
        } else {
            ActionListener[] cbActions = cb.getActionListeners();
            for (int i=0; i<cbActions.length; i++) {
                if(cbActions[i]!=null)
                    cb.removeActionListener(cbActions[i]);
            }
        }
    }

    /**
     * Show Source
     */
    void showSource(Boolean flag) {
        // showSource and enableSource switch the two source combos and their labels together.
        my.Versionsource.setVisible(flag);
        my.Policysource.setVisible(flag);
        my.lbVersionsource.setVisible(flag);
        my.lbPolicysource.setVisible(flag);
    }

    void enableSource(Boolean flag) {
        my.Versionsource.setEnabled(flag);
        my.Policysource.setEnabled(flag);
        my.lbVersionsource.setEnabled(flag);
        my.lbPolicysource.setEnabled(flag);
    }

    void showRecord(Boolean flag) {
        my.Record.setVisible(flag);
        my.lbRecord.setVisible(flag);
    }

    void enableRecord(Boolean flag) {
        my.Record.setEnabled(flag);
        my.lbRecord.setEnabled(flag);
    }

    // Limitall
    void saveLimitall(Integer in) {
        // Stores the Limitall code on the policy's first Exposure row and rewrites the Limitall
        // pair inside its Description with the selected item's description; nothing is written
        // when there is no Exposure row.
        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();

        List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client",client).setParameter("polnum",polnum).getResultList();
        Exposure exposure = null;
        Iterator<Exposure> it = resultList.iterator();
        if (it.hasNext()) {
            exposure = it.next();
        }
        if(exposure!=null) {
            entityManager.getTransaction().begin();
            exposure.setLimitall(in);

            String name = "Limitall";
            JComboBox cb = getComboBox(name);
            Combohelper ch = (Combohelper)cb.getSelectedItem();
            // The description holds the raw limit value that initAll keeps on Limitall items.
            String update = updateLimitallDesc(exposure.getDescription(),ch.getDesc());
            exposure.setDescription(update);

            entityManager.persist(exposure);
            entityManager.getTransaction().commit();
        }

    }

    /**
     * Rewrites the value after a Limitall name in a ':name:value' string and rebuilds the string
     * from its pairs. Example: ':a:1:Limitall:2' with val 5 gives ':a:1:Limitall:5'; a string
     * without a Limitall pair comes back unchanged.
     */
    String updateLimitallDesc(String str,String val) {
        String[] split = str.substring(1).split("\\:", -99);
        String total = "";
        for (int i = 0; i < split.length; i = i+2) {
            if (split[i].equals("Limitall")) {
                split[i+1] = val;
            }
            total += ":"+split[i]+":"+split[i+1];
        }
        return total;
    }

    /**
     * Populate Combo box with Limitall Exposure data
     */
    void populateLimitall(Boolean flag) {
        // Selects the stored Limitall code from the first Exposure row, or clears and enables the
        // combo when none is stored; without an Exposure row the combo is left untouched.
        if(!flag)return;
        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure.polnum").setParameter("client",client).setParameter("polnum",polnum).getResultList();
        Exposure exposure = null;
        Iterator<Exposure> it = resultList.iterator();
        if (it.hasNext()) {
            exposure = it.next();
        }
        if(exposure!=null) {
            // The probe holds only the code, and populateComboBox clears the selection when no
            // item equals it.
            Integer in = exposure.getLimitall();
            if(in!=null) {
                Object obj = new Combohelper(in,"",false);
                populateComboBox("Limitall",obj);
                System.out.println("Combo: populateLimitall: " + my.Limitall.getSelectedIndex());
            } else {
                System.out.println("Combo: populateLimitall: No Limitall Found");
                my.Limitall.setSelectedIndex(-1);
                my.Limitall.setEnabled(true);
            }
        }
    }

    /**
     * Read Limitall from components
     */
    void initLimitall() {
        // Fills Limitall from the series 1 Limitall rows with nothing selected; toggleListeners
        // affects only the source combos, not Limitall.
        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();

        // Removing listeners
        toggleListeners(false);

        // These rows are read without province or vehicle, at versionnumber.
        List<Components> resultList = entityManager.createNamedQuery("Components.series.name").setParameter("client",client).setParameter("version",versionnumber).setParameter("series",1).setParameter("name","Limitall").getResultList();
        System.out.println("initLimitall: ");
        Iterator<Components> it = resultList.iterator();

        my.Limitall.removeAllItems();

        while (it.hasNext()) {
            Components c = it.next();
            my.Limitall.addItem(new Combohelper(c.getCode(),c.getDisplay(),false));
        }
        my.Limitall.setSelectedIndex(-1);

        // Restore listeners
        toggleListeners(true);
    }

    // Show form layers
    void showPrimary() {
        // Hides the named combos, labels and text fields, then shows the primary ones: kept Text
        // and Num fields, Province, Vehicle, Units, Limitall when it has items, the record buttons
        // and the tools allowed by their icon-text-gap flags.
        hideComboBox();
        hideLabel();
        hideTextField();
        showTextkeep();
        my.Province.setVisible(true);
        my.Vehicle.setVisible(true);
        my.Units.setVisible(true);
        my.Province.setEnabled(true);
        my.Vehicle.setEnabled(true);
        my.Units.setEnabled(true);
        my.lbProvince.setVisible(true);
        my.lbVehicle.setVisible(true);
        my.lbUnits.setVisible(true);
        my.lbProvince.setEnabled(true);
        my.lbVehicle.setEnabled(true);
        my.lbUnits.setEnabled(true);
        // Limitall is shown only when it has items, and is locked again if the policy already has
        // records.
        if(my.Limitall.getItemCount()>0) {
            my.Limitall.setVisible(true);
            checkLimitall(true);
            my.lbLimitall.setVisible(true);
            my.lbLimitall.setEnabled(true);
        }
        my.bNew.setVisible(true);
        my.bUpdate.setVisible(true);
        my.bDelete.setVisible(true);
        my.bPopulate.setVisible(true);
        my.bDelete.setEnabled(my.Record.getSelectedIndex()>-1);
        my.bPopulate.setEnabled(my.Record.getSelectedIndex()>-1);
        // Unlike showTools, this applies the tool flags without an overall switch.
        my.bTools.setVisible(i2b(my.bTools.getIconTextGap()));
        my.bSearch.setVisible(i2b(my.bSearch.getIconTextGap()));
        my.bFleet.setVisible(i2b(my.bFleet.getIconTextGap()) && frmFleet);
        my.lbType.setVisible(i2b(my.lbType.getIconTextGap()));
        my.bReorder.setVisible(i2b(my.bReorder.getIconTextGap()));
        my.bTools.setEnabled(i2b(my.bTools.getIconTextGap()));
        my.bSearch.setEnabled(i2b(my.bSearch.getIconTextGap()));
        my.bFleet.setEnabled(i2b(my.bFleet.getIconTextGap()) && frmFleet);
        my.lbType.setEnabled(i2b(my.lbType.getIconTextGap()));
        my.bReorder.setEnabled(i2b(my.bReorder.getIconTextGap()));
        my.bBody.setVisible(i2b(my.bBody.getIconTextGap()));
        my.bBody.setEnabled(i2b(my.bBody.getIconTextGap()));
    }

    /**
     * Check if necessary components are active per group
     */
    public boolean checkBoxes() {
        // Complete means that, for each name from Components.groupname, an enabled combo of that
        // name has a selection (Province and Vehicle need index 1 or higher, since index 0 counts
        // as no choice) and an enabled Units field is not empty. Disabled or missing widgets do
        // not count against it.
        boolean flag = true;
        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();

        List<String> resultList2 = entityManager.createNamedQuery("Components.groupname").setParameter("client",client).setParameter("version",getSubversion()).getResultList();
        Iterator<String> it2 = resultList2.iterator();
        String name;
        while (it2.hasNext()) {
            String c2 = it2.next();
            name = c2;
            for(Object object : componentList) {
                if(object instanceof JComboBox) {
                    JComboBox cb = (JComboBox)object;
                    if(cb.getName()!=null && cb.isEnabled() && name.equals(cb.getName())) {
                        // Any enabled listed combo with nothing selected fails at once.
                        if((name.equals("Province") && cb.getSelectedIndex()<1)||
                                (name.equals("Vehicle") && cb.getSelectedIndex()<1)||
                                (cb.getSelectedIndex()==-1)) {
                            return false;
                        }
                    }
                }
                if(object instanceof JTextField) {
                    JTextField tf = (JTextField)object;
                    if(tf.getName()!=null && tf.isEnabled() && name.equals(tf.getName())) {
                        // Units is the only text field checked, and only for being empty.
                        if((name.equals("Units") && tf.getText().length()==0)) {
                            return false;
                        }
                    }
                }
            }
        }
        return flag;
    }
    /**
     * Check the required combo boxes and save the selected province and vehicle codes
     */
    public boolean checkBoxes1() {
        // For the Components.groupname2 names, enabled Province and Vehicle combos with an index
        // above 0 save their codes, and Limitall with any selection passes; any other state of an
        // enabled listed combo makes the result false. The codes are saved even when the result is
        // false.
        boolean flag = true;
        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();

        List<String> resultList2 = entityManager.createNamedQuery("Components.groupname2").setParameter("client",client).setParameter("version",getSubversion()).getResultList();
        Iterator<String> it2 = resultList2.iterator();
        String name;
        while (it2.hasNext()) {
            String c2 = it2.next();
            name = c2;
            for(Object object : componentList) {
                if(object instanceof JComboBox) {
                    JComboBox cb = (JComboBox)object;
                    if(cb.getName()!=null && cb.isEnabled() && name.equals(cb.getName())) {
                        // This is where province is set from the form, before the series 2 queries
                        // read it.
                        if(name.equals("Province") && cb.getSelectedIndex()>0) {
                            province = ((Combohelper)cb.getSelectedItem()).getCode();
                        } else if(name.equals("Vehicle") && cb.getSelectedIndex()>0) {
                            vehicle = ((Combohelper)cb.getSelectedItem()).getCode();
                        } else if(name.equals("Limitall") && cb.getSelectedIndex()> -1) {
                        }
                        else
                            flag = false;
                    }
                }
            }
        }
        // The result is also kept in init2.
        init2 = flag;
        return flag;
    }

    /**
     * Read Vehicle from components
     */
    void initVehicle(JComboBox cb,Boolean flag) {
        // Refills Vehicle with the series 1 vehicles allowed for the selected province, applies
        // code and description overrides, drops vehicles listed in Restrictfleet and restores the
        // previous choice when flag is set and it is still listed. Listeners are off during the
        // refill.
        Integer provCode = 0;
        Combohelper chVeh = null;
        Integer prov = 0;
        if(my.Vehicle.getSelectedIndex()> -1) {
            chVeh=(Combohelper)my.Vehicle.getSelectedItem();
        }
        if(my.Province.getSelectedIndex()> -1) {
            Combohelper chProv=(Combohelper)my.Province.getSelectedItem();
            provCode=chProv.getCode();
        }
        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();
        removeActionlistenersCombo(cb,false);

        // Province 0 is used when no province is selected.
        List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name").setParameter("client",client).setParameter("version",versionnumber).setParameter("province",provCode).setParameter("vehicle",0).setParameter("series",1).setParameter("name","Vehicle").getResultList();
        System.out.println("initVehicle: "+cb.getActionCommand()+" with Province: "+prov);
        Iterator<Components> it = resultList.iterator();

        cb.removeAllItems();

        while (it.hasNext()) {
            Components c = it.next();
            //vehicles in the fleet restriction list are marked not additive
            Boolean boo = true;
            // A vehicle whose code appears in Restrictfleet is built with additive false, which
            // marks it for removal below.
            Iterator<Components> it2 = Restrictfleet.iterator();
            while (it2.hasNext()) {
                Components flt = it2.next();
                if(flt.getCode().equals(c.getCode())) {
                    boo = false;
                    break;
                }
            }
            Combohelper ch = new Combohelper(c.getCode(),c.getDisplay(),boo);
            cb.addItem(ch);
        }

        // Apply code and info overrides
        resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.notdisplay").setParameter("client",client).setParameter("version",versionnumber).setParameter("province",provCode).setParameter("vehicle",0).setParameter("series",1).setParameter("name","Vehicle").getResultList();
        Iterator<Components> it1 = resultList.iterator();
        while (it1.hasNext()) {
            Components c = it1.next();
            // codes are 1-based, combo indexes 0-based
            Combohelper ch = (Combohelper)cb.getItemAt(c.getCode()-1);
            if("Code".equals(c.getCoverage())) {
                ch.setCode(c.getFactor().intValue());
            } else if("Info".equals(c.getCoverage())) {
                ch.setDesc(c.getDisplay());
            }
        }

        //remove not additive
        for(int i=cb.getItemCount()-1;i>-1;i--) {
            // Runs from the last index down, so removing an item does not shift the ones not yet
            // visited.
            Combohelper ch = (Combohelper)cb.getItemAt(i);
            if(!ch.getAdditive()) {
                cb.removeItemAt(i);
            }
        }

        // Cleared first, so a previous vehicle that was dropped leaves nothing selected.
        cb.setSelectedIndex(-1);
        //Put back selected
        if(flag && chVeh!=null) {
            // Equality uses Combohelper's equals; if several items are equal the last one stays
            // selected.
            for(int i=0;i<cb.getItemCount();i++) {
                if(chVeh.equals(cb.getItemAt(i))) {
                    cb.setSelectedIndex(i);
                }
            }
        }

        removeActionlistenersCombo(cb,true);
    }

    /**
    * Read Province from components
    */
    void initProvince(JComboBox cb,Boolean flag) {
        // Refills Province with the series 1 provinces allowed for the selected vehicle, applies
        // code and description overrides and restores the previous choice when flag is set and it
        // is still listed. Listeners are off during the refill.
        Integer vehCode = 0;
        Combohelper chProv = null;
        Integer veh = 0;
        if(my.Province.getSelectedIndex()> -1) {
            chProv=(Combohelper)my.Province.getSelectedItem();
        }
        if(my.Vehicle.getSelectedIndex()> -1) {
            Combohelper chVeh=(Combohelper)my.Vehicle.getSelectedItem();
            vehCode=chVeh.getCode();
        }

        EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = entityService.getEntityManager();
        removeActionlistenersCombo(cb,false);

        // Vehicle 0 is used when no vehicle is selected.
        List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name").setParameter("client",client).setParameter("version",versionnumber).setParameter("province",0).setParameter("vehicle",vehCode).setParameter("series",1).setParameter("name","Province").getResultList();
        System.out.println("initProvince: "+cb.getActionCommand()+" with Vehicle: "+veh);
        Iterator<Components> it = resultList.iterator();

        cb.removeAllItems();

        while (it.hasNext()) {
            Components c = it.next();
            // Province items use the two-argument constructor, while Vehicle items carry an
            // explicit additive flag.
            Combohelper ch = new Combohelper(c.getCode(),c.getDisplay());
            cb.addItem(ch);
        }

        // Apply code and info overrides
        resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.notdisplay").setParameter("client",client).setParameter("version",versionnumber).setParameter("province",0).setParameter("vehicle",vehCode).setParameter("series",1).setParameter("name","Province").getResultList();
        Iterator<Components> it1 = resultList.iterator();
        while (it1.hasNext()) {
            Components c = it1.next();
            // codes are 1-based, combo indexes 0-based
            Combohelper ch = (Combohelper)cb.getItemAt(c.getCode()-1);
            if("Code".equals(c.getCoverage())) {
                ch.setCode(c.getFactor().intValue());
            } else if("Info".equals(c.getCoverage())) {
                ch.setDesc(c.getDisplay());
            }
        }
        // Cleared first, so a province that is no longer allowed leaves nothing selected.
        cb.setSelectedIndex(-1);
        //Put back selected
        if(flag && chProv!=null) {
            for(int i=0;i<cb.getItemCount();i++) {
                if(chProv.equals(cb.getItemAt(i))) {
                    cb.setSelectedIndex(i);
                }
            }
        }

        removeActionlistenersCombo(cb,true);
    }

    public Policy getPolicy() {
        return policy;
    }

    public void setPolicy(Policy pol) {
        policy = pol;
    }

    /**
     * Send changes to node explorer.
     * If flag1 the current policy is used, if flag2 it is added to the selection
     */
    public void selectNode(Boolean flag1,Boolean flag2) {

        // The background part queries the policy's rows after evicting the cache; the done step,
        // on the event thread, refreshes the viewer, adds either the current policy (flag1) or the
        // first row to the selection (flag2), publishes it and hides the progress indicators.
        flag1selectNode = flag1;
        flag2selectNode = flag2;

        new SwingWorker<Void, Void>() {
            List<Policy> resultList = new ArrayList<Policy>();

            @Override
            public Void doInBackground() {

                System.out.println("Combo: selectNode: doInBackground new SwingWorker");

                EntityService entityService = Lookup.getDefault().lookup(EntityService.class);
                EntityManager entityManager = entityService.getEntityManager();
                // Eviction makes the query see rows just committed through other paths.
                entityManager.getEntityManagerFactory().getCache().evictAll();

                resultList = entityManager.createNamedQuery("Policy.polnum").setParameter("client",client).setParameter("polnum",polnum).getResultList();

                return null;
            }

            @Override
            public void done() {

                System.out.println("Combo: selectNode: done new SwingWorker");

                Policy p = null;
                // With flag1 false and no rows, p stays null and nothing is published.
                if(flag1selectNode) {
                    p = policy;
                } else {
                    Iterator<Policy> it = resultList.iterator();
                    if (it.hasNext()) {
                        p=it.next();
                    }
                }

                TopComponent viewTC1 = (TopComponent)WindowManager.getDefault().findTopComponent("CustomerViewerTopComponent");
                CustomerViewerTopComponent m = (CustomerViewerTopComponent)viewTC1;

                // The viewer is refreshed only when it is open, but the indicators below are
                // hidden either way.
                if(m.isOpened()) {
                    CustomerViewerTopComponent.refreshNode(resultList);
                    if(flag2selectNode) {
                        m.addBeanToSelection(p);
                    }

                    if (p!=null) {
                        my.addLookup(p);
                    }
                }
                progressBar.setVisible(false);
                prog.setVisible(false);
                my.lbHeadingsource.setVisible(false);
            }
        }.execute();

    }

    /**
     * Forwards to the viewer component found by its window-manager ID.
     */
    public Policy getPolicySelected() {
        TopComponent viewTC1 = (TopComponent)WindowManager.getDefault().findTopComponent("CustomerViewerTopComponent");
        CustomerViewerTopComponent m = (CustomerViewerTopComponent)viewTC1;
        return m.getPolicySelected();
    }

    public List<Policy> getPolicySelectedList() {
        TopComponent viewTC1 = (TopComponent)WindowManager.getDefault().findTopComponent("CustomerViewerTopComponent");
        CustomerViewerTopComponent m = (CustomerViewerTopComponent)viewTC1;
        return m.getPolicySelectedList();
    }

    /**
    * Search active coverages
    */
    public Boolean isActiveCov(String cov) {

        // True when any enabled combo, other than the excluded names, has a selected Combohelper
        // with an entry for cov.
        for(Object object : componentList) {
            if(object instanceof JComboBox) {
                JComboBox cb = (JComboBox)object;
                if(cb.getName()!=null && cb.isEnabled() &&
                        cb.getName()!="Limitall" &&
                        cb.getName()!="Rg2" &&
                        cb.getName()!="Price2" &&
                        cb.getName()!="Discount" &&
                        cb.getName()!="SurchargeFactor") {

                    // Selections that are not Combohelper objects are ignored.
                    Object objch = cb.getSelectedItem();
                    if(objch instanceof Combohelper) {
                        Combohelper ch = (Combohelper)objch;
                        if(ch!=null && ch.getcov(cov)!=null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Copies a list by serializing it to bytes and reading it back, so every element must be
     * Serializable; returns null on an I/O or class-loading error.
     */
    public static <T> List<T> deepCopy(List<T> e) {
        try {
            ObjectOutputStream oos = null;
            ObjectInputStream ois = null;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bos);
                // serialize and pass the object
                oos.writeObject(e);
                oos.flush();
                // The copy is read back from the bytes just written, giving new objects unrelated
                // to the originals.
                ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
                return (List<T>) ois.readObject();
            } finally {
                if (oos != null) {
                    oos.close();
                }
                if (ois != null) {
                    ois.close();
                }
            }
        } catch (ClassNotFoundException cnfe) {
            return null;
        } catch (IOException ioe) {
            return null;
        }
    }

    /**
     * Merges the coverage factors of the additive surcharge combos into the first item of
     * SurchargeFactor, creating a fresh item and setting reset unless the surcharge section is
     * selected and an item already exists. Factors combine additively around 1. Example: 1.10 and
     * 1.05 give 1.15.
     */
    public void updateSurcharge() {
        if (additiveSurcharge.length > 0) {
            Combohelper chTarget = null;
            Object obj = my.SurchargeFactor.getItemAt(0);
            // A String item or an unselected section makes a fresh target, so factors do not
            // accumulate across calculations.
            if (obj != null && !(obj instanceof String) && my.Optionalsurcharge.isSelected()) {
                Combohelper chObj = (Combohelper) obj;
                chTarget = chObj;
            } else {
                my.SurchargeFactor.removeAllItems();
                chTarget = new Combohelper();
                my.SurchargeFactor.addItem(chTarget);
                my.SurchargeFactor.setEnabled(true);
                my.SurchargeFactor.putClientProperty("reset", true);
            }

            for (int j = 0; j < additiveSurcharge.length; j++) {
                JComboBox cb = getComboBox(additiveSurcharge[j]);
                if (cb != null && cb.getSelectedIndex() != -1) {
                    if (cb.getSelectedItem() instanceof Combohelper) {
                        Combohelper chSource = (Combohelper) cb.getSelectedItem();
                        // Only coverages whose names flag is set take part.
                        for (int i = 0; i < cov.length; i++) {
                            if (names[i][3].length() != 0) {
                                String covname = cov[i];
                                System.out.println("Cov:" + covname);

                                // The first source factor for a coverage is copied as is; each
                                // later one adds its difference from 1.
                                if (chSource.getcov(covname) != null) {
                                    if (chTarget.getcov(covname) == null) {
                                        chTarget.addlink(covname, "");
                                        chTarget.addcov(covname, covname);
                                        chTarget.add(covname, chSource.get(covname));
                                    } else {
                                        // Example: target 1.10 plus source 1.05 gives 1.10 + 1.05
                                        // - 1 = 1.15.
                                        chTarget.add(covname, chTarget.get(covname) + chSource.get(covname) - 1);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties and disables SurchargeFactor after calc when updateSurcharge created its item.
     */
    public void resetSurcharge() {
        if (additiveSurcharge.length > 0 && my.SurchargeFactor.getClientProperty("reset") != null) {
            if ((Boolean) my.SurchargeFactor.getClientProperty("reset")) {
                my.SurchargeFactor.removeAllItems();
                my.SurchargeFactor.setEnabled(false);
            }
        }
    }

    /**
     * calc skips these combos, since their factors reach the premium through SurchargeFactor.
     */
    Boolean isSurcharge(String covname) {
        if (additiveSurcharge.length > 0) {
            for (int j = 0; j < additiveSurcharge.length; j++) {
                if (covname.equals(additiveSurcharge[j])) {
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Combo names from the series 3 AdditiveSurcharge row, split on ':'; empty when the row is
     * absent.
     */
    String[] additiveSurcharge = new String[0];

    void loadAdditiveSurcharge() {
        additiveSurcharge = new String[0];
        EntityService eb = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = eb.getEntityManager();
        List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", getSubversion()).setParameter("province", province).setParameter("vehicle", vehicle).setParameter("series", 3).setParameter("name", "AdditiveSurcharge").getResultList();
        System.out.println("Load AdditiveSurcharge: ");
        if (!resultList.isEmpty()) {
            Components c = resultList.get(0);
            additiveSurcharge = c.getDisplay().split(":", -99);
        }
    }
    /**
     * Combo names whose AB factors make up the standard AB premium for client 32 versions above
     * 1040, split on ':' from the ABStdCoverage row.
     */
    String[] hmABStdCoverage = new String[0];

    void loadABStdCoverage() {
        hmABStdCoverage = new String[0];
        EntityService eb = Lookup.getDefault().lookup(EntityService.class);
        EntityManager entityManager = eb.getEntityManager();
        List<Components> resultList = entityManager.createNamedQuery("Components.series.province.vehicle.name.all").setParameter("client", client).setParameter("version", getSubversion()).setParameter("province", province).setParameter("vehicle", vehicle).setParameter("series", 3).setParameter("name", "ABStdCoverage").getResultList();
        System.out.println("Load ABStdCoverage: ");
        if (!resultList.isEmpty()) {
            Components c = resultList.get(0);
            hmABStdCoverage = c.getDisplay().split(":", -99);
        }
    }

    /**
     * Rebuilds the premium for the current form into a new Policy. For each active coverage it
     * walks the enabled combos, multiplying the non-additive factors and summing the additive ones
     * from each selected item, then premium = units x (sum + product), rounded; limit excess
     * details, the grid amount, totals and the standard AB premium follow. Nothing happens while
     * flagPopulate is set.
     */
    public void calc() {
        if (!flagPopulate) {

            loadAdditiveSurcharge();
            loadABStdCoverage();
            updateSurcharge();

            Float trdisc = null;
            if (policy != null) {
                // The trailer factor written by applyTrailerdiscount is carried over, so the new
                // policy is priced with it.
                trdisc = policy.getTRdisc1();
            }

            // Identity fields are copied from the session, so the new entity belongs to the same
            // client, policy number and version.
            policy = new Policy();
            policy.setTRdisc1(trdisc);
            policy.setClient(client);
            policy.setUsers(users);
            policy.setUsersgroup(usersgroup);
            policy.setPolnum(polnum);
            policy.setPolicynumber(policynumber);
            policy.setVersion(versionnumber);


            boolean flag = true;
            Double total = new Double(0);
            Double units = (double) 0;
            Double multiStd = null;
            Double multiStdAdd = null;
            // Empty Units counts as 0, which makes every premium 0.
            String str = my.Units.getText().trim();
            HashMap hmFac = new HashMap();
            if (str.length() > 0) {
                units = Double.parseDouble(my.Units.getText());
            }
            // Coverages whose names flag is empty are skipped, as removeCB left them for unchecked
            // groups.
            for (int i = 0; i < cov.length; i++) {
                if (names[i][3].length() != 0) {
                    Double multi = null;
                    Double add = null;
                    Double premium = new Double(0);
                    Double multiNoRound = null;
                    Double premiumNoRound = new Double(0);
                    String covname = cov[i];
                    for (Object object : componentList) {
                        if (object instanceof JComboBox) {
                            JComboBox cb = (JComboBox) object;
                            // Surcharge combos, Limitall, disabled combos and the Rg2 and Price2
                            // helper combos are not factors here.
                            if (cb.getName() == null || isSurcharge(cb.getName())) {
                                continue;
                            }
                            if (cb.getName().equals("Limitall")) {
                                continue;
                            }
                            if (cb.getName() == null || !cb.isEnabled()) {
                                continue;
                            }
                            if (cb.getName() == "Rg2" || cb.getName() == "Price2") {
                                continue;
                            }

                            Object objch = cb.getSelectedItem();
                            Combohelper ch = null;
                            if (!(objch instanceof Combohelper)) {
                                continue;
                            } else {
                                ch = (Combohelper) objch;
                            }
                            // Whether a combo affects a coverage is decided by its first item, the
                            // one removeCB marks.
                            Combohelper chbase = (Combohelper) cb.getItemAt(0);
                            if (ch != null && chbase.getcov(covname) != null) {
                                String link = ch.getlink(covname);
                                Double val = (double) 0;
                                // An item without a link for this coverage has no stored factor;
                                // only Rg combos and Price then derive one by extrapolating from
                                // the last item that has a factor, using the increment stored for
                                // the coverage in Rg2 or Price2.
                                if (link == null) {
                                    if (!(cb.getName().startsWith("Rg") || cb.getName().equals("Price"))) {
                                        continue;
                                    }
                                    JComboBox cbrg = null;
                                    if (cb.getName().startsWith("Rg")) {
                                        // A combo named Rg plus a coverage, like Rgcl, applies
                                        // only to that coverage; plain Rg applies to all.
                                        if (cb.getName().length() > 2 && !cb.getName().substring(2).equalsIgnoreCase(covname)) {
                                            continue;
                                        }
                                        cbrg = getComboBox("Rg2");
                                    } else if (cb.getName().equals("Price")) {
                                        cbrg = getComboBox("Price2");
                                    }
                                    Combohelper chrg = (Combohelper) cbrg.getSelectedItem();
                                    Double rgincr = chrg.get(covname);
                                    if (rgincr == null) {
                                        continue;
                                    }
                                    Integer target = ch.getCode();
                                    // findlast walks from the top and stops at the first item
                                    // without a factor.
                                    Object[] obj = findlast(cb, covname);

                                    Integer last = (Integer) obj[0];
                                    Double lastvalue = (Double) obj[1];

                                    // Additive increments add per step and others compound.
                                    // Example: last factor 1.20 at code 10, increment 0.05, target
                                    // code 12: additive gives 1.30, compounding 1.20 x 1.05 x 1.05
                                    // = 1.323.
                                    if (last != -1) {
                                        Double valflag = chrg.get(covname + "_Additive");
                                        if (valflag > 0) {
                                            val = lastvalue + rgincr * (target - last);
                                        } else {
                                            val = lastvalue * Math.pow(1 + rgincr, target - last);
                                        }
                                    }
                                } else {
                                    // A non-empty link names another combo whose selected item
                                    // supplies a suffix, so the factor is read under the coverage
                                    // name plus that suffix. Example: coverage CL with suffix x
                                    // reads the factor stored as CLx.
                                    String suffix = "";
                                    if (!link.equals("")) {
                                        JComboBox cblink = getComboBox(link);
                                        Combohelper chlink = (Combohelper) cblink.getSelectedItem();
                                        if (chlink != null) {
                                            suffix = chlink.getsuffix("Suffix");
                                        }
                                    }
                                    val = ch.get(covname + suffix);
                                }
                                // The item's _Additive entry decides whether val is summed into
                                // add or multiplied into multi.
                                Double valflag = ch.get(covname + "_Additive");
                                if (valflag != null && valflag > 0) {
                                    add = (add == null) ? 0 : add;
                                    add += val;
                                } else {
                                    multi = (multi == null) ? 1 : multi;
                                    multi *= val;
                                }
                                System.out.println("cov:" + covname + ", class:" + cb.getName() + ", value:" + val + ", product:" + multi + ", addition:");
                                // AB also builds the standard AB premium: for client 32 after
                                // version 1040 from the combos listed in hmABStdCoverage,
                                // otherwise from Br, Clss, the Rg combos, Dr and Surcharge1.
                                if (covname.equals("AB")) {
                                    if (client != null && versionnumber != null && (client.equals(32) && versionnumber > 1040)) {
                                        for (int j = 0; j < hmABStdCoverage.length; j++) {
                                            if (hmABStdCoverage[j].equals(cb.getName())) {
                                                System.out.println("cov:" + covname + ", class:" + cb.getName() + ", value:" + val + ", product multiStd:" + multiStd + ", addition:");
                                                multiStd = (multiStd == null) ? 1 : multiStd;
                                                multiStd *= val;
                                                break;
                                            }
                                        }
                                    } else if (cb.getName().equals("Br") || cb.getName().equals("Clss") || cb.getName().startsWith("Rg") || cb.getName().equals("Dr") || cb.getName().equals("Surcharge1")) {
                                        multiStd = (multiStd == null) ? 1 : multiStd;
                                        multiStd *= val;
                                    }
                                    if (valflag != null && valflag > 0) {
                                        multiStdAdd = (multiStdAdd == null) ? 0 : multiStdAdd;
                                        multiStdAdd += val;
                                    }
                                }

                                //Factor details
                                if (cb.getName().equals("SurchargeFactor")) {
                                    // SurchargeFactor is labelled Surcharge in the details; other
                                    // combos use their Label property, or their label text without
                                    // colons.
                                    storeFac(covname, "Base: Surcharge", val, hmFac);
                                    continue;
                                }
                                if (cb.getClientProperty("Label") != null) {
                                    storeFac(covname, "Base: " + (String) cb.getClientProperty("Label"), val, hmFac);
                                } else {
                                    String label = "";
                                    JLabel jlabel = getLabel("lb" + cb.getName());
                                    if (jlabel != null) {
                                        label = jlabel.getText();
                                    }
                                    label = label.replaceAll(":", "");
                                    // The visible label Surcharge is renamed Surcharge2 in the
                                    // details.
                                    label = label.equals("Surcharge") ? "Surcharge2" : label;
                                    System.out.println("Cov: " + covname + " Label: " + label);
                                    storeFac(covname, "Base: " + label, val, hmFac);
                                }
                            }
                        }
                    }
                    // Both parts are rounded to whole numbers before use; multiNoRound keeps the
                    // unrounded product for the AP merge.
                    add = (add == null) ? 0 : (double) Math.round((add));
                    multiNoRound = (multi == null) ? 0 : (multi);
                    multi = (multi == null) ? 0 : (double) Math.round((multi));
                    Double flatExcess = null;
                    // Limit handling for BI, PD and TP with a non-zero product, for client 32 with
                    // an Ll1 choice.
                    if (!multi.equals(0.0) && (covname.equals("BI") || covname.equals("PD") || covname.equals("TP"))) {
                        JComboBox cblimit1 = getComboBox("Ll1");
                        if (client.equals(32) && cblimit1.getItemCount() > 1 && cblimit1.getSelectedIndex() > -1) {
                            JComboBox cblimit = getComboBox("Ll");
                            Combohelper chlimit = (Combohelper) cblimit.getSelectedItem();
                            // Ll1 index 1 or higher stores Ll's yBI value in Num1 and marks a flat
                            // excess of 0; index 0 stores yPD in Num2 for vehicle 2 or when no
                            // trailer type is chosen.
                            if (cblimit1.getSelectedIndex() >= 1) {
                                flatExcess = chlimit.get("yBI");
                                policy.setNum1(flatExcess != null ? flatExcess.floatValue() : 0);
                                flatExcess = (double) 0;
                            } else if (cblimit1.getSelectedIndex() == 0) {
                                if (vehicle == 2 || my.Tr.getSelectedIndex() <= 0) {
                                    Double minExcess = chlimit.get("yPD");
                                    policy.setNum2(minExcess != null ? minExcess.floatValue() : 0);
                                }
                            }
                        }
                    }



                    // This first premium stands when the unit premium's magnitude is below 1.
                    premium = units * (add + multi);
                    premiumNoRound = units * (add + multiNoRound);
                    premium = Math.round((premium)) * 1.0;
                    // Only a unit premium of magnitude at least 1 is adjusted by the trailer
                    // factor and recorded in the details.
                    if (add + multi <= -1 || 1 <= add + multi) {
                        Float factorOld = 1f;
                        // For vehicles 3 and 4 with a trailer type, BI, PD and UA are multiplied
                        // by the stored trailer factor. Example: 2 units, unit premium 400 and
                        // factor 0.9 give 720.
                        if (my.Tr.getSelectedIndex() > 0 && vehicle >= 3 && vehicle <= 4) {
                            if (covname.equals("BI") || covname.equals("PD") || covname.equals("UA")) {
                                factorOld = policy.getTRdisc1();
                                factorOld = (factorOld == null || factorOld == 0) ? 1 : factorOld;
                                storeFac(covname, "Base: {2a}Trailer Discount", factorOld, hmFac);
                            }
                        }

                        premium = units * (add + multi) * factorOld;
                        premiumNoRound = units * (add + multiNoRound) * factorOld;
                        premium = Math.round((premium)) * 1.0;

                        // With AP selected, CL and CM keep the unrounded product, so the details
                        // show it.
                        if (my.Covap.isSelected() && (covname.equals("CL") || covname.equals("CM"))) {
                            multi = multiNoRound;
                        }

                        //Factor details
                        storeFac(covname, "Base: {1}Unit Premium", add + multi, hmFac);
                        // Detail rows are numbered so they sort as unit premium, units, then
                        // premium.
                        storeFac(covname, "Base: {2}Units", units, hmFac);
                        storeFac(covname, "Base: {3}Premium", units * factorOld * (add + multi), hmFac);
                    }
                    // AB is written as ABX when abxSuffix says so.
                    String covSuffix = abxSuffix(covname);
                    // AP is never set directly here; it is built from CL and CM below.
                    if (!covname.equals("AP")) {
                        setPolicyFloat(covname + covSuffix, premium.floatValue());
                    }
                    // premium is read back from the policy; when AB was written as ABX this reads
                    // the unset AB, so AB adds 0 to the total here, and ABX reaches TT through
                    // additionalPremium's columns.
                    premium = getFloat(covname).doubleValue();
                    // With Covap, CL and CM move into AP unrounded and their own fields become 0.
                    // flagAP is true for the CM share, the last one moved in. AP is then rounded
                    // and added to the total.
                    if (my.Covap.isSelected() && (covname.equals("CL") || covname.equals("CM"))) {
                        // With Covap, CL and CM move into AP unrounded and their own fields become
                        // 0; CM comes after CL in cov, so AP is complete when CM is processed.
                        Boolean flagAP = covname.equals("CM");
                        setPolicyFloat("AP", getFloat("AP") + premiumNoRound.floatValue());
                        setPolicyFloat(covname, 0f);
                        if (flagAP) {
                            // Example: CL 120.4 and CM 80.3 make AP 200.7, rounded to 201 and
                            // added to the total.
                            Double premiumAP = Math.round((getFloat("AP").doubleValue())) * 1.0;
                            setPolicyFloat("AP", premiumAP.floatValue());
                            total += premiumAP;
                            storeFac(covname, "_AP", premiumAP, hmFac);
                        }
                        // The unrounded CL and CM parts are kept in AV2F and TT2F.
                        if (covname.equals("CL")) {
                            setPolicyFloat("AV2F", premiumNoRound.floatValue());
                        } else {
                            setPolicyFloat("TT2F", premiumNoRound.floatValue());
                        }

                    } else if (!covname.equals("UM") && !covname.equals("AP")) {
                        // UM and AP stay out of the running total.
                        total += premium;
                    }
                    // For BI and TP (PD below), Num4 (Num4f for PD) stores the excess share of the
                    // premium: the flat excess over the premium when one was set, else the limit
                    // item's xBI or xPD ratio. Example: premium 1000 with xBI 0.25 records 250
                    // excess and 750 base.
                    if (premium != 0 && (covname.equals("BI") || covname.equals("TP"))) {
                        JComboBox cblimit = getComboBox("Ll");
                        Combohelper chlimit = (Combohelper) cblimit.getSelectedItem();
                        // The item of Ll must be selected here, since its ratio is read directly.
                        Double flt = chlimit.get("xBI");
                        // With a flat excess, the per-unit amount is multiplied by units before
                        // the share is taken.
                        if (flatExcess != null) {
                            flatExcess *= units;
                            Double base = premium - flatExcess;
                            storeFac(covname, "Base Excess Info: " + covname, flatExcess, hmFac);
                            storeFac(covname, "Base Non Excess Info: " + covname, base, hmFac);
                            if (premium != 0) {
                                flatExcess = flatExcess / premium;
                            }
                            // When the premium is 0 the share is left as the absolute excess
                            // amount.
                            policy.setNum4(flatExcess.floatValue());
                        } else if (flt != null) {
                            policy.setNum4(flt.floatValue());
                            Double excess = Math.round((premium * flt)) * 1.0;
                            Double base = (premium - excess);
                            storeFac(covname, "Base Excess Info: " + covname, excess, hmFac);
                            storeFac(covname, "Base Non Excess Info: " + covname, base, hmFac);
                        }
                    } else if (premium != 0 && covname.equals("PD")) {
                        // PD follows the same rules with xPD and Num4f.
                        JComboBox cblimit = getComboBox("Ll");
                        Combohelper chlimit = (Combohelper) cblimit.getSelectedItem();
                        Double flt = chlimit.get("xPD");
                        if (flatExcess != null) {
                            flatExcess *= units;
                            Double base = premium - flatExcess;

                            //Factor details
                            storeFac(covname, "Base Excess Info: " + covname, flatExcess, hmFac);
                            storeFac(covname, "Base Non Excess Info: " + covname, base, hmFac);

                            if (premium != 0) {
                                flatExcess = flatExcess / premium;
                            }
                            policy.setNum4f(flatExcess.floatValue());
                        } else if (flt != null) {
                            policy.setNum4f(flt.floatValue());
                            Double excess = Math.round((premium * flt)) * 1.0;
                            Double base = premium - excess;
                            storeFac(covname, "Base Excess Info: " + covname, excess, hmFac);
                            storeFac(covname, "Base Non Excess Info: " + covname, base, hmFac);
                        }
                    }
                    System.out.println("--------------------------------------------------------------");
                }
            }
            //Show Excess details
            if (client.equals(32)) {
                // For client 32 the total excess is the rounded BI and PD premiums times their
                // stored shares, followed by either the minimum or the flat excess value.
                storeFac("num3", "Base Excess Info: Total ", Math.round((getFloat(policy, "BI") * getFloat(policy, "Num4"))) * 1.0 + Math.round((getFloat(policy, "PD") * getFloat(policy, "Num4f"))) * 1.0, hmFac);
                if (getFloat(policy, "Num2") > 0) {
                    storeFac("num3", "Base Min Excess: ", getFloat(policy, "Num2"), hmFac);
                } else {
                    storeFac("num3", "Base Flat Excess: ", getFloat(policy, "Num1"), hmFac);
                }
            }

            //Show MaxonGrid
            Boolean booGrid = (Boolean) my.Num5.getClientProperty("maxOngrid");
            // With a maxOngrid flag, Num5 per unit gives a grid premium: true works as a floor and
            // false as a ceiling on TP plus AB and ABX, with TP absorbing the difference. Example:
            // 2 units, Num5 500, TP 600 and AB 200: the grid 1000 exceeds 800 by 200, so with true
            // TP becomes 800 and the total rises 200.
            if (booGrid != null) {
                Double Gridprem = units * Double.parseDouble(my.Num5.getText());
                Float BIprem = getFloat("TP");
                Float ABprem = getFloat("ABx") + getFloat("AB");
                Float excessGrid = Gridprem.floatValue() - BIprem - ABprem;
                // A grid on the wrong side of the premium leaves it unchanged.
                if (booGrid && excessGrid > 0 || !booGrid && excessGrid < 0) {
                    setPolicyFloat("TP", Gridprem.floatValue() - ABprem);
                    total += excessGrid;
                }
            }


            setPolicyFloat("Units", units.floatValue());
            // TT2 is the base total before additional columns; additionalPremium builds TT from
            // it.
            setPolicyFloat("TT2", total.floatValue());
            // AV2 is the average per unit and stays unset when Units is 0.
            if (units != 0) {
                Double av = total / units;
                setPolicyFloat("AV2", av.floatValue());
            }

            storeFac("num3", "Base: {3}Premium", total, hmFac);

            // The standard AB is units times (additive sum + product), rounded; Num3f gets the AB
            // premium for client 32 after version 1040 and the same standard value otherwise.
            if (multiStd != null) {
                multiStdAdd = (multiStdAdd == null) ? 0 : multiStdAdd;
                multiStd = Math.round((units * (multiStdAdd + multiStd))) * 1.0;
                if (client != null && versionnumber != null && (client.equals(32) && versionnumber > 1040)) {
                    setPolicyFloat("Num5f", multiStd.floatValue());
                    setPolicyFloat("Num3f", getFloat(policy, "AB"));
                } else {
                    setPolicyFloat("Num5f", multiStd.floatValue());
                    setPolicyFloat("Num3f", multiStd.floatValue());
                }
                storeFac("AB", "_Standard AB", multiStd, hmFac);
            }

            // The details replace any previous ones, so they describe only this calculation.
            my.putClientProperty("ShowCalc", hmFac);
            // Must follow the loop, since updateSurcharge's temporary item is still read while the
            // factors are collected.
            resetSurcharge();
        }
    }

    /**
     * Adds a detail only when ShowCalc exists and boo is true.
     */
    public void storeFac(String cov, String clss, double val, Boolean boo) {
        Object obj = my.getClientProperty("ShowCalc");

        if (obj != null && boo) {
            storeFac(cov, clss, val, (HashMap) obj);
        }
    }

    /**
     * Adds a detail to the ShowCalc map from the last calc, if there is one.
     */
    public void storeFac(String cov, String clss, double val) {
        Object obj = my.getClientProperty("ShowCalc");

        if (obj != null) {
            storeFac(cov, clss, val, (HashMap) obj);
        }
    }

    /**
     * Keeps a flat map: covList and clsList hold coverages and classes in first-seen order, '[x]'
     * keys mark them as seen, and '[cov][class]' holds the value, the last write winning. Example:
     * storeFac('BI', 'Base: Units', 2, m) sets '[BI][Base: Units]' to 2.0.
     */
    public void storeFac(String cov, String clss, double val, HashMap hmFac) {

        if (hmFac.get("covList") == null) {
            ArrayList covList = new ArrayList();
            hmFac.put("covList", covList);
        }
        if (hmFac.get("clsList") == null) {
            ArrayList clsList = new ArrayList();
            hmFac.put("clsList", clsList);
        }
        // Coverage and class names share the '[x]' namespace, so a name used as both is listed
        // only under whichever came first.
        if (hmFac.get("[" + clss + "]") == null) {
            hmFac.put("[" + clss + "]", 1);
            ArrayList clsList = (ArrayList) hmFac.get("clsList");
            clsList.add(clss);
            hmFac.put("clsList", clsList);
        }
        if (hmFac.get("[" + cov + "]") == null) {
            hmFac.put("[" + cov + "]", 1);
            ArrayList covList = (ArrayList) hmFac.get("covList");
            covList.add(cov);
            hmFac.put("covList", covList);
        }

        hmFac.put("[" + cov + "][" + clss + "]", new Double(val));

    }

    String abxSuffix(String str) {
        // AB is stored as ABX when a province is chosen whose code is not 5 and the additional
        // columns list ABX.
        if (str.equals("AB") && my.Province.getSelectedIndex() > -1 && ((Combohelper) my.Province.getSelectedItem()).getCode() != 5) {
            for (int i = 0; i < my.addCol.length; i = i + 2) {
                if (my.addCol[i].equalsIgnoreCase("ABX")) {
                    return "X";
                }
            }
        }
        return "";
    }

    /**
     * Returns X when flag is true and the additional columns list ABX.
     */
    String abxSuffix(Boolean flag) {
        if (!flag) {
            return "";
        }
        for (int i = 0; i < my.addCol.length; i = i + 2) {
            if (my.addCol[i].equalsIgnoreCase("ABX")) {
                return "X";
            }
        }
        return "";
    }

    /**
     * Saves the form into the current policy, adds the additional columns and records the total TT
     * in ShowCalc.
     */
    public void additionalPremium() {
        if (policy != null) {
            save();
            // save must run first, so the additional columns are read from current form values.
            additionalPremium(policy);
            storeFac("num3", "_Total", getFloat(policy, "TT"));
        }
    }

    /**
     * TT = TT2 plus every Float field named at the even indexes of addCol, and AV = TT / Units
     * when Units is not 0; UM is zeroed unless addCol names it. Example: TT2 900 with column
     * values 50 and 25 and 2 units give TT 975 and AV 487.5.
     */
    void additionalPremium(Policy pol) {
        Double hold = (double) 0;
        Boolean flagUm = false;

        // Only even indexes of addCol are read as names.
        for (int i = 0; i < my.addCol.length; i = i + 2) {
            // Columns whose policy getter is not Float are left out of the sum.
            if (getObjectClass(my.addCol[i]).equals(Float.class)) {
                Float flt = getFloat(pol, my.addCol[i]);
                if (flt != null) {
                    hold += flt;
                }
            }

            if (my.addCol[i].equalsIgnoreCase("UM")) {
                flagUm = true;
            }
        }
        if (!flagUm) {
            pol.setUm(0f);
        }
        // TT2 and Units are read from the entity as calc stored them.
        Double total = getFloat(pol, "TT2").doubleValue();
        Double units = getFloat(pol, "Units").doubleValue();
        total += hold;
        pol.setTt(total.floatValue());
        if (units != 0) {
            Double av = total / units;
            pol.setAv(av.floatValue());
        }
    }

    /**
     * Returns the named text field's number, 0 when empty; without such a field, UM and ABX come
     * from the policy and other names give 0.
     */
    Double parse(String str, Policy pol) {
        String p1 = str.substring(0, 1).toUpperCase();
        String p2 = str.substring(1).toLowerCase();
        JTextField jtf = getTextField(p1 + p2);
        Double val = (double) 0;
        if (jtf != null) {
            String tf = jtf.getText();
            val = (tf != null && tf.length() > 0) ? Double.parseDouble(tf) : 0;
        } else if (str.equalsIgnoreCase("UM") || str.equalsIgnoreCase("ABX")) {
            Float flt = getFloat(pol, str);
            if (flt != null) {
                val = flt.doubleValue();
            }
        }
        return val;
    }
    ProgressMonitor progressMonitor;

    /**
     * Returns the code and factor of the last item, counted from the top, that has a factor for
     * cov, stopping at the first item without one; {-1, 0} when the first item has none.
     */
    Object[] findlast(JComboBox cb, String cov) {
        Object[] dbl = {-1, 0d};
        Double temp = 0d;
        for (int i = 0; i < cb.getItemCount(); i++) {
            Combohelper ch = (Combohelper) cb.getItemAt(i);
            temp = ch.get(cov);
            if (temp == null) {
                break;
            } else {
                dbl[1] = temp;//assumes the data is entered from top to bottom
                dbl[0] = ch.getCode();
            }
        }
        return dbl;
    }

    //converts boolean value to integer
    Integer b2i(Boolean b) {
        return (b) ? 1 : 0;
    }

    //converts a integer value to boolean
    Boolean i2b(Integer i) {
        // null and any value other than 1 are false.
        return (i == null) ? false : i == 1;
    }

    // steps through the populate stages, one stage per timer tick
    class TimerListener implements ActionListener {

        /**
         * Four commands run the same eight-step chain and differ in where the policy comes from
         * and what follows: Populate loads by record number, PopulateHidden and PopulateOutput by
         * primary key, PopulateXml uses the current policy. The first tick sets mTimer, loads the
         * policy and raises flagPopulate; each later tick comes from setTimer re-firing bPopulate
         * with the same command.
         */
        public void actionPerformed(ActionEvent e) {
            Boolean mt = true;
            String cmd = e.getActionCommand();
            EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
            entityManager.getTransaction().begin();
            if (cmd.equals("Populate")) {
                final String button = "Populate";
                // A tick arriving while a chain runs continues it instead of reloading the policy.
                if (mTimer == false) {
                    my.addLookup("ShowCalcClose");
                    mTimer = true;
                    timerPart = 0;
                    // Without a record the chain never starts and flagPopulate is lowered again.
                    policy = getPolicyRecord(entityManager, Integer.parseInt(my.tfRecord.getText()));
                    flagPopulate = true;
                    if (policy == null) {
                        flagPopulate = false;
                        return;
                    }
                }
                // Steps: 0 opens a monitor, 1 clears a stored province 7 with vehicle 4, 2 loads
                // series 1 rows, 3 applies one row per tick, 4 strips combo listeners and loads
                // series 2 rows, 5 applies them, 6 ends loading and restores listeners, 7
                // refreshes, and the default step finishes.
                switch (timerPart) {
                    case 0:
                        //===================== update items ===========================
                        initMonitor(2, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        break;
                    case 1:
                        //reset province and vehicle when this combination is not allowed
                        if ( getInteger("Province") == 7 && getInteger("Vehicle") == 4) {
                            my.Vehicle.setSelectedIndex(-1);//this will clear this non-allowed value
                            my.Province.setSelectedIndex(-1);
                        }
                        setTimer(1, button);
                        timerPart++;
                        break;
                    // Step 2 loads the rows; the monitor's maximum becomes their count.
                    case 2:
                        populateTimer(1);
                        initMonitor(list.length, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        break;
                    // Step 3 stays current until the last row is applied, one row per tick.
                    // Example: 12 rows take 12 ticks.
                    case 3:
                        populateTimer2();
                        setTimer(pointer + 1, button);
                        if (pointer + 1 >= list.length) {
                            timerPart++;
                        }
                        break;
                    // Series 2 rows are loaded with combo listeners off, so applying them does not
                    // rebuild the form.
                    case 4:
                        initComboListeners(2, false);
                        populateTimer(2);
                        initMonitor(list.length, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        if (list.length == 0) {
                            timerPart = 99;//just so it terminates
                        }
                        break;
                    case 5:
                        populateTimer2();
                        setTimer(pointer + 1, button);
                        if (pointer + 1 >= list.length) {
                            timerPart++;
                        }
                        break;
                    // Loading ends here, so rgChange and the listeners restored below act on the
                    // loaded values.
                    case 6:
                        flagPopulate = false;
                        rgChange((my.Price.isVisible() && my.Price.getSelectedIndex() > -1) && my.Rg.getItemCount() > 1);//keep rg settings if already set
                        initComboListeners(2, true);
                        splitdedinit0();
                        initMonitor(2, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        break;
                    // The refresh runs with flagPopulate lowered, so it also recomputes the
                    // additional premium.
                    case 7:
                        fireAction(my.bDummy, "Dummy");
                        setTimer(1, button);
                        timerPart++;
                        break;
                    // Final step: restores the vehicle description, re-selects Rgcl to rerun its
                    // listener, rechecks the limit lock and clears mTimer.
                    default:
                        loadVehicleDescription();
                        if (my.Rgcl.isVisible() && my.Rgcl.getSelectedIndex() > -1) {
                            my.Rgcl.setSelectedIndex(my.Rgcl.getSelectedIndex());
                        }
                        checkLimitall(my.Limitall.getItemCount() > 0);
                        mTimer = false;
                        progressMonitor.close();
                        break;
                }
            } else if (cmd.equals("PopulateHidden")) {
                // After loading, New is fired when it is available, so the loaded record is saved
                // as a new one; a batch property instead sends an error message command, and a
                // disabled New sends buttonMessage.
                final String button = "PopulateHidden";
                if (mTimer == false) {
                    mTimer = true;
                    timerPart = 0;
                    // The row is found by primary key, not by record number.
                    policy = (Policy) entityManager.find(Policy.class, Integer.parseInt(my.tfRecord.getText()));
                    flagPopulate = true;
                    if (policy == null) {
                        flagPopulate = false;
                        return;
                    }
                }
                switch (timerPart) {
                    case 0:
                        my.bNew.setEnabled(false);
                        //===================== update items ===========================
                        initMonitor(2, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        break;
                    case 1:
                        //===================== limitall ===========================
                        Integer in = 0;
                        // The current limit and user override the stored ones before the values
                        // are applied.
                        if (my.Limitall.getSelectedIndex() != -1) {
                            in = ((Combohelper) (my.Limitall.getSelectedItem())).getCode();
                            policy.setLimitall(in);
                            policy.setLl(in);
                        }
                        policy.setUsers(users);
                        policy.setUsersgroup(usersgroup);
                        //reset province and vehicle when this combination is not allowed
                        if ( getInteger("Province") == 7 && getInteger("Vehicle") == 4) {
                            my.Vehicle.setSelectedIndex(-1);//this will clear these nonallowed values
                            my.Province.setSelectedIndex(-1);
                        }
                        setTimer(1, button);
                        timerPart++;
                        break;
                    case 2:
                        populateTimer(1);
                        initMonitor(list.length, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        break;
                    case 3:
                        populateTimer2();
                        setTimer(pointer + 1, button);
                        if (pointer + 1 >= list.length) {
                            timerPart++;
                        }
                        break;
                    case 4:
                        initComboListeners(2, false);
                        populateTimer(2);
                        initMonitor(list.length, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        if (list.length == 0) {
                            timerPart = 99;//just so it terminates
                        }
                        break;
                    case 5:
                        populateTimer2();
                        setTimer(pointer + 1, button);
                        if (pointer + 1 >= list.length) {
                            timerPart++;
                        }
                        break;
                    case 6:
                        flagPopulate = false;
                        rgChange((my.Price.isVisible() && my.Price.getSelectedIndex() > -1) && my.Rg.getItemCount() > 1);//keep rg settings if already set
                        initComboListeners(2, true);
                        splitdedinit0();
                        initMonitor(2, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        break;
                    case 7:
                        fireAction(my.bDummy, "Dummy");
                        setTimer(1, button);
                        timerPart++;
                        break;
                    default:
                        loadVehicleDescription();
                        if (my.Rgcl.isVisible() && my.Rgcl.getSelectedIndex() > -1) {
                            my.Rgcl.setSelectedIndex(my.Rgcl.getSelectedIndex());
                        }
                        checkLimitall(my.Limitall.getItemCount() > 0);

                        mTimer = false;
                        progressMonitor.close();
                        // The batch property is checked before New's state.
                        if (my.getClientProperty("batch") != null) {
                            fireAction(my.bNew, "buttonMessageError");
                        } else if (my.bNew.isVisible() && my.bNew.isEnabled()) {
                            System.out.println("Populate Sucessful");
                            fireAction(my.bNew, "New");
                        } else {
                            fireAction(my.bNew, "buttonMessage");
                        }
                        break;
                }
            } //===========================this section similiar to populate==========================================
            else if (cmd.equals("PopulateXml")) {
                // Uses the policy set through setPolicy; otherwise the chain and its ending match
                // PopulateHidden.
                final String button = "PopulateXml";
                if (mTimer == false) {
                    mTimer = true;
                    timerPart = 0;
                    // getPolicy returns the field itself, so nothing is read from the database.
                    policy = getPolicy();
                    flagPopulate = true;
                    if (policy == null) {
                        flagPopulate = false;
                        return;
                    }
                }
                switch (timerPart) {
                    case 0:
                        my.bNew.setEnabled(false);
                        //===================== update items ===========================
                        initMonitor(2, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        break;
                    case 1:
                        //===================== limitall ===========================
                        Integer in = 0;
                        if (my.Limitall.getSelectedIndex() != -1) {
                            in = ((Combohelper) (my.Limitall.getSelectedItem())).getCode();
                            policy.setLimitall(in);
                            policy.setLl(in);
                        }
                        policy.setUsers(users);
                        policy.setUsersgroup(usersgroup);
                        //reset province and vehicle when this combination is not allowed
                        if ( getInteger("Province") == 7 && getInteger("Vehicle") == 4) {
                            my.Vehicle.setSelectedIndex(-1);//this will clear these nonallowed values
                            my.Province.setSelectedIndex(-1);
                        }
                        setTimer(1, button);
                        timerPart++;
                        break;
                    case 2:
                        populateTimer(1);
                        initMonitor(list.length, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        break;
                    case 3:
                        populateTimer2();
                        setTimer(pointer + 1, button);
                        if (pointer + 1 >= list.length) {
                            timerPart++;
                        }
                        break;
                    case 4:
                        initComboListeners(2, false);
                        populateTimer(2);
                        initMonitor(list.length, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        if (list.length == 0) {
                            timerPart = 99;//just so it terminates
                        }
                        break;
                    case 5:
                        populateTimer2();
                        setTimer(pointer + 1, button);
                        if (pointer + 1 >= list.length) {
                            timerPart++;
                        }
                        break;
                    case 6:
                        flagPopulate = false;
                        rgChange((my.Price.isVisible() && my.Price.getSelectedIndex() > -1) && my.Rg.getItemCount() > 1);//keep rg settings if already set
                        initComboListeners(2, true);
                        splitdedinit0();
                        initMonitor(2, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        break;
                    case 7:
                        fireAction(my.bDummy, "Dummy");
                        setTimer(1, button);
                        timerPart++;
                        break;
                    default:
                        loadVehicleDescription();
                        if (my.Rgcl.isVisible() && my.Rgcl.getSelectedIndex() > -1) {
                            my.Rgcl.setSelectedIndex(my.Rgcl.getSelectedIndex());
                        }
                        checkLimitall(my.Limitall.getItemCount() > 0);

                        mTimer = false;
                        progressMonitor.close();
                        if (my.getClientProperty("batch") != null) {
                            fireAction(my.bNew, "buttonMessageError");
                        } else if (my.bNew.isVisible() && my.bNew.isEnabled()) {
                            System.out.println("Populate Sucessful");
                            fireAction(my.bNew, "New");
                        } else {
                            fireAction(my.bNew, "buttonMessage");
                        }
                        break;
                }
            } //===========================this section similiar to populate==========================================
            else if (cmd.equals("PopulateOutput")) {
                // Like PopulateHidden, but the chain ends by firing OutputLoopPremium on bNew
                // instead of New.
                final String button = "PopulateOutput";
                if (mTimer == false) {
                    mTimer = true;
                    timerPart = 0;
                    // The row is found by primary key from tfRecord.
                    policy = (Policy) entityManager.find(Policy.class, Integer.parseInt(my.tfRecord.getText()));
                    flagPopulate = true;
                    if (policy == null) {
                        flagPopulate = false;
                        return;
                    }
                }
                switch (timerPart) {
                    case 0:
                        my.bNew.setEnabled(false);
                        //===================== update items ===========================
                        initMonitor(2, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        break;
                    case 1:
                        //===================== limitall ===========================
                        Integer in = 0;
                        if (my.Limitall.getSelectedIndex() != -1) {
                            in = ((Combohelper) (my.Limitall.getSelectedItem())).getCode();
                            policy.setLimitall(in);
                            policy.setLl(in);
                        }
                        policy.setUsers(users);
                        policy.setUsersgroup(usersgroup);
                        //reset province and vehicle when this combination is not allowed
                        if ( getInteger("Province") == 7 && getInteger("Vehicle") == 4) {
                            my.Vehicle.setSelectedIndex(-1);//this will clear these nonallowed values
                            my.Province.setSelectedIndex(-1);
                        }
                        setTimer(1, button);
                        timerPart++;
                        break;
                    case 2:
                        populateTimer(1);
                        initMonitor(list.length, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        break;
                    case 3:
                        populateTimer2();
                        setTimer(pointer + 1, button);
                        if (pointer + 1 >= list.length) {
                            timerPart++;
                        }
                        break;
                    case 4:
                        initComboListeners(2, false);
                        populateTimer(2);
                        initMonitor(list.length, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        if (list.length == 0) {
                            timerPart = 99;//just so it terminates
                        }
                        break;
                    case 5:
                        populateTimer2();
                        setTimer(pointer + 1, button);
                        if (pointer + 1 >= list.length) {
                            timerPart++;
                        }
                        break;
                    case 6:
                        flagPopulate = false;
                        rgChange((my.Price.isVisible() && my.Price.getSelectedIndex() > -1) && my.Rg.getItemCount() > 1);//keep rg settings if already set
                        initComboListeners(2, true);
                        splitdedinit0();
                        initMonitor(2, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        break;
                    case 7:
                        fireAction(my.bDummy, "Dummy");
                        setTimer(1, button);
                        timerPart++;
                        break;
                    default:
                        loadVehicleDescription();
                        if (my.Rgcl.isVisible() && my.Rgcl.getSelectedIndex() > -1) {
                            my.Rgcl.setSelectedIndex(my.Rgcl.getSelectedIndex());
                        }
                        checkLimitall(my.Limitall.getItemCount() > 0);

                        mTimer = false;
                        progressMonitor.close();
                        System.out.println("Policy PopulateOutput Finished");
                        // The next step is left to the OutputLoopPremium handler.
                        fireAction(my.bNew, "OutputLoopPremium");
                        break;
                }
            } else if (cmd.equals("ResetmTimer")) {
                mTimer = false;
            }
        }
    }

    // updates the monitor and schedules the next populate step once
    void setTimer(Integer count, final String button) {
        setMonitor(count, "Record " + count + " of " + mcnt);
        Timer timer = new Timer(timerTime, new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                System.out.println("Firing inside initTimer");
                fireAction(my.bPopulate, button);
            }
        });
        timer.setRepeats(false);
        timer.start();
    }
    Integer timerTime = 10;
    /* progress monitor */
    Integer mcnt = 0;
    Integer cnt = 0;
    String mes = "";

    void initMonitor(Integer in, String message) {
        if (progressMonitor != null) {
            progressMonitor.close();
        }
        mcnt = in;
        mes = message;
        cnt = 0;
        mTimer = true;
        System.out.println("initMonitor:" + mes + " maxcount:" + mcnt);
        progressMonitor = new ProgressMonitor(my, mes, "", 0, mcnt);
        /* delay in milliseconds before deciding whether the dialog pops up */
        progressMonitor.setMillisToDecideToPopup(0);
    }

    void setMonitor(Integer in, String message) {
        cnt = in;
        mes = message;
        final Runnable statusUpdater = new Runnable() {
            public void run() {
                System.out.println("setMonitor:" + mes);
                progressMonitor.setProgress(cnt);
                Float ft = cnt.floatValue() / mcnt.floatValue() * 100;
                String message = String.format("Completed %d%%.\n", ft.intValue());
                progressMonitor.setNote(message);
            }
        };
        SwingUtilities.invokeLater(statusUpdater);
    }

    void populateTimer(Integer series) {
        EntityService service = Lookup.getDefault().lookup(EntityService.class);
        EntityManager em = service.getEntityManager();
        em.getTransaction().begin();
        List<Components> lst;
        if (series == 1) {
            lst = em.createNamedQuery("Components.series.province.vehicle").
                    setParameter("client", client).
                    setParameter("version", versionnumber).
                    setParameter("province", 0).
                    setParameter("vehicle", 0).
                    setParameter("series", 1).getResultList();
        } else {
            lst = em.createNamedQuery("Components.series.province.vehicle").
                    setParameter("client", client).
                    setParameter("version", getSubversion()).
                    setParameter("province", province).
                    setParameter("vehicle", vehicle).
                    setParameter("series", 2).getResultList();
        }
        System.out.println("Combo:populate: series=" + series);
        list = lst.toArray();
        pointer = -1;
    }

    void populateTimer2() {
        /* advance to the next component loaded by populateTimer */
        pointer++;
        Components cmp = (Components) list[pointer];
        String name = cmp.getNamed();
        String type = cmp.getTyped();
        if (!i2b(cmp.getRetrieve())) {
            return;
        }
        if (type.equals("JComboBox")) {
            Combohelper entity = new Combohelper(getInteger(name), "", false);
            populateComboBox(name, entity);
        } else if (type.equals("JTextField")) {
            Class cls = getObjectClass(name);
            if (cls.equals(Float.class)) {
                populateTextFieldFloat(name);
            } else if (cls.equals(Integer.class)) {
                populateTextFieldInteger(name);
            } else {
                populateTextFieldString(name);
            }
        } else if (type.equals("JCheckBox")) {
            populateCheckBox(name);
        } else if (type.equals("JRadioButton")) {
            populateRadioButton(name);
        }
    }
}
