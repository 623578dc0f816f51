<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>岗位管理</title>
<script type="text/javascript">
// Struts would join several wpId fields with ", ", but the action splits at ",": the ticked values go as one field.
function joinChecked(form) {
  var values = [];
  for (var i = 0; i < form.elements.length; i++) {
    if (form.elements[i].type == 'checkbox' && form.elements[i].checked) values.push(form.elements[i].value);
  }
  form.wpId.value = values.join(',');
  return true;
}
</script>
</head>
<body>
<h2>岗位管理</h2>
<p><a href="../index.jsp">返回主页</a></p>
<form action="postmanage!list.action" method="post">
  <p>岗位名称：<input type="text" name="postname" value="<s:property value="postname"/>"/>
    岗位描述：<input type="text" name="postdesc" value="<s:property value="postdesc"/>"/>
    页码：<input type="text" name="page.pageNo" value="<s:property value="page.pageNo"/>" size="3"/>
    <input type="submit" value="查询"/></p>
</form>
<p>共 <s:property value="page.totalCount"/> 条，第 <s:property value="page.pageNo"/> 页，每页 <s:property value="page.pageSize"/> 条。
  <a href="postmanage!input.action">新增岗位</a></p>
<form action="postmanage!delete.action" method="post" onsubmit="return joinChecked(this)">
<input type="hidden" name="wpId"/>
<table border="1">
  <tr><th>选择</th><th>排序</th><th>岗位名称</th><th>岗位描述</th><th>全局岗位</th><th>操作</th></tr>
  <s:iterator value="page.result">
  <tr>
    <td><input type="checkbox" value="<s:property value="postId"/>"/></td>
    <td><s:property value="postSequence"/></td>
    <td><s:property value="postName"/></td>
    <td><s:property value="postDescription"/></td>
    <td><s:if test='postIsoverall == "1"'>是</s:if><s:else>否</s:else></td>
    <td><a href="postmanage!input.action?wpId=<s:property value="postId"/>">修改</a>
      <a href="postmanage!adduser.action?wpId=<s:property value="postId"/>">岗位用户</a></td>
  </tr>
  </s:iterator>
</table>
<p><input type="submit" value="删除选中的岗位"/></p>
</form>
</body>
</html>
