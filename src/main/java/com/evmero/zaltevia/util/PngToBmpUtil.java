/*
 * Converts a chosen watch-face image into byte payloads made of a full image followed by a framed
 * thumbnail, chosen per EWatchUIType. One path, bitmap2SendByte, turns both images into
 * byte-swapped RGB565 pixel data padded to 4 bytes, optionally reverses each 4-byte group, and
 * concatenates them. The other path, bitmap2SendByteWithBluetrum, decodes a Uri, shapes the full
 * image, encodes both images with ParTool.rawToPar, prefixes each with a 4-byte length and keeps
 * the result in two public static fields. Every thumbnail comes from getScaleBmp, which scales the
 * picture into an inner box and lays a frame drawable on top.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;

import com.bluetrum.abpartool.ParTool;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.EWatchUIType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.transport.WatchDialPacker;

/**
 * 将png转换成系统支持的bmp(rgb565)
 * 以及将该bmp转换成byte字节
 */

public class PngToBmpUtil {
    /**
     * Tag passed to every Logger.t call in this class; the Log.i calls in getBitmapSendByte use
     * their own tag instead.
     */
    private static final String TAG = PngToBmpUtil.class.getSimpleName();

    boolean isTest = false;
    public static final int NORMAL = 240;
    public static final int ROUND_NORMAL_320 = 320;
    public static final int ROUND_NORMAL_390 = 390;
    public static final int ROUND_NORMAL_412 = 412;
    public static final int ROUND_NORMAL_416 = 416;
    public static final int ROUND_NORMAL_466 = 466;
    public static final int ROUND_NORMAL_480 = 466;
    public static final int ROUND_NORMAL_360 = 360;


    //小圆

    private static final int ROUND_SMALL_240 = 144;
    /**
     * Border for the 240 round thumbnail. getScaleBmp draws the content at this offset on both
     * axes, so the content side is 144 - 2*8 = 128 and sits centred in the 144-pixel canvas. Every
     * size group below keeps the same rule, content plus twice the border equals the outer size,
     * whether the content is derived or written as a literal.
     */
    private static final int ROUND_SMALL_BROAD_240 = 8;
    private static final int ROUND_SMALL_CONTENT_240 = ROUND_SMALL_240 - (ROUND_SMALL_BROAD_240) * 2;

    /**
     * For the 320 round thumbnail, the derived content side is 192 - 2*11 = 170 pixels.
     * get320RoundScaleBmp draws it at offset 11 inside a 192-pixel canvas.
     */
    private static final int ROUND_SMALL_320 = 192;
    private static final int ROUND_SMALL_BROAD_320 = 11;
    private static final int ROUND_SMALL_CONTENT_320 = ROUND_SMALL_320 - (ROUND_SMALL_BROAD_320) * 2;

    /**
     * Content here is a literal rather than derived, and it still satisfies 192 + 2*12 = 216, so
     * the content lands centred. If any of the three values changes, adjust the others to keep
     * that sum, or the content shifts off centre inside the frame.
     */
    private static final int ROUND_SMALL_360 = 216;
    private static final int ROUND_SMALL_CONTENT_360 = 192;
    private static final int ROUND_SMALL_BROAD_360 = 12;

    /**
     * 390 round thumbnail: 208 + 2*13 = 234. get390RoundScaleBmp draws it over the same frame
     * drawable that get416RoundScaleBmp uses, stretched to 234 pixels.
     */
    private static final int ROUND_SMALL_390 = 234;
    private static final int ROUND_SMALL_CONTENT_390 = 208;
    private static final int ROUND_SMALL_BROAD_390 = 13;

    /**
     * 412 and 416 share a 248-pixel canvas but split it differently: 220 + 2*14 here against 218 +
     * 2*15 in the next group. Their frames therefore have borders of different widths.
     */
    private static final int ROUND_SMALL_412 = 248;
    private static final int ROUND_SMALL_CONTENT_412 = 220;
    private static final int ROUND_SMALL_BROAD_412 = 14;

    private static final int ROUND_SMALL_416 = 248;
    private static final int ROUND_SMALL_CONTENT_416 = 218;
    private static final int ROUND_SMALL_BROAD_416 = 15;

    /**
     * 466 round thumbnail: 248 + 2*16 = 280.
     */
    private static final int ROUND_SMALL_466 = 280;
    private static final int ROUND_SMALL_CONTENT_466 = 248;
    private static final int ROUND_SMALL_BROAD_466 = 16;

    /**
     * 480 round thumbnail: 258 + 2*15 = 288. get480RoundScaleBmp pairs these sizes with the 466
     * frame drawable, rescaled to 288.
     */
    private static final int ROUND_SMALL_480 = 288;
    private static final int ROUND_SMALL_CONTENT_480 = 258;
    private static final int ROUND_SMALL_BROAD_480 = 15;

    //方小

    private static final int RECT_SQUARE_SMALL = 188;
    /**
     * Square thumbnail for getSquareScaleBmp: 188 - 2*7 = 174 of content, matching the trailing
     * note.
     */
    private static final int RECT_SQUARE_SMALL_BROAD = 7;
    private static final int RECT_SQUARE_SMALL_CONTENT = (RECT_SQUARE_SMALL - 2 * (RECT_SQUARE_SMALL_BROAD));//174

    /**
     * Second 240x240 set, used by getRectScaleBmp_240_240. It uses the same frame drawable as
     * getSquareScaleBmp but a smaller 172-pixel canvas: 152 + 2*10 = 172 on both axes.
     */
    private static final int RECT_240_240_SMALL_BROAD = 10;
    private static final int RECT_240_240_SMALL_WIDTH = 172;
    private static final int RECT_240_240_SMALL_HEIGHT = 172;
    private static final int RECT_240_240_SMALL_CONTENT_WIDTH = 152;
    private static final int RECT_240_240_SMALL_CONTENT_HEIGHT = 152;

    /**
     * Derived sizes: 172 - 20 = 152 wide and 198 - 20 = 178 high. The five 240-wide groups that
     * follow share width 172 and border 10 and differ only in outer height (201, 200, 205, 206,
     * 207), giving content heights 181, 180, 185, 186 and 187.
     */
    private static final int RECT_240_280_SMALL_BROAD = 10;
    private static final int RECT_240_280_SMALL_WIDTH = 172;
    private static final int RECT_240_280_SMALL_HEIGHT = 198;
    private static final int RECT_240_280_SMALL_CONTENT_WIDTH = (RECT_240_280_SMALL_WIDTH - 2 * (RECT_240_280_SMALL_BROAD));
    private static final int RECT_240_280_SMALL_CONTENT_HEIGHT = (RECT_240_280_SMALL_HEIGHT - 2 * (RECT_240_280_SMALL_BROAD));

    /**
     * getRectScaleBmp_240_286 and getRectScaleBmp_240_284 reuse the 240_280 frame drawable,
     * stretched to 201 or 200 pixels high. This works because getScaleBmp scales the frame to
     * whatever canvas size it is given.
     */
    private static final int RECT_240_286_SMALL_BROAD = 10;
    private static final int RECT_240_286_SMALL_WIDTH = 172;
    private static final int RECT_240_286_SMALL_HEIGHT = 201;
    private static final int RECT_240_286_SMALL_CONTENT_WIDTH = (RECT_240_286_SMALL_WIDTH - 2 * (RECT_240_286_SMALL_BROAD));
    private static final int RECT_240_286_SMALL_CONTENT_HEIGHT = (RECT_240_286_SMALL_HEIGHT - 2 * (RECT_240_286_SMALL_BROAD));

    private static final int RECT_240_284_SMALL_BROAD = 10;
    private static final int RECT_240_284_SMALL_WIDTH = 172;
    private static final int RECT_240_284_SMALL_HEIGHT = 200;
    private static final int RECT_240_284_SMALL_CONTENT_WIDTH = (RECT_240_284_SMALL_WIDTH - 2 * (RECT_240_284_SMALL_BROAD));
    private static final int RECT_240_284_SMALL_CONTENT_HEIGHT = (RECT_240_284_SMALL_HEIGHT - 2 * (RECT_240_284_SMALL_BROAD));

    private static final int RECT_240_292_SMALL_BROAD = 10;
    private static final int RECT_240_292_SMALL_WIDTH = 172;
    private static final int RECT_240_292_SMALL_HEIGHT = 205;
    private static final int RECT_240_292_SMALL_CONTENT_WIDTH = (RECT_240_292_SMALL_WIDTH - 2 * (RECT_240_292_SMALL_BROAD));
    private static final int RECT_240_292_SMALL_CONTENT_HEIGHT = (RECT_240_292_SMALL_HEIGHT - 2 * (RECT_240_292_SMALL_BROAD));

    private static final int RECT_240_295_SMALL_BROAD = 10;
    private static final int RECT_240_295_SMALL_WIDTH = 172;
    private static final int RECT_240_295_SMALL_HEIGHT = 206;
    private static final int RECT_240_295_SMALL_CONTENT_WIDTH = (RECT_240_295_SMALL_WIDTH - 2 * (RECT_240_295_SMALL_BROAD));
    private static final int RECT_240_295_SMALL_CONTENT_HEIGHT = (RECT_240_295_SMALL_HEIGHT - 2 * (RECT_240_295_SMALL_BROAD));

    private static final int RECT_240_296_SMALL_BROAD = 10;
    private static final int RECT_240_296_SMALL_WIDTH = 172;
    private static final int RECT_240_296_SMALL_HEIGHT = 207;
    private static final int RECT_240_296_SMALL_CONTENT_WIDTH = (RECT_240_296_SMALL_WIDTH - 2 * (RECT_240_296_SMALL_BROAD));
    private static final int RECT_240_296_SMALL_CONTENT_HEIGHT = (RECT_240_296_SMALL_HEIGHT - 2 * (RECT_240_296_SMALL_BROAD));

    /**
     * 172_320 thumbnail: 128 + 2*6 = 140 wide and 238 + 2*6 = 250 high.
     */
    private static final int RECT_172_320_SMALL_BROAD = 6;
    private static final int RECT_172_320_SMALL_WIDTH = 140;
    private static final int RECT_172_320_SMALL_HEIGHT = 250;
    private static final int RECT_172_320_SMALL_CONTENT_WIDTH = 128;
    private static final int RECT_172_320_SMALL_CONTENT_HEIGHT = 238;

    /**
     * 200_320 thumbnail: 144 + 12 = 156 wide and 230 + 12 = 242 high.
     */
    private static final int RECT_200_320_SMALL_BROAD = 6;
    private static final int RECT_200_320_SMALL_WIDTH = 156;
    private static final int RECT_200_320_SMALL_HEIGHT = 242;
    private static final int RECT_200_320_SMALL_CONTENT_WIDTH = 144;
    private static final int RECT_200_320_SMALL_CONTENT_HEIGHT = 230;

    /**
     * Read by getRectScaleBmp_135_240 even though its name carries a different number: 78 + 6 = 84
     * wide and 140 + 6 = 146 high, with border 3.
     */
    private static final int RECT_134_240_SMALL_BROAD = 3;
    private static final int RECT_134_240_SMALL_WIDTH = 84;
    private static final int RECT_134_240_SMALL_HEIGHT = 146;
    private static final int RECT_134_240_SMALL_CONTENT_WIDTH = 78;
    private static final int RECT_134_240_SMALL_CONTENT_HEIGHT = 140;

    /**
     * 130 + 12 = 142 wide and 187 + 12 = 199 high, with border 6.
     */
    private static final int RECT_167_240_SMALL_BROAD = 6;
    private static final int RECT_167_240_SMALL_WIDTH = 142;
    private static final int RECT_167_240_SMALL_HEIGHT = 199;
    private static final int RECT_167_240_SMALL_CONTENT_WIDTH = 130;
    private static final int RECT_167_240_SMALL_CONTENT_HEIGHT = 187;

    //320x380
    private static final int RECT_320_380_SMALL_BROAD = 14;
    /**
     * 202 + 2*14 = 230 wide and 240 + 28 = 268 high.
     */
    private static final int RECT_320_380_SMALL_WIDTH = 230;
    private static final int RECT_320_380_SMALL_HEIGHT = 268;
    private static final int RECT_320_380_SMALL_CONTENT_WIDTH = 202;
    private static final int RECT_320_380_SMALL_CONTENT_HEIGHT = 240;

    //360x360
    private static final int RECT_SQUARE_360 = 254;
    /**
     * Derived square: 254 - 24 = 230 of content, used by getSquare360ScaleBmp. The ZK 360 square
     * builder uses its own smaller set instead.
     */
    private static final int RECT_SQUARE_360_BROAD = 12;
    private static final int RECT_SQUARE_360_CONTENT = (RECT_SQUARE_360 - 2 * (RECT_SQUARE_360_BROAD));

    //320x386
    private static final int RECT_320_386_SMALL_BROAD = 14;
    /**
     * Same width and border as the 320x380 group; only the height grows, to 244 + 28 = 272.
     */
    private static final int RECT_320_386_SMALL_WIDTH = 230;
    private static final int RECT_320_386_SMALL_HEIGHT = 272;
    private static final int RECT_320_386_SMALL_CONTENT_WIDTH = 202;
    private static final int RECT_320_386_SMALL_CONTENT_HEIGHT = 244;
    //410x502
    private static final int RECT_410_502_SMALL_BROAD = 12;
    /**
     * Non-ZK 410_502: 232 + 24 = 256 wide and 284 + 24 = 308 high. getZKRectScaleBmp_410_502_P569X
     * also reads this set rather than the ZK one.
     */
    private static final int RECT_410_502_SMALL_WIDTH = 256;
    private static final int RECT_410_502_SMALL_HEIGHT = 308;
    private static final int RECT_410_502_SMALL_CONTENT_WIDTH = 232;
    private static final int RECT_410_502_SMALL_CONTENT_HEIGHT = 284;

    //390x450
    private static final int RECT_390_450_SMALL_BROAD = 12;
    /**
     * 220 + 24 = 244 wide and 252 + 24 = 276 high.
     */
    private static final int RECT_390_450_SMALL_WIDTH = 244;
    private static final int RECT_390_450_SMALL_HEIGHT = 276;
    private static final int RECT_390_450_SMALL_CONTENT_WIDTH = 220;
    private static final int RECT_390_450_SMALL_CONTENT_HEIGHT = 252;

