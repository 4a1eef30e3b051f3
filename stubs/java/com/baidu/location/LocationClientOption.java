package com.baidu.location;

/**
 * Stand-in for Baidu location's LocationClientOption: GPS on or off, coordinate type and the
 * time between fixes.
 */
public class LocationClientOption {
    public boolean openGps;
    public String coorType;
    public int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
