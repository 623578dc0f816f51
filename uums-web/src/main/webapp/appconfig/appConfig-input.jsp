<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>应用配置</title></head>
<body>
<h2>应用配置</h2>
<p><a href="../index.jsp">返回主页</a></p>
<form action="appConfig!save.action" method="post">
  <input type="hidden" name="configId" value="<s:property value="configId"/>"/>
  <p>分级管理（HA）：<select name="configHa">
      <option value="0">否</option>
      <option value="1" <s:if test='configHa == "1"'>selected</s:if>>是</option>
    </select></p>
  <p>分级管理时可查看下级机构：<select name="configViewChild">
      <option value="0">否</option>
      <option value="1" <s:if test='configViewChild == "1"'>selected</s:if>>是</option>
    </select></p>
  <p><input type="submit" value="保存"/></p>
</form>
</body>
</html>
