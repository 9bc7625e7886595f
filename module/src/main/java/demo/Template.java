/*
 * Maps one row of the template database table to a JPA entity that JAXB can also marshal as a root
 * element. Besides its database-generated NUMBER key, the row holds a polnum, an integer i0,
 * twelve string columns s00 to s11 and six Float columns f0 to f5, all nullable, each with one
 * getter and setter pair. No named query is declared here, and unlike the other entities beside it
 * the row has no client column. Equality, hashing and toString depend on the key only.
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
 * A row of the quote list shown by Report2.
 */
@Entity
@Table(name = "template")
@XmlRootElement
public class Template implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The database's identity column assigns NUMBER at insert, so a newly built instance keeps
     * null here until its row is written.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "NUMBER")
    private Integer number;
    @Column(name = "POLNUM")
    private Integer polnum;
    @Column(name = "I0")
    private Integer i0;
    @Column(name = "S00")
    private String s00;
    @Column(name = "S01")
    private String s01;
    @Column(name = "S02")
    private String s02;
    @Column(name = "S03")
    private String s03;
    @Column(name = "S04")
    private String s04;
    @Column(name = "S05")
    private String s05;
    @Column(name = "S06")
    private String s06;
    @Column(name = "S07")
    private String s07;
    @Column(name = "S08")
    private String s08;
    @Column(name = "S09")
    private String s09;
    @Column(name = "S10")
    private String s10;
    @Column(name = "S11")
    private String s11;
    /**
     * Float wrappers rather than float let a column come back as null; unboxing a null one into a
     * float throws NullPointerException.
     */
    @Column(name = "F0")
    private Float f0;
    @Column(name = "F1")
    private Float f1;
    @Column(name = "F2")
    private Float f2;
    @Column(name = "F3")
    private Float f3;
    @Column(name = "F4")
    private Float f4;
    @Column(name = "F5")
    private Float f5;

    public Template() {
    }

    public Template(Integer number) {
        this.number = number;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Integer getPolnum() {
        return polnum;
    }

    public void setPolnum(Integer polnum) {
        this.polnum = polnum;
    }

    public Integer getI0() {
        return i0;
    }

    public void setI0(Integer i0) {
        this.i0 = i0;
    }

    public String getS00() {
        return s00;
    }

    public void setS00(String s00) {
        this.s00 = s00;
    }

    public String getS01() {
        return s01;
    }

    public void setS01(String s01) {
        this.s01 = s01;
    }

    public String getS02() {
        return s02;
    }

    public void setS02(String s02) {
        this.s02 = s02;
    }

    public String getS03() {
        return s03;
    }

    public void setS03(String s03) {
        this.s03 = s03;
    }

    public String getS04() {
        return s04;
    }

    public void setS04(String s04) {
        this.s04 = s04;
    }

    public String getS05() {
        return s05;
    }

    public void setS05(String s05) {
        this.s05 = s05;
    }

    public String getS06() {
        return s06;
    }

    public void setS06(String s06) {
        this.s06 = s06;
    }

    public String getS07() {
        return s07;
    }

    public void setS07(String s07) {
        this.s07 = s07;
    }

    public String getS08() {
        return s08;
    }

    public void setS08(String s08) {
        this.s08 = s08;
    }

    public String getS09() {
        return s09;
    }

    public void setS09(String s09) {
        this.s09 = s09;
    }

    public String getS10() {
        return s10;
    }

    public void setS10(String s10) {
        this.s10 = s10;
    }

    public String getS11() {
        return s11;
    }

    public void setS11(String s11) {
        this.s11 = s11;
    }

    public Float getF0() {
        return f0;
    }

    public void setF0(Float f0) {
        this.f0 = f0;
    }

    public Float getF1() {
        return f1;
    }

    public void setF1(Float f1) {
        this.f1 = f1;
    }

    public Float getF2() {
        return f2;
    }

    public void setF2(Float f2) {
        this.f2 = f2;
    }

    public Float getF3() {
        return f3;
    }

    public void setF3(Float f3) {
        this.f3 = f3;
    }

    public Float getF4() {
        return f4;
    }

    public void setF4(Float f4) {
        this.f4 = f4;
    }

    public Float getF5() {
        return f5;
    }

    public void setF5(Float f5) {
        this.f5 = f5;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the key's own hash: number 12 gives 12, while an unsaved instance gives 0
        // and takes a new hash once its key is assigned.
        hash += (number != null ? number.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances whose number is not set compare as equal
        if (!(object instanceof Template)) {
            return false;
        }
        Template other = (Template) object;
        // Traced: 5 against 5 reaches true. Null against 5 fails the first test, and 5 against
        // null fails the second because Integer.equals(null) is false. No column other than number
        // is compared.
        if ((this.number == null && other.number != null) || (this.number != null && !this.number.equals(other.number))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "demo.Template[ number=" + number + " ]";
    }

}
