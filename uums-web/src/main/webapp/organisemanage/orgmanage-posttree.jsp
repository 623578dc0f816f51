<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>岗位</title><script src="<%= ctx %>/organisemanage/tree.js"></script></head>
<body>
<form action="orgmanage!getPost.action" method="post" onsubmit="this.postId.value = checkedValues('post');">
  <input type="hidden" name="postId"/>
  <ul id="tree"></ul>
  <input type="submit" value="确定"/>
</form>
<div id="nodes" style="display:none"><s:property value="treeNodes"/></div>
<script>
buildTree(document.getElementById('tree'), JSON.parse(document.getElementById('nodes').textContent), '-1', function(node) {
	return nodeCheck('post', node.id, node.text, node.checkstate == '1');
});
</script>
</body>
</html>
