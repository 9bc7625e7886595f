/*
 * Maps each row of the policy table to a JPA entity that is also a JAXB root element, holding one
 * record of a quote keyed by client and polnum as integer option codes, float amounts and
 * free-text columns. Every persistent value sits in a field annotated with @Column. Because @Id is
 * on a field, the provider uses field access and reads and writes those fields directly rather
 * than through the accessors. The accessors only get and set, with no checks or conversions. The
 * named queries select by client and polnum, and equals and hashCode rest on the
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
 * One vehicle record of a quote (client, polnum): the chosen rating options, the premium of each coverage
 * and the totals. Field names stay lower case, Report5 copies fields by name.
 */
@Entity
@Table(name = "policy")
@XmlRootElement
@NamedQueries({
    // Policy.polnum returns every row of the quote ordered by recordnumber and then by number, so
    // the rows of one record come out together. Policy.record narrows the same filter to the
    // recordnumber bound as :record and orders by number only. All parameters must be bound. A row
    // whose client, polnum or recordnumber is null never matches, because an SQL comparison with
    // null is not true. Policy.trailerdiscount is traced at the tr field.
    @NamedQuery(name = "Policy.polnum", query = "SELECT p FROM Policy p WHERE p.client = :client AND p.polnum = :polnum ORDER BY p.recordnumber, p.number"),
    @NamedQuery(name = "Policy.record", query = "SELECT p FROM Policy p WHERE p.client = :client AND p.polnum = :polnum AND p.recordnumber = :record ORDER BY p.number"),
    @NamedQuery(name = "Policy.trailerdiscount", query = "SELECT SUM(p.units), MIN(p.vehicle), p.province, MAX(CASE WHEN p.tr > 1 THEN 2L ELSE 1L END) FROM Policy p WHERE p.client = :client AND p.polnum = :polnum AND p.tr IS NOT NULL AND p.vehicle IN (3, 4, 9, 10) GROUP BY p.province, CASE WHEN p.tr > 1 THEN 2 ELSE 1 END")})
public class Policy implements Serializable {

