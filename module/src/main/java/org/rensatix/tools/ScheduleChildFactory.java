/*
 * Builds NetBeans nodes for a list of Schedule objects. createKeys copies every element of the
 * list held in resultList into the key list, in list order. createNodeForKey then wraps each key
 * in a PolicyBeanNode, a leaf BeanNode named after the schedule's number, whose lookup holds that
 * schedule.
 */
package org.rensatix.tools;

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

public class ScheduleChildFactory extends ChildFactory<Schedule> {

    /**
     * Public and read afresh by createKeys, so the keys reflect the list's contents at the time
     * keys are computed.
     */
    public List<Schedule> resultList;

    public ScheduleChildFactory(List<Schedule> resultList) {
        this.resultList = resultList;
    }

    @Override
    protected boolean createKeys(List<Schedule> list) {
        for (Schedule s : resultList) {
            list.add(s);
        }
        // Returning true tells the factory the key list is complete, so createKeys is not called
        // again for this pass.
        return true;
    }

    @Override
    protected Node createNodeForKey(Schedule c) {

        Node result = null;
        // If bean introspection fails, the stack trace is printed and null is returned, so that
        // schedule gets no node.
        try {
            result = new PolicyBeanNode(c);
        } catch (IntrospectionException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    public class PolicyBeanNode extends BeanNode {

        /**
         * Holds the schedule number as text, set once in the constructor.
         */
        private String state;

        /**
         * BeanNode.getBean is protected, so this exposes the wrapped Schedule to outside callers.
         */
        public Object getmyBean() {
            return super.getBean();
        }

        @Override
        protected Sheet createSheet() {
            Sheet sheet = Sheet.createDefault();
            Sheet.Set sheetSet = sheet.get(Sheet.PROPERTIES);
            // Sheet.createDefault normally holds a properties set; this creates and adds one if it
            // is absent, so the put below has a target.
            if (sheetSet == null) {
                sheetSet = Sheet.createPropertiesSet();
                sheet.put(sheetSet);
            }
            PropertySupport.ReadWrite prop = new PropertySupport.ReadWrite("Optionalendorsetext", String.class, "optionalendorsetext", "optionalendorsetext") {

                @Override
                public void setValue(Object value) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
                    throw new UnsupportedOperationException("Not supported yet.");
                }

                @Override
                public Object getValue() throws IllegalAccessException, InvocationTargetException {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };

            // suppressCustomEditor is a property-sheet hint that hides the custom editor button
            // for this property.
            prop.setValue("suppressCustomEditor", Boolean.TRUE);
            sheetSet.put(prop);
            return sheet;
        }

        public PolicyBeanNode(Schedule bean) throws IntrospectionException {
            // Children.LEAF gives the node no children, and the singleton lookup lets whoever
            // selects the node fetch the Schedule.
            super(bean, Children.LEAF, Lookups.singleton(bean));
            state = String.valueOf(bean.getNumber());
            // For example a schedule numbered 42 gets "Schedule-Record-42" as both display name
            // and tooltip.
            setDisplayName("Schedule-Record-" + bean.getNumber());
            setShortDescription("Schedule-Record-" + bean.getNumber());
        }
    }
}
