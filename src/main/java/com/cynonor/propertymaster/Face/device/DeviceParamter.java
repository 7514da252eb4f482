package com.cynonor.propertymaster.Face.device;

/**
 * The ArcSoft licence of the face engines: app id and the keys of the tracking (ft) and
 * recognition (fr) engines. None is made here, so they stay empty and the engines refuse them.
 */
public class DeviceParamter {

    /**
     * These are static and not final, so they can be assigned at runtime before the engines use
     * them.
     */
    public static String appid = "";
    public static String ft_key = "";
    public static String fr_key = "";
}
