<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>组织机构</title><script src="<%= ctx %>/organisemanage/tree.js"></script></head>
<body>
<p>
  <a href="<%= ctx %>/index.jsp" target="_top">首页</a> |
  <a href="orgmanage!addchild.action" target="orgContent">新增</a> |
  <a href="orgmanage!list.action" target="orgContent">全部</a> |
  <a href="orgmanage!deletedList.action" target="orgContent">已删除</a> |
  <a href="orgmanage!exportorg.action">导出</a> |
  <a href="orgmanage!importorg.action" target="orgContent">导入</a>
</p>
<ul id="tree"></ul>
<div id="nodes" style="display:none"><s:property value="treeNodes"/></div>
<script>
var nodes = JSON.parse(document.getElementById('nodes').textContent);
// An organisation opens in the content frame; [+] lists its users (lazy load).
buildTree(document.getElementById('tree'), nodes, '-1', function(node) {
	var span = document.createElement('span');
	var open = document.createElement('a');
	open.href = 'orgmanage!input.action?audittype=get&orgId=' + encodeURIComponent(node.id);
	open.target = 'orgContent';
	open.appendChild(document.createTextNode(node.text));
	span.appendChild(open);
	span.appendChild(document.createTextNode(' '));
	var more = nodeLink('[+]', function() {
		more.style.display = 'none';
		var users = JSON.parse(answer('orgmanage!lazyLoadUserAndChildOrgs.action?orgSysCode='
				+ encodeURIComponent(node.attributes.orgSyscode)));
		var list = span.parentNode.lastChild;
		for (var i = 0; i < users.length; i++) {
			if (users[i].type == 'user') {
				var li = document.createElement('li');
				li.appendChild(document.createTextNode('人员：' + users[i].name));
				list.appendChild(li);
			}
		}
	});
	span.appendChild(more);
	return span;
});
</script>
</body>
</html>
