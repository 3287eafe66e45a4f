// Stand-in for the AR SDK (not served by any registry): a code that the camera recognised, with its data.
package com.vidinoti.android.vdarsdk;

public class VDARCode {
    private final String codeData;

    public VDARCode(String codeData) {
        this.codeData = codeData;
    }

    public String getCodeData() {
        return codeData;
    }
}
