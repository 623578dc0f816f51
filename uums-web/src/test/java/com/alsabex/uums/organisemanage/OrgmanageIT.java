/*
 * Tests the organisation screens of the running application through one WebClient that logs in as
 * admin before each test. Each check reads either the page returned or the database rows
 * afterwards, through WebClient.sql. Organisations are made with add, which takes the next free
 * code and sequence from the add-child form and posts them back; id then maps a code to its row
 * id. The tests delete nothing they make, so counts and page positions are read from the database
 * at run time.
 */
package com.alsabex.uums.organisemanage;

import static com.alsabex.uums.WebClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;

import com.alsabex.uums.WebClient;

/**
 * The organisation screens (OrgmanageAction) against the started application, logged in as admin:
 * one test per job, then a rule the jobs rest on. Each test makes its own organisations under the
 * top organisation of the seed data.
 */
public class OrgmanageIT {

	/**
	 * Id of the seed data's top organisation, whose syscode is 001. The lazy-load check below also
	 * finds the admin user under this same id.
	 */
	private static final String TOP = "00000000000000000000000000000001";

	/**
	 * Column headers of the export sheet, in order. export() checks the sheet's header row against
	 * them and importFile writes them out, so every row array has this length.
	 */
	private static final String[] HEAD = { "机构ID", "机构编号", "机构代码", "区划代码", "机构名称", "机构类型", "机构地址", "机构电话",
			"机构传真", "机构描述", "排序序号", "扩展信息1", "扩展信息2", "扩展信息3", "扩展信息4" };

	/**
	 * JUnit makes a new instance for each test, so each test runs in its own session.
	 */
	private final WebClient admin = new WebClient();

	@Before
	public void login() throws Exception {
		admin.login("admin", "admin");
	}

	@Test
	public void browseTheTreeAndLoadChildrenAndUsers() throws Exception {
		assertTrue(admin.get("/organisemanage/orgmanage-content.jsp").body.contains("name=\"organiseTree\""));
		String code = add(TOP, "001", "浏览部", "0");
		// json undoes the &quot; escaping, so the tree JSON embedded in the page can be matched as
		// plain text.
		String tree = json(action("tree.action"));
		assertTrue(tree.contains("\"text\":\"浏览部\"") && tree.contains("\"orgSyscode\":\"" + code + "\""));
		// lazyLoadChildOrgs answers with single-quoted JavaScript literals. The next action
		// answers with strict JSON and spells its parameter orgSysCode.
		assertTrue(action("lazyLoadChildOrgs.action?orgSyscode=001").contains("name:'浏览部',code:'" + code + "',type:'org'"));
		String children = action("lazyLoadUserAndChildOrgs.action?orgSysCode=001");
		assertTrue(children.contains("{\"id\":\"" + id(code) + "\",\"name\":\"浏览部\",\"code\":\"" + code + "\",\"type\":\"org\"}"));
		assertTrue(children.contains("{\"id\":\"" + TOP + "\",\"name\":\"系统管理员\",\"code\":\"00000001\",\"type\":\"user\"}"));
		// An organisation with neither children nor users.
		assertEquals("[]", action("lazyLoadUserAndChildOrgs2.action?orgSyscode=" + code));
	}

	@Test
	public void openShowsFieldsManagerAreaAndPosts() throws Exception {
		String orgId = id(add(TOP, "001", "查看部", "0"));
		// The area is joined to the organisation through ORG_AREA_CODE '31', and the post through
		// a T_UUMS_BASE_POSTORG row.
		sql("INSERT INTO T_UUMS_BASE_AREACODE (AC_ID, AC_NAME, AC_CODE, AC_PARENT) VALUES ('OPEN-AREA', '查看区', '31', '1')");
		sql("INSERT INTO T_UUMS_BASE_POST (POST_ID, POST_NAME, POST_ISOVERALL) VALUES ('OPEN-POST', '查看岗', '0')");
		sql("INSERT INTO T_UUMS_BASE_POSTORG (ID, ORG_ID, POST_ID) VALUES ('OPEN-POSTORG', ?, 'OPEN-POST')", orgId);
		sql("UPDATE T_UUMS_BASE_ORG SET ORG_MANAGER = ?, ORG_AREA_CODE = '31', ORG_ADDR = '查看路1号' WHERE ORG_ID = ?", TOP, orgId);
		// audittype=get opens the existing organisation, so the form shows its saved fields, the
		// manager's name, the area's name and its posts.
		String page = action("input.action?audittype=get&orgId=" + orgId);
		assertTrue(page.contains("value=\"查看部\"") && page.contains("value=\"查看路1号\""));
		assertTrue(page.contains("id=\"userName\" value=\"系统管理员\"") && page.contains("id=\"areacodeName\" value=\"查看区\""));
		assertTrue(page.contains("岗位：查看岗"));
		// No organisation ("null", as delete sends it back without one): the form of a new one.
		assertTrue(action("input.action?orgId=null").contains("新增组织机构"));
	}

