/*
 * Maps one row of the vector database table to a JPA entity that JAXB can marshal as a root
 * element. Each row has a database-generated NUMBER key, client and version integers, row, col and
 * flag integers, and a single string value. Vector.list returns one client's rows in ascending key
 * order. The query named Vector returns every row with no ORDER BY, so its order is whatever the
 * database yields. Equality, hashing and toString use the key alone.
 */
package demo;

import java.io.Serializable;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A list entry of the insured selection: val is "Insured Name:Fleet Number:Postal:Phone".
 */
@Entity
@Table(name = "vector")
@XmlRootElement
@NamedQueries({
    // Vector.list filters by client only, not by version, so rows of every version of that client
    // come back together.
    @NamedQuery(name = "Vector.list", query = "SELECT v FROM Vector v WHERE v.client = :client ORDER BY v.number"),
    @NamedQuery(name = "Vector", query = "SELECT v FROM Vector v")})
public class Vector implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "NUMBER")
    private Integer number;
    @Column(name = "CLIENT")
    private Integer client;
    @Column(name = "VERSION")
    private Integer version;
    @Column(name = "ROW")
    private Integer row;
    @Column(name = "COL")
    private Integer col;
    @Column(name = "FLAG")
    private Integer flag;
    @Column(name = "VAL")
    private String val;

    public Vector() {
    }

    public Vector(Integer number) {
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

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getRow() {
        return row;
    }

    public void setRow(Integer row) {
        this.row = row;
    }

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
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
        if (!(object instanceof Vector)) {
            return false;
        }
        Vector other = (Vector) object;
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The printed name is demo.Vector, which keeps it apart from java.util.Vector in output.
        // Inside package demo the simple name Vector means this class unless java.util.Vector is
        // imported by name.
        return "demo.Vector[ number=" + number + " ]";
    }

}
