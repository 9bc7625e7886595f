/*
 * Builds leaf nodes for a NetBeans explorer view from a list of Claims objects. Each claim becomes
 * a key, and createNodeForKey wraps it in a ClaimsBeanNode. That node carries the claim in its
 * lookup, adds a read-only description to its property sheet and takes its context menu from the
 * actions registered under Actions/NodeActionLog.
 */
package org.rensatix.tools;

import demo.Claims;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.Action;

import org.openide.nodes.BeanNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;

public class ClaimsChildFactory extends ChildFactory<Claims> {

    /**
     * Kept by reference, not copied; createKeys reads it each time keys are created.
     */
    private List<Claims> resultList;
    
    public ClaimsChildFactory(List<Claims> resultList) {
        this.resultList = resultList;
    }
    
    /**
     * Copies every claim in list order, duplicates included; returning true tells ChildFactory the
     * key list is complete.
     */
    @Override
    protected boolean createKeys(List<Claims> list) {

        for (Claims claims : resultList) {
            list.add(claims);
        }
        return true;
    }

    @Override
    protected Node createNodeForKey(Claims c) {
        // If bean introspection fails, the trace is printed and null is returned instead of a
        // node.
        try {
            return new ClaimsBeanNode(c);
        } catch (IntrospectionException ex) {
            Exceptions.printStackTrace(ex);
        }
        
        return null;
    }
    
    public class ClaimsBeanNode extends BeanNode  {
 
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

            // Shows state, which is captured at construction, so later changes to the bean's
            // description do not reach the sheet.
            Node.Property prop = new PropertySupport.ReadOnly<String>("description", String.class,
                        "description", "description") {

                    @Override
                    public String getValue() throws IllegalAccessException, InvocationTargetException {
                        return state;
                    }
            };

            prop.setValue("suppressCustomEditor", Boolean.TRUE);

            sheetSet.put(prop);
            
            return sheet;
        }

 
        public ClaimsBeanNode(Claims bean) throws IntrospectionException
        {
            super(bean, Children.LEAF, Lookups.singleton(bean));
           
            // String.valueOf turns a null description into the text null.
            state = String.valueOf(bean.getDescription());
            // There is no separator between the parts: polnum 12 and number 3 give
            // "Policy-12Record-3".
            setDisplayName("Policy-" + bean.getPolnum() + "Record-" + bean.getNumber());
            setShortDescription(("Policy-" + bean.getPolnum() + "Record-" + bean.getNumber()));
        }
 
       
         @Override
         public Action[] getActions( boolean context )
            {
                // The context flag is ignored; the menu always lists the actions registered under
                // this layer path.
                List<? extends Action> actionsForClaims = Utilities.actionsForPath( "Actions/NodeActionLog" );
                return actionsForClaims.toArray( new Action[ actionsForClaims.size() ] );

              
            }
     
        
    }
    
    
}
