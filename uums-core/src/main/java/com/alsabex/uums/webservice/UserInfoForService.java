package com.alsabex.uums.webservice;

/**
 * 通过webservice登录的会话，按会话ID保存在AuthenticationHandler中。
 */
public class UserInfoForService {
}
