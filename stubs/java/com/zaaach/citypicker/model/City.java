package com.zaaach.citypicker.model;

/**
 * Stand-in for citypicker's City: a city's name, province and code.
 */
public class City {
    private final String name;
    private final String province;
    private final String code;

    public City(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    public String getName() {
        return name;
    }
}
