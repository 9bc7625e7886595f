package org.rensatix.editor;
import demo.Policy;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;
import org.openide.util.Lookup;

/**
 * This class drives populating the editor as a chain of single-shot timer ticks. mTimer and
 * timerPart hold where the chain is between ticks.
 */
public class Combo {
    private final CustomerEditorTopComponent my;
    Policy policy = null;
    Integer users;
    String usersgroup;
    Boolean flagPopulate = false;
    Object[] list;
    Integer pointer;
    ProgressMonitor progressMonitor;
    Boolean mTimer = false;

    /**
     * This walks the items top to bottom and stops at the first one whose value for cov is null.
     * It returns {code, value} of the last item before that. For values 5.0, 7.5, null it returns
     * the second item's code and 7.5. An empty combo, or a null in the first item, gives {-1,
     * 0.0}. Every item must be a Combohelper or the cast throws.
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
        // A null argument throws NullPointerException on unboxing.
        return (b) ? 1 : 0;
    }

    //converts a integer value to boolean
    Boolean i2b(Integer i) {
        // Null maps to false, and only 1 maps to true, so 2 gives false.
        return (i == null) ? false : i == 1;
    }

    // steps through the populate stages, one stage per timer tick
    class TimerListener implements ActionListener {

        /**
         * One populate run is a chain of ticks. Each tick runs one stage of timerPart and then
         * calls setTimer, which fires the same command again. mTimer false marks the first tick of
         * a new run, and only that tick loads the policy and resets timerPart to 0.
         */
        public void actionPerformed(ActionEvent e) {
            Boolean mt = true;
            String cmd = e.getActionCommand();
            EntityManager entityManager = ((EntityService) Lookup.getDefault().lookup(EntityService.class)).getEntityManager();
            entityManager.getTransaction().begin();
            if (cmd.equals("Populate")) {
                final String button = "Populate";
                if (mTimer == false) {
                    my.addLookup("ShowCalcClose");
                    mTimer = true;
                    timerPart = 0;
                    // tfRecord must hold an integer, because parseInt throws NumberFormatException
                    // otherwise.
                    policy = getPolicyRecord(entityManager, Integer.parseInt(my.tfRecord.getText()));
                    flagPopulate = true;
                    // Returning here schedules no further tick, so the chain stops with no stage
                    // run.
                    if (policy == null) {
                        flagPopulate = false;
                        return;
                    }
                }
                // The stages run in order 0 to 7, then default finishes. Any timerPart past 7,
                // such as 99, lands in default.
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
                    case 2:
                        populateTimer(1);
                        // The monitor maximum comes from list, which populateTimer(1) has just
                        // filled.
                        initMonitor(list.length, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        break;
                    // The chain stays in this stage until pointer + 1 reaches list.length. For
                    // example, with a list of 3 it moves on at the tick where pointer is 2.
                    // setTimer(pointer + 1) shows "Record 3 of ...".
                    case 3:
                        populateTimer2();
                        setTimer(pointer + 1, button);
                        if (pointer + 1 >= list.length) {
                            timerPart++;
                        }
                        break;
                    case 4:
                        // Group 2 listeners are off while the second list is applied in stages 4
                        // and 5. They are only turned on again in stage 6.
                        initComboListeners(2, false);
                        populateTimer(2);
                        initMonitor(list.length, "Updating Items");
                        setTimer(0, button);
                        timerPart++;
                        // An empty second list jumps straight to the default stage. That skips
                        // stages 5 to 7, including initComboListeners(2, true) and rgChange.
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
                        // flagPopulate is cleared before rgChange and the listener restore, so
                        // those calls run with populate already flagged as over.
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
                            // Selecting the index that is already selected still makes JComboBox
                            // fire an ActionEvent, so Rgcl's action listeners run once more on the
                            // loaded value.
                            my.Rgcl.setSelectedIndex(my.Rgcl.getSelectedIndex());
                        }
                        checkLimitall(my.Limitall.getItemCount() > 0);
                        // Clearing mTimer before closing lets the next Populate command start a
                        // fresh run from stage 0.
                        mTimer = false;
                        // progressMonitor was set by initMonitor in stage 0, which every run
                        // passes through before reaching here.
                        progressMonitor.close();
                        break;
                }
            } else if (cmd.equals("PopulateHidden")) {
                final String button = "PopulateHidden";
                if (mTimer == false) {
                    mTimer = true;
                    timerPart = 0;
                    // EntityManager.find returns null when no row has this key, and that ends the
                    // run below.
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
                        // Limitall is copied into the policy only when an item is selected. Users
                        // and group are always written.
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
                        // In batch mode the chain always ends with buttonMessageError. Otherwise
                        // New runs only while bNew is visible and enabled, and buttonMessage runs
                        // in every other case.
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
                final String button = "PopulateXml";
                if (mTimer == false) {
                    mTimer = true;
                    timerPart = 0;
                    // The XML branch takes its policy from getPolicy instead of the record field.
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
                final String button = "PopulateOutput";
                if (mTimer == false) {
                    mTimer = true;
                    timerPart = 0;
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
                        Integer in = ((Combohelper) (my.Limitall.getSelectedItem())).getCode();
                        policy.setLimitall(in);
                        policy.setLl(in);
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
                        // This branch hands on to OutputLoopPremium instead of New.
                        fireAction(my.bNew, "OutputLoopPremium");
                        break;
                }
            } else if (cmd.equals("ResetmTimer")) {
                // This lets the next populate command start a new run even if a chain was left
                // part way.
                mTimer = false;
            }
        }
    }

    // updates the monitor and schedules the next populate step once
    void setTimer(Integer count, final String button) {
        // The count is shown against mcnt in the monitor note.
        setMonitor(count, "Record " + count + " of " + mcnt);
        // Each call builds a new single-shot Swing Timer. Its tick runs on the event dispatch
        // thread after timerTime milliseconds, so the screen and the progress monitor can repaint
        // between stages instead of the whole populate blocking in one event. The button string
        // picks which TimerListener branch runs on the next tick.
        Timer timer = new Timer(timerTime, new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                System.out.println("Firing inside initTimer");
                fireAction(my.bPopulate, button);
            }
        });
        // Without this the timer would re-fire the same command every timerTime milliseconds, so a
        // stage would run more than once and steps would overlap.
        timer.setRepeats(false);
        timer.start();
    }
    /**
     * This is the delay in milliseconds between populate stages.
     */
    Integer timerTime = 10;
    Integer mcnt = 0;
    Integer cnt = 0;
    Integer timerPart = 0;
}
