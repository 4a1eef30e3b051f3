package com.lantavan.ttlive_client.bean;

import java.io.Serializable;

public class DataBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public static class ResultBean implements Serializable {
		private String title;
		private String url;
		private String img;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

	}

}
