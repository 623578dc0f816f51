/*
 * Imports users in bulk from an uploaded Excel workbook read with jxl. save() walks the first
 * sheet row by row and checks twelve columns in a fixed order. It looks up departments through
 * orgManager and existing users through userManager, builds a TUumsBaseUser for each row and saves
 * it. Every row's error or success line is appended to one report, which ends up in message.
 * excelFile must be set through setExcelFile before save runs.
 */
package com.alsabex.uums.userimport;

import com.alsabex.uums.bo.TUumsBaseOrg;
import com.alsabex.uums.bo.TUumsBaseUser;
import com.alsabex.uums.organisemanage.IOrgManager;
import com.alsabex.uums.usermanage.IUserManager;
import com.alsabex.uums.util.Md5;
import com.strongmvc.webapp.action.BaseActionSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.struts2.config.ParentPackage;
import org.springframework.beans.factory.annotation.Autowired;

@ParentPackage("default")
public class UserImportAction extends BaseActionSupport<TUumsBaseUser>{

	/**
	 * Workbook that save reads; save dereferences it without a null check.
	 */
	private File excelFile;
	/**
	 * Report text built by save, one line per row or a single error line, exposed through
	 * getMessage.
	 */
	private String message;

	private IOrgManager orgManager;

	/**
	 * orgManager is injected through this setter, while userManager is injected on the field.
	 */
	@Autowired
	public void setOrgManager(IOrgManager orgManager) {
		this.orgManager = orgManager;
	}
	
	

	// 注入用户管理的Manager
	@Resource
	private IUserManager userManager;

	public String delete() throws Exception {
		return null;
	}

	public String input() throws Exception {
		return null;
	}

	/**
	 * Returns the same result name as save, so the view shows whatever message currently holds.
	 */
	public String list() throws Exception {
		return "success";
	}

	protected void prepareModel() throws Exception {

	}

