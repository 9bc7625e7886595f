package org.rensatix.editor;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes the vehicle group values copied from an outside source for Ctrl+Shift+T: the system
 * clipboard's text, one "name: value" (or "name=value", or tab separated) line per form
 * component. A combo value is the text of one of its items, a check box value "True" or "False".
 */
public class VehicleGroup {

    /**
     * Component name to value, in line order; empty when the clipboard holds no text. The rate
     * table key (series, client, subversion, province, vehicle) is only logged.
     */
    public Map<String, String> scrapeVehicleGroup(Integer series, Integer client, Integer subversion, Integer province, Integer vehicle)
            throws UnsupportedFlavorException, IOException {
        System.out.println("VehicleGroup: " + series + " " + client + " " + subversion + " " + province + " " + vehicle);
        Map<String, String> map = new LinkedHashMap<String, String>();
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        if (!clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor)) {
            return map;
        }
        String text = (String) clipboard.getData(DataFlavor.stringFlavor);
        for (String line : text.split("\\r?\\n")) {
            String[] pair = line.split("\\s*[:=\\t]\\s*", 2);
            if (pair.length == 2 && !pair[0].trim().isEmpty()) {
                map.put(pair[0].trim(), pair[1].trim());
            }
        }
        return map;
    }
}
