package org.rensatix.tools;

import java.lang.reflect.Method;
import org.junit.BeforeClass;
import org.junit.Test;
import org.rensatix.editor.CustomerEditorTopComponent;
import org.rensatix.editor.TestWindows;

import static org.junit.Assert.*;

public class Report10Test extends DbTestBase {

    static ToolsTopComponent tc;
    static CustomerEditorTopComponent ed;

    @BeforeClass
    public static void windows() throws Exception {
        Method m = TestWindows.class.getDeclaredMethod("install");
        m.setAccessible(true);
        m.invoke(null);
        tc = Dialogs.tools();
        Dialogs.edt(() -> {
            ed = new CustomerEditorTopComponent();
            ed.open();
        });
    }

    /** The worksheet of quote polnum once its review data are deleted again. */
    static Report10 open(int polnum) throws Exception {
        Report10[] r = new Report10[1];
        Dialogs.edt(() -> (r[0] = new Report10(tc.PU, 30, tc.usersgroup, polnum, tc, ed)).creatForm());
        for (int i = 0; i < 200 && (r[0].table.getRowCount() < 45
                || es().getEntityManager().createQuery("SELECT t FROM Table13 t WHERE t.polnum = " + polnum).getResultList().size() > 0); i++) {
            Thread.sleep(100);
        }
        Dialogs.edt(() -> { });
        return r[0];
    }

    @Test
    public void theLimitFactorIsThatOfTheVehiclesLimitOption() throws Exception {
        Report10 r = open(6);
        assertEquals(2000000f, (Float) r.table.getValueAt(1, 3), 0);   // 1a: option 2 stored as 5
        assertEquals(1.2f, (Float) r.table.getValueAt(3, 3), 1e-6);    // 1c: BI factor of option 2
    }

    @Test
    public void printWritesAPdf() throws Exception {
        assertTrue(Dialogs.printed(open(6).bPrint));
    }
}