	@Test
	public void addChildThenChangeItsCodeAndType() throws Exception {
		// The add-child form offers a free code under TOP. compareCode answers "111" for a free
		// code and "000" for a used one, and checkOrgNameIsExit answers "false" for a free name.
		String code = field(action("addchild.action?orgId=" + TOP + "&orgSysCode=001"), "orgSyscode");
		assertEquals("111", action("compareCode.action?orgId=&orgcode=" + code));
		assertEquals("false", action("checkOrgNameIsExit.action?orgId=&orgName=" + encode("编辑单位")));
		assertEquals("false", action("checkFatherIsdel.action?orgSysCode=" + code));
		assertEquals("true", action("checkParentOrgIsOrg.action?orgSysCode=" + code));
		// A used code, a used name.
		assertEquals("000", action("compareCode.action?orgId=&orgcode=001"));
		assertEquals("true", action("checkOrgNameIsExit.action?orgId=&orgName=" + encode("总部")));
		// An empty orgId creates the organisation, and isOrg "1" makes it a unit. The reply
		// reloads the tree frame.
		save("", "编辑单位", code, "1", "", "");
		assertTrue(admin.body.contains("parent.organiseTree.location='/uums/organisemanage/orgmanage!tree.action'"));
		String unitId = id(code);
		// A unit's SUP_ORG_CODE is its own code. For example, a code of 001005 reads "<TOP> 1
		// 001005 0", because CONCAT_WS joins the values with spaces.
		assertEquals(TOP + " 1 " + code + " 0", sql("SELECT CONCAT_WS(' ', ORG_PARENT_ID, IS_ORG, SUP_ORG_CODE, ORG_ISDEL)"
				+ " FROM T_UUMS_BASE_ORG WHERE ORG_ID = ?", unitId));
		String deptId = id(add(unitId, code, "编辑科", "0"));
		// The user's SUP_ORG_CODE lists both the top unit's code and the new unit's code.
		addUser("EDIT-USER", deptId, ",001," + code + ",");
		// A new code: the department and the user follow it.
		String newCode = field(action("addchild.action?orgId=" + TOP + "&orgSysCode=001"), "orgSyscode");
		assertEquals("111", action("compareCode.action?orgcode=" + newCode + "&orgId=" + unitId));
		// needChildren "1" together with the old code cascades the new code. The department
		// becomes newCode+"001" with SUP_ORG_CODE newCode, and the user's list swaps code for
		// newCode.
		save(unitId, "编辑单位", newCode, "1", code, "1");
		assertEquals(newCode + "001 " + newCode, sql("SELECT CONCAT_WS(' ', ORG_SYSCODE, SUP_ORG_CODE) FROM T_UUMS_BASE_ORG"
				+ " WHERE ORG_ID = ?", deptId));
		assertEquals(",001," + newCode + ",", sql("SELECT SUP_ORG_CODE FROM T_UUMS_BASE_USER WHERE USER_ID = 'EDIT-USER'"));
		// Unit to department: the checks allow it, then its users belong to the parent's unit.
		assertEquals("false", action("checkOrgIsTopOrg.action?orgSysCode=" + newCode));
		assertEquals("false", action("checkChildOrgIsOrg.action?orgSysCode=" + newCode));
		// Saved as a department, it takes its parent unit's code 001 as SUP_ORG_CODE, so the
		// user's list ",001,newCode," becomes ",001,001,".
		save(unitId, "编辑单位", newCode, "0", newCode, "");
		assertEquals("0 001", sql("SELECT CONCAT_WS(' ', IS_ORG, SUP_ORG_CODE) FROM T_UUMS_BASE_ORG WHERE ORG_ID = ?", unitId));
		assertEquals(",001,001,", sql("SELECT SUP_ORG_CODE FROM T_UUMS_BASE_USER WHERE USER_ID = 'EDIT-USER'"));
	}

