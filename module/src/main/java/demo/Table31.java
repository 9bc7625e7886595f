/*
 * Maps one row of the table31 database table to a JPA entity that JAXB can also marshal as a root
 * element. Each row is keyed by a database-generated NUMBER. Its client, polnum and cov integers
 * place it, and it carries five nullable Float values. The named query Table31.cov reads the rows
 * of one client, polnum and cov combination in ascending key order. Identity, hashing and printing
 * all rest on the key alone.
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
 * Credibility values of a coverage of a quote (Report10).
 */
@Entity
@Table(name = "table31")
@XmlRootElement
@NamedQueries({
    // All three parameters must be bound before the query runs. A JPQL comparison with null is
    // never true, so binding null to any of them returns an empty list rather than the rows whose
    // column is null.
    @NamedQuery(name = "Table31.cov", query = "SELECT t FROM Table31 t WHERE t.client = :client AND t.polnum = :polnum AND t.cov = :cov ORDER BY t.number")})
public class Table31 implements Serializable {

    private static final long serialVersionUID = 1L;
    // With IDENTITY generation the database assigns NUMBER when the row is inserted, so a new
    // instance holds null here until it is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "NUMBER")
    private Integer number;
    @Column(name = "CLIENT")
    private Integer client;
    @Column(name = "POLNUM")
    private Integer polnum;
    @Column(name = "COV")
    private Integer cov;
    @Column(name = "DISTR")
    private Float distr;
    @Column(name = "CRDIBLE")
    private Float crdible;
    @Column(name = "DRATIO")
    private Float dratio;
    @Column(name = "LC")
    private Float lc;
    @Column(name = "CRDSTD")
    private Float crdstd;

    public Table31() {
    }

    public Table31(Integer number) {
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

    public Integer getCov() {
        return cov;
    }

    public void setCov(Integer cov) {
        this.cov = cov;
    }

    public Float getDistr() {
        return distr;
    }

    public void setDistr(Float distr) {
        this.distr = distr;
    }

    public Float getCrdible() {
        return crdible;
    }

    public void setCrdible(Float crdible) {
        this.crdible = crdible;
    }

    public Float getDratio() {
        return dratio;
    }

    public void setDratio(Float dratio) {
        this.dratio = dratio;
    }

    public Float getLc() {
        return lc;
    }

    public void setLc(Float lc) {
        this.lc = lc;
    }

    public Float getCrdstd() {
        return crdstd;
    }

    public void setCrdstd(Float crdstd) {
        this.crdstd = crdstd;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the key feeds the hash: number 7 gives 7, and an unsaved instance gives 0. The hash
        // of a new entity therefore changes once the database assigns its key.
        hash += (number != null ? number.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances whose number is not set compare as equal
        if (!(object instanceof Table31)) {
            return false;
        }
        Table31 other = (Table31) object;
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "demo.Table31[ number=" + number + " ]";
    }

}
