/*
 * Holds one combo-box item: an integer code that identifies it, display text that toString returns
 * so a JComboBox shows it, a description and an additive flag. Each item also carries four maps
 * keyed by a coverage name, holding numbers, text values, links and suffixes. A counter over the
 * text map is moved by callers through addcov, markcov and resetcov.
 */
package org.rensatix.tools;

import java.util.HashMap;

public class Combohelper {
    private String display;	// display string
    private String desc;	// description string
    /**
     * Stays null when the item is built with the display-and-additive constructor; the no-argument
     * constructor sets -1.
     */
    private Integer code;	// code for call
    private Integer covcounter=0;
    private Boolean additive;
    /**
     * Raw maps; the getters cast on the way out, and a get, getcov, getlink or getsuffix on a key
     * absent from its map returns null.
     */
    private final HashMap hashmap;
    private final HashMap hashmapcov;
    private final HashMap hashmaplink;
    private final HashMap hashmapsuffix;
    /**
     * Sort key the editor sets while building a combo's items (sortCBint orders by it). A fresh
     * item holds 0.
     */
    public int ord;
    
    //constructors
    
    public Combohelper(){
        desc="";
        display="";
        code=-1;
        additive=false;
        hashmap = new HashMap(); 
        hashmapcov = new HashMap();
        hashmaplink = new HashMap();
        hashmapsuffix = new HashMap();
    }
    
    public Combohelper(Integer code, String display){
        desc="";
        this.display=display;
        this.code=code;
        additive=false;
        hashmap = new HashMap(); 
        hashmapcov = new HashMap();
        hashmaplink = new HashMap();
        hashmapsuffix = new HashMap();
     }

    Combohelper(String display, Boolean additive){
        desc="";
        this.display=display;
        this.additive=additive;
        hashmap = new HashMap(); 
        hashmapcov = new HashMap();
        hashmaplink = new HashMap();
        hashmapsuffix = new HashMap();
    }
    
    public Combohelper(Integer code, String display, Boolean additive){
        desc="";
        this.display=display;
        this.code=code;
        this.additive=additive;
        hashmap = new HashMap(); 
        hashmapcov = new HashMap();
        hashmaplink = new HashMap();
        hashmapsuffix = new HashMap();
    }
    
    public Combohelper(Integer code, String display, String desc, Boolean additive){
        this.desc=desc;
        this.display=display;
        this.code=code;
        this.additive=additive;
        hashmap = new HashMap(); 
        hashmapcov = new HashMap();
        hashmaplink = new HashMap();
        hashmapsuffix = new HashMap();
    }
    
//getters
    public String getDisplay() {
        return display;
    }
     public String getDesc() {
        return desc;
    }
    public Integer getCode() {
        return code;
    }
    public Boolean getAdditive() {
        return additive;
    }
    
//setters    
    public void setDesc(String display) {
        desc = display;
    }
    
    public void setDisplay(String display) {
        this.display = display;
    }
    public void setCode(Integer code) {
        this.code = code;
    }

    public void setAdditive(Boolean additive) {
        this.additive = additive;
    }
    
//hashmap of doubles

    void clear(){
        hashmap.clear();
    }
    
    public void add(String coverage, Double dou){
         hashmap.put(coverage,dou);
    } 

     public	 Double get(String coverage){
         return (Double) hashmap.get(coverage);
    } 
//hashmap of Strings
     
    public void addcov(String coverage, String cov1){
         // Counts every call, even one that replaces an existing key: adding "a" twice leaves the
         // counter at 2 while the map holds one entry.
         hashmapcov.put(coverage,cov1);
         this.covcounter+=1;
    }
    
     public	 String getcov(String coverage){
         return (String) hashmapcov.get(coverage);
    }  
     
     public	 Integer markcov(String coverage){
         // Decrements on each call for any key present: after adding "a" and "b" the counter is 2,
         // markcov("a") gives 1, markcov("x") still gives 1, and a second markcov("a") gives 0.
         if (hashmapcov.get(coverage)!=null) this.covcounter-=1;
         return this.covcounter;
    }
     
     public	 Integer resetcov(){
         // Sets the counter back to the number of distinct keys, for example 1 after "a" was added
         // twice.
         this.covcounter=hashmapcov.size();
         return this.covcounter;
    }
     
//hashmap of links
    public void addlink(String coverage, String dou){
         hashmaplink.put(coverage,dou);
    }   
     public	 String getlink(String coverage){
         return (String) hashmaplink.get(coverage);
    } 
//hashmap of strings (suffixes)
    public void addsuffix(String coverage, String dou){
         hashmapsuffix.put(coverage,dou);
    }   
     public	 String getsuffix(String coverage){
         return (String) hashmapsuffix.get(coverage);
    } 
    
    public Boolean isAdditive() {
        return additive;
    } 

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which compares codes only.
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
        final Combohelper other = (Combohelper) obj;
        // The same reference or equal values count as a match, so two null codes are equal and a
        // null code never equals a non-null one; display, description and the flag play no part.
        if (this.code != other.code && (this.code == null || !this.code.equals(other.code))) {
            return false;
        }
        return true;
    }
    
  
    @Override
    public String toString() {
        return display;
    }
    
}
