/*
 * Maps one row of the exposure table onto a JPA entity that JAXB can also write as XML, and
 * declares three named queries that list a client's rows, optionally narrowed by polnum or by
 * version. Every column is held in a nullable object that a plain getter and setter move
 * unchanged. No method derives one field from another, so any totals, or agreement among the cell
 * and premium fields, rest on the code that fills them. The @Id sits on a field, so the provider
 * reads and writes fields directly and bypasses the setters. Equality and hashing look only at the
 * generated number.
 */
package demo;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The header of a quote (client, polnum): insured, status, edit lock (dateVal, daterec), vehicle counts
 * and the premium grid of each coverage (current, indicated, modifier, final).
 */
@Entity
@Table(name = "exposure")
@XmlRootElement
@NamedQueries({
    // "Exposure" returns every row of one client, ordered by polnum and then number, so rows
    // sharing a polnum come out together. "Exposure.polnum" narrows to one polnum and may still
    // match several rows, since polnum is not a key. A caller that calls getSingleResult on it
    // gets NonUniqueResultException for several rows and NoResultException for none.
    // "Exposure.version" filters on version instead and keeps the same ordering. Each query needs
    // :client bound before it runs.
    @NamedQuery(name = "Exposure", query = "SELECT e FROM Exposure e WHERE e.client = :client ORDER BY e.polnum, e.number"),
    @NamedQuery(name = "Exposure.polnum", query = "SELECT e FROM Exposure e WHERE e.client = :client AND e.polnum = :polnum ORDER BY e.number"),
    @NamedQuery(name = "Exposure.version", query = "SELECT e FROM Exposure e WHERE e.client = :client AND e.version = :version ORDER BY e.polnum, e.number")})
public class Exposure implements Serializable {

