package org.rensatix.tools;

import java.awt.Frame;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class Report11Test {

    @Test
    public void mainOpensTheFrame() throws Exception {
        Report11.main(new String[0]);
        boolean shown = false;
        for (int i = 0; i < 50 && !shown; i++) {
            Thread.sleep(100);
            for (Frame f : Frame.getFrames()) {
                shown |= f instanceof Report11 && f.isShowing();
            }
        }
        assertTrue(shown);
    }
}
