<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>选择负责人</title><script src="<%= ctx %>/organisemanage/tree.js"></script></head>
<body>
<ul id="tree"></ul>
<div id="nodes" style="display:none"><s:property value="treeNodes"/></div>
<script>
// Choosing a user fills the manager of the organisation form of the page that opened this one.
buildTree(document.getElementById('tree'), JSON.parse(document.getElementById('nodes').textContent), '-1', function(node) {
	if (node.value != 'user') {
		return document.createTextNode(node.text);
	}
	return nodeLink(node.text, function() {
		opener.document.orgForm.orgManager.value = node.id;
		opener.document.getElementById('userName').value = node.text;
		window.close();
	});
});
</script>
</body>
</html>
