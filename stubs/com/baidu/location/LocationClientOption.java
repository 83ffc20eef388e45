// Stand-in for the Baidu location SDK: how a LocationClient should locate. The stand-in honours the
// address request and the scan span; the rest is kept only.
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType = "gcj02";
    boolean isNeedAddress;
    String addrType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Coordinates given to the stand-in are reported as they are, whatever the type. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /** "all" also asks for the address. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    /** Below 1000 ms one fix is reported per start; otherwise a fix every scanSpan ms until stop. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    boolean needsAddress() {
        return isNeedAddress || "all".equals(addrType);
    }
}
