/*
 * Maps one row of the claims table onto a JPA entity that JAXB can also write as XML, and it
 * declares no named queries of its own. The @Id sits on a field, so the persistence provider reads
 * and writes the annotated fields directly, and the accessors serve application code. Identity
 * rests only on the database-generated number, which is what equals and hashCode compare.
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
 * One claims record of a quote: coverage, period, amount and count.
 */
@Entity
@Table(name = "claims")
@XmlRootElement
public class Claims implements Serializable {

    /**
     * Kept fixed at 1 instead of being computed from the class shape. Adding or removing a field
     * therefore does not by itself make older serialized instances unreadable, and fields added
     * later come back as null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY means the database picks the key when the row is inserted. A new instance holds
     * null here until persist has run that insert, so code that needs the key must wait for it,
     * for example by flushing.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "NUMBER")
    private Integer number;
    @Column(name = "CLIENT")
    private Integer client;
    @Column(name = "VERSION")
    private Integer version;
    @Column(name = "POLNUM")
    private Integer polnum;
    @Column(name = "USERS")
    private Integer users;
    @Column(name = "PERIODS")
    private Integer periods;
    @Column(name = "PROVINCE")
    private Integer province;
    @Column(name = "VEHICLE")
    private Integer vehicle;
    @Column(name = "COV")
    private Integer cov;
    @Column(name = "POLICYNUMBER")
    private String policynumber;
    @Column(name = "USERSGROUP")
    private String usersgroup;
    @Column(name = "DESCRIPTION")
    private String description;
    /**
     * The Float columns are boxed, so a NULL column comes back as null, and unboxing one in
     * arithmetic then throws NullPointerException. A float keeps 24 significant bits, so a value
     * of 16777217 is stored as 16777216.
     */
    @Column(name = "MSL")
    private Float msl;
    @Column(name = "AMOUNT")
    private Float amount;
    @Column(name = "COUNTS")
    private Float counts;

    public Claims() {
    }

    public Claims(Integer number) {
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

    public Integer getPolnum() {
        return polnum;
    }

    public void setPolnum(Integer polnum) {
        this.polnum = polnum;
    }

    public Integer getUsers() {
        return users;
    }

    public void setUsers(Integer users) {
        this.users = users;
    }

    public Integer getPeriods() {
        return periods;
    }

    public void setPeriods(Integer periods) {
        this.periods = periods;
    }

    public Integer getProvince() {
        return province;
    }

    public void setProvince(Integer province) {
        this.province = province;
    }

    public Integer getVehicle() {
        return vehicle;
    }

    public void setVehicle(Integer vehicle) {
        this.vehicle = vehicle;
    }

    public Integer getCov() {
        return cov;
    }

    public void setCov(Integer cov) {
        this.cov = cov;
    }

    public String getPolicynumber() {
        return policynumber;
    }

    public void setPolicynumber(String policynumber) {
        this.policynumber = policynumber;
    }

    public String getUsersgroup() {
        return usersgroup;
    }

    public void setUsersgroup(String usersgroup) {
        this.usersgroup = usersgroup;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Float getMsl() {
        return msl;
    }

    public void setMsl(Float msl) {
        this.msl = msl;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public Float getCounts() {
        return counts;
    }

    public void setCounts(Float counts) {
        this.counts = counts;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode is the int value itself, so number 42 hashes to 42 and an unset number
        // hashes to 0. Because the insert changes this value, an instance put into a HashSet
        // before it is saved cannot be found there afterwards.
        int hash = 0;
        hash += (number != null ? number.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances whose number is not set compare as equal
        if (!(object instanceof Claims)) {
            return false;
        }
        Claims other = (Claims) object;
        // Traced: 5 against 5 passes both tests and returns true. 5 against null fails
        // 5.equals(null) and returns false. null against 5 is caught by the first test and returns
        // false.
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed: number 7 gives demo.Claims[ number=7 ], and an unsaved instance
        // shows number=null.
        return "demo.Claims[ number=" + number + " ]";
    }

}
