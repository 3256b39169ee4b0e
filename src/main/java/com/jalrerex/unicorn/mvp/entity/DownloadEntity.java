/*
 * Serializable holder pairing a downloaded file's device path with its progress byte count.
 */
package com.jalrerex.unicorn.mvp.entity;

import java.io.Serializable;

public class DownloadEntity implements Serializable{
	public String path;//下载到设备的文件路径
	public long byteCount;//进度
}
