/*
 * Groups colour points into a fixed number of clusters with plain k-means.
 * kMeansClusteringWithPoints seeds each cluster with a randomly drawn input point. Then, on each
 * iteration, it reassigns every point to its nearest centroid and moves each non-empty cluster's
 * centroid to the mean of its points. Each cluster keeps its centroid and the points assigned in
 * the last pass.
 */
package com.evmero.zaltevia.ble.bluetrum.dial;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VPRGBQuadCluster {
    private VPRGBQuadModel centroid; // 簇中心，是一个QuadModel对象
    private ArrayList<VPRGBQuadModel> points; // 属于该簇的点集合，QuadModel对象的数组列表

    /**
     * 使用k-means聚类算法对给定的QuadModel数据集进行聚类。
     *
     * @param points     给定的RGBQuadModel数据集，用List列表示。
     * @param centroids  聚类的簇的数量。
     * @param iterations 聚类算法的迭代次数。
     * @return 返回按照质心分类后的数据集，用ArrayList列表表示。
     */
    public static ArrayList<VPRGBQuadCluster> kMeansClusteringWithPoints(List<VPRGBQuadModel> points, int centroids, int iterations) {
        ArrayList<VPRGBQuadCluster> clusters = new ArrayList<>(centroids); // 创建簇列表对象。

        // 初始化簇
        for (int cluCnt = 0; cluCnt < centroids; cluCnt++) {
            VPRGBQuadCluster cluster = new VPRGBQuadCluster(); // 创建簇对象。
            // Needs a non-empty points list, since nextInt(0) throws. The drawn input object
            // itself becomes the centroid rather than a copy, and two clusters can draw the same
            // point and so share one centroid object.
            cluster.centroid = points.get(new Random().nextInt(points.size())); // 从输入的数据集中随机选择一个点作为簇的中心。
            cluster.points = new ArrayList<>(); // 创建空的点列表。
            clusters.add(cluster); // 将簇对象添加到簇列表中。
        }

        for (int i = 0; i < iterations; i++) {
            // 将所有点分配到最近的簇中。
            for (VPRGBQuadCluster cluster : clusters) {
                // Assignment starts fresh each pass. With zero iterations, every cluster comes
                // back with an empty point list and its random seed as centroid.
                cluster.points.clear(); // 首先，将簇中的所有点从列表中清除。
            }
            for (VPRGBQuadModel point : points) {
                VPRGBQuadCluster nearestCluster = null; // 存储最近的簇对象。
                double minDistance = Double.MAX_VALUE; // 存储当前点与最近簇中心之间的距离。
                for (VPRGBQuadCluster cluster : clusters) {
                    double distance = cluster.centroid.distanceToModel(point); // 计算点到簇中心的距离。
                    // Strict comparison gives a tie to the cluster that comes first in the list.
                    if (distance < minDistance) { // 如果距离小于当前最小距离，则将该簇设为最近簇。
                        nearestCluster = cluster;
                        minDistance = distance;
                    }
                }
                if (nearestCluster != null) {
                    nearestCluster.points.add(point); // 将该点加入最近的簇中。
                }
            }

            // 更新簇中心
            for (VPRGBQuadCluster cluster : clusters) {
                double sumRed = 0, sumGreen = 0, sumBlue = 0, sumReserved = 0; // 存储簇中所有点的RGB和Reserved值之和。
                for (VPRGBQuadModel point : cluster.points) {
                    sumRed += point.getRed();
                    sumGreen += point.getGreen();
                    sumBlue += point.getBlue();
                    sumReserved += point.getReserved();
                }
                // An empty cluster keeps its previous centroid. The mean is truncated when
                // narrowed to byte; for example, values 10 and 11 average 10.5 and are stored as
                // 10.
                if (!cluster.points.isEmpty()) { // 如果簇中有点，则将簇中心设为所有点的平均值。
                    cluster.centroid.setRed((byte) (sumRed / cluster.points.size()));
                    cluster.centroid.setGreen((byte) (sumGreen / cluster.points.size()));
                    cluster.centroid.setBlue((byte) (sumBlue / cluster.points.size()));
                    cluster.centroid.setReserved((byte) (sumReserved / cluster.points.size()));
                }
            }
        }

        return new ArrayList<>(clusters); // 将簇列表返回。
    }

    /**
     * 返回数据集中心
     */
    public VPRGBQuadModel getCentroid() {
        return centroid;
    }

    public ArrayList<VPRGBQuadModel> getPoints() {
        return points;
    }

    public void setCentroid(VPRGBQuadModel centroid) {
        this.centroid = centroid;
    }

    public void setPoints(ArrayList<VPRGBQuadModel> points) {
        this.points = points;
    }
}
