<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>组织机构</title><script src="<%= ctx %>/organisemanage/tree.js"></script></head>
<body>
<%-- orgId "null" (as delete sends it back without one) is a new organisation, as the action takes it. --%>
<s:set name="orgId" value='model.orgId == "null" ? "" : model.orgId'/>
<s:if test='#orgId != null && #orgId != ""'>
<h3><s:property value="model.orgName"/></h3>
<p>
  <a href="orgmanage!addchild.action?orgId=<s:property value="model.orgId"/>&orgSysCode=<s:property value="model.orgSyscode"/>">添加下级</a> |
  <a href="orgmanage!moveUp.action?orgId=<s:property value="model.orgId"/>">上移</a> |
  <a href="orgmanage!moveDown.action?orgId=<s:property value="model.orgId"/>">下移</a> |
  <a href="orgmanage!initSelectOrgPost.action?audittype=get&orgId=<s:property value="model.orgId"/>" target="_blank">设置岗位</a> |
  <a href="orgmanage!toAddUser.action?orgId=<s:property value="model.orgId"/>" target="_blank">设置人员</a> |
  <a href="orgmanage!delete.action?orgId=<s:property value="model.orgId"/>" onclick="return confirm('确定删除该组织机构及其下级？');">删除</a>
</p>
<p>岗位：<s:property value="postName"/></p>
</s:if>
<s:else><h3>新增组织机构</h3></s:else>
<form name="orgForm" action="orgmanage!save.action" method="post" onsubmit="return checkOrg(this);">
  <input type="hidden" name="orgId" value="<s:property value="#orgId"/>"/>
  <input type="hidden" name="iscode" value="<s:property value="model.orgSyscode"/>"/>
  <input type="hidden" name="oldIsOrg" value="<s:property value="oldIsOrg"/>"/>
  <input type="hidden" name="needChildren" value=""/>
  <table>
    <tr><td>机构名称</td><td><input name="orgName" value="<s:property value="model.orgName"/>"/></td></tr>
    <tr><td>机构编号</td><td><input name="orgSyscode" value="<s:property value="model.orgSyscode"/>"/></td></tr>
    <tr><td>机构类型</td><td>
      <s:if test='orgIsOrg == "1"'>
        <input type="hidden" name="isOrg" value="<s:property value="model.isOrg"/>"/><s:property value="orgTypeMap[model.isOrg]"/>
      </s:if>
      <s:else>
        <select name="isOrg">
          <option value="0">部门</option>
          <option value="1" <s:if test='model.isOrg == "1"'>selected="selected"</s:if>>机构</option>
        </select>
      </s:else>
    </td></tr>
    <tr><td>机构代码</td><td><input name="orgCode" value="<s:property value="model.orgCode"/>"/></td></tr>
    <tr><td>区划代码</td><td>
      <input type="hidden" name="orgAreaCode" value="<s:property value="model.orgAreaCode"/>"/>
      <input id="areacodeName" value="<s:property value="areacodeName"/>" readonly="readonly"/>
      <a href="orgmanage!selectArea.action" target="_blank">选择</a>
    </td></tr>
    <tr><td>负责人</td><td>
      <input type="hidden" name="orgManager" value="<s:property value="model.orgManager"/>"/>
      <input id="userName" value="<s:property value="userName"/>" readonly="readonly"/>
      <a href="orgmanage!selectUser.action" target="_blank">选择</a>
    </td></tr>
    <tr><td>地址</td><td><input name="orgAddr" value="<s:property value="model.orgAddr"/>"/></td></tr>
    <tr><td>电话</td><td><input name="orgTel" value="<s:property value="model.orgTel"/>"/></td></tr>
    <tr><td>传真</td><td><input name="orgFax" value="<s:property value="model.orgFax"/>"/></td></tr>
    <tr><td>描述</td><td><input name="orgDescription" value="<s:property value="model.orgDescription"/>"/></td></tr>
    <tr><td>排序序号</td><td><input name="orgSequence" value="<s:property value="model.orgSequence"/>"/></td></tr>
    <tr><td>扩展信息1</td><td><input name="rest1" value="<s:property value="model.rest1"/>"/></td></tr>
    <tr><td>扩展信息2</td><td><input name="rest2" value="<s:property value="model.rest2"/>"/></td></tr>
    <tr><td>扩展信息3</td><td><input name="rest3" value="<s:property value="model.rest3"/>"/></td></tr>
    <tr><td>扩展信息4</td><td><input name="rest4" value="<s:property value="model.rest4"/>"/></td></tr>
  </table>
  <input type="submit" value="保存"/>
</form>
<script>
// The checks the action offers, asked before the form is sent; a changed code cascades to the children.
function checkOrg(form) {
	var id = form.orgId.value, code = form.orgSyscode.value, isOrg = form.isOrg.value;
	var q = function(name, value) { return '&' + name + '=' + encodeURIComponent(value); };
	if (answer('orgmanage!checkOrgNameIsExit.action?' + q('orgName', form.orgName.value) + q('orgId', id)) == 'true') {
		alert('组织机构名称已存在！');
		return false;
	}
	if (id == '' || code != form.iscode.value) {
		var result = answer('orgmanage!compareCode.action?' + q('orgcode', code) + q('orgId', id));
		var messages = {'333': '机构编号不符合编码规则！', '000': '机构编号已存在！', '222': '上级组织机构不存在！'};
		if (messages[result]) {
			alert(messages[result]);
			return false;
		}
	}
	if (id == '' && answer('orgmanage!checkFatherIsdel.action?' + q('orgSysCode', code)) == 'true') {
		alert('上级组织机构已被删除！');
		return false;
	}
	if (isOrg == '1' && answer('orgmanage!checkParentOrgIsOrg.action?' + q('orgSysCode', code)) == 'false') {
		alert('上级为部门，部门下不能建立机构！');
		return false;
	}
	if (id != '' && form.oldIsOrg.value == '1' && isOrg == '0') {
		if (answer('orgmanage!checkOrgIsTopOrg.action?' + q('orgSysCode', form.iscode.value)) == 'true') {
			alert('顶层组织机构不能改为部门！');
			return false;
		}
		if (answer('orgmanage!checkChildOrgIsOrg.action?' + q('orgSysCode', form.iscode.value)) == 'true') {
			alert('该组织机构有机构类型的下级，不能改为部门！');
			return false;
		}
	}
	form.needChildren.value = (id != '' && code != form.iscode.value) ? '1' : '';
	return true;
}
</script>
</body>
</html>
