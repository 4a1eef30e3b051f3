/*
 * Holds the table names and builds the schema SQL as plain strings, running nothing itself.
 * createSql returns the ordered CREATE TABLE and CREATE UNIQUE INDEX statements that
 * DatabaseHelper.onCreate runs on a fresh database, and dropSql returns the list that onUpgrade
 * runs. Each builder joins a table constant to a column list, mostly with "if not exists" and an
 * AUTOINCREMENT integer id. str and dropsql form index and drop statements from their arguments.
 * Declared types such as BIGINT and TINYINT are accepted by SQLite and get INTEGER affinity.
 */
package com.lantavan.ttlive_client.db;

import java.util.ArrayList;

public class DatabaseSql {
	//app数据表
	public static final String APP_DATABASE = "ttlive_app_database";
	//用户的登录记录
	public final static String USER_RECORD = "userTable";
	//聊天记录
	public final static String USER_CHAT = "chatMsgTable";
	//搜索记录
	public final static String SERACH_RECORD = "searchRecordTable";
	//搜索手机号记录
	public final static String PHONE_SERACH_RECORD = "searchPhoneRecordTable";
	//最近频道记录
	public final static String RECENT_TABLE = "recentTable";
	//黑名单
	public final static String BLACK_USER_TABLE = "black_user_table";
	//聊天背景图设置
	public final static String CHATBACKGROUND_SETTING_TABLE = "chatbackground_setting_table";
	//聊天背景图设置
	public final static String CHATBACKGROUND_ALL_TABLE = "chatbackground_all_table";
	
	//批量删除好友验证
	public final static String FRIEND_VERIfICATION = "friendVerTable";
	
	//好友相关的表
	//好友数据缓存表
	public final static String NEW_FRIEND_TABLE = "new_friend_table";
	//群通知缓存表
	public final static String GROUP_NOTICE_TABLE = "group_notice_table";
	
	public final static String FRIEND_TABLE = "friend_table";
	public final static String BRANCH_TABLE = "branch_table";
	public final static String GROUP_TABLE = "group_table";
	public final static String PRIVATECHAT_TABLE = "privatechat_table";//私聊聊天库
	//记录群的次数 
	public final static String GROUPTIME_TABLE = "groupTime_table";
	//记录好友的次数
	public final static String FRIENDTIME_TABLE = "friendTime_table";
	//首次进频道提示表
	public final static String GROUP_FIRST_NOTICE_TABLE="group_first_notice_table";

	public final static String VOD_COMMENT="vodCommentTable";
	//系统消息库
	public final static String SYSTEM_MSG_TABLE = "SystemMsg_table";
	//消息库
	public final static String USER_PREVIEW_CHAT = "userPreviewChatTable";
	// 历史消息列表table
	public final static String USER_HISTORY_MESSAGE_TABLE = "userHistoryChatMsgTable";
	
	public final static String MESSAGE = "ttlive_message";
	//动态主列表
	public final static String DYNAMIC_MAIN_LIST_TABLE = "dynamic_main_list_table";

	public static ArrayList<String> createSql(){
		// Order matters: each unique index is added after the create of its table
		// (privatechat_table before i_friend, chatMsgTable before i_userChat), because CREATE
		// INDEX fails on a missing table and that failure ends onCreate's loop.
		ArrayList<String> create = new ArrayList<String>();
		create.add(DatabaseSql.createLoginUserSql());
		create.add(DatabaseSql.createSearchRecordSql());
		create.add(DatabaseSql.createPhoneSearchRecordSql());
		create.add(DatabaseSql.createRecentIntoSql());
		create.add(DatabaseSql.createFriendVerificationSql());
		create.add(DatabaseSql.createGroupNoticeSql());
		create.add(DatabaseSql.createNewFrindSql());
		create.add(DatabaseSql.createChatBackgroundSettingSql());
		create.add(DatabaseSql.createChatBackgroundAllSql());
		create.add(DatabaseSql.createGroupTimeSql());
		create.add(DatabaseSql.createFriendTimeSql());
		create.add(DatabaseSql.createPrivateChatTableSql());
		// Expands to "CREATE UNIQUE INDEX i_friend on privatechat_table(userId,friendId)", so a
		// second row with the same user and friend pair is rejected.
		create.add(DatabaseSql.str("i_friend", "privatechat_table", "(userId,friendId)"));
		create.add(DatabaseSql.createSystemMsgSql());
		create.add(DatabaseSql.createChatMsgSql());
		create.add(DatabaseSql.createUserHistroyMESSAGETABLE());
		create.add(DatabaseSql.createPreviewChatSql());
		create.add(DatabaseSql.createGroupFirstNoticeSql());
		// Makes the pair of time and message unique in chatMsgTable, so an identical message with
		// the same timestamp cannot be stored twice.
		create.add(DatabaseSql.str("i_userChat", "chatMsgTable", "(time, message)"));
		create.add(DatabaseSql.createDynamicMainListSql());
		return create;
	}
	public static ArrayList<String> dropSql(){
		// Entries run in order, so the system message table is dropped before the closing create
		// statement rebuilds it empty.
		ArrayList<String> drop = new ArrayList<String>();
		drop.add(DatabaseSql.dropsql(DatabaseSql.BRANCH_TABLE));
		drop.add(DatabaseSql.dropsql(DatabaseSql.FRIEND_TABLE));
		drop.add(DatabaseSql.dropsql(DatabaseSql.GROUP_TABLE));
		drop.add(DatabaseSql.dropsql(DatabaseSql.USER_CHAT));
		drop.add(DatabaseSql.dropsql(DatabaseSql.USER_PREVIEW_CHAT));
		drop.add(DatabaseSql.dropsql(DatabaseSql.SYSTEM_MSG_TABLE));
		drop.add(DatabaseSql.createSystemMsgSql());
		return drop;
	}

