/*
 * Maps rows of the table13 table to a JPA entity that is also a JAXB root element, each row
 * holding six float amounts for one client and polnum. Table13.sum totals each amount column over
 * all rows of a quote in one query. Identity for equals and hashCode rests on the
 * database-generated number alone.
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
 * Manual premium per coverage of a quote, for the fleet modifier (Report10).
 */
@Entity
@Table(name = "table13")
@XmlRootElement
@NamedQueries({
    // Returns a single Object[] of six values in the order bi, pd, dc, ab, cl, cm, each a Double
    // under JPA SUM rules. A value is null when no row matches or when that column is null in
    // every matching row; one result row comes back even for an empty quote.
    @NamedQuery(name = "Table13.sum", query = "SELECT SUM(t.bi), SUM(t.pd), SUM(t.dc), SUM(t.ab), SUM(t.cl), SUM(t.cm) FROM Table13 t WHERE t.client = :client AND t.polnum = :polnum")})
public class Table13 implements Serializable {

    private static final long serialVersionUID = 1L;
    // Filled by the database through the identity column when the row is inserted, and null until
    // then, when hashCode gives 0.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "NUMBER")
    private Integer number;
    @Column(name = "CLIENT")
    private Integer client;
    @Column(name = "POLNUM")
    private Integer polnum;
    @Column(name = "BI")
    private Float bi;
    @Column(name = "PD")
    private Float pd;
    @Column(name = "DC")
    private Float dc;
    @Column(name = "AB")
    private Float ab;
    @Column(name = "CL")
    private Float cl;
    @Column(name = "CM")
    private Float cm;

    // Used by JPA and by JAXB to create empty instances; every field starts null.
    public Table13() {
    }

    public Table13(Integer number) {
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

    public Integer getPolnum() {
        return polnum;
    }

    public void setPolnum(Integer polnum) {
        this.polnum = polnum;
    }

    public Float getBi() {
        return bi;
    }

    public void setBi(Float bi) {
        this.bi = bi;
    }

    public Float getPd() {
        return pd;
    }

    public void setPd(Float pd) {
        this.pd = pd;
    }

    public Float getDc() {
        return dc;
    }

    public void setDc(Float dc) {
        this.dc = dc;
    }

    public Float getAb() {
        return ab;
    }

    public void setAb(Float ab) {
        this.ab = ab;
    }

    public Float getCl() {
        return cl;
    }

    public void setCl(Float cl) {
        this.cl = cl;
    }

    public Float getCm() {
        return cm;
    }

    public void setCm(Float cm) {
        this.cm = cm;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer's hash is its own value, so number 7 hashes to 7.
        hash += (number != null ? number.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances whose number is not set compare as equal
        if (!(object instanceof Table13)) {
            return false;
        }
        Table13 other = (Table13) object;
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "demo.Table13[ number=" + number + " ]";
    }

}
