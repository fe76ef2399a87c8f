/*
 * Maps a watch-face flag to its dial size, whether edited images are cut to a circle, the overlay
 * drawable used while editing round faces, and a default preview drawable.
 * getWatchFaceConfigByServerFlag performs the lookup and falls back to a round 240 face.
 */
package com.evmero.zaltevia.ble;

import com.evmero.zaltevia.R;

public enum WatchFaceConfig {
	WF_240_240(240, 240, (byte)1, false, 0, R.drawable.hb_galrebex_default_240x240s), // 240x240
	WF_80_160(80, 160, (byte) 13, false, 0, R.drawable.hb_galrebex_default_80x160),
	WF_240_280(240, 280, (byte) 8, false, 0, R.drawable.hb_galrebex_default_240x280),
	/**
	 * Round faces set isNeedCrop2Circle and a nonzero resPierced. Square faces pass 0, which is
	 * not a valid resource id, so check isNeedCrop2Circle before using resPierced.
	 */
	WF_240ROUND(240, 240, (byte) 9, true, R.drawable.dial_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
	WF_240_295(240, 295, (byte) 11, false, 0, R.drawable.hb_galrebex_default_240x280),
	/**
	 * Every round face larger than 240 reuses the 360 overlay and the 240 round preview.
	 */
	WF_360ROUND(360, 360, (byte) 12, true, R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
	WF_134_240(134, 240, (byte) 15, false, 0, R.drawable.hb_galrebex_default_135x240),
	WF_172_320(172, 320, (byte) 16, false, 0, R.drawable.hb_galrebex_default_172x320),
	WF_240_284(240, 284, (byte) 17, false, 0, R.drawable.hb_galrebex_default_240x280),
	WF_240_286(240, 286, (byte) 18, false, 0, R.drawable.hb_galrebex_default_240x280),
	WF_320_380(320, 380, (byte) 19, false, 0, R.drawable.hb_galrebex_default_320x380),
	WF_166_240(166, 240, (byte) 20, false, 0, R.drawable.hb_galrebex_default_167x240),
	WF_200_320(200, 320, (byte) 21, false, 0, R.drawable.hb_galrebex_default_200x320),
	
	//JL
    WF_JL_360_360(360, 360, (byte) 0X30, true, R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
    WF_JL_240_280(240, 280, (byte) 0X31, false, 0, R.drawable.hb_galrebex_default_240x280),
    WF_JL_240_284(240, 284, (byte) 0X32, false, 0, R.drawable.hb_galrebex_default_240x280),
    WF_JL_240_286(240, 286, (byte) 0X33, false, 0, R.drawable.hb_galrebex_default_240x280),
    WF_JL_368_448(368, 448, (byte) 0X34, false, 0, R.drawable.hb_galrebex_default_368x448),
    WF_JL_466_466(466, 466, (byte) 0X35, true, R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
    WF_JL_480_480(480, 480, (byte) 0X36, true, R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
    ;

	public final int width;
	public final int height;
	/**
	 * These fields are not final, so a change applies to the shared constant everywhere it is
	 * used.
	 */
	public boolean isNeedCrop2Circle; /* 圆形表盘时，编辑图片需要剪成圆形的 */
	/* 圆形表盘时，编辑图片时，钻孔图片的res */
	public int resPierced;
	public byte serverFlag; /* Server端中表情的标识 */
	public int defaultPreViewRes;// default preview for loading
	
	private WatchFaceConfig(int width, int height, byte flag, boolean isNeedCrop2Circle, int resPierced, int defaultPreViewRes) {
		this.width = width;
		this.height = height;
		this.isNeedCrop2Circle = isNeedCrop2Circle;
		this.resPierced = resPierced;
        this.serverFlag = flag;
		this.defaultPreViewRes = defaultPreViewRes;
	}


	/**
	 * 根据 serverFlag 标识来获得 WatchFaceConfig
	 */
	public static WatchFaceConfig getWatchFaceConfigByServerFlag(byte flag) {
		// The first constant with an equal flag wins; flags are unique here, so order does not
		// matter. Example: flag 13 returns WF_80_160.
		for (WatchFaceConfig wf : values()) {
			if (wf.serverFlag == flag) {
				return wf;
			}
		}
		// Unknown flags, such as 2, return this 240x240 round face rather than null.
		return WatchFaceConfig.WF_240ROUND;// 未匹配时的默认表盘
	}

}
