package com.lantavan.show;

import java.io.Serializable;

public class IconState implements Serializable {

	private static final long serialVersionUID = 1L;
}
