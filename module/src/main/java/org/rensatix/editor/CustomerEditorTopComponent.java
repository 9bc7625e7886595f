/*
 * Builds a NetBeans window whose content is one scrollable form of labelled widgets, captioned
 * "Input Vehicle", and leaves the form's behaviour to a single Combo object created on demand. The
 * constructor lays out every widget through initComponents and binds the window's lookup to an
 * InstanceContent, whose content addLookup swaps for one object at a time. Other code drives the
 * window through getCombo, through clickAction, which runs a registered action chosen by display
 * name, and through sendkeyevent, which replays an Enter release into the key listeners of
 * tfClient. The flag accessors forward to the Combo. componentOpened builds the Combo on the first
 * open and re-adds its key event dispatcher on later opens, while componentClosed unlocks and
 * unregisters it.
 */
package org.rensatix.editor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.Action;
import javax.swing.JPanel;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;

/**
 * The "Input Vehicle" window: the form the single Combo drives. Every widget Combo and EndorseObj
 * look up by name is named after its field, and the caption of widget X is the label named
 * "lb"+X. Combo shows, fills and wires the widgets itself, so this class adds no listeners to them.
 * The hidden channels tfClient, tfUsers, tfUsersgroup, tfPolicy and tfRecord have no name: Combo
 * reaches them as fields, and its hide-all pass (which also disables) must leave tfPolicy able to
 * take the Enter that opens a quote.
 */
@TopComponent.Description(preferredID = "CustomerEditorTopComponent", persistenceType = TopComponent.PERSISTENCE_ALWAYS)
@TopComponent.Registration(mode = "editor", openAtStartup = true)
@ActionID(category = "Window", id = "org.rensatix.editor.CustomerEditorTopComponent")
@ActionReference(path = "Menu/Window")
@TopComponent.OpenActionRegistration(displayName = "Input Vehicle", preferredID = "CustomerEditorTopComponent")
public final class CustomerEditorTopComponent extends TopComponent {

    /**
     * Backs this window's lookup once the constructor associates it. addLookup is the only method
     * here that changes it, so after the first call the lookup holds exactly one object, and
     * before any call it holds none.
     */
    private final InstanceContent ic = new InstanceContent();
    /**
     * Stays null until the first getCombo call, and nothing in this class sets it back to null, so
     * one Combo serves the window across every close and reopen. componentClosed tests the field
     * directly rather than calling getCombo, so closing a window whose Combo was never built does
     * not build one just to release it.
     */
    private Combo combo;
    /**
     * Pairs of Policy property name and title; the even entries are added into the total (see
     * Combo.abxSuffix and additionalPremium). Empty: no extra columns.
     */
    public String[] addCol = new String[0];
    /**
     * Filled by the viewer: element 0 is its root node, the rest are the quote's Policy rows
     * carrying the record numbers typed there (Reorder with "Manual Order").
     */
    public List<Object> viewerObjects = new ArrayList<Object>();

    /**
     * The order matters: initComponents runs first so that every widget field is non-null before
     * anything else touches the form. The lookup is bound to ic only once, here, so later swaps
     * through addLookup reach listeners of this window's lookup without any re-association.
     */
    public CustomerEditorTopComponent() {
        initComponents();
        // For a TopComponent, setName sets the text shown on the window's tab. It repeats the
        // displayName given in the open-action registration, so the menu entry and the tab read
        // the same.
        setName("Input Vehicle");
        setToolTipText("Input the vehicle records of a quote");
        // An AbstractLookup over ic reflects whatever ic holds at each moment, so the lookup
        // handed to the window system never has to be rebuilt when addLookup replaces its object.
        associateLookup(new AbstractLookup(ic));
    }

    /**
     * The single Combo. It is built on first use, after the form exists and the window system
     * knows this window, because its constructor looks the window up by ID.
     */
    public Combo getCombo() {
        // The null test is the whole guard. The first caller pays for construction, and every
        // later caller, including the flag accessors and sendkeyevent, receives that same
        // instance.
        if (combo == null) {
            combo = new Combo();
        }
        return combo;
    }

    /**
     * Publishes o as the only object of the lookup. Removing the last one first makes every call
     * a change, the same String twice in a row included.
     */
    public void addLookup(Object o) {
        // The null second argument is the convertor slot of InstanceContent.set, so the items are
        // the objects themselves. Each set replaces the whole content rather than adding to it, so
        // nothing published earlier lingers beside the new object.
        ic.set(Collections.emptyList(), null);
        // Collections.singleton gives a one-element set. Publishing "A" and then "B" therefore
        // leaves only "B" in the lookup, and publishing "A" twice still produces the
        // remove-then-add pair of changes.
        ic.set(Collections.singleton(o), null);
    }

    /**
     * Runs the first action under folder whose displayName is name; nothing happens when none
     * matches.
     */
    public void clickAction(String name, String folder) {
        // Lookups.forPath reads the instances registered under that folder of the system file
        // system. lookupAll(Action.class) yields them in lookup order, and that order decides
        // which of two actions with the same display name is run.
        for (Action a : Lookups.forPath(folder).lookupAll(Action.class)) {
            // Matches on the value stored under the key "displayName", not Action.NAME. An action
            // without that value returns null, which never equals name, so it is skipped. A null
            // name makes this call throw a NullPointerException.
            if (name.equals(a.getValue("displayName"))) {
                // The action receives a null ActionEvent, so an action that reads its event
                // argument would fail when it is run this way.
                a.actionPerformed(null);
                // Stops after the first match, so a later action with the same display name never
                // runs, and at most one action runs per call.
                break;
            }
        }
    }

    /**
     * Sends Enter to the hidden client field, which logs the client in (or, after a version
     * change, reloads the versions and quotes). The field is hidden and disabled after the first
     * login, so the event goes to its key listeners directly.
     */
    public void sendkeyevent() {
        // Called only for its side effect. It guarantees the Combo, and any listeners it installs
        // on tfClient while being built, exist before the listener array is read below.
        getCombo();
        // The synthetic event has tfClient as its source, a timestamp of 0, no modifiers and the
        // key code VK_ENTER. A listener that tests getKeyCode sees Enter, while getKeyChar returns
        // the character given here, not a newline.
        KeyEvent ke = new KeyEvent(tfClient, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, 'H');
        // getKeyListeners returns an array, so a listener that adds or removes key listeners
        // during its own callback does not change the set this loop walks.
        for (KeyListener kl : tfClient.getKeyListeners()) {
            // Only keyReleased is called. It runs synchronously on the calling thread and skips
            // the event queue and focus handling, so a listener that reacts only in keyPressed or
            // keyTyped does nothing on this path.
            kl.keyReleased(ke);
        }
    }

    /**
     * Each flag accessor goes through getCombo first, so calling one on a window whose Combo does
     * not exist yet builds it. The flag values live in the Combo, not in this window.
     */
    public void setflagReviewClaims(Boolean flag) {
        getCombo().setflagReviewClaims(flag);
    }

    /**
     * Passes the Combo's boxed Boolean straight through. It is not unboxed here, so this method
     * adds no NullPointerException of its own.
     */
    public Boolean getflagReviewFleet() {
        return getCombo().getflagReviewFleet();
    }

    /**
     * Writes the fleet flag into the Combo. The value is kept only there, so it lasts as long as
     * the one Combo this window holds.
     */
    public void setflagReviewFleet(Boolean flag) {
        getCombo().setflagReviewFleet(flag);
    }

    /**
     * Reads the exposure flag from the Combo, building the Combo first if needed, as with the
     * other accessors.
     */
    public Boolean getflagReviewExposure() {
        return getCombo().getflagReviewExposure();
    }

    /**
     * Stores the exposure flag in the Combo. This window keeps no copy of the flag, so
     * getflagReviewExposure afterwards reports whatever the Combo holds.
     */
    public void setflagReviewExposure(Boolean flag) {
        getCombo().setflagReviewExposure(flag);
    }

    /**
     * Handler for bAbout, the only widget this class gives a listener. It fires on bDummy rather
     * than on bAbout, which gets neither an action command nor a component name in initComponents.
     */
    private void bAboutActionPerformed(java.awt.event.ActionEvent evt) {
        // the About command of Combo's ToolsListener, which bDummy carries
        getCombo().fireAction(bDummy, "About");
    }