	@SuppressWarnings("deprecation")
	public String save() throws Exception {
		StringBuilder sb = new StringBuilder();
		File modelFile=excelFile;
		// A missing file ends the import at once, and this line is the whole report.
		if(!modelFile.exists())	{
			sb.append("【"+modelFile.getPath()+"】配置文件不匹配，请重新下载最新模板！\n");
			System.out.println(sb.toString());
			message=sb.toString();
			return "success";
		}
			System.out.println("一键导入功能，文件路径:" + modelFile.getPath());
			InputStream is = new FileInputStream(modelFile);
			// 根据读入的Excel文件来创建出一个Workbook实例
			Workbook rwb;
			// The finally block closes the stream whether or not parsing succeeds; rows are read
			// afterwards from rwb.
			try {
				rwb = Workbook.getWorkbook(is);
			} finally {
				is.close();
			}
			// 取第一张工作表
			Sheet sheet = rwb.getSheet(0);
			// Any exception thrown while reading rows stops the remaining rows and appends a
			// format error after the lines already reported.
			try {
			// 读取用户导入信息，第一行为表头
			for (int j = 1; j < sheet.getRows(); j++) {
				TUumsBaseUser user = new TUumsBaseUser();
				user.setUserId(null);
				String sort = sheet.getCell(0, j).getContents().trim();
				String orgSysCode = sheet.getCell(1, j).getContents().trim();
				String userLoginName = sheet.getCell(2, j).getContents().trim();
				String userName = sheet.getCell(3, j).getContents().trim();
				String userCode = sheet.getCell(4, j).getContents().trim();
				String password = sheet.getCell(5, j).getContents().trim();
				String userType = sheet.getCell(6, j).getContents().trim();
				String tel = sheet.getCell(7, j).getContents().trim();
				String otherOrgsysCodes = sheet.getCell(8, j).getContents().trim();
				String otherJobs = sheet.getCell(9, j).getContents().trim();
				String adAccount = sheet.getCell(10, j).getContents().trim();
				String email = sheet.getCell(11, j).getContents().trim();
				
				// Each check appends an error and uses continue, so the first failing column skips
				// the row and later columns go unchecked. Sort accepts digits only, so "007"
				// becomes 7 while "-1" and "1.5" are rejected.
				if(sort!=null&&!"".equals(sort)){
					if(!testNumber(sort)){
						sb.append("错误：第【" + (j + 1) +"】行 排序必须为0或正整数！\n");
						continue;
					}else{
						user.setUserSequence(Long.parseLong(sort));
					}
				}else{
					sb.append("错误：第【" + (j + 1) + "】行 排序不能为空！\n");
					continue;
				}
				
				// 设置用户机构
				TUumsBaseOrg org;
				// org is kept for building orgIds and supOrgCode further down.
				if (orgSysCode != null && !"".equals(orgSysCode)) {
					org = orgManager
							.getOrgInfoBySyscode(orgSysCode);
					if (org == null) {
						sb.append("错误：第【" + (j + 1) + "】行当前所属部门系统编码【" + orgSysCode
								+ "】未能找到相应的部门！\n");
						continue;
					} else {
						user.setOrgId(org.getOrgId());
					}
				} else {
					sb.append("错误：第【" + (j + 1) + "】行当前所属部门系统编码不能为空！\n");
					continue;
				}
				// 设置登录帐号
				if (userLoginName != null && !"".equals(userLoginName)) {
					TUumsBaseUser baseUser = userManager
							.getUserInfoByLoginname(userLoginName);
					if (baseUser != null) {
						sb.append("错误：第【" + (j + 1) + "】行存在相同的登录账号！\n");
						continue;
					} else {
						user.setUserLoginname(userLoginName);
					}
				} else {
					sb.append("错误：第【" + (j + 1) + "】行登录账号不能为空！\n");
					continue;
				}
				// 设置姓名
				if (userName != null && !"".equals(userName)) {
					user.setUserName(userName);
				} else {
					sb.append("错误：第【" + (j + 1) + "】行用户姓名不能为空！\n");
					continue;
				}
				// 设置用户编号
				if (userCode != null && !"".equals(userCode)) {
					TUumsBaseUser codeUser = userManager
							.getUserInfoByUserCode(userCode);
					if (codeUser != null) {
						sb.append("错误：第【" + (j + 1) + "】行存在相同的用户编号！\n");
						continue;
					} else {
						user.setUserSyscode(userCode);
					}
				} else {
					sb.append("错误：第【" + (j + 1) + "】行用户编号不能为空！\n");
					continue;
				}
				// 设置密码
				if (password != null && !"".equals(password)) {
					// Only the digest from Md5 is stored, never the cell text.
					user.setUserPassword(new Md5().getMD5ofStr(password));
				} else {
					sb.append("错误：第【" + (j + 1) + "】行登录密码不能为空！\n");
					continue;
				}
				// 设置用户类型
				if (userType != null && !"".equals(userType)) {
					// Only the exact strings "0" and "1" are accepted, and the value is stored in
					// rest1.
					if ("0".equals(userType) || "1".equals(userType)) {
						user.setRest1(userType);
					} else {
						sb.append("错误：第【" + (j + 1) + "】行用户类型不能输入0和1以外的其他数据！\n");
						continue;
					}
				} else {
					sb.append("错误：第【" + (j + 1) + "】行用户类型不能为空！\n");
					continue;
				}
				// 设置兼职部门
				if (otherOrgsysCodes != null && !"".equals(otherOrgsysCodes)) {
					// The parts are not trimmed, so "A, B" looks up the code " B".
					String[] orgsysCodes = otherOrgsysCodes.split(",");
					boolean flag = false;
					// 验证兼职部门是否存在
					for (int i = 0; i < orgsysCodes.length; i++) {
						TUumsBaseOrg otherOrg = orgManager
								.getOrgInfoBySyscode(orgsysCodes[i]);
						if (otherOrg == null) {
							flag = true;
							sb.append("错误：第【" + (j + 1) + "】行兼职部门系统编码【" + orgsysCodes[i]
									+ "】未找到相应的部门！\n");
							break;
						}
					}
					if (flag) {
						continue;
					} else {
						// 将用户的兼职部门放入
						boolean contains = false;
						// contains decides whether the primary department's id is put in front of
						// the list.
						for (int i = 0; i < orgsysCodes.length; i++) {
							if (orgSysCode.equals(orgsysCodes[i])) {
								contains = true;
								break;
							}
						}
						if (contains) {
							// 主部门包含在兼职部门中时，orgIds和supOrgCode按兼职部门的原顺序拼接
							String orgIds = "";
							String supCode = "";
							// Every code was found by the check above, so org_temp is set here.
							// For example, codes "A,B" with ids 10 and 20 give orgIds ",10,20,".
							for (int i = 0; i < orgsysCodes.length; i++) {
								TUumsBaseOrg org_temp = orgManager
										.getOrgInfoBySyscode(orgsysCodes[i]);
								orgIds += "," + org_temp.getOrgId();
								supCode += "," + org_temp.getSupOrgCode();
							}
							if (!"".equals(orgIds)) {
								user.setOrgIds(orgIds + ",");
							}
							if (!"".equals(supCode)) {
								user.setSupOrgCode(supCode + ",");
							}
						} else {
							// 兼职部门不包含主部门时，orgIds=“主部门,兼职部门”，supOrgCode=“主部门父部门,兼职部门父部门”
							String orgIds = "";
							String supCode = "";
							// For example, with primary id 5 and codes whose ids are 10 and 20,
							// orgIds becomes ",5,10,20,". supOrgCode is built the same way from
							// the parent codes.
							for (int i = 0; i < orgsysCodes.length; i++) {
								TUumsBaseOrg org_temp = orgManager
										.getOrgInfoBySyscode(orgsysCodes[i]);
								orgIds += "," + org_temp.getOrgId();
								supCode += "," + org_temp.getSupOrgCode();
							}
							// orgIds stays empty only when the split yields no parts, as with a
							// cell holding only commas. In that case orgIds and supOrgCode are
							// left unset.
							if (!"".equals(orgIds)) {
								user.setOrgIds("," + org.getOrgId() + orgIds
										+ ",");
							}
							if (!"".equals(supCode)) {
								user.setSupOrgCode(","
										+ org.getSupOrgCode() + supCode + ",");
							}
						}
					}
				}else{
					// With no part-time departments, both fields hold only the primary department,
					// e.g. ",5,".
					user.setOrgIds("," + org.getOrgId() + ",");
					user.setSupOrgCode("," + org.getSupOrgCode() + ",");
				}
				
				// Optional columns are stored as read, and empty values are allowed.
				user.setRest3(otherJobs);
				user.setRest4(adAccount);
				user.setUserEmail(email);
				user.setUserTel(tel);
				// A save failure is logged and reported for that row only, and the loop goes on to
				// the next row.
				try {
					userManager.saveUserByOldOrgIds(user, "");
					sb.append("第【" + (j + 1) + "】行，【" + userName
							+ "】用户信息保存成功！\n");
				} catch (Exception e) {
					e.printStackTrace();
					sb.append("错误：第【" + (j + 1) + "】行，【" + userName
							+ "】用户信息保存失败！\n");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			sb.append("导入的数据源文件格式有误！\n");
		}
		rwb.close();
		System.out.println(sb.toString());
		// The result is "success" whatever the rows produced, so the report is the only sign of
		// failure.
		message = sb.toString();
		return "success";
	}

	/**
	 * 通过正则表达式验证输入是否为非负整数
	 * 
	 * @param number
	 *            需要验证的字符串 返回true，则表示当前字符串为非负整数数字，否则不是
	 */
	private boolean testNumber(String number) {
		// matches() requires the whole string to be one or more digits, so an empty string returns
		// false.
		Pattern pattern = Pattern.compile("^\\d+$");
		Matcher mc = pattern.matcher(number);
		return mc.matches();
	}

	@Override
	public TUumsBaseUser getModel() {
		// No model object is exposed; save builds a fresh TUumsBaseUser for each row instead.
		return null;
	}

	public File getExcelFile() {
		return excelFile;
	}

	public void setExcelFile(File excelFile) {
		this.excelFile = excelFile;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public IOrgManager getOrgManager() {
		return orgManager;
	}
}
