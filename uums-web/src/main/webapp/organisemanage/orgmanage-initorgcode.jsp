<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>还原组织机构</title></head>
<body>
<form action="orgmanage!reductionSingle.action" method="post">
  <input type="hidden" name="orgId" value="<s:property value="#parameters.orgId[0]"/>"/>
  新的机构编号：<input name="orgSyscode"/>
  <input type="submit" value="还原"/>
</form>
</body>
</html>
