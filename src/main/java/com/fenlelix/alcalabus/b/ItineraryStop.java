/*
 * One entry of an itinerary: its position, the stop code and the display name, fixed at
 * construction.
 */
package com.fenlelix.alcalabus.b;

public class ItineraryStop
{
    private int order;
    private String stopCode;
    private String name;

    public ItineraryStop(int order, String stopCode, String name)
    {
        this.order=order;
        this.stopCode=stopCode;
        this.name=name;
    }

    public String getStopCode() {
        return stopCode;
    }
    public String getName() {
        return name;
    }
}
