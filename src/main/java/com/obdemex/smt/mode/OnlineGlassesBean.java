/*
 * Plain data holder for an id, img, title, des, price and origPrice, with getters and setters and
 * no logic.
 */
package com.obdemex.smt.mode;

public class OnlineGlassesBean {
    private int id;
    private String img;
    private String title;
    private String des;
    /**
     * Both prices are kept as the exact strings set, with no parsing or formatting, so any
     * arithmetic or comparison must convert them first.
     */
    private String price;
    private String origPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(String origPrice) {
        this.origPrice = origPrice;
    }
}
