/*
 * One grid cell: a label text and an icon resource id, both set in the constructor and changeable
 * later.
 */
package com.belmenix.credit18.mhome.bean;

/**
 * 首页、教你使用的功能格子：文字与本地图标
 */
public class HomeTabBean {

    private String text;
    /** 图标的资源 id */
    private int image;

    public HomeTabBean(String text, int image) {
        this.text = text;
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
