/*
 * An immutable holder set only through the constructor. It is Serializable with a fixed
 * serialVersionUID, so it can ride in an Intent extra and be read back as the same class.
 */
package com.solrania.ShareSdk.pojo;

import java.io.Serializable;

/**
 * What is shared: handed to ShareActivity under the extra "shareEntity".
 */
public class ShareEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String url;
	private String content;
	private String imgPath;

	public ShareEntity(String title, String url, String content, String imgPath) {
		this.title = title;
		this.url = url;
		this.content = content;
		this.imgPath = imgPath;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public String getImgPath() {
		return imgPath;
	}
}
