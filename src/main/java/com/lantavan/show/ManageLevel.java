package com.lantavan.show;

/**
 * 管理员级别<br>
 * 0-manage_level_null<br>
 * 1-manage_level_vip<br>
 * 2-manage_level_r<br>
 * 3-manage_level_ca<br>
 * 4-manage_level_ma<br>
 * 5-manage_level_vp<br>
 * 6-manage_level_ow<br>
 * 7-government_inspector<br>
 * 8-government_supervisor<br>
 *
 */
public enum ManageLevel {
	/**
	 * Ordinals match the numbers above, so add constants only at the end and never reorder them.
	 */
	manage_level_null,
    manage_level_vip,
    manage_level_r,
    manage_level_ca,
    manage_level_ma,
    manage_level_vp,
    manage_level_ow,
    government_inspector,//7 特管督察
    government_supervisor,//8 特管监督
}
