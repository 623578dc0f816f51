/*
 * Loads coderule.properties from the classpath on the first request and then serves trimmed rule
 * strings by key. The static cache and the synchronized method stop two concurrent first calls
 * from loading the file twice.
 */
package com.alsabex.uums.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取编码规则(coderule.properties)。规则中每一位数字是一级编码的长度，如"224"。
 */
public class PropertiesUtil {

	private static final String CODE_RULE_FILE = "coderule.properties";

	private static Properties codeRules;

	/**
	 * 获取编码规则
	 * @param ruleCode 规则的键，见Const.RULE_CODE_*
	 * @return 编码规则
	 * @throws IOException 规则文件不能读取，或没有该键
	 */
	public static synchronized String getCodeRule(String ruleCode) throws IOException {
		if (codeRules == null) {
			InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(CODE_RULE_FILE);
			if (in == null) {
				throw new IOException(CODE_RULE_FILE + "不存在!");
			}
			Properties props = new Properties();
			try {
				props.load(in);
			} finally {
				in.close();
			}
			// The cache is assigned only after a successful load, so a failed read leaves it null
			// and the next call tries again.
			codeRules = props;
		}
		String rule = codeRules.getProperty(ruleCode);
		if (rule == null) {
			throw new IOException(CODE_RULE_FILE + "中没有编码规则：" + ruleCode);
		}
		return rule.trim();
	}
}
