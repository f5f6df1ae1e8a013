/*
 * Pairs a share method's name with an int image, set in the constructor and changeable through
 * setters. The int is stored as given, with no lookup.
 */
package com.belmenix.credit18.mme.bean;

/**
 * 分享方式：名称与本地图标
 */
public class InviteImageBean {

    private String name;
    private int image;

    public InviteImageBean(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
