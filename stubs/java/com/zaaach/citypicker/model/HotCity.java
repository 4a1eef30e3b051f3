package com.zaaach.citypicker.model;

/**
 * Stand-in for citypicker's HotCity: a city listed among the hot (or history) cities.
 */
public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
