/*
 * Plain data holder for one training entry: eight private fields, each with a getter and setter
 * that read or write it directly with no checks, so an unset int field stays 0 and an unset String
 * field stays null.
 */
package com.obdemex.smt.mode;

public class TrainingBean {
    private int id;
    private int type;
    private String name;
    private String des;
    private String logo;
    /**
     * Kept as an int rather than a boolean, and nothing in this class limits the values it may
     * hold.
     */
    private int isFin;
    private String gameUrl;
    private int gameType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIsFin() {
        return isFin;
    }

    public void setIsFin(int isFin) {
        this.isFin = isFin;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }
}
