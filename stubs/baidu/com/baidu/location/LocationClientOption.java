// Stand-in for the Baidu location SDK (no registry serves it): only what this app calls.
package com.baidu.location;

public class LocationClientOption {
    /** Whether the GPS provider may be asked. */
    public boolean openGps;
    /** The stand-in reports the device's position as Android gives it, without conversion. */
    public String coorType;
}
