/*
 * Groups the exposure, policy, claims and components lists of the demo model under one JAXB root
 * element, with each list written under an element named after its field.
 */
package org.rensatix.tools;

import demo.Claims;
import demo.Components;
import demo.Exposure;
import demo.Policy;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class xmlDb {
    
    @XmlElement
    private List<Exposure> exposure = new ArrayList<Exposure>();    
    @XmlElement
    private List<demo.Policy> policys = new ArrayList<Policy>();
    @XmlElement
    private List<demo.Claims> claims = new ArrayList<Claims>();
    @XmlElement
    private List<demo.Components> components = new ArrayList<Components>();

    public xmlDb() {
    }

    /**
     * Stores the four given lists by reference, without copying; a null argument leaves that field
     * null rather than an empty list.
     */
    public xmlDb(List<Exposure >exp,List<Policy >pol,List<Claims >clm,List<Components >comp) {
        this.exposure=exp;
        this.policys=pol;
        this.claims=clm;
        this.components=comp;
       
    }

   
    List<Exposure> getExposure(){
        return exposure;
    }
    
    void setExposure(List<Exposure> in){
         this.exposure=in;
    }
    
    List<demo.Policy> getPolicy(){
        return policys;
    }
    
    void setPolicy(List<demo.Policy> in){
         this.policys=in;
    }
    
    List<demo.Claims> getClaims(){
        return claims;
    }
    
    void setClaims(List<demo.Claims> in){
         this.claims=in;
    }
    
    List<demo.Components> getComponents(){        
         return components;        
    }
    
    void setComponents(List<demo.Components> in){
         this.components=in;
    }
        

    /**
     * Equality is by type only: any two xmlDb objects compare equal, whatever their lists hold.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof xmlDb)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // One constant hash for every instance, which keeps it consistent with the type-only
        // equals.
        return xmlDb.class.hashCode();
    }

    @Override
    public String toString() {
        // A fixed label that shows none of the content.
        return "xmlData";
    }

}
