<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>岗位</title></head>
<body>
<p>已选岗位：<span id="postName"><s:property value="postName"/></span></p>
<input type="hidden" id="postId" value="<s:property value="postId"/>"/>
<script>
// The chosen posts go to the form of the post page around this frame.
if (parent != window) {
	parent.document.getElementById('orgPostId').value = document.getElementById('postId').value;
	parent.document.getElementById('postName').value = document.getElementById('postName').textContent;
}
</script>
</body>
</html>
