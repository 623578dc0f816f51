<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>在线用户</title></head>
<body>
<h2>在线用户</h2>
<p><a href="../index.jsp">返回主页</a></p>
<form action="userOnline!list.action" method="post">
  <p>姓名：<input type="text" name="username" value="<s:property value="username"/>"/>
    页码：<input type="text" name="page.pageNo" value="<s:property value="page.pageNo"/>" size="3"/>
    <input type="submit" value="查询"/></p>
</form>
<p>共 <s:property value="page.totalCount"/> 人在线，第 <s:property value="page.pageNo"/> 页，每页 <s:property value="page.pageSize"/> 人。</p>
<table border="1">
  <tr><th>姓名</th><th>登录账号</th><th>登录时间</th><th>登录IP</th></tr>
  <s:iterator value="page.result">
  <tr>
    <td><s:property value="userRealName"/></td>
    <td><s:property value="username"/></td>
    <td><s:property value="loginDate"/></td>
    <td><s:property value="loginIp"/></td>
  </tr>
  </s:iterator>
</table>
</body>
</html>