	public static String dropsql(String table){
		String dropTableSql = "";
		// "if exists" makes each drop a no-op for a table that was never created, e.g. "drop table
		// if exists branch_table".
		dropTableSql += "drop table if exists " + table;
		return dropTableSql;
	}
	
	/**
	 * 动态主列表table
	 */
	public static String createDynamicMainListSql(){
		String createTabelSql = "";
		// dynamic_cache has no declared type, so SQLite stores whatever value is bound to it
		// without converting it.
		createTabelSql +="create table if not exists "+DatabaseSql.DYNAMIC_MAIN_LIST_TABLE+"("
				+"id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"user_id BIGINT, "
				+"type INTEGER, "
				+"time BIGINT, "
				+"dynamic_cache)";
		return createTabelSql;
	}
	//聊天信息记录库 
	public static String createChatMsgSql(){
		
		dropsql("chatTable");
		String createChatMsgSql = "";
		// time is BIGINT and recordTime INTEGER, but in SQLite both hold the same 64-bit integer;
		// only the declared name differs.
		createChatMsgSql +="create table if not exists "+DatabaseSql.USER_CHAT+"("
				+"id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"unionid TEXT, "
				+"sourceType TINYINT, "
				+"fromId BIGINT, "
				+"toId BIGINT, "
				+"nickName TEXT, "
				+"avatarId INTEGER, "
				+"selfAvatarImage TEXT, "
				+"time BIGINT, "
				+"contentType TINYINT, "
				+"message TEXT, "
				+"status INTEGER, "
				+"recordTime INTEGER, "
				+"isRead TINYINT, "
				+"isTop TINYINT, "
				+"uuid TEXT)";
				
		return createChatMsgSql;		
		
	}
	/**
	 * 聊天列表 user 数据表
	 * @return String
	 */
	public static String createUserHistroyMESSAGETABLE() {
		String creatUserHistroyMsg="";
		// msgTime and showTime are TEXT, so numeric ordering by time has to use the BIGINT
		// timestamp column.
		creatUserHistroyMsg=
		        "create table if not exists "+DatabaseSql.USER_HISTORY_MESSAGE_TABLE+"("
				+"id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"userId BIGINT, " 			//userID:用户登录后的id
				+"sendUserId BIGINT, " 		//sendUserID:发送方id
				+"fromId BIGINT, "			//fromID:聊天id
				+"msgFrom TEXT, "			//fromName:聊天人昵称
				+"fromImage TEXT, "			//fromImage:聊天人头像
				+"msgContent TEXT, "			//content:聊天内容
				+"msgTime TEXT, "			//msgTime:消息时间
				+"timestamp BIGINT, "		//timestamp:时间戳
				+"msgCount INTEGER, "			//msgCount:消息个数
				+"GroupName TEXT, "   		//GroupName:群名
				+"msgType INTEGER, "    	//msgType:消息类型， 0:私聊消息，1:群聊消息，2:系统提醒，3:系统通知  4：好友验证消息
				+"UserNickName TEXT, " 	//UserNickName:用户自已的昵称
				+"isTop INTEGER, " 			//isTop:消息是否是顶，0:顶1：取消顶
				+"contentType INTEGER, " 	//contentType:消息的类型，0:文字，1:语音，2:图片
				+"priviewMsg TEXT, " 		//priviewMsg:消息的预览 
				+"showTime TEXT, "
				+"acceptMsgType INTEGER, "
				+"sendState INTEGER)";
		return creatUserHistroyMsg;
	}
	/**
	 * 消息预览库 
	 */
	public static String createPreviewChatSql(){
		
		String createPreviewChatSql="";
		// Takes a subset of chatMsgTable's columns, leaving out nickName, avatarId,
		// selfAvatarImage and every column after message.
		createPreviewChatSql+=	"create table if not exists "+DatabaseSql.USER_PREVIEW_CHAT+"("
				+"id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"unionid TEXT, "
				+"sourceType TINYINT, "
				+"fromId BIGINT, "
				+"toId BIGINT, "
				+"time BIGINT, "
				+"contentType TINYINT, "
				+"message TEXT)";
		return createPreviewChatSql;
	}
	// 唯一索引
	protected static String str(String name,String tableName,String table){
		String CreateUniqueIndexSql="";
		// No space and no "if not exists" are added: the table argument must start with the
		// parenthesised column list, and running the statement twice fails because the index name
		// already exists.
		CreateUniqueIndexSql="CREATE UNIQUE INDEX "+name+" on "+tableName+table;
		return CreateUniqueIndexSql;
		
		
	}
	
private static String createGroupTimeSql(){
	String sql = "";
	// One row per user and group with a token string; with no unique index, the same pair can
	// appear more than once.
	sql += "create table if not exists " +DatabaseSql.GROUPTIME_TABLE+ "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+"userId BIGINT,"+"groupId BIGINT," + "token TEXT)";
	return sql;
}
private static String createFriendTimeSql(){
	String sql = "";
	// Same layout as groupTime_table, with friendId in place of groupId.
	sql += "create table if not exists " +DatabaseSql.FRIENDTIME_TABLE+ "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+"userId BIGINT,"+"friendId BIGINT," + "token TEXT)";
	return sql;
}

	private static String createLoginUserSql() {
		String sql = "";
		// balance is declared DOUBLE, which SQLite maps to REAL affinity; loginTime is TEXT rather
		// than a number.
		sql += "CREATE TABLE  if not exists " + DatabaseSql.USER_RECORD
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userId BIGINT,"
				+ "ttNum TEXT,"
				+ "loginName TEXT,"
				+ "userPhone TEXT, userMail TEXT, userPwd TEXT, nickName TEXT, sign TEXT,"
				+ " sex TINYINT, birthday TEXT,"// 0表示女 1 表示男
				+ " city TEXT, balance DOUBLE,"// 用户天豆余额
				+ " loginTime TEXT)";
		return sql;
	}
	
	private static String createRecentIntoSql(){
		String sql = "";
		// channelId is TEXT, so ids compare as strings: "10" sorts before "9".
		sql = "create table if not exists "+RECENT_TABLE
				+"(id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "channelId TEXT,"
				+ "title TEXT,"
				+ "recentTime INTEGER)";
		return sql;
	}

	/**
	 * 应用的信息 最近搜索记录库
	 */
	private static String createSearchRecordSql (){
		String RecentSearchIntoSql="";
			// Same two columns as the phone search table; keywords has no unique constraint, so a
			// repeated search adds another row.
			RecentSearchIntoSql ="create table if not exists "+DatabaseSql.SERACH_RECORD
						+"(id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "keywords TEXT, "
						+ "searchtime INTEGER)";
			return RecentSearchIntoSql;
	}
	
	/**
	 * 最近搜索手机号记录
	 */
	protected static String createPhoneSearchRecordSql(){
		String searchPhoneQuery = "";
		searchPhoneQuery += "create table if not exists "+PHONE_SERACH_RECORD+"(id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"keywords TEXT," 
				+" searchtime INTEGER)";
		return searchPhoneQuery;
	}
	
	//好友表
		protected static String createFriendTableSql() {
			String friendSql = "";
			// Same columns as privatechat_table except isTop; dropSql drops this table on upgrade.
			friendSql = "create table if not exists " + DatabaseSql.FRIEND_TABLE+ "("
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+"userId BIGINT,"
					+"friendId BIGINT,"//friendId 我好友的id 此条数据是好友的信息
					+ "friendNickName TEXT," 
					+ "awvater TEXT," // 头像
					+ "signature TEXT,"// 个性签名
					+ "level INTEGER,"// 用户等级
					+ "remark TEXT,"// 备注
					+ "onlineSta INTEGER,"// 0：不在线，1：在线，2：隐身
					+"mtsIp TEXT," 
					+"mtsPort INTEGER,"
					+"branchId BIGINT"//此好友的分组id
					+ ")";
			return friendSql;
		}
	//私聊好友表
	protected static String createPrivateChatTableSql(){
		String friendSql = "";
		// The i_friend index from createSql covers userId and friendId here, so each user holds at
		// most one row per friend.
		friendSql = "create table if not exists " + DatabaseSql.PRIVATECHAT_TABLE+ "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+"userId BIGINT,"
			+"friendId BIGINT,"//friendId 我好友的id 此条数据是好友的信息
			+ "friendNickName TEXT," 
			+ "awvater TEXT," // 头像
			+ "signature TEXT,"// 个性签名
			+ "level INTEGER,"// 用户等级
			+ "remark TEXT,"// 备注
			+ "onlineSta INTEGER,"// 0：不在线，1：在线，2：隐身
			+"mtsIp TEXT," 
			+"mtsPort INTEGER,"
			+"branchId BIGINT,"//此好友的分组id
			+"isTop TINYINT"
			+ ")";
	    return friendSql;
	}
	/**
	* 好友分组表
	*/
	protected static String createBranchTableSql(){
		String sql = "";
		// branchSort is INTEGER, so a user's branches can be ordered numerically; this table is
		// among those dropped on upgrade.
		sql = "create table if not exists " + DatabaseSql.BRANCH_TABLE + "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "userId BIGINT,"
			+ "branchId BIGINT,"
			+ "branchName TEXT,"
			+ "branchSort INTEGER" +")";
			return sql;
		}
	
	//群表
	protected static String createGroupTableSql() {
				String groupSql = "";
				// groupAvatarId is BIGINT while groupAvatar is TEXT, so both a numeric id and a
				// text value can be kept per group.
				groupSql = "create table if not exists " + DatabaseSql.GROUP_TABLE + "("
						+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "groupId BIGINT,"
						+ "groupName TEXT," 
						+ "groupAvatarId BIGINT,"
						+ "groupAvatar TEXT,"
						+ "groupRemark TEXT,"// 备注
						+ "groupMsgModle INTEGER"// 群消息屏蔽模式
						+ ")";
				return groupSql;
			}
			
	/**
	 * 批量审核好友关系表
	 */
	private static String createFriendVerificationSql(){
				String sql = "";
				// Unlike new_friend_table, rows here carry fromId and no userId, and keep no
				// profile fields.
				sql += "create table if not exists "+DatabaseSql.FRIEND_VERIfICATION 
						+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "fromId BIGINT, friendId BIGINT,"
						+ "type INTEGER,"
						+ "questionType INTEGER,"
						+ "verificationMessage TEXT,"
						+ "time BIGINT)";// 时间
				return sql;
			}			

	// 好友验证缓存表
	private static String createNewFrindSql() {
				String sql = "";
				// No DEFAULT clause is declared, so isNotice and isRead read NULL, not 0, when an
				// insert leaves them out.
				sql = "create table if not exists " + DatabaseSql.NEW_FRIEND_TABLE + "("
						+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+"userId BIGINT,"
						+"friendId BIGINT,"
						+ "friendNickName TEXT," 
						+ "awvater TEXT," // 头像
						+ "signature TEXT,"// 个性签名
						+ "ttNum TEXT,"// 用户tt号
						+ "sex TINYINT,"// 性别 0表示女 1 表示男
						+ "city TEXT,"//	用户所在城市
						+ "type INTEGER,"// 加好友还是发送请求
						+ "verificationMessage TEXT,"// 验证消息
						+ "addState TINYINT,"	// 请求是否通过
						+ "isNotice TINYINT,"	// isNotice:此字段标记用户是否处理过,0为未处理（默认），1为已处理（不改变账户信息）
						+ "time BIGINT,"// 时间
						+ "isRead TINYINT)";	// isRead:,0为未读（默认），1为已读（改变账户信息）
				return sql;
			}
			
			// 群通知缓存表
	private static String createGroupNoticeSql() {
				String sql = "";
				// As in new_friend_table, state and isRead have no DEFAULT and read NULL when an
				// insert omits them.
				sql = "create table if not exists " + DatabaseSql.GROUP_NOTICE_TABLE + "("
						+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+"userId BIGINT,"
						+"groupId BIGINT,"
						+"groupName TEXT,"			// 群名称
						+ "fromUserId BIGINT,"		// 用户加群 	------>my>userId,
													//			系统踢人,群主同意------>刺激者id
						+ "fromUserName TEXT,"
						+"dealUserId BIGINT,"		// 管理员同意 --------> 管理员的userId
						+ "dealUserName TEXT,"		// 群主同意 --------> 群主的userId
						+ "dealtime BIGINT,"// 用户申请加群时的服务器时间 + 	0
						+ "awvater TEXT," 			// 头像
						+ "signature TEXT,"		// 个性签名
						+ "ttNum TEXT,"				// 用户tt号
						+ "sex TINYINT,"			// 性别 0表示女 1 表示男
						+ "city TEXT,"				//	用户所在城市
						+ "verifyType INTEGER,"		// 入群验证的方式,apply,system
						+ "verificationMessage TEXT,"// 验证消息
						+"invateType INTEGER,"		// 邀请类型：1：邀请，2被邀请
						+ "addState TINYINT,"		// 1：发消息方：1等待邀请，2对方超时拒绝，3对方管理员拒绝
													// 2：接收方：1管理员同意，2管理员拒绝，3同意邀请
						+"time BIGINT,"
						+ "state TINYINT,"			// 状态：1：等待处理 2.超时拒绝，3.管理拒绝，4同意
						+"isRead TINYINT)";			// isRead:0为未读取（默认），1为已读取
				return sql;
			}
	
	protected static String createGroupFirstNoticeSql(){
		String sql = "";
		// Rows are keyed by userId and groupId with no unique index, so nothing here limits a pair
		// to one row.
		sql = "create table if not exists " + DatabaseSql.GROUP_FIRST_NOTICE_TABLE + "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"userId BIGINT,"
				+"groupId BIGINT,"
				+"groupName TEXT,"// 群名
				+"isHint TINYINT"	//0:第一次；1:不是第一次
				+")";
			return sql;

	}			

	//短视频评论表
		private static String createVodCommentSql() {
			String Sql = "";
			// Holds the commenter's id and nickname plus the text; no column refers to the video
			// itself.
			Sql = "create table if not exists " + DatabaseSql.VOD_COMMENT+ "("
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "userId BIGINT, "
					+ "nickName TEXT, "
					+ "content TEXT)";
			return Sql;
		}
		
	//系统消息表
	private static String createSystemMsgSql() {
		String Sql = "";
		// endTime is TEXT, so comparisons on it in SQL compare strings rather than numbers.
		Sql = "create table if not exists " + DatabaseSql.SYSTEM_MSG_TABLE+ "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "sMsgType INTEGER, "		// S_L_INVITE  =1; // 系统消息，系统提醒
											// S_N_FRIEND  =2; // 系统消息，系统通知
												// 未读消息数量使用sMsgType为1的未读个数
				+ "endTime TEXT,"			// 消息过期时间（免费的）
				+ "goodTTnum TEXT,"			// 警醒提醒的发送者tt
				+ "systemRecTime BIGINT,"	// 消息接收的时间
				+ "TTnum TEXT,"				// 收款的消息
				+ "isRead INTEGER,"			// 0未读，1已读
				+ "sMsgContent TEXT,"
				+ "toId BIGINT,"
				+ "img TEXT,"
				+ "title TEXT,"
				+ "detailtype TEXT,"
				+ "info TEXT,"
				+ "carId TEXT)";
		return Sql;
	}

	//黑名单表
	public static String createBlackUserSql() {
		String Sql = "";
		// SQLite column names are case-insensitive, so userID here can also be queried as userId.
		Sql = "create table if not exists " + DatabaseSql.BLACK_USER_TABLE+ "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userID BIGINT,"
				+ "fromID BIGINT,"
				+ "nickName TEXT, "
				+ "goodTTnum TEXT,"
				+ "TTnum TEXT,"
				+ "sign TEXT,"
				+ "logo TEXT)";
		return Sql;
	}
	//聊天背景设置
	public static String createChatBackgroundSettingSql(){
		String Sql = "";
		// sourceType is BIGINT here but TINYINT in the chat tables; both get INTEGER affinity, so
		// stored values behave the same.
		Sql = "create table if not exists " + DatabaseSql.CHATBACKGROUND_SETTING_TABLE+ "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userID BIGINT,"
				+ "sourceType BIGINT,"
				+ "targetID BIGINT,"
				+ "imageUrl TEXT"
				+ ")";
		return Sql;
	}
	//聊天背景设置
	public static String createChatBackgroundAllSql(){
		String Sql = "";
		// setType is BIGINT with INTEGER affinity, and no constraint limits a user to one row.
		Sql = "create table if not exists " + DatabaseSql.CHATBACKGROUND_ALL_TABLE+ "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userID BIGINT,"
				+ "setType BIGINT"
				+ ")";
		return Sql;
	}
	
	
}
