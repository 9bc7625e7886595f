/*
 * Wraps a list of Insured records as a JAXB root element, written as repeated insured elements,
 * next to number, version and client header fields that only their setters fill.
 */
package org.rensatix.tools;

import demo.Insured;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Embrio for persistent datattype for Insured
 * 
 */
@XmlRootElement
public class xmlInsured {

    @XmlElement
    private Integer number;
    @XmlElement
    private Integer version;
    @XmlElement
    private Integer client;
    @XmlElement(name = "insured")
    private List< Insured> vector = new  ArrayList<Insured>();

    public xmlInsured() {
    }

    /**
     * Stores the caller's list by reference and copies nothing from it, so number, version and
     * client stay null until they are set; rg must not be null.
     */
    public xmlInsured(List< Insured> rg) {
         this.vector=rg;
        if(!rg.isEmpty()){
           Insured usr = rg.get(0);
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

    List< Insured> getVector()  {
        return vector;
    }

    void setVector(List< Insured> in) {
        this.vector = in;
    }
    
    /**
     * Appends to whichever list the field holds now, which after the list constructor or setVector
     * is the caller's own list.
     */
    void addVector(Insured in) {
        this.vector.add(in);
    }

  

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof xmlInsured)) {
            return false;
        }
        xmlInsured other = (xmlInsured) object;
        // Only number is compared, so two instances whose number was never set are equal even when
        // their lists differ.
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
