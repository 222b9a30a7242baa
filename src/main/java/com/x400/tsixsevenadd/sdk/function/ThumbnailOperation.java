package com.x400.tsixsevenadd.sdk.function;

import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.x400.tsixsevenadd.R;

public class ThumbnailOperation {

    /**
     * Icon for the current camera's battery: charging above 100, full from 66, half from 33, else
     * low.
     */
    public static int getBatteryLevelIcon() {
        int level = CameraProperties.getInstance().getBatteryElectric();
        if (level > 100) {
            return R.mipmap.cx_battery_charging;
        } else if (level >= 66) {
            return R.mipmap.cx_battery_full;
        } else if (level >= 33) {
            return R.mipmap.cx_battery_half;
        }
        return R.mipmap.cx_battery_low;
    }
}
