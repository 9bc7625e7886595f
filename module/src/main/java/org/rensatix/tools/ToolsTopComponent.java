/*
 * Runs the Tools window: it logs a user on to a client's database, stores new quotes, moves a
 * quote, the rate tables or a whole client database to and from XML text files, and opens the
 * report and maintenance frames. The constructor wires every button, including the hidden Report1,
 * to a ReportListener, which dispatches on the action command and does nothing until logon has set
 * client. The session state (client, users, usersgroup) is shared by all methods, pushed into the
 * editor window and announced to the tool actions as a Boolean through SomeService. New and
 * imported quotes take the next free polnum of the client, refresh Policydummy and are then opened
 * in the editor by openQuote.
 */
package org.rensatix.tools;

import demo.Claims;
import demo.Components;
import demo.Exposure;
import demo.Policy;

import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.rensatix.editor.CustomerEditorTopComponent;

/**
 * The Tools window: logon, the new-quote form (also used by InsuredOld), the XML Output/Input and
 * the hidden Report1 button whose listener opens the frame of every command the tool actions fire.
 */
@TopComponent.Description(preferredID = "ToolsTopComponent", persistenceType = TopComponent.PERSISTENCE_ALWAYS)
@TopComponent.Registration(mode = "properties", openAtStartup = false)
@ActionID(category = "Window", id = "org.rensatix.tools.ToolsTopComponent")
@ActionReference(path = "Menu/Window", position = 330)
@TopComponent.OpenActionRegistration(displayName = "Tools", preferredID = "ToolsTopComponent")
public final class ToolsTopComponent extends TopComponent {

    /**
     * The window system keeps closed windows only weakly; the editor closes this one after each
     * quote it opens, and the actions must find the same (logged-on) instance again.
     */
    private static ToolsTopComponent instance;

    /**
     * Persistence unit name handed to the frames and to Engine and EngineClm.
     */
    String PU = "fleetLibraryPU";
    /**
     * The logged-on client number; null means logged off, and showLogon and ReportListener decide
     * everything from this null test.
     */
    Integer client = null;
    /**
     * Code of the matching Users row; set by logon and written into new and imported quotes.
     */
    Integer users = 0;
    /**
     * The linked column of the user's row; code that stores or maps a group uses only the part
     * before the first colon.
     */
    String usersgroup = "";
    /** Set by ModuleHandler to the editor's lookup result; listened to from open(). */
    Lookup.Result<String> result;
    /**
     * The result that already has a listener, so a second open() with the same result does not add
     * a second EditorListener.
     */
    private Lookup.Result<String> listened;
    /**
     * Cached by editor(); stays null until the editor window is found.
     */
    CustomerEditorTopComponent my2;

    /**
     * The last frame opened for each command; the next open of that command and closePopups close
     * or dispose it first.
     */
    Report1 frm1;
    Report2 frm2;
    Report3 frm3;
    Report5 frm5;
    Report7_1 frm7;
    Report9 frm9;
    Report10 frm10;
    Report11 frm11;
    Uw frmUw;
    Addrg frmAddrg;
    InsuredView frmView;
    InsuredLog frmLog;
    Endorsecode frmEndorse;
    InsuredOld frmInsured;

