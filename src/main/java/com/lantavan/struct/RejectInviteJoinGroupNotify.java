/*
 * Holds the details of a declined group invitation: the inviter, the invited user who declined,
 * the group, the time and the reason, and avatar URLs and ids for both the user and the group.
 */
package com.lantavan.struct;

/**
 * Plain holder with no parsing of its own. Fields are package-private, so code in com.lantavan.struct
 * can set them directly as well as through the setters; unset fields stay 0 or null.
 */
public class RejectInviteJoinGroupNotify {
	    long  invitor;//邀请人id
	    String invitor_name;//邀请人昵称
	    long  invited_user;//被邀请人id
	    String invited_name;//被邀请人昵称
	    long  group_id;//群id
	    String group_name;//群昵称
	    /**
	     * The time is kept in an int, so any value set here must fit in 32 bits.
	     */
	    int reject_time;//拒绝时间
	    String reason;//拒绝原因
	    String user_avatar;//用户头像
	    /**
	     * Each avatar is stored twice, as a string and as a long id. The two members of a pair are
	     * set separately, and nothing here keeps them in step.
	     */
	    long user_avatar_id;//用户头像id
	    String group_avatar;//群头像
	    long  group_avatar_id;//群头像id
		/**
		 * Every getter returns the field unchanged and every setter stores its argument unchanged,
		 * with no checks. A null name or a negative id is kept as given.
		 */
		public long getInvitor() {
			return invitor;
		}
		public void setInvitor(long invitor) {
			this.invitor = invitor;
		}
		public String getInvitor_name() {
			return invitor_name;
		}
		public void setInvitor_name(String invitor_name) {
			this.invitor_name = invitor_name;
		}
		public long getInvited_user() {
			return invited_user;
		}
		public void setInvited_user(long invited_user) {
			this.invited_user = invited_user;
		}
		public String getInvited_name() {
			return invited_name;
		}
		public void setInvited_name(String invited_name) {
			this.invited_name = invited_name;
		}
		public long getGroup_id() {
			return group_id;
		}
		public void setGroup_id(long group_id) {
			this.group_id = group_id;
		}
		public String getGroup_name() {
			return group_name;
		}
		public void setGroup_name(String group_name) {
			this.group_name = group_name;
		}
		public int getReject_time() {
			return reject_time;
		}
		public void setReject_time(int reject_time) {
			this.reject_time = reject_time;
		}
		public String getReason() {
			return reason;
		}
		public void setReason(String reason) {
			this.reason = reason;
		}
		public String getUser_avatar() {
			return user_avatar;
		}
		public void setUser_avatar(String user_avatar) {
			this.user_avatar = user_avatar;
		}
		public long getUser_avatar_id() {
			return user_avatar_id;
		}
		public void setUser_avatar_id(long user_avatar_id) {
			this.user_avatar_id = user_avatar_id;
		}
		public String getGroup_avatar() {
			return group_avatar;
		}
		public void setGroup_avatar(String group_avatar) {
			this.group_avatar = group_avatar;
		}
		public long getGroup_avatar_id() {
			return group_avatar_id;
		}
		public void setGroup_avatar_id(long group_avatar_id) {
			this.group_avatar_id = group_avatar_id;
		}
	    
}
