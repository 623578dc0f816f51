<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>选择区划</title><script src="<%= ctx %>/organisemanage/tree.js"></script></head>
<body>
<ul id="tree"></ul>
<div id="nodes" style="display:none"><s:property value="treeNodes"/></div>
<script>
// Choosing an area fills the organisation form of the page that opened this one; [+] loads the area's children.
function area(name, code) {
	var span = document.createElement('span');
	span.appendChild(nodeLink(name, function() {
		opener.document.orgForm.orgAreaCode.value = code;
		opener.document.getElementById('areacodeName').value = name;
		window.close();
	}));
	span.appendChild(document.createTextNode(' '));
	var more = nodeLink('[+]', function() {
		more.style.display = 'none';
		var children = eval(answer('orgmanage!lazyLoadArea.action?areacode=' + encodeURIComponent(code)));
		var list = span.parentNode.lastChild;
		for (var i = 0; i < children.length; i++) {
			var li = document.createElement('li');
			li.appendChild(area(children[i].name, children[i].code));
			li.appendChild(document.createElement('ul'));
			list.appendChild(li);
		}
	});
	span.appendChild(more);
	return span;
}
buildTree(document.getElementById('tree'), JSON.parse(document.getElementById('nodes').textContent), '-1', function(node) {
	return area(node.text, node.attributes.areaCode);
});
</script>
</body>
</html>
