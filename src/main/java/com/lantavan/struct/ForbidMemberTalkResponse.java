package com.lantavan.struct;

import java.io.Serializable;

public class ForbidMemberTalkResponse implements Serializable {

	private static final long serialVersionUID = 1L;

}
