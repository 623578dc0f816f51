/*
 * Stand-in for JDK 6's internal JPEG codec (see ImageFormatException): reads one JPEG image.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageDecoder {

	BufferedImage decodeAsBufferedImage() throws IOException, ImageFormatException;
}
