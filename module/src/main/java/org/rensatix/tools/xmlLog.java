/*
 * Wraps a list of Log entries as a JAXB root element, written as repeated log elements. Client,
 * version and number are taken from the first entry as header fields, and number alone drives
 * equals and hashCode.
 */
package org.rensatix.tools;

import demo.Log;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Embrio for persistent datattype for Log
 * 
 */
@XmlRootElement
public class xmlLog {

    @XmlElement
    private Integer number;
    @XmlElement
    private Integer version;
    @XmlElement
    private Integer client;
    @XmlElement(name = "log")
    private List<Log> log = new  ArrayList<Log>();

    public xmlLog() {
    }

    /**
     * Keeps the caller's list itself; rg must not be null, and an empty list or a null first entry
     * leaves all three header fields null.
     */
    public xmlLog(List<Log> rg) {
         this.log=rg;
        if(!rg.isEmpty()){
           Log usr = rg.get(0);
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

    List<Log> getLog() {
        return log;
    }

    void setLog(List<Log> in) {
        this.log = in;
    }
    
    /**
     * Adds to the shared list, so the caller's own list also grows when it came from the
     * constructor.
     */
    void addLog(Log in) {
        this.log.add(in);
    }

  

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof xmlLog)) {
            return false;
        }
        xmlLog other = (xmlLog) object;
        // Version and client are ignored here, so two logs with the same number but different
        // versions are equal.
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // For number 12 this is 219+12 = 231, and for null it is 219.
        hash = 73 * hash + (this.number != null ? this.number.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "xmlLog[ number=" + number + " ]";
    }

}
