/*
 * Tests Report9, which shows rows per month, opened through the Report9 command of a Tools window
 * got from Dialogs.tools. table reads the form's table by reflection. The start date is set as a
 * user would set it: bStart opens frameDate, whose panel holds a date picker first and a button
 * that applies the choice second.
 */
package org.rensatix.tools;

import java.awt.Component;
import java.lang.reflect.Field;
import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import org.jdatepicker.impl.JDatePickerImpl;
import org.junit.Test;

import static org.junit.Assert.*;

public class Report9Test extends DbTestBase {

    static JTable table(Report9 r) throws Exception {
        Field f = Report9.class.getDeclaredField("table");
        f.setAccessible(true);
        return (JTable) f.get(r);
    }

    static Report9 open() throws Exception {
        ToolsTopComponent tc = Dialogs.tools();
        Dialogs.command(tc, "Report9");
        Dialogs.edt(() -> { });
        return tc.frm9;
    }

    @Test
    public void countsByMonthAndFiltersFromAStartDate() throws Exception {
        Report9 r = open();
        JTable t = table(r);
        // Before any start date is chosen, there are three month rows.
        assertEquals(3, t.getRowCount());
        assertEquals("Feb 2024", t.getValueAt(1, 0));
        assertEquals(2, t.getValueAt(1, 1));
        assertEquals(1, t.getValueAt(1, 4));
        // The expected 50.0% matches 1 of 2, the values in columns 4 and 1.
        assertEquals("50.0%", t.getValueAt(1, 7));
        // Picker month 1 comes out as the second month in the start label, so the model counts
        // months from zero.
        Dialogs.edt(() -> {
            r.bStart.doClick();
            JPanel p = (JPanel) r.frameDate.getContentPane().getComponent(0);
            ((JDatePickerImpl) p.getComponent(0)).getModel().setDate(2024, 1, 1);
            ((JDatePickerImpl) p.getComponent(0)).getModel().setSelected(true);
            ((AbstractButton) p.getComponent(1)).doClick();
        });
        assertEquals("Feb 1, 2024", r.start.getText());
        // With the start date set, the first month row drops out and two rows remain.
        assertEquals(2, t.getRowCount());
        assertEquals("Feb 2024", t.getValueAt(0, 0));
    }

    @Test
    public void printWritesAPdf() throws Exception {
        assertTrue(Dialogs.printed(open().bPrint));
    }
}
