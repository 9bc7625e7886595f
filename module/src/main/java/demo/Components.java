/*
 * Maps one row of the components table onto a JPA entity that JAXB can also write as XML, and
 * declares the named JPQL queries through which callers read these rows. A caller creates a query
 * by name from an EntityManager, binds every :parameter the query uses, then reads the results;
 * every query here only reads. Most queries narrow by client and version, then by series,
 * province, vehicle or named, and many split rows on whether coverage is exactly 'Display'. The
 * group queries return DISTINCT single values rather than entities. Equality and hashing look only
 * at the generated number.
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
 * The rate tables and the program's configuration: one row per component option, coverage factor,
 * code mapping or helper-table entry of a client, version, series, province and vehicle.
 */
@Entity
@Table(name = "components")
@XmlRootElement
@NamedQueries({
    // Components.series.province.vehicle keeps only rows with coverage 'Display' and code 1,
    // ordered by number. The .name form drops the code test and orders by code. The .notdisplay
    // form uses <>, which also leaves out rows whose coverage is NULL, because a comparison with
    // NULL is never true. The .all form keeps every coverage and orders by code, then number, so
    // equal codes come out in a stable order. findnameany and findnameanysort ignore series,
    // province and vehicle. Components.locka selects two attributes, so each result is an Object[]
    // with display at index 0 and code at index 1, and it has no version filter.
    @NamedQuery(name = "Components.series.province.vehicle", query = "SELECT c FROM Components c WHERE c.client = :client AND c.version = :version AND c.series = :series AND c.province = :province AND c.vehicle = :vehicle AND c.coverage = 'Display' AND c.code = 1 ORDER BY c.number"),
    @NamedQuery(name = "Components.series.province.vehicle.name", query = "SELECT c FROM Components c WHERE c.client = :client AND c.version = :version AND c.series = :series AND c.province = :province AND c.vehicle = :vehicle AND c.named = :name AND c.coverage = 'Display' ORDER BY c.code"),
    @NamedQuery(name = "Components.series.province.vehicle.name.notdisplay", query = "SELECT c FROM Components c WHERE c.client = :client AND c.version = :version AND c.series = :series AND c.province = :province AND c.vehicle = :vehicle AND c.named = :name AND c.coverage <> 'Display' ORDER BY c.coverage, c.code"),
    @NamedQuery(name = "Components.series.province.vehicle.name.all", query = "SELECT c FROM Components c WHERE c.client = :client AND c.version = :version AND c.series = :series AND c.province = :province AND c.vehicle = :vehicle AND c.named = :name ORDER BY c.code, c.number"),
    @NamedQuery(name = "Components.series.name", query = "SELECT c FROM Components c WHERE c.client = :client AND c.version = :version AND c.series = :series AND c.named = :name AND c.coverage = 'Display' ORDER BY c.code"),
    @NamedQuery(name = "Components.findnameany", query = "SELECT c FROM Components c WHERE c.client = :client AND c.version = :version AND c.named = :name ORDER BY c.number"),
    @NamedQuery(name = "Components.findnameanysort", query = "SELECT c FROM Components c WHERE c.client = :client AND c.version = :version AND c.named = :name ORDER BY c.code, c.number"),
    @NamedQuery(name = "Components.groupclient", query = "SELECT DISTINCT c.client FROM Components c ORDER BY c.client"),
    @NamedQuery(name = "Components.groupname", query = "SELECT DISTINCT c.named FROM Components c WHERE c.client = :client AND c.version = :version AND c.series IN (1, 2)"),
    @NamedQuery(name = "Components.groupname2", query = "SELECT DISTINCT c.named FROM Components c WHERE c.client = :client AND c.version = :version AND c.series = 1"),
    @NamedQuery(name = "Components.locka", query = "SELECT c.display, c.code FROM Components c WHERE c.client = :client AND c.named = 'Users' AND c.coverage = 'Display'"),
    @NamedQuery(name = "Components.ilm", query = "SELECT c FROM Components c WHERE c.client = :client AND c.version = :version AND c.named = 'ILM' ORDER BY c.code"),
    @NamedQuery(name = "Components.limitall", query = "SELECT c FROM Components c WHERE c.client = :client AND c.version = :version AND c.named = 'Limitall' AND c.coverage = 'Display' AND c.code = :limitall")})
public class Components implements Serializable {

