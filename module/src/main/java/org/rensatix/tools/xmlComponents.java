/*
 * Wraps a list of Components as a JAXB root element and copies client, version and number from the
 * first entry into header fields. Identity for equals and hashCode is the number alone.
 */
package org.rensatix.tools;

import demo.Components;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Embrio for persistent datattype for Components
 * 
 */
@XmlRootElement
public class xmlComponents {

    @XmlElement
    private Integer number;
    @XmlElement
    private Integer version;
    @XmlElement
    private Integer client;
    /**
     * Each list entry is written as its own repeated components element.
     */
    @XmlElement(name = "components")
    private List<Components> components = new  ArrayList<Components>();

    public xmlComponents() {
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes through either reference show
     * in both. rg must not be null, and an empty list or a null first entry leaves the header
     * fields null.
     */
    public xmlComponents(List<Components> rg) {
         this.components=rg;
        if(!rg.isEmpty()){
           Components usr = rg.get(0);
            if(usr != null){
                this.client=usr.getClient();
                this.version=usr.getVersion();
                this.number=usr.getNumber();
            }
        }   
    }

    Integer getNumber() {
        return number;
    }

    void setNumber(Integer in) {
        this.number = in;
    }

    Integer getVersion() {
        return version;
    }

    void setVersion(Integer in) {
        this.version = in;
    }

    Integer getClient() {
        return client;
    }

    void setClient(Integer in) {
        this.client = in;
    }

    List<Components> getComponents() {
        return components;
    }

    void setComponents(List<Components> in) {
        this.components = in;
    }
    
    void addComponents(Components in) {
        this.components.add(in);
    }

  

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof xmlComponents)) {
            return false;
        }
        xmlComponents other = (xmlComponents) object;
        // Equal when both numbers are null or both are equal; version, client and the list are not
        // compared.
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // For number 5 this gives 73*3+5 = 224, and a null number gives 219, which matches equals
        // treating two null numbers as equal.
        hash = 73 * hash + (this.number != null ? this.number.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "xmlComponents[ number=" + number + " ]";
    }

}
