/*
 * A MultiFileSystem whose delegate layers can be swapped at run time. hideMenu installs a layer
 * only while none is present, and resetMenu removes all layers so that another can be installed.
 */
package org.rensatix.tools;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Exceptions;
import org.xml.sax.SAXException;

public class DynamicLayerContent extends MultiFileSystem {

    
    private DynamicLayerContent INSTANCE = this;

   public DynamicLayerContent() {
        // Lets _hidden masks in the delegate layers pass on to file systems that merge this one.
        setPropagateMasks(true);
    }

    public boolean hasContent() {
        return INSTANCE.getDelegates().length > 0;
    }

    
    public void hideMenu(String path) {
            if (!hasContent()) {
                try {
                    // The path is resolved relative to this class's package unless it starts with
                    // "/"; a SAX parse failure is printed and leaves no delegates.
                    INSTANCE.setDelegates(new FileSystem[]{new XMLFileSystem(DynamicLayerContent.class.getResource(path))});
                } catch (SAXException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
    }

    public void hideMenu(FileSystem[] delegates) {
            if (!hasContent()) {
                INSTANCE.setDelegates(delegates);
        }
    }

    public void resetMenu() {
        INSTANCE.setDelegates(new FileSystem[0]);
    }
    
}
