package com.priberio.main.vimain.order;

/** One entry of the stored camera order: the camera's id (srcId) and its name. */
public class OrderModel {
    private String mac;
    private String name;

    public OrderModel(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}
