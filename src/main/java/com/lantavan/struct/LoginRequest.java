/*
 * Carries login settings through getters and setters: server host and port, login name and type,
 * password, online state, terminal type, MAC address and a camera flag. No method here builds
 * mBuffer; it is public for callers to fill, and toString prints every field including it.
 */
package com.lantavan.struct;

import java.util.Arrays;

/**
 * 登录请求类
 */
public class LoginRequest
{
    private String serverHost;
    /**
     * A short spans -32768 to 32767, so a port such as 40000 cast to short reads back as -25536,
     * and getServerPort() & 0xFFFF recovers 40000.
     */
    private short serverPort;
    private String login_name;
    private short login_type;
    private String password;

    private short online_state;
    private short terminal_type; // 手机:T_TYPE_TTMV_ANDROID
    private String mac_addr; // mac 地址
    /**
     * has_camera, online_state and login_type are shorts, and their setters check no values.
     */
    private short has_camera;
	public byte[] mBuffer = null;


    public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public short getServerPort() {
		return serverPort;
	}

	public void setServerPort(short serverPort) {
		this.serverPort = serverPort;
	}

	public String getLogin_name()
    {
        return login_name;
    }

    public void setLogin_name(String login_name)
    {
        this.login_name = login_name;
    }

    public short getLogin_type()
    {
        return login_type;
    }

    public void setLogin_type(short login_type)
    {
        this.login_type = login_type;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public short getOnline_state()
    {
        return online_state;
    }

    public void setOnline_state(short online_state)
    {
        this.online_state = online_state;
    }

    public short getTerminal_type()
    {
        return terminal_type;
    }

    public void setTerminal_type(short terminal_type)
    {
        this.terminal_type = terminal_type;
    }

    public String getMac_addr()
    {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr)
    {
        this.mac_addr = mac_addr;
    }

    public short getHas_camera()
    {
        return has_camera;
    }

    public void setHas_camera(short has_camera)
    {
        this.has_camera = has_camera;
    }

	/**
	 * Arrays.toString prints "null" while mBuffer is unset, and the byte values once it is
	 * assigned.
	 */
	@Override
	public String toString() {
		return "LoginRequest{" +
				"serverHost='" + serverHost + '\'' +
				", serverPort=" + serverPort +
				", login_name='" + login_name + '\'' +
				", login_type=" + login_type +
				", password='" + password + '\'' +
				", online_state=" + online_state +
				", terminal_type=" + terminal_type +
				", mac_addr='" + mac_addr + '\'' +
				", has_camera=" + has_camera +
				", mBuffer=" + Arrays.toString(mBuffer) +
				'}';
	}
}
