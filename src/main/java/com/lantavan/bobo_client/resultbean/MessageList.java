/*
 * Serializable wrapper around a public list of messages; the list stays null until assigned, and
 * the version UID is fixed at 1.
 */
package com.lantavan.bobo_client.resultbean;

import com.lantavan.ttlive_client.entitys.MessageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表
 */
public class MessageList implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<MessageInfo> msglist;
}
