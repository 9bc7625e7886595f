/*
 * Swaps the platform's default WindowManager for this one and then mimics a small part of the
 * window system, so windows a test opens can be found again by ID. install() makes the context
 * class loader serve a generated service registration naming this class, then resets the default
 * Lookup so the next WindowManager.getDefault() is rebuilt and returns an instance of it. Opening
 * a TopComponent records it by class simple name in tcs and in the opened set. Opening and closing
 * fire the platform notifications only when the opened set actually changes. All remaining members
 * are inert and return null, empty or nothing.
 */
package org.rensatix.editor;

import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.swing.Action;
import javax.swing.JFrame;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.TopComponentGroup;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

/**
 * Test support: the window manager of the tests. The platform's stand-in (used without the window
 * system) finds no window by ID, while Combo looks the editor and the viewer up that way. This one
 * finds every window it opened; install() puts it into the default Lookup.
 */
public class TestWindows extends WindowManager {

    /**
     * Keyed by the class's simple name, not by preferred ID; a later open of the same class
     * replaces the entry, and closing never removes it, so closed windows stay findable.
     */
    final Map<String, TopComponent> tcs = new HashMap<String, TopComponent>();
    /**
     * Components currently open; it decides whether an open or close is a real state change.
     */
    final Set<TopComponent> opened = new HashSet<TopComponent>();
    final JFrame main = new JFrame("Fleet");

    /**
     * Does nothing when the default already is a TestWindows, so repeated calls share one
     * instance; if the rebuilt Lookup still yields another manager, the cast on return throws
     * ClassCastException.
     */
    static TestWindows install() throws Exception {
        if (!(WindowManager.getDefault() instanceof TestWindows)) {
            File f = File.createTempFile("winmgr", ".txt");
            f.deleteOnExit();
            // The file's only line is this class's name, the content a service registration file
            // expects.
            Files.write(f.toPath(), TestWindows.class.getName().getBytes());
            final URL service = f.toURI().toURL();
            // Replaces the current thread's loader for the rest of the run; with this class's
            // loader as parent, every other resource and class still resolves as before.
            Thread.currentThread().setContextClassLoader(new ClassLoader(TestWindows.class.getClassLoader()) {
                @Override
                protected Enumeration<URL> findResources(String name) throws IOException {
                    // Only the WindowManager service name gets the temporary file;
                    // ClassLoader.getResources still merges the parent's entries with these.
                    return name.equals("META-INF/services/" + WindowManager.class.getName())
                            ? Collections.enumeration(Collections.singleton(service)) : Collections.<URL>emptyEnumeration();
                }
            });
            // resetDefaultLookup is not public, so it is reached by reflection and invoked
            // statically with a null target.
            Method reset = Lookup.class.getDeclaredMethod("resetDefaultLookup");
            reset.setAccessible(true);
            reset.invoke(null);
        }
        return (TestWindows) WindowManager.getDefault();
    }

    @Override
    public TopComponent findTopComponent(String id) {
        // Gives null for any ID that is not the simple class name of a component opened here.
        return tcs.get(id);
    }

    @Override
    protected void topComponentOpen(TopComponent tc) {
        // The mapping is refreshed before the check, so reopening an already open component still
        // rebinds its name.
        tcs.put(tc.getClass().getSimpleName(), tc);
        // add returns false for an already open component, so componentOpenNotify fires once per
        // real open.
        if (opened.add(tc)) {
            componentOpenNotify(tc);
        }
    }

    @Override
    protected void topComponentClose(TopComponent tc) {
        // Closing a component that is not open sends no notification.
        if (opened.remove(tc)) {
            componentCloseNotify(tc);
        }
    }

    @Override
    protected boolean topComponentIsOpened(TopComponent tc) {
        return opened.contains(tc);
    }

    @Override
    protected String topComponentID(TopComponent tc, String preferredID) {
        // The preferred ID is used unchanged, with nothing to keep IDs unique.
        return preferredID;
    }

    @Override
    public Frame getMainWindow() {
        return main;
    }

    // the rest is not used by the tests
    @Override public Mode findMode(String name) { return null; }
    @Override public Mode findMode(TopComponent tc) { return null; }
    /**
     * Empty collections rather than null let callers iterate without checks.
     */
    @Override public Set<? extends Mode> getModes() { return Collections.emptySet(); }
    @Override public void updateUI() { }
    @Override protected Component createTopComponentManager(TopComponent c) { return null; }
    @Override public Workspace createWorkspace(String name, String displayName) { return null; }
    @Override public Workspace findWorkspace(String name) { return null; }
    @Override public Workspace[] getWorkspaces() { return new Workspace[0]; }
    @Override public void setWorkspaces(Workspace[] workspaces) { }
    @Override public Workspace getCurrentWorkspace() { return null; }
    @Override public TopComponentGroup findTopComponentGroup(String name) { return null; }
    @Override public void addPropertyChangeListener(PropertyChangeListener l) { }
    @Override public void removePropertyChangeListener(PropertyChangeListener l) { }
    @Override protected void topComponentRequestActive(TopComponent tc) { }
    @Override protected void topComponentRequestVisible(TopComponent tc) { }
    @Override protected void topComponentDisplayNameChanged(TopComponent tc, String name) { }
    @Override protected void topComponentHtmlDisplayNameChanged(TopComponent tc, String name) { }
    @Override protected void topComponentToolTipChanged(TopComponent tc, String tip) { }
    @Override protected void topComponentIconChanged(TopComponent tc, Image icon) { }
    @Override protected void topComponentActivatedNodesChanged(TopComponent tc, Node[] nodes) { }
    @Override protected Action[] topComponentDefaultActions(TopComponent tc) { return new Action[0]; }
}
