package org.rensatix.tools;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

/**
 * Hidden root of the outlines: holds the rows a ChildFactory makes and carries the given name.
 */
public class CustomerRootNode extends AbstractNode {

    public CustomerRootNode(Children children, String name) {
        super(children);
        setName(name);
    }
}
