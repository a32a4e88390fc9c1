/*
 * Reads a classpath resource into a UTF-8 string; on an IOException it prints the trace and
 * returns null.
 */
package kn.uni.cls.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MacroUtils
{
	public static String getContents(String macroName) {
		try (BufferedInputStream bis = new BufferedInputStream(MacroUtils.class.getClassLoader().getResourceAsStream(macroName))) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			// Reads one byte at a time until -1 marks the end of the stream.
			for (int result = bis.read(); result != -1; result = bis.read()) {
				buf.write(result);
			}
			return buf.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
