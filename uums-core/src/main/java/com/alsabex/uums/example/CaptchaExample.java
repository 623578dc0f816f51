package com.alsabex.uums.example;

import com.alsabex.uums.captcha.JCaptchaServiceProxyImpl;
import com.octo.captcha.component.image.backgroundgenerator.UniColorBackgroundGenerator;
import com.octo.captcha.component.image.fontgenerator.RandomFontGenerator;
import com.octo.captcha.component.image.textpaster.SimpleTextPaster;
import com.octo.captcha.component.image.wordtoimage.ComposedWordToImage;
import com.octo.captcha.component.word.wordgenerator.DummyWordGenerator;
import com.octo.captcha.engine.GenericCaptchaEngine;
import com.octo.captcha.image.gimpy.GimpyFactory;
import com.octo.captcha.service.captchastore.FastHashMapCaptchaStore;
import com.octo.captcha.service.image.DefaultManageableImageCaptchaService;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.springframework.security.captcha.CaptchaServiceProxy;

/**
 * The captcha adapter in use: a JCaptcha image service whose words come from a fixed word generator (so the
 * right answer is known here), wrapped in JCaptchaServiceProxyImpl; a challenge is asked for an id (as the
 * captcha filter would for a session id), then a wrong and a right answer are checked through the adapter.
 * JCaptcha forgets a challenge once it is answered, so each answer gets its own challenge.
 */
public class CaptchaExample {

	public static void main(String[] args) {
		GimpyFactory gimpy = new GimpyFactory(new DummyWordGenerator("UUMS"),
				new ComposedWordToImage(new RandomFontGenerator(20, 30),
						new UniColorBackgroundGenerator(150, 50), new SimpleTextPaster(4, 4, Color.BLACK)));
		DefaultManageableImageCaptchaService jcaptcha = new DefaultManageableImageCaptchaService(
				new FastHashMapCaptchaStore(), new GenericCaptchaEngine(new GimpyFactory[] { gimpy }), 180, 1000, 750);
		JCaptchaServiceProxyImpl adapter = new JCaptchaServiceProxyImpl();
		adapter.setJcaptchaService(jcaptcha);
		CaptchaServiceProxy proxy = adapter;

		BufferedImage challenge = jcaptcha.getImageChallengeForID("session-1");
		System.out.println("challenge for session-1: " + challenge.getWidth() + "x" + challenge.getHeight() + " image");
		System.out.println("answer ABCD: " + proxy.validateReponseForId("session-1", "ABCD"));
		jcaptcha.getImageChallengeForID("session-1");
		System.out.println("answer UUMS: " + proxy.validateReponseForId("session-1", "UUMS"));
	}
}
