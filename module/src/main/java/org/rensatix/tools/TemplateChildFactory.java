/*
 * Turns a list of Template rows into leaf nodes. createKeys copies each row of the list given to
 * the constructor into the key list. createNodeForKey wraps each key in a BeanNode whose lookup
 * holds the row and whose name and tooltip are built from its polnum and number.
 */
package org.rensatix.tools;

import demo.Template;

import java.beans.IntrospectionException;
import java.util.List;

import org.openide.nodes.BeanNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.lookup.Lookups;

/**
 * Leaf nodes for the Template rows of Report2; the bean properties (s01..s11, i0, f0..f5) are the
 * outline's columns.
 */
public class TemplateChildFactory extends ChildFactory<Template>{

  private List<Template> resultList;

  public TemplateChildFactory(List<Template> resultList)
    {
        this.resultList = resultList;
    }

  /**
   * Returning true marks the key list as complete after this one pass; an empty list yields no
   * children.
   */
  @Override
  protected boolean createKeys(List<Template> list) {
    for (Template template : resultList) {
            list.add(template);
        }
        return true;  }

  @Override
  protected Node createNodeForKey(Template key) {
        try {
            return new ExposureBeanNode(key);
        } catch (IntrospectionException ex) {
            Exceptions.printStackTrace(ex);
        }
        // Reached only when introspection of the bean fails: the stack trace is reported and null
        // is returned for that key.
        return null;  }

   /*inner class to handle the nodes*/
    class ExposureBeanNode extends BeanNode {

        Object getmyBean() {
            return super.getBean();
          }

        public ExposureBeanNode(Template bean) throws IntrospectionException {
            super(bean, Children.LEAF, Lookups.singleton(bean));
            // Display name and tooltip are the same string with no space before Record, e.g.
            // polnum 12 and number 3 give Template-12Record-3.
            this.setDisplayName("Template-" + bean.getPolnum() + "Record-" + bean.getNumber());
            this.setShortDescription("Template-" + bean.getPolnum() + "Record-" + bean.getNumber());
      }
    }

}
