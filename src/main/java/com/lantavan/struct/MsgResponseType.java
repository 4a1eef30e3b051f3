/*
 * Lists the kinds of reply, notification and connection event that a message receiver can be
 * handed, as a plain enum with no fields, constructors or methods of its own. Each constant
 * therefore carries only its name and its ordinal, which is its position in this list. Constants
 * are grouped loosely by area: session, friends, groups, messages, channel and live room, red
 * packets, group administration, and finally the media server block. valueOf matches names
 * exactly, so a lookup by string must use the spelling and case written here.
 */
package com.lantavan.struct;

//设置消息回调类型提供给需要接收消息的类实现接口和回调函数
public enum MsgResponseType {
	/**
	 * Appending new constants at the end keeps the ordinal of every existing constant. Inserting
	 * one here or anywhere earlier shifts every constant that follows.
	 */
	LoginResponseType,
	LogoutResponseType,
	KickUserOffLineType,// 被T下线通知
	KeepLiveInfoResponseType,
	/**
	 * Constants ending in Response, Notify and Request are distinct values, not aliases, so a
	 * switch over this enum must list each one it handles.
	 */
	FriendIdListResponseType,
	GroupListResponseType,
	AttentionIdListResponseType,
	LiveNotifyIdListResponseType,// 我的关注在线列表
	AddFriendResponseType,
	FriendVerificationResponseType,
	RecvFriendVerificationResponseType,
	AddFriendConfirmResponseType,
	AddFrientNotifyType,
	DeleteFrientNotifyType,
	UserInfoResponseType,//返回自己资料
	FindFriendReqsponseType,
	AddBranchResponseType,
	BranchListResponseType,
	FriendStateNotifyType,
	FriendStateListResponseType,
	FriendOnlineStaResponseType,
	/**
	 * Group membership, roles and settings begin here. More group constants appear much later,
	 * from GetBranchFriendListResponseType onward, rather than in one block.
	 */
	JoinGroupResponseType,
	GroupVerificationResponseType,// 群验证通知
	JoinGroupNotifyType,
	QuitGroupResponseType,
	QuitGroupNotifyType,// 退群通知
	GroupMemberListResponseType,
	GroupMemberIDListResponseType,
	GroupManagerResponseType,
	FindGroupReqsponseType,
	CreateGroupReqsponseType,
	GroupInfoResponseType,
	GroupStateNotifyType, //在线状态通知
	UpdateGroupNoticeNotifyType, // 更新群公告
	GroupCardResponseType,
	GetGroupOptionResponseType,// 获取群选项
	GroupMsgModeResponseType,// 群消息接收模式
	UpdateGroupCardNotifyType, // 更新群名片通知
	GroupUserInfoResponseType,  // 查询群通知
	GroupUserGagNotifyType, // 禁言通知
	GetFriendBaseInfoListResponse,
	RegisterInterestGroupIdResponseType,
	UnRegisterInterestGroupIdResponseType,
	/**
	 * One-to-one and group variants of sending and receiving are separate constants.
	 */
	SendMsgResponseType,
	SendRecvMsgResponseType,
	SendGroupMsgResponseType,
	SendRecvGroupMsgResponseType,
	/**
	 * A lower-case leading letter, as in this constant and a few others, is part of the name, and
	 * name() and valueOf use it as written.
	 */
	historyMessageResponseType, // 获取历史消息
	historyGroupMessageResponseType, // 获取群历史消息
	SystemMsgNotifyType,
	ChannelListResponseType,
	FriendVerificationRequestType,
	GroupVerificationRequestType,
	KickoutGroupMemberInfoNotifyType,
	SetGroupManagerInfoNotifyType,
	DropGroupRequestNotifyType,
	UpdateGroupUserRemarkInfoNotifyType,
	UpdateGroupInfoNotifyType,
	UpdateGroupSettingRequestNotifyType,
	ChannelInfoReqsponseType,
	CollectionListReqsponseType,
	RecvMsgRequestNotifyType,
	RecvGroupMsgRequestNotifyType,
	ResultType,
	DeleteFrientResponseType,
	FriendReportResponseType,
	UpdateFriendRemarkResponseType,
	DeleteBranchResponseType,
	UpdateBranchNameResponseType,
	UpdateOnlineStateResponseType,// 更新在线状态
	FriendSettingResponseType,
	updateGroupSettingResType,
	updateGroupNoticeResType,// 更新群公告
	UpdateUserInfoResponseType,
	UpdateUserMoodResponseType,
	UpdateUserNicknameResponseType,
	UpdateUserAvatarResponseType,
	GetSocketErrorType,
	GetErrorMsgType,
	OnlineStatusNotifyType,  // 我的关注在线列表通知
	LiveNotifyType,// 关注回调
	/**
	 * Channel constants start here. Get and Set response constants run up to
	 * QueryAccountBalanceResponseType, and notifications follow from UserOnlineNotifyType.
	 */
	EnterChannelResponseType,
	SetChannelInfoResponseType,
	SetUserInfoResponseType,
	SetChannelBlackListResponseType,
	SetAmusementTaskFlowerResponseType,
	GetChannelManagerResponseType,
	SetChannelNoticeResponseType,
	GetUserBlackListResponseType,
	SendSysBroadcastMsgRequestType,
	SetLiveNotifyMeResponseType,
	ExitChannelResponseType,
	GetChannelInfoResponseType,
	GetChannelBlackListResponseType,
	GetAmusementTaskResponseType,
	GetChannelNoticeResponseType,
	GetMicStateInfoResponseType,
	GetGiftResponseType,
	GetSupportTeamsResponseType,
	GetIntimateResponseType,
	GetAnchorInfoResponseType,
	GetUserInfoResponseType,
	SetChannelManageUserInfoResponseType,
	GetControlGlobalResponseType,
	GetExpendTopUserResponseType,
	GetVisitRecordResponseType,
	SetCollectionUserChannelResponseType,
	SetAmusementTaskHeartResponseType,
	GetChannelUnionListResponseType,
	SetUserBlackListResponseType,
	GetCollectionUserChannelResponseType,
	GetOnlineUserInfoResponseType,
	GetOnlineRobotInfoResponseType,
	SendGiftResponseType,
	ControlMenuMicResponseType,
	GetMicUserListResponseType,
	ControlMicQueueResponseType,
	QueryAccountBalanceResponseType,
	UserOnlineNotifyType,
	OnlineUserCountNotifyType,
	SendFlowerNotifyType,
	SetChannelInfoNotifyType,
	ControlMicNotifyType,
	MicControlMenuNotifyType,
	SendGiftNotifyType,
	ExitChannelNotifyType,
	SubscribeLiveCountNotifyType,
	SetChannelBaseInfoNotifyType,
	SetChannelManagerNotifyType,
	SetChannelBroadcastNotifyType,
	SetChannelBlackUserNotifyType,
	SetUserInfoNotifyType,
	SetAnchorInfoNotifyType,
	BroadcastMsgNotifyType,
	SetBroadcastNotifyType,
	SetGiftNotifyType,
	SetControlGlobalNotifyType,
	ChannelManageUserInfoNotifyType,
	AnchorMicStartedNotifyType,
	SetNobleNotifyType,
	RenewNobleNotifyType,
	/**
	 * NetClientErrorType and the Server constants are connection-state entries. ServerRecovered is
	 * declared a few lines after ServerConnected and ServerDisConnected rather than beside them.
	 */
	NetClientErrorType,
	ServerConnected,
	ServerDisConnected,
	GetGroupManagerIdListResponseType,
	JoinGroupVerifyResponseType,// 我的入群申请通过通知
	ServerRecovered,
	OnLoginUpdateNotifyType,
	ExpendTopUserChangeNotify,
	GetChannelLimitUserListResponseType,
	SetChannelLimitUserNotifyType,
	FrozenUserNotifyType,
	FrozenChannelNotifyType,
	KickChannelUserNotifyType,
	