    // Fixed at 1, so Java serialization accepts a stream written before fields were added or
    // removed; added fields then read as null and removed ones are skipped.
    private static final long serialVersionUID = 1L;
    // Null on a new instance. With IDENTITY generation the database fills NUMBER when the row is
    // inserted and the provider copies it back, so the value exists only once the insert has run,
    // for example after a flush. equals, hashCode and toString read nothing else.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "NUMBER")
    private Integer number;
    // Together with polnum, this is the key that every named query filters on, and all rows of one
    // quote share both values.
    @Column(name = "CLIENT")
    private Integer client;
    // Mapped as a plain column without @Version, so the provider neither checks nor increments it
    // on update; whatever the code sets is stored as given.
    @Column(name = "VERSION")
    private Integer version;
    // Second half of the quote key, bound as :polnum in all three named queries.
    @Column(name = "POLNUM")
    private Integer polnum;
    @Column(name = "USERS")
    private Integer users;
    // Sort key of Policy.polnum and filter of Policy.record, where it is compared with the :record
    // parameter.
    @Column(name = "RECORDNUMBER")
    private Integer recordnumber;
    // Grouping key of Policy.trailerdiscount and its third result column, so rows of different
    // provinces are totalled apart. Rows with a null province fall into one group, since SQL GROUP
    // BY treats nulls as one value.
    @Column(name = "PROVINCE")
    private Integer province;
    // Policy.trailerdiscount counts only rows whose vehicle is 3, 4, 9 or 10, and a null vehicle
    // never passes that IN test. Its second column is the smallest of these codes in each group,
    // an Integer because MIN keeps the field type.
    @Column(name = "VEHICLE")
    private Integer vehicle;
    @Column(name = "POLICYNUMBER")
    private String policynumber;
    @Column(name = "USERSGROUP")
    private String usersgroup;
    @Column(name = "DESCRIPTION")
    private String description;
    @Column(name = "LIMITALL")
    private Integer limitall;
    @Column(name = "LL")
    private Integer ll;
    @Column(name = "LL1")
    private Integer ll1;
    @Column(name = "LL2")
    private Integer ll2;
    @Column(name = "COVMA")
    private Integer covma;
    @Column(name = "COVAB")
    private Integer covab;
    @Column(name = "COVAP")
    private Integer covap;
    @Column(name = "COVCL")
    private Integer covcl;
    @Column(name = "COVCM")
    private Integer covcm;
    @Column(name = "COVSP")
    private Integer covsp;
    @Column(name = "OPTIONALAB")
    private Integer optionalab;
    @Column(name = "OPTIONALDISCOUNT")
    private Integer optionaldiscount;
    @Column(name = "OPTIONALENDORSE")
    private Integer optionalendorse;
    @Column(name = "OPTIONALSURCHARGE")
    private Integer optionalsurcharge;
    @Column(name = "DISCOUNT")
    private Integer discount;
    // Drives Policy.trailerdiscount: rows with a null tr are left out, and the rest split into
    // bucket 2 for tr above 1 and bucket 1 for any other value, including 0 and negatives. MAX
    // over the CASE is constant within a group, since the same CASE forms the group, and only puts
    // the bucket in the select list as a Long. Example within one province: tr 3 with units 2.0
    // and tr 2 with units 1.5 give one result of 3.5 in bucket 2, while tr 1 with units 1.0 gives
    // a separate result of 1.0 in bucket 1.
    @Column(name = "TR")
    private Integer tr;
    @Column(name = "UR")
    private Integer ur;
    @Column(name = "BR")
    private Integer br;
    @Column(name = "DR")
    private Integer dr;
    @Column(name = "CLSS")
    private Integer clss;
    @Column(name = "RG")
    private Integer rg;
    @Column(name = "RG2")
    private Integer rg2;
    @Column(name = "RGAB")
    private Integer rgab;
    @Column(name = "RGCL")
    private Integer rgcl;
    @Column(name = "RGCM")
    private Integer rgcm;
    @Column(name = "RGDC")
    private Integer rgdc;
    @Column(name = "PRICE")
    private Integer price;
    @Column(name = "PRICE2")
    private Integer price2;
    @Column(name = "DDDC")
    private Integer dddc;
    @Column(name = "DDCL")
    private Integer ddcl;
    @Column(name = "DDCM")
    private Integer ddcm;
    @Column(name = "DDCL1")
    private Integer ddcl1;
    @Column(name = "DDCM1")
    private Integer ddcm1;
    @Column(name = "SPLITDED")
    private Integer splitded;
    @Column(name = "DIST")
    private Integer dist;
    @Column(name = "NOTE1")
    private Integer note1;
    @Column(name = "NOTE2")
    private Integer note2;
    @Column(name = "SURCHARGE1")
    private Integer surcharge1;
    @Column(name = "SURCHARGE2")
    private Integer surcharge2;
    @Column(name = "SURCHARGEFACTOR")
    private Integer surchargefactor;
    @Column(name = "FRAUD3")
    private Integer fraud3;
    @Column(name = "FRAUD10")
    private Integer fraud10;
    @Column(name = "CONVACCIDENT")
    private Integer convaccident;
    @Column(name = "CONVMAJOR")
    private Integer convmajor;
    @Column(name = "CONVMINOR")
    private Integer convminor;
    @Column(name = "CONVSERIOUS")
    private Integer convserious;
    @Column(name = "AGE")
    private Integer age;
    @Column(name = "ENGN")
    private Integer engn;
    @Column(name = "OWNER")
    private Integer owner;
    @Column(name = "SEAT")
    private Integer seat;
    @Column(name = "TERR")
    private Integer terr;
    @Column(name = "USED")
    private Integer used;
    @Column(name = "YL")
    private Integer yl;
    // From here the amount columns map to Float, a single-precision type with about seven
    // significant digits, so a value such as 123456.78 comes back rounded to the nearest
    // representable float. A null here means an empty column, not zero.
    @Column(name = "UA")
    private Float ua;
    @Column(name = "UM")
    private Float um;
    @Column(name = "BI")
    private Float bi;
    @Column(name = "PD")
    private Float pd;
    @Column(name = "DC")
    private Float dc;
    @Column(name = "SA")
    private Float sa;
    @Column(name = "TP")
    private Float tp;
    @Column(name = "AB")
    private Float ab;
    @Column(name = "ABX")
    private Float abx;
    @Column(name = "CL")
    private Float cl;
    @Column(name = "CM")
    private Float cm;
    @Column(name = "SP")
    private Float sp;
    @Column(name = "AP")
    private Float ap;
    @Column(name = "PHPD")
    private Float phpd;
    @Column(name = "PHBI")
    private Float phbi;
    @Column(name = "BIF")
    private Float bif;
    @Column(name = "PDF")
    private Float pdf;
    @Column(name = "ABF")
    private Float abf;
    @Column(name = "UAF")
    private Float uaf;
    @Column(name = "DCF")
    private Float dcf;
    @Column(name = "CLF")
    private Float clf;
    @Column(name = "CMF")
    private Float cmf;
    @Column(name = "APF")
    private Float apf;
    @Column(name = "TTF")
    private Float ttf;
    @Column(name = "TT")
    private Float tt;
    @Column(name = "TT2")
    private Float tt2;
    @Column(name = "TT2F")
    private Float tt2f;
    @Column(name = "AV")
    private Float av;
    @Column(name = "AV2")
    private Float av2;
    @Column(name = "AV2F")
    private Float av2f;
    // Summed as the first column of Policy.trailerdiscount. Under JPA rules SUM over a floating
    // field yields a Double, null units are skipped, and a group whose units are all null sums to
    // null.
    @Column(name = "UNITS")
    private Float units;
    @Column(name = "NUM1")
    private Float num1;
    @Column(name = "NUM2")
    private Float num2;
    @Column(name = "NUM3")
    private Float num3;
    @Column(name = "NUM4")
    private Float num4;
    @Column(name = "NUM5")
    private Float num5;
    @Column(name = "NUM3F")
    private Float num3f;
    @Column(name = "NUM4F")
    private Float num4f;
    @Column(name = "NUM5F")
    private Float num5f;
    @Column(name = "OPTIONALABPRM")
    private Float optionalabprm;
    @Column(name = "OPTIONALDISCOUNTPRM")
    private Float optionaldiscountprm;
    @Column(name = "OPTIONALENDORSEPRM")
    private Float optionalendorseprm;
    @Column(name = "OPTIONALSURCHARGEPRM")
    private Float optionalsurchargeprm;
    // Persisted under this field name through field access, but its accessors are getTRdisc1 and
    // setTRdisc1, which JavaBeans introspection exposes as property TRdisc1 because a name that
    // starts with two capitals keeps its case. Anything that copies or binds by property name,
    // including JAXB's default public-member access, sees TRdisc1 and not trdisc1; trdisc2 follows
    // the same pattern.
    @Column(name = "TRDISC1")
    private Float trdisc1;
    @Column(name = "TRDISC2")
    private Float trdisc2;
    // The text columns pair by name with the option codes and premiums above, such as optionalab,
    // optionalabprm and optionalabtext, but each accessor sets its own field independently, so the
    // class does not tie a code to its text.
    @Column(name = "OPTIONALABTEXT")
    private String optionalabtext;
    @Column(name = "OPTIONALDISCOUNTTEXT")
    private String optionaldiscounttext;
    @Column(name = "OPTIONALENDORSETEXT")
    private String optionalendorsetext;
    @Column(name = "OPTIONALSURCHARGETEXT")
    private String optionalsurchargetext;
    @Column(name = "TEXT1")
    private String text1;
    @Column(name = "TEXT2")
    private String text2;

