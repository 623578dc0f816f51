/*
 * Adapts a JCaptcha ImageCaptchaService to Spring Security's CaptchaServiceProxy by forwarding
 * each validation call; the service must be injected through the setter before use.
 */
package com.alsabex.uums.captcha;

import com.octo.captcha.service.image.ImageCaptchaService;

import org.springframework.security.captcha.CaptchaServiceProxy;

public class JCaptchaServiceProxyImpl implements CaptchaServiceProxy {
    private ImageCaptchaService jcaptchaService;
    
	public boolean validateReponseForId(String id, Object response) {
		return jcaptchaService.validateResponseForID(id, response);
	}

	public void setJcaptchaService(ImageCaptchaService jcaptchaService) {
		this.jcaptchaService = jcaptchaService;
	}

}