    // Fixed at 1 rather than computed from the class shape, so adding columns does not by itself
    // stop older serialized instances from being read; new fields come back as null.
    private static final long serialVersionUID = 1L;
    // IDENTITY means the database picks this key on insert. A new instance holds null here until
    // persist has run that insert, and every query in this class sorts on the value as its final
    // tie-breaker.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "NUMBER")
    private Integer number;
    // Every named query here binds :client. An equality with a NULL column is never true, so a row
    // whose client is NULL is returned by none of them.
    @Column(name = "CLIENT")
    private Integer client;
    // Only Exposure.version filters on this attribute, and its results still sort by polnum and
    // then number.
    @Column(name = "VERSION")
    private Integer version;
    // Exposure.polnum filters on this Integer and the other two queries sort by it. It is a
    // separate column from the String policynumber, and nothing in this class keeps the two in
    // step.
    @Column(name = "POLNUM")
    private Integer polnum;
    @Column(name = "USERS")
    private Integer users;
    // The String columns give no length in @Column, so a schema the provider generates uses the
    // JPA default of 255 characters. An existing table keeps whatever sizes it was created with.
    @Column(name = "POLICYNUMBER")
    private String policynumber;
    @Column(name = "CLIENTNAME")
    private String clientname;
    @Column(name = "USERSGROUP")
    private String usersgroup;
    @Column(name = "DESCRIPTION")
    private String description;
    @Column(name = "COMMENTS")
    private String comments;
    @Column(name = "UNDERWRITER")
    private String underwriter;
    @Column(name = "PDATA1")
    private String pdata1;
    @Column(name = "PDATA2")
    private String pdata2;
    // cellin, cell01in and cell11in are Integer columns, unlike the Float cellNN fields, and no
    // method in this class links any of them to those fields.
    @Column(name = "CELLIN")
    private Integer cellin;
    @Column(name = "CELL01IN")
    private Integer cell01in;
    @Column(name = "CELL11IN")
    private Integer cell11in;
    // An Integer, the same type as the Components code column that Components.limitall compares
    // with its :limitall parameter, so this value can be bound there without conversion.
    @Column(name = "LIMITALL")
    private Integer limitall;
    @Column(name = "PERIODS")
    private Integer periods;
    // TIMESTAMP keeps both the date and the time of day. JPQL refers to this attribute by its
    // field name, dateVal with a capital V, while the column is DATEVAL, so a query must write
    // e.dateVal.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DATEVAL")
    private Date dateVal;
    // Also a TIMESTAMP, but the field and accessors use a lower-case r (getDaterec), unlike
    // dateVal, so the two are easy to mix up when writing JPQL or calling the accessors.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DATEREC")
    private Date daterec;
    // commission, units and every cell and premium field below are boxed Float, so a NULL column
    // reads back as null rather than 0.
    @Column(name = "COMMISSION")
    private Float commission;
    @Column(name = "UNITS")
    private Float units;
    // The cell names follow a two-digit pattern. The 0 group runs cell01 to cell07; the groups 1
    // to 5 each run only from 1 to 6. Code that builds names, such as "cell" + 3 + 4 to reach
    // cell34, must therefore skip cell17, cell27 and so on up to cell57, and any name ending in 0,
    // because none of those fields exist.
    @Column(name = "CELL01")
    private Float cell01;
    @Column(name = "CELL02")
    private Float cell02;
    @Column(name = "CELL03")
    private Float cell03;
    @Column(name = "CELL04")
    private Float cell04;
    @Column(name = "CELL05")
    private Float cell05;
    @Column(name = "CELL06")
    private Float cell06;
    @Column(name = "CELL07")
    private Float cell07;
    // From here the groups run 11 to 16, 21 to 26, and so on up to 56, with one field and one pair
    // of accessors per cell. The class has no array or map over them, so code that needs a sum
    // across a group must call each getter and decide how null counts.
    @Column(name = "CELL11")
    private Float cell11;
    @Column(name = "CELL12")
    private Float cell12;
    @Column(name = "CELL13")
    private Float cell13;
    @Column(name = "CELL14")
    private Float cell14;
    @Column(name = "CELL15")
    private Float cell15;
    @Column(name = "CELL16")
    private Float cell16;
    @Column(name = "CELL21")
    private Float cell21;
    @Column(name = "CELL22")
    private Float cell22;
    @Column(name = "CELL23")
    private Float cell23;
    @Column(name = "CELL24")
    private Float cell24;
    @Column(name = "CELL25")
    private Float cell25;
    @Column(name = "CELL26")
    private Float cell26;
    @Column(name = "CELL31")
    private Float cell31;
    @Column(name = "CELL32")
    private Float cell32;
    @Column(name = "CELL33")
    private Float cell33;
    @Column(name = "CELL34")
    private Float cell34;
    @Column(name = "CELL35")
    private Float cell35;
    @Column(name = "CELL36")
    private Float cell36;
    @Column(name = "CELL41")
    private Float cell41;
    @Column(name = "CELL42")
    private Float cell42;
    @Column(name = "CELL43")
    private Float cell43;
    @Column(name = "CELL44")
    private Float cell44;
    @Column(name = "CELL45")
    private Float cell45;
    @Column(name = "CELL46")
    private Float cell46;
    @Column(name = "CELL51")
    private Float cell51;
    @Column(name = "CELL52")
    private Float cell52;
    @Column(name = "CELL53")
    private Float cell53;
    @Column(name = "CELL54")
    private Float cell54;
    @Column(name = "CELL55")
    private Float cell55;
    @Column(name = "CELL56")
    private Float cell56;
    // From here each prefix repeats the same suffixes cprm, iprm, imod and fprm. Each column name
    // is the field name in upper case, so a new prefix needs four fields, four column mappings and
    // eight accessors, all written by hand.
    @Column(name = "UACPRM")
    private Float uacprm;
    @Column(name = "UAIPRM")
    private Float uaiprm;
    @Column(name = "UAIMOD")
    private Float uaimod;
    @Column(name = "UAFPRM")
    private Float uafprm;
    @Column(name = "UMCPRM")
    private Float umcprm;
    @Column(name = "UMIPRM")
    private Float umiprm;
    @Column(name = "UMIMOD")
    private Float umimod;
    @Column(name = "UMFPRM")
    private Float umfprm;
    @Column(name = "BICPRM")
    private Float bicprm;
    @Column(name = "BIIPRM")
    private Float biiprm;
    @Column(name = "BIIMOD")
    private Float biimod;
    @Column(name = "BIFPRM")
    private Float bifprm;
    @Column(name = "PDCPRM")
    private Float pdcprm;
    @Column(name = "PDIPRM")
    private Float pdiprm;
    @Column(name = "PDIMOD")
    private Float pdimod;
    @Column(name = "PDFPRM")
    private Float pdfprm;
    @Column(name = "DCCPRM")
    private Float dccprm;
    @Column(name = "DCIPRM")
    private Float dciprm;
    @Column(name = "DCIMOD")
    private Float dcimod;
    @Column(name = "DCFPRM")
    private Float dcfprm;
    @Column(name = "SACPRM")
    private Float sacprm;
    @Column(name = "SAIPRM")
    private Float saiprm;
    @Column(name = "SAIMOD")
    private Float saimod;
    @Column(name = "SAFPRM")
    private Float safprm;
    @Column(name = "TPCPRM")
    private Float tpcprm;
    @Column(name = "TPIPRM")
    private Float tpiprm;
    @Column(name = "TPIMOD")
    private Float tpimod;
    @Column(name = "TPFPRM")
    private Float tpfprm;
    @Column(name = "ABCPRM")
    private Float abcprm;
    @Column(name = "ABIPRM")
    private Float abiprm;
    @Column(name = "ABIMOD")
    private Float abimod;
    @Column(name = "ABFPRM")
    private Float abfprm;
    @Column(name = "ABXCPRM")
    private Float abxcprm;
    @Column(name = "ABXIPRM")
    private Float abxiprm;
    @Column(name = "ABXIMOD")
    private Float abximod;
    @Column(name = "ABXFPRM")
    private Float abxfprm;
    @Column(name = "CLCPRM")
    private Float clcprm;
    @Column(name = "CLIPRM")
    private Float cliprm;
    @Column(name = "CLIMOD")
    private Float climod;
    @Column(name = "CLFPRM")
    private Float clfprm;
    @Column(name = "CMCPRM")
    private Float cmcprm;
    @Column(name = "CMIPRM")
    private Float cmiprm;
    @Column(name = "CMIMOD")
    private Float cmimod;
    @Column(name = "CMFPRM")
    private Float cmfprm;
    @Column(name = "SPCPRM")
    private Float spcprm;
    @Column(name = "SPIPRM")
    private Float spiprm;
    @Column(name = "SPIMOD")
    private Float spimod;
    @Column(name = "SPFPRM")
    private Float spfprm;
    @Column(name = "APCPRM")
    private Float apcprm;
    @Column(name = "APIPRM")
    private Float apiprm;
    @Column(name = "APIMOD")
    private Float apimod;
    @Column(name = "APFPRM")
    private Float apfprm;
    // The ph, num and optional prefixes keep the same four-suffix layout as the shorter prefixes
    // above. The longest names map the same way: optionaldiscountprmfprm becomes
    // OPTIONALDISCOUNTPRMFPRM.
    @Column(name = "PHPDCPRM")
    private Float phpdcprm;
    @Column(name = "PHPDIPRM")
    private Float phpdiprm;
    @Column(name = "PHPDIMOD")
    private Float phpdimod;
    @Column(name = "PHPDFPRM")
    private Float phpdfprm;
    @Column(name = "PHBICPRM")
    private Float phbicprm;
    @Column(name = "PHBIIPRM")
    private Float phbiiprm;
    @Column(name = "PHBIIMOD")
    private Float phbiimod;
    @Column(name = "PHBIFPRM")
    private Float phbifprm;
    @Column(name = "NUM1CPRM")
    private Float num1cprm;
    @Column(name = "NUM1IPRM")
    private Float num1iprm;
    @Column(name = "NUM1IMOD")
    private Float num1imod;
    @Column(name = "NUM1FPRM")
    private Float num1fprm;
    @Column(name = "NUM2CPRM")
    private Float num2cprm;
    @Column(name = "NUM2IPRM")
    private Float num2iprm;
    @Column(name = "NUM2IMOD")
    private Float num2imod;
    @Column(name = "NUM2FPRM")
    private Float num2fprm;
    @Column(name = "NUM3CPRM")
    private Float num3cprm;
    @Column(name = "NUM3IPRM")
    private Float num3iprm;
    @Column(name = "NUM3IMOD")
    private Float num3imod;
    @Column(name = "NUM3FPRM")
    private Float num3fprm;
    @Column(name = "OPTIONALABPRMCPRM")
    private Float optionalabprmcprm;
    @Column(name = "OPTIONALABPRMIPRM")
    private Float optionalabprmiprm;
    @Column(name = "OPTIONALABPRMIMOD")
    private Float optionalabprmimod;
    @Column(name = "OPTIONALABPRMFPRM")
    private Float optionalabprmfprm;
    @Column(name = "OPTIONALDISCOUNTPRMCPRM")
    private Float optionaldiscountprmcprm;
    @Column(name = "OPTIONALDISCOUNTPRMIPRM")
    private Float optionaldiscountprmiprm;
    @Column(name = "OPTIONALDISCOUNTPRMIMOD")
    private Float optionaldiscountprmimod;
    @Column(name = "OPTIONALDISCOUNTPRMFPRM")
    private Float optionaldiscountprmfprm;
    @Column(name = "OPTIONALENDORSEPRMCPRM")
    private Float optionalendorseprmcprm;
    @Column(name = "OPTIONALENDORSEPRMIPRM")
    private Float optionalendorseprmiprm;
    @Column(name = "OPTIONALENDORSEPRMIMOD")
    private Float optionalendorseprmimod;
    @Column(name = "OPTIONALENDORSEPRMFPRM")
    private Float optionalendorseprmfprm;
    @Column(name = "OPTIONALSURCHARGEPRMCPRM")
    private Float optionalsurchargeprmcprm;
    @Column(name = "OPTIONALSURCHARGEPRMIPRM")
    private Float optionalsurchargeprmiprm;
    @Column(name = "OPTIONALSURCHARGEPRMIMOD")
    private Float optionalsurchargeprmimod;
    @Column(name = "OPTIONALSURCHARGEPRMFPRM")
    private Float optionalsurchargeprmfprm;
    @Column(name = "TTCPRM")
    private Float ttcprm;
    @Column(name = "TTIPRM")
    private Float ttiprm;
    @Column(name = "TTIMOD")
    private Float ttimod;
    @Column(name = "TTFPRM")
    private Float ttfprm;
    // The tt group adds a fifth field, ttfmod, which joins the f of fprm with the mod suffix that
    // no other prefix uses.
    @Column(name = "TTFMOD")
    private Float ttfmod;
    // Stands alone, with no av2 cprm, iprm or fprm companion. Like every field here it is only
    // stored and returned, never computed in this class.
    @Column(name = "AV2IMOD")
    private Float av2imod;

