/*
 * Decodes a login reply into typed fields by reading the constructor's byte array through
 * ParseStruct in one fixed order. Parsing runs once, inside the constructor, and only when the
 * array's length equals the length passed in. Otherwise every field keeps its Java default: result
 * and the ids read 0 and the strings are null. The getters then expose the decoded values, and
 * login_reason is the only field with a setter.
 */
package com.lantavan.struct;

import java.io.Serializable;
import java.util.Arrays;

/*
 * 参照结构体 
 * typedef struct
{
	short result;
	long long user_id;
	long long tt_number;
	char nick_name[64];
	short avatar_id;
	char avatar[512];
    char token[64];
	char error_msg[128];
	short login_reason;

	LoginRes():result(-1),user_id(0),tt_number(0),login_reason(0)
	{}

}LoginRes_t;
* */
public class LoginResponse implements Serializable{


	private static final long serialVersionUID = 1L;
    private int mLength;
    private ParseStruct parse;
    private byte[] mBuffer;

	private short result;
	private long user_id;
	private long tt_number;
	private String nick_name;
	private short avatar_id;         //头像id
	private String avatar;             //头像地址
    private String token;             //服务器分发的token
	private String error_msg;		//错误提示信息
	private short login_reason;

	public LoginResponse(int len, byte[] src)
	{
		this.mLength = len;
		this.mBuffer = src;		
		
		// Parsing has to happen here because no other public method starts it, and later changes
		// to the array are never re-read.
		ParseResponse(mLength);
	}
		
	private void ParseResponse(int len)
	{
	    parse = new ParseStruct(mBuffer);
		// isRight only checks that the array length equals len. The reads below consume
		// 2+8+8+64+2+512+64+128+2 = 790 bytes, so a buffer that matches len but is shorter throws
		// partway through.
		if(parse.isRight(len))
		{

			result = parse.getShort();
			user_id = parse.getLong();
			tt_number = parse.getLong();
			nick_name = parse.getString(64);
			avatar_id = parse.getShort();
			avatar = parse.getString(512);
            token = parse.getString(64);
            // Only error_msg is decoded as GBK; the other strings use the platform default
            // charset. All of them are trimmed of NUL padding and spaces.
            error_msg = parse.getString(128, "GBK");
			login_reason = parse.getShort();
		}
			
	}


	public int getmLength() {
		return mLength;
	}


	public ParseStruct getParse() {
		return parse;
	}


	public byte[] getmBuffer() {
		return mBuffer;
	}


	public short getResult() {
		return result;
	}


	public long getUser_id() {
		return user_id;
	}


	public long getTt_number() {
		return tt_number;
	}


	public String getNick_name() {
		return nick_name;
	}


	public short getAvatar_id() {
		return avatar_id;
	}


	public String getAvatar() {
		return avatar;
	}


	public String getToken() {
		return token;
	}


	public String getError_msg() {
		return error_msg;
	}


	public short getLogin_reason() {
		return login_reason;
	}


	public void setLogin_reason(short login_reason) {
		this.login_reason = login_reason;
	}


	@Override
	public String toString() {
		return "LoginResponse{" +
				"mLength=" + mLength +
				", parse=" + parse +
				", mBuffer=" + Arrays.toString(mBuffer) +
				", result=" + result +
				", user_id=" + user_id +
				", tt_number=" + tt_number +
				", nick_name='" + nick_name + '\'' +
				", avatar_id=" + avatar_id +
				", avatar='" + avatar + '\'' +
				", token='" + token + '\'' +
				", error_msg='" + error_msg + '\'' +
				", login_reason=" + login_reason +
				'}';
	}
}
