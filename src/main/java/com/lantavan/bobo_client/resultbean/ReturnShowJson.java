/*
 * Serializable container for three gift lists: configuration, effects and groups. Each getter
 * returns the same list its setter stored, with no copying, so changes made through one reference
 * show up in the other.
 */
package com.lantavan.bobo_client.resultbean;

import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.GiftEffect;
import com.lantavan.ttlive_client.entitys.GiftGroup;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的礼物秀等请求结果BEAN类
 * 
 */
public class ReturnShowJson implements Serializable {

	/**
	 * Writing an instance with non-empty lists also needs their elements to be serializable.
	 */
	private static final long serialVersionUID = 1L;

	private List<GiftConf> globalgiftconf;// 礼物配置信息集合
	private List<GiftEffect> globalgifteffect;// 礼物特效信息集合
	private List<GiftGroup> globalgiftgroup;// 礼物分组信息集合

	public List<GiftConf> getGlobalgiftconf() {
		return globalgiftconf;
	}

	public void setGlobalgiftconf(List<GiftConf> globalgiftconf) {
		this.globalgiftconf = globalgiftconf;
	}

	public List<GiftEffect> getGlobalgifteffect() {
		return globalgifteffect;
	}

	public void setGlobalgifteffect(List<GiftEffect> globalgifteffect) {
		this.globalgifteffect = globalgifteffect;
	}

	public List<GiftGroup> getGlobalgiftgroup() {
		return globalgiftgroup;
	}

	public void setGlobalgiftgroup(List<GiftGroup> globalgiftgroup) {
		this.globalgiftgroup = globalgiftgroup;
	}

}
