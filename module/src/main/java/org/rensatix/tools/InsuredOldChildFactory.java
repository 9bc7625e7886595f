/*
 * Turns a list of Vector beans into leaf nodes for an InsuredOld window's explorer view, keeping a
 * reference to that window. createKeys copies every list element as a key in order, and
 * createNodeForKey wraps each in the inner ExposureBeanNode. The node shows the bean's properties
 * plus a read-only "description" built from its value. Through getIns the node also gives back the
 * owning window, which the delete listener uses to reach DeleteLoad.
 */
package org.rensatix.tools;

import demo.Vector;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.openide.nodes.BeanNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.lookup.Lookups;

public class InsuredOldChildFactory extends ChildFactory<Vector> {

    /**
     * The list is kept by reference, not copied.
     */
    private List<Vector> resultList;
    /**
     * The window that receives the nodes; every node returns it through getIns.
     */
    private InsuredOld ins;
    private Boolean act;

    public InsuredOldChildFactory(List<Vector> resultList, InsuredOld insuredOld, Boolean active) {
        this.resultList = resultList;
        ins = insuredOld;
        act = active;
    }

    @Override
    protected boolean createKeys(List<Vector> list) {
        for (Vector exposure : resultList) {
            list.add(exposure);
        }
        // Returning true marks the key list as complete after this single pass.
        return true;
    }

    @Override
    protected Node createNodeForKey(Vector key) {
        try {
            return new ExposureBeanNode(key);
        } catch (IntrospectionException ex) {
            Exceptions.printStackTrace(ex);
        }
        // A null return makes ChildFactory skip this key; the introspection error is only printed.
        return null;
    }

    /*inner class to handle the nodes*/
    class ExposureBeanNode extends BeanNode {

        /**
         * Captured from the bean's value when the node is built, and returned by the description
         * property.
         */
        private String state;

        Object getmyBean() {
            return super.getBean();
        }

        /**
         * The delete listener reads this to find the window whose DeleteLoad it calls.
         */
        InsuredOld getIns() {
            return ins;
        }

        @Override
        protected Sheet createSheet() {
            Sheet sheet = super.createSheet();
            Sheet.Set sheetSet = sheet.get(Sheet.PROPERTIES);
            // Adds a properties set when BeanNode gave none, so the description property always
            // has a home.
            if (null == sheetSet) {
                sheetSet = Sheet.createPropertiesSet();
                sheet.put(sheetSet);
            }
            Property prop = new PropertySupport.ReadOnly<String>("description", String.class, "description", "description") {
                public String getValue() throws IllegalAccessException, InvocationTargetException {
                    return state;
                }
            };
            // Hides the custom editor button for this read-only text.
            prop.setValue("suppressCustomEditor", Boolean.TRUE);
            sheetSet.put(prop);
            return sheet;
        }

        public ExposureBeanNode(Vector bean) throws IntrospectionException {
            super(bean, Children.LEAF, Lookups.singleton(bean));
            // A null value becomes the text "null"; the value "a:b:c:d" gives the display name
            // "Vector-a:b:c:d".
            state = String.valueOf(bean.getVal());
            this.setDisplayName("Vector-" + bean.getVal());
            this.setShortDescription("Vector-" + bean.getVal());
        }
    }

}
