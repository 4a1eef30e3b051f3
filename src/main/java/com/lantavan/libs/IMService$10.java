package com.lantavan.libs;

import com.lantavan.struct.MsgResponseType;

/**
 * Maps each MsgResponseType to its case index in IMService's response switch.
 */
class IMService$10
{
	/**
	 * Indexed by MsgResponseType ordinal and sized from values(), so every ordinal is in range.
	 * Slots never assigned stay 0, which matches no case index and so falls to the switch's
	 * default branch.
	 */
	static final int[] $SwitchMap$com$ttmv$struct$MsgResponseType = new int[MsgResponseType.values().length];

	/**
	 * Case indices run 1 to 105 with no gaps or repeats, and 0 is kept for unmapped constants.
	 * Each value must match its case label in IMService's switch, so renumbering one here means
	 * renumbering it there too.
	 */
	static
	{
		// Each lookup gets its own try so that if a constant is absent from the MsgResponseType
		// loaded at run time, only that slot stays 0 and the rest are still filled.
		try
		{
			// Ordinals are read when the class initialises rather than fixed here, so reordering
			// the enum's constants does not break the mapping.
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.OnTimeOutType.ordinal()] = 1;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.LoginMtsResponseType.ordinal()] = 2;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetGroupCategoryListResponse.ordinal()] = 3;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.OnLogType.ordinal()] = 4;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			// Connection state events (connected, disconnected, recovered) take indices 5 to 7 and
			// are dispatched like any server response.
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ServerConnected.ordinal()] = 5;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ServerDisConnected.ordinal()] = 6;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ServerRecovered.ordinal()] = 7;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GroupPushNotifyType.ordinal()] = 8;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.LoginResponseType.ordinal()] = 9;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.FriendStateListResponseType.ordinal()] = 10;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetBranchFriendListResponseType.ordinal()] = 11;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetFriendBaseInfoListResponse.ordinal()] = 12;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			// The lowercase constant names here and at index 14 are spelled as the enum declares
			// them. Renaming either must be mirrored in MsgResponseType, or that slot is skipped
			// silently through the caught error.
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.historyMessageResponseType.ordinal()] = 13;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.historyGroupMessageResponseType.ordinal()] = 14;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.FriendStateNotifyType.ordinal()] = 15;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.FriendSettingResponseType.ordinal()] = 16;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetUserFriendSettingResponse.ordinal()] = 17;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.RecvMsgRequestNotifyType.ordinal()] = 18;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.RecvGroupMsgRequestNotifyType.ordinal()] = 19;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.QuitGroupNotifyType.ordinal()] = 20;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.QuitGroupResponseType.ordinal()] = 21;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.DropGroupRequestNotifyType.ordinal()] = 22;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.JoinGroupNotifyType.ordinal()] = 23;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.RejectJoinGroupNotify.ordinal()] = 24;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.OnInviteJoinGroupReplyNotify.ordinal()] = 25;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.AgreeInviteJoinGroupNotify.ordinal()] = 26;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.RejectInviteJoinGroupNotify.ordinal()] = 27;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.JoinGroupAnswerQuestionResponse.ordinal()] = 28;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.JoinGroupResponseType.ordinal()] = 29;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.JoinGroupVerifyResponseType.ordinal()] = 30;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.JoinGroupVerifyRequestNotify.ordinal()] = 31;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.InviteJoinGroupNotify.ordinal()] = 32;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.OnInviteJoinGroupReplyResponseType.ordinal()] = 33;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.KickoutGroupMemberInfoNotifyType.ordinal()] = 34;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.AddFriendResponseType.ordinal()] = 35;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.FriendVerificationResponseType.ordinal()] = 36;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.FriendVerificationNotifyType.ordinal()] = 37;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			// AddFrientNotifyType and the DeleteFrient constants at 40 and 41 are spelled as the
			// enum declares them.
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.AddFrientNotifyType.ordinal()] = 38;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.RecvFriendVerificationResponseType.ordinal()] = 39;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.DeleteFrientResponseType.ordinal()] = 40;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.DeleteFrientNotifyType.ordinal()] = 41;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.FriendOnlineStaResponseType.ordinal()] = 42;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.UserInfoResponseType.ordinal()] = 43;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.KickUserOffLineType.ordinal()] = 44;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.KeepLiveInfoResponseType.ordinal()] = 45;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.OnlineStatusNotifyType.ordinal()] = 46;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.AddToBlackListResponse.ordinal()] = 47;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.RemoveFromBlackListResponse.ordinal()] = 48;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.UpdateFriendRemarkResponseType.ordinal()] = 49;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetGroupAfficheListResponse.ordinal()] = 50;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.AddGroupAfficheResponse.ordinal()] = 51;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.AddGroupAfficheNotify.ordinal()] = 52;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ModifyGroupNoticeResponse.ordinal()] = 53;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ModifyGroupNoticeNotify.ordinal()] = 54;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.DeleteGroupAfficheResponse.ordinal()] = 55;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.FriendReportResponseType.ordinal()] = 56;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GroupInfoResponseType.ordinal()] = 57;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ModifyGroupNameResponse.ordinal()] = 58;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ModifyGroupIntroduceResponse.ordinal()] = 59;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.AllowMemberInviteResponse.ordinal()] = 60;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.SetJoinGroupVerifyModeResponse.ordinal()] = 61;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.SetGroupAdminResponse.ordinal()] = 62;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.SetGroupAdminNotify.ordinal()] = 63;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ForbidAllMemberTalkResponse.ordinal()] = 64;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetAtTimesResponse.ordinal()] = 65;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ForbidAllMemberTalkNotify.ordinal()] = 66;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ForbidMemberTalkResponse.ordinal()] = 67;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ForbidMemberTalkNotify.ordinal()] = 68;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.OnConnectHandlerType.ordinal()] = 69;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.FrozenUserNotifyType.ordinal()] = 70;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetSocketErrorType.ordinal()] = 71;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetErrorMsgType.ordinal()] = 72;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.PushNotifyType.ordinal()] = 73;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			// CreateGroupReqsponseType is spelled as the enum declares it.
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.CreateGroupReqsponseType.ordinal()] = 74;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.DropGroupResponse.ordinal()] = 75;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetGroupMemberListResponse.ordinal()] = 76;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetOtherMemberGroupListResponse.ordinal()] = 77;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.SetReceiveMemberMsgModeResponse.ordinal()] = 78;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ModifyGroupMemberCardResponse.ordinal()] = 79;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ModifyGroupMemberCardNotify.ordinal()] = 80;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.TransferGroupResponse.ordinal()] = 81;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.TransferGroupNotify.ordinal()] = 82;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ModifyGroupImageResponse.ordinal()] = 83;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.SetUserGroupVisibleResponse.ordinal()] = 84;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ReportResponse.ordinal()] = 85;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.KickoutGroupMemberResponse.ordinal()] = 86;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.InviteJoinGroupResponse.ordinal()] = 87;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.InviteChannelManagersJoinResponse.ordinal()] = 88;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GroupListResponseType.ordinal()] = 89;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.SendGiftResponseType.ordinal()] = 90;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.EnterChannelResponseType.ordinal()] = 91;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.ExitChannelResponseType.ordinal()] = 92;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetChannelInfoResponseType.ordinal()] = 93;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetAnchorInfoResponseType.ordinal()] = 94;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			// Although named as a request, SendSysBroadcastMsgRequestType is mapped and dispatched
			// like the response types.
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.SendSysBroadcastMsgRequestType.ordinal()] = 95;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetUserInfoResponseType.ordinal()] = 96;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.SetLiveNotifyMeResponseType.ordinal()] = 97;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetControlGlobalResponseType.ordinal()] = 98;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.SetCollectionUserChannelResponseType.ordinal()] = 99;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetVisitRecordResponseType.ordinal()] = 100;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetCollectionUserChannelResponseType.ordinal()] = 101;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetUserBlackListResponseType.ordinal()] = 102;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.SetAmusementTaskFlowerResponseType.ordinal()] = 103;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.GetGiftResponseType.ordinal()] = 104;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			// A constant added to MsgResponseType needs a new entry here with the next free index
			// (106), plus a matching case. Without both, it reaches only the default branch.
			$SwitchMap$com$ttmv$struct$MsgResponseType[MsgResponseType.SetGiftNotifyType.ordinal()] = 105;
		} catch (NoSuchFieldError e)
		{
		}
	}
}
