package com.lantavan.ttlive_client.net.bean;

import java.io.Serializable;

public class SendCodeBean implements Serializable {
	private static final long serialVersionUID = 1L;

}
