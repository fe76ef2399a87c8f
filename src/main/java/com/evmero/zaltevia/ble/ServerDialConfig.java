/*
 * Lists each dial shape the watch side can report, keyed by a one-byte serverFlag and carrying
 * pixel width, height and the preview grid layout. A flag read from the device is turned into a
 * constant by getServerDialConfigByServerFlag, and callers then read size and layout from it.
 * Constants are grouped by flag range: 0x01 to 0x0f, 0x10 to 0x15, 0x30 to 0x38, and 0x4b upward.
 * Each flag appears once, so the lookup result does not depend on declaration order.
 */
package com.evmero.zaltevia.ble;

import com.evmero.zaltevia.R;

/**
 * Several constants share a size but differ in flag; for example, ROUND_240_04 and
 * ROUND_240_QFN_09 are both 240x240 round, so size alone cannot identify a constant.
 */
public enum ServerDialConfig {

	//1-0f
	SQUARE_240x240_PO_01(240,240, (byte)0X01,R.layout.item_gridview_pretheme_240240),
	SQUARE_240x240_02(240,240,(byte)0X02,R.layout.item_gridview_pretheme_240240),
	ROUND_240_PO_03(240,240,(byte)0X03,R.layout.item_gridview_pretheme_round),
	ROUND_240_04(240,240,(byte)0X04,R.layout.item_gridview_pretheme_round),
	RACKET_240x210_PO_05(240,210,(byte)0X05,R.layout.item_gridview_pretheme_round),//多边形写item_gridview_pretheme_round
	RACKET_240x210_06(240,210,(byte)0X06,R.layout.item_gridview_pretheme_round),//多边形写item_gridview_pretheme_round
	SQUARE_240x280_07(240,280,(byte)0X07,R.layout.item_gridview_pretheme_240280),
	SQUARE_240x280_QFN_08(240,280,(byte) 0x08,R.layout.item_gridview_pretheme_240280),
	ROUND_240_QFN_09(240,240,(byte)0X09,R.layout.item_gridview_pretheme_round),
	SQUARE_240x295_0A(240,295,(byte)0X0a,R.layout.item_gridview_pretheme_240280),
	SQUARE_240x295_QFN_0B(240,295,(byte)0X0b,R.layout.item_gridview_pretheme_240280),
	ROUND_360_QFN_0C(360,360,(byte)0X0c,R.layout.item_gridview_pretheme_round),
	SQUARE_80x160_QFN_0D(80,160,(byte) 0x0d,R.layout.item_gridview_pretheme_80160),
	SQUARE_240x240_QFN_0E(240,240,(byte) 0x0e,R.layout.item_gridview_pretheme_240240),
	SQUARE_134x240_QFN_0F(134,240,(byte) 0x0f,R.layout.item_gridview_pretheme_135240),


	SQUARE_172x320_QFN_10(172,320,(byte) 0x10,R.layout.item_gridview_pretheme_172360),
	SQUARE_240x284_QFN_11(240,284,(byte) 0x11,R.layout.item_gridview_pretheme_240280),
	SQUARE_240x286_QFN_12(240,286,(byte) 0x12,R.layout.item_gridview_pretheme_240280),
	SQUARE_320x380_QFN_13(320,380,(byte) 0x13,R.layout.item_gridview_pretheme_320380),
	SQUARE_167x240_QFN_14(167,240,(byte) 0x14,R.layout.item_gridview_pretheme_167240),
	SQUARE_200x320_QFN_15(200,320,(byte) 0x15,R.layout.item_gridview_pretheme_200320),


	JL_ROUND_360_30(360, 360, (byte)0x30, R.layout.item_gridview_pretheme_round),
	SQUARE_JL_240x280_31(240, 280, (byte)0x31, R.layout.item_gridview_pretheme_240280),
	SQUARE_JL_240x284_32(240, 284, (byte)0x32, R.layout.item_gridview_pretheme_240280),
	SQUARE_JL_240x286_33(240, 286, (byte)0x33, R.layout.item_gridview_pretheme_240280),
	SQUARE_JL_368x448_34(368, 448, (byte)0x34, R.layout.item_gridview_pretheme_368448),
	JL_ROUND_466_35(466, 466, (byte)0x35, R.layout.item_gridview_pretheme_round),
	JL_ROUND_412_36(412, 412, (byte)0x36, R.layout.item_gridview_pretheme_round),
	SQUARE_JL_320x380_37(320, 380, (byte)0x37, R.layout.item_gridview_pretheme_320380),
	SQUARE_JL_240x296_38(240, 296, (byte)0x38, R.layout.item_gridview_pretheme_240280),
    
