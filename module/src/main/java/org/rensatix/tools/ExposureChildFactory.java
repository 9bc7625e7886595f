/*
 * Turns a list of Exposure beans into leaf nodes for a NetBeans explorer view. createKeys copies
 * the list elements as keys in order, and createNodeForKey wraps each one in an ExposureBeanNode.
 * That node shows the bean's properties plus a read-only "description" property, and names itself
 * after the policy and record numbers.
 */
package org.rensatix.tools;

import demo.Exposure;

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

public class ExposureChildFactory extends ChildFactory<Exposure>{
  
  /**
   * The list is kept by reference, not copied.
   */
  private List<Exposure> resultList;

  public ExposureChildFactory(List<Exposure> resultList)
    {
        this.resultList = resultList;
    }

  @Override
  protected boolean createKeys(List<Exposure> list) {
    for (Exposure exposure : resultList) {
            list.add(exposure);
        }
        // Returning true tells the ChildFactory the key list is complete in this single pass.
        return true;  }

  @Override
  protected Node createNodeForKey(Exposure key) {
        try {
            return new ExposureBeanNode(key);
        } catch (IntrospectionException ex) {
            Exceptions.printStackTrace(ex);
        }
        // Returning null makes ChildFactory create no node for this key; the introspection error
        // is only printed.
        return null;  }

   /*inner class to handle the nodes*/
    class ExposureBeanNode extends BeanNode {
         
      /**
       * Captured once in the constructor, so the description property shows the value at node
       * creation, not later changes.
       */
      private String state;
           
        Object getmyBean() {
            return super.getBean();
          }

        @Override
        protected Sheet createSheet() {
          Sheet sheet = super.createSheet();
          Sheet.Set sheetSet = sheet.get(Sheet.PROPERTIES);
          // Makes sure a properties set exists even if BeanNode produced none, so the description
          // property always has a place.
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
          // Hides the custom editor button for this read-only text.
          prop.setValue("suppressCustomEditor", Boolean.TRUE);
          sheetSet.put(prop);
          return sheet;
        }
                
        public ExposureBeanNode(Exposure bean) throws IntrospectionException {
            super(bean, Children.LEAF, Lookups.singleton(bean));
            // String.valueOf turns a null description into the text "null".
            state = String.valueOf(bean.getDescription());
            // Policy 12 and record 3 give "Exposure-12Record-3"; there is no space before
            // "Record".
            this.setDisplayName("Exposure-" + bean.getPolnum() + "Record-" + bean.getNumber());
            this.setShortDescription("Exposure-" + bean.getPolnum() + "Record-" + bean.getNumber());
          
      }
    }  
    
}
