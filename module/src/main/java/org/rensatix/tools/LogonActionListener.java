/*
 * Opens the ToolsTopComponent window, found by its id, and then calls its showPwd method.
 */
package org.rensatix.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.windows.WindowManager;

public final class LogonActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        ToolsTopComponent my= (ToolsTopComponent) WindowManager.getDefault().findTopComponent("ToolsTopComponent");
            my.open();
            my.showPwd();
	}

}