    //368x448
    private static final int RECT_368_448_SMALL_BROAD = 12;
    /**
     * 230 + 24 = 254 wide and 280 + 24 = 304 high.
     */
    private static final int RECT_368_448_SMALL_WIDTH = 254;
    private static final int RECT_368_448_SMALL_HEIGHT = 304;
    private static final int RECT_368_448_SMALL_CONTENT_WIDTH = 230;
    private static final int RECT_368_448_SMALL_CONTENT_HEIGHT = 280;

    //80x160
    private static final int RECT_80_160_SMALL_BROAD = 4;
    /**
     * 56 + 8 = 64 wide and 112 + 8 = 120 high.
     */
    private static final int RECT_80_160_SMALL_WIDTH = 64;
    private static final int RECT_80_160_SMALL_HEIGHT = 120;
    private static final int RECT_80_160_SMALL_CONTENT_WIDTH = 56;
    private static final int RECT_80_160_SMALL_CONTENT_HEIGHT = 112;

    //228x460
    private static final int RECT_228_460_SMALL_BROAD = 9;
    /**
     * 160 + 18 = 178 wide and 322 + 18 = 340 high.
     */
    private static final int RECT_228_460_SMALL_WIDTH = 178;
    private static final int RECT_228_460_SMALL_HEIGHT = 340;
    private static final int RECT_228_460_SMALL_CONTENT_WIDTH = 160;
    private static final int RECT_228_460_SMALL_CONTENT_HEIGHT = 322;

    //ZK 360
    private static final int ZK_ROUND_SMALL_360 = 180;
    /**
     * Used by getZK360RoundScaleBmp when its flag is false: 160 + 20 = 180. When the flag is true,
     * the 569X set below replaces all three values.
     */
    private static final int ZK_ROUND_SMALL_BROAD_360 = 10;
    private static final int ZK_ROUND_SMALL_CONTENT_360 = 160;

    //ZK P569X
    private static final int ZK_ROUND_SMALL_360_569X = 156;
    /**
     * Derived content: 156 - 18 = 138.
     */
    private static final int ZK_ROUND_SMALL_BROAD_360_569X = 9;
    private static final int ZK_ROUND_SMALL_CONTENT_360_569X = ZK_ROUND_SMALL_360_569X - (ZK_ROUND_SMALL_BROAD_360_569X) * 2;
    /**
     * Same numbers as the round 569X set but kept separate for getZKRectScaleBmp_360_360. That
     * method uses them for both values of its flag and varies only the frame.
     */
    private static final int ZK_RECT_SQUARE_360 = 156;
    private static final int ZK_RECT_SQUARE_360_BROAD = 9;
    private static final int ZK_RECT_SQUARE_360_CONTENT = ZK_RECT_SQUARE_360 - (ZK_RECT_SQUARE_360_BROAD) * 2;

    //240x296 ZK
    private static final int ZK_RECT_240_296_SMALL_BROAD = 10;
    /**
     * Plain set for getZKRectScaleBmp_240_296: 120 + 20 = 140 and 148 + 20 = 168. The 569X set
     * after it is picked when is569xSeries is true: 105 + 18 = 123 and 130 + 18 = 148.
     */
    private static final int ZK_RECT_240_296_SMALL_WIDTH = 140;
    private static final int ZK_RECT_240_296_SMALL_HEIGHT = 168;
    private static final int ZK_RECT_240_296_SMALL_CONTENT_WIDTH = 120;
    private static final int ZK_RECT_240_296_SMALL_CONTENT_HEIGHT = 148;
    private static final int ZK_RECT_240_296_569X_SMALL_BROAD = 9;
    private static final int ZK_RECT_240_296_569X_SMALL_WIDTH = 123;
    private static final int ZK_RECT_240_296_569X_SMALL_HEIGHT = 148;
    private static final int ZK_RECT_240_296_569X_SMALL_CONTENT_WIDTH = 105;
    private static final int ZK_RECT_240_296_569X_SMALL_CONTENT_HEIGHT = 130;

    //320x386 ZK
    private static final int ZK_RECT_320_386_SMALL_BROAD = 10;
    /**
     * One set serves both platforms, since getZKRectScaleBmp_320_386 switches only the frame
     * drawable on its flag: 140 + 20 = 160 and 168 + 20 = 188.
     */
    private static final int ZK_RECT_320_386_SMALL_WIDTH = 160;
    private static final int ZK_RECT_320_386_SMALL_HEIGHT = 188;
    private static final int ZK_RECT_320_386_SMALL_CONTENT_WIDTH = 140;
    private static final int ZK_RECT_320_386_SMALL_CONTENT_HEIGHT = 168;

    //390x450 ZK
    private static final int ZK_RECT_390_450_SMALL_BROAD = 12;
    /**
     * Also one set for both platforms: 171 + 24 = 195 and 197 + 24 = 221.
     */
    private static final int ZK_RECT_390_450_SMALL_WIDTH = 195;
    private static final int ZK_RECT_390_450_SMALL_HEIGHT = 221;
    private static final int ZK_RECT_390_450_SMALL_CONTENT_WIDTH = 171;
    private static final int ZK_RECT_390_450_SMALL_CONTENT_HEIGHT = 197;

    //172X320 ZK
    private static final int ZK_RECT_172_320_569X_SMALL_BROAD = 5;
    /**
     * Picked when is569x is true: 70 + 10 = 80 and 130 + 10 = 140. The plain set below is 79 + 12
     * = 91 and 147 + 12 = 159.
     */
    private static final int ZK_RECT_172_320_569X_SMALL_WIDTH = 80;
    private static final int ZK_RECT_172_320_569X_SMALL_HEIGHT = 140;
    private static final int ZK_RECT_172_320_569X_SMALL_CONTENT_WIDTH = 70;
    private static final int ZK_RECT_172_320_569X_SMALL_CONTENT_HEIGHT = 130;
    private static final int ZK_RECT_172_320_SMALL_BROAD = 6;
    private static final int ZK_RECT_172_320_SMALL_WIDTH = 91;
    private static final int ZK_RECT_172_320_SMALL_HEIGHT = 159;
    private static final int ZK_RECT_172_320_SMALL_CONTENT_WIDTH = 79;
    private static final int ZK_RECT_172_320_SMALL_CONTENT_HEIGHT = 147;

    //200x320 ZK
    private static final int ZK_RECT_200_320_569X_SMALL_BROAD = 5;
    /**
     * 569X set: 82 + 10 = 92 and 130 + 10 = 140. Plain set: 92 + 12 = 104 and 147 + 12 = 159. Both
     * heights match the 172x320 sets; only the widths differ.
     */
    private static final int ZK_RECT_200_320_569X_SMALL_WIDTH = 92;
    private static final int ZK_RECT_200_320_569X_SMALL_HEIGHT = 140;
    private static final int ZK_RECT_200_320_569X_SMALL_CONTENT_WIDTH = 82;
    private static final int ZK_RECT_200_320_569X_SMALL_CONTENT_HEIGHT = 130;
    private static final int ZK_RECT_200_320_SMALL_BROAD = 6;
    private static final int ZK_RECT_200_320_SMALL_WIDTH = 104;
    private static final int ZK_RECT_200_320_SMALL_HEIGHT = 159;
    private static final int ZK_RECT_200_320_SMALL_CONTENT_WIDTH = 92;
    private static final int ZK_RECT_200_320_SMALL_CONTENT_HEIGHT = 147;

    //240x284 ZK
    private static final int ZK_RECT_240_284_569X_SMALL_BROAD = 9;
    /**
     * 569X set: 104 + 18 = 122 and 124 + 18 = 142. Plain set: 120 + 20 = 140 and 142 + 20 = 162.
     */
    private static final int ZK_RECT_240_284_569X_SMALL_WIDTH = 122;
    private static final int ZK_RECT_240_284_569X_SMALL_HEIGHT = 142;
    private static final int ZK_RECT_240_284_569X_SMALL_CONTENT_WIDTH = 104;
    private static final int ZK_RECT_240_284_569X_SMALL_CONTENT_HEIGHT = 124;
    private static final int ZK_RECT_240_284_SMALL_BROAD = 10;
    private static final int ZK_RECT_240_284_SMALL_WIDTH = 140;
    private static final int ZK_RECT_240_284_SMALL_HEIGHT = 162;
    private static final int ZK_RECT_240_284_SMALL_CONTENT_WIDTH = 120;
    private static final int ZK_RECT_240_284_SMALL_CONTENT_HEIGHT = 142;

    //410x502 ZK
    private static final int ZK_RECT_410_502_SMALL_BROAD = 12;
    /**
     * One set for both flags of getZKRectScaleBmp_410_502: 180 + 24 = 204 and 220 + 24 = 244.
     */
    private static final int ZK_RECT_410_502_SMALL_WIDTH = 204;
    private static final int ZK_RECT_410_502_SMALL_HEIGHT = 244;
    private static final int ZK_RECT_410_502_SMALL_CONTENT_WIDTH = 180;
    private static final int ZK_RECT_410_502_SMALL_CONTENT_HEIGHT = 220;

    //368x448 ZK
    private static final int ZK_RECT_368_448_569X_SMALL_BROAD = 12;
    /**
     * 569X set: 160 + 24 = 184 and 195 + 24 = 219. Plain set: 184 + 24 = 208 and 224 + 24 = 248.
     * The border is 12 in both.
     */
    private static final int ZK_RECT_368_448_569X_SMALL_WIDTH = 184;
    private static final int ZK_RECT_368_448_569X_SMALL_HEIGHT = 219;
    private static final int ZK_RECT_368_448_569X_SMALL_CONTENT_WIDTH = 160;
    private static final int ZK_RECT_368_448_569X_SMALL_CONTENT_HEIGHT = 195;
    private static final int ZK_RECT_368_448_SMALL_BROAD = 12;
    private static final int ZK_RECT_368_448_SMALL_WIDTH = 208;
    private static final int ZK_RECT_368_448_SMALL_HEIGHT = 248;
    private static final int ZK_RECT_368_448_SMALL_CONTENT_WIDTH = 184;
    private static final int ZK_RECT_368_448_SMALL_CONTENT_HEIGHT = 224;

    //ZK 466
    private static final int ZK_ROUND_SMALL_466 = 200;
    /**
     * 176 + 2*12 = 200. Shared by getZK466RoundScaleBmp for both flag values and by
     * getZK466RoundScaleBmp_P569X.
     */
    private static final int ZK_ROUND_SMALL_CONTENT_466 = 176;
    private static final int ZK_ROUND_SMALL_BROAD_466 = 12;

    /*************************************************************/


    /**
     * @param uiType 表盘类型
     * @param isNeedFlip 是否需要反转字节
     */

