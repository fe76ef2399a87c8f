package com.evmero.zaltevia.httputil.bean;

/**
 * Item of multisport/getmultisportversions; only the unused HttpDownGPSSportModel reads its content.
 */
public class TMultiSportVersionRepson {
}
