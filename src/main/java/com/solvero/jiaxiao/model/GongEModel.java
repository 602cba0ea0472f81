package com.solvero.jiaxiao.model;

/**
 * A tile of the home function grid; built locally, not read from JSON.
 */
public class GongEModel {

    private int img;
    private String name;
    private int id;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
