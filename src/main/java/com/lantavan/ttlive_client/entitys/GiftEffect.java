package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

/**
 * One entry of the gift effect settings ("globalgifteffect" of the room's gift JSON). The screens
 * keep the list but read no field of it.
 */
public class GiftEffect implements Serializable {
	private static final long serialVersionUID = 1L;
}