	@Test
	public void deleteListAndRestore() throws Exception {
		String code = add(TOP, "001", "删除部", "0");
		String deptId = id(code);
		String childCode = add(deptId, code, "删除科", "0");
		String childId = id(childCode);
		addUser("DEL-USER", deptId, ",001,");
		// A user of the top unit given the department too stays in that unit when the department goes.
		addUser("DEL-KEEP", TOP, ",001,");
		// saveUser makes the department a second organisation of DEL-KEEP, whose main organisation
		// stays TOP.
		action("saveUser.action?userIds=DEL-KEEP&orgId=" + deptId);
		// Deleting the department also marks its child deleted. DEL-USER belonged only to the
		// department, so it is marked deleted with IS_ORG_DEL set.
		assertTrue(action("delete.action?orgId=" + deptId).contains("orgmanage!input.action?orgId=" + deptId));
		assertEquals("1 1", isdel(deptId) + " " + isdel(childId));
		assertEquals("1 1", sql("SELECT CONCAT_WS(' ', USER_ISDEL, IS_ORG_DEL) FROM T_UUMS_BASE_USER WHERE USER_ID = 'DEL-USER'"));
		assertEquals(",001,", sql("SELECT SUP_ORG_CODE FROM T_UUMS_BASE_USER WHERE USER_ID = 'DEL-KEEP'"));
		// Ten a page in sequence order: the newest organisation is on the last page.
		int lastPage = (Integer.parseInt(sql("SELECT COUNT(*) FROM T_UUMS_BASE_ORG WHERE ORG_ISDEL = '1'")) + 9) / 10;
		assertTrue(action("deletedList.action?page.pageNo=" + lastPage).contains("删除科"));
		// Under a deleted organisation: no new child, no restore before the parent.
		assertTrue(action("addchild.action?orgId=" + deptId + "&orgSysCode=" + code).contains("该组织结构已经被删除，无法进行该操作！"));
		assertEquals("true", action("checkFatherIsdel.action?orgSysCode=" + childCode));
		// Restoring the child while its parent is still deleted is refused, so the child stays
		// deleted.
		assertTrue(action("reduction.action?userTogether=1&orgIsOrg=0&orgId=" + childId)
				.contains("alert('该组织机构的父级机构已被删除，无法还原!"));
		assertEquals("1", isdel(childId));
		// Restoring the parent with userTogether=1 also brings back its child and its user, whose
		// ORG_IDS is the department alone.
		assertTrue(action("reduction.action?userTogether=1&orgIsOrg=0&orgId=" + deptId).contains("orgmanage!deletedList.action"));
		assertEquals("0 0", isdel(deptId) + " " + isdel(childId));
		assertEquals("0 ," + deptId + ",", sql("SELECT CONCAT_WS(' ', USER_ISDEL, ORG_IDS) FROM T_UUMS_BASE_USER WHERE USER_ID = 'DEL-USER'"));
		// Deleted from the frameset, then restored alone under a new code.
		assertTrue(action("delete.action?audittype=1&orgId=" + childId)
				.contains("/uums/fileNameRedirectAction.action?toPage=/organisemanage/orgmanage-content.jsp"));
		assertTrue(admin.get("/fileNameRedirectAction.action?toPage=/organisemanage/orgmanage-content.jsp").body.contains("organiseTree"));
		assertEquals("yes", action("checkOrgSyscode.action?orgId=" + childId));
		// reductionSingle restores the child under the new code code+"009", and the child keeps
		// its parent.
		assertTrue(admin.post("/organisemanage/orgmanage!reductionSingle.action", "orgId", childId, "orgSyscode", code + "009").body
				.contains("window.returnValue = true"));
		assertEquals(code + "009 0 " + deptId, sql("SELECT CONCAT_WS(' ', ORG_SYSCODE, ORG_ISDEL, ORG_PARENT_ID) FROM T_UUMS_BASE_ORG"
				+ " WHERE ORG_ID = ?", childId));
	}