    // Fixed at 1 rather than derived from the class shape, so new fields do not by themselves stop
    // older serialized instances from being read.
    private static final long serialVersionUID = 1L;
    // The database assigns this key on insert, so a new instance holds null here until that insert
    // has run. The queries that use ORDER BY c.number sort on this value.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "NUMBER")
    private Integer number;
    @Column(name = "CLIENT")
    private Integer client;
    @Column(name = "VERSION")
    private Integer version;
    @Column(name = "SERIES")
    private Integer series;
    @Column(name = "PROVINCE")
    private Integer province;
    @Column(name = "VEHICLE")
    private Integer vehicle;
    // The queries name this attribute by its field name, so renaming the field means editing every
    // query string that mentions c.named; the column stays NAMED either way. Three of the queries
    // compare it with fixed literals ('Users', 'ILM', 'Limitall') instead of a parameter.
    @Column(name = "NAMED")
    private String named;
    @Column(name = "TYPED")
    private String typed;
    // The queries branch on coverage = 'Display' or coverage <> 'Display'. A row whose coverage is
    // NULL passes neither test, so it appears only in queries that do not mention coverage, such
    // as the .all form or findnameany.
    @Column(name = "COVERAGE")
    private String coverage;
    // Most of the by-name queries sort on this value. Components.limitall compares it with its
    // :limitall parameter, and the first query compares it with the constant 1, so any value bound
    // against it must be an Integer.
    @Column(name = "CODE")
    private Integer code;
    @Column(name = "DISPLAY")
    private String display;
    @Column(name = "DESCRIPTION")
    private String description;
    @Column(name = "INITVALUE")
    private String initvalue;
    @Column(name = "LINKED")
    private String linked;
    @Column(name = "SUFFIX")
    private String suffix;
    // Boxed, so a NULL column reads back as null and unboxing it throws NullPointerException. Like
    // every float it keeps about seven significant decimal digits.
    @Column(name = "FACTOR")
    private Float factor;
    // initindex, initread, additive, enabled, visible, retrieve, save and posy are all Integer
    // rather than Boolean, so null, 0 and any other number stay distinct. Nothing in this class
    // turns them into flags; how to read null is left to callers.
    @Column(name = "INITINDEX")
    private Integer initindex;
    @Column(name = "INITREAD")
    private Integer initread;
    @Column(name = "ADDITIVE")
    private Integer additive;
    @Column(name = "ENABLED")
    private Integer enabled;
    @Column(name = "VISIBLE")
    private Integer visible;
    @Column(name = "RETRIEVE")
    private Integer retrieve;
    @Column(name = "SAVE")
    private Integer save;
    @Column(name = "POSY")
    private Integer posy;

    // No-argument constructor that the JPA provider and JAXB use to create an instance before they
    // fill its fields.
    public Components() {
    }

    // Sets only the key and leaves every other field null. Such an instance still equals a loaded
    // row with the same number: new Components(9) equals the row whose number is 9.
    public Components(Integer number) {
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

    public Integer getSeries() {
        return series;
    }

    public void setSeries(Integer series) {
        this.series = series;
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

    public String getNamed() {
        return named;
    }

    public void setNamed(String named) {
        this.named = named;
    }

    public String getTyped() {
        return typed;
    }

    public void setTyped(String typed) {
        this.typed = typed;
    }

    public String getCoverage() {
        return coverage;
    }

    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInitvalue() {
        return initvalue;
    }

    public void setInitvalue(String initvalue) {
        this.initvalue = initvalue;
    }

    public String getLinked() {
        return linked;
    }

    public void setLinked(String linked) {
        this.linked = linked;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public Float getFactor() {
        return factor;
    }

    public void setFactor(Float factor) {
        this.factor = factor;
    }

    public Integer getInitindex() {
        return initindex;
    }

    public void setInitindex(Integer initindex) {
        this.initindex = initindex;
    }

    public Integer getInitread() {
        return initread;
    }

    public void setInitread(Integer initread) {
        this.initread = initread;
    }

    public Integer getAdditive() {
        return additive;
    }

    public void setAdditive(Integer additive) {
        this.additive = additive;
    }

    public Integer getEnabled() {
        return enabled;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    public Integer getVisible() {
        return visible;
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }

    public Integer getRetrieve() {
        return retrieve;
    }

    public void setRetrieve(Integer retrieve) {
        this.retrieve = retrieve;
    }

    public Integer getSave() {
        return save;
    }

    public void setSave(Integer save) {
        this.save = save;
    }

    public Integer getPosy() {
        return posy;
    }

    public void setPosy(Integer posy) {
        this.posy = posy;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Equal to the number's int value, or 0 while the number is unset. Every unsaved instance
        // therefore lands in the same bucket, and the hash shifts once the insert sets the key.
        hash += (number != null ? number.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances whose number is not set compare as equal
        if (!(object instanceof Components)) {
            return false;
        }
        Components other = (Components) object;
        // Traced: 9 against 9 returns true. 9 against null fails 9.equals(null) and returns false.
        // null against 9 is caught by the first test and returns false.
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the key only, for example demo.Components[ number=9 ].
        return "demo.Components[ number=" + number + " ]";
    }

}