    // Needed by the JPA provider, which creates instances this way before filling fields from a
    // row, and by JAXB when unmarshalling; every field starts null.
    public Policy() {
    }

    // Sets only the identifier and leaves every other field null. Two instances built with the
    // same number are equal under equals, whatever their other fields hold.
    public Policy(Integer number) {
        this.number = number;
    }

    public Integer getNumber() {
        return number;
    }

    // Changing number changes equals and hashCode. An instance already held in a HashSet, or used
    // as a HashMap key, stays filed under its old hash, so lookups made after the change miss it.
    public void setNumber(Integer number) {
        this.number = number;
    }

    public Integer getClient() {
        return client;
    }

    // Changing client or polnum moves the row to another quote as far as the named queries are
    // concerned, once the change reaches the database.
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

    public Integer getRecordnumber() {
        return recordnumber;
    }

    public void setRecordnumber(Integer recordnumber) {
        this.recordnumber = recordnumber;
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

    public Integer getLimitall() {
        return limitall;
    }

    public void setLimitall(Integer limitall) {
        this.limitall = limitall;
    }

    public Integer getLl() {
        return ll;
    }

    public void setLl(Integer ll) {
        this.ll = ll;
    }

    public Integer getLl1() {
        return ll1;
    }

    public void setLl1(Integer ll1) {
        this.ll1 = ll1;
    }

    public Integer getLl2() {
        return ll2;
    }

    public void setLl2(Integer ll2) {
        this.ll2 = ll2;
    }

    public Integer getCovma() {
        return covma;
    }

    public void setCovma(Integer covma) {
        this.covma = covma;
    }

    public Integer getCovab() {
        return covab;
    }

    public void setCovab(Integer covab) {
        this.covab = covab;
    }

    public Integer getCovap() {
        return covap;
    }

    public void setCovap(Integer covap) {
        this.covap = covap;
    }

    public Integer getCovcl() {
        return covcl;
    }

    public void setCovcl(Integer covcl) {
        this.covcl = covcl;
    }

    public Integer getCovcm() {
        return covcm;
    }

    public void setCovcm(Integer covcm) {
        this.covcm = covcm;
    }

    public Integer getCovsp() {
        return covsp;
    }

    public void setCovsp(Integer covsp) {
        this.covsp = covsp;
    }

    public Integer getOptionalab() {
        return optionalab;
    }

    public void setOptionalab(Integer optionalab) {
        this.optionalab = optionalab;
    }

    public Integer getOptionaldiscount() {
        return optionaldiscount;
    }

    public void setOptionaldiscount(Integer optionaldiscount) {
        this.optionaldiscount = optionaldiscount;
    }

    public Integer getOptionalendorse() {
        return optionalendorse;
    }

    public void setOptionalendorse(Integer optionalendorse) {
        this.optionalendorse = optionalendorse;
    }

    public Integer getOptionalsurcharge() {
        return optionalsurcharge;
    }

    public void setOptionalsurcharge(Integer optionalsurcharge) {
        this.optionalsurcharge = optionalsurcharge;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Integer getTr() {
        return tr;
    }

    // Setting tr to null drops the row from Policy.trailerdiscount. Moving it across 1, say from 1
    // to 2, moves the row's units into the other bucket.
    public void setTr(Integer tr) {
        this.tr = tr;
    }

    public Integer getUr() {
        return ur;
    }

    public void setUr(Integer ur) {
        this.ur = ur;
    }

    public Integer getBr() {
        return br;
    }

    public void setBr(Integer br) {
        this.br = br;
    }

    public Integer getDr() {
        return dr;
    }

    public void setDr(Integer dr) {
        this.dr = dr;
    }

    public Integer getClss() {
        return clss;
    }

    public void setClss(Integer clss) {
        this.clss = clss;
    }

    public Integer getRg() {
        return rg;
    }

    public void setRg(Integer rg) {
        this.rg = rg;
    }

    public Integer getRg2() {
        return rg2;
    }

    public void setRg2(Integer rg2) {
        this.rg2 = rg2;
    }

    public Integer getRgab() {
        return rgab;
    }

    public void setRgab(Integer rgab) {
        this.rgab = rgab;
    }

    public Integer getRgcl() {
        return rgcl;
    }

    public void setRgcl(Integer rgcl) {
        this.rgcl = rgcl;
    }

    public Integer getRgcm() {
        return rgcm;
    }

    public void setRgcm(Integer rgcm) {
        this.rgcm = rgcm;
    }

    public Integer getRgdc() {
        return rgdc;
    }

    public void setRgdc(Integer rgdc) {
        this.rgdc = rgdc;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getPrice2() {
        return price2;
    }

    public void setPrice2(Integer price2) {
        this.price2 = price2;
    }

    public Integer getDddc() {
        return dddc;
    }

    public void setDddc(Integer dddc) {
        this.dddc = dddc;
    }

    public Integer getDdcl() {
        return ddcl;
    }

    public void setDdcl(Integer ddcl) {
        this.ddcl = ddcl;
    }

    public Integer getDdcm() {
        return ddcm;
    }

    public void setDdcm(Integer ddcm) {
        this.ddcm = ddcm;
    }

    public Integer getDdcl1() {
        return ddcl1;
    }

    public void setDdcl1(Integer ddcl1) {
        this.ddcl1 = ddcl1;
    }

    public Integer getDdcm1() {
        return ddcm1;
    }

    public void setDdcm1(Integer ddcm1) {
        this.ddcm1 = ddcm1;
    }

    public Integer getSplitded() {
        return splitded;
    }

    public void setSplitded(Integer splitded) {
        this.splitded = splitded;
    }

    public Integer getDist() {
        return dist;
    }

    public void setDist(Integer dist) {
        this.dist = dist;
    }

    public Integer getNote1() {
        return note1;
    }

    public void setNote1(Integer note1) {
        this.note1 = note1;
    }

    public Integer getNote2() {
        return note2;
    }

    public void setNote2(Integer note2) {
        this.note2 = note2;
    }

    public Integer getSurcharge1() {
        return surcharge1;
    }

    public void setSurcharge1(Integer surcharge1) {
        this.surcharge1 = surcharge1;
    }

    public Integer getSurcharge2() {
        return surcharge2;
    }

    public void setSurcharge2(Integer surcharge2) {
        this.surcharge2 = surcharge2;
    }

    public Integer getSurchargefactor() {
        return surchargefactor;
    }

    public void setSurchargefactor(Integer surchargefactor) {
        this.surchargefactor = surchargefactor;
    }

    public Integer getFraud3() {
        return fraud3;
    }

    public void setFraud3(Integer fraud3) {
        this.fraud3 = fraud3;
    }

    public Integer getFraud10() {
        return fraud10;
    }

    public void setFraud10(Integer fraud10) {
        this.fraud10 = fraud10;
    }

    public Integer getConvaccident() {
        return convaccident;
    }

    public void setConvaccident(Integer convaccident) {
        this.convaccident = convaccident;
    }

    public Integer getConvmajor() {
        return convmajor;
    }

    public void setConvmajor(Integer convmajor) {
        this.convmajor = convmajor;
    }

    public Integer getConvminor() {
        return convminor;
    }

    public void setConvminor(Integer convminor) {
        this.convminor = convminor;
    }

    public Integer getConvserious() {
        return convserious;
    }

    public void setConvserious(Integer convserious) {
        this.convserious = convserious;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getEngn() {
        return engn;
    }

    public void setEngn(Integer engn) {
        this.engn = engn;
    }

    public Integer getOwner() {
        return owner;
    }

    public void setOwner(Integer owner) {
        this.owner = owner;
    }

    public Integer getSeat() {
        return seat;
    }

    public void setSeat(Integer seat) {
        this.seat = seat;
    }

    public Integer getTerr() {
        return terr;
    }

    public void setTerr(Integer terr) {
        this.terr = terr;
    }

    public Integer getUsed() {
        return used;
    }

    public void setUsed(Integer used) {
        this.used = used;
    }

    public Integer getYl() {
        return yl;
    }

    public void setYl(Integer yl) {
        this.yl = yl;
    }

    public Float getUa() {
        return ua;
    }

    public void setUa(Float ua) {
        this.ua = ua;
    }

    public Float getUm() {
        return um;
    }

    public void setUm(Float um) {
        this.um = um;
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

    public Float getSa() {
        return sa;
    }

    public void setSa(Float sa) {
        this.sa = sa;
    }

    public Float getTp() {
        return tp;
    }

    public void setTp(Float tp) {
        this.tp = tp;
    }

    public Float getAb() {
        return ab;
    }

    public void setAb(Float ab) {
        this.ab = ab;
    }

    public Float getAbx() {
        return abx;
    }

    public void setAbx(Float abx) {
        this.abx = abx;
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

    public Float getSp() {
        return sp;
    }

    public void setSp(Float sp) {
        this.sp = sp;
    }

    public Float getAp() {
        return ap;
    }

    public void setAp(Float ap) {
        this.ap = ap;
    }

    public Float getPhpd() {
        return phpd;
    }

    public void setPhpd(Float phpd) {
        this.phpd = phpd;
    }

    public Float getPhbi() {
        return phbi;
    }

    public void setPhbi(Float phbi) {
        this.phbi = phbi;
    }

    public Float getBif() {
        return bif;
    }

    public void setBif(Float bif) {
        this.bif = bif;
    }

    public Float getPdf() {
        return pdf;
    }

    public void setPdf(Float pdf) {
        this.pdf = pdf;
    }

    public Float getAbf() {
        return abf;
    }

    public void setAbf(Float abf) {
        this.abf = abf;
    }

    public Float getUaf() {
        return uaf;
    }

    public void setUaf(Float uaf) {
        this.uaf = uaf;
    }

    public Float getDcf() {
        return dcf;
    }

    public void setDcf(Float dcf) {
        this.dcf = dcf;
    }

    public Float getClf() {
        return clf;
    }

    public void setClf(Float clf) {
        this.clf = clf;
    }

    public Float getCmf() {
        return cmf;
    }

    public void setCmf(Float cmf) {
        this.cmf = cmf;
    }

    public Float getApf() {
        return apf;
    }

    public void setApf(Float apf) {
        this.apf = apf;
    }

    public Float getTtf() {
        return ttf;
    }

    public void setTtf(Float ttf) {
        this.ttf = ttf;
    }

    public Float getTt() {
        return tt;
    }

    public void setTt(Float tt) {
        this.tt = tt;
    }

    public Float getTt2() {
        return tt2;
    }

    public void setTt2(Float tt2) {
        this.tt2 = tt2;
    }

    public Float getTt2f() {
        return tt2f;
    }

    public void setTt2f(Float tt2f) {
        this.tt2f = tt2f;
    }

    public Float getAv() {
        return av;
    }

    public void setAv(Float av) {
        this.av = av;
    }

    public Float getAv2() {
        return av2;
    }

    public void setAv2(Float av2) {
        this.av2 = av2;
    }

    public Float getAv2f() {
        return av2f;
    }

    public void setAv2f(Float av2f) {
        this.av2f = av2f;
    }

    public Float getUnits() {
        return units;
    }

    // Accepts any Float, including zero and negatives, which Policy.trailerdiscount sums as given;
    // null is the only value its SUM skips.
    public void setUnits(Float units) {
        this.units = units;
    }

    public Float getNum1() {
        return num1;
    }

    public void setNum1(Float num1) {
        this.num1 = num1;
    }

    public Float getNum2() {
        return num2;
    }

    public void setNum2(Float num2) {
        this.num2 = num2;
    }

    public Float getNum3() {
        return num3;
    }

    public void setNum3(Float num3) {
        this.num3 = num3;
    }

    public Float getNum4() {
        return num4;
    }

    public void setNum4(Float num4) {
        this.num4 = num4;
    }

    public Float getNum5() {
        return num5;
    }

    public void setNum5(Float num5) {
        this.num5 = num5;
    }

    public Float getNum3f() {
        return num3f;
    }

    public void setNum3f(Float num3f) {
        this.num3f = num3f;
    }

    public Float getNum4f() {
        return num4f;
    }

    public void setNum4f(Float num4f) {
        this.num4f = num4f;
    }

    public Float getNum5f() {
        return num5f;
    }

    public void setNum5f(Float num5f) {
        this.num5f = num5f;
    }

    public Float getOptionalabprm() {
        return optionalabprm;
    }

    public void setOptionalabprm(Float optionalabprm) {
        this.optionalabprm = optionalabprm;
    }

    public Float getOptionaldiscountprm() {
        return optionaldiscountprm;
    }

    public void setOptionaldiscountprm(Float optionaldiscountprm) {
        this.optionaldiscountprm = optionaldiscountprm;
    }

    public Float getOptionalendorseprm() {
        return optionalendorseprm;
    }

    public void setOptionalendorseprm(Float optionalendorseprm) {
        this.optionalendorseprm = optionalendorseprm;
    }

    public Float getOptionalsurchargeprm() {
        return optionalsurchargeprm;
    }

    public void setOptionalsurchargeprm(Float optionalsurchargeprm) {
        this.optionalsurchargeprm = optionalsurchargeprm;
    }

    // JPA reads the trdisc1 field, not this getter, so the accessor's capitalisation has no effect
    // on the stored column.
    public Float getTRdisc1() {
        return trdisc1;
    }

    public void setTRdisc1(Float trdisc1) {
        this.trdisc1 = trdisc1;
    }

    public Float getTRdisc2() {
        return trdisc2;
    }

    public void setTRdisc2(Float trdisc2) {
        this.trdisc2 = trdisc2;
    }

    public String getOptionalabtext() {
        return optionalabtext;
    }

    public void setOptionalabtext(String optionalabtext) {
        this.optionalabtext = optionalabtext;
    }

    public String getOptionaldiscounttext() {
        return optionaldiscounttext;
    }

    public void setOptionaldiscounttext(String optionaldiscounttext) {
        this.optionaldiscounttext = optionaldiscounttext;
    }

    public String getOptionalendorsetext() {
        return optionalendorsetext;
    }

    public void setOptionalendorsetext(String optionalendorsetext) {
        this.optionalendorsetext = optionalendorsetext;
    }

    public String getOptionalsurchargetext() {
        return optionalsurchargetext;
    }

    public void setOptionalsurchargetext(String optionalsurchargetext) {
        this.optionalsurchargetext = optionalsurchargetext;
    }

    // The String columns set no length. If the provider generates the schema, it applies the
    // @Column default of 255 characters to each of them.
    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    @Override
    public int hashCode() {
        // Starts from 0 and adds number's hash, which for Integer is the value itself. An instance
        // without number therefore hashes to 0, and one with number 42 hashes to 42.
        int hash = 0;
        hash += (number != null ? number.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances whose number is not set compare as equal
        if (!(object instanceof Policy)) {
            // Also reached for a null argument, since instanceof is false for null; an instance of
            // a subclass of Policy passes the test.
            return false;
        }
        Policy other = (Policy) object;
        // Trace: this 5 against other 5 passes; 5 against 7 fails through Integer.equals; null
        // against 7 fails on the first clause; null against null falls through to true.
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only number, so an instance that has not been inserted prints demo.Policy[
        // number=null ].
        return "demo.Policy[ number=" + number + " ]";
    }

}
