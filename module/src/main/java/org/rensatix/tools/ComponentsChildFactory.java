/*
 * Turns a list of Components objects into leaf nodes for a NetBeans explorer view. Each object
 * becomes a key, and each key becomes an ExposureBeanNode that puts the object in its lookup and
 * adds a read-only description property to its sheet.
 */
package org.rensatix.tools;

import demo.Components;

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

public class ComponentsChildFactory extends ChildFactory<Components> {

    /**
     * Read by reference whenever keys are created, not copied here.
     */
    private List<Components> resultList;
    
    public ComponentsChildFactory(List<Components> resultList) {
        this.resultList = resultList;
    }
    
    @Override
    protected boolean createKeys(List<Components> list) {

        // Copies every element in list order; returning true marks the key list as complete.
        for (Components exposure : resultList) {
            list.add(exposure);
        }
        return true;
    }

    @Override
    protected Node createNodeForKey(Components c) {
        // On IntrospectionException the trace is printed and null is returned in place of a node.
        try {
            return new ExposureBeanNode(c);
        } catch (IntrospectionException ex) {
            Exceptions.printStackTrace(ex);
        }
        
        return null;
    }
    
    
    
    class ExposureBeanNode extends BeanNode  {
 
        private String state;
        
       Object getmyBean() {
            return super.getBean();
            
        }
       
        @Override
        protected Sheet createSheet() {

            Sheet sheet = super.createSheet();
            Sheet.Set sheetSet = sheet.get(Sheet.PROPERTIES);

            if (sheetSet == null) {

                sheetSet = Sheet.createPropertiesSet();
                sheet.put(sheetSet);

            }

            // The value shown is state, which is fixed at construction.
            Node.Property prop = new PropertySupport.ReadOnly<String>("description", String.class,
                        "description", "description") {

                    @Override
                    public String getValue() throws IllegalAccessException, InvocationTargetException {
                        return state;
                    }
            };

            // Suppresses the custom editor button for this property.
            prop.setValue("suppressCustomEditor", Boolean.TRUE);

            sheetSet.put(prop);
            
            return sheet;
        }

 
        public ExposureBeanNode(Components bean) throws IntrospectionException
        {
            super(bean, Children.LEAF, Lookups.singleton(bean));
 
            state = String.valueOf(bean.getDescription());
            // Concatenation shows a null description as "Vector-null", and state gets the same
            // null text through String.valueOf.
            setDisplayName("Vector-"+bean.getDescription());
            setShortDescription("Vector-"+bean.getDescription());
        }
 
       
        
     
        
    }
    
}
