/*
 * Holds one entry of a permission checklist: the permission type, an image resource id, title and
 * description text, and whether the permission is granted. Every field has a setter, so an entry
 * can be updated in place after grants are checked again.
 */
package com.evmero.zaltevia.modle;

public class PermissionCheck {
	//类型
	private PermissionType permissionType;
	//图片
	private int imgId;
	//标题
	private String title;
	//描述
	private String des;
	//是否已赋权
	private boolean grantedPermission;

	/**
	 * All values are stored as given, with no validation or null checks.
	 */
	public PermissionCheck(PermissionType permissionType, int imgId, String title, String des, boolean grantedPermission) {
		this.permissionType = permissionType;
		this.imgId = imgId;
		this.title = title;
		this.des = des;
		this.grantedPermission = grantedPermission;
	}

	@Override
	public String toString() {
		return "PermissionCheck{" +
				"permissionType=" + permissionType +
				"imgId=" + imgId +
				", title='" + title + '\'' +
				", des='" + des + '\'' +
				", grantedPermission=" + grantedPermission +
				'}';
	}

	public String getDes() {
		return des;
	}

	public int getImgId() {
		return imgId;
	}

	public PermissionType getPermissionType() {
		return permissionType;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns only the flag that was passed in or last set; nothing here queries the system. Call
	 * setGrantedPermission after re-checking.
	 */
	public boolean isGrantedPermission() {
		return grantedPermission;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setGrantedPermission(boolean grantedPermission) {
		this.grantedPermission = grantedPermission;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public void setPermissionType(PermissionType permissionType) {
		this.permissionType = permissionType;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
