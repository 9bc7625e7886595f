/*
 * Value holder pairing a display text with user group, sup, sub and company strings and an integer
 * company id. toString returns the display text, so lists and combo boxes show that text. Equality
 * depends only on companyid, and every instance returns the same hash code, so equal objects
 * always share a hash.
 */
package org.rensatix.tools;

public class Insuredhelp {

    private String display;
    private String usersgroup;
    private String sup;
    private String sub;
    private String company;
    private Integer companyid;


    /**
     * Fields start as empty strings and id 0, not null, so a default instance returns no null from
     * its getters.
     */
    Insuredhelp()
    {
    	display="";
        usersgroup="";
    	sup="";
    	sub="";
    	company="";
        companyid=0;
    }

    Insuredhelp(String display,String usersgroup,String sup,String sub,String company,Integer companyid)
    {
    	this.display=display;
        this.usersgroup=usersgroup;
    	this.sup=sup;
    	this.sub=sub;
    	this.company=company;
        this.companyid=companyid;
    }
    public String getDisplay() {
        return display;
    }
    public String getUsersgroup() {
        return usersgroup;
    }
    public String getSup() {
        return sup;
    }
    public String getSub() {
        return sub;
    }
    public String getCompany() {
        return company;
    }
    public Integer getCompanyid() {
        return companyid;
    }

    void setDisplay(String display) {
        this.display=display;
    }
    void setUsersgroup(String display) {
        this.usersgroup=display;
    }
    void setSup(String sup) {
        this.sup=sup;
    }
    void setSub(String sub) {
        this.sub=sub;
    }
    void setCompany(String company) {
        this.company=company;
    }
    void setCompanyid(Integer companyid) {
        this.companyid=companyid;
    }

@Override
public int hashCode() {
    // The constant keeps hashing consistent with the companyid-only equality, since two equal
    // instances can never differ in hash.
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
    final Insuredhelp other = (Insuredhelp) obj;
    // Two null ids count as equal. Ids 5 and 5 held in distinct Integer objects also compare
    // equal, because the identity test falls through to equals.
    if (this.companyid != other.companyid && (this.companyid == null || !this.companyid.equals(other.companyid))) {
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
