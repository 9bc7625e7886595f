/*
 * Maps one row of the log table to a JPA entity that JAXB can marshal as an XML root element, with
 * every non-key column held as a nullable Integer or String. The number key is generated by the
 * database on insert. Equality, hashing and the text form depend on that key alone. The named
 * query reads all rows of one client across every version, ordered by record and then number.
 * Apart from the constructors and the three Object overrides, each member only reads or stores one
 * field with no checks.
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
 * One row of the submission log; rows under the negated client hold the log's lock.
 */
@Entity
@Table(name = "log")
@XmlRootElement
@NamedQueries({
    // Only :client is bound, so the version column does not filter and rows of every version for
    // that client are returned. Ordering is by record, then number: rows (record 2, number 7), (1,
    // 9), (1, 3) come back as (1, 3), (1, 9), (2, 7). Rows whose client column is null never
    // match.
    @NamedQuery(name = "Logtable", query = "SELECT l FROM Log l WHERE l.client = :client ORDER BY l.record, l.number")})
public class Log implements Serializable {

    // Fixed so that serialized instances keep matching this class; changing it makes previously
    // written streams fail to deserialize.
    private static final long serialVersionUID = 1L;
    // The database identity column assigns this key on insert, so it is null on a new instance
    // until the provider has written the row.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "NUMBER")
    private Integer number;
    // The only column the named query filters on.
    @Column(name = "CLIENT")
    private Integer client;
    // Stored with the row but not consulted by the named query.
    @Column(name = "VERSION")
    private Integer version;
    // Primary sort key of the named query; rows with equal record fall back to number order.
    @Column(name = "RECORD")
    private Integer record;
    @Column(name = "SUBMISSION")
    private String submission;
    @Column(name = "RECEIVED")
    private String received;
    @Column(name = "INSURED")
    private String insured;
    @Column(name = "BUSINESS")
    private String business;
    @Column(name = "S1")
    private String s1;
    @Column(name = "MEMBERS")
    private String members;
    @Column(name = "AGENT")
    private String agent;
    @Column(name = "MCUNDERWRITER")
    private String mcunderwriter;
    @Column(name = "INSURER")
    private String insurer;
    @Column(name = "FMRPUNDERWRITER")
    private String fmrpunderwriter;
    @Column(name = "STATUSQ")
    private String statusq;
    @Column(name = "STATUSP")
    private String statusp;
    @Column(name = "BENCHMARK")
    private String benchmark;
    @Column(name = "RECEIVED3")
    private String received3;
    @Column(name = "QUOTED")
    private String quoted;
    @Column(name = "EFFECTIVE")
    private String effective;
    @Column(name = "CPREM")
    private String cprem;
    @Column(name = "IPREM")
    private String iprem;
    @Column(name = "FPREM")
    private String fprem;
    @Column(name = "POLICY")
    private String policy;
    @Column(name = "REMARKS")
    private String remarks;
    @Column(name = "STATUS")
    private String status;

    // The persistence provider and JAXB create instances through this no-argument constructor
    // before filling fields, so it must stay.
    public Log() {
    }

    // Sets only the key and leaves every column null; the result equals any other Log carrying the
    // same number.
    public Log(Integer number) {
        this.number = number;
    }

    public Integer getNumber() {
        return number;
    }

    // Changing the key also changes this instance's equality and hash, since both read number
    // alone.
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

    public String getSubmission() {
        return submission;
    }

    public void setSubmission(String submission) {
        this.submission = submission;
    }

    public String getReceived() {
        return received;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public String getInsured() {
        return insured;
    }

    public void setInsured(String insured) {
        this.insured = insured;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getMcunderwriter() {
        return mcunderwriter;
    }

    public void setMcunderwriter(String mcunderwriter) {
        this.mcunderwriter = mcunderwriter;
    }

    public String getInsurer() {
        return insurer;
    }

    public void setInsurer(String insurer) {
        this.insurer = insurer;
    }

    public String getFmrpunderwriter() {
        return fmrpunderwriter;
    }

    public void setFmrpunderwriter(String fmrpunderwriter) {
        this.fmrpunderwriter = fmrpunderwriter;
    }

    public String getStatusq() {
        return statusq;
    }

    public void setStatusq(String statusq) {
        this.statusq = statusq;
    }

    public String getStatusp() {
        return statusp;
    }

    public void setStatusp(String statusp) {
        this.statusp = statusp;
    }

    public String getBenchmark() {
        return benchmark;
    }

    public void setBenchmark(String benchmark) {
        this.benchmark = benchmark;
    }

    public String getReceived3() {
        return received3;
    }

    public void setReceived3(String received3) {
        this.received3 = received3;
    }

    public String getQuoted() {
        return quoted;
    }

    public void setQuoted(String quoted) {
        this.quoted = quoted;
    }

    public String getEffective() {
        return effective;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public String getCprem() {
        return cprem;
    }

    public void setCprem(String cprem) {
        this.cprem = cprem;
    }

    public String getIprem() {
        return iprem;
    }

    public void setIprem(String iprem) {
        this.iprem = iprem;
    }

    public String getFprem() {
        return fprem;
    }

    public void setFprem(String fprem) {
        this.fprem = fprem;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int hashCode() {
        // The hash is the number's hash, or 0 while number is null: number 7 hashes to 7. An
        // instance hashed before insert is filed under 0 and hashes differently once the database
        // supplies the key.
        int hash = 0;
        hash += (number != null ? number.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances whose number is not set compare as equal
        if (!(object instanceof Log)) {
            return false;
        }
        Log other = (Log) object;
        // Null-safe key comparison: 3 and 3 match, while 3 against null or null against 3 do not.
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, printing number=null for a row not yet inserted.
        return "demo.Log[ number=" + number + " ]";
    }

}
