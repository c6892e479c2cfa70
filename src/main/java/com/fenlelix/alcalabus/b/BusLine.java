/*
 * Holds one bus line's reference, name, description and numeric line type. All four are set once
 * in the constructor and only read through getters.
 */
package com.fenlelix.alcalabus.b;

public class BusLine
{
    private String reference;
    private String name;
    private String description;
    /**
     * A numeric kind of line, kept as given with no range check.
     */
    private int lineType;

    public BusLine(String reference, String name, String description, int lineType)
    {
        this.reference=reference;
        this.name=name;
        this.description=description;
        this.lineType=lineType;
    }

    public String getReference() {
        return reference;
    }
    public String getName() {
        return name;
    }
    public String getDescription() {
        return description;
    }
    public int getLineType() {
        return lineType;
    }
}
