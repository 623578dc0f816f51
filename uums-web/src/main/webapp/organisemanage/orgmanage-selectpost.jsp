<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>设置岗位</title></head>
<body>
<h3><s:property value="model.orgName"/> 的岗位</h3>
<form action="orgmanage!saveOrgPost.action" method="post">
  <input type="hidden" name="orgId" value="<s:property value="model.orgId"/>"/>
  <input type="hidden" name="orgPostId" id="orgPostId" value="<s:property value="orgPostId"/>"/>
  岗位：<input id="postName" size="60" readonly="readonly" value="<s:property value="postName"/>"/>
  <input type="submit" value="保存"/>
</form>
<p>选择岗位（<a href="orgmanage!setPost.action" target="postPicker">分页选择</a>）：</p>
<iframe name="postPicker" width="100%" height="400"
        src="orgmanage!getWholePostList.action?postId=<s:property value="orgPostId"/>"></iframe>
</body>
</html>