	@Test
	public void restoreUnderADepartmentNamesItInTheAlert() throws Exception {
		// The apostrophe in the parent's name checks that the alert escapes it as \' inside its
		// JavaScript string.
		String code = add(TOP, "001", "O'Hara", "0");
		String childId = id(add(id(code), code, "还原单位", "1"));
		action("delete.action?orgId=" + childId);
		// A unit under a department cannot be restored with orgIsOrg=1, and the alert names that
		// department.
		assertTrue(action("reduction.action?userTogether=1&orgIsOrg=1&orgId=" + childId)
				.contains("alert('该组织机构的父级机构（O\\'Hara）机构类型已被改为 部门 ，无法还原!"));
	}

	@Test
	public void moveUpAndDownAmongSiblings() throws Exception {
		String parent = add(TOP, "001", "排序部", "0");
		String first = id(add(id(parent), parent, "排序甲", "0"));
		String second = id(add(id(parent), parent, "排序乙", "0"));
		// moveDown swaps the two sequences. With 5 and 6, first becomes 6 and second becomes 5, so
		// "second first" again reads "5 6", equal to before.
		String before = sequence(first) + " " + sequence(second);
		assertTrue(action("moveDown.action?orgId=" + first).contains("移动成功"));
		assertEquals(sequence(second) + " " + sequence(first), before);
		// The second moveDown is refused because first is now the last sibling; the moveUp that
		// follows restores the original order.
		assertTrue(action("moveDown.action?orgId=" + first).contains("该节点已在最下层，无法下移"));
		assertTrue(action("moveUp.action?orgId=" + first).contains("移动成功"));
		assertEquals(sequence(first) + " " + sequence(second), before);
	}

