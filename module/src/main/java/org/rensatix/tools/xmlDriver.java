/*
 * Wraps a list of Driver records as a JAXB root element. Its only header field, number, is copied
 * from the first record and alone decides equals and hashCode.
 */
package org.rensatix.tools;

import demo.Driver;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Embrio for persistent datattype for Driver
 * 
 */
@XmlRootElement
public class xmlDriver {

    @XmlElement
    private Integer number;
    /**
     * Each record is written as a repeated element named Driver, with a capital D.
     */
    @XmlElement(name = "Driver")
    private List<Driver> driver = new  ArrayList<Driver>();

    public xmlDriver() {
    }

    /**
     * Holds the caller's list by reference; rg must not be null, and an empty list or a null first
     * record leaves number null.
     */
    public xmlDriver(List<Driver> rg) {
         this.driver=rg;        
        if(!rg.isEmpty()){
           Driver usr = rg.get(0);
            if(usr != null){             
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

    List<Driver> getDriver() {
        return driver;
    }

    void setDriver(List<Driver> in) {
        this.driver = in;
    }
    
    void addDriver(Driver in) {
        this.driver.add(in);
    }

  

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof xmlDriver)) {
            return false;
        }
        xmlDriver other = (xmlDriver) object;
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // With number 7 the hash is 219+7 = 226, and null gives 219, so all instances without a
        // number are equal to each other.
        hash = 73 * hash + (this.number != null ? this.number.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "xmlDriver[ number=" + number + " ]";
    }

}
