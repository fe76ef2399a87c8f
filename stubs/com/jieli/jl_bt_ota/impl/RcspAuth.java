// Stand-in for JieLi OTA SDK's device authentication (the app only declares a field of this type).
package com.jieli.jl_bt_ota.impl;

public class RcspAuth {
}