	@Test
	public void assignPostsUsersManagerAndArea() throws Exception {
		String orgId = id(add(TOP, "001", "分配部", "0"));
		sql("INSERT INTO T_UUMS_BASE_POST (POST_ID, POST_NAME, POST_ISOVERALL) VALUES ('ASSIGN-POST1', '分配岗一', '0'),"
				+ " ('ASSIGN-POST2', '分配岗二', '0')");
		assertTrue(action("initSelectOrgPost.action?audittype=get&orgId=" + orgId).contains("分配部 的岗位"));
		// The post named in postId comes back with checkstate "1", meaning it is ticked in the
		// tree.
		assertTrue(json(action("getWholePostList.action?postId=ASSIGN-POST1")).contains("\"text\":\"分配岗一\",\"value\":null,"
				+ "\"imgPath\":null,\"checkstate\":\"1\""));
		String chosen = action("getPost.action?postId=ASSIGN-POST1,ASSIGN-POST2");
		assertTrue(chosen.contains("分配岗一") && chosen.contains("分配岗二"));
		assertTrue(action("saveOrgPost.action?orgPostId=ASSIGN-POST1,ASSIGN-POST2&orgId=" + orgId).contains("保存成功"));
		// saveOrgPost replaces the whole set, so after this call ASSIGN-POST2 is the only link and
		// the count is 1.
		action("saveOrgPost.action?orgPostId=ASSIGN-POST2&orgId=" + orgId);
		assertEquals("1 ASSIGN-POST2", sql("SELECT COUNT(*) || ' ' || MAX(POST_ID) FROM T_UUMS_BASE_POSTORG WHERE ORG_ID = ?", orgId));
		// Users: the tree offers them, the chosen ones join; choosing none changes nothing.
		addUser("ASSIGN-USER", TOP, ",001,");
		// Each node id in the toAddUser tree joins the organisation id and the user id with ';'.
		assertTrue(json(action("toAddUser.action?orgId=" + orgId)).contains("\"id\":\"" + TOP + ";ASSIGN-USER\""));
		assertTrue(action("saveUser.action?userIds=ASSIGN-USER&orgId=" + orgId).contains("alert('保存成功！')"));
		String orgIds = "," + TOP + "," + orgId + ",";
		assertEquals(orgIds, sql("SELECT ORG_IDS FROM T_UUMS_BASE_USER WHERE USER_ID = 'ASSIGN-USER'"));
		assertTrue(action("toAddUser.action?orgId=" + orgId).contains(">ASSIGN-USER</div>"));
		// An empty userIds list leaves ORG_IDS as it was.
		assertTrue(action("saveUser.action?userIds=&orgId=" + orgId).contains("alert('保存成功！')"));
		assertEquals(orgIds, sql("SELECT ORG_IDS FROM T_UUMS_BASE_USER WHERE USER_ID = 'ASSIGN-USER'"));
		// A user taken out of a unit keeps the code of its child unit, which starts with the unit's.
		String unit = add(TOP, "001", "分配单位", "1");
		String childUnit = add(id(unit), unit, "分配下级单位", "1");
		addUser("ASSIGN-UNIT-USER", id(childUnit), "," + childUnit + ",");
		action("saveUser.action?userIds=ASSIGN-UNIT-USER&orgId=" + id(unit));
		addUser("ASSIGN-OTHER", TOP, ",001,");
		// This save names only ASSIGN-OTHER, which takes ASSIGN-UNIT-USER out of the unit; its
		// SUP_ORG_CODE stays the child unit's code.
		action("saveUser.action?userIds=ASSIGN-OTHER&orgId=" + id(unit));
		assertEquals("," + childUnit + ",", sql("SELECT SUP_ORG_CODE FROM T_UUMS_BASE_USER WHERE USER_ID = 'ASSIGN-UNIT-USER'"));
		// Manager and area pickers, then the form saves the choice.
		assertTrue(json(action("selectUser.action")).contains("\"id\":\"ASSIGN-USER\",\"pid\":\"" + orgId + "\",\"text\":\"用户ASSIGN-USER\""));
		sql("INSERT INTO T_UUMS_BASE_AREACODE (AC_ID, AC_NAME, AC_CODE, AC_PARENT) VALUES ('ASSIGN-AREA1', '分配市', '32', '1'),"
				+ " ('ASSIGN-AREA2', '分配区', '3201', 'ASSIGN-AREA1')");
		assertTrue(json(action("selectArea.action")).contains("\"text\":\"分配市\""));
		// lazyLoadArea lists the children of the area with that code, so a leaf area gives "[]".
		assertEquals("[{id:'ASSIGN-AREA2',name:'分配区',code:'3201'}]", action("lazyLoadArea.action?areacode=32"));
		assertEquals("[]", action("lazyLoadArea.action?areacode=3201"));
		String code = sql("SELECT ORG_SYSCODE FROM T_UUMS_BASE_ORG WHERE ORG_ID = ?", orgId);
		// oldIsOrg equals isOrg, so the type does not change and only the manager and area are
		// new.
		admin.post("/organisemanage/orgmanage!save.action", "orgId", orgId, "orgName", "分配部", "orgSyscode", code, "isOrg", "0",
				"oldIsOrg", "0", "orgSequence", sequence(orgId), "orgManager", "ASSIGN-USER", "orgAreaCode", "3201");
		assertEquals("ASSIGN-USER 3201", sql("SELECT CONCAT_WS(' ', ORG_MANAGER, ORG_AREA_CODE) FROM T_UUMS_BASE_ORG WHERE ORG_ID = ?", orgId));
	}

