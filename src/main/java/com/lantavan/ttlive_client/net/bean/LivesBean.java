package com.lantavan.ttlive_client.net.bean;

import java.io.Serializable;
import java.util.List;

public class LivesBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ResultBean result;
	private int resultcode;

	public ResultBean getResult() {
		return result;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	public int getResultcode() {
		return resultcode;
	}

	public void setResultcode(int resultcode) {
		this.resultcode = resultcode;
	}

	public static class ResultBean implements Serializable {
		private String count;
		private List<InfoBean> info;

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public List<InfoBean> getInfo() {
			return info;
		}

		public void setInfo(List<InfoBean> info) {
			this.info = info;
		}

		public static class InfoBean implements Serializable {
			private String anchorid;
			private String channelid;
			private String coverpic;
			private String location;
			private String personcount;
			private String subject;
			private String userName;
			private String userPhoto;

			public String getAnchorid() {
				return anchorid;
			}

			public void setAnchorid(String anchorid) {
				this.anchorid = anchorid;
			}

			public String getChannelid() {
				return channelid;
			}

			public void setChannelid(String channelid) {
				this.channelid = channelid;
			}

			public String getCoverpic() {
				return coverpic;
			}

			public void setCoverpic(String coverpic) {
				this.coverpic = coverpic;
			}

			public String getLocation() {
				return location;
			}

			public void setLocation(String location) {
				this.location = location;
			}

			public String getPersoncount() {
				return personcount;
			}

			public void setPersoncount(String personcount) {
				this.personcount = personcount;
			}

			public String getSubject() {
				return subject;
			}

			public void setSubject(String subject) {
				this.subject = subject;
			}

			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public String getUserPhoto() {
				return userPhoto;
			}

			public void setUserPhoto(String userPhoto) {
				this.userPhoto = userPhoto;
			}

		}

	}

}
