/*
 * Bundles one policy record for JAXB: an exposure, lists of Policy, Claims and Components, and
 * header fields polnum, version and number copied from the exposure. One constructor builds it
 * from lists and keeps only the first exposure. The other builds it from single objects and puts
 * each into its own list. The number alone decides equals and hashCode, and policynumber is filled
 * only through its setter.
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

/**
 * Embrio for persistent datattype for Policy
 * 
 */
@XmlRootElement
public class xmlPolicy {

    @XmlElement
    private Integer number;
    @XmlElement
    private Integer polnum;
    @XmlElement
    private Integer version;
    @XmlElement
    private String policynumber;
    /**
     * Holds a single exposure, not a list, so only one is ever written out.
     */
    @XmlElement
    private demo.Exposure exposure;
    /**
     * Each Policy is written as a repeated policy element, while claims and components use their
     * field names.
     */
    @XmlElement(name = "policy")
    private List<demo.Policy> policys = new ArrayList<Policy>();
    @XmlElement
    private List<demo.Claims> claims = new ArrayList<Claims>();
    @XmlElement
    private List<demo.Components> components = new ArrayList<Components>();

    public xmlPolicy() {
    }

    /**
     * The three lists are kept by reference. From exp only the first element is stored, so two
     * exposures give exposure = exp.get(0) and the second is dropped. A null or empty exp leaves
     * exposure and the header fields null.
     */
    public xmlPolicy(List<Exposure >exp,List<Policy >pol,List<Claims >clm,List<Components >comp) {
        this.policys=pol;
        this.claims=clm;
        this.components=comp;
        if (exp!=null && !exp.isEmpty()){
           this.exposure=  exp.get(0);
            if(this.exposure != null){
                this.polnum=this.exposure.getPolnum();
                this.version=this.exposure.getVersion();
                this.number=this.exposure.getNumber();
            }
        }        
    }
    
    /**
     * Each argument becomes the only element of its list. A null argument is still added as a null
     * element, and a null exposure leaves the header fields null.
     */
    public xmlPolicy(Exposure  exp,Policy pol,Claims clm,Components comp) {
        this.exposure=exp;
        this.policys.add(pol);
        this.claims.add(clm);
        this.components.add(comp);        
        if(this.exposure != null){
                this.polnum=this.exposure.getPolnum();
                this.version=this.exposure.getVersion();
                this.number=this.exposure.getNumber();
            }
    }
    
    Integer getNumber() {
        return number;
    }

    void setNumber(Integer in) {
        this.number = in;
    }

    Integer getPolnum() {
        return polnum;
    }

    void setPolnum(Integer in) {
        this.polnum = in;
    }

    Integer getVersion() {
        return version;
    }

    void setVersion(Integer in) {
        this.version = in;
    }

    String getPolicynumber() {
        return policynumber;
    }

    void setPolicynumber(String in) {
        this.policynumber = in;
    }
    
    Exposure getExposure() {
        return exposure;
    }

    void setExposure(Exposure in) {
        this.exposure = in;
    }
    
    List<demo.Policy> getPolicy(){
        return policys;
    }
    
    void setPolicy(List<demo.Policy> in){
         this.policys=in;
    }
    
    /**
     * Appends to the current policy list, which after the list constructor or setPolicy is the
     * caller's list.
     */
    void addPolicy(Policy  in){
         this.policys.add(in);
    }
    
    List<demo.Claims> getClaims(){
        return claims;
    }
    
    void setClaims(List<demo.Claims> in){
         this.claims=in;
    }
    
    void addClaims(Claims  in){
         this.claims.add(in);
    }
    
    List<demo.Components> getComponents(){
         return components;        
    }
    
    void setComponents(List<demo.Components> in){
         this.components=in;
    }
    

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof xmlPolicy)) {
            return false;
        }
        xmlPolicy other = (xmlPolicy) object;
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 73 * hash + (this.number != null ? this.number.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "xmlPolicy[ number=" + number + " ]";
    }

}