	@Test
	public void exportThenImportInBothModes() throws Exception {
		String code = add(TOP, "001", "导出部", "0");
		List<String[]> rows = export();
		// The department's row has empty optional cells, and its type column holds the department
		// label.
		assertTrue(contains(rows, id(code) + "," + code + ",,,导出部,部门,,,,,"));
		// A unit and its department in one file: the department finds the unit added above it, and
		// no unit may be made under a department.
		String unit = field(action("addchild.action?orgId=" + TOP + "&orgSysCode=001"), "orgSyscode");
		// With dels "1" the rows are added. Spreadsheet row numbers count the title and header
		// rows, so the third data row is row 5, the one rejected as a unit under a department.
		importFile("1", row("", unit, "导入单位", "机构"), row("", unit + "001", "导入科", "部门"), row("", unit + "001001", "导入所", "机构"));
		assertTrue(admin.body.contains("导入成功2条,导入失败1条"));
		assertTrue(admin.body.contains("错误：第【5】行 【机构编号】父级机构类型为部门，部门下不能建立机构！"));
		assertEquals(id(unit), sql("SELECT ORG_PARENT_ID FROM T_UUMS_BASE_ORG WHERE ORG_SYSCODE = ?", unit + "001"));
		importFile("1", row("", "", "无编号", "部门"));
		// An empty code rejects the row as row 3, and the reply also reports the template as
		// wrong.
		assertTrue(admin.body.contains("错误：第【3】行 【机构编号】为空！") && admin.body.contains("导入的模版不正确，请修改模版再导入！"));
		// By id: the exported rows with the unit renamed and its department left out, which is deleted.
		String deptId = id(unit + "001");
		List<String[]> edited = new ArrayList<String[]>();
		for (String[] exported : export()) {
			if (exported[1].equals(unit)) {
				exported[4] = "导入单位改";
			}
			// With dels "0" the file is matched by id: the renamed unit is updated, and the
			// department left out of the file is marked deleted.
			if (!exported[0].equals(deptId)) {
				edited.add(exported);
			}
		}
		importFile("0", edited.toArray(new String[0][]));
		assertTrue(admin.body.contains("组织机构数据导入完成，导入成功" + edited.size() + "条。"));
		assertEquals("导入单位改", sql("SELECT ORG_NAME FROM T_UUMS_BASE_ORG WHERE ORG_SYSCODE = ?", unit));
		assertEquals("1", isdel(deptId));
		assertEquals("no", action("checkOrgSyscode.action?orgId=" + deptId));
		// By id, a file of one other top unit: admin's unit and admin stay, the organisations missing from the file go.
		sql("INSERT INTO T_UUMS_BASE_ORG (ORG_ID, ORG_NAME, ORG_CODE, ORG_SYSCODE, ORG_SEQUENCE, ORG_ISDEL, IS_ORG, SUP_ORG_CODE)"
				+ " VALUES ('IMPORT-TOP', '另一单位', '072', '072', 72, '0', '1', '072')");
		String unitId = id(unit);
		importFile("0", row("IMPORT-TOP", "072", "另一单位", "机构"));
		assertTrue(admin.body.contains("组织机构数据导入完成，导入成功1条。"));
		// TOP and admin stay active even though the file leaves them out, while the unit made
		// earlier is deleted.
		assertEquals("0 0 1", isdel(TOP) + " " + sql("SELECT USER_ISDEL FROM T_UUMS_BASE_USER WHERE USER_LOGINNAME = 'admin'")
				+ " " + isdel(unitId));
	}

	@Test
	public void unitWithOneUnitChildMayNotBecomeDepartment() throws Exception {
		String code = add(TOP, "001", "上级单位", "1");
		add(id(code), code, "下级单位", "1");
		// "true" means the unit has a unit below it and so may not become a department.
		assertEquals("true", action("checkChildOrgIsOrg.action?orgSysCode=" + code));
	}

	private String action(String methodAndQuery) throws Exception {
		return admin.get("/organisemanage/orgmanage!" + methodAndQuery).body;
	}

	/** Adds an organisation under the parent with the code and sequence the add-child form offers; returns the code. */
	private String add(String parentId, String parentCode, String name, String isOrg) throws Exception {
		// The add-child form supplies both the next code and the next sequence under the parent.
		String form = action("addchild.action?orgId=" + parentId + "&orgSysCode=" + parentCode);
		String code = field(form, "orgSyscode");
		admin.post("/organisemanage/orgmanage!save.action", "orgId", "", "orgName", name, "orgSyscode", code, "isOrg", isOrg,
				"orgSequence", field(form, "orgSequence"));
		return code;
	}

	/** Saves an organisation as the form sends it; needChildren "1" with its old code cascades a new code. */
	private void save(String orgId, String name, String code, String isOrg, String oldCode, String needChildren) throws Exception {
		// oldIsOrg is always "1" and the sequence is fixed at 900. An empty iscode and
		// needChildren save without cascading.
		admin.post("/organisemanage/orgmanage!save.action", "orgId", orgId, "orgName", name, "orgSyscode", code, "isOrg", isOrg,
				"oldIsOrg", "1", "iscode", oldCode, "needChildren", needChildren, "orgSequence", "900");
	}

