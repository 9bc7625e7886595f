/*
 * Maps a row of the table51 database table to a JPA entity that JAXB can marshal as a root
 * element; the row carries only a database-generated NUMBER key and a nullable client integer. No
 * named queries are declared, and equality, hashing and toString all use the key alone.
 */
package demo;

import java.io.Serializable;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Table51 rows of a client.
 */
@Entity
@Table(name = "table51")
@XmlRootElement
public class Table51 implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * NUMBER is filled by the database's identity column at insert, so it stays null on a new
     * instance until the row is written.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "NUMBER")
    private Integer number;
    @Column(name = "CLIENT")
    private Integer client;

    public Table51() {
    }

    public Table51(Integer number) {
        this.number = number;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Integer getClient() {
        return client;
    }

    public void setClient(Integer client) {
        this.client = client;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (number != null ? number.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances whose number is not set compare as equal
        if (!(object instanceof Table51)) {
            return false;
        }
        Table51 other = (Table51) object;
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // An instance not yet persisted prints as number=null.
        return "demo.Table51[ number=" + number + " ]";
    }

}
