/*
 * Holds one stop's code, legacy code, name and coordinates, all fixed at construction. Getters
 * expose only the code, the legacy code and the name.
 */
package com.fenlelix.alcalabus.b;

public class BusStop
{
    private String code;
    /**
     * A second identifier kept beside code, stored exactly as passed.
     */
    private String legacyCode;
    private String name;
    private double lat;
    private double lon;

    public BusStop(String code, String legacyCode, String name, double lat, double lon)
    {
        this.code=code;
        this.legacyCode=legacyCode;
        this.name=name;
        this.lat=lat;
        this.lon=lon;
    }

    public String getCode() {
        return code;
    }
    public String getLegacyCode() {
        return legacyCode;
    }
    public String getName() {
        return name;
    }
}
