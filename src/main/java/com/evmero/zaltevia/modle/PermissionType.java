package com.evmero.zaltevia.modle;

// Rows of the background-permission check list.
public enum PermissionType {
    AUTO_RUN_MANAGER, BATTERY_MANAGER
}
