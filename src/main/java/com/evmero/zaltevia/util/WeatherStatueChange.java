/*
 * Converts an integer weather code into a one-byte value by packing two small numbers into the
 * high and low four bits. Codes listed in the switch map to fixed values, and several codes share
 * a value. Any code not listed yields 0xff.
 */
package com.evmero.zaltevia.util;

public class WeatherStatueChange {
    /**
     * Each result has the form (high << 4) | low, with both parts below 16, so it fits in one
     * unsigned byte. For example, 302 gives (1 << 4) | 5 = 21 (0x15), and 999 gives (12 << 4) | 9
     * = 201 (0xC9).
     */
    public static int changeCode(int code) {
        switch (code) {
            case 999:
                return (12 << 4) | 9;
            case 100:
            case 900:
                // Plain results such as 1, 9, 13 and 5 are values whose high part is 0.
                return 1;
            case 101:
            case 103:
                return 9;
            case 104:
            case 901:
                return 13;
            case 102:
                return 5;
            case 200:
            case 202:
            case 203:
            case 204:
                // These four codes share the value 0x88 (136).
                return (8 << 4) | 8;
            case 201:
                return 1;
            case 205:
            case 206:
            case 207:
            case 208:
                return (8 << 4) | 12;
            case 209:
                return (9 << 4) | 4;
            case 210:
                return (9 << 4) | 4;
            case 211:
                // A low part of 0 leaves only the high bits, giving 0x90 (144).
                return (9 << 4) | 0;
            case 212:
                return (9 << 4) | 8;
            case 213:
                return (9 << 4) | 4;
            case 300:
                return (1 << 4) | 1;
            case 301:
                return (1 << 4) | 2;
            case 302:
            case 303:
                return (1 << 4) | 5;
            case 304:
                return (1 << 4) | 9;
            case 305:
            case 309:
            case 399:
                return (2 << 4) | 1;
            case 306:
                return (2 << 4) | 9;
            case 307:
                return (3 << 4) | 1;
            case 308:
            case 312:
                return (4 << 4) | 1;
            case 310:
                return (3 << 4) | 9;
            case 311:
                return (3 << 4) | 9;
            case 313:
                return (2 << 4) | 9;
            case 314:
                return (2 << 4) | 5;
            case 315:
                return (2 << 4) | 13;
            case 316:
                return (3 << 4) | 5;
            case 317:
                return (3 << 4) | 13;
            case 318:
                return (4 << 4) | 1;
            case 400:
                return (5 << 4) | 1;
            case 401:
            case 408:
                return (5 << 4) | 5;
            case 402:
            case 409:
            case 410:
                return (5 << 4) | 9;
            case 403:
                return (5 << 4) | 13;
            case 404:
            case 405:
            case 406:
                return (4 << 4) | 9;
            case 407:
                return (4 << 4) | 13;
            case 499:
                return (5 << 4) | 1;
            case 500:
            case 501:
                return (7 << 4) | 1;
            case 502:
                return (7 << 4) | 12;
            case 503:
                return (6 << 4) | 9;
            case 504:
                return (6 << 4) | 5;
            case 507:
            case 508:
                return (6 << 4) | 13;
            case 509:
            case 510:
                return (7 << 4) | 8;
            case 511:
            case 512:
            case 513:
                return (8 << 4) | 4;
            case 514:
            case 515:
                return (7 << 4) | 8;

            default:
                // No listed case produces 255, so 0xff stays distinct from every mapped value.
                // Negative and unlisted inputs end up here too.
                return 0xff;
        }
    }
}