	/**
	 * Blank lines and comments between constants are only layout; they change neither ordinals nor
	 * anything else the language sees.
	 */
	GiftContinueEndNotifyType,
	PushNotifyType,
	GroupPushNotifyType,
	OnSendMessageErrorType,
	OnTimeOutType,
	OnConnectHandlerType,
	
	OnInviteJoinGroupRequestType,
	OnInviteJoinGroupReplyResponseType,
	
	GetVipUsersResponseType,
	
	ClickHeartNotifyType,
	
	OnNotifyBindChannelShortIDType,
	//开启直播
    onStartLiveResponseType,
    //关闭直播
    onStopLiveResponseType,
    //申请连麦
    onLinkUserResponseType,
    //邀请连麦
    onLinkAnchorResponseType,
    //拒绝连麦请求
    onRejectLinkResponseType,
    //同意连麦请求
    onAcceptLinkResponseType,
    //取消连麦请求
    onCancelLinkResponseType,
    //主播开播状态
    onLiveStateInfoResponseType,
    //直播间流量统计信息
    onLiveStatisticsInfoResponseType,
	
	//后台开播某个开关
    onNotifyStartLiveType,
    //后台关闭直播某个开关
    onNotifyStopLiveType,
    //主播连麦某个开关
    onNotifyLinkUserType,
    //观众连麦某个开关
    onNotifyLinkAnchorType,
    //管理员同意或拒绝连麦开关
    onNotifyLinkResultType,
    //观众同意或拒绝连麦开关
    onNotifyCancelLinkType,
	//主播被禁相关通知
	ForbidChannelMicNotifyType,
	ForbidAnchorMicNotifyType,

