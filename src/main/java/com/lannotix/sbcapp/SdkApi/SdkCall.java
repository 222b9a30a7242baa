package com.lannotix.sbcapp.SdkApi;

import java.util.concurrent.Callable;

/**
 * Runs a call to the camera SDK: an SDK exception, or no current camera, gives the fallback.
 */
final class SdkCall {

    static <T> T call(Callable<T> call, T failed) {
        try {
            return call.call();
        } catch (Exception e) {
            return failed;
        }
    }
}
