/*
 * Builds explorer nodes from a list of Policy beans, each becoming a leaf PolicyBeanNode with the
 * bean in its lookup. Display name and tooltip join the policy number and record number without a
 * separator, so policy 12 and record 3 give "Policy-12Record-3". The sheet starts from
 * Sheet.createDefault instead of the bean's introspected sheet, so it holds only the single
 * "Optionalendorsetext" property added there.
 */
package org.rensatix.tools;

import demo.Policy;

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

public class PolicyChildFactory extends ChildFactory<Policy> {

    /**
     * The list is kept by reference and read when createKeys runs, not copied at construction.
     */
    public List<Policy> resultList;

    public PolicyChildFactory(List<Policy> resultList) {
        this.resultList = resultList;
    }

    @Override
    protected boolean createKeys(List<Policy> list) {
        for (Policy Policy : resultList)
        {
            list.add(Policy);
        }
        // Returning true marks the key list as complete after one pass.
        return true;
    }

    @Override
    protected Node createNodeForKey(Policy c) {
        try {
            return new PolicyBeanNode(c);
        } catch (IntrospectionException ex) {
            Exceptions.printStackTrace(ex);
        }
        // On an introspection failure the trace is printed and null is returned, so that key gets
        // no node.
        return null;
    }


 public class PolicyBeanNode extends BeanNode {

        private String state;

        public Object getmyBean(){
                 return super.getBean();
        }

        @Override
        protected Sheet createSheet() {
            // Sheet.createDefault gives a sheet with an empty properties set, so the bean's own
            // getters are not listed.
            Sheet sheet = Sheet.createDefault();
            Sheet.Set sheetSet = sheet.get(Sheet.PROPERTIES);
            if (sheetSet == null)
            {
                sheetSet = Sheet.createPropertiesSet();
                sheet.put(sheetSet);
            }
                        
            PropertySupport.ReadWrite prop = new PropertySupport.ReadWrite("Optionalendorsetext", String.class, "optionalendorsetext", "optionalendorsetext") {

                @Override
                public void setValue(Object arg0) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
                    throw new UnsupportedOperationException("Not supported yet.");
                }

                @Override
                public Object getValue() throws IllegalAccessException, InvocationTargetException {
                   throw new UnsupportedOperationException("Not supported yet.");
                }
                
            };  
            // This hint hides the custom-editor button for the property.
            prop.setValue("suppressCustomEditor", Boolean.TRUE);
            sheetSet.put(prop);
            return sheet;
        }

   public PolicyBeanNode(Policy bean) throws IntrospectionException {
            // Puts the bean in the node's lookup so selection-aware code can reach it.
            super(bean, Children.LEAF, Lookups.singleton(bean));
            this.state = String.valueOf(bean.getDescription());
            this.setDisplayName("Policy-"+bean.getPolnum()+"Record-"+bean.getNumber());
            this.setShortDescription("Policy-"+bean.getPolnum()+"Record-"+bean.getNumber());
      }

    }

}
