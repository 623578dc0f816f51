<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.alsabex.uums.security.MyExceptionTranslationFilter" %>
<html>
<head><title>UUMS 登录</title></head>
<body>
<h2>统一用户管理系统</h2>
<% Object message = session.getAttribute(MyExceptionTranslationFilter.AUTHENTICATION_EXCEPTION_MESSAGE);
   if (message != null) { %>
<p class="error"><%= message %></p>
<% } %>
<form action="<%= request.getContextPath() %>/j_spring_security_check" method="post">
  <p>用户名：<input type="text" name="j_username"/></p>
  <p>密码：<input type="password" name="j_password"/></p>
  <p><input type="submit" value="登录"/></p>
</form>
<h3>CA证书登录</h3>
<form action="<%= request.getContextPath() %>/j_spring_security_ca_check" method="post">
  <p>证书认证请求包：<input type="text" name="signed_data"/></p>
  <p>认证原文：<input type="text" name="original_jsp"/></p>
  <p><input type="submit" value="证书登录"/></p>
</form>
<h3>USB-Key登录</h3>
<form action="<%= request.getContextPath() %>/j_spring_security_usbkey_check" method="post">
  <p>USB-Key：<input type="text" name="j_usbkey"/></p>
  <p><input type="submit" value="USB-Key登录"/></p>
</form>
</body>
</html>
