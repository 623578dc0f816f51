package com.alsabex.uums.example;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The README's captcha example: through JCaptchaServiceProxyImpl, a JCaptcha image service refuses the wrong
 * answer to its challenge and accepts the right one.
 */
public class CaptchaExampleTest {

	@Test
	public void wrongAnswerIsFalseRightAnswerIsTrue() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			CaptchaExample.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString("UTF-8").contains("answer ABCD: false"));
		assertTrue(printed.toString("UTF-8").contains("answer UUMS: true"));
	}
}
