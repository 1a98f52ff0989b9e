package com.elnevik.lithiumbattery.config;

/**
 * Global state kept in static fields and shared by the whole app.
 */
public class AppConfig
{
    public static String[] paramList = new String[16];
    public static String[] ratingList = new String[8];
    public static String[] limitList = new String[2];

    public static String type;
    public static String level;
    public static String mode;
    public static String name;
    public static String state;
    public static String version;

    /**
     * Building an instance resets every static field. Creating a second AppConfig wipes values
     * stored earlier.
     */
    public AppConfig()
    {
        type = "0";
        level = "0";
        mode = "0";
        name = "";
        state = "0";
        // The loop bounds must match the array sizes of 2, 16 and 8 set above, or the loop throws
        // or leaves entries null.
        for (int i = 0; i < 2; i++)
        {
            limitList[i] = "0";
        }
        version = "0";
        for (int i = 0; i < 16; i++)
        {
            paramList[i] = "0";
        }
        for (int i = 0; i < 8; i++)
        {
            ratingList[i] = "0";
        }
    }
}