	ZK_ROUND_466_466(466, 466, (byte) 0x4b, R.layout.item_gridview_pretheme_round),
	ZK_ROUND_360_360(360, 360, (byte) 0x4c, R.layout.item_gridview_pretheme_round),
	ZK_RECT_240_296( 240, 296, (byte) 0x4d, R.layout.item_gridview_pretheme_240280),
	ZK_RECT_240_284(240, 284, (byte) 0x4f, R.layout.item_gridview_pretheme_240280),
	ZK_RECT_200_320(200, 320, (byte) 0x51, R.layout.item_gridview_pretheme_200320),
	ZK_RECT_368_448(368, 448, (byte) 0x52, R.layout.item_gridview_pretheme_368448),
	ZK_RECT_172_320(172, 320, (byte) 0x53, R.layout.item_gridview_pretheme_172360),
	ZK_RECT_320_386(320, 386, (byte) 0x54, R.layout.item_gridview_pretheme_320380),

    //P569
	ZK_ROUND_466_P569(466, 466, (byte) 0x55, R.layout.item_gridview_pretheme_round),
	ZK_ROUND_360_P569(360, 360, (byte) 0x56, R.layout.item_gridview_pretheme_round),
	ZK_RECT_240_296_P569(240, 296, (byte) 0x57, R.layout.item_gridview_pretheme_240280),
	ZK_RECT_240_280_P569(240, 280, (byte) 0x58, R.layout.item_gridview_pretheme_240280),
	ZK_RECT_240_284_P569(240, 284, (byte) 0x59, R.layout.item_gridview_pretheme_240280),
	ZK_RECT_200_320_P569(200, 320, (byte) 0x5a, R.layout.item_gridview_pretheme_200320),
	ZK_RECT_368_448_P569(368, 448, (byte) 0x5b, R.layout.item_gridview_pretheme_368448),
	ZK_RECT_172_320_P569(172, 320, (byte) 0x5c, R.layout.item_gridview_pretheme_172360),
	ZK_RECT_320_386_P569(320, 386, (byte) 0x5d, R.layout.item_gridview_pretheme_320380),


	/**
	 * Each P568 and P569 pair shares size and layout and differs only in flag.
	 */
	ZK_RECT_410_502_P568(410, 502, (byte) 0x5e, R.layout.item_gridview_pretheme_320380),
	ZK_RECT_410_502_P569(410, 502, (byte) 0x5f, R.layout.item_gridview_pretheme_320380),
	ZK_RECT_390_450_P568(390, 450, (byte) 0x60, R.layout.item_gridview_pretheme_320380),
	ZK_RECT_390_450_P569(390, 450, (byte) 0x61, R.layout.item_gridview_pretheme_320380),
	/**
	 * These square 360x360 dials reuse the 240x240 preview layout rather than the round one.
	 */
	ZK_RECT_360_360_P568(360, 360, (byte) 0x62, R.layout.item_gridview_pretheme_240240),
	ZK_RECT_360_360_P569(360, 360, (byte) 0x63, R.layout.item_gridview_pretheme_240240),
	ZK_ROUND_240_P568(240, 240, (byte) 0x64, R.layout.item_gridview_pretheme_240240);

	public final int width;
	public final int height;
	public final byte serverFlag; //Server端中默认主题的标识
	/**
	 * Not final, and each constant is a single shared instance, so assigning it changes the layout
	 * for every user of that constant for the rest of the process.
	 */
	public int preLayoutRes;/* 自定义表盘预览界面，控件所使用的布局文件 */

	ServerDialConfig(int width, int height, byte serverFlag, int preLayoutRes) {
		this.width = width;
		this.height = height;
		this.serverFlag = serverFlag;
		this.preLayoutRes = preLayoutRes;
	}

	/**
	 * 根据 serverFlag 标识来获得 ServerDialConfig
	 */
	public static ServerDialConfig getServerDialConfigByServerFlag(
			byte serverFlag) {
		// Linear scan over values(), which copies the constant array on each call; the first
		// constant whose flag equals the argument wins. Example: 0x30 returns JL_ROUND_360_30.
		for(ServerDialConfig ss : values()) {
			// Bytes compare as signed values; all flags here are below 0x80, so a byte from the
			// device compares the same as its unsigned reading.
			if(ss.serverFlag == serverFlag) {
				return ss;
			}
		}
		// Any unknown flag, such as 0x16 or 0x4e, falls back to this constant instead of null, so
		// callers never get null but may get a size that differs from the device.
		return ServerDialConfig.ROUND_240_04;// 未匹配时的默认表盘
	}
}
