<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>移动组织机构</title></head>
<body>
<p><s:if test="message != null && message != ''"><s:property value="message"/></s:if><s:else>移动成功</s:else></p>
<p><a href="orgmanage!input.action?audittype=get&orgId=<s:property value="model.orgId"/>">返回</a></p>
<script>if (parent.organiseTree) { parent.organiseTree.location.reload(); }</script>
</body>
</html>