	private List<String[]> export() throws Exception {
		// The download is parsed as an xls workbook. Row 0 holds the title and row 1 holds the
		// header.
		Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(admin.get("/organisemanage/orgmanage!exportorg.action").bytes)).getSheetAt(0);
		assertEquals("组织机构信息", sheet.getRow(0).getCell(0).toString());
		List<String[]> rows = new ArrayList<String[]>();
		for (int r = 1; r <= sheet.getLastRowNum(); r++) {
			String[] values = new String[HEAD.length];
			for (int c = 0; c < HEAD.length; c++) {
				// This assumes every exported row has a cell in each of the HEAD columns.
				values[c] = sheet.getRow(r).getCell(c).toString();
			}
			rows.add(values);
		}
		// The header row is checked against HEAD and removed, so only data rows are returned.
		assertEquals(String.join(",", HEAD), String.join(",", rows.remove(0)));
		return rows;
	}

	private static boolean contains(List<String[]> rows, String row) {
		for (String[] values : rows) {
			// Matches on a prefix, so a row needs to equal only its leading columns.
			if (String.join(",", values).startsWith(row)) {
				return true;
			}
		}
		return false;
	}

	private static String[] row(String id, String code, String name, String type) {
		// Puts "1" in the sort-sequence column and leaves the other optional columns empty.
		return new String[] { id, code, "", "", name, type, "", "", "", "", "1", "", "", "", "" };
	}

	/** Uploads the rows in the layout the export writes: title, header, data. */
	private void importFile(String dels, String[]... rows) throws Exception {
		HSSFWorkbook book = new HSSFWorkbook();
		Sheet sheet = book.createSheet();
		// Mirrors the export layout: title in row 0, header in row 1, then data from row 2, which
		// the import reports as row 3.
		sheet.createRow(0).createCell(0).setCellValue("组织机构信息");
		List<String[]> all = new ArrayList<String[]>();
		all.add(HEAD);
		for (String[] values : rows) {
			all.add(values);
		}
		for (int r = 0; r < all.size(); r++) {
			Row row = sheet.createRow(r + 1);
			for (int c = 0; c < HEAD.length; c++) {
				row.createCell(c).setCellValue(all.get(r)[c]);
			}
		}
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		book.write(file);
		// dels chooses the import mode: "1" adds the rows, and "0" matches them by id and deletes
		// what is missing.
		admin.upload("/organisemanage/orgmanage!importorg.action", "upFile", file.toByteArray(), "dels", dels);
	}

	private static String field(String page, String name) {
		// Expects the name attribute directly before value, and fails the test, naming the field,
		// when nothing matches.
		Matcher matcher = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
		assertTrue(name, matcher.find());
		return matcher.group(1);
	}

	/** The tree nodes a page holds, as JSON. */
	private static String json(String page) {
		return page.replace("&quot;", "\"");
	}

	private static String encode(String value) throws Exception {
		return URLEncoder.encode(value, "UTF-8");
	}

	private static String id(String code) throws Exception {
		// Returns null when no organisation has that code.
		return sql("SELECT ORG_ID FROM T_UUMS_BASE_ORG WHERE ORG_SYSCODE = ?", code);
	}

	private static String isdel(String orgId) throws Exception {
		return sql("SELECT ORG_ISDEL FROM T_UUMS_BASE_ORG WHERE ORG_ID = ?", orgId);
	}

	private static String sequence(String orgId) throws Exception {
		return sql("SELECT ORG_SEQUENCE FROM T_UUMS_BASE_ORG WHERE ORG_ID = ?", orgId);
	}

	/** An active user whose only organisation is orgId. */
	private static void addUser(String userId, String orgId, String supOrgCode) throws Exception {
		// The login name equals userId, the display name is "用户"+userId and ORG_IDS is ",orgId,".
		sql("INSERT INTO T_UUMS_BASE_USER (USER_ID, USER_NAME, USER_LOGINNAME, USER_ISACTIVE, USER_ISDEL, USER_SEQUENCE, ORG_ID,"
				+ " ORG_IDS, SUP_ORG_CODE) VALUES (?, ?, ?, '1', '0', 1, ?, ?, ?)", userId, "用户" + userId, userId, orgId,
				"," + orgId + ",", supOrgCode);
	}
}
