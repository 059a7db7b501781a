// Stand-in for the Velvetec ECOM SDK (not served by the registry): ButtonStyle, the colours of the SDK's buttons.
package com.velvetec.ecomsdk.data.style;

public class ButtonStyle {
    public int backgroundColor;
    public int textColor;
}
