/*
 * Immutable id and name pair: the constructor sets both once, and only getters are exposed.
 */
package com.belmenix.credit18.mhuakuan.bean;

/**
 * 选择项（消费类型、分期类型、笔数）：id 与名称
 */
public class ConsumTypeBean {

    private int id;
    private String name;

    public ConsumTypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
