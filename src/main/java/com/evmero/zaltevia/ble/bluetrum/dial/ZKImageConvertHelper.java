/*
 * Turns an Android Bitmap into an 8-bit indexed BMP image in memory. convertTo8BppBMP first reads
 * every pixel's RGB through getAllPointsArrWithImage. It builds a 256-entry palette from the
 * distinct colours with one k-means pass in getPaletteArrWithUniqueModelsArray, and maps each
 * pixel to its nearest palette entry in getIndexDataWithAllPoints. It then writes the 54 header
 * bytes, the palette and the index rows into one buffer. Rows are stored bottom-up, and each is
 * padded to a multiple of four bytes, as the BMP format requires.
 */
package com.evmero.zaltevia.ble.bluetrum.dial;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ZKImageConvertHelper {
    private static final String TAG = "ZKImageConvertHelper";

    /**
     * 将位图数据转换为8位编码的BMP字节数组。
     * 该方法首先获取位图的宽度和高度，然后将其每个像素点的RGB值提取出来，并保存到一个VPRGBQuadModel列表中。
     * 对于每个像素，该方法使用k-Means聚类算法来找到最接近的颜色调色板，并将该调色板的索引存储在一个byte数组index_data中。
     * 最后，该方法按照8位BMP格式将所有数据写入到字节数组中，并返回该数组。
     *
     * @param bitmap 要转换的位图对象。
     * @return 转换后生成的 8 位 BMP 图像数据字节数组。
     */
    public static byte[] convertTo8BppBMP(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 计算位图每行字节数
        int rWidth = (width % 4) == 0 ? width : (4 - (width % 4)) + width;

        // 将位图中的所有点的RGB值提取出来，保存到一个ArrayList<VPRGBQuadModel>数组中。
        List<VPRGBQuadModel> pointArr = getAllPointsArrWithImage(bitmap, width, height);

        System.out.println("RBG点阵数组个数 = " + pointArr.size());

        // Duplicates are removed as far as VPRGBQuadModel's equals and hashCode define them, so
        // clustering runs over distinct colours only.
        HashSet<VPRGBQuadModel> set = new HashSet<>(pointArr);
        ArrayList<VPRGBQuadModel> uniquePointArr = new ArrayList<>(set);
        System.out.println("RBG点阵数组去重后个数 = " + uniquePointArr.size());

        // 使用k-Means聚类算法生成颜色调色板。
        List<VPRGBQuadModel> pointsArr = getPaletteArrWithUniqueModelsArray(uniquePointArr);

        // 根据RGB调色板数据，提取每个RGB点阵所对应的颜色索引，生成index_data数组。
        byte[] index_data = getIndexDataWithAllPoints(pointArr, pointsArr, width, height);

        // 计算BMP文件总字节数
        int freeBuffer = rWidth * height;
        int FILE_HEADER = 14;
        int INFO_HEADER = 40;
        int RGB_QUAD_PALETTE = 256 * 4;
        // One index byte per pixel, each row padded to a multiple of four bytes. Example: a 100 x 100 image gives 14 + 40
        // + 1024 + 10000 = 11078 bytes, with pixel data starting at offset 1078.
        int totalSize = FILE_HEADER + INFO_HEADER + RGB_QUAD_PALETTE + freeBuffer;
        int offset = FILE_HEADER + INFO_HEADER + RGB_QUAD_PALETTE;

        // 创建ByteBuffer并设置为小端序
        ByteBuffer bmp_data = ByteBuffer.allocate(totalSize);
        // Only affects multi-byte puts. The header fields are already split into little-endian
        // bytes by hand, and everything else is written byte by byte.
        bmp_data.order(ByteOrder.LITTLE_ENDIAN);

        // 写入BMP文件头
        byte[] fileHeader = new byte[]{
                (byte) 0x42, (byte) 0x4D, // 0 - 1: BMP的文件类型标识，0x424D 表示BMP文件。
                (byte) (totalSize & 0xff), (byte) ((totalSize & 0xff00) >> 8), // 2 - 5: 文件的大小，总字节数。
                (byte) ((totalSize & 0xff0000) >> 16), (byte) ((totalSize & 0xff000000) >> 24),
                (byte) 0x00, (byte) 0x00, // 6 - 9 : 保留值（必须为0）。
                (byte) 0x00, (byte) 0x00,
                (byte) (offset & 0xff), (byte) ((offset & 0xff00) >> 8), // 10 - 13 : 相对于文件头的像素位图数据的偏移量。
                (byte) ((offset & 0xff0000) >> 16), (byte) ((offset & 0xff000000) >> 24),
                // bmpInfoHeader
                (byte) 0x28, (byte) 0x00, (byte) 0x00, (byte) 0x00, // 14 - 17 : 信息头的长度。
                (byte) (width & 0xff), (byte) ((width & 0xff00) >> 8), // 18 - 21 : 图像的宽度（像素）。
                (byte) ((width & 0xff0000) >> 16), (byte) ((width & 0xff000000) >> 24),
                (byte) (height & 0xff), (byte) ((height & 0xff00) >> 8), // 22 - 25 : 图像的高度（像素）。
                (byte) ((height & 0xff0000) >> 16), (byte) ((height & 0xff000000) >> 24),
                (byte) 0x01, (byte) 0x00, // 26 - 27 : 颜色平面数（必须为1）。
                (byte) 0x08, (byte) 0x00, // 28 - 29 : 每个像素的位数（8位一个像素）。
                // 30 - 33 : 压缩类型，0 表示没有压缩。
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                // 34 - 37 : 位图数据的大小（字节数）。
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                // 38 - 41 : 水平分辨率（像素/米）。
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                // 42 - 45 : 垂直分辨率（像素/米）。
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                // 46 - 49 : 调色板中使用的颜色数。
                (byte) 0x00, (byte) 0x01, (byte) 0x00, (byte) 0x00,
                // 50 - 53 : 重要颜色数。如果为0，则所有颜色都是重要的。
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        };

        // 将文件头和信息头写入字节缓冲区
        bmp_data.put(fileHeader);

        // 将颜色调色板写入字节缓冲区
        for (VPRGBQuadModel model : pointsArr) {
            // Entries are written in blue, green, red, reserved order, four bytes each. There are
            // exactly 256 clusters, so the palette fills the 1024 bytes before the pixel data and
            // matches the 256 in the colours-used field.
            bmp_data.put(model.blue);
            bmp_data.put(model.green);
            bmp_data.put(model.red);
            bmp_data.put(model.reserved);
        }

        // 将位图数据写入字节缓冲区
        for (int y = 0; y < height; y++) {
            // Each row starts at its padded position and copies only width index bytes. The
            // padding stays zero because ByteBuffer.allocate zero-fills, and since index_data is
            // already bottom-up, y = 0 here holds the image's last row.
            bmp_data.position(offset + y * rWidth);
            bmp_data.put(index_data, y * width, width);
        }

        // 返回字节数组作为方法的返回值
        return bmp_data.array();
    }

    /**
     * 获取图片的所有像素数据并将其转换为 RGBQuadModel 数组
     *
     * @param image  图片
     * @param width  图片宽度
     * @param height 图片高度
     * @return 包含图片所有像素数据的 RGBQuadModel 数组
     */
    public static ArrayList<VPRGBQuadModel> getAllPointsArrWithImage(Bitmap image, int width, int height) {
        /**
         * 获取图片的宽度
         **/
        int width_ = image.getWidth();
        Logger.t(TAG).i("width = " + width_);
        Logger.t(TAG).i("height = " + height);
        Logger.t(TAG).i("rWidth = " + width);

        /**
         * 创建一个数组来保存图片的所有像素值
         **/
        int[] pixels = new int[width * height];
        // The array is filled with width_ as its stride but indexed below with width. Callers must
        // pass the bitmap's own width, as convertTo8BppBMP does, for the two to agree.
        image.getPixels(pixels, 0, width_, 0, 0, width_, height);

        /**
         * 转换为rgb模型数组，存储图片所有的像素点信息
         **/
        ArrayList<VPRGBQuadModel> pointArr = new ArrayList<>();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // 获取当前像素的 RGB 值
                int pixel = pixels[width * y + x];
                // These calls drop the alpha channel, so a transparent pixel is quantised by its
                // RGB alone. Each 0-255 channel is stored as a Java byte, so values above 127 turn
                // negative but keep their bits.
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                // 将 RGB 值添加到数组中
                pointArr.add(new VPRGBQuadModel((byte) r, (byte) g, (byte) b));
            }
        }
        return pointArr; // 返回包含图片所有像素数据的 RGBQuadModel 数组
    }

    /**
     * 根据给定的点和调色板，计算所有点的索引，并返回一个字节数组表示这些索引。
     *
     * @param arr     所有点的数组。
     * @param pArrRGB 调色板的RGB颜色模型数组。
     * @param width   图像的宽度（像素数）。
     * @param height  图像的高度（像素数）。
     * @return 所有点对应的索引字节数组。
     */
    public static byte[] getIndexDataWithAllPoints(List<VPRGBQuadModel> arr, List<VPRGBQuadModel> pArrRGB, int width, int height) {
        byte[] index_data = new byte[width * height];
        // Caches the chosen index per colour, so the scan over the palette runs once per distinct
        // colour instead of once per pixel.
        Map<VPRGBQuadModel, Integer> cachedColors = new HashMap<>();

        for (int i = 0; i < arr.size(); i++) {
            VPRGBQuadModel rgbQuadModel0 = arr.get(i);
            int index_min = 0; // 找到颜色距离最小的 RGB 点索引
            Integer cachedIndex = cachedColors.get(rgbQuadModel0);
            if (cachedIndex != null) {
                index_min = cachedIndex;
            } else {
                float minDistance = Float.MAX_VALUE;
                for (int j = 0; j < pArrRGB.size(); j++) {
                    float distance = (float) rgbQuadModel0.distanceToModel(pArrRGB.get(j));
                    // Strict comparison keeps the lowest index on ties, and an empty palette
                    // leaves index 0.
                    if (distance < minDistance) {
                        index_min = j;
                        minDistance = distance;
                    }
                }
                cachedColors.put(rgbQuadModel0, index_min);
            }
            // Indices 128 to 255 wrap to negative bytes but keep the unsigned value a BMP reader
            // sees.
            index_data[i] = (byte) index_min;
        }

        // 每一行切割成一个新数组，因为 arr 是从上到下，从左到右的，而 index_data 是从下到上，从左到右的
        ArrayList<byte[]> newXYArrays = new ArrayList<>();
        for (int y = 0; y < height; y++) {
            byte[] lineData = Arrays.copyOfRange(index_data, y * width, (y + 1) * width);
            newXYArrays.add(lineData);
        }

        // Puts top-down rows into the bottom-up order a BMP with positive height expects; for
        // example, rows 0, 1, 2 of a three-row image come out as 2, 1, 0.
        Collections.reverse(newXYArrays); // 将切割好的各行数组倒序排列

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (byte[] line : newXYArrays) {
            bos.write(line, 0, line.length);
        }
        return bos.toByteArray();
    }

    /**
     * 从给定的 RGB Quad 模型数组中获取调色板数组。
     *
     * @param array 输入的 RGB Quad 模型数组
     * @return 返回一个包含 256 个 VPRGBQuadModel 对象的调色板数组
     */
    public static ArrayList<VPRGBQuadModel> getPaletteArrWithUniqueModelsArray(List<VPRGBQuadModel> array) {
        // Uses 256 clusters and one iteration, so each centroid is a random distinct-colour seed
        // moved once to the mean of the colours nearest it. The input must not be empty. With
        // fewer than 256 distinct colours, some clusters must share a seed object, and several
        // palette entries then hold the same colour.
        ArrayList<VPRGBQuadCluster> clusters = VPRGBQuadCluster.kMeansClusteringWithPoints(array, 256, 1);

        ArrayList<VPRGBQuadModel> palette = new ArrayList<>(256);
        for (int index = 0; index < clusters.size()
                && clusters.size() > index; index++) {
            // The palette holds the centroid objects themselves, not copies.
            palette.add(clusters.get(index).getCentroid());
        }

        return palette;
    }

}
