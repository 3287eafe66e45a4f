package com.dorbeno.alive.util;

import com.vidinoti.android.vdarsdk.VDARSDKControllerEventReceiver;

// Event Receiver Interface forwarding the VDARsdk controller events
public interface SDKEventReceiverForward extends VDARSDKControllerEventReceiver {

}
