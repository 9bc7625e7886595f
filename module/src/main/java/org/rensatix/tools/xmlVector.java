/*
 * Wraps a list of Vector entries from the demo model as a JAXB root element, written as repeated
 * vector elements, next to number, version and client header fields that only their setters fill.
 * Number alone decides equals and hashCode.
 */
package org.rensatix.tools;

import demo.Vector;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Embrio for persistent datattype for Vector
 * 
 */
@XmlRootElement
public class xmlVector {

    @XmlElement
    private Integer number;
    @XmlElement
    private Integer version;
    @XmlElement
    private Integer client;
    @XmlElement(name = "vector")
    private List<Vector> vector = new  ArrayList<Vector>();

    public xmlVector() {
    }

    /**
     * Stores the caller's list by reference and copies no field from it, so number, version and
     * client stay null until they are set; rg must not be null.
     */
    public xmlVector(List<Vector> rg) {
         this.vector=rg;
        if(!rg.isEmpty()){
           Vector usr = rg.get(0);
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

    List<Vector> getVector() {
        return vector;
    }

    void setVector(List<Vector> in) {
        this.vector = in;
    }
    
    void addVector(Vector in) {
        this.vector.add(in);
    }

  

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof xmlVector)) {
            return false;
        }
        xmlVector other = (xmlVector) object;
        // Two instances with null numbers compare equal whatever their lists hold, and hashCode
        // then gives 219 for both.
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
