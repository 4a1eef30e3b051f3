package com.zaaach.citypicker.adapter.decoration;

/**
 * Stand-in for citypicker's SectionItemDecoration, which titles the picker's sections. Only its
 * switch is kept: isloction tells whether the first city is a real location (当前定位城市) or a
 * stand-by (当前城市); the stand-in picker titles its sections by it.
 */
public class SectionItemDecoration {
    public static boolean isloction;

    public static String locatedTitle() {
        return isloction ? "当前定位城市" : "当前城市";
    }
}
