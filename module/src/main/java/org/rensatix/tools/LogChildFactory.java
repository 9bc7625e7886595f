/*
 * Builds NetBeans explorer nodes from a list of Log beans. createKeys copies each entry of the
 * list given at construction into the key list, and createNodeForKey wraps each key in a leaf
 * LogBeanNode. Each node shows "Insured-<insured>; Record-<number>" as its name and tooltip. It
 * also adds a read-only "description" property, holding the insured value as text, to the bean's
 * introspected property sheet.
 */
package org.rensatix.tools;

import demo.Log;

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

public class LogChildFactory extends ChildFactory<Log> {

    private List<Log> resultList;

    public LogChildFactory(List<Log> resultList) {
        this.resultList = resultList;
    }

    @Override
    protected boolean createKeys(List<Log> list) {
        for (Log exposure : resultList) {
            list.add(exposure);
        }
        // Returning true tells ChildFactory the key list is complete, so no further batch is
        // requested.
        return true;
    }

    @Override
    protected Node createNodeForKey(Log c) {
        try {
            return new LogBeanNode(c);
        } catch (IntrospectionException ex) {
            Exceptions.printStackTrace(ex);
        }
        // If introspection fails, the stack trace is printed and null is returned, so no node
        // appears for that key.
        return null;
    }


   class LogBeanNode extends BeanNode {

        private String state;

        Object getmyBean() {
                 return super.getBean();
        }

      @Override
        protected Sheet createSheet() {
        // Starting from super.createSheet keeps the introspected bean properties; a properties set
        // is created only if none exists.
        Sheet sheet = super.createSheet();
        Sheet.Set sheetSet = sheet.get(Sheet.PROPERTIES);
        if (sheetSet == null)
        {
            sheetSet = Sheet.createPropertiesSet();
            sheet.put(sheetSet);
        }
        Node.Property prop =
            new PropertySupport.ReadOnly<String>("description", String.class, "description", "description")
            {
            @Override
                    public String getValue() throws
                    IllegalAccessException,
                    InvocationTargetException
                    {
                  // state is fixed at construction, so later changes to the bean's insured value
                  // do not show here.
                  return state;
                    }
            };
        // This hint hides the custom-editor button for the property.
        prop.setValue("suppressCustomEditor", Boolean.TRUE);
        sheetSet.put(prop);
        return sheet;
    }

   public LogBeanNode(Log bean) throws IntrospectionException {
            // The bean is put in the node's lookup so code watching the selection can find it.
            super(bean, Children.LEAF, Lookups.singleton(bean));
            // String.valueOf gives text for any value, so an insured of null shows as "null".
            this.state = String.valueOf(bean.getInsured());
            this.setDisplayName("Insured-"+bean.getInsured()+"; Record-"+bean.getNumber());
            this.setShortDescription("Insured-"+bean.getInsured()+"; Record-"+bean.getNumber());
            
        }

    }

}
