/*
 * Checks that Report11.main opens a Report11 frame, polling the open frames through
 * ToolsTopComponentTest.until until one is showing.
 */
package org.rensatix.tools;

import java.awt.Frame;
import java.util.Arrays;
import org.junit.Test;

public class Report11Test {

    @Test
    public void mainOpensTheFrame() throws Exception {
        Report11.main(new String[0]);
        ToolsTopComponentTest.until(() -> Arrays.stream(Frame.getFrames()).anyMatch(f -> f instanceof Report11 && f.isShowing()));
    }
}
