/*
 * Checks the InsuredView form, opened from the Tools window while the customer editor is
 * registered by its ID. logon reaches TestWindows through reflection: install is invoked and the
 * editor is put into the tcs map of the object it returns, then the editor gets the Tools window's
 * Usersgroup property. The tests then pick a quote and watch the editor's Policysource, compare
 * the page list with report11, convert the old list into Insured rows, and print.
 */
package org.rensatix.tools;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.rensatix.editor.CustomerEditorTopComponent;
import org.rensatix.editor.TestWindows;

import static org.junit.Assert.*;

public class InsuredViewTest extends DbTestBase {

    static ToolsTopComponent tc;
    static CustomerEditorTopComponent ed;

    /** Logs on; the editor window is found by ID and carries the groups map, as in the program. */
    @BeforeClass
    public static void logon() throws Exception {
        tc = Dialogs.tools();
        // install and tcs are reached by reflection, so setAccessible comes before invoking and
        // reading them.
        Method install = TestWindows.class.getDeclaredMethod("install");
        install.setAccessible(true);
        Field tcs = TestWindows.class.getDeclaredField("tcs");
        tcs.setAccessible(true);
        Dialogs.edt(() -> {
            try {
                // The editor is built and registered in the same task, in the tcs map of the
                // object that install returns.
                ed = new CustomerEditorTopComponent();
                ((Map) tcs.get(install.invoke(null))).put("CustomerEditorTopComponent", ed);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            // Copying the property gives the editor the same groups map the Tools window got at
            // logon.
            ed.putClientProperty("Usersgroup", tc.getClientProperty("Usersgroup"));
        });
    }

    static InsuredView open() throws Exception {
        Dialogs.command(tc, "InsuredView");
        return tc.frmView;
    }

    @Test
    public void selectAndCloseSelectsTheQuoteInTheEditor() throws Exception {
        InsuredView iv = open();
        Dialogs.edt(() -> {
            // Two items are added, with codes 2 and 1, and the selection is cleared, so index 1
            // (the Test Fleet item) can only come from the Select button.
            ed.Policysource.addItem(new Combohelper(2, "Q-2v1 : Other Fleet ", "Other Fleet", false));
            ed.Policysource.addItem(new Combohelper(1, "Q-1v1 : Test Fleet ", "Test Fleet", false));
            ed.Policysource.setSelectedIndex(-1);
            // The text matches the item's display, including its trailing space.
            iv.getComboBox("s2").setSelectedItem("Q-1v1 : Test Fleet ");
            iv.bSelect.doClick();
        });
        // The empty Dialogs.edt call comes after the click's task and before the editor is
        // checked.
        Dialogs.edt(() -> { });
        assertEquals(1, ed.Policysource.getSelectedIndex());
        assertFalse(iv.isDisplayable());
    }

    @Test
    public void viewListsThePageInReport11() throws Exception {
        InsuredView iv = open();
        // The list must not be empty, or two counts of zero would pass.
        assertTrue(iv.rlrefreshNode.size() > 0);
        Dialogs.edt(() -> iv.bView.doClick());
        // View shows one node for each entry of rlrefreshNode.
        assertEquals(iv.rlrefreshNode.size(), iv.report11.getExplorerManager().getRootContext().getChildren().getNodes(true).length);
    }

    @Test
    public void convertMakesInsuredsOfTheOldList() throws Exception {
        InsuredView iv = open();
        Dialogs.edt(() -> iv.Convert());
        // Exactly one match, so a duplicate made by the conversion fails the test.
        assertEquals(1, es().getEntityManager().createQuery(
                "SELECT i FROM Insured i WHERE i.company = 'Algoma' AND i.named = 'Test Fleet' AND i.quote = '000001'").getResultList().size());
    }

    @Test
    public void printWritesAPdf() throws Exception {
        assertTrue(Dialogs.printed(open().bPrint));
    }
}
