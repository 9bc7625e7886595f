/*
 * Maps one row of the table41 database table to a JPA entity that JAXB can also marshal as a root
 * element. A database-generated NUMBER keys the row, client, polnum and cov integers place it, and
 * six nullable Float columns hold its values. The named query Table41.cov returns the rows of one
 * client, polnum and cov in ascending key order. Equality, hashing and toString depend on the key
 * only.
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
 * Loss adjustment values of a coverage of a quote (Report10).
 */
@Entity
@Table(name = "table41")
@XmlRootElement
@NamedQueries({
    // The ORDER BY on number gives a repeatable order for the rows of one coverage; without it the
    // database may return them in any order. Every parameter must be bound, and a null binding
    // matches no row.
    @NamedQuery(name = "Table41.cov", query = "SELECT t FROM Table41 t WHERE t.client = :client AND t.polnum = :polnum AND t.cov = :cov ORDER BY t.number")})
public class Table41 implements Serializable {

    private static final long serialVersionUID = 1L;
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
    @Column(name = "LAF")
    private Float laf;
    @Column(name = "LAF2")
    private Float laf2;
    @Column(name = "ELRMSL")
    private Float elrmsl;
    @Column(name = "PLR")
    private Float plr;
    @Column(name = "DRATIO")
    private Float dratio;

    public Table41() {
    }

    // Sets only the key and leaves every other column null. Because equals looks only at number,
    // an instance built this way compares equal to any loaded row with the same number.
    public Table41(Integer number) {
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

    public Float getLaf() {
        return laf;
    }

    public void setLaf(Float laf) {
        this.laf = laf;
    }

    public Float getLaf2() {
        return laf2;
    }

    public void setLaf2(Float laf2) {
        this.laf2 = laf2;
    }

    public Float getElrmsl() {
        return elrmsl;
    }

    public void setElrmsl(Float elrmsl) {
        this.elrmsl = elrmsl;
    }

    public Float getPlr() {
        return plr;
    }

    public void setPlr(Float plr) {
        this.plr = plr;
    }

    public Float getDratio() {
        return dratio;
    }

    public void setDratio(Float dratio) {
        this.dratio = dratio;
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
        if (!(object instanceof Table41)) {
            return false;
        }
        Table41 other = (Table41) object;
        // Traced: 4 against 4 falls through to true. Null against 3 returns false, and so does 4
        // against null, because Integer.equals(null) is false. The client, polnum, cov and Float
        // columns are never compared.
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "demo.Table41[ number=" + number + " ]";
    }

}
