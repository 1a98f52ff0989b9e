/*
 * Shared readings held as strings in static fields: sixteen cell voltages, eight temperatures, two
 * limits and scalar values. Constructing an AppConfig resets all of them for every reader.
 */
package com.elnevik.lithiumbattery.config;

public class AppConfig
{
    /**
     * Array elements stay null until an AppConfig is first constructed.
     */
    public static String[] cellVoltages = new String[16];
    public static String[] temperatures = new String[8];
    public static String[] limitList = new String[2];

    public static String cycleCount;
    public static String capacity;
    public static String voltage;
    public static String current;
    public static String state;
    public static String stateOfCharge;

    public AppConfig()
    {
        cycleCount = "0";
        capacity = "0";
        voltage = "0";
        // current resets to an empty string, while every other reading resets to "0".
        current = "";
        state = "0";
        for (int i = 0; i < 2; i++)
        {
            limitList[i] = "0";
        }
        stateOfCharge = "0";
        for (int i = 0; i < 16; i++)
        {
            cellVoltages[i] = "0";
        }
        for (int i = 0; i < 8; i++)
        {
            temperatures[i] = "0";
        }
    }
}
