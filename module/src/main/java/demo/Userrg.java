/*
 * Maps one row of the userrg database table to a JPA entity that JAXB can marshal as a root
 * element. A database-generated NUMBER keys each row, client and version select a set of rows, and
 * record orders them. The remaining integer and string columns, including make, model and note,
 * hold each row's values. Three named queries read one client and version: the full rows in record
 * order, the distinct makes with their row counts, and the models of one make with their counts.
 * Equality, hashing and toString use the key alone.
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
 * A custom rate group of a make, model and model year.
 */
@Entity
@Table(name = "userrg")
@XmlRootElement
@NamedQueries({
    // The first query returns whole entities, sorted by record and then by number so that rows
    // sharing a record keep ascending key order. The make and model queries return Object[] pairs
    // of the grouped value and a Long count, since JPQL COUNT yields Long: three rows of make A
    // and one of make B give [A, 3] then [B, 1]. Rows with a null make fall into one group of
    // their own. The model query needs make bound as well as client and version.
    @NamedQuery(name = "Userrg", query = "SELECT u FROM Userrg u WHERE u.client = :client AND u.version = :version ORDER BY u.record, u.number"),
    @NamedQuery(name = "Userrg.make", query = "SELECT u.make, COUNT(u) FROM Userrg u WHERE u.client = :client AND u.version = :version GROUP BY u.make ORDER BY u.make"),
    @NamedQuery(name = "Userrg.model", query = "SELECT u.model, COUNT(u) FROM Userrg u WHERE u.client = :client AND u.version = :version AND u.make = :make GROUP BY u.model ORDER BY u.model")})
public class Userrg implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database's identity column fills NUMBER at insert, so it is null on a new instance until
    // the row exists.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "NUMBER")
    private Integer number;
    @Column(name = "CLIENT")
    private Integer client;
    @Column(name = "VERSION")
    private Integer version;
    @Column(name = "RECORD")
    private Integer record;
    @Column(name = "YEARS")
    private Integer years;
    @Column(name = "CODE")
    private Integer code;
    @Column(name = "AB")
    private Integer ab;
    @Column(name = "DC")
    private Integer dc;
    @Column(name = "CL")
    private Integer cl;
    @Column(name = "CM")
    private Integer cm;
    @Column(name = "MAKE")
    private String make;
    @Column(name = "MODEL")
    private String model;
    @Column(name = "NOTE")
    private String note;

    public Userrg() {
    }

    public Userrg(Integer number) {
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

    public Integer getRecord() {
        return record;
    }

    public void setRecord(Integer record) {
        this.record = record;
    }

    public Integer getYears() {
        return years;
    }

    public void setYears(Integer years) {
        this.years = years;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getAb() {
        return ab;
    }

    public void setAb(Integer ab) {
        this.ab = ab;
    }

    public Integer getDc() {
        return dc;
    }

    public void setDc(Integer dc) {
        this.dc = dc;
    }

    public Integer getCl() {
        return cl;
    }

    public void setCl(Integer cl) {
        this.cl = cl;
    }

    public Integer getCm() {
        return cm;
    }

    public void setCm(Integer cm) {
        this.cm = cm;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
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
        if (!(object instanceof Userrg)) {
            return false;
        }
        Userrg other = (Userrg) object;
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "demo.Userrg[ number=" + number + " ]";
    }

}
