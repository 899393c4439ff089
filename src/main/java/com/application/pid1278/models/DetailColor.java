package com.application.pid1278.models;

public class DetailColor {

    String value, value2;

    public DetailColor(String value, String value2) {
        this.value = value;
        this.value2 = value2;
    }

    public String getValue() {
        return value;
    }

    public String getValue2() {
        return value2;
    }
}
