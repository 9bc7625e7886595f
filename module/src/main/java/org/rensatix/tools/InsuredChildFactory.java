/*
 * Turns a list of Insured beans into leaf nodes for a NetBeans explorer view. Each list element
 * becomes a key in order, and createNodeForKey wraps each one in the inner ExposureBeanNode. That
 * node adds a read-only "description" property and names itself after the description.
 */
package org.rensatix.tools;

import demo.Insured;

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

public class InsuredChildFactory extends ChildFactory<Insured>{
  
  /**
   * The list is kept by reference, not copied.
   */
  private List<Insured> resultList;

  public InsuredChildFactory(List<Insured> resultList)
    {
        this.resultList = resultList;
    }

  @Override
  protected boolean createKeys(List<Insured> list) {
    for (Insured exposure : resultList) {
            list.add(exposure);
        }
        // Returning true tells the ChildFactory that all keys were supplied in this one pass.
        return true;  }

  @Override
  protected Node createNodeForKey(Insured key) {
        try {
            return new ExposureBeanNode(key);
        } catch (IntrospectionException ex) {
            Exceptions.printStackTrace(ex);
        }
        // A null return makes ChildFactory skip the key; the introspection error is only printed.
        return null;  }

   /*inner class to handle the nodes*/
    class ExposureBeanNode extends BeanNode {
         
      /**
       * Set once in the constructor, so later changes to the bean's description do not show in the
       * property.
       */
      private String state;
           
        Object getmyBean() {
            return super.getBean();
          }

        @Override
        protected Sheet createSheet() {
          Sheet sheet = super.createSheet();
          Sheet.Set sheetSet = sheet.get(Sheet.PROPERTIES);
          // Creates the properties set when BeanNode did not supply one, so the property can
          // always be added.
          if(null == sheetSet) {
            sheetSet = Sheet.createPropertiesSet();
            sheet.put(sheetSet);
          }
          Property prop = new PropertySupport.ReadOnly<String>
          ("description",String.class, "description", "description")
          {
            public String getValue() throws IllegalAccessException, InvocationTargetException 
            {
              return state;
            }
          };
          // Hides the custom editor button for this read-only value.
          prop.setValue("suppressCustomEditor", Boolean.TRUE);
          sheetSet.put(prop);
          return sheet;
        }
                
        public ExposureBeanNode(Insured bean) throws IntrospectionException {
            super(bean, Children.LEAF, Lookups.singleton(bean));
            // A null description becomes the text "null" here and in the names below.
            state = String.valueOf(bean.getDescription());
            // A description "Acme" gives the display name "Vector-Acme".
            this.setDisplayName("Vector-" + bean.getDescription());
            this.setShortDescription("Vector-" + bean.getDescription());
          
      }
    }  
    
}
