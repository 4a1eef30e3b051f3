/*
 * Orders groups by user role with lower values first; equal roles return 0, so a stable sort keeps
 * their order.
 */
package com.lantavan.ttlive_client.ui.im;

import com.lantavan.struct.GroupBaseInfo;

import java.util.Comparator;

/**按用户角色升序比较群组*/
public class GroupComparator implements Comparator<GroupBaseInfo>{
	public int compare(GroupBaseInfo o1, GroupBaseInfo o2) {
		if (o1.getUser_role() < o2.getUser_role()) {
			return -1;
		}
		if (o1.getUser_role() > o2.getUser_role()) {
			return 1;
		}
		return 0;
	}
}
