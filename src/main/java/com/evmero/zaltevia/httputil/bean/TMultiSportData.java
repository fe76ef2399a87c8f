package com.evmero.zaltevia.httputil.bean;

/**
 * Item of multisport/getmultisports; only the unused HttpDownGPSSportModel reads its content.
 */
public class TMultiSportData {
}
