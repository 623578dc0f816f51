/*
 * Stand-in for JDK 6's internal JPEG codec (com.sun.image.codec.jpeg), gone from the JDK since Java 7:
 * JCaptcha 1.0's ImageCaptcha writes and reads its image through it when a captcha is serialized, so no
 * image captcha class loads without these types. This is the codec's error.
 */
package com.sun.image.codec.jpeg;

public class ImageFormatException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
