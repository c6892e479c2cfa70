/*
 * Holds one predicted arrival: the line name, a direction number and the seconds left until it
 * arrives. It also renders those seconds as Spanish text for display.
 */
package com.fenlelix.alcalabus.b;

public class Arrival
{
    private String lineName;
    private int direction;
    private int seconds;
    private String text;

    public Arrival(String lineName, int direction, int seconds)
    {
        this.lineName=lineName;
        this.direction=direction;
        this.seconds=seconds;
        this.text=""+seconds;
    }

    public String getLineName() {
        return lineName;
    }
    public int getDirection()
    {
        return direction;
    }
    public int getSeconds()
    {
        return seconds;
    }
    public String getRemainingText()
    {

        // Splits the total into hours, minutes and seconds by integer division. For example, 3725
        // gives 1, 2 and 5, which produces "1 horas, 2 minutos y 5 segundos ". A negative total
        // makes no part positive, so the result is empty; a total of exactly 0 gives "Llegada
        // Inminente.".
        StringBuilder s = new StringBuilder();
        int remainingSeconds = this.seconds;
        int hours=remainingSeconds/3600;
        remainingSeconds-=hours*3600;
        int minutes = remainingSeconds/60;
        remainingSeconds-=minutes*60;
        int seconds=remainingSeconds;

        if (hours>0)
        {
            s.append(hours+" horas");
            if (minutes!=0 || seconds!=0)
            {
                s.append(", ");      
            }
        }
        if (minutes>0)
        {
            s.append(minutes+" minutos");
            if (seconds!=0)
            {
                s.append(" y ");
            }
        }
        if (seconds>0)
        {
            s.append(seconds+" segundos ");
        }
        if (this.seconds == 0)
            s.append("Llegada Inminente.");
        return s.toString();
    }
}