    public ToolsTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(ToolsTopComponent.class, "CTL_ToolsTopComponent"));
        setToolTipText(NbBundle.getMessage(ToolsTopComponent.class, "HINT_ToolsTopComponent"));
        // Kept statically so the same logged-on instance is reachable after the window system
        // drops a closed window.
        instance = this;
        // Report1 and Policydummy stay hidden: Report1 carries commands in action events and
        // Policydummy holds the client's quote list.
        Report1.setVisible(false);
        Policydummy.setVisible(false);
        // Every button gets a ReportListener; the listener reads the action command that
        // initComponents set from the bundle, so one class serves every button.
        Report1.addActionListener(new ReportListener());
        bInsured.addActionListener(new ReportListener());
        bUsers.addActionListener(new ReportListener());
        bUsersgroup.addActionListener(new ReportListener());
        bOutputQuote.addActionListener(new ReportListener());
        bInputQuote.addActionListener(new ReportListener());
        bOutputRates.addActionListener(new ReportListener());
        bInputRates.addActionListener(new ReportListener());
        bOutputDb.addActionListener(new ReportListener());
        bInputDb.addActionListener(new ReportListener());
        // Pressing Enter in the quote number field runs newQuote, whose checks decide whether
        // anything is stored.
        Policynumber.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    newQuote();
                }
            }
        });
        // client is still null here, so the window starts with its inputs disabled and the label
        // reads Logged off.
        showLogon();
    }

    @Override
    public void open() {
        // result is assigned from outside just before the window is opened
        if (result != null && result != listened) {
            // Remembering the result keeps repeated open() calls from stacking listeners on the
            // same result.
            listened = result;
            result.addLookupListener(new EditorListener());
            // The result is queried once after the listener is added; NetBeans lookup results
            // deliver change events only after they have been asked for their content.
            result.allInstances();
        }
        super.open();
    }

    /**
     * Finds the editor by its preferred ID on first use and caches it; the result may be null,
     * which version, polnum, openQuote, logon and the lock methods check for.
     */
    CustomerEditorTopComponent editor() {
        if (my2 == null) {
            my2 = (CustomerEditorTopComponent) WindowManager.getDefault().findTopComponent("CustomerEditorTopComponent");
        }
        return my2;
    }

    /**
     * Messages of the editor window: "Tools" opens this window, "closeTools" closes it, "Search"
     * opens InsuredView. The others have no consumer here.
     */
    class EditorListener implements LookupListener {

        @Override
        public void resultChanged(LookupEvent ev) {
            // The whole current content is read on each change and every string in it is handled.
            Collection<? extends String> coll = ((Lookup.Result<String>) ev.getSource()).allInstances();
            for (final String str : coll) {
                // Each message is posted to the event thread, so open, close and the frame
                // creation run there whatever thread fired the change.
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (str.equals("Tools")) {
                            open();
                            requestActive();
                        } else if (str.equals("closeTools")) {
                            close();
                        } else if (str.equals("Search")) {
                            // Search goes through ReportListener with Report1 as source, so it
                            // gets the same logged-off check and frame replacement as the
                            // InsuredView command.
                            new ReportListener().actionPerformed(new ActionEvent(Report1, 0, "InsuredView"));
                        }
                    }
                });
            }
        }
    }

    /** Shows the logon dialog and logs on with its four values. */
    public void showPwd() {
        // Server and client defaults come from attributes of the Menu config folder; a question
        // mark is appended to the server text when the sql_user attribute is root.
        FileObject fo = FileUtil.getConfigFile("Menu");
        JTextField tServer = new JTextField(fo.getAttribute("sql_domain") + ("root".equals(fo.getAttribute("sql_user")) ? "?" : ""), 20);
        JTextField tClient = new JTextField(fo.getAttribute("sql_client").toString());
        JTextField tUser = new JTextField();
        JPasswordField tPwd = new JPasswordField();
        JPanel panel = new JPanel(new GridLayout(4, 2, 5, 5));
        panel.add(new JLabel("Server:"));
        panel.add(tServer);
        panel.add(new JLabel("Client:"));
        panel.add(tClient);
        panel.add(new JLabel("User:"));
        panel.add(tUser);
        panel.add(new JLabel("Password:"));
        panel.add(tPwd);
        NotifyDescriptor nd = new NotifyDescriptor.Confirmation(panel, "Logon", NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.PLAIN_MESSAGE);
        // Cancel or closing the dialog returns before logon, so the current session is left as it
        // was.
        if (DialogDisplayer.getDefault().notify(nd) != NotifyDescriptor.OK_OPTION) {
            return;
        }
        // Fields are trimmed except the password; a non-null reason from logon is shown as an
        // error dialog.
        String msg = logon(tServer.getText().trim(), tClient.getText().trim(), tUser.getText().trim(), new String(tPwd.getPassword()));
        if (msg != null) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    /**
     * Connects to the server as the client's database and checks the user against the client's
     * "Users" rows. Returns null when logged on, else the reason (and the program stays logged
     * off).
     */
    String logon(String server, String clnt, String user, String pwd) {
        // Logging off first means every early return below leaves client null, the buttons
        // disabled and Boolean.FALSE published.
        logoff();
        Integer clientNew;
        try {
            // A client text such as 12 parses; anything non-numeric returns the message before any
            // database call.
            clientNew = Integer.parseInt(clnt);
        } catch (NumberFormatException ex) {
            return "Client must be a number.";
        }
        EntityService es = Lookup.getDefault().lookup(EntityService.class);
        List<Components> rl;
        try {
            // The EntityService is set to server, client and password before getEntityManager, so
            // the query runs against that connection; any exception while connecting or querying
            // becomes the generic logon failure.
            es.setDomain(server);
            es.setClient(clientNew.toString());
            es.setPassword(pwd);
            EntityManager entityManager = es.getEntityManager();
            rl = entityManager.createNamedQuery("Components.findnameany").setParameter("client", clientNew).
                    setParameter("version", 0).setParameter("name", "Users").getResultList();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            return "Logon failed: wrong server, client or password.";
        }
        // The user text is compared exactly with each row's display; when several rows match, the
        // last one wins.
        Components usr = null;
        for (Components c : rl) {
            if (user.equals(c.getDisplay())) {
                usr = c;
            }
        }
        if (usr == null) {
            return "Unknown user: " + user;
        }
        // Session fields are set only after the user is found; usersgroupMap and initPolicydummy
        // must come after this, since both query with client.
        client = clientNew;
        users = usr.getCode();
        usersgroup = usr.getLinked();
        TreeMap<String, Integer> hm = usersgroupMap();
        putClientProperty("Usersgroup", hm);
        initPolicydummy();
        showLogon();
        // Boolean.TRUE tells the tool actions through SomeService that a session exists.
        Lookup.getDefault().lookup(SomeService.class).publish(Boolean.TRUE);
        CustomerEditorTopComponent ed = editor();
        // Without an editor the logon still succeeds; otherwise it gets the same group map and the
        // session values in its fields before sendkeyevent is called on it.
        if (ed != null) {
            ed.putClientProperty("Usersgroup", hm);
            ed.tfClient.setText(client.toString());
            ed.tfUsers.setText(users.toString());
            ed.tfUsersgroup.setText(usersgroup);
            ed.sendkeyevent();
        }
        return null;
    }

    /**
     * Clears client and group, refreshes the label and buttons and publishes Boolean.FALSE; users
     * keeps its old value, but newQuote, inputQuote and the frames are reached only with a client
     * set.
     */
    void logoff() {
        client = null;
        usersgroup = "";
        showLogon();
        Lookup.getDefault().lookup(SomeService.class).publish(Boolean.FALSE);
    }

    void showLogon() {
        // Example: client 7, user 3 and group Sales:rw show Client 7, user 3 (Sales:rw); every
        // input and visible button follows client != null.
        lbLogon.setText(client == null ? "Logged off" : "Client " + client + ", user " + users + " (" + usersgroup + ")");
        Clientname.setEnabled(client != null);
        Policynumber.setEnabled(client != null);
        bInsured.setEnabled(client != null);
        bUsers.setEnabled(client != null);
        bUsersgroup.setEnabled(client != null);
        bOutputQuote.setEnabled(client != null);
        bInputQuote.setEnabled(client != null);
        bOutputRates.setEnabled(client != null);
        bInputRates.setEnabled(client != null);
        bOutputDb.setEnabled(client != null);
        bInputDb.setEnabled(client != null);
    }

    /**
     * "[supervisor][group]" for each Usersgroup row of the client, plus the user's own group with
     * itself; validUser in the frames and the editor reads it.
     */
    TreeMap<String, Integer> usersgroupMap() {
        TreeMap<String, Integer> hm = new TreeMap<String, Integer>();
        // One key per Usersgroup row, built from description then typed; the value 1 only marks
        // presence, and the TreeMap drops duplicate keys and keeps them sorted.
        for (Components c : rows("Usersgroup")) {
            hm.put("[" + c.getDescription() + "][" + c.getTyped() + "]", 1);
        }
        // The part before the first colon is the user's group: Sales:rw gives Sales, so the key
        // [Sales][Sales] is added.
        String grp = usersgroup.split(":", -99)[0];
        hm.put("[" + grp + "][" + grp + "]", 1);
        return hm;
    }

    List<Components> rows(String name) {
        // Components rows of the given name at version 0 for the logged-on client; every caller
        // runs it with client already set.
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        return entityManager.createNamedQuery("Components.findnameany").setParameter("client", client).
                setParameter("version", 0).setParameter("name", name).getResultList();
    }

    /** The client's quotes, as the editor lists them, for InsuredOld's new quote number. */
    void initPolicydummy() {
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure").setParameter("client", client).getResultList();
        // The combo is emptied and refilled on each call, so it follows quotes added by newQuote,
        // inputQuote and the database input.
        Policydummy.removeAllItems();
        for (Exposure c : resultList) {
            // Rows lacking polnum, policy number or version are skipped; each item's code is the
            // polnum, its text is the policy number, a colon and the insured name, with the policy
            // number and version attached as links.
            if (c.getPolnum() != null && c.getPolicynumber() != null && c.getVersion() != null) {
                Combohelper ch = new Combohelper(c.getPolnum(), c.getPolicynumber() + " : " + c.getClientname(), c.getClientname(), false);
                ch.addlink("Policynumber", c.getPolicynumber());
                ch.addlink("Version", c.getVersion().toString());
                Policydummy.addItem(ch);
            }
        }
    }

    /** The open quote's version, else the one chosen in the editor, else the newest one. */
    Integer version() {
        // Without an editor the result is 0, which newQuote treats as no rate version.
        CustomerEditorTopComponent ed = editor();
        if (ed == null) {
            return 0;
        }
        Integer ver = ed.getCombo().getVersion();
        // A selected version of null or 0 falls back to getVersionLast, so with nothing chosen a
        // new quote gets the editor's last version.
        return ver == null || ver == 0 ? ed.getCombo().getVersionLast() : ver;
    }

    Integer polnum() {
        CustomerEditorTopComponent ed = editor();
        // 0 means no quote is open, either because there is no editor or its combo has no polnum;
        // ReportListener then refuses the frames that need a quote.
        Integer pol = ed == null ? null : ed.getCombo().getPolnum();
        return pol == null ? 0 : pol;
    }

    /**
     * Stores a new quote (Exposure) with the insured name and quote number for the client,
     * version and group, then lists and opens it in the editor.
     */
    void newQuote() {
        String name = Clientname.getText().trim();
        String number = Policynumber.getText().trim();
        Integer ver = version();
        // Client, name, number and a non-zero version are all required; otherwise a warning is
        // queued with notifyLater and nothing is stored.
        if (client == null || name.isEmpty() || number.isEmpty() || ver == 0) {
            DialogDisplayer.getDefault().notifyLater(new NotifyDescriptor.Message(
                    "Enter the insured name and the quote number (a rate version must exist).", NotifyDescriptor.WARNING_MESSAGE));
            return;
        }
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        // Reading the existing quotes and inserting the new one happen inside the same
        // transaction.
        entityManager.getTransaction().begin();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure").setParameter("client", client).getResultList();
        Integer pol = 0;
        // The new polnum is one above the largest existing one: quotes 1, 4 and 2 give 5, a client
        // without quotes gets 1, and null polnums are skipped.
        for (Exposure c : resultList) {
            pol = c.getPolnum() != null && c.getPolnum() > pol ? c.getPolnum() : pol;
        }
        pol++;
        // Both dates use the pattern d-MMM-yyyy: day without leading zero, short month name in the
        // default locale, four-digit year.
        String today = new SimpleDateFormat("d-MMM-yyyy").format(new Date());
        Exposure exp = new Exposure();
        exp.setClient(client);
        exp.setVersion(ver);
        exp.setPolnum(pol);
        exp.setPolicynumber(number);
        exp.setClientname(name);
        // Only the group before the first colon is stored on the quote.
        exp.setUsersgroup(usersgroup.split(":", -99)[0]);
        exp.setUsers(users);
        exp.setCellin(0);
        exp.setCell01in(0);
        exp.setPeriods(1);
        exp.setDescription(":Limitall:");
        exp.setComments("");
        exp.setPdata1(today);
        exp.setPdata2(today);
        // The stamp is set before persist, so the row is stored with dateVal equal to daterec.
        unlocked(exp);
        entityManager.persist(exp);
        entityManager.getTransaction().commit();
        // The inputs are cleared only after the commit; then the quote list is refreshed and the
        // new quote opened in the editor.
        Clientname.setText("");
        Policynumber.setText("");
        initPolicydummy();
        openQuote(pol);
    }

    /** Gives exp the stamp of an unlocked quote: dateVal equals daterec. */
    static void unlocked(Exposure exp) {
        // The stamp is one hour before now with milliseconds cut off: 1,000,005,123 ms minus
        // 3,600,000 is 996,405,123, and /1000*1000 gives 996,405,000; both fields receive the same
        // Date.
        Date stamp = new Date((System.currentTimeMillis() - 60 * 60000) / 1000 * 1000);
        exp.setDateVal(stamp);
        exp.setDaterec(stamp);
    }

    /** Lists every quote in the editor (version "All") and selects the quote pol there. */
    void openQuote(final Integer pol) {
        // Without an editor the quote is stored but not opened.
        final CustomerEditorTopComponent ed = editor();
        if (ed == null) {
            return;
        }
        ed.requestActive();
        // Index 0 of Versionsource is selected first, and the search is posted with invokeLater,
        // so it runs after events already queued by that selection.
        if (ed.Versionsource.getItemCount() > 0) {
            ed.Versionsource.setSelectedIndex(0);
        }
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < ed.Policysource.getItemCount(); i++) {
                    // The first item whose Combohelper code equals pol is selected; when none
                    // matches, the selection is left unchanged.
                    if (pol.equals(((Combohelper) ed.Policysource.getItemAt(i)).getCode())) {
                        ed.Policysource.setSelectedIndex(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Opens the frame of each command; Report1 carries the actions' commands, the other buttons
     * their own.
     */
    class ReportListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            // Does nothing while logged off; that includes the commands the actions send through
            // Report1.
            if (client == null) {
                return;
            }
            // version and polnum are read from the editor at each event, so a frame shows whatever
            // quote is open when the command arrives.
            Integer version = version();
            Integer polnum = polnum();
            if (cmd.equals("Report2")) {
                // Each branch ends the previous frame of its kind before making the new one, so
                // repeating a command replaces its frame.
                if (frm2 != null) frm2.dispose();
                frm2 = new Report2(PU, client, usersgroup, ToolsTopComponent.this);
                frm2.creatForm();
            } else if (cmd.equals("Report3")) {
                if (frm3 != null) frm3.dispose();
                frm3 = new Report3(PU, client, usersgroup, polnum, ToolsTopComponent.this);
                frm3.creatForm();
            } else if (cmd.equals("Report7")) {
                // Report7_1, Report9 and InsuredView are ended with close() rather than dispose();
                // closePopups does the same, and Report7_1 is closed only while it is still
                // displayable.
                if (frm7 != null && frm7.isDisplayable()) frm7.close();
                frm7 = new Report7_1(PU, client, usersgroup, version, users);
                frm7.creatForm();
            } else if (cmd.equals("Report9")) {
                if (frm9 != null) frm9.close();
                frm9 = new Report9(PU, client, usersgroup);
                frm9.creatForm();
            } else if (cmd.equals("Report10")) {
                if (frm10 != null) frm10.dispose();
                frm10 = new Report10(PU, client, usersgroup, polnum, ToolsTopComponent.this, editor());
                frm10.creatForm();
            } else if (cmd.equals("uw")) {
                if (frmUw != null) frmUw.dispose();
                frmUw = new Uw(PU, client);
                frmUw.creatForm();
            } else if (cmd.equals("InsuredView")) {
                if (frmView != null) frmView.close();
                frmView = new InsuredView(PU, client, version, usersgroup);
                frmView.creatForm();
            } else if (cmd.equals("InsuredLog")) {
                if (frmLog != null) frmLog.dispose();
                frmLog = new InsuredLog(PU, client, usersgroup, ToolsTopComponent.this);
                frmLog.creatForm();
            } else if (cmd.equals("Report8")) {
                if (frmAddrg != null) frmAddrg.dispose();
                frmAddrg = new Addrg(PU, client, version);
                frmAddrg.creatForm();
            } else if (cmd.equals("Users") || cmd.equals("Usersgroup")) {
                if (frm11 != null) frm11.dispose();
                frm11 = cmd.equals("Users")
                        ? new Report11("User", new String[]{"code", "User ID", "display", "User Name", "linked", "Group:Rights"}, rows("Users"))
                        : new Report11("UsersGroup", new String[]{"code", "Code", "typed", "Group", "description", "Supervisor Group", "client", "Client", "display", "Display"}, rows("Usersgroup"));
                frm11.creatForm();
            } else if (cmd.equals("Insured")) {
                if (frmInsured != null) frmInsured.dispose();
                // Policydummy is refreshed before InsuredOld is made, so the new quote number it
                // offers is based on the current quotes.
                initPolicydummy();
                frmInsured = new InsuredOld(PU, client, version, ToolsTopComponent.this);
                frmInsured.creatForm();
            } else if (cmd.startsWith("Input") || cmd.equals("OutputRates") || cmd.equals("OutputDb")) {
                xmlExchange(cmd, polnum);
            } else if (polnum == 0) {
                // the remaining frames show the open quote
                DialogDisplayer.getDefault().notifyLater(new NotifyDescriptor.Message(
                        "Select quote in Input Vehicle tab.", NotifyDescriptor.WARNING_MESSAGE));
            } else if (cmd.equals("Grid")) {
                if (frm1 != null) frm1.dispose();
                // A non-zero polnum could only come from an editor, so editor() is available here
                // for its addCol.
                frm1 = new Report1(PU, client, version, polnum, editor().addCol);
                frm1.creatForm();
            } else if (cmd.equals("Report6")) {
                // Report5 owns a separate frame that must be disposed along with it.
                if (frm5 != null) {
                    frm5.frame.dispose();
                    frm5.dispose();
                }
                frm5 = new Report5(PU, client, version, polnum);
                frm5.creatForm();
            } else if (cmd.equals("Report4")) {
                if (frmEndorse != null) frmEndorse.dispose();
                EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
                // Endorsecode gets the client's Policy rows of the open quote.
                List<Policy> rl = entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList();
                frmEndorse = new Endorsecode(rl);
                frmEndorse.creatForm();
            } else if (cmd.equals("OutputQuote")) {
                xmlExchange(cmd, polnum);
            }
        }
    }

    /*-----------------------------------------------------------------
     XML exchange, in the file chooser and JAXB pattern of Addrg and Report7_1: the open quote as
     xmlPolicy, the client's rate tables as xmlComponents and the client's database as xmlDb.
     Returns the error list it shows, else "".
     -----------------------------------------------------------------*/
    String xmlExchange(String cmd, Integer polnum) {
        File file;
        String err = "";
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        // Output commands choose, build and write a file, then return; everything after this block
        // handles the three Input commands.
        if (cmd.startsWith("Output")) {
            if ((file = fileChooser("Save", "Select XML File To Save")) == null) {
                return err;
            }
            Object xml;
            if (cmd.equals("OutputQuote")) {
                // A quote file holds the quote's Exposure rows, its Policy rows, its claims
                // ordered by number and an empty Components list.
                xml = new xmlPolicy(entityManager.createNamedQuery("Exposure.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList(),
                        entityManager.createNamedQuery("Policy.polnum").setParameter("client", client).setParameter("polnum", polnum).getResultList(),
                        entityManager.createQuery("SELECT c FROM Claims c WHERE c.client = :client AND c.polnum = :polnum ORDER BY c.number").
                        setParameter("client", client).setParameter("polnum", polnum).getResultList(), new ArrayList<Components>());
            } else if (cmd.equals("OutputRates")) {
                xml = new xmlComponents(clientRows(entityManager, "Components"));
            } else {
                // A database file holds all four tables of the client, each ordered by number.
                xml = new xmlDb(clientRows(entityManager, "Exposure"), clientRows(entityManager, "Policy"),
                        clientRows(entityManager, "Claims"), clientRows(entityManager, "Components"));
            }
            // ".txt" is added when the path lacks it
            file = file.getPath().indexOf(".txt") == -1 ? new File(file.getPath() + ".txt") : file;
            // indexOf rather than endsWith decides the suffix: q becomes q.txt, while a name
            // already containing .txt anywhere is kept as it is.
            try (Writer writer = new BufferedWriter(new FileWriter(file))) {
                // Addrg.printXml turns the object into text; a write failure is printed only and
                // err stays empty.
                writer.write(Addrg.printXml(xml));
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
            return err;
        }
        if ((file = fileChooser("Open", "Select XML File To Open")) == null) {
            return err;
        }
        // The command picks the JAXB root class: InputQuote reads xmlPolicy, InputRates
        // xmlComponents, InputDb xmlDb; a file that cannot be read gives null and the Cannot read
        // message.
        Object xml = xmlEntity(cmd.equals("InputQuote") ? xmlPolicy.class : cmd.equals("InputRates") ? xmlComponents.class : xmlDb.class, file);
        if (xml == null) {
            err = "Cannot read " + file.getName();
        } else if (cmd.equals("InputQuote")) {
            err = inputQuote((xmlPolicy) xml);
        } else {
            // the client's rows of the file's tables are replaced by the file's
            entityManager.getTransaction().begin();
            try {
            // InputRates replaces only Components, InputDb all four tables; the deletes run first,
            // then each row from the file is set to the logged-on client before persist, so a file
            // from another client is stored under this one.
            for (String table : cmd.equals("InputRates") ? new String[]{"Components"} : new String[]{"Exposure", "Policy", "Claims", "Components"}) {
                entityManager.createQuery("DELETE FROM " + table + " t WHERE t.client = :client").setParameter("client", client).executeUpdate();
            }
            List<Components> comp = cmd.equals("InputRates") ? ((xmlComponents) xml).getComponents() : ((xmlDb) xml).getComponents();
            for (Components c : comp) {
                c.setClient(client);
                entityManager.persist(c);
            }
            if (cmd.equals("InputDb")) {
                for (Exposure c : ((xmlDb) xml).getExposure()) {
                    c.setClient(client);
                    entityManager.persist(c);
                }
                for (Policy c : ((xmlDb) xml).getPolicy()) {
                    c.setClient(client);
                    entityManager.persist(c);
                }
                for (Claims c : ((xmlDb) xml).getClaims()) {
                    c.setClient(client);
                    entityManager.persist(c);
                }
            }
            // If anything before the commit throws, the finally block rolls back and the client's
            // old rows remain; after a commit the transaction is no longer active and nothing is
            // rolled back.
            entityManager.getTransaction().commit();
            } finally {
                if (entityManager.getTransaction().isActive()) {
                    entityManager.getTransaction().rollback();
                }
            }
            // Bulk deletes bypass the shared cache, so it is cleared to make later reads see the
            // replaced rows; the quote list is then refreshed.
            entityManager.getEntityManagerFactory().getCache().evictAll();
            initPolicydummy();
        }
        // Output and cancelled choices have returned already; any error text is queued as a dialog
        // and also returned.
        if (!err.isEmpty()) {
            DialogDisplayer.getDefault().notifyLater(new NotifyDescriptor.Message(err, NotifyDescriptor.ERROR_MESSAGE));
        }
        return err;
    }

    List clientRows(EntityManager entityManager, String table) {
        // The table name is placed into the query text, so it must be an entity name; rows come
        // back ordered by number.
        return entityManager.createQuery("SELECT t FROM " + table + " t WHERE t.client = :client ORDER BY t.number").setParameter("client", client).getResultList();
    }

    /**
     * Stores the file's quote as a new quote of the client (next polnum, this user), rates each
     * vehicle with Engine, normalises each claim with EngineClm at the quote's renewal date, then
     * applies the trailer discount and renumbers the vehicles. Returns the errors of what could not
     * be stored.
     */
    String inputQuote(xmlPolicy xml) {
        String err = "";
        // The file's Exposure row becomes the new quote; its own client, polnum, user and group
        // are overwritten below.
        Exposure exp = xml.getExposure();
        EntityManager entityManager = Lookup.getDefault().lookup(EntityService.class).getEntityManager();
        entityManager.getTransaction().begin();
        List<Exposure> resultList = entityManager.createNamedQuery("Exposure").setParameter("client", client).getResultList();
        Integer pol = 0;
        for (Exposure c : resultList) {
            pol = c.getPolnum() != null && c.getPolnum() > pol ? c.getPolnum() : pol;
        }
        // The number is cleared so persist stores the quote as a new row instead of one with the
        // file's number.
        exp.setNumber(null);
        exp.setClient(client);
        // Same rule as newQuote: with existing quotes 1, 4 and 2 the imported one gets polnum 5.
        exp.setPolnum(pol + 1);
        exp.setUsers(users);
        exp.setUsersgroup(usersgroup.split(":", -99)[0]);
        // the file keeps the lock stamp of its Output
        unlocked(exp);
        entityManager.persist(exp);
        // The quote is committed before any vehicle is rated, so rating errors later do not remove
        // it.
        entityManager.getTransaction().commit();
        Engine engine = new Engine();
        // Engine gets the editor's addCol, or an empty array when no editor exists.
        engine.init(PU, exp, editor() == null ? new String[0] : editor().addCol);
        for (Policy p : xml.getPolicy()) {
            engine.setPolicy(p);
            try {
                // Each vehicle is rated on its own; an IllegalArgumentException adds a line with
                // the record number and message to err and the loop goes on, while other
                // exceptions leave the method.
                engine.startProcess(true);
            } catch (IllegalArgumentException ex) {
                err += "\nVehicle " + p.getRecordnumber() + ": " + ex.getMessage();
            }
        }
        EngineClm engineClm = new EngineClm();
        engineClm.init(PU, exp, 0);
        for (Claims c : xml.getClaims()) {
            engineClm.setPolicy(c);
            // Each claim is processed at the quote's pdata1, or at an empty string when pdata1 is
            // null.
            engineClm.setDate(exp.getPdata1() == null ? "" : exp.getPdata1());
            try {
                engineClm.startProcess();
            } catch (IllegalArgumentException ex) {
                err += "\n" + ex.getMessage();
            }
        }
        // Trailer discount and renumbering run once, after all vehicles were rated, and only when
        // the file had vehicles.
        if (!xml.getPolicy().isEmpty()) {
            engine.applyTrailerdiscount(exp.getPolnum());
            engine.resetPolicyCount(exp.getPolnum());
        }
        initPolicydummy();
        openQuote(exp.getPolnum());
        // trim drops the line break before the first error; with no errors the result is empty.
        return err.trim();
    }

    /*-----------------------------------------------------------------
     This opens a file chooser and returns the file selected.
     -----------------------------------------------------------------*/
    File fileChooser(String txt, String title) {
        File file;

        // Returns null on cancel; the filter shows only directories and .txt files.
        Filechooser.setFileFilter(new MyCustomFilter());
        // The same chooser instance is reused on every call, so it keeps its current folder
        // between calls.
        Filechooser.setDialogTitle(title);
        // txt becomes the approve button text; any result except approve gives null.
        int returnVal = Filechooser.showDialog(this, txt);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            file = Filechooser.getSelectedFile();
        } else {
            file = null;
        }
        return file;
    }

    class MyCustomFilter extends javax.swing.filechooser.FileFilter {

        @Override
        public boolean accept(File file) {
            // A case-sensitive suffix test: q.txt is listed, q.TXT is not.
            return file.isDirectory() || file.getAbsolutePath().endsWith(".txt");
        }

        @Override
        public String getDescription() {
            return "Text documents (*.txt)";
        }
    }

    /**
     * The file's lines are joined with line breaks and unmarshalled (DTDs and external
     * entities off). Returns null when it cannot be read.
     */
    Object xmlEntity(Class<?> resp, File file) {
        Object ft = null;
        try {
            // The file is read in the default charset, joined with line breaks and turned back
            // into bytes with the default charset for the parser.
            String in = String.join("\n", Files.readAllLines(file.toPath(), Charset.defaultCharset()));
            Unmarshaller unmarshaller = JAXBContext.newInstance(resp).createUnmarshaller();
            XMLInputFactory xif = XMLInputFactory.newInstance();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            // The context is built for the one root class asked for, so a file of another kind
            // fails to unmarshal.
            ft = unmarshaller.unmarshal(xif.createXMLStreamReader(new ByteArrayInputStream(in.getBytes())));
        } catch (IOException | JAXBException | XMLStreamException ex) {
            // Read, JAXB and stream errors are printed and leave ft null, which xmlExchange
            // reports as Cannot read.
            Exceptions.printStackTrace(ex);
        }
        return ft;
    }

    /** Closes every frame this window opened; Report7_1 and Report9 give back their locks. */
    public void closePopups() {
        if (frm1 != null) frm1.dispose();
        if (frm2 != null) frm2.dispose();
        if (frm3 != null) frm3.dispose();
        if (frm5 != null) {
            frm5.frame.dispose();
            frm5.dispose();
        }
        // Report7_1 is closed only while still displayable; Report9 and InsuredView are closed
        // rather than disposed.
        if (frm7 != null && frm7.isDisplayable()) frm7.close();
        if (frm9 != null) frm9.close();
        if (frm10 != null) frm10.dispose();
        if (frm11 != null) frm11.dispose();
        if (frmUw != null) frmUw.dispose();
        if (frmAddrg != null) frmAddrg.dispose();
        if (frmView != null) frmView.close();
        if (frmLog != null) frmLog.dispose();
        if (frmEndorse != null) frmEndorse.dispose();
        if (frmInsured != null) frmInsured.dispose();
        // Clearing the fields means a later command makes a new frame instead of ending one
        // already closed here.
        frm1 = null; frm2 = null; frm3 = null; frm5 = null; frm7 = null; frm9 = null; frm10 = null; frm11 = null;
        frmUw = null; frmAddrg = null; frmView = null; frmLog = null; frmEndorse = null; frmInsured = null;
    }

    /** Releases the quote locks this session holds (the editor's lock stamp). */
    public void unlockPolicy() {
        // Without a logon or an editor there is no lock to release.
        if (client != null && editor() != null) {
            editor().getCombo().unlockPolicy();
        }
    }

    /** The lock stamp this session wrote into Exposure.dateVal, or null. */
    public Date getDateIDprior() {
        // Null when no editor window is found.
        return editor() == null ? null : editor().getCombo().getDateIDprior();
    }

    /** After a frame saved the open quote's Exposure: later reads must see the saved row. */
    public void resetExposure() {
        // evictAll empties the whole shared cache, not only the quote's row, so every later read
        // goes to the database.
        Lookup.getDefault().lookup(EntityService.class).getEntityManager().getEntityManagerFactory().getCache().evictAll();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel15 = new javax.swing.JLabel();
        lbLogon = new javax.swing.JLabel();
        lbClientname = new javax.swing.JLabel();
        Clientname = new javax.swing.JTextField();
        lbPolicynumber = new javax.swing.JLabel();
        Policynumber = new javax.swing.JTextField();
        bInsured = new javax.swing.JButton();
        bUsers = new javax.swing.JButton();
        bUsersgroup = new javax.swing.JButton();
        Report1 = new javax.swing.JButton();
        Policydummy = new javax.swing.JComboBox();
        Filechooser = new javax.swing.JFileChooser();
        lbXml = new javax.swing.JLabel();
        bOutputQuote = new javax.swing.JButton();
        bOutputRates = new javax.swing.JButton();
        bOutputDb = new javax.swing.JButton();
        bInputQuote = new javax.swing.JButton();
        bInputRates = new javax.swing.JButton();
        bInputDb = new javax.swing.JButton();

        jLabel15.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel15, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.jLabel15.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbClientname, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.lbClientname.text")); // NOI18N

        Clientname.setToolTipText(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.Clientname.toolTipText")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbPolicynumber, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.lbPolicynumber.text")); // NOI18N

        Policynumber.setToolTipText(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.Policynumber.toolTipText")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bInsured, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bInsured.text")); // NOI18N
        bInsured.setToolTipText(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bInsured.toolTipText")); // NOI18N
        // Each button's action command comes from the bundle; ReportListener compares these
        // strings with its branches, so bundle values and branches must stay equal.
        bInsured.setActionCommand(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bInsured.actionCommand")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bUsers, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bUsers.text")); // NOI18N
        bUsers.setToolTipText(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bUsers.toolTipText")); // NOI18N
        bUsers.setActionCommand(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bUsers.actionCommand")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bUsersgroup, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bUsersgroup.text")); // NOI18N
        bUsersgroup.setToolTipText(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bUsersgroup.toolTipText")); // NOI18N
        bUsersgroup.setActionCommand(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bUsersgroup.actionCommand")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(Report1, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.Report1.text")); // NOI18N
        // Report1 is the source for commands sent by EditorListener and the tool actions, which
        // come with their own command strings.
        Report1.setActionCommand(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.Report1.actionCommand")); // NOI18N

        lbXml.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lbXml, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.lbXml.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bOutputQuote, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bOutputQuote.text")); // NOI18N
        bOutputQuote.setToolTipText(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bOutputQuote.toolTipText")); // NOI18N
        bOutputQuote.setActionCommand(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bOutputQuote.actionCommand")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bOutputRates, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bOutputRates.text")); // NOI18N
        bOutputRates.setToolTipText(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bOutputRates.toolTipText")); // NOI18N
        bOutputRates.setActionCommand(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bOutputRates.actionCommand")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bOutputDb, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bOutputDb.text")); // NOI18N
        bOutputDb.setToolTipText(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bOutputDb.toolTipText")); // NOI18N
        bOutputDb.setActionCommand(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bOutputDb.actionCommand")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bInputQuote, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bInputQuote.text")); // NOI18N
        bInputQuote.setToolTipText(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bInputQuote.toolTipText")); // NOI18N
        bInputQuote.setActionCommand(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bInputQuote.actionCommand")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bInputRates, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bInputRates.text")); // NOI18N
        bInputRates.setToolTipText(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bInputRates.toolTipText")); // NOI18N
        bInputRates.setActionCommand(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bInputRates.actionCommand")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(bInputDb, NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bInputDb.text")); // NOI18N
        bInputDb.setToolTipText(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bInputDb.toolTipText")); // NOI18N
        bInputDb.setActionCommand(NbBundle.getMessage(ToolsTopComponent.class, "ToolsTopComponent.bInputDb.actionCommand")); // NOI18N

        // Report1 and Policydummy occupy the last row even though the constructor hides them.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel15)
                    .addComponent(lbLogon)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbClientname)
                            .addComponent(lbPolicynumber))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(Clientname, javax.swing.GroupLayout.PREFERRED_SIZE, 260, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(Policynumber, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(bInsured)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bUsers)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bUsersgroup))
                    .addComponent(lbXml)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(bOutputQuote, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(bInputQuote, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(bOutputRates, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(bInputRates, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(bOutputDb, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(bInputDb, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(Report1)
                        .addComponent(Policydummy, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel15)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbLogon)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbClientname)
                    .addComponent(Clientname, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPolicynumber)
                    .addComponent(Policynumber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bInsured)
                    .addComponent(bUsers)
                    .addComponent(bUsersgroup))
                .addGap(18, 18, 18)
                .addComponent(lbXml)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bOutputQuote)
                    .addComponent(bOutputRates)
                    .addComponent(bOutputDb))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bInputQuote)
                    .addComponent(bInputRates)
                    .addComponent(bInputDb))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(Report1)
                    .addComponent(Policydummy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JTextField Clientname;
    /**
     * Used only through fileChooser, which sets its filter and title on each call.
     */
    private javax.swing.JFileChooser Filechooser;
    javax.swing.JComboBox Policydummy;
    javax.swing.JTextField Policynumber;
    javax.swing.JButton Report1;
    private javax.swing.JButton bInputDb;
    private javax.swing.JButton bInputQuote;
    private javax.swing.JButton bInputRates;
    private javax.swing.JButton bInsured;
    private javax.swing.JButton bOutputDb;
    private javax.swing.JButton bOutputQuote;
    private javax.swing.JButton bOutputRates;
    private javax.swing.JButton bUsers;
    private javax.swing.JButton bUsersgroup;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel lbClientname;
    private javax.swing.JLabel lbLogon;
    private javax.swing.JLabel lbPolicynumber;
    private javax.swing.JLabel lbXml;
    // End of variables declaration//GEN-END:variables
}
