/*
 * Describes one group as seen by the current user: its identifiers, name and avatar, moderation
 * flags, member counts, state, and the user's own role and notification settings. It is a
 * Serializable holder with no logic, and each accessor reads or writes one field as given. Some
 * facts are stored more than once in different forms (groupId, groupNum and groupIdBean;
 * no_remind_members and no_remind_member_count). Nothing here keeps those copies in step, so
 * whoever fills the object must set each one.
 */
package com.lantavan.struct;

import java.io.Serializable;
import java.util.List;

public class GroupBaseInfo implements Serializable {
	/**
	 * Kept at 1L, so Java serialization treats instances written before a compatible field change
	 * as the same class; an incompatible change needs a new value.
	 */
	private static final long serialVersionUID = 1L;
	private long groupId; // 组Id
	private String groupName;// 群名
	private long groupAvatarId;// 头像Id
	private String groupAvatar;
	/**
	 * Serializes with the rest of the object because GroupId implements Serializable; it is set
	 * separately from groupId and groupNum.
	 */
	private GroupId groupIdBean;
	/**
	 * Starts false, so an object built without setExist(true) reports that the group does not
	 * exist.
	 */
	private boolean exist = false;
	private int visible;
	private int is_all_forbid;// 是否全体禁言 0否 1是
	private int is_forbid; // 是否个人禁言 0否 1是
	private String curMemberCnt; // 当前人数，如2/100
	private String intro;
	private int group_state; // int 群的即时状态,0正常,1被封杀.
	/**
	 * Stored as a String like curMemberCnt, so callers that want a number must parse it.
	 */
	private String maxMember;
	private long createTime;

	private int user_role;// 用户的群权限状态(普通群员、管理员等)
	private int msg_mode; // 群收取消息模式,可用来区分免打扰的群消息
	/**
	 * For the whole object to serialize, the List stored here must itself be a Serializable
	 * implementation such as ArrayList.
	 */
	private List<Long> no_remind_members;// 不响提醒的群成员
	/**
	 * Not derived from no_remind_members.size(); the two are set separately and can disagree.
	 */
	private int no_remind_member_count;// int 不响提醒的群成员个数
	private long groupNum;//群id

	/**
	 * @return the maxMember
	 */
	public String getMaxMember() {
		return maxMember;
	}

	/**
	 * @param maxMember the maxMember to set
	 */
	public void setMaxMember(String maxMember) {
		this.maxMember = maxMember;
	}

	/**
	 * @return the createTime
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public List<Long> getNo_remind_members() {
		return no_remind_members;
	}

	public void setNo_remind_members(List<Long> no_remind_members) {
		this.no_remind_members = no_remind_members;
	}

	/**
	 * @return the groupNum
	 */
	public long getGroupNum() {
		return groupNum;
	}

	/**
	 * @param groupNum the groupNum to set
	 */
	public void setGroupNum(long groupNum) {
		this.groupNum = groupNum;
	}

	public int getUser_role() {
		return user_role;
	}

	public void setUser_role(int user_role) {
		this.user_role = user_role;
	}

	public int getMsg_mode() {
		return msg_mode;
	}

	public void setMsg_mode(int msg_mode) {
		this.msg_mode = msg_mode;
	}

	public int getNo_remind_member_count() {
		return no_remind_member_count;
	}

	public void setNo_remind_member_count(int no_remind_member_count) {
		this.no_remind_member_count = no_remind_member_count;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public long getGroupAvatarId() {
		return groupAvatarId;
	}

	public void setGroupAvatarId(long groupAvatarId) {
		this.groupAvatarId = groupAvatarId;
	}

	public String getGroupAvatar() {
		return groupAvatar;
	}

	public void setGroupAvatar(String groupAvatar) {
		this.groupAvatar = groupAvatar;
	}

	public GroupId getGroupIdBean() {
		return groupIdBean;
	}

	public void setGroupIdBean(GroupId groupIdBean) {
		this.groupIdBean = groupIdBean;
	}

	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}

	public int getIs_all_forbid() {
		return is_all_forbid;
	}

	public void setIs_all_forbid(int is_all_forbid) {
		this.is_all_forbid = is_all_forbid;
	}

	public int getIs_forbid() {
		return is_forbid;
	}

	public void setIs_forbid(int is_forbid) {
		this.is_forbid = is_forbid;
	}

	public String getCurMemberCnt() {
		return curMemberCnt;
	}

	public void setCurMemberCnt(String curMemberCnt) {
		this.curMemberCnt = curMemberCnt;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getGroup_state() {
		return group_state;
	}

	public void setGroup_state(int group_state) {
		this.group_state = group_state;
	}

}