    public static byte[] bitmap2SendByte(Context context, Bitmap bmp, EWatchUIType uiType, boolean isNeedFlip) {
        // Builds the payload for types handled without ParTool: the full image's RGB565 bytes,
        // then the thumbnail's, each padded to a multiple of 4 and optionally reversed in 4-byte
        // groups. bmp must be non-null, because its size is logged first. A uiType outside every
        // branch below returns an empty array before any thumbnail or CRC work, although the full
        // image has already been converted by then.
        Logger.t(TAG).e("bitmap2SendByte=====》getBitmapSendByte： bmp"+" : height = " + bmp.getHeight() + " width = " + bmp.getWidth());
        // Converting to RGB_565 makes each pixel take 2 bytes. For a 240x240 bitmap whose
        // getRowBytes is 480, this yields 480*240 = 115200 bytes, already divisible by 4, so no
        // padding is added.
        Bitmap bitmap565 = changePngTo565Bmp(bmp);
        Logger.t(TAG).e("bitmap2SendByte=====》getBitmapSendByte： bmp565"+" : height = " + bitmap565.getHeight() + " width = " + bitmap565.getWidth());
        /**
         * 原图字节
         */
        byte[] normalByte = getBitmapBytes(bitmap565);
        Logger.t(TAG).e("bitmap2SendByte=====》getBitmapSendByte： bitmapBytes"+" length = " + normalByte.length);

        Logger.t(TAG).e("bitmap2SendByte==================> uiType = " + uiType+", isNeedFlip = "+isNeedFlip);
        // Each branch sends a group of enum values to one thumbnail builder. The thumbnail is
        // built from the original bmp, not the 565 copy, so scaling and framing work on the source
        // pixels. The full-image bytes above do not depend on which branch runs.
        Bitmap smallByteBmp;
        if (uiType == EWatchUIType.ROUND_240 || uiType == EWatchUIType.JL_ROUND_240 || uiType == EWatchUIType.JL_ROUND_240_APPLE || uiType==EWatchUIType.ZK_ROUND_240_P568X || uiType == EWatchUIType.ROUND_240_QFN) {
            smallByteBmp = get240RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.ROUND_360 || uiType == EWatchUIType.JL_ROUND_360 || uiType == EWatchUIType.JL_ROUND_360_APPLE) {
            smallByteBmp = get360RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_240 || uiType == EWatchUIType.RECT_240_240_QFN) {
            smallByteBmp = getSquareScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_295 || uiType == EWatchUIType.RECT_240_295_QFN) {
            smallByteBmp = getRectScaleBmp_240_295(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_280 || uiType == EWatchUIType.RECT_240_280_QFN||uiType == EWatchUIType.JL_RECT_240_280||uiType==EWatchUIType.JL_RECT_240_280_APPLE||uiType==EWatchUIType.BALL_RACKET) {
            smallByteBmp = getRectScaleBmp_240_280(context, bmp);
        } else if (uiType == EWatchUIType.RECT_80_160) {
            smallByteBmp = getRectScaleBmp_80_160(context, bmp);
        } else if (uiType == EWatchUIType.RECT_134_240_QFN) {
            smallByteBmp = getRectScaleBmp_135_240(context, bmp);
        } else if (uiType == EWatchUIType.RECT_172_320_QFN||uiType == EWatchUIType.JL_RECT_172_320) {
            smallByteBmp = getRectScaleBmp_172_320(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_284_QFN||uiType == EWatchUIType.JL_RECT_240_284||uiType==EWatchUIType.JL_RECT_240_284_APPLE) {
            smallByteBmp = getRectScaleBmp_240_284(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_286_QFN||uiType == EWatchUIType.JL_RECT_240_286||uiType==EWatchUIType.JL_RECT_240_286_APPLE) {
            smallByteBmp = getRectScaleBmp_240_286(context, bmp);
        } else if (uiType == EWatchUIType.RECT_167_240_QFN) {
            smallByteBmp = getRectScaleBmp_167_240(context, bmp);
        } else if (uiType == EWatchUIType.RECT_200_320_QFN||uiType == EWatchUIType.JL_RECT_200_320) {
            smallByteBmp = getRectScaleBmp_200_320(context, bmp);
        } else if (uiType == EWatchUIType.RECT_320_380_QFN || uiType == EWatchUIType.JL_RECT_320_380||uiType == EWatchUIType.JL_RECT_320_380_APPLE) {
            smallByteBmp = getRectScaleBmp_320_380(context, bmp);
            // This extra log runs only for the 320x380 group and reads the thumbnail's height and
            // width.
            Logger.t(TAG).e("bitmap2SendByte==================> 320380ScaleBmp" + "  getHeight() = " + smallByteBmp.getHeight() + " .getWidth() = " + smallByteBmp.getWidth());
        } else if (uiType == EWatchUIType.JL_RECT_320_386 || uiType == EWatchUIType.JL_RECT_320_386_APPLE || uiType == EWatchUIType.JL_RECT_320_386_EARTH || uiType == EWatchUIType.JL_RECT_320_386_GZT) {
            smallByteBmp = getRectScaleBmp_320_386(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_368_448 || uiType == EWatchUIType.JL_RECT_368_448_APPLE) {
            smallByteBmp = getRectScaleBmp_368_448(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_466 || uiType == EWatchUIType.JL_ROUND_466_APPLE || uiType == EWatchUIType.JL_ROUND_466_EARTH||uiType==EWatchUIType.ZK_ROUND_466) {
            smallByteBmp = get466RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_480 || uiType == EWatchUIType.JL_ROUND_480_JEP33) {
            smallByteBmp = get480RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_412 || uiType == EWatchUIType.JL_ROUND_412_APPLE) {
            smallByteBmp = get412RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_240_296 || uiType == EWatchUIType.JL_RECT_240_296_APPLE) {
            smallByteBmp = getRectScaleBmp_240_296(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_410_502 || uiType == EWatchUIType.JL_RECT_410_502_APPLE || uiType==EWatchUIType.JL_RECT_410_502_TYPE1) {
            smallByteBmp = getRectScaleBmp_410_502(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_240_292 || uiType == EWatchUIType.JL_RECT_240_292_APPLE) {
            smallByteBmp = getRectScaleBmp_240_292(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_416) {
            smallByteBmp = get416RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_390) {
            smallByteBmp = get390RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_390_450) {
            smallByteBmp = getRectScaleBmp_390_450(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_320) {
            smallByteBmp = get320RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_240_240) {
            smallByteBmp = getRectScaleBmp_240_240(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_228_460) {
            smallByteBmp = getRectScaleBmp_228_460(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_360_360 || uiType == EWatchUIType.JL_RECT_360_360_HOUSE) {
            smallByteBmp = getSquare360ScaleBmp(context, bmp);
        } else {
            // Unsupported types yield an empty array rather than the full image alone, so a zero
            // length marks a type with no mapping here.
            return new byte[0];
        }
        //缩略图字节
        byte[] smallByteBmpStart = new byte[0];
        if (smallByteBmp != null) {
            smallByteBmpStart = getBitmapBytes(smallByteBmp.copy(Bitmap.Config.RGB_565, false));
        }

        // CRC16 of the unflipped payload, used only for this log line and comparable with the
        // post-flip CRC logged at the end. Neither value is added to the returned bytes.
        int crcsumBefore = CrcUtil.getCrc16Data(mergeTwoArray(normalByte,smallByteBmpStart));
        Logger.t(TAG).i("crcSumBefore:"+crcsumBefore);

        // getBitmapBytes has already padded both parts to a multiple of 4, so getFlipContent's
        // length check passes and each part is reversed in place in 4-byte groups. Flipping the
        // parts one by one gives the same bytes as flipping the merged array, because the first
        // part's length is a multiple of 4 and no group straddles the join.
        if (isNeedFlip) {
            normalByte = getFlipContent(normalByte);
            if (smallByteBmp != null) {
                smallByteBmpStart = getFlipContent(smallByteBmpStart);
            }
        }
        // The layout is full image then thumbnail, with no length header or separator. For
        // example, 115200 image bytes plus a 144x144 thumbnail with 288 row bytes (41472 bytes)
        // give 156672 bytes.
        byte[] sendByte = mergeTwoArray(normalByte, smallByteBmpStart);
        Logger.t(TAG).e("bitmap2SendByte==================> sendBytes  size = " + sendByte.length);

        int crcsumAfter = CrcUtil.getCrc16Data(sendByte);
        Logger.t(TAG).i("crcSumAfter:"+crcsumAfter);
        return sendByte;
    }
    /**
     * @param uiType 表盘类型
     */

    public static byte[] bitmap2SendByteWithBluetrum(Context context, Uri uri,EWatchUIType uiType) {
        // Builds the framed payload for ParTool-based types in these steps: decode the uri,
        // optionally hand off to WatchDialPacker, shape the full image, build the matching
        // thumbnail, encode both with ParTool.rawToPar and prefix each with its length. The result
        // is stored in bluetrumWatchFaceData, and the uri's path in bluetrumWatchFacePath, before
        // being returned.
        InputStream mInputStream = null;
        Bitmap bigBmp = null;
        Bitmap smallBmp = null;
        try {
            // A uri that can't be opened surfaces as an unchecked RuntimeException rather than as
            // a null return.
            mInputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }

        // decodeStream returns null when the data can't be decoded, and the video-dial branch
        // below is taken only with a non-null bitmap. The stream is closed right after decoding,
        // and close failures are only printed.
        bigBmp = BitmapFactory.decodeStream(mInputStream);
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // When AppSPUtil.isHaveVideoDial is true, the undecorated bitmap goes to
        // WatchDialPacker.buildWatchFaceData as a one-item list with 0 as the third argument, and
        // that result is returned directly. This path does no shaping, no thumbnail, no ParTool
        // encoding and no update of the static fields.
        if(AppSPUtil.isHaveVideoDial()&&bigBmp!=null){
            ArrayList<Bitmap>list=new ArrayList<>();
            list.add(bigBmp);
            byte[] sendBytes=WatchDialPacker.buildWatchFaceData(uiType,list,0);
            Logger.t(TAG).e("-bitmap2SendByteWithBluetrum-: | " +
                    "当前支持视频表盘 - 走新协议");
            return sendBytes;
        }

        // Circle types are cut round with ImageUtil.getCircularBitmapT before the switch, so the
        // round thumbnails below are built from the already shaped image.
        if(uiType.isCircle){
            bigBmp=ImageUtil.getCircularBitmapT(bigBmp);
        }

        Logger.t(TAG).e("==================>>>>>>>>>><类型："+uiType);
        Logger.t(TAG).e("==================>>>>>>>>>><类型-w："+bigBmp.getWidth());
        Logger.t(TAG).e("==================>>>>>>>>>><类型-h："+bigBmp.getHeight());
        // Rect cases set watchType to one base enum value and read both radii from it, so grouped
        // variants share numbers. For example, ZK_RECT_240_296_YIHUI uses ZK_RECT_240_296's
        // scaleRoundedCorner and roundedCorner.
        EWatchUIType watchType;
        // In each rect case, the thumbnail is built before bigBmp gets its rounded corners. The
        // thumbnail content therefore comes from the uncornered image and is rounded separately by
        // getScaleBmp with scaleRoundedCorner. Swapping the two lines would feed already-rounded
        // pixels into the thumbnail.
        switch (uiType) {
            case ZK_ROUND_240_P568X:
                smallBmp=getZK240RoundScaleBmp(context,bigBmp,false);
                break;
            case ZK_ROUND_466:
                smallBmp=getZK466RoundScaleBmp(context,bigBmp,false);
                break;
            case ZK_ROUND_360:
                smallBmp=getZK360RoundScaleBmp(context,bigBmp,false);
                break;
            case ZK_RECT_240_296:
            case ZK_RECT_240_296_YIHUI:
                watchType=EWatchUIType.ZK_RECT_240_296;
                smallBmp=getZKRectScaleBmp_240_296(context,bigBmp,watchType.scaleRoundedCorner,false);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_240_284:
            case ZK_RECT_240_284_XMD:
                watchType=EWatchUIType.ZK_RECT_240_284;
                smallBmp=getZKRectScaleBmp_240_284(context,bigBmp,watchType.scaleRoundedCorner,false);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_200_320:
                watchType=EWatchUIType.ZK_RECT_200_320;
                smallBmp=getZKRectScaleBmp_200_320(context,bigBmp,watchType.scaleRoundedCorner,false);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            // The 240x280 types use the generic getRectScaleBmp_240_280, so their thumbnail
            // content gets no corner rounding. Only the full image is rounded, using the enum's
            // own roundedCorner.
            case ZK_RECT_240_280:
                smallBmp=getRectScaleBmp_240_280(context,bigBmp);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, EWatchUIType.ZK_RECT_240_280.roundedCorner);
                break;
            case ZK_RECT_368_448:
                watchType=EWatchUIType.ZK_RECT_368_448;
                smallBmp=getZKRectScaleBmp_368_448(context,bigBmp,watchType.scaleRoundedCorner,false);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_172_320:
                watchType=EWatchUIType.ZK_RECT_172_320;
                smallBmp=getZKRectScaleBmp_172_320(context,bigBmp,watchType.scaleRoundedCorner,false);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_320_386:
                watchType=EWatchUIType.ZK_RECT_320_386;
                smallBmp=getZKRectScaleBmp_320_386(context,bigBmp,watchType.scaleRoundedCorner,false);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_410_502_P568X:
                watchType=EWatchUIType.ZK_RECT_410_502_P568X;
                smallBmp=getZKRectScaleBmp_410_502(context,bigBmp,watchType.scaleRoundedCorner,false);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_390_450_P568X:
                watchType=EWatchUIType.ZK_RECT_390_450_P568X;
                smallBmp=getZKRectScaleBmp_390_450(context,bigBmp,watchType.scaleRoundedCorner,false);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_360_360_P568X:
                watchType=EWatchUIType.ZK_RECT_360_360_P568X;
                smallBmp=getZKRectScaleBmp_360_360(context,bigBmp,watchType.scaleRoundedCorner,false);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            // The P569X cases pass true. This selects the alternative frame drawable and, for
            // groups that define a 569X size set, the smaller sizes. The EARTH variants make the
            // same calls as their base type.
            case ZK_ROUND_466_P569X:
            case ZK_ROUND_466_EARTH_P569X:
                smallBmp=getZK466RoundScaleBmp(context,bigBmp,true);
                break;
            case ZK_ROUND_360_P569X:
            case ZK_ROUND_360_EARTH_P569X:
                smallBmp=getZK360RoundScaleBmp(context,bigBmp,true);
                break;
            case ZK_RECT_410_502_P569X:
            case ZK_RECT_410_502_EARTH_P569X:
                watchType=EWatchUIType.ZK_RECT_410_502_P569X;
                smallBmp=getZKRectScaleBmp_410_502(context,bigBmp,watchType.scaleRoundedCorner,true);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_240_296_P569X:
                watchType=EWatchUIType.ZK_RECT_240_296_P569X;
                smallBmp=getZKRectScaleBmp_240_296(context,bigBmp,watchType.scaleRoundedCorner,true);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_240_284_P569X:
                watchType=EWatchUIType.ZK_RECT_240_284_P569X;
                smallBmp=getZKRectScaleBmp_240_284(context,bigBmp,watchType.scaleRoundedCorner,true);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_200_320_P569X:
                watchType=EWatchUIType.ZK_RECT_200_320_P569X;
                smallBmp=getZKRectScaleBmp_200_320(context,bigBmp,watchType.scaleRoundedCorner,true);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_240_280_P569X:
                smallBmp=getRectScaleBmp_240_280(context,bigBmp);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, EWatchUIType.ZK_RECT_240_280_P569X.roundedCorner);
                break;
            case ZK_RECT_368_448_P569X:
                watchType=EWatchUIType.ZK_RECT_368_448_P569X;
                smallBmp=getZKRectScaleBmp_368_448(context,bigBmp,watchType.scaleRoundedCorner,true);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_172_320_P569X:
                watchType=EWatchUIType.ZK_RECT_172_320_P569X;
                smallBmp=getZKRectScaleBmp_172_320(context,bigBmp,watchType.scaleRoundedCorner,true);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_320_386_P569X:
            case ZK_RECT_320_38X_EARTH_P569X:
            case ZK_RECT_320_38X_GZT_P569X:
                watchType=EWatchUIType.ZK_RECT_320_386_P569X;
                smallBmp=getZKRectScaleBmp_320_386(context,bigBmp,watchType.scaleRoundedCorner,true);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_390_450_P569X:
                watchType=EWatchUIType.ZK_RECT_390_450_P569X;
                smallBmp=getZKRectScaleBmp_390_450(context,bigBmp,watchType.scaleRoundedCorner,true);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            case ZK_RECT_360_360_P569X:
                watchType=EWatchUIType.ZK_RECT_360_360_P569X;
                smallBmp=getZKRectScaleBmp_360_360(context,bigBmp,watchType.scaleRoundedCorner,true);
                bigBmp=ImageUtil.getRoundedCornerBitmap(bigBmp, watchType.roundedCorner);
                break;
            // Types outside the switch leave smallBmp null. For those types the full image has had
            // only the circle shaping, if any.
            default:
                smallBmp=null;
                break;
        }

        // ImageUtils.getRawImageData extracts the raw pixels, and ParTool.rawToPar encodes them
        // with the bitmap's width and height. uiType.is569XPlatform() is passed as both the fourth
        // and sixth arguments; the fifth is always false. A copy of each encoded blob is written
        // through FileUtilQ.save2Bin as bigPar.bin and smallPar.bin.
        byte[] bigByteRaw = ImageUtils.getRawImageData(bigBmp);
        FileUtilQ fileUtil=new FileUtilQ(ZalteViaApplication.mContext);
        byte[] bigBytePar = ParTool.rawToPar(bigByteRaw,bigBmp.getWidth(),bigBmp.getHeight(), uiType.is569XPlatform(),false, uiType.is569XPlatform());
        fileUtil.save2Bin(bigBytePar,"bigPar.bin");

        byte[] smallByteRaw = ImageUtils.getRawImageData(smallBmp);
        byte[] smallBytePar = ParTool.rawToPar(smallByteRaw,smallBmp.getWidth(),smallBmp.getHeight(),uiType.is569XPlatform(),false,uiType.is569XPlatform());
        fileUtil.save2Bin(smallBytePar,"smallPar.bin");

        //组装大+小表盘的数据
        int bigByteLength = bigBytePar.length+4;
        int smallByteLength = smallBytePar.length+4;
        byte[] bigLengthByte = ConvertHelper.intTo4Bytes(bigByteLength);
        byte[] smallLengthByte = ConvertHelper.intTo4Bytes(smallByteLength);

        Logger.t(TAG).e("==================>>>>>>>>>><大图长度："+bigByteLength+" data = "+ConvertHelper.byte2HexForShow(bigLengthByte));
        Logger.t(TAG).e("==================>>>>>>>>>><小图长度："+smallByteLength+" data = "+ConvertHelper.byte2HexForShow(smallLengthByte));

        // Block sizes equal the stated lengths, so the two arraycopy calls per block fill it
        // exactly, with no spare bytes.
        byte[]bigByte = new byte[bigByteLength];
        byte[]smallByte = new byte[smallByteLength];

        System.arraycopy(bigLengthByte, 0, bigByte, 0, 4);
        System.arraycopy(bigBytePar, 0, bigByte, 4, bigBytePar.length);

        System.arraycopy(smallLengthByte, 0, smallByte, 0, 4);
        System.arraycopy(smallBytePar, 0, smallByte, 4, smallBytePar.length);

        // Final layout: big length, big blob, small length, small blob. The first length includes
        // its own 4 bytes, so it is also the offset of the small block; with the 1004 example, the
        // small block starts at byte 1004. Both static fields are overwritten on each call that
        // gets this far.
        bluetrumWatchFaceData = mergeTwoArray(bigByte,smallByte);
        bluetrumWatchFacePath = uri.getPath();
        Logger.t(TAG).e("==================>>>>>>>>>><小图:"+ConvertHelper.byte2HexForShow(smallBytePar));
        Logger.t(TAG).e("==================>>>>>>>>>><小图:"+ConvertHelper.byte2HexForShow(smallByte));

        return bluetrumWatchFaceData;
    }

    /**
     * Last framed payload from bitmap2SendByteWithBluetrum or bitmap2SendByteWithBluetrumTest,
     * null until one of them completes. Because it is static, every instance and caller sees the
     * same value.
     */
    public static byte[] bluetrumWatchFaceData = null;
    /**
     * Path of the uri that produced bluetrumWatchFaceData, set in the same step as the data.
     */
    public static String bluetrumWatchFacePath = null;

    /**
     * Builds the same framed layout as bitmap2SendByteWithBluetrum, but from two prebuilt blobs,
     * bigTestPar.bin and smallTestPar.bin, in FileUtilQ's get_pack_files_hbands directory. The uri
     * only supplies the stored path. Any exception is printed, and the method returns whatever
     * bluetrumWatchFaceData already held, which can be null or an earlier payload.
     */
    public byte[] bitmap2SendByteWithBluetrumTest(Uri uri) {
        try {
            FileUtilQ fileUtil=new FileUtilQ(ZalteViaApplication.mContext);
            // File names are appended with no separator, so the directory string must already end
            // with one.
            String bigPaths = fileUtil.get_pack_files_hbands()+"bigTestPar.bin";
            String smallPaths = fileUtil.get_pack_files_hbands()+"smallTestPar.bin";

            byte[] bigBytePar = readFile(bigPaths);
            // The blobs are written back out under the same names the non-test method uses, so
            // later readers of bigPar.bin and smallPar.bin see the test data.
            fileUtil.save2Bin(bigBytePar,"bigPar.bin");

            byte[] smallBytePar = readFile(smallPaths);
            fileUtil.save2Bin(smallBytePar,"smallPar.bin");

            //组装大+小表盘的数据
            int bigByteLength = bigBytePar.length+4;
            int smallByteLength = smallBytePar.length+4;
            byte[] bigLengthByte = ConvertHelper.intTo4Bytes(bigByteLength);
            byte[] smallLengthByte = ConvertHelper.intTo4Bytes(smallByteLength);

            Logger.t(TAG).e("==================>>>>>>>>>><大图长度："+bigByteLength+" data = "+ConvertHelper.byte2HexForShow(bigLengthByte));
            Logger.t(TAG).e("==================>>>>>>>>>><小图长度："+smallByteLength+" data = "+ConvertHelper.byte2HexForShow(smallLengthByte));

            byte[]bigByte = new byte[bigByteLength];
            byte[]smallByte = new byte[smallByteLength];

            System.arraycopy(bigLengthByte, 0, bigByte, 0, 4);
            System.arraycopy(bigBytePar, 0, bigByte, 4, bigBytePar.length);

            System.arraycopy(smallLengthByte, 0, smallByte, 0, 4);
            System.arraycopy(smallBytePar, 0, smallByte, 4, smallBytePar.length);

            bluetrumWatchFaceData = mergeTwoArray(bigByte,smallByte);
            bluetrumWatchFacePath = uri.getPath();
            Logger.t(TAG).e("==================>>>>>>>>>><小图:"+ConvertHelper.byte2HexForShow(smallBytePar));
            Logger.t(TAG).e("==================>>>>>>>>>><小图:"+ConvertHelper.byte2HexForShow(smallByte));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bluetrumWatchFaceData ;
    }

    /**
     * Returns a PNG encoding at quality 100, a value PNG ignores because the format is lossless.
     * The result is a compressed file image, not the raw pixel layout that getBitmapBytes
     * produces.
     */
    public byte[] bitmapToByteArray(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] datas = stream.toByteArray();
        return datas;
    }


    /**
     * Decodes the uri's content and hands the bitmap to bitmap2SendByte. The finally block closes
     * the stream even if decoding throws. A missing target surfaces as FileNotFoundException from
     * openInputStream, which is covered by the declared IOException.
     */
    public byte[] getBitmapSendByte(Context context, Uri uri, EWatchUIType uiType, boolean isNeedFlip) throws IOException {
        InputStream mInputStream =context.getContentResolver().openInputStream(uri);
        Bitmap bmp;
        try {
            bmp = BitmapFactory.decodeStream(mInputStream);
        } finally {
            if (mInputStream != null) {
                mInputStream.close();
            }
        }
        Logger.t(TAG).e("bitmap2SendByte=====》1111111111111111111 uiType = " + uiType);
        return bitmap2SendByte(context, bmp, uiType, isNeedFlip);
    }

    /**
     * Decodes the file at path and delegates to bitmap2SendByte. The file must decode to a bitmap,
     * since its width is read for logging straight away.
     */
    public byte[] getBitmapSendByte(Context context, String path, EWatchUIType uiType, boolean isNeedFlip) throws IOException {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        Log.i("PictureSelectorManager", "bitmap-大小 宽 = : " + bmp.getWidth());
        Log.i("PictureSelectorManager", "bitmap-大小 高 = : " + bmp.getHeight());
        Logger.t(TAG).e("bitmap2SendByte=====》222222222222222222 ");
        return bitmap2SendByte(context, bmp, uiType, isNeedFlip);
    }

    /**
     * Fixed test pattern, not derived from any image. The first block has 240 rows of 480 bytes
     * and the second has 144 rows of 288 bytes; even rows are filled with 0xff and odd rows with
     * 0x00. The blocks are joined with no header, giving 115200 + 41472 = 156672 bytes.
     */
    public  byte[] getDemoBytes() {
        byte[] bigArray = new byte[240 * 480];
        for (int i = 0; i < 240; i++) {
            for (int j = 0; j < 480; j++) {
                if (i % 2 == 0) {
                    bigArray[i * 480 + j] = (byte) 0xff;
                } else {
                    bigArray[i * 480 + j] = (byte) 0x00;
                }
            }
        }

        byte[] smallArray = new byte[144 * 288];
        for (int i = 0; i < 144; i++) {
            for (int j = 0; j < 288; j++) {
                if (i % 2 == 0) {
                    smallArray[i * 288 + j] = (byte) 0xff;
                } else {
                    smallArray[i * 288 + j] = (byte) 0x00;
                }
            }
        }
        byte[] sendByte = mergeTwoArray(bigArray, smallArray);
        return sendByte;
    }

    /**
     * Writes the bitmap as PNG at quality 90. Exceptions are only printed, so the caller is not
     * told when a write fails.
     */
    public void saveBitmap2File(String pngPath, Bitmap bitmap) {
        try {
            File f = new File(pngPath);
            FileOutputStream fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks a thumbnail with an if-chain like the one in bitmap2SendByte and saves it as PNG to
     * save2Path. The mapping is narrower: ROUND_240_QFN, RECT_240_240_QFN, RECT_240_295_QFN and
     * RECT_240_280_QFN are not listed, so they reach the else branch and only log.
     */
    public void saveScaleBitmap(Context context, Bitmap bmp, EWatchUIType uiType, boolean isNeedFlip, String save2Path) {
        Bitmap smallByteBmp;
        if (uiType == EWatchUIType.ROUND_240 || uiType == EWatchUIType.JL_ROUND_240 || uiType == EWatchUIType.JL_ROUND_240_APPLE || uiType==EWatchUIType.ZK_ROUND_240_P568X) {
            smallByteBmp = get240RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.ROUND_360 || uiType == EWatchUIType.JL_ROUND_360 || uiType == EWatchUIType.JL_ROUND_360_APPLE) {
            smallByteBmp = get360RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_240) {
            smallByteBmp = getSquareScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_295) {
            smallByteBmp = getRectScaleBmp_240_295(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_280 || uiType == EWatchUIType.JL_RECT_240_280||uiType==EWatchUIType.JL_RECT_240_280_APPLE||uiType==EWatchUIType.BALL_RACKET) {
            smallByteBmp = getRectScaleBmp_240_280(context, bmp);
        } else if (uiType == EWatchUIType.RECT_80_160) {
            smallByteBmp = getRectScaleBmp_80_160(context, bmp);
        } else if (uiType == EWatchUIType.RECT_134_240_QFN) {
            smallByteBmp = getRectScaleBmp_135_240(context, bmp);
        } else if (uiType == EWatchUIType.RECT_172_320_QFN||uiType == EWatchUIType.JL_RECT_172_320) {
            smallByteBmp = getRectScaleBmp_172_320(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_284_QFN||uiType == EWatchUIType.JL_RECT_240_284||uiType==EWatchUIType.JL_RECT_240_284_APPLE) {
            smallByteBmp = getRectScaleBmp_240_284(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_286_QFN||uiType == EWatchUIType.JL_RECT_240_286||uiType==EWatchUIType.JL_RECT_240_286_APPLE) {
            smallByteBmp = getRectScaleBmp_240_286(context, bmp);
        } else if (uiType == EWatchUIType.RECT_167_240_QFN) {
            smallByteBmp = getRectScaleBmp_167_240(context, bmp);
        } else if (uiType == EWatchUIType.RECT_200_320_QFN||uiType == EWatchUIType.JL_RECT_200_320) {
            smallByteBmp = getRectScaleBmp_200_320(context, bmp);
        } else if (uiType == EWatchUIType.RECT_320_380_QFN || uiType == EWatchUIType.JL_RECT_320_380||uiType == EWatchUIType.JL_RECT_320_380_APPLE) {
            smallByteBmp = getRectScaleBmp_320_380(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_320_386 || uiType == EWatchUIType.JL_RECT_320_386_APPLE || uiType == EWatchUIType.JL_RECT_320_386_EARTH || uiType == EWatchUIType.JL_RECT_320_386_GZT) {
            smallByteBmp = getRectScaleBmp_320_386(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_368_448 || uiType == EWatchUIType.JL_RECT_368_448_APPLE) {
            smallByteBmp = getRectScaleBmp_368_448(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_466 || uiType == EWatchUIType.JL_ROUND_466_APPLE || uiType == EWatchUIType.JL_ROUND_466_EARTH||uiType==EWatchUIType.ZK_ROUND_466) {
            smallByteBmp = get466RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_480 || uiType == EWatchUIType.JL_ROUND_480_JEP33) {
            smallByteBmp = get480RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_412 || uiType == EWatchUIType.JL_ROUND_412_APPLE) {
            smallByteBmp = get412RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_240_296 || uiType == EWatchUIType.JL_RECT_240_296_APPLE) {
            smallByteBmp = getRectScaleBmp_240_296(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_410_502 || uiType == EWatchUIType.JL_RECT_410_502_APPLE || uiType==EWatchUIType.JL_RECT_410_502_TYPE1) {
            smallByteBmp = getRectScaleBmp_410_502(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_240_292 || uiType == EWatchUIType.JL_RECT_240_292_APPLE) {
            smallByteBmp = getRectScaleBmp_240_292(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_416) {
            smallByteBmp = get416RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_390) {
            smallByteBmp = get390RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_390_450) {
            smallByteBmp = getRectScaleBmp_390_450(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_320) {
            smallByteBmp = get320RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_240_240) {
            smallByteBmp = getRectScaleBmp_240_240(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_228_460) {
            smallByteBmp = getRectScaleBmp_228_460(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_360_360 || uiType == EWatchUIType.JL_RECT_360_360_HOUSE) {
            smallByteBmp = getSquare360ScaleBmp(context, bmp);
        } else {
            smallByteBmp = null;
        }
        // The PNG holds the RGB_565 copy, so it shows the thumbnail after the same colour
        // reduction that bitmap2SendByte applies.
        if (smallByteBmp != null) {
            saveBitmap2File(save2Path, smallByteBmp.copy(Bitmap.Config.RGB_565, false));
        } else {
            Logger.t(TAG).e("不支持缩略图 - - !");
        }
    }

    /*=================缩略图=================  */

    /**
     * 缩略图：将内容缩放后画在背景图的边框内
     */
    public static Bitmap getScaleBmp(Context context, Bitmap fitBmp, int bgResId, int scaleWidth, int scaleHeight, int contentWidth, int contentHeight, int broad) {
        // Every thumbnail in this class is composed here or in the overload below. The frame
        // drawable is decoded and scaled to the full thumbnail size, and a blank bitmap of that
        // size in the frame's config serves as the canvas. The picture is scaled to the content
        // size without keeping its aspect ratio. For the 240 round type, this gives a 144x144
        // canvas with 128x128 content at offset 8.
        Bitmap bg = getWHBitmap(getBitmap(context, bgResId), scaleWidth, scaleHeight);
        Bitmap distBmp = Bitmap.createBitmap(scaleWidth, scaleHeight, bg.getConfig());
        Bitmap content = getWHBitmap(fitBmp, contentWidth, contentHeight);
        Canvas canvas = new Canvas(distBmp);
        float offset = broad;
        // Content is drawn first at (broad, broad) and the frame last, so the frame's opaque
        // pixels cover the content edges. Reversing the two draws would hide the frame under the
        // picture.
        canvas.drawBitmap(content, offset, offset, null);
        canvas.drawBitmap(bg, 0.0F, 0.0F, null);
        return distBmp;
    }

    /**
     * 缩略图：内容按cornerRadius裁成圆角后画在背景图的边框内
     */
    public static Bitmap getScaleBmp(Context context, Bitmap fitBmp, int bgResId, int scaleWidth, int scaleHeight, int contentWidth, int contentHeight, int broad, int cornerRadius) {
        // Same composition as the overload above, with one extra step: when cornerRadius is
        // positive, the scaled content is rounded by ImageUtil.getRoundedCornerBitmap before
        // drawing. A radius of zero or less leaves it square. Because rounding happens after
        // scaling, the radius is measured in thumbnail pixels, not source pixels.
        Bitmap bg = getWHBitmap(getBitmap(context, bgResId), scaleWidth, scaleHeight);
        Bitmap distBmp = Bitmap.createBitmap(scaleWidth, scaleHeight, bg.getConfig());
        Bitmap content = getWHBitmap(fitBmp, contentWidth, contentHeight);
        Bitmap cornerContent = cornerRadius > 0 ? ImageUtil.getRoundedCornerBitmap(content, cornerRadius) : content;
        Canvas canvas = new Canvas(distBmp);
        float offset = broad;
        canvas.drawBitmap(cornerContent, offset, offset, null);
        canvas.drawBitmap(bg, 0.0F, 0.0F, null);
        return distBmp;
    }

    /**
     * 缩略图-RECT_80_160
     */
    public static Bitmap getRectScaleBmp_80_160(Context context, Bitmap fitBmp) {
        // 64x120 canvas with 56x112 content at offset 4, over the dial096 frame.
        return getScaleBmp(context, fitBmp, R.drawable.dial096_preview_bg, RECT_80_160_SMALL_WIDTH, RECT_80_160_SMALL_HEIGHT, RECT_80_160_SMALL_CONTENT_WIDTH, RECT_80_160_SMALL_CONTENT_HEIGHT, RECT_80_160_SMALL_BROAD);
    }

    /**
     * 缩略图-Square 240x240
     */
    public static Bitmap getSquareScaleBmp(Context context, Bitmap fitBmp) {
        // 188x188 canvas with 174x174 content at offset 7.
        return getScaleBmp(context, fitBmp, R.drawable.dial_preview_bg_square, RECT_SQUARE_SMALL, RECT_SQUARE_SMALL, RECT_SQUARE_SMALL_CONTENT, RECT_SQUARE_SMALL_CONTENT, RECT_SQUARE_SMALL_BROAD);
    }

    /**
     * 缩略图-Square 360x360
     */
    public static Bitmap getSquare360ScaleBmp(Context context, Bitmap fitBmp) {
        // 254x254 canvas with 230x230 content at offset 12.
        return getScaleBmp(context, fitBmp, R.drawable.kdial_preview_bg_360s_2, RECT_SQUARE_360, RECT_SQUARE_360, RECT_SQUARE_360_CONTENT, RECT_SQUARE_360_CONTENT, RECT_SQUARE_360_BROAD);
    }

    /**
     * 缩略图-RECT_240_280
     */
    public static Bitmap getRectScaleBmp_240_280(Context context, Bitmap fitBmp) {
        // 172x198 canvas with 152x178 content at offset 10. The ZK_RECT_240_280 types also use
        // this builder.
        return getScaleBmp(context, fitBmp, R.drawable.dial_preview_bg_240_280, RECT_240_280_SMALL_WIDTH, RECT_240_280_SMALL_HEIGHT, RECT_240_280_SMALL_CONTENT_WIDTH, RECT_240_280_SMALL_CONTENT_HEIGHT, RECT_240_280_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_240_284
     */
    public static Bitmap getRectScaleBmp_240_284(Context context, Bitmap fitBmp) {
        // Reuses the 240_280 frame stretched to 172x200, with 152x180 content.
        return getScaleBmp(context, fitBmp, R.drawable.dial_preview_bg_240_280, RECT_240_284_SMALL_WIDTH, RECT_240_284_SMALL_HEIGHT, RECT_240_284_SMALL_CONTENT_WIDTH, RECT_240_284_SMALL_CONTENT_HEIGHT, RECT_240_284_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_240_286
     */
    public static Bitmap getRectScaleBmp_240_286(Context context, Bitmap fitBmp) {
        // Reuses the 240_280 frame stretched to 172x201, with 152x181 content.
        return getScaleBmp(context, fitBmp, R.drawable.dial_preview_bg_240_280, RECT_240_286_SMALL_WIDTH, RECT_240_286_SMALL_HEIGHT, RECT_240_286_SMALL_CONTENT_WIDTH, RECT_240_286_SMALL_CONTENT_HEIGHT, RECT_240_286_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_240_292
     */
    public static Bitmap getRectScaleBmp_240_292(Context context, Bitmap fitBmp) {
        // 172x205 canvas with 152x185 content at offset 10.
        return getScaleBmp(context, fitBmp, R.drawable.kdial_preview_bg_292_1, RECT_240_292_SMALL_WIDTH, RECT_240_292_SMALL_HEIGHT, RECT_240_292_SMALL_CONTENT_WIDTH, RECT_240_292_SMALL_CONTENT_HEIGHT, RECT_240_292_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_240_295
     */
    public static Bitmap getRectScaleBmp_240_295(Context context, Bitmap fitBmp) {
        // 172x206 canvas with 152x186 content at offset 10.
        return getScaleBmp(context, fitBmp, R.drawable.dial_preview_bg_240_295, RECT_240_295_SMALL_WIDTH, RECT_240_295_SMALL_HEIGHT, RECT_240_295_SMALL_CONTENT_WIDTH, RECT_240_295_SMALL_CONTENT_HEIGHT, RECT_240_295_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_240_296
     */
    public static Bitmap getRectScaleBmp_240_296(Context context, Bitmap fitBmp) {
        // 172x207 canvas with 152x187 content at offset 10.
        return getScaleBmp(context, fitBmp, R.drawable.kdial_preview_bg_296_1, RECT_240_296_SMALL_WIDTH, RECT_240_296_SMALL_HEIGHT, RECT_240_296_SMALL_CONTENT_WIDTH, RECT_240_296_SMALL_CONTENT_HEIGHT, RECT_240_296_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_172_320
     */
    public static Bitmap getRectScaleBmp_172_320(Context context, Bitmap fitBmp) {
        // 140x250 canvas with 128x238 content at offset 6.
        return getScaleBmp(context, fitBmp, R.drawable.dial147_preview_bg2, RECT_172_320_SMALL_WIDTH, RECT_172_320_SMALL_HEIGHT, RECT_172_320_SMALL_CONTENT_WIDTH, RECT_172_320_SMALL_CONTENT_HEIGHT, RECT_172_320_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_200_320
     */
    public static Bitmap getRectScaleBmp_200_320(Context context, Bitmap fitBmp) {
        // 156x242 canvas with 144x230 content at offset 6.
        return getScaleBmp(context, fitBmp, R.drawable.dial157_preview_bg2, RECT_200_320_SMALL_WIDTH, RECT_200_320_SMALL_HEIGHT, RECT_200_320_SMALL_CONTENT_WIDTH, RECT_200_320_SMALL_CONTENT_HEIGHT, RECT_200_320_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_228_460
     */
    public static Bitmap getRectScaleBmp_228_460(Context context, Bitmap fitBmp) {
        // 178x340 canvas with 160x322 content at offset 9.
        return getScaleBmp(context, fitBmp, R.drawable.kdial228_preview_bg2, RECT_228_460_SMALL_WIDTH, RECT_228_460_SMALL_HEIGHT, RECT_228_460_SMALL_CONTENT_WIDTH, RECT_228_460_SMALL_CONTENT_HEIGHT, RECT_228_460_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_135_240
     */
    public static Bitmap getRectScaleBmp_135_240(Context context, Bitmap fitBmp) {
        // Reads the 134_240 constants: 84x146 canvas with 78x140 content at offset 3.
        return getScaleBmp(context, fitBmp, R.drawable.dial135_preview_bg, RECT_134_240_SMALL_WIDTH, RECT_134_240_SMALL_HEIGHT, RECT_134_240_SMALL_CONTENT_WIDTH, RECT_134_240_SMALL_CONTENT_HEIGHT, RECT_134_240_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_167_240
     */
    public static Bitmap getRectScaleBmp_167_240(Context context, Bitmap fitBmp) {
        // 142x199 canvas with 130x187 content at offset 6.
        return getScaleBmp(context, fitBmp, R.drawable.dial167_preview_bg, RECT_167_240_SMALL_WIDTH, RECT_167_240_SMALL_HEIGHT, RECT_167_240_SMALL_CONTENT_WIDTH, RECT_167_240_SMALL_CONTENT_HEIGHT, RECT_167_240_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_320_380
     */
    public static Bitmap getRectScaleBmp_320_380(Context context, Bitmap fitBmp) {
        // 230x268 canvas with 202x240 content at offset 14.
        return getScaleBmp(context, fitBmp, R.drawable.dial_preview_bg_320_1, RECT_320_380_SMALL_WIDTH, RECT_320_380_SMALL_HEIGHT, RECT_320_380_SMALL_CONTENT_WIDTH, RECT_320_380_SMALL_CONTENT_HEIGHT, RECT_320_380_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_320_386
     */
    public static Bitmap getRectScaleBmp_320_386(Context context, Bitmap fitBmp) {
        // 230x272 canvas with 202x244 content at offset 14.
        return getScaleBmp(context, fitBmp, R.drawable.dial_preview_bg_386_1, RECT_320_386_SMALL_WIDTH, RECT_320_386_SMALL_HEIGHT, RECT_320_386_SMALL_CONTENT_WIDTH, RECT_320_386_SMALL_CONTENT_HEIGHT, RECT_320_386_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_410_502
     */
    public static Bitmap getRectScaleBmp_410_502(Context context, Bitmap fitBmp) {
        // 256x308 canvas with 232x284 content at offset 12.
        return getScaleBmp(context, fitBmp, R.drawable.kdial_preview_bg_502_1, RECT_410_502_SMALL_WIDTH, RECT_410_502_SMALL_HEIGHT, RECT_410_502_SMALL_CONTENT_WIDTH, RECT_410_502_SMALL_CONTENT_HEIGHT, RECT_410_502_SMALL_BROAD);
    }

    /**
     * 缩略图-RECT_368_448
     */
    public static Bitmap getRectScaleBmp_368_448(Context context, Bitmap fitBmp) {
        // 254x304 canvas with 230x280 content at offset 12.
        return getScaleBmp(context, fitBmp, R.drawable.kdial_preview_bg_368_2, RECT_368_448_SMALL_WIDTH, RECT_368_448_SMALL_HEIGHT, RECT_368_448_SMALL_CONTENT_WIDTH, RECT_368_448_SMALL_CONTENT_HEIGHT, RECT_368_448_SMALL_BROAD);
    }

    /**
     * 缩略图-390-450
     */
    public static Bitmap getRectScaleBmp_390_450(Context context, Bitmap fitBmp) {
        // 244x276 canvas with 220x252 content at offset 12.
        return getScaleBmp(context, fitBmp, R.drawable.kdial_preview_bg_450_2, RECT_390_450_SMALL_WIDTH, RECT_390_450_SMALL_HEIGHT, RECT_390_450_SMALL_CONTENT_WIDTH, RECT_390_450_SMALL_CONTENT_HEIGHT, RECT_390_450_SMALL_BROAD);
    }

    /**
     * 缩略图-240x240
     */
    public static Bitmap getRectScaleBmp_240_240(Context context, Bitmap fitBmp) {
        // Same frame as getSquareScaleBmp, but at 172 rather than 188 pixels, with 152 content at
        // offset 10.
        return getScaleBmp(context, fitBmp, R.drawable.dial_preview_bg_square, RECT_240_240_SMALL_WIDTH, RECT_240_240_SMALL_HEIGHT, RECT_240_240_SMALL_CONTENT_WIDTH, RECT_240_240_SMALL_CONTENT_HEIGHT, RECT_240_240_SMALL_BROAD);
    }

    /**
     * 缩略图-240x240
     */
    public static Bitmap get240RoundScaleBmp(Context context, Bitmap fitBmp) {
        // 144x144 canvas with 128x128 content at offset 8.
        return getScaleBmp(context, fitBmp, R.drawable.dial_preview_bg_circle, ROUND_SMALL_240, ROUND_SMALL_240, ROUND_SMALL_CONTENT_240, ROUND_SMALL_CONTENT_240, ROUND_SMALL_BROAD_240);
    }

    /**
     * 缩略图-320x320
     */
    public static Bitmap get320RoundScaleBmp(Context context, Bitmap fitBmp) {
        // 192 canvas with 170 content at offset 11.
        return getScaleBmp(context, fitBmp, R.drawable.kdial320_preview_bg_circle1, ROUND_SMALL_320, ROUND_SMALL_320, ROUND_SMALL_CONTENT_320, ROUND_SMALL_CONTENT_320, ROUND_SMALL_BROAD_320);
    }

    /**
     * 缩略图-360x360
     */
    public static Bitmap get360RoundScaleBmp(Context context, Bitmap fitBmp) {
        // 216 canvas with 192 content at offset 12.
        return getScaleBmp(context, fitBmp, R.drawable.dial360_preview_bg_circle, ROUND_SMALL_360, ROUND_SMALL_360, ROUND_SMALL_CONTENT_360, ROUND_SMALL_CONTENT_360, ROUND_SMALL_BROAD_360);
    }

    /**
     * 缩略图-390X390
     */
    public static Bitmap get390RoundScaleBmp(Context context, Bitmap fitBmp) {
        // Uses the kdial416 frame scaled to 234 pixels, with 208 content at offset 13.
        return getScaleBmp(context, fitBmp, R.drawable.kdial416_preview_bg_circle1, ROUND_SMALL_390, ROUND_SMALL_390, ROUND_SMALL_CONTENT_390, ROUND_SMALL_CONTENT_390, ROUND_SMALL_BROAD_390);
    }

    /**
     * 缩略图-412X412
     */
    public static Bitmap get412RoundScaleBmp(Context context, Bitmap fitBmp) {
        // 248 canvas with 220 content at offset 14.
        return getScaleBmp(context, fitBmp, R.drawable.kdial412_preview_bg_circle1, ROUND_SMALL_412, ROUND_SMALL_412, ROUND_SMALL_CONTENT_412, ROUND_SMALL_CONTENT_412, ROUND_SMALL_BROAD_412);
    }

    /**
     * 缩略图-416X416
     */
    public static Bitmap get416RoundScaleBmp(Context context, Bitmap fitBmp) {
        // Same 248 canvas as the 412 builder, but with 218 content at offset 15.
        return getScaleBmp(context, fitBmp, R.drawable.kdial416_preview_bg_circle1, ROUND_SMALL_416, ROUND_SMALL_416, ROUND_SMALL_CONTENT_416, ROUND_SMALL_CONTENT_416, ROUND_SMALL_BROAD_416);
    }

    /**
     * 缩略图-466X466
     */
    public static Bitmap get466RoundScaleBmp(Context context, Bitmap fitBmp) {
        // 280 canvas with 248 content at offset 16.
        return getScaleBmp(context, fitBmp, R.drawable.kdial466_preview_bg_circle1, ROUND_SMALL_466, ROUND_SMALL_466, ROUND_SMALL_CONTENT_466, ROUND_SMALL_CONTENT_466, ROUND_SMALL_BROAD_466);
    }

    /**
     * 缩略图-480X480
     */
    public static Bitmap get480RoundScaleBmp(Context context, Bitmap fitBmp) {
        // Uses the 466 frame scaled to 288, with 258 content at offset 15.
        return getScaleBmp(context, fitBmp, R.drawable.kdial466_preview_bg_circle1, ROUND_SMALL_480, ROUND_SMALL_480, ROUND_SMALL_CONTENT_480, ROUND_SMALL_CONTENT_480, ROUND_SMALL_BROAD_480);
    }
    /**
     * The literal sizes equal ROUND_SMALL_240's: 144 canvas, 128 content, offset 8. isP569x only
     * switches the frame drawable.
     */
    public static Bitmap getZK240RoundScaleBmp(Context context, Bitmap fitBmp,boolean isP569x) {
        return getScaleBmp(context, fitBmp, isP569x?R.drawable.zdial360_preview_bg_circle4:R.drawable.dial360_preview_bg_circle, 144, 144, 128, 128, 8);
    }
    /**
     * The flag switches the frame and all sizes: false gives a 180 canvas, 160 content and offset
     * 10; true gives 156, 138 and 9.
     */
    public static Bitmap getZK360RoundScaleBmp(Context context, Bitmap fitBmp,boolean isP569x) {
        return getScaleBmp(context, fitBmp, isP569x?R.drawable.zdial360_preview_bg_circle4:R.drawable.dial360_preview_bg_circle, isP569x?ZK_ROUND_SMALL_360_569X:ZK_ROUND_SMALL_360, isP569x?ZK_ROUND_SMALL_360_569X:ZK_ROUND_SMALL_360, isP569x?ZK_ROUND_SMALL_CONTENT_360_569X:ZK_ROUND_SMALL_CONTENT_360, isP569x?ZK_ROUND_SMALL_CONTENT_360_569X:ZK_ROUND_SMALL_CONTENT_360, isP569x?ZK_ROUND_SMALL_BROAD_360_569X:ZK_ROUND_SMALL_BROAD_360);
    }

    /**
     * 缩略图-466x466
     */
    public static Bitmap getZK466RoundScaleBmp(Context context, Bitmap fitBmp, boolean is569x) {
        // is569x only switches the frame; sizes stay fixed at a 200 canvas with 176 content at
        // offset 12.
        return getScaleBmp(context, fitBmp, is569x?R.drawable.zdial466_preview_bg_circle2:R.drawable.kdial466_preview_bg_circle1,  ZK_ROUND_SMALL_466,  ZK_ROUND_SMALL_466, ZK_ROUND_SMALL_CONTENT_466, ZK_ROUND_SMALL_CONTENT_466, ZK_ROUND_SMALL_BROAD_466);
    }

    /**
     * Gives the same result as getZK466RoundScaleBmp with is569x true, plus a log line.
     */
    public static Bitmap getZK466RoundScaleBmp_P569X(Context context, Bitmap fitBmp) {
        Logger.t(TAG).e("getZK466RoundScaleBmp_569X=================: ");
        return getScaleBmp(context, fitBmp, R.drawable.zdial466_preview_bg_circle2, ZK_ROUND_SMALL_466, ZK_ROUND_SMALL_466, ZK_ROUND_SMALL_CONTENT_466, ZK_ROUND_SMALL_CONTENT_466, ZK_ROUND_SMALL_BROAD_466);
    }

    /**
     * Each size and the frame are chosen by is569xSeries, and cornerRadius goes to the rounding
     * overload of getScaleBmp, so the caller's enum decides the thumbnail corner. Plain gives
     * 140x168 with 120x148 content at offset 10; 569X gives 123x148 with 105x130 at offset 9.
     */
    public static Bitmap getZKRectScaleBmp_240_296(Context context,Bitmap srcBmp,int cornerRadius,boolean is569xSeries){
        int scaleWidth=is569xSeries?ZK_RECT_240_296_569X_SMALL_WIDTH:ZK_RECT_240_296_SMALL_WIDTH;
        int scaleHeight=is569xSeries?ZK_RECT_240_296_569X_SMALL_HEIGHT:ZK_RECT_240_296_SMALL_HEIGHT;
        int contentWidth=is569xSeries?ZK_RECT_240_296_569X_SMALL_CONTENT_WIDTH:ZK_RECT_240_296_SMALL_CONTENT_WIDTH;
        int contentHeight=is569xSeries?ZK_RECT_240_296_569X_SMALL_CONTENT_HEIGHT:ZK_RECT_240_296_SMALL_CONTENT_HEIGHT;
        int broad=is569xSeries?ZK_RECT_240_296_569X_SMALL_BROAD:ZK_RECT_240_296_SMALL_BROAD;
        int bgDrawableId=is569xSeries?R.drawable.zdial_preview_bg_296_4:R.drawable.zdial_preview_bg_296_1;
        return getScaleBmp(context,srcBmp,bgDrawableId,scaleWidth,scaleHeight,contentWidth,contentHeight,broad,cornerRadius);
    }
    /**
     * Works like the 240_296 builder. Plain gives 140x162 with 120x142 content at offset 10; 569X
     * gives 122x142 with 104x124 at offset 9.
     */
    public static Bitmap getZKRectScaleBmp_240_284(Context context,Bitmap srcBmp,int cornerRadius,boolean is569xSeries){
        int scaleWidth=is569xSeries?ZK_RECT_240_284_569X_SMALL_WIDTH:ZK_RECT_240_284_SMALL_WIDTH;
        int scaleHeight=is569xSeries?ZK_RECT_240_284_569X_SMALL_HEIGHT:ZK_RECT_240_284_SMALL_HEIGHT;
        int contentWidth=is569xSeries?ZK_RECT_240_284_569X_SMALL_CONTENT_WIDTH:ZK_RECT_240_284_SMALL_CONTENT_WIDTH;
        int contentHeight=is569xSeries?ZK_RECT_240_284_569X_SMALL_CONTENT_HEIGHT:ZK_RECT_240_284_SMALL_CONTENT_HEIGHT;
        int broad=is569xSeries?ZK_RECT_240_284_569X_SMALL_BROAD:ZK_RECT_240_284_SMALL_BROAD;
        int bgDrawableId=is569xSeries?R.drawable.zdial_preview_bg_284_4:R.drawable.zdial_preview_bg_284_1;
        return getScaleBmp(context,srcBmp,bgDrawableId,scaleWidth,scaleHeight,contentWidth,contentHeight,broad,cornerRadius);
    }

    /**
     * Sizes are fixed at 160x188 with 140x168 content at offset 10; the flag only picks the frame.
     */
    public static Bitmap getZKRectScaleBmp_320_386(Context context,Bitmap srcBmp,int cornerRadius,boolean is569xSeries){
        int scaleWidth=ZK_RECT_320_386_SMALL_WIDTH;
        int scaleHeight=ZK_RECT_320_386_SMALL_HEIGHT;
        int contentWidth=ZK_RECT_320_386_SMALL_CONTENT_WIDTH;
        int contentHeight=ZK_RECT_320_386_SMALL_CONTENT_HEIGHT;
        int broad=ZK_RECT_320_386_SMALL_BROAD;
        int bgDrawableId=is569xSeries?R.drawable.zdial_preview_bg_385_4:R.drawable.zdial_preview_bg_385_1;
        return getScaleBmp(context,srcBmp,bgDrawableId,scaleWidth,scaleHeight,contentWidth,contentHeight,broad,cornerRadius);
    }

    /**
     * Sizes are fixed at a 156 canvas with 138 content at offset 9. The false branch uses
     * kdial_preview_bg_360s_2, the same frame as getSquare360ScaleBmp but at a smaller size.
     */
    public static Bitmap getZKRectScaleBmp_360_360(Context context,Bitmap srcBmp,int cornerRadius,boolean is569xSeries){
        int scaleWidth=ZK_RECT_SQUARE_360;
        int scaleHeight=ZK_RECT_SQUARE_360;
        int contentWidth=ZK_RECT_SQUARE_360_CONTENT;
        int contentHeight=ZK_RECT_SQUARE_360_CONTENT;
        int broad=ZK_RECT_SQUARE_360_BROAD;
        int bgDrawableId=is569xSeries?R.drawable.zdial_preview_bg_360_4:R.drawable.kdial_preview_bg_360s_2;
        return getScaleBmp(context,srcBmp,bgDrawableId,scaleWidth,scaleHeight,contentWidth,contentHeight,broad,cornerRadius);
    }

    /**
     * Fixed 195x221 canvas with 171x197 content at offset 12; the flag picks the frame.
     */
    public static Bitmap getZKRectScaleBmp_390_450(Context context,Bitmap srcBmp,int cornerRadius,boolean is569x){
        int scaleWidth=ZK_RECT_390_450_SMALL_WIDTH;
        int scaleHeight=ZK_RECT_390_450_SMALL_HEIGHT;
        int contentWidth=ZK_RECT_390_450_SMALL_CONTENT_WIDTH;
        int contentHeight=ZK_RECT_390_450_SMALL_CONTENT_HEIGHT;
        int broad=ZK_RECT_390_450_SMALL_BROAD;
        int bgDrawableId=is569x?R.drawable.zdial_preview_bg_450_4:R.drawable.kdial_preview_bg_450_2;
        return getScaleBmp(context,srcBmp,bgDrawableId,scaleWidth,scaleHeight,contentWidth,contentHeight,broad,cornerRadius);
    }

    /**
     * Builds from the non-ZK 410_502 sizes and frame through the overload without rounding, so no
     * corner radius is applied. By contrast, getZKRectScaleBmp_410_502 with true uses the ZK sizes
     * and rounds the content.
     */
    public static Bitmap getZKRectScaleBmp_410_502_P569X(Context context,Bitmap srcBmp){
        int scaleWidth=RECT_410_502_SMALL_WIDTH;
        int scaleHeight=RECT_410_502_SMALL_HEIGHT;
        int contentWidth=RECT_410_502_SMALL_CONTENT_WIDTH;
        int contentHeight=RECT_410_502_SMALL_CONTENT_HEIGHT;
        int broad=RECT_410_502_SMALL_BROAD;
        int bgDrawableId=R.drawable.kdial_preview_bg_502_1;
        return getScaleBmp(context,srcBmp,bgDrawableId,scaleWidth,scaleHeight,contentWidth,contentHeight,broad);
    }

    /**
     * Fixed 204x244 canvas with 180x220 content at offset 12. The flag picks the frame, and
     * cornerRadius rounds the content.
     */
    public static Bitmap getZKRectScaleBmp_410_502(Context context, Bitmap srcBmp, int cornerRadius, boolean is569x){
        int scaleWidth=ZK_RECT_410_502_SMALL_WIDTH;
        int scaleHeight=ZK_RECT_410_502_SMALL_HEIGHT;
        int contentWidth=ZK_RECT_410_502_SMALL_CONTENT_WIDTH;
        int contentHeight=ZK_RECT_410_502_SMALL_CONTENT_HEIGHT;
        int broad=ZK_RECT_410_502_SMALL_BROAD;
        int bgDrawableId=is569x?R.drawable.zdial_preview_bg_502_4:R.drawable.zdial_preview_bg_502_1;
        return getScaleBmp(context,srcBmp,bgDrawableId,scaleWidth,scaleHeight,contentWidth,contentHeight,broad,cornerRadius);
    }

    /**
     * Plain gives 104x159 with 92x147 content at offset 6; 569X gives 92x140 with 82x130 at offset
     * 5.
     */
    public static Bitmap getZKRectScaleBmp_200_320(Context context,Bitmap srcBmp,int cornerRadius,boolean is569x){
        int scaleWidth=is569x?ZK_RECT_200_320_569X_SMALL_WIDTH:ZK_RECT_200_320_SMALL_WIDTH;
        int scaleHeight=is569x?ZK_RECT_200_320_569X_SMALL_HEIGHT:ZK_RECT_200_320_SMALL_HEIGHT;
        int contentWidth=is569x?ZK_RECT_200_320_569X_SMALL_CONTENT_WIDTH:ZK_RECT_200_320_SMALL_CONTENT_WIDTH;
        int contentHeight=is569x?ZK_RECT_200_320_569X_SMALL_CONTENT_HEIGHT:ZK_RECT_200_320_SMALL_CONTENT_HEIGHT;
        int broad=is569x?ZK_RECT_200_320_569X_SMALL_BROAD:ZK_RECT_200_320_SMALL_BROAD;
        int bgDrawableId=is569x?R.drawable.zdial_preview_bg_200x320_4:R.drawable.zdial_preview_bg_200x320;
        return getScaleBmp(context,srcBmp,bgDrawableId,scaleWidth,scaleHeight,contentWidth,contentHeight,broad,cornerRadius);
    }

    /**
     * Plain gives 91x159 with 79x147 content at offset 6; 569X gives 80x140 with 70x130 at offset
     * 5.
     */
    public static Bitmap getZKRectScaleBmp_172_320(Context context,Bitmap srcBmp,int cornerRadius,boolean is569x){
        int scaleWidth=is569x?ZK_RECT_172_320_569X_SMALL_WIDTH:ZK_RECT_172_320_SMALL_WIDTH;
        int scaleHeight=is569x?ZK_RECT_172_320_569X_SMALL_HEIGHT:ZK_RECT_172_320_SMALL_HEIGHT;
        int contentWidth=is569x?ZK_RECT_172_320_569X_SMALL_CONTENT_WIDTH:ZK_RECT_172_320_SMALL_CONTENT_WIDTH;
        int contentHeight=is569x?ZK_RECT_172_320_569X_SMALL_CONTENT_HEIGHT:ZK_RECT_172_320_SMALL_CONTENT_HEIGHT;
        int broad=is569x?ZK_RECT_172_320_569X_SMALL_BROAD:ZK_RECT_172_320_SMALL_BROAD;
        int bgDrawableId=is569x?R.drawable.zdial_preview_bg_172x320_4:R.drawable.zdial_preview_bg_172x320;
        return getScaleBmp(context,srcBmp,bgDrawableId,scaleWidth,scaleHeight,contentWidth,contentHeight,broad,cornerRadius);
    }

    /**
     * Plain gives 208x248 with 184x224 content at offset 12; 569X gives 184x219 with 160x195, also
     * at offset 12.
     */
    public static Bitmap getZKRectScaleBmp_368_448(Context context,Bitmap srcBmp,int cornerRadius,boolean is569x){
        int scaleWidth=is569x?ZK_RECT_368_448_569X_SMALL_WIDTH:ZK_RECT_368_448_SMALL_WIDTH;
        int scaleHeight=is569x?ZK_RECT_368_448_569X_SMALL_HEIGHT:ZK_RECT_368_448_SMALL_HEIGHT;
        int contentWidth=is569x?ZK_RECT_368_448_569X_SMALL_CONTENT_WIDTH:ZK_RECT_368_448_SMALL_CONTENT_WIDTH;
        int contentHeight=is569x?ZK_RECT_368_448_569X_SMALL_CONTENT_HEIGHT:ZK_RECT_368_448_SMALL_CONTENT_HEIGHT;
        int broad=is569x?ZK_RECT_368_448_569X_SMALL_BROAD:ZK_RECT_368_448_SMALL_BROAD;
        int bgDrawableId=is569x?R.drawable.zdial_preview_bg_368_4:R.drawable.zdial_preview_bg_368_1;
        return getScaleBmp(context,srcBmp,bgDrawableId,scaleWidth,scaleHeight,contentWidth,contentHeight,broad,cornerRadius);
    }

    /**
     * Logs sizes and byte counts at each stage, builds the 240 round thumbnail from the original
     * bitmap, and returns that thumbnail as an RGB_565 copy. Each getBitmapBytes call here swaps
     * and pads a fresh buffer, so the logging does not change the bitmaps.
     */
    public static Bitmap getScalBmp(Context context, Bitmap bitmap) throws FileNotFoundException {
        Logger.t(TAG).i("bmp:" + bitmap.getWidth());
        Logger.t(TAG).i("bmp:" + bitmap.getHeight());
        Logger.t(TAG).i("bmp getBitmapBytes:" + getBitmapBytes(bitmap).length);
        Bitmap bitmap565 = bitmap.copy(Bitmap.Config.RGB_565, false);

        Logger.t(TAG).i("bitmap565:" + bitmap.getWidth());
        Logger.t(TAG).i("bitmap565:" + bitmap.getHeight());
        Logger.t(TAG).i("bitmap565 getBitmapBytes:" + getBitmapBytes(bitmap565).length);


        Bitmap roundScaleBmp = get240RoundScaleBmp(context, bitmap);
        Logger.t(TAG).i("roundScaleBmp:" + roundScaleBmp.getWidth());
        Logger.t(TAG).i("roundScaleBmp:" + roundScaleBmp.getHeight());
        Logger.t(TAG).i("roundScaleBmp getBitmapBytes:" + getBitmapBytes(roundScaleBmp).length);


        Bitmap bitmap565Scale = roundScaleBmp.copy(Bitmap.Config.RGB_565, false);
        Logger.t(TAG).i("bitmap565Scale:" + bitmap565Scale.getWidth());
        Logger.t(TAG).i("bitmap565Scale:" + bitmap565Scale.getHeight());
        Logger.t(TAG).i("bitmap565Scale getBitmapBytes:" + getBitmapBytes(bitmap565Scale).length);

        return bitmap565Scale;
    }

    /**
     * Returns an immutable RGB_565 copy. The format has no alpha channel, so any transparency in
     * the source is lost.
     */
    public static Bitmap changePngTo565Bmp(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.RGB_565, false);
    }

    /**
     * Produces the bitmap's raw pixel bytes in three steps: copy rowBytes*height bytes, swap each
     * byte pair, then pad with 0xff to a multiple of 4. For a 3x1 RGB_565 bitmap with 6 row bytes,
     * the 6 swapped bytes become 8, the last two being 0xff.
     */
    public static byte[] getBitmapBytes(Bitmap bitmap) {
        //白底图片字节长度设置
        int bytes = bitmap.getRowBytes();
        // Sizing the buffer from getRowBytes means it also holds any row padding.
        // copyPixelsToBuffer throws if the buffer is smaller than the pixel data.
        ByteBuffer buffer = ByteBuffer.allocate(bytes * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] bytesSendAll = buffer.array();
        // Swapping each pair reverses the two bytes of every 16-bit pixel relative to the order
        // copyPixelsToBuffer wrote them. This runs before padding, so the padding bytes are never
        // swapped.
        changeBigSmall(bytesSendAll);
        if (bytesSendAll.length % 4 == 0) {
            return bytesSendAll;
        } else {
            // Rounds up to the next multiple of 4: 62 bytes gives (15 + 1) * 4 = 64. The array is
            // filled with 0xff before the copy, so only the tail bytes stay 0xff.
            int newLength = (bytesSendAll.length / 4 + 1) * 4;
            byte[] newBytes = new byte[newLength];
            for (int i = 0; i < newBytes.length; i++) {
                newBytes[i] = (byte) 0xff;
            }
            System.arraycopy(bytesSendAll, 0, newBytes, 0, bytesSendAll.length);
            return newBytes;
        }
    }

    /**
     * 大小端互换
     *
     * @param data
     */
    private static void changeBigSmall(byte[] data) {
        // Swaps bytes in place, pair by pair. Integer division skips an odd last byte, so
        // {1,2,3,4,5} becomes {2,1,4,3,5}.
        int dataLength = data.length / 2;
        byte perByte;
        for (int i = 0; i < dataLength; i++) {
            perByte = data[i * 2 + 1];
            data[i * 2 + 1] = data[i * 2];
            data[i * 2] = perByte;
        }
    }
    /**
     * 图片压缩565
     *
     * @param file 原图
     * @param maxW 最大尺寸
     * @param maxH 最大尺寸
     */
    public static Bitmap compressBitmap565(Bitmap file, int maxW, int maxH) {
        // Re-encodes the bitmap to PNG in memory so BitmapFactory can read it twice: a bounds pass
        // for the size, then a decode with sampling and the RGB_565 config.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//construct a byte array output stream
        file.compress(Bitmap.CompressFormat.PNG, 100, baos);//将Bitmap压缩到baos中
        InputStream is = new ByteArrayInputStream(baos.toByteArray());//get output data

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds true, this decode returns no bitmap and only fills outWidth and
        // outHeight for calculateInSampleSize.
        BitmapFactory.decodeStream(is, null, opts);
        is = new ByteArrayInputStream(baos.toByteArray());
        // The stream was recreated on the line above because the bounds pass consumed the first
        // one; decoding the spent stream would find no data.
        opts.inJustDecodeBounds = false;
        // inSampleSize shrinks by an integer factor, which the decoder may round down to a power
        // of 2. The result can therefore be larger or smaller than maxW x maxH rather than exactly
        // that size.
        opts.inSampleSize = calculateInSampleSize(opts, maxW, maxH);
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        return BitmapFactory.decodeStream(is, null, opts);
    }

    /**
     * Picks the smaller of the rounded height and width ratios, then raises it while the sampled
     * pixel count exceeds twice the requested count. For a 1000x800 image and a 240x240 request,
     * the ratios are round(3.33) = 3 and round(4.17) = 4, so the start is 3; 800000/9 ≈ 88889 is
     * within 115200, so 3 is returned. Images already within the request start at 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        // Raw height and width of image(原图的宽高)
        final int height = opts.outHeight;
        final int width = opts.outWidth;
        int inSampleSize = 1;
        //1.获取inSampleSize值
        if (height > reqHeight || width > reqWidth) {//如果图片的宽或者高大于期望的宽高
            // A ratio can round to 0 when one side is far below the target; for example, height 50
            // against 240 gives round(0.21) = 0. The loop below then lifts 0 to at least 1,
            // because the float total divided by 0 is infinite and so exceeds the cap.
            final int halfHeight = Math.round((float) height / reqHeight);//获取图片高度与期望高度的比值
            final int halfWidth = Math.round((float) width / reqWidth);//获取图片宽度与期望宽度的比值
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;//选择宽和高中最小的比率作为inSampleSize的值

        }
        //2.像素总数超过期望像素数的2倍时，继续增大inSampleSize
        final float totalPixels = width * height;
        // The cap is twice the requested pixel count; 240x240 gives 115200. Each pass adds 1 to
        // the factor and divides the total by its square, so a 2000x2000 image against that cap
        // needs factor 12, since 4000000/144 ≈ 27778 while factor 5 still gives 160000.
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Copies fromFile to toFile in 1024-byte chunks. It returns quietly, with only a log, if the
     * source is missing, is not a regular file or can't be read. I/O errors are printed, not
     * thrown, so the caller can't tell a partial copy from a full one.
     */
    public static void copyFile(File fromFile, File toFile) {
        Logger.t(TAG).e("-copyFile- fromFile = " + fromFile.getAbsolutePath() + " , toFile = " + toFile.getAbsolutePath());
        if (!fromFile.exists()) {
            Logger.t(TAG).e("-copyFile- fromFile = " + fromFile.getAbsolutePath() + " , !fromFile.exists()");
            return;
        }
        if (!fromFile.isFile()) {
            Logger.t(TAG).e("-copyFile- fromFile = " + fromFile.getAbsolutePath() + " , !fromFile.isFile()");
            return;
        }
        if (!fromFile.canRead()) {
            Logger.t(TAG).e("-copyFile- fromFile = " + fromFile.getAbsolutePath() + " , !fromFile.canRead()");
            return;
        }
        // Parent directories are created first so FileOutputStream can open the target. An
        // existing target is deleted so the copy starts from an empty file.
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        if (toFile.exists()) {
            toFile.delete();
        }
        java.io.FileInputStream fosfrom = null;
        java.io.FileOutputStream fosto = null;
        try {
            fosfrom = new java.io.FileInputStream(fromFile);
            fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            // read returns -1 at end of file; the > 0 test stops there, and also on a 0-byte read.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            // The streams are closed here and again in finally. Closing a FileInputStream or
            // FileOutputStream a second time has no effect, and the finally block covers the path
            // where read or write throws.
            fosfrom.close();
            fosto.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fosfrom != null) {
                try {
                    fosfrom.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fosto != null) {
                try {
                    fosto.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将指定的小图，按照EWatchUIType类型，放到大图的指定位置，最后返回合适的小图
     */
    public static Bitmap toSmallBitmap(Bitmap bmp, EWatchUIType uiType) {
        // Uses the application-wide ZalteViaApplication.mContext rather than a parameter, so that
        // field must be set before this is called. The mapping is the same as in bitmap2SendByte,
        // branch for branch, and unsupported types return null. Only the thumbnail is produced;
        // the full image is not modified.
        Context context = ZalteViaApplication.mContext;
        Bitmap smallByteBmp;
        if (uiType == EWatchUIType.ROUND_240 || uiType == EWatchUIType.JL_ROUND_240 || uiType == EWatchUIType.JL_ROUND_240_APPLE || uiType==EWatchUIType.ZK_ROUND_240_P568X || uiType == EWatchUIType.ROUND_240_QFN) {
            smallByteBmp = get240RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.ROUND_360 || uiType == EWatchUIType.JL_ROUND_360 || uiType == EWatchUIType.JL_ROUND_360_APPLE) {
            smallByteBmp = get360RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_240 || uiType == EWatchUIType.RECT_240_240_QFN) {
            smallByteBmp = getSquareScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_295 || uiType == EWatchUIType.RECT_240_295_QFN) {
            smallByteBmp = getRectScaleBmp_240_295(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_280 || uiType == EWatchUIType.RECT_240_280_QFN||uiType == EWatchUIType.JL_RECT_240_280||uiType==EWatchUIType.JL_RECT_240_280_APPLE||uiType==EWatchUIType.BALL_RACKET) {
            smallByteBmp = getRectScaleBmp_240_280(context, bmp);
        } else if (uiType == EWatchUIType.RECT_80_160) {
            smallByteBmp = getRectScaleBmp_80_160(context, bmp);
        } else if (uiType == EWatchUIType.RECT_134_240_QFN) {
            smallByteBmp = getRectScaleBmp_135_240(context, bmp);
        } else if (uiType == EWatchUIType.RECT_172_320_QFN||uiType == EWatchUIType.JL_RECT_172_320) {
            smallByteBmp = getRectScaleBmp_172_320(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_284_QFN||uiType == EWatchUIType.JL_RECT_240_284||uiType==EWatchUIType.JL_RECT_240_284_APPLE) {
            smallByteBmp = getRectScaleBmp_240_284(context, bmp);
        } else if (uiType == EWatchUIType.RECT_240_286_QFN||uiType == EWatchUIType.JL_RECT_240_286||uiType==EWatchUIType.JL_RECT_240_286_APPLE) {
            smallByteBmp = getRectScaleBmp_240_286(context, bmp);
        } else if (uiType == EWatchUIType.RECT_167_240_QFN) {
            smallByteBmp = getRectScaleBmp_167_240(context, bmp);
        } else if (uiType == EWatchUIType.RECT_200_320_QFN||uiType == EWatchUIType.JL_RECT_200_320) {
            smallByteBmp = getRectScaleBmp_200_320(context, bmp);
        } else if (uiType == EWatchUIType.RECT_320_380_QFN || uiType == EWatchUIType.JL_RECT_320_380||uiType == EWatchUIType.JL_RECT_320_380_APPLE) {
            smallByteBmp = getRectScaleBmp_320_380(context, bmp);
            Logger.t(TAG).e("bitmap2SendByte==================> 320380ScaleBmp" + "  getHeight() = " + smallByteBmp.getHeight() + " .getWidth() = " + smallByteBmp.getWidth());
        } else if (uiType == EWatchUIType.JL_RECT_320_386 || uiType == EWatchUIType.JL_RECT_320_386_APPLE || uiType == EWatchUIType.JL_RECT_320_386_EARTH || uiType == EWatchUIType.JL_RECT_320_386_GZT) {
            smallByteBmp = getRectScaleBmp_320_386(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_368_448 || uiType == EWatchUIType.JL_RECT_368_448_APPLE) {
            smallByteBmp = getRectScaleBmp_368_448(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_466 || uiType == EWatchUIType.JL_ROUND_466_APPLE || uiType == EWatchUIType.JL_ROUND_466_EARTH||uiType==EWatchUIType.ZK_ROUND_466) {
            smallByteBmp = get466RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_480 || uiType == EWatchUIType.JL_ROUND_480_JEP33) {
            smallByteBmp = get480RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_412 || uiType == EWatchUIType.JL_ROUND_412_APPLE) {
            smallByteBmp = get412RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_240_296 || uiType == EWatchUIType.JL_RECT_240_296_APPLE) {
            smallByteBmp = getRectScaleBmp_240_296(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_410_502 || uiType == EWatchUIType.JL_RECT_410_502_APPLE || uiType==EWatchUIType.JL_RECT_410_502_TYPE1) {
            smallByteBmp = getRectScaleBmp_410_502(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_240_292 || uiType == EWatchUIType.JL_RECT_240_292_APPLE) {
            smallByteBmp = getRectScaleBmp_240_292(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_416) {
            smallByteBmp = get416RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_390) {
            smallByteBmp = get390RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_390_450) {
            smallByteBmp = getRectScaleBmp_390_450(context, bmp);
        } else if (uiType == EWatchUIType.JL_ROUND_320) {
            smallByteBmp = get320RoundScaleBmp(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_240_240) {
            smallByteBmp = getRectScaleBmp_240_240(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_228_460) {
            smallByteBmp = getRectScaleBmp_228_460(context, bmp);
        } else if (uiType == EWatchUIType.JL_RECT_360_360 || uiType == EWatchUIType.JL_RECT_360_360_HOUSE) {
            smallByteBmp = getSquare360ScaleBmp(context, bmp);
        } else {
            smallByteBmp = null;
        }
        return smallByteBmp;
    }

    /**
     * byte[] 数组合并
     *
     * @param one 第一个数组
     * @param two 第二个数组
     * @return byte
     */
    private static byte[] mergeTwoArray(byte[] one, byte[] two) {
        // Allocates one.length + two.length bytes and copies both arrays in order, leaving the
        // inputs unchanged.
        byte[] byteSum = new byte[one.length + two.length];
        System.arraycopy(one, 0, byteSum, 0, one.length);
        System.arraycopy(two, 0, byteSum, one.length, two.length);
        return byteSum;
    }

    /**
     * 表盘翻转处理
     *
     * @param sendByte
     */
    public static byte[] getFlipContent(byte[] sendByte) {
        // Returns a new empty array, not the input, when the length isn't a multiple of 4.
        // Otherwise it reverses each 4-byte group in place and returns the same array, so the
        // caller's array changes too. For example, {1,2,3,4,5,6,7,8} becomes {4,3,2,1,8,7,6,5}.
        if (sendByte.length % 4 != 0) {
            return new byte[0];
        }
        int num = sendByte.length / 4;
        for (int i = 0; i < num; i++) {
            swapContent(sendByte, i);
        }
        return sendByte;
    }

    private static void swapContent(byte[] sendByte, int i) {
        //连续4个byte,只有0和3，1和2位交换
        int index = i * 4;
        byte perByte1 = sendByte[index];
        byte perByte2 = sendByte[index + 1];
        byte perByte3 = sendByte[index + 2];
        byte perByte4 = sendByte[index + 3];
        sendByte[index] = perByte4;
        sendByte[index + 1] = perByte3;
        sendByte[index + 2] = perByte2;
        sendByte[index + 3] = perByte1;
    }

    /**
     * decodeResource may apply density scaling, but getScaleBmp rescales the frame to exact pixel
     * sizes, so the decoded size does not affect thumbnails.
     */
    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }


    /**
     * Decodes with default options and returns null if the file can't be decoded.
     */
    public static Bitmap getBitmap(String path) {
        File file = new File(path);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), null);
        return bitmap;
    }

    /**
     * Reads the file with a single read call into an array sized by the stream's available()
     * count.
     */
    public static byte[] readFile(String paths) throws IOException {
        File file = new File(paths);
        FileInputStream fis = new FileInputStream(file);
        byte[] buffer = new byte[fis.available()];
        fis.read(buffer);
        fis.close();
        return buffer;
    }

    /**
     * 修改位图的大小
     *
     * @param bmp
     */
    public static Bitmap getWHBitmap(Bitmap bmp, int dstWidth, int dstHeight) {
        // Scales to exactly dstWidth x dstHeight with filtering, ignoring aspect ratio. For
        // example, a 400x300 source scaled to 128x128 is squeezed horizontally more than
        // vertically.
        return Bitmap.createScaledBitmap(bmp, dstWidth, dstHeight, true);
    }

    /**
     * 得到ZK处理后的图片
     */
    public static Bitmap getZKScaleWatchFace(Context context, EWatchUIType uiType, Bitmap bigBmp) {
        // Unlike bitmap2SendByteWithBluetrum, this shapes the full image before building the
        // thumbnail. Circles go through getCircularBitmap, not the T variant, and other types get
        // corners of scaleRoundedCorner, not roundedCorner, when that radius is positive. Only the
        // thumbnail is returned, and the shaped full image is dropped.
        if(uiType.isCircle){
            bigBmp=ImageUtil.getCircularBitmap(bigBmp);
        }else{
            int cornerRadius=uiType.scaleRoundedCorner;
            if(cornerRadius>0){
                bigBmp= ImageUtil.getRoundedCornerBitmap(bigBmp,cornerRadius);
            }
        }

        Bitmap smallBmp;
        switch (uiType) {
            case ZK_ROUND_240_P568X:
                smallBmp = getZK240RoundScaleBmp(context, bigBmp,false);
                break;
            case ZK_ROUND_466:
                smallBmp = getZK466RoundScaleBmp(context, bigBmp,false);
                break;
            case ZK_ROUND_360:
                smallBmp = getZK360RoundScaleBmp(context, bigBmp,false);
                break;
            case ZK_RECT_240_296:
            case ZK_RECT_240_296_YIHUI:
                // Grouped variants read scaleRoundedCorner from their base enum value, matching
                // the watchType grouping in bitmap2SendByteWithBluetrum.
                smallBmp=getZKRectScaleBmp_240_296(context,bigBmp,EWatchUIType.ZK_RECT_240_296.scaleRoundedCorner,false);
                break;
            case ZK_RECT_240_284:
            case ZK_RECT_240_284_XMD:
                smallBmp=getZKRectScaleBmp_240_284(context,bigBmp,EWatchUIType.ZK_RECT_240_284.scaleRoundedCorner,false);
                break;
            case ZK_RECT_200_320:
                smallBmp=getZKRectScaleBmp_200_320(context,bigBmp,EWatchUIType.ZK_RECT_200_320.scaleRoundedCorner,false);
                break;
            case ZK_RECT_240_280:
                // As in the ParTool path, the 240x280 types get the generic builder, so no corner
                // radius is passed for their thumbnail.
                smallBmp=getRectScaleBmp_240_280(context,bigBmp);
                break;
            case ZK_RECT_368_448:
                smallBmp=getZKRectScaleBmp_368_448(context,bigBmp,EWatchUIType.ZK_RECT_368_448.scaleRoundedCorner,false);
                break;
            case ZK_RECT_172_320:
                smallBmp=getZKRectScaleBmp_172_320(context,bigBmp,EWatchUIType.ZK_RECT_172_320.scaleRoundedCorner,false);
                break;
            case ZK_RECT_320_386:
                smallBmp=getZKRectScaleBmp_320_386(context,bigBmp,EWatchUIType.ZK_RECT_320_386.scaleRoundedCorner,false);
                break;
            case ZK_RECT_410_502_P568X:
                smallBmp=getZKRectScaleBmp_410_502(context,bigBmp,EWatchUIType.ZK_RECT_410_502_P568X.scaleRoundedCorner,false);
                break;
            case ZK_RECT_390_450_P568X:
                smallBmp=getZKRectScaleBmp_390_450(context,bigBmp,EWatchUIType.ZK_RECT_390_450_P568X.scaleRoundedCorner,false);
                break;
            case ZK_RECT_360_360_P568X:
                smallBmp=getZKRectScaleBmp_360_360(context,bigBmp,EWatchUIType.ZK_RECT_360_360_P568X.scaleRoundedCorner,false);
                break;
            case ZK_ROUND_466_P569X:
            case ZK_ROUND_466_EARTH_P569X:
                smallBmp = getZK466RoundScaleBmp(context, bigBmp,true);
                break;
            case ZK_ROUND_360_P569X:
            case ZK_ROUND_360_EARTH_P569X:
                smallBmp = getZK360RoundScaleBmp(context, bigBmp,true);
                break;
            case ZK_RECT_410_502_P569X:
            case ZK_RECT_410_502_EARTH_P569X:
                // Both 410_502 P569X cases take the radius from ZK_RECT_410_502_EARTH_P569X,
                // whereas bitmap2SendByteWithBluetrum reads it from ZK_RECT_410_502_P569X. The two
                // paths give the same thumbnail only if the enum holds the same value for both.
                smallBmp=getZKRectScaleBmp_410_502(context,bigBmp,EWatchUIType.ZK_RECT_410_502_EARTH_P569X.scaleRoundedCorner,true);
                break;
            case ZK_RECT_240_296_P569X:
                smallBmp=getZKRectScaleBmp_240_296(context,bigBmp,EWatchUIType.ZK_RECT_240_296_P569X.scaleRoundedCorner,true);
                break;
            case ZK_RECT_240_284_P569X:
                smallBmp=getZKRectScaleBmp_240_284(context,bigBmp,EWatchUIType.ZK_RECT_240_284_P569X.scaleRoundedCorner,true);
                break;
            case ZK_RECT_200_320_P569X:
                smallBmp=getZKRectScaleBmp_200_320(context,bigBmp,EWatchUIType.ZK_RECT_200_320_P569X.scaleRoundedCorner,true);
                break;
            case ZK_RECT_240_280_P569X:
                smallBmp=getRectScaleBmp_240_280(context,bigBmp);
                break;
            case ZK_RECT_368_448_P569X:
                smallBmp=getZKRectScaleBmp_368_448(context,bigBmp,EWatchUIType.ZK_RECT_368_448_P569X.scaleRoundedCorner,true);
                break;
            case ZK_RECT_172_320_P569X:
                smallBmp=getZKRectScaleBmp_172_320(context,bigBmp,EWatchUIType.ZK_RECT_172_320_P569X.scaleRoundedCorner,true);
                break;
            case ZK_RECT_320_386_P569X:
            case ZK_RECT_320_38X_EARTH_P569X:
            case ZK_RECT_320_38X_GZT_P569X:
                smallBmp=getZKRectScaleBmp_320_386(context,bigBmp,EWatchUIType.ZK_RECT_320_386_P569X.scaleRoundedCorner,true);
                break;
            case ZK_RECT_390_450_P569X:
                smallBmp=getZKRectScaleBmp_390_450(context,bigBmp,EWatchUIType.ZK_RECT_390_450_P569X.scaleRoundedCorner,true);
                break;
            case ZK_RECT_360_360_P569X:
                smallBmp=getZKRectScaleBmp_360_360(context,bigBmp,EWatchUIType.ZK_RECT_360_360_P569X.scaleRoundedCorner,true);
                break;
            // Types outside the switch return null, after the full image has already been shaped
            // and then discarded.
            default:
                smallBmp = null;
                break;
        }
        return smallBmp;
    }
}
