package com.evmero.zaltevia.modle;

// Where a day falls in the menstrual cycle.
public enum WomenMenseDetailStatus {
    NONE, MENSEPERIOD, SECURITYPERIOD, OVULATIIONPERIOD, OVULATIONDAY, NEXTMENSEPERIOD
}
