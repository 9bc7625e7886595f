/*
 * Value holder for a display text, name, number, postal, phone, description and col string. Fields
 * are set through package-private constructors and setters. The select action fills one from a
 * colon-split value, putting the whole value in desc and the number in col. toString returns the
 * display text. Equality rests only on col, so two helpers with different names but the same col
 * are equal.
 */
package org.rensatix.tools;

public class Insuredhelper {

    private String display;
    private String name;
    private String number;
    private String postal;
    private String phone;
    private String desc;
    private String col;


    /**
     * Fields start as empty strings, not null, so getters on a default instance return no null.
     */
    Insuredhelper()
    {
    	display="";
    	name="";
    	number="";
    	postal="";
        phone="";
    	desc="";
    	col="";
    }

    Insuredhelper(String display,String name,String number,String postal,String phone,String desc,String col)
    {
    	this.display=display;
    	this.name=name;
    	this.number=number;
    	this.postal=postal;
    	this.phone=phone;
    	this.desc=desc;
    	this.col=col;
    }
    public String getDisplay() {
        return display;
    }
    public String getName() {
        return name;
    }
    public String getNumber() {
        return number;
    }
    public String getPostal() {
        return postal;
    }
    public String getPhone() {
        return phone;
    }
    public String getDesc() {
        return desc;
    }
    public String getCol() {
        return col;
    }
    void setDisplay(String display) {
        this.display=display;
    }
    void setName(String name) {
        this.name=name;
    }
    void setNumber(String number) {
        this.number=number;
    }
    void setPostal(String postal) {
        this.postal=postal;
    }
    void setPhone(String phone) {
        this.phone=phone;
    }
    void setDesc(String desc) {
        this.desc=desc;
    }
    void setCol(String col) {
        this.col=col;
    }


@Override
public int hashCode() {
    // Every instance hashes to 7, which agrees with the col-only equality because equal objects
    // share that value.
    int hash = 7;
    return hash;
}

@Override
public boolean equals(Object obj) {
    if (obj == null) {
        return false;
    }
    if (getClass() != obj.getClass()) {
        return false;
    }
    final Insuredhelper other = (Insuredhelper) obj;
    // A null col equals only another null col; otherwise String.equals decides.
    if ((this.col == null) ? (other.col != null) : !this.col.equals(other.col)) {
        return false;
    }
    return true;
}

    @Override
    public String toString()
    {
    	return display;
    }

}
