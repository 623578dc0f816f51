<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>岗位</title><script src="<%= ctx %>/organisemanage/tree.js"></script></head>
<body>
<form action="orgmanage!getPost.action" method="post" onsubmit="this.postId.value = checkedValues('post');">
  <input type="hidden" name="postId"/>
  <table border="1">
    <tr><th></th><th>岗位名称</th><th>描述</th></tr>
    <s:iterator value="pageWholePost.result">
    <tr>
      <td><input type="checkbox" name="post" value="<s:property value="postId"/>"/></td>
      <td><s:property value="postName"/></td>
      <td><s:property value="postDescription"/></td>
    </tr>
    </s:iterator>
  </table>
  <input type="submit" value="确定"/>
</form>
<p>第<s:property value="pageWholePost.pageNo"/>页，共<s:property value="pageWholePost.totalCount"/>条
  <a href="orgmanage!setPost.action?pageWholePost.pageNo=<s:property value="pageWholePost.pageNo - 1"/>">上一页</a>
  <a href="orgmanage!setPost.action?pageWholePost.pageNo=<s:property value="pageWholePost.pageNo + 1"/>">下一页</a></p>
</body>
</html>
