// Stand-in for the Velvetec ECOM SDK (not served by the registry): AppStyle, the look of the SDK's screens.
package com.velvetec.ecomsdk.data.style;

public class AppStyle {
    public int type;
    public ButtonStyle buttonStyle;
}
