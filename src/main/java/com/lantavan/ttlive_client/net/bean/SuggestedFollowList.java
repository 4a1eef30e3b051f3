package com.lantavan.ttlive_client.net.bean;

import java.io.Serializable;
import java.util.List;

public class SuggestedFollowList implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ResultBean> result;
	private String resultcode;

	public List<ResultBean> getResult() {
		return result;
	}

	public void setResult(List<ResultBean> result) {
		this.result = result;
	}

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public static class ResultBean implements Serializable {
		private String content;
		private String nickName;
		private int uid;
		private String userPhoto;
		private boolean follow;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public int getUid() {
			return uid;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public String getUserPhoto() {
			return userPhoto;
		}

		public void setUserPhoto(String userPhoto) {
			this.userPhoto = userPhoto;
		}

		public boolean isFollow() {
			return follow;
		}

		public void setFollow(boolean follow) {
			this.follow = follow;
		}

	}

}
