/*
 * Drives the Insured form of the Tools window against the database for client 30, opening it with
 * the "Insured" command and clicking its buttons inside Dialogs.edt. Stored entries are Vector
 * rows whose value joins name, number, postal code and phone with colons, and rows and has read
 * them back through the Vector.list query to check what each button did. select and type act as a
 * click on the table and as typing into an editable combo box. All tests share the static tc,
 * which logon fills once before any of them runs.
 */
package org.rensatix.tools;

import demo.Vector;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.nodes.Node;

import static org.junit.Assert.*;

public class InsuredOldTest extends DbTestBase {

    static ToolsTopComponent tc;

    @BeforeClass
    public static void logon() throws Exception {
        tc = Dialogs.tools();
    }

    /**
     * Returns whatever Dialogs.command left in tc.frmInsured, so the command must run first.
     */
    static InsuredOld open() throws Exception {
        Dialogs.command(tc, "Insured");
        return tc.frmInsured;
    }

    static List<Vector> rows() {
        // Runs the query on every call, so counts taken before and after a click show what that
        // click stored.
        return es().getEntityManager().createNamedQuery("Vector.list").setParameter("client", 30).getResultList();
    }

    static boolean has(String val) {
        // Needs the whole stored value, from name to phone; a row holding only the name does not
        // match.
        return rows().stream().anyMatch(v -> v.getVal().equals(val));
    }

    /** Selects the table row whose value starts with name, as a click does. */
    static void select(InsuredOld io, String name) throws Exception {
        // Every node whose value starts with name is selected in turn, so with several matches the
        // last one stays selected, and with none the selection is left as it was.
        for (Node n : io.getExplorerManager().getRootContext().getChildren().getNodes(true)) {
            if (n.getLookup().lookup(Vector.class).getVal().startsWith(name)) {
                Dialogs.edt(() -> {
                    try {
                        io.getExplorerManager().setSelectedNodes(new Node[]{n});
                    } catch (Exception ex) {
                        // Runnable cannot throw the checked exception from setSelectedNodes, so it
                        // is rethrown unchecked.
                        throw new RuntimeException(ex);
                    }
                });
            }
        }
    }

    /**
     * Sets both the editor text and the selected item, so the form sees the text whichever of the
     * two it reads.
     */
    static void type(JComboBox cb, String text) {
        ((JTextComponent) cb.getEditor().getEditorComponent()).setText(text);
        cb.setSelectedItem(text);
    }

    @Test
    public void addStoresTheFourBoxes() throws Exception {
        InsuredOld io = open();
        // The boxes are filled and Add is clicked in one task, so the form reads all four as set.
        Dialogs.edt(() -> {
            type(io.Number, "000002");
            type(io.Postal, "B2B2B2");
            type(io.Phone, "5550002");
            type(io.Name, "New Fleet");
            io.bAdd.doClick();
        });
        // Worked: name New Fleet, number 000002, postal B2B2B2 and phone 5550002 are stored name
        // first, joined by colons.
        assertTrue(has("New Fleet:000002:B2B2B2:5550002"));
    }

    @Test
    public void deleteRemovesTheSelectedInsured() throws Exception {
        // The row is stored in its own committed transaction so the form finds it when it opens.
        EntityManager em = es().getEntityManager();
        em.getTransaction().begin();
        Vector v = new Vector();
        v.setClient(30);
        v.setVal("Gone Fleet:000009:C3C3C3:5550009");
        em.persist(v);
        em.getTransaction().commit();
        InsuredOld io = open();
        select(io, "Gone Fleet");
        Dialogs.edt(() -> io.bDelete.doClick());
        assertFalse(has("Gone Fleet:000009:C3C3C3:5550009"));
    }

    @Test
    public void outputDeleteAllInput() throws Exception {
        InsuredOld io = open();
        // The count is taken first so Input can be checked to bring back exactly as many rows.
        int n = rows().size();
        // Output writes to the file held in Dialogs.file, so a temporary file is put there first.
        Dialogs.file = File.createTempFile("vector", ".txt");
        Dialogs.edt(() -> io.bOutput.doClick());
        assertTrue(new String(Files.readAllBytes(Dialogs.file.toPath())).contains("<val>Test Fleet:000001:A1A1A1:5550000</val>"));
        Dialogs.edt(() -> io.bEmpty.doClick());
        assertEquals(0, rows().size());
        Dialogs.edt(() -> io.bInput.doClick());
        assertEquals(n, rows().size());
        assertTrue(has("Test Fleet:000001:A1A1A1:5550000"));
    }

    @Test
    public void typingFiltersTheTable() throws Exception {
        InsuredOld io = open();
        JTextComponent ed = io.cbName.getEditor();
        Dialogs.edt(() -> {
            // The $ is typed with the key release that fires the filter; the form drops it,
            // leaving Te, which matches one row.
            ed.setText("Te$");
            ed.dispatchEvent(new KeyEvent(ed, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_4, '$'));
        });
        assertEquals("Te", ed.getText());
        assertEquals(1, Dialogs.rows(io.ov));
        Dialogs.edt(() -> {
            // Tx matches no stored name, so the table empties.
            ed.setText("Tx");
            ed.dispatchEvent(new KeyEvent(ed, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_X, 'x'));
        });
        assertEquals(0, Dialogs.rows(io.ov));
    }

    @Test
    public void closeTakesTheSelectedInsuredIntoTheToolsWindow() throws Exception {
        InsuredOld io = open();
        select(io, "Test Fleet");
        Dialogs.edt(() -> io.bClose.doClick());
        // Close copies the selected row's name and its number with v1 appended (000001 becomes
        // 000001v1) into the Tools window, then disposes the form.
        assertEquals("Test Fleet", tc.Clientname.getText());
        assertEquals("000001v1", tc.Policynumber.getText());
        assertFalse(io.isDisplayable());
    }

    @Test
    public void printWritesAPdf() throws Exception {
        assertTrue(Dialogs.printed(open().bPrint));
    }
}
