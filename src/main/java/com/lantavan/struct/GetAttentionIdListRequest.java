package com.lantavan.struct;

import java.io.Serializable;

public class GetAttentionIdListRequest implements Serializable {

	private static final long serialVersionUID = 1L;

}
