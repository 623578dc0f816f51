/*
 * Stand-in for Spring Security 2.0's captcha adapter interface, which no published jar holds:
 * the one member JCaptchaServiceProxyImpl implements.
 */
package org.springframework.security.captcha;

public interface CaptchaServiceProxy {

	/**
	 * @return true when the response is the right answer to the challenge handed out for id
	 */
	boolean validateReponseForId(String id, Object response);
}
