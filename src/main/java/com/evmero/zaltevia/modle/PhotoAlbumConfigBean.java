/*
 * Describes photo album storage through three values: free space, the length of one image, and how
 * many images already exist. From the first two it derives how many more images fit.
 */
package com.evmero.zaltevia.modle;

public class PhotoAlbumConfigBean {
	// 剩余可用的空间
	public long freeSpace;
	// 单张图片的长度
	public long lengthOfSingleImage;
	// 已经存在手环相册中的派照片的数量
	public int existCount;

	public PhotoAlbumConfigBean() {
	}

	/**
	 * Uses integer division, so a remainder is dropped. For example, freeSpace 1000 with
	 * lengthOfSingleImage 300 gives 3, with 100 left unused.
	 */
	public int getCanSendImgSize() {
		// The guard avoids an ArithmeticException, because long division by zero throws.
		if (lengthOfSingleImage == 0) {
			return 0;
		}
		// 可以发送的数量
		return (int) (freeSpace / lengthOfSingleImage);
	}

	@Override
	public String toString() {
		return "PhotoAlbumConfigBean{" +
				"剩余可用空间=" + freeSpace +
				", 单张图片的长度=" + lengthOfSingleImage +
				", 已存在的数量=" + existCount +
				", 可以发送的数据=" + getCanSendImgSize() +
				'}';
	}

	public PhotoAlbumConfigBean(long freeSpace, long lengthOfSingleImage, int existCount) {
		this.freeSpace = freeSpace;
		this.lengthOfSingleImage = lengthOfSingleImage;
		this.existCount = existCount;
	}

	public int getExistCount() {
		return existCount;
	}

	public long getFreeSpace() {
		return freeSpace;
	}

	public long getLengthOfSingleImage() {
		return lengthOfSingleImage;
	}

	public void setExistCount(int existCount) {
		this.existCount = existCount;
	}

	public void setFreeSpace(long freeSpace) {
		this.freeSpace = freeSpace;
	}

	public void setLengthOfSingleImage(long lengthOfSingleImage) {
		this.lengthOfSingleImage = lengthOfSingleImage;
	}
}
