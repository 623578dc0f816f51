<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>设置人员</title><script src="<%= ctx %>/organisemanage/tree.js"></script></head>
<body>
<form action="orgmanage!saveUser.action" method="post" onsubmit="this.userIds.value = checkedValues('user');">
  <input type="hidden" name="orgId" value="<s:property value="#parameters.orgId[0]"/>"/>
  <input type="hidden" name="userIds"/>
  <ul id="tree"></ul>
  <input type="submit" value="保存"/>
</form>
<div id="nodes" style="display:none"><s:property value="treeNodes"/></div>
<div id="orgUsers" style="display:none"><s:property value="orgUsers"/></div>
<script>
// User nodes are "orgId;userId"; the members of the organisation come checked.
var members = ',' + document.getElementById('orgUsers').textContent + ',';
buildTree(document.getElementById('tree'), JSON.parse(document.getElementById('nodes').textContent), '-1', function(node) {
	if (node.value != 'user') {
		return document.createTextNode(node.text);
	}
	var userId = node.id.split(';')[1];
	return nodeCheck('user', userId, node.text, members.indexOf(',' + userId + ',') >= 0);
});
</script>
</body>
</html>
