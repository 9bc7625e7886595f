/*
 * Maps one row of the insured table to a JPA entity that JAXB can also marshal as an XML root
 * element. The database assigns the number key on insert. Equality, hashing and the text form all
 * read that key alone, so every other column can change without affecting identity. Rows are read
 * back through the named query, which selects by client and version and sorts the result. Apart
 * from the constructors and the three Object overrides, each member only reads or stores one field
 * with no checks, so any field, the key included, may be null.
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
 * An insured (fleet owner) of a client.
 */
@Entity
@Table(name = "insured")
@XmlRootElement
@NamedQueries({
    // Callers must bind both :client and :version before running it. Binding null to either makes
    // the equality comparison unknown, so no row matches. Results sort by clientid, with number as
    // the tiebreak: rows (clientid 4, number 10), (2, 12), (2, 11) come back as (2, 11), (2, 12),
    // (4, 10).
    @NamedQuery(name = "Insured", query = "SELECT i FROM Insured i WHERE i.client = :client AND i.version = :version ORDER BY i.clientid, i.number")})
public class Insured implements Serializable {

    // Fixed so that serialized instances keep matching this class; changing it makes streams
    // written earlier fail to deserialize with InvalidClassException.
    private static final long serialVersionUID = 1L;
    // The database's identity column fills in this key on insert, so it stays null on a new
    // instance until the provider has written the row.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "NUMBER")
    private Integer number;
    // Wrapper types allow null here, and a row whose client or version column is null can never
    // match the named query's equality tests.
    @Column(name = "CLIENT")
    private Integer client;
    @Column(name = "VERSION")
    private Integer version;
    // Primary sort key of the named query, ahead of number.
    @Column(name = "CLIENTID")
    private Integer clientid;
    @Column(name = "COMPANYID")
    private Integer companyid;
    @Column(name = "I1")
    private Integer i1;
    @Column(name = "I2")
    private Integer i2;
    @Column(name = "COMPANY")
    private String company;
    @Column(name = "NAMED")
    private String named;
    @Column(name = "QUOTE")
    private String quote;
    @Column(name = "POSTAL")
    private String postal;
    @Column(name = "PHONE")
    private String phone;
    @Column(name = "USERSGROUP")
    private String usersgroup;
    @Column(name = "DESCRIPTION")
    private String description;
    @Column(name = "S1")
    private String s1;
    @Column(name = "S2")
    private String s2;
    @Column(name = "S3")
    private String s3;
    @Column(name = "S4")
    private String s4;
    @Column(name = "S5")
    private String s5;
    @Column(name = "S6")
    private String s6;
    @Column(name = "S7")
    private String s7;
    @Column(name = "S8")
    private String s8;
    @Column(name = "ADDRESSI")
    private String addressi;
    @Column(name = "ADDRESSW")
    private String addressw;
    @Column(name = "ADDRESSE")
    private String addresse;
    @Column(name = "NAMEDPRINCIPAL")
    private String namedprincipal;
    @Column(name = "CVORNUMBER")
    private String cvornumber;
    @Column(name = "LEGALENTITY")
    private String legalentity;
    @Column(name = "BUSINESS")
    private String business;

    // The persistence provider and JAXB both instantiate the class through this no-argument
    // constructor before filling its fields, so removing it breaks loading and unmarshalling.
    public Insured() {
    }

    // Sets only the key and leaves every column null. Such an instance still equals any other
    // Insured with the same number, because equality reads no other field.
    public Insured(Integer number) {
        this.number = number;
    }

    public Integer getNumber() {
        return number;
    }

    // Replacing the key also changes what this instance equals and its hash code, since both read
    // only number.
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

    public Integer getClientid() {
        return clientid;
    }

    public void setClientid(Integer clientid) {
        this.clientid = clientid;
    }

    public Integer getCompanyid() {
        return companyid;
    }

    public void setCompanyid(Integer companyid) {
        this.companyid = companyid;
    }

    public Integer getI1() {
        return i1;
    }

    public void setI1(Integer i1) {
        this.i1 = i1;
    }

    public Integer getI2() {
        return i2;
    }

    public void setI2(Integer i2) {
        this.i2 = i2;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getNamed() {
        return named;
    }

    public void setNamed(String named) {
        this.named = named;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getPostal() {
        return postal;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public String getS4() {
        return s4;
    }

    public void setS4(String s4) {
        this.s4 = s4;
    }

    public String getS5() {
        return s5;
    }

    public void setS5(String s5) {
        this.s5 = s5;
    }

    public String getS6() {
        return s6;
    }

    public void setS6(String s6) {
        this.s6 = s6;
    }

    public String getS7() {
        return s7;
    }

    public void setS7(String s7) {
        this.s7 = s7;
    }

    public String getS8() {
        return s8;
    }

    public void setS8(String s8) {
        this.s8 = s8;
    }

    public String getAddressi() {
        return addressi;
    }

    public void setAddressi(String addressi) {
        this.addressi = addressi;
    }

    public String getAddressw() {
        return addressw;
    }

    public void setAddressw(String addressw) {
        this.addressw = addressw;
    }

    public String getAddresse() {
        return addresse;
    }

    public void setAddresse(String addresse) {
        this.addresse = addresse;
    }

    public String getNamedprincipal() {
        return namedprincipal;
    }

    public void setNamedprincipal(String namedprincipal) {
        this.namedprincipal = namedprincipal;
    }

    public String getCvornumber() {
        return cvornumber;
    }

    public void setCvornumber(String cvornumber) {
        this.cvornumber = cvornumber;
    }

    public String getLegalentity() {
        return legalentity;
    }

    public void setLegalentity(String legalentity) {
        this.legalentity = legalentity;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    @Override
    public int hashCode() {
        // The hash is the number's own hash, or 0 while number is null; an Integer 42 gives 42. An
        // instance added to a hash-based collection before insert is therefore filed under 0, and
        // it hashes differently once the key is assigned.
        int hash = 0;
        hash += (number != null ? number.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances whose number is not set compare as equal
        if (!(object instanceof Insured)) {
            return false;
        }
        Insured other = (Insured) object;
        // Null-safe key comparison: numbers 5 and 5 are equal, while 5 against null or null
        // against 5 are not.
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, so a row not yet inserted prints number=null.
        return "demo.Insured[ number=" + number + " ]";
    }

}