	//红包Callback
	OnGetRulesConfigResponseType, //获取红包规则
	OnSendRedPackResponseType, //发送红包
	OnGrabRedPackResponseType, //抢红包
	OnOpenRedPackResponseType, //拆红包
	OnGetRedPackLuckyListResponseType, //获取手气列表
	OnGetRedPackListResponseType, //获取红包列表
	OnNotifySendRedPackType, //发红包通知
	OnNotifyOpenRedPackType, //拆红包通知
	
	/**
	 * The group-administration block below mostly puts each Response constant directly before its
	 * Notify counterpart. These names drop the Type suffix that most earlier entries carry.
	 */
	GetBranchFriendListResponseType,
	JoinGroupVerifyRequestNotify,
	RejectJoinGroupNotify,
	JoinGroupAnswerQuestionResponse,
	InviteJoinGroupResponse,
	InviteJoinGroupNotify,
	ReplyInviteJoinGroupResponse,
	AgreeInviteJoinGroupNotify,
	RejectInviteJoinGroupNotify,
	GetGroupInfoResponseType,
	JoinGroupConfirmResponseType,
	GetGroupMemberListResponse,
	ModifyGroupImageResponse,
	ModifyGroupImageNotify,
	ModifyGroupNameResponse,
	ModifyGroupNameNotify,
	ModifyGroupIntroduceResponse,
	ModifyGroupIntroduceNotify,
	ModifyGroupNoticeResponse,
	ModifyGroupNoticeNotify,
	AddGroupAfficheResponse,
	AddGroupAfficheNotify,
	DeleteGroupAfficheResponse,
	DeleteGroupAfficheNotify,
	ModifyGroupMemberCardResponse,
	ModifyGroupMemberCardNotify,
	AllowMemberInviteResponse,
	AllowMemberInviteNotify,
	ForbidMemberTalkResponse,
	ForbidMemberTalkNotify,
	SetReceiveMemberMsgModeResponse,
	SetUserGroupVisibleResponse,
	ForbidAllMemberTalkResponse,
	ForbidAllMemberTalkNotify,
	SetGroupAdminResponse,
	SetGroupAdminNotify,
	SetJoinGroupVerifyModeResponse,
	SetJoinGroupVerifyModeNotify,
	SetGroupMsgPromptModeResponse,
	ReportResponse,
	GetAtTimesResponse,
	AddAtTimesResponse,
	GetGroupAfficheListResponse,
	DropGroupResponse,
	TransferGroupResponse,
	TransferGroupNotify,
	FriendChangeInfoNotify,
	GetUserFriendSettingResponse,
	AddToBlackListResponse,
	RemoveFromBlackListResponse,
	KickoutGroupMemberResponse,
	GetOtherMemberGroupListResponse,
	FriendVerificationNotifyType,
	
	
	OnInviteJoinGroupReplyNotify,// 管理员回复(同意/拒绝)群成员邀请通知
	InviteChannelManagersJoinResponse,
	
	OnLogType,

	/**
	 * Group category constants follow the same pattern of a Response constant followed by its
	 * Notify counterpart.
	 */
	GetGroupCategoryListResponse,
	ModifyGroupCategoryResponse,
	ModifyGroupCategoryNotify,
	
		//请求mts	
		OnCmdResponseRecvNotify, 
		OnCmdResponseErrorType,
		LoginMtsResponseType,
		//Mts信息返回
		MediaStatusNotificationType,
		MediaStatusSubNotificationType,
		/**
		 * The semicolon ends the constant list. Since no members are declared after it, Java would
		 * accept the list without it.
		 */
		MediaSignalingNotificationType;
	

}
