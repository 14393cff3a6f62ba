package com.solsaro.dao.beans;

import java.util.List;

public class EMGroupDesc {

    /**
     * Known values for the type field. Comparing them with equals is case-sensitive.
     */
    public static String GROUP_TYPE_KIASS = "Klass";
    public static String GROUP_TYPE_GROUP = "Group";
    public static String GROUP_TYPE_EVENT = "Event";
    public static String GROUP_TYPE_KINDERGARTEN = "Kindergarden";
    /**
     * A group chat that users made themselves (not a class, kindergarten or event chat).
     */
    public static String GROUP_TYPE_PUBLIC_GROUP = "Group";

    public String _id;
    public List<String> blocked;
    public String type;
}
