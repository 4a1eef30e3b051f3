/*
 * Serializable bean holding a keyword string, a long search time and a type string, written and
 * read through plain accessors. The fixed serialVersionUID keeps records serialized earlier
 * readable after compatible field additions.
 */
package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

/**
 * @ClassName: SearchRecord
 * @Description: 搜索记录封装
 */
public class SearchRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keywords;
	private long searchtime;
	private String type;

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public long getSearchtime() {
		return searchtime;
	}

	public void setSearchtime(long searchtime) {
		this.searchtime = searchtime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