    // No-argument constructor that the JPA provider and JAXB need in order to create an instance
    // before they fill its fields.
    public Exposure() {
    }

    // Sets only the key and leaves every other field null. It still equals a loaded row with the
    // same key: new Exposure(12).equals(row numbered 12) is true.
    public Exposure(Integer number) {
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

    public String getPolicynumber() {
        return policynumber;
    }

    // No format is enforced here; any String, including an empty one or null, is stored as given.
    public void setPolicynumber(String policynumber) {
        this.policynumber = policynumber;
    }

    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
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

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getUnderwriter() {
        return underwriter;
    }

    public void setUnderwriter(String underwriter) {
        this.underwriter = underwriter;
    }

    public String getPdata1() {
        return pdata1;
    }

    public void setPdata1(String pdata1) {
        this.pdata1 = pdata1;
    }

    public String getPdata2() {
        return pdata2;
    }

    public void setPdata2(String pdata2) {
        this.pdata2 = pdata2;
    }

    public Integer getCellin() {
        return cellin;
    }

    public void setCellin(Integer cellin) {
        this.cellin = cellin;
    }

    public Integer getCell01in() {
        return cell01in;
    }

    public void setCell01in(Integer cell01in) {
        this.cell01in = cell01in;
    }

    public Integer getCell11in() {
        return cell11in;
    }

    public void setCell11in(Integer cell11in) {
        this.cell11in = cell11in;
    }

    public Integer getLimitall() {
        return limitall;
    }

    // Nothing here checks the value against the Components Limitall rows; any Integer, including
    // null, is stored.
    public void setLimitall(Integer limitall) {
        this.limitall = limitall;
    }

    public Integer getPeriods() {
        return periods;
    }

    // Any Integer is stored, whether null, zero or negative, because no range is checked.
    public void setPeriods(Integer periods) {
        this.periods = periods;
    }

    // Returns the stored Date object itself, not a copy. A caller that calls setTime on it changes
    // this entity's value without going through a setter.
    public Date getDateVal() {
        return dateVal;
    }

    // Keeps the caller's Date object itself, so if the caller later calls setTime on that object,
    // this entity's value changes too. Pass a fresh Date when the caller will reuse its own.
    public void setDateVal(Date dateVal) {
        this.dateVal = dateVal;
    }

    // Like getDateVal, returns the stored Date itself, with the same effect if the caller changes
    // it.
    public Date getDaterec() {
        return daterec;
    }

    public void setDaterec(Date daterec) {
        this.daterec = daterec;
    }

    public Float getCommission() {
        return commission;
    }

    public void setCommission(Float commission) {
        this.commission = commission;
    }

    public Float getUnits() {
        return units;
    }

    // A float holds 24 significant bits, so setting 16777217 stores 16777216, and larger values
    // lose whole units.
    public void setUnits(Float units) {
        this.units = units;
    }

    // Returns null for a NULL column. Float.equals treats 0.0 and -0.0 as different, so comparing
    // two cells with equals can report a difference where == on the unboxed values would not.
    public Float getCell01() {
        return cell01;
    }

    // Accepts null, which leaves the column NULL when the entity is written. The value is stored
    // as given, with no rounding or range check.
    public void setCell01(Float cell01) {
        this.cell01 = cell01;
    }

    public Float getCell02() {
        return cell02;
    }

    public void setCell02(Float cell02) {
        this.cell02 = cell02;
    }

    public Float getCell03() {
        return cell03;
    }

    public void setCell03(Float cell03) {
        this.cell03 = cell03;
    }

    public Float getCell04() {
        return cell04;
    }

    public void setCell04(Float cell04) {
        this.cell04 = cell04;
    }

    public Float getCell05() {
        return cell05;
    }

    public void setCell05(Float cell05) {
        this.cell05 = cell05;
    }

    public Float getCell06() {
        return cell06;
    }

    public void setCell06(Float cell06) {
        this.cell06 = cell06;
    }

    public Float getCell07() {
        return cell07;
    }

    public void setCell07(Float cell07) {
        this.cell07 = cell07;
    }

    public Float getCell11() {
        return cell11;
    }

    public void setCell11(Float cell11) {
        this.cell11 = cell11;
    }

    public Float getCell12() {
        return cell12;
    }

    public void setCell12(Float cell12) {
        this.cell12 = cell12;
    }

    public Float getCell13() {
        return cell13;
    }

    public void setCell13(Float cell13) {
        this.cell13 = cell13;
    }

    public Float getCell14() {
        return cell14;
    }

    public void setCell14(Float cell14) {
        this.cell14 = cell14;
    }

    public Float getCell15() {
        return cell15;
    }

    public void setCell15(Float cell15) {
        this.cell15 = cell15;
    }

    public Float getCell16() {
        return cell16;
    }

    public void setCell16(Float cell16) {
        this.cell16 = cell16;
    }

    public Float getCell21() {
        return cell21;
    }

    public void setCell21(Float cell21) {
        this.cell21 = cell21;
    }

    public Float getCell22() {
        return cell22;
    }

    public void setCell22(Float cell22) {
        this.cell22 = cell22;
    }

    public Float getCell23() {
        return cell23;
    }

    public void setCell23(Float cell23) {
        this.cell23 = cell23;
    }

    public Float getCell24() {
        return cell24;
    }

    public void setCell24(Float cell24) {
        this.cell24 = cell24;
    }

    public Float getCell25() {
        return cell25;
    }

    public void setCell25(Float cell25) {
        this.cell25 = cell25;
    }

    public Float getCell26() {
        return cell26;
    }

    public void setCell26(Float cell26) {
        this.cell26 = cell26;
    }

    public Float getCell31() {
        return cell31;
    }

    public void setCell31(Float cell31) {
        this.cell31 = cell31;
    }

    public Float getCell32() {
        return cell32;
    }

    public void setCell32(Float cell32) {
        this.cell32 = cell32;
    }

    public Float getCell33() {
        return cell33;
    }

    public void setCell33(Float cell33) {
        this.cell33 = cell33;
    }

    public Float getCell34() {
        return cell34;
    }

    public void setCell34(Float cell34) {
        this.cell34 = cell34;
    }

    public Float getCell35() {
        return cell35;
    }

    public void setCell35(Float cell35) {
        this.cell35 = cell35;
    }

    public Float getCell36() {
        return cell36;
    }

    public void setCell36(Float cell36) {
        this.cell36 = cell36;
    }

    public Float getCell41() {
        return cell41;
    }

    public void setCell41(Float cell41) {
        this.cell41 = cell41;
    }

    public Float getCell42() {
        return cell42;
    }

    public void setCell42(Float cell42) {
        this.cell42 = cell42;
    }

    public Float getCell43() {
        return cell43;
    }

    public void setCell43(Float cell43) {
        this.cell43 = cell43;
    }

    public Float getCell44() {
        return cell44;
    }

    public void setCell44(Float cell44) {
        this.cell44 = cell44;
    }

    public Float getCell45() {
        return cell45;
    }

    public void setCell45(Float cell45) {
        this.cell45 = cell45;
    }

    public Float getCell46() {
        return cell46;
    }

    public void setCell46(Float cell46) {
        this.cell46 = cell46;
    }

    public Float getCell51() {
        return cell51;
    }

    public void setCell51(Float cell51) {
        this.cell51 = cell51;
    }

    public Float getCell52() {
        return cell52;
    }

    public void setCell52(Float cell52) {
        this.cell52 = cell52;
    }

    public Float getCell53() {
        return cell53;
    }

    public void setCell53(Float cell53) {
        this.cell53 = cell53;
    }

    public Float getCell54() {
        return cell54;
    }

    public void setCell54(Float cell54) {
        this.cell54 = cell54;
    }

    public Float getCell55() {
        return cell55;
    }

    public void setCell55(Float cell55) {
        this.cell55 = cell55;
    }

    public Float getCell56() {
        return cell56;
    }

    public void setCell56(Float cell56) {
        this.cell56 = cell56;
    }

    // May return null when the column is NULL. Writing float p = e.getUacprm() unboxes the result
    // and throws NullPointerException in that case, so callers must test for null or supply a
    // default first.
    public Float getUacprm() {
        return uacprm;
    }

    public void setUacprm(Float uacprm) {
        this.uacprm = uacprm;
    }

    public Float getUaiprm() {
        return uaiprm;
    }

    public void setUaiprm(Float uaiprm) {
        this.uaiprm = uaiprm;
    }

    public Float getUaimod() {
        return uaimod;
    }

    public void setUaimod(Float uaimod) {
        this.uaimod = uaimod;
    }

    public Float getUafprm() {
        return uafprm;
    }

    public void setUafprm(Float uafprm) {
        this.uafprm = uafprm;
    }

    public Float getUmcprm() {
        return umcprm;
    }

    public void setUmcprm(Float umcprm) {
        this.umcprm = umcprm;
    }

    public Float getUmiprm() {
        return umiprm;
    }

    public void setUmiprm(Float umiprm) {
        this.umiprm = umiprm;
    }

    public Float getUmimod() {
        return umimod;
    }

    public void setUmimod(Float umimod) {
        this.umimod = umimod;
    }

    public Float getUmfprm() {
        return umfprm;
    }

    public void setUmfprm(Float umfprm) {
        this.umfprm = umfprm;
    }

    public Float getBicprm() {
        return bicprm;
    }

    public void setBicprm(Float bicprm) {
        this.bicprm = bicprm;
    }

    public Float getBiiprm() {
        return biiprm;
    }

    public void setBiiprm(Float biiprm) {
        this.biiprm = biiprm;
    }

    public Float getBiimod() {
        return biimod;
    }

    public void setBiimod(Float biimod) {
        this.biimod = biimod;
    }

    public Float getBifprm() {
        return bifprm;
    }

    public void setBifprm(Float bifprm) {
        this.bifprm = bifprm;
    }

    public Float getPdcprm() {
        return pdcprm;
    }

    public void setPdcprm(Float pdcprm) {
        this.pdcprm = pdcprm;
    }

    public Float getPdiprm() {
        return pdiprm;
    }

    public void setPdiprm(Float pdiprm) {
        this.pdiprm = pdiprm;
    }

    public Float getPdimod() {
        return pdimod;
    }

    public void setPdimod(Float pdimod) {
        this.pdimod = pdimod;
    }

    public Float getPdfprm() {
        return pdfprm;
    }

    public void setPdfprm(Float pdfprm) {
        this.pdfprm = pdfprm;
    }

    public Float getDccprm() {
        return dccprm;
    }

    public void setDccprm(Float dccprm) {
        this.dccprm = dccprm;
    }

    public Float getDciprm() {
        return dciprm;
    }

    public void setDciprm(Float dciprm) {
        this.dciprm = dciprm;
    }

    public Float getDcimod() {
        return dcimod;
    }

    public void setDcimod(Float dcimod) {
        this.dcimod = dcimod;
    }

    public Float getDcfprm() {
        return dcfprm;
    }

    public void setDcfprm(Float dcfprm) {
        this.dcfprm = dcfprm;
    }

    public Float getSacprm() {
        return sacprm;
    }

    public void setSacprm(Float sacprm) {
        this.sacprm = sacprm;
    }

    public Float getSaiprm() {
        return saiprm;
    }

    public void setSaiprm(Float saiprm) {
        this.saiprm = saiprm;
    }

    public Float getSaimod() {
        return saimod;
    }

    public void setSaimod(Float saimod) {
        this.saimod = saimod;
    }

    public Float getSafprm() {
        return safprm;
    }

    public void setSafprm(Float safprm) {
        this.safprm = safprm;
    }

    public Float getTpcprm() {
        return tpcprm;
    }

    public void setTpcprm(Float tpcprm) {
        this.tpcprm = tpcprm;
    }

    public Float getTpiprm() {
        return tpiprm;
    }

    public void setTpiprm(Float tpiprm) {
        this.tpiprm = tpiprm;
    }

    public Float getTpimod() {
        return tpimod;
    }

    public void setTpimod(Float tpimod) {
        this.tpimod = tpimod;
    }

    public Float getTpfprm() {
        return tpfprm;
    }

    public void setTpfprm(Float tpfprm) {
        this.tpfprm = tpfprm;
    }

    public Float getAbcprm() {
        return abcprm;
    }

    public void setAbcprm(Float abcprm) {
        this.abcprm = abcprm;
    }

    public Float getAbiprm() {
        return abiprm;
    }

    public void setAbiprm(Float abiprm) {
        this.abiprm = abiprm;
    }

    public Float getAbimod() {
        return abimod;
    }

    public void setAbimod(Float abimod) {
        this.abimod = abimod;
    }

    public Float getAbfprm() {
        return abfprm;
    }

    public void setAbfprm(Float abfprm) {
        this.abfprm = abfprm;
    }

    public Float getAbxcprm() {
        return abxcprm;
    }

    public void setAbxcprm(Float abxcprm) {
        this.abxcprm = abxcprm;
    }

    public Float getAbxiprm() {
        return abxiprm;
    }

    public void setAbxiprm(Float abxiprm) {
        this.abxiprm = abxiprm;
    }

    public Float getAbximod() {
        return abximod;
    }

    public void setAbximod(Float abximod) {
        this.abximod = abximod;
    }

    public Float getAbxfprm() {
        return abxfprm;
    }

    public void setAbxfprm(Float abxfprm) {
        this.abxfprm = abxfprm;
    }

    public Float getClcprm() {
        return clcprm;
    }

    public void setClcprm(Float clcprm) {
        this.clcprm = clcprm;
    }

    public Float getCliprm() {
        return cliprm;
    }

    public void setCliprm(Float cliprm) {
        this.cliprm = cliprm;
    }

    public Float getClimod() {
        return climod;
    }

    public void setClimod(Float climod) {
        this.climod = climod;
    }

    public Float getClfprm() {
        return clfprm;
    }

    public void setClfprm(Float clfprm) {
        this.clfprm = clfprm;
    }

    public Float getCmcprm() {
        return cmcprm;
    }

    public void setCmcprm(Float cmcprm) {
        this.cmcprm = cmcprm;
    }

    public Float getCmiprm() {
        return cmiprm;
    }

    public void setCmiprm(Float cmiprm) {
        this.cmiprm = cmiprm;
    }

    public Float getCmimod() {
        return cmimod;
    }

    public void setCmimod(Float cmimod) {
        this.cmimod = cmimod;
    }

    public Float getCmfprm() {
        return cmfprm;
    }

    public void setCmfprm(Float cmfprm) {
        this.cmfprm = cmfprm;
    }

    public Float getSpcprm() {
        return spcprm;
    }

    public void setSpcprm(Float spcprm) {
        this.spcprm = spcprm;
    }

    public Float getSpiprm() {
        return spiprm;
    }

    public void setSpiprm(Float spiprm) {
        this.spiprm = spiprm;
    }

    public Float getSpimod() {
        return spimod;
    }

    public void setSpimod(Float spimod) {
        this.spimod = spimod;
    }

    public Float getSpfprm() {
        return spfprm;
    }

    public void setSpfprm(Float spfprm) {
        this.spfprm = spfprm;
    }

    public Float getApcprm() {
        return apcprm;
    }

    public void setApcprm(Float apcprm) {
        this.apcprm = apcprm;
    }

    public Float getApiprm() {
        return apiprm;
    }

    public void setApiprm(Float apiprm) {
        this.apiprm = apiprm;
    }

    public Float getApimod() {
        return apimod;
    }

    public void setApimod(Float apimod) {
        this.apimod = apimod;
    }

    public Float getApfprm() {
        return apfprm;
    }

    public void setApfprm(Float apfprm) {
        this.apfprm = apfprm;
    }

    public Float getPhpdcprm() {
        return phpdcprm;
    }

    public void setPhpdcprm(Float phpdcprm) {
        this.phpdcprm = phpdcprm;
    }

    public Float getPhpdiprm() {
        return phpdiprm;
    }

    public void setPhpdiprm(Float phpdiprm) {
        this.phpdiprm = phpdiprm;
    }

    public Float getPhpdimod() {
        return phpdimod;
    }

    public void setPhpdimod(Float phpdimod) {
        this.phpdimod = phpdimod;
    }

    public Float getPhpdfprm() {
        return phpdfprm;
    }

    public void setPhpdfprm(Float phpdfprm) {
        this.phpdfprm = phpdfprm;
    }

    public Float getPhbicprm() {
        return phbicprm;
    }

    public void setPhbicprm(Float phbicprm) {
        this.phbicprm = phbicprm;
    }

    public Float getPhbiiprm() {
        return phbiiprm;
    }

    public void setPhbiiprm(Float phbiiprm) {
        this.phbiiprm = phbiiprm;
    }

    public Float getPhbiimod() {
        return phbiimod;
    }

    public void setPhbiimod(Float phbiimod) {
        this.phbiimod = phbiimod;
    }

    public Float getPhbifprm() {
        return phbifprm;
    }

    public void setPhbifprm(Float phbifprm) {
        this.phbifprm = phbifprm;
    }

    public Float getNum1cprm() {
        return num1cprm;
    }

    public void setNum1cprm(Float num1cprm) {
        this.num1cprm = num1cprm;
    }

    public Float getNum1iprm() {
        return num1iprm;
    }

    public void setNum1iprm(Float num1iprm) {
        this.num1iprm = num1iprm;
    }

    public Float getNum1imod() {
        return num1imod;
    }

    public void setNum1imod(Float num1imod) {
        this.num1imod = num1imod;
    }

    public Float getNum1fprm() {
        return num1fprm;
    }

    public void setNum1fprm(Float num1fprm) {
        this.num1fprm = num1fprm;
    }

    public Float getNum2cprm() {
        return num2cprm;
    }

    public void setNum2cprm(Float num2cprm) {
        this.num2cprm = num2cprm;
    }

    public Float getNum2iprm() {
        return num2iprm;
    }

    public void setNum2iprm(Float num2iprm) {
        this.num2iprm = num2iprm;
    }

    public Float getNum2imod() {
        return num2imod;
    }

    public void setNum2imod(Float num2imod) {
        this.num2imod = num2imod;
    }

    public Float getNum2fprm() {
        return num2fprm;
    }

    public void setNum2fprm(Float num2fprm) {
        this.num2fprm = num2fprm;
    }

    public Float getNum3cprm() {
        return num3cprm;
    }

    public void setNum3cprm(Float num3cprm) {
        this.num3cprm = num3cprm;
    }

    public Float getNum3iprm() {
        return num3iprm;
    }

    public void setNum3iprm(Float num3iprm) {
        this.num3iprm = num3iprm;
    }

    public Float getNum3imod() {
        return num3imod;
    }

    public void setNum3imod(Float num3imod) {
        this.num3imod = num3imod;
    }

    public Float getNum3fprm() {
        return num3fprm;
    }

    public void setNum3fprm(Float num3fprm) {
        this.num3fprm = num3fprm;
    }

    public Float getOptionalabprmcprm() {
        return optionalabprmcprm;
    }

    public void setOptionalabprmcprm(Float optionalabprmcprm) {
        this.optionalabprmcprm = optionalabprmcprm;
    }

    public Float getOptionalabprmiprm() {
        return optionalabprmiprm;
    }

    public void setOptionalabprmiprm(Float optionalabprmiprm) {
        this.optionalabprmiprm = optionalabprmiprm;
    }

    public Float getOptionalabprmimod() {
        return optionalabprmimod;
    }

    public void setOptionalabprmimod(Float optionalabprmimod) {
        this.optionalabprmimod = optionalabprmimod;
    }

    public Float getOptionalabprmfprm() {
        return optionalabprmfprm;
    }

    public void setOptionalabprmfprm(Float optionalabprmfprm) {
        this.optionalabprmfprm = optionalabprmfprm;
    }

    public Float getOptionaldiscountprmcprm() {
        return optionaldiscountprmcprm;
    }

    public void setOptionaldiscountprmcprm(Float optionaldiscountprmcprm) {
        this.optionaldiscountprmcprm = optionaldiscountprmcprm;
    }

    public Float getOptionaldiscountprmiprm() {
        return optionaldiscountprmiprm;
    }

    public void setOptionaldiscountprmiprm(Float optionaldiscountprmiprm) {
        this.optionaldiscountprmiprm = optionaldiscountprmiprm;
    }

    public Float getOptionaldiscountprmimod() {
        return optionaldiscountprmimod;
    }

    public void setOptionaldiscountprmimod(Float optionaldiscountprmimod) {
        this.optionaldiscountprmimod = optionaldiscountprmimod;
    }

    public Float getOptionaldiscountprmfprm() {
        return optionaldiscountprmfprm;
    }

    public void setOptionaldiscountprmfprm(Float optionaldiscountprmfprm) {
        this.optionaldiscountprmfprm = optionaldiscountprmfprm;
    }

    public Float getOptionalendorseprmcprm() {
        return optionalendorseprmcprm;
    }

    public void setOptionalendorseprmcprm(Float optionalendorseprmcprm) {
        this.optionalendorseprmcprm = optionalendorseprmcprm;
    }

    public Float getOptionalendorseprmiprm() {
        return optionalendorseprmiprm;
    }

    public void setOptionalendorseprmiprm(Float optionalendorseprmiprm) {
        this.optionalendorseprmiprm = optionalendorseprmiprm;
    }

    public Float getOptionalendorseprmimod() {
        return optionalendorseprmimod;
    }

    public void setOptionalendorseprmimod(Float optionalendorseprmimod) {
        this.optionalendorseprmimod = optionalendorseprmimod;
    }

    public Float getOptionalendorseprmfprm() {
        return optionalendorseprmfprm;
    }

    public void setOptionalendorseprmfprm(Float optionalendorseprmfprm) {
        this.optionalendorseprmfprm = optionalendorseprmfprm;
    }

    public Float getOptionalsurchargeprmcprm() {
        return optionalsurchargeprmcprm;
    }

    public void setOptionalsurchargeprmcprm(Float optionalsurchargeprmcprm) {
        this.optionalsurchargeprmcprm = optionalsurchargeprmcprm;
    }

    public Float getOptionalsurchargeprmiprm() {
        return optionalsurchargeprmiprm;
    }

    public void setOptionalsurchargeprmiprm(Float optionalsurchargeprmiprm) {
        this.optionalsurchargeprmiprm = optionalsurchargeprmiprm;
    }

    public Float getOptionalsurchargeprmimod() {
        return optionalsurchargeprmimod;
    }

    public void setOptionalsurchargeprmimod(Float optionalsurchargeprmimod) {
        this.optionalsurchargeprmimod = optionalsurchargeprmimod;
    }

    public Float getOptionalsurchargeprmfprm() {
        return optionalsurchargeprmfprm;
    }

    public void setOptionalsurchargeprmfprm(Float optionalsurchargeprmfprm) {
        this.optionalsurchargeprmfprm = optionalsurchargeprmfprm;
    }

    public Float getTtcprm() {
        return ttcprm;
    }

    public void setTtcprm(Float ttcprm) {
        this.ttcprm = ttcprm;
    }

    public Float getTtiprm() {
        return ttiprm;
    }

    public void setTtiprm(Float ttiprm) {
        this.ttiprm = ttiprm;
    }

    public Float getTtimod() {
        return ttimod;
    }

    public void setTtimod(Float ttimod) {
        this.ttimod = ttimod;
    }

    public Float getTtfprm() {
        return ttfprm;
    }

    public void setTtfprm(Float ttfprm) {
        this.ttfprm = ttfprm;
    }

    public Float getTtfmod() {
        return ttfmod;
    }

    public void setTtfmod(Float ttfmod) {
        this.ttfmod = ttfmod;
    }

    public Float getAv2imod() {
        return av2imod;
    }

    public void setAv2imod(Float av2imod) {
        this.av2imod = av2imod;
    }

    @Override
    public int hashCode() {
        // Uses only number, to match equals. An Integer's hash is its int value, so number 12
        // hashes to 12 and an unsaved instance hashes to 0. The hash changes when the insert sets
        // the key, so an unsaved instance must not sit in a HashSet, or serve as a HashMap key,
        // across persist.
        int hash = 0;
        hash += (number != null ? number.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances whose number is not set compare as equal
        if (!(object instanceof Exposure)) {
            return false;
        }
        Exposure other = (Exposure) object;
        // Traced: 12 against 12 returns true. 12 against null fails 12.equals(null) and returns
        // false. null against 12 is caught by the first test and returns false.
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, for example demo.Exposure[ number=12 ], and none of the grid or
        // premium values.
        return "demo.Exposure[ number=" + number + " ]";
    }

}