    /**
     * Adds c to a GridBagLayout panel at (x, y) over w columns; invisible components take no room.
     */
    private static void addCell(JPanel p, Component c, int x, int y, int w, double weightx) {
        // A fresh constraints object per call, so no setting from one cell carries into the next.
        // gridheight, weighty and the ipad values keep their defaults of 1, 0 and 0, and weighty 0
        // is why the filler at the end of initComponents needs its own constraints.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.weightx = weightx;
        // Zero-weight cells in even columns are pushed against their right neighbour. lbRg at x=0
        // with weight 0 gives 0 % 2 == 0, so LINE_END, and Rg at x=1 gives LINE_START. A row panel
        // placed at x=0 with weight 1 fails the weight test and starts at LINE_START.
        gbc.anchor = x % 2 == 0 && weightx == 0 ? GridBagConstraints.LINE_END : GridBagConstraints.LINE_START;
        // Only weighted cells fill their width. The empty filler labels added with weight 1 take
        // all the spare width, which keeps the zero-weight label and widget columns packed at the
        // left.
        gbc.fill = weightx > 0 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
        // Insets are 2 pixels above and below and 4 left and right, so two neighbouring cells sit
        // 4 + 4 = 8 pixels apart horizontally and two stacked cells 2 + 2 = 4 pixels apart.
        gbc.insets = new java.awt.Insets(2, 4, 2, 4);
        p.add(c, gbc);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // Every widget is created and configured before any panel is assembled, so the layout
        // section below only places existing fields. On-screen order comes from the add and
        // addCell calls, not from the creation order here.
        jPanel9 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        jPanel22 = new javax.swing.JPanel();
        jPanel23 = new javax.swing.JPanel();
        jPanel24 = new javax.swing.JPanel();
        jPanel25 = new javax.swing.JPanel();
        jPanel26 = new javax.swing.JPanel();
        jPanel27 = new javax.swing.JPanel();
        jPanel28 = new javax.swing.JPanel();
        jPanel19 = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        jPanel29 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // Visible text and component name are independent. Only the name ties a caption to its
        // widget, so editing setText changes nothing but the display, while editing setName
        // changes what a search by name finds.
        lbVersionsource = new javax.swing.JLabel();
        lbVersionsource.setText("Version:");
        lbVersionsource.setName("lbVersionsource"); // NOI18N
        Versionsource = new javax.swing.JComboBox();
        // The action command becomes the command string of the ActionEvents this combo fires, so
        // one listener shared by several combos can tell them apart. Here it equals the component
        // name, and only some combos in this form set one at all.
        Versionsource.setActionCommand("Versionsource");
        Versionsource.setName("Versionsource"); // NOI18N
        lbPolicysource = new javax.swing.JLabel();
        lbPolicysource.setText("Quote:");
        lbPolicysource.setName("lbPolicysource"); // NOI18N
        Policysource = new javax.swing.JComboBox();
        Policysource.setActionCommand("Policysource");
        Policysource.setName("Policysource"); // NOI18N
        lbRecord = new javax.swing.JLabel();
        lbRecord.setText("Record:");
        lbRecord.setName("lbRecord"); // NOI18N
        Record = new javax.swing.JComboBox();
        Record.setActionCommand("Record");
        Record.setName("Record"); // NOI18N
        // Each button's action command is set separately from its caption, and for several they
        // differ: Re-Order and Reorder, Show Calc and ShowCalc, Vehicle Details and ShowBody. Code
        // that matches commands is therefore unaffected by caption edits.
        bNew = new javax.swing.JButton();
        bNew.setText("New");
        bNew.setActionCommand("New");
        bNew.setName("bNew"); // NOI18N
        bUpdate = new javax.swing.JButton();
        bUpdate.setText("Update");
        bUpdate.setActionCommand("Update");
        bUpdate.setName("bUpdate"); // NOI18N
        bDelete = new javax.swing.JButton();
        bDelete.setText("Delete");
        bDelete.setActionCommand("Delete");
        bDelete.setName("bDelete"); // NOI18N
        bReorder = new javax.swing.JButton();
        bReorder.setText("Re-Order");
        bReorder.setActionCommand("Reorder");
        bReorder.setName("bReorder"); // NOI18N
        bPopulate = new javax.swing.JButton();
        bPopulate.setText("Populate");
        bPopulate.setActionCommand("Populate");
        bPopulate.setName("bPopulate"); // NOI18N
        bCalc = new javax.swing.JButton();
        bCalc.setText("Show Calc");
        bCalc.setActionCommand("ShowCalc");
        bCalc.setName("bCalc"); // NOI18N
        bBody = new javax.swing.JButton();
        bBody.setText("Vehicle Details");
        bBody.setActionCommand("ShowBody");
        bBody.setName("bBody"); // NOI18N
        bMinDed = new javax.swing.JButton();
        bMinDed.setText("Min Deductibles");
        bMinDed.setActionCommand("minDed");
        bMinDed.setName("bMinDed"); // NOI18N
        bTools = new javax.swing.JButton();
        bTools.setText("Tools");
        bTools.setActionCommand("Tools");
        bTools.setName("bTools"); // NOI18N
        bSearch = new javax.swing.JButton();
        bSearch.setText("Search");
        bSearch.setActionCommand("Search");
        bSearch.setName("bSearch"); // NOI18N
        bFleet = new javax.swing.JButton();
        bFleet.setText("Fleet");
        bFleet.setActionCommand("Fleet");
        bFleet.setName("bFleet"); // NOI18N
        // bDummy sits in the toolbar row like the other buttons. bAboutActionPerformed passes it
        // as the source when it fires About, so removing it would break the About button.
        bDummy = new javax.swing.JButton();
        bDummy.setText("Dummy");
        bDummy.setActionCommand("Dummy");
        bDummy.setName("bDummy"); // NOI18N
        lbType = new javax.swing.JLabel();
        // FLEET is only the starting text. The label is named, so other code can find it by name
        // and replace the text.
        lbType.setText("FLEET");
        lbType.setName("lbType"); // NOI18N
        lbtfPolicy = new javax.swing.JLabel();
        lbtfPolicy.setText("Quote Number:");
        lbtfPolicy.setName("lbtfPolicy"); // NOI18N
        // Unlike the visible widgets, this field gets no component name, yet its caption is named
        // lbtfPolicy after the field. A search by name therefore finds the caption but not the
        // field itself.
        tfPolicy = new javax.swing.JTextField();
        tfPolicy.setColumns(6);
        bAbout = new javax.swing.JButton();
        bAbout.setText("About");
        bAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bAboutActionPerformed(evt);
            }
        });
        lbHeadingsource = new javax.swing.JLabel();
        // Placeholder text shown from construction until something replaces it. Like the other
        // captions, the label carries a name so it can be located for that.
        lbHeadingsource.setText("Loading ...");
        lbHeadingsource.setName("lbHeadingsource"); // NOI18N
        progress = new javax.swing.JPanel();
        // An empty JPanel sized by its FlowLayout would be only a few pixels across. The fixed 250
        // by 20 preferred size reserves that strip in jPanel11 whether or not anything is drawn
        // into it.
        progress.setPreferredSize(new java.awt.Dimension(250, 20));
        lbtfClient = new javax.swing.JLabel();
        lbtfClient.setText("Client:");
        lbtfClient.setName("lbtfClient"); // NOI18N
        // tfClient, tfUsers, tfUsersgroup and tfRecord get only a column count and no name. They
        // sit in jPanel12 beside their captions and bUsePolicy, and tfClient is the field whose
        // key listeners sendkeyevent calls.
        tfClient = new javax.swing.JTextField();
        tfClient.setColumns(6);
        lbtfUsers = new javax.swing.JLabel();
        lbtfUsers.setText("User:");
        lbtfUsers.setName("lbtfUsers"); // NOI18N
        tfUsers = new javax.swing.JTextField();
        tfUsers.setColumns(6);
        lbtfUsersgroup = new javax.swing.JLabel();
        lbtfUsersgroup.setText("User Group:");
        lbtfUsersgroup.setName("lbtfUsersgroup"); // NOI18N
        tfUsersgroup = new javax.swing.JTextField();
        tfUsersgroup.setColumns(6);
        lbtfRecord = new javax.swing.JLabel();
        lbtfRecord.setText("Record:");
        lbtfRecord.setName("lbtfRecord"); // NOI18N
        tfRecord = new javax.swing.JTextField();
        tfRecord.setColumns(6);
        bUsePolicy = new javax.swing.JButton();
        bUsePolicy.setText("Use Quote");
        bUsePolicy.setActionCommand("usePolicy");
        bUsePolicy.setName("bUsePolicy"); // NOI18N
        lbProvince = new javax.swing.JLabel();
        lbProvince.setText("Province:");
        lbProvince.setName("lbProvince"); // NOI18N
        Province = new javax.swing.JComboBox();
        Province.setName("Province"); // NOI18N
        lbVehicle = new javax.swing.JLabel();
        lbVehicle.setText("Vehicle:");
        lbVehicle.setName("lbVehicle"); // NOI18N
        Vehicle = new javax.swing.JComboBox();
        Vehicle.setName("Vehicle"); // NOI18N
        lbUnits = new javax.swing.JLabel();
        lbUnits.setText("Units:");
        lbUnits.setName("lbUnits"); // NOI18N
        Units = new javax.swing.JTextField();
        Units.setColumns(6);
        Units.setName("Units"); // NOI18N
        lbLimitall = new javax.swing.JLabel();
        lbLimitall.setText("Limit:");
        lbLimitall.setName("lbLimitall"); // NOI18N
        Limitall = new javax.swing.JComboBox();
        Limitall.setName("Limitall"); // NOI18N
        // The six coverage checkboxes go into jPanel4 as one flowing row. Their component names,
        // not their captions, identify them, so caption text can change freely.
        Covma = new javax.swing.JCheckBox();
        Covma.setText("Mandatory");
        Covma.setName("Covma"); // NOI18N
        Covcl = new javax.swing.JCheckBox();
        Covcl.setText("Collision");
        Covcl.setName("Covcl"); // NOI18N
        Covcm = new javax.swing.JCheckBox();
        Covcm.setText("Comprehensive");
        Covcm.setName("Covcm"); // NOI18N
        Covsp = new javax.swing.JCheckBox();
        Covsp.setText("Specified Perils");
        Covsp.setName("Covsp"); // NOI18N
        Covap = new javax.swing.JCheckBox();
        Covap.setText("All Perils");
        Covap.setName("Covap"); // NOI18N
        Covab = new javax.swing.JCheckBox();
        Covab.setText("Accident Benefits");
        Covab.setName("Covab"); // NOI18N
        lbBr = new javax.swing.JLabel();
        lbBr.setText("Territory:");
        lbBr.setName("lbBr"); // NOI18N
        Br = new javax.swing.JComboBox();
        Br.setName("Br"); // NOI18N
        lbClss = new javax.swing.JLabel();
        lbClss.setText("Class:");
        lbClss.setName("lbClss"); // NOI18N
        Clss = new javax.swing.JComboBox();
        // Only a few rating combos, Clss and Rgcl among them, get an action command. The others
        // fire ActionEvents whose command is the combo's default, so a shared listener cannot tell
        // those apart by command alone.
        Clss.setActionCommand("Clss");
        Clss.setName("Clss"); // NOI18N
        lbDr = new javax.swing.JLabel();
        lbDr.setText("Driving Record:");
        lbDr.setName("lbDr"); // NOI18N
        Dr = new javax.swing.JComboBox();
        Dr.setName("Dr"); // NOI18N
        lbRg = new javax.swing.JLabel();
        lbRg.setText("Rate Group:");
        lbRg.setName("lbRg"); // NOI18N
        Rg = new javax.swing.JComboBox();
        Rg.setName("Rg"); // NOI18N
        lbRg2 = new javax.swing.JLabel();
        lbRg2.setText("Rate Group Increment:");
        lbRg2.setName("lbRg2"); // NOI18N
        Rg2 = new javax.swing.JComboBox();
        Rg2.setName("Rg2"); // NOI18N
        lbRgab = new javax.swing.JLabel();
        lbRgab.setText("Rate Group AB:");
        lbRgab.setName("lbRgab"); // NOI18N
        Rgab = new javax.swing.JComboBox();
        Rgab.setName("Rgab"); // NOI18N
        lbRgcl = new javax.swing.JLabel();
        lbRgcl.setText("Rate Group CL:");
        lbRgcl.setName("lbRgcl"); // NOI18N
        Rgcl = new javax.swing.JComboBox();
        Rgcl.setActionCommand("Rgcl");
        Rgcl.setName("Rgcl"); // NOI18N
        lbRgcm = new javax.swing.JLabel();
        lbRgcm.setText("Rate Group CM:");
        lbRgcm.setName("lbRgcm"); // NOI18N
        Rgcm = new javax.swing.JComboBox();
        Rgcm.setName("Rgcm"); // NOI18N
        lbRgdc = new javax.swing.JLabel();
        lbRgdc.setText("Rate Group DC:");
        lbRgdc.setName("lbRgdc"); // NOI18N
        Rgdc = new javax.swing.JComboBox();
        Rgdc.setName("Rgdc"); // NOI18N
        lbPrice = new javax.swing.JLabel();
        lbPrice.setText("Price Group:");
        lbPrice.setName("lbPrice"); // NOI18N
        Price = new javax.swing.JComboBox();
        Price.setName("Price"); // NOI18N
        lbPrice2 = new javax.swing.JLabel();
        lbPrice2.setText("Price Increment:");
        lbPrice2.setName("lbPrice2"); // NOI18N
        Price2 = new javax.swing.JComboBox();
        Price2.setName("Price2"); // NOI18N
        lbLl = new javax.swing.JLabel();
        lbLl.setText("Liability Limit:");
        lbLl.setName("lbLl"); // NOI18N
        Ll = new javax.swing.JComboBox();
        Ll.setName("Ll"); // NOI18N
        lbLl1 = new javax.swing.JLabel();
        lbLl1.setText("Excess Limit:");
        lbLl1.setName("lbLl1"); // NOI18N
        Ll1 = new javax.swing.JComboBox();
        Ll1.setName("Ll1"); // NOI18N
        lbLl2 = new javax.swing.JLabel();
        lbLl2.setText("Limit 2:");
        lbLl2.setName("lbLl2"); // NOI18N
        Ll2 = new javax.swing.JComboBox();
        Ll2.setName("Ll2"); // NOI18N
        lbTr = new javax.swing.JLabel();
        lbTr.setText("Trailer:");
        lbTr.setName("lbTr"); // NOI18N
        Tr = new javax.swing.JComboBox();
        Tr.setName("Tr"); // NOI18N
        lbUr = new javax.swing.JLabel();
        lbUr.setText("Use:");
        lbUr.setName("lbUr"); // NOI18N
        Ur = new javax.swing.JComboBox();
        Ur.setName("Ur"); // NOI18N
        lbDist = new javax.swing.JLabel();
        lbDist.setText("Distance:");
        lbDist.setName("lbDist"); // NOI18N
        Dist = new javax.swing.JComboBox();
        Dist.setName("Dist"); // NOI18N
        lbDddc = new javax.swing.JLabel();
        lbDddc.setText("DC Deductible:");
        lbDddc.setName("lbDddc"); // NOI18N
        Dddc = new javax.swing.JComboBox();
        Dddc.setName("Dddc"); // NOI18N
        lbSplitded = new javax.swing.JLabel();
        lbSplitded.setText("Split Deductible:");
        lbSplitded.setName("lbSplitded"); // NOI18N
        Splitded = new javax.swing.JComboBox();
        Splitded.setName("Splitded"); // NOI18N
        lbDdcl = new javax.swing.JLabel();
        lbDdcl.setText("CL Deductible:");
        lbDdcl.setName("lbDdcl"); // NOI18N
        Ddcl = new javax.swing.JComboBox();
        Ddcl.setName("Ddcl"); // NOI18N
        lbDdcm = new javax.swing.JLabel();
        lbDdcm.setText("CM Deductible:");
        lbDdcm.setName("lbDdcm"); // NOI18N
        Ddcm = new javax.swing.JComboBox();
        Ddcm.setName("Ddcm"); // NOI18N
        lbDdcl1 = new javax.swing.JLabel();
        lbDdcl1.setText("CL Deductible 2:");
        lbDdcl1.setName("lbDdcl1"); // NOI18N
        Ddcl1 = new javax.swing.JComboBox();
        Ddcl1.setName("Ddcl1"); // NOI18N
        lbDdcm1 = new javax.swing.JLabel();
        lbDdcm1.setText("CM Deductible 2:");
        lbDdcm1.setName("lbDdcm1"); // NOI18N
        Ddcm1 = new javax.swing.JComboBox();
        Ddcm1.setName("Ddcm1"); // NOI18N
        lbSurcharge1 = new javax.swing.JLabel();
        lbSurcharge1.setText("Surcharge 1:");
        lbSurcharge1.setName("lbSurcharge1"); // NOI18N
        Surcharge1 = new javax.swing.JComboBox();
        Surcharge1.setName("Surcharge1"); // NOI18N
        lbSurcharge2 = new javax.swing.JLabel();
        lbSurcharge2.setText("Surcharge 2:");
        lbSurcharge2.setName("lbSurcharge2"); // NOI18N
        Surcharge2 = new javax.swing.JComboBox();
        Surcharge2.setName("Surcharge2"); // NOI18N
        lbNote1 = new javax.swing.JLabel();
        lbNote1.setText("Note:");
        lbNote1.setName("lbNote1"); // NOI18N
        Note1 = new javax.swing.JComboBox();
        Note1.setName("Note1"); // NOI18N
        lbNote2 = new javax.swing.JLabel();
        lbNote2.setText("Notes:");
        lbNote2.setName("lbNote2"); // NOI18N
        Note2 = new javax.swing.JComboBox();
        Note2.setName("Note2"); // NOI18N
        lbAge = new javax.swing.JLabel();
        lbAge.setText("Age:");
        lbAge.setName("lbAge"); // NOI18N
        Age = new javax.swing.JComboBox();
        Age.setName("Age"); // NOI18N
        lbEngn = new javax.swing.JLabel();
        lbEngn.setText("Engine:");
        lbEngn.setName("lbEngn"); // NOI18N
        Engn = new javax.swing.JComboBox();
        Engn.setName("Engn"); // NOI18N
        lbOwner = new javax.swing.JLabel();
        lbOwner.setText("Owner:");
        lbOwner.setName("lbOwner"); // NOI18N
        Owner = new javax.swing.JComboBox();
        Owner.setName("Owner"); // NOI18N
        lbSeat = new javax.swing.JLabel();
        lbSeat.setText("Seats:");
        lbSeat.setName("lbSeat"); // NOI18N
        Seat = new javax.swing.JComboBox();
        Seat.setName("Seat"); // NOI18N
        lbTerr = new javax.swing.JLabel();
        lbTerr.setText("Territory 2:");
        lbTerr.setName("lbTerr"); // NOI18N
        Terr = new javax.swing.JComboBox();
        Terr.setName("Terr"); // NOI18N
        lbUsed = new javax.swing.JLabel();
        lbUsed.setText("Used:");
        lbUsed.setName("lbUsed"); // NOI18N
        Used = new javax.swing.JComboBox();
        Used.setName("Used"); // NOI18N
        lbYl = new javax.swing.JLabel();
        lbYl.setText("Years Licensed:");
        lbYl.setName("lbYl"); // NOI18N
        Yl = new javax.swing.JComboBox();
        Yl.setName("Yl"); // NOI18N
        lbText1 = new javax.swing.JLabel();
        lbText1.setText("Text 1:");
        lbText1.setName("lbText1"); // NOI18N
        Text1 = new javax.swing.JTextField();
        // setColumns sets the preferred width in column units of the field's font. With fill NONE
        // and weight 0 in the grid, Text1 and Text2 keep their 14 columns, wider than the 8-column
        // Num fields beside them.
        Text1.setColumns(14);
        Text1.setName("Text1"); // NOI18N
        lbText2 = new javax.swing.JLabel();
        lbText2.setText("Text 2:");
        lbText2.setName("lbText2"); // NOI18N
        Text2 = new javax.swing.JTextField();
        Text2.setColumns(14);
        Text2.setName("Text2"); // NOI18N
        lbNum1 = new javax.swing.JLabel();
        lbNum1.setText("Flat Excess:");
        lbNum1.setName("lbNum1"); // NOI18N
        Num1 = new javax.swing.JTextField();
        Num1.setColumns(8);
        Num1.setName("Num1"); // NOI18N
        lbNum2 = new javax.swing.JLabel();
        lbNum2.setText("Minimum Excess:");
        lbNum2.setName("lbNum2"); // NOI18N
        Num2 = new javax.swing.JTextField();
        Num2.setColumns(8);
        Num2.setName("Num2"); // NOI18N
        lbNum3 = new javax.swing.JLabel();
        lbNum3.setText("Number 3:");
        lbNum3.setName("lbNum3"); // NOI18N
        Num3 = new javax.swing.JTextField();
        Num3.setColumns(8);
        Num3.setName("Num3"); // NOI18N
        lbNum4 = new javax.swing.JLabel();
        lbNum4.setText("Excess %:");
        lbNum4.setName("lbNum4"); // NOI18N
        Num4 = new javax.swing.JTextField();
        Num4.setColumns(8);
        Num4.setName("Num4"); // NOI18N
        lbNum5 = new javax.swing.JLabel();
        lbNum5.setText("Maximum on Grid:");
        lbNum5.setName("lbNum5"); // NOI18N
        Num5 = new javax.swing.JTextField();
        Num5.setColumns(8);
        Num5.setName("Num5"); // NOI18N
        lbmodelyear = new javax.swing.JLabel();
        lbmodelyear.setText("Year:");
        lbmodelyear.setName("lbmodelyear"); // NOI18N
        modelyear = new javax.swing.JTextField();
        modelyear.setColumns(5);
        modelyear.setName("modelyear"); // NOI18N
        lbmake = new javax.swing.JLabel();
        lbmake.setText("Make:");
        lbmake.setName("lbmake"); // NOI18N
        make = new javax.swing.JTextField();
        make.setColumns(12);
        make.setName("make"); // NOI18N
        lbbodytype = new javax.swing.JLabel();
        lbbodytype.setText("Body Type:");
        lbbodytype.setName("lbbodytype"); // NOI18N
        bodytype = new javax.swing.JTextField();
        bodytype.setColumns(10);
        bodytype.setName("bodytype"); // NOI18N
        lbvin = new javax.swing.JLabel();
        lbvin.setText("VIN:");
        lbvin.setName("lbvin"); // NOI18N
        vin = new javax.swing.JTextField();
        vin.setColumns(17);
        vin.setName("vin"); // NOI18N
        lbnewcost = new javax.swing.JLabel();
        lbnewcost.setText("New Cost:");
        lbnewcost.setName("lbnewcost"); // NOI18N
        newcost = new javax.swing.JTextField();
        newcost.setColumns(8);
        newcost.setName("newcost"); // NOI18N
        lbweight = new javax.swing.JLabel();
        lbweight.setText("Weight:");
        lbweight.setName("lbweight"); // NOI18N
        weight = new javax.swing.JTextField();
        weight.setColumns(7);
        weight.setName("weight"); // NOI18N
        lbcode = new javax.swing.JLabel();
        lbcode.setText("Code:");
        lbcode.setName("lbcode"); // NOI18N
        code = new javax.swing.JTextField();
        code.setColumns(6);
        code.setName("code"); // NOI18N
        lbMake = new javax.swing.JLabel();
        // A single space rather than empty text gives the label the height of one line of its
        // font, so row 2 of jPanel6 keeps its height before any text is set.
        lbMake.setText(" ");
        lbMake.setName("lbMake"); // NOI18N
        Optionaldiscount = new javax.swing.JCheckBox();
        Optionaldiscount.setText("Discounts");
        Optionaldiscount.setName("Optionaldiscount"); // NOI18N
        lbDiscounttext = new javax.swing.JLabel();
        lbDiscounttext.setText("Codes:");
        // The field name and the component name differ here: the field is lbDiscounttext, while
        // the name follows the widget Optionaldiscounttext. Lookups by name use the latter, and
        // the same holds for the other Optional captions below.
        lbDiscounttext.setName("lbOptionaldiscounttext"); // NOI18N
        Optionaldiscounttext = new javax.swing.JTextField();
        Optionaldiscounttext.setColumns(24);
        Optionaldiscounttext.setName("Optionaldiscounttext"); // NOI18N
        lbDiscountprm = new javax.swing.JLabel();
        lbDiscountprm.setText("Premium:");
        lbDiscountprm.setName("lbOptionaldiscountprm"); // NOI18N
        Optionaldiscountprm = new javax.swing.JTextField();
        Optionaldiscountprm.setColumns(8);
        Optionaldiscountprm.setName("Optionaldiscountprm"); // NOI18N
        Discountcalc = new javax.swing.JButton();
        Discountcalc.setText("Calc");
        Discountcalc.setActionCommand("Discountcalc");
        Discountcalc.setName("Discountcalc"); // NOI18N
        lbDiscountopt = new javax.swing.JLabel();
        lbDiscountopt.setText("Discount Options:");
        lbDiscountopt.setName("lbDiscountopt"); // NOI18N
        Discountopt = new javax.swing.JList();
        // The visible row count only shapes the list's preferred viewport. The scroll pane's fixed
        // 520 by 100 preferred size decides the space it takes in its flow row, and longer lists
        // scroll inside it.
        Discountopt.setVisibleRowCount(5);
        Discountopt.setName("Discountopt"); // NOI18N
        spDiscount = new javax.swing.JScrollPane();
        spDiscount.setPreferredSize(new java.awt.Dimension(520, 100));
        // The list is the scroll pane's view and is never added to a panel directly. Only
        // spDiscount goes into jPanel22, so the list is reached through its field or its name.
        spDiscount.setViewportView(Discountopt);
        Optionalendorse = new javax.swing.JCheckBox();
        Optionalendorse.setText("Endorsements");
        Optionalendorse.setName("Optionalendorse"); // NOI18N
        lbEndorsetext = new javax.swing.JLabel();
        lbEndorsetext.setText("Codes:");
        lbEndorsetext.setName("lbOptionalendorsetext"); // NOI18N
        Optionalendorsetext = new javax.swing.JTextField();
        Optionalendorsetext.setColumns(24);
        Optionalendorsetext.setName("Optionalendorsetext"); // NOI18N
        lbEndorseprm = new javax.swing.JLabel();
        lbEndorseprm.setText("Premium:");
        lbEndorseprm.setName("lbOptionalendorseprm"); // NOI18N
        Optionalendorseprm = new javax.swing.JTextField();
        Optionalendorseprm.setColumns(8);
        Optionalendorseprm.setName("Optionalendorseprm"); // NOI18N
        Endorsecalc = new javax.swing.JButton();
        Endorsecalc.setText("Calc");
        Endorsecalc.setActionCommand("Endorsecalc");
        Endorsecalc.setName("Endorsecalc"); // NOI18N
        lbEndorse = new javax.swing.JLabel();
        lbEndorse.setText("Endorsement Options:");
        lbEndorse.setName("lbEndorse"); // NOI18N
        Endorse = new javax.swing.JList();
        Endorse.setVisibleRowCount(5);
        Endorse.setName("Endorse"); // NOI18N
        spEndorse = new javax.swing.JScrollPane();
        spEndorse.setPreferredSize(new java.awt.Dimension(520, 100));
        spEndorse.setViewportView(Endorse);
        Optionalsurcharge = new javax.swing.JCheckBox();
        Optionalsurcharge.setText("Surcharges");
        Optionalsurcharge.setName("Optionalsurcharge"); // NOI18N
        lbSurchargetext = new javax.swing.JLabel();
        lbSurchargetext.setText("Codes:");
        lbSurchargetext.setName("lbOptionalsurchargetext"); // NOI18N
        Optionalsurchargetext = new javax.swing.JTextField();
        Optionalsurchargetext.setColumns(24);
        Optionalsurchargetext.setName("Optionalsurchargetext"); // NOI18N
        lbSurchargeprm = new javax.swing.JLabel();
        lbSurchargeprm.setText("Premium:");
        lbSurchargeprm.setName("lbOptionalsurchargeprm"); // NOI18N
        Optionalsurchargeprm = new javax.swing.JTextField();
        Optionalsurchargeprm.setColumns(8);
        Optionalsurchargeprm.setName("Optionalsurchargeprm"); // NOI18N
        Surchargecalc = new javax.swing.JButton();
        Surchargecalc.setText("Calc");
        Surchargecalc.setActionCommand("Surchargecalc");
        Surchargecalc.setName("Surchargecalc"); // NOI18N
        lbConvaccident = new javax.swing.JLabel();
        lbConvaccident.setText("At-Fault Accidents:");
        lbConvaccident.setName("lbConvaccident"); // NOI18N
        Convaccident = new javax.swing.JComboBox();
        Convaccident.setActionCommand("Convaccident");
        Convaccident.setName("Convaccident"); // NOI18N
        lbConvserious = new javax.swing.JLabel();
        lbConvserious.setText("Serious Convictions:");
        lbConvserious.setName("lbConvserious"); // NOI18N
        Convserious = new javax.swing.JComboBox();
        Convserious.setActionCommand("Convserious");
        Convserious.setName("Convserious"); // NOI18N
        lbConvmajor = new javax.swing.JLabel();
        lbConvmajor.setText("Major Convictions:");
        lbConvmajor.setName("lbConvmajor"); // NOI18N
        Convmajor = new javax.swing.JComboBox();
        Convmajor.setActionCommand("Convmajor");
        Convmajor.setName("Convmajor"); // NOI18N
        lbConvminor = new javax.swing.JLabel();
        lbConvminor.setText("Minor Convictions:");
        lbConvminor.setName("lbConvminor"); // NOI18N
        Convminor = new javax.swing.JComboBox();
        Convminor.setActionCommand("Convminor");
        Convminor.setName("Convminor"); // NOI18N
        lbFraud3 = new javax.swing.JLabel();
        lbFraud3.setText("Fraud 3 Years:");
        lbFraud3.setName("lbFraud3"); // NOI18N
        Fraud3 = new javax.swing.JComboBox();
        Fraud3.setActionCommand("Fraud3");
        Fraud3.setName("Fraud3"); // NOI18N
        lbFraud10 = new javax.swing.JLabel();
        lbFraud10.setText("Fraud 10 Years:");
        lbFraud10.setName("lbFraud10"); // NOI18N
        Fraud10 = new javax.swing.JComboBox();
        Fraud10.setActionCommand("Fraud10");
        Fraud10.setName("Fraud10"); // NOI18N
        // The four discount checkboxes each set an action command equal to their name, so their
        // ActionEvents carry that string and a shared listener can tell them apart.
        Discountg1 = new javax.swing.JCheckBox();
        Discountg1.setText("Group 1");
        Discountg1.setActionCommand("Discountg1");
        Discountg1.setName("Discountg1"); // NOI18N
        Discountg = new javax.swing.JCheckBox();
        Discountg.setText("Group");
        Discountg.setActionCommand("Discountg");
        Discountg.setName("Discountg"); // NOI18N
        Discountdummy = new javax.swing.JCheckBox();
        Discountdummy.setText("No Discount");
        Discountdummy.setActionCommand("Discountdummy");
        Discountdummy.setName("Discountdummy"); // NOI18N
        Discountretiree = new javax.swing.JCheckBox();
        Discountretiree.setText("Retiree");
        Discountretiree.setActionCommand("Discountretiree");
        Discountretiree.setName("Discountretiree"); // NOI18N
        Optionalab = new javax.swing.JCheckBox();
        Optionalab.setText("Optional Accident Benefits");
        Optionalab.setName("Optionalab"); // NOI18N
        lbOptionalabtext = new javax.swing.JLabel();
        lbOptionalabtext.setText("Codes:");
        lbOptionalabtext.setName("lbOptionalabtext"); // NOI18N
        Optionalabtext = new javax.swing.JTextField();
        Optionalabtext.setColumns(24);
        Optionalabtext.setName("Optionalabtext"); // NOI18N
        lbOptionalabprm = new javax.swing.JLabel();
        lbOptionalabprm.setText("Premium:");
        lbOptionalabprm.setName("lbOptionalabprm"); // NOI18N
        Optionalabprm = new javax.swing.JTextField();
        Optionalabprm.setColumns(8);
        Optionalabprm.setName("Optionalabprm"); // NOI18N
        Optionalabcalc = new javax.swing.JButton();
        Optionalabcalc.setText("Calc");
        Optionalabcalc.setActionCommand("Optionalabcalc");
        Optionalabcalc.setName("Optionalabcalc"); // NOI18N
        // The optional benefit checkboxes follow one rule: caption, action command and component
        // name are the same string. A rename should keep all three in step, or matches on one of
        // them stop finding the box.
        Increp = new javax.swing.JCheckBox();
        Increp.setText("Increp");
        Increp.setActionCommand("Increp");
        Increp.setName("Increp"); // NOI18N
        Inc600 = new javax.swing.JCheckBox();
        Inc600.setText("Inc600");
        Inc600.setActionCommand("Inc600");
        Inc600.setName("Inc600"); // NOI18N
        Inc800 = new javax.swing.JCheckBox();
        Inc800.setText("Inc800");
        Inc800.setActionCommand("Inc800");
        Inc800.setName("Inc800"); // NOI18N
        Inc1000 = new javax.swing.JCheckBox();
        Inc1000.setText("Inc1000");
        Inc1000.setActionCommand("Inc1000");
        Inc1000.setName("Inc1000"); // NOI18N
        Incdummy = new javax.swing.JCheckBox();
        Incdummy.setText("Incdummy");
        Incdummy.setActionCommand("Incdummy");
        Incdummy.setName("Incdummy"); // NOI18N
        Care = new javax.swing.JCheckBox();
        Care.setText("Care");
        Care.setActionCommand("Care");
        Care.setName("Care"); // NOI18N
        Death = new javax.swing.JCheckBox();
        Death.setText("Death");
        Death.setActionCommand("Death");
        Death.setName("Death"); // NOI18N
        Tort = new javax.swing.JCheckBox();
        Tort.setText("Tort");
        Tort.setActionCommand("Tort");
        Tort.setName("Tort"); // NOI18N
        Giver = new javax.swing.JCheckBox();
        Giver.setText("Giver");
        Giver.setActionCommand("Giver");
        Giver.setName("Giver"); // NOI18N
        Med = new javax.swing.JCheckBox();
        Med.setText("Med");
        Med.setActionCommand("Med");
        Med.setName("Med"); // NOI18N
        Attend = new javax.swing.JCheckBox();
        Attend.setText("Attend");
        Attend.setActionCommand("Attend");
        Attend.setName("Attend"); // NOI18N
        Medattend = new javax.swing.JCheckBox();
        Medattend.setText("Medattend");
        Medattend.setActionCommand("Medattend");
        Medattend.setName("Medattend"); // NOI18N
        Indx = new javax.swing.JCheckBox();
        Indx.setText("Indx");
        Indx.setActionCommand("Indx");
        Indx.setName("Indx"); // NOI18N
        Young = new javax.swing.JCheckBox();
        Young.setText("Young");
        Young.setActionCommand("Young");
        Young.setName("Young"); // NOI18N
        Midage = new javax.swing.JCheckBox();
        Midage.setText("Midage");
        Midage.setActionCommand("Midage");
        Midage.setName("Midage"); // NOI18N
        Oldage = new javax.swing.JCheckBox();
        Oldage.setText("Oldage");
        Oldage.setActionCommand("Oldage");
        Oldage.setName("Oldage"); // NOI18N
        Indxdummy = new javax.swing.JCheckBox();
        Indxdummy.setText("Indxdummy");
        Indxdummy.setActionCommand("Indxdummy");
        Indxdummy.setName("Indxdummy"); // NOI18N
        Optionalabsec = new javax.swing.JCheckBox();
        Optionalabsec.setText("Optionalabsec");
        Optionalabsec.setActionCommand("Optionalabsec");
        Optionalabsec.setName("Optionalabsec"); // NOI18N
        Inc400 = new javax.swing.JCheckBox();
        Inc400.setText("Inc400");
        Inc400.setActionCommand("Inc400");
        Inc400.setName("Inc400"); // NOI18N
        Keeping = new javax.swing.JCheckBox();
        Keeping.setText("Keeping");
        Keeping.setActionCommand("Keeping");
        Keeping.setName("Keeping"); // NOI18N
        Death25k = new javax.swing.JCheckBox();
        Death25k.setText("Death25k");
        Death25k.setActionCommand("Death25k");
        Death25k.setName("Death25k"); // NOI18N
        Death50k = new javax.swing.JCheckBox();
        Death50k.setText("Death50k");
        Death50k.setActionCommand("Death50k");
        Death50k.setName("Death50k"); // NOI18N
        Funeral6k = new javax.swing.JCheckBox();
        Funeral6k.setText("Funeral6k");
        Funeral6k.setActionCommand("Funeral6k");
        Funeral6k.setName("Funeral6k"); // NOI18N
        Funeral8k = new javax.swing.JCheckBox();
        Funeral8k.setText("Funeral8k");
        Funeral8k.setActionCommand("Funeral8k");
        Funeral8k.setName("Funeral8k"); // NOI18N
        Earner = new javax.swing.JCheckBox();
        Earner.setText("Earner");
        Earner.setActionCommand("Earner");
        Earner.setName("Earner"); // NOI18N
        CareCat = new javax.swing.JCheckBox();
        CareCat.setText("CareCat");
        CareCat.setActionCommand("CareCat");
        CareCat.setName("CareCat"); // NOI18N
        KeepCat = new javax.swing.JCheckBox();
        KeepCat.setText("KeepCat");
        KeepCat.setActionCommand("KeepCat");
        KeepCat.setName("KeepCat"); // NOI18N
        Education = new javax.swing.JCheckBox();
        Education.setText("Education");
        Education.setActionCommand("Education");
        Education.setName("Education"); // NOI18N
        Visitors = new javax.swing.JCheckBox();
        Visitors.setText("Visitors");
        Visitors.setActionCommand("Visitors");
        Visitors.setName("Visitors"); // NOI18N
        Effects = new javax.swing.JCheckBox();
        Effects.setText("Effects");
        Effects.setActionCommand("Effects");
        Effects.setName("Effects"); // NOI18N
        Deceased = new javax.swing.JCheckBox();
        Deceased.setText("Deceased");
        Deceased.setActionCommand("Deceased");
        Deceased.setName("Deceased"); // NOI18N
        Burial = new javax.swing.JCheckBox();
        Burial.setText("Burial");
        Burial.setActionCommand("Burial");
        Burial.setName("Burial"); // NOI18N
        Info = new javax.swing.JTextArea();
        // Read-only and added to jPanel3 without a scroll pane. Its preferred size is the larger
        // of 60 columns by 6 rows and its content, so text longer than 6 lines makes the area, and
        // the form, taller.
        Info.setEditable(false);
        Info.setColumns(60);
        Info.setRows(6);
        Info.setName("Info"); // NOI18N
        lbDiscount = new javax.swing.JLabel();
        lbDiscount.setText("Discount:");
        lbDiscount.setName("lbDiscount"); // NOI18N
        Discount = new javax.swing.JComboBox();
        Discount.setName("Discount"); // NOI18N
        lbSurchargeFactor = new javax.swing.JLabel();
        lbSurchargeFactor.setText("Surcharge Factor:");
        lbSurchargeFactor.setName("lbSurchargeFactor"); // NOI18N
        SurchargeFactor = new javax.swing.JComboBox();
        SurchargeFactor.setName("SurchargeFactor"); // NOI18N

        // The version, quote and record selectors form one left-aligned flow row. FlowLayout skips
        // invisible children, so a hidden selector leaves no gap in the row.
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel9.add(lbVersionsource);
        jPanel9.add(Versionsource);
        jPanel9.add(lbPolicysource);
        jPanel9.add(Policysource);
        jPanel9.add(lbRecord);
        jPanel9.add(Record);

        // The add order is the left-to-right order on screen. lbType, the quote number caption and
        // tfPolicy share this row after the buttons, and About comes last.
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel10.add(bNew);
        jPanel10.add(bUpdate);
        jPanel10.add(bDelete);
        jPanel10.add(bReorder);
        jPanel10.add(bPopulate);
        jPanel10.add(bCalc);
        jPanel10.add(bBody);
        jPanel10.add(bMinDed);
        jPanel10.add(bTools);
        jPanel10.add(bSearch);
        jPanel10.add(bFleet);
        jPanel10.add(bDummy);
        jPanel10.add(lbType);
        jPanel10.add(lbtfPolicy);
        jPanel10.add(tfPolicy);
        jPanel10.add(bAbout);

        // The heading label and the progress strip share one row, with the heading first. A longer
        // heading pushes the strip to the right.
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel11.add(lbHeadingsource);
        jPanel11.add(progress);

        // The client, user, group and record fields with their captions, followed by bUsePolicy,
        // form one flow row. Hiding every part of it leaves the row with no visible content.
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel12.add(lbtfClient);
        jPanel12.add(tfClient);
        jPanel12.add(lbtfUsers);
        jPanel12.add(tfUsers);
        jPanel12.add(lbtfUsersgroup);
        jPanel12.add(tfUsersgroup);
        jPanel12.add(lbtfRecord);
        jPanel12.add(tfRecord);
        jPanel12.add(bUsePolicy);

        // One grid row of four label and widget pairs in columns 0 to 7. The titled border draws
        // around all of them, including the filler in column 8.
        jPanel2.setLayout(new java.awt.GridBagLayout());
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Vehicle Record"));
        addCell(jPanel2, lbProvince, 0, 0, 1, 0);
        addCell(jPanel2, Province, 1, 0, 1, 0);
        addCell(jPanel2, lbVehicle, 2, 0, 1, 0);
        addCell(jPanel2, Vehicle, 3, 0, 1, 0);
        addCell(jPanel2, lbUnits, 4, 0, 1, 0);
        addCell(jPanel2, Units, 5, 0, 1, 0);
        addCell(jPanel2, lbLimitall, 6, 0, 1, 0);
        addCell(jPanel2, Limitall, 7, 0, 1, 0);
        // An empty label in column 8 with weight 1 takes all spare width. Without it, the
        // zero-weight columns 0 to 7 would be centred in the bordered panel instead of packed
        // left.
        addCell(jPanel2, new javax.swing.JLabel(), 8, 0, 1, 1);

        // The coverage checkboxes flow left to right and wrap only when the row is too narrow.
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel4.add(Covma);
        jPanel4.add(Covcl);
        jPanel4.add(Covcm);
        jPanel4.add(Covsp);
        jPanel4.add(Covap);
        jPanel4.add(Covab);

        // Six columns hold three label and widget pairs per row, in rows 0 to 13. Row 13 holds
        // only Num4 and Num5, so columns 4 and 5 of that row stay empty.
        jPanel5.setLayout(new java.awt.GridBagLayout());
        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("Rating Factors"));
        addCell(jPanel5, lbBr, 0, 0, 1, 0);
        addCell(jPanel5, Br, 1, 0, 1, 0);
        addCell(jPanel5, lbClss, 2, 0, 1, 0);
        addCell(jPanel5, Clss, 3, 0, 1, 0);
        addCell(jPanel5, lbDr, 4, 0, 1, 0);
        addCell(jPanel5, Dr, 5, 0, 1, 0);
        addCell(jPanel5, lbRg, 0, 1, 1, 0);
        addCell(jPanel5, Rg, 1, 1, 1, 0);
        addCell(jPanel5, lbRg2, 2, 1, 1, 0);
        addCell(jPanel5, Rg2, 3, 1, 1, 0);
        addCell(jPanel5, lbRgab, 4, 1, 1, 0);
        addCell(jPanel5, Rgab, 5, 1, 1, 0);
        addCell(jPanel5, lbRgcl, 0, 2, 1, 0);
        addCell(jPanel5, Rgcl, 1, 2, 1, 0);
        addCell(jPanel5, lbRgcm, 2, 2, 1, 0);
        addCell(jPanel5, Rgcm, 3, 2, 1, 0);
        addCell(jPanel5, lbRgdc, 4, 2, 1, 0);
        addCell(jPanel5, Rgdc, 5, 2, 1, 0);
        addCell(jPanel5, lbPrice, 0, 3, 1, 0);
        addCell(jPanel5, Price, 1, 3, 1, 0);
        addCell(jPanel5, lbPrice2, 2, 3, 1, 0);
        addCell(jPanel5, Price2, 3, 3, 1, 0);
        addCell(jPanel5, lbLl, 4, 3, 1, 0);
        addCell(jPanel5, Ll, 5, 3, 1, 0);
        addCell(jPanel5, lbLl1, 0, 4, 1, 0);
        addCell(jPanel5, Ll1, 1, 4, 1, 0);
        addCell(jPanel5, lbLl2, 2, 4, 1, 0);
        addCell(jPanel5, Ll2, 3, 4, 1, 0);
        addCell(jPanel5, lbTr, 4, 4, 1, 0);
        addCell(jPanel5, Tr, 5, 4, 1, 0);
        addCell(jPanel5, lbUr, 0, 5, 1, 0);
        addCell(jPanel5, Ur, 1, 5, 1, 0);
        addCell(jPanel5, lbDist, 2, 5, 1, 0);
        addCell(jPanel5, Dist, 3, 5, 1, 0);
        addCell(jPanel5, lbDddc, 4, 5, 1, 0);
        addCell(jPanel5, Dddc, 5, 5, 1, 0);
        addCell(jPanel5, lbSplitded, 0, 6, 1, 0);
        addCell(jPanel5, Splitded, 1, 6, 1, 0);
        addCell(jPanel5, lbDdcl, 2, 6, 1, 0);
        addCell(jPanel5, Ddcl, 3, 6, 1, 0);
        addCell(jPanel5, lbDdcm, 4, 6, 1, 0);
        addCell(jPanel5, Ddcm, 5, 6, 1, 0);
        addCell(jPanel5, lbDdcl1, 0, 7, 1, 0);
        addCell(jPanel5, Ddcl1, 1, 7, 1, 0);
        addCell(jPanel5, lbDdcm1, 2, 7, 1, 0);
        addCell(jPanel5, Ddcm1, 3, 7, 1, 0);
        addCell(jPanel5, lbSurcharge1, 4, 7, 1, 0);
        addCell(jPanel5, Surcharge1, 5, 7, 1, 0);
        addCell(jPanel5, lbSurcharge2, 0, 8, 1, 0);
        addCell(jPanel5, Surcharge2, 1, 8, 1, 0);
        addCell(jPanel5, lbNote1, 2, 8, 1, 0);
        addCell(jPanel5, Note1, 3, 8, 1, 0);
        addCell(jPanel5, lbNote2, 4, 8, 1, 0);
        addCell(jPanel5, Note2, 5, 8, 1, 0);
        addCell(jPanel5, lbAge, 0, 9, 1, 0);
        addCell(jPanel5, Age, 1, 9, 1, 0);
        addCell(jPanel5, lbEngn, 2, 9, 1, 0);
        addCell(jPanel5, Engn, 3, 9, 1, 0);
        addCell(jPanel5, lbOwner, 4, 9, 1, 0);
        addCell(jPanel5, Owner, 5, 9, 1, 0);
        addCell(jPanel5, lbSeat, 0, 10, 1, 0);
        addCell(jPanel5, Seat, 1, 10, 1, 0);
        addCell(jPanel5, lbTerr, 2, 10, 1, 0);
        addCell(jPanel5, Terr, 3, 10, 1, 0);
        addCell(jPanel5, lbUsed, 4, 10, 1, 0);
        addCell(jPanel5, Used, 5, 10, 1, 0);
        addCell(jPanel5, lbYl, 0, 11, 1, 0);
        addCell(jPanel5, Yl, 1, 11, 1, 0);
        addCell(jPanel5, lbText1, 2, 11, 1, 0);
        addCell(jPanel5, Text1, 3, 11, 1, 0);
        addCell(jPanel5, lbText2, 4, 11, 1, 0);
        addCell(jPanel5, Text2, 5, 11, 1, 0);
        addCell(jPanel5, lbNum1, 0, 12, 1, 0);
        addCell(jPanel5, Num1, 1, 12, 1, 0);
        addCell(jPanel5, lbNum2, 2, 12, 1, 0);
        addCell(jPanel5, Num2, 3, 12, 1, 0);
        addCell(jPanel5, lbNum3, 4, 12, 1, 0);
        addCell(jPanel5, Num3, 5, 12, 1, 0);
        addCell(jPanel5, lbNum4, 0, 13, 1, 0);
        addCell(jPanel5, Num4, 1, 13, 1, 0);
        addCell(jPanel5, lbNum5, 2, 13, 1, 0);
        addCell(jPanel5, Num5, 3, 13, 1, 0);
        // The filler sits in row 0 but in column 6, right of every pair, so it widens only that
        // spare column. Sharing row 0 with Br's pair does not move Br, because the filler has its
        // own column.
        addCell(jPanel5, new javax.swing.JLabel(), 6, 0, 1, 1);

        jPanel6.setLayout(new java.awt.GridBagLayout());
        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("Vehicle Description"));
        // Two rows of pairs: year, make, body type and VIN in row 0, and new cost, weight and code
        // in row 1, which leaves columns 6 and 7 of row 1 empty.
        addCell(jPanel6, lbmodelyear, 0, 0, 1, 0);
        addCell(jPanel6, modelyear, 1, 0, 1, 0);
        addCell(jPanel6, lbmake, 2, 0, 1, 0);
        addCell(jPanel6, make, 3, 0, 1, 0);
        addCell(jPanel6, lbbodytype, 4, 0, 1, 0);
        addCell(jPanel6, bodytype, 5, 0, 1, 0);
        addCell(jPanel6, lbvin, 6, 0, 1, 0);
        addCell(jPanel6, vin, 7, 0, 1, 0);
        addCell(jPanel6, lbnewcost, 0, 1, 1, 0);
        addCell(jPanel6, newcost, 1, 1, 1, 0);
        addCell(jPanel6, lbweight, 2, 1, 1, 0);
        addCell(jPanel6, weight, 3, 1, 1, 0);
        addCell(jPanel6, lbcode, 4, 1, 1, 0);
        addCell(jPanel6, code, 5, 1, 1, 0);
        // lbMake spans all 8 columns of row 2. With x=0 and weight 0, addCell anchors it LINE_END,
        // so its text sits at the right end of that span, not under lbmodelyear.
        addCell(jPanel6, lbMake, 0, 2, 8, 0);
        // The filler again takes column 8 with weight 1 and absorbs the spare width, keeping the
        // eight used columns at the left.
        addCell(jPanel6, new javax.swing.JLabel(), 8, 0, 1, 1);

        // jPanel3 is a single column of strips in rows 0 to 11. Each strip is added with weight 1,
        // so it spans the panel's width, while its own FlowLayout keeps its contents left.
        jPanel3.setLayout(new java.awt.GridBagLayout());
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Optional Coverages"));
        jPanel21.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel21.add(Optionaldiscount);
        jPanel21.add(lbDiscounttext);
        jPanel21.add(Optionaldiscounttext);
        jPanel21.add(lbDiscountprm);
        jPanel21.add(Optionaldiscountprm);
        jPanel21.add(Discountcalc);
        // x=0 with weight 1 gives LINE_START and HORIZONTAL fill. The strip stretches across
        // jPanel3, while its contents stay in their left-aligned flow.
        addCell(jPanel3, jPanel21, 0, 0, 1, 1);
        jPanel22.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel22.add(lbDiscountopt);
        jPanel22.add(spDiscount);
        // The discount options list sits in its own strip under the discount code row, and the
        // endorsement strips below repeat the same two-row pattern.
        addCell(jPanel3, jPanel22, 0, 1, 1, 1);
        jPanel23.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel23.add(Optionalendorse);
        jPanel23.add(lbEndorsetext);
        jPanel23.add(Optionalendorsetext);
        jPanel23.add(lbEndorseprm);
        jPanel23.add(Optionalendorseprm);
        jPanel23.add(Endorsecalc);
        addCell(jPanel3, jPanel23, 0, 2, 1, 1);
        jPanel24.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel24.add(lbEndorse);
        jPanel24.add(spEndorse);
        addCell(jPanel3, jPanel24, 0, 3, 1, 1);
        jPanel25.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel25.add(Optionalsurcharge);
        jPanel25.add(lbSurchargetext);
        jPanel25.add(Optionalsurchargetext);
        jPanel25.add(lbSurchargeprm);
        jPanel25.add(Optionalsurchargeprm);
        jPanel25.add(Surchargecalc);
        addCell(jPanel3, jPanel25, 0, 4, 1, 1);
        jPanel26.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel26.add(lbConvaccident);
        jPanel26.add(Convaccident);
        jPanel26.add(lbConvserious);
        jPanel26.add(Convserious);
        jPanel26.add(lbConvmajor);
        jPanel26.add(Convmajor);
        jPanel26.add(lbConvminor);
        jPanel26.add(Convminor);
        jPanel26.add(lbFraud3);
        jPanel26.add(Fraud3);
        jPanel26.add(lbFraud10);
        jPanel26.add(Fraud10);
        // The conviction and fraud combos share one flow row, which wraps onto further lines when
        // the window is narrower than their total width.
        addCell(jPanel3, jPanel26, 0, 5, 1, 1);
        jPanel27.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel27.add(Discountg1);
        jPanel27.add(Discountg);
        jPanel27.add(Discountdummy);
        jPanel27.add(Discountretiree);
        addCell(jPanel3, jPanel27, 0, 6, 1, 1);
        jPanel28.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel28.add(Optionalab);
        jPanel28.add(lbOptionalabtext);
        jPanel28.add(Optionalabtext);
        jPanel28.add(lbOptionalabprm);
        jPanel28.add(Optionalabprm);
        jPanel28.add(Optionalabcalc);
        addCell(jPanel3, jPanel28, 0, 7, 1, 1);
        // GridLayout(0, 6) fixes 6 columns and derives the rows from the component count. The 18
        // boxes here fill exactly 3 rows of 6, and every cell is as wide as the widest box.
        jPanel19.setLayout(new java.awt.GridLayout(0, 6));
        jPanel19.add(Increp);
        jPanel19.add(Inc600);
        jPanel19.add(Inc800);
        jPanel19.add(Inc1000);
        jPanel19.add(Incdummy);
        jPanel19.add(Care);
        jPanel19.add(Death);
        jPanel19.add(Tort);
        jPanel19.add(Giver);
        jPanel19.add(Med);
        jPanel19.add(Attend);
        jPanel19.add(Medattend);
        jPanel19.add(Indx);
        jPanel19.add(Young);
        jPanel19.add(Midage);
        jPanel19.add(Oldage);
        jPanel19.add(Indxdummy);
        jPanel19.add(Optionalabsec);
        addCell(jPanel3, jPanel19, 0, 8, 1, 1);
        // The 14 boxes here give 3 rows, since 14 / 6 rounds up to 3, with the last row holding
        // only Deceased and Burial in its first two cells.
        jPanel20.setLayout(new java.awt.GridLayout(0, 6));
        jPanel20.add(Inc400);
        jPanel20.add(Keeping);
        jPanel20.add(Death25k);
        jPanel20.add(Death50k);
        jPanel20.add(Funeral6k);
        jPanel20.add(Funeral8k);
        jPanel20.add(Earner);
        jPanel20.add(CareCat);
        jPanel20.add(KeepCat);
        jPanel20.add(Education);
        jPanel20.add(Visitors);
        jPanel20.add(Effects);
        jPanel20.add(Deceased);
        jPanel20.add(Burial);
        addCell(jPanel3, jPanel20, 0, 9, 1, 1);
        // Added without a scroll pane, so the text area's full preferred height becomes part of
        // jPanel3, and any scrolling happens in the outer jScrollPane1.
        addCell(jPanel3, Info, 0, 10, 1, 1);
        jPanel29.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel29.add(lbDiscount);
        jPanel29.add(Discount);
        jPanel29.add(lbSurchargeFactor);
        jPanel29.add(SurchargeFactor);
        // The discount and surcharge factor combos form the last strip of jPanel3, in row 11.
        addCell(jPanel3, jPanel29, 0, 11, 1, 1);

        // The row panels are stacked in rows 0 to 8 in this order, each with weight 1, so each one
        // spans the full width of jPanel1.
        jPanel1.setLayout(new java.awt.GridBagLayout());
        addCell(jPanel1, jPanel9, 0, 0, 1, 1);
        addCell(jPanel1, jPanel10, 0, 1, 1, 1);
        addCell(jPanel1, jPanel11, 0, 2, 1, 1);
        addCell(jPanel1, jPanel12, 0, 3, 1, 1);
        addCell(jPanel1, jPanel2, 0, 4, 1, 1);
        addCell(jPanel1, jPanel4, 0, 5, 1, 1);
        addCell(jPanel1, jPanel5, 0, 6, 1, 1);
        addCell(jPanel1, jPanel6, 0, 7, 1, 1);
        addCell(jPanel1, jPanel3, 0, 8, 1, 1);
        // Built by hand because addCell leaves weighty at 0. gridx keeps its default, and only row
        // 9 matters here.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 9;
        // The only cell with vertical weight, so all extra height goes into row 9. Without it,
        // GridBagLayout would centre the stacked rows vertically when the window is taller than
        // the form.
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(new javax.swing.JLabel(), gridBagConstraints);

        // The whole form is the scroll pane's view, so a window smaller than jPanel1's preferred
        // size shows scroll bars instead of squeezing the cells.
        jScrollPane1.setViewportView(jPanel1);
        // A JPanel view does not supply its own scroll increment, so the bar's unit increment sets
        // the step. At 16 pixels per arrow click or wheel notch, a long form scrolls at a usable
        // speed.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(16);
        // BorderLayout CENTER makes the scroll pane fill the whole window and follow its size.
        setLayout(new java.awt.BorderLayout());
        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>

    // Variables declaration - do not modify
    javax.swing.JComboBox Age;
    /**
     * Widget fields without a modifier are package-private and reachable from any class in
     * org.rensatix.editor, which includes Combo, used here without an import.
     */
    javax.swing.JCheckBox Attend;
    javax.swing.JButton bAbout;
    javax.swing.JButton bBody;
    javax.swing.JButton bCalc;
    javax.swing.JButton bDelete;
    javax.swing.JButton bDummy;
    javax.swing.JButton bFleet;
    javax.swing.JButton bMinDed;
    javax.swing.JButton bNew;
    /**
     * The public widget fields, bodytype among them, can also be reached from code outside this
     * package. Narrowing one of them can break such code, while the package-private ones affect
     * only this package.
     */
    public javax.swing.JTextField bodytype;
    javax.swing.JButton bPopulate;
    javax.swing.JComboBox Br;
    /**
     * bReorder is the only public button, and so the only button that code outside the package can
     * press or change directly.
     */
    public javax.swing.JButton bReorder;
    javax.swing.JButton bSearch;
    javax.swing.JButton bTools;
    javax.swing.JButton bUpdate;
    javax.swing.JCheckBox Burial;
    javax.swing.JButton bUsePolicy;
    javax.swing.JCheckBox Care;
    javax.swing.JCheckBox CareCat;
    javax.swing.JComboBox Clss;
    public javax.swing.JTextField code;
    javax.swing.JComboBox Convaccident;
    javax.swing.JComboBox Convmajor;
    javax.swing.JComboBox Convminor;
    javax.swing.JComboBox Convserious;
    javax.swing.JCheckBox Covab;
    javax.swing.JCheckBox Covap;
    javax.swing.JCheckBox Covcl;
    javax.swing.JCheckBox Covcm;
    javax.swing.JCheckBox Covma;
    javax.swing.JCheckBox Covsp;
    javax.swing.JComboBox Ddcl;
    javax.swing.JComboBox Ddcl1;
    javax.swing.JComboBox Ddcm;
    javax.swing.JComboBox Ddcm1;
    javax.swing.JComboBox Dddc;
    javax.swing.JCheckBox Death;
    javax.swing.JCheckBox Death25k;
    javax.swing.JCheckBox Death50k;
    javax.swing.JCheckBox Deceased;
    javax.swing.JComboBox Discount;
    javax.swing.JButton Discountcalc;
    javax.swing.JCheckBox Discountdummy;
    javax.swing.JCheckBox Discountg;
    javax.swing.JCheckBox Discountg1;
    javax.swing.JList Discountopt;
    javax.swing.JCheckBox Discountretiree;
    javax.swing.JComboBox Dist;
    javax.swing.JComboBox Dr;
    javax.swing.JCheckBox Earner;
    javax.swing.JCheckBox Education;
    javax.swing.JCheckBox Effects;
    javax.swing.JList Endorse;
    javax.swing.JButton Endorsecalc;
    javax.swing.JComboBox Engn;
    javax.swing.JComboBox Fraud10;
    javax.swing.JComboBox Fraud3;
    javax.swing.JCheckBox Funeral6k;
    javax.swing.JCheckBox Funeral8k;
    javax.swing.JCheckBox Giver;
    javax.swing.JCheckBox Inc1000;
    javax.swing.JCheckBox Inc400;
    javax.swing.JCheckBox Inc600;
    javax.swing.JCheckBox Inc800;
    javax.swing.JCheckBox Incdummy;
    javax.swing.JCheckBox Increp;
    javax.swing.JCheckBox Indx;
    javax.swing.JCheckBox Indxdummy;
    javax.swing.JTextArea Info;
    javax.swing.JPanel jPanel1;
    javax.swing.JPanel jPanel10;
    javax.swing.JPanel jPanel11;
    javax.swing.JPanel jPanel12;
    javax.swing.JPanel jPanel19;
    javax.swing.JPanel jPanel2;
    javax.swing.JPanel jPanel20;
    javax.swing.JPanel jPanel21;
    javax.swing.JPanel jPanel22;
    javax.swing.JPanel jPanel23;
    javax.swing.JPanel jPanel24;
    javax.swing.JPanel jPanel25;
    javax.swing.JPanel jPanel26;
    javax.swing.JPanel jPanel27;
    javax.swing.JPanel jPanel28;
    javax.swing.JPanel jPanel29;
    javax.swing.JPanel jPanel3;
    javax.swing.JPanel jPanel4;
    javax.swing.JPanel jPanel5;
    javax.swing.JPanel jPanel6;
    javax.swing.JPanel jPanel9;
    javax.swing.JScrollPane jScrollPane1;
    javax.swing.JCheckBox KeepCat;
    javax.swing.JCheckBox Keeping;
    javax.swing.JLabel lbAge;
    javax.swing.JLabel lbbodytype;
    javax.swing.JLabel lbBr;
    javax.swing.JLabel lbClss;
    javax.swing.JLabel lbcode;
    javax.swing.JLabel lbConvaccident;
    javax.swing.JLabel lbConvmajor;
    javax.swing.JLabel lbConvminor;
    javax.swing.JLabel lbConvserious;
    javax.swing.JLabel lbDdcl;
    javax.swing.JLabel lbDdcl1;
    javax.swing.JLabel lbDdcm;
    javax.swing.JLabel lbDdcm1;
    javax.swing.JLabel lbDddc;
    javax.swing.JLabel lbDiscount;
    javax.swing.JLabel lbDiscountopt;
    javax.swing.JLabel lbDiscountprm;
    javax.swing.JLabel lbDiscounttext;
    javax.swing.JLabel lbDist;
    javax.swing.JLabel lbDr;
    javax.swing.JLabel lbEndorse;
    javax.swing.JLabel lbEndorseprm;
    javax.swing.JLabel lbEndorsetext;
    javax.swing.JLabel lbEngn;
    javax.swing.JLabel lbFraud10;
    javax.swing.JLabel lbFraud3;
    javax.swing.JLabel lbHeadingsource;
    javax.swing.JLabel lbLimitall;
    javax.swing.JLabel lbLl;
    javax.swing.JLabel lbLl1;
    javax.swing.JLabel lbLl2;
    javax.swing.JLabel lbmake;
    javax.swing.JLabel lbMake;
    javax.swing.JLabel lbmodelyear;
    javax.swing.JLabel lbnewcost;
    javax.swing.JLabel lbNote1;
    javax.swing.JLabel lbNote2;
    javax.swing.JLabel lbNum1;
    javax.swing.JLabel lbNum2;
    javax.swing.JLabel lbNum3;
    javax.swing.JLabel lbNum4;
    javax.swing.JLabel lbNum5;
    javax.swing.JLabel lbOptionalabprm;
    javax.swing.JLabel lbOptionalabtext;
    javax.swing.JLabel lbOwner;
    javax.swing.JLabel lbPolicysource;
    javax.swing.JLabel lbPrice;
    javax.swing.JLabel lbPrice2;
    javax.swing.JLabel lbProvince;
    javax.swing.JLabel lbRecord;
    javax.swing.JLabel lbRg;
    javax.swing.JLabel lbRg2;
    javax.swing.JLabel lbRgab;
    javax.swing.JLabel lbRgcl;
    javax.swing.JLabel lbRgcm;
    javax.swing.JLabel lbRgdc;
    javax.swing.JLabel lbSeat;
    javax.swing.JLabel lbSplitded;
    javax.swing.JLabel lbSurcharge1;
    javax.swing.JLabel lbSurcharge2;
    javax.swing.JLabel lbSurchargeFactor;
    javax.swing.JLabel lbSurchargeprm;
    javax.swing.JLabel lbSurchargetext;
    javax.swing.JLabel lbTerr;
    javax.swing.JLabel lbText1;
    javax.swing.JLabel lbText2;
    javax.swing.JLabel lbtfClient;
    javax.swing.JLabel lbtfPolicy;
    javax.swing.JLabel lbtfRecord;
    javax.swing.JLabel lbtfUsers;
    javax.swing.JLabel lbtfUsersgroup;
    javax.swing.JLabel lbTr;
    javax.swing.JLabel lbType;
    javax.swing.JLabel lbUnits;
    javax.swing.JLabel lbUr;
    javax.swing.JLabel lbUsed;
    javax.swing.JLabel lbVehicle;
    javax.swing.JLabel lbVersionsource;
    javax.swing.JLabel lbvin;
    javax.swing.JLabel lbweight;
    javax.swing.JLabel lbYl;
    javax.swing.JComboBox Limitall;
    javax.swing.JComboBox Ll;
    javax.swing.JComboBox Ll1;
    javax.swing.JComboBox Ll2;
    public javax.swing.JTextField make;
    javax.swing.JCheckBox Med;
    javax.swing.JCheckBox Medattend;
    javax.swing.JCheckBox Midage;
    public javax.swing.JTextField modelyear;
    public javax.swing.JTextField newcost;
    javax.swing.JComboBox Note1;
    javax.swing.JComboBox Note2;
    javax.swing.JTextField Num1;
    javax.swing.JTextField Num2;
    javax.swing.JTextField Num3;
    javax.swing.JTextField Num4;
    javax.swing.JTextField Num5;
    javax.swing.JCheckBox Oldage;
    javax.swing.JCheckBox Optionalab;
    javax.swing.JButton Optionalabcalc;
    javax.swing.JTextField Optionalabprm;
    javax.swing.JCheckBox Optionalabsec;
    javax.swing.JTextField Optionalabtext;
    javax.swing.JCheckBox Optionaldiscount;
    javax.swing.JTextField Optionaldiscountprm;
    javax.swing.JTextField Optionaldiscounttext;
    javax.swing.JCheckBox Optionalendorse;
    javax.swing.JTextField Optionalendorseprm;
    javax.swing.JTextField Optionalendorsetext;
    javax.swing.JCheckBox Optionalsurcharge;
    javax.swing.JTextField Optionalsurchargeprm;
    javax.swing.JTextField Optionalsurchargetext;
    javax.swing.JComboBox Owner;
    /**
     * Policysource and Versionsource are the public selectors of the first row, readable and
     * settable by code outside this package.
     */
    public javax.swing.JComboBox Policysource;
    javax.swing.JComboBox Price;
    javax.swing.JComboBox Price2;
    javax.swing.JPanel progress;
    javax.swing.JComboBox Province;
    javax.swing.JComboBox Record;
    javax.swing.JComboBox Rg;
    javax.swing.JComboBox Rg2;
    javax.swing.JComboBox Rgab;
    javax.swing.JComboBox Rgcl;
    javax.swing.JComboBox Rgcm;
    javax.swing.JComboBox Rgdc;
    javax.swing.JComboBox Seat;
    javax.swing.JScrollPane spDiscount;
    javax.swing.JScrollPane spEndorse;
    javax.swing.JComboBox Splitded;
    javax.swing.JComboBox Surcharge1;
    javax.swing.JComboBox Surcharge2;
    javax.swing.JButton Surchargecalc;
    javax.swing.JComboBox SurchargeFactor;
    javax.swing.JComboBox Terr;
    javax.swing.JTextField Text1;
    javax.swing.JTextField Text2;
    /**
     * tfClient is public while tfPolicy below is package-private, even though both get no name.
     * Outside code can reach tfClient, whose listeners sendkeyevent also calls.
     */
    public javax.swing.JTextField tfClient;
    javax.swing.JTextField tfPolicy;
    javax.swing.JTextField tfRecord;
    public javax.swing.JTextField tfUsers;
    public javax.swing.JTextField tfUsersgroup;
    javax.swing.JCheckBox Tort;
    javax.swing.JComboBox Tr;
    javax.swing.JTextField Units;
    javax.swing.JComboBox Ur;
    javax.swing.JComboBox Used;
    javax.swing.JComboBox Vehicle;
    public javax.swing.JComboBox Versionsource;
    public javax.swing.JTextField vin;
    javax.swing.JCheckBox Visitors;
    public javax.swing.JTextField weight;
    javax.swing.JComboBox Yl;
    javax.swing.JCheckBox Young;
    // End of variables declaration

    @Override
    public void componentOpened() {
        // On the first open, getCombo builds the Combo, and the dispatcher branch is skipped.
        if (combo == null) {
            getCombo();
        } else {
            // Re-adds the dispatcher that componentClosed removed, so each later open restores
            // what the previous close took away.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(combo.keyEventDispatcher);
        }
    }

    /**
     * Does nothing when the Combo was never built, since there is nothing to unlock or unregister,
     * and it does not build one just to release it.
     */
    @Override
    public void componentClosed() {
        if (combo != null) {
            // releases this session's quote locks; Ctrl+Shift+T stays off until the window opens again
            combo.unlockPolicy();
            // Runs after unlockPolicy, so the dispatcher is still registered while the locks are
            // released. After this, the dispatcher receives no key events until componentOpened
            // adds it again.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(combo.keyEventDispatcher);
        }
    }
}
