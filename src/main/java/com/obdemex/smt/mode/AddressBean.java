/*
 * Holds an integer id and a cname string, with plain getters and setters.
 */
package com.obdemex.smt.mode;

public class AddressBean {
    private int id;
    private String cname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
